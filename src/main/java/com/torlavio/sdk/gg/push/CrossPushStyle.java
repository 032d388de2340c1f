/*
 * MARPlatform.showCrossPush sends the constant's name, not its number, to the promotion call.
 */
package com.torlavio.sdk.gg.push;

/**
 * Cross promotion styles; the bridge numbers them from 1.
 */
public enum CrossPushStyle {
    LIST, GRID
}
