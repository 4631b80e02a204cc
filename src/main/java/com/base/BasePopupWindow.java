package com.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup of the older screens, shown at the bottom of the parent view's window. The constructor
 * builds the content with init: the layout of getContentId, handed to initView; init may run again
 * to rebuild it (e.g. when getContentId depends on data set later). isFullScreen makes it cover the
 * window, getBackgroundColor is the colour behind the content and getAnimStypeId its animation.
 */
public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener {

    protected Context mContext;
    protected View mParent;
    protected View mContentView;

    public BasePopupWindow(Context context, View parent) {
        super(context);
        this.mContext = context;
        this.mParent = parent;
        init(context);
    }

    /** For popups whose content depends on data set later: the subclass keeps the parent and calls init itself. */
    public BasePopupWindow() {
        super();
    }

    protected abstract int getContentId();

    protected abstract void initView(View contentView);

    protected boolean isFullScreen() {
        return false;
    }

    protected int getBackgroundColor() {
        return 0;
    }

    /** A style with the window animations, 0 for none. */
    protected int getAnimStypeId() {
        return 0;
    }

    protected void init(Context context) {
        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(getContentId(), null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(isFullScreen() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
        if (getAnimStypeId() != 0) {
            setAnimationStyle(getAnimStypeId());
        }
        initView(mContentView);
    }

    public void show() {
        if (mParent != null && mParent.getWindowToken() != null) {
            showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View view) {
    }

    public Context getContext() {
        return mContext;
    }

    public View getContent() {
        return mContentView;
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(mContext, colorRes);
    }

    protected Intent createFilterIntent(String action) {
        return new Intent(action);
    }

    /** Sends a local broadcast with this action. */
    public void sendBroadCastFilter(String action) {
        sendBroadCastIntent(createFilterIntent(action));
    }

    public void sendBroadCastIntent(Intent intent) {
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(intent);
    }
}
