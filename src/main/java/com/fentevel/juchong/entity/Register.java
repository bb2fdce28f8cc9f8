package com.fentevel.juchong.entity;

/**
 * The answer to a login: the session token and the app's IoT keys.
 */
public class Register {

    private String token;
    private String iotPk;
    private String iotDn;
    private String iotDs;
    private String iotPs;
    private String userId;

    public String getToken() {
        return token;
    }

    public String getIotPk() {
        return iotPk;
    }

    public String getIotDn() {
        return iotDn;
    }

    public String getIotDs() {
        return iotDs;
    }

    public String getIotPs() {
        return iotPs;
    }

    public String getUserId() {
        return userId;
    }
}
