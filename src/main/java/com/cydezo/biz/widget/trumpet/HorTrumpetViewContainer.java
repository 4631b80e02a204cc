/*
 * Queues banner messages for a single HorTrumpetView and shows them one after another. enqueue
 * binds at once when the view is free and otherwise appends to a wait list. As each message
 * finishes, the view calls setFree and onTrumpetEnd. onTrumpetEnd then takes the head of the list,
 * or notifies the free listener when nothing is waiting. The free flag is shared by these calls
 * and the view's callbacks.
 */
package com.cydezo.biz.widget.trumpet;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cydezo.biz.widget.R;
import com.cydezo.lib.util.log.Logger;

import java.util.LinkedList;

/**
 * 横幅ItemContainer
 */

public class HorTrumpetViewContainer extends FrameLayout implements TrumpetContainerListener {

    private HorTrumpetView trumpetView;
    /**
     * True when the view can take a new message; it starts true so the first enqueue binds
     * directly.
     */
    private boolean free = true;
    /**
     * First-in, first-out list of waiting messages, created on first need, so null and empty both
     * mean nothing is waiting.
     */
    private LinkedList<TrumpetMessage> waitList;
    private TrumpetViewContainer.ViewContainerFreeListener freeListener;

    public HorTrumpetViewContainer(@NonNull Context context) {
        super(context);
        // In the layout editor the child layout is not inflated, so trumpetView stays null there.
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    public HorTrumpetViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    public HorTrumpetViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.biz_widget_trumpet_container_hor, this);
        trumpetView = (HorTrumpetView) findViewById(R.id.trumpet_view);
        trumpetView.setContainerView(this);

        trumpetView.setOnTrumpetEndListener(new HorTrumpetEndListener(this));
    }

    /**
     * true hides the view and marks the container free; false shows the view and marks it busy.
     */
    final void setTrumpetVisible(boolean bool) {
        if(bool){
            trumpetView.setVisibility(View.INVISIBLE);
            free = true;
        }else {
            trumpetView.setVisibility(View.VISIBLE);
            free = false;
        }
    }

    public void enqueue(TrumpetMessage model) {
        Logger.log("trumpet_list_hor", (Object) ("isFree() == " + isFree2()));
        if (isFree2()) {
            Logger.log("trumpet_list_hor", (Object) "view_free_to_bindModel");
            trumpetView.setVisibility(View.VISIBLE);
            // free is cleared before bind, so another enqueue that arrives before the animation
            // starts is queued instead of being bound over the current message.
            free = false;
            trumpetView.bind(model);
        } else {
            Logger.log("trumpet_list_hor", (Object) "view_not_free_to_addToWait");
            if (waitList == null) {
                waitList = new LinkedList<>();
            }
            waitList.add(model);
        }
    }


    public boolean isFree2() {
        return free;
    }

    @Override
    public void onTrumpetEnd() {
        Logger.log("trumpet_list_hor", (Object) "one_is_end_to_find_last");
        // Takes the TrumpetView class lock, so this block runs one at a time with any other code
        // that locks that class.
        synchronized (TrumpetView.class) {
            if (waitList == null) {
                Logger.log("trumpet_list_hor", (Object) "one_is_end_to_find_last--waitList_is_null");
                waitList = new LinkedList<>();
                if (freeListener != null) {
                    // Reports that a message ended and nothing is waiting.
                    freeListener.onFree();
                }
                return;
            }
            if (waitList.size() == 0) {
                Logger.log("trumpet_list_hor", (Object) "one_is_end_to_find_last--waitList_size_is_0");
                if (freeListener != null) {
                    freeListener.onFree();
                }
                return;
            }
            // The head is enqueued before it is removed; because setFree(true) runs before this
            // callback, enqueue binds it directly. With [A, B] waiting, A is bound and the list
            // becomes [B].
            TrumpetMessage model = waitList.get(0);
            if(model != null){
                enqueue(model);
                waitList.remove(model);
            }
        }
    }

    @Override
    public void setFree(boolean bool) {
        free = bool;
    }

    public void setOnViewContainerFreeListener(TrumpetViewContainer.ViewContainerFreeListener listener){
        this.freeListener = listener;
    }
}
