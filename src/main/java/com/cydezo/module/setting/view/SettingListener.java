/*
 * Declares a BaseView subtype that adds no methods of its own.
 */
package com.cydezo.module.setting.view;

import com.cydezo.biz.core.base.view.BaseView;

public interface SettingListener extends BaseView {
}
