package cn.com.norvarex.common.http.base;

/**
 * Hears a request's end, on the connection's thread: its reply, or the failure.
 */
public interface IRequestHandler {
    void requestFinish(Request request, IResponse response);

    void requestError(Request request, Exception e);

    abstract class RequestHandlerAdapter implements IRequestHandler {
        @Override
        public void requestError(Request request, Exception e) {
        }
    }
}
