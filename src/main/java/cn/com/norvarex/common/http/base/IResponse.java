/*
 * Read-only view of a finished HTTP exchange, giving a success flag, status code, body as text or
 * stream, length and headers.
 */
package cn.com.norvarex.common.http.base;

import android.support.annotation.Nullable;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface IResponse {

    boolean isSuccess();

    int getCode();

    @Deprecated
    @Nullable
    Object getData();

    @Nullable
    String getString();

    @Nullable
    InputStream getByteStream();

    long getContentLength();

    @Nullable
    Map<String, List<String>> getHeaders();

    /**
     * Base for implementations that only need isSuccess, getCode and getString, since data, stream
     * and headers default to null, so callers must handle null bodies.
     */
    static abstract class ResponseAdapter implements IResponse {

        @Override
        public abstract boolean isSuccess();

        @Override
        public abstract int getCode();

        @Nullable
        @Override
        public Object getData() {
            return null;
        }

        @Override
        @Nullable
        public abstract String getString();

        @Nullable
        @Override
        public InputStream getByteStream() {
            return null;
        }

        @Override
        public long getContentLength() {
            // Defaults to 0, not the -1 OkHttp uses for unknown, so an adapter that doesn't
            // override this reports an empty length.
            return 0;
        }

        @Nullable
        @Override
        public Map<String, List<String>> getHeaders() {
            return null;
        }
    }

}
