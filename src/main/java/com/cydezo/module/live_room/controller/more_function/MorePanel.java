/*
 * Slide-in panel that hosts the more-functions sections and animates them in and out. The first
 * show inflates the stub, builds one combined slide-and-fade animator, makes the top area dismiss
 * the panel, and initializes the first, second and extra sections through findService. Every show
 * then plays that animator forward, and hide plays it in reverse. The animator listener sets
 * content visibility when the forward run starts and when the reverse run ends, so isShowing and
 * hide depend on those callbacks. Outside landscape, the floating player is told it cannot play
 * while the panel is open.
 */
package com.cydezo.module.live_room.controller.more_function;

import android.animation.Animator;
import android.view.View;
import android.view.ViewStub;

import com.cydezo.biz.strategy.setting.SettingManager;
import com.cydezo.biz.widget.animate.AnimatorGroup;
import com.cydezo.biz.widget.animate.PropertyAnimator;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.live_room.controller.player_float.PlayerFloatContract;
import com.cydezo.module_live_room.R;

import tv.fennevel.analytics.util.AnalyticsSwitch;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

public class MorePanel extends BaseController<MorePanelContract.MorePanelPresenterApi> implements
        MorePanelContract.MorePanelView {

    private View contentView;
    private ViewStub viewStub;
    private AnimatorGroup showAnimator;
    private ExtraFunctionContract.ExtraFunctionView extraFunctionView;

    public MorePanel(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void init2() {
        super.init2();
    }

    @Override
    public boolean handleBackPress() {
        // Back is consumed only in landscape while the content is visible; otherwise the base
        // class decides.
        if (AnalyticsSwitch.isLandscape() && contentView != null
                && contentView.getVisibility() == View.VISIBLE) {
            hide();
            markPending();
            return true;
        }
        return super.handleBackPress();
    }

    @Override
    public void show() {
        // Only the first call inflates and wires the content; later calls skip straight to
        // replaying the animation.
        if (viewStub == null) {
            viewStub = (ViewStub) findView(R.id.vs_more_menu_content);
            contentView = viewStub.inflate();
            initAnimation(contentView);

            // set tap panel to dismiss
            contentView.findViewById(R.id.top_empty_view)
                    .setOnClickListener(new MorePanelTopClickListener(this));
            MoreFunctionContract.MoreFunctionView functionView =
                    findService(MoreFunctionContract.MoreFunctionView.class);
            if (functionView != null) {
                functionView.inflateViews();
            }
            SecondMoreFunctionContract.SecondMoreFunctionView secondView =
                    findService(SecondMoreFunctionContract.SecondMoreFunctionView.class);
            if (secondView != null) {
                secondView.init();
            }
            extraFunctionView =
                    findService(ExtraFunctionContract.ExtraFunctionView.class);
            if(extraFunctionView != null){
                extraFunctionView.showPanel();
            }
        }
        // showAnimator is built by initAnimation during the first call, so it is set here until
        // onDestroy releases it.
        showAnimator.play();
    }

    final void onTopEmptyClick(View view) {
        hide();
    }

    private void initAnimation(View view) {
        final int screenWidth = ScreenUtils.getScreenWidth();
        // The view slides from one screen width to the right back to zero while fading from
        // transparent to opaque; reversing runs both the other way.
        PropertyAnimator translation = new PropertyAnimator(view, "translationX", screenWidth, .0f);
        PropertyAnimator fadeAnimator = new PropertyAnimator(view, "alpha", 0f, 1f);
        showAnimator = new AnimatorGroup(translation, fadeAnimator);
        showAnimator.addListener(new PropertyAnimator.PlayDirectionAdapter() {
            @Override
            public void onForwardStart(Animator animation) {
                super.onForwardStart(animation);
                //开始show，显示效果
                contentView.setVisibility(View.VISIBLE);
                findView(R.id.ll_more_functions).setVisibility(View.VISIBLE);
                updatePlayerFloat(false);
                //更新音量调整区信息
                if (extraFunctionView != null) {
                    SettingManager settingManager = new SettingManager(getContext());
                    // Volume is turned into a percentage with integer division; for example,
                    // volume 7 of maximum 15 gives 700 / 15 = 46.
                    int v = settingManager.getVolume() * 100 / settingManager.getMaxVolume();
                    extraFunctionView.setVolumeProgress(v);
                    extraFunctionView.setBrightnessProgress(settingManager.getBrightness(getActivityController()));
                }
            }

            @Override
            public void onReverseEnd(Animator animation) {
                super.onReverseEnd(animation);
                //隐藏结束
                contentView.setVisibility(View.GONE);
                findView(R.id.ll_more_functions).setVisibility(View.GONE);
                //隐藏后需要刷新浮窗，可以显示浮窗
                updatePlayerFloat(true);
                if (extraFunctionView != null) {
                    // The extra section is stopped only after the hide animation has finished.
                    extraFunctionView.onStop();
                }
            }
        });
    }

    @Override
    public void hide() {
        // Does nothing before the first show or while already hidden, so repeated calls do not
        // reverse the animation again.
        if (contentView != null && contentView.getVisibility() == View.VISIBLE)
            showAnimator.reverse();
    }

    @Override
    public boolean isShowing() {
        return contentView != null && contentView.getVisibility() == View.VISIBLE;
    }

    /**
     * 更新小窗,参数传递是否可用
     *
     * @param playable 播放状态
     */
    private void updatePlayerFloat(boolean playable) {
        //横屏模式下不更新小浮窗
        if (AnalyticsSwitch.isLandscape()) {
            return;
        }
        PlayerFloatContract.View2 playerFloatView = findService(PlayerFloatContract.View2.class);
        if (playerFloatView != null) {
            playerFloatView.setPlaying(playable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放资源
        if (showAnimator != null) {
            showAnimator.release();
            showAnimator = null;
        }
    }

    @Override
    public void initData() {}
}
