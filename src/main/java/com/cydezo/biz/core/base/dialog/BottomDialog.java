/*
 * Wraps a platform Dialog that is pinned full-width to the bottom or top of the screen, slides in,
 * and holds a caller-supplied content view. MenuBuilder turns such a dialog into a menu. Its items
 * come from a menu resource or from addItem, and create inflates one row per item into the menu
 * layout. Clicking a row reports the item's id to the listener, then dismisses the dialog and
 * drops the listener. A title set before create is applied when create runs, while a title set
 * afterwards updates the existing view directly.
 */
package com.cydezo.biz.core.base.dialog;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.cydezo.biz.core.R;

import java.util.ArrayList;
import java.util.List;

public class BottomDialog {

    private Dialog dialog;
    private View contentView;

    /**
     * The layout is inflated with no parent, so its root gets no layout params from a container.
     */
    public BottomDialog(Context context, @LayoutRes int layoutResID) {
        this(context, View.inflate(context, layoutResID, null));
    }

    public BottomDialog(Context context, @LayoutRes int layoutResID, int theme) {
        this(context, View.inflate(context, layoutResID, null), theme);
    }

    public BottomDialog(Context context, View contentView){
        this(context, contentView, 0);
    }

    public BottomDialog(Context context, View contentView, int theme) {
        this(context, contentView, theme, false);
    }

    /**
     * A theme of 0 means none was given, so the default bottom style is used; new dialogs also
     * start cancelable by a touch outside.
     */
    public BottomDialog(Context context, View contentView, int theme, boolean isTopLayout) {
        if (theme == 0) {
            dialog = new Dialog(context, R.style.BottomViewThemeDefault);
        }else{
            dialog = new Dialog(context, theme);
        }
        setContentView(contentView, isTopLayout);
        setCanceledOnTouchOutside(true);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setContentView(View view, boolean isTopLayout) {
        contentView = view;
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        // The window fills the width with a height that fits the content, and the gravity then
        // pins it to the top or bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = isTopLayout?Gravity.TOP:Gravity.BOTTOM;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.BottomToTopAnim);
    }

    public View getContentView() {
        return contentView;
    }

    public void show() {
        if (dialog!=null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog!=null) {
            dialog.dismiss();
        }
    }

    /**
     * Sets whether this dialog is canceled when touched outside the window's
     * bounds. If setting to true, the dialog is set to be cancelable if not
     * already set.
     *
     * @param cancel Whether the dialog should be canceled when touched outside
     *               the window.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        if (dialog != null) {
            dialog.setOnDismissListener(dismissListener);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }



    /**
     * Only keeps the context and hands it, with a menu resource, to a new MenuBuilder.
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

    public static class MenuBuilder {

        private List<MenuItem2> items;
        private Context context;
        /**
         * Text color given to every row in create; darkTheme replaces it together with the theme.
         */
        private int textColor = 0xff434343;
        private int theme = R.style.BottomViewThemeDefault;
        private BottomDialog dialog;
        private OnItemClickListener2 listener;
        private CharSequence title;

        public MenuBuilder(Context context) {
            this.context = context;
            items = new ArrayList<MenuItem2>();
        }

        public MenuBuilder(Context context, @MenuRes int menuRes) {
            this.context = context;
            // A PopupMenu with no anchor serves only to obtain an empty Menu for the inflater to
            // fill; each item is then copied out as its id, title and icon.
            Menu menu = new PopupMenu(context, null).getMenu();
            MenuInflater menuInflater = new MenuInflater(context);
            menuInflater.inflate(menuRes, menu);
            int size = menu.size();
            items = new ArrayList<MenuItem2>(size);
            for (int i = 0; i < size; i++) {
                MenuItem item = menu.getItem(i);
                items.add(new MenuItem2(item.getItemId(), item.getTitle(), item
                        .getIcon()));
            }
        }

        public void addItem(int id, CharSequence text) {
            items.add(new MenuItem2(id, text));
        }

        public void addItem(MenuItem2 menuItem) {
            items.add(menuItem);
        }

        /**
         * Called by a row with its stored value. The listener fires before dismiss, and because it
         * is cleared afterwards, a later click reports nothing until a new listener is set.
         */
        private void onClick(int position) {
            if (listener != null) {
                listener.onItemClick(position);
            }
            dialog.dismiss();
            setOnItemClickListener(null);
        }

        public MenuBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public MenuBuilder setTheme(@StyleRes int style) {
            this.theme = style;
            return this;
        }

        public MenuBuilder darkTheme() {
            setTheme(R.style.BottomViewThemeDark);
            setTextColor(0xfffafafa);
            return this;
        }


        public MenuBuilder setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
            listener = onItemClickListener;
            return this;
        }

