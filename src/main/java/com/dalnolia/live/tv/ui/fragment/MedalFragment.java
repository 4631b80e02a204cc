/*
 * Shows the user's fan medals in a two-column grid and lets them wear or take off the selected
 * one. initAllWidget wires the views and asks the presenter for the list, which answers through
 * showMedalList, onMedalWorn, onMedalTakenOff or onFetchFailed. showMedalList reads the current
 * room id from whichever live activity hosts the fragment, reorders the medals and hands them to
 * the adapter, or shows a tips panel when there are none. A grid tap records a holder and position
 * that the wear button later uses to pick a medal from the fragment's own copy of the list.
 * wearingOwId, kept as a string, links sorting, wearing and status updates.
 */
package com.dalnolia.live.tv.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.fragment.BaseCommFragment;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.MedalListAdapter;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.manager.FansMedalManager;
import com.dalnolia.live.tv.model.MedalStatusModel;
import com.dalnolia.live.tv.model.bean.FansMedalBean;
import com.dalnolia.live.tv.presenter.MedalPresenter;
import com.dalnolia.live.tv.ui.live.HorLiveActivity;
import com.dalnolia.live.tv.utils.span.MedalSpan;
import com.dalnolia.live.tv.view.MedalView;
import com.cydezo.lib.util.DimenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.cydezo.biz.strategy.WebUrls;
import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import com.cydezo.module.h5.BrowserActivity;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module.stream.activity.TakeActivity;
import la.ixlevel.live.utils.Spannable;
import la.ixlevel.live.utils.ToastUtils;

/**
 * 我的勋章
 */

public class MedalFragment extends BaseCommFragment<MedalPresenter> implements MedalView {
    private RelativeLayout medalListLayout;
    private RecyclerView medalRecyclerView;
    private TextView medalDocView;
    private LinearLayout tipsLayout;
    private Button wareButton;
    private TextView fansTipView;
    private TextView fansGuideView;
    private RelativeLayout guideAndWearLayout;

    private MedalListAdapter adapter;
    /**
     * 当前佩戴的OWID
     */
    private String wearingOwId;

    /**
     * Written by both updateFansMedal and showMedalList; anchorId stays 0 when the room id is
     * unknown or not numeric.
     */
    private int anchorId;
    private String anchorName;
    /**
     * Index into medals set by the grid listener; the wear button and onMedalWorn read it, so it
     * is 0 until the first tap.
     */
    private int selectedPosition;

