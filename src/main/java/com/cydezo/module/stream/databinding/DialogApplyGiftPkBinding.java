/*
 * Binds the gift-PK apply dialog layout to a GiftPkApplyDialog handler. A static inflate or bind
 * call checks the root's tag and builds the binding. The constructor maps nine views, creates four
 * click callbacks numbered 1 to 4, and requests a full refresh. executeBindings runs after
 * requestRebind: it reads and clears mDirtyFlags and attaches the callbacks to the buttons only
 * when the full-refresh bit 0x2 is set. A click reaches _internalCallbackOnClick with its callback
 * number, which calls the matching handler method, or does nothing while no handler is set. Almost
 * every method first asks PatchProxy whether it is replaced, and returns that result if so.
 */
package com.cydezo.module.stream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.dialog.GiftPkApplyDialog;

public class DialogApplyGiftPkBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

	/**
	 * Static handle passed to every PatchProxy.proxy call in this class; when a call reports
	 * isSupported, the method returns the proxy's result instead of running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression, keyed by id to their slot in the
        // bindings array. Slots 0 to 4 hold the tagged views (root frame, close, plus, minus,
        // submit), so these views take slots 5 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_edit, 5);
        sViewsWithIds.put(R.id.can_input_count, 6);
        sViewsWithIds.put(R.id.time, 7);
        sViewsWithIds.put(R.id.nickname, 8);
    }
    // views
    @NonNull
    public final android.widget.Button submitButton;
    @NonNull
    public final android.widget.TextView canInputCountView;
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    @NonNull
    private final android.widget.ImageButton closeButton;
    @NonNull
    public final android.widget.TextView nicknameView;
    @NonNull
    public final android.widget.TextView timeView;
    @NonNull
    public final android.widget.ImageButton minusButton;
    @NonNull
    public final android.widget.ImageButton plusButton;
    @NonNull
    public final android.widget.EditText titleEdit;
    // variables
    @Nullable
    private GiftPkApplyDialog mHandler;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mInputListener;
    @Nullable
    private final android.view.View.OnClickListener mSubmitListener;
    @Nullable
    private final android.view.View.OnClickListener mMinusListener;
    @Nullable
    private final android.view.View.OnClickListener mPlusListener;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Passing 1 to super reserves one observed-field slot, which setHandler fills at local id 0.
     * mapBindings walks the view tree under root and fills a 9-slot array in the slot order given
     * by the tags and sViewsWithIds.
     */
    public DialogApplyGiftPkBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.submitButton = (android.widget.Button) bindings[4];
        // The binding tag is cleared on each tagged view; views found only through sViewsWithIds
        // carry none to clear.
        this.submitButton.setTag(null);
        this.canInputCountView = (android.widget.TextView) bindings[6];
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.closeButton = (android.widget.ImageButton) bindings[1];
        this.closeButton.setTag(null);
        this.nicknameView = (android.widget.TextView) bindings[8];
        this.timeView = (android.widget.TextView) bindings[7];
        this.minusButton = (android.widget.ImageButton) bindings[3];
        this.minusButton.setTag(null);
        this.plusButton = (android.widget.ImageButton) bindings[2];
        this.plusButton.setTag(null);
        this.titleEdit = (android.widget.EditText) bindings[5];
        // Records this binding on the root view, so the library can find it again from that view.
        setRootTag(root);
        // listeners
        mInputListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        mSubmitListener = new android.databinding.generated.callback.OnClickListener(this, 4);
        mMinusListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        mPlusListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Starts with a full refresh, so the click callbacks are attached on the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // When PatchProxy reports that a patch covers this method, its body is skipped. The same
        // early return guards each later method.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14605, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                // This assignment overwrites rather than ORs. The initial all-ones value and any
                // pending bits become only the full-refresh bit 0x2.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it at once, so several changes can be
        // handled in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value before the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, 14606, new Class[]{int.class, Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean variableSet = true;
        // 40 is the same property id that setHandler notifies. For any other id the method returns
        // false, which tells the caller this binding has no such variable.
        if (40 == variableId) {
            setHandler((GiftPkApplyDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable GiftPkApplyDialog Handler) {
        if (PatchProxy.proxy(new Object[]{Handler}, this, changeQuickRedirect, false, 14607, new Class[]{GiftPkApplyDialog.class}, Void.TYPE).isSupported) {
            return;
        }
            // Registers the handler as observed field 0, so its change notifications reach
            // onFieldChange with localFieldId 0.
            updateRegistration(0, Handler);
        this.mHandler = Handler;
        synchronized(this) {
            // Only bit 0x1 is set, and executeBindings does not test that bit. A handler change by
            // itself therefore updates no view; the click callbacks read mHandler when a click
            // happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Nullable
    public GiftPkApplyDialog getHandler() {
        return mHandler;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, 14608, new Class[]{int.class, Object.class, int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only slot 0, the handler, is registered. Any other slot id returns false, meaning no
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeHandler((GiftPkApplyDialog) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandler(GiftPkApplyDialog Handler, int fieldId) {
        // Only fieldId 0 marks the handler dirty and returns true. Notifications for any other
        // field id are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long dirtyFlags = 0;
        // The pending bits are taken and cleared under the lock. A change made while the views
        // update then sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GiftPkApplyDialog handler = mHandler;
        // Only a full refresh attaches the callbacks. For example, after the constructor
        // mDirtyFlags is 0x2, so 0x2 & 0x2 is nonzero and all four buttons get a listener. A later
        // setHandler leaves only 0x1, so this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.submitButton.setOnClickListener(mSubmitListener);
            this.closeButton.setOnClickListener(mInputListener);
            this.minusButton.setOnClickListener(mPlusListener);
            this.plusButton.setOnClickListener(mMinusListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        if (PatchProxy.proxy(new Object[]{new Integer(sourceId), callbackArg_0}, this, changeQuickRedirect, false, 14610, new Class[]{int.class, android.view.View.class}, Void.TYPE).isSupported) {
            return;
        }
            // localize variables for thread safety
            // handler != null
            boolean handlerJavaLangObjectNull = false;
            // handler
            GiftPkApplyDialog handler = mHandler;



        // sourceId is the number given to each callback in the constructor. 1 calls
        // hideKeyboardAndDismiss, 4 calls submitApply, 2 calls decreaseCount and 3 calls
        // increaseCount. With a null handler, every click is a no-op.
        switch(sourceId) {
            case 1: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.hideKeyboardAndDismiss();
                }
                break;
            }
            case 4: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.submitApply();
                }
                break;
            }
            case 2: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.decreaseCount();
                }
                break;
            }
            case 3: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.increaseCount();
                }
                break;
            }
        }
    }
    @NonNull
    public static DialogApplyGiftPkBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14611, new Class[]{android.view.LayoutInflater.class, android.view.ViewGroup.class, boolean.class}, DialogApplyGiftPkBinding.class);
        if (proxyResult.isSupported) {
            return (DialogApplyGiftPkBinding) proxyResult.result;
        }
            // Falls back to the default binding component held by DataBindingUtil.
            return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogApplyGiftPkBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, 14612, new Class[]{android.view.LayoutInflater.class, android.view.ViewGroup.class, boolean.class, android.databinding.DataBindingComponent.class}, DialogApplyGiftPkBinding.class);
        if (proxyResult.isSupported) {
            return (DialogApplyGiftPkBinding) proxyResult.result;
        }
            // DataBindingUtil inflates the layout and returns the binding for its root.
            // attachToRoot decides whether the new view is added to root.
            return (DialogApplyGiftPkBinding)android.databinding.DataBindingUtil.<DialogApplyGiftPkBinding>inflate(inflater, com.dalnolia.live.tv.R.layout.dialog_apply_gift_pk, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogApplyGiftPkBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 14613, new Class[]{android.view.LayoutInflater.class}, DialogApplyGiftPkBinding.class);
        if (proxyResult.isSupported) {
            return (DialogApplyGiftPkBinding) proxyResult.result;
        }
            return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogApplyGiftPkBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, 14614, new Class[]{android.view.LayoutInflater.class, android.databinding.DataBindingComponent.class}, DialogApplyGiftPkBinding.class);
        if (proxyResult.isSupported) {
            return (DialogApplyGiftPkBinding) proxyResult.result;
        }
            // Inflates the layout with no parent and unattached, then passes the new root through
            // bind and its tag check.
            return bind(inflater.inflate(com.dalnolia.live.tv.R.layout.dialog_apply_gift_pk, null, false), bindingComponent);
    }
    @NonNull
    public static DialogApplyGiftPkBinding bind(@NonNull android.view.View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 14615, new Class[]{android.view.View.class}, DialogApplyGiftPkBinding.class);
        if (proxyResult.isSupported) {
            return (DialogApplyGiftPkBinding) proxyResult.result;
        }
            return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogApplyGiftPkBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, 14616, new Class[]{android.view.View.class, android.databinding.DataBindingComponent.class}, DialogApplyGiftPkBinding.class);
        if (proxyResult.isSupported) {
            return (DialogApplyGiftPkBinding) proxyResult.result;
        }
        // The root of this layout must carry exactly this tag. Any other view, such as the root of
        // a different layout, throws with the tag it actually has.
        if (!"layout/dialog_apply_gift_pk_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogApplyGiftPkBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
