/*
 * Parses the server's JSON envelope into a result code and an optional data object, and treats
 * code 10000 as success. The no-argument constructor leaves the code at 0 with no data, so
 * responses built for transport errors or cancellations always count as failures. Parsing stops at
 * the first JSON error, and the remaining fields keep their defaults.
 */
package com.lorsavel.taxi.service.http;

import com.lorsavel.taxi.util.string.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CoolHttpResponse {
    private final static String LOG_TAG = "CoolHttpResponse";
    
    private final static int SUC_OK = 10000;
    
    private JSONObject dataBody;
    
    private int result_code;
    private String error_info;
    private String error_message;
    
    public CoolHttpResponse() {
    }
    
    public CoolHttpResponse(JSONObject response) {
        try {
            
            // isNull covers both an absent key and JSON null, and either one leaves result_code at
            // 0. A numeric code such as 10000 is read as the string "10000" and then parsed.
            if (!response.isNull("code")) {
                String codeStr = response.getString("code");
                result_code = Integer.valueOf(codeStr);
            }
            
            if (!response.isNull("data")) {
                // optJSONObject gives null when data is not an object, for example an array, so
                // dataBody stays null.
                dataBody = response.optJSONObject("data");
            }
            
            // trace runs only when parsing got this far without a JSONException.
            trace();
        } catch (JSONException e) {
            LogUtil.error(LOG_TAG, "CoolHttpResponse parse JsonError :" + e.toString());
        }
    }
    
    public JSONObject getDataBody() {
        return dataBody;
    }
    
    public int getResult_code() {
        return result_code;
    }
    
    public String getError_message() {
        return error_message;
    }
    
    public String getError_info() {
        return error_info;
    }
    
    public boolean isSuccess() {
        return result_code == SUC_OK;
    }
    
    private void trace() {
    	
        LogUtil.info(LOG_TAG, "TRACE\n\n"
            + "################################################\n"
            + "# result_code:" + result_code + "\n"
            + "# dataBody:" + dataBody + "\n"
            + "################################################\n");
    }
    
    public void failTrace() {
    	
        LogUtil.error(LOG_TAG, "Fail-TRACE\n\n"
            + "################################################\n"
            + "# result_code:" + result_code + "\n"
            + "# error_info:" + error_info + "\n"
            + "# error_message:" + error_message + "\n"
            + "################################################\n");
    }
}
