/*
 * Shows download records in a list and drives each row from its download status stream. Each
 * holder subscribes to the status of its record's URL and passes every event to a
 * DownloadActionHandler that renders the progress and buttons. It also stores the last flag per
 * record id, and it deletes a record once its package is installed. A click on the action control
 * checks the network and WiFi, may ask for confirmation, requests storage permission through
 * DownloadPermissionConsumer, and then starts the download. downloadState and downloadAnywhereMap
 * are shared by every holder, so a choice made on one row affects how all rows react to later
 * events.
 */
package com.cydezo.module.game.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.cydezo.biz.core.event.DownloadCompleteEvent;
import com.cydezo.biz.core.event.DownloadStartEvent;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.rxdownload.RxDownloadManager;
import com.cydezo.lib.rxdownload.entity.DownloadEvent;
import com.cydezo.lib.rxdownload.function.SubscriptionUtils;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.DeviceUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.game.ApiServiceSY;
import com.cydezo.module.game.R;
import com.cydezo.module.game.dialog.GameTipsDialog;
import com.cydezo.module.game.download.DownloadActionHandler;
import com.cydezo.module.game.download.DownloadManagerProvider;
import com.cydezo.module.game.model.DownloadBean;
import com.cydezo.module.game.model.GetDownloadUrlModel;
import com.cydezo.module.game.model.event.AddGameHistoryEvent;
import com.cydezo.module.game.model.event.DownloadGameSelectEvent;
import com.cydezo.module.game.model.event.NotifyGameNumEvent;
import com.cydezo.module.game.model.event.UpdateDownloadEvent;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;

public class DownloadAdapter extends zlc.season.practicalrecyclerview.AbstractAdapter {
private Context context;
	 private RxDownloadManager downloadManager;
	    /**
	     * Read by bindHolder and by row clicks, and changed through setEditMode, which also resets
	     * the selection.
	     */
	    public boolean isEditMode;
	    /**
	     * Kept in step with selectedSubscriptions: a row click, selectAll and deleteSelected each
	     * change both lists together.
	     */
	    private List<DownloadBean> selectedBeans = new ArrayList<>();
	    private List<Subscription> selectedSubscriptions = new ArrayList<>();
	    /**
	     * Status subscriptions opened by holders; setData takes a holder's old subscription out of
	     * this list before it adds the new one.
	     */
	    private List<Subscription> subscriptions = new ArrayList<>();
	    /**
	     * While true, bindHolder shows every icon as selected, whatever each bean's isSelect is;
	     * setEditMode clears it.
	     */
	    public boolean isAllSelected;
	    //记录暂停状态
	    private int downloadState = 0;
	    /**
	     * Record id mapped to the last event flag that was handled; onClick checks it to decide
	     * whether to request a download URL.
	     */
	    private Map<Integer, Integer> downloadFlags = new HashMap<>();
	    //记录是否允许非WiFi下载
	    private Map<Integer, Boolean> downloadAnywhereMap = new HashMap<>();

	    /**
	     * The download manager comes from the shared provider. Holders use their parent view's
	     * context, not this one.
	     */
	    public DownloadAdapter(Context context) {
	        this.context = context;
	        downloadManager = DownloadManagerProvider.getDownloadManager();
	    }

	    /**
	     * showActionMenu sets 1 when starting off WiFi and 2 on WiFi. A value of 1 lets the status
	     * observers pause records whose non-WiFi flag is false.
	     */
	    public void setDownloadState(int state) {
	        this.downloadState = state;
	    }

	    @Override
	    public void onNewBindViewHolder(zlc.season.practicalrecyclerview.AbstractViewHolder holder, int position) {
	        bindHolder((ViewHolder2) holder, position);
	    }

	    @Override
	    public zlc.season.practicalrecyclerview.AbstractViewHolder onNewCreateViewHolder(ViewGroup parent, int viewType) {
	        return createHolder(parent, viewType);
	    }

	    public ViewHolder2 createHolder(ViewGroup parent, int viewType) {
	        return new ViewHolder2(parent);
	    }

	    /**
	     * setData re-subscribes the holder to this record's status. The edit icon shows only in
	     * edit mode, and isAllSelected overrides the bean's own selection.
	     */
	    public void bindHolder(ViewHolder2 holder, int position) {
	        holder.setData((DownloadBean) get(position));
	        holder.editIcon.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
	        holder.editIcon.setSelected(((DownloadBean) get(position)).isSelect);
	        if (isAllSelected) {
	            holder.editIcon.setSelected(true);
	        }
	    }

	/**
	 * Inner class, so it reads and writes the adapter's shared lists, maps and downloadState
	 * directly.
	 */
	class ViewHolder2 extends zlc.season.practicalrecyclerview.AbstractViewHolder<DownloadBean> implements View.OnClickListener {

