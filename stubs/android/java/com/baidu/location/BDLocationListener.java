/*
 * Stand-in for the Baidu location SDK listener (the native SDK is not available).
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
