/*
 * RecyclerView adapter that lists games and drives each row's download button from the shared
 * download manager. Each holder subscribes to the status stream for its game's link and rewrites
 * some flags, for example forcing 9998 when the package is installed. It then feeds the event to a
 * DownloadActionHandler that updates the button and progress bar. Clicks go back through that
 * handler's callback to start, pause, resume, install or launch. Two adapter-wide maps keyed by
 * game id hold the last status flag and the user's choice about downloading off Wi-Fi, and
 * downloadMode holds the network type of the most recent start. The context is captured in
 * onCreateViewHolder, so holder code that needs it only works after the first holder is created.
 * Small Rx callback classes route stream results back into holder methods.
 */
package com.cydezo.module.game.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.cydezo.biz.core.event.DownloadCompleteEvent;
import com.cydezo.biz.core.event.DownloadStartEvent;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.rxdownload.RxDownloadManager;
import com.cydezo.lib.rxdownload.entity.DownloadEvent;
import com.cydezo.lib.rxdownload.function.Subscriptions;
import com.cydezo.lib.util.DeviceUtils;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.game.ApiServiceSY;
import com.cydezo.module.game.R;
import com.cydezo.module.game.dialog.GameTipsDialog;
import com.cydezo.module.game.download.DownloadActionHandler;
import com.cydezo.module.game.download.DownloadManagerProvider;
import com.cydezo.module.game.model.GameCenterModel;
import com.cydezo.module.game.model.GetDownloadUrlModel;
import com.cydezo.module.game.model.event.AddGameHistoryEvent;
import com.cydezo.module.game.model.event.NotifyGameNumEvent;
import com.cydezo.module.game.model.event.UpdateDownloadEvent;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

public class GameCenterAdapter extends RecyclerView.Adapter<GameCenterAdapter.GameViewHolder> {
    /**
     * Held by reference as passed in, not copied; setGames swaps in a new list.
     */
    private List<GameCenterModel.GameBean> games;
    /**
     * Null until onCreateViewHolder runs; most holder methods use it without a null check.
     */
    private Context context;
    private RxDownloadManager downloader;

    /**
     * Shared by every row: set to 1 when a download is started off Wi-Fi and 2 on Wi-Fi, so the
     * latest start on any row decides whether onDownloadEvent pauses downloads.
     */
    private int downloadMode = 0; //默认模式为0
    /**
     * A value of 1 caps the row count at five.
     */
    private int limitMode;

    /**
     * Last flag that onDownloadEvent passed to the handler, per game id; onClick reads it to
     * decide on the download-URL request.
     */
    private Map<Integer, Integer> downloadStatusMap = new HashMap<>();

    /**
     * Per game id, true once the user confirmed downloading off Wi-Fi and false when a download
     * was started on Wi-Fi; with no entry, the pause rule in onDownloadEvent is skipped.
     */
    private Map<Integer, Boolean> downloadAnywhereMap = new HashMap<>();

    public GameCenterAdapter(List<GameCenterModel.GameBean> games, int limitFlag) {
        this.games = games;
        limitMode = limitFlag;
        downloader = DownloadManagerProvider.getDownloadManager();
    }

    public void setDownloadMode(int mode){
        downloadMode = mode;

    }
    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must be set before the holder is built, because the holder constructor passes context to
        // a new TextView.
        context = parent.getContext();
        return new GameViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(GameViewHolder holder, int position) {
        holder.bindGame(games.get(position));
    }

    @Override
    public int getItemCount() {
        // With limitMode 1, eight games give 5 rows and three games give 3; any other mode shows
        // the whole list.
        if (limitMode == 1) {
            return games.size() <= 5 ? games.size() : 5;
        } else
            return games.size();
    }

    /**
     * Lets an UpdateDownloadEvent record the off-Wi-Fi choice for a game id; a later event for the
     * same id overwrites it.
     */
    public void onDownloadUpdate(UpdateDownloadEvent updateDownloadEvent) {
        if (downloadAnywhereMap != null)
            downloadAnywhereMap.put(updateDownloadEvent.downloadId, updateDownloadEvent.downloadAnyWhere);

    }

    /**
     * 更新数据。
     */
    public void setGames(List<GameCenterModel.GameBean> games) {
        // Redraws every row; each rebound holder drops its old status subscription and subscribes
        // for its new game.
        this.games = games;
        notifyDataSetChanged();
    }

