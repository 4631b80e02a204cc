/*
 * Shows a list of GiftConfig entries in a swipeable pager and exposes the selected gift and its
 * view. newInstance puts the list in the arguments under "intent_key", onCreate copies it into
 * giftList through setGiftList, and onCreateView inflates the layout and lets initViews bind the
 * views and call refreshViews to build a new adapter. A later setGiftList changes only the data,
 * so refreshViews has to follow for the pager to change. Each page selection logs an analytics
 * event, and setSwipeLocked switches paging off on the custom pager.
 */
package com.cydezo.biz.sendpanel.giftbag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.live.R;
import com.cydezo.biz.sendpanel.giftbag.adapter.GiftPopPagerAdapter;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.widget.CustomScrollViewPager;
import com.cydezo.lib.widget.indicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.GiftConfig;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class HorVerGiftFragment extends Fragment {
    /**
     * Hot-patch hook: each method of the fragment itself except getLayoutId returns the patch's
     * result when PatchProxy reports the call as supported.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Entries per page; the indicator shows only when giftList holds more than this.
     */
    private static final int PAGE_SIZE = 8;

    private CustomScrollViewPager viewPager;
    private TextView loadingView;
    private CirclePageIndicator indicator;

    /**
     * 传入List<GiftConfig> giftList，并维护装载礼物List
     */
    public static HorVerGiftFragment newInstance(ArrayList<GiftConfig> giftList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{giftList}, null, patchRedirect, true, 4071, new Class[]{ArrayList.class}, HorVerGiftFragment.class);
        if (proxyResult.isSupported) {
            return (HorVerGiftFragment) proxyResult.result;
        }
        HorVerGiftFragment fragment = new HorVerGiftFragment();
        Bundle args = new Bundle();
        args.putSerializable("intent_key", giftList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaced on each non-empty refresh and never cleared, so after an empty refresh
     * getSelectedGift and getSelectedView still read the previous adapter.
     */
    private GiftPopPagerAdapter pagerAdapter;

    /**
     * setGiftList copies elements into this list, so the caller's list object is not kept.
     */
    private List<GiftConfig> giftList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 4072, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked cast of the ArrayList stored by newInstance.
            setGiftList((List<GiftConfig>) getArguments().getSerializable("intent_key"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 4073, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        return view;
    }

    public int getLayoutId() {
        return R.layout.biz_sendpanel_fragment_hor_ver_gift;
    }

    public void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4074, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        viewPager = view.findViewById(R.id.viewPager);
        loadingView = view.findViewById(R.id.tv_loading);
        indicator = view.findViewById(R.id.indicator);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Separate hook for the listener's own patched method.
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 4080, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Every page change logs the same fixed swipe event; the position is not sent.
                LogEventModel modelUpdate = new LogEventModel();
                modelUpdate.eventId = "swipe";
                modelUpdate.evtvalue = "gift_swipe";
                modelUpdate.evtname = "滑动礼物分页";
                modelUpdate.category = "room_chat_gift";
                AnalyticsClient.getInstance().trackEvent(modelUpdate);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Uses whatever setGiftList stored during onCreate.
        refreshViews();
    }

    /**
     * 传入List<GiftConfig> list，改变了礼物缓存数值
     */
    public void setGiftList(List<GiftConfig> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, patchRedirect, false, 4075, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first means a null or empty list leaves giftList empty, which refreshViews
        // shows as the loading text.
        giftList.clear();
        if (list != null && list.size() > 0) {
            giftList.addAll(list);
        }
    }

    public void refreshViews() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 4076, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Before initViews this does nothing, so data set early is shown only once the views
        // exist.
        if (viewPager == null) {
            return;
        }
        if (giftList != null && giftList.size() > 0) {
            viewPager.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            //分页装填数据
            pagerAdapter = new GiftPopPagerAdapter(viewPager.getContext(), giftList);
            viewPager.setAdapter(pagerAdapter);
            indicator.setViewPager(viewPager);
            // 9 gifts show the page dots, 8 hide them.
            if (giftList.size() > PAGE_SIZE) {
                indicator.setVisibility(View.VISIBLE);
                indicator.setPadding(DensityUtils.dpToPx(5.0F));
            } else {
                indicator.setVisibility(View.GONE);
            }
        } else {
            viewPager.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            // The indicator is hidden in the empty state too.
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * 返回当前选中的GiftConfig
     */
    public GiftConfig getSelectedGift() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 4077, new Class[]{}, GiftConfig.class);
        if (proxyResult.isSupported) {
            return (GiftConfig) proxyResult.result;
        }
        // Null until a non-empty refresh has built an adapter.
        if (pagerAdapter != null) {
            return pagerAdapter.getCurrentGift();
        }
        return null;
    }

    /**
     * 返回当前选中的View
     */
    public View getSelectedView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 4078, new Class[]{}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Same null rule as getSelectedGift.
        if (pagerAdapter == null) {
            return null;
        }

        return pagerAdapter.getCurrentView();
    }

    /**
     * 修改 是否允许滑动
     */
    public void setSwipeLocked(boolean isLocked) {
        // The flag is boxed as a Byte for the proxy while the declared parameter type stays
        // boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(isLocked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 4079, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ignored before initViews; the lock is not stored, so it must be set again once the pager
        // exists.
        if (viewPager != null) {
            viewPager.setNoScroll(isLocked);
        }
    }
}
