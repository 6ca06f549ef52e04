/*
 * Order calls for the taxi app: listing orders a page at a time, creating an order, cash payment
 * and cancellation, plus recent-address history kept in ACache. Two history lists are stored under
 * per-user keys, selectedNewAddr or selectedDistanceAddr followed by the UserCache user name.
 * submitOrder and submitDistanceOrder write them, and getBaiduCacheList and
 * getBaiduDistanceCacheList read them back. Order creation updates the history before the request
 * is sent, so the history changes even if creation fails.
 */
package com.lorsavel.taxi.service.order;

import android.content.Context;

import com.lorsavel.taxi.api.order.BaiduAddressModel;
import com.lorsavel.taxi.api.order.OrderModel;
import com.lorsavel.taxi.api.order.OrderSubmitModel;
import com.lorsavel.taxi.api.user.UserCache;
import com.lorsavel.taxi.service.http.CoolHttpClient;
import com.lorsavel.taxi.service.http.CoolHttpResponse;
import com.lorsavel.taxi.service.http.CoolJsonHttpResponseHandler;
import com.lorsavel.taxi.service.http.ServiceCallback;
import com.lorsavel.taxi.util.string.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.afinal.simplecache.ACache;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderService {

    /**
     * Requests one page of the cached user's orders with a fixed page size of 10. On success,
     * doJsonResult turns the data body into OrderModel objects.
     */
    public static void getOrderList(final int currentPage, final ServiceCallback callback) {
        CoolHttpClient.cancelAllRequest();
        final RequestParams params = CoolHttpClient.requestParams();
        params.put("currentPage", currentPage);
        params.put("pageSize", 10);
        params.put("userName", UserCache.getUserName());
        CoolHttpClient.get("/wifi/order/list.action", params, new CoolJsonHttpResponseHandler() {
            @Override
            public void onSuccess(final CoolHttpResponse response) {
                if (callback != null) {
                    doJsonResult(callback, response.getDataBody());
                }
            }

            @Override
            public void onFailure(final CoolHttpResponse response) {
                if (callback != null) {
                    callback.fail(new ServiceCallback.ServiceResult(response));
                }
            }
        });
    }

    /**
     * Maps each element of the list array into an OrderModel and hands the list, not the raw
     * response, to callback.success.
     */
    private static void doJsonResult(ServiceCallback callback, JSONObject jsonBody) {
        // A missing or non-array list gives null here, so the loop is skipped and success receives
        // an empty list.
        JSONArray array = jsonBody.optJSONArray("list");
        List<OrderModel> resultList = new ArrayList<OrderModel>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            OrderModel order = new OrderModel();
            order.setOrder(object.optString("order"));
            order.setStartAddr(object.optString("startAddr"));
            order.setEndAddr(object.optString("endAddr"));
            order.setTravelTime(object.optString("travelTime"));
            order.setMessage(object.optString("message"));
            // optInt fields read 0 and optString fields an empty string when a key is absent, so a
            // partial order object still yields an OrderModel.
            order.setResultState(object.optInt("resultState"));
            order.setStart(object.optString("start"));
            order.setRealAmount(object.optString("realAmount"));
            order.setPeopleNum(object.optInt("peopleNum"));
            order.setIsGaosu(object.optInt("isGaosu"));
            order.setStartCar(object.optString("startCar"));
            order.setEndCar(object.optString("endCar"));
            order.setCouponInfo(object.optString("couponInfo"));
            order.setTotalAmount(object.optString("totalAmount"));
            order.setEnd(object.optString("end"));
            order.setPayType(object.optString("payType"));
            order.setDealState(object.optInt("dealState"));
            order.setDriverName(object.optString("driverName"));
            order.setDriverPhone(object.optString("driverPhone"));
            order.setDriverCarNumber(object.optString("driverCarNumber"));
            order.setScore(object.optInt("score"));
            order.setLineId(object.optString("lineId"));
            order.setSendGoods(object.optInt("sendGoods"));
            order.setDistance(object.optInt("distance"));
            resultList.add(order);
        }
        callback.success(new ServiceCallback.ServiceResult(null, resultList));
    }

    /**
     * Reads the cached address history written by submitOrder for the current user. When nothing
     * is cached, a new empty list is returned, so callers never get null. The cached object is
     * cast without a type check.
     */
    public static ArrayList<BaiduAddressModel> getBaiduCacheList(Context context ){
        ACache mCache= ACache.get(context);
        String cachename="selectedNewAddr";
        cachename=cachename+UserCache.getUserName();
        Object cached= mCache.getAsObject(cachename);
        LogUtil.info("","cache=222====="+mCache.getAsObject(cachename));
        if (cached==null){
            return new ArrayList<BaiduAddressModel>();
        }else{
            return (ArrayList<BaiduAddressModel>)cached;

        }

    }
    /**
     * Same as getBaiduCacheList, but reads the selectedDistanceAddr history written by
     * submitDistanceOrder.
     */
    public static ArrayList<BaiduAddressModel> getBaiduDistanceCacheList(Context context ){
        ACache mCache= ACache.get(context);
        String cachename="selectedDistanceAddr";
        cachename=cachename+UserCache.getUserName();
        Object cached= mCache.getAsObject(cachename);
        if (cached==null){
            return new ArrayList<BaiduAddressModel>();
        }else{
            return (ArrayList<BaiduAddressModel>)cached;

        }

    }

    // Keeps the first entry for each address, in list order
    private static ArrayList<BaiduAddressModel> removeDuplicate(ArrayList<BaiduAddressModel> carList){
        // cars holds the addresses seen so far. contains uses equals, so two entries with equal
        // address strings count as duplicates even when their names differ, and with ArrayList
        // only the first null address is kept.
        List<String> cars = new ArrayList<String>();
        ArrayList<BaiduAddressModel> list=new ArrayList<BaiduAddressModel>();
        for (int i = 0; i < carList.size(); i++) {
            BaiduAddressModel car = carList.get(i);
            if (!cars.contains(car.getAddress())) {
                list.add(car);
                cars.add(car.getAddress());
            }
        }

        return list;
    }


    /**
     * Records the trip's start and end in the selectedNewAddr history, then sends the order to the
     * create endpoint and returns the new order number.
     */
    public static void submitOrder(Context context,final OrderSubmitModel model, final ServiceCallback callback) {
        CoolHttpClient.cancelAllRequest();
        ACache mCache= ACache.get(context);
        String cachename="selectedNewAddr";
        cachename=cachename+UserCache.getUserName();
        // This is null when the user has no history yet; otherwise the list read here is changed
        // and written back.
        ArrayList<BaiduAddressModel> carList=(ArrayList<BaiduAddressModel>)mCache.getAsObject(cachename);
        BaiduAddressModel startCache=new BaiduAddressModel();
        startCache.setName(model.getStartCar());
        startCache.setAddress(model.getStartCarDetail());
        BaiduAddressModel endCache=new BaiduAddressModel();
        endCache.setName(model.getEndCar());
        endCache.setAddress(model.getEndCarDetail());
        // New entries go to the front. With cached [A, B], start S goes to index 0, giving [S, A,
        // B], and then end E gives [E, S, A, B]. With no cache the list becomes [E, S].
        if (carList!=null){
            carList.add(0,startCache);
        }else{
            carList=new ArrayList<BaiduAddressModel>();
            carList.add(startCache);
        }
        carList.add(0,endCache);

        // removeDuplicate keeps the first entry per address, so a place used again replaces its
        // older copy further back. If start and end share an address, only the end entry stays.
        mCache.put(cachename,removeDuplicate(carList), 31104000);
        LogUtil.info("","cache======"+mCache.getAsObject(cachename));

        // The history write above has already happened, whatever the outcome of the request below.
        final RequestParams params = CoolHttpClient.requestParams();
        params.put("userName", UserCache.getUserName());
        params.put("startAddr", model.getStartAddr());
        params.put("endAddr", model.getEndAddr());
        params.put("startCar",model.getStartCar());
        params.put("endCar",model.getEndCar());
        params.put("message", model.getMessage());
        params.put("travelTime", model.getTravelTime());
        params.put("isGaosu", model.getIsGaosu());
        params.put("price", model.getPrice());
        params.put("sendGoods", model.getSendGoods());
        params.put("peopleNum", model.getPeopleNum());
        params.put("lineId", model.getLineId());
        CoolHttpClient.get("/wifi/order/create.action", params, new CoolJsonHttpResponseHandler() {

            @Override
            public void onSuccess(final CoolHttpResponse response) {
                if (callback != null) {
                    // Only the order number from the data body reaches the caller, and an absent
                    // order gives an empty string.
                    String order = response.getDataBody().optString("order");
                    callback.success(new ServiceCallback.ServiceResult(null, order));
                }
            }

            @Override
            public void onFailure(final CoolHttpResponse response) {
                if (callback != null) {
                    callback.fail(new ServiceCallback.ServiceResult(response));
                }
            }
        });
    }

    /**
     * Works like submitOrder, but the caller supplies the history entries and the request also
     * carries the distance. The history goes to the selectedDistanceAddr key.
     */
    public static void submitDistanceOrder(Context context,final OrderSubmitModel model,final BaiduAddressModel startCache,final BaiduAddressModel endCache, final ServiceCallback callback) {
        CoolHttpClient.cancelAllRequest();
        ACache mCache= ACache.get(context);
        String cachename="selectedDistanceAddr";
        cachename=cachename+UserCache.getUserName();
        ArrayList<BaiduAddressModel> carList=(ArrayList<BaiduAddressModel>)mCache.getAsObject(cachename);

        if (carList!=null){
            carList.add(0,startCache);
        }else{
            carList=new ArrayList<BaiduAddressModel>();
            carList.add(startCache);
        }
        // Same ordering as submitOrder: end first, then start, then the older entries.
        carList.add(0,endCache);

        mCache.put(cachename,removeDuplicate(carList), 31104000);
        final RequestParams params = CoolHttpClient.requestParams();
        params.put("userName", UserCache.getUserName());
        params.put("startAddr", model.getStartAddr());
        params.put("endAddr", model.getEndAddr());
        params.put("startCar",model.getStartCar());
        params.put("endCar",model.getEndCar());
        params.put("message", model.getMessage());
        params.put("travelTime", model.getTravelTime());
        params.put("isGaosu", model.getIsGaosu());
        params.put("price", model.getPrice());
        params.put("sendGoods", model.getSendGoods());
        params.put("peopleNum", model.getPeopleNum());
        params.put("lineId", model.getLineId());
        params.put("distance", model.getDistance());
        CoolHttpClient.get("/wifi/order/create.action", params, new CoolJsonHttpResponseHandler() {

            @Override
            public void onSuccess(final CoolHttpResponse response) {
                if (callback != null) {
                    String order = response.getDataBody().optString("order");
                    callback.success(new ServiceCallback.ServiceResult(null, order));
                }
            }

            @Override
            public void onFailure(final CoolHttpResponse response) {
                if (callback != null) {
                    callback.fail(new ServiceCallback.ServiceResult(response));
                }
            }
        });
    }


    /**
     * Asks the server to settle the order as a cash payment for the cached user and passes the raw
     * response to the callback.
     */
    public static void cash(String orderNo, final ServiceCallback callback){
        CoolHttpClient.cancelAllRequest();
        final RequestParams params = CoolHttpClient.requestParams();
        params.put("order",orderNo);
        params.put("userName",UserCache.getUserName());
        CoolHttpClient.get("/wifi/order/cash.action",params,new CoolJsonHttpResponseHandler() {
            @Override
            public void onSuccess(CoolHttpResponse response) {
                if (callback != null) {
                    callback.success(new ServiceCallback.ServiceResult(response));
                }
            }

            @Override
            public void onFailure(CoolHttpResponse response) {
                if (callback != null) {
                    callback.fail(new ServiceCallback.ServiceResult(response));
                }
            }
        });
    }

    /**
     * Cancels an order with a reason, sending the order number in the orders parameter. Unlike the
     * other calls, it does not call cancelAllRequest first and sends no user name.
     */
    public static void cancel(String orderNo, String reason, final ServiceCallback callback){
        final RequestParams params = CoolHttpClient.requestParams();
        params.put("orders",orderNo);
        params.put("reason",reason);
        CoolHttpClient.get("/wifi/order/delete.action",params,new CoolJsonHttpResponseHandler() {
            @Override
            public void onSuccess(CoolHttpResponse response) {
                if (callback != null) {
                    callback.success(new ServiceCallback.ServiceResult(response));
                }
            }

            @Override
            public void onFailure(CoolHttpResponse response) {
                if (callback != null) {
                    callback.fail(new ServiceCallback.ServiceResult(response));
                }
            }
        });
    }
}
