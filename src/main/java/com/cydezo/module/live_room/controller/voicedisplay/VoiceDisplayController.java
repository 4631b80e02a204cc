/*
 * Shows the anchor and up to four linked users on the voice page, each with an avatar, a name and
 * a mute icon, and opens a user card when a slot is tapped. initVoiceDisplay inflates the layout
 * once and binds the views. It seeds the anchor avatar from the room cover and the anchor name
 * from the room title, then observes the user list and room info LiveData. Last, it asks the
 * presenter to load linkers and to register for socket pushes. Each new user list goes through
 * showUserList, which picks one of three layouts by list size and keeps the list for click
 * lookups.
 */
package com.cydezo.module.live_room.controller.voicedisplay;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module_live_room.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * 语音页面的控制,
 * 语音的主播以及连麦者的展示
 */
@Presenter(VoiceDisplayPresenter.class)
public class VoiceDisplayController extends BaseController<VoiceDisplayContract.Presenter2> implements View.OnClickListener, VoiceDisplayContract.View2 {

    /**
     * Set by the first initVoiceDisplay call and used as the already-inflated marker; while it is
     * null no views are bound, and the show methods would fail on null views.
     */
    private ViewStub voiceViewStub;

    private LinearLayout anchorInfoLayout;
    private CircleImageView anchorPortraitView;
    private TextView anchorNameView;

    /**
     * Made visible whenever there is at least one linker; its user2 slot is hidden again when
     * there is only one.
     */
    private LinearLayout panel1;
    private LinearLayout user1InfoLayout;
    private CircleImageView user1Portrait;
    private ImageView user1MuteIcon;
    private TextView user1NameView;
    private LinearLayout user2InfoLayout;
    private CircleImageView user2Portrait;
    private ImageView user2MuteIcon;
    private TextView user2NameView;

    /**
     * Visible only with more than two linkers; its user4 slot is hidden when there are exactly
     * three.
     */
    private LinearLayout panel2;
    private LinearLayout user3InfoLayout;
    private CircleImageView user3Portrait;
    private ImageView user3MuteIcon;
    private TextView user3NameView;
    private LinearLayout user4InfoLayout;
    private CircleImageView user4Portrait;
    private ImageView user4MuteIcon;
    private TextView user4NameView;

    /**
     * Anchor avatar source and name, read only when a layout is drawn; room info updates replace
     * them without redrawing, so new values appear on the next user list change.
     */
    private String anchorPortrait;
    private String anchorName;
    /**
     * The last list passed to showUserList, possibly null; onClick indexes into it so that a tap
     * resolves to the user drawn in that slot.
     */
    private List<User> userList;

    /**
     * Activity-scoped ViewModels, so this controller shares one instance with any other code that
     * requests them from the same activity.
     */
    private VoiceStreamViewModel voiceStreamViewModel;
    private RoomViewModel roomViewModel;

    public VoiceDisplayController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void init2() {
        super.init2();
    }

    public void onReady() {

    }

