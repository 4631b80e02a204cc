/*
 * Builds and drives the first row of the more-functions panel: a red-packet button, a
 * seed-availability label and a strip of activity entries supplied by the room config. MorePanel
 * calls inflateViews on its first show; that inflates the stub once and asks the presenter to
 * refresh. The presenter answers through showConfig, which rebuilds the entries or hides the
 * strip. Entry clicks arrive through MoreItemClickListener into handleItemClick, and the
 * red-packet button is re-enabled through ViewReenableTask. Other controllers are reached with
 * findService, and each lookup is null-checked.
 */
package com.cydezo.module.live_room.controller.more_function;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.strategy.config.RedPacketCache;
import com.cydezo.lib.image.ImageCallback;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.RecreationActionContract;
import com.cydezo.module.live_room.controller.red_packet.RedPacketContract;
import com.cydezo.module.live_room.controller.seed.SeedContract;
import com.cydezo.module.live_room.model.MoreActivityBean;
import com.cydezo.module.live_room.model.RoomConfig;
import com.cydezo.module.live_room.widget.MoreFunctionLayout;
import com.cydezo.module_live_room.R;

import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.util.AnalyticsSwitch;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import la.ixlevel.live.callback.UserInfoCache;

/**
 * 更多功能View（活动相关)
 */

