/*
 * Stand-in for the marker manager of Baidu's open map utility library clusterutil (not available as a
 * package). It adds markers to the map and remembers them so that they can be taken off together.
 */
package com.baidu.mapapi.clusterutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class MarkerManager {
    private final BaiduMap mMap;
    private final List<Marker> mMarkers = new ArrayList<Marker>();

    public MarkerManager(BaiduMap map) {
        mMap = map;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = (Marker) mMap.addOverlay(options);
        mMarkers.add(marker);
        return marker;
    }

    /** Takes every marker this manager added off the map. */
    public void clear() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
    }
}
