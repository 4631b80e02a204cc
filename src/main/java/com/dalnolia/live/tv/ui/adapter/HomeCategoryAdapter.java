/*
 * Supplies the pages of a home-screen category pager from a list of ChannelItem and builds tab
 * titles that pair an icon with each item's name. Positions 0 and 1 are always a recommendation
 * page and a live page. Later positions become a popular page when the item's screen is 1, and
 * otherwise a category list configured from the item. setPrimaryItem records the visible page for
 * getCurrentFragment. updateItems refills the list in place and notifies the pager, which then
 * asks getItemPosition whether each page survives. Titles are spans built around a UriDrawable
 * loaded from the item's gray or red icon URL, with a bundled resource icon as the fallback.
 */
package com.dalnolia.live.tv.ui.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.ChannelItem;
import com.dalnolia.live.tv.ui.fragment.home.CategoryListFragment;
import com.dalnolia.live.tv.ui.fragment.home.LiveFragment;
import com.dalnolia.live.tv.ui.fragment.home.NewRecomendFragment;
import com.cydezo.lib.util.DimenUtil;

import java.util.List;

import la.ixlevel.live.ui.fragments.MainPopularFragment;
import la.ixlevel.live.utils.Spannable;
import la.ixlevel.live.widget.UriDrawable;

public class HomeCategoryAdapter extends FragmentStatePagerAdapter {

    /**
     * 分类数据
     */
    private List<ChannelItem> channelItems;

    /**
     * 当前的fragment
     */
    private Fragment currentFragment;

    /**
     * The list is kept by reference, not copied, so updateItems also clears and refills the
     * caller's list. It must not be null, since getCount calls size on it. Entries 0 and 1 only
     * name the two fixed tabs; their type is never read.
     */
    public HomeCategoryAdapter(List<ChannelItem> channelItems, FragmentManager fm) {
        super(fm);
        this.channelItems = channelItems;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Runs each time the pager settles on a page, so getCurrentFragment returns null until the
        // first call.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // The position checks come first, so channelItems.get is reached only from position 2
        // upward. For example, an item at position 3 with screen 2 becomes a CategoryListFragment
        // whose sourceType is 2.
        if (position == 0) {
            fragment = new NewRecomendFragment();
        } else if (1 == position) {
            LiveFragment liveFragment = new LiveFragment();
            // Marks this live page as embedded in the category pager rather than shown as the main
            // tab.
            liveFragment.isMainTab = false;
            fragment = liveFragment;
        } else if (channelItems.get(position).screen == 1) {
            fragment = MainPopularFragment.newInstance(true);
        } else {
            CategoryListFragment categoryListFragment = new CategoryListFragment();
            ChannelItem channelItem = channelItems.get(position);
            // The fields are set right after construction, before the pager attaches the fragment.
            categoryListFragment.categoryId = channelItem.id;
            categoryListFragment.categoryName = channelItem.slug;
            categoryListFragment.sourceType = channelItem.screen;
            categoryListFragment.filterTag = channelItem.name;
            categoryListFragment.categoryName = channelItem.slug;
            fragment = categoryListFragment;
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_UNCHANGED keeps the two fixed pages across notifyDataSetChanged. POSITION_NONE
        // makes the pager destroy every other page and rebuild it through getItem, so category
        // pages pick up the new items.
        if (object instanceof NewRecomendFragment || object instanceof LiveFragment) {
            return POSITION_UNCHANGED;
        }
        return POSITION_NONE;
    }

    /**
     * @param container view容器
     * @param position  要删除的位置
     * @param object    view对应的item标识
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The count includes the two fixed entries at the front of the list.
        return channelItems.size();
    }

    /**
     * 直接返回分类名称
     *
     * @param position 分类下标
     * @return 分类名称
     */
    public String getChannelName(int position) {
        // The string concatenation turns a null name into the text "null" instead of throwing.
        return "" + channelItems.get(position).name;
    }

    /**
     * 获取标题
     *
     * @param position 分类下标
     * @param callback 图片回调
     * @return 含有图标的spannable
     */
    public CharSequence getTitle(int position, @Nullable Drawable.Callback callback) {
        // An out-of-range position returns an empty string rather than throwing.
        return (position >= 0 && position < channelItems.size()) ?
                buildTitleSpan(position, getGrayIconUrl(position), callback) :
                "";
    }

    /**
     * 获取红色标题
     */
    public CharSequence getRedIconTitle(int position, @Nullable Drawable.Callback callback) {
        // There is no range check here; buildTitleSpan itself returns "" for a position outside
        // the list.
        return buildTitleSpan(position, getRedIconUrl(position), callback);
    }

    /**
     * 获取标题
     *
     * @param position 分类下标
     * @return 含有图标的spannable
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Unlike getTitle, this passes a null callback to the icon drawable.
        return buildTitleSpan(position, getGrayIconUrl(position), null);
    }

    /**
     * 建造标题SPAN
     *
     * @param position 坐标
     * @param url      图标地址
     */
    private CharSequence buildTitleSpan(int position, String url, @Nullable Drawable.Callback callback) {
        if (position >= 0 && position < channelItems.size()) {
            FrameApplication context = FrameApplication.getApp();
            // The icon is requested at 14dp square, while the builder below caps image height at
            // 13dp.
            UriDrawable drawable = new UriDrawable(
                    context, Uri.parse(url),
                    DimenUtil.dp2px(14f),
                    DimenUtil.dp2px(14f)
            );
            // The callback is what the drawable uses to ask its host view to redraw, for example
            // once its image has loaded.
            drawable.setCallback(callback);
            return new Spannable.Builder(context)
                    .setMaxImageHeight(DimenUtil.dp2px(13f)) // 13dp
                    .addImage(drawable)
                    .addText(" " + channelItems.get(position).name)
                    .build();
        }
        return "";
    }

    /**
     * 获取灰色图标地址
     *
     * @param position 位置
     * @return 图标地址
     */
    public String getGrayIconUrl(int position) {
        String url = null;
        // A null list or an out-of-range position leaves url null, so the fallback below applies.
        if (channelItems != null &&
                position < channelItems.size() &&
                position >= 0) {
            ChannelItem item = channelItems.get(position);
            url = item.icon_gray;
        }
        if (url == null) {
            // The fallback is a URI with the res scheme whose path is the decimal resource id of
            // ic_category_hot. It is also used when the item exists but its icon_gray is null.
            url = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_category_hot)).build().toString();
        }
        return url;
    }

    /**
     * 获取红色图标地址
     *
     * @param position 位置
     * @return 图标地址
     */
    public String getRedIconUrl(int position) {
        String url = null;
        if (channelItems != null &&
                position < channelItems.size() &&
                position >= 0) {
            ChannelItem item = channelItems.get(position);
            url = item.icon_red;
        }
        if (url == null) {
            // This is the same fallback as the gray icon, used when icon_red is missing or the
            // position is out of range.
            url = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_category_hot)).build().toString();
        }
        return url;
    }

    /**
     * 获取分类id
     *
     * @param position 页面位置
     * @return 分类id
     */
    public int getChannelId(int position) {
        // There is no range check, so an out-of-range position throws IndexOutOfBoundsException.
        return channelItems.get(position).id;
    }

    /**
     * 更新数据
     */
    public void updateItems(List<ChannelItem> list) {
        // The list is cleared before copying, so passing the adapter's own list object would leave
        // it empty.
        channelItems.clear();
        this.channelItems.addAll(list);
        // Triggers getItemPosition for each live page, so only the category pages are recreated.
        notifyDataSetChanged();
    }
}
