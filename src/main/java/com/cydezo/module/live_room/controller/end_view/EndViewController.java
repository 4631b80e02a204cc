/*
 * Shows the screen that appears when a live room ends, along with up to three recommendation
 * cards. close() turns notifications back on, stops the player, updates the bottom and in-game
 * menus, and inflates the end-view stub once. The inflate callback runs initViews, which binds the
 * views, observes room info and requests recommendations for roomId. bindRecData fills the cards
 * and wires each thumbnail to a click handler for its index; the handler opens a replay, a
 * recreation room or a game live room. init2 must run before inflation so that roomViewModel and
 * roomId are set.
 */
package com.cydezo.module.live_room.controller.end_view;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.cydezo.biz.core.base.service.LifecycleHandlerService;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.navigation.LiveRoomLauncher;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.game_around_menu.GameAroundMenuView;
import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerContract;
import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerController;
import com.cydezo.module.live_room.model.VodShowingRecModel;
import com.cydezo.module.live_room.util.viewstub.ViewStubHolder;
import com.cydezo.module.live_room.util.viewstub.ViewStubInflater;
import com.cydezo.module_live_room.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

public class EndViewController extends BaseController<EndViewContract.Presenter2> implements EndViewContract.View2 {

    /**
     * Room state taken from the base controller in init2. It supplies roomId, the category, the
     * room info live data and simple room lookups.
     */
    private RoomViewModel roomViewModel;
    /**
     * Activity-scoped view model. close() assigns it before inflating the stub because initViews
     * calls loadShowingRec on it.
     */
    private EndViewViewModel endViewModel;
    private int roomId;
    /**
     * Null until the first close(). Once set, it works as the already-inflated flag, so later
     * close() calls skip inflation.
     */
    private ViewStub endViewStub;

    /**
     * True when the room's category id is 29.
     */
    private boolean isSpecialRoom;

    // view
    private LinearLayout endViewLayout;

    /**
     * Set by navigateTo only when the looked-up service is a bottom menu view; close() skips it
     * while it is null.
     */
    private BottomMenuContract.View2 bottomMenuController;
    /**
     * Set by replaceWith only when the looked-up service is a game-around menu view; close() skips
     * it while it is null.
     */
    private GameAroundMenuView.GameAroundMenuViewBase gameAroundMenuController;
    /**
     * Views with no suffix, suffix 2 and suffix 3 belong to the cards for list indices 0, 1 and 2.
     */
    private TextView titleText;
    private TextView titleText2;
    private TextView titleText3;
    private TextView topLeftView;
    private TextView topLeftView2;
    private TextView topLeftView3;
    private TextView bottomLeftText;
    private TextView bottomLeftText2;
    private TextView bottomLeftText3;
    private TextView watchText;
    private TextView watchText2;
    private TextView watchText3;
    private TextView danmuCountText;
    private TextView danmuCountText2;
    private TextView danmuCountText3;


    /**
     * Item type value that marks a replay entry. Such items show replay details on their card and
     * open the replay page when clicked.
     */
    private static final int REPLAY = 2;

    private int replayType = REPLAY;

    private ImageView thumbImage;
    private ImageView thumbImage2;
    private ImageView thumbImage3;
    private FrameLayout topRecLayout;
    private LinearLayout bottomRecLayout;
    private TextView lastLiveTimeText;

    public EndViewController(ControllerActivity controllerActivity) {
        super(controllerActivity);
    }


    @Override
    public void init2() {
        // roomViewModel is assigned only when the base controller is a RoomContext; otherwise it
        // stays null and the next line throws. This controller therefore needs a RoomContext
        // parent.
        if (getBaseController() instanceof RoomContext) {
            roomViewModel = ((RoomContext)getBaseController()).getRoomViewModel();
        }
        this.roomId = roomViewModel.getRoomId();
        isSpecialRoom = roomViewModel.getCategoryId() == 29;


        super.init2();
    }

    public void reset() { }

    @Override
    public void autoBindPresenter() {
        // The presenter is given roomId, so init2 must already have set it by the time this is
        // called.
        new EndViewPresenter(this).setRoomId(roomId);
    }

