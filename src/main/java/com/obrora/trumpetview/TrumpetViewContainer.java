/*
 * Plays horn models one at a time in an inflated TrumpetView and queues the ones that arrive while
 * it is busy. The free flag is the shared state: bindModel and the view's running callback clear
 * it, while the end callback and setFree can set it. Each queued model waits in waitList until
 * onTrumpetEnded takes the head. When that hook finds nothing queued, it calls the registered
 * OnViewFreeListener.
 */
package com.obrora.trumpetview;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.HornModel;

import java.util.LinkedList;

import com.cydezo.lib.util.log.Logger;

public class TrumpetViewContainer extends FrameLayout implements TrumpetContainer {

    /**
     * Starts true, so the first bindModel plays at once instead of queuing.
     */
    private boolean free = true;
    private TrumpetView trumpetView;
    private OnViewFreeListener freeListener;
    /**
     * Stays null until the first model is queued or the first end is reported. The head is taken
     * first, so models play in arrival order.
     */
    private LinkedList<HornModel> waitList; // 待播放list

    public TrumpetViewContainer(@NonNull Context context) {
        super(context);
        // The layout editor preview skips inflation, so trumpetView stays null there.
        if (!isInEditMode()) {
            initView(context);
        }
    }

    public TrumpetViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initView(context);
        }
    }

    public TrumpetViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            initView(context);
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_trumpet_container, this);
        trumpetView = (TrumpetView) findViewById(R.id.trumpet_view);
        // The view is given this container as its TrumpetContainer.
        trumpetView.setContainerView(this);

        Logger.log("trumpet_list","setOnTrumpetEndListener_______start");
        // Mirrors the view's running state into visibility and the free flag. INVISIBLE keeps the
        // view's layout space while it is hidden.
        trumpetView.setOnTrumpetEndListener(new TrumpetView.OnTrumpetEndListener() {
            @Override
            public void onTrumpetRunning(boolean isEnd) {
                Logger.log("trumpet_list","isEnd == " + isEnd);
                if (isEnd) {
                    trumpetView.setVisibility(View.INVISIBLE);
                    free = true;
                } else {
                    trumpetView.setVisibility(View.VISIBLE);
                    free = false;
                }
            }
        });
    }

    /**
     * Free means the model plays at once. Otherwise it is appended to waitList, which is created
     * on first use. Showing clears free here; the running callback and setFree change it too.
     */
    public void bindModel(HornModel model) {

        Logger.log("trumpet_list","isFree() == " + isFree());

        if (isFree()) {
            Logger.log("trumpet_list","view_free_to_bindModel");
            trumpetView.setVisibility(View.VISIBLE);
            free = false;
            trumpetView.showHorn(model);
        }
        else {
            Logger.log("trumpet_list","view_not_free_to_addToWait");
            if (waitList == null) {
                waitList = new LinkedList<>();
            }
            waitList.add(model);
        }
    }

    public boolean isFree() {
        return free;
    }

    @Override
    public void onTrumpetEnded() {

        Logger.log("trumpet_list","one_is_end_to_find_last");

        // Locks on the TrumpetView class object, so this block is serialized only with other code
        // holding that same lock. bindModel takes no lock itself.
        synchronized (TrumpetView.class) {
            // When nothing was ever queued, this creates the list and reports free, the same as
            // the empty-list branch.
            if (waitList == null) {
                Logger.log("trumpet_list","one_is_end_to_find_last--waitList_is_null");
                waitList = new LinkedList<>();
                if (freeListener != null) {
                    freeListener.onFree();
                }
            } else if (waitList.size() == 0) {
                Logger.log("trumpet_list","one_is_end_to_find_last--waitList_size_is_0");
                if (freeListener != null) {
                    freeListener.onFree();
                }
            } else {
                // bindModel plays the head only if free is true. Otherwise it appends the head to
                // the tail, and remove drops the first equal element, which is index 0. So [A, B]
                // becomes [B, A].
                HornModel model = waitList.get(0);
                if (model != null) {
                    bindModel(model);
                    waitList.remove(model);
                }
            }
        }
    }

    @Override
    public void setFree(boolean free) {
        this.free = free;
    }

    public void setOnViewContainerFreeListener(OnViewFreeListener freeListener) {
        this.freeListener = freeListener;
    }

    /**
     * Called from onTrumpetEnded only when no model is waiting.
     */
    public interface OnViewFreeListener {
        void onFree();
    }
}
