/*
 * Decides, for a mount id, whether to play the cached SVGA or the frame (JSON) animation, reading
 * the config from the "mount_small_data" preference on each check. mounted is true while a mount
 * plays. MountEnterListener calls resetMountState when the animation ends. That clears the flag
 * and, unless a recreation enter view is visible, asks the view to start the game enter animation.
 */
package com.cydezo.module.live_room.controller.mounts;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalnolia.live.tv.model.MountAnimationBean;
import com.dalnolia.live.tv.model.MountModel;
import com.cydezo.biz.strategy.cache.MountSmallCache;
import com.cydezo.biz.widget.enter.RoomEnterNotifyView;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.PreferenceHelper;

import java.util.List;

import tv.fennevel.arch.LifecyclePresenter;

/**
 * 进场座驾动画
 */
public class MountsPresenter extends LifecyclePresenter<MountsContract.View2>
        implements MountsContract.Presenter2 {

    private boolean mounted;
    private RoomEnterNotifyView.AnimationEndListener enterNotifyListener;

    /**
     * 构造，新建一个 {@link MountsPresenter}
     *
     * @param view {@link MountsContract.View2}
     */
    public MountsPresenter(@NonNull MountsContract.View2 view) {
        super(view);
        // One listener instance is shared by both mount views for the presenter's lifetime.
        enterNotifyListener = new MountEnterListener(this);
    }

    final void resetMountState() {
        // Cleared before onGameStart so isMountAllowed already returns false during that call.
        mounted = false;
        if (!view.isRecreationActive()) {
            view.onGameStart();
        }
    }

    @Override
    public void showMount(int mountId) {
        // SVGA is preferred only when it is cached locally and has both a URL and an MD5
        // configured. Otherwise it falls back to the frame animation. If neither matches, nothing
        // plays and mounted keeps its old value. For example, a cached SVGA with an empty
        // svga_md5_after falls through to the frame check.
        if (MountSmallCache.isSvgaCached(String.valueOf(mountId)) && hasAnimation(String.valueOf(mountId), true)) {
            mounted = true;
            view.playSvgaMount(mountId);
        } else if (hasAnimation(String.valueOf(mountId), false)) {
            mounted = true;
            view.playJsonMount(mountId);
        }
    }

    @Override
    public boolean isMounted() {
        return mounted;
    }

    /**
     * 是否配置了对应座驾的动画
     */
    private boolean hasAnimation(String mountId, boolean showSvgaMount) {
        boolean result = false;
        // The JSON is read and parsed again on every call, so config changes apply without
        // restarting; a null parse result means no animation.
        String configString = PreferenceHelper.getInstance().getString("mount_small_data");
        MountModel mountModel = JsonUtils.fromJson(configString, MountModel.class);
        if (mountModel == null) {
            return false;
        }
        MountAnimationBean configMount = null;
        List<MountAnimationBean> animationBeans = mountModel.data;
        for (MountAnimationBean animationBean : animationBeans) {
            // Ids are compared as strings, and the first entry with a matching mount_id is used.
            if (animationBean.mount_id.equals(mountId)) {
                configMount = animationBean;
                break;
            }
        }
        if (configMount == null) {
            return false;
        }
        if (showSvgaMount) {//使用svga动画
            // An animation counts as configured only when both its URL field and its MD5 field are
            // non-empty.
            if (!TextUtils.isEmpty(configMount.svga_animation_after) && !TextUtils.isEmpty(configMount.svga_md5_after)) {
                result = true;
            }
        } else {
            if (!TextUtils.isEmpty(configMount.frame_animation) && !TextUtils.isEmpty(configMount.frame_md5)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public RoomEnterNotifyView.AnimationEndListener getEnterNotifyListener() {
        return enterNotifyListener;
    }
}
