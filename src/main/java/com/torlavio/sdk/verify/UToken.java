/*
 * The immutable result of MARProxy.auth. MARPlatform keeps it and userRequest sends it with each
 * user call; suc is true only for a server status of 0.
 */
package com.torlavio.sdk.verify;

/**
 * The SDK server's answer to a channel login.
 */
public class UToken {
    private final boolean suc;
    private final String userID;
    private final String token;

    public UToken(boolean suc, String userID, String token) {
        this.suc = suc;
        this.userID = userID;
        this.token = token;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }
}
