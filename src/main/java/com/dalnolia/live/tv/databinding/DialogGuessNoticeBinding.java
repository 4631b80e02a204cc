package com.dalnolia.live.tv.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.dialog.GuessNoticeDialog;
import la.ixlevel.live.widget.CircleIndicator;

/**
 * Binding for dialog_guess_notice: the notice pages, their indicator and the previous/next
 * buttons, which call the dialog (the self variable).
 */
public class DialogGuessNoticeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.indicator, 2);
        sViewsWithIds.put(R.id.previous_button, 3);
        sViewsWithIds.put(R.id.next_button, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final CircleIndicator indicator;
    @NonNull
    public final Button previousButton;
    @NonNull
    public final Button nextButton;
    @Nullable
    private GuessNoticeDialog mSelf;
    /** One bit per variable (self first), bit 2 a full rebind. */
    private long mDirtyFlags = -1;

    public DialogGuessNoticeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewPager = (ViewPager) bindings[1];
        this.indicator = (CircleIndicator) bindings[2];
        this.previousButton = (Button) bindings[3];
        this.nextButton = (Button) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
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
        if (50 == variableId) {
            setSelf((GuessNoticeDialog) variable);
            return true;
        }
        return false;
    }

    public void setSelf(@Nullable GuessNoticeDialog self) {
        this.mSelf = self;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Nullable
    public GuessNoticeDialog getSelf() {
        return mSelf;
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
        if ((dirtyFlags & 2L) != 0) {
            this.previousButton.setOnClickListener(view -> {
                GuessNoticeDialog self = mSelf;
                if (self != null) {
                    self.showPrevious();
                }
            });
            this.nextButton.setOnClickListener(view -> {
                GuessNoticeDialog self = mSelf;
                if (self != null) {
                    self.showNext();
                }
            });
        }
    }

    @NonNull
    public static DialogGuessNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGuessNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflated here and bound directly, so the binding does not depend on the mapper.
        View view = inflater.inflate(R.layout.dialog_guess_notice, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view, bindingComponent);
    }

    @NonNull
    public static DialogGuessNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGuessNoticeBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGuessNoticeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/dialog_guess_notice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogGuessNoticeBinding(bindingComponent, view);
    }
}
