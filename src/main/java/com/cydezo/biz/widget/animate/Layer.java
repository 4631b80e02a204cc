/*
 * A Node with no behaviour of its own; load only delegates to Node.load.
 */
package com.cydezo.biz.widget.animate;

import android.support.annotation.Keep;

import com.google.gson.JsonObject;

/**
 * A layer node.
 */
public class Layer extends Node {
    @Override
    @Keep
    public void load(JsonObject cocoJson) {
        super.load(cocoJson);
    }
}
