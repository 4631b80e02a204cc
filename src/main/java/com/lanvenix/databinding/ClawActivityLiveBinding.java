package com.lanvenix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenix.R;

/**
 * Binding for claw_activity_live: the claw room (video, game controls, chat, menu and the doll's pages).
 */
public class ClawActivityLiveBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.page_switch_layout, 1);
        sViewsWithIds.put(R.id.game_page, 2);
        sViewsWithIds.put(R.id.video_container, 3);
        sViewsWithIds.put(R.id.video_view, 4);
        sViewsWithIds.put(R.id.doll_image, 5);
        sViewsWithIds.put(R.id.clear_screen_view, 6);
        sViewsWithIds.put(R.id.top_viewer, 7);
        sViewsWithIds.put(R.id.player_card, 8);
        sViewsWithIds.put(R.id.viewer_list, 9);
        sViewsWithIds.put(R.id.marquee_view, 10);
        sViewsWithIds.put(R.id.danmaku_view, 11);
        sViewsWithIds.put(R.id.replenish_header, 12);
        sViewsWithIds.put(R.id.game_control_view, 13);
        sViewsWithIds.put(R.id.btn_switch_camera, 14);
        sViewsWithIds.put(R.id.operate_layout, 15);
        sViewsWithIds.put(R.id.live_bottom_view, 16);
        sViewsWithIds.put(R.id.menu_overlay, 17);
        sViewsWithIds.put(R.id.menu_layout, 18);
        sViewsWithIds.put(R.id.btn_close, 19);
        sViewsWithIds.put(R.id.frame_container_layout, 20);
        sViewsWithIds.put(R.id.input_mask, 21);
        sViewsWithIds.put(R.id.chat_input_view, 22);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final com.lanvenix.widget.PageSwitchLayout pageSwitchLayout;
    @NonNull
    public final android.widget.FrameLayout gamePage;
    @NonNull
    public final android.widget.FrameLayout videoContainer;
    @NonNull
    public final com.prinonix.lib.sdk.widget.WwLiveVideoView videoView;
    @NonNull
    public final android.widget.ImageView dollImage;
    @NonNull
    public final android.widget.FrameLayout clearScreenView;
    @NonNull
    public final com.lanvenix.live.viewer.TopViewerView topViewer;
    @NonNull
    public final com.lanvenix.live.playercard.PlayerCardView playerCard;
    @NonNull
    public final com.lanvenix.live.viewer.ViewerListView viewerList;
    @NonNull
    public final android.widget.TextView marqueeView;
    @NonNull
    public final com.lanvenix.widget.ClawSimpleDanmakuView danmakuView;
    @NonNull
    public final android.widget.TextView replenishHeader;
    @NonNull
    public final com.lanvenix.widget.CountdownView gameControlView;
    @NonNull
    public final android.widget.Button btnSwitchCamera;
    @NonNull
    public final com.lanvenix.live.operate.GameOperateView operateLayout;
    @NonNull
    public final com.lanvenix.live.livebottom.LiveBottomView liveBottomView;
    @NonNull
    public final android.view.View menuOverlay;
    @NonNull
    public final android.widget.LinearLayout menuLayout;
    @NonNull
    public final android.widget.Button btnClose;
    @NonNull
    public final android.widget.FrameLayout frameContainerLayout;
    @NonNull
    public final android.view.View inputMask;
    @NonNull
    public final com.lanvenix.input.ClawInputView chatInputView;
    /** One bit per variable, bit 1 a full rebind. */
    private long mDirtyFlags = -1;

    public ClawActivityLiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pageSwitchLayout = (com.lanvenix.widget.PageSwitchLayout) bindings[1];
        this.gamePage = (android.widget.FrameLayout) bindings[2];
        this.videoContainer = (android.widget.FrameLayout) bindings[3];
        this.videoView = (com.prinonix.lib.sdk.widget.WwLiveVideoView) bindings[4];
        this.dollImage = (android.widget.ImageView) bindings[5];
        this.clearScreenView = (android.widget.FrameLayout) bindings[6];
        this.topViewer = (com.lanvenix.live.viewer.TopViewerView) bindings[7];
        this.playerCard = (com.lanvenix.live.playercard.PlayerCardView) bindings[8];
        this.viewerList = (com.lanvenix.live.viewer.ViewerListView) bindings[9];
        this.marqueeView = (android.widget.TextView) bindings[10];
        this.danmakuView = (com.lanvenix.widget.ClawSimpleDanmakuView) bindings[11];
        this.replenishHeader = (android.widget.TextView) bindings[12];
        this.gameControlView = (com.lanvenix.widget.CountdownView) bindings[13];
        this.btnSwitchCamera = (android.widget.Button) bindings[14];
        this.operateLayout = (com.lanvenix.live.operate.GameOperateView) bindings[15];
        this.liveBottomView = (com.lanvenix.live.livebottom.LiveBottomView) bindings[16];
        this.menuOverlay = (android.view.View) bindings[17];
        this.menuLayout = (android.widget.LinearLayout) bindings[18];
        this.btnClose = (android.widget.Button) bindings[19];
        this.frameContainerLayout = (android.widget.FrameLayout) bindings[20];
        this.inputMask = (android.view.View) bindings[21];
        this.chatInputView = (com.lanvenix.input.ClawInputView) bindings[22];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ClawActivityLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawActivityLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        View view = inflater.inflate(R.layout.claw_activity_live, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view, bindingComponent);
    }

    @NonNull
    public static ClawActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClawActivityLiveBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawActivityLiveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/claw_activity_live_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClawActivityLiveBinding(bindingComponent, view);
    }
}
