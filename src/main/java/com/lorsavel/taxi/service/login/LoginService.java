/*
 * Wraps the login and profile HTTP calls: sending and checking an SMS code, uploading a head
 * image, and saving name and sex. Each static method calls CoolHttpClient.cancelAllRequest, builds
 * RequestParams and sends a GET or POST. The CoolHttpResponse then goes to ServiceCallback.success
 * or fail as a ServiceResult. On success, validateLoginCode, uploadUserHead and saveUserInfo write
 * into UserCache. The last two read the user name from UserCache, so it should already hold a
 * user. Every handler skips all its work, cache writes included, when callback is null.
 */
package com.lorsavel.taxi.service.login;

import com.lorsavel.taxi.api.user.UserCache;
import com.lorsavel.taxi.api.user.UserModel;
import com.lorsavel.taxi.service.http.CoolHttpClient;
import com.lorsavel.taxi.service.http.CoolHttpResponse;
import com.lorsavel.taxi.service.http.CoolJsonHttpResponseHandler;
import com.lorsavel.taxi.service.http.ServiceCallback;
import com.lorsavel.taxi.util.string.Constants;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

public class LoginService {

    /**
     * Sends the phone number to the SMS endpoint and passes the response on unchanged, with
     * nothing cached.
     */
    public static void sendLoginCode(String phone, final ServiceCallback callback) {
        CoolHttpClient.cancelAllRequest();
        final RequestParams params = CoolHttpClient.requestParams();
        params.put("phone", phone);
        CoolHttpClient.get("/wifi/sms/send.action", params, new CoolJsonHttpResponseHandler() {
            @Override
            public void onSuccess(final CoolHttpResponse response) {
                if (callback != null) {
                    callback.success(new ServiceCallback.ServiceResult(response));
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
     * Checks the SMS code for the phone and, on success, builds a UserModel from the data body and
     * stores it in UserCache. deviceId and deviceInfo come from Constants, not from the caller.
     */
    public static void validateLoginCode(String phone, String code, final ServiceCallback callback) {
        CoolHttpClient.cancelAllRequest();
        final RequestParams params = CoolHttpClient.requestParams();
        params.put("phone", phone);
        params.put("code", code);
        params.put("deviceId", Constants.DeviceID);
        params.put("deviceInfo", Constants.DeviceInfo);
        CoolHttpClient.get("/wifi/sms/validate.action", params, new CoolJsonHttpResponseHandler() {
            @Override
            public void onSuccess(final CoolHttpResponse response) {
                if (callback != null) {
                    JSONObject dataBody = response.getDataBody();
                    // A response with no data body still reports success but leaves UserCache
                    // untouched.
                    if (dataBody != null) {
                        String userName = dataBody.optString("username");
                        // optInt gives 1 when sex is absent or not a number, and the optString
                        // calls give an empty string for missing keys.
                        int sex = dataBody.optInt("sex", 1);
                        String headImage = dataBody.optString("headImage");
                        String fullName = dataBody.optString("fullname");
                        UserModel user = new UserModel();
                        user.setUserName(userName);
                        user.setFullName(fullName);
                        user.setSex(sex);
                        user.setHeadImage(headImage);
                        UserCache.storeUser(user);
                    }
                    // success runs after storeUser, so the callback can already read the new user
                    // from UserCache.
                    callback.success(new ServiceCallback.ServiceResult(response));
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
     * Posts the file at filePath as the multipart field imageFile together with the cached user
     * name, then stores the returned imagePath in UserCache.
     */
    public static void uploadUserHead(String filePath, final ServiceCallback callback){
        CoolHttpClient.cancelAllRequest();
        final RequestParams params = CoolHttpClient.requestParams();
        params.put("userName",UserCache.getUserName());
        File file=new File(filePath);
        try {
            params.put("imageFile",file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        CoolHttpClient.post("/wifi/user/head.action", params, new CoolJsonHttpResponseHandler() {
            @Override
            public void onSuccess(CoolHttpResponse response) {
                if (callback != null) {
                    // imagePath is an empty string when the server omits it, and that empty value
                    // is still written to UserCache.
                    String imagePath = response.getDataBody().optString("imagePath");
                    UserCache.setUserhead(imagePath);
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
     * Sends the new full name and sex for the cached user name. UserCache is updated only after
     * the server answers success, and it takes the values the caller passed in, not values from
     * the response.
     */
    public static void saveUserInfo(final String fullName, final int sex, final ServiceCallback callback){
        CoolHttpClient.cancelAllRequest();
        final RequestParams params = CoolHttpClient.requestParams();
        params.put("fullname",fullName);
        params.put("userName", UserCache.getUserName());
        params.put("sex",sex);
        CoolHttpClient.get("/wifi/user/modify.action",params,new CoolJsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(CoolHttpResponse response) {
                        if (callback != null) {
                            UserCache.setFullName(fullName);
                            UserCache.setSex(sex);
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
