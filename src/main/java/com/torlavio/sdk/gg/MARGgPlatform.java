/*
 * A singleton that wraps one AdNetwork. The show, hide and flag methods pass a format constant
 * straight to it, and its single listener is the only way events come back. The custom switch does
 * not come from the network but from MggControl's cache. Callers need no setup order here beyond
 * MARSDK being able to relay the events.
 */
package com.torlavio.sdk.gg;

import com.standin.ads.AdNetwork;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.control.MggControl;

/**
 * The SDK's ads. What the ad network reports reaches MARSDK's ad listener as an AdEvent; a
 * finished video also reaches the SDK listener as onResult(100, "1").
 */
public class MARGgPlatform {
    private static MARGgPlatform instance;

    /**
     * The network and its listener are created with the instance. The listener reads MARSDK's
     * singleton when each event arrives, so listeners set after getInstance still receive the
     * events.
     */
    private final AdNetwork network = new AdNetwork(new AdNetwork.Listener() {
        @Override
        public void onAdEvent(String format, int code, String adId, int source, int error) {
            MARSDK.getInstance().onAdResult(code, new AdEvent(adType(format), adId, source, error));
            // Only the reward code triggers the extra onResult, and it runs after onAdResult, so
            // the ad listener sees the event first.
            if (code == AdNetwork.REWARD) {
                MARSDK.getInstance().onResult(100, "1");
            }
        }
    });

    public static synchronized MARGgPlatform getInstance() {
        if (instance == null) {
            instance = new MARGgPlatform();
        }
        return instance;
    }

    /**
     * Maps the network's format string to AdType. Formats not listed, such as VIDEO and
     * HIDDEN_VIDEO, fall to the default, and a null format throws NullPointerException in the
     * switch.
     */
    private static AdEvent.AdType adType(String format) {
        switch (format) {
            case AdNetwork.SPLASH:
                return AdEvent.AdType.AdTypeSplash;
            case AdNetwork.BANNER:
                return AdEvent.AdType.AdTypeBanner;
            case AdNetwork.INTERS:
                return AdEvent.AdType.AdTypeInters;
            case AdNetwork.BIG_NATIVE:
                return AdEvent.AdType.AdTypeNativeBig;
            case AdNetwork.FLOAT_ICON:
                return AdEvent.AdType.AdTypeFolatIcon;
            case AdNetwork.LUCENCY:
                return AdEvent.AdType.AdTypeLucency;
            default:
                return AdEvent.AdType.AdTypeVideo;
        }
    }

    public void showSplash() {
        network.show(AdNetwork.SPLASH, 0, 0);
    }

    public void showInters() {
        network.show(AdNetwork.INTERS, 0, 0);
    }

    public void showBanner(int position) {
        // The position goes in the x slot, with y as 0.
        network.show(AdNetwork.BANNER, position, 0);
    }

    public void hideBanner() {
        network.hide(AdNetwork.BANNER);
    }

    public void showNativeLucency(double x, double y) {
        // x and y go to the network as given, whereas the fixed-place ads send 0, 0.
        network.show(AdNetwork.LUCENCY, x, y);
    }

    public void hideNativeLucency() {
        network.hide(AdNetwork.LUCENCY);
    }

    public void showBigNative() {
        network.show(AdNetwork.BIG_NATIVE, 0, 0);
    }

    public void hideBigNative() {
        network.hide(AdNetwork.BIG_NATIVE);
    }

    public void showFloatIcon(double x, double y) {
        network.show(AdNetwork.FLOAT_ICON, x, y);
    }

    public void hideFloatIcon() {
        network.hide(AdNetwork.FLOAT_ICON);
    }

    public void showVideo() {
        network.show(AdNetwork.VIDEO, 0, 0);
    }

    public void showHiddenVideo() {
        network.show(AdNetwork.HIDDEN_VIDEO, 0, 0);
    }

    public boolean getIntersFlag() {
        return network.isReady(AdNetwork.INTERS);
    }

    public boolean getNativeLucencyFlag() {
        return network.isReady(AdNetwork.LUCENCY);
    }

    public boolean getBigNativeFlag() {
        return network.isReady(AdNetwork.BIG_NATIVE);
    }

    public boolean getFloatIconFlag() {
        return network.isReady(AdNetwork.FLOAT_ICON);
    }

    public boolean getVideoFlag() {
        return network.isReady(AdNetwork.VIDEO);
    }

    public boolean getHiddenVideoFlag() {
        return network.isReady(AdNetwork.HIDDEN_VIDEO);
    }

    public void setUserProperty(String property) {
        network.setUserProperty(property);
    }

    public boolean getCustomSwitch() {
        // Reads MggControl's cached value, which stays false until a reqAdControlInfo call
        // succeeds.
        return MggControl.getInstance().getCustomSwitch();
    }
}