    /**
     * Kept in the same order as the adapter's data, so a grid position can index it directly.
     */
    private List<UserFansMedalBean> medals = new ArrayList<>();
    private RecyclerView.ViewHolder selectedHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_medal;
    }

    @Override
    protected void initAllWidget(View currentView) {
        medalListLayout = (RelativeLayout) currentView.findViewById(R.id.layout_medal_list);
        tipsLayout = (LinearLayout)currentView.findViewById(R.id.ll_tips);
        guideAndWearLayout = (RelativeLayout) currentView.findViewById(R.id.layout_medal_guide_and_wear);
        guideAndWearLayout.setOnClickListener(this);
        fansGuideView = (TextView) currentView.findViewById(R.id.tv_fans_guide);
        fansGuideView.setOnClickListener(this);
        fansTipView = (TextView) currentView.findViewById(R.id.tv_fans_tip);
        medalRecyclerView = (RecyclerView)currentView.findViewById(R.id.rv_medal);
        medalDocView = (TextView) currentView.findViewById(R.id.tv_medal_doc);
        medalDocView.setOnClickListener(this);
        wareButton = (Button) currentView.findViewById(R.id.btn_ware);
        wareButton.setOnClickListener(this);
        medalRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        adapter = new MedalListAdapter(getContext());
        medalRecyclerView.setAdapter(adapter);

        // Each grid tap updates the selection and the button state before any button press.
        adapter.setListener(
                (holder, position, canWear) -> {
                selectedHolder = holder;
                selectedPosition = position;
                // Both flags are set so a medal that cannot be worn leaves the button inert and
                // shown as disabled.
                wareButton.setClickable(canWear);
                wareButton.setEnabled(canWear);
                // The special entry always offers the wear label without looking up medals.
                if (holder instanceof MedalListAdapter.SpecialMedalHolder) {
                    wareButton.setText("佩戴");
                } else if (medals != null) {
                    if (medals.get(position).wear) {
                        wareButton.setText("取下");
                    } else {
                        wareButton.setText("佩戴");
                    }
                }
            });

        // Called last because showMedalList writes into the adapter created above.
        getPresenter().loadMedalList();
    }

    @Override
    protected void clickView(View v) {
        switch (v.getId()) {
            // Both the guide text and the medal doc text open the same fans page.
            case R.id.tv_fans_guide:
                if (getContext() != null) {
                    BrowserActivity.start(getContext(), WebUrls.BootUrls.FANS_URL);
                }
                break;
            case R.id.tv_medal_doc:
                if (getContext() != null) {
                    BrowserActivity.start(getContext(), WebUrls.BootUrls.FANS_URL);
                }
                break;
            case R.id.btn_ware:
                    // The special entry has no medal in the list at its position.
                    if (selectedHolder instanceof MedalListAdapter.SpecialMedalHolder) {
                        break;
                    }
                    // The selected medal's current state picks the action; the presenter reports
                    // back through onMedalWorn or onMedalTakenOff.
                    if (medals.get(selectedPosition).wear) {
                        presenter.takeOffMedal(medals.get(selectedPosition));
                        break;
                    }
                    presenter.wearMedal(medals.get(selectedPosition));
                break;
            default:
                break;
        }
    }

    @Override
    public void updateFansMedal(int roomId, String roomSign) {
        this.anchorId = roomId;
        this.anchorName = roomSign;
        // The adapter only takes the room's medal when it shows a special header.
        if (adapter != null && adapter.hasSpecialHeader()) {
            adapter.setFansMedal(roomId, roomSign);
        }

        // The tip text is rebuilt only while the tips panel is visible, which showMedalList
        // arranges for an empty list.
        if (tipsLayout.getVisibility() == View.VISIBLE && getContext() != null) {
            Spannable.Builder builder = new Spannable.Builder(getContext());
            builder.addText("即可获得当前主播粉丝勋章");
            // The medal badge is added only when both id and name are known and FansMedalManager
            // returns a medal for this anchor; otherwise the tip is plain text.
            if (anchorId != 0 && !TextUtils.isEmpty(anchorName)) {
                FansMedalBean fansMedalBean = FansMedalManager.getInstance().getFansMedal(anchorId, 1);
                if (fansMedalBean != null) {
                    builder.addCustomSpan(new MedalSpan(getContext(), anchorName, 1, true, fansMedalBean, fansTipView, DimenUtil.dpToPx(13.0F)));
                }
            }
            fansTipView.setText(builder.build());
        }
    }

    @Override
    public void showMedalList(List<UserFansMedalBean> medals) {
        // Left empty when the host is none of the three live activities, which makes the parse
        // below fall back to 0.
        String currRoomId = "";
        String currRoomSign = "";
        if (isAdded()) {
            if (getActivity() instanceof HorLiveActivity) {
                HorLiveActivity liveActivity = (HorLiveActivity) getActivity();
                currRoomId = liveActivity.getRoomId();
                // The landscape room tells its medal name through BROAD_ROOM_FANS_MEDAL only.
                currRoomSign = anchorName;
            } else if (getActivity() instanceof RecreationLiveActivity) {
                RecreationLiveActivity liveActivity = (RecreationLiveActivity) getActivity();
                currRoomId = String.valueOf(liveActivity.getRoomId());
                currRoomSign = anchorName;

            } else if (getActivity() instanceof TakeActivity) {
                TakeActivity takeActivity = (TakeActivity) getActivity();
                currRoomId = String.valueOf(takeActivity.getOwnerId());
                currRoomSign = anchorName;
            }
        }
        // A blank or non-numeric id throws here and leaves roomId at 0, which later suppresses the
        // badge in updateFansMedal.
        int roomId = 0;
        try {
            roomId = Integer.parseInt(currRoomId);
        } catch (Exception e) {

        }
        this.anchorId = roomId;
        this.anchorName = currRoomSign;
        // A null or empty list hides the grid and shows the tips panel with a fresh tip text.
        if (medals == null || medals.size() == 0) {
            medalListLayout.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.VISIBLE);
            updateFansMedal(anchorId, anchorName);
        } else {
            try {
                // the worn medal goes first, then the current room's medal is put before it
                UserFansMedalBean wearFansMedal = null;
                // Every matching medal is removed, but only the last match is kept, so duplicates
                // of the worn medal are dropped; a null wearingOwId matches nothing.
                Iterator<UserFansMedalBean> it = medals.iterator();
                while (it.hasNext()) {
                    UserFansMedalBean medal = it.next();
                    if (TextUtils.equals(medal.owid + "", wearingOwId)) {
                        wearFansMedal = medal;
                        it.remove();

                    }
                }
                if (wearFansMedal != null) {
                    medals.add(0, wearFansMedal);
                }
                // Example: owids 5, 7, 9 with wearingOwId "9" and room "7" become 9, 5, 7 after
                // the first pass and 7, 9, 5 after this one.
                UserFansMedalBean currFansMedal = null;
                it = medals.iterator();
                while (it.hasNext()) {
                    UserFansMedalBean medal = it.next();
                    if (TextUtils.equals(medal.owid + "", currRoomId)) {
                        currFansMedal = medal;
                        it.remove();
                    }
                }
                // The flag is false only when the current room's medal was found and moved to the
                // front.
                boolean isMale = true;
                if (currFansMedal != null) {
                    medals.add(0, currFansMedal);
                    isMale = false;
                }
                // The fragment copies the elements into its own list, while the adapter receives
                // the reordered list that was passed in.
                this.medals.clear();
                this.medals.addAll(medals);
                this.adapter.setData(medals, isMale, wearingOwId, anchorId, anchorName);
                tipsLayout.setVisibility(View.GONE);
                medalListLayout.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

        }
    }

    @Override
    public void onFetchFailed() {
        ToastUtils.show("粉丝列表获取失败");
    }

    @Override
    public void onMedalWorn(int owid) {
        // The broadcast lets other screens refresh their medal status after the change.
        BroadcastSender.send("ACTION_REFRESH_MEDAL_STATUS");
        this.wearingOwId = owid + "";
        // Only the selected position is marked worn and every other medal is cleared, so at most
        // one is flagged locally.
        for (int i = 0; i < medals.size(); i++) {
            UserFansMedalBean fansMedal = medals.get(i);
            if (i == selectedPosition) {
                fansMedal.wear = true;
            } else {
                fansMedal.wear = false;
            }
        }
        if (wareButton != null) {
            wareButton.setText("取下");
        }
    }

    @Override
    public void onMedalRefreshed() {

    }

    @Override
    public void onMedalTakenOff() {
        BroadcastSender.send("ACTION_REFRESH_MEDAL_STATUS");
        // An empty string, not null, means none is worn, so updateMedalStatus only replaces it
        // when the server reports a non-empty id.
        this.wearingOwId = "";
        Iterator<UserFansMedalBean> iterator = medals.iterator();
        while (iterator.hasNext()) {
            iterator.next().wear = false;
        }
        if (wareButton != null) {
            wareButton.setText("佩戴");
        }
    }

    @Override
    public void onMedalEmpty() {

    }

    public MedalPresenter getPresenter() {
        return presenter;
    }

    public void updateMedalStatus(MedalStatusModel medalStatusModel) {
        // A status update replaces the worn id the first time, or whenever it carries a non-empty
        // id; an empty id never clears an existing value.
        if (wearingOwId == null || !TextUtils.isEmpty(medalStatusModel.data.currentOwId)) {
            wearingOwId = "" + medalStatusModel.data.currentOwId;
            if (adapter != null) {
                adapter.setSelectedUid(wearingOwId);
            }
        }
    }
}
