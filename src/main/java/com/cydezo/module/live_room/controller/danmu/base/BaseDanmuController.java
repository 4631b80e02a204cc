/*
 * Drives the live-room danmu list and sends danmu, gift and user-card events to other room
 * controllers that it looks up as services. The lifecycle runs in order: init2 gets the shared
 * RoomViewModel, initViews finds the list ViewStub, setDanmuAdapter supplies the adapter, and
 * onDanmuSetup inflates the list once and notifies the presenter. showDanmu uses the danmuHidden
 * flag from onAttachedChanged, plus the activity type, to choose which extra view also receives
 * each message. Every method that looks up a service or uses the list checks for null first, so a
 * missing collaborator makes that step do nothing.
 */
package com.cydezo.module.live_room.controller.danmu.base;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.color_danmu.ColorDanmuContract;
import com.cydezo.module.live_room.controller.danmu.adapter.BaseDanmuAdapter;
import com.cydezo.module.live_room.controller.danmu.widget.NewDanmuListView;
import com.cydezo.module.live_room.controller.game_around_menu.GameAroundMenuView;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimContract;
import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;
import com.cydezo.module.live_room.controller.hor_screen_danmu.HorScreenDanmuContract;
import com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu.GameHorDanmuContract;
import com.cydezo.module.live_room.controller.lotto.LottoContract;
import com.cydezo.module_live_room.R;

import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.CashPacketSend;
import la.ixlevel.live.proto.gateway.GiftNotify;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * Generic controller tied to BaseDanmuListPresenter through the annotation. It works as the
 * DanmuView for any DanmuPresenter2, and calls flow both ways through presenter.
 */
@Presenter(BaseDanmuListPresenter.class)
public class BaseDanmuController<T extends DanmuContract.DanmuPresenter2> extends BaseController<T> implements DanmuContract.DanmuView<T> {

    // Robust hot-fix redirect; when a loaded patch supports a method, the patch runs instead of the body
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null from initViews until onDanmuSetup inflates it, then set to null. The null value is
     * what stops a second inflation.
     */
    private ViewStub danmuListStub;
    /**
     * Null until onDanmuSetup has run. Every method that touches it checks for null first.
     */
    protected NewDanmuListView danmuListView;
    /**
     * Supplied through setDanmuAdapter. It must be set before onDanmuSetup, because that is the
     * only place it is attached to the list.
     */
    private BaseDanmuAdapter danmuAdapter;
    /**
     * Set by bindGiftCard and may stay null if no service matched. updateGiftCard checks it before
     * use.
     */
    private GiftCardContract.View2 giftCardView;
    /**
     * Set in init2. showUserCard dereferences it without a check, so init2 must run first.
     */
    protected RoomViewModel roomViewModel;
    protected BottomMenuContract.View2 bottomMenuView;
    private GameAroundMenuView.GameAroundMenuViewBase gameAroundMenuView;

    /**
     * Returns null if init2 has not run yet.
     */
    @Override
    public RoomViewModel getRoomViewModel() {
        return roomViewModel;
    }

