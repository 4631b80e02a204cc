/*
 * Response envelope whose errno field is the response code and whose data field is the result;
 * fingerprint is an extra string exposed through its own getter.
 */
package com.cydezo.http.bean;

import com.athou.renovace.bean.RenovaceBean;

public class BaseQMBean<T> extends RenovaceBean<T> {
    private T data;
    private int errno;
    private String fingerprint;

    @Override
    public int getCode() {
        return errno;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    @Override
    public T getResult() {
        return data;
    }
}
