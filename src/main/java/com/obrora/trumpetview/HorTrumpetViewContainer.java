/*
 * Queues horns for the single HorTrumpetView it inflates and plays them one at a time. addHorn
 * shows a horn at once when the free flag is set and otherwise appends it to a lazily created wait
 * list. The trumpet view clears the flag when its slide starts and sets it again when it ends,
 * then calls onTrumpetEnded. That call hands the head of the wait list back to addHorn or, with
 * nothing waiting, tells the free listener. The free flag is written by addHorn, the end-listener
 * lambda and setFree.
 */
package com.obrora.trumpetview;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.HornModel;

import java.util.LinkedList;

import com.cydezo.lib.util.log.Logger;

public class HorTrumpetViewContainer extends FrameLayout implements TrumpetContainer {

    /**
     * The trumpet view from the layout; it calls back into this container through setFree and
     * onTrumpetEnded.
     */
    private HorTrumpetView trumpetView;



    // 消息等待区
    private LinkedList<HornModel> waitList;
    // 空闲状态标识
    private boolean free = true;

    // 空闲状态监听器
    private TrumpetViewContainer.OnViewFreeListener freeListener;

    public HorTrumpetViewContainer(@NonNull Context context) {
        super(context);
        // Skipped in the layout editor, where no trumpet view is inflated and no listener set.
        if (!isInEditMode()) {
            initView(context);
        }
    }

    public HorTrumpetViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initView(context);
        }
    }

    public HorTrumpetViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            initView(context);
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_trumpet_container_hor, this);
        trumpetView = (HorTrumpetView) findViewById(R.id.trumpet_view);

        this.trumpetView.setContainerView(this);

        // Keeps visibility and the free flag in step: free hides the trumpet view, busy shows it.
        trumpetView.setOnTrumpetEndListener((isFree) -> {
            if(isFree) {
                HorTrumpetViewContainer.this.trumpetView.setVisibility(INVISIBLE);
                free = true;
            } else {
                this.trumpetView.setVisibility(VISIBLE);
                free = false;
            }
        });
    }

    public void addHorn(HornModel hornModel) {
        Logger.debug("trumpet_list_hor", "isFree() == " + isFree());
        if (isFree()) { // 如果空闲
            Logger.debug("trumpet_list_hor", "view_free_to_bindModel");
            this.trumpetView.setVisibility(VISIBLE);
            // Marked busy before showHorn, so a horn added while this one is still waiting for
            // layout goes to the wait list.
            free = false;
            this.trumpetView.showHorn(hornModel);
        } else { // 如果繁忙,将消息保存起来
            Logger.debug("trumpet_list_hor", "view_not_free_to_addToWait");
            if (waitList == null) {
                waitList = new LinkedList<>();
            }
            waitList.add(hornModel);
        }
    }

    /**
     * 是否空闲
     */
    public boolean isFree() {
        return free;
    }

    @Override
    public void onTrumpetEnded() {
        Logger.debug("trumpet_list_hor", "one_is_end_to_find_last");
        synchronized (TrumpetView.class) {
            // 在动画结束后从等待列表中取第一条重新显示
            if (waitList == null) {
                Logger.debug("trumpet_list_hor", "one_is_end_to_find_last--waitList_is_null");
                // Created so later busy calls to addHorn have a list; nothing is waiting either
                // way, so the free listener is told.
                waitList = new LinkedList<>();
                // 回调给外界
                if (freeListener != null) {
                    freeListener.onFree();
                }

            } else if (waitList.size() == 0) {
                Logger.debug("trumpet_list_hor", "one_is_end_to_find_last--waitList_size_is_0");
                // 回调给外界
                if (freeListener != null) {
                    freeListener.onFree();
                }
            } else {
                // 可以放显示，并将它从等待列表中移除
                HornModel hornModel = waitList.get(0);
                if (hornModel != null) {
                    addHorn(hornModel);
                    waitList.remove(hornModel);
                }
            }
        }
    }

    @Override
    public void setFree(boolean isFree) {
        // Written by the trumpet view when a slide starts or ends and when a horn is skipped.
        this.free = isFree;
    }

    // 设置空闲监听器
    public void setOnViewContainerFreeListener(TrumpetViewContainer.OnViewFreeListener freeListener) {
        this.freeListener = freeListener;
    }
}
