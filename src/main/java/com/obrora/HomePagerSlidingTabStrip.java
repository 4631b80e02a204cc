/*
 * Tab strip for the home category pager that puts an icon to the left of each tab's text and
 * switches it between a normal and a selected icon. addTextTab builds each tab and records its two
 * icons in iconDrawables. Tabs 0 and 1 use bundled icons, while later tabs start with a bundled
 * placeholder in both slots and replace each with a bitmap loaded from the adapter's URLs.
 * updateTabStyles reapplies the text styles and picks the selected or normal icon from that list
 * by currentPosition. The pager's adapter must be a HomeCategoryAdapter.
 */
package com.obrora;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.sylarix.FrameApplication;
import com.sylarix.utils.image.ImageLoader;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.adapter.HomeCategoryAdapter;
import com.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePagerSlidingTabStrip extends PagerSlidingTabStrip {

    // two icons per tab: index * 2 is the normal one, index * 2 + 1 the selected one
    private List<Drawable> iconDrawables = new ArrayList<>();

    public HomePagerSlidingTabStrip(Context context) {
        super(context);
    }

    public HomePagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Tabs must be added in ascending order from 0, because List.add at index position * 2 needs
     * that many entries to exist already and otherwise throws IndexOutOfBoundsException.
     */
    @Override
    protected void addTextTab(final int position, String text) {
        final TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        HomeCategoryAdapter adapter = (HomeCategoryAdapter) pager.getAdapter();
        Drawable drawable = null;
        switch (position) {
        case 0:
            drawable = getResources().getDrawable(
                    R.mipmap.ic_home_category_tab_recommend_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            iconDrawables.add(position * 2, drawable);
            drawable = getResources().getDrawable(
                    R.drawable.ic_category_tuijian);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            iconDrawables.add(position * 2 + 1, drawable);

            break;

        case 1:
            drawable = getResources().getDrawable(
                    R.mipmap.ic_home_category_tab_all_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            iconDrawables.add(position * 2, drawable);
            drawable = getResources().getDrawable(
                    R.drawable.ic_category_all);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            iconDrawables.add(position * 2 + 1, drawable);
            break;
        }
        // Positions above 1 use the same bundled icon for both slots until the remote loads
        // finish.
        if (position > 1) {
            Drawable normal = getResources().getDrawable(R.drawable.ic_category_hot);
            normal.setBounds(0, 0, normal.getMinimumWidth(), normal.getMinimumHeight());
            iconDrawables.add(position * 2, normal);

            Drawable normalSelected = getResources().getDrawable(R.drawable.ic_category_hot);
            normalSelected.setBounds(0, 0, normalSelected.getMinimumWidth(), normalSelected.getMinimumHeight());
            iconDrawables.add(position * 2 + 1, normalSelected);

            // replace the placeholders once the remote icons are loaded
            ImageLoader.loadBitmap(adapter.getIconUrl(position),
                    new ImageLoader.ImageLoadCallback() {
                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            // Bounds use the bitmap's own pixel size, unlike the bundled icons,
                            // which use their minimum size.
                            Drawable drawable = new BitmapDrawable(bitmap);
                            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                            iconDrawables.set(position * 2, drawable);
                            tab.setCompoundDrawables(drawable, null, null, null);
                            tab.setCompoundDrawablePadding(DensityUtils.dpToPx(FrameApplication.getApp(), 3f));
                        }

                        @Override
                        public void onFailed() {

                        }
                    });

            ImageLoader.loadBitmap(adapter.getSelectedIconUrl(position),
                    new ImageLoader.ImageLoadCallback() {
                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            Drawable drawable = new BitmapDrawable(bitmap);
                            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                            iconDrawables.set(position * 2 + 1, drawable);
                            // Whichever of the two loads finishes last is the icon shown on the
                            // tab, whatever the selection, until updateTabStyles runs again.
                            tab.setCompoundDrawables(drawable, null, null, null);
                            tab.setCompoundDrawablePadding(DensityUtils.dpToPx(FrameApplication.getApp(), 3f));
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
        } else {
            // For positions 0 and 1, drawable holds the last icon assigned, the selected one, so
            // the tab shows it until updateTabStyles picks by selection.
            tab.setCompoundDrawables(drawable, null, null, null);
            tab.setCompoundDrawablePadding(DensityUtils.dpToPx(FrameApplication.getApp(), 3f));
        }
        addTab(position, tab);
    }

    @Override
    public void updateTabStyles() {
        // Restyles every tab; tabCount, tabsContainer and the style fields come from the parent
        // strip.
        for (int i = 0; i < tabCount; i++) {

            View v = tabsContainer.getChildAt(i);

            v.setBackgroundResource(tabBackgroundResId);

            if (v instanceof TextView) {

                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tab.setTypeface(tabTypeface, tabTypefaceStyle);
                tab.setTextColor(tabTextColor);

                // setAllCaps() is only available from API 14, so the upper case is made manually if we are on a
                // pre-ICS-build
                if (textAllCaps) {
                    if (Build.VERSION.SDK_INT >= 14) {
                        tab.setAllCaps(true);
                    } else {
                        tab.setText(tab.getText().toString().toUpperCase(locale));
                    }
                }
                // The selected tab uses slot i * 2 + 1 and the others use slot i * 2, so tab 2
                // uses entry 5 when selected and entry 4 otherwise.
                if (i == currentPosition) {
                    tab.setTextColor(selectedTabTextColor);
                    if (iconDrawables.get(i * 2 + 1) != null) {
                        tab.setCompoundDrawables(iconDrawables.get(i * 2 + 1), null, null, null);
                        tab.setCompoundDrawablePadding(DensityUtils.dpToPx(FrameApplication.getApp(), 3f));
                    }
                } else {
                    if (iconDrawables.get(i * 2) != null) {
                        tab.setCompoundDrawables(iconDrawables.get(i * 2), null, null, null);
                        tab.setCompoundDrawablePadding(DensityUtils.dpToPx(FrameApplication.getApp(), 3f));
                    }
                }
            }
        }
    }
}
