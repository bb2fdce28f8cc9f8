package com.fentevel.juchong.entity;

/**
 * One report of a positioner.
 */
public class PositionerLog {

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public String ctime;
    public String stepNum;
    /**
     * In minutes.
     */
    public String sleepTime;
    public String lat;
    public String lng;
}
