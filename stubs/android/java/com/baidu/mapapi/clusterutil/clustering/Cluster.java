/*
 * Stand-in for the cluster of Baidu's open map utility library clusterutil (not available as a
 * package): the items ClusterManager grouped into one grid cell.
 */
package com.baidu.mapapi.clusterutil.clustering;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Cluster<T extends ClusterItem> {
    private final List<T> mItems = new ArrayList<T>();

    void add(T item) {
        mItems.add(item);
    }

    /** The mean position of the items. */
    public LatLng getPosition() {
        double latitude = 0;
        double longitude = 0;
        for (T item : mItems) {
            latitude += item.getPosition().latitude;
            longitude += item.getPosition().longitude;
        }
        return new LatLng(latitude / mItems.size(), longitude / mItems.size());
    }

    /** The first item added to the cluster. */
    public T getFirst() {
        return mItems.get(0);
    }

    public int getSize() {
        return mItems.size();
    }
}
