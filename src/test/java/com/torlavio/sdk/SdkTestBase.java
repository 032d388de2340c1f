/*
 * Starts the SDK for each Robolectric test the way a game does. It clears the SDK singletons by
 * reflection, builds a plain Activity, calls MARSDK.init on it, and then starts one shared
 * SdkServer on the port from the MAR_ServerURL setting. Subclasses call openWeb after that setup
 * to get the MARWebView screen, its WebView and the CocosNative object added under MARSDK_WEB.
 * lastCallback and callbacks idle the main looper before reading, so that posted work has reached
 * the WebView or the log.
 */
package com.torlavio.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.standin.server.SdkServer;
import com.torlavio.sdk.gg.MARGgPlatform;
import com.torlavio.sdk.gg.control.MggControl;
import com.torlavio.sdk.platform.MARPlatform;
import com.torlavio.sdk.web.CocosNative;
import com.torlavio.sdk.web.MARWebView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the SDK as a game does (MARSDK.init in its Activity) and, for the bridge, opens the web
 * screen through MarUtils.startMarWeb. The SDK server stand-in runs once on the settings' port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Static and created only while null, so the port is bound once for the whole run and the
     * server's state carries from test to test.
     */
    protected static SdkServer server;
    protected Activity game;
    protected MARWebView screen;
    protected WebView webView;
    protected CocosNative bridge;

    @Before
    public void startSdk() throws Exception {
        // The singletons outlive a test under Robolectric; a game process starts with none.
        setStatic(MARSDK.class, "instance", null);
        setStatic(CocosNative.class, "cocosNative", null);
        setStatic(MARPlatform.class, "instance", null);
        setStatic(MARGgPlatform.class, "instance", null);
        setStatic(MggControl.class, "instance", null);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // init has to run before startServer, because startServer reads the port from MARSDK's
        // settings.
        MARSDK.getInstance().init(game);
        if (server == null) {
            server = startServer();
        }
    }

    protected static SdkServer startServer() throws Exception {
        // The server listens on the port of the SDK's own server URL, so SDK requests reach it; a
        // URL with no explicit port gives -1 from URI.getPort.
        int port = URI.create(MARSDK.getInstance().getSDKParams().getString("MAR_ServerURL")).getPort();
        // The gift and blocked-word tests rely on these values: the codes GIFT-A and GIFT-B and
        // the words cheat and scam.
        return new SdkServer(port, false, true, List.of("GIFT-A", "GIFT-B"), List.of("cheat", "scam"));
    }

    protected static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected void openWeb() {
        MarUtils.startMarWeb("http://127.0.0.1/game.html", "auth-1");
        // Robolectric records the Intent that startMarWeb asked the game to start instead of
        // launching it, so the screen is built here from that Intent.
        Intent intent = shadowOf(game).getNextStartedActivity();
        screen = Robolectric.buildActivity(MARWebView.class, intent).setup().get();
        webView = screen.findViewById(screen.getResources().getIdentifier("mm_webview_ds", "id", screen.getPackageName()));
        bridge = (CocosNative) shadowOf(webView).getJavascriptInterface("MARSDK_WEB");
    }

    /** The last javascript: callback the web view received. */
    protected String lastCallback() {
        // Runs what the bridge posted to the main thread, so the URL read next is the newest one.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** Every callback with params so far, as "name==params", from callBack2JS's log line. */
    protected List<String> callbacks() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        // Keeps only log lines with this prefix and strips the prefix, so each entry reads like
        // WebadResult=={...}. The list grows through a test, so callers compare its size before
        // and after a call.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MARSDK-js2java")) {
            if (item.msg.startsWith("js method and param:")) {
                out.add(item.msg.substring("js method and param:".length()));
            }
        }
        return out;
    }
}
