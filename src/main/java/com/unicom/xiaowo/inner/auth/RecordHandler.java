/*
 * Forwards each log record queued by FlowAuthManager.dispatchRecord to LogReporter on the
 * handler's looper, using the manager's HTTP client.
 */
package com.unicom.xiaowo.inner.auth;

import android.os.Handler;
import android.os.Message;

import com.unicom.xiaowo.inner.ipflow.d.LogReporter;
import com.unicom.xiaowo.inner.ipflow.e.LogData;
import com.unicom.xiaowo.inner.ipflow.f.LogPoster;

/**
 * @Description: RecordHandler Handler实现 处理接收到的消息
 */
public class RecordHandler extends Handler {
    final FlowAuthManager manager;
    RecordHandler(FlowAuthManager mgr)
    {
        this.manager = mgr;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        // The client is set again for each message because each startSession creates a new one;
        // the LogReporter is created on first use.
        LogPoster.setClient(manager.httpClient);

        LogData logData = (LogData)msg.obj;

        if (manager.recordStore == null) {
            manager.recordStore = new LogReporter(manager.context);
        }

        if (logData != null)
            manager.recordStore.sendLog(manager.context, logData, logData.getEventName());

    }
}
