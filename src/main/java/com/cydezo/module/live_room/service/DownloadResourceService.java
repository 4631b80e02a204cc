/*
 * IntentService that receives a list of GiftBannerModel items and stores it in the article and tag
 * resource caches. startDownload puts the list in an Intent extra under the key "list" and starts
 * the service. onHandleIntent reads the list back and gives it, wrapped in a DownloadTaskRunnable,
 * to ThreadUtils.runAsync, and that task ends in cacheResources.
 */
package com.cydezo.module.live_room.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.dalnolia.live.tv.model.GiftBannerModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.strategy.cache.ArticleResourceCache;
import com.cydezo.biz.strategy.cache.TagResourceCache;
import com.cydezo.lib.util.ThreadUtils;

import java.io.Serializable;
import java.util.List;

public class DownloadResourceService extends IntentService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DownloadResourceService() {
        super(DownloadResourceService.class.getSimpleName());
    }

    /**
     * 启动下载
     */
    public static void startDownload(Context context, List<GiftBannerModel> list) {
        if (PatchProxy.proxy(new Object[]{context, list}, null, changeQuickRedirect, true, 12029, new Class[]{Context.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, DownloadResourceService.class);
        // The cast needs the passed List implementation to be Serializable. A list that is not
        // Serializable fails here with a ClassCastException.
        intent.putExtra("list", (Serializable) list);
        context.startService(intent);
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // A null intent ends handling without any work, the same as a patched call.
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 12030, new Class[]{Intent.class}, Void.TYPE).isSupported || intent == null) {
            return;
        }

        // Read back under the same "list" key that startDownload used. A missing extra gives null,
        // and then nothing is scheduled.
        List source = (List) intent.getSerializableExtra("list");

        if (source != null) {
            // The work is handed to ThreadUtils.runAsync, so onHandleIntent returns without
            // waiting for the caches to update.
            ThreadUtils.runAsync(new DownloadTaskRunnable(source));
        }
    }

    static final void cacheResources(List list) {
        // Articles are updated first, then tags, both from the same list and with the flag set to
        // true.
        ArticleResourceCache.updateArticles(list, true);
        TagResourceCache.updateTags(list, true);
    }
}
