package com.prinonix.lib.sdk.bean.danmaku;

import com.squareup.wire.Message;

/**
 * A message pushed by the game gateway, filled from its proto message by convert.
 */
public abstract class BaseMessage<T> {

    /**
     * This message as its own type.
     */
    public abstract T getMessage();

    /**
     * Takes the fields of the proto message; one of another kind is ignored.
     */
    public abstract void convert(Message message);
}
