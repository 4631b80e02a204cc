/*
 * Shows a ranking H5 page in a WebView inside a full-screen bottom-right dialog. Which page loads
 * depends on which of three argument keys carries a serializable parameter object, and that object
 * also supplies the room id. Methods tagged with HandlerRegister answer named JS bridge calls
 * through the JsBridgeDispatcher built in onViewCreated, replying with code 200 on success or 300
 * for missing data. onDismiss pauses WebView timers and releases the bridge, undoing what
 * onViewCreated set up.
 */
package com.cydezo.module.live_room.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.dialog.BottomRightDialog;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.awesome.dialog.OpenNobleDialog;
import com.cydezo.module.live_room.model.ParamGuard;
import com.cydezo.module.live_room.model.ParamNoble;
import com.cydezo.module.live_room.model.ParamStarLight;
import com.cydezo.module.live_room.util.OrientationUtil;
import com.cydezo.module.live_room.util.RoomUrlBuilder;
import com.cydezo.module_live_room.R;
import com.cydezo.msg_data_annotation.HandlerRegister;

import la.ixlevel.live.models.User;

public class RankH5Dialog extends BottomRightDialog {
    /**
     * Keys are checked in the order guard, noble, star light; the first one present decides the
     * page.
     */
    public static final String NOBLE_PARAM_KEY = "KEY_PARAM_NOBLE";
    public static final String GUARD_PARAM_KEY = "KEY_PARAM_GUARD";
    public static final String STAR_LIGHT_PARAM_KEY = "KEY_PARAM_STAR_LIGHT";

    private String roomId;
    private QMWebView webView;
    /**
     * Created in onViewCreated with this dialog as the target of the HandlerRegister methods, and
     * released in onDismiss.
     */
    JsBridgeDispatcher jsBridge;

    @Override
    public int getLayoutId() {
        return R.layout.module_live_dialog_rank_h5;
    }

    @Override
    public int getTheme() {
        return R.style.FullscreenDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Stretches the dialog window to the full parent size in both directions.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 沉浸式全屏，隐藏状态栏和导航栏
            getDialog().getWindow().getDecorView()
                    .setSystemUiVisibility(3846);
        }
        webView = view.findViewById(R.id.wv_rank_h5);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The bridge is wired before the page loads, so calls from the page can be answered from
        // the start.
        jsBridge = new JsBridgeDispatcher(webView.getBridgeInterface(), this);
        // Paired with pauseTimers in onDismiss, so timers paused by an earlier dismiss run again
        // when the dialog reopens.
        webView.resumeTimers();
        loadPageFromArguments();
    }

    /**
     * 根据arguments的传入参数加载不同的页面
     */
    private void loadPageFromArguments() {
        // With no arguments there is no page to pick, so the dialog closes.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        String url = null;
        if (getArguments().containsKey(GUARD_PARAM_KEY)) {
            ParamGuard pGuard = (ParamGuard) getArguments().getSerializable(GUARD_PARAM_KEY);
            if (pGuard == null) {
                dismiss();
                return;
            }
            roomId = pGuard.rid;
            url = RoomUrlBuilder.buildGuardUrl(pGuard);
        } else if (getArguments().containsKey(NOBLE_PARAM_KEY)) {
            ParamNoble pNoble = (ParamNoble) getArguments().getSerializable(NOBLE_PARAM_KEY);
            if (pNoble == null) {
                dismiss();
                return;
            }
            // anchorID is turned into text to fit the String roomId, e.g. 1024 becomes "1024".
            roomId = pNoble.anchorID + "";
            url = RoomUrlBuilder.buildNobleUrl(pNoble);
        } else if (getArguments().containsKey(STAR_LIGHT_PARAM_KEY)) {
            ParamStarLight pStar = (ParamStarLight) getArguments().getSerializable(STAR_LIGHT_PARAM_KEY);
            if (pStar == null) {
                dismiss();
                return;
            }
            roomId = pStar.rid;
            url = RoomUrlBuilder.buildStarLightUrl(pStar);
        } else {
            // With no known key the url stays null, so the check below also dismisses and returns
            // before loadUrl.
            dismiss();
        }
        // Also covers a URL builder that returns null.
        if (url == null) {
            dismiss();
            return;
        }
        webView.loadUrl(url);
    }

    /**
     * 显示神秘人弹窗
     */
    @HandlerRegister("showMysteryDialog")
    public void onShowMysteryDialog(Envelope<User> envelope) {
        // A null user is answered with 300 and "empty data", and no dialog opens.
        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "empty data");
            return;
        }
        new OpenNobleDialog(getActivity(), envelope.value).show();
        envelope.callback.respond(null, 200, null);
    }


    /**
     * 打开粉丝说明页面
     */
    @HandlerRegister("toFansDescPage")
    public void openFansDescPage(Envelope envelope) {
        ((BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation())
                .openUrl(getContext(), WebUrls.BootUrls.FANS_URL);
        // Replies 200 right after asking the browser service to open the fans page.
        envelope.callback.respond(null, 200, null);
    }

    /**
     * 获取当前房间信息
     */
    @HandlerRegister("currentRoomID")
    public void getCurrentRoomId(Envelope envelope) {
        // Returns the room id taken from the argument object, or null if none was read.
        envelope.callback.respond(roomId, 200, null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Timers are paused and the bridge released before the base dismiss runs.
        webView.pauseTimers();
        jsBridge.release();
        super.onDismiss(dialog);
    }

    @Override
    public int getLayoutParamsWidth() {
        // In landscape the width is fixed at 280 dp; otherwise the base width is used.
        return OrientationUtil.isLandscape(getContext()) ? DensityUtilsAliases.dp2px(280.0F) : super.getLayoutParamsWidth();
    }

    @Override
    public void adjustLayout(View dialogView) {
        ViewGroup.LayoutParams lp = dialogView.getLayoutParams();
        //高度设为屏幕高度，宽度包裹内容
        lp.height = ScreenUtils.getScreenHeight();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogView.setLayoutParams(lp);
    }

    @Override
    public int getLayoutParamsHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
