package com.torlavio.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.torlavio.sdk.log.Log;

public class AppMarketUtils {

    /**
     * Opens this app's page in the device's store.
     */
    public static void gotoMarket(Context context, String channelId) {
        Log.d("MARSDK", "gotoMarket channel:" + channelId);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets the Intent start from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
