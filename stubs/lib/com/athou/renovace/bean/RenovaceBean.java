// Stand-in for Renovace's RenovaceBean: a reply envelope with a code, an error text and a result.
package com.athou.renovace.bean;

import com.athou.renovace.config.ResponseCode;

public abstract class RenovaceBean<T> {
    private int code = ResponseCode.SUCCESS;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getError() {
        return msg;
    }

    public abstract T getResult();
}
