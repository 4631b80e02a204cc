/*
 * Binds the live-room content layout. It fills twenty slots from the inflated view tree, keeps
 * them as public fields, and wraps two included layouts as child bindings. It declares no
 * variables of its own, so its binding work is limited to passing invalidation, lifecycle owners
 * and rebind passes on to the top and ad children. A whole-object change reported for a child sets
 * that child's dirty bit, and executeBindings clears the flags and then runs each child's pending
 * bindings. Most methods first ask the patch proxy whether a replacement is installed and, if one
 * is, return its result instead of running their own body.
 */
package com.cydezo.module.stream.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.widget.danmu.QmGiftDanmuView;
import com.cydezo.biz.widget.drawer.HeartDrawerView;
import com.cydezo.biz.widget.enter.RoomEnterNotifyView;
import com.cydezo.biz.widget.giftcard.SlidingGiftContainer;
import com.cydezo.biz.widget.noble.NobleWelcomeAnimationView;
import com.cydezo.biz.widget.trumpet.TrumpetViewContainer;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.widget.LevelProgressView;
import com.cydezo.module.stream.widget.LotteryLightView;
import com.cydezo.module.stream.widget.LotteryVerifyView;
import com.cydezo.module.stream.widget.LotteryWordView;

public class IncludeTakeContentBinding extends ViewDataBinding {
    /**
     * Records which slots hold included layouts; it is filled in the static block below.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps the ids of untagged views to their slot in the bindings array. Slots 4 to 19 are found
     * this way, while slots 0 to 3 come from binding tags or includes.
     */
    private static final SparseIntArray viewIdIndexes;
    /**
     * Passed to every PatchProxy call so that an installed patch can take over the method.
     */
    public static ChangeQuickRedirect patchRedirect;
    // Bit 0: live ad include, bit 1: live top include, bit 2: full rebind
    private long dirtyFlags = -1;
    @NonNull
    public final ImageButton applyGiftPkButton;
    @NonNull
    public final SlidingGiftContainer containerSlidGift;
    @NonNull
    public final TrumpetViewContainer containerTrumpet;
    @NonNull
    public final QmGiftDanmuView danmuGiftView;
    @NonNull
    public final HeartDrawerView drawerView;
    @Nullable
    public final LiveTopBinding includeLiveTop;
    @NonNull
    public final FrameLayout layoutLiveRoomWebviewBottom;
    @NonNull
    public final FrameLayout layoutLiveRoomWebviewTop;
    @NonNull
    public final FrameLayout layoutRoomEnter;
    @Nullable
    public final IncludeLiveAdBinding includeLiveAd;
    @NonNull
    public final FrameLayout layoutLiveRoomBottomFrame;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RoomEnterNotifyView roomEnterNotify;
    @NonNull
    public final LevelProgressView userLevelMessage;
    @NonNull
    public final LotteryLightView lotteryLight;
    @NonNull
    public final LotteryVerifyView lotteryVerify;
    @NonNull
    public final LotteryWordView lotteryWord;
    @NonNull
    public final NobleWelcomeAnimationView viewNobleWelcome;
    @NonNull
    public final QMWebView wbFullScreenAction;
    @NonNull
    public final QMWebView webviewLiveRoomTop;

