/*
 * Fills one live-room card in a home-page list from a BaseTypeItem whose data is a
 * LiveRoomInfoBean: the cover, the anchor nick, the title, an optional category, an animated
 * popularity count and the left and right corner tags. bindItem reads every view from the holder
 * into fields, hides the tag views and fills the rest, then calls bindSubTags, which works on
 * those same fields. bindSubTags therefore only runs correctly after bindItem has set the fields
 * in the same pass. Image tags load asynchronously, and each request is stored as a view tag so
 * that the next bind of a recycled holder can cancel it first. A registered LiveRoomStateListener
 * is told about each bound room and its adapter position.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.config.HomePageStyles;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.HornSubBean;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.helper.ResetAnchorIconHelper;
import com.cydezo.module.homepage.listener.LiveRoomStateListener;

import java.math.BigDecimal;

/**
 * 数据绑定
 */


public class LiveInfoBinder extends ViewHolderBinder<BaseViewHolder, BaseTypeItem> {

    /**
     * Shared by every PatchProxy.proxy check in this class; when a check reports the call as
     * supported, the guarded method returns without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used for cover loading, the Glide requests for tag images and the category icon lookups.
     */
    private Context context;

    /**
     * These view fields are re-read from the holder on every bindItem call, so they always refer
     * to the holder being bound right now.
     */
    private ImageView liveCover;
    private TextView anchorNameView;
    private ImageView popularityIcon;
    private TextView popularityText;
    private TextView tipText;
    private TextView categoryText;
    //左右两侧标签
    //左侧文本标签
    private TextView hornLeftText;
    //右侧文本标签
    private TextView hornRightText;
    /**
     * Each icon shows either a Glide-loaded bitmap (subType 1, colorType 2) or a drawable from
     * HomePageStyles.getCategoryIcon.
     */
    private ImageView hornRightIcon;
    private ImageView hornLeftIcon;
    //左侧gif标签
    private ImageView hornGifLeft;

    /**
     * Holds the two count texts for a subType 6 left tag; at most one of them is visible at a
     * time.
     */
    private LinearLayout aliveLayout;
    private TextView aliveText;
    private TextView normalAliveText;


    /**
     * Optional; while it is null, binding sends no callback.
     */
    private LiveRoomStateListener listener;

    public LiveInfoBinder(Context context) {
        this.context = context;
    }


