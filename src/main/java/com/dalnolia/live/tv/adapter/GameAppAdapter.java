/*
 * Shows a list of downloadable games as RecyclerView rows and drives each row's download, install
 * and launch actions. Each row holder follows the download status of its game's link from the
 * shared downloader. It rewrites that status when the package is already installed or when a
 * mobile-network download should pause, then shows it on a DownloadActionButton. The holders are
 * inner classes that share the adapter's context, downloadMode, installStates and pausedStates, so
 * a choice made in one row, such as confirming mobile data, changes how every row treats its
 * status updates. Taps on the action view log an event, then open, download or install the game
 * depending on network and install state; taps on the row open a detail web page.
 */
package com.dalnolia.live.tv.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.GameCenterModel;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.stats.EventLogger;
import com.dalnolia.live.tv.ui.activity.VerGameDetailWebActivity;
import com.dalnolia.live.tv.ui.dialog.GameTipsDialog;
import com.dalnolia.live.tv.utils.DownloadActionButton;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.cydezo.lib.rxdownload.RxDownloader;
import com.cydezo.lib.rxdownload.function.SubscriptionUtils;
import com.cydezo.lib.util.DeviceUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.util.DownloadManagerFactory;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.ixlevel.live.http.ApiClient;
import com.cydezo.biz.strategy.WebUrls;
import la.ixlevel.live.utils.ToastUtils;
import la.ixlevel.live.utils.event.DownloadStartEvent;
import la.ixlevel.live.utils.event.DownloadResumeEvent;
import la.ixlevel.live.utils.event.GameDownloadPermissionEvent;
import la.ixlevel.live.utils.event.DownloadPauseEvent;
import la.ixlevel.live.utils.event.GameLaunchedEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Game center app adapter.
 */
public class GameAppAdapter extends RecyclerView.Adapter {

    private List<GameCenterModel.GameBean> games;
    /**
     * Obtained once from DownloadManagerFactory; every holder subscribes, downloads, pauses,
     * cancels and finds files through it.
     */
    private RxDownloader downloader;
    /**
     * Set from the parent in createAppViewHolder and used by all holders for toasts, package
     * lookups and starting activities; it is cast to Activity for permission requests and dialogs.
     */
    private Context context;
    private int downloadMode = 0;//0 default 1 switched to mobile network 2 switched to wifi

    private int displayType;//1 shows at most 5, otherwise all
    /**
     * Written after every status update with the final, possibly rewritten flag; onViewClicked
     * reads it to decide whether to report a download.
     */
    private Map<Integer, Integer> installStates = new HashMap<>();//key gameId value download status flag
    /**
     * Only a game whose entry is present and false goes through the pause check in
     * subscribeDownloadStatus; a missing entry or true skips it.
     */
    private Map<Integer, Boolean> pausedStates = new HashMap<>();//key gameId value whether downloading over mobile network was allowed

    /**
     * Keeps a reference to the caller's list; the row count and binding read it directly.
     */
    public GameAppAdapter(List<GameCenterModel.GameBean> games, int displayType) {
        this.games = games;
        this.displayType = displayType;
        downloader = DownloadManagerFactory.getDownloader();
    }

    /**
     * Lets outside code set the mode that subscribeDownloadStatus checks; the holders' onStart
     * also changes it.
     */
    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    @Override
    public int getItemCount() {
        // With displayType 1 and 8 games the count is 5; with 3 games it is 3.
        if (displayType == 1) {
            return games.size() > 5 ? 5 : games.size();
        } else {
            return games.size();
        }
    }

    public AppViewHolder createAppViewHolder(ViewGroup viewGroup, int viewType) {
        // Must be set before the holder constructor runs, since that constructor builds a TextView
        // from this context.
        context = viewGroup.getContext();
        return new AppViewHolder(viewGroup);
    }

