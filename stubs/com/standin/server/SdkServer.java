/*
 * STAND-IN for the SDK server, which can't be had here: a JDK HTTP server on 127.0.0.1 that keeps
 * its state in memory. It checks a channel login and gives a user id and token, tells its time,
 * answers the ad control info, keeps each user's archives by index with a serial number, redeems
 * gift codes once per user, finds blocked words in a text and answers a resource's address.
 * Each request is a form POST; each answer is JSON with "status" (0 ok, 1 empty slot,
 * 2 not logged in, 3 gift already redeemed, 4 unknown gift code).
 */
package com.standin.server;

import com.standin.channel.Channel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SdkServer {
    private final HttpServer server;
    private final boolean freeFlag;
    private final boolean customSwitch;
    private final Set<String> giftCodes;
    private final Collection<String> blockedWords;
    private final Map<String, String> userIds = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JSONObject> archives = new HashMap<>();
    private final Set<String> redeemed = new HashSet<>();

    public SdkServer(int port, boolean freeFlag, boolean customSwitch, Collection<String> giftCodes,
                     Collection<String> blockedWords) throws IOException {
        this.freeFlag = freeFlag;
        this.customSwitch = customSwitch;
        this.giftCodes = new HashSet<>(giftCodes);
        this.blockedWords = blockedWords;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JSONObject out = new JSONObject();
        try {
            out.put("status", 0);
            answer(exchange.getRequestURI().getPath(), params, out);
        } catch (JSONException | RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private synchronized void answer(String path, Map<String, String> p, JSONObject out) throws JSONException {
        switch (path) {
            case "/user/auth":
                if (!Channel.isValid(p.get("uid"), p.get("token"))) {
                    out.put("status", 2);
                    return;
                }
                String userId = userIds.computeIfAbsent(p.get("uid"), uid -> "" + (10000 + userIds.size()));
                String token = UUID.randomUUID().toString();
                tokens.put(userId, token);
                out.put("userId", userId).put("token", token);
                return;
            case "/time":
                out.put("time", System.currentTimeMillis());
                return;
            case "/ad/control":
                out.put("freeFlag", freeFlag).put("customSwitch", customSwitch);
                return;
            case "/words":
                JSONArray found = new JSONArray();
                for (String word : blockedWords) {
                    if (p.get("text").contains(word)) {
                        found.put(word);
                    }
                }
                out.put("words", found);
                return;
            case "/res/url":
                String url = p.get("url");
                out.put("url", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort()
                        + "/res/" + url.substring(url.lastIndexOf('/') + 1));
                return;
            default:
                userRequest(path, p, out);
        }
    }

    /** Archives and gifts: only for a user with the token of its last login. */
    private void userRequest(String path, Map<String, String> p, JSONObject out) throws JSONException {
        String userId = p.get("userId");
        if (userId == null || !tokens.containsKey(userId) || !tokens.get(userId).equals(p.get("token"))) {
            out.put("status", 2);
            return;
        }
        String slot = userId + "/" + p.get("index");
        JSONObject archive = archives.get(slot);
        switch (path) {
            case "/archive/update":
                archive = new JSONObject().put("serialNumber", archive == null ? 1 : archive.getInt("serialNumber") + 1)
                        .put("gameArchive", p.get("data")).put("extraData", "" + System.currentTimeMillis());
                archives.put(slot, archive);
                break;
            case "/archive/clear":
                archives.remove(slot);
                break;
            case "/gift":
                String code = p.get("code");
                out.put("status", !giftCodes.contains(code) ? 4 : redeemed.add(userId + "/" + code) ? 0 : 3);
                return;
            case "/archive/get":
                break;
            default:
                throw new IllegalArgumentException(path);
        }
        if (archive == null) {
            out.put("status", 1);
            return;
        }
        for (String key : new String[]{"serialNumber", "gameArchive", "extraData"}) {
            out.put(key, archive.get(key));
        }
    }
}
