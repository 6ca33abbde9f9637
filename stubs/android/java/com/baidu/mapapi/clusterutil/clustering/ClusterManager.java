/*
 * Stand-in for the cluster manager of Baidu's open map utility library clusterutil (not available as a
 * package), with the app's four-argument constructor. The grouping is real: items fall into the cells
 * of a grid whose cells are gridSize screen pixels wide at the map's zoom (360 degrees are
 * 256 * 2^zoom pixels). Each cell gives one marker at the items' mean position, titled with the item
 * count when there are several. The markers are made again when the zoom changes; a marker click
 * calls the item or cluster click listener.
 */
package com.baidu.mapapi.clusterutil.clustering;

import android.content.Context;

import com.baidu.mapapi.clusterutil.MarkerManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMarkerClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final BaiduMap mMap;
    private final MarkerManager mMarkerManager;
    private final int mGridSize;
    private final List<T> mItems = new ArrayList<T>();
    private final Map<Marker, Cluster<T>> mMarkerClusters = new HashMap<Marker, Cluster<T>>();
    private float mClusteredZoom = Float.NaN;
    private OnClusterClickListener<T> mOnClusterClickListener;
    private OnClusterItemClickListener<T> mOnClusterItemClickListener;

    /**
     * @param gridSize width of a grid cell in screen pixels
     */
    public ClusterManager(Context context, BaiduMap map, MarkerManager markerManager, int gridSize) {
        mMap = map;
        mMarkerManager = markerManager;
        mGridSize = gridSize;
    }

    /** Adds the items and groups them at the current zoom. */
    public void addItems(Collection<T> items) {
        mItems.addAll(items);
        cluster();
    }

    /** Removes every item and its markers. */
    public void clearItems() {
        mItems.clear();
        cluster();
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        mOnClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mOnClusterItemClickListener = listener;
    }

    /** Groups the items at the map's zoom and puts one marker per group on the map. */
    public void cluster() {
        mMarkerManager.clear();
        mMarkerClusters.clear();
        float zoom = mMap.getMapStatus().zoom;
        mClusteredZoom = zoom;
        double cellDegrees = mGridSize * 360.0 / (256 * Math.pow(2, zoom));
        Map<String, Cluster<T>> cells = new LinkedHashMap<String, Cluster<T>>();
        for (T item : mItems) {
            long row = (long) Math.floor(item.getPosition().latitude / cellDegrees);
            long column = (long) Math.floor(item.getPosition().longitude / cellDegrees);
            String key = row + ":" + column;
            Cluster<T> cluster = cells.get(key);
            if (cluster == null) {
                cluster = new Cluster<T>();
                cells.put(key, cluster);
            }
            cluster.add(item);
        }
        for (Cluster<T> cluster : cells.values()) {
            MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
            if (cluster.getSize() > 1) {
                options.title(String.valueOf(cluster.getSize()));
            }
            mMarkerClusters.put(mMarkerManager.addMarker(options), cluster);
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    /** Groups the items again when the zoom has changed. */
    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        if (status.zoom != mClusteredZoom) {
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = mMarkerClusters.get(marker);
        if (cluster == null) {
            return false;
        }
        if (cluster.getSize() == 1) {
            return mOnClusterItemClickListener != null
                    && mOnClusterItemClickListener.onClusterItemClick(cluster.getFirst());
        }
        return mOnClusterClickListener != null && mOnClusterClickListener.onClusterClick(cluster);
    }
}
