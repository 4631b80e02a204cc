/*
 * Hosts the rank panel: initView finds a ViewStub, and inflateRankView inflates it, binds the four
 * link TextViews to click handling and then asks the presenter to start socket and room-model
 * updates. Until inflation every setter returns early because its TextView is null. Clicks map to
 * the presenter's H5 methods, and the resulting URLs reach the ActionBaseController set through
 * setActionCallback, which may be absent.
 */
package com.cydezo.module.live_room.controller.game_rank;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.module.live_room.controller.action.base.ActionBaseController;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.ControllerFragment;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(RankPresenter.class)
public class RankView extends BaseController<RankContract.RankPresenterApi> implements View.OnClickListener, RankContract.RankViewContract {
    private ViewStub rankStub;
    private TextView guardText;
    private TextView nobleText;
    private TextView starLightText;
    private TextView weeklyText;
    private TextView liveStatusText;

    /**
     * Set from outside; every use checks for null, so without it loading is not hidden and URLs go
     * nowhere.
     */
    private ActionBaseController actionCallback;

    public RankView(ControllerActivity activity) {
        super(activity);
    }

    public RankView(ControllerFragment fragment) {
        super(fragment);
    }

    @Override
    public void initView() {
        rankStub = (ViewStub) findView(R.id.vs_rank);
    }

    @Override
    public ControllerActivity getControllerActivity() {
        // The cast throws ClassCastException if the context is not a ControllerActivity.
        return (ControllerActivity) getContext();
    }

    @Override
    public void inflateRankView() {
        if (rankStub == null) return;
        // ViewStub.inflate works only once; a second call throws IllegalStateException because the
        // stub has already left its parent.
        View v = rankStub.inflate();
        guardText = v.findViewById(R.id.tv_guard);
        nobleText = v.findViewById(R.id.tv_noble);
        starLightText = v.findViewById(R.id.tv_star_light);
        weeklyText = v.findViewById(R.id.tv_weekly);
        // The weekly link shows only when RoomAppConfig reports hpUser; setWeeklyVisible can
        // change this later.
        weeklyText.setVisibility(RoomAppConfig.getInstance().hpUser ? View.VISIBLE : View.GONE);
        liveStatusText = v.findViewById(R.id.tv_live_status);
        guardText.setOnClickListener(this);
        nobleText.setOnClickListener(this);
        starLightText.setOnClickListener(this);
        weeklyText.setOnClickListener(this);
        // Registration waits until the TextViews are bound, so socket and LiveData updates reach
        // non-null views.
        presenter.registerSocket();
        presenter.observeRoomModel();
        if (actionCallback != null) {
            actionCallback.hideLoading();
        }
    }

    @Override
    public void setNobleCount(final int value) {
        if (nobleText == null) return;
        // A zero count shows the plain label instead of a number; e.g. 0 gives 贵族, while 12000 is
        // formatted as 1万.
        if (value == 0){
            nobleText.setText("贵族");
        }else {
            nobleText.setText(getContext().getString(R.string.module_live_room_rank_noble, formatCount(value)));
        }
    }

    @Override
    public void setGuardCount(final int value) {
        if (guardText == null) return;
        if (value == 0){
            guardText.setText("守护");
        }else {
            guardText.setText(getContext().getString(R.string.module_live_room_rank_guard, formatCount(value)));
        }

    }

    // Shortens large counts with the 亿 / 万 units
    private static String formatCount(int value) {
        // Division truncates: 1234567890 gives 12亿, 56789 gives 5万, and 9999 stays 9999.
        return value >= 100000000 ? String.format("%d亿", Integer.valueOf(value / 100000000))
                : value >= 10000 ? String.format("%d万", Integer.valueOf(value / 10000)) : String.valueOf(value);
    }

    @Override
    public void setWeeklyVisible(final boolean visible) {
        if (weeklyText != null) weeklyText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setActionCallback(final ActionBaseController callback) {
        this.actionCallback = callback;
    }

    @Override
    public void setLiveStatus(final boolean isLiving) {
        if (liveStatusText == null) return;
        // The enabled state mirrors the flag, so it is false while stopped.
        liveStatusText.setText(getContext().getString(isLiving ? R.string.module_live_room_live_status_normal : R.string.module_live_room_live_status_stop));
        liveStatusText.setEnabled(isLiving);
    }

    @Override
    public void openUrl(final String url) {
        // Null or empty URLs never reach the callback.
        if (TextUtils.isEmpty(url)) return;
        if (actionCallback != null) {
            actionCallback.showMessage(url);
        }
    }

    @Override
    public void reportUrl(@NonNull final String url) {
        if (actionCallback != null) {
            // Unlike openUrl, this does no emptiness check before passing the URL to showError.
            actionCallback.showError(url);
        }
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the four bound views; before inflation they are null, and a
        // click from any other view does nothing.
        if (v == guardText) {
            presenter.showGuardH5();
        } else if (v == nobleText) {
            presenter.showNobleH5();
        } else if (v == starLightText) {
            presenter.showStarLightH5();
        } else if (v == weeklyText) {
            presenter.showWeeklyH5();
        }
    }
}
