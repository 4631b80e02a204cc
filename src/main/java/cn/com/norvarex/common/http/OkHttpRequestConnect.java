package cn.com.norvarex.common.http;

import android.util.SparseArray;

import cn.com.norvarex.common.http.base.HttpExtraPlugin;
import cn.com.norvarex.common.http.base.IRequestConnect;
import cn.com.norvarex.common.http.base.IRequestHandler;
import cn.com.norvarex.common.http.base.IResponse;
import cn.com.norvarex.common.http.base.Request;
import cn.com.norvarex.common.http.base.RequestCacheType;
import cn.com.norvarex.common.http.base.RequestConnectStatus;
import cn.com.norvarex.common.http.base.RequestType;
import cn.com.norvarex.common.interf.Method;
import cn.com.norvarex.common.report.Report;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The mall's requests over OkHttp: GET with query params, POST of a form, a file or files with
 * their upload tracked; a failure is retried as the request asks, then reported.
 */
public class OkHttpRequestConnect implements IRequestConnect {
    private final OkHttpClient client = new OkHttpClient();
    private final SparseArray<Call> calls = new SparseArray<>();
    private Method<HttpExtraPlugin> extraPlugin;

    private okhttp3.Request build(Request request) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (request.getCacheType() == RequestCacheType.NO_CACHE) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        if (request.getType() == RequestType.GET) {
            HttpUrl.Builder url = HttpUrl.get(request.getUrl()).newBuilder();
            for (Map.Entry<String, String> param : request.getParams().entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
            return builder.url(url.build()).get().build();
        }
        RequestBody body;
        if (request instanceof PostFileRequest) {
            PostFileRequest fileRequest = (PostFileRequest) request;
            body = new TrackRequestBody(RequestBody.create(fileRequest.mMediaType, fileRequest.mFile), fileRequest.uploadListener);
        } else if (request instanceof PostFormRequest) {
            PostFormRequest formRequest = (PostFormRequest) request;
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : request.getParams().entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            for (PostFormRequest.FileInfo file : formRequest.getFiles()) {
                multipart.addFormDataPart(file.name, file.fileName,
                        RequestBody.create(MediaType.parse(PostFormRequest.guessMimeType(file.fileName)), file.file));
            }
            body = new TrackRequestBody(multipart.build(), formRequest.uploadListener);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : request.getParams().entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        }
        return builder.url(request.getUrl()).post(body).build();
    }

    @Override
    public boolean abort(int handler) {
        synchronized (calls) {
            Call call = calls.get(handler);
            if (call == null) {
                return false;
            }
            call.cancel();
            calls.remove(handler);
            return true;
        }
    }

    @Override
    public boolean abort(Request request) {
        return request != null && abort(System.identityHashCode(request));
    }

    @Override
    public boolean abortAll() {
        synchronized (calls) {
            boolean any = calls.size() > 0;
            for (int i = 0; i < calls.size(); i++) {
                calls.valueAt(i).cancel();
            }
            calls.clear();
            return any;
        }
    }

    @Override
    public void connect(final Request request, final IRequestHandler requestHandler) {
        send(request, requestHandler, request.getRetryCount());
    }

    private void send(final Request request, final IRequestHandler handler, final int retriesLeft) {
        final int key = System.identityHashCode(request);
        Call call = client.newCall(build(request));
        synchronized (calls) {
            calls.put(key, call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                if (retriesLeft > 0) {
                    send(request, handler, retriesLeft - 1);
                    return;
                }
                finish(key);
                report(request, e);
                handler.requestError(request, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                finish(key);
                IResponse reply = toResponse(response);
                deliver(request, reply);
                handler.requestFinish(request, reply);
            }
        });
    }

    private void finish(int key) {
        synchronized (calls) {
            calls.remove(key);
        }
    }

    private void report(Request request, Exception e) {
        Report report = request.getReport();
        if (report != null) {
            report.report(Report.ReportLevel.w, "OkHttpRequestConnect", request.getUrl() + " failed: " + e);
        }
    }

    private void deliver(Request request, IResponse reply) {
        Method<HttpExtraPlugin> plugin = extraPlugin;
        if (plugin != null && plugin.call() != null) {
            plugin.call().onResponse(request, reply);
        }
    }

    @Override
    public IResponse syncConnect(Request request) throws IOException {
        Response response = client.newCall(build(request)).execute();
        IResponse reply = toResponse(response);
        deliver(request, reply);
        return reply;
    }

    @Override
    public RequestConnectStatus getConnectStatus() {
        synchronized (calls) {
            return calls.size() > 0 ? RequestConnectStatus.CONNECTING : RequestConnectStatus.IDLE;
        }
    }

    @Override
    public void setExtraResponsePlugin(Method<HttpExtraPlugin> method) {
        this.extraPlugin = method;
    }

    /**
     * Reads the reply's body at once (the connection is released) and keeps it with the code and
     * headers.
     */
    private static IResponse toResponse(Response response) {
        final int code = response.code();
        boolean ok = response.isSuccessful();
        final Map<String, List<String>> headers = response.headers().toMultimap();
        String text;
        try {
            text = response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            text = null;
            ok = false;
        } finally {
            response.close();
        }
        final String body = text;
        final boolean success = ok;
        return new IResponse() {
            @Override
            public boolean isSuccess() {
                return success;
            }

            @Override
            public int getCode() {
                return code;
            }

            @Override
            public Object getData() {
                return body;
            }

            @Override
            public String getString() {
                return body;
            }

            @Override
            public InputStream getByteStream() {
                return body == null ? null : new java.io.ByteArrayInputStream(body.getBytes());
            }

            @Override
            public long getContentLength() {
                return body == null ? 0 : body.getBytes().length;
            }

            @Override
            public Map<String, List<String>> getHeaders() {
                return headers;
            }
        };
    }
}
