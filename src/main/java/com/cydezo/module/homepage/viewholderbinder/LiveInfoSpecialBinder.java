/*
 * Binds a featured live-room entry into a cell. It looks up the cell's views, loads the room's
 * special image, fills in the name and title, and shows a popularity count in the same 万 format as
 * the other binders. It can also pad the last cell. bind forwards to bindItem with isLast false,
 * and a listener set through setItemListener hears about each room once its cell is filled.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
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
import com.cydezo.module.homepage.listener.LiveRoomStateListener;

import java.math.BigDecimal;

public class LiveInfoSpecialBinder extends ViewHolderBinder<BaseViewHolder, BaseTypeItem> {

    // 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context                 context;
    // 直播大图
    private ImageView               liveImage;
    // 主播名字
    private TextView                anchorNameText;
    // 直播描述
    private TextView                tipText;
    // 人气图标
    private ImageView               popularityIcon;
    // 人气数值
    private TextView                popularityText;
    // 直播列表item监听
    private LiveRoomStateListener   itemListener;

    /**
     * Replaces any earlier listener; null turns the callback off, since bindItem checks for null.
     */
    public void setItemListener(LiveRoomStateListener listener) {
        itemListener = listener;
    }

    public LiveInfoSpecialBinder(Context context) {
        this.context = context;
    }


    public void bindItem(BaseViewHolder holder, BaseTypeItem data, boolean isLast) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Byte(isLast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8409,
                new Class[]{BaseViewHolder.class, BaseTypeItem.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Reassigned from each holder, so these fields refer to the cell bound most recently.
        liveImage = holder.getView(R.id.iv_live);
        anchorNameText = holder.getView(R.id.tv_anchor);
        popularityIcon = holder.getView(R.id.iv_popularity);
        popularityText = holder.getView(R.id.tv_popularity);
        tipText = holder.getView(R.id.tv_tip);

        LiveRoomInfoBean liveRoomInfoBean = (LiveRoomInfoBean) data.data;

        // The bean's specialFile is used directly as the image URL, without the anchor-icon
        // helper.
        String imageUrl = liveRoomInfoBean.specialFile;
        ImageLoaders.loadImage(context, imageUrl, R.drawable.module_homepage_img_speciel, liveImage);


        anchorNameText.setText(liveRoomInfoBean.nick);
        tipText.setText(String.valueOf(liveRoomInfoBean.title));

        AnimationDrawable showingDrawable = (AnimationDrawable) popularityIcon.getDrawable();
        // Starts the popularity animation only when it is not already running on a reused cell.
        if (!showingDrawable.isRunning()) {
            showingDrawable.start();
        }

        long viewCount = 0;
        if (!TextUtils.isEmpty(liveRoomInfoBean.view)) {
            // No guard on the parse: a non-empty view must be a plain integer, or
            // NumberFormatException leaves bindItem.
            viewCount = Long.valueOf(liveRoomInfoBean.view);
        }

        // 25049 views gives 2.5049, rounded half up to 2.5 and shown as "2.5万"; 10000 and below
        // show the raw number.
        if (viewCount > 10000) {
            BigDecimal divisor = new BigDecimal(viewCount);
            BigDecimal dividend = new BigDecimal(10000);
            double result = divisor.divide(dividend, 1, BigDecimal.ROUND_HALF_UP).doubleValue();
            popularityText.setText(String.valueOf(result + "万"));
        }
        else {
            popularityText.setText(String.valueOf(viewCount));
        }

        if (isLast) {
            int paddingRight = DensityUtils.dp2px(2.0F);
            int paddingBottom = holder.getConvertView().getPaddingBottom();

            // Column 0 gets 2dp on the right, any other column 2dp on the left; top padding
            // becomes 0 and bottom padding is kept.
            if (data.column == 0) {
                holder.getConvertView().setPadding(0, 0, paddingRight, paddingBottom);
            }
            else {
                holder.getConvertView().setPadding(paddingRight, 0, 0, paddingBottom);
            }
        }

        if (itemListener != null) {
            itemListener.onLiveRoomState(liveRoomInfoBean.need_category_name, liveRoomInfoBean, holder.getAdapterPosition());
        }
    }

    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem item) {
        // isLast is false on this path, so padding is not touched.
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 8410,
                new Class[]{BaseViewHolder.class, BaseTypeItem.class}, void.class).isSupported) {
            return;
        }
        bindItem(holder, item, false);
    }
}
