package com.fentevel.juchong.entity;

/**
 * The envelope of every server answer: {"code":200,"msg":"...","data":...}.
 * code 200 is success, 401 an expired or unknown token.
 */
public class BaseEntity<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
