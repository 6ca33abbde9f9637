/*
 * Stand-in for the Baidu location SDK fix (the native SDK is not available; no fix is ever made).
 */
package com.baidu.location;

public class BDLocation {

    public String getCity() {
        return null;
    }
}
