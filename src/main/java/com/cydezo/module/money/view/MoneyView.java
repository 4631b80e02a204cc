/*
 * View callbacks the cash presenter drives: balance display, messages, success and loading state.
 */
package com.cydezo.module.money.view;

import com.cydezo.biz.core.base.view.BaseView;

/**
 * API请求的View
 */
public interface MoneyView extends BaseView {
    void showSuccess();

    void hideLoading();

    void showContent();

    void hasCash();

    void showRetry();

    void requestCash();

    void showMessage(String msg);

    void showCashBalance(int cashCnt);
}
