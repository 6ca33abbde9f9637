/*
 * Stand-in for the Baidu map SDK marker image factory (the native SDK is not available).
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
