/*
 * Shows a web page in a dialog fragment pinned to the bottom-right, with a panel sized by screen
 * orientation. show() keeps the URL both in a field and in the arguments so onCreateView can
 * recover it after the system recreates the fragment. onStart sizes the panel and loads the URL,
 * and the page can close the dialog through the bridge handler. On dismissal the web view is torn
 * down, then the optional listener is told.
 */
package com.cydezo.biz.redpacket.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cydezo.biz.core.base.dialog.BaseDialogFragment;
import com.cydezo.biz.live.R;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.msg_data_annotation.HandlerRegister;

public class RedPacketRankWebDialog extends BaseDialogFragment implements View.OnClickListener {
    QMWebView webView;
    LinearLayout rootLayout;
    private View closeButton;
    private LinearLayout rankLayout;
    private BridgeMethodDispatcher bridge;
    private String url;
    private RankDialogListener listener;

    /**
     * Reuses any fragment already under the tag, so a later call's url and listener are ignored
     * while it exists; the isAdded check stops a second show, and executePendingTransactions
     * commits at once so an immediate repeat call already sees the fragment as added.
     */
    public static void show(String url, FragmentManager fragmentManager, RankDialogListener listener) {
        RedPacketRankWebDialog dialog = (RedPacketRankWebDialog) fragmentManager.findFragmentByTag("redPacketRankDialog");
        if (dialog == null) {
            dialog = new RedPacketRankWebDialog();
            dialog.url = url;
            Bundle args = new Bundle();
            args.putString("url", url);
            dialog.setArguments(args);
            dialog.listener = listener;
        }
        if (dialog.isAdded()) return;
        dialog.show(fragmentManager, "redPacketRankDialog");
        fragmentManager.executePendingTransactions();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The field is set only by show(); after recreation it is null and the value comes back
        // from the arguments Bundle.
        if (url == null && getArguments() != null) url = getArguments().getString("url");
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        return view;
    }

    private int getLayoutId() {
        return R.layout.biz_redpacket_dialog_rank_web;
    }

    @Override public Drawable getBackgroundDrawable() {
        return new ColorDrawable(ContextCompat.getColor(getContext(), R.color.shareboard_alpha));
    }

    @Override public int getLayoutGravity() {
        return Gravity.BOTTOM|Gravity.RIGHT;
    }

    public void initViews(View contentView) {
        webView = (QMWebView) contentView.findViewById(R.id.rankWebView);
        rootLayout = (LinearLayout) contentView.findViewById(R.id.rootViewRedPacketRank);
        closeButton = contentView.findViewById(R.id.closeShareRank);
        rankLayout = (LinearLayout) contentView.findViewById(R.id.rankView);

        View placeView = contentView.findViewById(R.id.rankPlaceholder);
        placeView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // dispatches calls from the web page to the @HandlerRegister methods of this dialog
        bridge = new BridgeMethodDispatcher(webView.getBridgeInterface(), this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing runs before loading so the panel matches the current orientation each time the
        // dialog starts; an empty or null URL leaves the web view blank.
        updateLayoutSize();
        if (!TextUtils.isEmpty(url))
            webView.loadUrl(url);
    }

    @Override public void settingWindow() {
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(getBackgroundDrawable());
        // Picks the window animation by current orientation: the right-side style in landscape,
        // bottom-to-top otherwise.
        window.setWindowAnimations(
            getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                R.style.RightEnterExitAnim : R.style.BottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0f;
        params.width = getLayoutParamsWidth();
        params.height = getLayoutParamsHeight();
        params.gravity = getLayoutGravity();
        window.setAttributes(params);
    }

    @Override public void onClick(View v) {
        int i = v.getId();
        // The placeholder view and the close button both dismiss; the state-loss variant still
        // works after the activity state has been saved.
        if (i == R.id.rankPlaceholder || i == R.id.closeShareRank
            ) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Landscape makes the panel a square with the screen height as its side, e.g. 1080 px gives
     * 1080 x 1080, shows the close button and lays the root out horizontally; portrait uses full
     * width and 70% of the height, e.g. 1920 px gives 1344, hides the button and stacks
     * vertically.
     */
    private void updateLayoutSize() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams layoutParams = rankLayout.getLayoutParams();

        int orientation;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            closeButton.setVisibility(View.VISIBLE);
            layoutParams.height = screenHeight;
            layoutParams.width = screenHeight;
            orientation = LinearLayout.HORIZONTAL;
        } else {
            closeButton.setVisibility(View.GONE);
            orientation = LinearLayout.VERTICAL;
            layoutParams.height = (int) (0.7 * screenHeight);
            layoutParams.width = screenWidth;
        }
        rootLayout.setOrientation(orientation);
        rankLayout.setLayoutParams(layoutParams);
    }

    /**
     * Detaches the web view from its parent and pauses it before destroying it.
     */
    private void releaseWebView() {
        rankLayout.removeView(webView);
        webView.pauseTimers();
        webView.onPause();
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Runs on every dismissal, including outside taps since the window cancels on outside
        // touch; the listener is told after the web view is released.
        super.onDismiss(dialog);
        releaseWebView();
        if (listener != null) listener.onDismissed();
    }

    /**
     * Bridge handler registered as "disimiss": the page's call closes the dialog and is answered
     * with 200 and null values.
     */
    @HandlerRegister("disimiss")
    public void handleDismissMessage(Envelope envelope) {
        dismiss();
        envelope.callback.respond(null, 200, null);
    }

    public interface RankDialogListener {
        void onDismissed();
    }
}
