/*
 * Static holder of one application context, which CommonAdManager sets and requests read.
 */
package com.hz.sdk.core.common.base;

import android.content.Context;

/**
 * Holds the application context that the SDK shares.
 */
public class BaseContext {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        // Storing the application context rather than the one passed in keeps no Activity alive;
        // the last call wins.
        sContext = context.getApplicationContext();
    }
}
