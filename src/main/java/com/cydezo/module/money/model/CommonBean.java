package com.cydezo.module.money.model;

/**
 * A bare server reply (code 0 is success, else message tells why), as user/cash/takeoutable
 * answers.
 */
public class CommonBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
