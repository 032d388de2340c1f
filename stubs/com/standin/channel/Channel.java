/*
 * STAND-IN for the channel SDK (sign-in, billing, licence), which can't be had here.
 * Sign-in uses local guest accounts; billing takes an order and answers unpaid unless a test
 * calls setPaid; the licence check always refuses; role data and delivered orders are kept.
 */
package com.standin.channel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Channel {
    public static final String COMMUNITY_URL = "https://community.example/moments";
    private static final Map<String, String> accounts = new HashMap<>();
    private static final Set<String> orders = new HashSet<>();
    private static final Set<String> delivered = new HashSet<>();
    private static String current;
    private static boolean paid = false;
    private static JSONObject roleData;

    /** The current guest account, made on the first login: {"uid","token"}. */
    public static synchronized JSONObject login() {
        if (current == null) {
            return switchAccount();
        }
        return account(current);
    }

    /** Moves to another guest account. */
    public static synchronized JSONObject switchAccount() {
        current = "guest" + (accounts.size() + 1);
        accounts.put(current, UUID.randomUUID().toString());
        return account(current);
    }

    public static synchronized void logout() {
        if (current != null) {
            accounts.put(current, UUID.randomUUID().toString());
        }
        current = null;
    }

    /** Whether the token is the one this account got at its last login, and it is still in. */
    public static synchronized boolean isValid(String uid, String token) {
        return uid != null && uid.equals(current) && accounts.get(uid).equals(token);
    }

    private static JSONObject account(String uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("token", accounts.get(uid));
        return new JSONObject(map);
    }

    /** Takes an order; payResult 0 is paid, 1 unpaid. */
    public static synchronized JSONObject pay(String productId, String productName, int price) {
        String orderId = "order" + (orders.size() + 1);
        orders.add(orderId);
        Map<String, Object> map = new HashMap<>();
        map.put("payResult", paid ? 0 : 1);
        map.put("orderId", orderId);
        map.put("productId", productId);
        map.put("price", price);
        return new JSONObject(map);
    }

    /** For tests only: makes the next orders paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static synchronized void setDelivered(String orderId) {
        if (orders.contains(orderId)) {
            delivered.add(orderId);
        }
    }

    public static synchronized boolean isDelivered(String orderId) {
        return delivered.contains(orderId);
    }

    public static synchronized void submitRoleData(JSONObject data) {
        roleData = data;
    }

    public static synchronized JSONObject getRoleData() {
        return roleData;
    }

    /** The licence server always refuses here. */
    public static boolean checkLicence() {
        return false;
    }

    /** The channel has no exit dialog of its own. */
    public static boolean isSupportExit() {
        return false;
    }

    public static void openMoment(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(COMMUNITY_URL)));
    }
}