		ImageView imgView = itemView.findViewById(R.id.img);
		MagicProgressBar progressBar = itemView.findViewById(R.id.progress);
		TextView statusText = itemView.findViewById(R.id.status);
		TextView actionText = itemView.findViewById(R.id.action);
		TextView nameText = itemView.findViewById(R.id.name);

		ImageView editIcon = itemView.findViewById(R.id.iv_edit);
		LinearLayout itemContainer = itemView.findViewById(R.id.ll_container);

		private DownloadBean downloadBean;
		private Subscription subscription;
		private Context context;
		private DownloadActionHandler actionHandler;

		/**
		 * The action label and the whole row container both go to onClick. The action handler is
		 * tied to this row's status, action and progress views.
		 */
		public ViewHolder2(ViewGroup parent) {
			super(parent, R.layout.module_game_item_download_manager);
			actionText.setOnClickListener(this);
			itemContainer.setOnClickListener(this);
			context = parent.getContext();
			actionHandler = new DownloadActionHandler(statusText, actionText, progressBar);
		}

		/**
		 * The holder can be rebound to another record, so the old subscription is dropped before
		 * the new URL is observed. Otherwise the previous record's events would keep updating this
		 * row.
		 */
		@SuppressLint("CheckResult")
		@Override
		public void setData(DownloadBean bean) {
			this.downloadBean = bean;
			ImageLoaders.loadRoundedImage(this.downloadBean.mRecord.getImgUrl(), imgView,
					DensityUtilsAliases.dp2px(imgView.getContext(), 10.0F));
			nameText.setText(bean.mRecord.getSaveName().replace(".apk", ""));
			SubscriptionUtils.unsubscribe(subscription);
			subscriptions.remove(subscription);
			subscription = downloadManager.observeStatus(this.downloadBean.mRecord.getUrl())
					.subscribe(new Action1<DownloadEvent>() {
						@Override
						public void call(DownloadEvent event) {
							if (event.getFlag() == 9996) {
								Log.w("Error", event.getError());
							}
							// Applies only when the record's entry is present and false. In that
							// case, with downloadState 1, flag 9996 is rewritten to 9991, and flag
							// 9991 or 9992 then pauses the download with a toast. A missing entry
							// skips this check.
							if (downloadAnywhereMap != null && downloadAnywhereMap.get(downloadBean.mRecord.getId()) != null && !downloadAnywhereMap.get
									(downloadBean.mRecord.getId())) {
								if (downloadState == 1 && event.getFlag() == 9996) {
									event.setFlag(9991);
								}
								if (downloadState == 1 && (event
										.getFlag() == 9992 ||
										event.getFlag() == 9991)){
									ToastUtils.showText("下载任务已暂停，建议接入无线网络后继续下载");
									pauseDownload();
								}
							}
							// Once the package is installed, the row stops observing, the record
							// is deleted, and on completion it is removed from the selection and
							// the data, the game count is announced and the list is refreshed.
							if (isInstalled()) {
								try {
									// Final copies are needed because the delete completes later,
									// when this holder may already show another bean.
									final DownloadBean installedBean = downloadBean;
									final Subscription installedSubscription = subscription;
									SubscriptionUtils.unsubscribe(subscription);
									downloadManager.deleteDownload(installedBean.mRecord.getUrl())
											.subscribe(new Action1<Object>() {
												@Override
												public void call(Object o) {
													SubscriptionUtils.unsubscribe(installedSubscription);
													selectedBeans.remove(installedBean);
													getData().remove(installedBean);
													EventBus.getDefault().post(new NotifyGameNumEvent());
													notifyDataSetChanged();
												}
											});
								} catch (Exception e1) {
								}
							} else {
								// This branch runs only for packages that are not installed, so an
								// installed record never gets a flag stored.
								actionHandler.onDownloadEvent(event);
								downloadFlags.put(downloadBean.mRecord.getId(), event.getFlag());
							}
						}
					});
			subscriptions.add(subscription);
		}

		/**
		 * True when the package manager resolves the record's package name. NameNotFoundException
		 * is printed and gives false.
		 */
		private boolean isInstalled() {
			try {
				context.getPackageManager().getPackageInfo(downloadBean.mRecord.getPackageName(),
						PackageManager.GET_ACTIVITIES);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
			}
			return false;
		}

