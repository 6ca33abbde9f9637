/*
 * Stand-in for the Baidu map SDK camera state (the native SDK is not available): centre and zoom.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    /** Centre of the map; null in a status built without a target. */
    public final LatLng target;
    /** Zoom level (3..21); NaN in a status built without a zoom. */
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static class Builder {
        private float mZoom = Float.NaN;

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(null, mZoom);
        }
    }
}
