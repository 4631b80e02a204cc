/*
 * Shows a list of noble entries for a live room in either a viewer mode or a push mode, chosen by
 * the factory method used. The factory arguments are read in onAttach. initAllWidget binds the
 * views, sets the open-noble button label from the noble level and status cached in UserCache, and
 * calls a presenter method on the host activity. A BROAD_NOBLE_LIST broadcast stores the received
 * NobleBean and asks NoblePresenter to load. refreshNobleList and showNobleList then fill the
 * adapter or show the mode's empty-state image. The close buttons post a HorEntireNobleBean on
 * EventBus. The open button routes to login, OpenNobleActivity or a web page, depending on login
 * state and the cached noble level and status.
 */
package com.dalnolia.live.tv.ui.live;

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

import com.base.fragment.BaseCommFragment;
import com.dalnolia.live.tv.R;
import com.cydezo.module.stream.adapter.NobleListAdapter;
import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.dalnolia.live.tv.model.HorEntireNobleBean;
import com.dalnolia.live.tv.model.NobleBean;
import com.dalnolia.live.tv.presenter.NoblePresenter;
import com.dalnolia.live.tv.ui.activity.HorPushStreamActivity;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.activity.OpenNobleActivity;
import com.dalnolia.live.tv.ui.activity.VerAdsWebActivity;
import com.dalnolia.live.tv.utils.UrlUtils;
import com.dalnolia.live.tv.view.NobleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.cache.UserCache;
import com.cydezo.biz.strategy.WebUrls;

import org.greenrobot.eventbus.EventBus;

