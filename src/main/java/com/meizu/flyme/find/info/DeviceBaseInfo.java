/*
 * Carries a device's imei, sn and device strings across parcels. fromBoundInfo builds one by
 * copying those three fields from a BoundDeviceInfo. writeToParcel and the private Parcel
 * constructor must keep the same three-string order, imei, sn, device, or the values land in the
 * wrong fields.
 */
package com.meizu.flyme.find.info;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceBaseInfo implements Parcelable {
    public String imei;
    public String sn;
    public String device;

    public static final DeviceBaseInfo fromBoundInfo (BoundDeviceInfo info) {
        // info must not be null. The three string references are copied, so later changes to
        // info's fields do not reach this object.
        return new DeviceBaseInfo(info.imei, info.sn, info.device);
    }

    public DeviceBaseInfo (String imei, String sn, String device) {
        this.imei = imei;
        this.sn = sn;
        this.device = device;
    }

    public static final Creator<DeviceBaseInfo> CREATOR = new Creator<DeviceBaseInfo>() {
        public DeviceBaseInfo createFromParcel(Parcel source) {
            return new DeviceBaseInfo(source);
        }
        public DeviceBaseInfo[] newArray(int size) {
            return new DeviceBaseInfo[size];
        }
    };

    @Override
    public String toString() {
        return "DeviceBaseInfo{" +
                "imei='" + imei + '\'' +
                ", sn='" + sn + '\'' +
                ", device='" + device + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imei);
        dest.writeString(sn);
        dest.writeString(device);
    }

    private DeviceBaseInfo(Parcel in) {
        imei = in.readString();
        sn = in.readString();
        device = in.readString();
    }
}
