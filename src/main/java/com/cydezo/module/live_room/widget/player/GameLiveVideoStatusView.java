/*
 * Overlay for a game live-stream player that shows one of four layouts to match the player state.
 * setState switches between them: it hides every layout, stops the frame animation, then shows the
 * layout for the new state and fills in its text, image or loading frames. Button taps are passed
 * to an OnStatusEventListener as reload, continue-watching or open-free-service events.
 * Construction inflates the views, loads the loading frames and then enters STATE_LOADING, in that
 * order.
 */
package com.cydezo.module.live_room.widget.player;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.FrameAnimImageView;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 游戏直播播放器状态控制View
 */

public class GameLiveVideoStatusView extends FrameLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * STATE_NONE has no case in setState, so setting it just hides every layout.
     */
    public static final int STATE_NONE = -1;

    public static final int STATE_LOADING = 0;

    public static final int STATE_ANCHOR_LEAVE = 1;

    public static final int STATE_LOAD_FAILED = 2;

    /**
     * 网络不给力
     */
    public static final int STATE_WEAK_NETWORK = 3;

    /**
     * 预定时间到
     */
    public static final int STATE_SCHEDULE_END = 4;


    public static final int STATE_NON_WIFI = 5;

    public static final int STATE_PAUSED = 6;

    /**
     * Layout 1 shows an image over text, layout 2 shows text over a button, layout 3 shows text
     * over two buttons, and layout 4 shows a single image.
     */
    private View layoutType1, layoutType2, layoutType3, layoutType4;

    private FrameAnimImageView loadingImage;

    private TextView bottomTextType1, topTextType2, bottomButtonType2, topTextType3, middleButtonType3, bottomButtonType3;

    private ImageView topImageType4;

    /**
     * Starts at -2, which matches no state constant, so the first setState(STATE_LOADING) during
     * construction passes the same-state check and builds the loading layout.
     */
    public int state = -2;

    /**
     * Drawable ids for the loading animation, filled once by loadLoadingFrames and given to the
     * frame image on every entry into STATE_LOADING.
     */
    private List<Integer> loadingFrames = new ArrayList<>();

    private OnStatusEventListener eventListener;

    public GameLiveVideoStatusView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public GameLiveVideoStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GameLiveVideoStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12376, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Inflated with no parent and then attached with addView below, so this FrameLayout wraps
        // the inflated root.
        View view = inflate(context, R.layout.layout_game_live_video_status, null);
        layoutType1 = view.findViewById(R.id.rl_type1);
        layoutType2 = view.findViewById(R.id.rl_type2);
        layoutType3 = view.findViewById(R.id.rl_type3);
        layoutType4 = view.findViewById(R.id.rl_type4);
        loadingImage = view.findViewById(R.id.iv_top_type1);
        bottomTextType1 = view.findViewById(R.id.tv_bottom_type1);
        topTextType2 = view.findViewById(R.id.tv_top_type2);
        bottomButtonType2 = view.findViewById(R.id.tv_bottom_type2);
        topTextType3 = view.findViewById(R.id.tv_top_type3);
        middleButtonType3 = view.findViewById(R.id.tv_middle_type3);
        bottomButtonType3 = view.findViewById(R.id.tv_bottom_type3);
        topImageType4 = view.findViewById(R.id.iv_top_type4);
        bottomButtonType2.setOnClickListener(this);
        middleButtonType3.setOnClickListener(this);
        bottomButtonType3.setOnClickListener(this);
        topImageType4.setOnClickListener(this);

        addView(view);
        // The frames must be loaded before setState(STATE_LOADING), or the loading animation would
        // start with an empty frame list.
        loadLoadingFrames();
        setState(STATE_LOADING);
    }

    private void loadLoadingFrames() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12377, new Class[0], void.class).isSupported) {
            return;
        }
        loadingFrames.add(R.drawable.player_loading0);
        loadingFrames.add(R.drawable.player_loading1);
        loadingFrames.add(R.drawable.player_loading2);
        loadingFrames.add(R.drawable.player_loading3);
        loadingFrames.add(R.drawable.player_loading4);
        loadingFrames.add(R.drawable.player_loading5);
        loadingFrames.add(R.drawable.player_loading6);
    }

    /**
     * Applies a state and shows its layout. Repeating the current state does nothing after the
     * listener callback.
     */
    public void setState(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 12378, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The listener hears every call, even a repeat of the current state, because it is
        // notified before the equality check. During construction no listener is set yet, so the
        // first STATE_LOADING goes unreported.
        if (eventListener != null) {
            eventListener.onStateChanged();
        }
        if (this.state == state) {
            return;
        }
        this.state = state;
        // Clears whatever the previous state showed and stops any running loading animation before
        // the new layout is made visible.
        hideAllLayouts();
        switch (state) {
            case STATE_LOADING:
                layoutType1.setVisibility(VISIBLE);
                loadingImage.setFrameResId(loadingFrames);
                loadingImage.startWithDuration(false, 84);
                bottomTextType1.setText("加载中...");
                break;
            case STATE_ANCHOR_LEAVE:
                layoutType1.setVisibility(VISIBLE);
                // Reuses the loading image view with a still drawable. The animation was already
                // stopped by hideAllLayouts, so it cannot overwrite this image.
                loadingImage.setImageResource(R.drawable.module_live_room_img_anchor_leave);
                bottomTextType1.setText("主播暂时离开，马上回来~");
                break;
            case STATE_LOAD_FAILED:
                layoutType2.setVisibility(VISIBLE);
                topTextType2.setText("加载失败，请重新加载");
                bottomButtonType2.setText("重新加载");
                break;
            case STATE_WEAK_NETWORK:
                layoutType2.setVisibility(VISIBLE);
                topTextType2.setText("当前网络不给力，请检查网络设置");
                bottomButtonType2.setText("重新加载");
                break;
            // Shares layout 2 and its button with the failure states, so "continue playing" here
            // also fires onReload.
            case STATE_SCHEDULE_END:
                layoutType2.setVisibility(VISIBLE);
                topTextType2.setText("预定时间已到");
                bottomButtonType2.setText("继续播放");
                break;
            case STATE_NON_WIFI:
                layoutType3.setVisibility(VISIBLE);
                topTextType3.setText("当前为非Wifi网络,继续观看会消耗手机流量");
                middleButtonType3.setText("继续观看");
                bottomButtonType3.setText("打开免流服务>");
                break;
            case STATE_PAUSED:
                layoutType4.setVisibility(VISIBLE);
                topImageType4.setImageResource(R.drawable.module_live_img_player_pause);
                break;
            // Unknown values and STATE_NONE are still stored in state, but they leave every layout
            // hidden.
            default:
                break;
        }
    }

    private void hideAllLayouts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12379, new Class[0], void.class).isSupported) {
            return;
        }
        layoutType1.setVisibility(GONE);
        layoutType2.setVisibility(GONE);
        layoutType3.setVisibility(GONE);
        layoutType4.setVisibility(GONE);
        loadingImage.stop();
    }

    /**
     * Stops only the frame animation. The state and the visible layout stay as they are, so a
     * later setState to the same state will not restart it.
     */
    public void stopLoadingAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12380, new Class[0], void.class).isSupported) {
            return;
        }
        loadingImage.stop();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12381, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        int id = v.getId();
        // The layout-2 button serves LOAD_FAILED, WEAK_NETWORK and SCHEDULE_END, and all three
        // report onReload. Every callback is skipped when no listener is set.
        if (id == R.id.tv_bottom_type2) {

            if (eventListener != null) {
                eventListener.onReload();
            }

        } else if (id == R.id.tv_middle_type3) {

            if (eventListener != null) {
                eventListener.onContinueWatch();
            }

        } else if (id == R.id.tv_bottom_type3) {

            if (eventListener != null) {
                eventListener.onOpenFreeService();
            }

        } else if (id == R.id.iv_top_type4) {

        }
    }

    public void setOnEventClickListener(OnStatusEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Callbacks for the overlay's buttons, plus onStateChanged, which setState calls on every
     * call.
     */
    public interface OnStatusEventListener {

        void onContinueWatch();

        void onOpenFreeService();

        void onReload();

        void onStateChanged();
    }
}
