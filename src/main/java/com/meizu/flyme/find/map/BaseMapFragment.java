/*
 * Fragment that places a subclass-supplied map view under a popup container, where the marker
 * overlay views are laid out at absolute positions. Calls to addMarker and setLocation made while
 * `ready` is false are parked in PendingState and replayed in onStart. registerMarker links keys
 * to items and items to overlays. refreshPositions then projects each item's location with
 * toScreenPoint and moves its popup when needed. While resumed, accelerometer and magnetometer
 * readings are combined into a compass bearing that subclasses read through getBearing.
 */
package com.meizu.flyme.find.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.fm.find.sony.R;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseMapFragment extends Fragment
    implements ViewTreeObserver.OnPreDrawListener, MapController {

  /**
   * Holds only the most recent marker and the most recent location requested before the map was
   * ready, because each parked request overwrites the previous one.
   */
  protected PendingState pending;

  private View mapView;
  private ViewTreeObserver viewTreeObserver;
  /**
   * A key reaches its overlay through both maps in turn: key to item here, then item to overlay in
   * viewsByItem.
   */
  private Map<Object, MapItem> itemsByKey;
  private Map<MapItem, MarkerOverlay> viewsByItem;
  // The view to hold popups
  private ViewGroup popupContainer;
  /**
   * Icon height of the most recently registered item; every popup uses it for its vertical offset
   * in refreshPositions.
   */
  private int markerHeight;

  private SensorManager sensorManager;
  /**
   * Azimuth in degrees, from -180 to 180, written by the sensor listener on each reading.
   */
  private float bearing;
  /**
   * Starts at 0, so the first refreshPositions call runs for any interval smaller than the current
   * epoch time.
   */
  private long lastUpdateTime;
  private float lastRotation = 0f;

  /**
   * Latest accelerometer and magnetometer readings; the two buffers after them are reused by each
   * orientation computation.
   */
  float[] gravity = new float[3];
  float[] geomagnetic = new float[3];
  float[] orientation = new float[3];
  float[] rotationMatrix = new float[9];

  protected boolean ready;

  protected int displayMode = 0;

  public BaseMapFragment() {
    itemsByKey = new HashMap<Object, MapItem>();
    viewsByItem = new HashMap<MapItem, MarkerOverlay>();
    pending = new PendingState();
  }

  /** Creates then returns the actual view displaying map. If it returns null, the map view is ignored. */
  protected abstract View createMapView();

  protected abstract void doAddMarker(MapItem item, MarkerOverlay view);

  protected abstract void doSetLocation(LatLng2 location, float zoom);

  protected abstract Point toScreenPoint(LatLng2 location);

  protected abstract float getMapRotation();

  public abstract void removeMarker(Object key);

  protected abstract void doSetActive(boolean active);

  /**
   * Returns a top-left corner that centers the view horizontally on the point and lifts it two
   * thirds of a marker height above it. For example, point (200, 500), a 100x40 view and
   * markerHeight 60 give (150, 500 - 40 - 40) = (150, 420); the result is null when the point or
   * the view is null.
   */
  public static Point computeMarkerPosition(Point location, int markerHeight, View v) {
    if (location != null && v != null) {
      int x = location.x - v.getWidth() / 2;
      int y = location.y - v.getHeight() - markerHeight * 2 / 3;
      return new Point(x, y);
    }
    return null;
  }

  /**
   * Adds a detached view to popupContainer at the position, or updates its absolute params if it
   * is already there, or first detaches it from another ViewGroup parent; popupContainer must
   * already be set by onCreateView.
   */
  private void placeView(Point position, View view) {
    if (position == null || view == null) {
      return;
    }
    ViewParent parent = view.getParent();
    if (parent == null) {
      AbsoluteLayout.LayoutParams newParams =
          new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, position.x, position.y);
      popupContainer.addView(view, newParams);
    } else if (parent == popupContainer) {
      AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
      params.x = position.x;
      params.y = position.y;
      view.setLayoutParams(params);
    } else if(parent instanceof ViewGroup) {
      ((ViewGroup) parent).removeView(view);
      AbsoluteLayout.LayoutParams newParams =
          new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, position.x, position.y);
      popupContainer.addView(view, newParams);
    }
  }

  /**
   * Calls remove on the overlay for the key's item, but both map entries stay in place.
   */
  protected void removeItem(Object key) {
    MapItem item = itemsByKey.get(key);
    if (item != null) {
      MarkerOverlay view = viewsByItem.get(item);
      if (view != null) {
        view.remove();
      }
    }
  }

  @Override
  public void clearAll() {
    // Lets the subclass drop each keyed marker, then detaches every overlay view from the popup
    // container before both maps are emptied.
    for (Object key : itemsByKey.keySet()) {
      removeMarker(key);
    }
    for (MapItem item : viewsByItem.keySet()) {
      MarkerOverlay markerView = viewsByItem.get(item);
      View popup = markerView.getView();
      popupContainer.removeView(popup);
    }
    viewsByItem.clear();
    itemsByKey.clear();
  }

  @Override
  public void setActive(boolean active) {
    // Unlike markers and locations, this request is dropped, not parked, while the map is not
    // ready.
    if (ready) {
      doSetActive(active);
    }
  }

  @Override
  public void addMarker(final MapItem item, MarkerOverlay view) {
    if (item == null) {
      return;
    }
    if (ready) {
      doAddMarker(item, view);
    } else {
      pending.item = item;
      pending.view = view;
    }
  }

  @Override
  public void setLocation(LatLng2 location, float zoom) {
    if (location == null) {
      return;
    }
    if (ready) {
      doSetLocation(location, zoom);
    } else {
      pending.location = location;
      pending.pendingZoom = zoom;
    }
  }

  /**
   * Skipped for a null item. With an overlay, this also updates markerHeight from the item's icon,
   * stores the overlay and adds its view hidden at the container origin until it is shown 500 ms
   * later.
   */
  protected void registerMarker(final MapItem item, Object key, MarkerOverlay view) {
    if (item == null) {
      return;
    }
    itemsByKey.put(key, item);
    if (view != null) {
      View markerView = view.getView();
      // getResources needs the fragment attached to a context.
      Resources resources = getResources();
      Drawable drawable = resources.getDrawable(item.getIconRes());
      markerHeight = drawable.getIntrinsicHeight();
      viewsByItem.put(item, view);
      // Hide the view first and show it again after a short delay
      markerView.setVisibility(View.INVISIBLE);
      placeView(new Point(0, 0), markerView);
      // Looper.myLooper() must be non-null here, so this must run on a thread with a Looper, such
      // as the main thread.
      new Handler(Looper.myLooper()).postDelayed(new Runnable() {
        @Override
        public void run() {
          markerView.setVisibility(View.VISIBLE);
        }
      }, 500);
    }
  }

  protected float getBearing() {
    return bearing;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // onResume and onPause use this manager, so they must follow this call.
    sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_base_map, null);
    FrameLayout mapContainer = (FrameLayout) view.findViewById(R.id.container_map);
    // With a null map view, the map container stays empty and no pre-draw listener is registered;
    // onPreDraw is left to subclasses.
    mapView = createMapView();
    if (mapView != null) {
      ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      mapContainer.addView(mapView, params);
      viewTreeObserver = mapView.getViewTreeObserver();
      viewTreeObserver.addOnPreDrawListener(this);
    }
    popupContainer = (ViewGroup) view.findViewById(R.id.container_popup);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The observer fetched before the map view was attached died when it merged into the
    // window's, which holds the listener now; the view gives the live one.
    if (mapView != null) {
      viewTreeObserver = mapView.getViewTreeObserver();
    }
    if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
      viewTreeObserver.removeOnPreDrawListener(this);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pauses every overlay and stops bearing updates; onResume mirrors both steps.
    for (MapItem item : viewsByItem.keySet()) {
      viewsByItem.get(item).pause();
    }
    sensorManager.unregisterListener(sensorListener);
  }

  @Override
  public void onResume() {
    super.onResume();
    for (MapItem item : viewsByItem.keySet()) {
      viewsByItem.get(item).resume();
    }
    // Both sensors feed one listener, which combines the latest reading of each.
    sensorManager.registerListener(sensorListener,
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
        SensorManager.SENSOR_DELAY_NORMAL);
    sensorManager.registerListener(sensorListener,
        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
        SensorManager.SENSOR_DELAY_NORMAL);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Replays values parked while not ready; each one is cleared before its replay, which parks
    // it again while the map is still not ready.
    if (pending.item != null && pending.view != null) {
      MapItem item = pending.item;
      MarkerOverlay view = pending.view;
      pending.item = null;
      pending.view = null;
      addMarker(item, view);
    }
    if (pending.location != null) {
      LatLng2 location = pending.location;
      pending.location = null;
      setLocation(location, pending.pendingZoom);
    }
  }

  public void showAll() {
    for (MapItem item : viewsByItem.keySet()) {
      viewsByItem.get(item).show();
    }
  }

  public void setDisplayMode(int displayMode) {
    this.displayMode = displayMode;
  }

  /**
   * Runs at most once per interval ms. For example, with interval 100 and a last pass at 1000, a
   * call at 1050 returns early and a call at 1100 runs. A popup moves when its projected point
   * differs from the overlay's stored one, or when the map rotation differs from lastRotation by
   * more than 1e-6.
   */
  protected void refreshPositions(long interval) {
    long currentTimestamp = System.currentTimeMillis();
    if (currentTimestamp - lastUpdateTime < interval) {
      return;
    }
    lastUpdateTime = currentTimestamp;
    float delta = Math.abs(getMapRotation() - lastRotation);
    boolean rotated = delta > 1e-6;
    for (MapItem item : viewsByItem.keySet()) {
      MarkerOverlay markerView = viewsByItem.get(item);
      LatLng2 location = new LatLng2(item.latitude, item.longitude);
      Point markerScreenPosition = toScreenPoint(location);
      // When rotated is true, updatePosition is short-circuited, so the overlay's stored point is
      // not refreshed on that pass.
      if (!rotated && !markerView.updatePosition(markerScreenPosition)) {
        continue;
      }
      View view = markerView.getView();
      Point popupPosition = computeMarkerPosition(markerScreenPosition, markerHeight, view);
      placeView(popupPosition, view);
    }
  }

  /**
   * Recomputes the bearing on every reading from either sensor, using the latest stored copy of
   * the other sensor's values.
   */
  final SensorEventListener sensorListener = new SensorEventListener() {
    @Override
    public void onSensorChanged(SensorEvent event) {
      if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
        // The platform reuses the event's array, so a copy is kept, and the latest readings of
        // both sensors are combined below.
        gravity = event.values.clone();
      } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
        geomagnetic = event.values.clone();
      }

      // The null inclination matrix skips that output; orientation[0] is the azimuth in radians.
      SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
      SensorManager.getOrientation(rotationMatrix, orientation);
      bearing = (float) Math.toDegrees(orientation[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) { }
  };

  /**
   * pendingZoom only matters while location is non-null, and onStart clears location and item
   * after reading them.
   */
  class PendingState {
    LatLng2 location;
    float pendingZoom;
    MapItem item;
    MarkerOverlay view;
  }
}
