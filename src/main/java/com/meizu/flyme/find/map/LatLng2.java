/*
 * Mutable latitude and longitude pair passed to and from the map.
 */
package com.meizu.flyme.find.map;

public class LatLng2 {
    public double latitude;
    public double longitude;
  
    public LatLng2(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
