/*
 * Holds one pet of the user as plain values with getters only, so nothing in this class changes a
 * pet once it is built. It implements Serializable so a pet can be written with Java
 * serialization.
 */
package com.fentevel.juchong.entity;

import java.io.Serializable;

/**
 * A pet of the user.
 */
public class Pet implements Serializable {

    /**
     * The pet's numeric id, the value that updatePet sends as id and bindPet sends as petId.
     */
    private long id;
    private String nickName;
    private String avatarUrl;
    /**
     * "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd".
     */
    private String adoptDate;
    /**
     * In kg.
     */
    private String weight;
    /**
     * 1 when neutered.
     */
    private int birthControl;
    private String petType;
    private String excrementWeight;
    private String shitAvgTime;
    private int shitTimes;

    public long getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAdoptDate() {
        return adoptDate;
    }

    public String getWeight() {
        return weight;
    }

    public int getBirthControl() {
        return birthControl;
    }

    public String getPetType() {
        return petType;
    }

    public String getExcrementWeight() {
        return excrementWeight;
    }

    public String getShitAvgTime() {
        return shitAvgTime;
    }

    public int getShitTimes() {
        return shitTimes;
    }
}
