/*
 * A singleton between the game, the channel and the SDK server. Account calls go to Channel, and
 * auth then sends the channel uid and token to the server through MARProxy and keeps the UToken it
 * gets back. Archive and gift calls send that token, so they belong after login; before login,
 * MARProxy sends empty user fields. Results go back either through MARSDK's listener relays or
 * straight to the callback argument, on the calling thread, once the MARProxy request returns.
 */
package com.torlavio.sdk.platform;

import android.app.Activity;

import com.standin.ads.AdNetwork;
import com.standin.channel.Channel;
import com.torlavio.sdk.MARCallBack;
import com.torlavio.sdk.MARCloudCallBack;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.PayParams;
import com.torlavio.sdk.UserExtraData;
import com.torlavio.sdk.gg.push.CrossPushStyle;
import com.torlavio.sdk.gg.push.PushStyle;
import com.torlavio.sdk.plugin.BlockWordsCallBack;
import com.torlavio.sdk.verify.MARProxy;
import com.torlavio.sdk.verify.UToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the game asks of the channel and the SDK server. Results reach the SDK listener through
 * MARSDK, or the callback given.
 */
public class MARPlatform {
    private static MARPlatform instance;
    /**
     * The last UToken from auth. It is replaced on each login or switch and cleared on logout, and
     * it is kept with suc false even when the server refused the login.
     */
    private UToken token;

    public static synchronized MARPlatform getInstance() {
        if (instance == null) {
            instance = new MARPlatform();
        }
        return instance;
    }

    public void login(Activity activity) {
        // Reports the channel account and then the server result, both through auth.
        auth(Channel.login());
    }

    public void switchAccount() {
        JSONObject account = Channel.switchAccount();
        // onSwitchAccount fires before auth, so the listener sees the new channel account, then
        // the login result for it, then the new token.
        MARSDK.getInstance().onSwitchAccount(account.toString());
        auth(account);
    }

    public void logout() {
        Channel.logout();
        // The token is dropped before the listeners run, so archive calls made from onLogout go
        // with empty user fields.
        token = null;
        MARSDK.getInstance().onLogout();
    }

    /**
     * Checks the channel's account with the SDK server, which gives the SDK's user id and token.
     */
    private void auth(JSONObject account) {
        // Listeners see the raw channel JSON before the server check; optString turns a missing
        // uid or token into an empty string.
        MARSDK.getInstance().onLoginResult(account.toString());
        token = MARProxy.auth(account.optString("uid"), account.optString("token"));
        MARSDK.getInstance().onAuthResult(token);
    }

    public void pay(Activity activity, PayParams params) {
        JSONObject result = Channel.pay(params.getProductId(), params.getProductName(), params.getPrice());
        // A missing payResult gives code 0, and the whole channel answer goes along as the string.
        MARSDK.getInstance().onPayResult(result.optInt("payResult"), result.toString());
    }

    public void setPropDeliveredComplete(String orderId) {
        Channel.setDelivered(orderId);
    }

    public void submitExtraData(UserExtraData data) {
        // Copies each field under its own name into a map, which JSONObject then wraps for the
        // channel.
        Map<String, Object> role = new HashMap<>();
        role.put("dataType", data.getDataType());
        role.put("roleID", data.getRoleID());
        role.put("roleName", data.getRoleName());
        role.put("roleLevel", data.getRoleLevel());
        role.put("serverID", data.getServerID());
        role.put("serverName", data.getServerName());
        role.put("roleCreateTime", data.getRoleCreateTime());
        role.put("roleLevelUpTime", data.getRoleLevelUpTime());
        Channel.submitRoleData(new JSONObject(role));
    }

    public void getDownloadUrl(String url, MARCallBack callBack) {
        callBack.onCallBack(MARProxy.getDownloadUrl(url));
    }

    public void exchangeGift(String code) {
        MARSDK.getInstance().onRedeemResult(MARProxy.exchangeGift(token, code));
    }

    public void getGameArchive(int index, MARCloudCallBack callBack) {
        // With no earlier login the token is null, and MARProxy sends empty userId and token.
        callBack.onCloudResult(MARProxy.getGameArchive(token, index));
    }

    public void updateGameArchive(String data, int index, MARCloudCallBack callBack) {
        callBack.onCloudResult(MARProxy.updateGameArchive(token, index, data));
    }

    public void clearGameArchive(int index, MARCloudCallBack callBack) {
        callBack.onCloudResult(MARProxy.clearGameArchive(token, index));
    }

    /**
     * isCheckSuc is false when the server could not check the text.
     */
    public void getBlockedWords(String text, BlockWordsCallBack callBack) {
        JSONObject result = MARProxy.getBlockedWords(text);
        // A failed request answers status -1, so checkSuc is false and the text isn't passed as
        // normal, even though no words were found.
        boolean checkSuc = result.optInt("status", -1) == 0;
        List<String> words = new ArrayList<>();
        JSONArray found = result.optJSONArray("words");
        // A missing words array counts as no words; the null check sits in the loop condition.
        for (int i = 0; found != null && i < found.length(); i++) {
            words.add(found.optString(i));
        }
        // For example, status 0 with words ["cheat"] gives (false, true, [cheat]), and status 0
        // with no words gives (true, true, []).
        callBack.selectResult(checkSuc && words.isEmpty(), checkSuc, words);
    }

    public boolean isSupportExit() {
        return Channel.isSupportExit();
    }

    /**
     * The channel has no exit dialog of its own, so the game's exit runs, on the main thread.
     */
    public void exitSDK(final MARExitListener listener) {
        // Runs the exit whatever isSupportExit says; it throws if init never ran, because the
        // context is null.
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onGameExit();
            }
        });
    }

    public void openMoment() {
        Channel.openMoment(MARSDK.getInstance().getContext());
    }

    public void mutualPush(PushStyle style) {
        // The style name, such as ICON, is what reaches the network, so renaming an enum constant
        // changes what is sent.
        AdNetwork.showPromotion(MARSDK.getInstance().getContext(), "mutual", style.name());
    }

    public void showCrossPush(CrossPushStyle style) {
        AdNetwork.showPromotion(MARSDK.getInstance().getContext(), "cross", style.name());
    }
}
