/*
 * Turns a subclass's layout into a centered PopupWindow, with overridable hooks that set its size,
 * outside-touch dismissal, background and animation before initView receives the inflated view.
 * show defers display to the parent view's message queue. The optional broadcast support needs a
 * fixed order: putBroadFilter creates the receiver and adds actions, commitBroadCast registers it,
 * and onDismiss unregisters it.
 */
package com.cydezo.biz.core.base.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;

public abstract class BasePopupDialog extends PopupWindow implements View.OnClickListener,
        PopupWindow.OnDismissListener, BroadcastListener {

    protected View mContentView;

    protected Context mContext;
    protected View mParent;
    protected int mType;
    private ListBroadCastReceiver broadCastReceiver;

    public View getContent() {
        return mContentView;
    }

    /**
     * Dialog
     *
     * @param context
     * @param parent  父视图
     */
    public BasePopupDialog(Context context, View parent) {
        mContext = context;
        mParent = parent;
        // init runs inside the constructor, so the subclass's getContentId and initView overrides
        // execute before the subclass constructor body finishes.
        init(context);
    }

    public BasePopupDialog(Context context, View parent, int type) {
        mContext = context;
        mParent = parent;
        mType = type;
        init(context);
    }

    /**
     * Leaves every field unset; init must be called and mParent assigned before show or getContext
     * can work.
     */
    public BasePopupDialog() {
    }

    public void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(getContentId(), null);
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;

        //设置弹窗的View
        this.setContentView(mContentView);
        // isFullScreen defaults to true, so the window fills the parent and the translucent
        // background acts as a dimming overlay over the whole screen.
        if (isFullScreen()) {
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        //dialog 获取焦点
        this.setFocusable(true);
        //点击外部是否可消失
        this.setOutsideTouchable(setNewOutsideTouchable());
        this.setOnDismissListener(this);
        // Applies the focus and outside-touch settings made just above to the window.
        this.update();

        if (isSetBackGround()) {
            //设置弹窗的背景
            this.setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
        }
        //设置弹窗动画效果
        if (getAnimTypeId() > 0)
            this.setAnimationStyle(getAnimTypeId());
        initView(mContentView);
    }

    public int getColor(int id) {
        // Returns 0 when there is no content view yet, rather than resolving the resource.
        if (getContentView() != null) {
            return getContentView().getResources().getColor(id);
        }
        return 0;
    }

    /**
     * 背景颜色
     */
    public int getBackgroundColor() {
        return 0x50000000;
    }

    /**
     * 是否设置背景
     */
    public boolean isSetBackGround() {
        return true;
    }

    public boolean setNewOutsideTouchable() {
        return true;
    }

    public abstract int getContentId();

    /**
     * 是否横屏
     */
    public boolean isHorScreen() {
        return false;
    }

    public boolean isFullScreen() {
        return true;
    }

    public Context getContext() {
        // Depends on init having set the content view; it reads the context from that view, not
        // from mContext.
        return getContentView().getContext();
    }

    public int getAnimTypeId() {
        return -1;
    }

    public void show() {
        // Posting waits until the parent's queue runs. A finishing Activity host is skipped, and
        // any other context shows the popup unconditionally.
        mParent.post(new Runnable() {
            @Override
            public void run() {
                if (mParent != null) {
                    if (mContext != null && mContext instanceof Activity) {
                        if (!((Activity) mContext).isFinishing()) {
                            // Activity 已结束时不显示
                            BasePopupDialog.this
                                    .showAtLocation(mParent, Gravity.CENTER, 0, 0);
                        }
                    } else {
                        BasePopupDialog.this.showAtLocation(mParent, Gravity.CENTER, 0, 0);
                    }
                }
            }
        });


    }

    public abstract void initView(View view);

    public void putBroadFilter(String action) {
        // The receiver is created only once, and later calls just add more actions to it.
        if (broadCastReceiver == null) {
            registerBroadcast();
        }
        broadCastReceiver.addAction(action);
    }


    private void registerBroadcast() {
        broadCastReceiver = ListBroadCastReceiver.create(getContext(), this);

    }

    public void commitBroadCast() {
        // This relies on putBroadFilter having created the receiver first.
        broadCastReceiver.register();
    }


    public void unregisterBroadcast() {
        if (broadCastReceiver != null) {
            broadCastReceiver.unregister();
        }
    }


    @Override
    public void onReceive(String action, Intent intent) {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDismiss() {
        //取消广播
        unregisterBroadcast();
    }
}
