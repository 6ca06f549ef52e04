package com.lorsavel.taxi;

import static org.junit.Assert.assertEquals;

import com.loopj.android.http.RequestParams;
import com.lorsavel.taxi.service.http.CoolHttpClient;
import com.lorsavel.taxi.service.http.CoolHttpResponse;
import com.lorsavel.taxi.service.http.CoolJsonHttpResponseHandler;

import org.json.JSONArray;
import org.junit.Test;

import cz.msebera.android.httpclient.Header;

/** Only an answer with code 10000 is a success; another code, a JSON array or an HTTP error fail. */
public class HttpRulesTest extends AppTest {
    static String outcome;

    static CoolJsonHttpResponseHandler handler() {
        outcome = null;
        return new CoolJsonHttpResponseHandler() {
            public void onSuccess(CoolHttpResponse r) {
                outcome = "success";
            }

            public void onFailure(CoolHttpResponse r) {
                outcome = "failure";
            }
        };
    }

    static String get(String path, String... params) {
        RequestParams p = CoolHttpClient.requestParams();
        for (int i = 0; i < params.length; i += 2) {
            p.put(params[i], params[i + 1]);
        }
        CoolHttpClient.get(path, p, handler());
        idleUntil(() -> outcome != null);
        return outcome;
    }

    @Test
    public void onlyCode10000Succeeds() throws Exception {
        assertEquals("success", get("/wifi/sms/send.action", "phone", "13900000051"));
        assertEquals("failure", get("/wifi/sms/validate.action", "phone", "13900000051", "code", "x"));
        assertEquals("failure", get("/wifi/no/such.action"));
        handler().onSuccess(200, new Header[0], new JSONArray("[{\"code\":\"10000\"}]"));
        assertEquals("failure", outcome);
    }
}