    @Override
    public void initVoiceDisplay() {
        // Repeated calls return here, because a ViewStub can be inflated only once and a second
        // inflate() would throw.
        if (voiceViewStub != null) {
            return;
        }
        voiceViewStub = (ViewStub) findView(R.id.vs_voice_display);
        voiceViewStub.inflate();
        // These ids exist only after the stub has inflated, so every lookup has to come after
        // inflate().
        anchorInfoLayout = (LinearLayout) findView(R.id.ll_voice_anchor_info);
        anchorInfoLayout.setOnClickListener(this);
        anchorPortraitView = (CircleImageView) findView(R.id.iv_voice_anchor_portrait);
        anchorNameView = (TextView) findView(R.id.tv_voice_anchor_name);

        panel1 = (LinearLayout) findView(R.id.ll_voice_user_panel1);
        user1InfoLayout = (LinearLayout) findView(R.id.ll_voice_user1_info);
        user1InfoLayout.setOnClickListener(this);
        user1Portrait = (CircleImageView) findView(R.id.iv_voice_user1_portrait);
        user1MuteIcon = (ImageView) findView(R.id.iv_voice_user1_mute);
        user1NameView = (TextView) findView(R.id.tv_voice_user1_name);

        user2InfoLayout = (LinearLayout) findView(R.id.ll_voice_user2_info);
        user2InfoLayout.setOnClickListener(this);
        user2Portrait = (CircleImageView) findView(R.id.iv_voice_user2_portrait);
        user2MuteIcon = (ImageView) findView(R.id.iv_voice_user2_mute);
        user2NameView = (TextView) findView(R.id.tv_voice_user2_name);

        panel2 = (LinearLayout) findView(R.id.ll_voice_user_panel2);
        user3InfoLayout = (LinearLayout) findView(R.id.ll_voice_user3_info);
        user3InfoLayout.setOnClickListener(this);
        user3Portrait = (CircleImageView) findView(R.id.iv_voice_user3_portrait);
        user3MuteIcon = (ImageView) findView(R.id.iv_voice_user3_mute);
        user3NameView = (TextView) findView(R.id.tv_voice_user3_name);

        user4InfoLayout = (LinearLayout) findView(R.id.ll_voice_user4_info);
        user4InfoLayout.setOnClickListener(this);
        user4Portrait = (CircleImageView) findView(R.id.iv_voice_user4_portrait);
        user4MuteIcon = (ImageView) findView(R.id.iv_voice_user4_mute);
        user4NameView = (TextView) findView(R.id.tv_voice_user4_name);

        // Observers are attached only after all views are bound, because LiveData hands its
        // current value to a new observer once the activity is active, and that value reaches
        // showUserList, which touches these views.
        voiceStreamViewModel = ViewModelProviders.of(getActivityController()).get(VoiceStreamViewModel.class);
        voiceStreamViewModel.getUserList().observe(getActivityController(), new UserListObserver(this));

        roomViewModel = ViewModelProviders.of(getActivityController()).get(RoomViewModel.class);
        // Starting anchor values until room info supplies the user's portrait and nickname; a room
        // info value that is already present when the observer is attached overwrites them at
        // once.
        anchorPortrait = roomViewModel.getRoomCover();
        anchorName = roomViewModel.getRoomTitle();
        roomViewModel.getRoomInfoLiveData().observe(getActivityController(), new RoomInfoObserver(this));

        // 尝试进行一次数据加载
        // Attempt to load data
        presenter.loadLinkers();
        // loadLinkers runs first because it sets the presenter's VoiceStreamViewModel, which
        // onMessage needs; without it, link broadcasts would be dropped.
        presenter.registerSocket();
    }

    /**
     * The raw list is passed on unchecked, so its elements must be User, or the layout code throws
     * ClassCastException when it reads them.
     */
    final void onUserListChanged(List userList) {
        showUserList(userList);
    }

    /**
     * Null models and models without a user are ignored, which keeps the last anchor values.
     */
    final void onRoomInfoChanged(NewRoomInfoModel infoModel) {
        if (infoModel == null) {
            return;
        }
        if (infoModel.user == null) {
            return;
        }
        anchorPortrait = infoModel.user.getPortrait();
        anchorName = infoModel.user.nickname;
    }

