/*
 * Queues trumpet messages for one TrumpetView and shows them one at a time. addTrumpet binds a
 * message at once when the free flag is set and otherwise appends it to waitList. onTrumpetEnd
 * takes the head of waitList and feeds it back through addTrumpet, or calls the free listener when
 * nothing waits. The free flag is written by addTrumpet, by the end listener set in init and by
 * setFree, and it alone decides whether a message is shown or queued.
 */
package com.cydezo.biz.widget.trumpet;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.widget.R;
import com.cydezo.lib.util.log.LogUtils;

import java.util.LinkedList;

public class TrumpetViewContainer extends FrameLayout implements TrumpetContainerListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TrumpetView trumpetView;
    /**
     * Starts true so the first message binds at once. After that, addTrumpet clears it on bind,
     * and the end listener and setFree change it.
     */
    private boolean free = true;

    /**
     * Created lazily by addTrumpet or onTrumpetEnd; null and empty both mean nothing is waiting.
     */
    private LinkedList<TrumpetMessage> waitList; //到来的消息队列

    public TrumpetViewContainer(@NonNull Context context) {
        super(context);
        // The layout preview skips init, so trumpetView stays null there.
        if (isInEditMode()) return;
        init(context);
    }

    public TrumpetViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        init(context);
    }

    public TrumpetViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        init(context);
    }
    /**
     * Told when onTrumpetEnd finds no waiting message; may be null.
     */
    private ViewContainerFreeListener freeListener;
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5743, new Class[]{Context.class}, Void.TYPE).isSupported) return;
        // The inflated layout must hold a TrumpetView with id trumpet_view, or the cast or the
        // next call fails.
        LayoutInflater.from(context).inflate(R.layout.biz_widget_trumpet_container, this);
        trumpetView = (TrumpetView) findViewById(R.id.trumpet_view);
        // Gives the view a reference to this container.
        trumpetView.setContainerView(this);
        LogUtils.log("trumpet_list", (Object) "setOnTrumpetEndListener_______start");
        trumpetView.setOnTrumpetEndListener(new TrumpetView.OnTrumpetEndListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void setTrumpetVisible(boolean isEnd) {
                if (PatchProxy.proxy(new Object[]{new Byte(isEnd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5746, new Class[]{boolean.class}, Void.TYPE).isSupported) return;
                LogUtils.log("trumpet_list", (Object) ("isEnd == " + isEnd));
                // isEnd true hides the view and marks the container free for the next addTrumpet;
                // false shows it and marks it busy.
                if (isEnd) {
                    trumpetView.setVisibility(INVISIBLE);
                    free = true;
                } else {
                    trumpetView.setVisibility(VISIBLE);
                    free = false;
                }
            }
        });
    }

    public void addTrumpet(TrumpetMessage message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 5744, new Class[]{TrumpetMessage.class}, Void.TYPE).isSupported) return;
        LogUtils.log("trumpet_list", (Object) ("isFree() == " + isFree3()));
        // Binding clears free here at once. The view sets it again through onEnd or setFree.
        if (isFree3()) {
            //view现在是空闲的，可以直接bindModel
            LogUtils.log("trumpet_list", (Object) "view_free_to_bindModel");
            trumpetView.setVisibility(VISIBLE);
            trumpetView.bind(message);
            free = false;
        } else {
            //现在view正在使用中，需要等待
            LogUtils.log("trumpet_list", (Object) "view_not_free_to_addToWait");
            if (waitList == null) {
                waitList = new LinkedList<>();
            }
            waitList.add(message);
        }
    }

    public boolean isFree3() {
        return free;
    }

    @Override
    public void onTrumpetEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5745, new Class[0], Void.TYPE).isSupported) return;
        LogUtils.log("trumpet_list", (Object) "one_is_end_to_find_last");
        // Locks on TrumpetView.class, so ends from several containers also run one at a time;
        // addTrumpet itself does not take this lock.
        synchronized (TrumpetView.class) {
            // On the first end with no queue yet, this creates an empty list and reports free;
            // later ends go through the size check below.
            if (waitList == null) {
                LogUtils.log("trumpet_list", (Object) "one_is_end_to_find_last--waitList_is_null");
                waitList = new LinkedList<>();
                if (freeListener != null) {
                    freeListener.onFree();
                }
                return;
            }
            if (waitList.size() == 0) {
                LogUtils.log("trumpet_list", (Object) "one_is_end_to_find_last--waitList_size_is_0");
                if (freeListener != null) {
                    freeListener.onFree();
                }
                return;
            }
            // Only the head is taken, one per end. If the view is free, addTrumpet binds it and
            // remove drops it; if busy, addTrumpet appends it again and remove drops the first
            // copy, so [A, B] becomes [B, A]. The free listener is not called on this path.
            TrumpetMessage message = waitList.get(0);
            if (message != null) {
                addTrumpet(message);
                waitList.remove(message);
            }
        }
    }

    @Override
    public void setFree(boolean free) {
        this.free = free;
    }

    /**
     * container空闲时的回调
     */
    public void setOnViewContainerFreeListener(ViewContainerFreeListener listener) {
        this.freeListener = listener;
    }

    public interface ViewContainerFreeListener {
        void onFree();
    }
}
