/*
 * MARPlatform.mutualPush sends the constant's name, not its number, to the promotion call.
 */
package com.torlavio.sdk.gg.push;

/**
 * Mutual push styles; the bridge numbers them from 1.
 */
public enum PushStyle {
    ICON, BANNER, INTERS
}