    /**
     * The emitted value is ignored; only the event post matters.
     */
    static final void postNotifyGameNum(Object result) {
        EventBus.getDefault().post(new NotifyGameNumEvent());
    }

    // 下载出错时不做处理
    static final void ignoreError(Throwable e) {
    }

    // 下载状态出错时不做处理
    static final void ignoreErrorQuietly(Throwable e) {
    }

    /**
     * Inner, non-static class so each holder reads and writes the adapter's maps, mode and
     * downloader directly.
     */
    class GameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView nameText;
        TextView typeText;
        TextView detailText;
        MagicProgressBar progressBar;
        TextView actionButton;
        LinearLayout layout;
        /**
         * Status subscription for the currently bound game, replaced on every bind.
         */
        private Subscription subscription;
        private GameCenterModel.GameBean game;
        private GameCenterAdapter adapter;
        private DownloadActionHandler controller;

        public GameViewHolder(ViewGroup parent) {
            // Inflated without attaching to the parent, as RecyclerView attaches the view itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_game_item_game_app, parent, false));
            this.icon = (ImageView) itemView.findViewById(R.id.item_game_app_icon);
            this.nameText = (TextView) itemView.findViewById(R.id.item_game_app_name);
            this.typeText = (TextView) itemView.findViewById(R.id.item_game_app_type);
            this.detailText = (TextView) itemView.findViewById(R.id.item_game_app_detail);
            this.progressBar = (MagicProgressBar) itemView.findViewById(R.id.item_game_app_progress);
            this.actionButton = (TextView) itemView.findViewById(R.id.item_game_app_action);
            this.layout = (LinearLayout) itemView.findViewById(R.id.item_game_app_layout);
            actionButton.setOnClickListener(this);
            // The first view given to the handler is a new TextView that is never added to this
            // row's layout; the visible ones are the action button and progress bar.
            controller = new DownloadActionHandler(new TextView(context), actionButton, progressBar);
        }

        public void bindGame(GameCenterModel.GameBean game) {
            // The game is stored before subscribing, because subscribeDownload reads its link.
            this.game = game;
            ImageLoaders.loadUrlWithErrorRes(game.getLogo(), icon, DensityUtilsAliases.dip2px(context, 10f));
            nameText.setText(game.getTitle());
            typeText.setText(game.getCate() + " | " + game.getDownloadNum());
            detailText.setText(game.getDesc());
            subscribeDownload();
            // The listener is rebuilt on each bind so a detail click uses the game currently
            // shown, not the one the recycled view showed before.
            layout.setOnClickListener(new GameItemClickListener(this, game));
        }


        final void showGameDetail(GameCenterModel.GameBean game, View view) {
            // A null game only shows a toast; nothing is tracked or opened.
            if (game == null) {
                ToastUtils.show("游戏详情获取失败");
                return;
            }
            LogEventModel model = new LogEventModel();
            model.eventId = "click";
            model.category = "gamecenter_recommend";
            model.evtvalue = "game";
            model.evtname = game.getTitle();
            // The list index comes from the current layout position, so it reflects the row as
            // displayed when clicked.
            model.listindex = String.valueOf(getLayoutPosition());
            model.href = context.getString(R.string.url_game_center_detail) + game.getTitle();
            AnalyticsClient.getInstance().trackEvent(model);
            // Opens the detail route with the title, the whole game serialized to JSON, and the
            // detail URL with the game id as a query parameter.
            ARouter.getInstance()
                    .build("/game/web/detail")
                    .withString("VerGameDetailWebActivity:title", game.getTitle())
                    .withString("VerGameDetailWebActivity:game_bean", JsonUtils.toJson(game))
                    .withString("VerGameDetailWebActivity:web", WebUrls.BootUrls.GAME_DETAIL_URL + "?gameId=" + game.getId())
                    .navigation();

        }

        private void subscribeDownload() {
            // Drops the previous stream first so a recycled holder stops receiving events for the
            // game it showed before.
            Subscriptions.unsubscribe(subscription);
            // Events arrive on the main thread because the handler updates views; stream errors go
            // to GameErrorIgnoreAction and are dropped.
            subscription = downloader.observeStatus(game.getLink())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DownloadEventSubscriber(this), GameErrorIgnoreAction.instance);

