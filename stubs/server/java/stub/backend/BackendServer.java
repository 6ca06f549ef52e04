// Stand-in for the app's backend server (for runs and tests here): answers the /wifi/*.action paths
// that the app's services call, with state kept in memory and seeded from backend-seed.json.
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private static final List<String> ORDER_FIELDS = Arrays.asList("order", "startAddr", "endAddr", "travelTime",
            "message", "resultState", "start", "realAmount", "peopleNum", "isGaosu", "startCar", "endCar", "couponInfo",
            "totalAmount", "end", "payType", "dealState", "driverName", "driverPhone", "driverCarNumber", "score",
            "lineId", "sendGoods", "distance");
    private static final List<String> ORDER_NUMBERS = Arrays.asList("resultState", "peopleNum", "isGaosu", "dealState",
            "score", "sendGoods", "distance");

    /** A refusal: answered as {"code":..,"message":..} with the given HTTP status. */
    @SuppressWarnings("serial")
    private static final class Fail extends RuntimeException {
        final int status;
        final String code;

        Fail(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private record Part(String fileName, byte[] bytes) {
    }

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Object> wechat;
    private final List<Map<String, Object>> lines = new ArrayList<>(), routes = new ArrayList<>(), welcome = new ArrayList<>();
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>(), orders = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> coupons = new HashMap<>();
    private final Map<String, List<String>> shares = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int seq;

    @SuppressWarnings("unchecked")
    private BackendServer() throws IOException {
        Map<String, Object> seed;
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-seed.json")) {
            if (in == null) throw new IOException("backend-seed.json is not on the class path");
            seed = (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        wechat = (Map<String, Object>) seed.get("wechat");
        for (Object o : (List<Object>) seed.get("lines")) lines.add((Map<String, Object>) o);
        for (Object o : (List<Object>) seed.get("routes")) routes.add((Map<String, Object>) o);
        for (Object o : (List<Object>) seed.get("welcomeCoupons")) welcome.add((Map<String, Object>) o);
        for (Object o : (List<Object>) seed.get("users")) {
            Map<String, String> u = strings((Map<String, Object>) o);
            users.put(u.get("userName"), u);
        }
        for (Map.Entry<String, Object> e : ((Map<String, Object>) seed.get("coupons")).entrySet()) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object o : (List<Object>) e.getValue()) list.add(new LinkedHashMap<>((Map<String, Object>) o));
            coupons.put(e.getKey(), list);
        }
        for (Object o : (List<Object>) seed.get("orders")) {
            Map<String, String> s = strings((Map<String, Object>) o);
            Map<String, String> order = newOrder(s.get("order"), s.get("price"));
            order.putAll(s);
            orders.put(s.get("order"), order);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
    }

    public static BackendServer start() {
        try {
            BackendServer server = new BackendServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    public synchronized Map<String, String> order(String orderNo) {
        Map<String, String> o = orders.get(orderNo);
        return o == null ? null : new LinkedHashMap<>(o);
    }

    public synchronized Map<String, String> user(String userName) {
        Map<String, String> u = users.get(userName);
        return u == null ? null : new LinkedHashMap<>(u);
    }

    public synchronized int shareCount(String userName) {
        return shares.getOrDefault(userName, Collections.emptyList()).size();
    }

    public synchronized byte[] headImage(String userName) {
        Map<String, String> u = users.get(userName);
        byte[] b = u == null ? null : files.get(u.get("headImage"));
        return b == null ? null : b.clone();
    }

    public synchronized List<String> orderNumbers(String userName) {
        List<String> list = new ArrayList<>();
        for (Map<String, String> o : orders.values()) {
            if (o.get("userName").equals(userName)) list.add(0, o.get("order"));
        }
        return list;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start().url());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            byte[] file;
            synchronized (this) {
                file = files.get(path);
            }
            if (file != null && ex.getRequestMethod().equals("GET")) {
                String ext = path.substring(path.lastIndexOf('.') + 1);
                send(ex, 200, "image/" + (ext.equals("jpg") ? "jpeg" : ext), file);
                return;
            }
            int status = 200;
            Map<String, Object> answer;
            try {
                Map<String, String> p = new HashMap<>();
                Map<String, Part> parts = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), p);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.toLowerCase().startsWith("multipart/form-data")) multipart(body, type, p, parts);
                else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8), p);
                Map<String, Object> data;
                synchronized (this) {
                    data = route(path, p, parts);
                }
                answer = map("code", "10000", "data", data);
            } catch (Fail f) {
                status = f.status;
                answer = map("code", f.code, "message", f.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                answer = map("code", "50000", "message", String.valueOf(e));
            }
            send(ex, status, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static void form(String query, Map<String, String> p) {
        if (query == null || query.isEmpty()) return;
        for (String kv : query.split("&")) {
            int e = kv.indexOf('=');
            String k = e < 0 ? kv : kv.substring(0, e), v = e < 0 ? "" : kv.substring(e + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text fields go to p, file fields to parts. */
    private static void multipart(byte[] body, String type, Map<String, String> p, Map<String, Part> parts) {
        Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type);
        if (!m.find()) return;
        String s = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + m.group(1);
        int at = s.indexOf(delim);
        while (at >= 0 && !s.startsWith("--", at + delim.length())) {
            int from = s.indexOf("\r\n", at + delim.length()) + 2, next = s.indexOf("\r\n" + delim, from);
            if (from < 2 || next < 0) return;
            String part = s.substring(from, next);
            int h = part.indexOf("\r\n\r\n");
            if (h >= 0) {
                String head = new String(part.substring(0, h).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                byte[] content = part.substring(h + 4).getBytes(StandardCharsets.ISO_8859_1);
                String name = attr(head, "name"), fileName = attr(head, "filename");
                if (name != null && fileName != null) parts.put(name, new Part(fileName, content));
                else if (name != null) p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ---- the paths ----

    private Map<String, Object> route(String path, Map<String, String> p, Map<String, Part> parts) {
        switch (path) {
            case "/wifi/sms/send.action": {
                String phone = need(p, "phone"), code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(phone, code);
                System.out.println("SMS to " + phone + ": " + code);
                return map();
            }
            case "/wifi/sms/validate.action": {
                String phone = need(p, "phone");
                if (!need(p, "code").equals(codes.get(phone))) throw fail("wrong code");
                Map<String, String> u = users.get(phone);
                if (u == null) u = newUser(phone);
                u.put("deviceId", p.getOrDefault("deviceId", ""));
                u.put("deviceInfo", p.getOrDefault("deviceInfo", ""));
                return map("username", u.get("userName"), "fullname", u.get("fullname"),
                        "sex", Long.parseLong(u.get("sex")), "headImage", u.get("headImage"));
            }
            case "/wifi/user/modify.action": {
                Map<String, String> u = knownUser(p);
                u.put("sex", String.valueOf(integer(p, "sex")));
                u.put("fullname", p.getOrDefault("fullname", ""));
                return map();
            }
            case "/wifi/user/head.action": {
                Map<String, String> u = knownUser(p);
                Part image = parts.get("imageFile");
                if (image == null || image.bytes().length == 0) throw fail("missing imageFile");
                String ext = image.fileName().replaceAll("^.*\\.", "").toLowerCase();
                String imagePath = "/wifi/upload/head/" + u.get("userName") + "-" + (++seq) + "."
                        + (ext.matches("png|jpe?g|gif|webp") ? ext : "png");
                files.put(imagePath, image.bytes());
                u.put("headImage", imagePath);
                return map("imagePath", imagePath);
            }
            case "/wifi/line/list.action":
                return map("list", lines);
            case "/wifi/router/list.action": {
                line(need(p, "lineId"));
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> r : routes) {
                    if (!r.get("lineId").equals(p.get("lineId"))) continue;
                    Map<String, Object> copy = new LinkedHashMap<>(r);
                    copy.remove("lineId");
                    list.add(copy);
                }
                return map("list", list);
            }
            case "/wifi/order/create.action": {
                String userName = knownUser(p).get("userName");
                String no = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                        + String.format("%04d", ++seq);
                Map<String, String> o = new LinkedHashMap<>(p);
                o.remove("platform");
                o.putAll(newOrder(no, p.getOrDefault("price", "")));
                o.put("userName", userName);
                orders.put(no, o);
                return map("order", no);
            }
            case "/wifi/order/list.action": {
                long page = Math.max(1, integer(p, "currentPage")), size = Math.max(1, integer(p, "pageSize"));
                List<String> nos = orderNumbers(p.getOrDefault("userName", ""));
                List<Object> list = new ArrayList<>();
                for (long k = (page - 1) * size; k < Math.min(nos.size(), page * size); k++) {
                    Map<String, String> o = orders.get(nos.get((int) k));
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (String f : ORDER_FIELDS) row.put(f, ORDER_NUMBERS.contains(f) ? number(o.get(f)) : o.getOrDefault(f, ""));
                    list.add(row);
                }
                return map("list", list);
            }
            case "/wifi/order/delete.action": {
                Map<String, String> o = knownOrder(p.get("orders"));
                o.put("dealState", "4");
                o.put("reason", p.getOrDefault("reason", ""));
                return map();
            }
            case "/wifi/order/cash.action": {
                Map<String, String> o = knownOrder(p.get("order"));
                o.put("payType", "cash");
                o.put("resultState", "2");
                return map();
            }
            case "/wifi/score/add.action": {
                Map<String, String> o = knownOrder(p.get("order"));
                o.put("score", String.valueOf(integer(p, "score")));
                o.put("scoreMessage", p.getOrDefault("message", ""));
                return map();
            }
            case "/wifi/coupon/list.action": {
                List<Map<String, Object>> list = coupons.getOrDefault(knownUser(p).get("userName"), new ArrayList<>());
                long max = 0;
                for (Map<String, Object> c : list) {
                    if (number(String.valueOf(c.get("state"))) == 0) max = Math.max(max, number(String.valueOf(c.get("price"))));
                }
                Map<String, Object> line = lines.stream().filter(l -> l.get("lineId").equals(p.get("lineId"))).findFirst().orElse(null);
                return map("list", list, "maxAmount", max, "lineName", line == null ? "" : line.get("title"));
            }
            case "/wifi/share/success.action": {
                String userName = knownUser(p).get("userName");
                shares.computeIfAbsent(userName, k -> new ArrayList<>()).add(p.getOrDefault("shareType", ""));
                return map();
            }
            case "/wifi/wechat/unifiedorder.action": {
                Map<String, String> o = knownOrder(p.get("order"));
                byte[] nonce = new byte[16];
                random.nextBytes(nonce);
                String appid = String.valueOf(wechat.get("appid")), partnerid = String.valueOf(wechat.get("partnerid"));
                // WeChat Pay issues the prepay id from its unified order API; here it is built
                // locally from "wx", the order number and the shared counter, with no call to
                // WeChat, so "wx2024...0007"-style ids are never checked by WeChat.
                String prepayId = "wx" + o.get("order") + String.format("%04d", ++seq), nonceStr = hex(nonce);
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                // WeChat Pay's app-payment sign is the upper-case MD5 of these sorted fields
                // followed by "&key=" and the merchant's API key; this sign leaves the key out, so
                // it is not one that WeChat would accept.
                String sign = md5("appid=" + appid + "&noncestr=" + nonceStr + "&package=Sign=WXPay&partnerid=" + partnerid
                        + "&prepayid=" + prepayId + "&timestamp=" + timestamp).toUpperCase();
                o.put("prepayId", prepayId);
                o.put("prepayAmount", p.getOrDefault("amount", ""));
                o.put("prepayCouponId", p.getOrDefault("couponId", ""));
                return map("prepayId", prepayId, "partnerid", partnerid, "packageStr", "Sign=WXPay", "nonceStr", nonceStr,
                        "timestamp", timestamp, "appid", appid, "sign", sign);
            }
            default:
                throw new Fail(404, "40400", "no such path: " + path);
        }
    }

    // ---- state helpers ----

    private Map<String, String> newUser(String phone) {
        Map<String, String> u = new LinkedHashMap<>(Map.of("userName", phone, "fullname", "", "sex", "1", "headImage", ""));
        users.put(phone, u);
        List<Map<String, Object>> list = coupons.computeIfAbsent(phone, k -> new ArrayList<>());
        for (Map<String, Object> t : welcome) {
            LocalDate today = LocalDate.now();
            list.add(map("couponId", "C" + (++seq), "name", t.get("name"), "price", t.get("price"),
                    "startDate", today.toString(), "endDate", today.plusDays(number(String.valueOf(t.get("days")))).toString(),
                    "state", 0L));
        }
        return u;
    }

    /** The fields every order starts with; the request's parameters (or the seed's fields) come on top. */
    private static Map<String, String> newOrder(String no, String price) {
        Map<String, String> o = new LinkedHashMap<>();
        o.put("order", no);
        o.put("dealState", "0");
        o.put("resultState", "0");
        o.put("payType", "");
        o.put("start", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        o.put("end", "");
        o.put("realAmount", price);
        o.put("totalAmount", price);
        o.put("couponInfo", "");
        for (String f : new String[] {"driverName", "driverPhone", "driverCarNumber"}) o.put(f, "");
        o.put("score", "0");
        return o;
    }

    private Map<String, String> knownUser(Map<String, String> p) {
        Map<String, String> u = users.get(need(p, "userName"));
        if (u == null) throw fail("unknown user");
        return u;
    }

    private Map<String, String> knownOrder(String no) {
        Map<String, String> o = no == null ? null : orders.get(no);
        if (o == null) throw fail("unknown order");
        return o;
    }

    private Map<String, Object> line(String lineId) {
        for (Map<String, Object> l : lines) if (l.get("lineId").equals(lineId)) return l;
        throw fail("unknown line");
    }

    // ---- small helpers ----

    private static Fail fail(String message) {
        return new Fail(200, "20001", message);
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw fail("missing " + key);
        return v.trim();
    }

    private static long integer(Map<String, String> p, String key) {
        try {
            return Long.parseLong(need(p, key));
        } catch (NumberFormatException e) {
            throw fail("not an integer: " + key);
        }
    }

    private static long number(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Math.round(Double.parseDouble(s));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    private static Map<String, String> strings(Map<String, Object> m) {
        Map<String, String> s = new LinkedHashMap<>();
        m.forEach((k, v) -> s.put(k, v == null ? "" : String.valueOf(v)));
        return s;
    }

    private static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) b.append(String.format("%02x", x));
        return b.toString();
    }

    private static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
