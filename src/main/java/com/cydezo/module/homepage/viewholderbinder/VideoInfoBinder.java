/*
 * Binds a recorded-video card: cover, nickname, title, a replay or clip badge, an optional
 * category, a popularity count and the duration text. bindItem looks up the views into fields and
 * fills each one. It sets empty text where data is missing, so a recycled holder shows nothing
 * stale. bind calls it with no padding and with the category hidden.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.helper.ResetAnchorIconHelper;
import com.cydezo.module.homepage.listener.LiveRoomStateListener;

import java.math.BigDecimal;

public class VideoInfoBinder extends ViewHolderBinder<BaseViewHolder, BaseTypeItem> {

    public static ChangeQuickRedirect patchRedirect17;

    private Context context;

    ImageView coverImage;
    TextView titleText;
    TextView nickText;
    TextView popularityText;
    TextView categoryText;
    TextView timeText;

    private ImageView replayIcon;
    private ImageView clipIcon;

    private LiveRoomStateListener listener;

    public VideoInfoBinder(Context context) {
        this.context = context;
    }

    /**
     * needPadding adds a 2 dp gap toward the adjacent column; hasCategory only toggles the
     * category view, whose text is set either way.
     */
    @SuppressLint("SetTextI18n")
    public void bindItem(BaseViewHolder holder, BaseTypeItem item, boolean needPadding, boolean hasCategory) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Byte(needPadding ? (byte) 1 : (byte) 0), new Byte(hasCategory ? (byte) 1 : (byte) 0)}, this, patchRedirect17, false, 8428, new Class[]{BaseViewHolder.class, BaseTypeItem.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        coverImage = holder.getView(R.id.iv_item_live_cover);
        nickText = holder.getView(R.id.tv_nick);
        popularityText = holder.getView(R.id.tv_item_live_popularity);
        titleText = holder.getView(R.id.tv_live_title);
        categoryText = holder.getView(R.id.tv_category);
        timeText = holder.getView(R.id.tv_video_time);

        replayIcon = holder.getView(R.id.iv_item_isHuiFang);
        clipIcon = holder.getView(R.id.iv_item_videoClips);

        LiveRoomInfoBean data = (LiveRoomInfoBean) item.data;

        // The cover always requests icon variant 1.
        String imgUrl = ResetAnchorIconHelper.getAnchorIconUrl(data, 1);
        ImageLoaders.loadPlaceholderUrl(context, imgUrl, R.drawable.module_homepage_img_live, coverImage);
        // An empty nick or title sets "", which clears text left by a previously bound video.
        if (!TextUtils.isEmpty(data.nick)) {
            nickText.setText(data.nick);
        } else {
            nickText.setText("");
        }
        if (!TextUtils.isEmpty(data.title)) {
            titleText.setText(data.title);
        } else {
            titleText.setText("");
        }

        // 视频切片
        if (data.videoType == 1) {
            // videoType 1 shows only the clip badge; every other value shows only the replay
            // badge.
            replayIcon.setVisibility(View.GONE);
            clipIcon.setVisibility(View.VISIBLE);
        }
        // 是否为回放
        else {
            replayIcon.setVisibility(View.VISIBLE);
            clipIcon.setVisibility(View.GONE);
        }

        categoryText.setVisibility(hasCategory ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(data.category_name)) {
            categoryText.setText(data.category_name);
        } else {
            categoryText.setText("");
        }
        // An empty or unparseable count becomes 0, so "abc" is shown as "0".
        long view;
        if (!TextUtils.isEmpty(data.view)) {
            try {
                view = Long.valueOf(data.view);
            } catch (Exception e) {
                view = 0;
            }
        } else {
            view = 0;
        }
        // Above 10000 the count is shown in ten-thousands to one decimal place, rounded half up:
        // 25550 gives 2.555, which rounds to 2.6 and is shown as "2.6万".
        if (view > 10000) {
            BigDecimal hundredMillion = new BigDecimal(view);
            // 万 换算
            BigDecimal temp = new BigDecimal(10000);
            double ten_million = hundredMillion.divide(temp, 1, BigDecimal.ROUND_HALF_UP).doubleValue();
            popularityText.setText(String.valueOf(ten_million + "万"));
        } else {
            popularityText.setText(String.valueOf(view));
        }

        if (needPadding) {
            // Column 0 pads its right side by 2 dp and other columns pad their left; top padding
            // becomes 0 and bottom padding is kept.
            int bottom = holder.itemView.getPaddingBottom();
            if (item.column == 0) {
                holder.itemView.setPadding(0, 0, DensityUtils.dp2px(2.0F), bottom);
            } else {
                holder.itemView.setPadding(DensityUtils.dp2px(2.0F), 0, 0, bottom);
            }
        }
        // The duration text is set exactly as given, with no formatting.
        timeText.setText(data.totalTime);
    }

    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem item) {
        if (PatchProxy.proxy(new Object[]{holder, item}, this, patchRedirect17, false, 8429, new Class[]{BaseViewHolder.class, BaseTypeItem.class}, Void.TYPE).isSupported) {
            return;
        }
        bindItem(holder, item, false, false);
    }


    public void setListener(LiveRoomStateListener l) {
        this.listener = l;
    }


}
