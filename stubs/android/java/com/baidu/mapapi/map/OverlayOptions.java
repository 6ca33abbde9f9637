/*
 * Stand-in for the Baidu map SDK overlay description base class (the native SDK is not available).
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    /** Makes the overlay BaiduMap.addOverlay adds. */
    abstract Overlay createOverlay();
}
