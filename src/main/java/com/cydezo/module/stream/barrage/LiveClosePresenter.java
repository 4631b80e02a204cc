/*
 * Drives the end-of-stream page through its data binding. Share and close clicks go to optional
 * listeners set from outside, showRoot makes the page visible, and showCloseInfo fills the
 * binding, loads the anchor's portrait and picks the share group's visibility from the close info.
 */
package com.cydezo.module.stream.barrage;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dalnolia.live.tv.model.LiveCloseInfo;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.databinding.IncludeTakeEndPageBinding;
import com.umeng.socialize.bean.SHARE_MEDIA;

import la.ixlevel.live.callback.UserInfoCache;

public class LiveClosePresenter extends BaseBindingPresenter<IncludeTakeEndPageBinding> {
    /**
     * Both listeners stay null until their setters are called; a click with no listener set does
     * nothing but the rest of its handler.
     */
    private OnShareListener shareListener = null;

    private OnCloseListener closeListener = null;

    public LiveClosePresenter(FragmentActivity activity,
                              IncludeTakeEndPageBinding binding) {
        super(activity, binding);
    }

    public void onShare(SHARE_MEDIA share_media) {
        if (shareListener != null) {
            shareListener.onShareClick(share_media);
        }
    }

    public void onCloseClick(View view) {
        if (closeListener != null) {
            closeListener.onClose();
        }
        // Runs after the close listener, so the listener sees the page before the base class's
        // onInit runs.
        super.onInit();
    }

    public void setShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void showRoot() {
        binding.getRoot().setVisibility(View.VISIBLE);
    }

    public void showCloseInfo(LiveCloseInfo closeInfo) {
        // The binding update and avatar load run even when closeInfo is null; only the radio group
        // update below is skipped.
        binding.setCloseInfo(closeInfo);
        ImageLoaders.loadCirclePlaceholderUrl(activity, UserInfoCache.getPortraitUri().toString(), R.drawable.img_default_avatar, binding.anchorAvatar);

        if (closeInfo == null) {
            return;
        }
        // A private room leaves the group clickable but invisible; a public room shows it whatever
        // the duration, so 120 and 600 give the same result.
        if (closeInfo.isPrivate) {
            binding.endPageRadioGroup.setClickable(true);
            binding.endPageRadioGroup.setVisibility(View.INVISIBLE);
        } else if (closeInfo.duration < 180) {
            binding.endPageRadioGroup.setVisibility(View.VISIBLE);
        } else {
            binding.endPageRadioGroup.setVisibility(View.VISIBLE);
        }
    }

    public interface OnShareListener {
        void onShareClick(SHARE_MEDIA share_media);
    }

    public interface OnCloseListener {
        void onClose();
    }
}
