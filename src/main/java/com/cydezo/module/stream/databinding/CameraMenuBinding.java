/*
 * Binds the camera menu layout, seven clickable button rows plus icons and labels, to a
 * CameraPreviewController view model and a BarragePanel presenter. A new variable or a reported
 * view-model property change ORs a bit into dirtyFlags and requests a rebind. executeBindings then
 * takes and clears those bits under the lock and refreshes only the views whose mask overlaps
 * them. View-model getters supply three icon alphas, the light icon's drawable and two text
 * resources; the presenter is read only when a button is clicked, through
 * _internalCallbackOnClick. Most public methods first offer the call to PatchProxy and return the
 * proxy's result early when patchRedirect handles it.
 */
package com.cydezo.module.stream.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.barrage.BarragePanel;

/**
 * Implements OnClickListener.Listener so that each of the seven listener objects built in the
 * constructor calls back into this instance with its own source id.
 */
public class CameraMenuBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * Null because this layout declares no included layouts, so mapBindings fills slots only from
     * tagged views and from viewIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps ivIconBan to binding slot 13, the one view found by its id rather than by a binding
     * tag.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIds;

    /**
     * When PatchProxy reports a call as supported through this redirect, that method returns the
     * proxy's result and skips its own body; each method passes its arguments and a fixed method
     * number.
     */
    public static ChangeQuickRedirect patchRedirect;
    static {
        viewIds = new android.util.SparseIntArray();
        viewIds.put(com.cydezo.module.stream.R.id.ivIconBan, 13);
    }

    @NonNull
    public final LinearLayout muteButton;

    @NonNull
    public final LinearLayout flipButton;

    @NonNull
    public final ImageView banIcon;

    @NonNull
    public final LinearLayout beautyButton;

    @NonNull
    public final LinearLayout flashButton;

    @NonNull
    private final LinearLayout menuContainer;

    @NonNull
    private final ImageView lightIcon;

    @NonNull
    private final TextView lightLabel;

    @NonNull
    private final ImageView leftIcon;

    @NonNull
    private final TextView countText;

    @NonNull
    private final ImageView rightIcon;

    @NonNull
    public final LinearLayout zoomButton;

    @NonNull
    public final LinearLayout filterButton;

    @NonNull
    public final LinearLayout settingsButton;

    /**
     * These seven listeners are created once in the constructor and attached only on an
     * invalidate-all pass; each carries the source id that _internalCallbackOnClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener flipListener;

    @Nullable
    private final android.view.View.OnClickListener muteListener;

    @Nullable
    private final android.view.View.OnClickListener settingsListener;

    @Nullable
    private final android.view.View.OnClickListener beautyListener;

    @Nullable
    private final android.view.View.OnClickListener flashListener;

    @Nullable
    private final android.view.View.OnClickListener filterListener;

    @Nullable
    private final android.view.View.OnClickListener zoomListener;

    // bit 0: viewModel, bit 1: presenter, bits 2-6: viewModel properties, bit 7: invalidate all
    private long dirtyFlags = -1L;

    /**
     * Observed as local field 0 once setViewModel registers it, so its property changes reach
     * onFieldChange.
     */
    @Nullable
    private com.cydezo.module.stream.barrage.CameraPreviewController viewModel;

    /**
     * Not registered for observation; it is read at click time, so replacing it affects the next
     * click without needing any view update.
     */
    @Nullable
    private BarragePanel presenter;

    /**
     * The 1 passed to super is the number of observable local fields (only viewModel); mapBindings
     * fills 14 slots, 0 to 12 from tagged views and 13 through viewIds.
     */
    public CameraMenuBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includedLayouts, viewIds);
        this.muteButton = (LinearLayout) bindings[8];
        // Clearing the tag each bound view carried from the layout frees it for other use; banIcon
        // is found by id, so its tag is left alone.
        this.muteButton.setTag(null);
        this.flipButton = (LinearLayout) bindings[3];
        this.flipButton.setTag(null);
        this.banIcon = (ImageView) bindings[13];
        this.beautyButton = (LinearLayout) bindings[10];
        this.beautyButton.setTag(null);
        this.flashButton = (LinearLayout) bindings[1];
        this.flashButton.setTag(null);
        this.menuContainer = (LinearLayout) bindings[0];
        this.menuContainer.setTag(null);
        this.lightIcon = (ImageView) bindings[11];
        this.lightIcon.setTag(null);
        this.lightLabel = (TextView) bindings[12];
        this.lightLabel.setTag(null);
        this.leftIcon = (ImageView) bindings[6];
        this.leftIcon.setTag(null);
        this.countText = (TextView) bindings[7];
        this.countText.setTag(null);
        this.rightIcon = (ImageView) bindings[9];
        this.rightIcon.setTag(null);
        this.zoomButton = (LinearLayout) bindings[5];
        this.zoomButton.setTag(null);
        this.filterButton = (LinearLayout) bindings[2];
        this.filterButton.setTag(null);
        this.settingsButton = (LinearLayout) bindings[4];
        this.settingsButton.setTag(null);
        // Ties this binding to the root view so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        this.flipListener = new OnClickListener(this, 3);
        this.muteListener = new OnClickListener(this, 6);
        this.settingsListener = new OnClickListener(this, 4);
        this.beautyListener = new OnClickListener(this, 7);
        this.flashListener = new OnClickListener(this, 1);
        this.filterListener = new OnClickListener(this, 2);
        this.zoomListener = new OnClickListener(this, 5);
        // Replaces the field's initial -1 with 0x80, so the first executeBindings attaches
        // listeners and fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                // Plain assignment is enough: 0x80 overlaps every mask tested in executeBindings
                // (0xfd, 0x85, 0x91, 0xa1, 0x89, 0xc1, 0x80), so bits pending before the reset are
                // covered anyway.
                dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction until executeBindings clears the flags, because
        // invalidateAll leaves 0x80 set.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        Object[] objArr = new Object[]{new Integer(variableId), variable};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 14661, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // 12: viewModel, 40: presenter
        boolean variableSet = true;
        // Returns false for any other id, so the caller learns that this layout has no such
        // variable.
        if (12 == variableId) {
            setViewModel((com.cydezo.module.stream.barrage.CameraPreviewController) variable);
        }
        else if (40 == variableId) {
            setPresenter((BarragePanel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.cydezo.module.stream.barrage.CameraPreviewController viewModel) {
        Object[] objArr = new Object[]{viewModel};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 14662, new Class[]{com.cydezo.module.stream.barrage.CameraPreviewController.class}, Void.TYPE).isSupported) {
            return;
        }
        // Moves observation in local field 0 to the new view model before storing it, so later
        // changes from it reach onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 is in every data mask, so a new view model refreshes all five derived
            // values; lacking 0x80, it leaves the click listeners as they are.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public com.cydezo.module.stream.barrage.CameraPreviewController getViewModel() {
        return this.viewModel;
    }

    public void setPresenter(@Nullable BarragePanel presenter) {
        Object[] objArr = new Object[]{presenter};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 14663, new Class[]{BarragePanel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.presenter = presenter;
        synchronized(this) {
            // 0x2 overlaps no view mask (0x2 & 0xfd == 0), so the rebind requested below changes
            // no view; the presenter is used only when a click arrives.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Nullable
    public BarragePanel getPresenter() {
        return this.presenter;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        Object[] objArr = new Object[]{new Integer(localFieldId), object, new Integer(fieldId)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 14664, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Local field 0 is the view model; returning true tells the base class that a rebind is
        // needed, and other slots return false.
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((com.cydezo.module.stream.barrage.CameraPreviewController) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 (the whole object changed) sets 0x1; each listed property id sets one bit feeding
     * one view: 32 → 0x4 leftIcon alpha, 33 → 0x8 countText, 5 → 0x10 rightIcon alpha, 27 → 0x20
     * light icon, 42 → 0x40 lightLabel. Unknown ids return false, so no rebind follows.
     */
    private boolean onViewModelChanged(com.cydezo.module.stream.barrage.CameraPreviewController ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 32: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
            case 33: {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
            case 5: {
                synchronized(this) {
                        dirtyFlags |= 0x10L;
                }
                return true;
            }
            case 27: {
                synchronized(this) {
                        dirtyFlags |= 0x20L;
                }
                return true;
            }
            case 42: {
                synchronized(this) {
                        dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The bits are copied and cleared together under the lock, so a change reported while the
        // views are updated sets fresh bits and gets its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Variables are read once into locals so the whole pass uses one view model and one
        // presenter.
        com.cydezo.module.stream.barrage.CameraPreviewController viewModel = this.viewModel;
        BarragePanel presenter = this.presenter;
        Drawable lightDrawable = null;
        float lightIconAlpha = 0;
        float leftIconAlpha = 0;
        float rightIconAlpha = 0;
        int countTextRes = 0;
        int lightLabelRes = 0;

        // 0xfd is every low bit except presenter's 0x2, so a presenter-only change skips all
        // view-model reads.
        if ((dirtyFlags & 0xfdL) != 0) {

            // 0x85 is invalidate-all, viewModel or field 32. Example: a field 32 change sets 0x4,
            // 0x4 & 0x85 = 0x4, so only isMirror is read again; with no view model the icon gets
            // alpha 0.5.
            if ((dirtyFlags & 0x85L) != 0) {
                boolean leftIconEnabled = false;
                if (viewModel != null) {
                    leftIconEnabled = viewModel.isMirror();
                }
                if ((dirtyFlags & 0x85L) != 0) {
                    dirtyFlags |= leftIconEnabled ? 0x2000L : 0x1000L;
                }
                // Enabled shows fully opaque (1.0), disabled half transparent (0.5).
                leftIconAlpha = leftIconEnabled ? 1.0f : 0.5f;
            }

            // 0x91 is invalidate-all, viewModel or field 5; the same 1.0/0.5 alpha rule applies to
            // isBackCamera.
            if ((dirtyFlags & 0x91L) != 0) {
                boolean rightIconEnabled = false;
                if (viewModel != null) {
                    rightIconEnabled = viewModel.isBackCamera();
                }
                if ((dirtyFlags & 0x91L) != 0) {
                    if (rightIconEnabled) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                rightIconAlpha = rightIconEnabled ? 1.0f : 0.5f;
            }

            // 0xa1 is invalidate-all, viewModel or field 27; one isFlashOn value picks both the
            // alpha and the selector drawable, and a null view model gives the off selector at
            // 0.5.
            if ((dirtyFlags & 0xa1L) != 0) {
                boolean lightOn = false;
                if (viewModel != null) {
                    lightOn = viewModel.isFlashOn();
                }
                if ((dirtyFlags & 0xa1L) != 0) {
                    if (lightOn) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                           dirtyFlags |= 0x400L;
                           dirtyFlags |= 0x4000L;
                    }
                }
                lightIconAlpha = lightOn ? 1.0f : 0.5f;
                lightDrawable = getDrawableFromResource(this.lightIcon, lightOn ? R.drawable.camera_light_on_selector : R.drawable.camera_light_off_selector);
            }

            // 0x89 is invalidate-all, viewModel or field 33; without a view model the resource id
            // stays 0.
            if ((dirtyFlags & 0x89L) != 0 && viewModel != null) {
                countTextRes = viewModel.getMirrorText();
            }

            // 0xc1 is invalidate-all, viewModel or field 42; without a view model the resource id
            // stays 0.
            if ((dirtyFlags & 0xc1L) != 0 && viewModel != null) {
                lightLabelRes = viewModel.getSpotlightText();
            }
        }
        // Only an invalidate-all pass attaches listeners; the listener objects never change, so
        // one attachment per invalidation is enough.
        if ((dirtyFlags & 0x80L) != 0) {
            this.muteButton.setOnClickListener(muteListener);
            this.flipButton.setOnClickListener(flipListener);
            this.beautyButton.setOnClickListener(beautyListener);
            this.flashButton.setOnClickListener(flashListener);
            this.zoomButton.setOnClickListener(zoomListener);
            this.filterButton.setOnClickListener(filterListener);
            this.settingsButton.setOnClickListener(settingsListener);
        }

        // setAlpha(float) exists from API level 11, so on older builds only the drawable is
        // applied; the same guard recurs for the other two icons.
        if ((dirtyFlags & 0xa1L) != 0) {
            // api target 11
            if (getBuildSdkInt() >= 11) {
                this.lightIcon.setAlpha(lightIconAlpha);
            }
            ImageViewBindingAdapter.setImageDrawable(this.lightIcon, lightDrawable);
        }

        if ((dirtyFlags & 0xc1L) != 0) {
            // setText(int) treats the value as a string resource id, not as a number to display.
            this.lightLabel.setText(lightLabelRes);
        }

        if ((dirtyFlags & 0x85L) != 0) {
            // api target 11
            if (getBuildSdkInt() >= 11) {
                this.leftIcon.setAlpha(leftIconAlpha);
            }
        }

        if ((dirtyFlags & 0x89L) != 0) {
            this.countText.setText(countTextRes);
        }

        if ((dirtyFlags & 0x91L) != 0) {
            // api target 11
            if (getBuildSdkInt() >= 11) {
                this.rightIcon.setAlpha(rightIconAlpha);
            }
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        Object[] objArr = new Object[]{new Integer(sourceId), callbackArg_0};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 14666, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Read once, so a presenter swapped during the call does not split one click between two
        // objects.
        BarragePanel presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        presenterJavaLangObjectNull = (presenter) != (null);
        // With no presenter, every click is ignored.
        if (presenterJavaLangObjectNull) {
            // Each source id calls one presenter method: flash → onPanelClosed, filter →
            // hideNoChatDialog, flip → dismissAndPost, settings → dismissChatPopup, zoom →
            // onResume, mute → onPause, beauty → onStop.
            switch(sourceId) {
                case 1: {
                    presenter.onPanelClosed();
                    break;
                }
                case 2: {
                    presenter.hideNoChatDialog();
                    break;
                }
                case 3: {
                    presenter.dismissAndPost();
                    break;
                }
                case 4: {
                    presenter.dismissChatPopup();
                    break;
                }
                case 5: {
                    presenter.onResume();
                    break;
                }
                case 6: {
                    presenter.onPause();
                    break;
                }
                case 7: {
                    presenter.onStop();
                    break;
                }
            }
        }
    }
    /**
     * Convenience form: uses the default binding component, then takes the four-argument path.
     */
    @NonNull
    public static CameraMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        Object[] objArr = new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 14667, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CameraMenuBinding.class);
        if (result.isSupported) {
            return (CameraMenuBinding) result.result;
        }
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CameraMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        Object[] objArr = new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 14668, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, android.databinding.DataBindingComponent.class}, CameraMenuBinding.class);
        if (result.isSupported) {
            return (CameraMenuBinding) result.result;
        }
        // DataBindingUtil inflates include_camera_menu under the given parent and returns its
        // binding for this layout.
        return android.databinding.DataBindingUtil.<CameraMenuBinding>inflate(inflater, com.cydezo.module.stream.R.layout.include_camera_menu, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CameraMenuBinding inflate(@NonNull LayoutInflater inflater) {
        Object[] objArr = new Object[]{inflater};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 14669, new Class[]{LayoutInflater.class}, CameraMenuBinding.class);
        if (result.isSupported) {
            return (CameraMenuBinding) result.result;
        }
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CameraMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        Object[] objArr = new Object[]{inflater, bindingComponent};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 14670, new Class[]{LayoutInflater.class, android.databinding.DataBindingComponent.class}, CameraMenuBinding.class);
        if (result.isSupported) {
            return (CameraMenuBinding) result.result;
        }
        // Inflates without a parent and without attaching, then binds the new root through the tag
        // check in bind.
        return bind(inflater.inflate(com.cydezo.module.stream.R.layout.include_camera_menu, null, false), bindingComponent);
    }
    @NonNull
    public static CameraMenuBinding bind(@NonNull View view) {
        Object[] objArr = new Object[]{view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 14671, new Class[]{View.class}, CameraMenuBinding.class);
        if (result.isSupported) {
            return (CameraMenuBinding) result.result;
        }
        // Uses the default binding component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CameraMenuBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        Object[] objArr = new Object[]{view, bindingComponent};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 14672, new Class[]{View.class, android.databinding.DataBindingComponent.class}, CameraMenuBinding.class);
        if (result.isSupported) {
            return (CameraMenuBinding) result.result;
        }
        // The root must carry the tag of this layout; otherwise a RuntimeException reports the tag
        // actually found, which prints as "null" when there is none.
        if (!"layout/include_camera_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new CameraMenuBinding(bindingComponent, view);
    }
}
