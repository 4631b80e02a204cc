/*
 * Builds a horizontal tab strip for a ViewPager with MagicIndicator. bind creates a
 * CommonNavigator, attaches a TabAdapter that reads tab titles and images from the pager's
 * BaseFragmentAdapter, and links indicator scrolling to page changes. TabAdapter keeps every title
 * view it creates and the underline indicator, so applyStyle can recolor them later. The selected
 * index is tracked by the title views' onSelected overrides. Tab clicks go through
 * TabItemClickListener or IndicatorClickListener back to the adapter, which sets the pager's
 * current item. Many methods first consult PatchProxy and return its result when it is supported.
 */
package com.cydezo.module.homepage.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.IntDef;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.image.ImageCallback;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.module.homepage.adapter.BaseFragmentAdapter;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.widget.ImagePagerTitleView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class MyViewPagerHelper {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Same as {@link #bind(MagicIndicator, ViewPager, int)} with style of {@link TabAdapter#STYLE_PLAIN}.
     */
    public static TabAdapter bind(final MagicIndicator magicIndicator, final ViewPager viewPager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{magicIndicator, viewPager}, null, patchRedirect, true, 7848, new Class[]{MagicIndicator.class, ViewPager.class}, TabAdapter.class);
        if (result.isSupported) {
            return (TabAdapter) result.result;
        } else {
            // Plain style paints normal titles, selected titles and the indicator all in opaque
            // white.
            return bind(magicIndicator, viewPager, TabAdapter.STYLE_PLAIN);
        }
    }
    
    public static TabAdapter bind(final MagicIndicator magicIndicator, final ViewPager viewPager, @TabAdapter.Style int style) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{magicIndicator, viewPager, new Integer(style)}, null, patchRedirect, true, 7849, new Class[]{MagicIndicator.class, ViewPager.class, Integer.TYPE}, TabAdapter.class);
        if (result.isSupported) {
            return (TabAdapter) result.result;
        } else {
            // A null pager returns null and leaves the indicator untouched, so callers must handle
            // a null adapter result.
            if (viewPager == null) {
                return null;
            }
            CommonNavigator commonNavigator = new CommonNavigator(viewPager.getContext());
            // With adjust mode off, tabs keep their natural width and the strip scrolls, instead
            // of sharing the width equally.
            commonNavigator.setAdjustMode(false);
            // The pager must already have its BaseFragmentAdapter set, because the TabAdapter
            // constructor reads and casts it here.
            TabAdapter tabAdapter = new TabAdapter(viewPager, style);
            commonNavigator.setAdapter(tabAdapter);
            magicIndicator.setNavigator(commonNavigator);
            // Forwards the pager's scroll and selection events to the indicator, so the underline
            // and title colors follow swipes.
            ViewPagerHelper.bind(magicIndicator, viewPager);
            return tabAdapter;
        }
    }
    
    /**
     * Navigator adapter that supplies one title view per fragment tab and a single line indicator.
     * It also holds the current style colors and the last selected index.
     */
    public static class TabAdapter extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter {
        public static ChangeQuickRedirect patchRedirect;
        
        /**
         * Use plain indicators style.
         */
        public static final int STYLE_PLAIN = 0;
        
        /**
         * Use highlight indicators style.
         */
        public static final int STYLE_HIGHLIGHT = 1;
        
        @IntDef({STYLE_PLAIN, STYLE_HIGHLIGHT})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Style {
        }
        
        /**
         * Assigned only in getIndicator, so applyStyle can run only after the navigator has
         * requested the indicator.
         */
        private LinePagerIndicator indicator;
        
        private int style;
        /**
         * ARGB colors; before setStyle sees a known style they are 0, which is fully transparent.
         */
        private int normalColor;
        private int selectedColor;
        private int indicatorColor;
        
        /**
         * Title views in the order getTitleView produced them; applyStyle treats a view's list
         * position as its tab index.
         */
        private List<IPagerTitleView> titleViews = new ArrayList<>();
        private BaseFragmentAdapter adapter;
        private ViewPager pager;
        /**
         * Starts at 0 and is updated only from the title views' onSelected callbacks.
         */
        private int selectedIndex;
        
        TabAdapter(ViewPager pager, @Style int style) {
            if (pager == null) {
                throw new IllegalArgumentException();
            }
            this.pager = pager;
            // Cast of the pager's adapter; a pager without an adapter leaves this null, and
            // getCount then reports 0.
            this.adapter = (BaseFragmentAdapter) pager.getAdapter();
            titleViews.clear();
            setStyle(style);
        }
        
        /**
         * Only stores the colors; existing views keep their old colors until applyStyle pushes
         * them. A value other than the two styles leaves the previous colors in place.
         */
        public void setStyle(@Style int style) {
            this.style = style;
            switch (style) {
                case STYLE_PLAIN:
                    this.normalColor = 0xFFFFFFFF;
                    this.selectedColor = 0xFFFFFFFF;
                    this.indicatorColor = 0xFFFFFFFF;
                    break;
                
                case STYLE_HIGHLIGHT:
                    // Highlight style uses dark grey for normal titles and one shared accent color
                    // for the selected title and the indicator.
                    this.normalColor = 0xFF333333;
                    this.selectedColor = 0xFFF83F56;
                    this.indicatorColor = 0xFFF83F56;
                    break;
            }
        }
        
        @Style
        public int getStyle() {
            return style;
        }
        
        /**
         * Recolors the strip in place without rebuilding it. Only text titles are recolored; image
         * titles carry no text color.
         */
        public void applyStyle(@Style int style) {
            if (PatchProxy.proxy(new Object[]{new Integer(style)}, this, patchRedirect, false, 7850, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            setStyle(style);
            
            for (int i = 0; i < titleViews.size(); i++) {
                IPagerTitleView pagerTitleView = titleViews.get(i);
                if (pagerTitleView instanceof ColorTransitionPagerTitleView) {
                    ((ColorTransitionPagerTitleView) pagerTitleView).setNormalColor(normalColor);
                    ((ColorTransitionPagerTitleView) pagerTitleView).setSelectedColor(selectedColor);
                    // Text color is set directly so titles show the new style now, not only after
                    // the next selection change.
                    if (i == selectedIndex) {
                        ((ColorTransitionPagerTitleView) pagerTitleView).setTextColor(selectedColor);
                    } else {
                        ((ColorTransitionPagerTitleView) pagerTitleView).setTextColor(normalColor);
                    }
                }
            }
            indicator.setColors(indicatorColor);
            // A zero-offset scroll to the selected tab makes the indicator redraw at its current
            // position with the new color.
            indicator.onPageScrolled(selectedIndex, 0, 0);
        }
        
        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7851, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            } else if (adapter != null) {
                return adapter.getCount();
            }
            return 0;
        }
        
        /**
         * The stored views are cleared before notifyDataSetChanged, because the navigator then
         * asks for all title views again. Without the clear, the list would keep stale views and
         * the positions applyStyle relies on would shift.
         */
        public void reset() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7852, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            titleViews.clear();
            notifyDataSetChanged();
        }
        
        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(index)}, this, patchRedirect, false, 7853, new Class[]{Context.class, Integer.TYPE}, IPagerTitleView.class);
            if (result.isSupported) {
                return (IPagerTitleView) result.result;
            } else {
                TabBean tabBean = adapter.getTab(index);
                // A tab with no image URL gets a color-changing text title; otherwise it gets an
                // image title.
                if (TextUtils.isEmpty(tabBean.img)) {
                    // Subclassed so that selecting a tab also records its index for applyStyle.
                    ColorTransitionPagerTitleView pagerTitleView = new ColorTransitionPagerTitleView(context) {
                        public static ChangeQuickRedirect patchRedirect;
                        
                        @Override
                        public void onSelected(int index, int totalCount) {
                            if (PatchProxy.proxy(new Object[]{new Integer(index), new Integer(totalCount)}, this, patchRedirect, false, 7857, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            } else {
                                super.onSelected(index, totalCount);
                                selectedIndex = index;
                            }
                        }
                    };
                    pagerTitleView.setNormalColor(normalColor);
                    pagerTitleView.setSelectedColor(selectedColor);
                    pagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    pagerTitleView.setText(tabBean.title);
                    // Text titles use TabItemClickListener, which switches the page through
                    // selectPage.
                    pagerTitleView.setOnClickListener(new TabItemClickListener(this, index));
                    titleViews.add(pagerTitleView);
                    return pagerTitleView;
                } else {
                    // Image title view, returned at once and filled in later when the download
                    // callback fires.
                    final ImagePagerTitleView titleView = new ImagePagerTitleView(context) {
                        public static ChangeQuickRedirect patchRedirect;
                        
                        @Override
                        public void onSelected(int index, int totalCount) {
                            if (PatchProxy.proxy(new Object[]{new Integer(index), new Integer(totalCount)}, this, patchRedirect, false, 7858, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            } else {
                                super.onSelected(index, totalCount);
                                selectedIndex = index;
                            }
                        }
                    };
                    // The download is asynchronous, so the view first appears empty and is sized
                    // only on success.
                    ImageLoaders.downloadBitmapWithContext(context, tabBean.img, new ImageCallback<Bitmap>() {
                        public static ChangeQuickRedirect patchRedirect;
                        
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            if (PatchProxy.proxy(new Object[]{bitmap}, this, patchRedirect, false, 7859, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                                return;
                            } else if (bitmap == null) {
                                return;
                            }
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Height is capped at 26dp and never scaled up beyond the bitmap's own
                            // height; width keeps the aspect ratio with integer division. Example
                            // at density 3 (26dp is 78px): a 300x100 bitmap gets height 78 and
                            // width 78*300/100 = 234, while a 120x40 bitmap keeps height 40 and
                            // width 120.
                            int maxHeight = DensityUtils.dpToPx(26.0F); //Tab栏图片小于等于26dp
                            if (maxHeight > bitmap.getHeight()) {
                                maxHeight = bitmap.getHeight();
                            }
                            layoutParams.height = maxHeight;
                            layoutParams.width = maxHeight * bitmap.getWidth() / bitmap.getHeight();
                            layoutParams.leftMargin = DensityUtils.dpToPx(10.0F);
                            layoutParams.rightMargin = DensityUtils.dpToPx(10.0F);
                            titleView.setLayoutParams(layoutParams);
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(null, bitmap);
                            // The bitmap becomes the view's background rather than its content.
                            titleView.setBackground(bitmapDrawable);
                        }
                        
                        @Override
                        public void onFailure() {
                            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7860, new Class[0], Void.TYPE).isSupported) {
                                return;
                            } else {
                                // If the image cannot be loaded, the tab falls back to showing its
                                // text title.
                                titleView.setText(tabBean.title);
                            }
                        }
                    });
                    
                    // Image titles use IndicatorClickListener, which switches the page through
                    // jumpToPage.
                    titleView.setOnClickListener(new IndicatorClickListener(this, index));
                    titleViews.add(titleView);
                    return titleView;
                }
            }
        }
        
        /**
         * Switches the pager to the tab's page; the resulting page change moves the indicator
         * through the ViewPagerHelper binding.
         */
        final void selectPage(int index, View view) {
            pager.setCurrentItem(index);
        }
        
        /**
         * Same pager switch as selectPage, reached from image-title clicks.
         */
        final void jumpToPage(int index, View view) {
            pager.setCurrentItem(index);
        }
        
        @Override
        public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 7854, new Class[]{Context.class}, net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator.class);
            if (result.isSupported) {
                return (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator) result.result;
            } else {
                // Fixed-width line, 12dp wide and 2dp high, in the current indicator color. It is
                // kept in a field so applyStyle can recolor it.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(indicatorColor);
                indicator.setRoundRadius(5);
                indicator.setLineHeight(DensityUtils.dpToPx(2.0F));
                indicator.setLineWidth(DensityUtils.dpToPx(12.0F));
                // Separate start and end interpolators make the line's two ends move at different
                // rates while swiping between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                this.indicator = indicator;
                return indicator;
            }
        }
    }
}
