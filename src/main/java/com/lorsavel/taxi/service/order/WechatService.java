/*
 * Starts a WeChat payment: it asks the server for a unified order, then builds a PayReq from the
 * signed fields returned and sends it through the IWXAPI. One shared instance holds the api field.
 * Each wechatPay call replaces that field before its request, and the success handler reads it
 * later. The callback is called only on failure; on success, the sendReq result is only logged.
 */
package com.lorsavel.taxi.service.order;

import android.content.Context;

import com.lorsavel.taxi.api.order.PayModel;
import com.lorsavel.taxi.service.http.CoolHttpClient;
import com.lorsavel.taxi.service.http.CoolHttpResponse;
import com.lorsavel.taxi.service.http.CoolJsonHttpResponseHandler;
import com.lorsavel.taxi.service.http.ServiceCallback;
import com.lorsavel.taxi.util.string.LogUtil;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WechatService {

    /**
     * Created eagerly when the class loads, so getInstance only returns it.
     */
    private static WechatService _instance = new WechatService();

    public static synchronized WechatService getInstance() {
        return _instance;
    }

    private IWXAPI api;

    public void wechatPay(Context context, final PayModel payModel, final ServiceCallback callback) {
        // Recreated and registered on every call, overwriting the field the success handler reads.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        CoolHttpClient.cancelAllRequest();
        final RequestParams params = CoolHttpClient.requestParams();
        params.put("order", payModel.getOrderNo());
        params.put("amount", payModel.getTotalPrice());
        params.put("goodsName", payModel.getGoodsName());
        params.put("couponId",payModel.getCouponId());
        CoolHttpClient.get("/wifi/wechat/unifiedorder.action", params, new CoolJsonHttpResponseHandler() {
            @Override
            public void onSuccess(final CoolHttpResponse response) {
                if (callback != null) {
                    JSONObject dataBody = response.getDataBody();
                    // The response keys differ in case from the PayReq fields (partnerid,
                    // timestamp) and must match the server's names exactly. Missing keys give
                    // empty strings.
                    String prepayId = dataBody.optString("prepayId");
                    String partnerId = dataBody.optString("partnerid");
                    String packageStr = dataBody.optString("packageStr");
                    String nonceStr = dataBody.optString("nonceStr");
                    String timeStamp = dataBody.optString("timestamp");
                    String appid = dataBody.optString("appid");
                    String sign = dataBody.optString("sign");

                   PayReq req = new PayReq();
                    req.appId = appid;
                    req.partnerId = partnerId;
                    req.prepayId = prepayId;
                    req.nonceStr = nonceStr;
                    req.timeStamp = timeStamp;
                    req.packageValue = packageStr;
                    req.sign = sign;
                    // extData carries the order number along with the payment request.
                    req.extData = payModel.getOrderNo();
                    LogUtil.info("WechatService", "正常调起微信支付");
                   boolean senReq= api.sendReq(req);
                    LogUtil.info("WechatService", "正常调起微信支付,senReq="+senReq);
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

}
