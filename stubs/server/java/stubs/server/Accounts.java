// Backend stand-in written for this project (stubs/server): users, sessions, SMS codes, favourites,
// orders and the memberships and purchases they grant, kept in memory while the server runs.
package stubs.server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

final class Accounts {

    static final int GUEST = 0;
    static final int PHONE_USER = 1;

    static final class User {
        final String key;
        final int userType;
        final String uid;
        final String phone;
        /** memberType -> end of the membership, epoch ms. */
        final Map<Integer, Long> memberships = new LinkedHashMap<>();
        final Set<String> favourites = new LinkedHashSet<>();
        final Set<String> bought = new LinkedHashSet<>();
        /** Items set or downloaded (report/wallpaperUse), and the ids of the user's uploads, oldest first. */
        final Set<String> used = new LinkedHashSet<>();
        final List<String> uploads = new ArrayList<>();

        User(String key, int userType, String uid, String phone) {
            this.key = key;
            this.userType = userType;
            this.uid = uid;
            this.phone = phone;
        }

        boolean isMember(long now) {
            for (long end : memberships.values()) if (end > now) return true;
            return false;
        }
    }

    static final class Order {
        final String orderId;
        final String userKey;
        final String payType;
        final int productId;
        final int orderTypeId;
        final String price;
        final String productName;
        /** > 0 for a membership product. */
        final int memberType;
        final int durationDays;
        /** The item bought singly, or null. */
        final String itemId;
        final long createdAt;
        boolean paid;
        long paidAt;

        Order(String orderId, String userKey, String payType, int productId, int orderTypeId, String price,
              String productName, int memberType, int durationDays, String itemId, long createdAt) {
            this.orderId = orderId;
            this.userKey = userKey;
            this.payType = payType;
            this.productId = productId;
            this.orderTypeId = orderTypeId;
            this.price = price;
            this.productName = productName;
            this.memberType = memberType;
            this.durationDays = durationDays;
            this.itemId = itemId;
            this.createdAt = createdAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong orderSeq = new AtomicLong();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();

    synchronized String guestLogin(String uid) {
        User u = users.computeIfAbsent("guest:" + uid, k -> new User(k, GUEST, uid, null));
        return newToken(u);
    }

    /** The token of the phone's user, or null when the code is not the last one sent to the phone. */
    synchronized String smsLogin(String phone, String code, String uid) {
        String expected = smsCodes.get(phone);
        if (expected == null || !expected.equals(code)) return null;
        smsCodes.remove(phone);
        User u = users.computeIfAbsent("phone:" + phone, k -> new User(k, PHONE_USER, uid, phone));
        return newToken(u);
    }

    synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        return code;
    }

    synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    synchronized User byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        String key = tokens.get(token);
        return key == null ? null : users.get(key);
    }

    synchronized boolean logout(String token) {
        return token != null && tokens.remove(token) != null;
    }

    private String newToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder("t");
        for (byte x : b) sb.append(String.format("%02x", x));
        tokens.put(sb.toString(), u.key);
        return sb.toString();
    }

    synchronized boolean setFavourite(User u, String itemId, boolean on) {
        return on ? u.favourites.add(itemId) : u.favourites.remove(itemId);
    }

    synchronized Order newOrder(User u, String payType, int productId, int orderTypeId, String price, String name,
                                int memberType, int durationDays, String itemId) {
        String id = "FZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
            + String.format("%04d", orderSeq.incrementAndGet());
        Order o = new Order(id, u.key, payType, productId, orderTypeId, price, name, memberType, durationDays, itemId,
            System.currentTimeMillis());
        orders.put(id, o);
        return o;
    }

    synchronized Order order(String orderId) {
        return orderId == null ? null : orders.get(orderId);
    }

    /** The user's latest order of the product that is not paid and was made after [since] (epoch ms), or null. */
    synchronized Order lastUnpaid(User u, int productId, long since) {
        Order last = null;
        for (Order o : orders.values()) {
            if (o.userKey.equals(u.key) && o.productId == productId && !o.paid && o.createdAt > since) last = o;
        }
        return last;
    }

    synchronized List<String> orderIds() {
        return new ArrayList<>(orders.keySet());
    }

    /**
     * Marks the order paid, as the payment provider's notice would, and grants what it bought: a
     * membership is extended by its duration from its current end (or from now), an item is
     * added to the user's purchases. False when there is no such order or it was already paid.
     */
    synchronized boolean markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.paid) return false;
        o.paid = true;
        o.paidAt = System.currentTimeMillis();
        User u = users.get(o.userKey);
        if (u != null) {
            if (o.memberType > 0) {
                long from = Math.max(o.paidAt, u.memberships.getOrDefault(o.memberType, 0L));
                u.memberships.put(o.memberType, from + o.durationDays * 24L * 3600_000L);
            }
            if (o.itemId != null) u.bought.add(o.itemId);
        }
        return true;
    }
}
