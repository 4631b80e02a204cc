package com.dalnolia.live.tv.model.bean;

/**
 * The landscape noble panel's message under the bean package; subscribers of
 * com.dalnolia.live.tv.model.HorEntireNobleBean receive it too.
 */
public class HorEntireNobleBean extends com.dalnolia.live.tv.model.HorEntireNobleBean {

    public HorEntireNobleBean(String msg) {
        super(msg);
    }
}