		private void showActionMenu() {
			actionHandler.onAction(new DownloadActionHandler.DownloadActionCallback() {
				@Override
				public void onPrimaryClick() {
					// With no active network, a toast is shown and nothing else happens.
					if (!NetworkUtils.isActiveNetworkConnected()) {
						ToastUtils.showTextRes(R.string.net_error);
						return;
					}
					// Off WiFi, nothing starts until the user confirms the dialog. Cancel only
					// dismisses it; onSure marks this record as allowed off WiFi, broadcasts that,
					// and then requests permission. The context must be an Activity.
					if (!NetworkUtils.isWifiConnected()) {
						downloadState = 1;
						EventBus.getDefault().post(new DownloadStartEvent());
						final GameTipsDialog dialog = GameTipsDialog.newInstance(2);
						dialog.show(((Activity) context).getFragmentManager(), "GameTipsDialog");
						dialog.setClickListener(new GameTipsDialog.ClickListener() {
							@Override
							public void onCancel() {
								dialog.dismiss();
							}

							@Override
							public void onSure() {
								dialog.dismiss();
								downloadAnywhereMap.put(downloadBean.mRecord.getId(), true);
								EventBus.getDefault().post(new UpdateDownloadEvent(true,	downloadBean.mRecord.getId()));
								requestStoragePermission();
							}
						});
					} else {
						// On WiFi the record is marked false. With downloadState 2 that flag does
						// not trigger the auto-pause.
						downloadState = 2;
						EventBus.getDefault().post(new DownloadCompleteEvent());
						downloadAnywhereMap.put(downloadBean.mRecord.getId(), false);
						EventBus.getDefault().post(new UpdateDownloadEvent(false,
								downloadBean.mRecord.getId()));
						requestStoragePermission();
					}
				}

				@Override
				public void onSecondaryClick() {
					ToastUtils.showText(downloadBean.mRecord.getSaveName().replace(".apk", "") +
							"已暂停下载");
					pauseDownload();
				}

				@Override
				public void onCancelClick() {
					cancelDownload();
				}

				@Override
				public void onInstallClick() {
					installApk();
				}

				@Override
				public void onOpenClick() {
					launchApp();
				}
			});
		}

		/**
		 * If there is no launch intent, or starting the activity throws, the catch shows a toast.
		 * The history event is posted only after a successful start.
		 */
		private void launchApp() {
			try {
				Intent intent = context.getPackageManager()
						.getLaunchIntentForPackage(downloadBean.mRecord.getPackageName());
				context.startActivity(intent);
				EventBus.getDefault().post(new AddGameHistoryEvent(downloadBean.mRecord.getId()));
			} catch (Exception e1) {
				Toast.makeText(context, "没有安装", Toast.LENGTH_LONG).show();
			}
		}

		/**
		 * Installs the first file returned by getFiles. From Android N on, a FileProvider content
		 * URI is used, and its authority must match the app's declared provider. The read grant
		 * lets the installer open that URI.
		 */
		private void installApk() {
			if (context == null) {
				return;
			}
			File[] files = downloadManager.getFiles(
					downloadBean.mRecord.getSaveName(), downloadBean.mRecord.getSavePath());
			if (files != null) {
				Uri uri;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					// provider authorities
					uri = FileProvider.getUriForFile(context,
							context.getApplicationInfo().packageName + ".fileprovider", files[0]);
				} else {
					uri = Uri.fromFile(files[0]);
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				context.startActivity(intent);
			} else {
				Toast.makeText(context, "File not exists", Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Record fields are copied out before the asynchronous request, so the result applies to
		 * this record even if the holder is rebound meanwhile. The context must be a
		 * FragmentActivity.
		 */
		private void requestStoragePermission() {
			final String url = downloadBean.mRecord.getUrl();
			final String saveName = downloadBean.mRecord.getSaveName();
			final String savePath = downloadBean.mRecord.getSavePath();
			final String imgUrl = downloadBean.mRecord.getImgUrl();
			final String packageName = downloadBean.mRecord.getPackageName();
			final int id = downloadBean.mRecord.getId();

			new RxPermissions((FragmentActivity) context)
					.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					.subscribe(new DownloadPermissionConsumer(this,
							url, saveName, savePath, imgUrl, packageName, id));
		}

		/**
		 * Called by DownloadPermissionConsumer. If permission is denied, only a toast is shown. If
		 * it is granted, the value goes through the manager's download transformer; success shows
		 * a toast through DownloadStartCallback and errors are discarded.
		 */
		final void downloadAfterPermission(String url, String saveName, String savePath, String imgUrl, String
				packageName, int id, Boolean granted) throws Exception {
			if (!granted) {
				ToastUtils.showTextWith(context, "没有读写外部存储权限, 请在设置中打开");
			} else {
				Observable.just(granted)
						.compose(downloadManager.downloadTransformer(url, saveName, savePath, imgUrl, packageName,
								id))
						.subscribe(new DownloadStartCallback(saveName), ErrorIgnoreAction
								.IGNORE_ERROR);
			}
		}

		/**
		 * Static so that the top-level callback classes can call it without holding a holder.
		 */
		static final void showDownloadStarted(String saveName, Object o) {
			ToastUtils.showText(saveName.replace(".apk", "") + "已经开始下载，请耐心等待");
		}

		static final void ignoreError(Throwable throwable) {
		}

		private void pauseDownload() {
			// Subscribed without handlers, so neither the result nor any error is observed.
			downloadManager.pauseDownload(downloadBean.mRecord.getUrl()).subscribe();
		}

		private void cancelDownload() {
			downloadManager.cancelDownload(downloadBean.mRecord.getUrl()).subscribe();
		}

		/**
		 * The action menu opens first. Then, if the last stored flag for this record is 9990, 9996
		 * or 9999, a download URL is requested for its id with arguments 2 and 1 and the device
		 * id.
		 */
		@SuppressLint({"CheckResult", "ApplySharedPref"})
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.action) {
				if (!NetworkUtils.isActiveNetworkConnected()) {
					ToastUtils.showTextRes(R.string.game_no_net);
					return;
				}
				showActionMenu();
				if (downloadFlags != null && downloadFlags.get(downloadBean.mRecord.getId()) != null) {
					if (downloadFlags.get(downloadBean.mRecord.getId()) == 9990
							|| downloadFlags.get(downloadBean.mRecord.getId()) == 9996
							|| downloadFlags.get(downloadBean.mRecord.getId()) == 9999) {
						ApiServiceSY service = ApiFactory.create(ApiServiceSY.class);
						service.getDownloadUrl(downloadBean.mRecord.getId(), 2, 1, DeviceUtils.getDeviceId())
								.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
								.subscribe(new ApiSubscriber<GeneralResponse<GetDownloadUrlModel>>() {
									@Override
									public void onSuccess(@NonNull GeneralResponse<GetDownloadUrlModel> response) {

									}
									@Override
									public void onFail(Throwable e) {
									}
								});
					}
				}
			} else if (v.getId() == R.id.ll_container) {
				// 编辑模式
				if (isEditMode) {
					// Toggles the row and updates both selection lists. The posted event carries
					// true only when every row is selected, for example 3 selected of 3.
					downloadBean.isSelect = !downloadBean.isSelect;
					editIcon.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
					editIcon.setSelected(downloadBean.isSelect);
					if (downloadBean.isSelect) {
						selectedBeans.add(downloadBean);
						selectedSubscriptions.add(subscription);
					} else {
						selectedBeans.remove(downloadBean);
						selectedSubscriptions.remove(subscription);
					}
					EventBus.getDefault().post(new DownloadGameSelectEvent
							(selectedBeans.size() == getData().size()));
				}
			}
		}
	}

