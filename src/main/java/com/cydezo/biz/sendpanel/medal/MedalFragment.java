/*
 * Shows the user's fan medals in a two-column grid and lets them wear or take off the selected
 * one. Setup builds the grid and adapter, wires a MedalListListener whose selections land in
 * updateWareButton, and asks the presenter for the room's medal, whose answer, if any, comes back
 * through onFansMedalUpdated. onMedalListLoaded either shows the tips layout for an empty list or
 * reorders the list, copies it into medals and hands it to the adapter. The wear button acts on
 * medals at selectedPosition, and the success callbacks rewrite currentMedalId and each bean's
 * wear flag, which updateMedalStatus also reads.
 */
package com.cydezo.biz.sendpanel.medal;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.FansMedalBean;
import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.base.fragment.BaseCommFragment;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.live.R;
import com.cydezo.biz.sendpanel.medal.adapter.MedalListAdapter;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.FansMedalSpan;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.util.ServiceUtils;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MedalFragment extends BaseCommFragment<MedalPresenter> implements MedalView {
	public static ChangeQuickRedirect changeQuickRedirect;

    private TextView medalDocText;
    private RecyclerView medalRecyclerView;
    private Button wareButton;
    /**
     * Last selection reported through updateWareButton; selectedPosition indexes medals for the
     * wear button and onWearSuccess, and stays 0 until a selection arrives.
     */
    private RecyclerView.ViewHolder selectedHolder;
    private int selectedPosition;

    private MedalListAdapter medalAdapter;
    private RelativeLayout guideWearLayout;
    private RelativeLayout medalListLayout;
    private LinearLayout tipsLayout;
    private TextView fansGuideText;
    private TextView fansTipText;

    /**
     * Owid and name of the current room's medal; currentOwId is 0 when none is known or the id
     * string does not parse.
     */
    private int currentOwId;
    private String currentMedalName;
    //穿戴了的medalOwid
    private String currentMedalId;

    /**
     * The fragment's own copy of the reordered list, filled by onMedalListLoaded and indexed by
     * selectedPosition; empty until then.
     */
    private List<UserFansMedalBean> medals = new ArrayList<>();

	/**
     * 获取当前frg的layoutId
     *
     * @return
     */
    @Override
    public int getLayoutId() {
        return R.layout.biz_sendpanel_frag_medal;
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    @Override
    public void initAllWidget(View view) {
		// When a loaded patch supports this method, PatchProxy runs it and the body below is
		// skipped; every guarded method in this class works the same way.
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4133, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
        medalListLayout = (RelativeLayout) view.findViewById(R.id.layout_medal_list);
        tipsLayout = (LinearLayout) view.findViewById(R.id.ll_tips);
        guideWearLayout = (RelativeLayout) view.findViewById(R.id.layout_medal_guide_and_wear);
        guideWearLayout.setOnClickListener(this);
        fansGuideText = (TextView) view.findViewById(R.id.tv_fans_guide);
        fansGuideText.setOnClickListener(this);
        fansTipText = (TextView) view.findViewById(R.id.tv_fans_tip);
        medalRecyclerView = (RecyclerView) view.findViewById(R.id.rv_medal);
        medalDocText = (TextView) view.findViewById(R.id.tv_medal_doc);
        medalDocText.setOnClickListener(this);
        wareButton = (Button) view.findViewById(R.id.btn_ware);
        wareButton.setOnClickListener(this);
        medalRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        medalAdapter = new MedalListAdapter(getContext());
        medalRecyclerView.setAdapter(medalAdapter);
        // Selections from the adapter come back to updateWareButton through this listener.
        medalAdapter.setSelectionListener(new MedalListListener(this));
        // Sends the room-medal request broadcast; any answer reaches onFansMedalUpdated through
        // the presenter's receiver.
        getPresenter().requestRoomMedal();
    }

    /**
     * 更新佩戴按钮的状态
     *
     * @param selectedHolder
     * @param selectedPosition
     * @param enabled
     */
    final void updateWareButton(RecyclerView.ViewHolder selectedHolder, int selectedPosition, boolean enabled) {
        // The selection is stored before the label is chosen, so a later click or wear result uses
        // this position even when the button is disabled.
        this.selectedHolder = selectedHolder;
        this.selectedPosition = selectedPosition;
        wareButton.setClickable(enabled);
        wareButton.setEnabled(enabled);
        // The special holder always shows the wear label; for other holders the label follows the
        // bean's wear flag, e.g. wear true at that position gives 取下 (take off).
        if (selectedHolder instanceof MedalListAdapter.SpecialMedalHolder) {
            wareButton.setText("佩戴");
        } else {
            if (medals == null) return;
            if (medals.get(selectedPosition).wear) {
                wareButton.setText("取下");
            } else {
                wareButton.setText("佩戴");
            }
        }
    }

    /**
     * 当前frg的所有事件
     *
     * @param view
     */
    @Override
    public void clickView(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4134, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
        // Both the fan guide text and the medal doc text open the same FANS_URL page; nothing
        // happens without a context or when ARouter yields no BrowserService for the path.
        int guideId = view.getId();
            if (guideId == R.id.tv_fans_guide) {
                if (getContext() != null) {
                    BrowserService browserService = (BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation();
                    if (browserService != null) {
                        browserService.openWebPage(getContext(), WebUrls.BootUrls.FANS_URL);
                    }
                }
            } else if (guideId == R.id.tv_medal_doc) {
                if (getContext() != null) {
                    BrowserService browserService = (BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation();
                    if (browserService != null) {
                        browserService.openWebPage(getContext(), WebUrls.BootUrls.FANS_URL);
                    }
                }
            } else if (guideId == R.id.layout_medal_guide_and_wear) {

            } else if (guideId == R.id.btn_ware) {
                //需区分佩戴和取下
                if (medals.get(selectedPosition).wear) {
                    // The selected bean's wear flag picks the request: a worn medal is taken off,
                    // otherwise it is worn; the result returns through the presenter's success or
                    // fail callbacks.
                    presenter.takeOffMedal(medals.get(selectedPosition));
                } else {
                    presenter.wearMedal(medals.get(selectedPosition));
                }
            }

    }

    /**
     * 房间有的勋章
     *  @param owid      当前房间的勋章，优先显示
     * @param medalName
     */
    @Override
    public void onFansMedalUpdated(int owid, String medalName) {
		if (PatchProxy.proxy(new Object[]{owid, medalName}, this, changeQuickRedirect, false, 4135, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
			return;
		}
        // Stored before the tips are rebuilt, because the tips code below reads these fields
        // rather than the arguments.
        currentOwId = owid;
        currentMedalName = medalName;
        if (medalAdapter != null && medalAdapter.isHeaderShown()) {
            medalAdapter.setHeader(owid, medalName);
        }
        // Tips are rebuilt only while the tips layout is visible, which onMedalListLoaded sets for
        // an empty list before calling here.
        if (tipsLayout.getVisibility() == View.VISIBLE && getContext() != null) {
            Spannable.Builder fansTips = new Spannable.Builder(getContext());
            fansTips.appendText("即可获得当前主播粉丝勋章 ");
            // The medal icon is appended only when an owid and name are known and
            // FansMedalConfigManager returns a bean for that owid with argument 1; otherwise the
            // text stands alone.
            if (currentOwId != 0 && !TextUtils.isEmpty(currentMedalName)) {
                FansMedalBean medalBean = FansMedalConfigManager.getInstance().getMedalBean(currentOwId, 1);
                if (medalBean != null) {
                    FansMedalSpan span = new FansMedalSpan(getContext(), currentMedalName, 1, true, medalBean, fansTipText, DensityUtilsAliases.dp2px(13.0F));
                    fansTips.appendIconSpan(span);
                }
            }
            fansTipText.setText(fansTips.build());
        }
    }


    /**
     * 所有勋章列表显示
     *
     * @param list
     */
    @Override
    public void onMedalListLoaded(List<UserFansMedalBean> list) {
		if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4136, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
        // Both default to an empty string when the fragment is not added, so parseInt below throws
        // and currentOwId falls back to 0.
        String owid = "";
        String medalName = "";
        if (isAdded()) {
            // The room owid is read as text from getAppInfo and its name from getChannelInfo; the
            // text form is compared against bean owids further down.
            owid = ServiceUtils.getAppInfo(getActivity());
            medalName = ServiceUtils.getChannelInfo(getActivity());
        }
        try {
            currentOwId = Integer.parseInt(owid);
        } catch (Exception e) {
            currentOwId = 0;
        }
        currentMedalName = medalName;
        // With no medals the list is hidden, the tips shown, and onFansMedalUpdated re-run so it
        // builds the tip text now that the tips layout is visible.
        if (list == null || list.size() == 0) {
            medalListLayout.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.VISIBLE);
            onFansMedalUpdated(currentOwId, currentMedalName);
        } else {
            try {
                //当前展示的
                Iterator<UserFansMedalBean> iterator = list.iterator();
                UserFansMedalBean currentWeared = null;
                while (iterator.hasNext()) {
                    UserFansMedalBean bean = iterator.next();
                    String medalId = String.valueOf(bean.owid);
                    if (TextUtils.equals(medalId, currentMedalId)) {
                        iterator.remove();
                        currentWeared = bean;
                    }
                }
                if (currentWeared != null) {
                    list.add(0, currentWeared);
                }
                boolean needTips = true;
                //主播远程牌子
                Iterator<UserFansMedalBean> iteratorForRoom = list.iterator();
                UserFansMedalBean fansMedalBeanForRoom = null;
                while (iteratorForRoom.hasNext()) {
                    UserFansMedalBean bean = iteratorForRoom.next();
                    String usedOwid = String.valueOf(bean.owid);
                    if (TextUtils.equals(usedOwid, owid)) {
                        iteratorForRoom.remove();
                        fansMedalBeanForRoom = bean;
                    }
                }
                if (fansMedalBeanForRoom != null) {
                    list.add(0, fansMedalBeanForRoom);
                    needTips = false;
                }
                // medals is replaced by the reordered entries, which is the order selectedPosition
                // will index.
                medals.clear();
                medals.addAll(list);
                medalAdapter.updateData(list, needTips, currentMedalId, currentOwId, currentMedalName);
                tipsLayout.setVisibility(View.GONE);
                medalListLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 粉丝列表请求失败
     */
    @Override
    public void onFansListFailed() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4137, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        ToastUtils.show("粉丝列表获取失败");
    }

    /**
     * 勋章佩戴成功
     *
     * @param owid
     */
    @Override
    public void onWearSuccess(int owid) {
		if (PatchProxy.proxy(new Object[]{owid}, this, changeQuickRedirect, false, 4138, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
        // The refresh broadcast goes out first so other receivers can update their medal status.
        BroadcastHelper.sendAction("ACTION_REFRESH_MEDAL_STATUS");
        currentMedalId = String.valueOf(owid);
        // Only the bean at selectedPosition, as it stands when the response arrives, is marked
        // worn; every other bean is cleared, so at most one stays worn.
        for (int i = 0; i < medals.size(); i++) {
            medals.get(i).wear = i == selectedPosition;
        }
        if (wareButton != null) {
            wareButton.setText("取下");
        }
    }

    /**
     * 勋章佩戴失败
     */
    @Override
    public void onWearFail() {

    }

    /**
     * 勋章取下成功
     */
    @Override
    public void onTakeOffSuccess(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4139, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        BroadcastHelper.sendAction("ACTION_REFRESH_MEDAL_STATUS");
        // Empty string, not null, so updateMedalStatus keeps this cleared state when a later model
        // carries no owid.
        currentMedalId = "";
        for (UserFansMedalBean medal : medals) {
            medal.wear = false;
        }
        if (wareButton != null) {
            wareButton.setText("佩戴");
        }
    }

    /**
     * 勋章取下失败
     */
    @Override
    public void onTakeOffFail(){

    }

    /**
     * Exposes the base class's presenter field; initAllWidget uses it to request the room medal.
     */
    public MedalPresenter getPresenter() {
        return presenter;
    }

    public void updateMedalStatus(MedalStatusModel model) {
		if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 4140, new Class[]{MedalStatusModel.class}, Void.TYPE).isSupported) {
			return;
		}
        //用户获取牌子时首先没有问题，所以以medalId有值情况下为标志，当前值为空时保持当前状态
        if (currentMedalId != null && TextUtils.isEmpty(model.data.currentOwId)) {
            // Once any worn id is known, including "" after take-off, a model with an empty owid
            // leaves things as they are; while currentMedalId is still null every model is
            // applied.
            return;
        }
        // The new worn owid is also passed to the adapter through setSelectedOwid when the adapter
        // exists.
        currentMedalId = String.valueOf(model.data.currentOwId);
        if (medalAdapter != null) {
            medalAdapter.setSelectedOwid(currentMedalId);
        }
    }
}
