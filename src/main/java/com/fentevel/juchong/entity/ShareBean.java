package com.fentevel.juchong.entity;

/**
 * One share of a device to another user.
 */
public class ShareBean {

    public String id;
    public String userId;
    public String nickName;
    public String ctime;
    public String avatarUrl;
}
