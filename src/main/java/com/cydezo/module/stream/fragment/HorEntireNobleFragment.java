/*
 * Shows a room's noble list in a landscape half-screen panel, with a button that opens or renews
 * noble status. A factory method packs the flags and room id into the arguments. onAttach reads
 * them back, and initAllWidget wires the views and asks the presenter to fetch the list for
 * nobleRoomId. A "BROAD_NOBLE_LIST" broadcast stores the received bean and list, and dismiss()
 * draws from those stored fields, while setNobleList draws from the list passed to it. The button
 * label and the route it opens both depend on the noble weight and status cached in UserInfoCache,
 * which are re-read after login or after a successful purchase.
 */
package com.cydezo.module.stream.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.dalnolia.live.tv.model.NobleBean;
import com.dalnolia.live.tv.model.bean.HorEntireNobleBean;
import com.cydezo.biz.core.base.fragment.BaseCommFragment;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.util.ServiceUtils;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.NobleListAdapter;
import com.cydezo.module.stream.presenter.NobleListPresenter;

import la.ixlevel.live.callback.UserInfoCache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HorEntireNobleFragment extends BaseCommFragment<NobleListPresenter> implements com.cydezo.module.stream.view.LiveStatusView {
    /**
     * Bundle keys shared by the factory methods and onAttach; each value must be written and read
     * under the same key.
     */
    private static final String ARG_HOR = "hor";
    private static final String ARG_ROOM_MANAGER = "isroom_manager";
    private static final String ARG_ANCHOR_INFO = "anchor_info";
    private static final String ARG_NOBLE_ROOM_ID = "noble_room_id";
    /** 是否推流 */
    public static final String PUSH_KEY = "horentirenoble_fragment_is_push";
    private RecyclerView nobleRecycler;
    private RelativeLayout rootLayout;
    private ImageView noNobleImage;
    private ImageView anchorNoNobleImage;
    private TextView nobleCountText;
    private NobleListAdapter adapter;
    private ImageView closeCurrentImage;
    private ImageView closeCurrentPushImage;
    private Button openNobleButton;
    /**
     * 是否推流
     */
    private boolean isPush = false;

    /**
     * 贵族列表数据
     */
    private List<NobleBean.ListBean> nobleList = new ArrayList<>();
    /** 是否是房管 */
    private boolean isRoomManager = false;
    /**
     * Holds UserInfoCache.getNobleWeight(), not the status; it is also sent to the open-noble page
     * as the preselected level.
     */
    private int nobleStatus;
    private AnchorInfoModel anchorInfo;
    /** 主播房间号,用于拉取贵族列表 */
    private int nobleRoomId;
    /**
     * Set only by the "BROAD_NOBLE_LIST" broadcast; dismiss() reads its amount for the count text.
     */
    private NobleBean nobleBean;
    /**
     * Holds UserInfoCache.getNobleStatus(); together with nobleStatus it decides between renew and
     * open.
     */
    private int nobleType;
    private View footerView;

    /**
     * A room id that is not numeric becomes 0, so "1234" gives 1234 and "abc" gives 0. PUSH_KEY is
     * not written here, so onAttach reads isPush as false.
     */
    public static HorEntireNobleFragment newInstance(boolean isRoomManager, AnchorInfoModel anchorInfoModel, String roomId) {
        int nobleRoomId;
        try {
            nobleRoomId = Integer.parseInt(roomId);
        } catch (NumberFormatException e) {
            nobleRoomId = 0;
        }
        HorEntireNobleFragment fragment = new HorEntireNobleFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_HOR, true);
        bundle.putBoolean(ARG_ROOM_MANAGER, isRoomManager);
        bundle.putSerializable(ARG_ANCHOR_INFO, anchorInfoModel);
        bundle.putInt(ARG_NOBLE_ROOM_ID, nobleRoomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 横屏推流的全屏贵族半屏实例
     * @param isRoomManager     是否是房管
     * @param isPush            是否推流
     * @param roomId            主播房间号
     */
    public static HorEntireNobleFragment newInstance(boolean isRoomManager, boolean isPush, String roomId) {
        // Stores no anchor info, so anchorInfo is null after onAttach and the button handler falls
        // back to ServiceUtils for the anchor uid.
        int nobleRoomId;
        try {
            nobleRoomId = Integer.parseInt(roomId);
        } catch (NumberFormatException e) {
            nobleRoomId = 0;
        }
        HorEntireNobleFragment fragment = new HorEntireNobleFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(PUSH_KEY, isPush);
        bundle.putBoolean(ARG_ROOM_MANAGER, isRoomManager);
        bundle.putInt(ARG_NOBLE_ROOM_ID, nobleRoomId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any key missing from the bundle reads as false, null or 0, depending on the getter.
        isPush = getArguments().getBoolean(PUSH_KEY);
        isRoomManager = getArguments().getBoolean(ARG_ROOM_MANAGER);
        anchorInfo = (AnchorInfoModel) getArguments().getSerializable(ARG_ANCHOR_INFO);
        nobleRoomId = getArguments().getInt(ARG_NOBLE_ROOM_ID);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_hor_entire_noble;
    }

    @Override
    public void initAllWidget(View view) {
        nobleRecycler = view.findViewById(R.id.recyclerview);
        rootLayout = view.findViewById(R.id.rl_root);
        noNobleImage = view.findViewById(R.id.iv_no_noble);
        anchorNoNobleImage = view.findViewById(R.id.iv_anchor_no_noble);
        nobleCountText = view.findViewById(R.id.tv_noble_num);
        closeCurrentImage = view.findViewById(R.id.iv_close_current);
        closeCurrentPushImage = view.findViewById(R.id.iv_close_current_push);
        openNobleButton = view.findViewById(R.id.btn_open_noble);
        // Shows the renew label only when the weight is nonzero and the status is not 2. For
        // example, weight 3 with status 1 gives renew, and weight 3 with status 2 gives open.
        nobleStatus = UserInfoCache.getNobleWeight();
        nobleType = UserInfoCache.getNobleStatus();
        if (nobleStatus != 0 && nobleType != 2) {
            openNobleButton.setText("+ 续费贵族");
        } else {
            openNobleButton.setText("+ 开通贵族");
        }
        closeCurrentImage.setOnClickListener(this);
        closeCurrentPushImage.setOnClickListener(this);
        openNobleButton.setOnClickListener(this);
        // The adapter starts empty; rows arrive later through dismiss() or setNobleList.
        adapter = new NobleListAdapter(getAttachActivity(), new ArrayList<NobleBean.ListBean>(), isRoomManager);
        nobleRecycler.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        nobleRecycler.setAdapter(adapter);
        // Must come after the adapter is created, because addFooter registers its view on the
        // adapter.
        addFooter(nobleRecycler);
        loadNobleList();
        // In push mode the push close icon replaces the normal one. The open button becomes
        // INVISIBLE rather than GONE, so the layout keeps its space.
        if (isPush) {
            closeCurrentPushImage.setVisibility(View.VISIBLE);
            closeCurrentImage.setVisibility(View.GONE);
            openNobleButton.setVisibility(View.INVISIBLE);
        }
    }

    private void loadNobleList() {
        presenter.fetchNobleList(nobleRoomId);
    }

    private void addFooter(RecyclerView nobleRecycler) {
        // Inflating against the recycler with attachToRoot false gives the view the recycler's
        // layout params without adding it. The view is kept so the 20-row check can toggle its
        // visibility.
        footerView = LayoutInflater.from(getAttachActivity()).inflate(R.layout.item_hor_half_noble_footer, nobleRecycler, false);
        adapter.setHeaderView(footerView);
    }

    @Override
    public void onReceive(String action, Intent intent) {
        super.onReceive(action, intent);
        // Keeps both the bean and its list so dismiss() can use them after the presenter's refresh
        // call.
        if (action.equals("BROAD_NOBLE_LIST")) {
            nobleBean = (NobleBean) intent.getSerializableExtra("noble_live_data");
            nobleList = nobleBean.list;
            presenter.refreshNobleView();
        } else if ("BROAD_NOTIFY_OPEN_NOBLE_SUCCESS".equals(action)) {
            nobleStatus = UserInfoCache.getNobleWeight();
            nobleType = UserInfoCache.getNobleStatus();
            if (nobleStatus != 0 && nobleType != 2) {
                openNobleButton.setText("续费贵族");
            } else {
                openNobleButton.setText("开通贵族");
            }
        }
    }


    @Override
    public void clickView(View v) {
        int id = v.getId();
        if (id == R.id.iv_close_current) {
            //关闭半屏
            EventBus.getDefault().post(new HorEntireNobleBean("hor_entire_noble"));

        } else if (id == R.id.iv_close_current_push) {
            //关闭半屏
            EventBus.getDefault().post(new HorEntireNobleBean("hor_entire_noble_push"));
        } else if (id == R.id.btn_open_noble) {
            //开通贵族
            if (UserInfoCache.isLogin()) {
                // Uses the anchor's uid as a string when anchor info exists; otherwise it takes
                // the value from ServiceUtils.getAppInfo.
                String anchorUid = anchorInfo != null ? anchorInfo.uid + "" : null;
                if (TextUtils.isEmpty(anchorUid)) {
                    anchorUid = ServiceUtils.getAppInfo(getContext());
                }
                if (nobleStatus != 0 && nobleType != 2) {//已开通贵族
                    // If the uid cannot be parsed, for example when it is null or non-numeric, it
                    // stays 0.
                    int uid = 0;
                    try {
                        uid = Integer.parseInt(anchorUid);
                    } catch (Exception e) {

                    }
                    // Renew path: opens the native noble page with the current weight preselected,
                    // the parsed uid, a fixed value of 1001, and the anchor's number and name, or
                    // null for each when anchor info is absent.
                    ARouter.getInstance()
                            .build("/awesome/open/noble")
                            .withBoolean("OpenNobleActivity:noble_is_actjump", true)
                            .withInt("OpenNobleActivity:noble_select", nobleStatus)
                            .withInt("OpenNobleActivity:noble_anchor_uid", uid)
                            .withInt("OpenNobleActivity:noble_from_mine_info", 1001)
                            .withString("OpenNobleActivity:noble_anchor_no", anchorInfo != null ? anchorInfo.no : null)
                            .withString("OpenNobleActivity:noble_anchor_name", anchorInfo != null ? anchorInfo.nickname : null)
                            .navigation();
                } else {
                    // Open path: loads the noble description page in the web container, with a URL
                    // built from the anchor uid, nickname and number, the right-hand button
                    // enabled and sharing disabled.
                    ARouter.getInstance()
                            .build("/h5/common/webview")
                            .withString("title", "全民贵族")
                            .withString("web", UrlHelper.buildAnchorUrl(WebUrls.BootUrls.NOBLE_DESC_URL, anchorUid, anchorInfo != null ? anchorInfo.nickname : null, anchorInfo != null ? anchorInfo.no : null, null))
                            .withBoolean("noble_h5_right_btn", true)
                            .withBoolean("shareable", false)
                            .navigation();
                }

            } else {
                // Request code 1 is the one onActivityResult checks to refresh the label after
                // login.
                ARouter.getInstance().build("/login/on").navigation(getAttachActivity(), 1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads the cache whatever resultCode is, so a cancelled login simply restores the same
        // label.
        if (requestCode == 1) {
            nobleStatus = UserInfoCache.getNobleWeight();
            nobleType = UserInfoCache.getNobleStatus();
            if (nobleStatus != 0 && nobleType != 2) {
                openNobleButton.setText("+ 续费贵族");
            } else {
                openNobleButton.setText("+ 开通贵族");
            }
        }
    }

    @Override
    public void dismiss() {
        // Draws from the fields set by the broadcast. The count comes from nobleBean.amount rather
        // than the list size, so it can exceed the rows shown.
        if (nobleList != null && nobleList.size() > 0) {
            //有数据
            nobleCountText.setText("贵族(" + nobleBean.amount + ")");
            nobleRecycler.setVisibility(View.VISIBLE);
            if (isPush) {
                anchorNoNobleImage.setVisibility(View.GONE);
            } else {
                noNobleImage.setVisibility(View.GONE);
            }
            // The footer shows only when exactly 20 rows arrive: 20 shows it, while 19 or 21 hides
            // it.
            if (nobleList.size() == 20) {//满20条时显示底部视图
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }
            // Clears the data and refreshes before adding, so each call replaces the rows instead
            // of appending to them.
            adapter.getData().clear(); adapter.refreshData();
            adapter.addItems(nobleList);
        } else {
            //无数据
            nobleCountText.setText("贵族(0)");
            nobleRecycler.setVisibility(View.GONE);
            if (isPush) {
                anchorNoNobleImage.setVisibility(View.VISIBLE);
            } else {
                noNobleImage.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Formats the count as "贵族(n)"; a null Integer prints as "贵族(null)".
     */
    public void setNobleCount(Integer count) {
        nobleCountText.setText("贵族(" + count + ")");
    }

    /**
     * Renders the same way as dismiss() but from the argument, and does not change the count text
     * when rows exist, so setNobleCount must supply it.
     */
    public void setNobleList(List<NobleBean.ListBean> list) {
        if (list != null && list.size() > 0) {
            //有数据
            nobleRecycler.setVisibility(View.VISIBLE);
            if (isPush) {
                anchorNoNobleImage.setVisibility(View.GONE);
            } else {
                noNobleImage.setVisibility(View.GONE);
            }
            if (list.size() == 20) {//满20条时显示底部视图
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }
            adapter.getData().clear(); adapter.refreshData();
            adapter.addItems(list);
        } else {
            //无数据
            nobleCountText.setText("贵族(0)");
            nobleRecycler.setVisibility(View.GONE);
            if (isPush) {
                anchorNoNobleImage.setVisibility(View.VISIBLE);
            } else {
                noNobleImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only delegates to the superclass; the fragment releases nothing of its own here.
        super.onDestroy();
    }
}
