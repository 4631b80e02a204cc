/*
 * Shows a landscape bottom sheet with six share targets for a live room and runs the chosen share.
 * show builds the sheet once and wires every button to one ShareClickListener, which calls
 * onShareClick. That method maps the button to a SHARE_MEDIA, builds share content and wraps
 * share() in an Observable through ShareEmitter. share turns the third-party share callbacks into
 * that Observable's items. A true result triggers a server report through the activity-scoped
 * ShareViewModel, plus a toast and Umeng events, while the copy button instead puts the room link
 * on the clipboard.
 */
package com.cydezo.module.live_room.util;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.sharepanel.content.ShareHelper;
import com.cydezo.biz.strategy.analytics.ShareEventTracker;
import com.cydezo.biz.strategy.analytics.UmengEventTracker;
import com.cydezo.lib.util.ClipboardUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.model.ShareViewModel;
import com.cydezo.module_live_room.R;
import com.cydezo.tellenex.ShareContent;
import com.cydezo.tellenex.TelleNex;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiObserver;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

/**
 * 横屏分享工具类
 */
public class LandscapeShareDialog {
    private static final String LOG_TAG = "HorShareDialogUtil";
    private NewRoomInfoModel roomInfo;
    private BottomDialog dialog;
    private FragmentActivity activity;
    private ShareViewModel shareViewModel;

    /**
     * The context must be a FragmentActivity, or the cast throws ClassCastException. The
     * ShareViewModel comes from ViewModelProviders scoped to that activity, so it is the same
     * instance other code in that activity obtains.
     */
    public LandscapeShareDialog(Context context, NewRoomInfoModel roomInfo) {
        this.activity = (FragmentActivity)context;
        this.roomInfo = roomInfo;
        this.shareViewModel = ViewModelProviders.of(activity).get(ShareViewModel.class);
    }

    /**
     * When non-empty, shares are built as file shares carrying this image. When it is null or
     * empty, createShareObservable falls back to a room share using roomInfo.user's smallest
     * portrait.
     */
    private String imageUrl;
    public LandscapeShareDialog(Context context, NewRoomInfoModel roomInfo, String imageUrl) {
        this.activity = (FragmentActivity)context;
        this.roomInfo = roomInfo;
        this.imageUrl = imageUrl;
        this.shareViewModel = ViewModelProviders.of(activity).get(ShareViewModel.class);
    }

    /**
     * The dialog and its listeners are created only on the first call. Later calls reuse the same
     * dialog, so the click bindings are never rebuilt.
     */
    public void show() {
        if (dialog == null) {
            dialog = new BottomDialog(activity, R.layout.include_live_room_share_land, R.style.LandBottomViewThemeDark);
            final ShareClickListener listener = new ShareClickListener(this);
            View contentView = dialog.getContentView();
            contentView.findViewById(R.id.end_wechat_share_land).setOnClickListener(listener);
            contentView.findViewById(R.id.end_pengyouquan_share_land).setOnClickListener(listener);
            contentView.findViewById(R.id.end_qq_share_land).setOnClickListener(listener);
            contentView.findViewById(R.id.end_qzone_share_land).setOnClickListener(listener);
            contentView.findViewById(R.id.end_weibo_share_land).setOnClickListener(listener);
            contentView.findViewById(R.id.end_copy_share_land).setOnClickListener(listener);
        }

        dialog.show();
    }

