/*
 * Shows a rectification notice image as an overlay that starts hidden and stays hidden until its
 * helper reports an active notice. init inflates the data-bound layout as a child of this
 * FrameLayout, creates a LiveRectifyHelper and registers this view as its listener.
 * onRectifyChanged records the state and posts a LiveRectifyTask, while setRectifyVisible either
 * shows the view and loads the image or hides it. Orientation, the hosting activity type and the
 * live-category flag together decide where the tips block and root layout sit and which image URL
 * is used.
 */
package com.cydezo.module.live_room.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.support.annotation.AttrRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cydezo.biz.rectify.LiveRectifyHelper;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module_live_room.R;
import com.cydezo.module_live_room.databinding.LiveRectifyBinding;

/**
 * 整改提示界面
 */
public class LiveRectifyView extends FrameLayout implements LiveRectifyHelper.RectifyStateListener {

    private static final String TAG = "LiveRectifyView";
    /**
     * Owned by this view: created in init and released in onDetachedFromWindow. init runs only
     * from the constructors, so the helper is not created again.
     */
    private LiveRectifyHelper helper;
    private LiveRectifyBinding binding;
    /**
     * Cached Configuration orientation read by isLandscape, so refreshImage and the layout code
     * follow the last orientation seen rather than querying resources.
     */
    private int orientation;
    /**
     * Decided once from the context type. When true, the tips block is not repositioned and
     * refreshImage uses the vertical image in every orientation.
     */
    private boolean inRecreationLive = false;
    /**
     * Last state reported by the helper, set before the posted task runs, so setShow and
     * onConfigurationChanged can check it right away.
     */
    public boolean shown = false;
    //是否直播类别
    private boolean liveCategory = false;

    public LiveRectifyView(@NonNull Context context) {
        super(context);
        // In the layout editor init is skipped, so binding and helper stay null there.
        if(isInEditMode()){return;}
        init(context);
    }

