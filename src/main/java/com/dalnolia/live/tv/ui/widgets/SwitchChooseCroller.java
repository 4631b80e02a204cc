/*
 * Two-tab chooser whose left and right containers switch between horizontal and vertical icons and
 * host SwitchLeftView, SwitchRightView and FaceShareView. Tab state travels as broadcasts: a left
 * click or a push model arrival sends BROAD_ACTION_CLICK_LEFT, and onReceive selects the tab and
 * persists "0" or "1" to the push model. A global layout listener detects the soft keyboard and
 * broadcasts show or hide, and the switch bar is hidden while the keyboard is open. The context
 * must be a PushSettingActivity. start() registers the actions and the keyboard listener.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.ui.activity.PushSettingActivity;
import com.cydezo.lib.util.DimenUtil;

public class SwitchChooseCroller extends ReceiveBroadFrameLayout implements View.OnClickListener {
    public SwitchRightView rightView;
    public FaceShareView faceShareView;
    private RelativeLayout leftContainer;
    private RelativeLayout rightContainer;
    private ImageView horIcon;
    private ImageView verIcon;
    private SwitchLeftView leftView;
    private LinearLayout switchLayout;
    /**
     * Kept so that attach and detach can remove and re-add the same listener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener softListener;

    public SwitchChooseCroller(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public SwitchChooseCroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwitchChooseCroller(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        View view = View.inflate(context, R.layout.layout_switch_choose, null);
        leftContainer = ((RelativeLayout) view.findViewById(R.id.rl_switch_left));
        rightContainer = ((RelativeLayout) view.findViewById(R.id.rl_switch_right));

        horIcon = ((ImageView) view.findViewById(R.id.img_hor));
        verIcon = ((ImageView) view.findViewById(R.id.img_ver));
        switchLayout = ((LinearLayout) view.findViewById(R.id.ll_switch));
        leftView = ((SwitchLeftView) view.findViewById(R.id.switch_leftview));
        rightView = ((SwitchRightView) view.findViewById(R.id.switch_rightview));
        faceShareView = ((FaceShareView) view.findViewById(R.id.face_view));
        leftContainer.setOnClickListener(this);
        // The right container gets the listener, but onClick only matches the left id, so its taps
        // fall to default.
        rightContainer.setOnClickListener(this);
        // The left child's receiver is started by this parent, not by the child itself.
        leftView.registerActions();
        rightView.initReceiver();
        // Throws ClassCastException when the view is inflated in any context other than
        // PushSettingActivity.
        final PushSettingActivity activity = (PushSettingActivity) getContext();
        // Posted 100 ms later on rightContainer; the lambda reads activity.guildBackView when it
        // runs, so that field must be set by then.
        rightContainer.postDelayed(() -> activity.guildBackView.getGuildeView().setShadowView(rightContainer), 100L);
        addView(view);
    }

    public void registerActions() {
        registerAction("BROAD_ACTION_CLICK_LEFT");
        registerAction("BROAD_ACTION_CLICK_RIGHT");
        registerAction("BROAD_ACTION_SETTING_KEYBORAD_SHOW");
        registerAction("BROAD_ACTION_SETTING_KEYBORAD_HIDE");
        registerAction("BROAD_ACTION_PUSH_MODEL");
        startReceiver();
    }

    /**
     * Each newly received push model resets the chooser to the left tab.
     */
    @Override public void onPushModelReceived() {
        super.onPushModelReceived();
        BroadcastSender.send("BROAD_ACTION_CLICK_LEFT");
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_switch_left:
                BroadcastSender.send("BROAD_ACTION_CLICK_LEFT");
                break;
            default:
                break;
        }
    }

    @Override public void onReceive(String action, Intent data) {
        super.onReceive(action, data);
        switch (action) {
            case "BROAD_ACTION_CLICK_LEFT":
                showLeftState();
                // pushModel stays null until a push model broadcast arrives; the catch swallows
                // that and any persistData failure, so the tab still switches.
                try {
                    this.pushModel.persistData("0");
                } catch (Exception ignore) {
                }
                break;
            case "BROAD_ACTION_CLICK_RIGHT":
                showRightState();
                try {
                    this.pushModel.persistData("1");
                } catch (Exception ignore) {
                }
                break;
            // The switch bar is hidden while the keyboard is open and shown again when it closes.
            case "BROAD_ACTION_SETTING_KEYBORAD_SHOW":
                switchLayout.setVisibility(View.GONE);
                break;
            case "BROAD_ACTION_SETTING_KEYBORAD_HIDE":
                switchLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void showRightState() {
        horIcon.setVisibility(View.GONE);
        verIcon.setVisibility(View.VISIBLE);
        leftContainer.setSelected(false);
        rightContainer.setSelected(true);
    }

    public void showLeftState() {
        leftContainer.setSelected(true);
        horIcon.setVisibility(View.VISIBLE);
        verIcon.setVisibility(View.GONE);
        rightContainer.setSelected(false);
    }

    /**
     * Watches layout changes and broadcasts whether the soft keyboard is shown.
     */
    public void getSoftState() {
        // The cast fails unless the context is a PushSettingActivity.
        final View decorView = ((PushSettingActivity) getContext()).getWindow()
                .getDecorView();
        ViewTreeObserver observer = getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener listener = () -> {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            // Keyboard height is the root height minus the visible frame's bottom. With a root of
            // 1920 and a bottom of 1200, soft is 720 px; that is above 70 dp (210 px at density
            // 3), so SHOW is sent. A broadcast goes out on every layout pass, not only when the
            // state changes.
            int soft = decorView.getRootView()
                    .getHeight() - rect.bottom;
            if (soft > DimenUtil.dpToPx(70.0F)) {
                BroadcastSender.send("BROAD_ACTION_SETTING_KEYBORAD_SHOW");
            } else {
                BroadcastSender.send("BROAD_ACTION_SETTING_KEYBORAD_HIDE");
            }
        };
        softListener = listener;
        observer.addOnGlobalLayoutListener(listener);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removed before being added so that re-attaching does not register the listener twice.
        if (softListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(softListener);
            getViewTreeObserver().addOnGlobalLayoutListener(softListener);
        }
    }

    @Override protected void onDetachedFromWindow() {
        if (softListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(softListener);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Call once. Each call adds another global layout listener; only the last one is removed on detach.
     */
    public void start() {
        registerActions();
        getSoftState();
    }
}
