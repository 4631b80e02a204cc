/*
 * Binds a live-room entry for a second-level list. Like the showing binder, it loads the anchor
 * image, fills in the name, title and popularity count, pads the last cell and lays out the left
 * and right horn badges. Badge bitmaps are loaded through ImageLoaders callbacks, and a live-count
 * layout can show a number taken from the left badge. bind forwards to bindItem with isLast false.
 * View fields are reassigned on every bindItem and then read by updateHornViews, so that call has
 * to follow the lookups. There is no item listener.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.image.ImageCallback;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.config.HomePageStyles;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.HornSubBean;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.helper.ResetAnchorIconHelper;

import java.math.BigDecimal;

public class SecondLevelLiveInfoBinder extends ViewHolderBinder<BaseViewHolder, BaseTypeItem> {

    // 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Context for image loading and for the category icon lookup in updateHornViews.
     */
    private Context         context;
    // 主播头像
    private ImageView       liveImage;
    // 主播名字
    private TextView        anchorNameText;
    // 直播描述
    private TextView        tipText;
    // 人气图标
    private ImageView       popularityIcon;
    // 人气数值
    private TextView        popularityText;
    // 分区
    private TextView        categoryText;
    // 喇叭左侧文字
    private TextView        hornLeftText;
    // 喇叭右边文字
    private TextView        hornRightText;
    // 喇叭右侧图片
    private ImageView       hornRightIcon;
    // 喇叭左侧图片
    private ImageView       hornLeftIcon;
    // 喇叭左边的动态图
    private ImageView       hornLeftGifIcon;
    // 正在直播背景图
    private LinearLayout    aliveLayout;
    // 直播中小气泡
    private TextView        aliveText;
    // 普通直播中数字显示
    private TextView        normalAliveText;


    public SecondLevelLiveInfoBinder(Context context) {
        this.context = context;
    }


    public void bindItem(BaseViewHolder holder, BaseTypeItem data, boolean isLast) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Byte(isLast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8416,
                new Class[]{BaseViewHolder.class, BaseTypeItem.class, boolean.class}, void.class).isSupported) {
            return;
        }
        liveImage = holder.getView(R.id.iv_live);
        anchorNameText = holder.getView(R.id.tv_anchor);
        popularityIcon = holder.getView(R.id.iv_popularity);
        popularityText = holder.getView(R.id.tv_popularity);
        tipText = holder.getView(R.id.tv_tip);
        categoryText = holder.getView(R.id.tv_category);

        hornLeftText = holder.getView(R.id.tv_horn_left);
        hornLeftGifIcon = holder.getView(R.id.iv_horn_gif_left);

        hornRightText = holder.getView(R.id.tv_horn_right);
        hornRightIcon = holder.getView(R.id.iv_horn_right);
        hornLeftIcon = holder.getView(R.id.iv_horn_left);

        aliveLayout = holder.getView(R.id.ll_alive);
        aliveText = holder.getView(R.id.tv_alive);
        normalAliveText = holder.getView(R.id.normal_tv_alive);

        // All horn views and the live-count layout start hidden because the holder may come from a
        // recycled room; updateHornViews turns on what this room needs, and any case it does not
        // handle stays hidden.
        hornLeftText.setVisibility(View.GONE);
        hornRightText.setVisibility(View.GONE);
        hornRightIcon.setVisibility(View.GONE);
        hornLeftIcon.setVisibility(View.GONE);
        hornLeftGifIcon.setVisibility(View.GONE);
        aliveLayout.setVisibility(View.GONE);

        LiveRoomInfoBean liveRoomInfoBean = (LiveRoomInfoBean) data.data;
        // Passes 1 as the helper's second argument, where the showing binder passes 0, and uses
        // its own placeholder drawable.
        String imageUrl = ResetAnchorIconHelper.getAnchorIconUrl(liveRoomInfoBean, 1);
        ImageLoaders.loadImage(context, imageUrl, R.drawable.module_homepage_img_live, liveImage);


        anchorNameText.setText(liveRoomInfoBean.nick);
        tipText.setText(String.valueOf(liveRoomInfoBean.title));

        // The layout must give the popularity icon an AnimationDrawable; it is started on every
        // bind without an isRunning check.
        AnimationDrawable showingDrawable = (AnimationDrawable) popularityIcon.getDrawable();
        showingDrawable.start();

        long viewCount = 0;
        if (!TextUtils.isEmpty(liveRoomInfoBean.view)) {
            // A parse failure is caught and ignored, leaving viewCount at 0, so a non-numeric view
            // shows as "0" instead of ending the bind.
            try {
                viewCount = Long.valueOf(liveRoomInfoBean.view);
            } catch (Exception e) {

            }

        }

        // 99999 views gives 9.9999, which rounds half up to 10.0 and shows as "10.0万"; exactly
        // 10000 is not greater and shows as "10000".
        if (viewCount > 10000) {
            BigDecimal divisor = new BigDecimal(viewCount);
            BigDecimal dividend = new BigDecimal(10000);
            double result = divisor.divide(dividend, 1, BigDecimal.ROUND_HALF_UP).doubleValue();
            popularityText.setText(String.valueOf(result + "万"));
        }
        else {
            popularityText.setText(String.valueOf(viewCount));
        }

        // Only the last cell gets 2dp padding: on the right for column 0, on the left for any
        // other column, with top set to 0 and bottom kept.
        if (isLast) {
            int paddingRight = DensityUtils.dp2px(2.0F);
            int paddingBottom = holder.itemView.getPaddingBottom();

            if (data.column == 0) {
                holder.itemView.setPadding(0, 0, paddingRight, paddingBottom);
            }
            else {
                holder.itemView.setPadding(paddingRight, 0, 0, paddingBottom);
            }
        }

        // 更新喇叭状态
        updateHornViews(liveRoomInfoBean);


    }

    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem item) {
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 8417,
                new Class[]{BaseViewHolder.class, BaseTypeItem.class}, void.class).isSupported) {
            return;
        }
        // isLast is false here, so padding is not touched on this path.
        bindItem(holder, item, false);
    }


    /**
     * Like the showing binder, but the left horn also drives the live-count layout. Every left
     * branch except subType 6 hides it. A non-Android left client hides the left views; a
     * non-Android right client makes the method return at that point.
     */
    private void updateHornViews(LiveRoomInfoBean liveRoomInfoBean) {
        if (PatchProxy.proxy(new Object[]{liveRoomInfoBean}, this, changeQuickRedirect, false, 8418,
                new Class[]{LiveRoomInfoBean.class}, void.class).isSupported) {
            return;
        }
        HornSubBean subLeft = liveRoomInfoBean.leftSub;
        HornSubBean subRight = liveRoomInfoBean.rightSub;
        if (subLeft != null && HomePageStyles.isAndroidPlatform(subLeft.client)) {

            // subType 1 picks an image or gradient text by colorType, 6 drives the live-count
            // layout, 4 starts the animated icon, and any other subType shows a category icon.
            if (subLeft.subType == 1) {
                if (subLeft.colorType == 2) {
                    hornLeftIcon.setVisibility(View.VISIBLE);
                    hornLeftText.setVisibility(View.GONE);
                    aliveLayout.setVisibility(View.GONE);

                    // Final local copy, so the callback sizes the icon of the cell that made the
                    // request even if a later bind reassigns the field.
                    final ImageView leftIcon = hornLeftIcon;
                    ImageLoaders.loadBitmap(context, subLeft.subUrl, new ImageCallback<Bitmap>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(Bitmap resource) {
                            if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 8419,
                                    new Class[]{Bitmap.class}, void.class).isSupported) {
                                return;
                            }
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // Fixes the height at 18dp and keeps the aspect ratio: a 200x50 bitmap
                            // where 18dp is 36px gets width 200*36/50 = 144px, truncated by
                            // integer division.
                            int newHeight = DensityUtilsAliases.dp2px(18.0F);
                            ViewGroup.LayoutParams invokeParams = leftIcon.getLayoutParams();
                            invokeParams.height = newHeight;
                            invokeParams.width = width * newHeight / height;

                            leftIcon.setImageBitmap(resource);
                        }

                        @Override
                        public void onFailure() {
                        }

                    });

                } else if (subLeft.colorType == 1) {
                    hornLeftText.setVisibility(View.VISIBLE);
                    hornLeftIcon.setVisibility(View.GONE);
                    aliveLayout.setVisibility(View.GONE);
                    HomePageStyles.applyGradientBackground(subLeft.color, hornLeftText, subLeft.subName, subLeft.subColor, true);
                }
            }
            else if (subLeft.subType == 6) {

                // subType 6 hides the image and text badges and reads subName as a number that
                // picks which live-count view to show.
                hornLeftIcon.setVisibility(View.GONE);
                hornLeftText.setVisibility(View.GONE);


                int subNameNum = 0;
                String subName = subLeft.subName;
                // Integer.parseInt throws for a null or non-integer subName; the catch leaves
                // subNameNum at 0, which matches neither range below.
                try {
                    subNameNum = Integer.parseInt(subName);
                } catch (Exception e) {

                }

                // From 10 to 19 the bubble text shows: a subName of "15" shows "15" in aliveText,
                // with normalAliveText hidden.
                if (subNameNum >= 10 && subNameNum < 20) {
                    aliveLayout.setVisibility(View.VISIBLE);
                    normalAliveText.setVisibility(View.GONE);
                    aliveText.setVisibility(View.VISIBLE);
                    aliveText.setText(String.valueOf(subNameNum));
                }

                // From 20 to 50 inclusive the plain text shows instead, so "35" appears in
                // normalAliveText; values below 10 or above 50, such as "60", leave the layout
                // hidden from the reset.
                if (subNameNum >= 20 && subNameNum <= 50) {
                    aliveLayout.setVisibility(View.VISIBLE);
                    normalAliveText.setVisibility(View.VISIBLE);
                    aliveText.setVisibility(View.GONE);
                    normalAliveText.setText(String.valueOf(subNameNum));
                }

            } else if (subLeft.subType == 4) {
                hornLeftText.setVisibility(View.GONE);
                aliveLayout.setVisibility(View.GONE);
                hornLeftIcon.setVisibility(View.GONE);
                hornLeftGifIcon.setVisibility(View.VISIBLE);

                // Starts the layout's animated drawable only when it exists and is not already
                // running.
                AnimationDrawable drawable = (AnimationDrawable) hornLeftGifIcon.getDrawable();
                if (drawable != null && !drawable.isRunning()) {
                    drawable.start();
                }
            } else {
                // Any other left subType gets a category icon from HomePageStyles.getCategoryIcon,
                // with the animated icon and the live-count layout hidden.
                hornLeftIcon.setVisibility(View.VISIBLE);
                hornLeftGifIcon.setVisibility(View.GONE);
                hornLeftText.setVisibility(View.GONE);
                aliveLayout.setVisibility(View.GONE);
                hornLeftIcon.setImageDrawable(HomePageStyles.getCategoryIcon(subLeft.subType, context));
            }
        }
        else {
            hornLeftIcon.setVisibility(View.GONE);
            hornLeftGifIcon.setVisibility(View.GONE);
            hornLeftText.setVisibility(View.GONE);
            aliveLayout.setVisibility(View.GONE);
        }

        if (subRight != null) {
            // Returning skips only the right side, since nothing follows; the right views keep the
            // hidden state from bindItem, and this binder has no location row to change.
            if (!HomePageStyles.isAndroidPlatform(subRight.client)) {
                return;
            }

            if (subRight.subType == 1) {
                if (subRight.colorType == 2) {
                    hornRightIcon.setVisibility(View.VISIBLE);
                    hornRightText.setVisibility(View.GONE);

                    // Same final-local capture for the right icon.
                    final ImageView rightIcon = hornRightIcon;
                    ImageLoaders.loadBitmap(context, subRight.subUrl, new ImageCallback<Bitmap>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(Bitmap resource) {
                            if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 8420,
                                    new Class[]{Bitmap.class}, void.class).isSupported) {
                                return;
                            }
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // Same 18dp sizing as the left icon, with width = width * newHeight /
                            // height.
                            int newHeight = DensityUtilsAliases.dp2px(18.0F);
                            ViewGroup.LayoutParams invokeParams = rightIcon.getLayoutParams();
                            invokeParams.height = newHeight;
                            invokeParams.width = width * newHeight / height;

                            rightIcon.setImageBitmap(resource);
                        }

                        @Override
                        public void onFailure() {
                        }

                    });

                } else if (subRight.colorType == 1) {
                    hornRightText.setVisibility(View.VISIBLE);
                    hornRightIcon.setVisibility(View.GONE);
                    HomePageStyles.applyGradientBackground(subRight.color, hornRightText, subRight.subName, subRight.subColor, false);
                }
            }
            else {
                // Every right subType other than 1, including 4 and 6, shows a category icon.
                hornRightIcon.setVisibility(View.VISIBLE);
                hornRightText.setVisibility(View.GONE);
                hornRightIcon.setImageDrawable(HomePageStyles.getCategoryIcon(subRight.subType, context));
            }
        }
    }


}
