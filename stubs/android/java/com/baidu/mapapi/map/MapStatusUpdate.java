/*
 * Stand-in for the Baidu map SDK camera change (the native SDK is not available). Made by
 * MapStatusUpdateFactory; a missing target or zoom keeps the current one.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;

    private final LatLng mTarget;
    private final float mZoom;
    private final LatLngBounds mBounds;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        mTarget = target;
        mZoom = zoom;
        mBounds = bounds;
    }

    /**
     * The status after this change. Bounds give their centre and the largest zoom at which they fit a
     * map of the given size in pixels (360 degrees are 256 * 2^zoom pixels).
     */
    MapStatus applyTo(MapStatus current, int widthPx, int heightPx) {
        LatLng target = mTarget != null ? mTarget : current.target;
        float zoom = Float.isNaN(mZoom) ? current.zoom : mZoom;
        if (mBounds != null) {
            target = mBounds.getCenter();
            double lngSpan = mBounds.northeast.longitude - mBounds.southwest.longitude;
            double latSpan = mBounds.northeast.latitude - mBounds.southwest.latitude;
            double zoomX = Math.log(widthPx * 360.0 / (256 * lngSpan)) / Math.log(2);
            double zoomY = Math.log(heightPx * 360.0 / (256 * latSpan)) / Math.log(2);
            zoom = (float) Math.floor(Math.min(zoomX, zoomY));
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        return new MapStatus(target, zoom);
    }
}