        /**
         * Set title of the menu.
         *
         * @param title Menu title.
         * @return Menu builder itself.
         */
        public MenuBuilder setTitle(CharSequence title){
            // The stored title is reapplied by create; if a dialog already exists, the view is
            // updated now, and a null title hides the title view.
            this.title = title;
            if (dialog == null){
                return this;
            }
            if (title == null){
                dialog.getContentView().findViewById(R.id.menu_title).setVisibility(View.GONE);
            }else{
                TextView titleView = (TextView)dialog.getContentView().findViewById(R.id.menu_title);
                if (titleView != null) {
                    titleView.setText(title);
                    titleView.setVisibility(View.VISIBLE);
                }
            }
            return this;
        }

        /**
         * Set title of the menu.
         *
         * @param strId Menu title resource.
         * @return Menu builder itself.
         */
        @SuppressLint("ResourceType")
        public MenuBuilder setTitle(@StringRes int strId){
            // Ids of zero or below count as no title: the title is stored as null and, if the
            // dialog exists, the title view is hidden. For example, setTitle(0) called after
            // create hides the title.
            this.title = strId <= 0 ? null : context.getText(strId);
            if (dialog == null){
                return this;
            }
            if (strId <= 0){
                dialog.getContentView().findViewById(R.id.menu_title).setVisibility(View.GONE);
            }else{
                TextView titleView = (TextView)dialog.getContentView().findViewById(R.id.menu_title);
                if (titleView != null) {
                    titleView.setText(strId);
                    titleView.setVisibility(View.VISIBLE);
                }
            }
            return this;
        }


        public BottomDialog create() {
            // Every call builds a fresh BottomDialog, replacing the one used for later title
            // updates and for dismissing on click. Rows are appended to the layout's root, which
            // must be a ViewGroup.
            dialog = new BottomDialog(context, R.layout.bottom_dialog_menu, theme);
            // Since dialog is now set, this call takes the branch that fills in and shows the
            // title view.
            if (title != null) {
                setTitle(title);
            }
            ViewGroup parent = (ViewGroup) dialog.getContentView();
            for (MenuItem2 item : items) {
                LayoutInflater inflater = LayoutInflater.from(context);
                MenuItemHolder menuItemHolder = new MenuItemHolder(inflater, parent);
                // The row stores the item's id, not its index in the list, so the listener's
                // position argument is that id; for a menu resource it is each item's resource id.
                menuItemHolder.setPosition(item.itemId);
                menuItemHolder.setTitle(item.title);
                menuItemHolder.setTitleColor(textColor);
                menuItemHolder.setIcon(item.icon);
                menuItemHolder.addTo(parent);
                // The click handling is attached only after the row has been added to the layout.
                menuItemHolder.attachMenuBuilder(this);
            }
            return dialog;
        }

        /**
         * Each call creates and shows a new dialog.
         */
        public void show() {
            create().show();
        }

        /**
         * Immutable item record holding the id passed back on click, the title and an optional
         * icon.
         */
        public static class MenuItem2 {

            public MenuItem2(int itemId, CharSequence title) {
                this(itemId, title, null);
            }

            public MenuItem2(int itemId, CharSequence title, Drawable icon) {
                this.itemId = itemId;
                this.title = title;
                this.icon = icon;
            }
            public final int itemId;
            public final CharSequence title;
            public final Drawable icon;

        }

        public interface OnItemClickListener2 {

            void onItemClick(int position);

        }

        /**
         * Holds one row; the parent is used at inflation only for layout params, and the row is
         * added later by addTo.
         */
        private static class MenuItemHolder implements View.OnClickListener {

            private final View itemView;
            private int position;
            private MenuBuilder menuBuilder;
            private TextView titleView;
            private ImageView iconView;

            public MenuItemHolder(LayoutInflater inflater, ViewGroup parent) {
                itemView = inflater.inflate(R.layout.bottom_dialog_menu_item, parent, false);
                titleView = (TextView) itemView.findViewById(R.id.menu_item_title);
                iconView = (ImageView) itemView.findViewById(R.id.menu_item_icon);
            }

            public void attachMenuBuilder(MenuBuilder menuBuilder) {
                itemView.setOnClickListener(this);
                this.menuBuilder = menuBuilder;
            }

            public void setTitleColor(int color) {
                titleView.setTextColor(color);
            }

            public void setTitle(CharSequence title) {
                titleView.setText(title);
            }

            public void setIcon(Drawable drawable) {
                // For a null icon the icon view is left as the layout inflated it.
                if (drawable == null) {
                    return;
                }
                iconView.setImageDrawable(drawable);
                iconView.setVisibility(View.VISIBLE);
            }

            public void addTo(ViewGroup parent) {
                parent.addView(itemView);
            }

            public void setPosition(int position) {
                this.position = position;
            }

            /**
             * Does nothing until attachMenuBuilder has run.
             */
            @Override
            public void onClick(View v) {
                if (menuBuilder != null) {
                    menuBuilder.onClick(position);
                }
            }

        }

    }
}
