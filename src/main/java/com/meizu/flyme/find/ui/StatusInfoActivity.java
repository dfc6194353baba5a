/*
 * Shows the status of one bound device: name, IMEI, online state, the state of a sound request,
 * the latest location and the reminder SMS number. onCreate reads the BoundDeviceInfo extra and
 * fills the fixed rows. onStart fetches status through PhoneStatusTask, whose JSON reply is parsed
 * into rows, location and SMS state. The scroll view stays hidden behind a loading view until
 * every loadedFlags entry is true. A failed or offline load shows an empty view and registers a
 * connectivity receiver that retries once a network appears. A usable location starts a second
 * background task that turns it into address text.
 */
package com.meizu.flyme.find.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fm.find.sony.R;
import com.meizu.flyme.find.AccountManager;
import com.meizu.flyme.find.logging.LogUtil;
import com.meizu.flyme.find.info.AddressInfo;
import com.meizu.flyme.find.info.BoundDeviceInfo;
import com.meizu.flyme.find.info.DeviceBaseInfo;
import com.meizu.flyme.find.info.LocationPoint;
import com.meizu.flyme.find.util.AddressResolver;
import com.meizu.flyme.find.util.FindPhoneApi;
import com.meizu.flyme.find.util.LockUtil;
import network.ImageDownloader;
import network.NetworkUtils;
import com.meizu.flyme.find.util.StatsTracker;
import com.meizu.flyme.find.util.TimeFormatter;
import com.meizu.widget.LoadDataView;
import com.meizu.widget.StatusInfoMultiLineLayout;
import com.meizu.widget.dialog.RemindMessageDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusInfoActivity extends BaseActivity implements View.OnClickListener {

    private Activity activity;
    /**
     * Application context, set in onCreate. The background tasks and singletons use it instead of
     * the activity.
     */
    private Context context;
    /**
     * The latest status request. onDestroy cancels it if it has not finished.
     */
    private PhoneStatusTask statusTask;

    private ScrollView statusScrollView;
    private LoadDataView loadDataView;

    private StatusInfoMultiLineLayout deviceNameLayout;
    private StatusInfoMultiLineLayout imeiLayout;
    private StatusInfoMultiLineLayout netStatusLayout;
    private StatusInfoMultiLineLayout playSoundLayout;

    private TextView remindSmsText;
    private TextView locationText;
    private ImageView locationNextIcon;
    private RelativeLayout remindSmsView;
    private RelativeLayout locationHistoryView;

    private BoundDeviceInfo boundDeviceInfo;
    private DeviceBaseInfo deviceBaseInfo;

    /**
     * Filled by parseLocation and read by lookupAddress on its background thread.
     */
    private LocationPoint locationPoint = new LocationPoint();

    /**
     * True at first, so the first onStart loads. It is set again when the user opens system
     * settings from the no-network view, so coming back reloads the page.
     */
    private boolean needRefresh = true;
    /**
     * updateContentVisibility uses it to enable the location history row and show its arrow.
     */
    private boolean hasLocation = true;
    // The content is shown once "status_info", "address" and "photo" are all loaded.
    private HashMap<String, Boolean> loadedFlags;
    /**
     * A lock status of 10 hides the reminder SMS row; see updateLocationHistoryVisibility.
     */
    private int lockStatus;
    private boolean isInternational;
    private boolean rlEnabled;
    /**
     * Keeps registration to at most once and avoids unregistering a receiver that was never
     * registered, which unregisterReceiver rejects with an exception.
     */
    private boolean isReceiverRegistered;
    /**
     * Empty before any load. It is replaced by the server value and by a successful reminder
     * dialog.
     */
    private String smsPhoneNumber = "";
    /**
     * Holds the account name, IMEI and serial number passed to the reminder dialog.
     */
    private Map<String, String> queryParams;

    /**
     * Only a connectivity change with an available active network starts a new fetch. Anything
     * else, including losing the network, is ignored, and exceptions are caught inside the
     * receiver.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                return;
            }
            Log.d("StatusInfoActivity", "the network receiver =" + intent.getAction());
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if ((networkInfo != null) && (networkInfo.isAvailable())) {
                        Log.d("StatusInfoActivity", "the network type =" + networkInfo.getType());
                        loadDataView.showLoadingDelayed();
                        loadDataView.hideEmptyView();
                        fetchStatusInfo();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Starts a status request when a network is available. Otherwise it waits on the receiver and
     * shows a no-network view whose button opens system settings. SERIAL_EXECUTOR runs the
     * requests one after another, so repeated calls queue instead of overlapping.
     */
    private void fetchStatusInfo() {
        if (NetworkUtils.isNetworkAvailable(this.activity)) {
            loadDataView.showLoadingDelayed();
            this.statusTask = new PhoneStatusTask();
            this.statusTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else {
            registerNetworkReceiver();
            loadDataView.showEmptyView(R.string.mz_wif_setting_dialog_message,
                    R.drawable.mz_ic_empty_view_no_network, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            StatusInfoActivity.this.startActivity(intent);
                            // Makes onStart reload when the user returns from settings.
                            StatusInfoActivity.this.needRefresh = true;
                        }
                    });
        }
    }

    /**
     * Reads a location remark of the form {status, location, maptype}, where location is
     * "latitude,longitude". Example: status 1 with location "22.5,113.9" sets latitude 22.5 and
     * longitude 113.9 and starts an address lookup. Any status other than 1 shows no location.
     */
    private void parseLocation(JSONObject jsonObject, long time) {
        Log.d("StatusInfoActivity", "parse location json =" + jsonObject);
        // The address flag is set first, so that the early returns below don't leave the page
        // loading. It is set while the lookup may still be running: lookupAddress fills in the
        // text later.
        this.loadedFlags.put("address", true);
        if (jsonObject == null) {
            this.locationText.setText(R.string.no_location);
            this.hasLocation = false;
            return;
        }
        // With no status key, status stays -1 and the no-location branch is taken.
        int status = -1;
        if (jsonObject.has("status")) {
            try {
                status = jsonObject.getInt("status");
            } catch (JSONException e) {
                e.printStackTrace();
                this.locationText.setText(R.string.parse_location_error);
                return;
            }
        }

        if (status == 1) {
            double latitude = 0.0D;
            double longitude = 0.0D;
            String mapType = "";
            String location = "";
            try {
                if (jsonObject.has("status")) {
                    if (jsonObject.has("location")) {
                        location = jsonObject.getString("location");
                    }
                    if (jsonObject.has("maptype")) {
                        mapType = jsonObject.getString("maptype");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                StatusInfoActivity.this.locationText.setText(R.string.parse_location_error);
                return;
            }
            // Fewer than two parts, or an empty part, leaves both coordinates at 0.0. The latitude
            // check below then skips the lookup, and the location text is not changed.
            String[] parts = location.split(",");
            if ((parts != null) && (parts.length >= 2)) {
                if ((!TextUtils.isEmpty(parts[0])) && (!TextUtils.isEmpty(parts[1]))) {
                    try {
                        latitude = Double.parseDouble(parts[0]);
                        longitude = Double.parseDouble(parts[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        StatusInfoActivity.this.locationText.setText(R.string.parse_location_error);
                        return;
                    }
                }
            }
            this.locationPoint.time = time;
            this.locationPoint.latitude = latitude;
            this.locationPoint.longitude = longitude;
            // Only these two maptype strings map to 0 and 1. Any other value keeps the type
            // already in locationPoint.
            if (mapType.equals("baidu")) {
                this.locationPoint.type = 0;
            } else if (mapType.equals("google")) {
                this.locationPoint.type = 1;
            }
            // A latitude of exactly 0.0 skips the lookup, yet hasLocation is still set to true.
            if (this.locationPoint.latitude != 0.0D) {
                lookupAddress();
            }
            this.hasLocation = true;
        } else {
            this.locationText.setText(R.string.no_location);
            this.hasLocation = false;
        }
        updateContentVisibility();
    }

    /**
     * Sets the sound row from a type 4 remark: status 1 uses the sent format and status 0 the
     * sending format, each with sendTime inserted. Any other status, a missing status or a null
     * argument leaves the row text unchanged.
     */
    private void parseSmsFeedback(JSONObject jsonObject, String sendTime) {
        if ((jsonObject == null) || (sendTime == null)) {
            return;
        }
        int status = -1;
        if (jsonObject.has("status")) {
            try {
                status = jsonObject.getInt("status");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }

        switch (status) {
            case 1:
                String sentFormat = getString(R.string.sented);
                playSoundLayout.setContextText(String.format(sentFormat, sendTime));
                break;
            case 0:
                String sendingFormat = getString(R.string.senting);
                playSoundLayout.setContextText(String.format(sendingFormat, sendTime));
                break;
        }
    }

    /**
     * Must run after findViews, because it writes into the row layouts, and before any load,
     * because it creates loadedFlags and queryParams, which the parse and dialog code read. It
     * expects the intent to carry the boundDeviceInfo extra that start() puts in.
     */
    private void bindDeviceInfo() {
        this.boundDeviceInfo = getIntent().getExtras().getParcelable("boundDeviceInfo");
        this.deviceBaseInfo = DeviceBaseInfo.fromBoundInfo(this.boundDeviceInfo);
        this.lockStatus = this.boundDeviceInfo.ls;
        LogUtil.info("StatusInfoActivity init data, the lockstatus =" + this.lockStatus);
        this.isInternational = this.boundDeviceInfo.international;
        this.rlEnabled = this.boundDeviceInfo.rl;
        buildQueryParams();
        this.deviceNameLayout.setTitle(getString(R.string.device_name));
        this.deviceNameLayout.setContextText(this.boundDeviceInfo.name);
        this.imeiLayout.setTitle(getString(R.string.device_imei));
        this.imeiLayout.setContextText(this.boundDeviceInfo.imei);
        this.netStatusLayout.setTitle(getString(R.string.net_status));
        this.netStatusLayout.setContextText(getString(R.string.unkown));
        this.playSoundLayout.setTitle(getString(R.string.play_sound));
        this.playSoundLayout.setContextText(getString(R.string.unsent));
        // All three flags start false, so the content stays hidden until each part reports in.
        this.loadedFlags = new HashMap<>();
        this.loadedFlags.put("status_info", false);
        this.loadedFlags.put("address", false);
        this.loadedFlags.put("photo", false);
    }

    /**
     * Both clickable rows go to onClick, which tells them apart by view id.
     */
    private void findViews() {
        this.statusScrollView = ((ScrollView) findViewById(R.id.phone_status_layout));
        this.loadDataView = ((LoadDataView) findViewById(R.id.load_data_view));
        this.deviceNameLayout = ((StatusInfoMultiLineLayout) findViewById(R.id.device_name));
        this.imeiLayout = ((StatusInfoMultiLineLayout) findViewById(R.id.imei_info));
        this.netStatusLayout = ((StatusInfoMultiLineLayout) findViewById(R.id.net_status));
        this.playSoundLayout = ((StatusInfoMultiLineLayout) findViewById(R.id.play_sound));
        this.remindSmsView = ((RelativeLayout) findViewById(R.id.remind_sms_view));
        this.remindSmsText = ((TextView) findViewById(R.id.tv_remind_sms_context));
        this.locationHistoryView = ((RelativeLayout) findViewById(R.id.location_history_view));
        this.locationText = ((TextView) findViewById(R.id.tv_location));
        this.locationNextIcon = ((ImageView) findViewById(R.id.iv_location_next));
        this.remindSmsView.setOnClickListener(this);
        this.locationHistoryView.setOnClickListener(this);
    }

    private void registerNetworkReceiver() {
        Log.d("StatusInfoActivity", "network receiver, isReceiver=" + this.isReceiverRegistered);
        if (!this.isReceiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(this.networkReceiver, filter);
            this.isReceiverRegistered = true;
        }
    }

    private void unregisterNetworkReceiver() {
        Log.d("StatusInfoActivity", "network unreceiver, isReceiver =" + this.isReceiverRegistered);
        if (this.isReceiverRegistered) {
            unregisterReceiver(this.networkReceiver);
            this.isReceiverRegistered = false;
        }
    }

    /**
     * Fills the online and reminder rows from the returnValue object, then walks the feedbacks
     * array. Reading stops at the first missing or malformed field, but the flags below are set
     * either way, so a parse error still ends the loading state.
     */
    private void parseStatusInfo(JSONObject jsonObject) {
        JSONArray feedbacks = null;
        boolean noLocation = true;
        try {
            Log.d("StatusInfoActivity", "parse phone status info, json =" + jsonObject);
            // All five reads are required: if any key is missing, a JSONException skips everything
            // after it, including the feedbacks.
            int onLineStatus = jsonObject.getInt("onlineStatus");
            int picCount = jsonObject.getInt("pictureCount");
            this.smsPhoneNumber = jsonObject.getString("smsPhoneNumber");
            String phoneNumber = jsonObject.getString("phoneNumber");
            int autoNumberStatus = jsonObject.getInt("autoNumberStatus");
            // onlineStatus 1 shows online; any other value shows offline.
            String showStatus = onLineStatus == 1 ?
                    getString(R.string.status_online) :
                    getString(R.string.status_offline);
            this.netStatusLayout.setContextText(showStatus);
            // The reminder text changes only for an 11-character number. Otherwise the row keeps
            // its layout text.
            if (!(TextUtils.isEmpty(this.smsPhoneNumber)) && (this.smsPhoneNumber.length() == 11)) {
                this.remindSmsText.setText(getText(R.string.message_remind_tip) + this.smsPhoneNumber);
            }
            markPhotoLoaded();
            feedbacks = jsonObject.getJSONArray("feedbacks");
            Log.d("StatusInfoActivity", "parse phone status info, feedbacks =" + feedbacks);
            int i = 0;
            int length = feedbacks.length();
            while (i < length) {
                JSONObject feedback = feedbacks.getJSONObject(i);
                int type = feedback.getInt("type");
                // A createTime of 0 or less leaves timeStr empty. parseSmsFeedback still accepts
                // that, since it rejects only null.
                long sendTime = feedback.getLong("createTime");
                String timeStr = "";
                if (sendTime > 0L) {
                    timeStr = TimeFormatter.formatSmartTime(this.context, sendTime);
                }
                String remark = feedback.getString("remark");
                // remark is itself a JSON string, so it is parsed a second time here.
                JSONObject remarkJson = new JSONObject(remark);
                // Feedback type 4 carries the sound request state, type 2 a location
                switch (type) {
                    case 4:
                        parseSmsFeedback(remarkJson, timeStr);
                        break;

                    case 2:
                        parseLocation(remarkJson, sendTime);
                        // Any type 2 entry clears noLocation. With several such entries, each calls
                        // parseLocation and the last one wins.
                        noLocation = false;
                        break;
                }
                ++i;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A field missing before markPhotoLoaded must not leave the page loading.
        this.loadedFlags.put("photo", true);
        this.loadedFlags.put("status_info", true);
        // feedbacks stays null when parsing failed before the array was read. In that case, as
        // with no type 2 entry, parseLocation never set the address flag, so it is set here and no
        // location is shown.
        if (noLocation || (feedbacks == null)) {
            this.loadedFlags.put("address", true);
            this.locationText.setText(R.string.no_location);
            this.hasLocation = false;
        } else {
            this.hasLocation = true;
        }
        updateContentVisibility();
    }

    /**
     * Called partway through parseStatusInfo, while status_info is still false, so this
     * updateContentVisibility call keeps the loading view up.
     */
    private void markPhotoLoaded() {
        this.loadedFlags.put("photo", true);
        updateContentVisibility();
    }

    /**
     * Needs boundDeviceInfo already set; bindDeviceInfo calls it right after reading the extra.
     */
    private void buildQueryParams() {
        this.queryParams = new HashMap<>();
        String accountName = AccountManager.getInstance(this.context).getAccountName();
        this.queryParams.put("account_name", accountName);
        this.queryParams.put("imei", this.boundDeviceInfo.imei);
        this.queryParams.put("sn", this.boundDeviceInfo.sn);
    }

    /**
     * Shows the reminder SMS row only when rl is set, the lock status is not 10 and the device is
     * not international. Example: rl true with lockStatus 10 hides the row and turns off
     * overscroll; rl true, lockStatus 3 and international false shows it.
     */
    private void updateLocationHistoryVisibility() {
        if ((this.rlEnabled) && (this.lockStatus != 10)) {
            if (this.isInternational) {
                this.remindSmsView.setVisibility(View.GONE);
            } else {
                this.remindSmsView.setVisibility(View.VISIBLE);
            }
        } else {
            this.remindSmsView.setVisibility(View.GONE);
            this.statusScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * Clears the loading view and any earlier empty view, registers the receiver so a reconnect
     * retries on its own, and offers a manual retry button.
     */
    private void showLoadError() {
        loadDataView.hideEmptyView();
        loadDataView.hideLoading();
        registerNetworkReceiver();
        loadDataView.showEmptyView(R.string.network_access_failure, R.drawable.mz_ic_empty_view_refresh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDataView.hideEmptyView();
                fetchStatusInfo();
            }
        });
    }

    /**
     * The dialog receives the row view and the query params. Its callback re-enables the row and,
     * on success, stores the new number, showing the "set" prompt when that number is empty.
     */
    private void showRemindSmsDialog() {
        RemindMessageDialog messageDialog = new RemindMessageDialog(this, this.deviceBaseInfo, this.smsPhoneNumber, remindSmsView, this.queryParams, new RemindMessageDialog.RemindCallback() {
            @Override
            public void onRemindResult(boolean success, String number) {
                // The dialog's actions disable the row until the service answers.
                remindSmsView.setEnabled(true);
                if (success) {
                    smsPhoneNumber = number;
                    remindSmsText.setText(number.isEmpty() ? getText(R.string.message_remind_set)
                            : getText(R.string.message_remind_tip) + number);
                }
            }
        });
        messageDialog.show();
    }

    /**
     * Content appears only when all three flags are true. The Boolean values are unboxed, so every
     * key must exist, which bindDeviceInfo ensures. Any other state shows the loading view and
     * hides the scroll view.
     */
    private void updateContentVisibility() {
        if ((this.loadedFlags.get("status_info") == true) && (this.loadedFlags.get("address") == true) && (this.loadedFlags.get("photo") == true)) {
            loadDataView.hideLoading();
            this.statusScrollView.setVisibility(View.VISIBLE);
            updateLocationEnabled(this.hasLocation);
            updateLocationHistoryVisibility();
        } else {
            loadDataView.showLoadingDelayed();
            this.statusScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for other screens. The extra key must match the one bindDeviceInfo reads.
     */
    public static void start(Activity activity, BoundDeviceInfo boundDeviceInfo) {
        Intent intent = new Intent();
        intent.setClass(activity, StatusInfoActivity.class);
        intent.putExtra("boundDeviceInfo", boundDeviceInfo);
        activity.startActivity(intent);
    }

    /**
     * Resolves locationPoint in the background, then on the UI thread shows the province, city,
     * district, address and semantic description joined with no separators. A null result, or an
     * empty joined string, shows the parse error text.
     */
    private void lookupAddress() {
        new AsyncTask<Void, Void, AddressInfo>() {
            @Override
            protected AddressInfo doInBackground(Void[] params) {
                if (isCancelled()) return null;
                // Reads the locationPoint fields off the UI thread; parseLocation set them before
                // starting this task.
                return AddressResolver.resolve(context, true, locationPoint.type, locationPoint.latitude, locationPoint.longitude);
            }

            @Override
            protected void onPostExecute(AddressInfo addressInfo) {
                super.onPostExecute(addressInfo);
                if (addressInfo != null) {
                    String addressNeedShow;
                    String addressProvince = addressInfo.province;
                    String addressCity = addressInfo.city;
                    String addressDistrict = addressInfo.district;
                    String address = addressInfo.address;
                    String semanticDescription = addressInfo.semanticDescription;
                    if (!TextUtils.isEmpty(addressNeedShow = addressProvince + addressCity + addressDistrict + address + semanticDescription)) {
                        locationText.setText(addressNeedShow);
                        locationNextIcon.setVisibility(View.VISIBLE);
                    } else {
                        locationText.setText(R.string.parse_location_error);
                    }
                } else {
                    locationText.setText(R.string.parse_location_error);
                }
            }
        }
                .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    private void updateLocationEnabled(boolean isEnable) {
        locationHistoryView.setEnabled(isEnable);
        if (isEnable) {
            locationNextIcon.setVisibility(View.VISIBLE);
        } else {
            locationNextIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches are swallowed while the lock check holds
        return ((LockUtil.isLocked(this.context)) ?
                true :
                super.dispatchTouchEvent(event));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.location_history_view:
                LocationListViewActivty.start(this, this.boundDeviceInfo);
                break;
            case R.id.remind_sms_view:
                showRemindSmsDialog();
                break;
        }
    }

    /**
     * Order matters: findViews must come before bindDeviceInfo, which writes into the rows it
     * finds. Loading does not start here but in onStart, through needRefresh.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_info);
        applyStatusBarPadding((ViewGroup) findViewById(R.id.root_layout));
        configureActionBar();
        this.activity = this;
        this.context = getApplicationContext();
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.displayer(new RoundedBitmapDisplayer(10));
        optionsBuilder.build();
        AccountManager accountManager = AccountManager.getInstance(this.context);
        // Hands the account name, token and client credentials to the image downloader before any
        // image request.
        ImageDownloader.setCredentials(accountManager.getAccountName(), accountManager.getToken(), FindPhoneApi.getClientId(), FindPhoneApi.getClientSecret());
        findViews();
        bindDeviceInfo();
        if ((this.statusTask != null) && (this.statusTask.getStatus() != AsyncTask.Status.FINISHED)) {
            this.statusTask.cancel(true);
        }
    }

    /**
     * Unregisters the receiver and cancels an unfinished status request, so its onPostExecute does
     * not run after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterNetworkReceiver();
        if ((this.statusTask != null) && (this.statusTask.getStatus() != AsyncTask.Status.FINISHED)) {
            this.statusTask.cancel(true);
        }
        this.loadDataView.hideLoading();
        this.loadDataView.hideEmptyView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Loads only on the first start or after a return from the settings screen; other restarts
     * keep what is already shown. The page statistic uses a fixed name.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (this.needRefresh) {
            this.needRefresh = false;
            this.loadDataView.hideEmptyView();
            fetchStatusInfo();
        }
        StatsTracker.getInstance(this.context).onPageStart("page_status_info");
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatsTracker.getInstance(this.context).onPageStop("page_status_info");
    }

    /**
     * Fetches status on a background thread and handles the reply on the UI thread. Only
     * returnCode 200 with a returnValue object is parsed, after which the network receiver is
     * dropped. Every other outcome, including a null result, goes to showLoadError.
     */
    class PhoneStatusTask extends AsyncTask<Void, Void, JSONObject> {
        PhoneStatusTask() {
        }

        @Override
        protected JSONObject doInBackground(Void[] params) {
            // A task cancelled before it runs returns null without making a request.
            if (isCancelled()) return null;
            return FindPhoneApi.fetchPhoneStatus(StatusInfoActivity.this.context, StatusInfoActivity.this.deviceBaseInfo);
        }

        @Override
        protected void onPostExecute(final JSONObject result) {
            super.onPostExecute(result);
            if ((result != null) && (result.has("returnCode"))) {
                try {
                    if (result.getInt("returnCode") == 200) {
                        try {
                            final JSONObject returnValueJson = result.getJSONObject("returnValue");
                            parseStatusInfo(returnValueJson);
                            unregisterNetworkReceiver();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showLoadError();
                        }
                    } else {
                        showLoadError();
                    }
                } catch (JSONException e) {
                    showLoadError();
                }
            } else {
                showLoadError();
            }
        }
    }

}
