package com.obrora;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.R;
import com.util.NetworkUtils;
import com.util.ScreenSizeUtil;
import com.cydezo.lib.widget.monindicator.MonIndicator;

/**
 * A full-size overlay that shows either the loading indicator or the tips panel (image, text,
 * button inside reloadLayout). Every message method first calls hideState, so the two are never
 * shown together.
 */
public class LoadingReloadNodataView extends RelativeLayout implements View.OnClickListener {

    private static final int DEFAULT_TIMEOUT = 10 * 1000;
    private static final int NO_DATA_IMAGE = R.mipmap.ic_tips_no_data;
    private static final int NO_DATA_IMAGE_ALT = R.mipmap.ic_tips_no_data;
    private static final int NET_FAILED_TEXT = R.string.net_failed;
    private static final int NO_NETWORK_ICON = R.mipmap.ic_tips_no_network;
    private static final int RELOAD_TEXT = R.string.reload_data_text;
    private static final int GET_DATA_ERROR_TEXT = R.string.get_data_error_text;
    public static final int STATE_NORMAL = 0;

    /**
     * Set by the recommend and category tabs while their first page loads.
     */
    public static boolean isRecLoading;
    public static boolean isLanmuLoading;

    private RelativeLayout reloadLayout;// 重新加载布局

    private FrameLayout loadingNormalLayout;// 正常显示布局
    private MonIndicator loadingIndicator;

    private ImageView tipsImage;
    private TextView tipsText;
    private TextView tipsButton;
    private FrameLayout tipsFrame;
    private ImageView tipsImage2;
    public AnimationDrawable animation;

    private OnClickRealodListener reloadListener;

    public LoadingReloadNodataView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingReloadNodataView(Context context, OnClickRealodListener reloadListener) {
        super(context);
        this.reloadListener = reloadListener;
        initView(context);
    }

    public void setOnLoadlistener(OnClickRealodListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout's children to this view, so the
        // findViewById calls below search this view's own tree.
        LayoutInflater.from(context).inflate(R.layout.layout_anim, this);
        loadingNormalLayout = (FrameLayout) findViewById(R.id.layout_anim_loading_normal);
        loadingIndicator = (MonIndicator) findViewById(R.id.loading_moindicator);

        reloadLayout = (RelativeLayout) findViewById(R.id.lay_loadreloadview);
        tipsImage = (ImageView) findViewById(R.id.iv_tips);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        tipsButton = (TextView) findViewById(R.id.btn_tips);
        tipsFrame = (FrameLayout) findViewById(R.id.fl_tip);
        tipsImage2 = (ImageView) findViewById(R.id.iv_tips2);
    }

