package com.obrelia.pool.entity;

/**
 * Reply of the password reset calls.
 */
public class ResetMsg {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
