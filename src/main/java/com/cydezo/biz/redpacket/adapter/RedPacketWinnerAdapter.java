/*
 * Binds one red-packet winner row. BaseQuickAdapter calls convert for each item, and convert casts
 * the item to RedPacketWinner and passes it to fillItem, which sets the nickname, the amount with
 * a 元 suffix and the avatar image.
 */
package com.cydezo.biz.redpacket.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnolia.live.tv.model.RedPacketWinner;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.live.R;
import com.cydezo.lib.util.MoneyFormatter;

import java.util.List;

public class RedPacketWinnerAdapter extends BaseQuickAdapter {

    /**
     * PatchProxy.proxy checks this patch redirect; when it reports a method as supported, the
     * patch handles the call and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RedPacketWinnerAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // The list given to the constructor must hold only RedPacketWinner objects, or this cast
        // throws ClassCastException.
        fillItem(helper, (RedPacketWinner) item);
    }

    public void fillItem(BaseViewHolder holder, RedPacketWinner redPacketWinner) {
        if (PatchProxy.proxy(new Object[]{holder, redPacketWinner}, this, changeQuickRedirect, false, 3826, new Class[]{BaseViewHolder.class, RedPacketWinner.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.setText(R.id.tv_name, redPacketWinner.nickname);
        // The text MoneyFormatter returns for the amount is followed by 元.
        holder.setText(R.id.tv_money, String.format("%s元", MoneyFormatter.format(redPacketWinner.money)));
        ImageView imageView = (ImageView) holder.getView(R.id.img_avatar);
        // The portrait is first resolved through UrlHelper. The default avatar shows while the
        // image loads and if loading fails, and dontAnimate shows the image without a transition.
        Glide.with(imageView.getContext()).load(UrlHelper.resolveImageUrl(redPacketWinner.portrait)).centerCrop().dontAnimate().error(R.drawable.img_default_avatar).placeholder(R.drawable.img_default_avatar).into(imageView);
    }
}
