/*
 * Stand-in for the Baidu map SDK overlay base class (the native SDK is not available).
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap mMap;

    /** Takes the overlay off its map. */
    public void remove() {
        if (mMap != null) {
            mMap.removeOverlay(this);
        }
    }
}
