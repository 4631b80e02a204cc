package com.netease.nim.uikit.app;

import com.cydezo.module.nim.R;
import com.netease.nim.uikit.common.ui.imageview.ImageViewEx;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

/**
 * A picture message: the local file of one sent from here, or the picture at the address the IM
 * cloud gives for one received.
 */
public class PictureViewHolder extends MsgViewHolderBase {
    private ImageViewEx picture;

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    public void inflateContentView() {
        picture = view.findViewById(R.id.image);
    }

    @Override
    public void bindContentView() {
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        picture.load(attachment.getPath() != null ? attachment.getPath() : attachment.getUrl());
    }
}
