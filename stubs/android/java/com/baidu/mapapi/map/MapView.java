/*
 * Stand-in for the Baidu map SDK map view (the native SDK and its renderer are not available). A plain
 * FrameLayout with a map-coloured background that owns one BaiduMap; it draws no map, only the view of
 * the info window shown (centred, raised by its offset). The lifecycle calls have nothing to do.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap mBaiduMap = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFEAE6DE);
    }

    public BaiduMap getMap() {
        return mBaiduMap;
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    void showInfoView(View view, int yOffset) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // a negative offset raises the window above the point, as on the real map
        params.bottomMargin = -yOffset;
        addView(view, params);
    }

    void hideInfoView(View view) {
        removeView(view);
    }
}
