/*
 * Stand-in for the Baidu location SDK fix (the native SDK is not available).
 */
package com.baidu.location;

public class BDLocation {
    private double mLatitude;
    private double mLongitude;
    private String mCity;

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }
}
