/*
 * Stand-in for the Baidu map SDK (a renderer with its own servers): what a marker is made from.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;

    /**
     * Only position reaches the Marker, and anchor, icon, zIndex and draggable are ignored here.
     */
    public MarkerOptions anchor(float x, float y) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    @Override
    Overlay create() {
        return new Marker(position);
    }

    @Override
    public String toString() {
        return "MarkerOptions{position=" + position + "}";
    }
}
