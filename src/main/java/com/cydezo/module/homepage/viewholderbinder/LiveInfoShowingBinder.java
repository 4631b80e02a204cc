/*
 * Binds one live-room entry into a recycled grid cell. It looks up the cell's views, loads the
 * anchor image, and fills in the name, title, location and a popularity count. It then lays out
 * the left and right horn badges from the room's leftSub and rightSub. bindItem does the work;
 * bind forwards to it with isLast false, so edge padding is applied only when a caller invokes
 * bindItem directly. The view fields are overwritten by each bindItem call and read afterwards by
 * updateHornViews. When a listener is set, it hears about each room after its cell is filled.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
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

public class LiveInfoShowingBinder extends ViewHolderBinder<BaseViewHolder, BaseTypeItem> {

    // 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Context used by ImageLoaders and by the Glide requests; the view fields below are reassigned
     * from the holder at the start of every bindItem, so between binds they point at the cell
     * bound last.
     */
    private Context                  context;
    // 主播头像
    private ImageView                liveImage;
    // 主播位置
    private TextView                 locationText;
    // 位置布局
    private LinearLayout             locationLayout;
    // 主播名字
    private TextView                 anchorNameText;
    // 直播描述
    private TextView                 tipText;
    // 人气图标
    private ImageView                popularityIcon;
    // 人气数值
    private TextView                 popularityText;
    // 喇叭左侧文字
    private TextView                 hornLeftText;
    // 喇叭右侧文字
    private TextView                 hornRightText;
    // 喇叭右侧图片
    private ImageView                hornRightIcon;
    // 喇叭左侧图片
    private ImageView                hornLeftIcon;
    // 喇叭左侧GIF
    private ImageView                hornLeftGifIcon;
    // 直播列表item监听
    private LiveRoomStateListener    itemListener;

    public LiveInfoShowingBinder(Context context){
        this.context = context;
    }

    public void bindItem(BaseViewHolder holder, BaseTypeItem data, boolean isLast) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array, next to the matching
        // parameter types, so the proxy sees this exact signature.
        if (PatchProxy.proxy(new Object[]{holder, data, new Byte(isLast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8404,
                new Class[]{BaseViewHolder.class, BaseTypeItem.class, boolean.class}, void.class).isSupported) {
            return;
        }
        liveImage = holder.getView(R.id.iv_live);
        locationText = holder.getView(R.id.tv_location);
        locationLayout = holder.getView(R.id.ll_location);
        anchorNameText = holder.getView(R.id.tv_anchor);
        popularityText = holder.getView(R.id.tv_popularity);
        tipText = holder.getView(R.id.tv_tip);
        hornLeftText = holder.getView(R.id.tv_horn_left);
        hornLeftGifIcon = holder.getView(R.id.iv_horn_gif_left);
        hornRightText = holder.getView(R.id.tv_horn_right);
        hornRightIcon = holder.getView(R.id.iv_horn_right);
        hornLeftIcon = holder.getView(R.id.iv_horn_left);
        popularityIcon = holder.getView(R.id.iv_popularity);

        // Every horn view starts hidden because the holder may be recycled from a room that showed
        // badges; updateHornViews then turns on what this room needs, and any case it leaves alone
        // stays hidden. That call must come after the lookups above, since it reads these fields.
        hornLeftText.setVisibility(View.GONE);
        hornRightText.setVisibility(View.GONE);
        hornRightIcon.setVisibility(View.GONE);
        hornLeftIcon.setVisibility(View.GONE);
        hornLeftGifIcon.setVisibility(View.GONE);

        // data.data must hold a LiveRoomInfoBean, otherwise this cast throws ClassCastException.
        LiveRoomInfoBean liveRoomInfoBean = (LiveRoomInfoBean) data.data;

        // Passes 0 as the helper's second argument; the second-level binder passes 1 to the same
        // helper.
        String imageUrl = ResetAnchorIconHelper.getAnchorIconUrl(liveRoomInfoBean, 0);
        ImageLoaders.loadImage(context, imageUrl, R.drawable.module_homepage_img_showing, liveImage);

        String position = liveRoomInfoBean.position;
        // TextUtils.isEmpty is true for both null and "", so either case shows the fixed
        // placeholder label instead of a blank location.
        locationText.setText(TextUtils.isEmpty(position) ? "外太空" : position);
        anchorNameText.setText(liveRoomInfoBean.nick);
        tipText.setText(String.valueOf(liveRoomInfoBean.title));
        // The popularity icon's drawable must be an AnimationDrawable set in the layout; here it
        // is started on every bind, with no isRunning check.
        AnimationDrawable showingDrawable = (AnimationDrawable) popularityIcon.getDrawable();
        showingDrawable.start();

        long viewCount = 0;
        // A null or empty view string leaves the count at 0; Long.valueOf has no guard here, so a
        // non-empty value must be a plain integer or NumberFormatException leaves bindItem.
        if (!TextUtils.isEmpty(liveRoomInfoBean.view)) {
            viewCount = Long.valueOf(liveRoomInfoBean.view);
        }

        // Counts above 10000 are shown in units of 万 with one decimal, rounded half up: 123456
        // becomes 12.3456, then 12.3, shown as "12.3万"; 10001 gives "1.0万" because the double
        // keeps its trailing zero. Exactly 10000 is not greater, so it shows as "10000".
        if (viewCount > 10000) {
            BigDecimal divisor = new BigDecimal(viewCount);
            BigDecimal dividend = new BigDecimal(10000);
            double result = divisor.divide(dividend, 1, BigDecimal.ROUND_HALF_UP).doubleValue();
            popularityText.setText(String.valueOf(result + "万"));
        }
        else {
            popularityText.setText(String.valueOf(viewCount));
        }

        // Only the last cell gets extra padding: 2dp on the right for column 0, 2dp on the left
        // for any other column; top padding becomes 0 and the current bottom padding is kept.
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

        // Runs last, after the horn layout, and passes need_category_name, the bean and the
        // holder's adapter position, which is RecyclerView.NO_POSITION (-1) when the holder has no
        // current position.
        if (itemListener != null) {
            itemListener.onLiveRoomState(liveRoomInfoBean.need_category_name, liveRoomInfoBean, holder.getAdapterPosition());
        }
    }

    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem item) {
        // Entry point used by the adapter; it passes isLast false, so padding never changes on
        // this path.
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 8405,
                new Class[]{BaseViewHolder.class, BaseTypeItem.class}, void.class).isSupported) {
            return;
        }
        bindItem(holder, item, false);
    }


    /**
     * Shows the left and right horn badges. A null left sub, or one whose client is not Android,
     * hides all left horn views. A right sub whose client is not Android makes the method return
     * at that point with no further view changes.
     */
    private void updateHornViews(LiveRoomInfoBean liveRoomInfoBean) {
        if (PatchProxy.proxy(new Object[]{liveRoomInfoBean}, this, changeQuickRedirect, false, 8406,
                new Class[]{LiveRoomInfoBean.class}, void.class).isSupported) {
            return;
        }
        HornSubBean subLeft = liveRoomInfoBean.leftSub;
        HornSubBean subRight = liveRoomInfoBean.rightSub;
        // Left side: subType 1 picks an image or gradient text by colorType, subType 4 starts the
        // animated icon, and every other subType shows a category icon.
        if (subLeft != null && HomePageStyles.isAndroidPlatform(subLeft.client)) {
            // subType 1 with a colorType other than 1 or 2 changes nothing, so the left views stay
            // hidden from the reset in bindItem.
            if (subLeft.subType == 1) {
                if (subLeft.colorType == 2) {
                    hornLeftIcon.setVisibility(View.VISIBLE);
                    hornLeftText.setVisibility(View.GONE);

                    // Copying the field into a final local makes the asynchronous callback resize
                    // the view that was current when the request started, even if a later bind
                    // reassigns hornLeftIcon.
                    final ImageView leftIcon = hornLeftIcon;
                    RequestManager requestManager = Glide.with(context);
                    requestManager.load(subLeft.subUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 8407,
                                    new Class[]{Bitmap.class, GlideAnimation.class}, void.class).isSupported) {
                                return;
                            }
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // The bitmap is fitted to an 18dp height with its aspect ratio kept: a
                            // 120x40 bitmap on a screen where 18dp is 54px gets width 120*54/40 =
                            // 162px, and integer division drops any fraction.
                            int newHeight = DensityUtilsAliases.dp2px(18.0F);
                            ViewGroup.LayoutParams invokeParams = leftIcon.getLayoutParams();
                            invokeParams.height = newHeight;
                            invokeParams.width = width * newHeight / height;
                            leftIcon.setImageBitmap(resource);
                        }
                    });

                } else if (subLeft.colorType == 1) {
                    hornLeftText.setVisibility(View.VISIBLE);
                    hornLeftIcon.setVisibility(View.GONE);
                    HomePageStyles.applyGradientBackground(subLeft.color, hornLeftText, subLeft.subName, subLeft.subColor, true);
                }
            } else if (subLeft.subType == 4) {
                hornLeftText.setVisibility(View.GONE);
                hornLeftIcon.setVisibility(View.GONE);
                hornLeftGifIcon.setVisibility(View.VISIBLE);
                // The animated drawable comes from the layout; it is started only if present and
                // not already running.
                AnimationDrawable drawable = (AnimationDrawable) hornLeftGifIcon.getDrawable();
                if (drawable != null && !drawable.isRunning()) {
                    drawable.start();
                }
            } else {
                hornLeftIcon.setVisibility(View.VISIBLE);
                hornLeftGifIcon.setVisibility(View.GONE);
                hornLeftText.setVisibility(View.GONE);
                // The animated icon is hidden here too, and the category drawable is chosen from
                // the subType by HomePageStyles.getCategoryIcon.
                hornLeftIcon.setImageDrawable(HomePageStyles.getCategoryIcon(subLeft.subType, context));
            }
        }
        else {
            hornLeftIcon.setVisibility(View.GONE);
            hornLeftGifIcon.setVisibility(View.GONE);
            hornLeftText.setVisibility(View.GONE);
        }

        if (subRight != null) {
            // Nothing follows this block, so returning skips only the right side; its views keep
            // the hidden state set in bindItem and the location row is left as it was.
            if (!HomePageStyles.isAndroidPlatform(subRight.client)) {
                return;
            }

            // An Android right badge hides the location row; in every other case this method
            // leaves the row as it is.
            locationLayout.setVisibility(View.GONE);

            if (subRight.subType == 1) {
                if (subRight.colorType == 2) {
                    hornRightIcon.setVisibility(View.VISIBLE);
                    hornRightText.setVisibility(View.GONE);
                    // Same final-local capture as on the left, so the callback sizes the right
                    // icon of the cell that started the request.
                    final ImageView rightIcon = hornRightIcon;
                    RequestManager requestManager = Glide.with(context);
                    requestManager.load(subRight.subUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 8408,
                                    new Class[]{Bitmap.class, GlideAnimation.class}, void.class).isSupported) {
                                return;
                            }
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // Same sizing as the left icon: 18dp tall, with width scaled by width
                            // * newHeight / height.
                            int newHeight = DensityUtilsAliases.dp2px(18.0F);
                            ViewGroup.LayoutParams invokeParams = rightIcon.getLayoutParams();
                            invokeParams.height = newHeight;
                            invokeParams.width = width * newHeight / height;
                            rightIcon.setImageBitmap(resource);
                        }
                    });

                } else if (subRight.colorType == 1) {
                    hornRightText.setVisibility(View.VISIBLE);
                    hornRightIcon.setVisibility(View.GONE);
                    HomePageStyles.applyGradientBackground(subRight.color, hornRightText, subRight.subName, subRight.subColor, false);
                }
            }
            else {
                // Every right subType other than 1 shows a category icon; there is no animated
                // case for subType 4 on this side.
                hornRightIcon.setVisibility(View.VISIBLE);
                hornRightText.setVisibility(View.GONE);
                hornRightIcon.setImageDrawable(HomePageStyles.getCategoryIcon(subRight.subType, context));
            }
        }
    }


    /**
     * Replaces any earlier listener; null turns the callback off, because bindItem checks for null
     * before calling it.
     */
    public void setItemListener(LiveRoomStateListener listener) {
        itemListener = listener;
    }
}
