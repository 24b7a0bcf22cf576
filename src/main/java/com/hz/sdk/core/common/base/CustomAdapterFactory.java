/*
 * Creates an adapter reflectively from a class name, through its no-argument constructor.
 */
package com.hz.sdk.core.common.base;

import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.utils.LogUtils;

/**
 * Makes ad source adapters, which are plug-ins, from their class names.
 */
public class CustomAdapterFactory {

    /**
     * The adapter, or null when its class is absent or can't be made.
     */
    public static HZBaseAdAdapter createAdapter(String className) {
        try {
            // Any throwable is logged and yields null: a missing class, no such constructor, a
            // class that is not an adapter, or a constructor that throws.
            return (HZBaseAdAdapter) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Throwable throwable) {
            LogUtils.e("[Adapter] can't make " + className, throwable);
            return null;
        }
    }
}
