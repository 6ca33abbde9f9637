/*
 * Stand-in for the Baidu map SDK marker image (the native SDK is not available). Nothing is drawn, so
 * it holds no image.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
