/*
 * Shows a bottom sheet of share targets for one live room and carries out the chosen share. Taps
 * reach onShareClick through VerShareClickListener. The copy button puts the anchor link on the
 * clipboard, while the social targets build share content, wrap a TelleNex share in an Observable
 * via VerShareEmitter and subscribe to it. A true result is then reported to the server through
 * ShareViewModel and to analytics. The dialog is built on the first show and reused afterwards.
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
 * 分享弹窗的工具类
 */
public class ShareDialogUtil {
    /**
     * Shows a bottom share panel for one room, shares through TelleNex, then reports success to the
     * server and to analytics.
     */
    private static final String logTag = "VerShareDialogUtil";

    private FragmentActivity activity;
    private NewRoomInfoModel roomInfo;
    /**
     * When non-empty, createShareObservable builds content with createFileShareInfo from this text
     * instead of createRoomShareInfo with the anchor's smallest portrait.
     */
    private String customText;
    /**
     * Created lazily by the first call to show and kept for later calls.
     */
    private BottomDialog shareDialog;
    private ShareViewModel shareViewModel;

    /**
     * The context must be a FragmentActivity: the cast throws ClassCastException otherwise, and
     * the activity is also what scopes the ShareViewModel.
     */
    public ShareDialogUtil(Context activity, @NonNull NewRoomInfoModel roomInfo) {
        this.activity = (FragmentActivity) activity;
        this.roomInfo = roomInfo;
        // ViewModelProviders scopes the model to the activity, so all instances made for the same
        // activity share one ShareViewModel.
        this.shareViewModel = ViewModelProviders.of(this.activity).get(ShareViewModel.class);
    }

    public ShareDialogUtil(Context activity, @NonNull NewRoomInfoModel roomInfo, String customText) {
        this.activity = (FragmentActivity) activity;
        this.roomInfo = roomInfo;
        this.customText = customText;
        this.shareViewModel = ViewModelProviders.of(this.activity).get(ShareViewModel.class);
    }

    public void show() {
        // Listeners are bound only when the dialog is first built; later calls just show the
        // existing dialog again.
        if (shareDialog == null) {
            shareDialog = new BottomDialog(activity, R.layout.include_live_room_share, R.style.ShowingBottomViewThemeDark);
            // One listener serves all six buttons, and onShareClick tells them apart by view id.
            VerShareClickListener listener = new VerShareClickListener(this);
            View view = shareDialog.getContentView();
            view.findViewById(R.id.end_wechat_share).setOnClickListener(listener);
            view.findViewById(R.id.end_pengyouquan_share).setOnClickListener(listener);
            view.findViewById(R.id.end_qq_share).setOnClickListener(listener);
            view.findViewById(R.id.end_qzone_share).setOnClickListener(listener);
            view.findViewById(R.id.end_weibo_share).setOnClickListener(listener);
            view.findViewById(R.id.end_copy_share).setOnClickListener(listener);
        }
        shareDialog.show();
    }

