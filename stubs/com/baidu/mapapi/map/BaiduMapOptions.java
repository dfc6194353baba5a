/*
 * Stand-in for the Baidu map SDK (a renderer with its own servers): the options a MapView starts with.
 */
package com.baidu.mapapi.map;

/**
 * Options are ignored here, while the Baidu SDK applies them.
 */
public class BaiduMapOptions {
    public BaiduMapOptions mapType(int mapType) {
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions compassEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions overlookingGesturesEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions rotateGesturesEnabled(boolean enabled) {
        return this;
    }
}
