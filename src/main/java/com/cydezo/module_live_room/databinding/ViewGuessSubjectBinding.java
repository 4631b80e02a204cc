/*
 * Binds the view_guess_subject layout, which has two variables: a GuessSubject whose title fills
 * titleText, and a GuessSubjectView that picks the two item backgrounds and receives three button
 * clicks. Setting either variable ORs that variable's dirty bit and requests a rebind.
 * executeBindings then snapshots and clears the bits and updates only the views tied to the bits
 * that were set. The constructor creates the three click listeners once; each calls back into
 * _internalCallbackOnClick with an id from 1 to 3, which forwards to the current GuessSubjectView
 * if one is set.
 */
package com.cydezo.module_live_room.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.live_room.controller.guess.widget.GuessItemView;
import com.cydezo.module.live_room.controller.guess.widget.GuessSubjectView;
import com.cydezo.module_live_room.R;

import la.ixlevel.live.proto.gateway.GuessSubject;

public class ViewGuessSubjectBinding extends ViewDataBinding implements OnClickListener.Listener {
    // Hot-patch hook; when a patch is installed, PatchProxy routes the calls below to it.
    public static ChangeQuickRedirect patchRedirect;
    @NonNull
    public final EditText bankAmountEdit;
    @NonNull
    public final EditText bankOddEdit;
    @NonNull
    public final GuessItemView leftItem;
    /**
     * Reports source id 3; it is attached to submitButton and ends in GuessSubjectView.confirmBet.
     */
    @Nullable
    private final View.OnClickListener submitClickListener;
    /**
     * Reports source id 1; it is attached to stakeUpButton and ends in
     * GuessSubjectView.increaseOdd.
     */
    @Nullable
    private final View.OnClickListener stakeUpClickListener;
    /**
     * Reports source id 2; it is attached to stakeDownButton and ends in
     * GuessSubjectView.decreaseOdd.
     */
    @Nullable
    private final View.OnClickListener stakeDownClickListener;
    /**
     * Null because the layout has no included sub-layouts.
     */
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @NonNull
    public final LinearLayout extendLayout;
    @NonNull
    public final LinearLayout itemLayout;
    /**
     * Read only for its title. A null value leaves the title null, and a null title is then set on
     * titleText.
     */
    @Nullable
    private GuessSubject subject;
    /**
     * Drives the item backgrounds through isBetting and receives all three clicks. A null value
     * means banker backgrounds and clicks that are ignored.
     */
    @Nullable
    private GuessSubjectView subjectView;
    @NonNull
    public final TextView titleText;
    /**
     * Bit 1 marks subject, bit 2 marks subjectView, and bit 4 means everything (from
     * invalidateAll). The initial -1 makes the binding pending from construction.
     */
    private long dirtyFlags = -1;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final GuessItemView rightItem;
    @NonNull
    public final ImageButton stakeDownButton;
    @NonNull
    public final ImageButton stakeUpButton;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final Button submitButton;

    static {
        viewIdMap.put(R.id.guess_item_layout, 7);
        viewIdMap.put(R.id.guess_item_extend, 8);
        viewIdMap.put(R.id.guess_bank_odd, 9);
        viewIdMap.put(R.id.guess_bank_amount, 10);
    }

