/*
 * Binds the activity_take layout to a TakeActivity, holding nineteen view slots, five
 * included-layout bindings and a view stub. The factories check the root tag and call the
 * constructor. The constructor maps views, links each include as a contained binding, creates
 * listeners with source ids 1 and 2, and invalidates everything. invalidateAll, hasPendingBindings
 * and setLifecycleOwner are forwarded to all five includes. executeBindings attaches the two
 * listeners to the red-packet host view and the close button, then runs each include and the
 * stub's binding once that exists. Clicks go through _internalCallbackOnClick to grabRedPacket or
 * showExitConfirm on the activity from setActivity, and mDirtyFlags, locked on the instance,
 * records which sources changed.
 */
package com.cydezo.module.stream.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.opensource.svgaplayer.SVGAImageView;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.biz.widget.noble.NobleOpenIntroView;
import com.cydezo.biz.widget.noble.NobleOpenView;
import com.cydezo.lib.widget.CountdownView;
import com.cydezo.lib.widget.monindicator.MonIndicator;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.activity.TakeActivity;

/**
 * activity_take 布局的数据绑定
 *
 * @see TakeActivity
 */
public class TakeActivityBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    /**
     * Passed to every PatchProxy.proxy call here; a result with isSupported set replaces the
     * method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nineteen slots. The include under slot 0, the coordinator root, lands in slot 4, and the
        // four includes under slot 1, the root frame layout, land in slots 5 to 8 in the order
        // listed.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, new String[]{"include_camera_preview"}, new int[]{4}, new int[]{R.layout.include_camera_preview});
        sIncludes.setIncludes(1, new String[]{"include_take_content", "include_take_start_page", "include_take_end_page", "include_adjust_beauty"}, new int[]{5, 6, 7, 8}, new int[]{R.layout.include_take_content, R.layout.include_take_start_page, R.layout.include_take_end_page, R.layout.include_adjust_beauty});
        sViewsWithIds = new SparseIntArray();
        // Plain id lookups fill slot 3, the red-packet host, and slots 9 to 18; slot 10 is the
        // view stub.
        sViewsWithIds.put(com.dalnolia.live.tv.R.id.layout_host_redpacket, 3);
        sViewsWithIds.put(com.dalnolia.live.tv.R.id.rectify_title_tips, 9);
        sViewsWithIds.put(com.dalnolia.live.tv.R.id.rectify_view, 10);
        sViewsWithIds.put(R.id.live_id, 11);
        sViewsWithIds.put(com.dalnolia.live.tv.R.id.gift_view, 12);
        sViewsWithIds.put(com.dalnolia.live.tv.R.id.noble_open_view, 13);
        sViewsWithIds.put(com.dalnolia.live.tv.R.id.noble_open_intro_view, 14);
        sViewsWithIds.put(R.id.svg_gift_view, 15);
        sViewsWithIds.put(R.id.live_countdown_view, 16);
        sViewsWithIds.put(com.dalnolia.live.tv.R.id.frame_layout, 17);
        sViewsWithIds.put(com.cydezo.module.h5.R.id.mon_indicator, 18);
    }

    /**
     * Slot 8, from include_adjust_beauty; like the other include bindings it is invalidated,
     * checked and rebound together with this binding.
     */
    @Nullable
    public final IncludeAdjustBeautyBinding adjustBeauty;
    /**
     * Slot 1, the parent of the four includes in slots 5 to 8.
     */
    @NonNull
    public final FrameLayout rootFrameLayout;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final GiftView giftView;
    /**
     * Slot 4, the only include placed directly under the root.
     */
    @Nullable
    public final CameraPreviewBinding cameraPreview;
    @Nullable
    public final IncludeTakeContentBinding takeContent;
    @Nullable
    public final IncludeTakeEndPageBinding endPage;
    @Nullable
    public final IncludeTakeStartPageBinding startPage;
    /**
     * Slot 3; executeBindings gives it clickListenerOne, which ends in grabRedPacket.
     */
    @Nullable
    public final View layoutHostRedpacket;
    /**
     * Slot 2; executeBindings gives it clickListenerTwo, which ends in showExitConfirm.
     */
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final CountdownView liveCountdownView;
    @NonNull
    public final TextView liveIdText;
    @NonNull
    public final MonIndicator monIndicator;
    @NonNull
    public final NobleOpenIntroView nobleOpenIntroView;
    @NonNull
    public final NobleOpenView nobleOpenView;
    @NonNull
    public final TextView rectifyTitleTips;
    /**
     * Wraps the stub in slot 10; its binding exists only after the stub is inflated, which
     * executeBindings checks before running it.
     */
    @NonNull
    public final ViewStubProxy rectifyViewStub;
    /**
     * Slot 0, the layout root.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final SVGAImageView svgGiftView;
    /**
     * Read by the click callbacks at tap time; while null, both clicks do nothing.
     */
    @Nullable
    private TakeActivity activity;
    /**
     * Source id 1, the red-packet host; clickListenerTwo is source id 2, the close button.
     */
    private final View.OnClickListener clickListenerOne;
    @Nullable
    private final View.OnClickListener clickListenerTwo;
    /**
     * Bits 0x1 to 0x10 mark the five includes as onFieldChange maps them, 0x20 marks setActivity
     * and 0x40 marks invalidateAll. The initial -1 sets every bit until the constructor's
     * invalidateAll replaces it.
     */
    private long mDirtyFlags = -1;

    public TakeActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Room for five observable local fields, the ids 0 to 4 that onFieldChange maps to the
        // includes.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.adjustBeauty = (IncludeAdjustBeautyBinding) bindings[8];
        // Links the include to this binding, so a rebind it requests is carried out through this
        // binding.
        setContainedBinding(this.adjustBeauty);
        this.rootFrameLayout = (FrameLayout) bindings[1];
        // mapBindings found tagged views by their binding tags; each tag is reset to null once the
        // view is captured.
        this.rootFrameLayout.setTag(null);
        this.frameLayout = (FrameLayout) bindings[17];
        this.giftView = (GiftView) bindings[12];
        this.cameraPreview = (CameraPreviewBinding) bindings[4];
        setContainedBinding(this.cameraPreview);
        this.takeContent = (IncludeTakeContentBinding) bindings[5];
        setContainedBinding(this.takeContent);
        this.endPage = (IncludeTakeEndPageBinding) bindings[7];
        setContainedBinding(this.endPage);
        this.startPage = (IncludeTakeStartPageBinding) bindings[6];
        setContainedBinding(this.startPage);
        this.layoutHostRedpacket = (View) bindings[3];
        this.closeButton = (ImageButton) bindings[2];
        this.closeButton.setTag(null);
        this.liveCountdownView = (CountdownView) bindings[16];
        this.liveIdText = (TextView) bindings[11];
        this.monIndicator = (MonIndicator) bindings[18];
        this.nobleOpenIntroView = (NobleOpenIntroView) bindings[14];
        this.nobleOpenView = (NobleOpenView) bindings[13];
        this.rectifyTitleTips = (TextView) bindings[9];
        // The proxy creates the stub's binding when the stub inflates; setContainingBinding links
        // that binding to this one the way the includes are linked.
        this.rectifyViewStub = new ViewStubProxy((ViewStub) bindings[10]);
        this.rectifyViewStub.setContainingBinding(this);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.svgGiftView = (SVGAImageView) bindings[15];
        // Stores this binding on the root so it can be looked up from that view.
        setRootTag(root);
        this.clickListenerTwo = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.clickListenerOne = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x40 and invalidates each include, so the first pass wires listeners and binds
        // the whole tree.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14579, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            // Plain assignment: only bit 0x40, the one executeBindings tests, is left.
            mDirtyFlags = 0x40L;
        }
        // Each include is invalidated as well, so the next pass rebinds every include, not only
        // this layout.
        cameraPreview.invalidateAll();
        takeContent.invalidateAll();
        startPage.invalidateAll();
        endPage.invalidateAll();
        adjustBeauty.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14580, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        synchronized (this) {
            // This binding's own flags first, then each include in turn; the first include with
            // pending work returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cameraPreview.hasPendingBindings()) {
            return true;
        }
        if (takeContent.hasPendingBindings()) {
            return true;
        }
        if (startPage.hasPendingBindings()) {
            return true;
        }
        if (endPage.hasPendingBindings()) {
            return true;
        }
        return adjustBeauty.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, patchRedirect, false, 14581, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean variableSet = true;
        // Only variable id 40 is recognised; any other id returns false and changes nothing.
        if (40 == variableId) {
            setActivity((TakeActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable TakeActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, 14582, new Class[]{TakeActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored without updateRegistration, so changes inside the activity never reach
        // onFieldChange; only bit 0x20 records the swap.
        this.activity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        // Tells listeners on this binding that variable 40 changed before a rebind is scheduled.
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Nullable
    public TakeActivity getActivity() {
        return activity;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, patchRedirect, false, 14583, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same owner is passed to all five includes so their bindings follow this screen's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        cameraPreview.setLifecycleOwner(lifecycleOwner);
        takeContent.setLifecycleOwner(lifecycleOwner);
        startPage.setLifecycleOwner(lifecycleOwner);
        endPage.setLifecycleOwner(lifecycleOwner);
        adjustBeauty.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect, false, 14584, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Local field ids do not follow slot order: 0 is the start page, 1 the camera preview, 2
        // the content, 3 adjust beauty and 4 the end page. Unknown ids report no change.
        switch (localFieldId) {
            case 0:
                return onChangeStartPage((IncludeTakeStartPageBinding) object, fieldId);
            case 1:
                return onChangeCameraPreview((CameraPreviewBinding) object, fieldId);
            case 2:
                return onChangeTakeContent((IncludeTakeContentBinding) object, fieldId);
            case 3:
                return onChangeAdjustBeauty((IncludeAdjustBeautyBinding) object, fieldId);
            case 4:
                return onChangeEndPage((IncludeTakeEndPageBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStartPage(IncludeTakeStartPageBinding StartPage, int fieldId) {
        // Only field id 0, the whole-object change, sets this include's bit 0x1 and asks for a
        // rebind; the sibling handlers use 0x2, 0x4, 0x8 and 0x10 in the same way.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCameraPreview(CameraPreviewBinding CameraPreview, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTakeContent(IncludeTakeContentBinding TakeContent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAdjustBeauty(IncludeAdjustBeautyBinding AdjustBeauty, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEndPage(IncludeTakeEndPageBinding EndPage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14585, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear in one locked step, so bits set during this pass are kept for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TakeActivity activity = this.activity;

        // Listeners are attached only when 0x40 is set; the activity itself needs no binding here
        // because the callbacks read it when clicked.
        if ((dirtyFlags & 0x40L) != 0) {
            this.layoutHostRedpacket.setOnClickListener(this.clickListenerOne);
            this.closeButton.setOnClickListener(this.clickListenerTwo);
        }
        // Each include then runs its own pending bindings, in the order camera preview, content,
        // start page, end page, adjust beauty.
        executeBindingsOn(cameraPreview);
        executeBindingsOn(takeContent);
        executeBindingsOn(startPage);
        executeBindingsOn(endPage);
        executeBindingsOn(adjustBeauty);
        // Null until the rectify stub has been inflated, in which case there is nothing to run.
        if (rectifyViewStub.getBinding() != null) {
            executeBindingsOn(rectifyViewStub.getBinding());
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        if (PatchProxy.proxy(new Object[]{new Integer(sourceId), callbackArg_0}, this, patchRedirect, false, 14586, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // localize variables for thread safety
        TakeActivity activity = this.activity;
        // activity != null
        boolean activityJavaLangObjectNull = false;

        // Example: a tap on the red-packet host arrives as sourceId 1 and calls grabRedPacket, and
        // a tap on the close button arrives as 2 and calls showExitConfirm. With no activity set,
        // neither method runs.
        switch (sourceId) {
            case 1: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.grabRedPacket();
                }
                break;
            }
            case 2: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.showExitConfirm();
                }
                break;
            }
        }
    }

    /**
     * 方法-获取实例
     *
     * @param inflater LayoutInflater
     * @param root     ViewGroup
     * @return TakeActivityBinding
     */
    @NonNull
    public static TakeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The boolean is packed as byte 1 or 0; static factories pass a null receiver and true.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 14587, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, TakeActivityBinding.class);
        if (result.isSupported) {
            return (TakeActivityBinding) result.result;
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 方法-获取实例
     *
     * @param inflater         LayoutInflater
     * @param root             ViewGroup
     * @param bindingComponent DataBindingComponent
     * @return TakeActivityBinding
     */
    @NonNull
    public static TakeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, patchRedirect, true, 14588, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, TakeActivityBinding.class);
        if (result.isSupported) {
            return (TakeActivityBinding) result.result;
        }
        // DataBindingUtil inflates activity_take, optionally attaching it to root, and returns its
        // binding.
        return DataBindingUtil.<TakeActivityBinding>inflate(inflater, com.dalnolia.live.tv.R.layout.activity_take, root, attachToRoot, bindingComponent);
    }

    /**
     * 方法-获取实例
     *
     * @param inflater LayoutInflater
     * @return TakeActivityBinding
     */
    @NonNull
    public static TakeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, patchRedirect, true, 14589, new Class[]{LayoutInflater.class}, TakeActivityBinding.class);
        if (result.isSupported) {
            return (TakeActivityBinding) result.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 方法-获取实例
     *
     * @param inflater         LayoutInflater
     * @param bindingComponent DataBindingComponent
     * @return TakeActivityBinding
     */
    @NonNull
    public static TakeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, patchRedirect, true, 14590, new Class[]{LayoutInflater.class, DataBindingComponent.class}, TakeActivityBinding.class);
        if (result.isSupported) {
            return (TakeActivityBinding) result.result;
        }
        // Inflated with no parent and not attached; bind then checks the root tag before building
        // the binding.
        return bind(inflater.inflate(com.dalnolia.live.tv.R.layout.activity_take, null, false), bindingComponent);
    }

    /**
     * 方法-获取实例
     *
     * @param view View
     * @return TakeActivityBinding
     */
    @NonNull
    public static TakeActivityBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, 14591, new Class[]{View.class}, TakeActivityBinding.class);
        if (result.isSupported) {
            return (TakeActivityBinding) result.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 方法-获取实例
     *
     * @param view             View
     * @param bindingComponent DataBindingComponent
     * @return TakeActivityBinding
     */
    @NonNull
    public static TakeActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, patchRedirect, true, 14592, new Class[]{View.class, DataBindingComponent.class}, TakeActivityBinding.class);
        if (result.isSupported) {
            return (TakeActivityBinding) result.result;
        }
        // The root tag must equal the layout's marker string; any other tag, null included, throws
        // RuntimeException instead of mapping the wrong view tree.
        if (!"layout/activity_take_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TakeActivityBinding(bindingComponent, view);
    }
}
