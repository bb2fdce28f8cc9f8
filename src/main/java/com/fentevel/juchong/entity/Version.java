package com.fentevel.juchong.entity;

/**
 * The latest app version: its number as decimal text and where to get it.
 */
public class Version {

    public String version;
    public String path;
}
