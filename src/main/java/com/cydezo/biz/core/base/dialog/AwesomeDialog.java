/*
 * Wraps Android dialogs in a dialog fragment that is configured through builders. A caller takes a
 * builder from one of the static factories, sets values through chained setters and calls
 * create(), which returns a new fragment holding that builder; no dialog exists yet. When the
 * fragment creates its dialog, onCreateDialog copies window settings and listeners out of the
 * builder and calls the builder's build(), which returns an AlertDialog or a BottomSheetDialog.
 * onStart then applies gravity, dim, animation style and size to the dialog's window. Many methods
 * first ask PatchProxy and, when it reports isSupported, return its result instead of running
 * their own body.
 */
package com.cydezo.biz.core.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.R;
import com.cydezo.lib.widget.recyclerview.RecyclerItemClickListener;

import java.util.Map;

public class AwesomeDialog extends AppCompatDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Window settings copied from the builder in onCreateDialog and applied in onStart; without a
     * builder they keep their zero or null defaults.
     */
    private int gravity;
    private int windowAnimations;
    private float dimAmount;
    /**
     * The fragment's own copies of the caller's listeners. The dialog fragment installs itself as
     * the dialog's cancel and dismiss listener, so onCancel and onDismiss forward to these copies.
     */
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;
    /**
     * Set through setBuilder before showing. A fragment recreated by the system is a new instance
     * with this still null, so onCreateDialog falls back to a plain dialog.
     */
    private Builder builder;
    /**
     * Null means the window keeps the width or height its theme gives it.
     */
    private Integer width, height;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, its result is returned and the body below
        // is skipped; the same guard opens every other method here that calls PatchProxy.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2506, new Class[]{Bundle.class}, Dialog.class);
        if (proxyResult.isSupported) {
            return (Dialog) proxyResult.result;
        }

        // SUPPRESS CHECKSTYLE
        if (builder != null) {
            // Copied before build() so that onStart, which runs after the dialog exists, can read
            // them without going back to the builder.
            gravity = builder.gravity;
            // The builder's customTheme is used as the window animation style, not as the dialog
            // theme.
            windowAnimations = builder.customTheme;
            dimAmount = builder.dimAmount;
            width = builder.width;
            height = builder.height;
            dismissListener = builder.dismissListener;
            cancelListener = builder.cancelListener;
            // The dialog fragment applies its own cancelable flag to the dialog, so the builder's
            // value is handed to the fragment here.
            setCancelable(builder.cancelable);
            // A new dialog is built on every call, always from the builder's current state.
            return builder.build();
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2507, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // SUPPRESS CHECKSTYLE
        super.onStart();

        // Runs after super.onStart so the dialog exists and its window can be adjusted.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The builder's gravity defaults to Gravity.CENTER.
                window.setGravity(gravity);

                WindowManager.LayoutParams attrs = window.getAttributes();
                // The builder's dimAmount defaults to 0.6f; 0 leaves the content behind the window
                // undimmed.
                attrs.dimAmount = dimAmount;
                // 0 means no animation style was chosen, so the theme's window animations stay.
                if (windowAnimations != 0) {
                    attrs.windowAnimations = windowAnimations;
                }
                // Example: after setWidth(ViewGroup.LayoutParams.MATCH_PARENT) width is -1 and the
                // window spans the full width; without setWidth it is null and the theme width
                // stays.
                if (width != null) {
                    attrs.width = width;
                }
                if (height != null) {
                    attrs.height = height;
                }
                // setAttributes pushes the changed attributes to the window manager.
                window.setAttributes(attrs);
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The fragment's own cancel handling runs first, then the caller's listener from the
        // builder.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 2508, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }

        // SUPPRESS CHECKSTYLE
        super.onDismiss(dialog);

        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[]{manager, tag}, this, changeQuickRedirect, false, 2509, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // SUPPRESS CHECKSTYLE
        if (!manager.isStateSaved()) {
            // Showing is skipped once the manager has saved its state, since committing a fragment
            // transaction after that throws IllegalStateException; the caller gets no signal that
            // nothing was shown.
            super.show(manager, tag);
        }
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[]{manager, tag}, this, changeQuickRedirect, false, 2510, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // SUPPRESS CHECKSTYLE
        if (!isAdded() && !manager.isStateSaved()) {
            // Also skipped when this fragment is already added, so a repeated call does not add it
            // twice.
            super.showNow(manager, tag);
        }
    }

    /**
     * Only stores the builder; the dialog is built later in onCreateDialog, so changes made to the
     * builder before then still take effect.
     */
    public <T extends Dialog> void setBuilder(Builder<T> builder) {
        this.builder = builder;
    }

    /**
     * Each factory returns a fresh builder of one kind, and the kind decides what build()
     * produces.
     */
    public static ConfirmDialogBuilder newConfirmBuilder(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2511, new Class[]{Context.class}, ConfirmDialogBuilder.class);
        if (proxyResult.isSupported) {
            return (ConfirmDialogBuilder) proxyResult.result;
        }
        return new ConfirmDialogBuilder(context);
    }

    public static ListDialogBuilder newListBuilder(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2512, new Class[]{Context.class}, ListDialogBuilder.class);
        if (proxyResult.isSupported) {
            return (ListDialogBuilder) proxyResult.result;
        }
        return new ListDialogBuilder(context);
    }

    public static BottomSheetBuilder newBottomSheetBuilder(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2513, new Class[]{Context.class}, BottomSheetBuilder.class);
        if (proxyResult.isSupported) {
            return (BottomSheetBuilder) proxyResult.result;
        }
        return new BottomSheetBuilder(context);
    }

    public static TransparentDialogBuilder newTransparentBuilder(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2514, new Class[]{Context.class}, TransparentDialogBuilder.class);
        if (proxyResult.isSupported) {
            return (TransparentDialogBuilder) proxyResult.result;
        }
        return new TransparentDialogBuilder(context);
    }

    /**
     * Holds every setting the dialog kinds share, though not every subclass reads every field:
     * title and message reach only ConfirmDialogBuilder and ListDialogBuilder.
     */
    public abstract static class Builder<T extends Dialog> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Defaults of a centered window and 0.6 dim; both are copied into the fragment in
         * onCreateDialog.
         */
        protected int gravity = Gravity.CENTER;
        protected float dimAmount = 0.6f;

        // SUPPRESS CHECKSTYLE
        protected Context context;
        protected CharSequence title, message;
        protected CharSequence[] items;
        protected CharSequence positiveText, negativeText, neutralText;
        protected Drawable positiveIcon, negativeIcon, neutralIcon;
        protected DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener, itemsListener;
        /**
         * cancelable goes to the fragment and to the alert builder; canceledOnTouchOutside is read
         * only by the bottom sheet builder.
         */
        protected boolean cancelable = true;
        protected boolean canceledOnTouchOutside = true;
        protected DialogInterface.OnCancelListener cancelListener;
        protected DialogInterface.OnDismissListener dismissListener;
        protected DialogInterface.OnKeyListener keyListener;
        protected DialogInterface.OnShowListener showListener;
        /**
         * theme is the dialog style, with 0 meaning each builder's default; customTheme becomes
         * the window animation style; iconRes is passed to the alert builder as its icon.
         */
        protected int theme, customTheme, iconRes;

        protected Integer width, height;

        protected View contentView;
        /**
         * Keyed by view id inside contentView; read by bindClickListeners.
         */
        protected ArrayMap<Integer, DialogInterface.OnClickListener> clickListeners;
        /**
         * Keyed by the same RecyclerView id as adapters; a listener is attached only when adapters
         * holds that id and the view found is a RecyclerView.
         */
        protected ArrayMap<Integer, ItemClickListener> itemTouchListeners;
        /**
         * Each value pairs an adapter with an optional layout manager.
         */
        protected ArrayMap<Integer, Pair<RecyclerView.Adapter, RecyclerView.LayoutManager>> adapters;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * Setters store one value and return this for chaining. They return the raw Builder, so
         * after any setter only base methods are reachable in the chain; call subclass-only
         * setters such as setPeekHeight on the subclass reference.
         */
        public Builder setTheme(@StyleRes int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setIcon(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * One listener serves all three buttons and tells them apart by its which argument.
         */
        public Builder setAllButtonsListener(DialogInterface.OnClickListener listener) {
            positiveListener = negativeListener = neutralListener = listener;
            return this;
        }

        /**
         * In the confirm and list builders, a non-empty items array together with a listener
         * removes the positive and negative buttons.
         */
        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener itemsListener) {
            this.items = items;
            this.itemsListener = itemsListener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButtonIcon(Drawable icon) {
            positiveIcon = icon;
            return this;
        }

        /**
         * Unlike setPositiveButton, leaves the listener as it is.
         */
        public Builder setPositiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder setPositiveListener(DialogInterface.OnClickListener listener) {
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder setNegativeButtonIcon(Drawable icon) {
            negativeIcon = icon;
            return this;
        }

        public Builder setNegativeListener(DialogInterface.OnClickListener listener) {
            negativeListener = listener;
            return this;
        }

        public Builder setNeutralText(CharSequence text) {
            neutralText = text;
            return this;
        }

        public Builder setNeutralButtonIcon(Drawable icon) {
            neutralIcon = icon;
            return this;
        }

        public Builder setNeutralListener(DialogInterface.OnClickListener listener) {
            neutralListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setKeyListener(DialogInterface.OnKeyListener keyListener) {
            this.keyListener = keyListener;
            return this;
        }

        public Builder setShowListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        /**
         * Inflates without a parent, so the root's layout params from the layout file are dropped;
         * bindClickListeners and bindAdapters later look up ids inside this view.
         */
        public Builder inflateContentView(int resId) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 2518, new Class[]{Integer.TYPE}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }

            contentView = View.inflate(context, resId, null);
            return this;
        }

        /**
         * The map is created on first use; a second call with the same id replaces the earlier
         * listener.
         */
        public Builder setClickListener(int id, DialogInterface.OnClickListener listener) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id, listener}, this, changeQuickRedirect, false, 2519, new Class[]{Integer.TYPE, DialogInterface.OnClickListener.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            if (clickListeners == null) {
                clickListeners = new ArrayMap<>();
            }
            clickListeners.put(id, listener);
            return this;
        }

        public Builder setItemTouchListener(int id, ItemClickListener listener) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id, listener}, this, changeQuickRedirect, false, 2520, new Class[]{Integer.TYPE, ItemClickListener.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            if (itemTouchListeners == null) {
                itemTouchListeners = new ArrayMap<>();
            }
            itemTouchListeners.put(id, listener);
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCustomTheme(@StyleRes int customTheme) {
            this.customTheme = customTheme;
            return this;
        }

        /**
         * Same as setAdapterWithLayout with no layout manager, so bindAdapters gives the list a
         * vertical LinearLayoutManager.
         */
        public Builder setAdapter(int id, RecyclerView.Adapter adapter) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id, adapter}, this, changeQuickRedirect, false, 2521, new Class[]{Integer.TYPE, RecyclerView.Adapter.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            return setAdapterWithLayout(id, adapter, null);
        }

        public Builder setAdapterWithLayout(int id, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id, adapter, layoutManager}, this, changeQuickRedirect, false, 2522, new Class[]{Integer.TYPE, RecyclerView.Adapter.class, RecyclerView.LayoutManager.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            if (adapters == null) {
                adapters = new ArrayMap<>();
            }
            adapters.put(id, new Pair<>(adapter, layoutManager));
            return this;
        }

        /**
         * 设置 Dialog 宽度
         */
        public Builder setWidth(int width) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{width}, this, changeQuickRedirect, false, 2523, new Class[]{Integer.TYPE}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            // Stored as an Integer so onStart can tell an unset size (null) from any set value,
            // including 0 or a negative LayoutParams constant.
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 2524, new Class[]{Integer.TYPE}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            this.height = height;
            return this;
        }

        /**
         * Called from onCreateDialog of the fragment that create() returned; each call makes a new
         * dialog.
         */
        public abstract T build();

        /**
         * Common starting point for the alert-based builders: applies the theme, the cancelable
         * flag and the cancel, dismiss and key listeners, and leaves content and buttons to the
         * caller.
         */
        public AlertDialog.Builder createAlertBuilder(@StyleRes int theme) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{theme}, this, changeQuickRedirect, false, 2525, new Class[]{Integer.TYPE}, AlertDialog.Builder.class);
            if (proxyResult.isSupported) {
                return (AlertDialog.Builder) proxyResult.result;
            }

            // SUPPRESS CHECKSTYLE
            return new AlertDialog.Builder(context, theme)
                    .setCancelable(cancelable)
                    .setOnCancelListener(cancelListener)
                    .setOnDismissListener(dismissListener)
                    .setOnKeyListener(keyListener);
        }

        public void bindClickListeners(Dialog dialog) {
            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 2526, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
                return;
            }

            // Does nothing unless both a content view and registered listeners exist; an id not
            // found in the content view is skipped.
            if ((clickListeners != null) && (contentView != null)) {
                for (Map.Entry<Integer, DialogInterface.OnClickListener> entry : clickListeners.entrySet()) {
                    if ((entry == null) || (entry.getKey() == null)) {
                        continue;
                    }

                    // SUPPRESS CHECKSTYLE
                    View view = contentView.findViewById(entry.getKey());
                    DialogInterface.OnClickListener listener = entry.getValue();
                    if ((view != null) && (listener != null)) {
                        // which is the found view's id, handed to ButtonClickListener together
                        // with the listener and the dialog.
                        int which = view.getId();
                        view.setOnClickListener(new ButtonClickListener(listener, dialog, which));
                    }
                }
            }
        }

        /**
         * Forwards a click to the listener with the dialog and the which value.
         */
        final static void dispatchClick(
                DialogInterface.OnClickListener listener,
                Dialog dialog, final int which, View view) {
            listener.onClick(dialog, which);
        }

        public void bindAdapters(final Dialog dialog) {
            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 2527, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
                return;
            }

            // Either one missing leaves nothing to bind.
            if ((contentView == null) || (adapters == null)) {
                return;
            }

            for (Map.Entry<Integer, Pair<RecyclerView.Adapter, RecyclerView.LayoutManager>> entry : adapters.entrySet()) {
                Integer key = entry.getKey();
                if (key == null) {
                    continue;
                }
                // SUPPRESS CHECKSTYLE
                View v = contentView.findViewById(key);
                // An id whose view is missing or is not a RecyclerView is skipped, together with
                // its item touch listener.
                if (v instanceof RecyclerView) {
                    RecyclerView recyclerView = (RecyclerView) v;
                    Pair<RecyclerView.Adapter, RecyclerView.LayoutManager> value = entry.getValue();

                    RecyclerView.Adapter adapter = value.first;
                    RecyclerView.LayoutManager lm = value.second;
                    // A null adapter leaves whatever adapter the RecyclerView already has.
                    if (adapter != null) {
                        recyclerView.setAdapter(adapter);
                    }
                    // A layout manager is always set, because a RecyclerView without one lays out
                    // no items.
                    if (lm == null) {
                        lm = new LinearLayoutManager(recyclerView.getContext());
                    }
                    recyclerView.setLayoutManager(lm);

                    if (itemTouchListeners != null) {
                        final ItemClickListener listener = itemTouchListeners.get(key);
                        if (listener != null) {
                            // The anonymous listener captures the dialog and the matching
                            // ItemClickListener and forwards each gesture with the dialog added.
                            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener() {
                                public ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(RecyclerView.ViewHolder viewHolder, int position) {
                                    if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 2530, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    listener.onClick(dialog, viewHolder, position);
                                }

                                @Override
                                public boolean onItemLongClick(RecyclerView.ViewHolder viewHolder, int position) {
                                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 2531, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Boolean.TYPE);
                                    if (proxyResult.isSupported) {
                                        return (Boolean) proxyResult.result;
                                    }
                                    // The ItemClickListener's answer is passed back to
                                    // RecyclerItemClickListener unchanged.
                                    return listener.onItemLongClick(dialog, viewHolder, position);
                                }

                                @Override
                                public void onItemTouch(RecyclerView.ViewHolder viewHolder, int position) {
                                    if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 2532, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    listener.onItemTouch(dialog, viewHolder, position);
                                }
                            });
                        }
                    }
                }
            }
        }

        /**
         * Returns a new fragment on every call, all sharing this builder's state; nothing is built
         * until the fragment creates its dialog.
         */
        public AwesomeDialog create() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2528, new Class[0], AwesomeDialog.class);
            if (proxyResult.isSupported) {
                return (AwesomeDialog) proxyResult.result;
            }
            AwesomeDialog dialog = new AwesomeDialog();
            dialog.setBuilder(this);
            return dialog;
        }
    }

    /**
     * Builds an AlertDialog with title, icon, message, an optional item list and up to three
     * buttons.
     */
    public static class ConfirmDialogBuilder extends Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        ConfirmDialogBuilder(@NonNull Context context) {
            super(context);
        }

        public AlertDialog createAlertDialog() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2515, new Class[0], AlertDialog.class);
            if (proxyResult.isSupported) {
                return (AlertDialog) proxyResult.result;
            }
            // Empty or null labels get the built-in defaults, so positive and negative buttons
            // appear even when only listeners were set; the defaults are written back into the
            // builder fields.
            if (TextUtils.isEmpty(positiveText)) {
                positiveText = "确定";
            }
            if (TextUtils.isEmpty(negativeText)) {
                negativeText = "取消";
            }
            // Example: items {"A","B"} with a listener clears both labels and both listeners, so
            // the list replaces the positive and negative buttons while the neutral one is
            // untouched; an empty array or a null listener keeps them.
            if ((items != null) && (items.length > 0) && (itemsListener != null)) {
                positiveText = negativeText = null;
                positiveListener = negativeListener = null;
            }
            // 0 means no theme was chosen; the default is written back into the builder.
            if (theme == 0) {
                theme = R.style.AwesomeDialogTheme;
            }
            return createAlertBuilder(theme).setTitle(title).setIcon(iconRes).setMessage(message)
                    .setItems(items, itemsListener)
                    .setPositiveButtonIcon(positiveIcon)
                    .setNegativeButtonIcon(negativeIcon)
                    .setNeutralButtonIcon(neutralIcon)
                    .setPositiveButton(positiveText, positiveListener)
                    .setNegativeButton(negativeText, negativeListener)
                    .setNeutralButton(neutralText, neutralListener)
                    .create();
        }

        @Override
        public Dialog build() {
            return createAlertDialog();
        }
    }

    /**
     * Like ConfirmDialogBuilder, but only the positive button reaches the alert builder, so
     * negative and neutral settings have no effect here.
     */
    public static class ListDialogBuilder extends Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        ListDialogBuilder(@NonNull Context context) {
            super(context);
        }

        public AlertDialog createAlertDialog() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2534, new Class[0], AlertDialog.class);
            if (proxyResult.isSupported) {
                return (AlertDialog) proxyResult.result;
            }
            // Only the positive label gets a default.
            if (TextUtils.isEmpty(positiveText)) {
                positiveText = "确定";
            }

            if ((items != null) && (items.length > 0) && (itemsListener != null)) {
                positiveText = negativeText = null;
                positiveListener = negativeListener = null;
            }
            if (theme == 0) {
                theme = R.style.AwesomeDialogTheme;
            }
            return createAlertBuilder(theme).setTitle(title).setIcon(iconRes).setMessage(message)
                    .setItems(items, itemsListener)
                    .setPositiveButtonIcon(positiveIcon)
                    .setPositiveButton(positiveText, positiveListener)
                    .create();
        }

        @Override
        public Dialog build() {
            return createAlertDialog();
        }
    }

    /**
     * Builds a BottomSheetDialog around contentView; peekHeight and expandToFull shape the sheet
     * through applyBehavior.
     */
    public static class BottomSheetBuilder extends Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 0, the default, opens the sheet fully expanded; any other value opens it collapsed at
         * that height in pixels.
         */
        private int peekHeight;
        /**
         * When true, the sheet container's height is set to MATCH_PARENT.
         */
        private boolean expandToFull;

        BottomSheetBuilder(Context context) {
            super(context);
        }

        public Builder setPeekHeight(int peekHeight) {
            this.peekHeight = peekHeight;
            return this;
        }

        public Builder setExpandToFull(boolean expandToFull) {
            this.expandToFull = expandToFull;
            return this;
        }


        public BottomSheetDialog createBottomSheetDialog() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2516, new Class[0], BottomSheetDialog.class);
            if (proxyResult.isSupported) {
                return (BottomSheetDialog) proxyResult.result;
            }

            // SUPPRESS CHECKSTYLE
            BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.AwesomeBottomSheetDialog);
            // Uses the fixed AwesomeBottomSheetDialog style, so the builder's theme is ignored,
            // and unlike the alert builders it applies canceledOnTouchOutside.
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // The caller's showListener is not installed directly; applyBehavior calls it after
            // setting up the sheet behavior.
            dialog.setOnShowListener(new AwesomeDialogShowListener(this));
            // Click listeners and adapters are bound after setContentView; both look up ids inside
            // contentView itself.
            bindClickListeners(dialog);
            bindAdapters(dialog);
            return dialog;
        }

        @Override
        public Dialog build() {
            return createBottomSheetDialog();
        }

        /**
         * Needs contentView to be attached, because the behavior is read from its parent
         * container; afterwards it runs the caller's show listener, if any.
         */
        final void applyBehavior(DialogInterface dialogInterface) {
            // 确认父布局跟BottomSheetDialog有关
            if (contentView != null) {
                ViewGroup parent = (ViewGroup) contentView.getParent();
                //SUPPRESS CHECKSTYLE
                if (expandToFull) {
                    ViewGroup.LayoutParams params = parent.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    parent.setLayoutParams(params);
                }
                // BottomSheetBehavior.from expects the parent's CoordinatorLayout params to carry
                // a BottomSheetBehavior and throws IllegalArgumentException otherwise.
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                // Example: peekHeight 0 gives STATE_EXPANDED with skipCollapsed true, so the sheet
                // never rests at a peek; peekHeight 400 gives STATE_COLLAPSED, skipCollapsed false
                // and a 400 px peek.
                int state = peekHeight == 0 ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED;
                behavior.setSkipCollapsed(state != BottomSheetBehavior.STATE_COLLAPSED);
                // 设置弹出Dialog高度的状态
                behavior.setState(state);
                behavior.setPeekHeight(peekHeight);
            }

            if (showListener != null) {
                showListener.onShow(dialogInterface);
            }
        }
    }

    /**
     * Builds an AlertDialog whose only content is contentView, on a transparent theme by default;
     * title, message, items and buttons are not passed on.
     */
    public static class TransparentDialogBuilder extends Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        TransparentDialogBuilder(Context context) {
            super(context);
        }

        public AlertDialog createAlertDialog() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2533, new Class[0], AlertDialog.class);
            if (proxyResult.isSupported) {
                return (AlertDialog) proxyResult.result;
            }
            if (theme == 0) {
                theme = R.style.AwesomeDialogTheme_Transparent;
            }
            AlertDialog dialog = createAlertBuilder(theme)
                    .setView(contentView).create(); // 不要用setContentView
            // Here the caller's show listener is installed directly, unlike in the bottom sheet
            // builder.
            dialog.setOnShowListener(showListener);

            // Binding after create() works because contentView already holds the views, and this
            // dialog is the one the listeners receive.
            bindClickListeners(dialog);

            bindAdapters(dialog);

            return dialog;
        }

        @Override
        public Dialog build() {
            return createAlertDialog();
        }


    }

    /**
     * No-op ItemClickListener to extend when only some callbacks are needed; its long click
     * returns false.
     */
    public static class DefaultItemClickListener implements ItemClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemTouch(Dialog dialog, RecyclerView.ViewHolder viewHolder, int position) {
        }

        @Override
        public boolean onItemLongClick(Dialog dialog, RecyclerView.ViewHolder viewHolder, int position) {
            return false;
        }

        @Override
        public void onClick(Dialog dialog, RecyclerView.ViewHolder viewHolder, int position) {
        }
    }

    /**
     * Callbacks for a RecyclerView bound by bindAdapters, each given the dialog that owns the
     * list.
     */
    public interface ItemClickListener {
        boolean onItemLongClick(Dialog dialog, RecyclerView.ViewHolder viewHolder, int position);

        void onItemTouch(Dialog dialog, RecyclerView.ViewHolder viewHolder, int position);

        void onClick(Dialog dialog, RecyclerView.ViewHolder viewHolder, int position);
    }
}
