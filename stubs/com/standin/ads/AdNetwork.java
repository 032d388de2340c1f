/*
 * STAND-IN for the ad network SDK, which can't be had here. Each format loads and is ready,
 * shows, closes or is hidden, and reports each event to the listener. A full-screen ad closes when
 * it ends (a video with its reward first) and is not ready again until it reloads RELOAD_MS later.
 */
package com.standin.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdNetwork {
    public static final String SPLASH = "splash", BANNER = "banner", INTERS = "inters", VIDEO = "video",
            HIDDEN_VIDEO = "hiddenVideo", BIG_NATIVE = "bigNative", FLOAT_ICON = "floatIcon", LUCENCY = "lucency";
    /** Event codes. */
    public static final int LOADED = 1001, SHOW_FAILED = 1002, SHOWN = 1003, CLOSED = 1007, REWARD = 1009;
    public static final int SOURCE = 1;
    public static final long RELOAD_MS = 3000;
    private static final String[] FULL_SCREEN = {SPLASH, INTERS, VIDEO, HIDDEN_VIDEO};
    private static final String[] IN_PAGE = {BANNER, BIG_NATIVE, FLOAT_ICON, LUCENCY};

    public interface Listener {
        void onAdEvent(String format, int code, String adId, int source, int error);
    }

    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> ready = new HashSet<>();
    private final Map<String, double[]> showing = new HashMap<>();
    private String userProperty;

    public AdNetwork(Listener listener) {
        this.listener = listener;
        for (String format : FULL_SCREEN) {
            load(format);
        }
        for (String format : IN_PAGE) {
            load(format);
        }
    }

    private synchronized void load(String format) {
        ready.add(format);
        report(format, LOADED, 0);
    }

    private void report(String format, int code, int error) {
        listener.onAdEvent(format, code, format + "-ad", SOURCE, error);
    }

    public synchronized boolean isReady(String format) {
        return ready.contains(format);
    }

    /** Shows the format at (x, y); a banner's position is x. */
    public synchronized void show(final String format, double x, double y) {
        if (!ready.contains(format)) {
            report(format, SHOW_FAILED, 1);
            return;
        }
        showing.put(format, new double[]{x, y});
        report(format, SHOWN, 0);
        if (Arrays.asList(FULL_SCREEN).contains(format)) {
            ready.remove(format);
            if (format.equals(VIDEO) || format.equals(HIDDEN_VIDEO)) {
                report(format, REWARD, 0);
            }
            hide(format);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    load(format);
                }
            }, RELOAD_MS);
        }
    }

    public synchronized void hide(String format) {
        if (showing.remove(format) != null) {
            report(format, CLOSED, 0);
        }
    }

    public synchronized void setUserProperty(String property) {
        userProperty = property;
    }

    public synchronized String getUserProperty() {
        return userProperty;
    }

    /** Shows the promotion of that kind and style. */
    public static void showPromotion(final Activity activity, final String kind, final String style) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "promotion " + kind + " " + style, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
