// Backend stand-in written for this project (stubs/server): the coupon WebSocket. okhttp's
// MockWebServer carries the WebSocket protocol on a loopback port of its own; the HTTP server sends
// the app's "ws/coupon" request over to it. A coupon is made from a product of the catalogue
// ("coupons" in catalogue.json: the product and the discount rate, or the reward videos for type 3)
// and pushed as JSON to the sockets of its user.
package stubs.server;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

final class Coupons {

    static final class Coupon {
        final String orderNo;
        final String userKey;
        final int type;
        final JsonObject product;
        final String couponAmount;
        final long expireTime;
        boolean claimed;

        Coupon(String orderNo, String userKey, int type, JsonObject product, String couponAmount, long expireTime) {
            this.orderNo = orderNo;
            this.userKey = userKey;
            this.type = type;
            this.product = product;
            this.couponAmount = couponAmount;
            this.expireTime = expireTime;
        }

        boolean live() {
            return System.currentTimeMillis() < expireTime;
        }
    }

    private final Catalogue catalogue;
    private final Dispatcher dispatcher;
    private MockWebServer ws;
    private final AtomicLong seq = new AtomicLong();
    /** The open sockets of each user (by user key). */
    private final Map<String, List<WebSocket>> sockets = new HashMap<>();
    private final Map<String, Coupon> coupons = new LinkedHashMap<>();
    private int connections;

    Coupons(Catalogue catalogue, Accounts accounts) {
        this.catalogue = catalogue;
        dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                Accounts.User u = accounts.byToken(request.getRequestUrl().queryParameter("token"));
                if (u == null) return new MockResponse().setResponseCode(401);
                return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket socket, Response response) {
                        synchronized (Coupons.this) {
                            sockets.computeIfAbsent(u.key, k -> new ArrayList<>()).add(socket);
                            connections++;
                        }
                    }

                    @Override
                    public void onClosing(WebSocket socket, int code, String reason) {
                        socket.close(1000, null);
                        gone(u.key, socket);
                    }

                    @Override
                    public void onFailure(WebSocket socket, Throwable t, Response response) {
                        gone(u.key, socket);
                    }
                });
            }
        };
        ws = open();
    }

    private MockWebServer open() {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(dispatcher);
        try {
            server.start(InetAddress.getLoopbackAddress(), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return server;
    }

    private synchronized void gone(String userKey, WebSocket socket) {
        List<WebSocket> list = sockets.get(userKey);
        if (list != null) list.remove(socket);
    }

    /** Where the app's socket request is sent on: this WebSocket server, with the same query. */
    synchronized String location(String rawQuery) {
        return ws.url("/ws/coupon") + (rawQuery == null ? "" : "?" + rawQuery);
    }

    synchronized int connections() {
        return connections;
    }

    /** Makes a coupon of [type] for the user, expiring in [seconds], and sends it to the user's sockets: how many got it. */
    synchronized int push(Accounts.User u, int type, int seconds) {
        List<WebSocket> open = sockets.getOrDefault(u.key, new ArrayList<>());
        if (open.isEmpty()) return 0;
        JsonObject cfg = catalogue.object("coupons").getAsJsonObject(String.valueOf(type));
        JsonObject p = catalogue.product(cfg.get("productId").getAsInt());
        double price = p.get("price").getAsDouble();
        float discount = type == 3 ? cfg.get("videos").getAsFloat() : cfg.get("discount").getAsFloat();
        String amount = String.format(Locale.ROOT, "%.2f", type == 3 ? 0 : price * discount);
        Coupon c = new Coupon("CP" + System.currentTimeMillis() + seq.incrementAndGet(), u.key, type, p, amount,
            System.currentTimeMillis() + seconds * 1000L);
        coupons.put(c.orderNo, c);
        JsonObject m = new JsonObject();
        m.addProperty("couponType", type);
        m.addProperty("expireTime", c.expireTime);
        m.addProperty("discount", discount);
        m.addProperty("productType", p.has("memberType") ? 1 : 5);
        m.addProperty("productId", p.get("productId").getAsInt());
        m.addProperty("orderTypeId", p.get("orderTypeId").getAsInt());
        m.addProperty("originAmount", p.get("price").getAsString());
        m.addProperty("couponAmount", amount);
        m.addProperty("orderNo", c.orderNo);
        for (WebSocket s : open) s.send(m.toString());
        return open.size();
    }

    /** Cuts every socket, as a restart of the WebSocket server would: a new one takes the sockets opened after. */
    void drop() {
        MockWebServer old;
        synchronized (this) {
            old = ws;
            ws = open();
            sockets.clear();
        }
        stop(old);
    }

    /** The live discount coupon (type 1 or 2) of the product: [orderNo]'s, or else the user's latest; null when none. */
    synchronized Coupon discountFor(Accounts.User u, int productId, String orderNo) {
        Coupon found = orderNo == null ? null : coupons.get(orderNo);
        if (found == null) {
            for (Coupon c : coupons.values()) if (c.userKey.equals(u.key)) found = c;
        }
        boolean fits = found != null && found.type != 3 && found.live()
            && found.product.get("productId").getAsInt() == productId;
        return fits ? found : null;
    }

    /** The user's live reward-video coupon [orderNo] of the product, not claimed yet, now claimed; null when none. */
    synchronized Coupon claim(Accounts.User u, String orderNo, int productId) {
        Coupon c = orderNo == null ? null : coupons.get(orderNo);
        if (c == null || c.type != 3 || c.claimed || !c.live() || !c.userKey.equals(u.key)
            || c.product.get("productId").getAsInt() != productId) return null;
        c.claimed = true;
        return c;
    }

    synchronized void stop() {
        stop(ws);
    }

    private static void stop(MockWebServer ws) {
        try {
            ws.shutdown();
        } catch (IOException ignored) {
            // already down
        }
    }
}