    /**
     * Every button other than copy records a per-media share click before the share starts. Copy
     * returns early and leaves dismissal to copyLink, while an unknown id falls through with no
     * observable and only dismisses.
     */
    final void onShareClick(View view) {
        Observable<Boolean> observable = null;
        SHARE_MEDIA shareMedia = null;
        if (view.getId() == R.id.end_wechat_share_land) {
            shareMedia = SHARE_MEDIA.WEIXIN;
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.WEIXIN);
        } else if (view.getId() == R.id.end_pengyouquan_share_land) {
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (view.getId() == R.id.end_qq_share_land) {
            shareMedia = SHARE_MEDIA.QQ;
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.QQ);
        } else if (view.getId() == R.id.end_qzone_share_land) {
            shareMedia = SHARE_MEDIA.QZONE;
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.QZONE);
        } else if (view.getId() == R.id.end_weibo_share_land) {
            shareMedia = SHARE_MEDIA.SINA;
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.SINA);
        } else if (view.getId() == R.id.end_copy_share_land) {
            ShareEventTracker.logShareClick();
            copyLink();
            return;
        }
        if (shareMedia != null) {
            observable = createShareObservable(shareMedia);
        }
        if (observable != null) {
            // shareMedia is reassigned above and so can't be captured by the anonymous observer;
            // this final copy is what the callbacks read.
            final SHARE_MEDIA selectedMedia = shareMedia;
            observable.subscribe(new ApiObserver<Boolean>(BaseViewModel.get(activity)) {
                @Override
                public void onNext(Boolean success) {
                    handleShareResult(success);
                }

                public void handleShareResult(Boolean success) {
                    // Only true proceeds, so a cancelled share, which emits false, shows nothing.
                    // The server report is subscribed to, but the toast and Umeng events fire
                    // right away without waiting for its result.
                    if (success) {
                        shareViewModel.getShare(roomInfo.uid, ShareHelper.getShareMediaName(selectedMedia)).subscribe(new ApiSubscriber<Object>() {
                            @Override
                            public void onSuccess(@NonNull Object response) {
                                handleShareSuccess((GeneralResponse<Object>) response);
                            }

                            public void handleShareSuccess(@NonNull GeneralResponse<Object> response) {
                                Logger.log(LOG_TAG, (Object) "share success");
                            }

                            @Override
                            public void onFail(Throwable e) {
                                super.onFail(e);
                                Logger.log(LOG_TAG, (Object) ("share failed: " + e.getMessage()));
                            }
                        });
                        ToastUtils.show(activity,"分享成功");
                        MobclickAgent.onEvent(activity, "shareFromLive");
                        UmengEventTracker.logShareSuccess("" + selectedMedia.name());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Receives the RuntimeException built in share's onError, whose message is the
                    // fixed failure text, or any exception thrown while subscribing.
                    ToastUtils.show(activity, e.getMessage());
                }
            });
        }
        // Runs as soon as subscribe returns, so the share result may arrive before or after this
        // depending on when the share callbacks fire.
        dialog.dismiss();
    }

    private Observable<Boolean> createShareObservable(final SHARE_MEDIA shareMedia) {
        if (shareMedia == null) {
            return Observable.just(false);
        }

        ShareContent shareInfo;
        // TextUtils.isEmpty treats null and "" alike, so either one picks the room share. The room
        // path reads roomInfo.user, which must be non-null.
        if (!TextUtils.isEmpty(imageUrl)) {
            shareInfo = ShareHelper.createFileShareInfo(roomInfo.categoryId, ShareHelper.getShareMediaName(shareMedia), 0, roomInfo, imageUrl);
        } else {
            shareInfo = ShareHelper.createRoomShareInfo(roomInfo.categoryId, ShareHelper.getShareMediaName(shareMedia), 0, roomInfo, roomInfo.user.getSmallestPortraitUri());
        }
        return Observable.create(new ShareEmitter(this, shareInfo, shareMedia));
    }

    /**
     * Maps the share callbacks onto the emitter. A result emits true, a cancel emits false, and an
     * error emits a RuntimeException wrapping the cause, while onStart emits nothing.
     */
    final void share(ShareContent content, SHARE_MEDIA shareMedia, final ObservableEmitter<Boolean> emitter) throws Exception {

        TelleNex.INSTANCE.share(activity, content, shareMedia, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                emitter.onNext(true);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                emitter.onError(new RuntimeException("分享失败", throwable));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                emitter.onNext(false);
            }
        });
    }

    /**
     * With a null roomInfo nothing is copied and the dialog stays open. Otherwise the link is
     * built from roomInfo.user.no, which the "" prefix turns into a string.
     */
    private void copyLink() {
        if (roomInfo != null) {
            ClipboardUtil.copy(ShareHelper.buildShareUrl("" + roomInfo.user.no));
            ToastUtils.show(activity, "链接复制成功");
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

}