    @Override
    public void onClick(@NonNull View view) {
        // The anchor slot opens a card for a User built from the room id and the room title.
        if (view.getId() == R.id.ll_voice_anchor_info) {
            showUserCard(new User(roomViewModel.getRoomId(), roomViewModel.getRoomTitle()));
        } else if (view.getId() == R.id.ll_voice_user1_info) {
            // Each user slot maps to the same index in userList; the null and size checks ignore
            // taps on a slot with no user behind it. For example, tapping user2 with one linker
            // returns because size 1 <= 1.
            if (userList == null) {
                return;
            }
            if (userList.size() <= 0) {
                return;
            }
            showUserCard(userList.get(0));
        } else if (view.getId() == R.id.ll_voice_user2_info) {
            if (userList == null) {
                return;
            }
            if (userList.size() <= 1) {
                return;
            }
            showUserCard(userList.get(1));
        } else if (view.getId() == R.id.ll_voice_user3_info) {
            if (userList == null) {
                return;
            }
            if (userList.size() <= 2) {
                return;
            }
            showUserCard(userList.get(2));
        } else if (view.getId() == R.id.ll_voice_user4_info) {
            if (userList == null) {
                return;
            }
            if (userList.size() <= 3) {
                return;
            }
            showUserCard(userList.get(3));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the socket registration that initVoiceDisplay made through the presenter.
        presenter.unregisterSocket();
    }

    /**
     * Stores the list before branching, so clicks always read the list last drawn. For example,
     * null or size 0 shows the anchor only, size 1 shows the anchor plus user1, and size 3 takes
     * the multi-user layout.
     */
    private void showUserList(List<User> userList) {
        this.userList = userList;
        if (userList == null || userList.isEmpty()) {
            // 没有连麦者，只展示主播
            showAnchorOnly();
        } else if (userList.size() == 1) {
            // 只有一个
            showSingleUser(userList.get(0));
        } else {
            // 两个及以上
            showMultipleUsers(userList);
        }
    }

    /**
     * 只展示主播，没有连麦者
     * Only the anchor is shown, without linkers.
     */
    private void showAnchorOnly() {
        // The name is hidden in this layout, and the anchor portrait grows to 116dp; the other
        // layouts set it back to 104dp.
        anchorInfoLayout.setVisibility(View.VISIBLE);
        anchorNameView.setVisibility(View.GONE);
        panel1.setVisibility(View.GONE);
        panel2.setVisibility(View.GONE);

        LinearLayout.LayoutParams anchorPortraitLayoutParams = (LinearLayout.LayoutParams) anchorPortraitView.getLayoutParams();
        anchorPortraitLayoutParams.width = DensityUtils.dp2px(116.0F);
        anchorPortraitLayoutParams.height = DensityUtils.dp2px(116.0F);
        anchorPortraitView.setLayoutParams(anchorPortraitLayoutParams);
        // An empty avatar source skips loading, so the view keeps whatever image it last showed.
        if (!TextUtils.isEmpty(anchorPortrait)) {
            ImageLoaders.loadImage(anchorPortrait, R.drawable.img_default_avatar, anchorPortraitView);
        }

    }

    /**
     * 只有1个用户
     * in the anchor and user1 panel
     */
    private void showSingleUser(@NonNull User user) {
        anchorInfoLayout.setVisibility(View.VISIBLE);
        anchorNameView.setVisibility(View.VISIBLE);

        panel1.setVisibility(View.VISIBLE);

        // The user2 slot must be hidden here explicitly, because an earlier multi-user layout may
        // have left it visible.
        user2InfoLayout.setVisibility(View.GONE);
        panel2.setVisibility(View.GONE);

        LinearLayout.LayoutParams anchorPortraitLayoutParams = (LinearLayout.LayoutParams) anchorPortraitView.getLayoutParams();
        anchorPortraitLayoutParams.width = DensityUtils.dp2px(104.0F);
        anchorPortraitLayoutParams.height = DensityUtils.dp2px(104.0F);
        anchorPortraitView.setLayoutParams(anchorPortraitLayoutParams);
        if (!TextUtils.isEmpty(anchorPortrait)) {
            ImageLoaders.loadImage(anchorPortrait, R.drawable.img_default_avatar, anchorPortraitView);
        }
        if (!TextUtils.isEmpty(anchorName)) {
            anchorNameView.setText(anchorName);
        }

        // The cast requires the portrait's parent to be a FrameLayout; at 104dp this avatar
        // matches the anchor's size.
        FrameLayout.LayoutParams userPortraitLayoutParams1 = (FrameLayout.LayoutParams) user1Portrait.getLayoutParams();
        userPortraitLayoutParams1.width = DensityUtils.dp2px(104.0F);
        userPortraitLayoutParams1.height = DensityUtils.dp2px(104.0F);
        user1Portrait.setLayoutParams(userPortraitLayoutParams1);
        if (!TextUtils.isEmpty(user.getPortrait())) {
            ImageLoaders.loadImage(user.getPortrait(), R.drawable.img_default_avatar, user1Portrait);
        }
        // An empty name leaves the previous text, which may be a name from an earlier list.
        if (!TextUtils.isEmpty(user.getName())) {
            user1NameView.setText(user.getName());
        }
        // The mute icon is set in both directions, because the same view is reused across list
        // updates.
        if (user.isMuted()) {
            user1MuteIcon.setVisibility(View.VISIBLE);
        } else {
            user1MuteIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 多人（超过一个）
     * in the anchor, user1 and user2 panel
     */
    private void showMultipleUsers(@NonNull List<User> userList) {
        anchorInfoLayout.setVisibility(View.VISIBLE);
        anchorNameView.setVisibility(View.VISIBLE);

        panel1.setVisibility(View.VISIBLE);
        user2InfoLayout.setVisibility(View.VISIBLE);

        // For example, size 2 hides panel2, size 3 shows panel2 with user4 gone, and size 4 or
        // more shows both; users past index 3 are never drawn.
        if (userList.size() > 2) {
            panel2.setVisibility(View.VISIBLE);
            user4InfoLayout.setVisibility(userList.size() > 3 ? View.VISIBLE : View.GONE);
        } else {
            panel2.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams anchorPortraitLayoutParams = (LinearLayout.LayoutParams) anchorPortraitView.getLayoutParams();
        anchorPortraitLayoutParams.width = DensityUtils.dp2px(104.0F);
        anchorPortraitLayoutParams.height = DensityUtils.dp2px(104.0F);
        anchorPortraitView.setLayoutParams(anchorPortraitLayoutParams);
        if (!TextUtils.isEmpty(anchorPortrait)) {
            ImageLoaders.loadImage(anchorPortrait, R.drawable.img_default_avatar, anchorPortraitView);
        }
        if (!TextUtils.isEmpty(anchorName)) {
            anchorNameView.setText(anchorName);
        }

        // user1
        User user = userList.get(0);
        // user1 shrinks to 56dp here, undoing the 104dp that showSingleUser set on the same view;
        // the user2 to user4 portraits keep their layout sizes.
        FrameLayout.LayoutParams userPortraitLayoutParams1 = (FrameLayout.LayoutParams) user1Portrait.getLayoutParams();
        userPortraitLayoutParams1.width = DensityUtils.dp2px(56.0F);
        userPortraitLayoutParams1.height = DensityUtils.dp2px(56.0F);
        user1Portrait.setLayoutParams(userPortraitLayoutParams1);
        if (!TextUtils.isEmpty(user.getPortrait())) {
            ImageLoaders.loadImage(user.getPortrait(), R.drawable.img_default_avatar, user1Portrait);
        }
        if (!TextUtils.isEmpty(user.getName())) {
            user1NameView.setText(user.getName());
        }
        if (user.isMuted()) {
            user1MuteIcon.setVisibility(View.VISIBLE);
        } else {
            user1MuteIcon.setVisibility(View.GONE);
        }

        // user2
        user = userList.get(1);
        if (!TextUtils.isEmpty(user.getPortrait())) {
            ImageLoaders.loadImage(user.getPortrait(), R.drawable.img_default_avatar, user2Portrait);
        }
        if (!TextUtils.isEmpty(user.getName())) {
            user2NameView.setText(user.getName());
        }
        if (user.isMuted()) {
            user2MuteIcon.setVisibility(View.VISIBLE);
        } else {
            user2MuteIcon.setVisibility(View.GONE);
        }

        // user3
        if (userList.size() > 2) {
            // Drawn only when panel2 is visible; with two users, the user3 views keep their old
            // content but stay hidden.
            user = userList.get(2);
            if (!TextUtils.isEmpty(user.getPortrait())) {
                ImageLoaders.loadImage(user.getPortrait(), R.drawable.img_default_avatar, user3Portrait);
            }
            if (!TextUtils.isEmpty(user.getName())) {
                user3NameView.setText(user.getName());
            }
            if (user.isMuted()) {
                user3MuteIcon.setVisibility(View.VISIBLE);
            } else {
                user3MuteIcon.setVisibility(View.GONE);
            }
        }

        // user4
        if (userList.size() > 3) {
            user = userList.get(3);
            if (!TextUtils.isEmpty(user.getPortrait())) {
                ImageLoaders.loadImage(user.getPortrait(), R.drawable.img_default_avatar, user4Portrait);
            }
            if (!TextUtils.isEmpty(user.getName())) {
                user4NameView.setText(user.getName());
            }
            if (user.isMuted()) {
                user4MuteIcon.setVisibility(View.VISIBLE);
            } else {
                user4MuteIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 展示用户信息卡
     */
    private void showUserCard(User user) {
        // isManager is true only when the room id equals the cached current user id, and it
        // decides whether the card shows starlight.
        boolean isManager = roomViewModel.getRoomId() == UserInfoCache.getUserId();
        new UserCardDialog.UserCardDialogBuilder(getActivityController(), user)
                .setRoomId(roomViewModel.getRoomId())
                .setFlags(roomViewModel.getPageIndex())
                .setVertical(false)
                .setShowStarlight(isManager)
                .build()
                .show();
    }
}
