/*
 * A pre-live panel where the anchor picks at most one share target, optionally shares the room
 * there, and then starts the horizontal live push. A start tap checks connectivity and Wi-Fi. Off
 * Wi-Fi, it waits on the network remind dialog, whose continue callback re-enters the same
 * share-or-start branch. checkAndStartLive disables the start button and asks the
 * PushSettingActivity presenter for a stream or a room update. onPushModelChanged then reads
 * pushStreamModel and either schedules the hand-over or reports the error and resets the button.
 * The chosen share index is kept in preferences across sessions, and persistAndNavigate saves the
 * stream path that tryResumePush reuses after repeated failures.
 */
package com.cydezo.module.stream.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.PushStreamModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.sharepanel.content.ShareHelper;
import com.cydezo.biz.strategy.analytics.ShareEventTracker;
import com.cydezo.biz.strategy.wspx.FlowProxyManager;
import com.cydezo.biz.strategy.wspx.NetworkRemindListener;
import com.cydezo.biz.strategy.wspx.NewRemindNetworkDialog;
import com.cydezo.biz.widget.broad.ReceiveBroadFrameLayout;
import com.cydezo.lib.util.ActivityUtil;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.activity.PushSettingActivity;
import com.cydezo.tellenex.ShareContent;
import com.cydezo.tellenex.TelleNex;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.api.impl.ErrorHandler;

