/*
 * Operations a map host offers: markers, location with zoom, activation, clearing and its center
 * point.
 */
package com.meizu.flyme.find.map;

import android.graphics.Point;

public interface MapController {

  public void clearAll();

  public void setActive(boolean active);

  public void setLocation(LatLng2 location, float zoom);

  public void addMarker(MapItem item, MarkerOverlay view);
  
  public Point getCenter();

}
