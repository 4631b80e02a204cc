/*
 * Wraps the include_link_list layout so callers get typed handles to its root LinearLayout, its
 * title TextView and its RecyclerView. Every static inflate and bind path ends in the constructor,
 * which looks the views up once through mapBindings and keeps them in final fields. The layout has
 * no bound values, so the dirty-flag cycle only records that a rebind was asked for: invalidateAll
 * sets the flag, executeBindings clears it, and hasPendingBindings reports whether one is
 * outstanding. Each method that starts with a PatchProxy call returns the patch's result instead
 * of running its own body when an installed patch claims it.
 */
package com.cydezo.module.stream.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.qmtv.ut.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IncludeLinkListBinding extends ViewDataBinding {
  /**
   * Holds the installed patch, if any; while it stays null the PatchProxy checks below report
   * unsupported and each method runs its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  
    /**
     * This layout includes no other layouts, so mapBindings has nothing extra to wire in.
     */
    private static final IncludedLayouts includedLayouts = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots in the array that mapBindings returns: title goes to slot 1 and
        // the RecyclerView to slot 2, while slot 0 is the root read by the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.cydezo.module.stream.R.id.recycler_view, 2);
    }
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView title;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings is true from the moment of construction
     * until the first executeBindings; the constructor's invalidateAll then narrows the flags to
     * 1.
     */
    private long mDirtyFlags = -1L;

    public IncludeLinkListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots, indexes 0 to 2, which are exactly the slots the casts below read.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root layout's tag is cleared once mapping is done; setRootTag below then records
        // this binding on the root view.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.title = (TextView) bindings[1];
        setRootTag(root);
        // Marks the binding dirty at once so a first pass of executeBindings is scheduled.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
  // When an installed patch handles this call, the flag is left as it was and no rebind is
  // requested.
  if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14685, new Class[]{}, Void.TYPE).isSupported) {
      return;
    }
        // Written under the object lock because executeBindings reads and clears the same field
        // under that lock, so the two steps never interleave.
        synchronized (this) {
            mDirtyFlags = 1;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
          // Reports every variable id as accepted and stores nothing; no field in this class holds
          // a bound value.
          return true;
        }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever leads to a rebind from here.
        return false;
    }



    @Override
    public void executeBindings() {
        // Swaps the flags out under the lock; with no bound values there is nothing else to apply,
        // and clearing them is what turns hasPendingBindings false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }


    

    @NonNull
    public static IncludeLinkListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot travels to the patch as a Byte, 1 for true and 0 for false, because the
        // argument array holds only objects.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14686, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, IncludeLinkListBinding.class);
        if (result.isSupported) {
            return (IncludeLinkListBinding) result.result;
        } else {
        // With no component given, the default DataBindingComponent from DataBindingUtil is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
    }


    @NonNull
    public static IncludeLinkListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, 14687, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, IncludeLinkListBinding.class);
        if (result.isSupported) {
            return (IncludeLinkListBinding) result.result;
        } else {
        // DataBindingUtil inflates include_link_list, adding it to root only when attachToRoot is
        // true, and returns the binding for the new view.
        return DataBindingUtil.<IncludeLinkListBinding>inflate(inflater, com.cydezo.module.stream.R.layout.include_link_list, root, attachToRoot, bindingComponent);
        }
    }

    @NonNull
    public static IncludeLinkListBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 14688, new Class[]{LayoutInflater.class}, IncludeLinkListBinding.class);
        if (result.isSupported) {
            return (IncludeLinkListBinding) result.result;
        } else {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
    }


    @NonNull
    public static IncludeLinkListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, 14689, new Class[]{LayoutInflater.class, DataBindingComponent.class}, IncludeLinkListBinding.class);
        if (result.isSupported) {
            return (IncludeLinkListBinding) result.result;
        } else {
        // Inflates with no parent and no attachment, so the returned root is detached and the
        // caller must add it to a container.
        return bind(inflater.inflate(com.cydezo.module.stream.R.layout.include_link_list, null, false), bindingComponent);
        }
    }

    @NonNull
    public static IncludeLinkListBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 14690, new Class[]{View.class}, IncludeLinkListBinding.class);
        if (result.isSupported) {
            return (IncludeLinkListBinding) result.result;
        } else {
        return bind(view, DataBindingUtil.getDefaultComponent());
        }
    }
    @NonNull
    public static IncludeLinkListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, 14691, new Class[]{View.class, DataBindingComponent.class}, IncludeLinkListBinding.class);
        if (result.isSupported) {
            return (IncludeLinkListBinding) result.result;
        } else {
        // Only a view tagged exactly "layout/include_link_list_0" is accepted; a null or different
        // tag throws, with that tag in the message.
        if (!"layout/include_link_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeLinkListBinding(bindingComponent, view);
        }
    }
}
