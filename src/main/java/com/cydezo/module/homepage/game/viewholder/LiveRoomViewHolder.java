/*
 * Binds one live room tile in the feed grid: a cover image, the anchor nick, a title, an animated
 * popularity icon and a viewer count. initView must run first so the views exist. bindData reports
 * each bound room and its adapter position to an optional LiveRoomStateListener. The count is
 * first shown as the raw string and then replaced with a parsed, possibly abbreviated value.
 */
package com.cydezo.module.homepage.game.viewholder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.recyclerview.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.listener.LiveRoomStateListener;

import java.math.BigDecimal;

public class LiveRoomViewHolder extends BaseViewHolder<LiveRoomInfoBean> {

    //region Field

    public static ChangeQuickRedirect patchRedirect;

    private ImageView liveImage;
    private TextView anchorName;
    private ImageView popularityIcon;
    private TextView popularityText;
    private TextView tipText;
    //endregion

    private LiveRoomStateListener roomListener;

    //region Init
    public LiveRoomViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7836, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        liveImage = (ImageView) findView(R.id.iv_live);
        anchorName = (TextView) findView(R.id.tv_anchor);
        popularityIcon = (ImageView) findView(R.id.iv_popularity);
        popularityText = (TextView) findView(R.id.tv_popularity);
        tipText = (TextView) findView(R.id.tv_tip);
    }

    @Override
    public void bindData(LiveRoomInfoBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 7837, new Class[]{LiveRoomInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // 动图优先，没有才取封面图
        String uri = !TextUtils.isEmpty(bean.appGifImg) ? bean.appGifImg : bean.thumb;
        Glide.with(itemView.getContext()).load(uri).into(liveImage);
        anchorName.setText(bean.nick);
        tipText.setText(String.valueOf(bean.title));
        // The cast requires the layout's popularity icon drawable to be an AnimationDrawable, and
        // the animation is restarted on every bind.
        final AnimationDrawable popularityImageAnimation = (AnimationDrawable) popularityIcon.getDrawable();
        popularityImageAnimation.start();
        // Temporary value that is overwritten further down once the count has been parsed.
        popularityText.setText(bean.view);

        if (this.roomListener != null) {
            this.roomListener.onLiveRoomState(false, bean, getAdapterPosition());
        }

        // A missing or non-numeric count falls back to 0 and is displayed as "0".
        long view = 0L;
        if (!TextUtils.isEmpty(bean.view)) {
            try {
                view = Long.valueOf(bean.view);
            } catch (Exception ignored) {
            }
        }

        // Counts above 10000 are shown in units of 万 with one decimal place, rounded half up. For
        // example, 123456 gives "12.3万", 120000 gives "12.0万", and exactly 10000 stays "10000".
        if (view > 10000) {
            BigDecimal bigDecimal = new BigDecimal(view);
            BigDecimal b1 = new BigDecimal(10000);
            popularityText.setText(String.valueOf(bigDecimal.divide(b1, 1,BigDecimal.ROUND_HALF_UP).doubleValue() + "万"));
        } else {
            popularityText.setText(String.valueOf(view));
        }


    }
    //endregion

    //region Event
    public void setRoomListener(LiveRoomStateListener roomListener) {
        this.roomListener = roomListener;
    }
    //endregion

}
