/*
 * Contract that gift adapters call into. GiftAdapter reads the current selection through
 * getPopModel, forwards cell touches through dispatchItemTouch, and switches a cell's selected
 * look through setItemSelected.
 */
package com.cydezo.module.live_room.adapter.gift;

import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

import com.dalnolia.live.tv.model.GiftPopCurrentModel;

import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.PropBean;

public interface GiftPopListener {

    interface StateCallback {
        void onShow();

        void onHide();
    }

    interface SimpleCallback {
        void onDismiss();
    }

    /**
     * GiftAdapter calls this with 2 and treats a null result as no selected cell.
     */
    GiftPopCurrentModel getPopModel(int tag);

    void refresh();

    void updateItem(final int type, final int position, boolean selected, View itemView);

    /**
     * GiftAdapter passes the cell position as the first argument.
     */
    void dispatchItemTouch(final int type, View itemView, GiftConfig data, MotionEvent event);

    void bindProp(int pos, View convertView, PropBean data);

    void dispatchPropTouch(int pos, View convertView, PropBean data, MotionEvent event);

    /**
     * GiftAdapter passes (true, false) for the stroked cell with an animated icon, and (false,
     * true) for every other cell.
     */
    void setItemSelected(View itemView, boolean selected, boolean initToZero);

    void addSimpleCallback(SimpleCallback callback);

    void setStateCallback(@NonNull StateCallback callback);

    int getSelectedIndex();
    void setSelectedIndex(int index);
    int getLastVisiblePosition();
}
