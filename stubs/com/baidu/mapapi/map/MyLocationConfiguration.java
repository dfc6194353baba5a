/*
 * Stand-in for the Baidu map SDK (a renderer with its own servers): how the phone's own position is drawn.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor icon) {
    }
}
