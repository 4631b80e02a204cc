/*
 * Analytics callback used by SearchVideoAdapter.reportVideoTap. process hands the model to
 * fillVideoLogFieldsAlt, which sets listindex to the captured position as a string and evtname to
 * the video's uid, then returns that same model.
 */
package com.cydezo.module.search.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.search.model.SearchResultVideo;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 填充视频推荐的打点日志的专用事件回调类
 */
public final class VideoItemLogDecorator implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int position;
    private final SearchResultVideo video;

    VideoItemLogDecorator(int position, SearchResultVideo video) {
        this.position = position;
        this.video = video;
    }

    @Override
    public LogEventModel process(LogEventModel model) {
        // When PatchProxy reports isSupported, its result is returned as the model and
        // fillVideoLogFieldsAlt is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 13056, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) {
            return (LogEventModel) result.result;
        }
        return SearchVideoAdapter.fillVideoLogFieldsAlt(position, video, model);
    }
}
