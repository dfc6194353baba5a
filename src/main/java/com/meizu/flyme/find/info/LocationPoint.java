/*
 * Serializable record of one located position: its address, time, type and coordinates.
 */
package com.meizu.flyme.find.info;

import java.io.Serializable;

public class LocationPoint implements Serializable {
    public String address;
    public long time = 0;
    public int type;
    public double latitude;
    public double longitude;
}
