/*
 * Checks the ad calls on the CocosNative bridge after a login. Each WebadResult callback is read
 * from the log as an adType/adStatus pair, and other callbacks are matched by their text.
 * newEvents counts events before a call and returns only the ones that call added, so each
 * assertion sees one call's effect. Full-screen formats are ready again only after the main looper
 * is moved on by AdNetwork.RELOAD_MS with idleFor. The user property is read from the AdNetwork
 * held by MARGgPlatform, and promotions are read from the latest Toast.
 */
package com.torlavio.sdk.gg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.standin.ads.AdNetwork;
import com.torlavio.sdk.SdkTestBase;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class MARGgPlatformTest extends SdkTestBase {

    @Before
    public void loginOnWebScreen() {
        openWeb();
        // Banner calls made before login must add no WebadResult at all. Login comes last, so
        // every test starts logged in.
        bridge.showBanner(0);
        bridge.hideBanner();
        assertTrue("no ad events before a login", adEvents().isEmpty());
        bridge.login();
    }

    /** "adType/adStatus" of each WebadResult so far. */
    private List<String> adEvents() {
        try {
            return adEventsOrThrow();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private List<String> adEventsOrThrow() throws JSONException {
        List<String> out = new ArrayList<>();
        for (String callback : callbacks()) {
            if (callback.startsWith("WebadResult==")) {
                // A malformed payload throws JSONException, which adEvents turns into an
                // AssertionError; a missing key reads as 0 through optInt.
                JSONObject json = new JSONObject(callback.substring("WebadResult==".length()));
                out.add(json.optInt("adType") + "/" + json.optInt("adStatus"));
            }
        }
        return out;
    }

    private List<String> newEvents(Runnable call) {
        int before = adEvents().size();
        call.run();
        List<String> all = adEvents();
        // adEvents builds a new list on every call, so this sublist holds exactly the events added
        // by call.
        return all.subList(before, all.size());
    }

    @Test
    public void eachFormatShowsAndClosesWithItsEvents() {
        // One showInters must give 3/506 and then 3/501, and leave the interstitial not ready.
        assertEquals(List.of("3/506", "3/501"), newEvents(bridge::showInters));
        assertFalse(bridge.getIntersFlag());
        assertEquals(List.of("1/506", "1/501"), newEvents(bridge::showSplash));
        assertEquals(List.of("2/506"), newEvents(() -> bridge.showBanner(1)));
        assertEquals(List.of("2/501"), newEvents(bridge::hideBanner));
        assertEquals(List.of("5/506"), newEvents(bridge::showBigNative));
        assertEquals(List.of("5/501"), newEvents(bridge::hideBigNative));
        assertEquals(List.of("7/506"), newEvents(() -> bridge.showNativeLucency("{\"PosX\":20,\"PosY\":30}")));
        assertEquals(List.of("7/501"), newEvents(bridge::hideNativeLucency));
        // A float icon with PosX but no PosY adds no event; with both coordinates it adds 6/506.
        assertEquals(List.of(), newEvents(() -> bridge.showFloatIcon("{\"PosX\":20}")));
        assertEquals(List.of("6/506"), newEvents(() -> bridge.showFloatIcon("{\"PosX\":20,\"PosY\":30}")));
        assertEquals(List.of("6/501"), newEvents(bridge::hideFloatIcon));
        // The in-page formats still report ready after being shown and hidden.
        assertTrue(bridge.getFloatIconFlag() && bridge.getBigNativeFlag() && bridge.getNativeLucencyFlag());
        // A second showInters inside the reload delay gives 3/507. Moving the looper on by
        // RELOAD_MS runs the delayed reload, and the flag is true again.
        assertEquals(List.of("3/507"), newEvents(bridge::showInters));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdNetwork.RELOAD_MS));
        assertTrue(bridge.getIntersFlag());
    }

    @Test
    public void videoRewardsOnceUntilReloaded() {
        // Runs the same checks for showVideo and then showHiddenVideo. The first show returns true
        // and adds a WebvideoResult with videoSuc true; a second show right away returns false and
        // the flag stays false.
        for (boolean hidden : new boolean[]{false, true}) {
            int before = callbacks().size();
            assertTrue(hidden ? bridge.showHiddenVideo() : bridge.showVideo());
            List<String> after = callbacks();
            assertTrue(after.subList(before, after.size()).contains("WebvideoResult=={\"videoSuc\":true}"));
            assertFalse(hidden ? bridge.showHiddenVideo() : bridge.showVideo());
            assertFalse(hidden ? bridge.getHiddenVideoFlag() : bridge.getVideoFlag());
        }
        // The looper clock stands still until idleFor, so both reloads were posted for the same
        // moment, and one RELOAD_MS step makes both formats ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdNetwork.RELOAD_MS));
        assertTrue(bridge.getVideoFlag() && bridge.getHiddenVideoFlag());
    }

    @Test
    public void userPropertyCustomSwitchAndPromotions() throws Exception {
        bridge.setUserProperty("vip");
        // Reads the private field network by reflection to see what setUserProperty stored in the
        // AdNetwork.
        Field network = MARGgPlatform.class.getDeclaredField("network");
        network.setAccessible(true);
        assertEquals("vip", ((AdNetwork) network.get(MARGgPlatform.getInstance())).getUserProperty());
        // Matches the customSwitch value true that SdkTestBase passes to SdkServer.
        assertTrue(bridge.getCustomSwitch());
        bridge.selectmutualPush(2);
        // The Toast can be posted through runOnUiThread, so the looper is idled before reading it.
        // Per these assertions, 2 gives mutual BANNER and 1 gives cross LIST.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("promotion mutual BANNER", ShadowToast.getTextOfLatestToast());
        bridge.selectCrossPush(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("promotion cross LIST", ShadowToast.getTextOfLatestToast());
    }
}
