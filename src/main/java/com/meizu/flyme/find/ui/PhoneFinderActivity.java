/*
 * Runs the map screen for locating a bound device: it loads the account's bound devices, lets the
 * user pick one, asks for its location, and shows the result on a map fragment and an operate
 * card. Requests go out through AccountManager. Replies come back as messages on the handler,
 * which is registered in initFields and also given to the operate card. Start-up order is
 * onCreate, then a delayed refresh, then message 19, then refreshDevices, then switchDevice or
 * selectDevice, then locate, then message 14 or 6, and finally handleLocateResult. That last step
 * waits while the activity is paused, using the shared fields boundDevice, locateInfo, loading and
 * paused. Lock-status and play-sound broadcasts arrive through a local receiver.
 */
package com.meizu.flyme.find.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fm.find.sony.R;
import com.meizu.flyme.find.AccountManager;
import com.meizu.flyme.find.BoundDeviceManager;
import com.meizu.flyme.find.CommandTracker;
import com.meizu.flyme.find.FlymeDeviceInfo;
import com.meizu.flyme.find.auth.FlymeAuthenticator;
import com.meizu.flyme.find.logging.LogUtil;
import com.meizu.flyme.find.info.BoundDeviceInfo;
import com.meizu.flyme.find.info.DeviceBaseInfo;
import com.meizu.flyme.find.map.BaiduMapFragment;
import com.meizu.flyme.find.map.BaseMapFragment;
import com.meizu.flyme.find.map.LatLng2;
import com.meizu.flyme.find.map.MapController;
import com.meizu.flyme.find.util.AddressResolver;
import com.meizu.flyme.find.util.AlarmPreferences;
import com.meizu.flyme.find.util.AppExitHelper;
import com.meizu.flyme.find.util.DialogHelper;
import com.meizu.flyme.find.util.LockUtil;
import com.meizu.flyme.find.util.NavigationBarUtil;
import network.NetworkUtils;
import com.meizu.flyme.find.util.StatsTracker;
import com.meizu.widget.BaseOperateCard;
import com.meizu.widget.DevicesSelector;
import com.meizu.widget.OperateCardNormal;
import com.meizu.widget.dialog.WifiSettingDialog;

