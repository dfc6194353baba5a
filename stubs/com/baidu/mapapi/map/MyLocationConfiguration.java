/*
 * Stand-in for the Baidu map SDK (a renderer with its own servers): how the phone's own position is drawn.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL, FOLLOWING, COMPASS }

    final LocationMode mode;
    final BitmapDescriptor icon;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor icon) {
        this.mode = mode;
        this.icon = icon;
    }
}