    public ViewGuessSubjectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed fields: the variables are plain objects, so changes only arrive through the
        // setters.
        super(bindingComponent, root, 0);
        // Fills eleven slots: title 1, left item 2, right item 3, stake up 4, stake down 5, submit
        // 6, and the id-mapped views 7 to 10.
        Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap);
        this.bankAmountEdit = (EditText) bindings[10];
        this.bankOddEdit = (EditText) bindings[9];
        this.leftItem = (GuessItemView) bindings[2];
        this.leftItem.setTag(null);
        this.rightItem = (GuessItemView) bindings[3];
        this.rightItem.setTag(null);
        this.extendLayout = (LinearLayout) bindings[8];
        this.itemLayout = (LinearLayout) bindings[7];
        this.stakeDownButton = (ImageButton) bindings[5];
        this.stakeDownButton.setTag(null);
        this.stakeUpButton = (ImageButton) bindings[4];
        this.stakeUpButton.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitButton = (Button) bindings[6];
        this.submitButton.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // The listeners are final and are created before invalidateAll, so they already exist when
        // the first executeBindings attaches them under bit 4.
        this.stakeUpClickListener = new OnClickListener(this, 1);
        this.stakeDownClickListener = new OnClickListener(this, 2);
        this.submitClickListener = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16560, new Class[0], Void.TYPE).isSupported) {
            synchronized (this) {
                // Bit 4 alone is enough, because every mask in executeBindings (4, 5 and 6)
                // includes it, so all views are refreshed.
                this.dirtyFlags = 4;
            }
            requestRebind();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Not routed through PatchProxy; it only reports whether any dirty bit is still set.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, patchRedirect, false, 16561, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // 16 and 40 are the BR ids of the subject and subjectView variables
        if (16 == variableId) {
            setSubject((GuessSubject) variable);
        } else if (40 != variableId) {
            return false;
        } else {
            setSubjectView((GuessSubjectView) variable);
        }
        return true;
    }

    public void setSubject(@Nullable GuessSubject subject) {
        // Stores the subject, sets bit 1, notifies property-change callbacks under id 16, and asks
        // for a rebind. The title is only applied later, when executeBindings runs.
        if (!PatchProxy.proxy(new Object[]{subject}, this, patchRedirect, false, 16562, new Class[]{GuessSubject.class}, Void.TYPE).isSupported) {
            this.subject = subject;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            notifyPropertyChanged(16);
            super.requestRebind();
        }
    }

    @Nullable
    public GuessSubject getSubject() {
        return this.subject;
    }

    public void setSubjectView(@Nullable GuessSubjectView subjectView) {
        // Same pattern as setSubject, but with bit 2 and property id 40. Only the backgrounds
        // depend on this bit.
        if (!PatchProxy.proxy(new Object[]{subjectView}, this, patchRedirect, false, 16563, new Class[]{GuessSubjectView.class}, Void.TYPE).isSupported) {
            this.subjectView = subjectView;
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            notifyPropertyChanged(40);
            super.requestRebind();
        }
    }

    @Nullable
    public GuessSubjectView getSubjectView() {
        return this.subjectView;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        boolean subjectViewBetting = false;
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16564, new Class[0], Void.TYPE).isSupported) {
            long dirtyFlags;
            synchronized (this) {
                // The flags are snapshotted and cleared under the lock so that a setter called
                // during execution sets bits for the next pass.
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
            }
            GuessSubject subject = this.subject;
            GuessSubjectView subjectView = this.subjectView;
            String subjectTitle = null;
            // Mask 5 covers subject (1) and full invalidation (4). For example, after only
            // setSubjectView the flags are 2, and 2 & 5 = 0 leaves the title untouched.
            if ((dirtyFlags & 5) != 0 && subject != null) {
                subjectTitle = subject.title;
            }
            Drawable leftItemBackground = null;
            Drawable rightItemBackground = null;
            // Mask 6 covers subjectView (2) and full invalidation (4). With flags 2, 2 & 6 = 2, so
            // both backgrounds are recomputed.
            if ((dirtyFlags & 6) != 0) {
                // With no subjectView, betting stays false and both items get the banker
                // background.
                if (subjectView != null) {
                    subjectViewBetting = subjectView.isBetting();
                }
                if ((dirtyFlags & 6) != 0) {
                    if (subjectViewBetting) {
                        dirtyFlags |= 16;
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 8;
                        dirtyFlags |= 32;
                    }
                }
                // Both items always receive the same drawable: the betting one while isBetting is
                // true, otherwise the banker one.
                if (subjectViewBetting) {
                    leftItemBackground = getDrawableFromResource(this.leftItem, R.drawable.background_guess_betting_item);
                } else {
                    leftItemBackground = getDrawableFromResource(this.leftItem, R.drawable.background_guess_banker_item);
                }
                if (subjectViewBetting) {
                    rightItemBackground = getDrawableFromResource(this.rightItem, R.drawable.background_guess_betting_item);
                } else {
                    rightItemBackground = getDrawableFromResource(this.rightItem, R.drawable.background_guess_banker_item);
                }
            }
            if ((dirtyFlags & 6) != 0) {
                ViewBindingAdapter.setBackground(this.leftItem, leftItemBackground);
                ViewBindingAdapter.setBackground(this.rightItem, rightItemBackground);
            }
            // The listeners are only attached on full invalidation, because they never change
            // after construction. With flags 2 or 1, 2 & 4 and 1 & 4 are 0, so they are skipped.
            if ((dirtyFlags & 4) != 0) {
                this.stakeDownButton.setOnClickListener(this.stakeDownClickListener);
                this.stakeUpButton.setOnClickListener(this.stakeUpClickListener);
                this.submitButton.setOnClickListener(this.submitClickListener);
            }
            if ((dirtyFlags & 5) != 0) {
                TextViewBindingAdapter.setText(this.titleText, subjectTitle);
            }
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        if (!PatchProxy.proxy(new Object[]{new Integer(sourceId), view}, this, patchRedirect, false, 16565, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            GuessSubjectView subjectView;
            // The source id is the number given to each listener in the constructor. Any other id
            // does nothing.
            switch (sourceId) {
                case 1:
                    subjectView = this.subjectView;
                    // When no subjectView has been set, the click is silently ignored; the same
                    // applies to the other two cases.
                    if (subjectView != null) {
                        subjectView.increaseOdd();
                    }
                    return;
                case 2:
                    subjectView = this.subjectView;
                    if (subjectView != null) {
                        subjectView.decreaseOdd();
                    }
                    return;
                case 3:
                    subjectView = this.subjectView;
                    if (subjectView != null) {
                        subjectView.confirmBet();
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @NonNull
    public static ViewGuessSubjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Static calls pass null as the receiver and true for the static flag before falling
        // through to the real inflate.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 16566, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ViewGuessSubjectBinding.class);
        if (proxyResult.isSupported) {
            return (ViewGuessSubjectBinding) proxyResult.result;
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewGuessSubjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, patchRedirect, true, 16567, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, ViewGuessSubjectBinding.class);
        if (proxyResult.isSupported) {
            return (ViewGuessSubjectBinding) proxyResult.result;
        }
        // DataBindingUtil inflates view_guess_subject and creates its registered binding,
        // attaching it to root only when attachToRoot is true.
        return (ViewGuessSubjectBinding) DataBindingUtil.inflate(inflater, com.dalnolia.live.tv.R.layout.view_guess_subject, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewGuessSubjectBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, patchRedirect, true, 16568, new Class[]{LayoutInflater.class}, ViewGuessSubjectBinding.class);
        if (proxyResult.isSupported) {
            return (ViewGuessSubjectBinding) proxyResult.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewGuessSubjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, patchRedirect, true, 16569, new Class[]{LayoutInflater.class, DataBindingComponent.class}, ViewGuessSubjectBinding.class);
        if (proxyResult.isSupported) {
            return (ViewGuessSubjectBinding) proxyResult.result;
        }
        // Inflates detached and without a parent, then goes through bind so that the root-tag
        // check still applies.
        return bind(inflater.inflate(com.dalnolia.live.tv.R.layout.view_guess_subject, null, false), bindingComponent);
    }

    @NonNull
    public static ViewGuessSubjectBinding bind(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, 16570, new Class[]{View.class}, ViewGuessSubjectBinding.class);
        if (proxyResult.isSupported) {
            return (ViewGuessSubjectBinding) proxyResult.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewGuessSubjectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, patchRedirect, true, 16571, new Class[]{View.class, DataBindingComponent.class}, ViewGuessSubjectBinding.class);
        if (proxyResult.isSupported) {
            return (ViewGuessSubjectBinding) proxyResult.result;
        }
        // The root view must carry exactly this layout tag. A missing or different tag throws the
        // RuntimeException below instead of constructing the binding.
        if ("layout/view_guess_subject_0".equals(view.getTag())) {
            return new ViewGuessSubjectBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
