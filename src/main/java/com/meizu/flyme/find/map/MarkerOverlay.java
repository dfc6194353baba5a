/*
 * Base for a marker's popup view and its lifecycle hooks; it remembers the last screen point it
 * received.
 */
package com.meizu.flyme.find.map;

import android.graphics.Point;
import android.view.View;

public abstract class MarkerOverlay {
  
  private float lastX = 0;
  private float lastY = 0;

  public abstract View getView();

  public abstract void show();

  public abstract void pause();

  public abstract void resume();

  public abstract void remove();

  /**
   * Returns true only if the point differs from the previous call's point, then stores it; a first
   * call at (0, 0) returns false.
   */
  public boolean updatePosition(Point point) {
    boolean needUpdate = (lastX != point.x || lastY != point.y);
    lastX = point.x;
    lastY = point.y;
    return needUpdate;
  }

}
