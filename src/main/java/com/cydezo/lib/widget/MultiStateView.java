/*
 * Overlay view that inflates one layout holding a loading indicator and a tips panel (icon, text
 * and button), and switches between a loading state and several tips states: no network, no data,
 * reload, error, custom text and centered icon. Every state method first calls hideLoading, which
 * hides this view and both panels, and then shows this view and the tips panel again if asked, so
 * these two steps must stay in that order. The static attachTo, attach and wrap helpers create an
 * instance and add it to a container or to an activity's content view. Tapping the tips button
 * shows loading and calls the reload listener, but only while a network is connected.
 */
package com.cydezo.lib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydezo.lib.widget.monindicator.MonIndicator;

public class MultiStateView extends RelativeLayout implements View.OnClickListener {
    /**
     * The default content state.
     */
    public static final int STATE_DEFAULT = 0;

    private static final int TIMEOUT_MS = 10 * 1000;

    /**
     * Drawable and string resource ids that the state methods load into the tips icon and text.
     */
    private static final int NO_DATA_ICON = R.drawable.ic_state_no_data;
    private static final int NO_NETWORK_ICON = R.drawable.ic_state_no_network;
    private static final int NET_FAILED_TEXT = R.string.net_failed;
    private static final int LOAD_ERROR_ICON = R.drawable.ic_state_load_error;
    private static final int RELOAD_TEXT = R.string.reload_data_text;
    private static final int GET_DATA_ERROR_TEXT = R.string.get_data_error_text;

    private TextView tipsText;
    private TextView tipsButton; // 重新加载的按钮
    private RelativeLayout reloadLayout;    // 重新加载
    private FrameLayout loadingLayout;      //正在加载的view
    private MonIndicator loadingIndicator;  //默认的加载动画
    private ImageView tipsImage;            // 当前状态的icon
    public AnimationDrawable loadingAnimation;

    /**
     * Called by onClick after the loading state is shown; may be null, in which case button taps
     * do nothing.
     */
    private OnClickReloadListener mReloadListener;

    public MultiStateView(Context context) {
        super(context);
        initViews(context);
    }

    public MultiStateView(Context context, OnClickReloadListener onClickReloadListener) {
        super(context);
        mReloadListener = onClickReloadListener;
        initViews(context);
    }


    public void setOnClickReloadListener(OnClickReloadListener onClickReloadListener) {
        mReloadListener = onClickReloadListener;
    }


