/*
 * Receives one string result, as from MARPlatform.getDownloadUrl.
 */
package com.torlavio.sdk;

public interface MARCallBack {
    void onCallBack(String out);
}
