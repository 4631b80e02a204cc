/*
 * Binds a notice layout that holds a title, content text and up to two buttons to a DialogConfig,
 * a list of DialogButtonModel and a BindingNoticeDialog. Each of the three setters stores its
 * value, sets one dirty bit and queues a rebind. executeBindings takes a snapshot of the bits; a
 * config change rewrites the title and content, and a list change recomputes the button labels and
 * visibilities. The button count alone decides the layout: none hides the container, one shows a
 * single button, and two or more add the divider and the second button. Clicks come back through
 * _internalCallbackOnClick, which hands list entry 0 or entry 1 to the dialog.
 */
package com.cydezo.module.homepage.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.DialogButtonModel;
import com.dalnolia.live.tv.model.DialogConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.dialog.BindingNoticeDialog;

import java.util.List;

public class DialogLiangBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * Static patch hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 dialog, 0x2 config, 0x4 buttons, 0x8 full rebind. The masks in executeBindings
     * combine them: 0xa means config or full rebind, and 0xc means buttons or full rebind. The
     * start value -1 sets every bit until invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final CardView cardView;
    @NonNull
    private final LinearLayout buttonContainer;
    @NonNull
    private final TextView firstButton;
    @NonNull
    private final View divider;
    @NonNull
    private final TextView secondButton;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView titleText;
    // callback
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;
    @Nullable
    private DialogConfig dialogConfig;
    /**
     * Not observed: only a new list passed to setButtons triggers a rebind. Items added to or
     * removed from the existing list show only after another setter call or invalidateAll.
     */
    @Nullable
    private List<DialogButtonModel> buttons;
    /**
     * The only observed variable (slot 0), and the receiver of both button clicks.
     */
    @Nullable
    private BindingNoticeDialog dialog;


    public DialogLiangBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, which setDialog fills.
        super(bindingComponent, root, 1);
        // All seven slots come from binding tags in the layout, with no id map: 0 card, 1 title, 2
        // content, 3 container, 4 first button, 5 divider, 6 second button. Each tag is cleared
        // once it is mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.buttonContainer = (LinearLayout) bindings[3];
        this.buttonContainer.setTag(null);
        this.firstButton = (TextView) bindings[4];
        this.firstButton.setTag(null);
        this.divider = (View) bindings[5];
        this.divider.setTag(null);
        this.secondButton = (TextView) bindings[6];
        this.secondButton.setTag(null);
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        secondClickListener = new OnClickListener(this, 2);
        firstClickListener = new OnClickListener(this, 1);
        // Queues the first pass with bit 0x8, which fills every view and attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7480, new Class[]{}, Void.TYPE).isSupported)
            return;
        synchronized (this) {
            // Assigned, not ORed, so pending bits 0x1 to 0x4 are dropped. Nothing is lost: 0x8
            // lies in both masks 0xa and 0xc, so it refreshes every bound view.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{variableId, variable}, this, changeQuickRedirect, false, 7481, new Class[]{int.class, Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean variableSet = true;
        // Ids 18, 17 and 40 map to config, buttons and dialog, and any other id returns false. A
        // value of the wrong type makes the cast throw ClassCastException.
        if (18 == variableId) {
            setDialogConfig((DialogConfig) variable);
        } else if (17 == variableId) {
            setButtons((List<DialogButtonModel>) variable);
        } else if (40 == variableId) {
            setDialog((BindingNoticeDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDialogConfig(@Nullable DialogConfig DialogConfig) {
        if (PatchProxy.proxy(new Object[]{DialogConfig}, this, changeQuickRedirect, false, 7482, new Class[]{DialogConfig.class}, Void.TYPE).isSupported)
            return;
        // Not observed, so later changes to the config's own fields show only after another setter
        // call or invalidateAll.
        this.dialogConfig = DialogConfig;
        synchronized (this) {
            // Bit 0x2 lies in mask 0xa, so the next pass rewrites the title and content.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Nullable
    public DialogConfig getDialogConfig() {
        return dialogConfig;
    }

    public void setButtons(@Nullable List<DialogButtonModel> buttons) {
        if (PatchProxy.proxy(new Object[]{buttons}, this, changeQuickRedirect, false, 7483, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        this.buttons = buttons;
        synchronized (this) {
            // Bit 0x4 lies in mask 0xc, so the next pass recomputes every button label and
            // visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Nullable
    public List<DialogButtonModel> getButtons() {
        return buttons;
    }

    public void setDialog(@Nullable BindingNoticeDialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 7484, new Class[]{BindingNoticeDialog.class}, Void.TYPE).isSupported)
            return;
        // Observes the new dialog in slot 0 and drops the old one. Passing null only stops
        // observation.
        updateRegistration(0, dialog);
        this.dialog = dialog;
        synchronized (this) {
            // Bit 0x1 lies in neither mask, so this bit alone updates no view. The click callback
            // reads the dialog field directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Nullable
    public BindingNoticeDialog getDialog() {
        return dialog;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, 7485, new Class[]{int.class, Object.class, int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Slot 0 is the only registered observable, so any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onDialogChange((BindingNoticeDialog) object, fieldId);
        }
        return false;
    }

    private boolean onDialogChange(BindingNoticeDialog Dialog, int fieldId) {
        // fieldId 0 is the data binding id for a change of any property. A specific property id
        // returns false and causes no rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7486, new Class[]{}, Void.TYPE).isSupported)
            return;
        long dirtyFlags = 0;
        // Copied and zeroed under the lock, so bits set by a setter during this pass start a new
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String dialogConfigContent = null;
        List<DialogButtonModel> buttons = this.buttons;
        BindingNoticeDialog dialog = this.dialog;
        int buttonContainerVisibleVisibility = 0;
        String firstButtonButton = null;
        int dividerVisibleVisibility = 0;
        int firstButtonVisibleVisibility = 0;
        DialogConfig dialogConfig = this.dialogConfig;
        String dialogConfigTitle = null;
        String secondButtonButton = null;
        // A null config leaves both strings null, so the title and content are cleared rather than
        // left as they were.
        if ((dirtyFlags & 0xaL) != 0) {
            if (dialogConfig != null) {
                dialogConfigContent = dialogConfig.content;
                dialogConfigTitle = dialogConfig.title;
            }
        }
        boolean b9 = false;
        if ((dirtyFlags & 0xcL) != 0) {
            // read buttons
            DialogButtonModel preButton = null;
            DialogButtonModel nextButton = null;
            int buttonSize = 0;
            // getFromList returns null for an index past the end, so a one-element list gives
            // preButton null and an empty second label. A null list counts as size 0.
            if (buttons != null) {
                preButton = getFromList(buttons, 1);
                buttonSize = buttons.size();
                nextButton = getFromList(buttons, 0);
            }
            // read buttons.button
            String buttonsNextButtonButton = null;
            if (preButton != null) {
                buttonsNextButtonButton = preButton.button;
            }
            // more than one button
            boolean b1 = buttonSize > 1;
            // no buttons
            boolean b2 = buttonSize == 0;
            // at least one button
            b9 = buttonSize > 0;

            if ((dirtyFlags & 0xcL) != 0) {
                if (b1) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }

            if ((dirtyFlags & 0xcL) != 0) {
                if (b2) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            if ((dirtyFlags & 0xcL) != 0) {
                if (b9) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if (nextButton != null) {
                firstButtonButton = nextButton.button;
            }
            // Traced by size. Size 0: container, first button, divider and second button are all
            // GONE. Size 1: container and first button are VISIBLE, and divider and second button
            // are GONE. Size 2 or more: all four are VISIBLE, and only entries 0 and 1 are shown.
            dividerVisibleVisibility = b1 ? View.VISIBLE : View.GONE;
            buttonContainerVisibleVisibility = b2 ? View.GONE : View.VISIBLE;
            firstButtonVisibleVisibility = b9 ? View.VISIBLE : View.GONE;
            // The second button takes entry 1's label; firstButtonButton took entry 0's label
            // above.
            secondButtonButton = buttonsNextButtonButton;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.buttonContainer.setVisibility(buttonContainerVisibleVisibility);
            TextViewBindingAdapter.setText(this.firstButton, firstButtonButton);
            this.firstButton.setVisibility(firstButtonVisibleVisibility);
            this.divider.setVisibility(dividerVisibleVisibility);
            TextViewBindingAdapter.setText(this.secondButton, secondButtonButton);
            // The second button reuses the divider's visibility, so it appears exactly when the
            // list has more than one entry.
            this.secondButton.setVisibility(dividerVisibleVisibility);
        }
        // The listeners are attached only on a full rebind, which the constructor's invalidateAll
        // provides. Later setters leave them in place.
        if ((dirtyFlags & 0x8L) != 0) {
            this.firstButton.setOnClickListener(firstClickListener);
            this.secondButton.setOnClickListener(secondClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.contentText, dialogConfigContent);
            TextViewBindingAdapter.setText(this.titleText, dialogConfigTitle);
        }
    }

    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        if (PatchProxy.proxy(new Object[]{sourceId, callbackArg_0}, this, changeQuickRedirect, false, 7487, new Class[]{int.class, View.class}, Void.TYPE).isSupported)
            return;
        // Source 1 is the first button and source 2 the second, as set by the listeners built in
        // the constructor.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                List<DialogButtonModel> buttons = this.buttons;
                BindingNoticeDialog dialog = this.dialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // buttons == null
                boolean buttonsNullButtons = false;

                // A click is ignored when the dialog or the list is null. Only nullness is tested,
                // so an empty list would pass null to handleButtonClick, though the first button
                // is hidden at size 0.
                dialogJavaLangObjectNull = (dialog) != (null);
                buttonsNullButtons = (buttons) == (null);

                boolean callDialogButtonClickButtonsGetDialogButtonModel0DialogJavaLangObjectNullButtonsNullButtons = false;
                callDialogButtonClickButtonsGetDialogButtonModel0DialogJavaLangObjectNullButtonsNullButtons = dialogJavaLangObjectNull && !buttonsNullButtons;

                if (callDialogButtonClickButtonsGetDialogButtonModel0DialogJavaLangObjectNullButtonsNullButtons) {
                    dialog.handleButtonClick(getFromList(buttons, 0));
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                List<DialogButtonModel> buttons = this.buttons;
                BindingNoticeDialog dialog = this.dialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // buttons != null
                boolean buttonsJavaUtilListDialogButtonModelNull = false;

                dialogJavaLangObjectNull = (dialog) != (null);
                buttonsJavaUtilListDialogButtonModelNull = (buttons) != (null);

                boolean callDialogSilentClickButtonsGetDialogButtonModel1DialogJavaLangObjectNullButtonsJavaUtilListDialogButtonModelNull = false;
                callDialogSilentClickButtonsGetDialogButtonModel1DialogJavaLangObjectNullButtonsJavaUtilListDialogButtonModelNull = dialogJavaLangObjectNull && buttonsJavaUtilListDialogButtonModelNull;

                if (callDialogSilentClickButtonsGetDialogButtonModel1DialogJavaLangObjectNullButtonsJavaUtilListDialogButtonModelNull) {
                    // Passes entry 1. The second button is shown only when the last bind saw two
                    // or more entries; for a shorter list getFromList would return null here.
                    dialog.handleSilentClick(getFromList(buttons, 1));
                }
                break;
            }
        }
    }

    @NonNull
    public static DialogLiangBinding inflateFrom(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7490, new Class[]{LayoutInflater.class}, DialogLiangBinding.class);
        if (proxyResult.isSupported) {
            return (DialogLiangBinding) proxyResult.result;
        }
        // Same as the two-argument overload, using the default binding component.
        return inflateFrom(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLiangBinding inflateFrom(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, 7491, new Class[]{LayoutInflater.class, DataBindingComponent.class}, DialogLiangBinding.class);
        if (proxyResult.isSupported) {
            return (DialogLiangBinding) proxyResult.result;
        }
        // Inflates with no parent and without attaching, then checks the root tag and builds the
        // binding through bindView.
        return bindView(inflater.inflate(R.layout.include_dialog_liang_binding, null, false), bindingComponent);
    }

    @NonNull
    public static DialogLiangBinding inflateFrom(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, (byte) (attachToRoot ? 1 : 0)}, null, changeQuickRedirect, true, 7488, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, DialogLiangBinding.class);
        if (proxyResult.isSupported) {
            return (DialogLiangBinding) proxyResult.result;
        }
        return inflateFrom(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLiangBinding inflateFrom(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, (byte) (attachToRoot ? 1 : 0), bindingComponent}, null, changeQuickRedirect, true, 7489, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, DialogLiangBinding.class);
        if (proxyResult.isSupported) {
            return (DialogLiangBinding) proxyResult.result;
        }
        // DataBindingUtil.inflate picks the binding class from the layout resource, and the cast
        // expects that class to be this one.
        return (DialogLiangBinding) DataBindingUtil.inflate(inflater, R.layout.include_dialog_liang_binding, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogLiangBinding bindView(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 7492, new Class[]{View.class}, DialogLiangBinding.class);
        if (proxyResult.isSupported) {
            return (DialogLiangBinding) proxyResult.result;
        }
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLiangBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, 7493, new Class[]{View.class, DataBindingComponent.class}, DialogLiangBinding.class);
        if (proxyResult.isSupported) {
            return (DialogLiangBinding) proxyResult.result;
        }
        // The root tag must name this layout exactly. A null or foreign tag throws before the
        // constructor's casts can fail on mismatched views.
        if (!"layout/include_dialog_liang_binding_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogLiangBinding(bindingComponent, view);
    }

}
