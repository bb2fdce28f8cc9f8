package com.fentevel.juchong.entity;

/**
 * The GPS/BLE pet positioner. Its pet is the inherited petId.
 */
public class Positioner extends Device {

    public String imei;
    public String mac;
    public String lat;
    public String lng;
    public String locationUrl;
    public String locatorKey;
    /**
     * 1 when online.
     */
    private int onlineStatus;
    /**
     * Battery left, in percent.
     */
    private int dumpEnergy;
    /**
     * 1 when the reminder switch is on.
     */
    private int pushReminder;

    public String getImei() {
        return imei;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public int getDumpEnergy() {
        return dumpEnergy;
    }

    public int getPushReminder() {
        return pushReminder;
    }

    public void setPushReminder(int pushReminder) {
        this.pushReminder = pushReminder;
    }
}
