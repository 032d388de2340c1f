/*
 * A mutable value passed to IAdResult; MARGgPlatform fills type from the network's format and
 * instType from the reporting source.
 */
package com.torlavio.sdk.gg;

/**
 * One event of an ad: its format, id, source and error code (0 when none).
 */
public class AdEvent {
    public enum AdType {
        /**
         * AdTypeVideo also stands for any format that MARGgPlatform doesn't map, hidden video
         * included.
         */
        AdTypeSplash, AdTypeBanner, AdTypeInters, AdTypeVideo, AdTypeNativeBig, AdTypeFolatIcon, AdTypeLucency
    }

    public AdType type;
    public String adId;
    public int instType;
    public int error;

    public AdEvent(AdType type, String adId, int instType, int error) {
        this.type = type;
        this.adId = adId;
        this.instType = instType;
        this.error = error;
    }

    @Override
    public String toString() {
        return "AdEvent{type=" + type + ", adId=" + adId + ", instType=" + instType + ", error=" + error + "}";
    }
}
