/*
 * Share panel: onClick maps each target button to a fixed index for shareTo. shareTo either copies
 * the content URL to the clipboard or hands the content to TelleNex with a Umeng share listener.
 * It then dismisses itself, unless QZone was picked without QQ installed. Builder fills the
 * content, listener and provider fields before the panel is shown. The cancelled flag links
 * onClick and onDismiss, so a caller's listener hears onCancel only after the user closes the
 * panel through the dismiss view.
 */
package com.cydezo.biz.sharepanel.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.cydezo.biz.core.base.dialog.BaseDialogFragment;
import com.cydezo.biz.sharepanel.R;
import com.cydezo.biz.sharepanel.content.ShareHelper;
import com.cydezo.biz.strategy.analytics.ShareEventTracker;
import com.cydezo.biz.strategy.analytics.UmengEventTracker;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.ClipboardUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.tellenex.ShareContent;
import com.cydezo.tellenex.TelleNex;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享弹窗
 */
public class ShareDialog extends BaseDialogFragment implements View.OnClickListener {

    private View contentView;

    /**
     * Fixed content. It wins over contentProvider, and it is the only source the copy-link path
     * reads.
     */
    private ShareContent shareContent;
    /**
     * When null, defaultShareListener handles results. Only this caller listener gets the onCancel
     * call from onDismiss.
     */
    private UMShareListener shareListener;
    private ShareContentProvider contentProvider;

    /**
     * Only the dismiss view sets this to true, and shareTo resets it to false near its end, so
     * onDismiss can tell a user close from a dismissal after sharing.
     */
    private boolean cancelled;

    /**
     * Fallback listener: it toasts success with the media name, broadcasts
     * BROAD_ACTION_SHARE_SUCESS with ShareHelper's media name under intent_data, and logs a Umeng
     * success event. Cancel and start do nothing.
     */
    private UMShareListener defaultShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.show(share_media.name() + "分享成功");
            Intent intent = new Intent("BROAD_ACTION_SHARE_SUCESS");
            intent.putExtra("intent_data", ShareHelper.getShareMediaName(share_media));
            BroadcastHelper.sendIntent(intent);
            UmengEventTracker.logShareSuccess("" + share_media.name());
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Falls back to a generic text when there is no throwable or it has no message.
            // Otherwise the throwable's own message is shown.
            String msg = "分享失败";
            if (throwable != null) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(throwable);
                if (!TextUtils.isEmpty(throwable.getMessage())) {
                    msg = throwable.getMessage();
                }
            }
            ToastUtils.show(msg);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        contentView.findViewById(R.id.shareWx).setOnClickListener(this);
        contentView.findViewById(R.id.shareWxCircle).setOnClickListener(this);
        contentView.findViewById(R.id.shareWeibo).setOnClickListener(this);
        contentView.findViewById(R.id.shareQQ).setOnClickListener(this);
        contentView.findViewById(R.id.shareQZone).setOnClickListener(this);
        contentView.findViewById(R.id.shareLink).setOnClickListener(this);
        contentView.findViewById(R.id.dismissView).setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posted to the view's queue, so the enter animation runs after onStart returns. It
        // replays on every start, not only the first.
        contentView.post(new ShowAnimationTask(this));
    }

    final void startEnterAnimation() {
        contentView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in));
    }

    private int getLayoutId() {
        // Only landscape picks the horizontal layout; portrait and undefined orientations both get
        // the vertical one.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                R.layout.hor_layout_share : R.layout.ver_layout_share;
    }

    @Override
    public void onClick(View v) {
        // Indexes point into ShareHelper.shareLabels. The label found there, not the button,
        // decides what shareTo does.
        int id = v.getId();
        if (id == R.id.shareWx) {
            shareTo(0);
        } else if (id == R.id.shareWxCircle) {
            shareTo(1);
        } else if (id == R.id.shareWeibo) {
            shareTo(2);
        } else if (id == R.id.shareQQ) {
            shareTo(3);
        } else if (id == R.id.shareQZone) {
            shareTo(4);
        } else if (id == R.id.shareLink) {
            shareTo(5);
        } else if (id == R.id.dismissView) {
            // Set before dismissing, so onDismiss sees it and notifies the caller's listener.
            cancelled = true;
            dismissAllowingStateLoss();
        }
    }

    public void shareTo(int index) {
        // The copy-link path reads only shareContent, never contentProvider. Null content or an
        // empty URL gives a failure toast.
        if ("复制链接".equals(ShareHelper.shareLabels[index])) {
            ShareEventTracker.logShareClick();
            if (shareContent == null || TextUtils.isEmpty(shareContent.url)) {
                ToastUtils.show(getContext(), "链接复制失败");
            } else {
                ClipboardUtil.copyText(shareContent.url);
                ToastUtils.show(getContext(), "链接复制成功");
            }
        } else {
            SHARE_MEDIA mShareType = ShareHelper.parseShareMedia(ShareHelper.shareLabels[index]);
            // QZone without the QQ client returns early and skips the dismissal too, so the panel
            // stays open.
            if (mShareType == SHARE_MEDIA.QZONE && !AppUtilsAliases.isQQInstalled()) {
                ToastUtils.show("请安装QQ客户端");
                return;
            }
            ShareEventTracker.logShareByMedia(mShareType);
            // Fixed content comes first, then the provider, else null. With no shareContent and a
            // provider returning X, X is shared; with neither, an error is logged and nothing is
            // shared.
            ShareContent finalShareContent = shareContent != null ? shareContent : contentProvider != null ? contentProvider.getShareContent() : null;
            if (finalShareContent != null) {
                TelleNex.INSTANCE.share(getActivity(), finalShareContent,
                        mShareType, shareListener == null ? defaultShareListener : shareListener);
            } else {
                Log.e("Share", "nothing can be shared");
            }
        }
        // Every path except the QZone return reaches here, so a completed pick never reports as a
        // cancel.
        cancelled = false;
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The media argument is null here, so the caller's listener must accept null.
        if (cancelled && shareListener != null) {
            shareListener.onCancel(null);
        }
    }

    @Override
    public Drawable getBackgroundDrawable() {
        return new ColorDrawable(ContextCompat.getColor(getContext(), R.color.shareboard_alpha));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getLayoutParamsHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Writes settings straight into the one ShareDialog created with the Builder. build() returns
     * that same instance each time.
     */
    public static class Builder {
        private ShareDialog dialog = new ShareDialog();

        public Builder setShareContent(ShareContent shareContent) {
            dialog.shareContent = shareContent;
            return this;
        }

        public Builder setShareListener(UMShareListener listener) {
            dialog.shareListener = listener;
            return this;
        }

        public Builder setContentProvider(ShareContentProvider provider) {
            dialog.contentProvider = provider;
            return this;
        }

        public ShareDialog build() {
            return dialog;
        }
    }



    /**
     * Asked at share time, and only when no fixed ShareContent was set. Returning null turns the
     * share into a logged no-op that still dismisses the panel.
     */
    public interface ShareContentProvider {

        ShareContent getShareContent();
    }
}
