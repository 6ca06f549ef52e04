/*
 * Wraps one AsyncHttpClient shared by the whole app. Requests are built from requestParams and
 * sent with get or post to the configured server base plus a relative path. Each request is tagged
 * with the current user name so that cancelAllRequest can drop them together. Because the client
 * and its timeout are static, a value set with setTimeout lasts only until the next requestParams
 * call puts it back to 60 seconds.
 */
package com.lorsavel.taxi.service.http;

import com.lorsavel.taxi.SysApplication;
import com.lorsavel.taxi.api.user.UserCache;
import com.lorsavel.taxi.util.pub.Validator;
import com.lorsavel.taxi.util.string.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoolHttpClient {
    private final static String LOG_TAG = "CoolHttpClient";
    
    public static final String SERVICE_TYPE = "type";
    
    /**
     * Shared by all callers, so its timeout and its pending requests are global state.
     */
    private static AsyncHttpClient httpClient = new AsyncHttpClient();

    private String uri;
    
    public static String getAbsoluteUrl() {
        // The base can be overridden through the taxi.server system property. uri is appended as
        // is, so it must begin with a slash, as in /wifi/score/add.action.
        return System.getProperty("taxi.server", "http://203.0.113.28");
    }

    public static void get(String uri, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        traceParams(params);
        // The tag is read when the request is sent. A request sent while no user name is cached
        // carries tag 0 and is not cancelled by cancelAllRequest once a name is set.
        httpClient.get(SysApplication.getAppContext(), getAbsoluteUrl() + uri, params, responseHandler).setTag(getRequestTag());
    }

    public static void post(String uri, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        traceParams(params);
        httpClient.post(SysApplication.getAppContext(), getAbsoluteUrl() + uri, params, responseHandler).setTag(getRequestTag());
    }
    
    public static RequestParams requestParams() {
    	RequestParams params = new RequestParams();
        params.put("platform", "android");
        // Every service call that builds its params here starts with a 60-second timeout (1000 *
        // 60 ms), replacing any earlier setTimeout value.
        httpClient.setTimeout(1000 * 60);
        return params;
    }
    
    public static void setTimeout(int timeout) {
        httpClient.setTimeout(timeout);
    }
    
    public static String getRequestTag() {
        // An empty user name maps to tag 0, so all anonymous requests share one tag.
        return Validator.isEmpty(UserCache.getUserName()) ? "0" : UserCache.getUserName();
    }
    
    private static void traceParams(RequestParams params) {
    	LogUtil.info(LOG_TAG, "RequestParams# params:" + params.toString() + "#");
    }
    
    public static void cancelAllRequest() {
        LogUtil.warn(LOG_TAG, "cancelAllRequest");
        // Only requests whose tag equals the current user's are cancelled. Passing true asks the
        // library to interrupt those already running.
        httpClient.cancelRequestsByTAG(getRequestTag(), true);
    }
    
    
    /**
     * 指定相应uri的host地址是否可以ping通
     * @param url 服务端uri
     * @return
     */
    @SuppressWarnings("unused")
	private static boolean isPingOk(String url) {
		boolean result = false;
		Process p;// 进程
		// ping判断
		Runtime runtime = Runtime.getRuntime();
		try {
			String regex_url = "^.+//([\\d\\w.]+)?([:/\\w]+)";// uri转host的正则表达式
			Pattern pt = Pattern.compile(regex_url);
			String host = url + ":";
			Matcher mc = pt.matcher(host);
			if (mc.matches()) {
				host = mc.group(1);
			}
			String cmd = "/system/bin/ping -c 1 -w 5 " + host; // ping一次,超时5秒
			LogUtil.warn(LOG_TAG, "isPingOk cmd =" + cmd);
			p = runtime.exec(cmd);
			int status = p.waitFor();// 等待进程完成
			if (status == 0) {
				result = true;
			} else {
				result = false;
			}
		} catch (IOException e) {
			LogUtil.error(LOG_TAG, "error IOException " + e.toString());
		} catch (InterruptedException e) {
			LogUtil.error(LOG_TAG, "error InterruptedException " + e.toString());
		}

		return result;
	}
}
