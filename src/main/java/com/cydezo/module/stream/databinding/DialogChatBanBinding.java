/*
 * Binds the chat-ban dialog layout to a StreamSwitchPresenter and to a click listener supplied
 * from outside. The presenter's level, an ObservableInt, decides which of banView and unbanView
 * shows the selected icon. Its enabled flag, an ObservableBoolean, shows or hides stateView, and
 * its toggleListener goes to the switch. Each setter and each observable callback ORs one bit into
 * mDirtyFlags and leads to a rebind. executeBindings then refreshes only the views whose source
 * bits are set. Clicks on banView and unbanView come back through _internalCallbackOnClick, which
 * sets the presenter's level to 1 or 2.
 */
package com.cydezo.module.stream.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.switcher.StreamSwitchPresenter;

public class DialogChatBanBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

	/**
	 * Static handle passed to every PatchProxy.proxy call here; when a call reports isSupported,
	 * the method returns the proxy's result instead of running its body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 5 hold the tagged views (root, icon, switch, state, ban, unban), so these
        // id-only views take slots 6 to 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.flSwitch, 7);
        sViewsWithIds.put(R.id.tvBanLabel, 8);
        sViewsWithIds.put(R.id.tvLabel, 9);
    }
    // views
    @NonNull
    public final com.cydezo.lib.widget.SwitchView switchView;
    @NonNull
    public final android.widget.TextView unbanView;
    @NonNull
    public final android.widget.TextView banView;
    @NonNull
    public final android.widget.FrameLayout switchFrame;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView banLabelView;
    @NonNull
    public final android.widget.TextView stateView;
    @NonNull
    public final android.widget.TextView labelView;
    @NonNull
    public final android.widget.TextView titleView;
    // variables
    @Nullable
    private android.view.View.OnClickListener mClickListener;
    @Nullable
    private StreamSwitchPresenter mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mBanListener;
    @Nullable
    private final android.view.View.OnClickListener mUnbanListener;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogChatBanBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 2 reserves observed-field slots 0 and 1. executeBindings fills them with the
        // presenter's level and enabled fields.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.switchView = (com.cydezo.lib.widget.SwitchView) bindings[2];
        this.switchView.setTag(null);
        this.unbanView = (android.widget.TextView) bindings[5];
        this.unbanView.setTag(null);
        this.banView = (android.widget.TextView) bindings[4];
        this.banView.setTag(null);
        this.switchFrame = (android.widget.FrameLayout) bindings[7];
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.banLabelView = (android.widget.TextView) bindings[8];
        this.stateView = (android.widget.TextView) bindings[3];
        this.stateView.setTag(null);
        this.labelView = (android.widget.TextView) bindings[9];
        this.titleView = (android.widget.TextView) bindings[6];
        // Records this binding on the root view; the tagged views above had their binding tags
        // cleared.
        setRootTag(root);
        // listeners
        mBanListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        mUnbanListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14617, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                // Replaces all pending bits with 0x10, the full-refresh bit. That bit is part of
                // every mask executeBindings tests (0x1b, 0x18, 0x19, 0x1a, 0x14, 0x10), so every
                // bound view is refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, 14618, new Class[]{int.class, Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean variableSet = true;
        // 20 and 6 are the ids the two setters notify. Any other id returns false.
        if (20 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (6 == variableId) {
            setViewModel((StreamSwitchPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        if (PatchProxy.proxy(new Object[]{ClickListener}, this, changeQuickRedirect, false, 14619, new Class[]{android.view.View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Bit 0x4 is tested only through the 0x14 mask, so a new click listener refreshes just
        // iconView's listener.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }
    public void setViewModel(@Nullable StreamSwitchPresenter ViewModel) {
        if (PatchProxy.proxy(new Object[]{ViewModel}, this, changeQuickRedirect, false, 14620, new Class[]{StreamSwitchPresenter.class}, Void.TYPE).isSupported) {
            return;
        }
        // The presenter itself is not registered, only its level and enabled fields. Bit 0x8
        // reruns every presenter-dependent block, and those blocks re-register the new presenter's
        // fields in slots 0 and 1.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public StreamSwitchPresenter getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, 14621, new Class[]{int.class, Object.class, int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // These slot numbers match the updateRegistration calls in executeBindings: 0 holds level
        // and 1 holds enabled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBanCount((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelBanState((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBanCount(ObservableInt ViewModelBanCount, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true; any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBanState(ObservableBoolean ViewModelBanState, int fieldId) {
        // Same rule for the enabled flag, which sets bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long dirtyFlags = 0;
        // The bits are read and cleared under the lock, so changes made during this pass mark the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the presenter or a field is missing: no icons, no switch
        // listener. The visibility default is always replaced below whenever it is applied.
        android.graphics.drawable.Drawable unbanDrawableRight = null;
        int viewModelBanStateViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable banDrawableRight = null;
        com.cydezo.lib.widget.SwitchView.OnStateChangedListener viewModelPresentChangListener = null;
        android.view.View.OnClickListener clickListener = mClickListener;
        StreamSwitchPresenter viewModel = mViewModel;
        // 0x1b covers 0x1, 0x2, 0x8 and 0x10, which are every bit that reads the presenter. A
        // change to the click listener alone (0x4) skips this whole block.
        if ((dirtyFlags & 0x1bL) != 0) {
            // The switch listener depends only on which presenter is set (0x8) or on a full
            // refresh (0x10), not on level or enabled changes.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    // read viewModel.presentChangListener
                    viewModelPresentChangListener = viewModel.toggleListener;
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableInt viewModelBanCount = null;
                int viewModelBanCountGet = 0;
                if (viewModel != null) {
                    // read viewModel.banCount
                    viewModelBanCount = viewModel.level;
                }
                // Re-registering on every pass keeps slot 0 tied to the current presenter's level,
                // so later changes to it set bit 0x1.
                updateRegistration(0, viewModelBanCount);
                if (viewModelBanCount != null) {
                    viewModelBanCountGet = viewModelBanCount.get();
                }
                // Worked example: level 1 gives banView the selected icon and leaves unbanView
                // with none, and level 2 does the reverse. Level 0, any other value, or a missing
                // presenter or field leaves both without an icon.
                boolean viewModelBanCountInt1 = viewModelBanCountGet == 1;
                boolean viewModelBanCountInt2 = viewModelBanCountGet == 2;
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelBanCountInt1) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelBanCountInt2) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // the option matching banCount gets the selected icon
                banDrawableRight = ((viewModelBanCountInt1) ? (getDrawableFromResource(this.banView, R.drawable.ic_ban_selected)) : (null));
                unbanDrawableRight = ((viewModelBanCountInt2) ? (getDrawableFromResource(this.unbanView, R.drawable.ic_ban_selected)) : (null));
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableBoolean viewModelBanState = null;
                boolean viewModelBanStateGet = false;
                if (viewModel != null) {
                    // read viewModel.banState
                    viewModelBanState = viewModel.enabled;
                }
                // Slot 1 now follows the current presenter's enabled field, so its changes set bit
                // 0x2.
                updateRegistration(1, viewModelBanState);
                if (viewModelBanState != null) {
                    viewModelBanStateGet = viewModelBanState.get();
                }
                // The result of the enabled lookup defaults to false when the presenter or field
                // is missing, so stateView then becomes GONE.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelBanStateGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // read viewModel.banState ? View.VISIBLE : View.GONE
                viewModelBanStateViewVISIBLEViewGONE = ((viewModelBanStateGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        if ((dirtyFlags & 0x18L) != 0) {
            // Receives null when no presenter is set.
            this.switchView.setOnStateChangedListener(viewModelPresentChangListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Both drawables are applied together, so moving level from 1 to 2 also clears the
            // icon from banView.
            android.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.unbanView, unbanDrawableRight);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.banView, banDrawableRight);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only a full refresh attaches these fixed callbacks. They read mViewModel at click
            // time, so a presenter change needs no re-attach.
            this.unbanView.setOnClickListener(mUnbanListener);
            this.banView.setOnClickListener(mBanListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // For example, setClickListener leaves 0x4, and 0x4 & 0x14 is nonzero, so only
            // iconView is updated. A null listener clears iconView's click handling.
            this.iconView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // A change to enabled alone (0x2) passes only this test and the 0x1b block, so
            // stateView's visibility is the only view that changes.
            this.stateView.setVisibility(viewModelBanStateViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        if (PatchProxy.proxy(new Object[]{new Integer(sourceId), callbackArg_0}, this, changeQuickRedirect, false, 14623, new Class[]{int.class, android.view.View.class}, Void.TYPE).isSupported) {
            return;
        }
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            StreamSwitchPresenter viewModel = mViewModel;



        // Source 1 comes from banView and sets level 1; source 2 comes from unbanView and sets
        // level 2. Nothing happens while no presenter is set, and the icons change only when level
        // notifies bit 0x1.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setLevel(1);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setLevel(2);
                }
                break;
            }
        }
    }
    @NonNull
    public static DialogChatBanBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14624, new Class[]{android.view.LayoutInflater.class, android.view.ViewGroup.class, boolean.class}, DialogChatBanBinding.class);
        if (proxyResult.isSupported) {
            return (DialogChatBanBinding) proxyResult.result;
        }
            // Falls back to the default binding component held by DataBindingUtil.
            return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogChatBanBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, 14625, new Class[]{android.view.LayoutInflater.class, android.view.ViewGroup.class, boolean.class, android.databinding.DataBindingComponent.class}, DialogChatBanBinding.class);
        if (proxyResult.isSupported) {
            return (DialogChatBanBinding) proxyResult.result;
        }
            // DataBindingUtil inflates the layout and returns the binding for its root.
            // attachToRoot decides whether the view is added to root.
            return (DialogChatBanBinding)android.databinding.DataBindingUtil.<DialogChatBanBinding>inflate(inflater, com.dalnolia.live.tv.R.layout.dialog_chat_ban, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogChatBanBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 14626, new Class[]{android.view.LayoutInflater.class}, DialogChatBanBinding.class);
        if (proxyResult.isSupported) {
            return (DialogChatBanBinding) proxyResult.result;
        }
            return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogChatBanBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, 14627, new Class[]{android.view.LayoutInflater.class, android.databinding.DataBindingComponent.class}, DialogChatBanBinding.class);
        if (proxyResult.isSupported) {
            return (DialogChatBanBinding) proxyResult.result;
        }
            // Inflates the layout with no parent and unattached, then hands the new root to bind
            // and its tag check.
            return bind(inflater.inflate(com.dalnolia.live.tv.R.layout.dialog_chat_ban, null, false), bindingComponent);
    }
    @NonNull
    public static DialogChatBanBinding bind(@NonNull android.view.View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 14628, new Class[]{android.view.View.class}, DialogChatBanBinding.class);
        if (proxyResult.isSupported) {
            return (DialogChatBanBinding) proxyResult.result;
        }
            return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogChatBanBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, 14629, new Class[]{android.view.View.class, android.databinding.DataBindingComponent.class}, DialogChatBanBinding.class);
        if (proxyResult.isSupported) {
            return (DialogChatBanBinding) proxyResult.result;
        }
        // Only a root carrying this layout's tag is accepted. Any other view throws with the tag
        // it actually has.
        if (!"layout/dialog_chat_ban_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogChatBanBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.banCount
        flag 1 (0x2L): viewModel.banState
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
