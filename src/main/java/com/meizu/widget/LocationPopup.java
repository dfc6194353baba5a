/*
 * Map marker overlay that shows a device's address and last locate time in its own inflated view.
 * show and remove toggle that view's visibility along with the visible flag, and pause and resume
 * do nothing. The map side gets the view through getView.
 */
package com.meizu.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fm.find.sony.R;
import com.meizu.flyme.find.FlymeDeviceInfo;
import com.meizu.flyme.find.map.MarkerOverlay;
import com.meizu.flyme.find.util.TimeFormatter;

/**
 * <p>Description: 设备位置弹出框</p>
 */
public class LocationPopup extends MarkerOverlay {

    private TextView timeView;

    public View view;

    private Context context;

    private boolean visible;

    private long time;

    public LocationPopup(Activity activity, FlymeDeviceInfo deviceInfo) {
        // Only the application context is kept, and it is used for inflating and for time
        // formatting.
        this.context = activity.getApplicationContext();
        this.time = deviceInfo.locateTime;

        // With a null root the view is not attached anywhere until a caller adds the result of
        // getView.
        view = LayoutInflater.from(context).inflate(R.layout.include_popup_view_location, null);

        TextView addressView = (TextView) view.findViewById(R.id.tv_address);
        timeView = (TextView) view.findViewById(R.id.tv_time);

        // If address is null or empty, fallbackAddress is shown instead.
        if (!TextUtils.isEmpty(deviceInfo.address)) {
            addressView.setText(deviceInfo.address);
        } else {
            addressView.setText(deviceInfo.fallbackAddress);
        }

        // A zero or negative locate time leaves the time text as the layout defines it.
        if (time > 0){
            timeView.setText(TimeFormatter.formatSmartTime(context, time));
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void remove() {
        visible = false;
        view.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        // show returns early while the flag is set, whereas remove always hides the view and
        // clears the flag.
        if (visible) {
            return;
        }
        visible = true;
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public View getView() {
        return view;
    }

}
