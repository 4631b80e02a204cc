/*
 * View contract adding a single dismiss operation to BaseView.
 */
package com.cydezo.module.stream.view;

import com.cydezo.biz.core.base.view.BaseView;

public interface LiveStatusView extends BaseView {

    void dismiss();

}
