/*
 * Extends BaseView with one method that supplies a token string.
 */
package com.cydezo.module.setting.view;

import com.cydezo.biz.core.base.view.BaseView;

public interface TokenProvider extends BaseView {

    String getToken();
}
