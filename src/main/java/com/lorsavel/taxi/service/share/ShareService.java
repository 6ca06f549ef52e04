/*
 * Tells the server that the cached user completed a share of the given type and passes the
 * server's response, or the failure, to the callback. When no user name is cached, nothing is sent
 * and the callback is never called, but cancelAllRequest has already run.
 */
package com.lorsavel.taxi.service.share;

import com.lorsavel.taxi.api.user.UserCache;
import com.lorsavel.taxi.service.http.CoolHttpClient;
import com.lorsavel.taxi.service.http.CoolHttpResponse;
import com.lorsavel.taxi.service.http.CoolJsonHttpResponseHandler;
import com.lorsavel.taxi.service.http.ServiceCallback;
import com.lorsavel.taxi.util.pub.Validator;
import com.loopj.android.http.RequestParams;

/**
 * 分享服务
 */
public class ShareService {


    static public void shareSuccess(String shareType, final ServiceCallback callback) {
        CoolHttpClient.cancelAllRequest();

        if (!Validator.isEmpty(UserCache.getUserName())) {

            RequestParams params = CoolHttpClient.requestParams();
            params.put("userName", UserCache.getUserName());
            params.put("shareType", shareType);

            CoolHttpClient.get("/wifi/share/success.action", params, new CoolJsonHttpResponseHandler() {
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
}
