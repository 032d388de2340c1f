/*
 * A singleton that caches two flags from the server's ad control answer. Both stay false until a
 * reply with status 0 arrives, and a failed call keeps the last values.
 */
package com.torlavio.sdk.gg.control;

import com.torlavio.sdk.verify.MARProxy;

import org.json.JSONObject;

/**
 * The ad control info that the SDK server gives: the free flag and the custom switch.
 */
public class MggControl {
    private static MggControl instance;
    private boolean freeFlag = false;
    private boolean customSwitch = false;

    public static synchronized MggControl getInstance() {
        if (instance == null) {
            instance = new MggControl();
        }
        return instance;
    }

    public void reqAdControlInfo() {
        JSONObject info = MARProxy.getAdControlInfo();
        // Status defaults to -1, the value MARProxy returns on failure, so a missing status never
        // updates the flags.
        if (info.optInt("status", -1) == 0) {
            freeFlag = info.optBoolean("freeFlag");
            customSwitch = info.optBoolean("customSwitch");
        }
    }

    public boolean getFreeFlag() {
        return freeFlag;
    }

    public boolean getCustomSwitch() {
        return customSwitch;
    }
}
