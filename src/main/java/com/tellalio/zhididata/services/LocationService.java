package com.tellalio.zhididata.services;

import android.content.Context;

import com.baidu.location.LocationClient;

/**
 * 百度定位服务的包装。The client is created here; nothing in the app starts it yet.
 */
public class LocationService {
    private LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }
}