    @Override
    public boolean handleBackPress() {
        // Back is consumed only while the inflated end view is visible; in that case it finishes
        // the activity instead of falling through to the base handling.
        if (endViewLayout != null && endViewLayout.getVisibility() == View.VISIBLE) {
            getActivityController().finish();
            return true;
        } else {
            return super.handleBackPress();
        }
    }

    @Override
    public void close() {
        // 打开通知
        NIMClient.toggleNotification(true);

        final boolean isSpecialRoom = this.isSpecialRoom;

        //停止播放
        RecreationPlayerContract.RecreationControl playerController = findService(RecreationPlayerController.class);
        // The player is looked up as a service, and stopping is skipped when none is found.
        if (playerController != null) {
            playerController.stopPlayer();
        }

        // 隐藏底部菜单栏
        if (bottomMenuController != null) {
            // Both menu calls are skipped when no controller has been supplied through navigateTo
            // or replaceWith.
            bottomMenuController.refreshMedal();
        }
        // 隐藏游戏中菜单栏
        if (gameAroundMenuController != null) {
            gameAroundMenuController.setToolbarVisible(true);
        }

        // Fetched before the stub is inflated because initViews, which the inflate callback runs,
        // uses it to request recommendations.
        this.endViewModel = ViewModelProviders.of(getActivityController()).get(EndViewViewModel.class);

        // Only the first close() inflates the stub; later calls find endViewStub already set and
        // do nothing more here.
        if (endViewStub == null) {
            endViewStub = (ViewStub)findView(R.id.vs_end_view);
            ViewStubHolder holder = new ViewStubHolder();
            holder.stub = endViewStub;
            // The listener passes the inflated view to initViews.
            holder.callback = new EndViewInflateListener(this);
            ViewStubInflater.inflate(holder);
        }
    }

    final void initViews(View view) {

        // Views are looked up through the controller's findView, not through the inflated view
        // passed in.
        View endViewRoot = findView(R.id.end_view_root);
        endViewLayout = (LinearLayout)findView(R.id.end_view_ll);
        // Making this layout visible is what allows handleBackPress to finish the activity on
        // back.
        endViewLayout.setVisibility(View.VISIBLE);
        findView(R.id.ib_end_close).setOnClickListener(new CloseClickListener(this));

        CircleImageView avatarView = (CircleImageView)findView(R.id.anchor_avatar);
        TextView nameView =  (TextView)findView(R.id.anchor_name);
        Button enterRoomButton = (Button)findView(R.id.btn_enter_room);
        topRecLayout = (FrameLayout)findView(R.id.fl_top_rec);
        bottomRecLayout = (LinearLayout)findView(R.id.ll_bottom_rec);
        lastLiveTimeText = (TextView)findView(R.id.tv_last_time);
        thumbImage = (ImageView)findView(R.id.riv_thumb);
        thumbImage2 = (ImageView)findView(R.id.riv_thumb_2);
        thumbImage3 = (ImageView)findView(R.id.riv_thumb_3);
        titleText = (TextView)findView(R.id.tv_title);
        titleText2 = (TextView)findView(R.id.tv_title_2);
        titleText3 = (TextView)findView(R.id.tv_title_3);
        topLeftView = (TextView)findView(R.id.tv_top_left);
        topLeftView2 = (TextView)findView(R.id.tv_top_left_2);
        topLeftView3 = (TextView)findView(R.id.tv_top_left_3);

        bottomLeftText = (TextView)findView(R.id.tv_bottom_left);
        bottomLeftText2 = (TextView)findView(R.id.tv_bottom_left2);
        bottomLeftText3 = (TextView)findView(R.id.tv_bottom_left3);
        watchText = (TextView)findView(R.id.tv_watch);
        watchText2 = (TextView)findView(R.id.tv_watch_2);
        watchText3 = (TextView)findView(R.id.tv_watch_3);
        danmuCountText = (TextView)findView(R.id.tv_count_danmu);
        danmuCountText2 = (TextView)findView(R.id.tv_count_danmu_2);
        danmuCountText3 = (TextView)findView(R.id.tv_count_danmu_3);
        avatarView.setOnClickListener(new EndViewCloseListener(this));
        enterRoomButton.setOnClickListener(new EndViewActionListener(endViewRoot));

        // The observer's lifetime follows the activity, and it is handed the avatar and name
        // views.
        roomViewModel.getRoomInfoLiveData().observe(getActivityController(), new EndViewInfoObserver(avatarView, nameView));

        // Recommendations are requested with roomId as a string, so 1234 becomes "1234". Only
        // success is handled here, and it leads to bindRecData.
        endViewModel.loadShowingRec(roomId+"").subscribe(new ApiSubscriber<VodShowingRecModel>() {
            @Override
            public void onSuccess(@NonNull VodShowingRecModel model) {
                bindRecData(model);
            }
        });
    }

