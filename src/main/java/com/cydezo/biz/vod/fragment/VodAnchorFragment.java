/*
 * Shows an anchor's replay list as a two-column grid under a profile header, with a
 * related-recommendations block on top, paging, a follow control and likes or dislikes on hot
 * comments. The presenter drives it through the IAnchorFragView callbacks: setVodList merges each
 * list page into allData, setCheckBox mirrors the follow state, and zanOrCaiSuc updates one
 * comment's counts. Those callbacks rely on initAllWidget having built the header, empty and
 * footer views. setVodDetails fills recommendData, which enters the list only on the next refresh.
 * Taps open replays through ARouter or live rooms through CoinDialogHelper; on the user page
 * navigation is delayed, and elsewhere the activity finishes first.
 */
package com.cydezo.biz.vod.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.dalnolia.live.tv.model.AnchorVodList;
import com.dalnolia.live.tv.model.VodDetailsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.fragment.BaseCommFragment;
import com.cydezo.biz.core.event.ActivityEvent;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.biz.vod.R;
import com.cydezo.biz.vod.adapter.MultipleItem;
import com.cydezo.biz.vod.adapter.VodListAdapter;
import com.cydezo.biz.vod.presenter.AnchorFragPresenter;
import com.cydezo.biz.vod.util.VodConstant;
import com.cydezo.biz.vod.view.IAnchorFragView;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.MoneyUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.monindicator.MonIndicator;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;

public class VodAnchorFragment extends BaseCommFragment<AnchorFragPresenter> implements IAnchorFragView {
    /**
     * Robust patch redirect. Each PatchProxy.proxy call passes it with the method's own number.
     * When the result is supported, the method returns that result instead of running its body, so
     * these guard lines stay at the start of each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mFootView;
    /**
     * Action strings that zanOrCaiSuc compares with the value it receives as videoId. A match on
     * ZAN counts a like, and a match on CAI counts a dislike.
     */
    private String ZAN = "up";
    private String CAI = "down";

    /**
     * Number of the last requested list page. A refresh response resets it to 1, and the load-more
     * listener increments it before asking for the next page.
     */
    private int page = 1;
    /**
     * Rows asked for per request; passed with every getAnchorVodList call.
     */
    private int PAGE_SIZE = 5;
    /**
     * Sort types handed to the presenter. mCurrentType starts at TYPE_NEW and the hot and new
     * clicks switch it.
     */
    private int TYPE_NEW = 1;
    private int TYPE_HOT = 2;
    private int mCurrentType = TYPE_NEW;
    private ArrayList<AnchorVodList.DataBean.ListBean> mVodList = new ArrayList<>();
    /**
     * Given to VodListAdapter when the adapter is constructed. setVodDetails and
     * setHeadAndAnchorName write its nickname and portrait.
     */
    private AnchorInfoModel mAnchorInfoModel = new AnchorInfoModel();
    /**
     * Data list of the grid. On refresh it is rebuilt as the recommendation block followed by
     * replay rows, and each later page appends its rows. The span lookup and the item click
     * handler index into it directly.
     */
    private List<MultipleItem> allData = new ArrayList<>();
    /**
     * Rows of the latest response only. Cleared at the start of every setVodList call, then
     * appended to allData.
     */
    private List<MultipleItem> newData = new ArrayList<>();
    /**
     * setVodDetails rebuilds it, but it is copied into allData only when a refresh response
     * arrives, so new details appear after the next refresh.
     */
    private List<MultipleItem> recommendData = new ArrayList<>();//相关推荐的载体
    /**
     * Anchor id, used as room_id for the anchor's own replays and parsed as an int uid by the
     * header click. Null until updateRoomId runs.
     */
    private String mRoomId;
    private String mVideoId;

