/*
 * Two-way switch for the push settings screen, whose left option marks horizontal mode. Its
 * selection, keyboard state and push-model changes travel as broadcasts that this view sends and
 * then receives in onReceive. Its host must be a PushSettingActivity, whose guide overlay is aimed
 * at the right switch shortly after inflation. setup must be called to register the broadcast
 * actions and start keyboard tracking; until then, left taps send broadcasts this view does not
 * act on.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.cydezo.biz.widget.broad.ReceiveBroadFrameLayout;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.activity.PushSettingActivity;

public class SwitchChooseCroller extends ReceiveBroadFrameLayout implements View.OnClickListener {

    private RelativeLayout leftSwitch, rightSwitch;
    private ImageView horizontalIcon, verticalIcon;
    private LinearLayout switchLayout;
    private SwitchLeftView leftView;
    public FaceShareView faceShareView;
    private ViewTreeObserver.OnGlobalLayoutListener softStateListener;

    public SwitchChooseCroller(Context context) {
        super(context);
        initView(context);
    }

    public SwitchChooseCroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwitchChooseCroller(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(Context context) {
        View view = View.inflate(context, R.layout.layout_switch_choose, null);
        leftSwitch = (RelativeLayout) view.findViewById(R.id.rl_switch_left);
        rightSwitch = (RelativeLayout) view.findViewById(R.id.rl_switch_right);
        horizontalIcon = (ImageView) view.findViewById(R.id.img_hor);
        verticalIcon = (ImageView) view.findViewById(R.id.img_ver);
        switchLayout = (LinearLayout) view.findViewById(R.id.ll_switch);
        leftView = (SwitchLeftView) view.findViewById(R.id.switch_leftview);
        faceShareView = (FaceShareView) view.findViewById(R.id.face_view);
        leftSwitch.setOnClickListener(this);
        rightSwitch.setOnClickListener(this);
        leftView.onReachBottom2();
        // The context is cast to PushSettingActivity, so any other host context throws
        // ClassCastException while the view is being built.
        final PushSettingActivity context1 = (PushSettingActivity) getContext();
        // Posting with a 100 ms delay moves the lookup out of this constructor; called here,
        // rightSwitch would have no screen position or measured size yet for computeViewRect.
        rightSwitch.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateShadow(context1);
            }
        }, 100);
        addView(view);
    }

    final void updateShadow(PushSettingActivity context1) {
        // This needs the activity's guideView field to be set before the runnable fires; the
        // spotlight then circles the right switch.
        context1.guideView.getGuildeView().setShadowView(rightSwitch);
    }

    public void registerActions() {
        // Lists the actions handled by onReceive and the base class, and only then calls
        // registerReceiver.
        dispatchAction("BROAD_ACTION_CLICK_LEFT");
        dispatchAction("BROAD_ACTION_SETTING_KEYBORAD_SHOW");
        dispatchAction("BROAD_ACTION_SETTING_KEYBORAD_HIDE");
        dispatchAction("BROAD_ACTION_PUSH_MODEL");
        registerReceiver();
    }

    @Override
    public void onPushModelChanged() {
        super.onPushModelChanged();
        // A push-model change becomes the same broadcast as a left tap, so it re-selects
        // horizontal and saves the model again.
        BroadcastHelper.sendAction("BROAD_ACTION_CLICK_LEFT");
    }

    @Override
    public void onClick(View v) {
        // Only the left option acts here; taps on the right option reach this method but change
        // nothing.
        if (v.getId() == R.id.rl_switch_left) {
            BroadcastHelper.sendAction("BROAD_ACTION_CLICK_LEFT");
        }
    }

    @Override
    public void onReceive(String action, Intent intent) {
        super.onReceive(action, intent);
        switch (action) {
            case "BROAD_ACTION_CLICK_LEFT":
                // Horizontal is selected before persisting, so the UI updates even if persistData
                // or the preference write throws, since those exceptions are swallowed.
                selectHorizontal();
                try {
                    pushStreamModel.persistData("0");
                    // Stores pushStreamModel.isHor under CURRENT_POSITION right after
                    // persistData("0").
                    PreferenceHelper.getInstance().put("CURRENT_POSITION", pushStreamModel.isHor);
                } catch (Exception e) {

                }
                break;
            case "BROAD_ACTION_SETTING_KEYBORAD_SHOW":
                // The switch row is hidden while the keyboard is up and shown again on the HIDE
                // broadcast.
                switchLayout.setVisibility(GONE);
                break;
            case "BROAD_ACTION_SETTING_KEYBORAD_HIDE":
                switchLayout.setVisibility(VISIBLE);
                break;
        }
    }

    //选择竖屏状态
    public void selectVertical() {
        horizontalIcon.setVisibility(GONE);
        verticalIcon.setVisibility(VISIBLE);
        leftSwitch.setSelected(false);
        rightSwitch.setSelected(true);
    }

    //选择横屏状态
    public void selectHorizontal() {
        leftSwitch.setSelected(true);
        horizontalIcon.setVisibility(VISIBLE);
        verticalIcon.setVisibility(GONE);
        rightSwitch.setSelected(false);
    }

    public void getSoftState() {
        // checkKeyboardVisibility measures this decor view against the window's visible frame.
        View activityRootView = ((PushSettingActivity) getContext()).getWindow().getDecorView();
        // 判断软键盘是否弹出
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        // The listener fires on every global layout, so SHOW or HIDE is sent on each pass, not only
        // on changes; a later call to this method replaces the previous listener.
        if (softStateListener != null) {
            viewTreeObserver.removeOnGlobalLayoutListener(softStateListener);
        }
        softStateListener = () -> checkKeyboardVisibility(activityRootView);
        viewTreeObserver.addOnGlobalLayoutListener(softStateListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (softStateListener != null) {
            // Removing before adding keeps exactly one registration when the view is reattached
            // after getSoftState has set a listener.
            getViewTreeObserver().removeOnGlobalLayoutListener(softStateListener);
            getViewTreeObserver().addOnGlobalLayoutListener(softStateListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (softStateListener != null) {
            // Removing the listener on detach stops layout passes from broadcasting keyboard state
            // while the view is off screen; onAttachedToWindow adds it back.
            getViewTreeObserver().removeOnGlobalLayoutListener(softStateListener);
        }
        super.onDetachedFromWindow();
    }

    static final void checkKeyboardVisibility(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();
        // r.bottom理解为看到的区域的底部的y坐标值,r.top理解为看到的区域的顶部的y坐标值,两者相减理解为当前界面的高度
        // screenHeight表示整个界面的高度,对于预留的功能键盘来说,他们的Height相等.
        int heightDiff = screenHeight - (r.bottom);
        // 当heightDiff大于70dp说明软键盘弹出了
        if (heightDiff > DensityUtilsAliases.dp2px(70)) {
            // Example: with a root height of 1920 and a visible bottom of 1100, heightDiff is 820,
            // above 70 dp at common densities, so SHOW is sent; with the keyboard closed, r.bottom
            // is near 1920 and HIDE is sent.
            BroadcastHelper.sendAction("BROAD_ACTION_SETTING_KEYBORAD_SHOW");
        } else {
            BroadcastHelper.sendAction("BROAD_ACTION_SETTING_KEYBORAD_HIDE");
        }
    }

    public void setup() {
        // Registering first means the SHOW or HIDE broadcast from the first layout pass after
        // getSoftState already reaches this view's own onReceive.
        registerActions();
        getSoftState();
    }
}
