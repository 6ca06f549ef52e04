/*
 * Checks how CoolHttpClient's JSON handler sorts answers into success and failure, and how the
 * services read a successful answer that lacks its fields. handler() resets the shared outcome
 * field and returns a handler that records which callback ran; get() sends a request through the
 * client and waits for that record. answering() swaps the server address for a throwaway HTTP
 * server with one fixed body while a block runs, then restores the main server.
 */
package com.lorsavel.taxi;

import static com.lorsavel.taxi.OrderingJobsTest.fetch;
import static org.junit.Assert.assertEquals;

import com.loopj.android.http.RequestParams;
import com.lorsavel.taxi.api.user.UserCache;
import com.lorsavel.taxi.service.coupon.CouponService;
import com.lorsavel.taxi.service.http.CoolHttpClient;
import com.lorsavel.taxi.service.http.CoolHttpResponse;
import com.lorsavel.taxi.service.http.CoolJsonHttpResponseHandler;
import com.lorsavel.taxi.service.http.ServiceCallback;
import com.lorsavel.taxi.service.login.LoginService;
import com.lorsavel.taxi.service.order.OrderService;
import com.lorsavel.taxi.service.route.RouteService;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Only an answer with code 10000 is a success; another code, a JSON array, no JSON or an HTTP error
 * fail. A success that lacks a field gives an empty list or the default.
 */
public class HttpRulesTest extends AppTest {
    /**
     * Written by the handler from the latest handler() call; null means no callback has run yet,
     * which is what get() waits on.
     */
    static String outcome;

    static CoolJsonHttpResponseHandler handler() {
        // Cleared here, before the request goes out, so the result of an earlier call can't end
        // the next wait.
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
        // params is read as name and value pairs; an odd count makes params[i + 1] throw.
        for (int i = 0; i < params.length; i += 2) {
            p.put(params[i], params[i + 1]);
        }
        CoolHttpClient.get(path, p, handler());
        idleUntil(() -> outcome != null);
        return outcome;
    }

    @Test
    public void onlyCode10000Succeeds() throws Exception {
        // The send action answers with code 10000; the validate call with code x and the unknown
        // path must both end in onFailure.
        assertEquals("success", get("/wifi/sms/send.action", "phone", "13900000051"));
        assertEquals("failure", get("/wifi/sms/validate.action", "phone", "13900000051", "code", "x"));
        assertEquals("failure", get("/wifi/no/such.action"));
        // Called directly, with no request: an array fails even when its first item holds code
        // 10000, and so does a null object.
        handler().onSuccess(200, new Header[0], new JSONArray("[{\"code\":\"10000\"}]"));
        assertEquals("failure", outcome);
        handler().onSuccess(200, new Header[0], (JSONObject) null);
        assertEquals("failure", outcome);
    }

    /** Points the app at a server that gives every request this answer while the call runs. */
    static void answering(String body, Runnable call) throws IOException {
        // Port 0 lets the system pick a free port, which getAddress reads back below.
        HttpServer canned = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        canned.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            // The length is the byte count of the UTF-8 body, not its char count, since the bodies
            // can hold Chinese text.
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        canned.start();
        System.setProperty("taxi.server", "http://127.0.0.1:" + canned.getAddress().getPort());
        try {
            call.run();
        } finally {
            // In finally, so a failing assertion inside call still restores the main server's
            // address and frees the port.
            System.setProperty("taxi.server", server.url());
            canned.stop(0);
        }
    }

    @Test
    public void successWithoutListOrSex() throws Exception {
        answering("{\"code\":\"10000\",\"data\":{}}", () -> {
            // With data as an empty object, each list service still succeeds and hands back an
            // empty list.
            assertEquals(List.of(), fetch(RouteService::getRouteList));
            assertEquals(List.of(), fetch(cb -> RouteService.getAddressSelectList("1", cb)));
            assertEquals(List.of(), fetch(cb -> OrderService.getOrderList(1, cb)));
            Object[] coupons = new Object[1];
            CouponService.getCouponList(0, "1", new ServiceCallback() {
                public void success(ServiceResult r) {
                    coupons[0] = r.getResultMap().get("data");
                }

                public void fail(ServiceResult r) {
                }
            });
            // coupons[0] is set only on success, so this wait times out if the call fails.
            idleUntil(() -> coupons[0] != null);
            assertEquals(List.of(), coupons[0]);
        });
        // A login answer whose sex is an empty string, to see what the cache makes of it.
        answering("{\"code\":\"10000\",\"data\":{\"username\":\"13900000052\",\"fullname\":\"林\",\"sex\":\"\"}}", () -> {
            LoginService.validateLoginCode("13900000052", "123456", new ServiceCallback() {
                public void success(ServiceResult r) {
                }

                public void fail(ServiceResult r) {
                }
            });
            idleUntil(UserCache::isLogin);
        });
        // Asserted after the main server is back; the empty sex ends up with the same title
        // LoginRulesTest expects when sex is 1.
        assertEquals("林先生", UserCache.getNameText());
    }
}
