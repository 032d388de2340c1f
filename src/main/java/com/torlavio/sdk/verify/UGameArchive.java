/*
 * An immutable snapshot of one archive reply, built from MARProxy's JSON with defaults for missing
 * fields: status -1, serialNumber 0 and empty strings.
 */
package com.torlavio.sdk.verify;

import org.json.JSONObject;

/**
 * One cloud archive slot as the SDK server answers it.
 */
public class UGameArchive {
    private final int status;
    private final int serialNumber;
    private final String gameArchive;
    private final String extraData;

    public UGameArchive(JSONObject json) {
        // The -1 default matches MARProxy's failure reply, so a failed call reads as status -1
        // here too.
        status = json.optInt("status", -1);
        serialNumber = json.optInt("serialNumber");
        gameArchive = json.optString("gameArchive");
        extraData = json.optString("extraData");
    }

    public int getStatus() {
        return status;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public String getGameArchive() {
        return gameArchive;
    }

    public String getExtraData() {
        return extraData;
    }
}
