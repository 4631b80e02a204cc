/*
 * Receives the result of the storage-permission request made by VerGameDetailWebActivity. When
 * permission is granted, it starts downloading the activity's game APK through the activity's
 * downloader. A denial only shows a toast pointing to settings. The link, title, logo, package and
 * id are read from the activity's gameBean when the result arrives.
 */
package com.cydezo.module.game.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.game.model.event.NotifyGameNumEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

import tv.fennevel.api.impl.support.ApiObserver;
import tv.fennevel.arch.BaseViewModel;

/**
 * 存储权限申请结果回调，授权后开始下载游戏 APK
 */
public class DownloadPermissionSubscriber extends ApiObserver {
    public static ChangeQuickRedirect patchRedirect;
    final VerGameDetailWebActivity activity;

    DownloadPermissionSubscriber(VerGameDetailWebActivity activity, BaseViewModel model) {
        super(model);
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        // The emitted value must be the Boolean grant result, since any other type fails this
        // cast.
        onPermissionResult((Boolean) result);
    }

    public void onPermissionResult(Boolean granted) {
        if (PatchProxy.proxy(new Object[]{granted}, this, patchRedirect, false, 6730, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!granted) {
            ToastUtils.show(activity.getApplication(), "没有读写外部存储权限, 请在设置中打开");
        } else {
            // The APK file name is the title plus ".apk", the same name installApk searches for,
            // so the two must change together. The just(true) value only feeds the composed
            // download transformer.
            Observable.just(Boolean.valueOf(true))
                .compose(activity.downloader
                    .download(activity.gameBean.getLink(),
                        activity.gameBean.getTitle() + ".apk", null,
                        activity.gameBean.getLogo(), activity.gameBean.getPackageX(),
                        activity.gameBean.getId()))
                .subscribe(new VerGameDetailSubscriberConsumer(this), VerGameDetailSubscriberErrorHandler.INSTANCE::call);
        }
    }

    /**
     * Confirms the start to the user and posts NotifyGameNumEvent on the default EventBus.
     */
    final void onDownloadStarted(Object result) {
        ToastUtils.show(activity.gameBean.getTitle() + "已经开始下载，请耐心等待");
        EventBus.getDefault().post(new NotifyGameNumEvent());
    }

    static final void ignoreError(Throwable e) {
    }
}
