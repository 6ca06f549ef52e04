/*
 * A two-method callback through which service calls report results. ServiceResult is the carrier:
 * depending on the constructor used, it holds a response's error message, a result map, or any
 * object.
 */
package com.lorsavel.taxi.service.http;

import java.util.Map;

import org.json.JSONObject;

public interface ServiceCallback {
	
	public static class ServiceResult{
		
		/**
		 * Set only by the two-argument constructor.
		 */
		private Object obj;
		private JSONObject data_body;
		private String error_message;
		private Map<String, Object> resultMap;
		
		@SuppressWarnings("unused")
        private ServiceResult() {
        }
		
		public ServiceResult(CoolHttpResponse response) {
            this.error_message = response.getError_message();
        }
		
		public ServiceResult(Map<String, Object> resultMap) {
			this.resultMap = resultMap;
		}
		
		public ServiceResult(CoolHttpResponse response, Object obj) {
	        // This constructor accepts a null response and leaves error_message null, while the
	        // single-argument one calls a method on its response.
	        if(response != null){
	        	this.error_message = response.getError_message();
	        }
			this.obj = obj;
		}
		
		public Object getObj() {
            return obj;
        }
		
        public JSONObject getData_body() {
            return data_body;
        }
        
        public String getError_message() {
            return error_message;
        }
        
        public Map<String, Object> getResultMap() {
            return resultMap;
        }
		
	}

	public void success(ServiceResult result);
	public void fail(ServiceResult result);
}
