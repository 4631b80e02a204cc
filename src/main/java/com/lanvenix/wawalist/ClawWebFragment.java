/*
 * Shows the claw machine H5 page in a web view, using the beta URL when payment is enabled and the
 * production URL otherwise, with the login session appended. initData loads the page and registers
 * for EventBus events. An AnchorEvent on the main thread drops the web history and reloads with
 * the current session, and onDestroyView unregisters. Back presses step through the web history
 * before the host handles them.
 */
package com.lanvenix.wawalist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cm.qmtv.ut.web.WebHistoryState;

import com.lanvenix.R;
import com.lanvenix.base.BindableFragment;
import com.lanvenix.databinding.ClawFragmentWebBinding;
import com.cydezo.biz.core.event.AnchorEvent;
import com.cydezo.biz.strategy.pay.PaymentManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.arch.BackPressHandler;

/**
 * 功能描述：抓娃娃H5页面
 */

public class ClawWebFragment extends BindableFragment<ClawFragmentWebBinding> implements BackPressHandler {

    public static ClawWebFragment newInstance() {
        return new ClawWebFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.claw_fragment_web;
    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected void onViewBound(View view) {

    }

    /**
     * 刷新
     */
    public void refresh(boolean re) {
        // Does nothing before the fragment is attached or its binding exists, and only reloads
        // when re is true.
        if (!isAdded() || null == binding) {
            return;
        }
        if (re) {
            binding.webView.reload();
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        WebHistoryState.hasClearedHistory = false;
        loadWawaUrl();
        EventBus.getDefault().register(this);
    }

    private void loadWawaUrl() {
        if (null == binding) {
            return;
        }
        String url = PaymentManager.productionUrl;
        if (PaymentManager.isPayEnabled()) {
            url = PaymentManager.betaUrl;
        }

        // Parameters are joined with &, so they extend a query string already in the base URL. For
        // example, a base ending in ?a=1 with session s becomes
        // ?a=1&qmSid=s&KEY_HIDE_TOOLBAR=true, while logged-out users get qmSid=unLoginError.
        String finalUrl = UserInfoCache.isLoggedIn()
                ? url + "&qmSid=" + UserInfoCache.getSession() + "&KEY_HIDE_TOOLBAR=true"
                : url + "&qmSid=unLoginError&KEY_HIDE_TOOLBAR=true";

        binding.webView.loadUrl(finalUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnchorEvent event) {
        if (null == binding) {
            return;
        }
        binding.webView.clearHistory();
        loadWawaUrl();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean handleBackPress() {
        // Returning true consumes the press after going back one page; false lets the host handle
        // it.
        if (binding.webView != null && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        }
        return false;
    }
}
