/*
 * Splits a dotted R-style name and looks it up by type and name in the host package.
 */
package com.torlavio.sdk.utils;

import android.content.Context;

public class ResourceHelper {

    /**
     * "R.style.mar_permission_dialog" -> the id of that style in the host package, 0 when missing.
     */
    public static int getIdentifier(Context context, String name) {
        String[] parts = name.split("\\.");
        // The name needs at least three parts, or this throws ArrayIndexOutOfBoundsException; only
        // parts 1 and 2 are used.
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
