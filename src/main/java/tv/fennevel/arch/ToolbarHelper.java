/*
 * Configures a Toolbar as an AppCompatActivity's support action bar through a fluent builder.
 * Setter calls only record values, and apply (or attach) pushes them all onto the activity, action
 * bar and toolbar in one pass. The static setup methods are presets that always enable the
 * home-as-up button and differ only in title, icon or action button. apply prefers custom child
 * views in the toolbar layout, a title view and an action button, over the action bar's built-in
 * title. It picks the up icon from an explicit drawable, then a resource, then a generated arrow.
 */
package tv.fennevel.arch;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydezo.biz.core.R;

public class ToolbarHelper {

    public static ToolbarBuilder createBuilder(Toolbar toolbar) {
        return new ToolbarBuilder(toolbar);
    }

    public static ToolbarBuilder with(Toolbar toolbar) {
        return createBuilder(toolbar);
    }

    /**
     * Produces the same toolbar as setupToolbarWithAction.
     */
    public static void setup(AppCompatActivity activity, Toolbar toolbar, CharSequence title,
                             CharSequence actionText, View.OnClickListener actionClickListener) {
        setupToolbarWithAction(activity, toolbar, title, actionText, actionClickListener);
    }

    public static void setupToolbar(AppCompatActivity activity, Toolbar toolbar,
                                    CharSequence title) {
        ToolbarHelper.createBuilder(toolbar)
                .title(title)
                .showHomeAsUp(true)
                .apply(activity);
    }

    public static void setupToolbarWithIcon(AppCompatActivity activity, Toolbar toolbar,
                                    CharSequence title, Drawable icon) {
        ToolbarHelper.createBuilder(toolbar)
                .title(title)
                .showHomeAsUp(true)
                .homeIcon(icon)
                .apply(activity);
    }

    public static void setupToolbarWithAction(AppCompatActivity activity, Toolbar toolbar,
                                              CharSequence title, CharSequence actionText, View.OnClickListener actionClickListener) {
        ToolbarHelper.createBuilder(toolbar)
                .title(title)
                .actionText(actionText)
                .actionClickListener(actionClickListener)
                .showHomeAsUp(true)
                .apply(activity);
    }

    /**
     * Fields start at Java defaults: no title, home-as-up off, and 0 for the icon resource and
     * both colors, which apply treats as not set.
     */
    public static class ToolbarBuilder {
        private Toolbar toolbar;
        private CharSequence title;
        private CharSequence actionText;
        private boolean showHomeAsUp;
        private @DrawableRes int homeIconRes;
        private Drawable homeIcon;
        private int homeIconColor;
        private int actionTextColor;
        private View.OnClickListener actionClickListener;
        private View.OnClickListener navigationClickListener;

