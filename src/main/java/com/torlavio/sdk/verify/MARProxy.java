/*
 * Every public call goes through request, which form-encodes name/value pairs, POSTs them to the
 * configured URL plus a path and parses the reply as JSON. Calls tied to a user go through
 * userRequest, which puts the UToken's userId and token in front. Replies are wrapped as UToken,
 * UGameArchive or strings, and every read uses opt getters, so a missing field gives a default
 * instead of throwing.
 */
package com.torlavio.sdk.verify;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Client of the SDK server at the settings' MAR_ServerURL. Each call is made in line and answers
 * the server's JSON, or {"status":-1} when the server can't be reached.
 */
public class MARProxy {

    public static SDKParams getPrivacy() {
        return MARSDK.getInstance().getSDKParams();
    }

    public static UToken auth(String channelUid, String channelToken) {
        JSONObject json = request("/user/auth", "uid", channelUid, "token", channelToken);
        // Success needs status 0; on failure userId and token read as empty strings, so the UToken
        // is still non-null.
        return new UToken(json.optInt("status", -1) == 0, json.optString("userId"), json.optString("token"));
    }

    public static long getTime() {
        // A failed reply has no time field, so this gives 0.
        return request("/time").optLong("time");
    }

    public static JSONObject getAdControlInfo() {
        return request("/ad/control");
    }

    public static UGameArchive getGameArchive(UToken token, int index) {
        // The index goes as a decimal string; for example, 1 becomes "1".
        return new UGameArchive(userRequest("/archive/get", token, "index", "" + index));
    }

    public static UGameArchive updateGameArchive(UToken token, int index, String data) {
        return new UGameArchive(userRequest("/archive/update", token, "index", "" + index, "data", data));
    }

    public static UGameArchive clearGameArchive(UToken token, int index) {
        return new UGameArchive(userRequest("/archive/clear", token, "index", "" + index));
    }

    public static String exchangeGift(UToken token, String code) {
        return userRequest("/gift", token, "code", code).toString();
    }

    public static JSONObject getBlockedWords(String text) {
        return request("/words", "text", text);
    }

    public static String getDownloadUrl(String url) {
        return request("/res/url", "url", url).toString();
    }

    private static JSONObject userRequest(String path, UToken token, String... params) {
        // Reserves four slots for the user pair, with the caller's pairs after them; for example,
        // ("index","1") becomes userId, u, token, t, index, 1.
        String[] all = new String[params.length + 4];
        all[0] = "userId";
        all[1] = token == null ? "" : token.getUserID();
        all[2] = "token";
        all[3] = token == null ? "" : token.getToken();
        System.arraycopy(params, 0, all, 4, params.length);
        return request(path, all);
    }

    /**
     * POSTs the name/value pairs as a form to the server and parses its JSON answer.
     */
    private static JSONObject request(String path, String... params) {
        try {
            StringBuilder body = new StringBuilder();
            // Walks the params in pairs and stops before a lone trailing name, so an odd count
            // drops the last name. A null value is sent empty; for example, ("text","a b") gives
            // text=a+b.
            for (int i = 0; i + 1 < params.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
            }
            // Reads the server URL on every call, so MARSDK.init must have run first; otherwise
            // the NullPointerException is caught below and reported as status -1.
            URL url = new URL(MARSDK.getInstance().getSDKParams().getString("MAR_ServerURL") + path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Connect and read each time out after 5 seconds, and the call runs on the caller's
            // thread, which waits that long at most for each.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // With doOutput set, HttpURLConnection sends a POST.
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // An HTTP error status makes getInputStream throw, which also ends in status -1, as
            // does a reply that isn't JSON.
            try (InputStream in = conn.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            Log.e("MARSDK", "MARProxy " + path + " failed:" + e);
            JSONObject fail = new JSONObject();
            try {
                // Putting an int can't fail here; the catch only satisfies the checked exception.
                fail.put("status", -1);
            } catch (JSONException ignored) {
            }
            return fail;
        }
    }
}
