/*
 * Renders a gift message in a chat list from the Gift carried by its custom attachment.
 * bindContentView rebuilds the content each time: it clears the frame, then inflates a left layout
 * for received messages or a right one for sent messages. It fills in image, name and a tip line.
 * Received gifts show the starlight gained, and sent gifts show the experience gained.
 */
package com.netease.nim.uikit.app;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.ImageViewEx;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.cydezo.module.nim.R;

import la.ixlevel.live.models.GiftProvider;

public class GiftViewHolder extends MsgViewHolderBase {

    FrameLayout content;
    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_gift_holder;
    }

    @Override
    public void inflateContentView() {
        content = view.findViewById(R.id.content);
    }

    @Override
    public void bindContentView() {
        // The attachment is assumed to be a CustomAttachment; a missing attachment or gift returns
        // before the frame is cleared.
        CustomAttachment attachment = (CustomAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }

        GiftProvider.Gift gift = attachment.getGift();
        if (gift == null) {
            return;
        }

        boolean isReceivedMessage = isReceivedMessage();

        // Clearing first keeps a rebound holder from stacking one gift layout on top of another.
        content.removeAllViews();
        View view = LayoutInflater.from(context).inflate(isReceivedMessage? R.layout.nim_message_item_gift_l : R.layout.nim_message_item_gift_r, content, true);
        ImageViewEx iv = view.findViewById(R.id.image);
        TextView tv = view.findViewById(R.id.text);
        TextView tip = view.findViewById(R.id.tip);

        iv.load(gift.getImage());
        tv.setText(gift.getText());
        tip.setText(isReceivedMessage? "获得"+ gift.getStarlight() +"星光" : "你的经验值+" + gift.getExp());
    }

    @Override
    public void onItemClick() {

    }

    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }
}
