/*
 * Drives a live room's anchor header. initView binds the views, wires click listeners that call
 * back into this controller, measures the header once before its first draw, and then calls
 * presenter.onViewCreated. The presenter pushes data back through showAnchorInfo, setFollowed and
 * showUnfollowDialog. The bar's height switches between collapsedHeight and expandedHeight, and
 * each switch notifies every registered HeaderStateListener. Room id, category id and category
 * name come from the host activity when it is a RoomInfo; a missing category name and the slug are
 * filled in later from room info LiveData.
 */
package com.cydezo.module.live_room.controller.anchor;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.support.constraint.ConstraintLayout;
import android.support.transition.ChangeBounds;
import android.support.transition.TransitionManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.BadgeSpan;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.module.live_room.RoomInfo;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module_live_room.R;

import com.alibaba.android.arouter.launcher.ARouter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * @see com.cydezo.module.live_room.controller.anchor.AnchorHeaderContract.AnchorHeaderView
 */
@Presenter(AnchorHeaderPresenter.class)
public class AnchorHeaderController extends BaseController<AnchorHeaderContract.AnchorHeaderPresenter2> implements AnchorHeaderContract.AnchorHeaderView {
    private static final String TAG = "AnchorHeader";

    private AnchorHeaderViewModel viewModel;
    private RoomViewModel roomViewModel;

    private int anchorId;
    private int categoryId;
    private String categoryName;
    /**
     * Set only from room info updates, so it stays null until one arrives and is then passed as-is
     * to category navigation.
     */
    private String slug;
    private ViewGroup rootLayout;
    private CircleImageView avatarView;
    private TextView nicknameView;
    private TextView categoryView;
    private TextView roomNoView;
    private TextView fansView;
    private Button followButton;
    private TextView tipView;
    private ConstraintLayout contentLayout;
    private FrameLayout barLayout;
    /**
     * Built from the first anchor info whose noType is above zero, then reused by every later
     * render.
     */
    private BadgeSpan noSpan;

    private boolean expanded;
    private boolean followed;

    /**
     * Created on the first addStateListener call; null means no listener has been added.
     */
    private List<AnchorHeaderContract.HeaderStateListener> stateListeners;

    /**
     * These three heights are filled in by the first pre-draw pass and stay 0 before it, so an
     * expand or collapse before that sets the bar height to 0.
     */
    private int collapsedHeight;
    private int expandedHeight;
    private int headerHeight;

    /**
     * When the activity is not a RoomInfo, anchorId and categoryId stay 0 and categoryName and
     * roomViewModel stay null, while the room-info path in initView needs roomViewModel.
     */
    public AnchorHeaderController(ControllerActivity activity) {
        super(activity);
        if (activity instanceof RoomInfo) {
            RoomInfo roomInfo = (RoomInfo) activity;
            anchorId = roomInfo.getRoomId();
            categoryId = roomInfo.getRoomViewModel().getCategoryId();
            categoryName = roomInfo.getRoomName();
            roomViewModel = roomInfo.getRoomViewModel();
        }
    }

