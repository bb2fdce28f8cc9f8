/*
 * Keys for SharedPreferences entries holding credentials and a user id, plus two fixed product key
 * strings.
 */
package com.fentevel.juchong.common.constant;

public class Constant {

    /**
     * DevicesManager reads the first four keys to start LinkKit and build its topic.
     */
    public static final String PREF_KEY_PRODUCT_KEY = "PREF_KEY_PRODUCT_KEY";
    public static final String PREF_KEY_DEVICE_NAME = "PREF_KEY_DEVICE_NAME";
    public static final String PREF_KEY_DEVICE_SECRET = "PREF_KEY_DEIVCE_SECRET";
    public static final String PREF_KEY_PRODUCT_SECRET = "PREF_KEY_PRODUCT_SECRET";
    public static final String PREF_KEY_USER_ID = "PREF_KEY_USER_ID";

    public static final String deviceProductKey1 = "YOUR_PRODUCT_KEY_1";
    public static final String deviceProductKey2 = "YOUR_PRODUCT_KEY_2";

}
