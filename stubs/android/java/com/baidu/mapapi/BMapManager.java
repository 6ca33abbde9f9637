/*
 * Stand-in for the Baidu map SDK engine manager (the native SDK is not available). The app only keeps
 * a field of this type and calls the static destroy().
 */
package com.baidu.mapapi;

public class BMapManager {

    /** Releases the map engine; nothing to release here. */
    public static void destroy() {
    }
}
