/*
 * A mutable holder with public fields; latitude and longitude are MapItem's.
 */
package com.meizu.flyme.find;

import com.fm.find.sony.R;
import com.meizu.flyme.find.map.MapItem;

/**
 * A device's position as the find service reported it: the locate result of the main screen and a
 * point of the history map. locateState is 0 while locating, 1 after a fix, 2 when locating failed.
 */
public class FlymeDeviceInfo extends MapItem {
    public String device;
    public String name;
    public String address;
    public String fallbackAddress;
    public String location;
    public int locateState;
    public int mapType;
    /**
     * Stays -1 until set; AccountManager reports a battery level only when it is 0 or more.
     */
    public int power = -1;
    /** When the fix was taken, in milliseconds. */
    public long locateTime;
    public boolean soundEnabled;
    public boolean remoteLocate;

    public FlymeDeviceInfo() {
    }

    public boolean hasLocation() {
        // Exactly 0,0 counts as no location, even for a real fix there.
        return latitude != 0 || longitude != 0;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_map_marker;
    }
}