    /**
     * Maps the tapped view id to a share media and logs the choice; an unmatched id leaves the
     * media null, so nothing is shared, but the dialog still closes.
     */
    final void onShareClick(View view) {
        SHARE_MEDIA shareMedia = null;
        if (view.getId() == R.id.end_wechat_share) {
            shareMedia = SHARE_MEDIA.WEIXIN;
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.WEIXIN);
        } else if (view.getId() == R.id.end_pengyouquan_share) {
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (view.getId() == R.id.end_qq_share) {
            shareMedia = SHARE_MEDIA.QQ;
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.QQ);
        } else if (view.getId() == R.id.end_qzone_share) {
            shareMedia = SHARE_MEDIA.QZONE;
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.QZONE);
        } else if (view.getId() == R.id.end_weibo_share) {
            shareMedia = SHARE_MEDIA.SINA;
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.SINA);
        } else if (view.getId() == R.id.end_copy_share) {
            // Copy needs no share round trip, so it returns early. copyLink closes the dialog
            // itself, and it skips both the copy and the close when roomInfo is null.
            ShareEventTracker.logShareClick();
            copyLink();
            return;
        }
        Observable<Boolean> clickObservable = null;
        if (shareMedia != null) {
            clickObservable = createShareObservable(shareMedia);
        }
        if (clickObservable != null) {
            SHARE_MEDIA finalShareMedia = shareMedia;
            // A TelleNex error reaches onError here, and its message, the "分享失败" text of the
            // wrapping exception, is shown as a toast.
            clickObservable.subscribe(new ApiObserver<Boolean>(BaseViewModel.get(activity)) {
                @Override
                public void onNext(Boolean success) {
                    onShareResult(success);
                }

                @Override
                public void onError(Throwable throwable) {
                    ToastUtils.show(activity, throwable.getMessage());
                }

                public void onShareResult(Boolean success) {
                    // Only a true result reports anything: a cancelled share delivers false, which
                    // shows no toast and sends no server or analytics event.
                    if (success) {
                        // The server report runs on its own, and its outcome is only logged; the
                        // success toast and analytics events below fire without waiting for it.
                        shareViewModel.getShare(roomInfo.uid, ShareHelper.getShareMediaName(finalShareMedia)).subscribe(new ApiSubscriber<GeneralResponse<Object>>() {

                            @Override
                            public void onSuccess(@NonNull GeneralResponse<Object> responseModel) {
                                handleResponse(responseModel);
                            }

                            @Override
                            public void onFail(Throwable t) {
                                super.onFail(t);
                                Logger.log(logTag, (Object) ("share failed: " + t.getMessage()));
                            }

                            protected void handleResponse(@NonNull GeneralResponse<Object> responseModel) {
                                Logger.log(logTag, (Object) "share success");
                            }
                        });
                        ToastUtils.show(activity, "分享成功");
                        MobclickAgent.onEvent(activity, "shareFromLive");
                        UmengEventTracker.logShareSuccess(finalShareMedia.name() + "");
                    }
                }
            });
        }
        // The dialog is dismissed right after subscribing, without waiting for the share result.
        shareDialog.dismiss();
    }

    /**
     * Builds the share content for the chosen media and returns a cold Observable; the share
     * itself starts only when something subscribes to it.
     */
    private Observable<Boolean> createShareObservable(SHARE_MEDIA shareMedia) {
        if (shareMedia == null) {
            return Observable.just(false);
        }

        ShareContent shareInfo;
        if (!TextUtils.isEmpty(customText)) {
            shareInfo = ShareHelper.createFileShareInfo(roomInfo.categoryId, ShareHelper.getShareMediaName(shareMedia), 0, roomInfo, customText);
        } else {
            // This path requires roomInfo.user to be set, because the content uses the anchor's
            // smallest portrait.
            shareInfo = ShareHelper.createRoomShareInfo(roomInfo.categoryId, ShareHelper.getShareMediaName(shareMedia), 0, roomInfo, roomInfo.user.getSmallestPortraitUri());
        }
        SHARE_MEDIA finalShareMedia = shareMedia;
        // On subscription, VerShareEmitter calls back into doShare with this content and media.
        return Observable.create(new VerShareEmitter(this, shareInfo, finalShareMedia));
    }

    /**
     * Bridges TelleNex callbacks to the emitter: a result emits true, a cancel emits false, and an
     * error emits onError. onStart emits nothing, and onComplete is never sent.
     */
    final void doShare(ShareContent shareContent, SHARE_MEDIA shareMedia, ObservableEmitter<Boolean> emitter) throws Exception {
        TelleNex.INSTANCE.share(activity, shareContent, shareMedia, new UMShareListener() {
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

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

        });
    }

    /**
     * 复制当前主播的链接到剪切板中
     */
    private void copyLink() {
        if (roomInfo != null) {
            // roomInfo.user must be set here, since the link is built from that user's number
            // turned into text.
            String link = ShareHelper.buildShareUrl(roomInfo.user.no + "");
            ClipboardUtil.copy(link);
            ToastUtils.show(activity, "链接复制成功");
            if (shareDialog != null) shareDialog.dismiss();
        }
    }


}
