/*
 * Receives ad callbacks relayed by MARSDK.onAdResult, together with the network's code.
 */
package com.torlavio.sdk.gg;

public interface IAdResult {
    void onAdResult(int code, AdEvent adEvent);
}
