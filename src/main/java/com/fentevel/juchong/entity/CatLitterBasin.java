/*
 * Adds four on/off flags to Device and names the values of the litter box's status, mode and error
 * data points. Status and error values are strings, to compare with the text in the data point
 * map; modes are ints for commands.
 */
package com.fentevel.juchong.entity;

/**
 * The cat litter box. Its WorkStatus, WorkMode and ErrorCode data points are small integers kept
 * as decimal text; a WorkMode command is sent as the number itself.
 */
public class CatLitterBasin extends Device {

    /**
     * These are compared as strings against the WorkStatus data point.
     */
    public interface WorkStatus {
        String STATUS_TURN_OFF = "0";
        String STATUS_TURN_ON = "1";
        String STATUS_CHANGE = "2";
        String STATUS_CLEAN = "3";
        String STATUS_ADD = "4";
        String STATUS_WC = "5";
    }

    /**
     * A number can mean different things in status and mode: 5 is STATUS_WC in WorkStatus but
     * WORK_MODE_RESTART here.
     */
    public interface WorkMode {
        int WORK_MODE_TURN_OFF = 0;
        int WORK_MODE_TURN_ON = 1;
        int WORK_MODE_CHANGE = 2;
        int WORK_MODE_CLEAN = 3;
        int WORK_MODE_ADD = 4;
        int WORK_MODE_RESTART = 5;
    }

    /**
     * "0" means no error; every other value names a fault.
     */
    public interface ErrorCode {
        String ErrorCode_NO = "0";
        String ErrorCode_TURN = "1";
        String ErrorCode_WEIGHT = "2";
        String ErrorCode_DOOR = "3";
        String ErrorCode_ANTI_PINCH = "4";
        String ErrorCode_INSTALL = "5";
    }

    /**
     * These are plain fields set through their setters; nothing here derives them from the data
     * point map.
     */
    private boolean isSwitch;
    private boolean isChange;
    private boolean isClean;
    private boolean isAdd;

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean isSwitch) {
        this.isSwitch = isSwitch;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean isChange) {
        this.isChange = isChange;
    }

    public boolean isClean() {
        return isClean;
    }

    public void setClean(boolean isClean) {
        this.isClean = isClean;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }
}
