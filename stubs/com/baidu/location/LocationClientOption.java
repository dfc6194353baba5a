/*
 * Stand-in for the Baidu location SDK: the options of a LocationClient.
 */
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;

    /**
     * GPS and coordinate-type settings are ignored here, unlike in the Baidu SDK.
     */
    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
