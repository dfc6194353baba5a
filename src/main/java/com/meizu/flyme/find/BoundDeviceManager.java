/*
 * Keeps one shared list of bound devices and the id of the selected one. Callers set the list,
 * then select, check or look up devices by their device string. A selection is only taken for an
 * id found in the current list.
 */
package com.meizu.flyme.find;

import android.text.TextUtils;
import android.util.Log;

import com.meizu.flyme.find.info.BoundDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class BoundDeviceManager {
    /**
     * Must be set through setDevices before updateDevices runs, since updateDevices clears this
     * list in place.
     */
    private ArrayList<BoundDeviceInfo> devices;
    private String selectedDevice;
    private static BoundDeviceManager instance;

    public static BoundDeviceManager getInstance() {
        if (instance == null) {
            instance = new BoundDeviceManager();
        }
        return instance;
    }

    /**
     * constructor
     */
    private BoundDeviceManager() {
    }

    public void clearSelection() {
        selectedDevice = null;
    }

    /**
     * True only when the id is in the list now and equals the stored selection, so a selected
     * device later dropped from the list reads as not selected.
     */
    public boolean isSelected(String device) {
        BoundDeviceInfo myDeviceInfo = findDevice(device);
        return myDeviceInfo != null && myDeviceInfo.device.equals(selectedDevice);
    }

    /**
     * Returns null for a null or empty id or an empty list; otherwise returns the first entry
     * whose device equals the id, skipping null entries.
     */
    private BoundDeviceInfo findDevice(String device) {
        if (TextUtils.isEmpty(device)) {
            return null;
        }

        if (devices == null || devices.isEmpty()) {
            return null;
        }

        for ( BoundDeviceInfo info : devices) {
            if(info != null && device.equals(info.device)) {
                return info;
            }
        }

        return null;
    }

    public BoundDeviceInfo getDevice(String device) {
        return findDevice(device);
    }

    /**
     * Returns the held list itself, so changes made by the caller show up in later lookups.
     */
    public ArrayList<BoundDeviceInfo> getDevices() {
        return devices;
    }

    public String getSelectedDevice() {
        return selectedDevice;
    }

    public void setDevices(ArrayList<BoundDeviceInfo> devices) {
        this.devices = devices;
    }

    /**
     * An unknown id returns false and keeps the earlier selection.
     */
    public boolean selectDevice(String device) {
        Log.d("PhoneFinderManger", "select the device =" + device);
        if (findDevice(device) != null) {
            selectedDevice = device;
            return true;
        }
        return false;
    }

    /**
     * Refills the existing list object instead of replacing it, so references taken from
     * getDevices see the new contents; a null list just empties it.
     */
    public void updateDevices(List<BoundDeviceInfo> list) {
        devices.clear();
        if (list != null) {
            devices.addAll(list);
        }
    }
}
