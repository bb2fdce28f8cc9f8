/*
 * Holds the signed-in user's nickname, avatar URL and fans and follow counts as read-only values
 * exposed through getters.
 */
package com.fentevel.juchong.entity;

/**
 * The signed-in user.
 */
public class UserInfo {

    private String nickName;
    private int fansCount;
    private int followCount;
    private String avatarUrl;

    public String getNickName() {
        return nickName;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
