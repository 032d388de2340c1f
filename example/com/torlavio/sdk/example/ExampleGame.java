/*
 * Runs the SDK end to end inside a Robolectric test. It inits MARSDK in a blank Activity, starts a
 * local SdkServer and opens the web screen through MarUtils.startMarWeb. It then builds the
 * MARWebView Activity from the Intent that call started and calls the MARSDK_WEB bridge object
 * directly, as page script would. The webView field is set in play and read by print, so print
 * works only after play has set it.
 */
package com.torlavio.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.standin.server.SdkServer;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.MarUtils;
import com.torlavio.sdk.web.CocosNative;
import com.torlavio.sdk.web.MARWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.List;

/**
 * A game's part, run in Robolectric as the host: it starts the SDK in its Activity, opens the H5
 * screen and calls the MARSDK_WEB bridge as the page's script would, printing each callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    private WebView webView;

    @Test
    public void play() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        MARSDK.getInstance().init(game);
        // The port is taken from the settings' server URL so that the local server listens where
        // MARProxy sends its requests; a URL with no explicit port gives -1 here.
        int port = URI.create(MARSDK.getInstance().getSDKParams().getString("MAR_ServerURL")).getPort();
        SdkServer server = new SdkServer(port, false, true, List.of("WELCOME"), List.of("cheat"));

        MarUtils.startMarWeb("http://127.0.0.1:" + port + "/game.html", "demo-token");
        shadowOf(Looper.getMainLooper()).idle();
        MARWebView screen = Robolectric.buildActivity(MARWebView.class, shadowOf(game).getNextStartedActivity()).setup().get();
        webView = screen.findViewById(screen.getResources().getIdentifier("mm_webview_ds", "id", screen.getPackageName()));
        System.out.println("page: " + shadowOf(webView).getLastLoadedUrl());
        CocosNative page = (CocosNative) shadowOf(webView).getJavascriptInterface("MARSDK_WEB");

        System.out.println("MARSDK_WEB.requestChannelValue() = " + page.requestChannelValue());
        page.login();
        print();
        page.updateGameArchive("1_level3");
        print();
        page.getGameArchive(1);
        print();
        server.stop();
    }

    private void print() {
        // Idles the main looper first, so work that the previous bridge call queued there has run
        // before the last loaded URL is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(shadowOf(webView).getLastLoadedUrl());
    }
}
