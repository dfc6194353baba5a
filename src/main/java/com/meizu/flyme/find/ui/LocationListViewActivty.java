/*
 * Shows a bound device's location history as a list of addresses. In onStart, a background task
 * fetches the history from FindPhoneApi and the records are parsed into LocationPoints. A second
 * serial task then resolves addresses and hands the points that resolve to a LocationAdapter;
 * tapping a row opens MapHistoryActivity. When offline or when a load fails, an empty view offers
 * settings or a retry, and a connectivity receiver reloads once a network is available. The
 * locations list and locationCount are shared by the parse, resolve and display steps.
 */
package com.meizu.flyme.find.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fm.find.sony.R;
import com.meizu.flyme.find.info.AddressInfo;
import com.meizu.flyme.find.info.BoundDeviceInfo;
import com.meizu.flyme.find.info.DeviceBaseInfo;
import com.meizu.flyme.find.info.LocationPoint;
import com.meizu.flyme.find.util.AddressResolver;
import com.meizu.flyme.find.util.FindPhoneApi;
import com.meizu.flyme.find.util.LockUtil;
import com.meizu.flyme.find.util.NavigationBarUtil;
import network.NetworkUtils;
import com.meizu.flyme.find.util.StatsTracker;
import com.meizu.widget.ListItemOffsets;
import com.meizu.widget.LoadDataView;
import com.meizu.widget.adapter.LocationAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationListViewActivty extends BaseActivity {
    private String tag = "LocationListViewActivty";
    private Context appContext;
    private ListView listView;
    private BoundDeviceInfo deviceInfo;
    private LoadDataView loadDataView;
    private ArrayList<LocationPoint> locations = new ArrayList<>();
    /**
     * Number of leading entries of locations that the adapter shows. It is set by resolveAddresses
     * and is at most 100.
     */
    private int locationCount;
    /**
     * Starts true so the first onStart loads. The settings button sets it again so that returning
     * from settings reloads.
     */
    private boolean needsRefresh = true;
    /**
     * Keeps the receiver from being registered twice or unregistered when it never was.
     */
    private boolean receiverRegistered;
    /**
     * Once registered it stays so until onDestroy, so every connectivity broadcast with an
     * available network reloads the list, even after a load has succeeded.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                Log.d(tag, "the network receiver =" + intent.getAction());
                try {
                    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (manager != null) {
                        NetworkInfo info = manager.getActiveNetworkInfo();
                        if (info != null && info.isAvailable()) {
                            Log.d(tag, "the network type =" + info.getType());
                            loadDataView.showLoadingDelayed();
                            loadDataView.hideEmptyView();
                            loadData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * With a network, shows the delayed loading view and fetches. Without one, it registers the
     * receiver so the list loads once a network appears, and it shows a no-network empty view
     * whose click opens system settings.
     */
    private void loadData() {
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            loadDataView.showLoadingDelayed();
            fetchLocations();
        } else {
            registerNetworkReceiver();
            loadDataView.showEmptyView(R.string.mz_wif_setting_dialog_message, R.drawable.mz_ic_empty_view_no_network, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                    needsRefresh = true;
                }
            });
        }
    }

    private void registerNetworkReceiver() {
        Log.d(tag, "network receiver, isReceiver=" + receiverRegistered);
        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    private void unregisterNetworkReceiver() {
        Log.d(tag, "network unreceiver, isReceiver =" + receiverRegistered);
        if (receiverRegistered) {
            unregisterReceiver(networkReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Each record holds createTime and a "remark" string that is parsed again as JSON for
     * "location" ("lat,lng") and "maptype". For example, "22.5,113.9" gives latitude 22.5 and
     * longitude 113.9. If a part is missing or empty, both values stay 0. A non-numeric part or
     * any JSONException ends parsing and keeps the points already added.
     */
    private void parseLocations(JSONArray array) {
        // A reload (retry, or the network coming back) replaces the points of an earlier load.
        locations.clear();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                long time = jsonObject.getLong("createTime");
                JSONObject remark = new JSONObject(jsonObject.getString("remark"));
                String location = remark.getString("location");
                String mapType = remark.getString("maptype");
                String[] parts = location.split(",");

                double latitude = 0;
                double longitude = 0;
                if (parts != null && parts.length >= 2) {
                    if (!TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])) {
                        try {
                            latitude = Double.parseDouble(parts[0]);
                            longitude = Double.parseDouble(parts[1]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }

                LocationPoint locationPoint = new LocationPoint();
                locationPoint.time = time;
                locationPoint.latitude = latitude;
                locationPoint.longitude = longitude;
                // "baidu" gives type 0 and "google" gives type 1. Any other map type leaves type
                // unset, and that value is passed to AddressResolver as it is.
                if (mapType.equals("baidu")) {
                    locationPoint.type = 0;
                } else if (mapType.equals("google")) {
                    locationPoint.type = 1;
                }
                locations.add(locationPoint);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupListView() {

        // The same inset is applied to the left and right of the list dividers.
        int leftOffset = appContext.getResources().getDimensionPixelOffset(R.dimen.divider_padding_left_right);
        int[] leftRightPadding = new int[]{leftOffset, leftOffset};
        new ListItemOffsets(listView, leftRightPadding).apply();

        // After Q, when a navigation bar is present, the bottom margin is set to the bar's height
        // so the list ends above the bar.
        if (NavigationBarUtil.hasNavigationBar(this) && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            int navHeight = NavigationBarUtil.getNavigationBarHeight(this);
            RelativeLayout.LayoutParams listViewParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            listViewParams.bottomMargin = navHeight;
        }
    }

    /**
     * Also registers the receiver, so either a tap on retry or a returning network starts a
     * reload.
     */
    private void showLoadFailure() {
        loadDataView.hideEmptyView();
        loadDataView.hideLoading();
        registerNetworkReceiver();
        loadDataView.showEmptyView(R.string.network_access_failure, R.drawable.mz_ic_empty_view_refresh,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDataView.hideEmptyView();
                        loadData();
                    }
                });
    }

    /**
     * onCreate reads the device back from the "boundDeviceInfo" extra and requires it.
     */
    public static void start(Context context, BoundDeviceInfo boundDeviceInfo) {
        Intent intent = new Intent();
        intent.setClass(context, LocationListViewActivty.class);
        intent.putExtra("boundDeviceInfo", boundDeviceInfo);
        context.startActivity(intent);
    }

    private void resolveAddresses() {
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... voids) {
                if (isCancelled()) {
                    return null;
                }
                // Resolve at most 100 entries; drop those whose address cannot be resolved
                locationCount = Math.min(locations.size(), 100);
                // Walks backwards so that removing index i does not shift entries not yet visited.
                // For example, 120 points with 3 unresolvable among the first 100 leave
                // locationCount at 97 and the list at 117 points; the adapter shows the first 97.
                for (int i = locationCount - 1; i >= 0; i--) {
                    LocationPoint point = locations.get(i);
                    // Only points without an address are looked up, and those still without one
                    // after the lookup are dropped.
                    if (point != null && TextUtils.isEmpty(point.address)) {
                        AddressInfo info = AddressResolver.resolve(appContext, true, point.type, point.latitude, point.longitude);
                        if (info != null) {
                            point.address = info.address;
                        }
                        if (TextUtils.isEmpty(point.address)) {
                            locations.remove(i);
                            locationCount = locationCount - 1;
                        }
                    }
                }
                // Success needs at least one resolved point; with zero, onPostExecute shows the
                // failure view.
                return locationCount > 0 && locations != null;

            }

            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);
                if (success) {
                    loadDataView.hideLoading();
                    listView.setVisibility(View.VISIBLE);
                    // The adapter gets both the count and the list, and the count limits it to the
                    // first locationCount points, which are the resolved ones.
                    LocationAdapter adapter = new LocationAdapter(appContext);
                    adapter.setCount(locationCount);
                    adapter.setLocations(locations);
                    listView.setAdapter(adapter);

                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            // Rows without an address do not open the map.
                            LocationPoint point = adapter.getItem(position);
                            if (!TextUtils.isEmpty(point.address)) {
                                MapHistoryActivity.start(LocationListViewActivty.this, deviceInfo, point);
                            }
                        }
                    });
                } else {
                    showLoadFailure();
                }
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }


    /**
     * Only a returnCode of 200 with a returnValue array counts as success. A null result, a
     * missing code, any other code or a JSON error each end in showLoadFailure. On success,
     * parsing runs on the main thread in onPostExecute, and address lookup follows in its own
     * task.
     */
    private void fetchLocations() {
        AsyncTask<Void, Void, JSONObject> loadLocationsTask = new AsyncTask<Void, Void, JSONObject>() {

            @Override
            protected JSONObject doInBackground(Void... voids) {
                if (isCancelled()) {
                    return null;
                }
                return FindPhoneApi.getLocationHistory(appContext, DeviceBaseInfo.fromBoundInfo(deviceInfo));
            }

            @Override
            protected void onPostExecute(JSONObject result) {
                super.onPostExecute(result);
                if (result != null && result.has("returnCode")) {
                    try {
                        int code = result.getInt("returnCode");
                        if (code == 200) {
                            try {
                                JSONArray returnValue = result.getJSONArray("returnValue");
                                parseLocations(returnValue);
                                resolveAddresses();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showLoadFailure();
                            }
                        } else {
                            showLoadFailure();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showLoadFailure();
                    }
                } else {
                    showLoadFailure();
                }
            }
        };
        loadLocationsTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While LockUtil reports locked, every touch is consumed here and never reaches the views.
        if (LockUtil.isLocked(appContext)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * appContext, listView and loadDataView must be set here because onStart calls loadData, which
     * uses them. Loading itself begins in onStart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_listview);
        applyStatusBarPadding((ViewGroup) findViewById(R.id.root_layout));
        configureActionBar();
        appContext = getApplicationContext();
        deviceInfo = getIntent().getExtras().getParcelable("boundDeviceInfo");
        listView = (ListView) findViewById(R.id.locaton_info_listview);

        loadDataView = (LoadDataView) findViewById(R.id.load_data_view);

        setupListView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadDataView.hideLoading();
        loadDataView.hideEmptyView();
        // Unregisters the receiver that loadData or showLoadFailure may have registered.
        unregisterNetworkReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loads only on the first start and after the settings button, not on every return to the
        // screen.
        if (needsRefresh) {
            needsRefresh = false;
            loadDataView.hideEmptyView();
            loadData();
        }
        // Paired with onPageStop in onStop under the same page key.
        StatsTracker.getInstance(appContext).onPageStart("page_location_list");
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatsTracker.getInstance(appContext).onPageStop("page_location_list");
    }
}
