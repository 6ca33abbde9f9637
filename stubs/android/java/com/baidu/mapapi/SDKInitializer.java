/*
 * Stand-in for the Baidu map SDK initializer (the native SDK is not available); there is nothing to
 * initialise.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
