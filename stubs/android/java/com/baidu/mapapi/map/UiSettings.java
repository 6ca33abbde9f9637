/*
 * Stand-in for the Baidu map SDK gesture settings (the native SDK is not available); it keeps them.
 */
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean mOverlookingGesturesEnabled = true;
    private boolean mRotateGesturesEnabled = true;
    private boolean mCompassEnabled = true;
    private boolean mZoomGesturesEnabled = true;

    UiSettings() {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        mOverlookingGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        mRotateGesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        mZoomGesturesEnabled = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return mZoomGesturesEnabled;
    }
}
