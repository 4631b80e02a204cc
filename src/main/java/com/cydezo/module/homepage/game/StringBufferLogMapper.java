/*
 * Analytics callback over one StringBuffer. Each process call passes the buffer and the incoming
 * LogEventModel to ListFragment$5.fillBufferEvent and returns its result.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class StringBufferLogMapper implements AnalyticsClient.EventCallback {
    public static ChangeQuickRedirect redirect; // robust
    /**
     * The buffer object itself is kept, not a copy of its text, so fillBufferEvent sees whatever
     * was appended up to the moment an event is processed.
     */
    private final StringBuffer buffer;

    StringBufferLogMapper(StringBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public LogEventModel process(LogEventModel it) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{it}, this, redirect, false, 7808, new Class[]{LogEventModel.class}, LogEventModel.class);
        if (result.isSupported) { return (LogEventModel) result.result; }
        return ListFragment$5.fillBufferEvent(buffer, it);
    }
}
