package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.os.Bundle;

/**
 * the listener for any call back
 */
public interface ICreditListener {

    /**
     * on result
     * 
     * @param bundle result data
     */
    void onComplete(Bundle bundle);

    /**
     * on error
     * 
     * @param errorMsg error msg
     */
    void onError(Bundle errorMsg);

    /**
     * on cancelled
     */
    void onCancel();

}