    @Override
    public void initView() {
        rootLayout = (ViewGroup) findView(R.id.layout_anchor_root);
        avatarView = (CircleImageView) findView(R.id.img_avatar);
        nicknameView = (TextView) findView(R.id.tv_anchor_name);
        categoryView = (TextView) findView(R.id.img_channel);
        roomNoView = (TextView) findView(R.id.txt_no);
        fansView = (TextView) findView(R.id.txt_fans);
        followButton = (Button) findView(R.id.check_focus);
        tipView = (TextView) findView(R.id.txt_tip);
        contentLayout = (ConstraintLayout) findView(R.id.portrait_live_content);
        barLayout = (FrameLayout) findView(R.id.layout_live_bar);

        followButton.setOnClickListener(new FollowClickListener(this));
        avatarView.setOnClickListener(new AvatarClickListener(this));
        nicknameView.setOnClickListener(new NicknameClickListener(this));
        categoryView.setOnClickListener(new CategoryClickListener(this));
        // Runs once: the listener removes itself, then returns true so the draw goes ahead.
        // Example: a root measuring 120 px with a height_live_bar of 48 px gives expandedHeight
        // 168.
        rootLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                rootLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                collapsedHeight = getResources3().getDimensionPixelSize(R.dimen.height_live_bar);
                headerHeight = rootLayout.getMeasuredHeight();
                expandedHeight = headerHeight + collapsedHeight;
                // Passing false only skips the transition; setExpanded still sizes the bar to
                // expandedHeight and marks the header expanded.
                setExpanded(false);
                return true;
            }
        });
        // 分区名为空时，等房间信息返回后再显示
        if (TextUtils.isEmpty(categoryName)) {
            // Each room info emission goes through RoomInfoObserver to onRoomInfoChanged, which
            // stores the slug and shows the category.
            roomViewModel.getRoomInfoLiveData().observe(getActivityController(), new RoomInfoObserver(this));
        } else {
            showCategory(categoryName);
        }

        // Called last, so views and listeners are already bound by the time the presenter calls
        // back into this view.
        presenter.onViewCreated();
    }

    final void onFollowClicked(View v) {
        // The shown state only changes when setFollowed is called later.
        presenter.onFollowToggled(this.followed);
    }

    final void onAvatarClicked(View v) {
        openUserPage();
    }

    final void onNicknameClicked(View v) {
        openUserPage();
    }

    final void onCategoryClicked(View v) {
        // categoryId is sent as a string. slug is null if no room info has arrived yet.
        ARouter.getInstance().build("/homepage/recreation/concrete")
                .withString("title", categoryName).withString("slug", slug).withString("cateId", categoryId + "").withString("type", "1").navigation();
    }

    /**
     * Null emissions are ignored, so the previous category and slug stay.
     */
    final void onRoomInfoChanged(NewRoomInfoModel roomInfoModel) {
        if (roomInfoModel != null) {
            slug = roomInfoModel.slug;
            showCategory(roomInfoModel.categoryName);
        }
    }

    // 下面是实现 AnchorHeaderView 接口的方法

    @Override
    public AnchorHeaderViewModel getViewModel() {
        // Created on first use and scoped to the activity, so other callers in the same activity
        // get the same instance. anchorId is set only at that first creation.
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(getActivityController()).get(AnchorHeaderViewModel.class);
            viewModel.setAnchorId(anchorId);
        }
        return viewModel;
    }

    @Override
    public void showAnchorInfo(AnchorInfoModel anchorInfoModel) {
        // Each part is written only when its value is non-empty; otherwise the view keeps its
        // previous content.
        if (!TextUtils.isEmpty(anchorInfoModel.portrait)) {
            ImageLoaders.loadUrlWithPlaceholder(UrlHelper.getSmallImageUrl(anchorInfoModel.portrait), R.drawable.img_default_avatar, avatarView);
        }
        if (!TextUtils.isEmpty(anchorInfoModel.nickname)) {
            nicknameView.setText(anchorInfoModel.nickname);
        }
        if (!TextUtils.isEmpty(String.valueOf(anchorInfoModel.fans))) {
            fansView.setText("粉丝数:" + String.valueOf(anchorInfoModel.fans));
        }
        if (!TextUtils.isEmpty(anchorInfoModel.no)) {
            renderRoomNo(anchorInfoModel);
        }
        // Falls back to a welcome line built from the nickname when there is no room or no
        // announcement.
        if (anchorInfoModel.room != null &&
                !TextUtils.isEmpty(anchorInfoModel.room.announcement)) {
            tipView.setText(anchorInfoModel.room.announcement);
        } else {
            tipView.setText(String.format("欢迎来到%s的直播间", anchorInfoModel.nickname));
        }
        // Any non-zero isfollow counts as followed.
        setFollowed(anchorInfoModel.isfollow != 0);
    }

    @Override
    public void setFollowed(boolean followed) {
        // The stored flag is what onFollowClicked later reports. The selected state lets the
        // button's styling follow the follow state.
        this.followed = followed;
        followButton.setSelected(followed);
        followButton.setText(followed ? "已关注" : "关注");
    }

    @Override
    public void showUnfollowDialog() {
        // Only the positive button gets a listener, so cancelling the dialog reaches neither the
        // controller nor the presenter.
        String msg = getContext().getString(R.string.unfollow_dialog_msg);
        AwesomeDialog.newConfirmBuilder(getContext())
                .setMessage(msg)
                .setPositiveButton(getContext().getString(R.string.unfollow_dialog_ok), new UnfollowDialogListener(this))
                .setNegativeText(getContext().getString(R.string.unfollow_dialog_cancel))
                .create()
                .show(getActivityController().getSupportFragmentManager(), TAG);
    }

    final void onUnfollowDialogConfirmed(DialogInterface dialog, int which) {
        // Neither the dialog nor the button index is used.
        presenter.onUnfollowConfirmed(false);
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        // Whatever the argument, the bar gets expandedHeight and the expanded flag is set; the
        // argument only decides whether the change is animated.
        if (expanded) {
            TransitionManager.beginDelayedTransition(contentLayout, new ChangeBounds());
        }
        ViewGroup.LayoutParams params = barLayout.getLayoutParams();
        params.height = expandedHeight;
        // Setting the params again makes the height change take effect.
        barLayout.setLayoutParams(params);
        this.expanded = true;
        notifyStateListeners();
    }

    @Override
    public void setCollapsed(boolean collapsed) {
        // Whatever the argument, the bar gets collapsedHeight and the expanded flag is cleared;
        // the argument only decides whether the change is animated.
        if (collapsed) {
            TransitionManager.beginDelayedTransition(contentLayout, new ChangeBounds());
        }
        ViewGroup.LayoutParams params = barLayout.getLayoutParams();
        params.height = collapsedHeight;
        barLayout.setLayoutParams(params);
        this.expanded = false;
        notifyStateListeners();
    }

    @Override
    public void addStateListener(AnchorHeaderContract.HeaderStateListener listener) {
        // Duplicates are kept and each copy is notified, and nothing here removes a listener.
        if (stateListeners == null) {
            stateListeners = new ArrayList<>();
        }
        stateListeners.add(listener);
    }

    // 下面是重写父类的方法

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The superclass teardown runs before the presenter hears about it.
        presenter.onViewDestroyed();
    }

    @Override
    public void onAttachedChanged(boolean attached) {
        // Only detachment asks the presenter to collapse; attaching does nothing here.
        if (!attached) {
            presenter.onCollapseRequested();
        }
    }

    // 以下是帮助方法

    private void renderRoomNo(AnchorInfoModel anchorInfo) {
        Spannable.Builder builder = new Spannable.Builder(getContext());
        // A positive noType shows the number as a badge after a leading space. Otherwise it shows
        // plain text in the white_80 color.
        if (anchorInfo.noType > 0) {
            builder.appendText(" ");
            appendNoSpan(builder, roomNoView, anchorInfo);
        } else {
            roomNoView.setTextColor(getResources3().getColor(R.color.white_80));
            builder.appendText(anchorInfo.getNoString());
        }
        roomNoView.setText(builder.build());
    }

    private void appendNoSpan(Spannable.Builder builder, TextView tv, AnchorInfoModel anchorInfo) {
        if (noSpan == null) {
            // The badge is 47.33 dp by 13 dp, converted to pixels, and is drawn against the given
            // TextView.
            noSpan = new BadgeSpan(getContext(), anchorInfo.getNoString(), anchorInfo.noType, tv, DensityUtils.dp2px(47.33f), DensityUtils.dp2px(13));
        }
        builder.appendLevelBadge(noSpan);
    }

    private void notifyStateListeners() {
        // Listeners run in the order they were added, each getting the current expanded flag and
        // the measured header height.
        if (stateListeners != null && stateListeners.size() > 0) {
            for (AnchorHeaderContract.HeaderStateListener listener : stateListeners) {
                listener.onHeaderStateChanged(expanded, headerHeight);
            }
        }
    }

    private void showCategory(String categoryName) {
        this.categoryName = categoryName;
        categoryView.setText(this.categoryName);
        // Fades the category label to full opacity after a 50 ms delay.
        categoryView.animate().alpha(1f).setStartDelay(50).start();
    }

    private void openUserPage() {
        // The user page receives anchorId under the key UserPageActivity:uid.
        ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", anchorId).navigation();
    }

}
