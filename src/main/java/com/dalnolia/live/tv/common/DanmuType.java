package com.dalnolia.live.tv.common;

/**
 * Kinds of barrage a viewer can send, with the values of com.cydezo.biz.strategy.config.DanmuType.
 * BARRAGE and REWARD are the red-packet word barrage (sent outside the chat list).
 */
public class DanmuType {
    public static final int NORMAL = com.cydezo.biz.strategy.config.DanmuType.NORMAL;
    public static final int COLOR = com.cydezo.biz.strategy.config.DanmuType.COLOR;
    public static final int NOBLE = com.cydezo.biz.strategy.config.DanmuType.NOBLE;
    public static final int TRUMPET = com.cydezo.biz.strategy.config.DanmuType.TRUMPET;
    public static final int REWARD = com.cydezo.biz.strategy.config.DanmuType.RED_PACKET;
    public static final int BARRAGE = REWARD;
}
