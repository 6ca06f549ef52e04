/*
 * Sends an order rating to the server as a GET request. The request carries the order number,
 * message, score and the cached user name, and the outcome goes back to the caller. The shared
 * JSON handler routes by response code, so callback.success fires only for the server's success
 * code. A null callback means the result is dropped.
 */
package com.lorsavel.taxi.service.appraise;

import com.lorsavel.taxi.api.user.UserCache;
import com.lorsavel.taxi.service.http.CoolHttpClient;
import com.lorsavel.taxi.service.http.CoolHttpResponse;
import com.lorsavel.taxi.service.http.CoolJsonHttpResponseHandler;
import com.lorsavel.taxi.service.http.ServiceCallback;
import com.loopj.android.http.RequestParams;

/**
 * 评价订单
 * 
 */
public class AppraiseService {

	/**
	 * 提交订单评价
	 * @param orderNo
	 * @param message
	 * @param score
	 * @param callback
	 */
	public static void appraise(String orderNo, String message, int score, final ServiceCallback callback) {
		RequestParams params = CoolHttpClient.requestParams();
		params.put("order", orderNo);
		params.put("message", message);
		params.put("score", score);
		params.put("userName", UserCache.getUserName());

		// A ServiceResult built from a CoolHttpResponse copies only its error message, so the
		// caller gets no data body from either branch.
		CoolHttpClient.get("/wifi/score/add.action", params, new CoolJsonHttpResponseHandler() {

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