    /**
     * Target of CloseClickListener on the close button; it finishes the activity.
     */
    final void onCloseClick(View view) {
        getActivityController().finish();
    }

    final void onAvatarClick(View view) {
        // Opens the user page through ARouter, passing roomId as the uid extra.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", roomId).navigation();
    }

    static final void hideView(View view, View other) {
        view.setVisibility(View.GONE);
    }
    /**
     * Does nothing when the model or its user is null, which leaves the avatar and name unchanged.
     * Otherwise it loads the medium-size portrait and sets the nickname.
     */
    static final void bindAnchorInfo(CircleImageView avatarView, TextView nameView, NewRoomInfoModel roomInfoModel) {
        if (roomInfoModel != null && roomInfoModel.user != null) {
            ImageLoaders.loadUri(UrlHelper.getMediumImageUri(roomInfoModel.user.getPortrait()), avatarView);
            nameView.setText(roomInfoModel.user.nickname);
        }
    }

    @Override
    public void navigateTo(Class<?> cls) {
        // Keeps the found service only if it is a bottom menu view. Any other result, including
        // null, leaves the field unchanged.
        Object find = findService(cls);

        if (find instanceof BottomMenuContract.View2) {
            this.bottomMenuController = ((BottomMenuContract.View2) find);
        }
    }

    @Override
    public void replaceWith(Class<?> cls) {
        // Keeps the found service only if it is a game-around menu view. Any other result,
        // including null, leaves the field unchanged.
        Object find = findService(cls);

        if (find instanceof GameAroundMenuView.GameAroundMenuViewBase) {
            this.gameAroundMenuController = ((GameAroundMenuView.GameAroundMenuViewBase) find);
        }
    }

