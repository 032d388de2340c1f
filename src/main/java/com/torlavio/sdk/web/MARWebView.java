/*
 * Hosts the H5 game. It finds its layout and WebView by resource name at run time, attaches the
 * CocosNative bridge, then loads the URL from the launching intent.
 */
package com.torlavio.sdk.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * H5游戏界面
 */
public class MARWebView extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int res = getResources().getIdentifier("mm_webview_layout", "layout", getPackageName());
        setContentView(res);

        res = getResources().getIdentifier("mm_webview_ds", "id", getPackageName());
        webView = findViewById(res);

        String urlStr = getIntent().getStringExtra("path");
        String auth = getIntent().getStringExtra("Authorization");
        final CocosNative cocosNative = CocosNative.getInstance(this, webView);
        cocosNative.init();


        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the bridge as window.MARSDK_WEB. It is added before loadUrl, so the
        // first page already sees it.
        webView.addJavascriptInterface(cocosNative, "MARSDK_WEB");
        webView.loadUrl(urlStr + "?Authorization=" + auth);
   }
}
