/*
 * Stand-in for the Baidu location SDK request options (the native SDK is not available); it keeps them.
 */
package com.baidu.location;

public class LocationClientOption {
    private String mCoorType = "gcj02";
    private int mScanSpan = 0;
    private boolean mIsNeedAddress = false;
    private boolean mOpenGps = false;

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public String getCoorType() {
        return mCoorType;
    }

    /** Interval between fixes in milliseconds; 0 = one fix. */
    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public int getScanSpan() {
        return mScanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }
}