    static {
        // Twenty slots in total, the same count that the constructor passes to mapBindings.
        includedLayouts = new ViewDataBinding.IncludedLayouts(20);
        // The top include lands in slot 2 and the ad include in slot 3. The constructor casts
        // exactly those slots to child bindings, so changing an index here means changing the
        // matching cast as well.
        includedLayouts.setIncludes(0, new String[]{"include_live_top", "include_live_ad"}, new int[]{2, 3}, new int[]{R.layout.include_live_top, R.layout.include_live_ad});
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.layout_live_room_webview_top, 4);
        viewIdIndexes.put(R.id.webview_live_room_top, 5);
        // Ids from the two R classes are mixed in this table. Each entry pairs an id with the
        // fixed slot that the constructor reads.
        viewIdIndexes.put(com.dalnolia.live.tv.R.id.container_slid_gift, 6);
        viewIdIndexes.put(com.dalnolia.live.tv.R.id.danmu_gift_view, 7);
        viewIdIndexes.put(com.dalnolia.live.tv.R.id.ver_lottery_verify, 8);
        viewIdIndexes.put(com.dalnolia.live.tv.R.id.ver_lottery_word, 9);
        viewIdIndexes.put(com.dalnolia.live.tv.R.id.ver_lottery_light, 10);
        viewIdIndexes.put(com.dalnolia.live.tv.R.id.layout_room_enter, 11);
        viewIdIndexes.put(com.dalnolia.live.tv.R.id.room_enter_notify, 12);
        viewIdIndexes.put(com.dalnolia.live.tv.R.id.drawer_view, 13);
        viewIdIndexes.put(R.id.apply_gift_pk_btn, 14);
        viewIdIndexes.put(R.id.user_level_message, 15);
        viewIdIndexes.put(R.id.layout_live_room_webview_bottom, 16);
        viewIdIndexes.put(R.id.wb_full_screen_action, 17);
        viewIdIndexes.put(com.dalnolia.live.tv.R.id.view_noble_welcome, 18);
        viewIdIndexes.put(com.dalnolia.live.tv.R.id.container_trumpet_view, 19);
    }

    public IncludeTakeContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observed local fields: field 0 is the ad include and field 1 is
        // the top include, matching the dispatch in onFieldChange.
        super(bindingComponent, root, 2);
        // Walks the view tree once and returns 20 entries indexed by slot. Tagged views and the
        // two includes fill slots 0 to 3, and the id table fills the rest.
        Object[] bindings = mapBindings(bindingComponent, root, 20, includedLayouts, viewIdIndexes);
        this.applyGiftPkButton = (ImageButton) bindings[14];
        this.containerSlidGift = (SlidingGiftContainer) bindings[6];
        this.containerTrumpet = (TrumpetViewContainer) bindings[19];
        this.danmuGiftView = (QmGiftDanmuView) bindings[7];
        this.drawerView = (HeartDrawerView) bindings[13];
        this.includeLiveTop = (LiveTopBinding) bindings[2];
        // Marks the child as contained by this binding, so the child's rebind requests are routed
        // through this one.
        setContainedBinding(this.includeLiveTop);
        this.layoutLiveRoomWebviewBottom = (FrameLayout) bindings[16];
        this.layoutLiveRoomWebviewTop = (FrameLayout) bindings[4];
        this.layoutRoomEnter = (FrameLayout) bindings[11];
        this.includeLiveAd = (IncludeLiveAdBinding) bindings[3];
        setContainedBinding(this.includeLiveAd);
        // Slots 0 and 1 were found through their binding tags. Those tags are cleared once the
        // views are held, which leaves the tags free for other uses.
        this.layoutLiveRoomBottomFrame = (FrameLayout) bindings[1];
        this.layoutLiveRoomBottomFrame.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.roomEnterNotify = (RoomEnterNotifyView) bindings[12];
        this.userLevelMessage = (LevelProgressView) bindings[15];
        this.lotteryLight = (LotteryLightView) bindings[10];
        this.lotteryVerify = (LotteryVerifyView) bindings[8];
        this.lotteryWord = (LotteryWordView) bindings[9];
        this.viewNobleWelcome = (NobleWelcomeAnimationView) bindings[18];
        this.wbFullScreenAction = (QMWebView) bindings[17];
        this.webviewLiveRoomTop = (QMWebView) bindings[5];
        // Stores this binding on the root view so that DataBindingUtil can look it up from the
        // view later.
        setRootTag(root);
        // Starts fully dirty so that the first pass also runs the children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14729, new Class[0], Void.TYPE).isSupported) {
            synchronized (this) {
                // The value 4 sets only the full-rebind bit and drops any pending child bits. The
                // children are invalidated directly in the lines below instead.
                this.dirtyFlags = 4;
            }
            // Both children are marked dirty before the rebind is requested, so the coming pass
            // finds work in them.
            this.includeLiveTop.invalidateAll();
            this.includeLiveAd.invalidateAll();
            requestRebind();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14730, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Reports pending work if this binding has any dirty bit, or if either child still has
        // pending bindings. The lock is held only while the flags are read.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.includeLiveTop.hasPendingBindings()) {
            return true;
        }
        if (this.includeLiveAd.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        if (!PatchProxy.proxy(new Object[]{lifecycleOwner}, this, patchRedirect, false, 14731, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            super.setLifecycleOwner(lifecycleOwner);
            // Both included layouts receive the same owner as this binding.
            this.includeLiveTop.setLifecycleOwner(lifecycleOwner);
            this.includeLiveAd.setLifecycleOwner(lifecycleOwner);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect, false, 14732, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Field 0 is the ad include and field 1 is the top include. Any other id is ignored and
        // reports no change.
        switch (localFieldId) {
            case 0:
                return onLiveAdChanged((IncludeLiveAdBinding) object, fieldId);
            case 1:
                return onLiveTopChanged((LiveTopBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onLiveAdChanged(IncludeLiveAdBinding includeLiveAdBinding, int fieldId) {
        // Only fieldId 0, a whole-object change, marks the binding dirty. A change to a single
        // property returns false and triggers no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Sets bit 0, so for example flags of 4 become 5.
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onLiveTopChanged(LiveTopBinding includeLiveTopBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Sets bit 1, so for example flags of 0 become 2.
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14733, new Class[0], Void.TYPE).isSupported) {
            synchronized (this) {
                // The flags are read and cleared under the lock, so a change that arrives during
                // the pass sets fresh bits for the next pass.
                long pendingFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
            }
            // There are no bindings of its own to apply. The pass only runs each child's pending
            // bindings, the top child first and then the ad child.
            executeBindingsOn(this.includeLiveTop);
            executeBindingsOn(this.includeLiveAd);
        }
    }

    @NonNull
    public static IncludeTakeContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed to the patch proxy as a Byte, 1 for true and 0 for false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 14734, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, IncludeTakeContentBinding.class);
        if (result.isSupported) {
            return (IncludeTakeContentBinding) result.result;
        }
        // Falls back to the default component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeTakeContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, patchRedirect, true, 14735, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, IncludeTakeContentBinding.class);
        if (result.isSupported) {
            return (IncludeTakeContentBinding) result.result;
        }
        // DataBindingUtil inflates the layout, attaches it only when attachToRoot is true, and
        // returns the matching binding.
        return (IncludeTakeContentBinding) DataBindingUtil.inflate(inflater, R.layout.include_take_content, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IncludeTakeContentBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, patchRedirect, true, 14736, new Class[]{LayoutInflater.class}, IncludeTakeContentBinding.class);
        if (result.isSupported) {
            return (IncludeTakeContentBinding) result.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeTakeContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, patchRedirect, true, 14737, new Class[]{LayoutInflater.class, DataBindingComponent.class}, IncludeTakeContentBinding.class);
        if (result.isSupported) {
            return (IncludeTakeContentBinding) result.result;
        }
        // Inflates without a parent, so the root's layout parameters from XML are not applied, and
        // then binds the resulting view.
        return bind(inflater.inflate(R.layout.include_take_content, null, false), bindingComponent);
    }

    @NonNull
    public static IncludeTakeContentBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, 14738, new Class[]{View.class}, IncludeTakeContentBinding.class);
        if (result.isSupported) {
            return (IncludeTakeContentBinding) result.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeTakeContentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, patchRedirect, true, 14739, new Class[]{View.class, DataBindingComponent.class}, IncludeTakeContentBinding.class);
        if (result.isSupported) {
            return (IncludeTakeContentBinding) result.result;
        } else if ("layout/include_take_content_0".equals(view.getTag())) {
            return new IncludeTakeContentBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored here, and every id, known or unknown, reports true.
        return true;
    }
}
