/*
 * Shows devices on a Baidu map together with the user's own position, filling in the map hooks of
 * BaseMapFragment. onCreate agrees to the SDK privacy terms, initializes the SDK, builds the
 * MapView and its BaiduMap, and sets up the LocationClient; createMapView then hands that view to
 * the base class. doSetActive and the pause and resume callbacks start and stop location updates,
 * and each fix updates lastLocation and the my-location layer. doAddMarker adds one marker per map
 * item and registers it with the base class; tapping a marker removes its item, and tapping the
 * map calls showAll.
 */
package com.meizu.flyme.find.map;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.fm.find.sony.R;

public class BaiduMapFragment extends BaseMapFragment
        implements BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener {
    private static final String TAG = "BaiduMapFragment";

    /**
     * Remembers the last doSetActive value so that onResume restarts location updates only while
     * the fragment is active.
     */
    private boolean locationEnabled = false;
    private LocationClient locationClient;
    private MapView mapView;
    private BaiduMap baiduMap;
    private MyLocationData.Builder locationDataBuilder;
    /**
     * Latest non-null fix from the listener; getCenter derives from it and returns null until the
     * first fix arrives.
     */
    private BDLocation lastLocation;

    @Override
    protected View createMapView() {
        // Returns the view built in onCreate, so it yields null if called before onCreate or after
        // onDestroy.
        return mapView;
    }

    @Override
    protected Point toScreenPoint(LatLng2 latLng) {
        // Returns null when the projection is not yet available or latLng is null.
        Projection projection = baiduMap.getProjection();
        if (projection != null && latLng != null) {
            LatLng baiduLatLng = new LatLng(latLng.latitude, latLng.longitude);
            return projection.toScreenLocation(baiduLatLng);
        }
        return null;
    }

    @Override
    protected void doSetActive(boolean active) {
        // The flag is stored first, so onResume follows it even when locationClient is null.
        // Turning on enables the my-location layer before starting the client; turning off stops
        // the client before disabling the layer.
        locationEnabled = active;
        if (active) {
            baiduMap.setMyLocationEnabled(true);
            if (locationClient != null) {
                locationClient.start();
            }
        } else {
            if (locationClient != null) {
                locationClient.stop();
            }
            baiduMap.setMyLocationEnabled(false);
        }
    }

    @Override
    protected void doSetLocation(LatLng2 location, float zoom) {
        LatLng baiduLatLng = new LatLng(location.latitude, location.longitude);
        // Skipped once onDestroy has nulled baiduMap.
        if(baiduMap != null) baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(baiduLatLng, zoom));
    }

    @Override
    protected float getMapRotation() {
        MapStatus state = baiduMap.getMapStatus();
        return state.rotate;
    }

    @Override
    public Point getCenter() {
        if (lastLocation != null) {
            // Packs latitude into x and longitude into y as microdegrees, truncated toward zero:
            // 40.5 and 116.25 give Point(40500000, 116250000).
            return new Point((int)(lastLocation.getLatitude() * 1e6), (int)(lastLocation.getLongitude() * 1e6));
        }
        return null;
    }

    @Override
    protected void doAddMarker(MapItem item, MarkerOverlay overlay) {
        // The icon is centred on the point by the 0.5 anchors and drawn at zIndex 9. A marker is
        // created and registered only while baiduMap is non-null, so after onDestroy the item gets
        // no marker.
        LatLng position = new LatLng(item.latitude, item.longitude);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(item.getIconRes());
        MarkerOptions options =  new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(position)
                .icon(descriptor)
                .zIndex(9).draggable(false);
        Log.d(TAG,"addLocationItem　options=" + options);
        if(baiduMap != null) {
            Log.d(TAG,"addLocationItem　map=" + baiduMap);
            Marker pickerMarker = (Marker)baiduMap.addOverlay(options);
            registerMarker(item, pickerMarker, overlay);
        }
    }

    /**
     * Must run after baiduMap is assigned, because it sets the location configuration on it. Any
     * exception propagates to onCreate.
     */
    private void initLocation() throws Exception {
        locationDataBuilder = new MyLocationData.Builder();
        locationClient = new LocationClient(getActivity().getApplicationContext());
        BDAbstractLocationListener myListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Fixes can arrive after onDestroy has nulled mapView and baiduMap; returning here
                // keeps the callback from touching the nulled map.
                if(BaiduMapFragment.this.mapView == null){
                    Log.w(TAG, "Map view has destroyed.");
                    return;
                }
                if(location == null) {
                    Log.w(TAG, "location data is null");
                    return;
                }
                lastLocation = location;
                locationDataBuilder.latitude(location.getLatitude());
                locationDataBuilder.longitude(location.getLongitude());
                // Accuracy is the constant 73 rather than the fix's own value, and the direction
                // comes from getBearing.
                locationDataBuilder.accuracy(73.0f);
                locationDataBuilder.direction(getBearing());

                baiduMap.setMyLocationData(locationDataBuilder.build());
            }
        };
        locationClient.registerLocationListener(myListener);
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setOpenGps(true );
        // bd09ll requests Baidu latitude and longitude, the system the map draws in. The 5000 ms
        // span asks for a fix every 5 seconds while the client runs.
        locationOption.setCoorType("bd09ll");
        locationOption.setScanSpan(5000);
        locationClient.setLocOption(locationOption);
        // Shows the position in NORMAL mode with direction enabled, drawn with the app's direction
        // icon.
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory.fromResource(R.drawable.mz_app_content_ic_direction));
        baiduMap.setMyLocationConfiguration(config);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        showAll();
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both privacy agreements are set before SDKInitializer.initialize, and before
        // initLocation creates the LocationClient.
        LocationClient.setAgreePrivacy(true);
        SDKInitializer.setAgreePrivacy(getActivity().getApplicationContext(), true);
        SDKInitializer.initialize(getActivity().getApplicationContext());
        BaiduMapOptions options = new BaiduMapOptions();
        // Zoom controls, compass, overlook and rotate gestures are all turned off.
        options.mapType(BaiduMap.MAP_TYPE_NORMAL)
                .zoomControlsEnabled(false)
                .compassEnabled(false)
                .overlookingGesturesEnabled(false)
                .rotateGesturesEnabled(false);
        mapView = new MapView(getActivity(), options);
        baiduMap = mapView.getMap();
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMarkerClickListener(this);
        // A failure here is only printed, and ready is still set. locationClient may then be null,
        // which onPause, onResume and doSetActive check for.
        try {
            initLocation();
        }catch (Exception e){
            e.printStackTrace();
        }
        ready = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Location updates stop before the map view is destroyed. The nulled mapView and baiduMap
        // are what the listener, doSetLocation, doAddMarker and onPreDraw check for.
        doSetActive(false);
        mapView.onDestroy();
        mapView = null;
        baiduMap = null;
        super.onDestroy();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Removes the item tied to this marker. Returning false lets the SDK go on with its
        // default handling of the click.
        removeItem(marker);
        return false;
    }

    @Override
    public void onPause() {
        // Stops updates whatever locationEnabled holds; onResume restarts them only when it is
        // true.
        if(locationClient != null){
            locationClient.stop();
        }
        mapView.onPause();
        super.onPause();
    }

    @Override
    public boolean onPreDraw() {
        // Returning true lets the draw go ahead; marker positions are refreshed for the current
        // displayMode just before each frame.
        if(baiduMap != null)refreshPositions(displayMode);
        return true;
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
        if(locationClient != null){
            if(locationEnabled)locationClient.start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void removeMarker(Object marker) {
        // Objects that are not Baidu Markers are ignored.
        if(marker instanceof Marker)((Marker)marker).remove();
    }
}