    /**
     * Binds one card; when hasPadding is true, a 2dp gap is added on the inner side of the card
     * for a two-column waterfall layout.
     */
    @SuppressLint("SetTextI18n")
    public void bindItem(BaseViewHolder helper, BaseTypeItem bean, boolean hasPadding) {
        // The boolean is passed boxed as a Byte with its type given as Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{helper, bean, new Byte(hasPadding ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8388, new Class[]{BaseViewHolder.class, BaseTypeItem.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        liveCover = helper.getView(R.id.iv_live);
        anchorNameView = helper.getView(R.id.tv_anchor);
        popularityIcon = helper.getView(R.id.iv_popularity);
        popularityText = helper.getView(R.id.tv_popularity);
        tipText = helper.getView(R.id.tv_tip);
        categoryText = helper.getView(R.id.tv_category);

        hornLeftText = helper.getView(R.id.tv_horn_left);
        hornGifLeft = helper.getView(R.id.iv_horn_gif_left);
        hornRightText = helper.getView(R.id.tv_horn_right);
        hornRightIcon = helper.getView(R.id.iv_horn_right);
        hornLeftIcon = helper.getView(R.id.iv_horn_left);

        aliveLayout = helper.getView(R.id.ll_alive);
        aliveText = helper.getView(R.id.tv_alive);
        normalAliveText = helper.getView(R.id.normal_tv_alive);

        // Holders are recycled, so every tag view is hidden first; without this, a tag from a
        // previously bound room would stay visible when the new room has none.
        hornLeftText.setVisibility(View.GONE);
        hornRightText.setVisibility(View.GONE);
        hornRightIcon.setVisibility(View.GONE);
        hornLeftIcon.setVisibility(View.GONE);
        hornGifLeft.setVisibility(View.GONE);
        // Cancels an unfinished tag image load from the earlier bind, so a late bitmap cannot land
        // on this room's card.
        clearPendingLoad(hornLeftIcon);
        clearPendingLoad(hornRightIcon);

        aliveLayout.setVisibility(View.GONE);
        // bean.data must be a LiveRoomInfoBean; any other type throws ClassCastException here.
        final LiveRoomInfoBean curLive = (LiveRoomInfoBean) bean.data;
        String url = ResetAnchorIconHelper.getAnchorIconUrl(curLive, 1);
        // module_homepage_img_live is the placeholder shown in place of the cover.
        ImageLoaders.loadPlaceholderUrl(context, url
                , R.drawable.module_homepage_img_live, liveCover);
        anchorNameView.setText(curLive.nick);

        // When title is null or empty, tipText is cleared.
        if (!TextUtils.isEmpty(curLive.title)) {
            tipText.setText(String.valueOf(curLive.title));
        } else {
            tipText.setText("");
        }
        // The same need_category_name flag is also passed to the listener at the end of the bind.
        if (curLive.need_category_name) {
            categoryText.setVisibility(View.VISIBLE);
            categoryText.setText(curLive.category_name);
        } else {
            categoryText.setVisibility(View.GONE);
        }

        // Assumes popularityIcon's drawable is an AnimationDrawable; it is restarted on every
        // bind.
        AnimationDrawable animationDrawable = (AnimationDrawable) popularityIcon.getDrawable();
        animationDrawable.start();
        // The view count arrives as a string; an empty value or one that cannot be parsed leaves
        // 0, which is shown as "0".
        long view = 0L;
        if (!TextUtils.isEmpty(curLive.view)) {
            try {
                view = Long.valueOf(curLive.view);
            } catch (Exception e) {

            }
        }
        // Counts above 10000 are shown in units of 万, rounded half-up to one decimal: 123456 /
        // 10000 = 12.3456 → "12.3万", and 20000 → 2.0 → "2.0万". Exactly 10000 is shown as "10000".
        if (view > 10000) {
            BigDecimal result1 = new BigDecimal(view);
            BigDecimal result2 = new BigDecimal(10000);
            BigDecimal result = result1.divide(result2, 1, BigDecimal.ROUND_HALF_UP);
            popularityText.setText(result.doubleValue() + "万");
        } else {
            popularityText.setText(String.valueOf(view));
        }

        if (hasPadding) {
            //设置瀑布流间距
            int pb = helper.itemView.getPaddingBottom();
            // Column 0 is the left column, so it gets right padding; any other column gets left
            // padding.
            if (bean.column == 0) {
                helper.itemView.setPadding(0, 0, DensityUtils.dp2px(2f), pb);
            } else {
                helper.itemView.setPadding(DensityUtils.dp2px(2f), 0, 0, pb);
            }
        }

        // Must follow the view lookups above, because bindSubTags uses the fields they set.
        bindSubTags(curLive);

        if (listener != null) {
            // Reports the room with the holder's current adapter position.
            listener.onLiveRoomState(curLive.need_category_name, curLive, helper.getAdapterPosition());
        }
    }

    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem bean) {
        if (PatchProxy.proxy(new Object[]{holder, bean}, this, changeQuickRedirect, false, 8389, new Class[]{BaseViewHolder.class, BaseTypeItem.class}, Void.TYPE).isSupported) {
            return;
        }
        bindItem(holder, bean, false);
    }

    /**
     * 根据角标设置角标
     *
     * @param liveInfoBean
     */
    private void bindSubTags(LiveRoomInfoBean liveInfoBean) {
        // The left tag is handled by subType (1, 6, 4, anything else) and then the right tag; the
        // right side is bound whatever happened on the left.
        if (PatchProxy.proxy(new Object[]{liveInfoBean}, this, changeQuickRedirect, false, 8390, new Class[]{LiveRoomInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }

        HornSubBean leftSub = liveInfoBean.leftSub;
        HornSubBean rightSub = liveInfoBean.rightSub;

        //处理左侧样式
        if (leftSub != null) {
            // A left tag meant for another platform is not shown; the left views stay hidden from
            // the reset in bindItem, and the right tag is still bound.
            // For subType 1, colorType 2 shows the image at subUrl, and colorType 1 draws subName
            // as text on a gradient background.
            if (!HomePageStyles.isAndroidPlatform(leftSub.client)) {
                // Nothing is shown on the left.
            } else if (leftSub.subType == 1) {
                // Other colorType values for subType 1 leave both left views hidden, as set in
                // bindItem.
                if (leftSub.colorType == 2) {
                    hornLeftIcon.setVisibility(View.VISIBLE);
                    hornLeftText.setVisibility(View.GONE);
                    aliveLayout.setVisibility(View.GONE);

                    // A final local is needed so the anonymous target can refer to the icon.
                    final ImageView leftIcon = hornLeftIcon;
                    // The request object returned by into() is stored under the view's own id, so
                    // clearPendingLoad can find and cancel it on the next bind.
                    leftIcon.setTag(leftIcon.getId(), com.bumptech.glide.Glide.with(context).load(leftSub.subUrl).asBitmap().into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                            if (PatchProxy.proxy(new Object[]{bitmap, glideAnimation}, this, changeQuickRedirect, false, 8391, new Class[]{Bitmap.class, com.bumptech.glide.request.animation.GlideAnimation.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Scales the bitmap to a fixed 18dp height and keeps its aspect ratio;
                            // for example, a 120×40 bitmap at 3× density gives a height of 54px
                            // and a width of 120 * 54 / 40 = 162px, using integer division.
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            int targetHeight = DensityUtilsAliases.dp2px(18f);
                            //获取控件原始宽高
                            ViewGroup.LayoutParams layoutParams = leftIcon.getLayoutParams();
                            layoutParams.height = targetHeight;
                            layoutParams.width = width * targetHeight / height;
                            leftIcon.setImageBitmap(bitmap);
                        }
                    }));
                } else if (leftSub.colorType == 1) {
                    hornLeftText.setVisibility(View.VISIBLE);
                    hornLeftIcon.setVisibility(View.GONE);
                    aliveLayout.setVisibility(View.GONE);

                    // The last argument is true for the left tag and false for the right tag.
                    HomePageStyles.applyGradientBackground(leftSub.color, hornLeftText, leftSub.subName, leftSub.subColor, true);
                }

            } else if (leftSub.subType == 6) {
                hornLeftIcon.setVisibility(View.GONE);
                hornLeftText.setVisibility(View.GONE);
                // subName holds a count here; a value that cannot be parsed becomes 0.
                String number = leftSub.subName;
                int anums = 0;
                try {
                    anums = Integer.parseInt(number);
                } catch (Exception e) {
                }

                // Values 10–19 show aliveText and values 21–50 show normalAliveText; any other
                // value leaves aliveLayout hidden, as set in bindItem.
                if (anums >= 10 && anums < 20) {
                    aliveLayout.setVisibility(View.VISIBLE);
                    normalAliveText.setVisibility(View.GONE);
                    aliveText.setVisibility(View.VISIBLE);
                    aliveText.setText(String.valueOf(anums));
                }
                if (anums > 20 && anums <= 50) {
                    aliveLayout.setVisibility(View.VISIBLE);
                    normalAliveText.setVisibility(View.VISIBLE);
                    aliveText.setVisibility(View.GONE);
                    normalAliveText.setText(String.valueOf(anums));
                }
            } else if (leftSub.subType == 4) {
                hornLeftText.setVisibility(View.GONE);
                aliveLayout.setVisibility(View.GONE);
                hornLeftIcon.setVisibility(View.GONE);
                hornGifLeft.setVisibility(View.VISIBLE);

                // Starts the animation only when a drawable exists and is not already running, so
                // repeated binds do not restart it.
                AnimationDrawable animationDrawable = (AnimationDrawable) hornGifLeft.getDrawable();
                if (animationDrawable != null && !animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
            } else {
                hornLeftIcon.setVisibility(View.VISIBLE);
                hornGifLeft.setVisibility(View.GONE);
                hornLeftText.setVisibility(View.GONE);
                aliveLayout.setVisibility(View.GONE);

                // Any other subType is turned into a built-in drawable by
                // HomePageStyles.getCategoryIcon.
                Drawable drawable = HomePageStyles.getCategoryIcon(leftSub.subType, context);
                hornLeftIcon.setImageDrawable(drawable);
            }

        } else {
            // With no left tag, every left-side view is hidden, including the gif view.
            hornLeftIcon.setVisibility(View.GONE);
            hornGifLeft.setVisibility(View.GONE);
            hornLeftText.setVisibility(View.GONE);
            aliveLayout.setVisibility(View.GONE);
        }

        // On the right side only subType 1 has its own handling; subTypes 4 and 6 fall through to
        // the category icon.
        if (rightSub != null) {
            //调整平台参数
            if (!HomePageStyles.isAndroidPlatform(rightSub.client)) {
                // Because the right tag is the last step, returning here only leaves the right
                // views hidden, as set in bindItem.
                return;
            }
            if (rightSub.subType == 1) {
                if (rightSub.colorType == 2) {
                    hornRightIcon.setVisibility(View.VISIBLE);
                    hornRightText.setVisibility(View.GONE);
                    final ImageView rightIcon = hornRightIcon;
                    // This follows the same tag-stored request pattern as the left icon, so
                    // clearPendingLoad can cancel it.
                    rightIcon.setTag(rightIcon.getId(), com.bumptech.glide.Glide.with(context).load(rightSub.subUrl).asBitmap().into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                            if (PatchProxy.proxy(new Object[]{bitmap, glideAnimation}, this, changeQuickRedirect, false, 8392, new Class[]{Bitmap.class, com.bumptech.glide.request.animation.GlideAnimation.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            int targetHeight = DensityUtilsAliases.dp2px(18f);
                            //获取控件原始宽高
                            ViewGroup.LayoutParams layoutParams = rightIcon.getLayoutParams();
                            layoutParams.height = targetHeight;
                            // Uses the same 18dp height scaling as the left icon.
                            layoutParams.width = width * targetHeight / height;
                            rightIcon.setImageBitmap(bitmap);
                        }
                    }));
                } else if (rightSub.colorType == 1) {
                    hornRightText.setVisibility(View.VISIBLE);
                    hornRightIcon.setVisibility(View.GONE);
                    // The false argument marks this text as the right-side tag.
                    HomePageStyles.applyGradientBackground(rightSub.color, hornRightText, rightSub.subName, rightSub.subColor, false);
                }
            } else {
                hornRightIcon.setVisibility(View.VISIBLE);
                hornRightText.setVisibility(View.GONE);
                Drawable drawable = HomePageStyles.getCategoryIcon(rightSub.subType, context);
                hornRightIcon.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Cancels the Glide request stored under the view's id, if there is one, and clears the image
     * it may have set. The tag is reset to null in every case, so a second call does nothing.
     */
    private void clearPendingLoad(ImageView icon) {
        Object pending = icon.getTag(icon.getId());
        if (pending instanceof com.bumptech.glide.request.target.Target) {
            com.bumptech.glide.Glide.clear((com.bumptech.glide.request.target.Target<?>) pending);
            icon.setImageDrawable(null);
        }
        icon.setTag(icon.getId(), null);
    }

    /**
     * Pass null to stop the per-bind callbacks.
     */
    public void setListener(LiveRoomStateListener l) {
        listener = l;
    }
}
