/*
 * Presenter for the recreation danmu screen, named by RecreationDanmuController's @Presenter
 * annotation. It inherits all list handling from BaseDanmuListPresenter and only passes the view
 * to the superclass.
 */
package com.cydezo.module.live_room.controller.danmu.recreation;

import android.support.annotation.NonNull;

import com.cydezo.module.live_room.controller.danmu.base.BaseDanmuListPresenter;

public class RecreationDanmuListP
        extends BaseDanmuListPresenter<RecreationDanmuContract.RecreationDanmuView>
        implements RecreationDanmuContract.RecreationDanmuPresenter {


    public RecreationDanmuListP(@NonNull RecreationDanmuContract.RecreationDanmuView view) {
        super(view);
    }
}
