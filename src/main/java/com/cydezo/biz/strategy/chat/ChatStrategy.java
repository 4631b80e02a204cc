/*
 * Base for chat and like (zan) message filters: each subclass gets one bit-flag mode, checked
 * against a fixed allowed set when it is built, and answers whether like and chat-up messages
 * should be handled while also seeing every chat notify.
 */
package com.cydezo.biz.strategy.chat;

import java.util.HashSet;

import la.ixlevel.live.proto.gateway.ChatNotify;
import la.ixlevel.live.proto.gateway.ChatUp;
import la.ixlevel.live.proto.gateway.ZanNotify;

/**
 *
 * @Description 聊天过滤器策略，具体策略需要继承它
 */
public abstract class ChatStrategy {
    private static final String TAG = "ChatStrategy";
    protected static final int MODE_NONE = 0; // 表示不属于任何策略
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_FOUR = 4;
    public static final int MODE_EIGHT = 8;
    public static final int MODE_SIXTEEN = 16;
    // 每条策略的标记，用于分析过滤的消息属于什么策略
    public final int mode;

    /**
     * Holds exactly the five single-bit modes, so MODE_NONE (0) and combined values such as 3 are
     * rejected.
     */
    private static HashSet<Integer> ALLOWED_MODES = new HashSet<>();

    static {
        ALLOWED_MODES.add(MODE_TWO);
        ALLOWED_MODES.add(MODE_ONE);
        ALLOWED_MODES.add(MODE_FOUR);
        ALLOWED_MODES.add(MODE_EIGHT);
        ALLOWED_MODES.add(MODE_SIXTEEN);

    }

    /**
     * Throws IllegalArgumentException for any mode not in ALLOWED_MODES, so every strategy carries
     * one distinct bit that callers can OR together.
     */
    public ChatStrategy(int mode) {
        if (!ALLOWED_MODES.contains(mode)) {
            throw new IllegalArgumentException("Bad strategy!");
        }
        this.mode = mode;
    }

    /**
     * 是否处理点赞消息
     */
    public abstract boolean shouldHandleZan(ZanNotify zanNotify);

    /**
     * 是否处理聊天上行消息
     */
    public abstract boolean shouldHandleChatUp(ChatUp chatUp);

    /**
     * 消息下发消息
     */
    public abstract void onChatNotify(ChatNotify chatNotify);
}
