package tv.fennevel.api.impl.model;

import java.io.Serializable;

import tv.fennevel.api.impl.ApiException;

/**
 * Body of every backend reply: {"code": 0, "message": "", "data": ...}; code 0 (or 200) means
 * success. status and throwable are local state set by {@link tv.fennevel.cache.NetworkResource}
 * (1 = loaded, 2 = failed); they are transient, so neither Gson nor the disk cache touches them.
 */
public class BaseResponse<T> implements Serializable {

    public int code;

    public String message;

    public T data;

    public transient int status;

    public transient Throwable throwable;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccessful() {
        return code == 0 || code == 200;
    }

    /**
     * Throws an {@link ApiException} carrying this code and message unless the reply succeeded.
     */
    public void assertSuccessful() {
        if (!isSuccessful()) {
            throw new ApiException(message, code);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}
