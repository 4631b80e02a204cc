/*
 * Binds the guess notice dialog layout to a GuessNoticeDialog. The left and right buttons call
 * showPrevious and showNext, the middle button dismisses, and the pager and circle indicator are
 * public fields. Clicks arrive through three listeners that share one callback keyed by source id
 * 1, 2 or 3, and each click reads the current dialog at click time. The dialog is registered as
 * observable local field 0, and a bit mask records pending work; only the full-invalidation bit
 * makes executeBindings attach the listeners. Most methods let PatchProxy answer first and skip
 * the body when it reports isSupported.
 */
package com.cydezo.biz.guide.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.guide.R;
import com.cydezo.biz.guide.dialog.GuessNoticeDialog;

import la.ixlevel.live.widget.CircleIndicator;

public class GuessNoticeDialogBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * Checked first by most methods; when PatchProxy reports isSupported, the method returns
     * PatchProxy's result instead of running its body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageButton leftButton;
    /**
     * The root layout is in slot 0; mboundView2 is the middle button in slot 2.
     */
    private final LinearLayout mboundView0;
    private final ImageButton mboundView2;
    /**
     * The three listeners are built once in the constructor and reused. Each one forwards to
     * _internalCallbackOnClick with its own source id.
     */
    private final View.OnClickListener middleClickListener;
    public final ViewPager noticePager;
    public final CircleIndicator noticeIndicator;
    public final ImageButton rightButton;
    private final View.OnClickListener rightClickListener;
    /**
     * Read at click time by every button case; null turns clicks into no-ops.
     */
    private GuessNoticeDialog dialog;
    private final View.OnClickListener leftClickListener;
    /**
     * Pending-work mask: 1 means the dialog was set or changed, and 2 means full invalidation.
     * Starting at -1 marks everything pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public GuessNoticeDialogBinding(@NonNull DataBindingComponent component, @NonNull View root) {

        // The single observable local field is the dialog, which setDialog registers as slot 0.
        super(component, root, 1);
        // There are six slots: 0 is the root; 1, 2 and 3 are the left, middle and right buttons
        // found by tag; 4 and 5 are the pager and indicator found through sViewsWithIds.
        Object[] bindings = mapBindings(component, root, 6, sIncludes, sViewsWithIds);

        this.leftButton = (ImageButton) bindings[1];
        this.leftButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageButton) bindings[2];
        this.mboundView2.setTag(null);
        // The pager and indicator come from the id map, so no tag is cleared for them.
        this.noticePager = (ViewPager) bindings[4];
        this.noticeIndicator = (CircleIndicator) bindings[5];
        this.rightButton = (ImageButton) bindings[3];
        this.rightButton.setTag(null);

        setRootTag(root);

        // A pass reads these listeners, so they are assigned before invalidateAll queues the first
        // one. Source ids: 3 is right, 2 is middle, 1 is left.
        this.rightClickListener = new OnClickListener(this, 3);
        this.middleClickListener = new OnClickListener(this, 2);
        this.leftClickListener = new OnClickListener(this, 1);

        invalidateAll();
    }

    public void invalidateAll() {

        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3247, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        synchronized (this) {

            // Leaves only bit 2, the one bit executeBindings acts on.
            mDirtyFlags = 2L;
        }

        requestRebind();
    }

    public boolean hasPendingBindings() {

        synchronized (this) {

            if (mDirtyFlags != 0L) {

                return true;
            }
        }

        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, quickRedirect, false, 3248, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }


        boolean variableSet = true;
        // Only id 40 is recognised, and it sets the dialog; any other id returns false.
        if (40 == variableId) {

            setDialog((GuessNoticeDialog) variable);
        } else {

            variableSet = false;
        }

        return variableSet;
    }

    public void setDialog(@Nullable GuessNoticeDialog Dialog) {
        if (PatchProxy.proxy(new Object[]{Dialog}, this, quickRedirect, false, 3249, new Class[]{GuessNoticeDialog.class}, Void.TYPE).isSupported) {
            return;
        }

        // Registers the dialog as observable slot 0, so its property changes come back through
        // onFieldChange.
        updateRegistration(0, Dialog);
        this.dialog = Dialog;
        synchronized (this) {

            // Bit 1 records the new dialog even though executeBindings acts only on bit 2; the
            // click cases do not need a rebind because they read the field directly.
            mDirtyFlags |= 1L;
        }

        // Tells observers of this binding that variable 40 changed, then asks for a pass.
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Nullable
    public GuessNoticeDialog getDialog() {

        return this.dialog;
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, quickRedirect, false, 3250, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Only local field 0, the dialog, is tracked; other slots report no change.
        switch (localFieldId) {
            case 0:
                return onDialogFieldChanged((GuessNoticeDialog) object, fieldId);
        }

        return false;
    }

    private boolean onDialogFieldChanged(GuessNoticeDialog Dialog, int fieldId) {
        // Only field id 0 marks the mask; any other field id returns false.
        switch (fieldId) {

            case 0:

                synchronized (this) {

                    mDirtyFlags |= 1L;
                }

                return true;
        }

        return false;
    }

    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3251, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        long dirtyFlags = 0L;
        synchronized (this) {

            // Snapshot and clear under the lock, so bits set while the pass runs are kept for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        GuessNoticeDialog Dialog = dialog;

        // Listeners are attached only on full invalidation, that is, the first pass after
        // construction or an explicit invalidateAll. Setting the dialog sets only bit 1 and does
        // not reattach them. Example: mask 1 gives 1 & 2 = 0, so the pass does nothing.
        if ((dirtyFlags & 2L) != 0L) {

            leftButton.setOnClickListener(leftClickListener);

            mboundView2.setOnClickListener(middleClickListener);

            rightButton.setOnClickListener(rightClickListener);
        }
    }

    /**
     * Shared click target; sourceId is the number each OnClickListener received in the
     * constructor.
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        if (PatchProxy.proxy(new Object[]{new Integer(sourceId), callbackArg_0}, this, quickRedirect, false, 3252, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }


        switch (sourceId) {

            // 1 is the left button, which pages back. In every case a null dialog makes the click
            // do nothing.
            case 1:

                GuessNoticeDialog Dialog = dialog;

                boolean DialognotNull = (Dialog != null ? true : false);

                if (DialognotNull) {

                    Dialog.showPrevious();
                }
                break;

            // 2 is the middle button, which dismisses the dialog.
            case 2:

                GuessNoticeDialog Dialog1 = this.dialog;

                boolean Dialog1notNull = (Dialog1 != null ? true : false);

                if (Dialog1notNull) {

                    Dialog1.dismiss();
                }
                break;

            // 3 is the right button, which pages forward.
            case 3:

                GuessNoticeDialog Dialog2 = dialog;

                boolean DialognotNull1 = (Dialog2 != null ? true : false);

                if (DialognotNull1) {

                    Dialog2.showNext();
                }
                break;
            // Any other source id is ignored.
            default:
                break;
        }
    }

    @NonNull
    public static GuessNoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 3253, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, GuessNoticeDialogBinding.class);
        if (result.isSupported) {
            return (GuessNoticeDialogBinding) result.result;
        }

        // Falls back to the default component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GuessNoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, quickRedirect, true, 3254, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, GuessNoticeDialogBinding.class);
        if (result.isSupported) {
            return (GuessNoticeDialogBinding) result.result;
        }

        // Parented inflation goes through DataBindingUtil with the supplied component and attach
        // flag.
        return (GuessNoticeDialogBinding) DataBindingUtil.<GuessNoticeDialogBinding>inflate(inflater, com.lanvenix.R.layout.dialog_guess_notice, root, attachToRoot, component);
    }

    @NonNull
    public static GuessNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, quickRedirect, true, 3255, new Class[]{LayoutInflater.class}, GuessNoticeDialogBinding.class);
        if (result.isSupported) {
            return (GuessNoticeDialogBinding) result.result;
        }

        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GuessNoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, component}, null, quickRedirect, true, 3256, new Class[]{LayoutInflater.class, DataBindingComponent.class}, GuessNoticeDialogBinding.class);
        if (result.isSupported) {
            return (GuessNoticeDialogBinding) result.result;
        }

        // Parentless inflation followed by bind, so the root tag is checked before the constructor
        // runs.
        return bind(inflater.inflate(com.lanvenix.R.layout.dialog_guess_notice, null, false), component);
    }

    @NonNull
    public static GuessNoticeDialogBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, quickRedirect, true, 3257, new Class[]{View.class}, GuessNoticeDialogBinding.class);
        if (result.isSupported) {
            return (GuessNoticeDialogBinding) result.result;
        }

        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GuessNoticeDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, component}, null, quickRedirect, true, 3258, new Class[]{View.class, DataBindingComponent.class}, GuessNoticeDialogBinding.class);
        if (result.isSupported) {
            return (GuessNoticeDialogBinding) result.result;
        }

        // Rejects any view not tagged as this layout's root; the exception message includes the
        // tag that was found.
        if (!"layout/dialog_guess_notice_0".equals(view.getTag())) {

            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }

        return new GuessNoticeDialogBinding(component, view);
    }

    static {
        // This layout includes no other layouts.
        sIncludes = null;

        // Maps notice_content to slot 4 (the pager) and notice_indicator to slot 5 (the
        // indicator). These are the only two views located by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.notice_content, 4);
        sViewsWithIds.put(R.id.notice_indicator, 5);
    }
}
