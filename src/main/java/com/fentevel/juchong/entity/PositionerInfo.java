package com.fentevel.juchong.entity;

/**
 * What a positioner tracks.
 */
public class PositionerInfo {

    public Pet pet;
}
