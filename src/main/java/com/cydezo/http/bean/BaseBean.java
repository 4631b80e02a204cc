/*
 * Response envelope whose data field is the result and whose message field is reported as the
 * error text.
 */
package com.cydezo.http.bean;

import com.athou.renovace.bean.RenovaceBean;

public class BaseBean<T> extends RenovaceBean<T> {
    private T data;
    private String message;

    @Override
    public String getError() {
        return message;
    }

    @Override
    public T getResult() {
        return data;
    }
}
