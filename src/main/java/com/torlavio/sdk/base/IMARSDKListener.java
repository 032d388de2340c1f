/*
 * The game's receiver for account, pay, redeem and other results; MARSDK calls it only when one is
 * set.
 */
package com.torlavio.sdk.base;

import com.torlavio.sdk.verify.UToken;

public interface IMARSDKListener {
    void onLoginResult(String result);

    void onAuthResult(UToken token);

    void onSwitchAccount(String result);

    void onLogout();

    void onRedeemResult(String result);

    void onPayResult(int code, String result);

    void onResult(int code, String msg);
}
