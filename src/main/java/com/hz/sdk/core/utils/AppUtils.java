/*
 * Reads the app's label from its ApplicationInfo through the PackageManager and returns it as a
 * plain String.
 */
package com.hz.sdk.core.utils;

import android.content.Context;

public class AppUtils {

    /**
     * The app's label, as the launcher shows it.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
