/*
 * Shows a bag's props in a ViewPager and tracks the selected one. newInstance stores a BagInfo in
 * the arguments, onCreate reads it back, and setBagInfo copies its props into propList padded to
 * whole pages of PAGE_SIZE. onCreateView then inflates the layout and initViews binds the pager,
 * loading text and indicator before refreshViews builds a new adapter over propList. The selected
 * prop and its count are read from and set on that adapter; a count of zero or less removes the
 * prop from the BagInfo and rebuilds the list and pager.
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
import com.cydezo.biz.sendpanel.giftbag.adapter.HorVerBagPagerAdapter;
import com.cydezo.biz.strategy.config.BagConfigManager;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.widget.indicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import la.ixlevel.live.models.BagInfo;
import la.ixlevel.live.models.PropBean;

public class HorVerBagFragment extends Fragment {
    /**
     * Hot-patch hook: each method here except getLayoutId first offers its arguments to PatchProxy
     * and returns the patch's result when the call is reported as supported.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Slots per page; setBagInfo pads propList to a multiple of it and refreshViews shows the
     * indicator only when the list holds more than it.
     */
    private static final int PAGE_SIZE = 8;

    private static final String BAG_INFO_KEY = "HorVerBagFragment:BagInfo";

    private ViewPager viewPager;
    private TextView loadingView;
    private CirclePageIndicator indicator;
    HorVerBagPagerAdapter pagerAdapter;
    /**
     * May be null; removeSelectedProp edits its prop list in place.
     */
    BagInfo bagInfo;
    /**
     * Handed to the adapter; each non-null setBagInfo clears and refills it, and it is never
     * reassigned.
     */
    List<PropBean> propList = new ArrayList<>();

    /**
     * 传入BagInfo bagInfo，并维护装载对象
     */
    public static HorVerBagFragment newInstance(BagInfo bagInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bagInfo}, null, patchRedirect, true, 4029, new Class[]{BagInfo.class}, HorVerBagFragment.class);
        if (proxyResult.isSupported) {
            return (HorVerBagFragment) proxyResult.result;
        }
        HorVerBagFragment fragment = new HorVerBagFragment();
        Bundle args = new Bundle();
        args.putSerializable(BAG_INFO_KEY, bagInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 4030, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            setBagInfo((BagInfo) getArguments().getSerializable(BAG_INFO_KEY));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 4031, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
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
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4032, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        viewPager = view.findViewById(R.id.viewPager);
        loadingView = view.findViewById(R.id.tv_loading);
        indicator = view.findViewById(R.id.indicator);
        refreshViews();
    }

    /**
     * 传入BagInfo bagInfo，改变了背包道具数值
     */
    public void setBagInfo(BagInfo bagInfo) {
        if (PatchProxy.proxy(new Object[]{bagInfo}, this, patchRedirect, false, 4033, new Class[]{BagInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.bagInfo = bagInfo;
        // A null bag is stored, but propList keeps its previous entries.
        if (bagInfo == null) {
            return;
        }
        int totalNum = bagInfo.getTotalNum();
        List<PropBean> props = bagInfo.getPropList();
        int propNum = props == null ? 0 : props.size();
        propList.clear();
        // Padding needs totalNum at least propNum; otherwise the props are copied as is, e.g.
        // totalNum 2 with 5 props gives 5 entries.
        if (totalNum >= propNum) {
            if (propNum > 0) {
                propList.addAll(props);
            }
            //补齐到整页
            int size = propNum % PAGE_SIZE == 0 ? propNum : (propNum / PAGE_SIZE + 1) * PAGE_SIZE;
            // Zero would round to 0, so one full page is forced instead.
            if (propNum == 0) {
                size = PAGE_SIZE;
            }
            // totalNum 10 with 3 props: size 8 fits, so 5 blank PropBeans follow the props.
            if (totalNum >= size) {
                for (int i = 1; i <= size - propNum; i++) {
                    propList.add(new PropBean());
                }
            } else {
                // totalNum 5 with 3 props: 2 blanks up to totalNum, then 3 entries with pid -1200,
                // still 8 in all; a bag with totalNum 0 and no props gives 8 such entries.
                for (int i = 1; i <= totalNum - propNum; i++) {
                    propList.add(new PropBean());
                }
                for (int i = 1; i <= size - totalNum; i++) {
                    PropBean bean = new PropBean();
                    bean.setPid(-1200);
                    propList.add(bean);
                }
            }
        } else {
            if (propNum > 0) {
                propList.addAll(props);
            }
        }

        BagConfigManager.getInstance().fillPropDetails(propList);
    }

    public void refreshViews() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 4034, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // propList is never null, so only emptiness is tested; a non-null bag with totalNum at
        // least its prop count always yields at least PAGE_SIZE entries.
        if (propList != null && propList.size() > 0) {
            viewPager.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            //分页装填数据
            pagerAdapter = new HorVerBagPagerAdapter(getContext(), propList);
            viewPager.setAdapter(pagerAdapter);
            indicator.setViewPager(viewPager);
            // More than one padded page: 16 entries show the dots, 8 hide them.
            if (propList.size() > PAGE_SIZE) {
                indicator.setVisibility(View.VISIBLE);
                indicator.setPadding(DensityUtils.dpToPx(5.0F));
            } else {
                indicator.setVisibility(View.GONE);
            }
        } else {
            viewPager.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回当前选中的PropBean
     */
    public PropBean getSelectedProp() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 4035, new Class[]{}, PropBean.class);
        if (proxyResult.isSupported) {
            return (PropBean) proxyResult.result;
        }
        // Null until refreshViews has run with a non-empty list.
        if (pagerAdapter != null) {
            return pagerAdapter.getCurrentProp();
        }
        return null;
    }

    /**
     * 设置选中道具的数量
     */
    public void setSelectedCount(int count) {
        if (PatchProxy.proxy(new Object[]{count}, this, patchRedirect, false, 4036, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Zero or less removes the selection; a positive count is dropped while no adapter exists.
        if (count <= 0) {
            //删除已选中
            removeSelectedProp();
        } else {
            if (pagerAdapter != null) {
                pagerAdapter.setCurrentNum(count);
            }
        }
    }

    private void removeSelectedProp() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 4037, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        //清理已选中的背包数量
        if (bagInfo != null && bagInfo.getPropList() != null && getSelectedProp() != null && getSelectedProp().getPid() > 0) {
            Iterator<PropBean> propBeanIterator = bagInfo.getPropList().iterator();
            while (propBeanIterator.hasNext()) {
                PropBean element = propBeanIterator.next();
                if (element.getPid() == getSelectedProp().getPid()) {
                    propBeanIterator.remove();
                    break;
                }
            }

            // Re-pads the shortened list against getTotalNum, then rebuilds the adapter.
            setBagInfo(bagInfo);
            refreshViews();
        } else {
            // With nothing to remove, the list and pager are still rebuilt.
            setBagInfo(bagInfo);
            refreshViews();
        }
    }
}
