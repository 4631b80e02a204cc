package com.tellenex;

import com.cydezo.core.callback.UntypedCallback;
import com.cydezo.tellenex.ConfigLoadTask;
import com.cydezo.tellenex.ShareCallback;

/**
 * Loads the share platforms' keys (assets/umconfig.properties) in the background, like
 * ConfigLoadTask, and reports to an UntypedCallback: onSuccess(map) or onFail(-1, ...).
 */
public class SdkInitTask extends ConfigLoadTask {

    public SdkInitTask(Class targetClass, final UntypedCallback callback) {
        super(targetClass, new ShareCallback() {
            @Override
            public void onSuccess(Object... params) {
                if (callback != null) {
                    callback.onSuccess(params);
                }
            }

            @Override
            public void onError(int type, Throwable e) {
                if (callback != null) {
                    callback.onFail(type, e);
                }
            }
        });
    }
}
