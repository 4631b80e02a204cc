/*
 * Adds to BaseView a single callback for an integer error code.
 */
package com.cydezo.module.setting.view;

import com.cydezo.biz.core.base.view.BaseView;

public interface ErrorCallback extends BaseView {

    void onError(int error);
}