public class FirstMoreFunctionView extends BaseController<MoreFunctionContract.MoreFunctionPresenterApi> implements View
        .OnClickListener, MoreFunctionContract.MoreFunctionView {
    private MoreFunctionLayout functionLayout;
    private TextView seedAvailableText;
    private RelativeLayout rootLayout;
    private ViewStub viewStub;
    private View inflatedView;
    private TextView redPacketButton;

    public FirstMoreFunctionView(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void autoBindPresenter() {
        // The instance is not stored here; inflateViews later reaches it through the inherited
        // presenter field.
        new FirstMoreFunctionPresenter(this);
    }

    /**
     * Looked up once in inflateViews and used to close the panel after a click; it stays null
     * before that call and when no such service exists.
     */
    private MorePanelContract.MorePanelView morePanel;

    @Override
    public void inflateViews() {
        // A null stub marks the first call; a ViewStub can be inflated only once, so later calls
        // skip straight to the refresh.
        if (viewStub == null) {
            viewStub = (ViewStub) findView(R.id.vs_first_function);
            inflatedView = viewStub.inflate();

            rootLayout = (RelativeLayout) (inflatedView.findViewById(R.id.rl_function));
            functionLayout = (MoreFunctionLayout) inflatedView.findViewById(R.id.more_function_layout);
            seedAvailableText = (TextView) inflatedView.findViewById(R.id.tv_seed_available);
            SeedContract.SeedView seedView = findService(SeedContract.SeedView.class);
            if (seedView != null) {
                // attach
                seedView.showPopup(getActivityController(), inflatedView);
            }
            redPacketButton = (TextView) inflatedView.findViewById(R.id.tv_red_packet);
            redPacketButton.setOnClickListener(this);
            redPacketButton.setVisibility(RedPacketCache.getVisibility());

            morePanel = findService(MorePanelContract.MorePanelView.class);
        }
        // Runs on every call, so the activity strip is requested again each time inflateViews is
        // invoked.
        presenter.refresh();
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivityController();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_red_packet) {
            if (AnalyticsSwitch.isLandscape()) {
                // 横屏时切回竖屏
                getActivityController().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
            // The button is disabled and re-enabled 1000 ms later by ViewReenableTask, so a second
            // tap within that second does nothing.
            redPacketButton.setEnabled(false);
            ThreadUtils.postDelayed2(new ViewReenableTask(this), 1000L);
            AnalyticsClient.getInstance().trackEvent(3595);
            // 进入弹幕窗口之前，关闭「更多」菜单
            if (morePanel != null) {
                morePanel.hide();
            }
            // Login is checked only after the panel is hidden, so a signed-out user sees the panel
            // close and the login route open, and never reaches the red-packet editor.
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/on")
                        .navigation();
                return;
            }
            // 进入红包编辑页面, only for portrait mode
            RedPacketContract.View2 packetView = findService(RedPacketContract.View2.class);
            if (packetView != null) {
                packetView.onDanmuSetup();
            }
        }
    }

    final void enableRedPacketButton() {
        redPacketButton.setEnabled(true);
    }

    @Override
    public void showConfig(RoomConfig config) {
        // A null config, a null list and an empty list all take this path. The strip is hidden
        // only when the red-packet button is not visible, a seed service exists and it is not
        // showing a seed; otherwise it stays.
        if (config == null || config.moreActivity == null || config.moreActivity.size() == 0) {
            SeedContract.SeedView seedView = findService(SeedContract.SeedView.class);
            if (redPacketButton.getVisibility() == View.VISIBLE
                    || seedView == null || seedView.isSeedShowing()) {
            } else {
                rootLayout.setVisibility(View.GONE);
            }
            return;
        }
        List<MoreActivityBean> beans = config.moreActivity;
        // Old entries are cleared so that repeated refreshes do not append duplicates.
        functionLayout.removeAllViews();
        for (int i = 0, len = beans.size(); i < len; i++) {
            final String title = beans.get(i).title;
            final String pic = beans.get(i).pic;
            final int activityKind = beans.get(i).activity_kind;
            final String link = beans.get(i).link;
            final TextView textView = new TextView(getContext());
            // Each entry is a 45 by 50 dp cell with an 11 sp white caption; its icon is added
            // later, once the image loads.
            textView.setLayoutParams(new MoreFunctionLayout.LayoutParams(DensityUtils.dp2px(45.0F), DensityUtils.dp2px(50.0F)));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(11);
            textView.setTextColor(getContext().getResources().getColor(R.color.white));
            textView.setText(title);
            functionLayout.addView(textView);
            ImageLoaders.downloadBitmap(pic, new ImageCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
                    bitmapDrawable.setBounds(0, 0, DensityUtils.dp2px(32.0F), DensityUtils.dp2px(32.0F));
                    // The 32 dp bitmap sits above the caption. The click listener is attached only
                    // here, so an entry becomes clickable only after its icon loads.
                    textView.setCompoundDrawables(null, bitmapDrawable, null, null);
                    textView.setOnClickListener(new MoreItemClickListener(FirstMoreFunctionView.this, activityKind, title, link));
                }

                @Override
                public void onFailure() {
                    // A failed icon download hides the entry entirely instead of leaving a bare
                    // caption.
                    textView.setVisibility(View.GONE);
                }
            });
        }
        // 背景条状背景，如果MoreFunction可见、RedPacketButton显示、seed还在show状态或找不到seed，则不隐藏背景
        if (functionLayout.getVisibility() == View.VISIBLE) {
            // do nothing
        } else {
            SeedContract.SeedView seedView = findService(SeedContract.SeedView.class);
            if (redPacketButton.getVisibility() == View.VISIBLE
                    || seedView == null || seedView.isSeedShowing()) {
                // do nothing
            } else {
                rootLayout.setVisibility(View.GONE);
            }
        }
    }

    void handleItemClick(int activityKind, String title, String link, View view) {
        // Kind 1 opens a web page through the router with the title and link as extras. Kind 2
        // hands the link to the recreation action controller. Any other kind only closes the
        // panel.
        if (activityKind == 1) {
            ARouter
                    .getInstance()
                    .build("")
                    .withString("title", title)
                    .withString("web", link)
                    .navigation();
        } else if (activityKind == 2) {
            RecreationActionContract.ViewContract actionContract =
                    findService(RecreationActionContract.ViewContract.class);
            if (actionContract != null) {
                actionContract.openActivityLink(link);
            }
        }
        // The panel is closed for every kind, including kinds that open nothing.
        if (morePanel != null) {
            morePanel.hide();
        }
    }

    @Override
    public TextView getSeedAvailableText() {
        return seedAvailableText;
    }

    @Override
    public void initData() {}
}
