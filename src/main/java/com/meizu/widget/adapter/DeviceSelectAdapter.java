/*
 * Feeds a list with one row per bound device, taken from a private copy of the list given to
 * setDevices. getView inflates a row once and keeps its subviews in a holder stored as the view's
 * tag. On each bind it fills the title (alias, else IMEI), a formatted IMEI line, an online or
 * offline label driven by the os flag, a check or arrow icon, and the device image. The check mark
 * compares each row with the selected device held by BoundDeviceManager, so a change of selection
 * shows after the list is redrawn.
 */
package com.meizu.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fm.find.sony.R;
import com.meizu.common.widget.LabelTextView;
import com.meizu.flyme.find.BoundDeviceManager;
import com.meizu.flyme.find.manager.ImageManager;
import com.meizu.flyme.find.manager.ManagerRegistry;
import com.meizu.flyme.find.info.BoundDeviceInfo;

import java.util.ArrayList;

public class DeviceSelectAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until setDevices runs, and getCount and getItem dereference it, so setDevices has to be
     * called before the list asks this adapter for its count.
     */
    private ArrayList<BoundDeviceInfo> devices;

    public DeviceSelectAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BoundDeviceInfo getItem(int position) {
        return devices.get(position);
    }

    public void setDevices(ArrayList<BoundDeviceInfo> deviceInfos) {
        // Copies the caller's list, so later changes to that list don't reach the rows until
        // setDevices is called again; a null argument makes the ArrayList constructor throw.
        this.devices = new ArrayList<BoundDeviceInfo>(deviceInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across setDevices calls that reorder
        // devices.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder;

        // A null convertView means no row can be recycled, so the row is inflated and its holder
        // built once; otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_select_devices, parent, false);

            holder = new DeviceViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_device_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.imeiView = (TextView) convertView.findViewById(R.id.tv_device_imei);
            holder.statusView = (LabelTextView) convertView
                    .findViewById(R.id.tv_device_status);
            holder.checkedIcon = (ImageView) convertView.findViewById(R.id.iv_device_checked);
            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }

        BoundDeviceInfo info = getItem(position);
        // set device alias
        if (!TextUtils.isEmpty(info.name)) {
            holder.nameView.setText(info.name);
        } else {
            holder.nameView.setText(info.imei);
        }

        // set device imei
        holder.imeiView.setText(String.format(
                context.getString(R.string.tv_device_imei_text), info.imei));
        
        // set device status
        holder.statusView.setText(info.os ? R.string.status_online : R.string.status_offline);
        // Text, text color and label background all switch on the same os flag and are set on
        // every bind, so a recycled row never keeps the previous device's status look.
        int textColorRid = info.os ? R.color.text_online : R.color.text_offline;
        holder.statusView.setTextColor(context.getResources().getColor(textColorRid));

        int labelColorRid = info.os ? R.color.label_online : R.color.label_offline;
        holder.statusView.setBackgroundColor(context.getResources().getColor(labelColorRid));

        // set selected device
        String selectedDevice = BoundDeviceManager.getInstance().getSelectedDevice();
        // Matches on the device field, not on imei; a null selection leaves every row showing the
        // arrow icon.
        boolean isSelected = (selectedDevice != null && selectedDevice.equals(info.device));
        if (isSelected) {
            holder.checkedIcon.setImageResource(R.drawable.mz_btn_check_buttonless_on_normal_color_blue);
        } else {
            holder.checkedIcon.setImageResource(R.drawable.mz_arrow_next_right);
        }

        // The image manager is looked up from the registry on every bind rather than held in a
        // field.
        ImageManager imageManager = ManagerRegistry.getManager(ImageManager.class);
        imageManager.displayImage(info.dmu,holder.icon);
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter instance.
     */
    static class DeviceViewHolder {
        TextView nameView;
        TextView imeiView;
        LabelTextView statusView;
        ImageView icon;
        ImageView checkedIcon;
    }
}
