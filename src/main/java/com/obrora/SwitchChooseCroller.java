/*
 * Lets the user choose between a landscape option (left) and a portrait option (right), and hides
 * the choice row while the soft keyboard is open. Taps do not change the UI directly. onClick
 * broadcasts a click action, and onReceive here and in the embedded left and right views reacts to
 * it, so all of them switch together. The context must be a PushSettingActivity, and init must be
 * called after construction.
 */
package com.obrora;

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
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.ui.activity.PushSettingActivity;
import com.util.DensityUtils;

/**
 * 设置页竖屏或横屏选择布局
 */
public class SwitchChooseCroller extends ReceiveBroadFrameLayout implements View.OnClickListener {
    RelativeLayout leftLayout;
    RelativeLayout rightLayout;
    ImageView horIcon;
    ImageView verIcon;
    LinearLayout switchLayout;
    SwitchLeftView leftView;
    public SwitchRightView rightView;
    public FaceShareView faceView;

    public SwitchChooseCroller(Context context, AttributeSet attributeSet, int styledId) {
        super(context, attributeSet, styledId);
        initView(context);
    }

    public SwitchChooseCroller(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public SwitchChooseCroller(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The two child views start receiving as soon as they are inflated, but this view only starts
     * receiving when init calls registerReceivers.
     */
    public void initView(Context context) {
        View view = View.inflate(context, R.layout.layout_switch_choose, null);
        leftLayout = (RelativeLayout) view.findViewById(R.id.rl_switch_left);
        leftLayout.setOnClickListener(this);
        rightLayout = (RelativeLayout) view.findViewById(R.id.rl_switch_right);
        rightLayout.setOnClickListener(this);
        initReceiver();
        horIcon = (ImageView) view.findViewById(R.id.img_hor);
        verIcon = (ImageView) view.findViewById(R.id.img_ver);
        switchLayout = (LinearLayout) view.findViewById(R.id.ll_switch);
        leftView = (SwitchLeftView) view.findViewById(R.id.switch_leftview);
        leftView.initReceiver();
        rightView = (SwitchRightView) view.findViewById(R.id.switch_rightview);
        rightView.initReceiver();
        faceView = (FaceShareView) view.findViewById(R.id.face_view);
        addView(view);
    }

    /**
     * Makes rightLayout the highlighted view of the activity's guide overlay, 100 ms after
     * posting; the cast fails unless the context is a PushSettingActivity.
     */
    public void initReceiver() {
        final PushSettingActivity context = (PushSettingActivity) getContext();
        // 延迟把右侧选项设为引导层的高亮视图
        rightLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                context.guildBackView.getGuildeView().setShadowView(rightLayout);
            }
        }, 100);

    }


    /**
     * 接受广播
     */
    public void registerReceivers() {
        // These are the actions onReceive branches on, and startReceiving is called only after all
        // of them are named, so a new branch needs a matching entry here.
        sendAction("BROAD_ACTION_CLICK_LEFT");
        sendAction("BROAD_ACTION_CLICK_RIGHT");
        sendAction("BROAD_ACTION_SETTING_KEYBORAD_SHOW");
        sendAction("BROAD_ACTION_SETTING_KEYBORAD_HIDE");
        sendAction("BROAD_ACTION_PUSH_MODEL");
        startReceiving();
    }

    @Override
    public void onPushModelChanged() {
        super.onPushModelChanged();
        // Every push model change re-broadcasts the left click, so the panel returns to the
        // landscape choice and persists "0" as though the user had tapped it.
        BroadcastHelper.sendAction("BROAD_ACTION_CLICK_LEFT");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_switch_left:
                // Broadcasting instead of calling selectLeft lets the child views, which listen
                // for the same action, update in step with this panel.
                BroadcastHelper.sendAction("BROAD_ACTION_CLICK_LEFT");
                break;
            case R.id.rl_switch_right:
                BroadcastHelper.sendAction("BROAD_ACTION_CLICK_RIGHT");
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceive(String action, Intent intent) {
        super.onReceive(action, intent);
        if (action.equals("BROAD_ACTION_CLICK_LEFT")) {
            //横屏选择
            selectLeft();
            try {
                // Left stores "0" and right stores "1". Any exception from persisting is
                // discarded, so the selection shown stays changed even if saving fails.
                pushStreamModel.persistData("0");
            } catch (Exception e) {
            }
        } else if (action.equals("BROAD_ACTION_CLICK_RIGHT")) {
            //竖屏选择
            selectRight();
            try {
                pushStreamModel.persistData("1");
            } catch (Exception e) {
            }
        } else if (action.equals("BROAD_ACTION_SETTING_KEYBORAD_SHOW")) {
            switchLayout.setVisibility(GONE);
        } else if (action.equals("BROAD_ACTION_SETTING_KEYBORAD_HIDE")) {
            switchLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 竖屏选择
     */
    public void selectRight() {
        horIcon.setVisibility(GONE);
        verIcon.setVisibility(VISIBLE);
        leftLayout.setSelected(false);
        rightLayout.setSelected(true);
    }

    /**
     * 横屏选择
     */
    public void selectLeft() {
        leftLayout.setSelected(true);
        horIcon.setVisibility(VISIBLE);
        verIcon.setVisibility(GONE);
        rightLayout.setSelected(false);
    }

    /**
     * 监听软键盘打开与否
     */
    public void getSoftState() {
        // The listener is added on every call and never removed, so init should run once. Each
        // global layout pass then broadcasts SHOW or HIDE, even when the keyboard state is
        // unchanged.
        final View decorView = ((PushSettingActivity) getContext()).getWindow().getDecorView();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前界面可视部分
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                //获取屏幕的高度
                int screenHeight = decorView.getRootView().getHeight();
                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = screenHeight - rect.bottom;
                int height = DensityUtils.dp2px(70.0F);
                // For example, a 1920 px root with a visible frame ending at 1100 px gives 820 px;
                // at density 3, 70 dp is 210 px, so SHOW is sent. Smaller gaps send HIDE.
                if (heightDifference > height) {
                    BroadcastHelper.sendAction("BROAD_ACTION_SETTING_KEYBORAD_SHOW");
                } else {
                    BroadcastHelper.sendAction("BROAD_ACTION_SETTING_KEYBORAD_HIDE");
                }
            }
        });
    }

    /**
     * Receivers are registered first, so this panel hears the keyboard broadcasts that
     * getSoftState starts sending on the next layout pass.
     */
    public void init() {
        registerReceivers();
        getSoftState();
    }
}