    /*****head*****/
    private ImageView mHeadRivAnchorHeader;
    private TextView mHeadTvAnchorName;
    private TextView mHeadTvFennevelNumber;
    private TextView mHeadTvFans;
    private TextView mHeadTvZhandouli;
    private RelativeLayout mHeadRlFoucs;
    /**
     * Header and empty-view copies of the follow control are kept in step by setCheckBox.
     */
    private CheckBox mHeadCheckFoucs;
    private View mHeadView;
    /**
     * Spinner over the header follow control. It is shown while a follow request is pending and
     * hidden by setCheckBox, which also uses its null state to tell whether the header has been
     * built.
     */
    private MonIndicator mHeadMoindicator;
    private CheckBox mHeadcheckFocus;

    /******empty*****/
    private View mEmptyView;
    private ImageView mEmptyRivAnchorHeader;
    private TextView mEmptyTvAnchorName;
    private TextView mEmptyTvFennevelNumber;
    private TextView mEmptyTvFans;
    private TextView mEmptyTvZhandouli;
    private RelativeLayout mEmptyRlFoucs;
    private CheckBox mEmptyCheckFoucs;
    private MonIndicator mEmptyMoindicator;
    /**
     * Profile section inside the empty view; hidden on the user page.
     */
    private View mEmptyllHeader;
    /**
     * Created by the first setVodList call whose response has data, so it stays null after
     * responses that carry none.
     */
    private VodListAdapter mVodListAdapter;
    /**
     * Set through isUserPage. It selects the user-page behaviour: no list header, a hidden
     * empty-view profile, and delayed navigation without finishing the activity.
     */
    private boolean mIsUserPage;
    /**
     * initAllWidget gives it a LinearLayoutManager, and setVodList replaces that with a two-column
     * grid when it creates the adapter.
     */
    RecyclerView rvVodList;
    /**
     * Full-screen loading spinner. resetPage shows it and a setVodList call with data hides it.
     * jumpToVodRoom also posts its delayed navigation through this view.
     */
    MonIndicator mMonIndicator;

