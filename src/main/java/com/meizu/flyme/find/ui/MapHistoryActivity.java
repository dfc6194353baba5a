/*
 * Shows one past location of a bound device on a map. The static start method packs the device and
 * a LocationPoint's address, time, coordinates and type into Intent extras. onCreate reads them
 * back into a FlymeDeviceInfo and a LocationPopup, then puts a BaiduMapFragment into the map
 * layout and keeps it as the map controller. Each onResume centres the map on that point and adds
 * a marker, so both setup steps must finish before the first resume. Touches are swallowed while
 * locked, and page start and stop are sent to the stats tracker.
 */
package com.meizu.flyme.find.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fm.find.sony.R;
import com.meizu.flyme.find.FlymeDeviceInfo;
import com.meizu.flyme.find.info.BoundDeviceInfo;
import com.meizu.flyme.find.info.LocationPoint;
import com.meizu.flyme.find.map.BaiduMapFragment;
import com.meizu.flyme.find.map.LatLng2;
import com.meizu.flyme.find.map.MapController;
import com.meizu.flyme.find.util.LockUtil;
import com.meizu.flyme.find.util.StatsTracker;
import com.meizu.widget.LocationPopup;

import flyme.support.v7.app.ActionBar;

public class MapHistoryActivity extends BaseActivity
{
    private Activity activity;
    private MapController mapController;
    private BoundDeviceInfo deviceInfo;
    private FlymeDeviceInfo mapLocation;
    private LocationPopup mapWidget;

    /**
     * Uses mapController and mapWidget from onCreate: it turns the controller inactive, moves it
     * to the stored coordinates at zoom 15.0, then adds a marker for mapLocation with mapWidget as
     * its popup.
     */
    private void showLocationOnMap()
    {
        LatLng2 latLng2 = new LatLng2(mapLocation.latitude, mapLocation.longitude);
        mapController.setActive(false);
        mapController.setLocation(latLng2, 15.0F);
        mapController.addMarker(mapLocation, mapWidget);
    }

    private void addMapFragment()
    {
        FragmentManager fragmentManager = this.q();
        BaiduMapFragment fragment = new BaiduMapFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.map_layout, fragment);
        fragmentTransaction.commit();
        // commit only schedules the transaction, so the fragment is kept directly as the
        // controller instead of being looked up later by id.
        mapController = fragment;
    }

    /**
     * Keys must match those written by start; a null extras bundle or a missing "boundDeviceInfo"
     * throws NullPointerException here, while missing numeric keys read as 0.
     */
    private void readIntentExtras()
    {
        activity = this;
        Bundle extras = getIntent().getExtras();
        int mapType = extras.getInt("mapType");
        deviceInfo = extras.getParcelable("boundDeviceInfo");
        mapLocation = new FlymeDeviceInfo();
        mapLocation.device = deviceInfo.device;
        mapLocation.address = extras.getString("location");
        mapLocation.locateTime = extras.getLong("locationTime");
        mapLocation.latitude = extras.getDouble("locationLat");
        mapLocation.longitude = extras.getDouble("locationLon");
        mapLocation.mapType = 4;
        // Built last so the popup receives the fully filled-in location.
        mapWidget = new LocationPopup(activity, mapLocation);
    }

    /**
     * locationPoint must be non-null; every field is copied into extras so the new activity needs
     * no shared state with the caller.
     */
    public static void start(final Context context, final BoundDeviceInfo deviceInfo, final LocationPoint locationPoint)
    {
        Intent intent = new Intent();
        intent.putExtra("boundDeviceInfo", deviceInfo);
        intent.putExtra("location", locationPoint.address);
        intent.putExtra("locationTime", locationPoint.time);
        intent.putExtra("locationLat", locationPoint.latitude);
        intent.putExtra("locationLon", locationPoint.longitude);
        intent.putExtra("mapType", locationPoint.type);
        intent.setClass(context, MapHistoryActivity.class);
        context.startActivity(intent);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // While locked, returning true reports every touch as handled without passing it on to any
        // view.
        if(LockUtil.isLocked(getApplicationContext())){
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final ActionBar actionBar = this.C();
        if (actionBar != null)
        {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            try {
                // A failure loading the drawable is ignored and the action bar keeps its default
                // background.
                actionBar.setBackgroundDrawable(getDrawable(R.drawable.bg_map_action_bar));
            }
            catch (Exception e){}
        }

        // The layout must be set before addMapFragment so that R.id.map_layout exists for replace.
        setContentView(R.layout.activity_map_history);
        readIntentExtras();
        addMapFragment();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, so coming back to this screen re-centres the map and calls
        // addMarker again.
        showLocationOnMap();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Reports a fixed page name because this class extends BaseActivity, not MobActivity.
        StatsTracker.getInstance(getApplicationContext()).onPageStart("page_location_history");
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        StatsTracker.getInstance(getApplicationContext()).onPageStop("page_location_history");
    }
}
