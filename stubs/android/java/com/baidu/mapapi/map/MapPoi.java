/*
 * Stand-in for the Baidu map SDK point of interest (the native SDK is not available), named by
 * BaiduMap.OnMapClickListener.onMapPoiClick; the stand-in map has no points of interest.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
