/*
 * Stand-in for the Baidu map SDK (a renderer with its own servers): turns coordinates into points of the map view and back, linearly around the map's centre at
 * 256 * 2^zoom pixels for 360 degrees.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, map.getMapStatus().zoom) / 360;
    }

    public Point toScreenLocation(LatLng latLng) {
        LatLng center = map.getMapStatus().target;
        double scale = pixelsPerDegree();
        return new Point((int) Math.round(map.width / 2.0 + (latLng.longitude - center.longitude) * scale),
                (int) Math.round(map.height / 2.0 - (latLng.latitude - center.latitude) * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        LatLng center = map.getMapStatus().target;
        double scale = pixelsPerDegree();
        return new LatLng(center.latitude - (point.y - map.height / 2.0) / scale,
                center.longitude + (point.x - map.width / 2.0) / scale);
    }
}
