/*
 * Shows a caller-supplied view in a Dialog that fills the screen width, sits at the bottom or top
 * edge, and cancels when tapped outside. MenuBuilder builds on this to make a bottom menu. It
 * takes entries from a menu resource or from addItem calls. create() inflates one row per entry
 * into the menu layout and links each row's click back to the builder. The builder then passes the
 * item id to its listener and dismisses the dialog. A title given before create() is stored and
 * applied once the dialog exists.
 */
package la.ixlevel.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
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

import com.dalnolia.live.tv.R;

import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class BottomDialog {
    /**
     * Assigned only in the full constructor; every other method delegates to it.
     */
    private Dialog dialog;
    private View contentView;

    /**
     * The layout is inflated with no parent, so its root gets no layout params from the XML. The
     * window size set in setContent decides the final size.
     */
    public BottomDialog(@NonNull Context context, @LayoutRes int layoutResID) {
        this(context, View.inflate(context, layoutResID, null));
    }

    public BottomDialog(@NonNull Context context, @LayoutRes int layoutResID, @StyleRes int theme) {
        this(context, View.inflate(context, layoutResID, null), theme);
    }

    public BottomDialog(@NonNull Context context, @NonNull View contentView) {
        this(context, contentView, 0);
    }

    public BottomDialog(@NonNull Context context, @NonNull View contentView, @StyleRes int theme) {
        this(context, contentView, theme, false);
    }

    /**
     * A theme of 0 means no theme was chosen and selects BottomViewThemeDefault. Any other value
     * is passed to Dialog as a style resource.
     */
    public BottomDialog(@NonNull Context context, @NonNull View contentView, @StyleRes int theme, boolean showInTop) {
        if (theme == 0) {
            dialog = new Dialog(context, R.style.BottomViewThemeDefault);
        } else {
            dialog = new Dialog(context, theme);
        }
        setContent(contentView, showInTop);
        setCanceledOnTouchOutside(true);
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Replaces the dialog's content. It then reapplies full width, content-wrapping height, a TOP
     * or BOTTOM gravity and the slide animation style to the window. Calling it again swaps the
     * view and the edge.
     */
    public void setContent(final View contentView, boolean showInTop) {
        this.contentView = contentView;
        dialog.setContentView(contentView);

        Window window = dialog.getWindow();
        window.setLayout(MATCH_PARENT, WRAP_CONTENT);

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.gravity = showInTop ? Gravity.TOP : Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.BottomToTopAnim);
    }

    public View getContentView() {
        return contentView;
    }


    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setCanceledOnTouchOutside(boolean bool) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(bool);
        }
    }

    public boolean isShowing() {
        // Reports false rather than failing when there is no Dialog.
        return dialog == null ? false : dialog.isShowing();
    }

    /**
     * Holds only a Context. createMenu starts a MenuBuilder already filled from a menu resource.
     */
    public static class Builder {

        private Context context;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public MenuBuilder createMenu(@MenuRes int menuResId) {
            return new MenuBuilder(context, menuResId);
        }
    }

    /**
     * Gathers menu entries and display settings, then turns them into a BottomDialog in create().
     * The same builder serves as the click target for every row.
     */
    public static class MenuBuilder {

        /**
         * Receives the id of the tapped entry, taken from MenuEntry.id.
         */
        public interface OnItemClickListener {

            void onItemClick(int itemId);
        }

        /**
         * One row's data, fixed at construction. A null icon leaves the row's icon view as the
         * item layout defines it.
         */
        public static class MenuEntry {

            public final int id;

            public final CharSequence title;

            public final Drawable icon;

            public MenuEntry(int id, CharSequence title) {
                this(id, title, null);
            }

            public MenuEntry(int id, CharSequence title, Drawable icon) {
                this.id = id;
                this.title = title;
                this.icon = icon;
            }
        }

        private Context context;

        private List<MenuEntry> items;

        private int theme = R.style.BottomViewThemeDefault;

        /**
         * Applied to every row title in create(), so changing it afterwards affects only dialogs
         * created later.
         */
        private int textColor = 0xff434343;
        
        private OnItemClickListener listener;

        /**
         * Null until create() runs. setTitle checks it to decide between storing the title and
         * applying it to the view.
         */
        private BottomDialog dialog;
        private CharSequence title;

        public MenuBuilder(Context context) {
            this.context = context;
            items = new ArrayList<>();
        }

        /**
         * A PopupMenu's Menu serves only as a container for MenuInflater. Its items are copied in
         * order as MenuEntry values with their id, title and icon.
         */
        public MenuBuilder(Context context, @MenuRes int menuResId) {
            this.context = context;
            
            Menu menu = new PopupMenu(context, null).getMenu();
            new MenuInflater(context).inflate(menuResId, menu);
            
            int count = menu.size();
            items = new ArrayList<>(count);
            
            for (int i = 0; i < count; i++) {
                MenuItem item = menu.getItem(i);
                MenuEntry entry = new MenuEntry(item.getItemId(), item.getTitle(), item.getIcon());
                items.add(entry);
            }
        }

        public void addItem(@IdRes int id, CharSequence title) {
            MenuEntry entry = new MenuEntry(id, title);
            items.add(entry);
        }

        public void addItem(@NonNull MenuEntry entry) {
            items.add(entry);
        }
        
        /**
         * Notifies the listener, dismisses, then clears the listener. A listener therefore fires
         * for one tap only and must be set again before the next show().
         */
        private void onClick(@IdRes int itemId) {
            if (listener != null) {
                listener.onItemClick(itemId);
            }
            dialog.dismiss();
            setOnItemClickListener(null);
        }

        public MenuBuilder setTextColor(@ColorInt int color) {
            this.textColor = color;
            return this;
        }

        public MenuBuilder setTheme(@StyleRes int theme) {
            this.theme = theme;
            return this;
        }

        /**
         * Sets both the dark theme and a light text color. A later setTheme or setTextColor call
         * overrides either one.
         */
        public MenuBuilder useDarkTheme() {
            setTheme(R.style.BottomViewThemeDark);
            setTextColor(0xfffafafa);
            return this;
        }

        public MenuBuilder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Before create() the title is kept and applied there. A null title hides the title view.
         */
        public MenuBuilder setTitle(CharSequence title) {
            // The title is stored even after create(), so a later create() shows the latest title.
            this.title = title;
            if (null == dialog) {
                return this;
            }
            if (null == title) {
                View v = dialog.getContentView().findViewById(R.id.menu_title);
                v.setVisibility(View.GONE);
            } else {
                TextView titleView = (TextView)dialog.getContentView().findViewById(R.id.menu_title);
                if (null != titleView) {
                    titleView.setText(title);
                    titleView.setVisibility(View.VISIBLE);
                }
            }
            return this;
        }

        /**
         * Before create() the title is kept and applied there. A resId of 0 or below hides the
         * title view.
         */
        public MenuBuilder setTitle(@StringRes int resId) {
            // Any resId of 0 or below counts as no title and stores null. Otherwise the resolved
            // text is kept for create().
            this.title = resId <= 0 ? null : context.getText(resId);
            if (null == dialog) {
                return this;
            }
            if (resId <= 0) {
                View v = dialog.getContentView().findViewById(R.id.menu_title);
                v.setVisibility(View.GONE);
            } else {
                TextView titleView = (TextView)dialog.getContentView().findViewById(R.id.menu_title);
                if (null != titleView) {
                    titleView.setText(resId);
                    titleView.setVisibility(View.VISIBLE);
                }
            }
            return this;
        }

        /**
         * Each call builds a new BottomDialog and replaces the dialog field, so rows and the title
         * are set up afresh. The menu layout's root must be a ViewGroup because rows are appended
         * to it directly.
         */
        public BottomDialog create() {
            dialog = new BottomDialog(context, R.layout.bottom_dialog_menu, theme);
            // setTitle now sees a non-null dialog and writes to the title view instead of only
            // storing the text.
            if (null != title) {
                setTitle(title);
            }
            ViewGroup itemContainer = (ViewGroup) dialog.getContentView();
            for (MenuEntry entry : items) {
                // Rows are appended in the order of items, after any children the menu layout
                // already has.
                LayoutInflater inflater = LayoutInflater.from(context);
                MenuItemHolder itemHolder = new MenuItemHolder(inflater, itemContainer);

                itemHolder.setItemId(entry.id);
                itemHolder.setTitle(entry.title);
                itemHolder.setTextColor(textColor);
                itemHolder.setIcon(entry.icon);
                itemHolder.addTo(itemContainer);
                // Registering the click listener here is what makes the row tappable. Before this
                // the row ignores clicks.
                itemHolder.setMenuBuilder(this);
            }
            return dialog;
        }

        /**
         * Creates a new dialog on every call rather than reshowing the previous one.
         */
        public void show() {
            create().show();
        }

        /**
         * Wraps one inflated row and forwards a click on it to MenuBuilder.onClick with the stored
         * item id.
         */
        private static class MenuItemHolder implements View.OnClickListener {

            private final View itemView;

            private TextView titleView;

            private ImageView iconView;

            private int itemId;

            private MenuBuilder menuBuilder;

            public MenuItemHolder(LayoutInflater inflater, ViewGroup parent) {
                // Passing the parent with attachToRoot false gives the row the container's layout
                // params. addTo attaches it later.
                itemView = inflater.inflate(R.layout.bottom_dialog_menu_item, parent, false);
                titleView = (TextView) itemView.findViewById(R.id.menu_item_title);
                iconView = (ImageView) itemView.findViewById(R.id.menu_item_icon);
            }

            public void setMenuBuilder(MenuBuilder menuBuilder) {
                itemView.setOnClickListener(this);
                this.menuBuilder = menuBuilder;
            }

            public void setTextColor(@ColorInt int color) {
                titleView.setTextColor(color);
            }

            public void setTitle(CharSequence title) {
                titleView.setText(title);
            }

            public void setIcon(Drawable icon) {
                // For a null icon nothing changes, so the icon view keeps the visibility set in
                // the item layout.
                if (icon != null) {
                    iconView.setImageDrawable(icon);
                    iconView.setVisibility(View.VISIBLE);
                }
            }

            public void addTo(ViewGroup container) {
                container.addView(itemView);
            }

            public void setItemId(int id) {
                this.itemId = id;
            }

            @Override
            public void onClick(View v) {
                if (null != menuBuilder) {
                    menuBuilder.onClick(itemId);
                }
            }
        }
    }
}
