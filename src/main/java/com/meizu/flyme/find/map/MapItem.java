/*
 * Serializable map point with coordinates and an icon resource for its marker.
 */
package com.meizu.flyme.find.map;

import java.io.Serializable;

public abstract class MapItem implements Serializable {

  public double latitude = 0;

  public double longitude = 0;

  abstract public int getIconRes();

}
