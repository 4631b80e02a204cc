/*
 * Lets web view code trigger one controller method with no arguments; perform calls it each time
 * and keeps no state of its own.
 */
package com.cydezo.module.live_room.controller.action.base;

import com.cydezo.biz_webview.WebViewAction;

public final class WebViewCallback implements WebViewAction {

    private final ActionBaseController controller;

    WebViewCallback(ActionBaseController controller) {
        this.controller = controller;
    }

    @Override
    public void perform() {
        controller.showGoogleAdsClose();
    }
}
