/*
 * Shows a live room's noble ranking: the first three entries fill a header of three slots, any
 * entries after index 2 become adapter rows, a footer appears for a full list of 20, and an image
 * replaces all of it when the list is empty. The list arrives by the BROAD_NOBLE_LIST broadcast,
 * which stores it and asks the presenter to refresh, or through setNobleList. Either path draws
 * through the same clear-then-bind steps. The open/renew button reads the cached noble level and
 * status and leads to OpenNobleActivity, a web page, or login. updateAnchor and setNobleList do
 * nothing until initAllWidget has built the views.
 */
package com.dalnolia.live.tv.ui.live.horlivefragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.fragment.BaseCommFragment;
import com.sylarix.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.NobleListAdapter;
import com.dalnolia.live.tv.helper.NobleResources;
import com.dalnolia.live.tv.helper.UserProfileDialogs;
import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.dalnolia.live.tv.model.NobleBean;
import com.dalnolia.live.tv.model.RoomDialogBean;
import com.dalnolia.live.tv.presenter.NoblePresenter2;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.activity.OpenNobleActivity;
import com.dalnolia.live.tv.ui.activity.VerAdsWebActivity;
import com.dalnolia.live.tv.ui.live.HorLiveActivity;
import com.dalnolia.live.tv.utils.UrlUtils;
import com.dalnolia.live.tv.view.NobleView2;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.http.ApiUrls;

public class NobleFragment extends BaseCommFragment<NoblePresenter2> implements NobleView2 {

    /**
     * Argument key under which newInstance stores the orientation flag.
     */
    private static final String KEY_HOR = "hor";
    private SimpleDraweeView anchorAvatar;
    private Button openNobleButton;
    private TextView becomeNobleText;
    private RecyclerView recyclerView;
    private ImageView noNobleImage;
    /**
     * Copied from UserCache at init, after the login result and on the open-success broadcast;
     * together with nobleStatus it picks the button label and the click target.
     */
    private int nobleLevel;
    private int nobleStatus;
    private NobleBean nobleData = new NobleBean();
    private AnchorInfoModel anchorInfo;
    /**
     * Replaced by reference, not copied, by the broadcast or setNobleList; indices 0 to 2 feed the
     * header slots and their click handlers.
     */
    private List<NobleBean.ListBean> nobleList = new ArrayList<>();
    /**
     * Holds the entries from index 3 onward; it is cleared and refilled on each showTopThree call
     * with 3 or more entries.
     */
    private List<NobleBean.ListBean> otherNobleList = new ArrayList<>();

    private NobleListAdapter nobleAdapter;
    private View topHeaderView;
    private View footerView;


    private LinearLayout topOneLayout;
    private LinearLayout topTwoLayout;
    private LinearLayout topThreeLayout;

    private SimpleDraweeView topOneAvatar;
    private SimpleDraweeView topTwoAvatar;
    private SimpleDraweeView topThreeAvatar;

    private TextView topOneName;
    private TextView topTwoName;
    private TextView topThreeName;


    private ImageView topOneType;
    private ImageView topTwoType;
    private ImageView topThreeType;
    /**
     * Filled by updateAnchor with the anchor's nickname, number and room id, then handed to the
     * adapter and to the profile dialogs opened from the header slots.
     */
    private RoomDialogBean roomInfo = new RoomDialogBean();
    /**
     * False until setHorizontal is called; only passed on to the profile dialogs.
     */
    private boolean isHorizontal = false;

