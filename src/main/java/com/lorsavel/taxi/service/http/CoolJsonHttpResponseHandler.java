/*
 * Adapts the library's JSON callbacks to two hooks, onSuccess and onFailure taking a
 * CoolHttpResponse, which subclasses override. A JSON object reply is wrapped and routed by its
 * code: only code 10000 reaches onSuccess, and every other code reaches onFailure after the
 * failure trace. Array replies, HTTP or parse errors and cancellations all end in onFailure with
 * an empty response, so a hook cannot tell these apart by the response alone.
 */
package com.lorsavel.taxi.service.http;

import com.lorsavel.taxi.util.string.LogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoolJsonHttpResponseHandler extends JsonHttpResponseHandler {
    private final static String LOG_TAG = "CoolHttpResponseHandler";
    
    /**
     * The default hooks only log, so a subclass that overrides neither still leaves a warning for
     * each callback.
     */
    public void onSuccess(CoolHttpResponse response) {
        LogUtil.warn(LOG_TAG, "onSuccess(CoolHttpResponse response) was not override, but callback was received");
    }
    
    public void onFailure(CoolHttpResponse response) {
        LogUtil.warn(LOG_TAG, "onFailure(CoolHttpResponse response) was not override, but callback was received");
    }
    
    /**
     * Final so that subclasses cannot skip the code check. A null body becomes an empty response
     * with code 0 and is treated as a failure.
     */
    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        
        LogUtil.warn(LOG_TAG, "返回格式JSONObject" + (response != null ? response.toString() : "null"));
        
        CoolHttpResponse responseObj = response != null ? new CoolHttpResponse(response) : new CoolHttpResponse();
        if (responseObj.isSuccess()) {
            onSuccess(responseObj);
        } else {
            responseObj.failTrace();
            onFailure(responseObj);
        }
    }
    
    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        LogUtil.info(LOG_TAG, "onSuccess statusCode:" + statusCode);
        
        LogUtil.error(LOG_TAG, "!!!返回格式异常 不是JSONObject 是JSONArray "
            + (response != null ? response.toString() : "null"));
        
        onFailure(new CoolHttpResponse());
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
    	
        LogUtil.error(LOG_TAG, "onFailure statusCode:" + statusCode);
        LogUtil.error(LOG_TAG, "onFailure Throwable:" + throwable.getLocalizedMessage());
        LogUtil.error(LOG_TAG, "onFailure JSONObject:" + (errorResponse != null ? errorResponse.toString() : "null"));
        // headers can be null when no response arrived, hence the check before logging them.
        if (headers != null) {
            for (Header h : headers) {
                LogUtil.error(LOG_TAG, "onFailure header" + h.getName() + " / " + h.getValue());
            }
        }
        
        // The error body is only logged, and the hook receives an empty response with code 0 and
        // no data.
        onFailure(new CoolHttpResponse());
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
    	
        LogUtil.error(LOG_TAG, "onFailure statusCode:" + statusCode);
        LogUtil.error(LOG_TAG, "onFailure Throwable:" + throwable.getLocalizedMessage());
        LogUtil.error(LOG_TAG, "onFailure JSONArray:" + (errorResponse != null ? errorResponse.toString() : "null"));
        if (headers != null) {
            for (Header h : headers) {
                LogUtil.error(LOG_TAG, "onFailure header" + h.getName() + " / " + h.getValue());
            }
        }
        
        onFailure(new CoolHttpResponse());
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    	
        LogUtil.error(LOG_TAG, "onFailure statusCode:" + statusCode);
        LogUtil.error(LOG_TAG, "onFailure Throwable:" + throwable.getLocalizedMessage());
        LogUtil.error(LOG_TAG, "onFailure responseString:" + (responseString != null ? responseString : "null"));
        
        if (headers != null) {
            for (Header h : headers) {
                LogUtil.error(LOG_TAG, "onFailure header" + h.getName() + " / " + h.getValue());
            }
        }
        
        onFailure(new CoolHttpResponse());
    }
    
    @Override
    public final void onCancel() {
        LogUtil.error(LOG_TAG, "onCancel !!");
        onFailure(new CoolHttpResponse());
        
    }
}
