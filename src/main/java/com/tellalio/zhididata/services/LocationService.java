/*
 * An empty holder: its constructor takes a context and keeps no state.
 */
package com.tellalio.zhididata.services;

import android.content.Context;

/**
 * 百度定位服务的包装。MyApplication creates one.
 */
public class LocationService {

    public LocationService(Context context) {
    }
}
