package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cydezo.module.nim.R;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One row of the message list: a frame aligned left for received and right for sent messages,
 * with a failure mark, holding the content layout of the subclass.
 */
public abstract class MsgViewHolderBase {
    protected Context context;
    /** The whole row, content included. */
    protected View view;
    protected IMMessage message;

    private FrameLayout contentFrame;
    private View failedMark;

    public abstract int getContentResId();

    /** Finds the content's views in view; runs once per row. */
    public abstract void inflateContentView();

    /** Shows message in the content; runs at every bind. */
    public abstract void bindContentView();

    public void onItemClick() {
    }

    public int leftBackground() {
        return 0;
    }

    public int rightBackground() {
        return 0;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    public final View createView(ViewGroup parent) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.nim_message_item, parent, false);
        contentFrame = view.findViewById(R.id.message_item_content);
        failedMark = view.findViewById(R.id.message_item_alert);
        inflater.inflate(getContentResId(), contentFrame, true);
        inflateContentView();
        view.setOnClickListener(v -> onItemClick());
        return view;
    }

    public final void bind(IMMessage message) {
        this.message = message;
        boolean received = isReceivedMessage();
        ((LinearLayout) view).setGravity(received ? Gravity.START : Gravity.END);
        // The failure mark sits before the content of a sent message and after a received one.
        LinearLayout row = (LinearLayout) view;
        row.removeView(failedMark);
        row.addView(failedMark, received ? row.getChildCount() : 0);
        failedMark.setVisibility(message.getStatus() == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        int background = received ? leftBackground() : rightBackground();
        if (background != 0) {
            contentFrame.setBackgroundResource(background);
        } else {
            contentFrame.setBackground(null);
        }
        bindContentView();
    }
}
