/*
 * Stand-in for the Baidu map SDK marker image (the native SDK is not available). It only names the
 * drawable resource; nothing is decoded.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }

    /** The drawable resource of the image. */
    public int getResourceId() {
        return mResourceId;
    }
}
