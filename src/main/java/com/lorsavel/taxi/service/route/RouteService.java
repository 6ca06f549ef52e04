/*
 * Fetches taxi lines and their routes from the server and answers the caller through
 * ServiceCallback, then offers lookups over the loaded routes for the address and weight pickers.
 * getRouteList and getAddressSelectList each send a GET, parse the "list" array of the response
 * body into models and pass them to callback.success; a failed request goes to callback.fail
 * instead. getStartList, getEndList and getRouterModel narrow an already loaded route list step by
 * step, from start address to end address to one route. getAmount then prices that route from the
 * shared goodsWeights labels.
 */
package com.lorsavel.taxi.service.route;

import com.lorsavel.taxi.api.route.LineModel;
import com.lorsavel.taxi.api.route.RouterModel;
import com.lorsavel.taxi.service.http.CoolHttpClient;
import com.lorsavel.taxi.service.http.CoolHttpResponse;
import com.lorsavel.taxi.service.http.CoolJsonHttpResponseHandler;
import com.lorsavel.taxi.service.http.ServiceCallback;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouteService {

    /**
     * Calls CoolHttpClient.cancelAllRequest before sending, then parses the response in
     * doRouteJsonResult; a null callback means the response is dropped.
     */
    static public void getRouteList(final ServiceCallback callback) {
        CoolHttpClient.cancelAllRequest();
        CoolHttpClient.get("/wifi/line/list.action", CoolHttpClient.requestParams(), new CoolJsonHttpResponseHandler() {
            @Override
            public void onSuccess(CoolHttpResponse response) {
                if (callback != null) {
                    doRouteJsonResult(callback, response.getDataBody());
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
     * A missing "list" gives an empty list, not a failure. Missing fields take the org.json
     * defaults: "" for strings, 0 for ints and NaN for addPrice. The result's first argument is
     * null because this result carries only the parsed list.
     */
    static private void doRouteJsonResult(ServiceCallback callback, JSONObject jsonBody) {
        JSONArray array = jsonBody.optJSONArray("list");

        List<LineModel> resultList = new ArrayList<LineModel>();

        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);

            LineModel line = new LineModel();
            line.setLineId(object.optString("lineId"));
            line.setTitle(object.optString("title"));
            line.setSpecial(object.optInt("special"));
            line.setStartPrice(object.optInt("startPrice"));
            line.setAddPrice(object.optDouble("addPrice"));

            resultList.add(line);
        }

        callback.success(new ServiceCallback.ServiceResult(null, resultList));
    }

    /**
     * lineId selects which line's routes the server returns. The parsed routes are the list the
     * lookup methods below work on.
     */
    static public void getAddressSelectList(String lineId, final ServiceCallback callback) {
        CoolHttpClient.cancelAllRequest();

        RequestParams params = CoolHttpClient.requestParams();
        params.put("lineId", lineId);

        CoolHttpClient.get("/wifi/router/list.action", params, new CoolJsonHttpResponseHandler() {
            @Override
            public void onSuccess(CoolHttpResponse response) {
                if (callback != null) {
                    doAddressJsonResult(callback, response.getDataBody());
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
     * Builds one RouterModel per entry of "list". level1 to level8 are the prices that getAmount
     * picks by position in goodsWeights.
     */
    static private void doAddressJsonResult(ServiceCallback callback, JSONObject jsonBody) {
        JSONArray array = jsonBody.optJSONArray("list");

        ArrayList<RouterModel> resultList = new ArrayList<RouterModel>();

        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);

            RouterModel router = new RouterModel();
            router.setStartAddr(object.optString("startAddr"));
            router.setEndAddr(object.optString("endAddr"));
            router.setAmount(object.optInt("amount"));
            router.setBaocheAmount(object.optInt("baocheAmount"));
            router.setGaosuAmount(object.optInt("gaosuAmount"));
            router.setBaocheGaosuAmount(object.optInt("baocheGaosuAmount"));
            router.setStartCity(object.optString("startCity"));
            router.setEndCity(object.optString("endCity"));
            router.setLevel1(object.optInt("level1"));
            router.setLevel2(object.optInt("level2"));
            router.setLevel3(object.optInt("level3"));
            router.setLevel4(object.optInt("level4"));
            router.setLevel5(object.optInt("level5"));
            router.setLevel6(object.optInt("level6"));
            router.setLevel7(object.optInt("level7"));
            router.setLevel8(object.optInt("level8"));

            resultList.add(router);
        }

        callback.success(new ServiceCallback.ServiceResult(null, resultList));
    }

    /**
     * Keeps each start address once, in first-seen order; contains makes this quadratic in the
     * list size. For routes A→B, A→C and D→B the result is [A, D].
     */
    public static List<String> getStartList(ArrayList<RouterModel> resultList) {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < resultList.size(); i++) {
            RouterModel routerModel = resultList.get(i);
            if (!list.contains(routerModel.getStartAddr())) {
                list.add(routerModel.getStartAddr());
            }
        }
        return list;
    }

    /**
     * Returns the distinct end addresses of routes that start at startAddr, in first-seen order.
     * For routes A→B, A→C and D→B with startAddr A the result is [B, C]. startAddr must not be
     * null, because equals is called on it.
     */
    public static List<String> getEndList(ArrayList<RouterModel> resultList, String startAddr) {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < resultList.size(); i++) {
            RouterModel routerModel = resultList.get(i);
            if (!list.contains(routerModel.getEndAddr())) {
                if (startAddr.equals(routerModel.getStartAddr())) {
                    list.add(routerModel.getEndAddr());
                }
            }
        }
        return list;
    }

    /**
     * Returns the first route whose start and end both match, or null when none does. Each route's
     * end address must be non-null, because equals is called on it.
     */
    public static RouterModel getRouterModel(ArrayList<RouterModel> list, String startAddr, String endAddr) {
        RouterModel routerModel = null;
        for (int i = 0; i < list.size(); i++) {
            routerModel = list.get(i);
            if (routerModel.getEndAddr().equals(endAddr) && startAddr.equals(routerModel.getStartAddr())) {
                return routerModel;
            }
        }
        return null;
    }

    /**
     * Finds goodsWeight in goodsWeights and returns the level at the same position, where index 0
     * maps to level1 and index 7 to level8. For example, "100到150斤" is at index 2, so getLevel3() is
     * returned. An unknown label returns 0.
     */
    public static int getAmount(RouterModel routerModel, String goodsWeight) {
        for (int i = 0; i < goodsWeights.length; i++) {
            if (goodsWeights[i].equals(goodsWeight)) {
                if (i == 0) {
                    return routerModel.getLevel1();
                } else if (i == 1) {
                    return routerModel.getLevel2();
                } else if (i == 2) {
                    return routerModel.getLevel3();
                } else if (i == 3) {
                    return routerModel.getLevel4();
                } else if (i == 4) {
                    return routerModel.getLevel5();
                } else if (i == 5) {
                    return routerModel.getLevel6();
                } else if (i == 6) {
                    return routerModel.getLevel7();
                } else if (i == 7) {
                    return routerModel.getLevel8();
                }
            }
        }
        return 0;
    }

    /**
     * Shared weight labels whose order sets the price mapping in getAmount and the index from
     * getIndexBySelectedGoods, so reordering or inserting a label changes which level is charged.
     */
    public static String[] goodsWeights = {"50斤以下", "50到100斤", "100到150斤",
            "150到200斤", "200到250斤", "250到300斤", "300到350斤", "350斤以上"};

    /**
     * An unknown label returns 0, the same index as the first label, so a caller cannot tell the
     * two apart.
     */
    public static int getIndexBySelectedGoods(String selectedGoods) {
        for (int i = 0; i < goodsWeights.length; i++) {
            if (goodsWeights[i].equals(selectedGoods)) {
                return i;
            }
        }
        return 0;
    }
}
