/*
 * Connects the info-edit screen's views to an InfoEditActivity: the root LinearLayout, a text
 * editor, a clear button, a count hint and a tips layout. The root is found by its binding tag,
 * and the other four views are found by their view ids through sparseIntArray. No observable
 * fields are registered and setInfoEditActivity only stores the activity, so executeBindings has
 * nothing to apply and just clears the dirty flags. The static bind and inflate methods,
 * invalidateAll and setVariable first ask PatchProxy.proxy whether a patch handles the call, and
 * return its result if one does.
 */
package com.cydezo.module.userpage.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.activity.InfoEditActivity;

public class InfoEditActivityBinding extends ViewDataBinding {
    /**
     * Passed, together with a per-method id, to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect patchRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    public final ImageButton clearButton;
    public final TextView countHint;
    @NonNull
    public final EditText editor;
    @NonNull
    private final LinearLayout editorContainer;
    @Nullable
    private InfoEditActivity infoEditActivity;
    /**
     * Starts at -1, so hasPendingBindings is true until the first executeBindings.
     */
    private long dirtyFlags = -1L;
    @NonNull
    public final LinearLayout tipsLayout;

    static {
        // Maps each view id to its slot in the array that mapBindings returns: editor 1, clear 2,
        // count_hint 3, tips 4; slot 0 is the tagged root.
        sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.editor, 1);
        sparseIntArray.put(R.id.clear, 2);
        sparseIntArray.put(R.id.count_hint, 3);
        sparseIntArray.put(R.id.tips, 4);
    }

    public InfoEditActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are zero observable slots, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, sparseIntArray);
        this.clearButton = (ImageButton) bindings[2];
        this.countHint = (TextView) bindings[3];
        this.editor = (EditText) bindings[1];
        this.editorContainer = (LinearLayout) bindings[0];
        // Only the root carried a binding tag, so only its tag is cleared; the other views were
        // matched by id.
        this.editorContainer.setTag(null);
        this.tipsLayout = (LinearLayout) bindings[4];
        this.setRootTag(root);
        // Sets bit 2 and requests the first rebind.
        this.invalidateAll();
    }

    public static InfoEditActivityBinding bind(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, 15753, new Class[]{View.class}, InfoEditActivityBinding.class);

        if (proxyResult.isSupported) {
            return (InfoEditActivityBinding) proxyResult.result;
        } else {
            // Falls back to the default DataBindingComponent when no patch handles the call.
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
    }

    public static InfoEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, patchRedirect, true, 15751, new Class[]{LayoutInflater.class}, InfoEditActivityBinding.class);

        if (proxyResult.isSupported) {
            return (InfoEditActivityBinding) proxyResult.result;
        } else {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
    }

    public static InfoEditActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The boolean is passed to PatchProxy as a Byte of 1 or 0, alongside its parameter types.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 15749, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, InfoEditActivityBinding.class);

        if (proxyResult.isSupported) {
            return (InfoEditActivityBinding) proxyResult.result;
        } else {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
    }

    public static InfoEditActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, patchRedirect, true, 15754, new Class[]{View.class, DataBindingComponent.class}, InfoEditActivityBinding.class);

        if (proxyResult.isSupported) {
            return (InfoEditActivityBinding) proxyResult.result;
        } else if (!"layout/module_userpage_activity_info_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new InfoEditActivityBinding(bindingComponent, view);
        }
    }

    public static InfoEditActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, patchRedirect, true, 15750, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, InfoEditActivityBinding.class);

        if (proxyResult.isSupported) {
            return (InfoEditActivityBinding) proxyResult.result;
        } else {
            // The layout id comes from com.dalnolia.live.tv.R, while sparseIntArray takes its view
            // ids from this module's R.
            return DataBindingUtil.inflate(inflater, com.dalnolia.live.tv.R.layout.module_userpage_activity_info_edit, root, attachToRoot, bindingComponent);
        }
    }

    public static InfoEditActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, patchRedirect, true, 15752, new Class[]{LayoutInflater.class, DataBindingComponent.class}, InfoEditActivityBinding.class);

        if (proxyResult.isSupported) {
            return (InfoEditActivityBinding) proxyResult.result;
        } else {
            // Inflates detached from any parent, then goes through bind for the tag check.
            return bind(inflater.inflate(com.dalnolia.live.tv.R.layout.module_userpage_activity_info_edit, null, false), bindingComponent);
        }
    }

    public void invalidateAll() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15747, new Class[0], Void.TYPE).isSupported) {
            synchronized (this) {
                // Apart from the starting -1, bit 2 is the only flag this class sets; it just
                // marks a pending rebind.
                this.dirtyFlags = 2L;
            }

            this.requestRebind();
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{variableId, variable}, this, patchRedirect, false, 15748, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);

        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            boolean variableSet = true;
            // Only variable id 40 is accepted, and its value is cast to InfoEditActivity, so a
            // value of the wrong type throws ClassCastException; any other id returns false.
            if (40 == variableId) {
                this.setInfoEditActivity((InfoEditActivity) variable);
            } else {
                variableSet = false;
            }

            return variableSet;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setInfoEditActivity(@Nullable InfoEditActivity infoEditActivity) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, so setting
        // the activity does not change any view.
        this.infoEditActivity = infoEditActivity;
    }

    @Nullable
    public InfoEditActivity getInfoEditActivity() {
        return this.infoEditActivity;
    }

    public void executeBindings() {
        // Clears the flags under the lock so that hasPendingBindings turns false; no view is
        // updated.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
}
