/*
 * Shows the room's viewer count in a single text view that also acts as a network quality
 * indicator. Viewer totals come from the room manager's viewer listener, which is registered while
 * the view is attached, and from a presenter attached to this view. Network icons come from the
 * level held by GameControlManager. A network message replaces the count for two seconds. During
 * that time warningShown suppresses count updates, and afterwards restoreCountTask clears the flag
 * and redraws the presenter's latest count.
 */
package com.lanvenix.live.viewer;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwListData;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.bean.WwUser;
import com.prinonix.lib.sdk.game.ViewerChangerListener;
import com.prinonix.lib.sdk.room.WwRoomManager;
import com.lanvenix.AppResources;
import com.lanvenix.databinding.ClawViewTopViewerBinding;
import com.lanvenix.manager.GameControlManager;
import com.lanvenix.base.event.EventBusManager;
import com.cydezo.core.ActivityHandler;

/**
 * 游戏内容页头部观众人数相关View
 * 包括网络状况的展示等
 */
public class TopViewerView extends FrameLayout implements ViewerCountContract.ViewerCountListener {

    public TopViewerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TopViewerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopViewerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private ClawViewTopViewerBinding binding;
    private TopViewerPresenter presenter;
    private boolean warningShown = false; //是否展示网络结果
    /**
     * Ends a warning period. Both places that post it remove it first, so only one is ever pending
     * and each new message restarts the full two seconds.
     */
    Runnable restoreCountTask = new Runnable() {
        @Override
        public void run() {
            warningShown = false;
            showViewerCount(presenter.getViewerCount());
        }
    };

    private void init(Context context) {
        binding = ClawViewTopViewerBinding.inflate(LayoutInflater.from(context), this, true);
        binding.setView(this);
        // The presenter is created, attached and started once here. onAttachedToWindow attaches it
        // again and onDetachedFromWindow detaches it.
        presenter = new TopViewerPresenter();
        presenter.attachView(this);
        presenter.start();
    }

    public void setRoomInfo(WwRoom room) {
        presenter.setRoom(room);
    }

    @Override
    public void showViewerCount(int count) {
        // While a network message is on screen, the new count is dropped rather than queued;
        // restoreCountTask later shows the presenter's count instead.
        if (warningShown){

        }else{
            binding.viewerCountView.setText(String.format("%d人围观", count));
        }

    }

    @Override
    public void showNetLevel(NetLavel lavel) {
        int drawable = AppResources.IconRes.claw_ic_net_good;
        // Picks the icon from GameControlManager's current level, not from the lavel argument.
        // High and Middle only swap the icon; any other level also shows a warning for 2000 ms.
        // Example: warnings at 0 ms and 1500 ms restore the count at 3500 ms.
        switch (GameControlManager.getInstance().getNetLevel()) {
            case High:
                drawable = AppResources.IconRes.claw_ic_net_good;
                break;
            case Middle:
                drawable = AppResources.IconRes.claw_ic_net_bad;
                break;
            default:
                drawable = AppResources.IconRes.claw_ic_net_badest;
                warningShown = true;
                binding.viewerCountView.setText("网络较差，请谨慎上机");
                binding.viewerCountView.setVisibility(VISIBLE);
                binding.viewerCountView.removeCallbacks(restoreCountTask);
                binding.viewerCountView.postDelayed(restoreCountTask, 2000);
                break;
        }
        binding.viewerCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
    }



    @Override
    public ActivityHandler getActivityHandler() {
        // Requires the hosting context to implement ActivityHandler and throws
        // IllegalArgumentException otherwise.
        if (!(getContext() instanceof ActivityHandler)) {
            throw new IllegalArgumentException("you must implement IActivityHandler");
        }
        return (ActivityHandler) getContext();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.attachView(this);
        // Pairs with the unregister in onDetachedFromWindow, so viewer updates reach the view only
        // while it is attached.
        WawaClient.getManager(WwRoomManager.class).regist(viewerListener, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        WawaClient.getManager(WwRoomManager.class).regist(viewerListener, false);
        presenter.detachView();
        EventBusManager.getEventBus().unregister(this);
        super.onDetachedFromWindow();
    }

    //观众数
    private ViewerChangerListener viewerListener = new ViewerChangerListener() {
        @Override
        public void onViewerChange(WwListData<WwUser> data, int page) {
            // Shows the list's total, not the size of the received page.
            showViewerCount(data.getTotal());
        }

        @Override
        public void onError(int e, Throwable throwable) {

        }
    };


    /**
     * 显示当前网络状态
     */
    public void showNetworkStatus() {
        // Unlike showNetLevel, this shows a message for every level, good ones included, and
        // always enters the two-second warning period that hides the viewer count.
        int drawable = AppResources.IconRes.claw_ic_net_good;
        String text = "网络极好，可畅玩游戏";
        switch (GameControlManager.getInstance().getNetLevel()) {
            case High:
                drawable = AppResources.IconRes.claw_ic_net_good;
                text = "网络极好，可畅玩游戏";
                break;
            case Middle:
                drawable = AppResources.IconRes.claw_ic_net_bad;
                text = "网络波动，略影响体验";
                break;
            default:
                drawable = AppResources.IconRes.claw_ic_net_badest;
                text = "网络较差，请谨慎上机";
                break;
        }
        binding.viewerCountView.setVisibility(VISIBLE);
        binding.viewerCountView.setText(text);
        warningShown = true;
        binding.viewerCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
        binding.viewerCountView.removeCallbacks(restoreCountTask);
        binding.viewerCountView.postDelayed(restoreCountTask, 2000);
    }
}
