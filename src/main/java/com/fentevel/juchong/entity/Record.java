package com.fentevel.juchong.entity;

/**
 * One use of a litter box by a cat.
 */
public class Record {

    private String nickName;
    /**
     * "yyyy-MM-dd HH:mm:ss", Beijing time.
     */
    private String ctime;
    /**
     * In grams.
     */
    private String catWeight;
    private String shitTime;

    public String getNickName() {
        return nickName;
    }

    public String getCtime() {
        return ctime;
    }

    public String getCatWeight() {
        return catWeight;
    }

    public String getShitTime() {
        return shitTime;
    }
}