    @Override
    public void onClick(View view) {
        // Only the tips button is handled. It gets this view as its click listener only in
        // the setShowReload methods and showNoData.
        switch (view.getId()) {
            case R.id.btn_tips:
                // With no listener or no network, the click does nothing and the tips panel stays
                // up, so the user can press again.
                if (reloadListener != null && NetworkUtils.isNetworkAvailable()) {
                    // Loading is shown before onClickReaload, so a listener that reports an error at
                    // once replaces the spinner instead of being covered by it.
                    setShowLoading(true);
                    reloadListener.onClickReaload();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示加载动画
     */
    public void setShowLoading(boolean isShow) {
        if (isShow) {
            showState(STATE_NORMAL);
        } else {
            hideState(STATE_NORMAL);
        }
    }



    public void showState(int state) {
        switch (state) {
            case STATE_NORMAL:
                setVisibility(VISIBLE);
                reloadLayout.setVisibility(GONE);
                loadingNormalLayout.setVisibility(VISIBLE);
                // Bottom padding is half the screen height. On a 1920 px tall screen that is 960
                // px, which keeps the indicator out of the lower half.
                loadingNormalLayout.setPadding(0,0,0,ScreenSizeUtil.getScreenHeight(FrameApplication.getApp())/2);
                loadingIndicator.setVisibility(VISIBLE);
                // The indicator gets one colour per array entry; all five entries are the same
                // value.
                loadingIndicator.setColors(new int[]{
                        0xFFFE655E, 0xFFFE655E, 0xFFFE655E, 0xFFFE655E, 0xFFFE655E});
                break;
            default:
                break;
        }
    }

    /**
     * This hides the whole view, not just the spinner, so every message method has to set
     * visibility again afterwards.
     */
    public void hideState(int state) {
        switch (state) {
            case STATE_NORMAL:
                setVisibility(GONE);
                reloadLayout.setVisibility(GONE);
                loadingNormalLayout.setVisibility(GONE);
                loadingIndicator.clearAnimation();
                loadingIndicator.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 加载提示
     */
    public void setTransparentLoading(boolean isShow) {
        if (isShow) {
            showState(STATE_NORMAL);
        } else {
            hideState(STATE_NORMAL);
        }
    }
    public void clearState() {

    }

    /**
     * 加载错误提示，可显示[重新加载]按钮，无加载动画
     *
     * @param text
     *            提示消息
     * @param showButton
     *            是否显示
     */
    public void showErrorMessage(String text, boolean showButton) {

        // hideState has already set this view GONE, so the branch below decides whether anything
        // shows.
        hideState(STATE_NORMAL);

        if (showButton) {
            setVisibility(VISIBLE);
            reloadLayout.setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            reloadLayout.setVisibility(GONE);
        }
        // Null or empty text falls back to the generic error string resource.
        if (TextUtils.isEmpty(text)) {
            tipsText.setText(GET_DATA_ERROR_TEXT);
        } else {
            tipsText.setText(text);
        }


        // The button is made visible but no listener is attached here. Presses only react if
        // a setShowReload method ran earlier on this instance.
        tipsButton.setVisibility(VISIBLE);
    }

    /**
     * 加载错误提示，显示[重新加载]按钮，无加载动画
     *
     */
    public void setShowReload(boolean showButton) {
        hideState(STATE_NORMAL);

        if (showButton) {
            setVisibility(VISIBLE);
            reloadLayout.setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            reloadLayout.setVisibility(GONE);
        }
        tipsText.setText(RELOAD_TEXT);
        tipsImage.setImageResource(NO_NETWORK_ICON);

        tipsButton.setVisibility(VISIBLE);
        tipsButton.setOnClickListener(this);
    }

    /**
     * 加载错误提示，可显示[重新加载]按钮，无加载动画
     *
     */
    public void setShowReload(boolean showButton, int icon) {
        hideState(STATE_NORMAL);

        if (showButton) {
            setVisibility(VISIBLE);
            reloadLayout.setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            reloadLayout.setVisibility(GONE);
        }
        tipsText.setText(RELOAD_TEXT);
        tipsImage.setImageResource(NO_NETWORK_ICON);

        tipsButton.setVisibility(VISIBLE);
        tipsButton.setOnClickListener(this);
    }

    /**
     * 加载无数据提示，无[重新加载]按钮和加载动画
     */
    public void showNoDataMessage(String text, boolean showButton) {
        hideState(STATE_NORMAL);
        if (showButton) {
            setVisibility(VISIBLE);
            reloadLayout.setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            reloadLayout.setVisibility(GONE);
        }
        // String concatenation turns a null text into the literal "null" instead of throwing.
        tipsText.setText(text + "");
        tipsImage.setImageResource(NO_DATA_IMAGE);
    }



    /**
     * 加载无数据提示，无[重新加载]按钮和加载动画
     *
     * @param text
     *            提示消息
     * @param showButton
     *            是否显示
     */
    public void showNoData(String text, boolean showButton,
                                    int iconResourceId, boolean... transparent) {
        hideState(STATE_NORMAL);
        if (showButton) {
            setVisibility(VISIBLE);
            reloadLayout.setVisibility(VISIBLE);
            // The varargs flag is optional and only a first value of true changes the background.
            // Nothing in this class restores the background afterwards.
            if (transparent.length != 0 && transparent[0]) {
                reloadLayout.setBackgroundResource(R.color.transparent);
            }
        } else {
            setVisibility(GONE);
            reloadLayout.setVisibility(GONE);
        }
        tipsText.setText(text + "");
        // Text size and colour set here stay for later messages on this instance, because the
        // other methods don't reset them.
        tipsText.setTextSize(12);
        tipsText.setTextColor(getResources().getColor(R.color.font_black5));
        tipsImage.setImageResource(iconResourceId);
    }

    /**
     * 无数据提示: the image, the text, and tip on the button; a press on the button reloads only
     * when isEnabledClick is true. An empty tip hides the button.
     */
    public void showNoData(String tip, String text, boolean isEnabledClick, int resId) {
        hideState(STATE_NORMAL);
        setVisibility(VISIBLE);
        reloadLayout.setVisibility(VISIBLE);
        tipsImage.setImageResource(resId);
        tipsText.setText(text + "");
        tipsButton.setText(tip);
        tipsButton.setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
        tipsButton.setOnClickListener(isEnabledClick ? this : null);
    }

    // 只有一个图標
    public void showIcon(boolean showButton,
                                    int iconResourceId, boolean... transparent) {
        hideState(STATE_NORMAL);
        if (showButton) {
            setVisibility(VISIBLE);
            reloadLayout.setVisibility(VISIBLE);
            if (transparent.length != 0 && transparent[0]) {
                reloadLayout.setBackgroundResource(R.color.transparent);
            }
            tipsImage.setImageResource(iconResourceId);
            // This replaces the layout params from the inflated layout with match-parent, centred
            // ones; -1 means true for addRule. The change persists for later messages.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
            tipsImage.setLayoutParams(params);
        } else {
            setVisibility(GONE);
            reloadLayout.setVisibility(GONE);
        }
    }



    /**
     * 加载网络失败提示，无[重新加载]按钮
     *
     * @param showButton
     *            是否显示
     */
    public void showNetFailed(boolean showButton) {

        hideState(STATE_NORMAL);

        if (showButton) {
            setVisibility(VISIBLE);
            reloadLayout.setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            reloadLayout.setVisibility(GONE);
        }
        tipsText.setText(NET_FAILED_TEXT);
        tipsImage.setImageResource(NO_DATA_IMAGE_ALT);
    }

    /**
     * The new view is added as the last child of the group. Callers keep the returned instance to
     * switch states.
     */
    public static LoadingReloadNodataView addTo(ViewGroup viewGroup) {
        LoadingReloadNodataView loadingReloadNodataView = new LoadingReloadNodataView(
                viewGroup.getContext());
        viewGroup.addView(loadingReloadNodataView);
        return loadingReloadNodataView;
    }

    public static LoadingReloadNodataView addTo(ViewGroup viewGroup,
                                                   OnClickRealodListener reloadListener) {
        LoadingReloadNodataView loadingReloadNodataView = new LoadingReloadNodataView(
                viewGroup.getContext(), reloadListener);
        viewGroup.addView(loadingReloadNodataView);
        return loadingReloadNodataView;
    }

    public static LoadingReloadNodataView addTo(Activity activity,
                                                   OnClickRealodListener reloadListener) {
        LoadingReloadNodataView loadingReloadNodataView = new LoadingReloadNodataView(
                activity, reloadListener);
        // android.R.id.content is the activity's content frame, so the overlay covers the content
        // area rather than the whole decor view.
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        rootView.addView(loadingReloadNodataView);
        return loadingReloadNodataView;
    }

    public static LoadingReloadNodataView addTo(Activity activity) {
        LoadingReloadNodataView loadingReloadNodataView = new LoadingReloadNodataView(
                activity);
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        rootView.addView(loadingReloadNodataView);
        return loadingReloadNodataView;
    }

    /**
     * Call only while attached; a detached view has no parent to cast.
     */
    public void removeFromParent() {
        ((ViewGroup) getParent()).removeView(this);
    }

    /**
     * This uses the system display density, not the view's context. The 0.5 rounds to the nearest
     * pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
     */
    public static int dpToPx(float dpValue) {
        final float scale =  Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public interface OnClickRealodListener {
        void onClickReaload();
    }

    /**
     * Stops the loading animation and drops the listener; call when the screen is destroyed.
     */
    public void recycle() {
        if (animation != null) {
            animation.stop();
        }
        loadingIndicator.clearAnimation();
        reloadListener = null;
    }

    /**
     * 隐藏
     */
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * The plain TextView.setTextSize call reads the value as sp.
     */
    public void setNoDataSize(int size) {
        tipsText.setTextSize(size);
    }
}
