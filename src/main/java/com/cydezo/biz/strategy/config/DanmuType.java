package com.cydezo.biz.strategy.config;

import la.ixlevel.live.proto.gateway.TextAttribe;

/**
 * Danmu (chat message) types and the send panel's current choice.
 * <p>
 * The int constants are the values carried in the "INTENT_DANMU_TYPE" and
 * "intent_send_danmu_type" extras: 0 normal text, 1 colored, 2 noble, 3 trumpet. The shared
 * instance holds what the send panel has selected: the type (the TYPE_ values, as the chat bar
 * sets them: 0 normal, 3 colored, 4 noble, 5 trumpet), the colored-danmu text attribute and the
 * trumpet kind (1 world, 2 zone).
 */
public class DanmuType {
    public static final int NORMAL = 0;
    public static final int TEXT = NORMAL;
    public static final int COLOR = 1;
    public static final int COLORFUL = COLOR;
    public static final int COLORED = COLOR;
    public static final int NOBLE = 2;
    public static final int TRUMPET = 3;
    /** A red-packet command sent as a chat line. */
    public static final int RED_PACKET = 4;

    public static final int TYPE_NORMAL = NORMAL;
    public static final int TYPE_COLOR = 3;
    public static final int TYPE_NOBLE = 4;
    public static final int TYPE_TRUMPET = 5;

    public static final int TRUMPET_WORLD = 1;
    public static final int TRUMPET_ZONE = 2;

    private static volatile DanmuType instance;

    private int type = TYPE_NORMAL;
    private int trumpetType = TRUMPET_WORLD;
    private TextAttribe textAttribute;

    private DanmuType() {
    }

    public static DanmuType getInstance() {
        if (instance == null) {
            synchronized (DanmuType.class) {
                if (instance == null) {
                    instance = new DanmuType();
                }
            }
        }
        return instance;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTrumpetType() {
        return trumpetType;
    }

    public void setTrumpetType(int trumpetType) {
        this.trumpetType = trumpetType;
    }

    public TextAttribe getTextAttribute() {
        return textAttribute;
    }

    public void setTextAttribute(TextAttribe textAttribute) {
        this.textAttribute = textAttribute;
    }
}
