/*
 * Lists download records one row per DownloadBean and drives each row's download through a shared
 * Downloader. Each holder subscribes to the status stream for its record's URL, passes each state
 * to a DownloadActionButton, records the latest flag per game id, and removes the row once the
 * record's package is installed. The adapter holds state shared by all holders: the edit-mode
 * selection, every status subscription, the last known network type and a per-game mobile-data
 * permission. A click on a row's action view installs an ActionListener whose callbacks start,
 * pause, resume, install or open. EventBus events report pauses, resumes, permission choices,
 * selection and launches.
 */
package com.dalnolia.live.tv.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.bean.DownloadBean;
import com.dalnolia.live.tv.ui.dialog.GameTipsDialog;
import com.dalnolia.live.tv.utils.DownloadActionButton;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.cydezo.lib.rxdownload.Downloader;
import com.cydezo.lib.rxdownload.entity.DownloadState;
import com.cydezo.lib.rxdownload.function.SubscriptionUtils;
import com.cydezo.lib.util.DeviceUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.util.DownloadManagerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.ixlevel.live.http.ApiClient;
import tv.fennevel.api.impl.model.GeneralResponse;
import la.ixlevel.live.utils.ToastUtils;
import la.ixlevel.live.utils.event.AllSelectedEvent;
import la.ixlevel.live.utils.event.DownloadPauseEvent;
import la.ixlevel.live.utils.event.DownloadResumeEvent;
import la.ixlevel.live.utils.event.DownloadStartEvent;
import la.ixlevel.live.utils.event.GameDownloadPermissionEvent;
import la.ixlevel.live.utils.event.GameLaunchedEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import zlc.season.practicalrecyclerview.AbstractAdapter;
import zlc.season.practicalrecyclerview.AbstractViewHolder;

public class DownloadAdapter extends AbstractAdapter<DownloadBean, DownloadAdapter.DownloadViewHolder> {

    private Context context;

    public boolean editMode;
    public boolean allSelected;
    private List<DownloadBean> selectedBeans = new ArrayList<>();
    /**
     * Kept in step with selectedBeans: a row's current status subscription is added when the row
     * is selected and removed when it is deselected.
     */
    private List<Subscription> selectedSubscriptions = new ArrayList<>();
    /**
     * Gets a new entry on every bind, and entries leave only through deleteSelected. Subscriptions
     * that a holder has already replaced can therefore still be in this list.
     */
    private List<Subscription> allSubscriptions = new ArrayList<>();

    /**
     * A single Downloader from the factory, shared by every holder for status, start, pause,
     * resume and delete calls.
     */
    private Downloader downloadManager;

    /**
     * 1：非wifi 2：wifi
     */
    private int networkState = 0;

    /**
     * Lets the owner report the current network; the status handler reacts only when the value is
     * 1.
     */
    public void setNetworkState(int networkState) {
        this.networkState = networkState;
    }

    /**
     * gameId, 最近一次下载状态
     */
    private Map<Integer, Integer> statusCodes = new HashMap<>();
    /**
     * gameId, isAllowMobileData
     */
    private Map<Integer, Boolean> allowMobileData = new HashMap<>();

    public DownloadAdapter(Context context) {
        this.context = context;
        downloadManager = DownloadManagerFactory.getDownloadManager();
    }

