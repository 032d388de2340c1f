/*
 * The static helpers start this Activity with the page URL in the "url" extra; the two helpers
 * build the same Intent. onCreate then inflates a layout looked up by name and loads that URL into
 * its WebView.
 */
package com.torlavio.sdk.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the user agreement or the privacy policy page.
 */
public class MARProtocolActivity extends Activity {

    public static void showUserAgreement(Activity activity, String url) {
        activity.startActivity(new Intent(activity, MARProtocolActivity.class).putExtra("url", url));
    }

    public static void showProtocol(Activity activity, String url) {
        activity.startActivity(new Intent(activity, MARProtocolActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are found by name at run time; getIdentifier gives 0 when the name
        // is missing from the host package, so a missing layout or view makes these lookups fail.
        setContentView(getResources().getIdentifier("mar_protocol_webview", "layout", getPackageName()));
        WebView webView = findViewById(getResources().getIdentifier("mar_p_webprotocol", "id", getPackageName()));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