	/**
	 * Resets every bean's selection and clears both lists, then rebinds all rows so the icons
	 * follow the new mode.
	 */
	public void setEditMode(boolean isEditMode) {
		this.isAllSelected = false;
		this.isEditMode = isEditMode;
		for (int i = 0; i < getData().size(); i++) {
			((DownloadBean) getData().get(i)).isSelect = false;
			selectedBeans.clear();
			selectedSubscriptions.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Marks every bean selected and copies all rows and all open subscriptions into the selection.
	 */
	public void selectAll() {
		this.isAllSelected = true;
		for (int i = 0; i < getData().size(); i++) {
			((DownloadBean) getData().get(i)).isSelect = true;
			selectedBeans.clear();
			selectedBeans.addAll(getData());
			selectedSubscriptions.clear();
			selectedSubscriptions.addAll(subscriptions);
		}
		notifyDataSetChanged();
	}

	/**
	 * 获取选中的数量
	 */
	public int getSelectedCount() {
		// An empty selection gives 0.
		if (selectedBeans != null && selectedBeans.size() != 0) {
			return selectedBeans.size();
		}
		return 0;
	}

	/**
	 * Stores the record's non-WiFi choice. A true entry exempts the record from the auto-pause in
	 * the status observers.
	 */
	public void onUpdateDownload(UpdateDownloadEvent event) {
		if (downloadAnywhereMap != null) {
			downloadAnywhereMap.put(event.downloadId, event.downloadAnyWhere);
		}
	}

    /**
     * 删除选中的下载
     */
    public boolean deleteSelected() {
        // Unsubscribes the selected rows first, then deletes each download, drops the beans and
        // subscriptions, leaves edit mode, and reports whether any rows remain.
        for (Subscription selected : selectedSubscriptions) {
            SubscriptionUtils.unsubscribe(selected);
        }
        for (int i = 0; i < selectedBeans.size(); i++) {
            final int index = i;
            downloadManager.deleteDownload
                    (selectedBeans.get(index).mRecord
                            .getUrl()).subscribe();
        }
        getData().removeAll(selectedBeans);
        subscriptions.removeAll(selectedSubscriptions);
        selectedBeans.clear();
        selectedSubscriptions.clear();
        setEditMode(false);
        return getData().size() > 0;
    }

	public boolean hasDownloads() {
		return getData().size() > 0;
	}
}