    /**
     * Inflates the layout straight into this view and caches its children; every other method
     * dereferences these fields, so the layout must contain all of these ids.
     */
    private void initViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.view_layout_anim, this);

        /* 正在加载的View */
        loadingLayout = (FrameLayout) findViewById(R.id.layout_anim_loading_normal);
        loadingIndicator = (MonIndicator) findViewById(R.id.loading_mon_indicator);

        /* 重新加载/无网络/无数据 */
        reloadLayout = (RelativeLayout) findViewById(R.id.lay_loadreloadview);
        tipsImage = (ImageView) findViewById(R.id.iv_tips);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        tipsButton = (TextView) findViewById(R.id.btn_tips);
    }

    @Override
    public void onClick(View v) {
        // All three checks must pass; with no listener or no connected network the tap is ignored
        // and the current tips state stays on screen.
        if (v.getId() == R.id.btn_tips && mReloadListener != null && isNetworkConnected(getContext())) {
            // Loading is shown before onReload so the tips panel is already hidden while the
            // caller reloads.
            setShowLoading(true);
            mReloadListener.onReload();
        }
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context mContext) {
        // Returns true as soon as any network reports CONNECTED; a missing service, a null array
        // or no connected network all give false.
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] networks = cm.getAllNetworkInfo();
            // networks可能为null，判断null
            if (networks != null) {
                for (NetworkInfo ni : networks) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The resource goes into tipsImage, whose layout params are replaced with match-parent params
     * centered in the parent; those params stay on tipsImage for all later states. Text and button
     * keep whatever the previous state left.
     */
    public void showCenteredIcon(boolean show, int resource, boolean... isTransparent) {
        hideLoading(STATE_DEFAULT);

        if (show) {
            setVisibility(VISIBLE);
            reloadLayout.setVisibility(VISIBLE);

            // Only index 0 of the optional flag is read; leaving it out keeps the current
            // background, and once made transparent no method here restores it.
            if (isTransparent.length != 0 && isTransparent[0]) {
                reloadLayout.setBackgroundResource(R.color.transparent);
            }

            tipsImage.setImageResource(resource);
            RelativeLayout.LayoutParams mparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mparams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            tipsImage.setLayoutParams(mparams);
        } else {
            setVisibility(GONE);
            reloadLayout.setVisibility(GONE);
        }
    }

    /**
     * Text and icon are set even when show is false, so the content is ready if the view is shown
     * later.
     */
    public void showCustomState(String des, boolean show, int resource, boolean... isTransparent) {
        hideLoading(STATE_DEFAULT);

        if (show) {
            setVisibility(VISIBLE);
            reloadLayout.setVisibility(VISIBLE);

            if (isTransparent.length != 0 && isTransparent[0]) {
                reloadLayout.setBackgroundResource(R.color.transparent);
            }
        } else {
            setVisibility(GONE);
            reloadLayout.setVisibility(GONE);
        }

        // Concatenating with an empty string turns a null des into the text "null". The size 12
        // and color set here persist for later states, since no other method resets them.
        tipsText.setText("" + des);
        tipsText.setTextSize(12);
        tipsText.setTextColor(ContextCompat.getColor(getContext(), R.color.font_black5));
        tipsImage.setImageResource(resource);
    }

    /**
     * Text and icon are updated even when show is false; the button's visibility is left as it
     * was.
     */
    public void showNoNetwork(boolean show) {
        hideLoading(STATE_DEFAULT);

        if (show) {
            setVisibility(VISIBLE);
            reloadLayout.setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            reloadLayout.setVisibility(GONE);
        }

        tipsText.setText(NET_FAILED_TEXT);
        tipsImage.setImageResource(NO_NETWORK_ICON);
    }


    /**
     * des is shown as given; the button's visibility is not changed here.
     */
    public void showNoData(String des, boolean show) {
        hideLoading(STATE_DEFAULT);

        if (show) {
            setVisibility(VISIBLE);
            reloadLayout.setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            reloadLayout.setVisibility(GONE);
        }

        tipsText.setText(des);
        tipsImage.setImageResource(NO_DATA_ICON);
    }

    /**
     * Sets the same text, icon and button as setShowReload.
     */
    public void showReloadWithIcon(boolean show, int resId) {
        hideLoading(STATE_DEFAULT);

        if (show) {
            setVisibility(VISIBLE);
            reloadLayout.setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            reloadLayout.setVisibility(GONE);
        }

        tipsText.setText(RELOAD_TEXT);
        tipsImage.setImageResource(LOAD_ERROR_ICON);

        //不显示的情况，重新设置
        tipsButton.setVisibility(VISIBLE);
        // Registering this view routes button taps to onClick; methods that skip this step leave
        // the button with whatever listener it already had.
        tipsButton.setOnClickListener(this);
    }

    public void setShowReload(boolean show) {
        hideLoading(STATE_DEFAULT);

        if (show) {
            setVisibility(VISIBLE);
            reloadLayout.setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            reloadLayout.setVisibility(GONE);
        }

        tipsText.setText(RELOAD_TEXT);
        tipsImage.setImageResource(LOAD_ERROR_ICON);

        //不显示的情况，重新设置
        tipsButton.setVisibility(VISIBLE);
        tipsButton.setOnClickListener(this);
    }

    /**
     * Falls back to GET_DATA_ERROR_TEXT when errorMsg is null or empty; the icon is not changed,
     * so it keeps the one from the previous state.
     */
    public void showErrorView(String errorMsg, boolean show) {
        hideLoading(STATE_DEFAULT);

        if (show) {
            setVisibility(VISIBLE);
            reloadLayout.setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            reloadLayout.setVisibility(GONE);
        }

        if (TextUtils.isEmpty(errorMsg)) {
            tipsText.setText(GET_DATA_ERROR_TEXT);
        } else {
            tipsText.setText(errorMsg);
        }

        tipsButton.setVisibility(VISIBLE);
        tipsButton.setOnClickListener(this);
    }

    /**
     * Only STATE_DEFAULT does anything; any other id is ignored.
     */
    public void showLoading(int id) {
        switch (id) {
            case STATE_DEFAULT: //正在加载
                setVisibility(VISIBLE);
                reloadLayout.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
                // On a screen 1920 pixels tall this gives loadingLayout 960 px of bottom padding,
                // so its content is laid out in the space above that.
                loadingLayout.setPadding(0, 0, 0, getScreenHeight(getContext()) / 2);
                loadingIndicator.setVisibility(VISIBLE);
                // The same color value is passed five times, so every part of the indicator gets
                // one color.
                loadingIndicator.setColors(new int[]{0xFFFE655E
                        , 0xFFFE655E, 0xFFFE655E,
                        0xFFFE655E, 0xFFFE655E});
                break;
            default:
                break;
        }
    }

    /** showLoading under the older code's name. */
    public void show(int id) {
        showLoading(id);
    }

    /** hideLoading under the older code's name. */
    public void hide(int id) {
        hideLoading(id);
    }

    /**
     * Boolean switch between showLoading and hideLoading for the default state;
     * setTransparentLoading does exactly the same.
     */
    public void setShowLoading(boolean show) {
        if (show) {
            showLoading(STATE_DEFAULT);
        } else {
            hideLoading(STATE_DEFAULT);
        }
    }

    /**
     * Hides this whole view along with both panels, not only the loading part; the state methods
     * rely on this as a reset before showing their own panel. clearAnimation stops any view
     * animation on the indicator.
     */
    public void hideLoading(int id) {
        switch (id) {
            case STATE_DEFAULT:
                setVisibility(GONE);
                reloadLayout.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                loadingIndicator.clearAnimation();
                loadingIndicator.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void setTransparentLoading(boolean show) {
        if (show) {
            showLoading(STATE_DEFAULT);
        } else {
            hideLoading(STATE_DEFAULT);
        }
    }

    public void reset() {

    }

    /**
     * Adds the view with the container's default layout params; the four overloads differ only in
     * whether a reload listener is passed and whether the container is given or is the activity's
     * content view.
     */
    public static MultiStateView attachTo(ViewGroup viewGroup) {
        MultiStateView stateView = new MultiStateView(viewGroup.getContext());
        viewGroup.addView(stateView);
        return stateView;
    }

    public static MultiStateView attachTo(ViewGroup viewGroup, OnClickReloadListener onClickReloadListener) {
        MultiStateView stateView = new MultiStateView(viewGroup.getContext(), onClickReloadListener);
        viewGroup.addView(stateView);
        return stateView;
    }

    public static MultiStateView attachTo(Activity activity, OnClickReloadListener onClickReloadListener) {
        MultiStateView stateView = new MultiStateView(activity, onClickReloadListener);
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        viewGroup.addView(stateView);
        return stateView;
    }

    public static MultiStateView attachTo(Activity activity) {
        MultiStateView stateView = new MultiStateView(activity);
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        viewGroup.addView(stateView);
        return stateView;
    }


    /**
     * Call only while attached: getParent returns null otherwise and the removeView call would
     * throw a NullPointerException.
     */
    public void detach() {
        ViewGroup viewGroup = (ViewGroup) getParent();
        viewGroup.removeView(this);
    }

    /**
     * Unlike hideLoading, only this view is hidden; the panels keep their visibility, so making
     * this view visible again brings back the previous state.
     */
    public void hide() {
        setVisibility(GONE);
    }


    public interface OnClickReloadListener {
        void onReload();
    }

    /** The same callback as {@link OnClickReloadListener}. */
    public interface OnReloadListener extends OnClickReloadListener {
    }

    /**
     * attach and wrap only forward to attachTo.
     */
    public static MultiStateView attach(ViewGroup viewGroup) {
        return attachTo(viewGroup);
    }

    public static MultiStateView attach(ViewGroup viewGroup, OnClickReloadListener onClickReloadListener) {
        return attachTo(viewGroup, onClickReloadListener);
    }

    public static MultiStateView wrap(ViewGroup viewGroup) {
        return attachTo(viewGroup);
    }

    /**
     * Height in pixels of the display metrics from the context's resources, used for the loading
     * padding.
     */
    private int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 设置文字大小
     */
    public void setNoDataSize(int size) {
        // Applies to the tips text in every state, but a later showCustomState sets it back to 12.
        tipsText.setTextSize(size);
    }
}
