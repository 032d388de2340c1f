/*
 * Robolectric tests of MarUtils and MarUtilsApiHelper, which rely on SdkTestBase for the game
 * Activity and for openWeb, webView and bridge. Each test checks a helper against the state it
 * leaves behind: the clipboard, the screen qualifiers, the traffic counters, dialogs and toasts,
 * views in the content frame, started Intents and the WebView's last URL. Steps that read views
 * idle the main looper first, so work queued on the main thread has run.
 */
package com.torlavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.torlavio.sdk.dialog.UpdateNameDialog;
import com.torlavio.sdk.web.CocosNative;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.util.ArrayList;
import java.util.List;

public class MarUtilsTest extends SdkTestBase {

    @Test
    public void clipboardGivesFirstClipTextOrEmpty() {
        // An empty clipboard must give an empty string, not null.
        assertEquals("", MarUtils.getClipboardContent());
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "GIFT-A"));
        assertEquals("GIFT-A", MarUtils.getClipboardContent());
    }

    @Test
    public void viewRatioFollowsWindowShape() {
        // The qualifiers change the display, and init is redone with a new Activity so that
        // MarUtils reads it; a 640x360 window expects 1 and an 800x360 window expects 3.
        RuntimeEnvironment.setQualifiers("w640dp-h360dp");
        MARSDK.getInstance().init(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        assertEquals(1, MarUtils.getViewRatio());
        RuntimeEnvironment.setQualifiers("w800dp-h360dp");
        MARSDK.getInstance().init(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        assertEquals(3, MarUtils.getViewRatio());
    }

    @Test
    public void internetSpeedCountsBytesSinceLastCall() {
        ShadowTrafficStats.setTotalRxBytes(1000);
        // The first call only sets the baseline, and the next call counts bytes since then: 2048
        // bytes gives 2.0kb/s, and 3145728 bytes, which is 3 x 1024 x 1024, gives 3.0mb/s.
        MarUtils.getInternetSpeed();
        ShadowTrafficStats.setTotalRxBytes(1000 + 2048);
        assertEquals("2.0kb/s", MarUtils.getInternetSpeed());
        ShadowTrafficStats.setTotalRxBytes(1000 + 2048 + 3145728);
        assertEquals("3.0mb/s", MarUtils.getInternetSpeed());
    }

    @Test
    public void apiHelperBuildsPlatformObjects() {
        // Each helper is checked by reading back the field it set on the object it built.
        assertEquals("com.game", MarUtilsApiHelper.newRemoteUserInfo("com.game", 1, 2).getPackageName());
        EditorInfo info = new EditorInfo();
        MarUtilsApiHelper.setContentMimeTypes(info, new String[]{"image/png"});
        assertEquals("image/png", info.contentMimeTypes[0]);
        assertEquals("disk", MarUtilsApiHelper.newFileSystemException("disk").getFile());
        assertTrue(MarUtilsApiHelper.newDecoratedMediaCustomViewStyle() != null);
    }

    private int id(String name, String type) {
        // Looks resources up by name in the game's package, the same way the SDK finds them.
        return game.getResources().getIdentifier(name, type, game.getPackageName());
    }

    @Test
    public void nameDialogConfirmsWithTextRefusesEmptyAndCancels() {
        final List<String> got = new ArrayList<>();
        UpdateNameDialog.OnUpdateNameDialogListener listener = new UpdateNameDialog.OnUpdateNameDialogListener() {
            @Override
            public void onCancel() {
                got.add("cancel");
            }

            @Override
            public void onClick(String str) {
                got.add(str);
            }
        };
        MarUtils.showUpadataView("Rename", listener);
        UpdateNameDialog dialog = (UpdateNameDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rename", ((android.widget.TextView) dialog.findViewById(id("dialog_updata_title", "id"))).getText().toString());
        Button confirm = dialog.findViewById(id("dialog_updata_name_btn", "id"));
        // Confirm with an empty field must keep the dialog open and show the toast asserted below.
        confirm.performClick();
        assertTrue(dialog.isShowing());
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(id("dialog_updata_name_edit", "id"))).setText("Hero");
        // With text entered, confirm must close the dialog and pass "Hero" to onClick.
        confirm.performClick();
        assertFalse(dialog.isShowing());

        MarUtils.showUpadataNameView(listener);
        UpdateNameDialog second = (UpdateNameDialog) ShadowDialog.getLatestDialog();
        // The close view must call onCancel; got ends as Hero and then cancel, which shows the
        // empty click reported nothing.
        second.findViewById(id("dialog_updata_name_close", "id")).performClick();
        assertFalse(second.isShowing());
        assertEquals(List.of("Hero", "cancel"), got);
    }

    @Test
    public void shelterPanelsShowBesideContentAndHide() {
        ViewGroup content = game.findViewById(android.R.id.content);
        int before = content.getChildCount();
        // Called twice to check that a repeat call adds just one pair of panels, left then right,
        // at the end of the content frame.
        MarUtils.showShelterView(10, 10, 1);
        MarUtils.showShelterView(10, 10, 1);
        shadowOf(Looper.getMainLooper()).idle();
        int count = content.getChildCount();
        assertEquals(before + 2, count);
        ImageView left = (ImageView) content.getChildAt(count - 2);
        ImageView right = (ImageView) content.getChildAt(count - 1);
        int width = content.getMeasuredWidth();
        assertTrue(width > 0);
        // Style 1 side panels fill what an 80% centre leaves; for example, width 1000 gives (1000
        // - 800) / 2 = 100 on each side, and the int cast matches that rounding.
        assertEquals((width - (int) (width * 0.80)) / 2, left.getLayoutParams().width);
        assertEquals(id("mm_jd_left", "drawable"), shadowOf(left.getBackground()).getCreatedFromResId());
        assertEquals(id("mm_jd_right", "drawable"), shadowOf(right.getBackground()).getCreatedFromResId());
        MarUtils.hideShelterView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, content.getChildCount());

        // With the content width as the first argument and style 2, the left panel is expected to
        // be 0 wide with the mm_hb drawables; the 600 ms idle runs delayed main-thread work before
        // the read.
        MarUtils.showShelterView(width, 10, 2);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        ImageView hb = (ImageView) content.getChildAt(content.getChildCount() - 2);
        assertEquals(0, hb.getLayoutParams().width);
        assertEquals(id("mm_hb_left", "drawable"), shadowOf(hb.getBackground()).getCreatedFromResId());
        // Hides the panels again so the content frame ends bare.
        MarUtils.hideShelterView();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gotoMarketOpensThisAppsStorePage() {
        MarUtils.gotoMarket();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The expected id is the test's own package, because the store page is built from the
        // context's package name.
        assertEquals("market://details?id=com.torlavio.sdk", intent.getDataString());
    }

    @Test
    public void startMarWebLoadsPathWithAuthAndBridge() {
        openWeb();
        // The auth value must be added to the path as an Authorization query parameter, and the
        // registered bridge must be a CocosNative.
        assertEquals("http://127.0.0.1/game.html?Authorization=auth-1", shadowOf(webView).getLastLoadedUrl());
        assertTrue(bridge instanceof CocosNative);
        // An empty path must start no Activity.
        MarUtils.startMarWeb("", "auth-1");
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
