/*
 * Stand-in for the Baidu map SDK info window (the native SDK is not available): a view shown over the
 * map at a point. BaiduMap.showInfoWindow puts the view into the MapView, so it stays clickable.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    private final View mView;
    private final int mYOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        mView = view;
        mYOffset = yOffset;
    }

    public View getView() {
        return mView;
    }

    public int getYOffset() {
        return mYOffset;
    }
}
