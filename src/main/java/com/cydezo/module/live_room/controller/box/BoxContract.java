/*
 * Pairs a box view, which hosts a Presenter2, with an empty presenter interface.
 */
package com.cydezo.module.live_room.controller.box;

import tv.fennevel.arch.controller.PresenterHost;

public interface BoxContract {
    interface View2 extends PresenterHost<Presenter2> {

    }

    interface Presenter2 {

    }
}
