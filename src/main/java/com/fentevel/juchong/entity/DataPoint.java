package com.fentevel.juchong.entity;

/**
 * One property of a device: its identifier and its value as text.
 */
public class DataPoint {

    private String identifier;
    private String propValue;

    public String getIdentifier() {
        return identifier;
    }

    public String getPropValue() {
        return propValue;
    }
}
