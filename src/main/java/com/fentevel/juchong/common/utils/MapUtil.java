/*
 * Checks whether a maps app is installed and asks it to plan a route to a latitude and longitude.
 * Callers should check with checkMapAppsIsExist before opening an app.
 */
package com.fentevel.juchong.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Hands a destination to an installed maps app for navigation.
 */
public class MapUtil {

    /**
     * Asks the package manager for the package; the lookup failing means the app is not installed.
     */
    public static boolean checkMapAppsIsExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openGaoDe(Context context, double lat, double lng) {
        // Only the destination is given, so the app plans from the device's current position.
        open(context, "com.autonavi.minimap", "amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng + "&dev=0&t=0");
    }

    public static void openBaidu(Context context, double lat, double lng) {
        // The destination is given in the gcj02 coordinate system with driving mode; coordinates
        // in another system would land in the wrong place.
        open(context, "com.baidu.BaiduMap", "baidumap://map/direction?destination=" + lat + "," + lng
                + "&coord_type=gcj02&mode=driving");
    }

    private static void open(Context context, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // setPackage limits the intent to that one app. If it is missing, startActivity throws
        // ActivityNotFoundException.
        intent.setPackage(packageName);
        context.startActivity(intent);
    }
}
