/*
 * Shared singleton RxJava error consumer that passes each dispatch error to
 * BaoxiangView.logDispatchError.
 */
package com.cydezo.biz.widget.box;

public final class ErrorConsumer implements io.reactivex.functions.Consumer {
    static final io.reactivex.functions.Consumer INSTANCE = new ErrorConsumer();
    private ErrorConsumer(){
    }
    @Override
    public void accept(Object t0) throws Exception {
        BaoxiangView.logDispatchError(((Throwable) t0));
    }
}
