package com.tellalio.zhididata.listeners;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.tellalio.zhididata.MyApplication;

/**
 * 百度定位监听
 */

public class LocationListener implements BDLocationListener {
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Every fix shows the city in a short toast, with MyApplication as the Context, and logs
        // it in the web-success category, whose log is off.
        Toast.makeText(MyApplication.getInstance(), bdLocation.getCity(), Toast.LENGTH_SHORT).show();
        MyApplication.MyLog("location", bdLocation.getCity(), MyApplication.logWebSuccess);
    }
}
