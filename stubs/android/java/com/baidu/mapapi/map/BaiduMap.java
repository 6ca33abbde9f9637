/*
 * Stand-in for the Baidu map SDK map controller (the native SDK and its renderer are not available).
 * It keeps the map status, the overlays, the info window and the listeners, and calls the app's
 * callbacks: onMapLoaded once (posted to the main looper) after setOnMapLoadedCallback, and the status
 * listener on every setMapStatus/animateMapStatus (at once, no animation). Nothing is drawn. Tests can
 * read getMarkers()/getInfoWindow() and simulate a marker tap with performMarkerClick; the map itself
 * is never tapped, so its click listener is not kept.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        /** Returns true when the click was handled. */
        boolean onMarkerClick(Marker marker);
    }

    /** Size assumed for fitting bounds while the MapView has not been laid out. */
    private static final int DEFAULT_WIDTH_PX = 1080;
    private static final int DEFAULT_HEIGHT_PX = 1920;

    private final MapView mMapView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Overlay> mOverlays = new ArrayList<Overlay>();
    private final List<OnMarkerClickListener> mMarkerClickListeners = new ArrayList<OnMarkerClickListener>();
    /** Tiananmen, zoom 12. */
    private MapStatus mMapStatus = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private InfoWindow mInfoWindow;
    private OnMapStatusChangeListener mOnMapStatusChangeListener;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /** The callback runs once, later, on the main thread. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mOnMapStatusChangeListener = listener;
    }

    /** Adds a marker click listener (several may be set). */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (!mMarkerClickListeners.contains(listener)) {
            mMarkerClickListeners.add(listener);
        }
    }

    public void removeMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListeners.remove(listener);
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        int width = mMapView.getWidth() > 0 ? mMapView.getWidth() : DEFAULT_WIDTH_PX;
        int height = mMapView.getHeight() > 0 ? mMapView.getHeight() : DEFAULT_HEIGHT_PX;
        MapStatus old = mMapStatus;
        mMapStatus = update.applyTo(old, width, height);
        if (mOnMapStatusChangeListener != null) {
            mOnMapStatusChangeListener.onMapStatusChangeStart(old);
            mOnMapStatusChangeListener.onMapStatusChange(mMapStatus);
            mOnMapStatusChangeListener.onMapStatusChangeFinish(mMapStatus);
        }
    }

    /** Same as setMapStatus: the change is not animated. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.mMap = this;
        mOverlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
        overlay.mMap = null;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : new ArrayList<Overlay>(mOverlays)) {
            removeOverlay(overlay);
        }
        hideInfoWindow();
    }

    /** Shows the info window's view over the map (in the MapView), replacing the one shown. */
    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        mInfoWindow = infoWindow;
        mMapView.showInfoView(infoWindow.getView(), infoWindow.getYOffset());
    }

    public void hideInfoWindow() {
        if (mInfoWindow != null) {
            mMapView.hideInfoView(mInfoWindow.getView());
            mInfoWindow = null;
        }
    }

    /** The info window shown, or null. */
    public InfoWindow getInfoWindow() {
        return mInfoWindow;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<Marker>();
        for (Overlay overlay : mOverlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    /** Simulates a tap on a marker: the click listeners are asked in turn until one handles it. */
    public boolean performMarkerClick(Marker marker) {
        for (OnMarkerClickListener listener : new ArrayList<OnMarkerClickListener>(mMarkerClickListeners)) {
            if (listener.onMarkerClick(marker)) {
                return true;
            }
        }
        return false;
    }
}