    /**
     * Puts the orientation flag into the arguments bundle before the fragment is attached.
     */
    public static NobleFragment newInstance(boolean hor) {
        NobleFragment nobleFragment = new NobleFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_HOR, hor);
        nobleFragment.setArguments(bundle);
        return nobleFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_hor_half_noble;
    }

    @Override
    protected void initAllWidget(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        noNobleImage = (ImageView) view.findViewById(R.id.iv_no_noble);
        anchorAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_noble_anchor_avter);
        openNobleButton = (Button) view.findViewById(R.id.btn_open_noble);
        becomeNobleText = (TextView) view.findViewById(R.id.tv_become_noble);

        // Renew label when the level is non-zero and the status is anything but 2; otherwise the
        // open label. For example, level 3 with status 2 shows the open label. The same rule
        // appears in onActivityResult, onReciver and clickView and must stay in step.
        nobleLevel = UserCache.getNobleLevel();
        nobleStatus = UserCache.getNobleStatus();
        if (nobleLevel != 0 && nobleStatus != 2) {
            openNobleButton.setText("续费贵族");
            becomeNobleText.setText(R.string.renew_noble);
        } else {
            openNobleButton.setText("开通贵族");
            becomeNobleText.setText(R.string.become_noble);
        }
        openNobleButton.setOnClickListener(this);

        // The adapter starts empty; the header and footer are added next, and rows only come from
        // showTopThree.
        nobleAdapter = new NobleListAdapter(getActivity(), new ArrayList<NobleBean.ListBean>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(nobleAdapter);
        // The header must be built here, because showNobleList, setNobleList and updateAnchor all
        // return early while topHeaderView is null.
        addHeader(recyclerView);
        addFooter(recyclerView);
        // updateAnchor ignores a null anchor, so this only has an effect if anchorInfo already
        // holds a value.
        updateAnchor(anchorInfo);
        // Only a HorLiveActivity host is asked for the list; the reply is expected through the
        // BROAD_NOBLE_LIST broadcast handled in onReciver.
        notifyLiveActivity();
    }

    private void notifyLiveActivity() {
        if (getActivity() instanceof HorLiveActivity) {
            ((HorLiveActivity) getActivity()).getPresenter().requestNobleList();
        }
    }

    private void addFooter(RecyclerView recyclerView) {
        // Inflated against the RecyclerView for layout parameters but not attached, since the
        // adapter places the footer itself.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_hor_half_noble_footer, recyclerView, false);
        nobleAdapter.addFooterView(footerView);
    }


    private void addHeader(RecyclerView recyclerView) {
        // The slot views found below are looked up once and reused by clearTopViews and
        // bindTopItem on every redraw.
        topHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_noble_top_three_header, recyclerView, false);
        //先选定哪个Layout
        topOneLayout = (LinearLayout) topHeaderView.findViewById(R.id.ll_noble_1_avter);
        topTwoLayout = (LinearLayout) topHeaderView.findViewById(R.id.ll_noble_2_avter);
        topThreeLayout = (LinearLayout) topHeaderView.findViewById(R.id.ll_noble_3_avter);
        //然后选定头像
        topOneAvatar = (SimpleDraweeView) topHeaderView.findViewById(R.id.iv_noble_1_avter);
        topTwoAvatar = (SimpleDraweeView) topHeaderView.findViewById(R.id.iv_noble_2_avter);
        topThreeAvatar = (SimpleDraweeView) topHeaderView.findViewById(R.id.iv_noble_3_avter);
        //然后来name
        topOneName = (TextView) topHeaderView.findViewById(R.id.tv_noble_1_name);
        topTwoName = (TextView) topHeaderView.findViewById(R.id.tv_noble_2_name);
        topThreeName = (TextView) topHeaderView.findViewById(R.id.tv_noble_3_name);
        //再来来找到noble
        topOneType = (ImageView) topHeaderView.findViewById(R.id.iv_noble_1_type);
        topTwoType = (ImageView) topHeaderView.findViewById(R.id.iv_noble_2_type);
        topThreeType = (ImageView) topHeaderView.findViewById(R.id.iv_noble_3_type);

        // All three slots share clickView, which checks the list size before opening a profile.
        topOneLayout.setOnClickListener(this);
        topTwoLayout.setOnClickListener(this);
        topThreeLayout.setOnClickListener(this);
        nobleAdapter.addHeaderView(topHeaderView);

    }

    @Override
    protected void clickView(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_open_noble:

                if (UserCache.isLogin()) {
                    // Takes the UID from the anchor when one is set and falls back to the value
                    // UrlUtils reads from the context when that gives null or empty text.
                    String anchorUID = anchorInfo != null ? anchorInfo.uid + "" : null;
                    if (TextUtils.isEmpty(anchorUID)) {
                        anchorUID = UrlUtils.getAnchorUid(getContext());
                    }
                    // Renewal path; a null UID means no screen is opened at all.
                    if (nobleLevel != 0 && nobleStatus != 2) {

                        if (anchorUID != null) {
                            // A UID that does not parse as an integer, such as "abc", is sent as
                            // 0.
                            int anchorUid = 0;
                            try {
                                anchorUid = Integer.parseInt(anchorUID);
                            } catch (Exception ignored) {
                            }

                            intent = new Intent();
                            intent.putExtra("intent_is_actjump", true);
                            intent.putExtra("noble_select", nobleLevel);
                            intent.putExtra("noble_anchor_uid", anchorUid);
                            intent.putExtra("noble_from_mine_info", 1001);
                            intent.putExtra("noble_anchor_no", anchorInfo != null ? anchorInfo.no : null);
                            intent.putExtra("noble_anchor_name", anchorInfo != null ? anchorInfo.nickname : null);
                            intent.setClass(getActivity(), OpenNobleActivity.class);
                            getActivity().startActivity(intent);
                        }


                    } else {
                        // Open path: a web page built from the noble path and the anchor's UID,
                        // nickname and number, each of which may be null here.
                        intent = new Intent();

                        intent.putExtra("title", "全民贵族");

                        intent.putExtra("web", UrlUtils.buildNobleUrl(ApiUrls.Path.NOBLE_H5, anchorUID, anchorInfo != null ? anchorInfo.nickname : null, anchorInfo != null ? anchorInfo.no : null));
                        intent.putExtra("noble_h5_right_btn", true);
                        intent.setClass(getContext(), VerAdsWebActivity.class);
                        getActivity().startActivity(intent);
                    }

                } else {
                    // Request code 1 is what onActivityResult matches to re-read the noble state
                    // after login.
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 1);


                }

                break;
            case R.id.ll_noble_1_avter:

                // Slot n only responds when the list has at least n entries; otherwise the click
                // is ignored. The local nobleLevel hides the field here and holds the tapped
                // entry's level.
                if (nobleList.size() > 0) {
                    int uid = nobleList.get(0).uid;
                    int nobleLevel = nobleList.get(0).getNobleLevel();

                    UserProfileDialogs.showUserDialog(getActivity(), roomInfo, isHorizontal, uid, nobleLevel);
                }


                break;
            case R.id.ll_noble_2_avter:
                if (nobleList.size() > 1) {
                    int uid = nobleList.get(1).uid;
                    int nobleLevel = nobleList.get(1).getNobleLevel();

                    UserProfileDialogs.showUserDialog(getActivity(), roomInfo, isHorizontal, uid, nobleLevel);
                }

                break;
            case R.id.ll_noble_3_avter:
                if (nobleList.size() > 2) {
                    int uid = nobleList.get(2).uid;
                    int nobleLevel = nobleList.get(2).getNobleLevel();

                    UserProfileDialogs.showUserDialog(getActivity(), roomInfo, isHorizontal, uid, nobleLevel);
                }

                break;


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Runs for request code 1 whatever the result code, so the label follows the cache
                // even if login was cancelled.
                nobleLevel = UserCache.getNobleLevel();
                nobleStatus = UserCache.getNobleStatus();
                if (nobleLevel != 0 && nobleStatus != 2) {
                    openNobleButton.setText("续费贵族");
                    becomeNobleText.setText(R.string.renew_noble);
                } else {
                    openNobleButton.setText("开通贵族");
                    becomeNobleText.setText(R.string.become_noble);
                }
                break;
        }
    }


    @Override
    public void onReciver(String action, Intent intent) {
        super.onReciver(action, intent);
        // The list field then points at the list inside the received bean, before the presenter is
        // asked to refresh.
        if (action.equals("BROAD_NOBLE_LIST")) {
            nobleData = (NobleBean) intent.getSerializableExtra("noble_live_data");

            nobleList = nobleData.list;

            //更新设置列表
            presenter.refreshNobleList();
        } else if (action.equals("BROAD_NOTIFY_OPEN_NOBLE_SUCCESS")) {
            //更新设置入口按钮
            nobleLevel = UserCache.getNobleLevel();
            nobleStatus = UserCache.getNobleStatus();
            // Same label rule as in initAllWidget, applied after a successful purchase.
            if (nobleLevel != 0 && nobleStatus != 2) {
                openNobleButton.setText("续费贵族");
                becomeNobleText.setText(R.string.renew_noble);
            } else {
                openNobleButton.setText("开通贵族");
                becomeNobleText.setText(R.string.become_noble);
            }
        }
    }

    @Override
    public void showNobleList() {
        // Does nothing before initAllWidget has created the header and list.
        if (topHeaderView == null || recyclerView == null) {
            return;
        }
        // Clearing first keeps names and avatars from an earlier, longer list out of slots that
        // the new list leaves empty.
        clearTopViews();
        if (nobleList != null && nobleList.size() > 0) {
            topHeaderView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            noNobleImage.setVisibility(View.GONE);
            // The footer shows only for exactly 20 entries; 19 or 21 hide it.
            if (nobleList.size() == 20) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }
            showTopThree(nobleList);
        } else {
            topHeaderView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noNobleImage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Loads the avatar only for a non-empty portrait, so otherwise the slot keeps the blank image
     * set by clearTopViews. An empty nickname writes empty text. The type icon is made visible,
     * but its image is set from the level only when the entry's noble field is non-null.
     */
    private void bindTopItem(int index, SimpleDraweeView topAvatar, TextView topName, ImageView topType, List<NobleBean.ListBean> nobleList) {
        if (!TextUtils.isEmpty(nobleList.get(index).portrait)) {
            ImageLoader.loadImage(topAvatar, nobleList.get(index).portrait);
        }

        if (!TextUtils.isEmpty(nobleList.get(index).nickname)) {
            topName.setText(nobleList.get(index).nickname);
        } else {
            topName.setText("");
        }

        if (nobleList.get(index) != null) {
            topType.setVisibility(View.VISIBLE);
            if (nobleList.get(index).noble != null) {
                topType.setImageResource(NobleResources.getNobleIcon(nobleList.get(index).getNobleLevel()));
            }
        }
    }


    /**
     * Ignored before the views exist and for a null anchor. Otherwise it keeps the anchor for the
     * button click and copies its details into roomInfo.
     */
    public void updateAnchor(AnchorInfoModel anchor) {
        if (topHeaderView == null || recyclerView == null) {
            return;
        }
        if (anchor == null)
            return;

        this.anchorInfo = anchor;
        // Recreates roomInfo if it was cleared, so the field writes below cannot hit null.
        if (roomInfo == null) {
            roomInfo = new RoomDialogBean();
        }
        roomInfo.nickname = anchor.nickname;
        roomInfo.no = anchor.no;
        // Without a room the previous roomId stays in roomInfo.
        if (anchor.room != null) {
            roomInfo.roomId = anchor.room.roomId;
        }

        if (nobleAdapter != null) {
            // The adapter gets the same roomInfo object, so its rows see the anchor details.
            nobleAdapter.setRoomInfo(roomInfo);
        }

        if (!TextUtils.isEmpty(anchor.portrait)) {
            if (anchorAvatar != null) {
                // Loads the anchor avatar only when the portrait is non-empty and the view exists.
                ImageLoader.loadImage(anchorAvatar, anchor.portrait);
            }
        }
    }


    /**
     * Same drawing steps as showNobleList, but the caller supplies the list, which is stored by
     * reference first.
     */
    public void setNobleList(List<NobleBean.ListBean> nobleList) {
        if (topHeaderView == null || recyclerView == null) {
            return;
        }

        this.nobleList = nobleList;
        clearTopViews();

        if (nobleList != null && nobleList.size() > 0) {
            topHeaderView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            noNobleImage.setVisibility(View.GONE);
            if (nobleList.size() == 20) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }
            showTopThree(nobleList);
        } else {
            topHeaderView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noNobleImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs a non-empty list; both callers only reach here when size > 0. With 1 or 2 entries the
     * empty slots get placeholder text and the adapter is emptied. With 3 or more, entries
     * from index 3 onward replace the adapter contents. For example, 20 entries give 3 header
     * slots and 17 rows.
     */
    private void showTopThree(List<NobleBean.ListBean> nobleList) {
        nobleAdapter.clearData();
        if (nobleList.size() == 1) {
            bindTopItem(0, topOneAvatar, topOneName, topOneType, nobleList);
            // Only the names of the vacant slots are set; their avatars and icons keep the cleared
            // state from clearTopViews.
            topTwoName.setText("虚位以待");
            topThreeName.setText("虚位以待");
        } else if (nobleList.size() == 2) {
            bindTopItem(0, topOneAvatar, topOneName, topOneType, nobleList);
            bindTopItem(1, topTwoAvatar, topTwoName, topTwoType, nobleList);
            topThreeName.setText("虚位以待");
        } else {
            bindTopItem(0, topOneAvatar, topOneName, topOneType, nobleList);
            bindTopItem(1, topTwoAvatar, topTwoName, topTwoType, nobleList);
            bindTopItem(2, topThreeAvatar, topThreeName, topThreeType, nobleList);
            otherNobleList.clear();
            for (int i = 0; i < nobleList.size(); i++) {
                NobleBean.ListBean listBean = nobleList.get(i);
                if (i > 2) {
                    otherNobleList.add(listBean);
                }
            }
            nobleAdapter.clearData();
            nobleAdapter.addData(otherNobleList);
        }
    }

    private void clearTopViews() {
        // An empty address resets each avatar, and the icons become INVISIBLE, which keeps their
        // space in the layout unlike GONE.
        ImageLoader.loadImage(topOneAvatar,"");
        ImageLoader.loadImage(topTwoAvatar,"");
        ImageLoader.loadImage(topThreeAvatar,"");
        topOneName.setText("");
        topTwoName.setText("");
        topThreeName.setText("");

        topOneType.setVisibility(View.INVISIBLE);
        topTwoType.setVisibility(View.INVISIBLE);
        topThreeType.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /***
     * 是否是横屏
     */
    public void setHorizontal(boolean horizontal) {
        // Read only when a header slot opens a profile dialog.
        isHorizontal = horizontal;
    }
}
