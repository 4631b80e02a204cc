/*
 * RxJava consumer that casts each emitted item to Boolean and passes it to the owner's
 * onPermissionResult; a non-Boolean item throws ClassCastException.
 */
package com.cydezo.module.live_room.controller.voicelinklist;

import io.reactivex.functions.Consumer;

public final class UcBooleanConsumer implements Consumer {

    private final VoiceLinkListUC owner;

    UcBooleanConsumer(VoiceLinkListUC owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) throws Exception {
        owner.onPermissionResult((Boolean) o);
    }
}
