/*
 * Holds one page of device records, each with the same fields as Device plus a list of data
 * points. Each data point is an identifier and a text value, the same shape as the entries of
 * Device's data point map.
 */
package com.fentevel.juchong.entity;

import java.util.List;

/**
 * A page of the user's litter boxes, each with its properties.
 */
public class DeviceListData {

    /**
     * The records on this page, in the order the answer lists them.
     */
    private List<DeviceRecord> records;

    public List<DeviceRecord> getRecords() {
        return records;
    }

    /**
     * Has no setters. Its fields match Device's, so moving a record into a Device means copying
     * each field across.
     */
    public static class DeviceRecord {
        private String id;
        private String ctime;
        /**
         * Public with no getter, so it is read directly.
         */
        public String deviceAlias;
        private String deviceStatus;
        private String deviceName;
        private String productKey;
        private String iotId;
        private String userId;
        private int pushGarbageClean;
        private int pushLackLitter;
        private int pushWorkStatus;
        private int litterMax;
        private int litterMin;
        private int isOwner;
        private int timeZone;
        /**
         * Each entry pairs an identifier with its value as text. A repeated identifier would
         * collide if these were put into one map keyed by identifier.
         */
        private List<DataPoint> props;

        public String getId() {
            return id;
        }

        public String getCtime() {
            return ctime;
        }

        public String getDeviceStatus() {
            return deviceStatus;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getProductKey() {
            return productKey;
        }

        public String getIotId() {
            return iotId;
        }

        public String getUserId() {
            return userId;
        }

        public int getPushGarbageClean() {
            return pushGarbageClean;
        }

        public int getPushLackLitter() {
            return pushLackLitter;
        }

        public int getPushWorkStatus() {
            return pushWorkStatus;
        }

        public int getLitterMax() {
            return litterMax;
        }

        public int getLitterMin() {
            return litterMin;
        }

        public int getIsOwner() {
            return isOwner;
        }

        public int getTimeZone() {
            return timeZone;
        }

        public List<DataPoint> getProps() {
            return props;
        }
    }
}
