/*
 * Provides a full-width dialog anchored to the bottom or top of the window that holds custom views
 * in a frame container, plus builders that fill it with menu rows taken from a menu resource or
 * added by hand. A hierarchy listener on the container dismisses the dialog when the current
 * custom view is removed. dismiss first unhooks that listener, the dismiss listener then empties
 * the container, and the show listener hooks it again. Because of that emptying, content must be
 * set again before the same dialog is shown a second time.
 */
package com.lanvenix.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.lanvenix.R;
import com.cydezo.lib.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonBottomDialog extends Dialog {
    private LayoutInflater inflater;
    private View rootView;
    private View customView;
    private FrameLayout contentContainer;
    /**
     * Held in a field so the show listener can reattach it after dismiss has set the container's
     * listener to null.
     */
    private ViewGroup.OnHierarchyChangeListener hierarchyListener;

    public CommonBottomDialog(@NonNull Context context) {
        this(context, 0, false);
    }

    public CommonBottomDialog(@NonNull Context context, int theme ) {
        this(context, theme, false);
    }

    /**
     * A theme of 0 selects the white bottom style, and top picks top gravity instead of bottom;
     * when a window exists it spans the full width with wrap-content height.
     */
    public CommonBottomDialog(@NonNull Context context, int theme, boolean top) {
        super(context, theme == 0 ? R.style.ClawBottomViewWhite : theme);
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.claw_dialog_common_bottom, null);
        contentContainer = (FrameLayout) rootView.findViewById(R.id.dialog_content);
        setContentView(rootView);
        setCanceledOnTouchOutside(true);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The field is read here, at show time, so it is already assigned even though it
                // is created further down in the constructor.
                contentContainer.setOnHierarchyChangeListener(hierarchyListener);
                onContentShown();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every view in the container is removed, so the content is gone after any
                // dismiss, including one caused by an outside touch.
                clearContent();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = top ? Gravity.TOP : Gravity.BOTTOM;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.ClawDialogBottomAnim);
        }
        hierarchyListener = new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                LogUtil.log("CommonBottomDialog", "parent:" + parent.getClass().getName() + " child:" + child.getClass().getName());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                LogUtil.log("CommonBottomDialog", "parent:" + parent.getClass().getName() + " child:" + child.getClass().getName());
                // the dialog closes once its custom view is taken out of the container
                if (parent == contentContainer && customView == child) {
                    dismiss();
                }
            }
        };
        contentContainer.setOnHierarchyChangeListener(hierarchyListener);
    }

    /**
     * Inflates without a parent, so the layout root's layout_ attributes are dropped, then hands
     * the view to setCustomView.
     */
    public CommonBottomDialog setContentLayout(@LayoutRes int layout) {
        setCustomView(inflater.inflate(layout, null));
        return this;
    }

    /**
     * Any existing parent is removed first, since a view that still has a parent cannot be added.
     * The field is updated before that removal, so re-adding the current custom view to this
     * dialog's container while the listener is hooked dismisses the dialog.
     */
    public CommonBottomDialog setCustomView(View contentView) {
        this.customView = contentView;
        if (customView.getParent() != null) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }
        // Earlier custom views are not removed; they stay in the container, and only the latest
        // one is watched by the removal check.
        contentContainer.addView(customView);
        return this;
    }

    public View getRootView() {
        return rootView;
    }

    protected void onContentShown() {
    }

    /**
     * Called from the dismiss listener; an override replaces the default of removing every child
     * view.
     */
    protected void clearContent() {
        contentContainer.removeAllViews();
    }

    @Override
    public void dismiss() {
        // The listener is dropped first because the dismiss listener empties the container. With
        // it still set, removing the custom view would call dismiss() again from inside dismiss.
        // It is set again when the dialog is next shown.
        contentContainer.setOnHierarchyChangeListener(null);
        super.dismiss();
    }

    /**
     * Its only step, menu, hands the context and a menu resource to a new MenuBuilder.
     */
    public static class Builder {

        private Context context;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public MenuBuilder menu(@MenuRes int menuRes) {
            return new MenuBuilder(context, menuRes);
        }
    }

    /**
     * Collects menu items and styling, then create builds a CommonBottomDialog with one row per
     * item. The dialog built by the last create call is the one that onClick and both setTitle
     * overloads act on.
     */
    public static class MenuBuilder {
        private List<MenuItemData> items;
        private OnItemClickListener listener;
        private Context context;
        private CommonBottomDialog dialog;
        private
        @StyleRes
        int themeRes = R.style.ClawBottomViewWhite;
        private int titleColor = 0xFF434343;

        public MenuBuilder(Context context) {
            this.context = context;
            items = new ArrayList<>();
        }

        /**
         * A PopupMenu is made only to get a Menu to inflate into; each item's id, title and icon
         * are copied into the list in menu order.
         */
        public MenuBuilder(Context context, @MenuRes int menuRes) {
            this.context = context;
            Menu menu = new PopupMenu(context, null).getMenu();
            MenuInflater menuInflater = new MenuInflater(context);
            menuInflater.inflate(menuRes, menu);
            int count = menu.size();
            items = new ArrayList<>(count);
            for (int index = 0; index < count; ++index) {
                MenuItem item = menu.getItem(index);
                items.add(new MenuItemData(item.getItemId(), item.getTitle(), item.getIcon()));
            }
        }

        public void addItem(int id, CharSequence title) {
            items.add(new MenuItemData(id, title));
        }

        public void addItem(MenuItemData menuItemData) {
            items.add(menuItemData);
        }

        /**
         * Reached from a row click; the listener gets the row's stored value, then the dialog is
         * dismissed.
         */
        private void onClick(int position) {
            if (listener != null) {
                listener.onItemClick(position);
            }
            dialog.dismiss();
            // With the listener cleared, this builder reports no further clicks until setListener
            // is called again.
            setListener(null);
        }

        public MenuBuilder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public MenuBuilder setTheme(@StyleRes int themeRes) {
            this.themeRes = themeRes;
            return this;
        }

        public MenuBuilder useDarkTheme() {
            setTheme(R.style.ClawBottomViewThemeDark);
            setTitleColor(0xFFFAFAFA);
            return this;
        }

        public MenuBuilder setListener(OnItemClickListener listenerArg) {
            this.listener = listenerArg;
            return this;
        }

        /**
         * Must follow create, since it looks the title view up in the dialog built there; a null
         * title hides the view.
         */
        public MenuBuilder setTitle(CharSequence title) {
            if (title == null) {
                dialog.getRootView().findViewById(R.id.menu_title).setVisibility(View.GONE);
            } else {
                TextView titleTv = (TextView) dialog.getRootView().findViewById(R.id.menu_title);
                if (titleTv != null) {
                    titleTv.setText(title);
                    titleTv.setVisibility(View.VISIBLE);
                }
            }
            return this;
        }

        public MenuBuilder setTitle(@StringRes int title) {
            // A resource id of 0 or below hides the title; otherwise the text is loaded from that
            // string resource.
            if (title <= 0) {
                dialog.getRootView().findViewById(R.id.menu_title).setVisibility(View.GONE);
            } else {
                TextView titleTv = (TextView) dialog.getRootView().findViewById(R.id.menu_title);
                if (titleTv != null) {
                    titleTv.setText(title);
                    titleTv.setVisibility(View.VISIBLE);
                }
            }
            return this;
        }

        /**
         * Each call makes a new dialog and replaces the one stored for onClick and setTitle. Rows
         * are added to the menu_root view of the menu layout in list order.
         */
        public CommonBottomDialog create() {
            dialog = new CommonBottomDialog(context, themeRes);
            dialog.setContentLayout(R.layout.claw_bottom_dialog_menu);
            ViewGroup container = (ViewGroup) dialog.getRootView().findViewById(R.id.menu_root);
            for (MenuItemData data : items) {
                LayoutInflater itemInflater = LayoutInflater.from(context);
                MenuItemView itemView = new MenuItemView(itemInflater, container);
                // The row stores the item id, not its list index, so onItemClick receives the id;
                // for items read from a menu resource that is the item's android:id.
                itemView.setPosition(data.id);
                itemView.setTitle(data.title);
                itemView.setTitleColor(titleColor);
                itemView.setIcon(data.icon);
                itemView.attachTo(container);
                itemView.bind(this);
            }
            return dialog;
        }

        public void show2() {
            CommonBottomDialog dialog = create();
            dialog.show();
        }

        public static interface OnItemClickListener {
            void onItemClick(int positoin);
        }

        /**
         * Immutable item record; icon may be null, in which case the row's icon view keeps its
         * layout visibility.
         */
        public static class MenuItemData {
            public final int id;
            public final CharSequence title;
            public final Drawable icon;

            public MenuItemData(int id, CharSequence title) {
                this(id, title, null);
            }

            public MenuItemData(int id, CharSequence title, Drawable icon) {
                this.id = id;
                this.title = title;
                this.icon = icon;
            }
        }

        /**
         * Wraps one inflated row; clicks reach the builder only after bind sets it.
         */
        private static class MenuItemView implements View.OnClickListener {

            private final View itemView;
            private TextView titleView;
            private ImageView iconView;
            private int position;
            private MenuBuilder builder;

            public MenuItemView(LayoutInflater inflater, ViewGroup container) {
                // Inflated against the container so its layout params are generated, but not
                // attached until attachTo runs.
                itemView = inflater.inflate(R.layout.claw_bottom_dialog_menu_item, container, false);
                titleView = (TextView) itemView.findViewById(R.id.menu_item_title);
                iconView = (ImageView) itemView.findViewById(R.id.menu_item_icon);
            }

            public void bind(MenuBuilder builder) {
                itemView.setOnClickListener(this);
                this.builder = builder;
            }

            public void setTitleColor(int titleColor) {
                titleView.setTextColor(titleColor);
            }

            public void setTitle(CharSequence title) {
                titleView.setText(title);
            }

            public void setIcon(Drawable icon) {
                if (icon != null) {
                    iconView.setImageDrawable(icon);
                    iconView.setVisibility(View.VISIBLE);
                }
            }

            public void attachTo(ViewGroup container) {
                container.addView(itemView);
            }

            public void setPosition(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                if (builder != null) {
                    builder.onClick(position);
                }
            }
        }
    }
}