    private void bindRecData(VodShowingRecModel vodShowingRecModel) {
        // A null model, a non-zero code or missing data hides both recommendation areas and
        // returns before the click listeners are touched.
        if (vodShowingRecModel == null || vodShowingRecModel.code != 0 || vodShowingRecModel.data == null) {
            topRecLayout.setVisibility(View.GONE);
            bottomRecLayout.setVisibility(View.GONE);

            return;
        }

        // Missing user info also hides both areas and returns early, before the listeners are
        // touched.
        if (vodShowingRecModel.data.userInfo == null) {
            topRecLayout.setVisibility(View.GONE);
            bottomRecLayout.setVisibility(View.GONE);
            return;
        }

        topRecLayout.setVisibility(View.VISIBLE);

        bottomRecLayout.setVisibility(View.VISIBLE);
        // data.list must be non-null at this point, because size() is called on it without a
        // check.
        List<VodShowingRecModel.DataBean.ListBean> listBeanList =  vodShowingRecModel.data.list;
        VodShowingRecModel.DataBean.UserInfoBean userInfoBean =  vodShowingRecModel.data.userInfo;

        // With three or more items, only indices 0 to 2 are displayed; any further items count
        // only in the last-live-time scan.
        if (listBeanList.size() >= 3) {
            // Every replay-type item writes the same last-live-time text, so the label is filled
            // when at least one item is a replay.
            for (int i = 0; i < listBeanList.size(); i++) {
                if (listBeanList.get(i).type == replayType) {
                    lastLiveTimeText.setText("上次直播时间：" + userInfoBean.lastPlay);
                }
            }


            ImageLoaders.loadUri(UrlHelper.getMediumImageUri(listBeanList.get(0).thumb), thumbImage);
            ImageLoaders.loadUri(UrlHelper.getMediumImageUri(listBeanList.get(1).thumb), thumbImage2);
            ImageLoaders.loadUri(UrlHelper.getMediumImageUri(listBeanList.get(2).thumb), thumbImage3);
            titleText.setText(listBeanList.get(0).title);
            titleText2.setText(listBeanList.get(1).title);
            titleText3.setText(listBeanList.get(2).title);

            // A replay item shows a video-type badge, its date, view count and comment count. A
            // non-replay item shows the live badge and its username, hides the view count, and
            // puts the category in the comment slot with that slot's icon cleared.
            if (listBeanList.get(0).type == replayType) {
                // videoType 1 picks a different badge from the playback badge used for every other
                // value.
                if (listBeanList.get(0).videoType == 1) {
                    topLeftView.setBackground(topLeftView.getContext().getResources().getDrawable(R.drawable.img_shitvideo));
                } else {
                    topLeftView.setBackground(topLeftView.getContext().getResources().getDrawable(R.drawable.img_videoplayback));
                }
                bottomLeftText.setText(listBeanList.get(0).datetime);
                watchText.setText(listBeanList.get(0).views + "");
                danmuCountText.setText(listBeanList.get(0).commentCount + "");
            } else {
                topLeftView.setBackground(topLeftView.getContext().getResources().getDrawable(R.drawable.img_videoplaying));
                bottomLeftText.setText(listBeanList.get(0).username);
                watchText.setVisibility(View.GONE);
                danmuCountText.setText(listBeanList.get(0).cate);
                danmuCountText.setCompoundDrawables(null,null,null,null);
            }


            // The second and third cards apply the same rules to indices 1 and 2.
            if (listBeanList.get(1).type == replayType) {
                if (listBeanList.get(1).videoType == 1) {
                    topLeftView2.setBackground(topLeftView.getContext().getResources().getDrawable(R.drawable.img_shitvideo));
                } else {
                    topLeftView2.setBackground(topLeftView.getContext().getResources().getDrawable(R.drawable.img_videoplayback));
                }
                bottomLeftText2.setText(listBeanList.get(1).datetime);
                watchText2.setText(listBeanList.get(1).views + "");
                danmuCountText2.setText(listBeanList.get(1).commentCount + "");
            } else {
                topLeftView2.setBackground(topLeftView.getContext().getResources().getDrawable(R.drawable.img_videoplaying));
                bottomLeftText2.setText(listBeanList.get(1).username);
                watchText2.setVisibility(View.GONE);
                danmuCountText2.setText(listBeanList.get(1).cate);
                danmuCountText2.setCompoundDrawables(null,null,null,null);
            }

            if (listBeanList.get(2).type == replayType) {
                if (listBeanList.get(2).videoType == 1) {
                    topLeftView3.setBackground(topLeftView.getContext().getResources().getDrawable(R.drawable.img_shitvideo));
                } else {
                    topLeftView3.setBackground(topLeftView.getContext().getResources().getDrawable(R.drawable.img_videoplayback));
                }
                bottomLeftText3.setText(listBeanList.get(2).datetime);
                watchText3.setText(listBeanList.get(2).views + "");
                danmuCountText3.setText(listBeanList.get(2).commentCount + "");
            } else {
                topLeftView3.setBackground(topLeftView.getContext().getResources().getDrawable(R.drawable.img_videoplaying));
                bottomLeftText3.setText(listBeanList.get(2).username);
                watchText3.setVisibility(View.GONE);
                danmuCountText3.setText(listBeanList.get(2).cate);
                danmuCountText3.setCompoundDrawables(null,null,null,null);
            }
        } else if (listBeanList.size() >= 1) {
            // In this branch only the first item decides whether the last live time is shown.
            if (listBeanList.get(0).type == replayType) {
                lastLiveTimeText.setText("上次直播时间：" + userInfoBean.lastPlay);
            }

            ImageLoaders.loadUri(UrlHelper.getMediumImageUri(listBeanList.get(0).thumb), thumbImage);
            titleText.setText(listBeanList.get(0).title);

            if (listBeanList.get(0).type == replayType) {
                if (listBeanList.get(0).videoType == 1) {
                    topLeftView.setBackground(topLeftView.getContext().getResources().getDrawable(R.drawable.img_shitvideo));
                } else {
                    topLeftView.setBackground(topLeftView.getContext().getResources().getDrawable(R.drawable.img_videoplayback));
                }
                bottomLeftText.setText(listBeanList.get(0).datetime);
                watchText.setText(listBeanList.get(0).views + "");
                danmuCountText.setText(listBeanList.get(0).commentCount + "");
            } else {
                // Unlike the three-card branch, a non-replay item here hides the badge view and
                // keeps the comment slot's icon.
                topLeftView.setVisibility(View.GONE);
                bottomLeftText.setText(listBeanList.get(0).username);
                watchText.setVisibility(View.GONE);
                danmuCountText.setText(listBeanList.get(0).cate);
            }
        } else {
            // An empty list hides both areas, and the listener wiring below still runs.
            topRecLayout.setVisibility(View.GONE);
            bottomRecLayout.setVisibility(View.GONE);
        }

        // The listeners capture the list itself. Thumbnails 2 and 3 get a null listener when their
        // index does not exist; for example, a list of size 2 wires the first two and clears the
        // third.
        thumbImage.setOnClickListener(new RecFirstClickListener(this, listBeanList));
        thumbImage2.setOnClickListener(listBeanList.size() > 1 ? new RecSecondClickListener(this, listBeanList) : null);
        thumbImage3.setOnClickListener(listBeanList.size() > 2 ? new RecThirdClickListener(this, listBeanList) : null);
    }

