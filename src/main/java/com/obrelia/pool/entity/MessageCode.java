package com.obrelia.pool.entity;

/**
 * A reply that carries only its code and message.
 */
public class MessageCode {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
