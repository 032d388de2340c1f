/*
 * Loads the properties asset once, in the constructor, and serves typed lookups over it; a missing
 * or unreadable asset is logged and leaves every key unset.
 */
package com.torlavio.sdk;

import android.content.Context;

import com.torlavio.sdk.log.Log;

import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK settings, read from assets/mar_sdk.properties.
 */
public class SDKParams {
    private final Properties properties = new Properties();

    public SDKParams(Context context) {
        try (InputStream in = context.getAssets().open("mar_sdk.properties")) {
            properties.load(in);
        } catch (Exception e) {
            Log.e("MARSDK", "load mar_sdk.properties failed:" + e);
        }
    }

    public String getString(String key) {
        // Missing keys read as an empty string and values are trimmed, so trailing spaces in the
        // file don't reach callers.
        return properties.getProperty(key, "").trim();
    }

    public int getInt(String key) {
        // Throws NumberFormatException for a missing or non-numeric value.
        return Integer.parseInt(getString(key));
    }

    public boolean getBoolean(String key) {
        // Anything other than "true" in any case, including a missing key, gives false.
        return Boolean.parseBoolean(getString(key));
    }

    public String getUserAgreementPath() {
        return getString("MAR_UserAgreementURL");
    }

    public String getPrivacyAgreementPath() {
        return getString("MAR_PrivacyURL");
    }
}