    public void bindAppViewHolder(AppViewHolder holder, int position) {
        GameCenterModel.GameBean game = games.get(position);
        holder.bind(game);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AppViewHolder rows.
        bindAppViewHolder((AppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createAppViewHolder(viewGroup, viewType);
    }

    /**
     * One game row; it is non-static, so it reads and writes the adapter's context, downloader,
     * downloadMode and shared maps directly.
     */
    class AppViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_game_app_icon)
        SimpleDraweeView mGameAppIcon;
        @BindView(R.id.item_game_app_name)
        TextView mGameAppName;
        @BindView(R.id.item_game_app_type)
        TextView mGameAppType;
        @BindView(R.id.item_game_app_detail)
        TextView mGameAppDetail;
        @BindView(R.id.item_game_app_progress)
        MagicProgressBar mGameAppProgress;
        @BindView(R.id.item_game_app_action)
        TextView mGameAppAction;
        @BindView(R.id.item_game_app_layout)
        LinearLayout mGameAppLayout;
        /**
         * Live status stream for the current game's link; replaced on each bind and dropped while
         * the row is off screen.
         */
        private Subscription subscription;
        private GameCenterModel.GameBean game;
        private GameAppAdapter adapter;
        /**
         * Built around the action text and progress bar; it receives each status in
         * subscribeDownloadStatus and its action listener in showDownloadActions.
         */
        private DownloadActionButton downloadButton;

        public AppViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_app, parent, false));
            ButterKnife.bind(this, itemView);
            // The first TextView is created here rather than inflated, so context must already be
            // assigned.
            downloadButton = new DownloadActionButton(new TextView(context), mGameAppAction, mGameAppProgress);
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Resubscribes on reattach only for a bound row whose stream was dropped, so
                    // an attached row keeps a single subscription.
                    if (game != null && (subscription == null || subscription.isUnsubscribed())) {
                        subscribeDownloadStatus();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Stops status updates while the row is off screen.
                    SubscriptionUtils.unsubscribe(subscription);
                }
            });
        }

        public void bind(GameCenterModel.GameBean game) {
            // Stored first, because subscribeDownloadStatus reads this game's link, id and
            // package.
            this.game = game;
            ImageLoader.loadImage(mGameAppIcon, game.getLogo());
            mGameAppName.setText(game.getTitle());
            // For example, category "RPG" and a download count of 1200 show as "RPG | 1200".
            mGameAppType.setText(game.getCate() + " | " + game.getDownloadNum());
            mGameAppDetail.setText(game.getDesc());
            // Replaces any earlier subscription, so a recycled row stops following the previous
            // game.
            subscribeDownloadStatus();
            this.mGameAppLayout.setOnClickListener(v ->{
                // The lambda captures the game passed to bind, not the field.
                if (game == null){
                    ToastUtils.show("游戏详情获取失败");
                    return;
                }
                LogEventModel eventModel = new LogEventModel();
                eventModel.category = "gamecenter_recommend";
                eventModel.evtvalue = "game";
                eventModel.evtname = game.getTitle();
                // getLayoutPosition gives the row's position at tap time, which is logged as the
                // list index.
                eventModel.listindex = String.valueOf(getLayoutPosition());
                eventModel.href = context.getString(R.string.url_game_center_detail) + game.getTitle();
                EventLogger.getInstance().logEvent(eventModel);

                Intent intent = new Intent();
                intent.putExtra("title", game.getTitle());
                intent.putExtra("game_bean", game);
                // The game id is appended as a query, so id 42 gives the detail URL followed by
                // "?gameId=42".
                intent.putExtra("web", WebUrls.BootUrls.GAME_DETAIL_URL + "?gameId=" + game.getId());
                intent.setClass(context, VerGameDetailWebActivity.class);
                context.startActivity(intent);
            });
        }

        private void subscribeDownloadStatus() {
            SubscriptionUtils.unsubscribe(subscription);
            // Observed on the main thread because the handler updates views and the shared maps.
            subscription = downloader.receiveDownloadStatus(game.getLink())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(status -> {
                        if (status.getFlag() == 9996) {
                            Log.w("Error", status.getError());
                        }
                        // pause mobile-network downloads the user has not allowed
                        if (pausedStates != null && pausedStates.get(game.getId()) != null && !pausedStates.get(game.getId())) {
                            // While in mode 1, flag 9996 is turned into 9991 so that the next
                            // check pauses it as well.
                            if (downloadMode == 1 && status.getFlag() == 9996) {
                                status.setFlag(9991);
                            }
                            // Only mode 1 pauses; in mode 0 or 2 the entry has no effect.
                            if (downloadMode == 1 && (status.getFlag() == 9992 || status.getFlag() == 9991)) {
                                ToastUtils.show("下载任务已暂停，建议接入无线网络后继续下载");
                                pauseDownload();
                            }
                        }

                        // An installed package overrides whatever the downloader reports.
                        // Listening stops, the downloader's record for the link is deleted, a
                        // DownloadStartEvent is posted and the row is forced to flag 9998.
                        if (isInstalled()) {
                            try {
                                SubscriptionUtils.unsubscribe(subscription);
                                downloader.deleteDownload(game.getLink())
                                        .subscribe(s -> {
                                            EventBus.getDefault().post(new DownloadStartEvent());
                                        });
                            } catch (Exception ex) {
                            }
                            status.setFlag(9998);
                        } else if (status.getFlag() == 9998) {
                            status.setFlag(9990);
                        }
                        downloadButton.setStatus(status);
                        installStates.put(game.getId(), status.getFlag());
                    }, throwable -> {

                    });
        }

        private boolean isInstalled() {
            // Returns true unless the package manager reports the package name as unknown.
            boolean flag = true;
            try {
                context.getPackageManager().getPackageInfo(game.getPackageX(), PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                flag = false;
                e.printStackTrace();
            }
            return flag;
        }

        private void startDownload() {
            // Requires context to be an Activity.
            new RxPermissions(((Activity)context))
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .doOnNext(granted -> {
                        // Throwing turns a denial into an error on the stream, which skips the
                        // download transformer and reaches the error handler below.
                        if (!granted) {
                            ToastUtils.show(context, "没有读写外部存储权限, 请在设置中打开");
                            throw new RuntimeException("no permission");
                        }
                    })
                    .compose(downloader.downloadTransformer(game.getLink(), apkFileName(),
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(),
                            game.getLogo(), game.getPackageX(), game.getId()))
                    .subscribe(s -> {
                        ToastUtils.show(game.getTitle() + "已经开始下载，请耐心等待");
                        EventBus.getDefault().post(new DownloadStartEvent());
                    }, throwable -> {
                        // The "no permission" message marks a denial that already showed its own
                        // toast, so the failure toast is skipped for that case only.
                        if (!"no permission".equals(throwable.getMessage())) {
                            ToastUtils.show(game.getTitle() + "下载失败，请稍后重试");
                        }
                    });
        }

        private String apkFileName() {
            // getName keeps only the last path part, so a title "a/b" gives "b.apk"; installApk
            // looks the file up by this same name.
            return new File(game.getTitle() + ".apk").getName();
        }

        private void pauseDownload() {
            // The result of the pause is not observed.
            downloader.pauseDownload(game.getLink())
                    .subscribe();
        }

        private void cancelDownload() {
            downloader.cancelDownload(game.getLink())
                    .subscribe();
        }

        private void openGame() {
            try {
                // If there is no launch intent or starting the activity fails, the catch shows a
                // toast and starts a download instead.
                Intent it = context.getPackageManager().getLaunchIntentForPackage(game.getPackageX());
                context.startActivity(it);
                // Posted only after startActivity has returned without an exception.
                EventBus.getDefault().post(new GameLaunchedEvent(game.getId()));
            } catch (Exception e) {
                Toast.makeText(context, "没有安装", Toast.LENGTH_LONG).show();
                startDownload();
            }
        }

        private void installApk() {
            if (context == null) {
                return;
            }
            // Searches the Downloads directory by the same name startDownload used; the first
            // match is installed.
            File[] file = downloader.findFiles(apkFileName(),
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
            if (file != null) {
                Uri path;
                // From Android N a file Uri cannot be shared with another app, so a FileProvider
                // content Uri is used. Its authority is the app's package plus ".fileprovider" and
                // must match a provider declared by the app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    path = FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".fileprovider", file[0]);
                } else {
                    path = Uri.fromFile(file[0]);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Lets the installer read the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // NEW_TASK lets the intent start even when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(path, "application/vnd.android.package-archive");
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "File not exists", Toast.LENGTH_SHORT).show();
            }
        }

        @OnClick(R.id.item_game_app_action)
        public void onViewClicked() {
            LogEventModel eventModel = new LogEventModel();
            eventModel.category = "gamecenter_recommend_download";
            eventModel.evtvalue = "download";
            eventModel.evtname = game.getTitle();
            eventModel.listindex = String.valueOf(getLayoutPosition());
            eventModel.href = context.getString(R.string.url_game_center_detail) + game.getTitle();
            EventLogger.getInstance().logEvent(eventModel);

            // The checks run in order: no network stops here, an installed game is opened, and
            // otherwise the download actions are armed.
            if (!NetworkUtil.isNetAvailable(context)) {//no connection
                ToastUtils.show(R.string.game_no_net);
            } else if (isInstalled()) {//open
                openGame();
            } else { //install
                // Installs the action listener on the button before the report below.
                showDownloadActions();
                // Reports a download to the server only when the last recorded flag for this game
                // is 9990, 9996 or 9999; a game with no recorded flag is not reported. Any
                // failure, including one raised by assertSuccessful, is ignored.
                if (installStates != null && installStates.get(game.getId()) != null &&
                        (installStates.get(game.getId()) == 9990 || installStates.get(game.getId()) == 9996 || installStates.get(game.getId()) == 9999)) {
                    ApiClient.getInstance().reportGameDownload(game.getId(), game.getClick_from(), 1, DeviceUtils.getDeviceId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(baseResponse -> {
                                baseResponse.assertSuccessful();
                            }, throwable -> {
                            });
                }
            }
        }

        private void showDownloadActions() {
            downloadButton.setActionListener(new DownloadActionButton.ActionListener() {
                @Override
                public void onStart() {
                    if (!NetworkUtil.isNetAvailable(context)) {
                        ToastUtils.show(R.string.net_error);
                    } else if (!NetworkUtil.isWifi(context)) {
                        downloadMode = 1;
                        EventBus.getDefault().post(new DownloadPauseEvent());
                        GameTipsDialog dialog = GameTipsDialog.newInstance(2);
                        dialog.show(((Activity) context).getFragmentManager(), "GameTipsDialog");
                        dialog.setListener(new GameTipsDialog.OnCancelSureListener() {
                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onSure() {
                                dialog.dismiss();
                                // A true entry makes the pause check in subscribeDownloadStatus
                                // skip this game.
                                pausedStates.put(game.getId(), true);
                                EventBus.getDefault().post(new GameDownloadPermissionEvent(true, game.getId()));
                                startDownload();
                            }
                        });
                    } else {
                        // On Wi-Fi, sets mode 2 and records false for this game, then starts at
                        // once; the false entry makes this game subject to the pause check if the
                        // mode later becomes 1.
                        downloadMode = 2;
                        EventBus.getDefault().post(new DownloadResumeEvent());
                        pausedStates.put(game.getId(), false);
                        EventBus.getDefault().post(new GameDownloadPermissionEvent(false, game.getId()));
                        startDownload();
                    }
                }

                @Override
                public void onPause() {
                    ToastUtils.show(game.getTitle() + "已暂停下载");
                    pauseDownload();
                }

                @Override
                public void onCancel() {
                    cancelDownload();
                }

                @Override
                public void onInstall() {
                    installApk();
                }

                @Override
                public void onOpen() {
                    openGame();
                }
            });
        }
    }

    /**
     * Keeps pausedStates in step with a permission event, keyed by the event's game id.
     */
    public void onDownloadStateChanged(GameDownloadPermissionEvent event) {
        if (pausedStates != null) {
            pausedStates.put(event.gameId, event.allowed);
        }
    }
}