    /**
     * Plain factory; the room and video ids are supplied afterwards through updateRoomId.
     */
    public static VodAnchorFragment getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5091, new Class[0], VodAnchorFragment.class);
        if (patchProxyResult.isSupported) {
            return (VodAnchorFragment) patchProxyResult.result;
        }
        return new VodAnchorFragment();
    }

    /**
     * 改变fragment显示的主播roomId
     */
    public void updateRoomId(String roomId, String videoId) {
        if (PatchProxy.proxy(new Object[]{roomId, videoId}, this, changeQuickRedirect, false, 5092, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mRoomId = roomId;
        mVideoId = videoId;
        // mVideoId is what jumpToVodRoom compares against to detect the video already playing.
        // Before the fragment is attached (the user page sets the id right after getInstance) there
        // is no presenter yet: firstShow asks then.
        if (presenter != null && isAdded()) {
            presenter.getIsFollow();
        }
    }

    /**
     * Sends the follow-status query that updateRoomId could not send before attachment. Nothing is
     * asked while no room id is known.
     */
    @Override
    public void firstShow() {
        super.firstShow();
        if (mRoomId != null) {
            presenter.getIsFollow();
        }
    }

    /**
     * Returns null until updateRoomId has run.
     */
    @Override
    public String getRoomId() {
        return mRoomId;
    }

    /**
     * Fills both profile copies (list header and empty view) and rebuilds the recommendation block
     * from a details response. Returns without change when the response, its data or its userInfo
     * is null, so a partial response leaves the old profile and recommendations in place.
     */
    public void setVodDetails(VodDetailsModel vodDetailsModel) {
        if (PatchProxy.proxy(new Object[]{vodDetailsModel}, this, changeQuickRedirect, false, 5093, new Class[]{VodDetailsModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (vodDetailsModel == null || vodDetailsModel.data == null || vodDetailsModel.data.userInfo == null) {
            return;
        }
        // Block order: a type 3 marker, the live cards, the replay cards, then a type 4 item. When
        // recommend is null, handleRecommendData adds nothing, so only the type 4 item is left.
        recommendData.clear();
        handleRecommendData(vodDetailsModel.data);
        recommendData.add(new MultipleItem(4));
        VodDetailsModel.DataBean.UserInfoBean userInfo = vodDetailsModel.data.userInfo;
        mAnchorInfoModel.nickname = userInfo.nick;
        mAnchorInfoModel.portrait = userInfo.portrait;
        ImageLoaders.loadUrlWithPlaceholder(userInfo.portrait, R.drawable.img_default_avatar, mEmptyRivAnchorHeader);
        mEmptyTvAnchorName.setText(userInfo.nick);
        // The "" + prefix turns the value into a String, so setText receives it as text.
        mEmptyTvFennevelNumber.setText("" + userInfo.no);
        mEmptyTvFans.setText("" + userInfo.fans);
        // fp is divided by 100 before MoneyUtil formats it, and the same value goes to both
        // profile copies.
        mEmptyTvZhandouli.setText(MoneyUtil.formatMoney("" + (userInfo.fp / 100)));

        // The header loads the small-image URL of the portrait, while the empty view loads the
        // full portrait URL.
        ImageLoaders.loadUrlWithPlaceholder(UrlHelper.getSmallImageUrl(userInfo.portrait), R.drawable.img_default_avatar, mHeadRivAnchorHeader);
        mHeadTvAnchorName.setText(userInfo.nick);
        mHeadTvFennevelNumber.setText("" + userInfo.no);
        mHeadTvFans.setText("" + userInfo.fans);
        mHeadTvZhandouli.setText(MoneyUtil.formatMoney("" + (userInfo.fp / 100)));
    }

    /**
     * Appends to recommendData, which the caller has just cleared. Each bean's isLive flag is set
     * from the list it came from, and the item click handler uses that flag to choose between a
     * live room and a replay. Every card is item type 1, which the span lookup places two per row.
     */
    private void handleRecommendData(VodDetailsModel.DataBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5094, new Class[]{VodDetailsModel.DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data.recommend == null) return;
        recommendData.add(new MultipleItem(3));
        if (data.recommend.live != null) {
            for (int i = 0; i < data.recommend.live.size(); i++) {
                VodDetailsModel.DataBean.RecommendBean.LiveVodBean recommendBean = data.recommend.live.get(i);
                recommendBean.isLive = true;
                recommendData.add(new MultipleItem(1, recommendBean));
            }
        }
        if (data.recommend.vod != null) {
            for (int i = 0; i < data.recommend.vod.size(); i++) {
                VodDetailsModel.DataBean.RecommendBean.LiveVodBean recommendBean = data.recommend.vod.get(i);
                recommendBean.isLive = false;
                recommendData.add(new MultipleItem(1, recommendBean));
            }
        }
    }

    /**
     * Updates only the shared anchor model; no view is refreshed here.
     */
    public void setHeadAndAnchorName(String nick, String portrait) {
        mAnchorInfoModel.nickname = nick;
        mAnchorInfoModel.portrait = portrait;
    }

    /**
     * Handles each list response. A refresh rebuilds allData from recommendData and resets page,
     * while a load-more appends. Example: recommendData holds 4 items and the first page returns 5
     * rows, so allData holds 9; a second page of 5 rows brings it to 14.
     */
    @Override
    public void setVodList(AnchorVodList vodList, boolean isRefresh) {
        if (PatchProxy.proxy(new Object[]{vodList, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5095, new Class[]{AnchorVodList.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        newData.clear();
        if (isRefresh) {
            page = 1;
            allData.clear();
            allData.addAll(recommendData);//刷新的时候加入相关推荐
        }
        // Ends the adapter's loading state for every response, including a null one, so the
        // load-more view does not stay in loading.
        if (mVodListAdapter != null) {
            mVodListAdapter.loadMoreComplete();
        }

        // A null response or null data turns paging off. The loading spinner and the list
        // visibility stay as they were.
        if (vodList == null || vodList.data == null) {
            if (mVodListAdapter != null) {
                mVodListAdapter.setEnableLoadMore(false);
            }
            return;
        }

        List<AnchorVodList.DataBean.ListBean> vodLists = vodList.data.list;
        // Reverses what resetPage hid.
        mMonIndicator.setVisibility(View.GONE);
        rvVodList.setVisibility(View.VISIBLE);
        if (vodLists != null) {
            for (int i = 0; i < vodLists.size(); i++) {
                newData.add(new MultipleItem(2, vodLists.get(i)));
            }
        }
        allData.addAll(newData);

        // Built once. allData is handed to the adapter here and again by setNewData on refresh;
        // the append path only calls notifyDataSetChanged.
        if (mVodListAdapter == null) {
            mVodListAdapter = new VodListAdapter(allData, mAnchorInfoModel);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            rvVodList.setLayoutManager(gridLayoutManager);
            mVodListAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{gridLayoutManager, new Integer(position)}, this, changeQuickRedirect, false, 5116, new Class[]{GridLayoutManager.class, Integer.TYPE}, Integer.TYPE);
                    if (patchProxyResult.isSupported) {
                        return (Integer) patchProxyResult.result;
                    }
                    // Recommended cards (type 1) take one of the two columns, and every other item
                    // spans the full row. With two live cards and one replay card, the first two
                    // sit side by side and the third sits alone in the left column.
                    return allData.get(position).getItemType() == 1 ? 1 : 2;
                }
            });
            // The profile header is attached once here; on the user page it is removed again
            // further down on each call that has rows.
            mVodListAdapter.addHeaderView(mHeadView);
            // All four load-more states return the same view id, so one layout serves for loading,
            // failure and end.
            mVodListAdapter.setLoadMoreView(new LoadMoreView() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getLayoutId() {
                    return R.layout.vod_list_loading_more_view;
                }

                @Override
                public int getLoadingViewId() {
                    return R.id.ll;
                }

                @Override
                public int getLoadFailViewId() {
                    return R.id.ll;
                }

                @Override
                public int getLoadEndViewId() {
                    return R.id.ll;
                }
            });
            rvVodList.setAdapter(mVodListAdapter);
        }
        // An empty page shows the empty view, with its profile and follow control, and turns
        // paging off. setNewData(null) empties the adapter even when earlier pages were shown, and
        // the empty view takes their place.
        if (vodLists == null || vodLists.size() == 0) {
            mVodListAdapter.setNewData(null);
            mVodListAdapter.setEmptyView(mEmptyView);
            if (mIsUserPage) {
                mEmptyllHeader.setVisibility(View.GONE);
            }
            if (mVodListAdapter != null) {
                mVodListAdapter.setEnableLoadMore(false);
            }
            return;
        }

        // Re-registered on each response that has rows, so the captured vodList is the latest one
        // and its page and totalPage decide whether to ask for more. Example: page 1 of totalPage
        // 3 asks for page 2 as a non-refresh load.
        mVodListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadMoreRequested() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5107, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (vodList.data.totalPage > vodList.data.page) {
                    page++;
                    presenter.getAnchorVodList(mCurrentType, page, PAGE_SIZE, false);
                }
            }
        });
        // On the user page the profile header is dropped, leaving only list rows.
        if (mIsUserPage) {
            mVodListAdapter.removeHeaderView(mHeadView);
        }
        // On refresh, the footer from an earlier last page is removed, allData is handed to the
        // adapter and the list scrolls to the top. On load-more, allData already holds the new
        // rows, so only a redraw is needed.
        if (isRefresh) {
            mVodListAdapter.removeFooterView(mFootView);
            mVodListAdapter.setNewData(allData);
            rvVodList.scrollToPosition(0);
        } else {
            mVodListAdapter.notifyDataSetChanged();
        }
        // Last page reached: the footer is shown and paging stops. With page 3 and totalPage 3 the
        // footer appears; with page 2 of 3 paging stays on.
        if (vodList.data.page >= vodList.data.totalPage) {
            mVodListAdapter.setFooterView(mFootView);
            mVodListAdapter.setEnableLoadMore(false);
        }

        // Replay rows (type 2) open in mRoomId's room, while recommended cards read their own
        // bean. The position is used directly as an allData index.
        mVodListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (PatchProxy.proxy(new Object[]{baseQuickAdapter, view, new Integer(position)}, this, changeQuickRedirect, false, 5108, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (allData.get(position).getItemType() == 2) {
                    jumpToVodRoom(allData.get(position).mVodBean.videoId, allData.get(position).mVodBean.screen, mRoomId,true);
                } else {
                    VodDetailsModel.DataBean.RecommendBean.LiveVodBean recommendBean = allData.get(position).mRecommendBean;
                    // Live cards with playerType 2 open through openRecreation, with the thumbnail
                    // as portrait, and any other playerType opens as game live. In both cases the
                    // close-vod-room broadcast is sent after the launch.
                    if (recommendBean.isLive) {
                        if (allData.get(position).mRecommendBean.playerType == 2) {
                            new CoinDialogHelper.LiveRoomLauncher()
                                    .setAnchorUid(recommendBean.uid)
                                    .setLiveNo("" + recommendBean.no)
                                    .setCategoryId(recommendBean.categoryId)
                                    .setPortraitUrl(recommendBean.thumb)
                                    .setFromHome(true)
                                    .openRecreation();

                        } else {
                            new CoinDialogHelper.LiveRoomLauncher()
                                    .setAnchorUid(recommendBean.uid)
                                    .setLiveNo("" + recommendBean.no)
                                    .setCategoryId(recommendBean.categoryId)
                                    .openGameLive();
                        }

                        BroadcastHelper.sendAction("BROAD_CLOSE_VOD_ROOM");
                    } else {
                        // A recommended replay opens in the recommending anchor's room, with the
                        // card's uid as the room id.
                        jumpToVodRoom(allData.get(position).mRecommendBean.videoId, allData.get(position).mRecommendBean.screen, allData.get(position).mRecommendBean.uid + "",true);
                    }
                }
            }
        });

        mVodListAdapter.setOnEventClickListener(new VodListAdapter.OnEventClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onZan(String videoId, String commentId, String action, int position, int index) {

                if (PatchProxy.proxy(new Object[]{videoId, commentId, action, new Integer(position), new Integer(index)}, this, changeQuickRedirect, false, 5117, new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                presenter.postZanOrCai(videoId, commentId, action, position, index);
            }

            @Override
            public void onCai(String videoId, String commentId, String action, int position, int index) {
                if (PatchProxy.proxy(new Object[]{videoId, commentId, action, new Integer(position), new Integer(index)}, this, changeQuickRedirect, false, 5118, new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                presenter.postZanOrCai(videoId, commentId, action, position, index);
            }

            @Override
            public void onMoreDanmu(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5119, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                int headerCount = mVodListAdapter.getHeaderLayoutCount();
                if (position >= headerCount && !allData.isEmpty()) {
                    // The adapter position counts any header view, so the row's data is read from
                    // allData at position - headerCount. Header positions are ignored.
                    jumpToVodRoom(allData.get(position - headerCount).mVodBean.videoId, allData.get(position - headerCount).mVodBean.screen, mRoomId,false);
                }
            }

            @Override
            public void onHotClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5120, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Switches the sort type and reloads page 1 as a refresh. The refresh response
                // then resets page and rebuilds allData.
                mCurrentType = TYPE_HOT;
                presenter.getAnchorVodList(mCurrentType, 1, PAGE_SIZE, true);
            }

            @Override
            public void onNewClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5121, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mCurrentType = TYPE_NEW;
                presenter.getAnchorVodList(mCurrentType, 1, PAGE_SIZE, true);
            }
        });
    }

    @Override
    public void toLoginActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ARouter.getInstance().build("/login/on").navigation();
    }

    @Override
    public void setCheckBox(boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5097, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeadMoindicator == null) {
            return;
        }
        mHeadMoindicator.setVisibility(View.GONE);
        mEmptyMoindicator.setVisibility(View.GONE);
        mHeadCheckFoucs.setChecked(isChecked);
        mHeadRlFoucs.setSelected(isChecked);
        mEmptyCheckFoucs.setChecked(isChecked);
        mEmptyRlFoucs.setSelected(isChecked);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_player;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void clickView(View v) {
    }

    @Override
    public void initAllWidget(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5099, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        rvVodList = (RecyclerView) view.findViewById(R.id.rv_vod_list);
        mMonIndicator = (MonIndicator) view.findViewById(R.id.mon_indicator);
        mMonIndicator.setColors(new int[]{0xfffe655e, 0xfffe655e, 0xfffe655e, 0xfffe655e, 0xfffe655e});
        // Temporary layout manager; setVodList swaps in the grid on the first response that has
        // data.
        rvVodList.setLayoutManager(new LinearLayoutManager(getContext()));
        mHeadView = getHeadView();
        mEmptyView = getEmptyView();
        mFootView = getFootView(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5109, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // the footer reacts to no clicks
            }
        });
    }

    @Override
    public void zanOrCaiSuc(String videoId, int position, int index) {
        if (PatchProxy.proxy(new Object[]{videoId, new Integer(position), new Integer(index)}, this, changeQuickRedirect, false, 5100, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mVodListAdapter == null || mVodListAdapter.getData() == null) return;
        int headerCount = mVodListAdapter.getHeaderLayoutCount();
        if (position >= headerCount && !mVodListAdapter.getData().isEmpty()) {
            // Same header offset as in onMoreDanmu: the adapter row is position, its data item is
            // at position - headerCount, and index selects one of that item's hot comments.
            AnchorVodList.DataBean.ListBean.HotCommentsBean hotCommentsBean = mVodListAdapter.getData().get(position - headerCount).mVodBean.hotComments.get(index);
            // A like sets alreadyZan, adds one to up and sets op to 1. A dislike does the same for
            // down, with op set to 2.
            if (TextUtils.equals(videoId, ZAN)) {
                hotCommentsBean.alreadyZan = true;
                hotCommentsBean.up++;
                hotCommentsBean.op = 1;
            }
            if (TextUtils.equals(videoId, CAI)) {
                hotCommentsBean.alreadyCai = true;
                hotCommentsBean.down++;
                hotCommentsBean.op = 2;

            }
            // notifyItemChanged takes the adapter position, header included, not the data index.
            mVodListAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Opens a replay on the route that matches its screen orientation. jumpTypeAnchor is true for
     * row taps and false for the danmu link, and it is forwarded to the target as
     * jump_type_anchor.
     */
    private void jumpToVodRoom(String videoId, int screen, final String roomId,boolean jumpTypeAnchor) {
        if (PatchProxy.proxy(new Object[]{videoId, new Integer(screen), roomId,new Byte(jumpTypeAnchor ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5101, new Class[]{String.class, Integer.TYPE, String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // If this is the video already shown, a row tap only shows a toast and a danmu tap asks
        // the host to change tab; no navigation happens.
        if (TextUtils.equals(mVideoId, videoId)) {
            if (jumpTypeAnchor){
                ToastUtils.show("你正在观看这个视频！");
            }else {
                if (mOnChangeTabListener != null) {
                    mOnChangeTabListener.chageTab();
                }
            }
            return;
        }

        // On the user page, the close-vod-room broadcast and an ActivityEvent on the top event bus
        // go out first, and navigation follows 500 ms later. Elsewhere the hosting activity
        // finishes and navigation runs at once.
        if (mIsUserPage) {
            BroadcastHelper.sendAction("BROAD_CLOSE_VOD_ROOM");
            BaseApplication.getTopEventBus().post(new ActivityEvent());
        }
        if (!mIsUserPage) {
            getAttachActivity().finish();
        }
        if (mIsUserPage) {
            mMonIndicator.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5110, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // A screen equal to VOD_SCREE_HOR picks the horizontal route, and any other
                    // value picks the vertical one. Both routes carry room_id, vidoe_id and
                    // jump_type_anchor.
                    if (screen == VodConstant.VOD_SCREE_HOR) {
                        ARouter.getInstance().build("/vod/hor").withString("room_id", roomId).withString("vidoe_id", videoId).withBoolean("jump_type_anchor",jumpTypeAnchor).navigation();
                    } else {
                        ARouter.getInstance().build("/vod/ver").withString("room_id", roomId).withString("vidoe_id", videoId).withBoolean("jump_type_anchor",jumpTypeAnchor).navigation();
                    }
                }
            }, 500);
        } else {
            if (screen == VodConstant.VOD_SCREE_HOR) {
                ARouter.getInstance().build("/vod/hor").withString("room_id", roomId).withString("vidoe_id", videoId).withBoolean("jump_type_anchor",jumpTypeAnchor).navigation();
            } else {
                ARouter.getInstance().build("/vod/ver").withString("room_id", roomId).withString("vidoe_id", videoId).withBoolean("jump_type_anchor",jumpTypeAnchor).navigation();
            }
        }
    }

    /**
     * Inflated against the list's parent for layout params but not attached; setVodList adds it to
     * the adapter.
     */
    private View getHeadView() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5102, new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        View headView = getLayoutInflater().inflate(R.layout.head_rv_vod_list_anchor_vod, (ViewGroup) rvVodList.getParent(), false);

        mHeadRivAnchorHeader = (ImageView) headView.findViewById(R.id.riv_anchor_head);
        mHeadTvAnchorName = (TextView) headView.findViewById(R.id.tv_anchor_name);
        mHeadTvFennevelNumber = (TextView) headView.findViewById(R.id.tv_fennevel_number);
        mHeadTvFans = (TextView) headView.findViewById(R.id.tv_fans);
        mHeadTvZhandouli = (TextView) headView.findViewById(R.id.tv_zhandouli);
        mHeadMoindicator = (MonIndicator) headView.findViewById(R.id.v_mon_indicator);
        mHeadMoindicator.setVisibility(View.VISIBLE);
        mHeadMoindicator.setColors(new int[]{0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff});
        mHeadRlFoucs = (RelativeLayout) headView.findViewById(R.id.rl_focus);
        mHeadCheckFoucs = (CheckBox) headView.findViewById(R.id.check_focus);
        // A CheckBox has already toggled when onClick runs, so isChecked is the requested state.
        // When logged in, the spinner shows and presenter.follow receives that state, with
        // different analytics events for follow and unfollow. When logged out, the toggle is
        // undone and the login screen opens.
        mHeadCheckFoucs.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5111, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (BaseApplication.getApplication().isLogin()) {
                    mHeadMoindicator.setVisibility(View.VISIBLE);
                    presenter.follow(mHeadCheckFoucs.isChecked());
                    if (mHeadCheckFoucs.isChecked()) {
                        AnalyticsClient.getInstance().trackEvent(911);
                    } else {
                        AnalyticsClient.getInstance().trackEvent(913);
                    }
                } else {
                    mHeadCheckFoucs.setChecked(!mHeadCheckFoucs.isChecked());
                    ARouter.getInstance().build("/login/on").navigation();
                }

            }
        });


        headView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5112, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // mRoomId must be a decimal integer string; Integer.parseInt throws
                // NumberFormatException for anything else, including null.
                ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", Integer.parseInt(mRoomId)).navigation();
            }
        });

        return headView;
    }

    private View getHeadView2() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5103, new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        View headView = getLayoutInflater().inflate(R.layout.vod_list_hot_new_header, (ViewGroup) rvVodList.getParent(), false);
        final View hotView = headView.findViewById(R.id.tv_hot);
        final View newView = headView.findViewById(R.id.tv_new);
        newView.setSelected(true);
        hotView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5113, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                hotView.setSelected(true);
                newView.setSelected(false);
                mCurrentType = TYPE_HOT;
                presenter.getAnchorVodList(mCurrentType, 1, PAGE_SIZE, true);
            }
        });

        newView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5114, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                newView.setSelected(true);
                hotView.setSelected(false);
                mCurrentType = TYPE_NEW;
                presenter.getAnchorVodList(mCurrentType, 1, PAGE_SIZE, true);
            }
        });
        return headView;
    }


    /**
     * Footer shown once the last page is reached; the listener is set on the whole footer view.
     */
    private View getFootView(View.OnClickListener onClickListener) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 5104, new Class[]{View.OnClickListener.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        View footView = getLayoutInflater().inflate(R.layout.foot_rv_vod_list_anchor, (ViewGroup) rvVodList.getParent(), false);
        footView.setOnClickListener(onClickListener);
        return footView;
    }

    /**
     * Builds the view shown when a page has no rows. It has its own copy of the profile and follow
     * control, which setVodDetails and setCheckBox fill in.
     */
    private View getEmptyView() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5105, new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view_vod_list_vod, (ViewGroup) rvVodList.getParent(), false);
        mEmptyllHeader = emptyView.findViewById(R.id.ll_header);
        mEmptyRivAnchorHeader = (ImageView) emptyView.findViewById(R.id.riv_anchor_head);
        mEmptyTvAnchorName = (TextView) emptyView.findViewById(R.id.tv_anchor_name);
        mEmptyTvFennevelNumber = (TextView) emptyView.findViewById(R.id.tv_fennevel_number);
        mEmptyTvFans = (TextView) emptyView.findViewById(R.id.tv_fans);
        mEmptyTvZhandouli = (TextView) emptyView.findViewById(R.id.tv_zhandouli);
        mEmptyMoindicator = (MonIndicator) emptyView.findViewById(R.id.v_mon_indicator);
        mEmptyMoindicator.setVisibility(View.VISIBLE);
        mEmptyMoindicator.setColors(new int[]{0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff});
        mEmptyRlFoucs = (RelativeLayout) emptyView.findViewById(R.id.rl_focus);
        mEmptyCheckFoucs = (CheckBox) emptyView.findViewById(R.id.check_focus);
        mEmptyCheckFoucs.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5115, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same checked-state rule as the header control: the value read is the state after
                // the toggle.
                mEmptyMoindicator.setVisibility(View.VISIBLE);
                presenter.follow(mEmptyCheckFoucs.isChecked());
                if (mEmptyCheckFoucs.isChecked()) {
                    AnalyticsClient.getInstance().trackEvent(911);
                } else {
                    AnalyticsClient.getInstance().trackEvent(913);
                }
            }
        });
        return emptyView;
    }

    /**
     * 来自用户页
     */
    public void isUserPage(boolean isUser) {
        mIsUserPage = isUser;
    }

    /**
     * Returns the fragment to its loading state: spinner on, adapter emptied, list hidden. The
     * next setVodList call with data shows the list again; a null response does not.
     */
    public void resetPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mMonIndicator.setVisibility(View.VISIBLE);
        if (mVodListAdapter != null) {
            mVodListAdapter.setNewData(null);
        }
        rvVodList.setVisibility(View.GONE);
    }

    /**
     * jumpToVodRoom calls this listener when a danmu tap targets the video already playing;
     * without a listener that tap does nothing.
     */
    public void setOnChangeTabListener(OnChangeTabListener onChangeTabListener) {
        mOnChangeTabListener = onChangeTabListener;
    }

    private OnChangeTabListener mOnChangeTabListener;

    /**
     * Callback to the host for switching tabs.
     */
    public interface OnChangeTabListener {
        void chageTab();
    }
}