public class FaceShareView extends ReceiveBroadFrameLayout
        implements View.OnClickListener, NetworkRemindListener {
  /**
   * Each method first calls PatchProxy.proxy with this field. When the result reports isSupported,
   * the method returns at once, handing back that result for non-void methods, and its own body is
   * skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  TextView hintView;
  Activity activity;
  /**
   * The five share icons carry tags 0 to 4 in declaration order. The tag is both their position in
   * shareViews and the index into ShareHelper.shareMedias.
   */
  View penyouView;
  View weiboView;
  View weixinView;
  View qqView;
  View zoneView;
  /**
   * Filled by restoreShareState in tag order; selectShareMedia and the saved preference index rely
   * on that order.
   */
  List<View> shareViews = new ArrayList<>();
  public Button startLiveButton;
  /**
   * Records whether the last connected start tap was on Wi-Fi.
   */
  private boolean networkChecked = false;
  /**
   * Counts failures handled in onPushModelChanged for error types 1 to 3. It goes back to 0 after
   * a hand-over, and tryResumePush only acts once it reaches 2.
   */
  private int retryCount = 0;
  private boolean allowRetry = true;
  /**
   * The index of the selected share icon, or -1 when nothing is selected.
   */
  private int selectedShareIndex = -1;
  private PushSettingActivity settingActivity;

  public void setupOptional() {}

  public FaceShareView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  public FaceShareView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public FaceShareView(Context context) {
    super(context);
    initView(context);
  }

  /**
   * Called by every constructor, so each instance inflates and wires its layout exactly once.
   */
  public void initView(Context context) {
    if (PatchProxy.proxy(new Object[] {context}, this, changeQuickRedirect, false, 15291, new Class[] {Context.class}, Void.TYPE).isSupported) {
      return;
    }
    View contentView = View.inflate(context, R.layout.layout_setting_share, null);
    // The host context must be a PushSettingActivity. The cast throws for any other context, and
    // the presenter and preview calls below depend on it.
    settingActivity = ((PushSettingActivity) getContext());
    hintView = (TextView) contentView.findViewById(R.id.tv_hint);
    penyouView = contentView.findViewById(R.id.img_penyou);
    penyouView.setTag(0);
    penyouView.setOnClickListener(this);

    weiboView = contentView.findViewById(R.id.img_weibo);
    weiboView.setTag(1);
    weiboView.setOnClickListener(this);

    weixinView = contentView.findViewById(R.id.img_weixin);
    weixinView.setTag(2);
    weixinView.setOnClickListener(this);

    qqView = contentView.findViewById(R.id.img_qq);
    qqView.setTag(3);
    qqView.setOnClickListener(this);

    zoneView = contentView.findViewById(R.id.img_zone);
    zoneView.setTag(4);
    zoneView.setOnClickListener(this);

    startLiveButton = (Button) contentView.findViewById(R.id.btn_start_live);
    startLiveButton.setOnClickListener(this);
    setupOptional();
    onReachBottom2();
    addView(contentView);

    // This must run after all five icons are found, because it builds shareViews from those
    // fields.
    restoreShareState();
  }

  private void restoreShareState() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15292, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // The resolved activity is later cast to FragmentActivity in onStartClicked to show the
    // network dialog.
    activity = ActivityUtil.getActivity(getContext());
    shareViews.add(penyouView);
    shareViews.add(weiboView);
    shareViews.add(weixinView);
    shareViews.add(qqView);
    shareViews.add(zoneView);
    // Icons for apps that are not installed are hidden first, so a saved choice pointing at a
    // hidden icon is not restored below.
    if (!AppUtilsAliases.isWeixinAvailable()) {
      penyouView.setVisibility(View.GONE);
      weixinView.setVisibility(View.GONE);
    }
    if (!AppUtilsAliases.isQqAvailable()) {
      qqView.setVisibility(View.GONE);
      zoneView.setVisibility(View.GONE);
    }
    // A saved index is reselected only if its icon is visible. For example, a saved 3 on a device
    // without QQ leaves nothing selected. In that case the hint keeps its layout text, because
    // this branch sets none.
    int targetSelected = PreferenceHelper.getInstance().getInt("hor_push_share_media", -1);
    if (targetSelected >= 0) {
      if (shareViews.get(targetSelected).getVisibility() == View.VISIBLE) {
        selectShareMedia(targetSelected);
      }
    } else {
      selectedShareIndex = -1;
      hintView.setText("喊粉丝过来，能大大提高人气");
    }
  }

  private void selectShareMedia(int index) {
    if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 15293, new Class[]{int.class}, Void.TYPE).isSupported) {
      return;
    }
    // This toggles the selection. With 1 selected, tapping 3 deselects 1 and selects 3; tapping 3
    // again clears the selection back to -1 and restores the default hint.
    if (index != selectedShareIndex) {
      if (selectedShareIndex >= 0) {
        shareViews.get(selectedShareIndex).setSelected(false);
      }
      shareViews.get(index).setSelected(true);
      selectedShareIndex = index;
      hintView.setText("通知粉丝为我捧场");
    } else {
      shareViews.get(index).setSelected(false);
      selectedShareIndex = -1;
      hintView.setText("喊粉丝过来，能大大提高人气");
    }
  }

  public void onReachBottom2() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15294, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    dispatchAction("BROAD_ACTION_SHARE_SUCESS");
    registerReceiver();
  }

  @Override
  public void onReceive(String action, Intent intent) {
    if (PatchProxy.proxy(new Object[]{action, intent}, this, changeQuickRedirect, false, 15295, new Class[]{String.class, Intent.class}, Void.TYPE).isSupported) {
      return;
    }
    super.onReceive(action, intent);
  }

  @Override
  public void onPushModelChanged() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15296, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    super.onPushModelChanged();

    Log.i("test", "putDataIntoView()_______________________");
    try {
      // A clickable button means no start is in progress: checkAndStartLive makes it unclickable
      // and resetStartButton makes it clickable again. Model changes arriving while it is
      // clickable are ignored.
      if (startLiveButton.isClickable()) {
        return;
      }
      if (pushStreamModel.isAllowToNext) {
        startStreaming();
      } else {
        // For error types 1 and 2, a message containing one of the listed ban phrases skips the
        // resume attempt and goes straight to the error report. Type 2 checks one extra phrase,
        // and type 3 always tries to resume.
        if (pushStreamModel.errorType == 1) {
          boolean isForbidden = false;
          if (pushStreamModel.throwable != null) {
            String msg = pushStreamModel.throwable.getMessage();
            if (!TextUtils.isEmpty(msg)) {
              if (msg.contains("禁播") || msg.contains("禁止直播")) {
                isForbidden = true;
              }
            }
          }
          if (!isForbidden && tryResumePush()) {
            return;
          }

          // Each reported failure resets the button and raises retryCount. The first two failures
          // raise it to 1 and then 2, so on the third consecutive failure tryResumePush sees 2 and
          // may take over.
          ErrorHandler.handleError(pushStreamModel.throwable, R.string.start_live_fail_push_url);
          resetStartButton();
          retryCount++;
        } else if (pushStreamModel.errorType == 2) {

          boolean isForbidden = false;
          if (pushStreamModel.throwable != null) {
            String msg = pushStreamModel.throwable.getMessage();
            if (!TextUtils.isEmpty(msg)) {
              if (msg.contains("敏感词") || msg.contains("禁播") || msg.contains("禁止直播")) {
                isForbidden = true;
              }
            }
          }
          if (!isForbidden && tryResumePush()) {
            return;
          }
          ErrorHandler.handleError(pushStreamModel.throwable, R.string.start_live_fail_start_live);
          resetStartButton();
          retryCount++;
        } else if (pushStreamModel.errorType == 3) {
          if (tryResumePush()) {
            return;
          }
          ErrorHandler.handleError(pushStreamModel.throwable, R.string.start_live_fail_update_room);
          resetStartButton();
          retryCount++;
        } else if (!TextUtils.isEmpty(pushStreamModel.streamPath)) {
          settingActivity.getPresenter().updateRoomMsg2(pushStreamModel.title,
              pushStreamModel.id);
        }
      }
    } catch (Exception e) {
      // A failure caught here resets the button but does not raise retryCount.
      ErrorHandler.handleError(e, R.string.start_live_fail_start_live);
      resetStartButton();
    }
  }

  // After repeated failures, reuse the last saved stream address instead of failing again.
  private boolean tryResumePush() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15297, new Class[0], Boolean.TYPE);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    // Returning false makes the caller report the error. A resume needs retries to be allowed and
    // at least two counted failures.
    if (!allowRetry) return false;
    if (retryCount < 2) return false;

    settingActivity.pausePreview();

    // It reuses the category id saved by startStreaming (default 1) and the path saved by
    // persistAndNavigate. An empty saved path, or an empty rebuild, returns false.
    int pushType = PreferenceHelper.getNamed("Constant").getInt("intent_push_id", 1);
    String stream = PreferenceHelper.getInstance().getString("anchor_push_stream");

    if (TextUtils.isEmpty(stream)) return false;
    stream = buildStreamUrl(stream, pushType);
    if (TextUtils.isEmpty(stream)) return false;
    pushStreamModel.streamPath = stream;

    // The rebuilt path is already in the model when ResumePushRunnable runs 300 ms later.
    // Returning true stops the caller from reporting this failure.
    startLiveButton.postDelayed(new ResumePushRunnable(this), 300);
    return true;
  }

  final void navigateToHorStream() {
    // The model is serialized to JSON before resetStartButton clears its stream path and flags, so
    // the route still receives the path.
    ARouter.getInstance().build("/stream/hor").withString("intent_push_model", JsonUtils.toJson(pushStreamModel)).navigation();
    resetStartButton();
    retryCount = 0;
  }

  /**
   * If the URL has a wsHost query value, that value replaces the authority; the wsHost parameter
   * itself stays in the query. Either way landscape=1 and categoryId are appended, so for targetId
   * 7 the query ends with landscape=1&categoryId=7. Any exception returns an empty string, which
   * tryResumePush treats as failure.
   */
  private String buildStreamUrl(String stream, int targetId) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{stream, targetId}, this, changeQuickRedirect, false, 15298, new Class[]{String.class, int.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    try {
      Uri old = Uri.parse(stream);
      String host = old.getQueryParameter("wsHost");
      Uri uri = null;
      if (TextUtils.isEmpty(host)) {
        uri = old.buildUpon()
            .appendQueryParameter("landscape", "1")
            .appendQueryParameter("categoryId", String.valueOf(targetId))
            .build();
      } else {
        uri = old.buildUpon()
            .authority(host)
            .appendQueryParameter("landscape", "1")
            .appendQueryParameter("categoryId", String.valueOf(targetId))
            .build();
      }
      return uri.toString();
    } catch (Exception e) {
    }
    return "";
  }

  public void resetStartButton() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15299, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Clearing isAllowToNext, streamPath and errorType makes the next start request a fresh
    // stream. The clickable button also makes onPushModelChanged ignore changes until then.
    startLiveButton.setClickable(true);
    startLiveButton.setText("开始直播");
    pushStreamModel.isAllowToNext = false;
    pushStreamModel.streamPath = "";
    pushStreamModel.errorType = 0;
  }

  public void startStreaming() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15300, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    settingActivity.pausePreview();
    // The category id and name are stored before the path is changed; tryResumePush reads the id
    // back as its category.
    PreferenceHelper.getNamed("Constant").putInt("intent_push_id", pushStreamModel.id);
    PreferenceHelper.getGlobal().commitString("intent_push_name", pushStreamModel.name);
    if (!TextUtils.isEmpty(pushStreamModel.streamPath)) {
      // Unlike buildStreamUrl, this appends with a raw "&" straight onto the existing string.
      pushStreamModel.streamPath =
          pushStreamModel.streamPath + "&landscape=1" + "&categoryId=" + pushStreamModel.id;
    }
    startLiveButton.postDelayed(new StartPushRunnable(this), 300);
  }

  final void persistAndNavigate() {
    // The final path is saved under anchor_push_stream, the key tryResumePush reads after repeated
    // failures. It is then serialized for the route before resetStartButton clears it.
    PreferenceHelper.getInstance().putString("anchor_push_stream", pushStreamModel.streamPath);
    ARouter.getInstance().build("/stream/hor").withString("intent_push_model", JsonUtils.toJson(pushStreamModel)).navigation();
    resetStartButton();
    retryCount = 0;
  }

  @Override
  public void onContinueClick() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15305, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // This is reached from the network remind dialog and repeats the Wi-Fi branch of
    // onStartClicked. With no selection, the remembered share choice is forgotten before starting.
    if (selectedShareIndex >= 0) {
      shareRoom(ShareHelper.shareMedias[selectedShareIndex], UserInfoCache.getCurrentUser().getSmallestPortraitUri(), pushStreamModel, UserInfoCache.getUid() + "", selectedShareIndex);
    } else {
      PreferenceHelper.getInstance().remove("hor_push_share_media");
      checkAndStartLive();
    }
  }

  @Override
  public void onGotoWebView() {
    //网页
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15306, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    ARouter.getInstance().build("/app/free/flow").navigation();
  }

  @Override
  public void onCancelClick() {

  }

  @Override
  public void onShow() {

  }

  @Override
  public void onClick(View v) {
    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15301, new Class[]{View.class}, Void.TYPE).isSupported) {
      return;
    }
    int id = v.getId();
    if (id == R.id.img_penyou || id == R.id.img_weibo || id == R.id.img_weixin || id == R.id.img_qq
        || id == R.id.img_zone) {
      // The tag holds the share index set in initView.
      selectShareMedia((int) v.getTag());
    } else if (id == R.id.btn_start_live) {
      onStartClicked();
    }
  }

  private void onStartClicked() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15302, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    if (NetworkUtils.isConnected()) {
      networkChecked = NetworkUtils.isWifi();
      Log.i("test", "onStartClicked_________________" + networkChecked);
      if (networkChecked) {
        if (selectedShareIndex >= 0) {
          shareRoom(ShareHelper.shareMedias[selectedShareIndex], UserInfoCache.getCurrentUser().getSmallestPortraitUri(), pushStreamModel, UserInfoCache.getUid() + "", selectedShareIndex);
        } else {
          PreferenceHelper.getInstance().remove("hor_push_share_media");
          checkAndStartLive();
        }
      } else {

        // Off Wi-Fi, the shared FlowProxyManager is flagged for a live room and its dialog is
        // created once and reused. This view is registered as listener, so onContinueClick and
        // onGotoWebView receive the user's choice.
        FlowProxyManager proxyManager = FlowProxyManager.getInstance();
        proxyManager.isLiveRoom = true;
        if (proxyManager.remindDialog == null) {
          proxyManager.remindDialog = new NewRemindNetworkDialog();
        }
        NewRemindNetworkDialog remindNetworkDialog = proxyManager.remindDialog;
        remindNetworkDialog.setListener(this);
        proxyManager.checkNetworkStatus(activity, ((FragmentActivity)activity).getSupportFragmentManager());
      }
    } else {
      ToastUtils.show(R.string.start_live_fail_no_network);
    }
  }

  public void shareRoom(SHARE_MEDIA share, Uri imageUri, PushStreamModel pushStreamModel, String roomId, final int mediaIndex) {
    if (PatchProxy.proxy(new Object[]{share, imageUri, pushStreamModel, roomId, mediaIndex}, this, changeQuickRedirect, false, 15303, new Class[]{SHARE_MEDIA.class, Uri.class, PushStreamModel.class, String.class, int.class}, Void.TYPE).isSupported) {
      return;
    }
    // A room info model is built from the push model's title, with its id as the category, and the
    // current user's small portrait is shared.
    ShareEventTracker.logShareByMedia(share);
    NewRoomInfoModel roomInfoModel = new NewRoomInfoModel();
    roomInfoModel.title = pushStreamModel.title;
    roomInfoModel.categoryId = pushStreamModel.id;
    roomInfoModel.livekey = null;
    roomInfoModel.city = null;
    roomInfoModel.topicNames = null;
    roomInfoModel.user = UserInfoCache.getCurrentUser();
    ShareContent shareContent = ShareHelper.createRoomShareInfo(roomInfoModel.categoryId, ShareHelper.getShareMediaName(share), 0, roomInfoModel, UserInfoCache.getCurrentUser().getSmallestPortraitUri());
    TelleNex.INSTANCE.share(activity, shareContent, share, new UMShareListener() {
      @Override
      public void onStart(SHARE_MEDIA share_media) {

      }

      @Override
      public void onResult(SHARE_MEDIA share_media) {
        if (PatchProxy.proxy(new Object[]{share_media}, this, changeQuickRedirect, false, 15309, new Class[]{SHARE_MEDIA.class}, Void.TYPE).isSupported) {
          return;
        }
        // Every outcome except onStart ends in checkAndStartLive, so going live does not depend on
        // the share succeeding. Only a successful result keeps mediaIndex for the next session;
        // error and cancel forget it.
        PreferenceHelper.getInstance().putInt("hor_push_share_media", mediaIndex);
        checkAndStartLive();
      }

      @Override
      public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{share_media, throwable}, this, changeQuickRedirect, false, 15310, new Class[]{SHARE_MEDIA.class, Throwable.class}, Void.TYPE).isSupported) {
          return;
        }
        PreferenceHelper.getInstance().remove("hor_push_share_media");
        checkAndStartLive();
      }

      @Override
      public void onCancel(SHARE_MEDIA share_media) {
        if (PatchProxy.proxy(new Object[]{share_media}, this, changeQuickRedirect, false, 15311, new Class[]{SHARE_MEDIA.class}, Void.TYPE).isSupported) {
          return;
        }
        PreferenceHelper.getInstance().remove("hor_push_share_media");
        checkAndStartLive();
      }
    });
  }

  private void checkAndStartLive() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15304, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Starting requires API 18 or later. If verityMes returns false, nothing changes and the
    // button stays clickable.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      try {
        if (pushStreamModel.verityMes(getContext())) {
          startLiveButton.setText("全力准备中...");
          startLiveButton.setClickable(false);
          // A stream path already in the model leads to a room update only; otherwise a new live
          // stream is requested.
          if (!TextUtils.isEmpty(pushStreamModel.streamPath)) {
            settingActivity.getPresenter().updateRoomMsg2(pushStreamModel.title,
                pushStreamModel.id);
          } else {
            settingActivity.getPresenter().loadLiveStream();
          }
        }
      } catch (Exception e) {
        ErrorHandler.handleError(e, R.string.start_live_fail_start_live);
        resetStartButton();
      }
    } else {
      ToastUtils.showText(getContext(), "视频直播只支持安卓4.3及其以上版本，请升级版本再来");
    }
  }

}
