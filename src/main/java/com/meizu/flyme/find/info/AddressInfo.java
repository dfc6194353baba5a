/*
 * Every part starts as an empty string, so a reader never meets null unless one is set explicitly.
 */
package com.meizu.flyme.find.info;

/**
 * The address of a coordinate, as the address lookup answers it and the location cache keeps it.
 */
public class AddressInfo {
    public String province = "";
    public String city = "";
    public String district = "";
    public String street = "";
    public String streetNumber = "";
    /** The whole address line. */
    public String address = "";
    public String semanticDescription = "";
}
