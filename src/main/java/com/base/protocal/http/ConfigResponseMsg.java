package com.base.protocal.http;

/**
 * The answer of the configure endpoint, {"code":..., "data": [ {config} ... ]}.
 */
public abstract class ConfigResponseMsg<T> extends ResponseMsg<T> {
    public ConfigResponseMsg(int what) {
        super(what);
    }
}
