/*
 * Calls the CocosNative bridge methods one by one with the web screen open, and reads each result
 * from the last javascript: URL the WebView loaded. callback checks the window.Name prefix and
 * parses the JSON argument, so tests can assert on fields such as loginSuc, status or
 * serialNumber. Channel's static state and the shared SdkServer carry over between tests, so tests
 * check relative facts, such as a different user id or a serial number one higher. The pay and
 * blocked-word tests put back Channel.setPaid and the server in finally blocks.
 */
package com.torlavio.sdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.webkit.WebView;

import com.standin.channel.Channel;
import com.torlavio.sdk.SdkTestBase;
import com.torlavio.sdk.permission.MARProtocolActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class CocosNativeTest extends SdkTestBase {

    @Before
    public void openScreen() {
        openWeb();
    }

    private JSONObject callback(String name) throws Exception {
        String url = lastCallback();
        String prefix = "javascript:if(window." + name + "){window." + name + "(";
        assertTrue(url, url.startsWith(prefix));
        // The JSON lies between the prefix and the last two characters, the closing parenthesis
        // and brace of window.X({...})}. A callback with no argument fails this parse.
        return new JSONObject(url.substring(prefix.length(), url.length() - 2));
    }

    @Test
    public void deviceQueries() {
        assertEquals(42, bridge.requestChannelValue());
        assertFalse(bridge.isSingleGame());
        assertEquals(0, bridge.getCheckDRM());
        assertFalse(bridge.isSupportExit());
        long before = System.currentTimeMillis();
        // The result must lie between two local clock readings taken around the call, in
        // milliseconds.
        long time = bridge.getNewTime();
        assertTrue(time >= before && time <= System.currentTimeMillis());
        bridge.firstFrame();
        // firstFrame sends no callback, so its only trace is a MARSDK-js2java log line that starts
        // with firstFrame.
        assertTrue(ShadowLog.getLogsForTag("MARSDK-js2java").stream().anyMatch(l -> l.msg.startsWith("firstFrame")));
    }

    @Test
    public void vibratesForGivenMillisecondsOnly() {
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        // A duration of 0 must not start the vibrator; 300 must start it for exactly 300 ms.
        bridge.setVibrator(0);
        assertFalse(shadowOf(vibrator).isVibrating());
        bridge.setVibrator(300);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void loginSwitchAndLogout() throws Exception {
        bridge.login();
        // A login must report loginSuc true with a non-empty token, and switchAccount must then
        // report a different userId.
        JSONObject login = callback("WebloginResult");
        assertTrue(login.getBoolean("loginSuc"));
        assertFalse(login.getString("token").isEmpty());
        bridge.switchAccount();
        JSONObject other = callback("WebonSwitchAccount");
        assertFalse(other.getString("userId").equals(login.getString("userId")));
        // Logging in again after a switch must still succeed.
        bridge.login();
        assertTrue(callback("WebloginResult").getBoolean("loginSuc"));
        bridge.onLogout();
        // The logout callback has no argument, so the whole URL is compared instead of parsed.
        assertEquals("javascript:if(window.WebonLogout){window.WebonLogout()}", lastCallback());
    }

    @Test
    public void payIsUnpaidUnlessChannelPaysAndDeliveryIsKept() throws Exception {
        String order = "{\"productId\":\"coins\",\"productName\":\"400\",\"productDesc\":\"400\",\"price\":300}";
        // While Channel answers unpaid, pay reports paySuc false but still names the product.
        bridge.pay(order);
        JSONObject unpaid = callback("WebpayResult");
        assertFalse(unpaid.getBoolean("paySuc"));
        assertEquals("coins", unpaid.getString("productId"));
        // paid is static in Channel and would outlive this test, so the finally puts it back to
        // false.
        Channel.setPaid(true);
        try {
            bridge.pay(order);
            JSONObject paid = callback("WebpayResult");
            assertTrue(paid.getBoolean("paySuc"));
            // Channel records delivery only for an orderId it issued, so an unknown id stays
            // undelivered.
            bridge.setPropDeliveredComplete(paid.getString("orderId"));
            assertTrue(Channel.isDelivered(paid.getString("orderId")));
            assertFalse(Channel.isDelivered("no-such-order"));
        } finally {
            Channel.setPaid(false);
        }
    }

    @Test
    public void submitExtraDataReachesChannel() throws Exception {
        // Times and level are sent as strings. getLong reads a numeric string as well as a number,
        // so the checks hold either way.
        bridge.submitExtraData("{\"dataType\":2,\"serverID\":7,\"roleID\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"110\","
                + "\"roleCreateTime\":\"1565145535\",\"roleLevelUpTime\":\"1565145600\"}");
        JSONObject role = Channel.getRoleData();
        assertEquals("110", role.getString("roleLevel"));
        assertEquals(1565145535L, role.getLong("roleCreateTime"));
        assertEquals(1565145600L, role.getLong("roleLevelUpTime"));
        assertEquals("Hero", role.getString("roleName"));
    }

    @Test
    public void archivesAreKeptPerLoggedInUser() throws Exception {
        // Before login a read must report 2, and after login an empty slot must report 1.
        bridge.getGameArchive(1);
        assertEquals(2, callback("WebgetArchive").getInt("status"));
        bridge.login();
        bridge.getGameArchive(1);
        assertEquals(1, callback("WebgetArchive").getInt("status"));
        // The text before the first underscore is the slot index. 1_level_10 reads back as
        // level_10, so only the first underscore splits. Each update of the slot raises
        // serialNumber by one, from 1 to 2.
        bridge.updateGameArchive("1_level9");
        JSONObject set = callback("WebsetArchive");
        assertEquals(0, set.getInt("status"));
        assertEquals(1, set.getInt("serialNumber"));
        bridge.updateGameArchive("1_level_10");
        assertEquals(2, callback("WebsetArchive").getInt("serialNumber"));
        bridge.getGameArchive(1);
        assertEquals("level_10", callback("WebgetArchive").getString("gameArchive"));
        // Clearing reports 0, and the next read of the slot must report 1, empty, again.
        bridge.ClearGameArchive(1);
        assertEquals(0, callback("WebclearArchive").getInt("status"));
        bridge.getGameArchive(1);
        assertEquals(1, callback("WebgetArchive").getInt("status"));
    }

    @Test
    public void giftCodeRedeemsOncePerUser() throws Exception {
        bridge.login();
        // For the same logged-in user: the first redemption gives 0, the same code again gives 3,
        // and an unknown code gives 4.
        bridge.exchangeGift("GIFT-A");
        assertEquals(0, callback("WebgiftResult").getInt("status"));
        bridge.exchangeGift("GIFT-A");
        assertEquals(3, callback("WebgiftResult").getInt("status"));
        bridge.exchangeGift("NOPE");
        assertEquals(4, callback("WebgiftResult").getInt("status"));
    }

    @Test
    public void blockedWordsAreFoundAndFailedCheckIsReported() throws Exception {
        bridge.getBlockedWords("hello friend");
        // The three callback arguments are matched as text: clean text gives (true,true,[]), and
        // text containing cheat gives (false,true,["cheat"]).
        assertTrue(lastCallback().contains("(true,true,[])"));
        bridge.getBlockedWords("no cheat here");
        assertTrue(lastCallback().contains("(false,true,[\"cheat\"])"));
        // With the server stopped, the check must report (false,false,[]). The finally starts a
        // new server on the same port so later tests still have one.
        server.stop();
        try {
            bridge.getBlockedWords("hello friend");
            assertTrue(lastCallback().contains("(false,false,[])"));
        } finally {
            server = startServer();
        }
    }

    @Test
    public void obbResourceAddressComesFromServer() throws Exception {
        bridge.getGameObbRes("http://cdn/game/main.obb");
        // Only the file name of the given URL is kept; the answer is the server's own address
        // followed by /res/main.obb.
        assertTrue(callback("WebobbResResult").getString("url").endsWith("/res/main.obb"));
    }

    @Test
    public void exitGameCallsBackOrAsks() {
        // true must call back WebexitGame with no argument; false must instead show an AlertDialog
        // with the confirmation message.
        bridge.exitGame(true);
        assertEquals("javascript:if(window.WebexitGame){window.WebexitGame()}", lastCallback());
        bridge.exitGame(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定退出游戏吗？", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void openMomentOpensCommunityPage() {
        bridge.openMoment();
        // The community page must be started from the game Activity, not from the web screen.
        assertEquals(Channel.COMMUNITY_URL, shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void agreementAndPrivacyPagesOpenFromSettings() {
        bridge.showUserAgreement();
        Intent agreement = shadowOf(screen).getNextStartedActivity();
        // The agreement must open as MARProtocolActivity started from the web screen. Building
        // that Activity from the Intent shows which URL its WebView, found by the name
        // mar_p_webprotocol, loads.
        assertEquals(MARProtocolActivity.class.getName(), agreement.getComponent().getClassName());
        MARProtocolActivity page = Robolectric.buildActivity(MARProtocolActivity.class, agreement).setup().get();
        WebView web = page.findViewById(page.getResources().getIdentifier("mar_p_webprotocol", "id", page.getPackageName()));
        assertEquals("http://127.0.0.1:18765/agreement.html", shadowOf(web).getLastLoadedUrl());
        // The privacy page is checked only through the url extra of the started Intent, without
        // building the Activity.
        bridge.showProtocol();
        assertEquals("http://127.0.0.1:18765/privacy.html", shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
    }
}