import flyme.support.v7.app.ActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhoneFinderActivity extends BaseActivity {

    private static final String TAG = "PhoneFinderActivity";
    /**
     * Created in the constructor, so it already exists when initFields registers it with
     * AccountManager and initViews passes it to the operate card. The no-argument Handler uses the
     * looper of the thread that builds the activity.
     */
    Handler handler;
    /**
     * Stays -1 until showMapFragment(0) has run, then becomes 0. switchDevice and the delayed
     * start-up task both check it so the map fragment is created only once.
     */
    private int mapStage = -1;
    private Dialog waitingDialog;
    private AccountManager finderRequestManager;
    private DevicesSelector devicesSelector;
    private ArrayList<BoundDeviceInfo> devices;
    private BoundDeviceInfo boundDevice;
    private boolean locating;
    private LocalBroadcastManager localBroadcastManager;
    private MapController mapController;
    private Context appContext;
    private Activity activity;
    private HashMap<String, String> statParams;
    /**
     * Starts true and is cleared only by a locate reply for the bound device. handleLocateResult
     * sets it back to true after drawing, so each reply is shown at most once.
     */
    private boolean loading = true;
    /**
     * The latest locate result for the bound device; its locateState is 0 while locating, 1 on
     * success and 2 on failure.
     */
    private FlymeDeviceInfo locateInfo;
    private BoundDeviceManager boundDeviceManager;

    /**
     * Always points at normalOperateCard in this code; bindCard and initViews reassign it to that
     * same view.
     */
    private BaseOperateCard operateCard;
    private OperateCardNormal normalOperateCard;
    /**
     * Set in onPause and cleared in onResume; it lets handleLocateResult hold back a reply until
     * onResume can show it.
     */
    private boolean paused;

    public PhoneFinderActivity() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages can still arrive after finish() has been called, for example from a
                // pending request, so they are dropped here instead of touching views or showing
                // dialogs.
                if (isFinishing()) {
                    Log.d(TAG, "Activity is finishing. Abort Message:" + msg.what);
                    return;
                }
                switch (msg.what) {
                    case 9:
                        hideWaitingDialog();
                        // Acts only if no device list has arrived yet. With no stored token the
                        // session is treated as expired: the user is logged out and sent to
                        // LoginActivity with the "timeout" extra; otherwise the retry dialog is
                        // shown.
                        if (devices == null) {
                            if (appContext != null && TextUtils.isEmpty(FlymeAuthenticator.getInstance(appContext).getToken())) {
                                AccountManager.getInstance(appContext).logout(appContext);
                                Intent intent = new Intent(appContext, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("timeout", true);
                                startActivity(intent);
                                finish();
                            } else {
                                showBindErrorDialog();
                            }
                        }
                        break;

                    case 19:
                        hideWaitingDialog();
                        // Takes the list from BoundDeviceManager rather than from the message,
                        // then rebuilds the action bar and selector. refreshDevices needs devices
                        // to be non-null, and it is set here first.
                        devices = boundDeviceManager.getDevices();
                        refreshDevices();
                        break;

                    // MSG_LOCATE_SUCCESS
                    case 14:
                        FlymeDeviceInfo info = (FlymeDeviceInfo) msg.obj;
                        // A reply is accepted only if its device id matches the bound device. A
                        // late reply for a device the user has already switched away from is
                        // logged and ignored.
                        if (info != null && boundDevice != null) {
                            if (!TextUtils.equals(info.device, boundDevice.device)) {
                                Log.d(TAG, "MSG_LOCATE_SUCCESS, !TextUtils.equals(info.device, mBoundDeviceInfo.device)");
                            } else {
                                locating = false;
                                loading = false;
                                locateInfo = info;
                                handleLocateResult();
                            }
                        } else {
                            Log.d(TAG, "MSG_LOCATE_SUCCESS, info == null || mBoundDeviceInfo == null");
                        }
                        break;

                    // MSG_LOCATE_FAILURE
                    case 6:
                        String device = (String) msg.obj;
                        if (device != null && boundDevice != null) {
                            if (!TextUtils.equals(device, boundDevice.device)) {
                                Log.d(TAG, "MSG_LOCATE_FAILURE, !TextUtils.equals(device, mBoundDeviceInfo.device)");
                            } else {
                                locating = false;
                                // The failure is drawn only when a locate info already exists,
                                // which refreshMap always provides before a locate request. The
                                // old coordinates are kept and only the state is marked as failed.
                                if (locateInfo != null) {
                                    // locate failed
                                    locateInfo.locateState = 2;
                                    loading = false;
                                    handleLocateResult();
                                }
                            }
                        } else {
                            Log.d(TAG, "MSG_LOCATE_FAILURE, device == null || mBoundDeviceInfo == null");
                        }
                        break;

                    case 10:
                        LockUtil.isLocked(appContext);
                        break;

                    case 16:
                        // The operate card receives arg2 for both the result and the error case;
                        // message 33 passes arg1 as the power value instead.
                        operateCard.onOperateResult(msg.arg2);
                        break;

                    case 17:
                        operateCard.onOperateError(msg.arg2);
                        break;

                    case 21:
                        // With no network the Wi-Fi dialog is shown. With a bound device the map
                        // is reset to the locating state before a new locate request is sent.
                        // Without a device, only the waiting dialog is shown.
                        if (!NetworkUtils.isConnected(appContext)) {
                            new WifiSettingDialog(activity).show();
                        } else if (boundDevice != null) {
                            refreshMap();
                            finderRequestManager.locate(DeviceBaseInfo.fromBoundInfo(boundDevice));
                        } else {
                            showWaitingDialog();
                        }
                        break;

                    case 33:
                        if (operateCard != null) {
                            operateCard.onPowerChange(msg.arg1);
                        }

                        break;

                    // offer to open the device's network
                    case 256:
                        int counts = 0;
                        // Called before the count is read, so the limit of 10 uses the count after
                        // any reset that this helper applies.
                        AlarmPreferences.resetCountIfDayPassed(appContext);
                        counts = AlarmPreferences.getInstance().getOpenNetOperateCount(appContext);
                        // The open-net prompt is offered while the stored count is below 10, and
                        // each prompt counts.
                        if (counts < 10) {
                            AlarmPreferences.getInstance().setOpenNetOperateCount(appContext, counts + 1);
                            showOpenNetDialog();
                        }
                        break;

                    case 12: {
                        // Picks the dialog text from arg1: 120008 shows operate_overflow, 18 shows
                        // closed_phone, and any other value shows locate_failure.
                        int presult = msg.arg1;
                        if (presult == 120008) {
                            DialogHelper.showDialog(activity, R.string.operate_overflow, R.string.sure);
                        } else if (presult == 18) {
                            DialogHelper.showDialog(activity, R.string.closed_phone, R.string.sure);
                        } else {
                            DialogHelper.showDialog(activity, R.string.locate_failure, R.string.sure);
                        }
                        break;
                    }
                    case 2:
                        hideWaitingDialog();
                        // The map is cleared before the unbind dialog appears. Its only button
                        // exits the app, so nothing else is drawn afterwards.
                        if (mapController != null) {
                            mapController.clearAll();
                        }
                        showUnbindDialog();
                        break;

                    default:
                        break;

                }
            }
        };
    }

    private void animateActionBar(boolean show) {
        // Returns without doing anything when there is no action bar, so the animation callbacks
        // can call this safely.
        ActionBar abr = C();
        if (abr == null) {
            return;
        }
        if (show) {
            abr.show();
        } else {
            abr.hide();
        }
    }

    private void putStatParams() {
        // Builds a fresh map on every call and reads boundDevice directly, so boundDevice must be
        // set first. switchDevice does this before it calls this method.
        statParams = new HashMap<String, String>();
        // user id.
        String account = AccountManager.getInstance(appContext).getAccountName();
        statParams.put("account_name", account);
        statParams.put("imei", boundDevice.imei);
        statParams.put("sn", boundDevice.sn);
    }

    private void showWaitingDialog() {
        // Does nothing while a waiting dialog is already showing or the activity is finishing, so
        // repeated calls never stack dialogs. hideWaitingDialog clears the reference so the next
        // call builds a new one.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        waitingDialog = com.meizu.common.app.c_2.c(this, "", getString(R.string.getting_devices));
    }

    private void refreshMap() {
        // Reuses the previous result so its coordinates can keep the map centred, but always marks
        // it as locating (state 0). This is why a later failure reply always finds a non-null
        // locateInfo.
        FlymeDeviceInfo info = locateInfo;
        if (info == null) {
            info = new FlymeDeviceInfo();
        }
        // locating
        info.locateState = 0;
        locateInfo = info;

        if (mapController != null) {
            mapController.clearAll();
            mapController.setActive(true);
            LatLng2 location;
            float zoom = 6.0f;
            // Without coordinates the map falls back to a fixed point at zoom 6. With coordinates
            // from the previous result it zooms to 14 around that point.
            if (info == null || !info.hasLocation()) {
                location = new LatLng2(39.54, 115.23);
            } else {
                zoom = 14.0f;
                location = new LatLng2(locateInfo.latitude, locateInfo.longitude);
            }
            mapController.setLocation(location, zoom);
            // The card is updated before the marker is placed, so both show the locating state for
            // the same info object.
            updateCard(locateInfo);
            mapController.addMarker(locateInfo, null);
        }
    }

    private void showBindErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_get_bind_error_title);

        builder.setPositiveButton(
                R.string.dialog_get_bind_error_button_retry,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int which) {
                        // Retry needs a connection. With no connection the Wi-Fi dialog opens and
                        // the bind-error dialog has already closed, so the user must trigger a
                        // refresh again some other way.
                        if (NetworkUtils.isConnected(appContext)) {
                            showWaitingDialog();
                            finderRequestManager.refresh();
                        } else {
                            new WifiSettingDialog(activity).show();

                        }
                    }
                });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
                exitToHome();
            }
        });
        // Not cancelable, so the user must either retry or leave the app; the screen cannot be
        // used without a device list.
        builder.setCancelable(false);
        builder.show();
    }

    private void showOpenNetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_open_net_title);

        builder.setPositiveButton(
                R.string.dialog_open_net_button_open,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int which) {
                        // Sends operate code 256 for the bound device. The reply arrives on the
                        // handler, which registered itself with AccountManager.
                        finderRequestManager.operate(256, boundDevice, "");
                    }
                });

        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    private void showReselectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_reselect_device_title);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
                // Clearing boundDevice makes refreshDevices take its no-selection branch, which
                // opens the device list.
                boundDevice = null;
                refreshDevices();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
                exitToHome();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void setSelectorVisible(boolean visible) {

        // Switches instantly between the selector and the operate card, with no animation. Only
        // the single-device path of refreshDevices uses it.
        if (visible) {
            devicesSelector.setVisibility(View.VISIBLE);
            operateCard.setVisibility(View.GONE);
            C().hide();
        } else {
            devicesSelector.setVisibility(View.GONE);
            operateCard.setVisibility(View.VISIBLE);
            C().show();
        }
    }

    private void showPlaySoundDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_prompt_play_sound);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
                // When the device's ps flag is set, the card handles the confirmation itself.
                // Otherwise operate code 4 is sent directly through AccountManager.
                if (boundDevice.ps) {
                    operateCard.confirmPlaySound();
                } else {
                    AccountManager.getInstance(appContext).operate(4, boundDevice, "");
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    private void showUnbindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_unbind_device_title);
        builder.setPositiveButton(R.string.dialog_common_button_known, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
                exitToHome();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Show list of bound devices.
     */
    private void showDeviceList() {
        // The card slides out and the action bar hides before the selector appears in the
        // completion callback, so the two panels never animate at the same time.
        if (operateCard.getVisibility() != View.VISIBLE) {
            devicesSelector.animateVisibility(true, null);
        } else {
            animateActionBar(false);
            operateCard.animateSlide(false, new Runnable() {
                @Override
                public void run() {
                    devicesSelector.animateVisibility(true, null);
                }
            });
        }
    }

    private void showOperateCard() {
        // This mirrors showDeviceList: the selector fades out first, and only then do the action
        // bar and card come back.
        if (devicesSelector.getVisibility() != View.VISIBLE) {
            animateActionBar(true);
            operateCard.animateSlide(true, null);
        } else {
            devicesSelector.animateVisibility(false, new Runnable() {
                @Override
                public void run() {
                    animateActionBar(true);
                    operateCard.animateSlide(true, null);
                }
            });
        }
    }

    /**
     * Bind with selected device.
     *
     * @param device
     */
    private void selectDevice(BoundDeviceInfo device) {
        // Rebinds without a new locate request, stats update or map reset; switchDevice does all
        // of those.
        boundDevice = device;
        bindCard();
    }

    /**
     * Update the location shown in the operate card.
     *
     * @param info
     */
    private void updateCard(FlymeDeviceInfo info) {
        if (normalOperateCard != null) {
            normalOperateCard.updateLocation(info);
        }
    }

    /**
     * Bind the operate card with the selected device.
     */
    private void bindCard() {
        // Uses whatever statParams the last switchDevice built. A device chosen through
        // selectDevice keeps the stats map of the last switched device.
        operateCard = normalOperateCard;
        operateCard.bind(boundDevice, statParams);
    }

    /**
     * Update action bar and device selector with the bound device list.
     */
    private void refreshDevices() {

        // With exactly one device there is no choice to make: the up button is off, the title is
        // the app name, and the selector is hidden without animation.
        if (devices.size() == 1) {

            C().setDisplayShowHomeEnabled(false);
            C().setDisplayHomeAsUpEnabled(false);
            C().setHomeButtonEnabled(false);
            C().setTitle(getText(R.string.app_name));

            BoundDeviceInfo deviceInfo = devices.get(0);
            int newls = deviceInfo.ls;

            if (boundDevice != null) {
                int oldls = boundDevice.ls;
            }
            // Device ids are compared as strings. A different or missing bound device means a full
            // switch with the command tracker reset; the same id only rebinds with the fresh info
            // from the new list.
            if (boundDevice == null || !TextUtils.equals(boundDevice.device, deviceInfo.device)) {
                CommandTracker.getInstance().reset();
                // Select this device as only one.
                switchDevice(deviceInfo);
            } else {
                selectDevice(deviceInfo);
            }
            setSelectorVisible(false);
        } else {
            // With several devices, the home button opens the device list through
            // onOptionsItemSelected.
            C().setDisplayShowHomeEnabled(false);
            C().setDisplayHomeAsUpEnabled(true);
            C().setHomeButtonEnabled(true);

            devicesSelector.setOnClickListener(new DevicesSelector.DeviceSelectListener() {

                @Override
                public void onDeviceSelected(BoundDeviceInfo device) {
                    C().setTitle(device.name);
                    // Devices are compared by reference here. A fresh list object for the same
                    // device therefore also takes the switch path and sends a new locate request.
                    if (device != null && boundDevice != device) {
                        // switch to new device

                        CommandTracker.getInstance().reset();
                        switchDevice(device);

                    } else {

                        // Choosing the current device again only rebinds the card before it slides
                        // back in.
                        if (boundDevice != null) {
                            bindCard();
                        }
                    }

                    showOperateCard();
                }

            });
            devicesSelector.setBoundDeviceList(devices);
            // Before any device is chosen, the selector opens so the user can pick one.
            if (boundDevice == null) {
                showDeviceList();
            } else {
                // A bound device that BoundDeviceManager still marks as selected is rebound with
                // the manager's copy. Otherwise the user must confirm a new choice in a dialog,
                // and cancelling exits the app.
                if (boundDeviceManager.isSelected(boundDevice.device)) {
                    BoundDeviceInfo deviceInfo = boundDeviceManager.getDevice(
                            boundDevice.device);
                    int newls = deviceInfo.ls;
                    int oldls = boundDevice.ls;


                    selectDevice(deviceInfo);
                } else {
                    showReselectDialog();
                }
            }
        }

    }

    private boolean isValidLocation(FlymeDeviceInfo info) {
        // Double.MIN_VALUE in either coordinate counts as an unparsed value, and that result is
        // drawn on the card but gets no marker.
        if (info.latitude == Double.MIN_VALUE || info.longitude == Double.MIN_VALUE) {
            Log.d(TAG, "validateLocation parse location value error!");
            return false;
        }
        return true;
    }

    /**
     * Show the latest locate result on the map and the operate card while in foreground.
     */
    private void handleLocateResult() {
        // While paused or with no new reply, nothing is drawn. onResume calls this again, so a
        // reply that arrives in the background is shown once the activity is in front.
        if (paused || loading) {
            return;
        }
        // locate failed
        if (locateInfo.locateState == 2) {
            // On failure the markers are removed and a dialog appears; the card still receives the
            // info with state 2.
            mapController.clearAll();
            DialogHelper.showDialog(activity, R.string.no_location, R.string.sure);
            updateCard(locateInfo);
        } else {
            // Copies the ps, name and rl fields of the bound device into the result before the
            // card reads them.
            locateInfo.soundEnabled = boundDevice.ps;
            locateInfo.name = boundDevice.name;
            locateInfo.remoteLocate = boundDevice.rl;
            mapController.setActive(true);
            updateCard(locateInfo);
            // Only valid coordinates replace the markers and recentre at zoom 14, so an unparsed
            // result leaves the previous map view in place.
            if (isValidLocation(locateInfo)) {
                mapController.clearAll();
                mapController.addMarker(locateInfo, null);
                LatLng2 location = new LatLng2(locateInfo.latitude, locateInfo.longitude);
                mapController.setLocation(location, 14.0f);

            }
            // locate succeeded
            if (locateInfo.locateState == 1) {
                playSoundIfNear();
            }

        }
        // Marks this reply as consumed, so a later onResume does not redraw it or show the dialogs
        // again.
        loading = true;
    }

    private void playSoundIfNear() {
        if (mapController != null) {
            // The map centre is read after setLocation, so x is used as the latitude and y as the
            // longitude. The play-sound prompt appears only if AddressResolver finds the located
            // point within range of that centre.
            Point cp = mapController.getCenter();
            if (cp != null) {
                // The map center holds degrees scaled by 1E6, so an x of 36670000 gives roughly
                // 36.67.
                double latitude = cp.x * 1.0f / 1E6;
                double longitude = cp.y * 1.0f / 1E6;
                if (AddressResolver.isWithinRange(locateInfo.latitude, locateInfo.longitude, latitude, longitude)
                ) {
                    showPlaySoundDialog();
                }
            }
        }
    }

    /**
     * Show specified map fragment in map layout.
     *
     * @param stage
     */
    private void showMapFragment(int stage) {
        // After the state is saved, no fragment is created and mapController stays as it was. The
        // start-up task then sees null and skips the device refresh.
        FragmentManager fm = q();
        if (fm.isStateSaved()) {
            return;
        }

        if (stage == 0) {

            BaseMapFragment mf = new BaiduMapFragment();

            mf.setDisplayMode(30000);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.map_layout, mf);
            transaction.commitAllowingStateLoss();
            // mapController is assigned straight away even though the transaction commits later,
            // so calls made right after this go to a fragment that may not yet be attached.
            mapController = mf;
        }

    }

    private void hideWaitingDialog() {
        Log.d(TAG, "hideWaitingDialog");
        // Dismisses the dialog and drops the reference, so calling this twice or with no dialog
        // does nothing.
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    private void initFields() {
        activity = this;
        appContext = getApplicationContext();
        LockUtil.init();
        finderRequestManager = AccountManager.getInstance(appContext);
        boundDeviceManager = BoundDeviceManager.getInstance();
        // From here on, AccountManager replies reach this activity's handler. onDestroy only
        // clears pending messages; it does not unregister the handler.
        AccountManager.registerHandler(handler);

    }

    private void registerPlaySoundReceiver() {
        IntentFilter filter = new IntentFilter();
        // Both actions reach playSoundReceiver. Lock status is handled there, and every other
        // action goes to the operate card.
        filter.addAction("com.meizu.flyme.find.playsound");
        filter.addAction("com.meizu.flyme.find.lockstatus");
        localBroadcastManager = LocalBroadcastManager.getInstance(appContext);
        localBroadcastManager.registerReceiver(playSoundReceiver, filter);
    }

    private void initViews() {
        devicesSelector = (DevicesSelector) findViewById(R.id.select_devices_layout);
        normalOperateCard = (OperateCardNormal) findViewById(R.id.operate_view_normal);
        normalOperateCard.setHandler(handler);
        operateCard = normalOperateCard;


        final boolean hasNav = NavigationBarUtil.hasNavigationBar(this);
        // Above Android Q with a navigation bar, both bottom panels get a bottom margin equal to
        // the bar's height so they are not covered by it.
        if (hasNav && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            final int navHeight = NavigationBarUtil.getNavigationBarHeight(this);
            FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) devicesSelector.getLayoutParams();
            llp.bottomMargin = navHeight;
            FrameLayout.LayoutParams mlp = (FrameLayout.LayoutParams) normalOperateCard.getLayoutParams();
            mlp.bottomMargin = navHeight;
        }

    }

    /**
     * Prepare local data and bind new device to display.
     *
     * @param device
     */
    private void switchDevice(BoundDeviceInfo device) {
        // Must run first: putStatParams, the stats event, the selection and the locate request all
        // read boundDevice.
        boundDevice = device;
        // Stops a sound timeout still running for the previous device before the card is rebound.
        normalOperateCard.cancelSoundTimeout();
        putStatParams();
        // Copies statParams so the "online" value goes only to this selection event and not to the
        // map later given to the card.
        Map<String, String> withDevParams = new HashMap<String, String>(statParams);

        withDevParams.put("online", String.valueOf(boundDevice.os));

        StatsTracker.trackEventWithMap(appContext, "action_select_device", withDevParams);
        boundDeviceManager.selectDevice(boundDevice.device);
        // try to open net
        if (!boundDevice.os && boundDevice.on && !boundDevice.international) {
            Message message = handler.obtainMessage();
            message.what = 256;
            message.obj = boundDevice.device;
            handler.sendMessage(message);
        }
        // The locate request is sent before refreshMap, but replies come through the handler, so
        // refreshMap runs before any reply is handled.
        if (NetworkUtils.isConnected(appContext)) {
            DeviceBaseInfo deviceBaseInfo = DeviceBaseInfo.fromBoundInfo(boundDevice);
            finderRequestManager.locate(deviceBaseInfo);
        } else {
            new WifiSettingDialog(activity).show();
        }
        // Creates the map fragment when no stage is set, for example when the delayed start-up
        // task has not run yet.
        if (mapStage == -1 || mapStage != 0) {
            // create map fragment
            showMapFragment(0);
            mapStage = 0;
        }

        refreshMap();
        bindCard();
        // Makes onPrepareOptionsMenu run again, so the status-info item follows the new device's
        // vs flag.
        invalidateOptionsMenu();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While LockUtil reports a lock, every touch is consumed here and never reaches any view.
        if (LockUtil.isLocked(appContext)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The card sees the result before the superclass does.
        operateCard.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // Confirming exits the whole app through exitToHome; back never just closes this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.exit_dialog_content);
        builder.setPositiveButton(R.string.exit_dialog_button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitToHome();
            }

        });
        builder.setNegativeButton(R.string.exit_dialog_button_cancel, null);
        builder.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar abr = C();
        if (abr != null) {
            try {
                // Any failure to load the background drawable is ignored, so the bar keeps its
                // default look. The bar then stays hidden until the operate card is shown.
                Drawable bg = getDrawable(R.drawable.bg_map_action_bar);
                abr.setBackgroundDrawable(bg);
            } catch (Exception ignore) {

            }
            abr.hide();
        }

        setContentView(R.layout.activity_phone_finder);

        initFields();
        initViews();
        registerPlaySoundReceiver();

        // The 300 ms delay moves map creation and the first device refresh to after onCreate. The
        // reply to refresh() arrives as message 19 or message 9.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mapStage == -1) {
                    //create baidu map fragment
                    showMapFragment(0);
                    // If the fragment could not be created because state was already saved, the
                    // waiting dialog and refresh are skipped entirely.
                    if (mapController == null) {
                        return;
                    }
                    mapStage = 0;
                    // show china in defualt
                    LatLng2 chinaPoint = new LatLng2(36.67, 116.98);
                    mapController.setLocation(chinaPoint, 6.0f);

                }
                showWaitingDialog();
                finderRequestManager.refresh();

            }
        }, 300);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_map, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered and all pending handler messages and delayed runnables are
        // removed, so none of them run against the destroyed activity.
        localBroadcastManager.unregisterReceiver(playSoundReceiver);
        operateCard.cancelSoundTimeout();
        hideWaitingDialog();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                showDeviceList();
                break;
            case R.id.menu_status_info:
                Map<String, String> params = new HashMap<>();
                params.put("source", "1");
                StatsTracker.getInstance(appContext).trackInstanceEvent("page_state_information", params);
                StatusInfoActivity.start(activity, boundDevice);
                break;
            case R.id.menu_loss_information:
                StatsTracker.getInstance(appContext).trackInstanceValue("action_loss_info",
                        finderRequestManager.getAccountName());
                LossInformationActivity.start(activity);
                break;

            case R.id.menu_about_phonefinder:
                Intent i = new Intent(this, FindPhoneTipsActivty.class);
                startActivity(i);
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Active of these items is controlled by current device.
        MenuItem statusInfo = menu.findItem(R.id.menu_status_info);
        // The status-info item is changed only when a device is selected in BoundDeviceManager and
        // one is bound. It is visible only if the device's vs flag is set and it is still the
        // selected one.
        if (statusInfo != null && !TextUtils.isEmpty(boundDeviceManager.getSelectedDevice())) {
            if (boundDevice != null) {
                if (boundDevice.vs && boundDeviceManager.isSelected(boundDevice.device)) {
                    statusInfo.setVisible(true);
                } else {
                    statusInfo.setVisible(false);
                }
            }
        }
        MenuItem lossInfo = menu.findItem(R.id.menu_loss_information);
        lossInfo.setVisible(lossInfo != null);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Shows any locate reply that arrived while the activity was paused.
        handleLocateResult();
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatsTracker.getInstance(appContext).onPageStart("page_phone_finder");
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatsTracker.getInstance(appContext).onPageStop("page_phone_finder");
    }

    public void exitToHome() {

        // The home screen is launched before finish(), logout clears the account, and the process
        // is then killed through AppExitHelper.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        AccountManager.getInstance(appContext).logout(appContext);
        finish();
        AppExitHelper.killApp();
    }

    private BroadcastReceiver playSoundReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int value = intent.getIntExtra("appFeedbackSource", 0);
            LogUtil.debug("Finder operate feedback source is " + value);
            String action = intent.getAction();
            // Only the lock-status action is handled here. It reads boundDevice, so it assumes a
            // device has already been bound.
            switch (action) {
                case "com.meizu.flyme.find.lockstatus":
                    Bundle bundle = intent.getExtras();
                    LogUtil.debug("oldLockStatus = " + boundDevice.ls);
                    // Copies the new lock status and phone number onto the bound device and
                    // rebinds the card so it shows them.
                    boundDevice.ls = bundle.getInt("lockStatus");
                    boundDevice.phoneNumber = bundle.getString("phoneNumber");
                    bindCard();
                    // The offline success dialog appears only when the new lock status is 40 and
                    // the device's os flag is false.
                    if (boundDevice.ls == 40 && !boundDevice.os) {
                        DialogHelper.showDialog(activity, R.string.dialog_offline_operate_success, R.string.sure);

                    }
                    break;
                default:
                    // Every other action registered in registerPlaySoundReceiver goes to the
                    // operate card.
                    operateCard.handleBroadcast(intent);
                    break;
            }
        }
    };
}
