/*
 * Holds one bound device's identifiers, model and version strings, status numbers and flags, and
 * carries them across Android parcels. The CREATOR hands each incoming parcel to the private
 * Parcel constructor, which reads fields back in the order writeToParcel wrote them. Adding a
 * field therefore means adding it at the same position in both methods. Booleans travel as ints.
 */
package com.meizu.flyme.find.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable device record. writeToParcel and the Parcel constructor must read and write fields in
 * the same order: eight strings, five ints, then nine booleans.
 */
public class BoundDeviceInfo implements Parcelable {
    public int ct;
    public int feature;
    public int ls;
    public String model;
    public String name;
    public String imei;
    /**
     * Defaults to -1, so a record built with the no-arg constructor and never filled reports -1. A
     * record read from a parcel takes whatever int was written.
     */
    public int power = -1;
    public String version;
    public int brand;
    public boolean cd;
    public boolean on;
    public boolean rl;
    public boolean vs;
    public boolean international;
    public boolean os;
    /**
     * toString prints this field under the label sss, so that is the key to look for in logs.
     */
    public boolean extra;
    public boolean ss;
    public boolean ps;
    public String device;
    public String sn;
    public String dmu;
    public String phoneNumber;

    public static final Creator<BoundDeviceInfo> CREATOR = new Creator<BoundDeviceInfo>() {
        public BoundDeviceInfo createFromParcel(Parcel source) {
            return new BoundDeviceInfo(source);
        }

        public BoundDeviceInfo[] newArray(int size) {
            return new BoundDeviceInfo[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out model, version, sn and phoneNumber. Every value, ints and booleans included,
        // is wrapped in single quotes, for example power='-1'.
        return "BoundDeviceInfo{" +
                "device='" + device + '\'' +
                ", imei='" + imei + '\'' +
                ", name='" + name + '\'' +
                ", power='" + power + '\'' +
                ", ls='" + ls + '\'' +
                ", ct='" + ct + '\'' +
                ", feature='" + feature + '\'' +
                ", brand='" + brand + '\'' +
                ", cd='" + cd + '\'' +
                ", on='" + on + '\'' +
                ", rl='" + rl + '\'' +
                ", vs='" + vs + '\'' +
                ", international='" + international + '\'' +
                ", os='" + os + '\'' +
                ", sss='" + extra + '\'' +
                ", ps='" + ps + '\'' +
                ", ss='" + ss + '\'' +
                ", dmu='" + dmu + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(imei);
        dest.writeString(sn);
        dest.writeString(device);
        dest.writeString(model);
        dest.writeString(version);
        dest.writeString(dmu);
        dest.writeString(phoneNumber);
        dest.writeInt(power);
        dest.writeInt(ls);
        dest.writeInt(ct);
        dest.writeInt(feature);
        dest.writeInt(brand);
        // Each flag is written as 1 for true and 0 for false, one int per flag, in the same order
        // the constructor reads them.
        dest.writeInt(cd?1:0);
        dest.writeInt(on?1:0);
        dest.writeInt(rl?1:0);
        dest.writeInt(vs?1:0);
        dest.writeInt(international?1:0);
        dest.writeInt(os?1:0);
        dest.writeInt(extra?1:0);
        dest.writeInt(ps?1:0);
        dest.writeInt(ss?1:0);
    }

    /**
     * Leaves the strings null, power at -1, the other ints at 0 and the flags false.
     */
    public BoundDeviceInfo() {}

    private BoundDeviceInfo(Parcel in) {
        name = in.readString();
        imei = in.readString();
        sn = in.readString();
        device = in.readString();
        model = in.readString();
        version = in.readString();
        dmu = in.readString();
        phoneNumber = in.readString();
        power = in.readInt();
        ls = in.readInt();
        ct = in.readInt();
        feature = in.readInt();
        brand = in.readInt();
        // Only exactly 1 reads back as true; any other int, including a misaligned read from a
        // changed field order, yields false.
        cd = 1 == in.readInt();
        on = 1 == in.readInt();
        rl = 1 == in.readInt();
        vs = 1 == in.readInt();
        international = 1 == in.readInt();
        os = 1 == in.readInt();
        extra = 1 == in.readInt();
        ps = 1 == in.readInt();
        ss = 1 == in.readInt();
    }
}
