package com.cydezo.lib.util;

/** The messages passed between a page's JavaScript and the app. */
public final class JsBridge {

    private JsBridge() {
    }

    /** A call from the page: the function to call back and its parameters. */
    public static class Request {
        public String func;
        public Object params;

        public Request() {
        }

        public Request(String func, Object params) {
            this.func = func;
            this.params = params;
        }
    }

    /** The answer to a page's call. */
    public static class Result {
        public int code;
        public Object data;

        public Result() {
        }

        public Result(int code, Object data) {
            this.code = code;
            this.data = data;
        }
    }
}