    public LiveRectifyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if(isInEditMode()){return;}
        init(context);
    }

    public LiveRectifyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(isInEditMode()){return;}
        init(context);
    }

    public void init(Context context) {
        inRecreationLive = context instanceof RecreationLiveActivity;
        orientation = context.getResources().getConfiguration().orientation;
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated root becomes a child of this FrameLayout and its
        // views are reached through binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_live_rectify, this, true);
        helper = new LiveRectifyHelper(getContext());
        helper.setListener(this);

        // The default position matches the branch of onConfigurationChanged for the current
        // orientation: centered, 64dp from the top in landscape, 12dp otherwise.
        if(!inRecreationLive){
            // The cast to FrameLayout.LayoutParams holds only while rectifyTips sits directly in a
            // FrameLayout in the inflated layout.
            LayoutParams lLP = (LayoutParams) binding.rectifyTips.getLayoutParams();
            lLP.gravity = Gravity.CENTER_HORIZONTAL;
            lLP.topMargin = DensityUtilsAliases.dp2px(isLandscape() ? 64f : 12f);
            binding.rectifyTips.setLayoutParams(lLP);
        }

        // The view stays hidden until the helper reports an active notice through
        // onRectifyChanged.
        setVisibility(GONE);
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        helper.release();
    }

    /**
     * Acts only while a notice is active. For example, with shown false, setShow(true) returns and
     * the view stays GONE. It toggles visibility without reloading the image.
     */
    public void setShow(boolean needShow){
        if(!shown){
            return;
        }
        setVisibility(needShow ? View.VISIBLE : View.GONE);
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Starts from the orientation read in init and follows each configuration change.
        orientation = newConfig.orientation;

        // Outside the recreation activity the tips move with the orientation, and the image is
        // reloaded because refreshImage picks the horizontal or vertical URL from the new
        // orientation.
        if(!inRecreationLive){
            if(isLandscape()){
                LayoutParams lLP = (LayoutParams) binding.rectifyTips.getLayoutParams();
                lLP.gravity = Gravity.CENTER_HORIZONTAL;
                lLP.topMargin = DensityUtilsAliases.dp2px(64f);
                binding.rectifyTips.setLayoutParams(lLP);
            }else{
                LayoutParams lLP = (LayoutParams) binding.rectifyTips.getLayoutParams();
                lLP.gravity = Gravity.CENTER_HORIZONTAL;
                lLP.topMargin = DensityUtilsAliases.dp2px(12f);
                binding.rectifyTips.setLayoutParams(lLP);
            }

            if (shown) {
                refreshImage();
            }
        }

        //若是直播类别
        if(liveCategory){
            LayoutParams lLP = (LayoutParams) binding.rootLayout.getLayoutParams();
            LayoutParams lLPTips = (LayoutParams) binding.rectifyTips.getLayoutParams();
            if (isLandscape()) {
                lLP.width = LayoutParams.MATCH_PARENT;
                lLP.height = LayoutParams.MATCH_PARENT;
                lLP.topMargin = 0;
                lLPTips.gravity = Gravity.CENTER_HORIZONTAL;
                lLPTips.topMargin = DensityUtilsAliases.dp2px(64f);
            } else {
                // Portrait gives the root a 16:9 box across the screen width with integer
                // division. For example, a width of 1080 gives 9720 / 16 = 607 px.
                lLP.height = ScreenUtils.getScreenWidth() * 9 / 16;
                lLP.width = LayoutParams.MATCH_PARENT;
                lLP.topMargin = DensityUtilsAliases.dp2px(130f);
                lLPTips.gravity = Gravity.CENTER_HORIZONTAL;
                lLPTips.topMargin = DensityUtilsAliases.dp2px(12f);
            }
            // Both params are set back so the changed margins and sizes take effect. For a live
            // category outside the recreation activity, this overwrites the tips values set above
            // with the same numbers.
            binding.rootLayout.setLayoutParams(lLP);
            binding.rectifyTips.setLayoutParams(lLPTips);
        }
    }

    private boolean isLandscape() {
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The flag is stored at once, but the visible change is deferred through post, which runs the
     * task on the view's UI thread after pending messages.
     */
    @Override public void onRectifyChanged(boolean shown) {
        this.shown = shown;
        post(new LiveRectifyTask(this, shown));
    }

    /**
     * Showing also reloads the image, while hiding only sets GONE and leaves the last loaded image
     * in place.
     */
    final void setRectifyVisible(boolean needShow) {
        if (needShow) {
            showRectify();
        } else {
            setVisibility(GONE);
        }
    }

    @MainThread
    private void showRectify() {
        Logger.log(TAG, "showRectify: ");
        setVisibility(VISIBLE);
        refreshImage();

    }

    /**
     * Picks the URL by context and orientation. Inside the recreation activity it uses the
     * vertical URL. Otherwise a landscape orientation selects the horizontal URL and a portrait
     * one selects the vertical URL.
     */
    public void refreshImage() {
        String url = (inRecreationLive) ? helper.getAppVerImageUrl()
                : isLandscape() ? helper.getAppHorImageUrl():helper.getAppVerImageUrl();
        // A null or empty URL leaves whatever image is currently shown untouched.
        if(TextUtils.isEmpty(url)) return;
        Logger.log(TAG, "Image URL: " + url);

        //若是视频资料则直接加载不显示默认资料
        if (helper.isVideoMaterial())
            ImageLoaders.loadUrl(url, binding.rectifyImage);
        else
            ImageLoaders.loadUrlWithPlaceholder(url, R.drawable.img_live_rectify_default, binding.rectifyImage);
    }

    /**
     * 设置是否是直播类别
     * @param liveCate 是否直播类别
     */
    public void setLiveCate(boolean liveCate){
        // Passing false only clears the flag so later configuration changes skip the live-category
        // block. Params already applied stay as they are.
        liveCategory = liveCate;
        //若是直播类别
        if(liveCategory){
            LayoutParams lLP = (LayoutParams) binding.rootLayout.getLayoutParams();
            LayoutParams lLPTips = (LayoutParams) binding.rectifyTips.getLayoutParams();
            // Applies the values of onConfigurationChanged for the current orientation.
            lLP.height = isLandscape() ? LayoutParams.MATCH_PARENT : ScreenUtils.getScreenWidth() * 9 / 16;
            lLP.width = LayoutParams.MATCH_PARENT;
            lLP.topMargin = isLandscape() ? 0 : DensityUtilsAliases.dp2px(130f);
            lLPTips.gravity = Gravity.CENTER_HORIZONTAL;
            lLPTips.topMargin = DensityUtilsAliases.dp2px(isLandscape() ? 64f : 12f);
            binding.rootLayout.setLayoutParams(lLP);
            binding.rectifyTips.setLayoutParams(lLPTips);
        }
    }
}
