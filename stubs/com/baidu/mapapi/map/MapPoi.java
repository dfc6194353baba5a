/*
 * Stand-in for the Baidu map SDK (a renderer with its own servers): a point of interest on the map.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
