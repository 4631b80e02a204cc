/*
 * Mutable state for one ViewStub inflation, which ViewStubInflater fills in and clears.
 */
package com.cydezo.module.live_room.util.viewstub;

import android.view.View;
import android.view.ViewStub;

public class ViewStubHolder {
    public ViewStub stub;
    public View view;
    Integer viewId;//id
    public InflateCallback<View> callback; //view创建完成回调
    Runnable showTask;
}
