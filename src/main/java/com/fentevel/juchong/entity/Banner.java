package com.fentevel.juchong.entity;

/**
 * A home banner image.
 */
public class Banner {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
