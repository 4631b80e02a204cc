/*
 * RxJava consumer that casts each emitted item to String and adds it to the controller's message
 * list through addSystemText.
 */
package com.cydezo.module.stream.barrage;

public final class SystemNoticeConsumer implements io.reactivex.functions.Consumer {
    private final TakeBottomController controller;

    SystemNoticeConsumer(TakeBottomController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object o) throws Exception {
        controller.addSystemText((String) o);
    }
}