    /**
     * Looks up a service by class and keeps it only when it implements BottomMenuContract.View2.
     * Only then is the presenter told. A non-matching lookup leaves the previous value in place.
     */
    @Override
    public void bindBottomMenu(Class<?> aClass) {
        if (PatchProxy.proxy(new Object[]{aClass}, this, changeQuickRedirect, false, 9582, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        Object service = findService(aClass);
        if (service instanceof BottomMenuContract.View2) {
            bottomMenuView = (BottomMenuContract.View2) service;
            presenter.onBottomMenuAttached(this.bottomMenuView);
        }
    }

    /**
     * Same pattern as bindBottomMenu. The presenter hears about the game menu only when the
     * looked-up service is a GameAroundMenuViewBase.
     */
    @Override
    public void bindGameAroundMenu(Class<?> gameMenuClass) {
        if (PatchProxy.proxy(new Object[]{gameMenuClass}, this, changeQuickRedirect, false, 9583, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        Object service = findService(gameMenuClass);
        if (service instanceof GameAroundMenuView.GameAroundMenuViewBase) {
            gameAroundMenuView = (GameAroundMenuView.GameAroundMenuViewBase) service;
            presenter.onGameAroundMenuAttached(gameAroundMenuView);
        }
    }

    public BaseDanmuController(ControllerActivity activity) {
        super(activity);
    }

    /**
     * super.init2 runs first. The RoomViewModel is then scoped to the activity controller, so
     * other components using the same activity and ViewModelProviders get the same instance.
     */
    @Override
    public void init2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9584, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init2();
        roomViewModel = ViewModelProviders.of(getActivityController()).get(RoomViewModel.class);
    }

    /**
     * Only finds the stub here. Inflation is put off until onDanmuSetup.
     */
    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9585, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        danmuListStub = (ViewStub) findView(R.id.vs_danmu_list);
    }


    /**
     * Rebinds every visible row by calling notifyDataSetChanged. Before setDanmuAdapter this does
     * nothing.
     */
    @Override
    public void onViewVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9586, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (danmuAdapter != null) {
            Logger.log("jdoe", (Object) "refreshList");
            danmuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each message goes to the inflated list first. It then goes to one more view, chosen by
     * activity type and danmuHidden.
     */
    @Override
    public void showDanmu(NewDanmuSocketModel msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9587, new Class[]{NewDanmuSocketModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (danmuListView != null) {
            danmuListView.setDanmuData(msg);
        }
        // Example: in a GameLiveActivity the message is forwarded to the game horizontal danmu
        // service, whatever danmuHidden is. In any other activity, danmuHidden true sends it to
        // the horizontal-screen danmu view and false sends it to the colour danmu view.
        if (onViewCreated() instanceof GameLiveActivity){
            GameHorDanmuContract.ContractView  contractView = onViewCreated().getService(GameHorDanmuContract.ContractView.class);
            if (contractView != null) {
                contractView.forwardDanmu(msg);
            }
        }else {
            // danmuHidden is only written by onAttachedChanged, so it stays false until that has
            // been called with true.
            if (danmuHidden) {
                HorScreenDanmuContract.HorDanmuContractView contractView = onViewCreated().getService(HorScreenDanmuContract.HorDanmuContractView.class);
                if (contractView != null) {
                    contractView.dispatchDanmu(msg);
                }
            } else {
                ColorDanmuContract.ColorDanmuViewContract danmuViewContract = onViewCreated().getService(ColorDanmuContract.ColorDanmuViewContract.class);
                if (danmuViewContract != null) {
                    danmuViewContract.showDanmu(msg);
                }
            }
        }
    }

    /**
     * Passes the packet straight to the presenter. The view does no processing of its own here.
     */
    @Override
    public void onCashPacketReceived(CashPacketSend model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 9588, new Class[]{CashPacketSend.class}, Void.TYPE).isSupported) {
            return;
        }
        presenter.onCashPacketReceived(model);
    }

    /**
     * Returns the hosting ControllerActivity. showDanmu and showUserCard get the activity through
     * this method.
     */
    @Override
    public ControllerActivity onViewCreated() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9589, new Class[0],
                ControllerActivity.class);
        if (result.isSupported) {
            return (ControllerActivity) result.result;
        }
        return getActivityController();
    }

    /**
     * Has no patch check and just stores the adapter. It only takes effect if called before
     * onDanmuSetup, and later calls do not reattach it to the list.
     */
    @Override
    public void setDanmuAdapter(BaseDanmuAdapter danmuAdapter) {
        this.danmuAdapter = danmuAdapter;
    }

    /**
     * findService may return null. That value is stored as-is.
     */
    @Override
    public <V extends GiftCardContract.View2> void bindGiftCard(Class<V> aClass) {
        if (PatchProxy.proxy(new Object[]{aClass}, this, changeQuickRedirect, false, 9590, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        giftCardView = findService(aClass);
    }

    /**
     * Hands the intent to the presenter unchanged.
     */
    @Override
    public void onIntentReceived(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 9591, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        presenter.onIntentReceived(intent);
    }

    /**
     * Sets the list up once. A second call finds danmuListStub null and returns without doing
     * anything.
     */
    @Override
    public void onDanmuSetup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9592, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (danmuListStub != null) {
            // A ViewStub can be inflated only once, and a second inflate throws
            // IllegalStateException. Setting the stub to null below stops that from happening.
            danmuListStub.inflate();
            // The list view only exists after inflation, so this lookup has to come after inflate.
            danmuListView = (NewDanmuListView) findView(R.id.danmu_list_view);
            // Attaches whatever adapter is stored at this moment. If setDanmuAdapter has not run,
            // that is null.
            danmuListView.setAdapter(danmuAdapter);
            danmuListView.onReachBottom2();
            // The presenter callbacks run in a fixed order: setup, start, stop, then
            // onViewCreated.
            presenter.onDanmuSetup();
            presenter.onDanmuStart();
            presenter.onDanmuStop();
            presenter.onViewCreated();
            // Clearing the stub marks setup as done.
            danmuListStub = null;
        }
    }

    /**
     * Resets the lotto view if that service is present. It does not touch the danmu list.
     */
    @Override
    public void onDanmuStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9593, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LottoContract.View2 view2 = findService(LottoContract.View2.class);
        if (view2 != null) {
            view2.resetLotto();
        }
    }

