/*
 * Builds the fixed option lists for the order pickers: a three-level day, hour and minute cascade,
 * plus passenger count, remark, extra-fare and cancel-reason choices. The three getOption methods
 * must be called with the same hour so that their levels line up. When that hour is 21 or less,
 * each one adds a leading today entry. Otherwise all three start at tomorrow.
 */
package com.lorsavel.taxi.service.common;

import com.lorsavel.taxi.activity.order.ProvinceBean;
import com.lorsavel.taxi.service.route.RouteService;

import java.util.ArrayList;

public class TimePickerService {
	
	/**
	 * Returns hour labels from time through 23, so time 20 gives four entries (20 to 23). Any
	 * value of 24 or more gives an empty list.
	 */
	public static ArrayList<String> getTimeList(int time) {
	    ArrayList<String> list = new ArrayList<String>();
	    for(int i=time; i< 24;i++){
	        list.add(i+"时");
	    }
	    return list;
	}
	
	/**
	 * Only quarter-hour steps are offered, and each call returns a new list.
	 */
	public static ArrayList<String> getMinutesList() {
		ArrayList<String> list = new ArrayList<String>();
	   	 list.add("0分");
	   	 list.add("15分");
	   	 list.add("30分");
	   	 list.add("45分");
	    return list;
	}

	public static ArrayList<ProvinceBean> getOption1(int time) {
		ArrayList<ProvinceBean> options1Items = new ArrayList<ProvinceBean>();
		// At hour 21, today's hour list from getOption2 holds 22 and 23. From 22 on, today is left
		// out of all three levels.
		if(time <=21){
			options1Items.add(new ProvinceBean(0, "今天", "", ""));
		}
		options1Items.add(new ProvinceBean(1, "明天", "", ""));
		options1Items.add(new ProvinceBean(2, "后天", "", ""));
		return options1Items;
	}

	public static ArrayList<ArrayList<String>> getOption2(int time) {
		ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    	if(time <= 21){
    		// Today's hours start one hour after time, so time 21 yields 22 and 23.
    		options2Items.add(getTimeList(time+1));//获取当前时间的后几小时
    	}
        options2Items.add(getTimeList(0));//加入24小时
        options2Items.add(getTimeList(0));//加入24小时
		return options2Items;
	}
	
	public static ArrayList<ArrayList<ArrayList<String>>> getOption3(int time) {
		ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();
		ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> options3Items_02 = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> options3Items_03 = new ArrayList<ArrayList<String>>();
       // Each day gets one minute list per possible hour, 24 in all, so an hour index of any day
       // finds a minute list.
       for(int t=0; t<24; t++){
       	options3Items_01.add(getMinutesList());
       	options3Items_02.add(getMinutesList());
       	options3Items_03.add(getMinutesList());
       }
       if(time <= 21){
    	   options3Items.add(options3Items_01);
       }
       options3Items.add(options3Items_02);
       options3Items.add(options3Items_03);
       return options3Items;
	}

	/**
	 * sendGoods 0 yields passenger counts 1 to 4, the last being the charter choice. Any other
	 * value lists RouteService's goods weights in their array order.
	 */
	public static ArrayList<String> getPeopleList(int sendGoods) {
		ArrayList<String> list = new ArrayList<String>();
		if(sendGoods == 0){
			for(int i=1; i<4; i++){
				 list.add(i+"人");
			}
			 list.add("4人(包车)");
		}else{
			for(int i=0; i<RouteService.goodsWeights.length; i++){
				list.add(RouteService.goodsWeights[i]);
			}
		}
		 return list;
	}

	public static ArrayList<String> getMessageList() {
		ArrayList<String> list = new ArrayList<String>();
		 list.add("+行李较多");
		 list.add("+上车时间暂不确定");
		 list.add("+上车地点暂不确定");
		 list.add("+可以前后一两小时");
		 list.add("+需准时");
		 list.add("+有小孩");
		return list;
	}

	/**
	 * Extra-fare choices run from +0 to +100 in steps of 5, giving 21 entries.
	 */
	public static ArrayList<String> getChajiaList() {
		ArrayList<String> list = new ArrayList<String>();
		 list.add("+0");
		 list.add("+5");
		 list.add("+10");
		 list.add("+15");
		 list.add("+20");
		 list.add("+25");
		 list.add("+30");
		 list.add("+35");
		 list.add("+40");
		 list.add("+45");
		 list.add("+50");
		 list.add("+55");
		 list.add("+60");
		 list.add("+65");
		 list.add("+70");
		 list.add("+75");
		 list.add("+80");
		 list.add("+85");
		 list.add("+90");
		 list.add("+95");
		 list.add("+100");
		return list;
	}

	public static ArrayList<String> getCancelOrderList() {
		ArrayList<String> list = new ArrayList<String>();
		list.add("临时有事");
		list.add("改变行程");
		list.add("改变上车时间");
		list.add("改变拼车人数");
		list.add("其他原因");
		return list;
	}

}