public class HorEntireNobleFragment extends BaseCommFragment<NoblePresenter> implements
    NobleView {

  private RecyclerView recyclerView;
  private RelativeLayout rootLayout;
  private ImageView noNobleImage;
  private ImageView anchorNoNobleImage;
  private TextView nobleNumText;
  private ImageView closeButton;
  private ImageView closePushButton;
  private Button openNobleButton;

  private NobleListAdapter nobleAdapter;

  private NobleBean nobleBean;
  private View footerView;

  private int nobleLevel;
  private int nobleStatus;

  public static final String KEY_IS_PUSH = "horentirenoble_fragment_is_push";
  private static final String KEY_PLACEHOLDER = "";
  private static final String KEY_ANCHOR_INFO = "anchor_info";
  private static final String KEY_IS_ROOM_MANAGER = "isroom_manager";
  private boolean isPush = false;
  private AnchorInfoModel anchorInfo;

  /**
   * KEY_IS_PUSH is not stored here, so isPush reads back as false in onAttach.
   */
  public static HorEntireNobleFragment newInstanceWithAnchor(boolean isRoomManager,
      AnchorInfoModel anchorInfo) {
    HorEntireNobleFragment fragment = new HorEntireNobleFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean(KEY_PLACEHOLDER, true);
    bundle.putBoolean(KEY_IS_ROOM_MANAGER, isRoomManager);
    bundle.putSerializable(KEY_ANCHOR_INFO, anchorInfo);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * No anchor info is stored, so anchorInfo is null and the open-noble path falls back to
   * UrlUtils.getCurrentUid.
   */
  public static HorEntireNobleFragment newPushInstance(boolean isRoomManager, boolean isPush) {
    HorEntireNobleFragment fragment = new HorEntireNobleFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean(KEY_IS_PUSH, isPush);
    bundle.putBoolean(KEY_IS_ROOM_MANAGER, isRoomManager);
    fragment.setArguments(bundle);
    return fragment;
  }

  private List<NobleBean.ListBean> nobleList = new ArrayList<>();
  private boolean isRoomManager = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Requires arguments from one of the factories; missing boolean keys read as false and missing
    // anchor info reads as null.
    isPush = getArguments().getBoolean(KEY_IS_PUSH);
    isRoomManager = getArguments().getBoolean(KEY_IS_ROOM_MANAGER);
    anchorInfo = (AnchorInfoModel) getArguments().getSerializable(KEY_ANCHOR_INFO);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_live_hor_entire_noble;
  }

  @Override
  protected void initAllWidget(View rootView) {
    recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
    rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl_root);
    noNobleImage = (ImageView) rootView.findViewById(R.id.iv_no_noble);
    anchorNoNobleImage = (ImageView) rootView.findViewById(R.id.iv_anchor_no_noble);
    nobleNumText = (TextView) rootView.findViewById(R.id.tv_noble_num);
    closeButton = (ImageView) rootView.findViewById(R.id.iv_close_current);
    closePushButton = (ImageView) rootView.findViewById(R.id.iv_close_current_push);
    openNobleButton = (Button) rootView.findViewById(R.id.btn_open_noble);
    closeButton.setOnClickListener(this);
    closePushButton.setOnClickListener(this);
    openNobleButton.setOnClickListener(this);
    nobleLevel = UserCache.getNobleLevel();
    nobleStatus = UserCache.getNobleStatus();
    // A nonzero level with a status other than 2 selects one label, and any other combination
    // selects the other. The same test is repeated after the open-success broadcast, after login,
    // and in clickView to choose the target screen.
    if (nobleLevel != 0 && nobleStatus != 2) {
      openNobleButton.setText("");
    } else {
      openNobleButton.setText("");
    }
    // The adapter starts empty and is filled only by refreshNobleList or showNobleList.
    nobleAdapter = new NobleListAdapter(getActivity(), new ArrayList<>(), isRoomManager);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(nobleAdapter);
    addFooter(recyclerView);
    // Calls into whichever of the two host activity types this fragment sits in; any other host
    // gets no call.
    updateHostActivity();
    if (isPush) {
      closePushButton.setVisibility(View.VISIBLE);
      closeButton.setVisibility(View.GONE);
      // INVISIBLE rather than GONE keeps the button's layout space in push mode.
      openNobleButton.setVisibility(View.INVISIBLE);
    }
  }

  private void updateHostActivity() {
    if (getActivity() instanceof HorLiveActivity) {
      HorLiveActivity horLiveActivity = (HorLiveActivity) getActivity();
      horLiveActivity.getPresenter().resumePlayback();
    } else if (getActivity() instanceof HorPushStreamActivity) {
      HorPushStreamActivity horPushStreamActivity = (HorPushStreamActivity) getActivity();
      horPushStreamActivity.getPresenter().refreshNobleList();
    }
  }

  private void addFooter(RecyclerView recyclerView) {
    footerView = LayoutInflater.from(getActivity())
        .inflate(R.layout.item_hor_half_noble_footer, recyclerView, false);
    // The inflated view is registered through setHeaderView; the list methods show it only when a
    // list has exactly 20 entries.
    nobleAdapter.setHeaderView(footerView);
  }

  @Override
  public void onReciver(String action, Intent intent) {
    super.onReciver(action, intent);
    if (action.equals("BROAD_NOBLE_LIST")) {
      // Expects the extra to hold a NobleBean. Its list replaces nobleList, and refreshNobleList
      // later reads both nobleList and nobleBean.amount.
      nobleBean = (NobleBean) intent.getSerializableExtra("noble_live_data");
      nobleList = nobleBean.list;
      presenter.loadNobleList();
    } else if (action.equals("BROAD_NOTIFY_OPEN_NOBLE_SUCCESS")) {
      nobleLevel = UserCache.getNobleLevel();
      nobleStatus = UserCache.getNobleStatus();
      if (nobleLevel != 0 && nobleStatus != 2) {
        openNobleButton.setText("");
      } else {
        openNobleButton.setText("");
      }
    }
  }

  @Override
  protected void clickView(View v) {
    switch (v.getId()) {
      case R.id.iv_close_current:
        // The two close buttons post different tags, so receivers can tell the viewer panel from
        // the push panel.
        EventBus.getDefault().post(new HorEntireNobleBean("hor_entire_noble"));
        break;
      case R.id.iv_close_current_push:
        EventBus.getDefault().post(new HorEntireNobleBean("hor_entire_noble_push"));
        break;
      case R.id.btn_open_noble:
        if (UserCache.isLogin()) {
          String anchorId =
              anchorInfo != null ? ("" + anchorInfo.uid) : null;
          if (TextUtils.isEmpty(anchorId)) {
            anchorId = UrlUtils.getCurrentUid(getContext());
          }
          if (nobleLevel!=0 && nobleStatus!=2){
            Intent intent2 = new Intent();
            int uid = 0;
            try {
              // A non-numeric or null id leaves uid at 0. This value is sent only as
              // noble_anchor_no when anchorInfo is null.
              uid = Integer.parseInt(anchorId);
            } catch (Exception ignored) {
            }
            intent2.putExtra("intent_is_actjump", true);
            intent2.putExtra("noble_select", nobleLevel);
            intent2.putExtra("noble_anchor_uid", anchorId);
            intent2.putExtra("noble_from_mine_info", 1001);
            intent2.putExtra("noble_anchor_no",
                anchorInfo != null ? (Serializable) anchorInfo.no : (Serializable) Integer.valueOf(uid));
            intent2.putExtra("noble_anchor_name", anchorInfo != null ? anchorInfo.nickname : null);
            intent2.setClass(getActivity(), OpenNobleActivity.class);
            getActivity().startActivity(intent2);
          }else {
            Intent intent = new Intent();
            intent.putExtra("title", "");
            intent.putExtra("web", UrlUtils.buildUrl(WebUrls.BootUrls.NOBLE_URL, anchorId,
                anchorInfo != null ? anchorInfo.nickname : null,
                anchorInfo != null ? anchorInfo.no : null));
            intent.putExtra("noble_h5_right_btn", true);
            intent.setClass(getContext(), VerAdsWebActivity.class);
            getActivity().startActivity(intent);
          }
        } else {
          Intent it = new Intent(getActivity(), LoginActivity.class);
          // Request code 1 is matched in onActivityResult, which refreshes the button label after
          // login.
          startActivityForResult(it, 1);
        }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // resultCode is not checked, so the label is recomputed from UserCache whether or not login
    // succeeded.
    if (requestCode == 1) {
      nobleLevel = UserCache.getNobleLevel();
      nobleStatus = UserCache.getNobleStatus();
      if (nobleLevel != 0 && nobleStatus != 2) {
        openNobleButton.setText("");
      } else {
        openNobleButton.setText("");
      }
    }
  }

  /**
   * Reads the state stored by the BROAD_NOBLE_LIST branch. nobleList is assigned only there, so a
   * non-empty list implies nobleBean is set.
   */
  @Override
  public void refreshNobleList() {
    if (nobleList != null && nobleList.size() > 0) {
      // Shows the amount followed by ")", e.g. 15 becomes "15)".
      nobleNumText.setText("" + nobleBean.amount + ")");
      if (nobleList.size() == 20){
        footerView.setVisibility(View.VISIBLE);
      } else {
        footerView.setVisibility(View.GONE);
      }
      // The data is cleared and the adapter refreshed before the new items are added, so the
      // entries replace the old ones rather than being appended.
      nobleAdapter.getData().clear(); nobleAdapter.refreshData();
      nobleAdapter.addItems(nobleList);
    } else {
      recyclerView.setVisibility(View.GONE);
      if (isPush) {
        anchorNoNobleImage.setVisibility(View.VISIBLE);
      } else {
        noNobleImage.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Same format as refreshNobleList, e.g. 12 becomes "12)".
   */
  public void setNobleCount(Integer amount) {
    nobleNumText.setText("" + amount + ")");
  }

  /**
   * Unlike refreshNobleList, this method takes the list directly and also restores the list view
   * and hides the empty-state image for the current mode.
   */
  public void showNobleList(List<NobleBean.ListBean> list) {
    if (list != null && list.size() > 0) {
      recyclerView.setVisibility(View.VISIBLE);
      if (isPush) {
        anchorNoNobleImage.setVisibility(View.GONE);
      } else {
        noNobleImage.setVisibility(View.GONE);
      }
      if (list.size() == 20){
        footerView.setVisibility(View.VISIBLE);
      } else {
        footerView.setVisibility(View.GONE);
      }
      nobleAdapter.getData().clear(); nobleAdapter.refreshData();
      nobleAdapter.addItems(list);
    } else {
      recyclerView.setVisibility(View.GONE);
      if (isPush) {
        anchorNoNobleImage.setVisibility(View.VISIBLE);
      } else {
        noNobleImage.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onDestroy() {
    // Only delegates to the superclass.
    super.onDestroy();
  }
}