    /**
     * Queues the gift on the gift-animation service. If that service is missing, the gift is
     * dropped.
     */
    @Override
    public void showGiftNotify(GiftNotify notify) {
        if (PatchProxy.proxy(new Object[]{notify}, this, changeQuickRedirect, false, 9594, new Class[]{GiftNotify.class}, Void.TYPE).isSupported) {
            return;
        }
        GiftAnimContract.GiftAnimView animView = findService(GiftAnimContract.GiftAnimView.class);
        if (animView != null) {
            animView.enqueueGift(notify);
        }
    }

    /**
     * Passes the config and text to playGiftAnimation. Nothing happens when the animation service
     * is absent.
     */
    @Override
    public void showGiftConfig(GiftConfig animationGiftConfig, String animationGiftText) {
        if (PatchProxy.proxy(new Object[]{animationGiftConfig, animationGiftText}, this, changeQuickRedirect, false, 9595,
                new Class[]{GiftConfig.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        GiftAnimContract.GiftAnimView animView = findService(GiftAnimContract.GiftAnimView.class);
        if (animView != null) {
            animView.playGiftAnimation(animationGiftConfig, animationGiftText);
        }
    }

    /**
     * Goes through the gift-card view stored by bindGiftCard. A service looked up on each call is
     * not used here.
     */
    @Override
    public void updateGiftCard(GiftNotify notify) {
        if (PatchProxy.proxy(new Object[]{notify}, this, changeQuickRedirect, false, 9596, new Class[]{GiftNotify.class}, Void.TYPE).isSupported) {
            return;
        }
        if (giftCardView != null) {
            giftCardView.onGiftNotify(notify);
        }
    }

    /**
     * Plays a scene animation for the text. Nothing happens if the gift-animation service is not
     * found.
     */
    @Override
    public void showGiftText(String animationGiftText) {
        if (PatchProxy.proxy(new Object[]{animationGiftText}, this, changeQuickRedirect, false, 9597, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        GiftAnimContract.GiftAnimView animView = findService(GiftAnimContract.GiftAnimView.class);
        if (animView != null) {
            animView.playSceneAnimation(animationGiftText);
        }
    }

    /**
     * Primitive ints are boxed to Integer for the PatchProxy argument array, and int.class is
     * listed as their type.
     */
    @Override
    public void showGiftAnimation(int level, String nickName, int level1) {
        if (PatchProxy.proxy(new Object[]{new Integer(level), nickName, new Integer(level1)}, this, changeQuickRedirect, false, 9598,
                new Class[]{int.class, String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        GiftAnimContract.GiftAnimView animView = findService(GiftAnimContract.GiftAnimView.class);
        if (animView != null) {
            animView.showNobleOpen(level, nickName, level1);
        }
    }

    /**
     * Makes the list visible again if it exists.
     */
    @Override
    public void onDanmuStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (danmuListView != null) {
            danmuListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the list's layout space. onAttachedChanged instead uses GONE, which removes
     * it from layout.
     */
    @Override
    public void hideDanmuList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (danmuListView != null) {
            danmuListView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A vertical=false card is built for the given user, using the room id and page index from
     * roomViewModel. That throws a NullPointerException if init2 has not run.
     */
    @Override
    public void showUserCard(final User user) {
        if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 9601, new Class[]{User.class}, Void.TYPE).isSupported) {
            return;
        }
        UserCardDialog.UserCardDialogBuilder builder = new UserCardDialog.UserCardDialogBuilder(onViewCreated(), user);
        builder.setRoomId(roomViewModel.getRoomId()).setFlags(roomViewModel.getPageIndex()).setVertical(false).build().show();
    }

    /**
     * Read by showDanmu to pick where messages go outside GameLiveActivity. Only onAttachedChanged
     * writes it.
     */
    protected boolean danmuHidden;

    /**
     * The boolean is boxed as a Byte of 1 or 0 for PatchProxy. Example: attached=true sets
     * danmuHidden to true and hides the list with GONE, and later danmu in a non-game activity go
     * to the horizontal-screen view.
     */
    @Override
    public void onAttachedChanged(boolean attached) {
        if (PatchProxy.proxy(new Object[]{new Byte(attached ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9602,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        danmuHidden = attached;
        if (danmuListView != null) {
            danmuListView.setVisibility(attached ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Base teardown runs first. After that the presenter gets onViewVisible.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        presenter.onViewVisible();
    }
}
