/*
 * Shows chat danmu over the horizontal-screen live room. Its views sit behind a ViewStub that is
 * inflated on the first danmu. showDanmu then sorts each message with getDanmuType, sending normal
 * messages to the general view and host, super host, official and noble messages to the horizontal
 * view. The presenter's socket handler follows attachment and the layout's show and hide calls,
 * and onDestroy unregisters it and releases both views. Most methods first ask PatchProxy, and
 * when PatchProxy reports the call supported, the body is skipped and its result returned.
 */
package com.cydezo.module.live_room.controller.hor_screen_danmu;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.widget.SendBarrageCallback;
import com.cydezo.module.live_room.controller.hor_screen_danmu.HorScreenDanmuContract.HorDanmuContractPresenter;
import com.cydezo.module.live_room.controller.hor_screen_danmu.HorScreenDanmuContract.HorDanmuContractView;
import com.cydezo.module.live_room.widget.danmu_view.RecreationGeneralDanmuView;
import com.cydezo.module.live_room.widget.danmu_view.RecreationHorDanmuView;
import com.cydezo.module_live_room.R;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

public class HorScreenDanmuController extends BaseController<HorDanmuContractPresenter> implements HorDanmuContractView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Categories returned by getDanmuType. Only TYPE_NORMAL goes to generalDanmuView; every other
     * value, -1 included, goes to horDanmuView.
     */
    public static final int TYPE_NORMAL = 10;
    public static final int TYPE_SUPER_HOST = 11;
    public static final int TYPE_HOST = 12;
    public static final int TYPE_OFFICIAL = 13;
    public static final int TYPE_NOBLE = 14;
    private ViewStub recreationStub;
    private RecreationHorDanmuView horDanmuView;
    private RecreationGeneralDanmuView generalDanmuView;
    private View recreationLayout;
    /**
     * True until the first non-normal danmu arrives, which is then delayed. After that it stays
     * false for the controller's lifetime.
     */
    private boolean firstDanmu;

    public HorScreenDanmuController(ControllerActivity activity) {
        super(activity);
        this.firstDanmu = true;
    }

    @Override
    public ControllerActivity getActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10719, new Class[0], ControllerActivity.class);
        if (proxyResult.isSupported) {
            return (ControllerActivity) proxyResult.result;
        }
        // HorDanmuPresenter's constructor calls this to reach the RoomViewModel.
        return getActivityController();
    }

    @Override
    public void init2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init2();
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recreationStub = (ViewStub) findView(R.id.vs_recreation_hor_danmu);
    }

    @Override
    public void inflateViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The stub is nulled after inflation, so a second call returns here instead of inflating
        // again, which a ViewStub would refuse.
        if (null == recreationStub) {
            return;
        }
        recreationStub.inflate();
        horDanmuView = (RecreationHorDanmuView) findView(R.id.dm_recreation_hor);
        generalDanmuView = (RecreationGeneralDanmuView) findView(R.id.dm_recreation_hor_general);
        recreationLayout = findView(R.id.rl_recreation_hor);
        // The listener is attached only when the bottom menu service is found. Without it, input
        // changes never hide or show the views.
        BottomMenuContract.View2 bottomMenuView = findService(BottomMenuContract.View2.class);
        if (bottomMenuView != null) {
            bottomMenuView.addInputChangeListener(new HorDanmuViewListener());
        }
        // adjustMargins needs the views found above, so it runs after the lookups.
        adjustMargins();
        recreationStub = null;
    }

    @Override
    public void showDanmu(NewDanmuSocketModel newDanmuSocketModel) {
        if (PatchProxy.proxy(new Object[]{newDanmuSocketModel}, this, changeQuickRedirect, false, 10723, new Class[]{NewDanmuSocketModel.class}, Void.TYPE).isSupported) {
            return;
        }
        inflateIfNeeded();
        // Example: a model whose host() is true gets TYPE_HOST (12) and goes to horDanmuView. A
        // type 0 message without asNobleman from a non-host gets TYPE_NORMAL (10) and goes to
        // generalDanmuView.
        int danmuType = getDanmuType(newDanmuSocketModel);
        if (danmuType == TYPE_NORMAL) {
            generalDanmuView.postDanmaku(newDanmuSocketModel, danmuType);
        } else {
            if (firstDanmu) {
                firstDanmu = false;
                // Only the very first non-normal danmu takes this path. It reaches horDanmuView
                // through pushToView about a second later, while later ones are added at once and
                // can appear before it.
                horDanmuView.postDelayed(new DelayedDanmuShow(this, newDanmuSocketModel), 1000L);
            } else {
                horDanmuView.addDanmu(newDanmuSocketModel);
            }
        }
    }

    @Override
    public void dispatchDanmu(NewDanmuSocketModel newDanmuSocketModel) {
        if (PatchProxy.proxy(new Object[]{newDanmuSocketModel}, this, changeQuickRedirect, false, 10724, new Class[]{NewDanmuSocketModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the current user's danmu survive the presenter's check in onDanmuReceived.
        presenter.onDanmuReceived(newDanmuSocketModel);
    }

    /**
     * The casts need both views to sit in a RelativeLayout. The general view gets a 30dp top and
     * 50dp bottom margin and the horizontal view a 30dp top and 80dp bottom margin, each converted
     * with dp2px.
     */
    private void adjustMargins() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (generalDanmuView != null) {
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) generalDanmuView.getLayoutParams();
            params.topMargin = DensityUtils.dp2px(30.0F);
            params.bottomMargin = DensityUtils.dp2px(50.0F);
            generalDanmuView.setLayoutParams(params);
        }
        if (horDanmuView != null) {
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) horDanmuView.getLayoutParams();
            params.topMargin = DensityUtils.dp2px(30.0F);
            params.bottomMargin = DensityUtils.dp2px(80.0F);
            horDanmuView.setLayoutParams(params);
        }
    }

    @Override
    public void autoBindPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new HorDanmuPresenter(this);
    }


    @Override
    public void onAttachedChanged(boolean isNowAttached) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNowAttached ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10727, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedChanged(isNowAttached);
        // The presenter's socket handler is registered only while attached. showLayout and
        // hideLayout also register and unregister it.
        if (isNowAttached) {
            presenter.register();
        } else {
            presenter.unregister();
        }

        // The views are null before inflation and after onDestroy, hence the checks.
        if (horDanmuView != null) {
            horDanmuView.setVisibility(isNowAttached ? View.VISIBLE : View.GONE);
        }
        if (generalDanmuView != null) {
            generalDanmuView.setVisibility(isNowAttached ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.unregister();
        // Each view is cleared, released and then dropped, so the null checks in pushToView,
        // onAttachedChanged and hideLayout skip it afterwards.
        if (horDanmuView != null) {
            horDanmuView.clear();
            horDanmuView.release();
            horDanmuView = null;
        }
        if (generalDanmuView != null) {
            generalDanmuView.clear();
            generalDanmuView.release();
            generalDanmuView = null;
        }
    }

    private void inflateIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // inflateViews runs only while the stub is still present, that is, before the first
        // inflation.
        if (null != recreationStub) {
            inflateViews();
        }
    }

    @Override
    public void showLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Before inflation there is no layout, so showing does nothing and the presenter is not
        // registered.
        if (recreationLayout == null) {
            return;
        }
        recreationLayout.setVisibility(View.VISIBLE);
        presenter.register();
    }

    @Override
    public void hideLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Before inflation hiding is a no-op, and the presenter is left as it is.
        if (recreationLayout == null) {
            return;
        }
        // Hiding unregisters the presenter and empties both views, so no socket messages are
        // received while hidden and nothing old remains when the layout is shown again.
        recreationLayout.setVisibility(View.GONE);
        presenter.unregister();
        if (horDanmuView != null) {
            horDanmuView.clear();
        }
        if (generalDanmuView != null) {
            generalDanmuView.clear();
        }

    }

    final void pushToView(NewDanmuSocketModel gameDanmuModel) {
        // Runs from DelayedDanmuShow up to a second after it was posted. onDestroy may have
        // released the view in between, hence the null check.
        if (horDanmuView != null) {
            horDanmuView.addDanmu(gameDanmuModel);
        }
    }

    public int getDanmuType(NewDanmuSocketModel gameDanmuModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gameDanmuModel}, this, changeQuickRedirect, false, 10732, new Class[]{NewDanmuSocketModel.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Returns -1 for a null model or one without roomChatDown; showDanmu treats -1 like any
        // other non-normal type.
        if (gameDanmuModel == null) {
            return -1;
        }
        if (gameDanmuModel.roomChatDown == null) {
            return -1;
        }
        // The order sets precedence: host, then super host, then official (type 1), then noble
        // (type 0 with asNobleman). A host whose type is 1 is therefore still TYPE_HOST.
        return gameDanmuModel.host() ? TYPE_HOST :
                gameDanmuModel.superHostMan() ? TYPE_SUPER_HOST :
                        gameDanmuModel.roomChatDown.type == 1 ? TYPE_OFFICIAL :
                                gameDanmuModel.roomChatDown.type == 0 && gameDanmuModel.roomChatDown.asNobleman ? TYPE_NOBLE : TYPE_NORMAL;
    }

    /**
     * Registered with the bottom menu from inflateViews, after both views have been looked up.
     * onHide hides both views and onClear shows them again, while onShow and onSend do nothing.
     */
    class HorDanmuViewListener implements SendBarrageCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onShow() {
        }

        @Override
        public void onHide() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10734, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            horDanmuView.hide();
            generalDanmuView.hide();
        }


        @Override
        public void onSend() {
        }

        @Override
        public void onClear() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10735, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            horDanmuView.show();
            generalDanmuView.show();
        }
    }
}
