/*
 * Stand-in for the Baidu map SDK (a renderer with its own servers): icons from resources.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /**
     * resourceId is ignored here, while the Baidu SDK loads that resource's bitmap.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
