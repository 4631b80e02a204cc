/*
 * Shows the end-of-stream panel for a voice broadcast, loads its closing statistics through the
 * presenter, and lets the host share the room or leave. init2 observes the activity-scoped
 * VoiceStreamViewModel, so the latest room info lands in roomInfo, which sharing later reads.
 * showEndView inflates the stub once, wires the buttons and asks the presenter to load. The
 * presenter then calls showSettling, followed by showCloseInfo with data or null. A share click
 * checks for the target app, then builds an Observable whose subscription runs doShare, and the
 * platform listener turns success, cancel or error into the stream's result.
 */
package com.cydezo.module.live_room.controller.voicepushend;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnolia.live.tv.model.LiveCloseInfo;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.analytics.ShareEventTracker;
import com.cydezo.biz.sharepanel.content.ShareHelper;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.monindicator.MonIndicator;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module_live_room.R;
import com.cydezo.tellenex.ShareContent;
import com.cydezo.tellenex.TelleNex;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * 主播直播记录
 */
@Presenter(VoiceStreamEndP.class)
public class VoiceStreamEndController extends BaseController<VoiceStreamEndContract.VoiceStreamEndPresenter> implements View.OnClickListener, VoiceStreamEndContract.VoiceStreamEndView {
    public static final String TAG = "b";

    /**
     * Null until showEndView runs; once it is non-null, it keeps the panel from being inflated a
     * second time.
     */
    private ViewStub endViewStub;

    private View endView;

    private TextView listenCountView;
    private TextView starLightView;
    private TextView liveTimeView;
    private MonIndicator indicator;

    /**
     * Set by RoomInfoObserver from the view model; it stays null until the first value arrives,
     * and sharing is skipped while it is null.
     */
    private NewRoomInfoModel roomInfo;

    public VoiceStreamEndController(ControllerActivity activityController) {
        super(activityController);
    }

    @Override
    public void init2() {
        super.init2();

        // Scoping to the activity yields the same VoiceStreamViewModel instance that
        // VoiceStreamEndP obtains, so both work on one shared state.
        ViewModelProviders.of(getActivityController()).get(VoiceStreamViewModel.class).getRoomInfo().observe(getActivityController(), new RoomInfoObserver(this));
    }


    final void setRoomInfo(NewRoomInfoModel roomInfo) {
        this.roomInfo = roomInfo;
    }


    @Override
    public void showEndView() {
        // Calls after the first do nothing, so the listeners and the close-info request are set up
        // only once.
        if (endViewStub == null) {
            endViewStub = (ViewStub) findView(R.id.vs_voice_stream_end);
            endView = endViewStub.inflate();


            final ImageView view = endView.findViewById(R.id.anchor_avatar);
            ImageLoaders.loadCirclePlaceholderUrl(getContext(), UserInfoCache.getPortrait(), R.drawable.img_default_avatar, view);
            listenCountView = endView.findViewById(R.id.tv_listen_numbers);
            starLightView = endView.findViewById(R.id.tv_star_light);
            liveTimeView = endView.findViewById(R.id.tv_live_time);


            endView.findViewById(R.id.ib_share_weixin_friends).setOnClickListener(this);
            endView.findViewById(R.id.ib_share_weixin).setOnClickListener(this);
            endView.findViewById(R.id.ib_share_weibo).setOnClickListener(this);
            endView.findViewById(R.id.ib_share_qq).setOnClickListener(this);
            endView.findViewById(R.id.ib_share_qqzone).setOnClickListener(this);
            endView.findViewById(R.id.btn_back).setOnClickListener(this);

            indicator = (MonIndicator) findView(R.id.mon_indicator);
            // Five identical ARGB values, so every dot of the indicator shares one color.
            indicator.setColors(new int[]{
                    0xFFFE655E, 0xFFFE655E, 0xFFFE655E, 0xFFFE655E, 0xFFFE655E,
            });
            endView.setVisibility(View.VISIBLE);
            // Must come after indicator is assigned, because the presenter calls back into
            // showSettling and showCloseInfo, and both use it.
            presenter.loadCloseInfo();
        }
    }


    @Override
    public void showSettling() {
        // Relies on showEndView having already bound indicator and endView.
        indicator.setVisibility(View.VISIBLE);

        KeyboardUtils.hideKeyboard(endView);

        StatusBarUtil.setColor(getActivityController(), 0xD9000000);

    }


