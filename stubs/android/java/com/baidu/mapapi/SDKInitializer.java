/*
 * Stand-in for the Baidu map SDK initializer (the native SDK is not available). It only records that
 * the app initialised it.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean sInitialized = false;

    public static void initialize(Context context) {
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
