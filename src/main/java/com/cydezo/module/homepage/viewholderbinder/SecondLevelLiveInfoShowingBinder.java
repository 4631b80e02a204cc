/*
 * Binds a live-room card: cover image, location, anchor nickname, title, an animated popularity
 * count and optional left and right horn tags. bindItem looks up every view from the holder into
 * fields, hides all horn views, and fills the text and images. It then calls bindHorns, which
 * reads those fields and shows at most one view on each side. Because the views live in fields,
 * each bindItem call replaces the ones from the previous holder, and bindHorns depends on bindItem
 * having set them first. bind is the plain entry point, with no type and no padding.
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

public class SecondLevelLiveInfoShowingBinder extends ViewHolderBinder<BaseViewHolder, BaseTypeItem> {

    public static ChangeQuickRedirect patchRedirect16;

    /**
     * Used for image loading and category icons; the view fields below are reassigned on every
     * bindItem call.
     */
    private Context context;
    private TextView locationText;
    private LinearLayout locationLayout;
    private ImageView liveImage;
    private TextView anchorText;
    private TextView popularityText;
    private TextView tipText;
    private ImageView popularityIcon;
    private TextView leftHornText;
    private ImageView leftHornImage;
    private ImageView leftHornGif;
    private TextView rightHornText;
    private ImageView rightHornImage;

    public SecondLevelLiveInfoShowingBinder(Context context) {
        this.context = context;
    }

    /**
     * h5Type picks the cover variant and the location row: "showing" or "yuyin" request icon
     * variant 0, and anything else, null included, requests variant 1. "yuyin" also hides the
     * location row. needPadding adds a 2 dp gap toward the neighbouring column.
     */
    public void bindItem(BaseViewHolder holder, BaseTypeItem item, String h5Type, boolean needPadding) {
        if (PatchProxy.proxy(new Object[]{holder, item, h5Type, new Byte(needPadding ? (byte) 1 : (byte) 0)}, this, patchRedirect16, false, 8421, new Class[]{BaseViewHolder.class, BaseTypeItem.class, String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        liveImage = holder.getView(R.id.iv_live);
        locationText = holder.getView(R.id.tv_location);
        locationLayout = holder.getView(R.id.ll_location);
        anchorText = holder.getView(R.id.tv_anchor);
        popularityIcon = holder.getView(R.id.iv_popularity);
        popularityText = holder.getView(R.id.tv_popularity);
        tipText = holder.getView(R.id.tv_tip);
        leftHornText = holder.getView(R.id.tv_horn_left);
        leftHornGif = holder.getView(R.id.iv_horn_gif_left);
        rightHornText = holder.getView(R.id.tv_horn_right);
        rightHornImage = holder.getView(R.id.iv_horn_right);
        leftHornImage = holder.getView(R.id.iv_horn_left);
        // Every horn view starts hidden, so a recycled holder shows no tag from its previous room;
        // bindHorns reveals only what this room needs.
        leftHornText.setVisibility(View.GONE);
        rightHornText.setVisibility(View.GONE);
        rightHornImage.setVisibility(View.GONE);
        leftHornImage.setVisibility(View.GONE);
        leftHornGif.setVisibility(View.GONE);

        LiveRoomInfoBean info = (LiveRoomInfoBean) item.data;
        boolean isShowingOrYuYin = "showing".equals(h5Type) || "yuyin".equals(h5Type);
        String anchorBigIconUrl = ResetAnchorIconHelper.getAnchorIconUrl(info, isShowingOrYuYin ? 0 : 1);
        // 大图
        ImageLoaders.loadPlaceholderUrl(this.context, anchorBigIconUrl,
                R.drawable.module_homepage_img_showing, liveImage);
        // 主播
        String position = info.position;
        // An empty position shows the fixed fallback text instead.
        locationText.setText(TextUtils.isEmpty(position) ? "外太空" : position);
        anchorText.setText(info.nick);
        tipText.setText(String.valueOf(info.title));

        // 位置显示/隐藏
        locationLayout.setVisibility("yuyin".equals(h5Type) ? View.GONE : View.VISIBLE);

        // 人气
        AnimationDrawable popularityDrawable = (AnimationDrawable) popularityIcon.getDrawable();
        // The popularity icon's drawable is cast to AnimationDrawable, so the layout must supply
        // one.
        popularityDrawable.start();
        // An empty count becomes 0; any other text is parsed as a long.
        long view = TextUtils.isEmpty(info.view) ? 0 : Long.valueOf(info.view);
        // Counts above 10000 are shown in units of ten thousand to one decimal place, rounded half
        // up: 123456 gives 12.3456, shown as "12.3W", and 15000 gives "1.5W". Exactly 10000 stays
        // "10000".
        if (view > 10000) {
            BigDecimal hundredMillion = new BigDecimal(view);
            // 万 换算
            BigDecimal temp = new BigDecimal(10000);
            double ten_million = hundredMillion.divide(temp, 1, BigDecimal.ROUND_HALF_UP).doubleValue();
            popularityText.setText(String.valueOf(ten_million + "W"));
        } else {
            popularityText.setText(String.valueOf(view));
        }

        // Adds a 2 dp inner gap: a card in column 0 pads its right side and any other column pads
        // its left. Top padding becomes 0 and bottom padding is kept.
        if (needPadding) {
            int bottom = holder.getConvertView().getPaddingBottom();
            if (item.column == 0) {
                holder.getConvertView().setPadding(0, 0, DensityUtils.dp2px(2.0F), bottom);
            } else {
                holder.getConvertView().setPadding(DensityUtils.dp2px(2.0F),
                        0, 0, bottom);
            }
        }

        // Horns are bound last, after the location row's visibility is set, because a shown right
        // horn hides that row again.
        bindHorns(info);
    }

    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem item) {
        if (PatchProxy.proxy(new Object[]{holder, item}, this, patchRedirect16, false, 8422, new Class[]{BaseViewHolder.class, BaseTypeItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null type means cover variant 1 and a visible location row; no padding is added.
        bindItem(holder, item, null, false);
    }


    // 两侧喇叭
    private void bindHorns(LiveRoomInfoBean info) {
        if (PatchProxy.proxy(new Object[]{info}, this, patchRedirect16, false, 8423, new Class[]{LiveRoomInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A side is shown only when its client value passes the Android platform check. With
        // subType 1, colorType 2 shows a downloaded image and colorType 1 shows gradient text.
        // subType 4 on the left plays the frame animation, and any other subType shows the
        // category icon for that type. subType 1 with any other colorType shows nothing, because
        // bindItem already hid every horn view.
        HornSubBean leftSub = info.leftSub;
        HornSubBean rightSub = info.rightSub;
        // A left horn that is not for Android is hidden; the right horn is still bound.
        if (leftSub != null && HomePageStyles.isAndroidPlatform(leftSub.client)) {
            if (leftSub.subType == 1) {
                // 图片标签
                if (leftSub.colorType == 2) {
                    leftHornImage.setVisibility(View.VISIBLE);
                    leftHornText.setVisibility(View.GONE);
                    // A final local copy keeps the download writing to this card's view even if a
                    // later bindItem reassigns the field.
                    final ImageView targetLeftImage = leftHornImage;
                    ImageLoaders.downloadBitmapWithContext(context, leftSub.subUrl, new ImageCallback<Bitmap>() {

                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onSuccess(Bitmap resource) {
                            if (PatchProxy.proxy(new Object[]{resource}, this, patchRedirect, false, 8424, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            int w = resource.getWidth();
                            int h = resource.getHeight();
                            int height = DensityUtilsAliases.dp2px(18.0F);
                            // The image is scaled to a fixed 18 dp height that keeps its aspect
                            // ratio, multiplying before dividing to keep integer precision: if
                            // dp2px gives 54 px, a 200×50 bitmap gets width 54 × 200 / 50 = 216.
                            int width = height * w / h;
                            ViewGroup.LayoutParams params = targetLeftImage.getLayoutParams();
                            params.height = height;
                            params.width = width;
                            targetLeftImage.setImageBitmap(resource);
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                }
                // 标签颜色
                else if (leftSub.colorType == 1) {
                    // text标签
                    leftHornText.setVisibility(View.VISIBLE);
                    leftHornImage.setVisibility(View.GONE);
                    // The trailing flag differs by side: it is true here and false in the
                    // right-horn call.
                    HomePageStyles.applyGradientBackground(leftSub.color,
                            leftHornText, leftSub.subName, leftSub.subColor, true);
                }
            } else if (leftSub.subType == 4) {  // GIF
                leftHornText.setVisibility(View.GONE);
                leftHornImage.setVisibility(View.GONE);
                leftHornGif.setVisibility(View.VISIBLE);
                // The drawable is only started when it is present and not already running.
                AnimationDrawable mDrawable = (AnimationDrawable) leftHornGif.getDrawable();
                if (null != mDrawable && !mDrawable.isRunning()) {
                    mDrawable.start();
                }
            } else {
                leftHornImage.setVisibility(View.VISIBLE);
                leftHornGif.setVisibility(View.GONE);
                leftHornText.setVisibility(View.GONE);
                leftHornImage.setImageDrawable(HomePageStyles.getCategoryIcon(leftSub.subType, context));
            }
        } else {
            // Either there is no left tag or it is for another platform, so all three left views
            // are hidden.
            leftHornImage.setVisibility(View.GONE);
            leftHornGif.setVisibility(View.GONE);
            leftHornText.setVisibility(View.GONE);
        }

        if (rightSub != null) {
            // Returning here ends the method; the left side is already bound, and the right views
            // stay hidden from the reset in bindItem.
            if (!HomePageStyles.isAndroidPlatform(rightSub.client)) {
                return;
            }
            // A shown right horn takes the place of the location row, overriding the visibility
            // set in bindItem.
            locationLayout.setVisibility(View.GONE);
            if (rightSub.subType == 1) {
                // 图片标签
                if (rightSub.colorType == 2) {
                    rightHornImage.setVisibility(View.VISIBLE);
                    rightHornText.setVisibility(View.GONE);
                    // Captured locally for the same reason as the left image.
                    final ImageView targetRightImage = rightHornImage;
                    ImageLoaders.downloadBitmapWithContext(context, rightSub.subUrl, new ImageCallback<Bitmap>() {

                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onSuccess(Bitmap resource) {
                            if (PatchProxy.proxy(new Object[]{resource}, this, patchRedirect, false, 8425, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            int w = resource.getWidth();
                            int h = resource.getHeight();
                            int height = DensityUtilsAliases.dp2px(18.0F);
                            // Same aspect-ratio sizing as the left image, to an 18 dp height.
                            int width = height * w / h;
                            ViewGroup.LayoutParams params = targetRightImage.getLayoutParams();
                            params.height = height;
                            params.width = width;
                            targetRightImage.setImageBitmap(resource);
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                }
                // 标签颜色
                else if (rightSub.colorType == 1) {
                    // text标签
                    rightHornText.setVisibility(View.VISIBLE);
                    rightHornImage.setVisibility(View.GONE);
                    HomePageStyles.applyGradientBackground(rightSub.color,
                            rightHornText, rightSub.subName, rightSub.subColor, false);
                }
            } else {
                // The right side has no animation case, so subType 4 lands here and shows a
                // category icon.
                rightHornImage.setVisibility(View.VISIBLE);
                rightHornText.setVisibility(View.GONE);
                rightHornImage.setImageDrawable(HomePageStyles.getCategoryIcon(rightSub.subType, context));
            }
        }
    }



}
