/*
 * Stand-in for the Baidu location SDK client (the native SDK and the positioning device are not
 * available). The app only creates it; it reports no fix.
 */
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    public LocationClient(Context context) {
    }
}
