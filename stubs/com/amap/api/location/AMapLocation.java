// Stand-in for the AMap location SDK: a location fix, or the error that stands for none.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    /** The error code when no fix could be had. */
    public static final int ERROR_NO_FIX = 1;

    private final int errorCode;

    /** A fix from Android's location service. */
    public AMapLocation(Location fix) {
        super(fix);
        errorCode = 0;
    }

    /** No fix, for the given reason. */
    public AMapLocation(int errorCode) {
        super("");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** 1 for a satellite fix, 0 for any other. */
    public int getLocationType() {
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 0;
    }

    // The address of a fix: the stand-in has no address look-up, so every part is empty.
    public String getAddress() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }
}