    @Override
    protected DownloadViewHolder onNewCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadViewHolder(parent);
    }

    /**
     * setData re-subscribes the holder to this record's status. While allSelected is set, the
     * checkbox shows as selected whatever the bean's own isSelect flag holds.
     */
    @Override
    protected void onNewBindViewHolder(DownloadViewHolder holder, int position) {
        holder.setData(get(position));
        holder.mIvEdit.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.mIvEdit.setSelected(get(position).isSelect);
        if (allSelected) {
            holder.mIvEdit.setSelected(true);
        }
    }

    /**
     * Entering or leaving edit mode drops every selection and the allSelected flag, then rebinds
     * all rows so the checkboxes show or hide.
     */
    public void setEditMode(boolean editMode) {
        allSelected = false;
        this.editMode = editMode;
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).isSelect = false;
            selectedBeans.clear();
            selectedSubscriptions.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Marks every bean and copies all beans and all known subscriptions into the selection, so
     * deleteSelected acts on every row.
     */
    public void selectAll() {
        allSelected = true;
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).isSelect = true;
            selectedBeans.clear();
            selectedBeans.addAll(getData());
            selectedSubscriptions.clear();
            selectedSubscriptions.addAll(allSubscriptions);
        }
        notifyDataSetChanged();
    }

    public boolean hasItems() {
        return getData().size() > 0;
    }

    public int getSelectedCount() {
        return (selectedBeans == null || selectedBeans.size() == 0) ? 0 : selectedBeans.size();
    }

    /**
     * Records a mobile-data choice for one game; a later event for the same game overwrites it.
     */
    public void onNetworkChoice(GameDownloadPermissionEvent event) {
        if (allowMobileData != null) {
            allowMobileData.put(event.gameId, event.allowed);
        }
    }

    /**
     * Starts one delete request per selected record, then removes those rows at once without
     * waiting for the deletes. It returns whether any rows remain. For example, with 3 rows and 2
     * selected, two deletes are issued and true is returned because 1 row is left; with all 3
     * selected it returns false.
     */
    public boolean deleteSelected() {
        // The selection is copied first because it is cleared below, usually before any delete
        // callback runs. Each callback then unsubscribes every subscription in the copy.
        final List<Subscription> subscriptions = new ArrayList<>(selectedSubscriptions);
        for (int i = 0; i < selectedBeans.size(); i++) {
            final int position = i;
            downloadManager.deleteDownload(selectedBeans.get(i).mRecord.getUrl()).subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    for (Subscription s : subscriptions) {
                        SubscriptionUtils.unsubscribe(s);
                    }
                }
            });

        }
        getData().removeAll(selectedBeans);
        allSubscriptions.removeAll(selectedSubscriptions);
        selectedBeans.clear();
        selectedSubscriptions.clear();
        // Also leaves edit mode and rebinds, which resets allSelected and every isSelect flag.
        setEditMode(false);
        if (getData().size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * One row of the list. The holder reuses its views for whatever record it is bound to and
     * keeps at most one live status subscription.
     */
    class DownloadViewHolder extends AbstractViewHolder<DownloadBean> {

        @BindView(R.id.img)
        SimpleDraweeView mImg;
        @BindView(R.id.progress)
        MagicProgressBar mProgress;
        @BindView(R.id.status)
        TextView mStatusText;
        @BindView(R.id.action)
        TextView mActionButton;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.iv_edit)
        ImageView mIvEdit;

        private DownloadBean item;
        private Context context;
        private DownloadActionButton actionButton;
        /**
         * The status subscription for the currently bound record; it is replaced on every setData.
         */
        private Subscription subscription;

        /**
         * ButterKnife.bind must run before the DownloadActionButton is built, because that button
         * takes the bound status, action and progress views.
         */
        public DownloadViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_download_manager);
            ButterKnife.bind(this, itemView);
            context = parent.getContext();
            actionButton = new DownloadActionButton(mStatusText, mActionButton, mProgress);
        }

        @Override
        public void setData(DownloadBean bean) {
            item = bean;
            ImageLoader.loadImage(mImg, item.mRecord.getImageUrl());
            // The shown name is the save name with ".apk" removed, so "game.apk" becomes "game".
            mName.setText(bean.mRecord.getSaveName().replace(".apk", ""));
            // Holders are recycled, so the old subscription is dropped first; otherwise states
            // from the previous record would keep updating this row.
            SubscriptionUtils.unsubscribe(subscription);
            subscription = downloadManager.observeStatus(item.mRecord.getUrl())
                    .subscribe(new Action1<DownloadState>() {
                        @Override
                        public void call(DownloadState status) {
                            if (status.getFlag() == 9996) {
                                Log.w("Error", status.getError());
                            }
                            // The map holds Booleans, so the null check comes before the unboxed
                            // comparison. The branch runs only when mobile data was explicitly
                            // refused for this game. For example, with networkState 1 and flag
                            // 9996, the flag becomes 9991, the next check matches, and the
                            // download is paused with a toast.
                            if (allowMobileData != null
                                    && allowMobileData.get(item.mRecord.getGameId()) != null
                                    && allowMobileData.get(item.mRecord.getGameId()) == false) {
                                if (networkState == 1 && status.getFlag() == 9996) {
                                    status.setFlag(9991);
                                }
                                if (networkState == 1 && (status.getFlag() == 9992 || status.getFlag() == 9991)) {
                                    ToastUtils.show("下载任务已暂停，建议接入无线网络后继续下载");
                                    pauseDownload();
                                }
                            }
                            // Once the package is installed, the record is deleted and the row
                            // removed instead of showing the state.
                            if (isInstalled()) {
                                try {
                                    // item and subscription are captured now because the holder
                                    // may be rebound to another record before the delete callback
                                    // runs.
                                    final DownloadBean installedItem = item;
                                    final Subscription installedSubscription = subscription;
                                    // Unsubscribing at once stops further states for this record
                                    // from reaching the row while the delete is in progress.
                                    SubscriptionUtils.unsubscribe(subscription);
                                    downloadManager.deleteDownload(installedItem.mRecord.getUrl()).subscribe(new Action1<Object>() {
                                        @Override
                                        public void call(Object o) {
                                            SubscriptionUtils.unsubscribe(installedSubscription);
                                            selectedBeans.remove(installedItem);
                                            DownloadAdapter.this.getData().remove(installedItem);
                                            // Removing the row changes positions, so the whole
                                            // list is rebound.
                                            EventBus.getDefault().post(new DownloadStartEvent());
                                            notifyDataSetChanged();
                                        }
                                    });
                                } catch (Exception e) {

                                }
                            } else {
                                // The flag stored here is what the action click checks to decide
                                // whether to report the download.
                                actionButton.setStatus(status);
                                statusCodes.put(item.mRecord.getGameId(), status.getFlag());
                            }
                        }
                    });
            allSubscriptions.add(subscription);
        }

        /**
         * getPackageInfo throws NameNotFoundException when the package is absent, and that is the
         * only false case.
         */
        private boolean isInstalled() {
            try {
                context.getPackageManager().getPackageInfo(item.mRecord.getPackageName(), PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @OnClick({R.id.action, R.id.ll_container})
        public void onClick(View view) {
            switch (view.getId()) {
                // The action click needs a network connection. checkNetworkAndStart only installs
                // the listener on the button; it does not start anything itself.
                case R.id.action:
                    if (!NetworkUtil.isNetAvailable(context)) {
                        ToastUtils.show(R.string.game_no_net);
                    } else {
                        checkNetworkAndStart();
                        // A report is sent only when this game's last recorded flag is 9990, 9996
                        // or 9999. Its result is checked on the main thread, and any error is
                        // ignored.
                        if (statusCodes != null && statusCodes.get(item.mRecord.getGameId()) != null
                                && (statusCodes.get(item.mRecord.getGameId()) == 9990
                                || statusCodes.get(item.mRecord.getGameId()) == 9996
                                || statusCodes.get(item.mRecord.getGameId()) == 9999)) {
                            ApiClient.getInstance().reportGameDownload(item.mRecord.getGameId(), 2, 1, DeviceUtils.getDeviceId())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(GeneralResponse::assertSuccessful, throwable -> {
                                    });

                        }
                    }
                    break;
                // Row clicks only toggle selection, and only in edit mode. AllSelectedEvent
                // carries true once the selected count equals the row count, for example 3 of 3.
                case R.id.ll_container:
                    if (editMode) {
                        item.isSelect = !item.isSelect;

                        mIvEdit.setVisibility(editMode ? View.VISIBLE : View.GONE);
                        mIvEdit.setSelected(item.isSelect);
                        if (item.isSelect) {
                            selectedBeans.add(item);
                            selectedSubscriptions.add(subscription);
                        } else {
                            selectedBeans.remove(item);
                            selectedSubscriptions.remove(subscription);
                        }
                        EventBus.getDefault().post(new AllSelectedEvent(selectedBeans.size() == DownloadAdapter.this.getData().size()));
                    }
                    break;
            }
        }

        /**
         * Called on each action click and replaces any earlier listener, so every callback acts on
         * the record bound when the click happened.
         */
        private void checkNetworkAndStart() {
            actionButton.setActionListener(new DownloadActionButton.ActionListener() {
                @Override
                public void onStart() {
                    if (!NetworkUtil.isNetAvailable(context)) {
                        ToastUtils.show(R.string.net_error);
                    } else if (!NetworkUtil.isWifi(context)) {
                        networkState = 1;
                        EventBus.getDefault().post(new DownloadPauseEvent());
                        final GameTipsDialog dialog = GameTipsDialog.newInstance(2);
                        // The holder's context must be an Activity for this cast and for
                        // startDownload.
                        dialog.show(((Activity) context).getFragmentManager(), "GameTipsDialog");
                        dialog.setListener(new GameTipsDialog.OnCancelSureListener() {
                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onSure() {
                                dialog.dismiss();
                                allowMobileData.put(item.mRecord.getGameId(), true);
                                EventBus.getDefault().post(new GameDownloadPermissionEvent(true, item.mRecord.getGameId()));
                                startDownload();
                            }
                        });
                    } else {
                        // On Wi-Fi, mobile data is recorded as refused. If networkState later
                        // becomes 1, the status handler pauses this download.
                        networkState = 2;
                        EventBus.getDefault().post(new DownloadResumeEvent());
                        allowMobileData.put(item.mRecord.getGameId(), false);
                        EventBus.getDefault().post(new GameDownloadPermissionEvent(false, item.mRecord.getGameId()));
                        startDownload();
                    }
                }

                @Override
                public void onPause() {
                    ToastUtils.show(item.mRecord.getSaveName().replace(".apk", "") + "已暂停下载");
                    pauseDownload();
                }

                @Override
                public void onResume() {
                    resumeDownload();
                }

                @Override
                public void onInstall() {
                    installApk();
                }

                @Override
                public void onOpen() {
                    launchApp();
                }
            });
        }

        /**
         * When the package has no launch intent, startActivity fails and the catch shows a toast.
         * GameLaunchedEvent is posted only after the start succeeds.
         */
        private void launchApp() {
            try {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(item.mRecord.getPackageName());
                context.startActivity(intent);
                EventBus.getDefault().post(new GameLaunchedEvent(item.mRecord.getGameId()));
            } catch (Exception e) {
                Toast.makeText(context, "没有安装", Toast.LENGTH_LONG).show();
            }
        }

        private void installApk() {
            if (context != null) {
                File[] files = downloadManager.getFiles(item.mRecord.getSaveName(), item.mRecord.getSavePath());
                if (files != null) {
                    Uri apkUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        apkUri = FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".fileprovider", files[0]);
                    } else {
                        apkUri = Uri.fromFile(files[0]);
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The read grant lets the installer open the content URI, and NEW_TASK allows
                    // starting from a context that may not be an Activity.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "File not exists", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Asks for the storage permission first, then composes the permission result into the
         * downloader's start transform for this record.
         */
        private void startDownload() {
            final String taskId = item.mRecord.getUrl();
            final String fileName = item.mRecord.getSaveName();
            String savePath = item.mRecord.getSavePath();
            String imageUrl = item.mRecord.getImageUrl();
            String apkName = item.mRecord.getPackageName();
            int id = item.mRecord.getGameId();
            new RxPermissions((Activity) context)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .doOnNext(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (!granted) {
                                ToastUtils.show(context, "没有读写外部存储权限, 请在设置中打开");
                                // Throwing here turns a denial into an error on the stream, so the
                                // download transform does not run and the empty error handler
                                // absorbs the error.
                                throw new RuntimeException("no permission");
                            }
                        }
                    })
                    .compose(downloadManager.transformDownload(taskId, fileName, savePath, imageUrl, apkName, id))
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            ToastUtils.show(fileName.replace(".apk", "") + "已经开始下载，请耐心等待");
                        }
                    }, throwable -> {
                    });
        }

        /**
         * Fire-and-forget: results are not observed, and the row learns the new state through its
         * status subscription.
         */
        private void pauseDownload() {
            downloadManager.pauseDownload(item.mRecord.getUrl())
                    .subscribe();
        }

        private void resumeDownload() {
            downloadManager.resumeDownload(item.mRecord.getUrl())
                    .subscribe();
        }
    }
}
