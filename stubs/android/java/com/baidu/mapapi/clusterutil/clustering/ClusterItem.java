/*
 * Stand-in for the cluster item interface of Baidu's open map utility library clusterutil (not
 * available as a package).
 */
package com.baidu.mapapi.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

public interface ClusterItem {

    LatLng getPosition();

    /** The marker image of the item. */
    BitmapDescriptor getBitmapDescriptor();
}
