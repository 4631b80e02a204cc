/*
 * Casts each emitted value to Boolean and passes it to the dialog's onWritePermissionResult; a
 * non-Boolean value fails the cast.
 */
package com.cydezo.module.homepage.dialog;

import io.reactivex.functions.Consumer;

public final class UpdateConsumer implements Consumer<Object> {
    private final NewUpdateNormalDialog dialog;

    UpdateConsumer(NewUpdateNormalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Object o) throws Exception {
        dialog.onWritePermissionResult((Boolean) o);
    }
}