            // The instanceof check also rules out a null context; other contexts simply don't
            // register the subscription.
            if (subscription != null && context!= null && context instanceof FragmentActivity)
                BaseViewModel.get((FragmentActivity) context).add(subscription);
        }

        final void onDownloadEvent(DownloadEvent event) {
            // The error text is logged only for flag 9996.
            if (event.getFlag() == 9996) {
                Log.w("Error", event.getError());
            }
            // Auto-pause applies only to games whose map entry is false, meaning they were started
            // on Wi-Fi. Example: entry false, downloadMode 1, flag 9996 becomes 9991, which then
            // matches the next check, so a toast appears and the download is paused.
            if (downloadAnywhereMap != null && downloadAnywhereMap.get(game.getId()) != null) {
                if (!downloadAnywhereMap.get(game.getId())) {
                    if (downloadMode == 1 && event.getFlag() == 9996) {
                        event.setFlag(9991);
                    }
                    if (downloadMode == 1 && (event.getFlag() == 9992 || event.getFlag() == 9991)) {
                        ToastUtils.show("下载任务已暂停，建议接入无线网络后继续下载");
                        pauseDownload();

                    }
                }
            }
            // 已安装的游戏统一显示为已安装状态(9998)
            if (isInstalled()) {
                // For an installed game, the stream is dropped and the download task cancelled,
                // with a count event on completion; any exception there is swallowed so the flag
                // is still forced below.
                try {
                    Subscriptions.unsubscribe(subscription);
                    downloader.cancel(game.getLink())
                            .subscribe(NotifyGameNumAction.instance);
                } catch (Exception e) {

                }

                event.setFlag(9998);
            } else if (event.getFlag() == 9998) {
                event.setFlag(9990);
            }
            controller.onDownloadEvent(event);
            // Stores the rewritten flag, the same value the handler just received.
            downloadStatusMap.put(game.getId(), event.getFlag());

        }

        private boolean isInstalled() {
            boolean result = false;
            try {
                PackageManager packageManager = context.getPackageManager();
                // getPackageInfo throws NameNotFoundException when the package is absent, leaving
                // the result false.
                packageManager.getPackageInfo(game.getPackageX(), PackageManager.GET_ACTIVITIES);
                result = true;
            } catch (PackageManager.NameNotFoundException e) {

                e.printStackTrace();
            }
            return result;
        }


        private String apkFileName() {
            // getName keeps only the last path segment, so a title such as "A/B" gives "B.apk";
            // download and install both use this name and must agree.
            return new File(game.getTitle() + ".apk").getName();
        }

        private void requestStoragePermission() {
            // Casts the context to FragmentActivity; the combined result of both permissions
            // reaches onPermissionResult through StoragePermissionSubscriber.
            new RxPermissions((FragmentActivity) context)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new StoragePermissionSubscriber(this));
        }

        final void onPermissionResult(Boolean granted) throws Exception {

            if (!granted) {
                ToastUtils.show(context, "没有读写外部存储权限, 请在设置中打开");
            } else {
                // The just value only triggers the transformer, which downloads into the public
                // Downloads directory under apkFileName, along with the logo, package name and id.
                Observable.just(granted)
                        .compose(downloader.download(game.getLink(), apkFileName(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(), game.getLogo(), game.getPackageX(), game.getId()))
                        .subscribe(new DownloadStartSubscriber(this), DownloadErrorIgnoreAction.instance);

            }

        }

        /**
         * Runs once the download call emits; the count event lets listeners refresh the number of
         * games.
         */
        final void onDownloadStarted(Object o) {

            ToastUtils.show(game.getTitle() + "已经开始下载，请耐心等待");
            EventBus.getDefault().post(new NotifyGameNumEvent());
        }

        private void pauseDownload() {
            // The call is started and its result ignored; the status stream reports the change.
            downloader.pause(game.getLink())
                    .subscribe();
        }

        private void resumeDownload() {
            downloader.resume(game.getLink())
                    .subscribe();
        }

        private void launchGame() {
            // Any failure to launch is caught: the user gets a toast and the storage permission
            // request runs, which starts a download if granted.
            try {
                PackageManager packageManager = context.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(game.getPackageX());
                context.startActivity(intent);
                // The history event is posted only after the launch call returns.
                EventBus.getDefault().post(new AddGameHistoryEvent(game.getId()));

            } catch (Exception e) {
                Toast.makeText(context, "没有安装", Toast.LENGTH_LONG).show();
                requestStoragePermission();
            }
        }

        private void installApk() {
            if (context == null)
                return;
            // Looks up the file under the same name and directory used for the download; only the
            // first match is installed.
            File[] files = downloader.getFiles(apkFileName(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
            if (files != null) {
                Uri intentUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From Android N on, the file is shared through a FileProvider whose authority
                    // is the app package plus ".fileprovider"; older versions use a plain file
                    // URI.
                    intentUri = FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".fileprovider", files[0]);
                } else {
                    intentUri = Uri.fromFile(files[0]);
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The read grant lets the installer open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(intentUri,
                        "application/vnd.android.package-archive");
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "File not exists", Toast.LENGTH_SHORT).show();
            }
        }

        private void startDownloadFlow() {
            // The handler decides which callback runs, based on its own state.
            controller.onAction(new DownloadActionHandler.DownloadActionCallback() {
                @Override
                public void onPrimaryClick() {
                    if (!NetworkUtils.isActiveNetworkConnected()) {
                        ToastUtils.show(R.string.net_error);
                        return;
                    }
                    // Off Wi-Fi, nothing starts until the user confirms the dialog; cancelling
                    // leaves the map and download untouched, though downloadMode is already 1.
                    if (!NetworkUtils.isWifiConnected()) {
                        downloadMode = 1;


                        EventBus.getDefault().post(new DownloadStartEvent());


                        final GameTipsDialog dialog = GameTipsDialog.newInstance(2);
                        // Casts the context to Activity and uses the platform fragment manager.
                        dialog.show(((Activity) context).getFragmentManager(), "GameTipsDialog");
                        dialog.setClickListener(new GameTipsDialog.ClickListener() {
                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onSure() {
                                dialog.dismiss();

                                // A true entry exempts this game from the auto-pause in
                                // onDownloadEvent.
                                downloadAnywhereMap.put(game.getId(), true); //网络变化是否下载

                                EventBus.getDefault().post(new UpdateDownloadEvent(true, game.getId()));


                                requestStoragePermission();
                            }
                        });

                    } else {
                        // On Wi-Fi, the map entry is false, so a later off-Wi-Fi start on any row
                        // sets downloadMode to 1 and can pause this game.
                        downloadMode = 2;

                        EventBus.getDefault().post(new DownloadCompleteEvent());
                        downloadAnywhereMap.put(game.getId(), false);
                        EventBus.getDefault().post(new UpdateDownloadEvent(false, game.getId()));

                        requestStoragePermission();
                    }
                }

                @Override
                public void onSecondaryClick() {
                    ToastUtils.show(game.getTitle() + "已暂停下载");
                    pauseDownload();
                }

                @Override
                public void onCancelClick() {
                    resumeDownload();
                }

                @Override
                public void onInstallClick() {
                    installApk();
                }

                @Override
                public void onOpenClick() {
                    launchGame();
                }
            });
        }

        @Override
        public void onClick(View v) {
            // The click is tracked before the network check, so offline taps are recorded too.
            LogEventModel model = new LogEventModel();
            model.eventId = "click";
            model.category = "gamecenter_recommend_download";
            model.evtvalue = "download";
            model.evtname = game.getTitle();
            model.listindex = String.valueOf(getLayoutPosition());
            model.href = context.getString(R.string.url_game_center_detail) + game.getTitle();
            AnalyticsClient.getInstance().trackEvent(model);
            if (!NetworkUtils.isActiveNetworkConnected()) {
                ToastUtils.show(R.string.game_no_net);
                return;
            }

            // An installed game is opened; otherwise the handler's callback flow runs.
            if (isInstalled()) {
                //点击打开游戏
                launchGame();
            } else {
                //点击安装按钮下载游戏
                startDownloadFlow();
                // When the last recorded flag for this game is 9990, 9996 or 9999, the download
                // URL is also requested with the device id; both success and failure are ignored.
                if (downloadStatusMap != null && downloadStatusMap.get(game.getId()) != null && (downloadStatusMap.get(game.getId()) == 9990 || downloadStatusMap.get(game.getId()) == 9996 || downloadStatusMap.get(game.getId()) == 9999))
                    ApiFactory.create(ApiServiceSY.class).
                            getDownloadUrl(game.getId(), game.getClick_from(), 1, DeviceUtils.getDeviceId())
                            .subscribe(new ApiSubscriber<GeneralResponse<GetDownloadUrlModel>>() {
                                @Override
                                public void onSuccess(@NonNull GeneralResponse<GetDownloadUrlModel> getDownloadUrlModelGeneralResponse) {

                                }

                                @Override
                                public void onFail(Throwable e) {

                                }
                            });
            }
        }
    }
}
