/*
 * Stand-in for the Baidu map SDK (a renderer with its own servers): an icon.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