    final void onFirstRecClick(List<VodShowingRecModel.DataBean.ListBean> listBeans, View v) {
        // Replay entries open the replay page, and jumpToReplay also finishes this activity.
        if (listBeans.get(0).type == replayType) {
            jumpToReplay(listBeans.get(0), true);
        } else {
            // playerType 2 finishes this screen first and then opens a recreation room built from
            // the item, always with category 29 and fromHome false.
            if (listBeans.get(0).playerType == 2) {
                getActivityController().finish();
                VodShowingRecModel.DataBean.ListBean bean = listBeans.get(0);
                new LiveRoomLauncher()
                        .setAnchorUid(bean.uid)
                        .setLiveNo(""+bean.no)
                        .setCategoryId(29)
                        .setPortraitUrl(bean.thumb)
                        .setFromHome(false)
                        .openRecreation();
            } else {
                VodShowingRecModel.DataBean.ListBean bean = listBeans.get(0);
                // Other entries open a game live room with the item's own category, and this
                // activity is not finished on this path. A NumberFormatException during the launch
                // shows a toast instead of propagating.
                try {
                    new LiveRoomLauncher()
                            .setAnchorUid(bean.uid)
                            .setLiveNo(""+bean.no)
                            .setCategoryId(bean.cateId)
                            .openGameLive();
                    // After the launch, the lifecycle service is fetched through ARouter and told
                    // the app is in the foreground, but only if the service is found.
                    LifecycleHandlerService service = ((LifecycleHandlerService) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/lifecycle/handler/service").navigation());
                    if (service != null) {
                        service.onAppForeground();
                    }
                } catch (NumberFormatException e) {
                    ToastUtils.show("房间信息有误");
                }
            }
        }
    }

    final void onSecondRecClick(List<VodShowingRecModel.DataBean.ListBean> listBeans, View v) {
        // Same flow as onFirstRecClick, applied to index 1.
        if (listBeans.get(1).type == replayType) {
            jumpToReplay(listBeans.get(1), true);
        } else {
            if (listBeans.get(1).playerType == 2) {
                getActivityController().finish();
                VodShowingRecModel.DataBean.ListBean bean = listBeans.get(1);
                new LiveRoomLauncher()
                        .setAnchorUid(bean.uid)
                        .setLiveNo(""+bean.no)
                        .setCategoryId(29)
                        .setPortraitUrl(bean.thumb)
                        .setFromHome(false)
                        .openRecreation();
            } else {
                VodShowingRecModel.DataBean.ListBean bean = listBeans.get(1);
                try {
                    new LiveRoomLauncher()
                            .setAnchorUid(bean.uid)
                            .setLiveNo(""+bean.no)
                            .setCategoryId(bean.cateId)
                            .openGameLive();
                    LifecycleHandlerService service = ((LifecycleHandlerService) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/lifecycle/handler/service").navigation());
                    if (service != null) {
                        service.onAppForeground();
                    }
                } catch (NumberFormatException e) {
                    ToastUtils.show("房间信息有误");
                }
            }
        }
    }

    final void onThirdRecClick(List<VodShowingRecModel.DataBean.ListBean> listBeans, View v) {
        if (listBeans.get(2).type == replayType) {
            jumpToReplay(listBeans.get(2), true);
        } else {
            // Unlike the first two cards, playerType 2 here finishes the screen and then looks up
            // the room by the item's uid before launching anything.
            if (listBeans.get(2).playerType == 2) {
                getActivityController().finish();
                enterRoomById(listBeans.get(2).uid);
            } else {
                VodShowingRecModel.DataBean.ListBean bean = listBeans.get(2);
                try {
                    new LiveRoomLauncher()
                            .setAnchorUid(bean.uid)
                            .setLiveNo(""+bean.no)
                            .setCategoryId(bean.cateId)
                            .openGameLive();
                    LifecycleHandlerService service = ((LifecycleHandlerService) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/lifecycle/handler/service").navigation());
                    if (service != null) {
                        service.onAppForeground();
                    }
                } catch (NumberFormatException e) {
                    ToastUtils.show("房间信息有误");
                }
            }
        }
    }

    /**
     * The argument is passed to loadRoomInfoSimple as the room id, and the caller supplies an item
     * uid. The lookup is asynchronous, so the launch happens after this activity has already been
     * asked to finish.
     */
    private void enterRoomById(int roomId) {
        roomViewModel.loadRoomInfoSimple(roomId).subscribe(new ApiSubscriber<NewRoomInfoModel>() {
            @Override
            public void onSuccess(@NonNull NewRoomInfoModel newRoomInfoModel) {
                // The fetched room's playerType chooses between a recreation room with fromHome
                // true and a game live room. Both use the fetched uid, number and category.
                if (newRoomInfoModel.playerType == 2) {
                    new LiveRoomLauncher()
                            .setAnchorUid(newRoomInfoModel.uid)
                            .setLiveNo(""+newRoomInfoModel.no)
                            .setCategoryId(newRoomInfoModel.categoryId)
                            .setPortraitUrl(newRoomInfoModel.thumb)
                            .setFromHome(true)
                            .openRecreation();
                } else {
                    new LiveRoomLauncher()
                            .setAnchorUid(newRoomInfoModel.uid)
                            .setLiveNo(newRoomInfoModel.no + "")
                            .setCategoryId(newRoomInfoModel.categoryId)
                            .openGameLive();
                }
            }

            @Override
            public void onFail(Throwable e) {
                // On failure, the base handling runs, the error is logged, and no room is opened.
                super.onFail(e);
                Logger.error(e);
            }
        });
    }

    /**
     * 跳转到回放
     * @param listBean 回放实体类
     * @param jumpTypeAnchor 作为 jump_type_anchor 参数传给回放页
     */
    private void jumpToReplay(VodShowingRecModel.DataBean.ListBean listBean, boolean jumpTypeAnchor) {
        // screen 0 opens the horizontal replay route and any other value opens the vertical one.
        // Both pass the item's uid as room_id along with its videoId.
        if (listBean.screen == 0) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/vod/hor")
                    .withString("room_id", listBean.uid + "").withString("vidoe_id", listBean.videoId)
                    .withBoolean("jump_type_anchor", jumpTypeAnchor)
                    .navigation();
        } else {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/vod/ver")
                    .withString("room_id", listBean.uid + "").withString("vidoe_id", listBean.videoId)
                    .withBoolean("jump_type_anchor", jumpTypeAnchor)
                    .navigation();
        }
        // This activity is finished after navigation in both cases.
        getActivityController().finish();
    }
}
