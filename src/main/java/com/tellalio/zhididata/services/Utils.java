/*
 * Holds static constants shared by other code: a five-entry float array and three coordinate-type
 * name strings.
 */
package com.tellalio.zhididata.services;

public class Utils {

    public static float[] EARTH_WEIGHT = new float[]{0.1f, 0.2f, 0.4f, 0.6f, 0.8f};
    // 坐标类型说明
    public static final String CoorType_BD09LL = "bd09ll";
    public static final String CoorType_BD09MC = "bd09";
    public static final String CoorType_GCJ02 = "gcj02";
}
