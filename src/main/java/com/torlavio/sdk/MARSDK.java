/*
 * A process-wide singleton that holds the host Activity and the loaded SDKParams and relays
 * results to the game's listeners. init must run before any settings getter or runOnMainThread,
 * because both fields stay null until then; calling init again replaces them. MARPlatform and
 * MARGgPlatform call the on* methods, which forward to IMARSDKListener or IAdResult and drop the
 * event silently when no listener is set.
 */
package com.torlavio.sdk;

import android.app.Activity;

import com.standin.channel.Channel;
import com.torlavio.sdk.base.IMARSDKListener;
import com.torlavio.sdk.gg.AdEvent;
import com.torlavio.sdk.gg.IAdResult;
import com.torlavio.sdk.verify.MARProxy;
import com.torlavio.sdk.verify.UToken;

/**
 * The SDK's core. A game calls MARSDK.getInstance().init(activity) once, in its Activity's onCreate.
 */
public class MARSDK {
    private static MARSDK instance;
    private Activity context;
    private SDKParams sdkParams;
    private IMARSDKListener listener;
    private IAdResult adListener;

    /**
     * Creates the instance lazily; it is synchronized so two threads can't each create one.
     */
    public static synchronized MARSDK getInstance() {
        if (instance == null) {
            instance = new MARSDK();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.context = activity;
        this.sdkParams = new SDKParams(activity);
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public int getCurrChannel() {
        // Throws NumberFormatException when the key is missing or not a number.
        return sdkParams.getInt("MAR_Channel");
    }

    public int getGameType() {
        return sdkParams.getInt("MAR_GameType");
    }

    public boolean isSingleGame() {
        return sdkParams.getBoolean("MAR_SingleGame");
    }

    public void runOnMainThread(Runnable runnable) {
        // Throws NullPointerException if init has not run; it runs the task at once when already
        // on the UI thread, otherwise it posts it.
        context.runOnUiThread(runnable);
    }

    /**
     * The SDK server's clock in ms, 0 when it can't be reached.
     */
    public long getNetworkTime() {
        return MARProxy.getTime();
    }

    /**
     * The channel's licence check: 1 when it passes, else 0.
     */
    public int getCheckDRM() {
        return Channel.checkLicence() ? 1 : 0;
    }

    public void setSDKListener(IMARSDKListener listener) {
        this.listener = listener;
    }

    public void setAdListener(IAdResult adListener) {
        this.adListener = adListener;
    }

    public void onLoginResult(String result) {
        if (listener != null) {
            listener.onLoginResult(result);
        }
    }

    public void onAuthResult(UToken token) {
        if (listener != null) {
            listener.onAuthResult(token);
        }
    }

    public void onSwitchAccount(String result) {
        if (listener != null) {
            listener.onSwitchAccount(result);
        }
    }

    public void onLogout() {
        if (listener != null) {
            listener.onLogout();
        }
    }

    public void onRedeemResult(String result) {
        if (listener != null) {
            listener.onRedeemResult(result);
        }
    }

    public void onPayResult(int code, String result) {
        if (listener != null) {
            listener.onPayResult(code, result);
        }
    }

    /**
     * MARGgPlatform also uses this with code 100 to report a reward video.
     */
    public void onResult(int code, String msg) {
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public void onAdResult(int code, AdEvent adEvent) {
        if (adListener != null) {
            adListener.onAdResult(code, adEvent);
        }
    }
}
