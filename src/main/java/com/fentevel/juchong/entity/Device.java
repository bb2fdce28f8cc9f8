/*
 * Describes one device with its ids, owner flag, push settings, litter limits, tracked pet and a
 * text map of its properties. Being Serializable lets a Device, including a CatLitterBasin
 * subclass, travel in an Intent or a Bundle between screens.
 */
package com.fentevel.juchong.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A device of the user, owned or shared. The data point map holds the device's properties by
 * identifier, each value as text.
 */
public class Device implements Serializable {

    /**
     * id and iotId are separate ids, each with its own getter and setter.
     */
    private String id;
    private String iotId;
    private String deviceName;
    private String productKey;
    /**
     * Public as well as having a getter and setter, so it can be read or changed directly.
     */
    public String deviceAlias;
    private String deviceStatus;
    /**
     * Kept as an int rather than a boolean.
     */
    private int isOwner;
    private int timeZone;
    /**
     * The three push settings are kept as ints.
     */
    private int pushGarbageClean;
    private int pushLackLitter;
    private int pushWorkStatus;
    /**
     * litterMax and litterMin are stored as given; nothing here checks that min is at most max.
     */
    private int litterMax;
    private int litterMin;
    /**
     * ctime and userId have setters but no getters in this class.
     */
    private String ctime;
    private String userId;
    /**
     * The pet a positioner tracks, 0 for none.
     */
    public long petId;
    /**
     * Starts empty, so lookups on a new Device do not throw. Serialization carries it along while
     * it holds a serializable map.
     */
    private Map<String, String> dataPointMap = new HashMap<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getDeviceAlias() {
        return deviceAlias;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public int getPushGarbageClean() {
        return pushGarbageClean;
    }

    public void setPushGarbageClean(int pushGarbageClean) {
        this.pushGarbageClean = pushGarbageClean;
    }

    public int getPushLackLitter() {
        return pushLackLitter;
    }

    public void setPushLackLitter(int pushLackLitter) {
        this.pushLackLitter = pushLackLitter;
    }

    public int getPushWorkStatus() {
        return pushWorkStatus;
    }

    public void setPushWorkStatus(int pushWorkStatus) {
        this.pushWorkStatus = pushWorkStatus;
    }

    public int getLitterMax() {
        return litterMax;
    }

    public void setLitterMax(int litterMax) {
        this.litterMax = litterMax;
    }

    public int getLitterMin() {
        return litterMin;
    }

    public void setLitterMin(int litterMin) {
        this.litterMin = litterMin;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getPetId() {
        return petId;
    }

    public void setPetId(long petId) {
        this.petId = petId;
    }

    public Map<String, String> getDataPointMap() {
        return dataPointMap;
    }

    /**
     * Keeps the caller's map itself, so later changes to that map show here. Passing null makes
     * later getDataPointMap lookups throw.
     */
    public void setDataPointMap(Map<String, String> dataPointMap) {
        this.dataPointMap = dataPointMap;
    }
}
