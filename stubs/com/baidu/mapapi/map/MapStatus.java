/*
 * Stand-in for the Baidu map SDK (a renderer with its own servers): where the map looks: its centre and zoom.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public final LatLng target;
    public final float zoom;
    /** Rotation of the map in degrees; this map does not rotate. */
    public final float rotate = 0;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