    @SuppressLint("SetTextI18n")
    @Override
    public void showCloseInfo(LiveCloseInfo info) {
        // The indicator is hidden before the null check, so a failed load (the presenter passes
        // null) still ends the loading state and leaves the text views unchanged.
        indicator.setVisibility(View.GONE);
        if (info == null) return;
        // Concatenating with an empty string converts each field to its string form; for example,
        // a views value of 1200 is shown as 1200.
        listenCountView.setText("" + info.views);
        starLightView.setText("" + info.income);
        liveTimeView.setText("" + info.liveTime);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onClick(View v) {

        // Maps each share button to a media; btn_back closes the hosting activity instead, and any
        // other id is ignored.
        int i = v.getId();
        if (i == R.id.ib_share_weixin_friends) {
            share(SHARE_MEDIA.WEIXIN_CIRCLE);

        } else if (i == R.id.ib_share_weixin) {
            share(SHARE_MEDIA.WEIXIN);

        } else if (i == R.id.ib_share_weibo) {
            share(SHARE_MEDIA.SINA);

        } else if (i == R.id.ib_share_qq) {
            share(SHARE_MEDIA.QQ);

        } else if (i == R.id.ib_share_qqzone) {
            share(SHARE_MEDIA.QZONE);

        } else if (i == R.id.btn_back) {
            getActivityController().finish();

        }
    }

    /**
     * Logs the attempt for the chosen media and stops with a toast if the matching app is missing;
     * otherwise it subscribes to a share stream, but only when room info is present.
     */
    private void share(SHARE_MEDIA shareMedia) {
        if (shareMedia == null) {
            return;
        }
        switch (shareMedia) {
            // QQ and QZONE both check isQQInstalled, and the two WEIXIN cases both check
            // isWeixinInstalled.
            case QQ:
                ShareEventTracker.logShareByMedia(SHARE_MEDIA.QQ);
                if (!AppUtilsAliases.isQQInstalled()) {
                    ToastUtils.showText("请安装QQ客户端");
                    return;
                }
                break;
            case QZONE:
                ShareEventTracker.logShareByMedia(SHARE_MEDIA.QZONE);
                if (!AppUtilsAliases.isQQInstalled()) {
                    ToastUtils.showText("请安装QQ客户端");
                    return;
                }
                break;
            case SINA:
                ShareEventTracker.logShareByMedia(SHARE_MEDIA.SINA);
                if (!AppUtilsAliases.isWeiboInstalled()) {
                    ToastUtils.showText("请安装微博客户端");
                    return;
                }
                break;
            case WEIXIN:
                ShareEventTracker.logShareByMedia(SHARE_MEDIA.WEIXIN);
                if (!AppUtilsAliases.isWeixinInstalled()) {
                    ToastUtils.showText("请安装微信客户端");
                    return;
                }
                break;
            case WEIXIN_CIRCLE:
                ShareEventTracker.logShareByMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
                if (!AppUtilsAliases.isWeixinInstalled()) {
                    ToastUtils.showText("请安装微信客户端");
                    return;
                }
                break;
            // Any other media skips both the tracking call and the install check.
            default:
                break;
        }

        // Without room info the share content cannot be built, so the click is tracked but nothing
        // is shared.
        if (roomInfo != null) {

            createShareObservable(shareMedia).subscribe(new ApiSubscriber() {
                @Override
                public void onSuccess(@NonNull Object o) {
                    // True means the platform reported a result and false means the user
                    // cancelled; both are only logged.
                    handleShareResult((Boolean) o);
                }

                public void handleShareResult(@NonNull Boolean result) {
                    Logger.info(TAG, "Share result " + result, new Object[0]);
                }

                @Override
                public void onFail(Throwable e) {
                    super.onFail(e);
                    ToastUtils.showTextRes(R.string.share_fail);
                }

            });
        }
    }


    /**
     * share returns early on null, so the null branch is not reached from there. The content is
     * built from roomInfo and roomInfo.user, so callers must make sure roomInfo is set.
     */
    private Observable<Boolean> createShareObservable(SHARE_MEDIA shareMedia) {
        if (shareMedia == null) {
            return Observable.just(false);
        }
        ShareContent shareContent = ShareHelper.createRoomShareInfo(
                roomInfo.categoryId,
                ShareHelper.getShareMediaName(shareMedia),
                0,
                roomInfo,
                roomInfo.user.getSmallestPortraitUri());
        // Observable.create defers the actual share until subscribe, where ShareEmitter calls
        // doShare.
        return Observable.create(new ShareEmitter(this, shareContent, shareMedia));
    }

    final void doShare(ShareContent shareContent, SHARE_MEDIA shareMedia, final ObservableEmitter<Boolean> emitter) throws Exception {

        // The listener maps each platform callback onto the given emitter; onStart emits nothing.
        TelleNex.INSTANCE.share(getActivityController(), shareContent, shareMedia, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {

            }

            @Override
            public void onResult(SHARE_MEDIA shareMedia) {
                emitter.onNext(true);
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                // Wrapping keeps the platform throwable as the cause, while the subscriber's
                // onFail shows a generic share-failed toast.
                emitter.onError(new RuntimeException("分享失败", throwable));
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia) {
                emitter.onNext(false);
            }
        });
    }

}