        ToolbarBuilder(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        public ToolbarBuilder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public ToolbarBuilder actionText(CharSequence text) {
            this.actionText = text;
            return this;
        }

        public ToolbarBuilder showHomeAsUp(boolean isShow) {
            this.showHomeAsUp = isShow;
            return this;
        }

        public ToolbarBuilder homeIcon(Drawable icon) {
            this.homeIcon = icon;
            return this;
        }

        public ToolbarBuilder homeIconRes(int drawableRes) {
            this.homeIconRes = drawableRes;
            return this;
        }

        public ToolbarBuilder homeIconColor(int color) {
            this.homeIconColor = color;
            return this;
        }

        public ToolbarBuilder actionTextColor(int color) {
            this.actionTextColor = color;
            return this;
        }

        public ToolbarBuilder navigationClickListener(View.OnClickListener listener) {
            this.navigationClickListener = listener;
            return this;
        }

        public ToolbarBuilder actionClickListener(View.OnClickListener listener) {
            this.actionClickListener = listener;
            return this;
        }

        /**
         * menuText, menuClickListener, showNavigation and navigationIcon forward to the action and
         * home setters, so using both names overwrites the same field and the last call wins.
         */
        public ToolbarBuilder menuText(CharSequence text) {
            return actionText(text);
        }

        public ToolbarBuilder menuClickListener(View.OnClickListener listener) {
            return actionClickListener(listener);
        }

        public ToolbarBuilder showNavigation(boolean isShow) {
            return showHomeAsUp(isShow);
        }

        public ToolbarBuilder navigationIcon(Drawable icon) {
            return homeIcon(icon);
        }

        public void attach(AppCompatActivity activity) {
            apply(activity);
        }

        /**
         * Progress 1.0 draws the arrow end of the drawer-arrow shape; a color of 0 keeps the
         * drawable's default color.
         */
        private DrawerArrowDrawable createArrowIcon(Context context, int color) {
            DrawerArrowDrawable arrowDrawable = new DrawerArrowDrawable(context);
            if (color != 0) {
                arrowDrawable.setColor(color);
            }
            arrowDrawable.setProgress(1.0f);
            return arrowDrawable;
        }

        private DrawerArrowDrawable createMenuIcon(Context context, int color) {
            final DrawerArrowDrawable arrowDrawable = new DrawerArrowDrawable(context);
            if (color != 0) {
                arrowDrawable.setColor(color);
            }
            // set to progress zero, we only show the menu icon.
            arrowDrawable.setProgress(0.0f);
            return arrowDrawable;
        }

        public void apply(AppCompatActivity activity) {
            // A null activity or toolbar makes apply a silent no-op.
            if (activity == null) {
                return;
            }
            if (toolbar == null) {
                return;
            }
            // Writes the empty title back into the builder, so a builder applied again keeps it.
            if (title == null) {
                title = "";
            }
            // Must come before getSupportActionBar, which only returns the action bar backed by
            // this toolbar once it is installed.
            activity.setSupportActionBar(toolbar);
            final ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                // When the layout has its own title view, the built-in title is turned off and
                // only a non-empty title is written, so an empty one leaves the view's existing
                // text.
                TextView titleTv = toolbar.findViewById(R.id.title);
                if (titleTv != null) {
                    actionBar.setDisplayShowTitleEnabled(false);
                    if (!TextUtils.isEmpty(title)) {
                        titleTv.setText(title);
                    }
                } else {
                    // Without a custom title view, the action bar shows the title itself, even an
                    // empty one.
                    actionBar.setDisplayShowTitleEnabled(true);
                    actionBar.setTitle(title);
                }
                // The action button is touched only when there is text and the layout contains
                // R.id.btn_action. With empty text, its visibility and listener are left as they
                // were.
                if (!TextUtils.isEmpty(actionText)) {
                    Button actionTv = toolbar.findViewById(R.id.btn_action);
                    if (actionTv != null) {
                        actionTv.setVisibility(View.VISIBLE);
                        actionTv.setText(actionText);
                        actionTv.setOnClickListener(actionClickListener);
                        if (actionTextColor != 0) {
                            actionTv.setTextColor(actionTextColor);
                        }
                    }
                }
                actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
                if (showHomeAsUp) {
                    // Icon priority is the explicit drawable, then the resource, then a generated
                    // arrow. homeIconColor only affects the generated arrow.
                    if (homeIcon != null) {
                        actionBar.setHomeAsUpIndicator(homeIcon);
                    } else if (homeIconRes != 0) {
                        Drawable icon = ContextCompat.getDrawable(activity, homeIconRes);
                        // mutate gives this drawable its own state, so the color filter does not
                        // tint other drawables loaded from the same resource.
                        icon.mutate();
                        icon.setColorFilter(ContextCompat.getColor(activity, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
                        actionBar.setHomeAsUpIndicator(icon);
                    } else if (toolbar.getNavigationIcon() == null) { // keep a navigation icon that was set elsewhere
                        actionBar.setHomeAsUpIndicator(createArrowIcon(activity, homeIconColor));
                    }
                    if (navigationClickListener != null) {
                        toolbar.setNavigationOnClickListener(navigationClickListener);
                    } else {
                        // With no navigation listener given, tapping the navigation icon behaves
                        // like the back key.
                        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
                    }
                }
            }
        }
    }

}
