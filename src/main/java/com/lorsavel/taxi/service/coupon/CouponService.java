/*
 * Fetches the user's coupon list for a coupon type and line and hands the caller a map built from
 * the reply. Before sending, it cancels every pending request tagged with the current user, so an
 * earlier list call, or any other in-flight call from this client for that user, is dropped. On
 * success, doJsonResult turns the data body into CouponModel objects.
 */
package com.lorsavel.taxi.service.coupon;

import com.lorsavel.taxi.api.coupon.CouponModel;
import com.lorsavel.taxi.api.user.UserCache;
import com.lorsavel.taxi.service.http.CoolHttpClient;
import com.lorsavel.taxi.service.http.CoolHttpResponse;
import com.lorsavel.taxi.service.http.CoolJsonHttpResponseHandler;
import com.lorsavel.taxi.service.http.ServiceCallback;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠券相关
 * 
 */
public class CouponService {

	public static void getCouponList(int type, String lineId, final ServiceCallback callback){
		CoolHttpClient.cancelAllRequest();
		RequestParams params = CoolHttpClient.requestParams();
		params.put("type", type);
		params.put("lineId", lineId);
		params.put("userName", UserCache.getUserName());
		
		CoolHttpClient.get("/wifi/coupon/list.action", params, new CoolJsonHttpResponseHandler() {
			
			@Override
			public void onSuccess(CoolHttpResponse response) {
				if (callback != null) {
					doJsonResult(callback, response.getDataBody());
				}
			};
			
			@Override
			public void onFailure(CoolHttpResponse response) {
				if (callback != null) {
					callback.fail(new ServiceCallback.ServiceResult(response));
				}
			}
		});
	}

	/**
	 * 解析json传送过来的list
	 * @param callback
	 * @param dataBody 含maxAmount、lineName和list的数据体
	 */
	private static void doJsonResult(ServiceCallback callback, JSONObject dataBody) {
		// optString returns an empty string for absent keys, so a missing maxAmount or lineName
		// reaches the caller as an empty string rather than null.
		String maxAmount = dataBody.optString("maxAmount");
		String lineName = dataBody.optString("lineName");
		JSONArray jsonArray = dataBody.optJSONArray("list");

		List<CouponModel> resultList = new ArrayList<CouponModel>();
		// The null test in the loop condition turns a missing or non-array list into an empty
		// result instead of an exception.
		for(int i=0; jsonArray != null && i<jsonArray.length(); i++){
			JSONObject jsonBody = jsonArray.optJSONObject(i);
			CouponModel coupon = new CouponModel();
			coupon.setName(jsonBody.optString("name"));//优惠卷名称
			// optInt gives 0 for a missing or non-numeric price, and state below is read the same
			// way.
			coupon.setPrice(jsonBody.optInt("price"));//优惠金额
			coupon.setCouponId(jsonBody.optString("couponId"));//优惠卷id
			coupon.setStartDate(jsonBody.optString("startDate"));//开始时间
			coupon.setEndDate(jsonBody.optString("endDate"));//结束时间
			coupon.setState(jsonBody.optInt("state"));
            resultList.add(coupon);
		}

		// Callers read this map by the keys data, lineName and maxAmount. The ServiceResult
		// carries nothing but the map.
		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("data", resultList);
		resultMap.put("lineName", lineName);
		resultMap.put("maxAmount", maxAmount);
		callback.success(new ServiceCallback.ServiceResult(resultMap));
	}
}
