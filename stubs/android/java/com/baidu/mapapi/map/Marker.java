/*
 * Stand-in for the Baidu map SDK marker (the native SDK is not available): a point with a title, kept
 * by BaiduMap (nothing is drawn, so it keeps no image).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private final LatLng mPosition;
    private final String mTitle;

    Marker(LatLng position, String title) {
        mPosition = position;
        mTitle = title;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }
}
