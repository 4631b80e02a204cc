/*
 * Contract for sending a Request, either asynchronously with results passed to an IRequestHandler
 * or blocking through syncConnect off the main thread, plus cancellation and status queries.
 */
package cn.com.norvarex.common.http.base;

import android.support.annotation.WorkerThread;

import cn.com.norvarex.common.interf.Method;

import java.io.IOException;

public interface IRequestConnect {


    boolean abort(int handler);

    boolean abort(Request request);

    boolean abortAll();

    void connect(Request request, IRequestHandler requestHandler);

    @WorkerThread
    IResponse syncConnect(Request request) throws IOException;

    /**
     * 获取连接状态
     */
    RequestConnectStatus getConnectStatus();

    void setExtraResponsePlugin(Method<HttpExtraPlugin> method);
}
