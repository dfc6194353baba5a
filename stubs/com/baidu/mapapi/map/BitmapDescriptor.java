/*
 * Stand-in for the Baidu map SDK (a renderer with its own servers): an icon, kept by its resource id.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
