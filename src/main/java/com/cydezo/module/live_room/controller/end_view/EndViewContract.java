/*
 * Declares the end view's view and presenter pair; the view can navigate to a screen class,
 * replace itself with one, or close.
 */
package com.cydezo.module.live_room.controller.end_view;

import tv.fennevel.arch.controller.PresenterHost;

public interface EndViewContract {

    interface View2 extends PresenterHost<Presenter2> {
        void navigateTo(Class<?> clazz);

        void replaceWith(Class<?> clazz);

        void close();
    }

    interface Presenter2 {
    }
}
