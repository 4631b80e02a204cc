/*
 * A single page of a vertical pager of live rooms. It gets a room list and an index as arguments
 * and shows that entry's thumbnail as the cover. When the page becomes visible to the user, it
 * puts a new video view in the bottom container and a two-page ViewPager in the top container: a
 * blank page first, then the live-show overlay, opening on the overlay. It then points the
 * presenter at the entry's "uid" and loads data. When hidden, it removes those views and calls the
 * presenter's destoryMes. Presenter callbacks supply room info and the play URL, and broadcasts
 * open the input, rank and room-info dialogs or toggle follow.
 */
package com.dalnolia.live.tv.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.fragment.BaseCommFragment;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.BalanceModel;
import com.dalnolia.live.tv.model.PushStreamModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.ShowRoomInfoModel;
import com.dalnolia.live.tv.presenter.VerDetailShowPresenter;
import com.dalnolia.live.tv.ui.dialog.InputDialogFragment;
import com.dalnolia.live.tv.ui.dialog.VerRankDialog;
import com.dalnolia.live.tv.ui.show.ShowRoomInfoDialog;
import com.dalnolia.live.tv.view.IVerPushStreamView;
import com.obrora.VerLiveShowView;
import com.obrora.VerShowVideoView;
import com.obrora.VideoCoverView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VerShowFragment extends BaseCommFragment<VerDetailShowPresenter> implements IVerPushStreamView, View.OnClickListener {


    /**
     * Room entries, each a map read by its "thumb" and "uid" keys; it is indexed by position
     * modulo its size.
     */
    ArrayList<Map<String, Object>> list;

    /**
     * Taken from the "num" argument; it may exceed the list size, since each read wraps it.
     */
    int position;

    @Override
    protected Class<VerDetailShowPresenter> getPsClass() {
        return VerDetailShowPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ver_show_test;
    }


    //视频窗口

    private FrameLayout buttomFrameLayout;
    private FrameLayout topFrameLayout;
    private VideoCoverView coverView;


    @Override
    protected void initAllWidget(View view) {
        buttomFrameLayout = (FrameLayout) view.findViewById(R.id.overlay_frg);
        topFrameLayout = (FrameLayout) view.findViewById(R.id.top_frg);
        coverView = (VideoCoverView) view.findViewById(R.id.cover_view);
        // The cover registers for broadcasts here; onPause stops it, and onResume registers it
        // again only after the first pause.
        coverView.setView(buttomFrameLayout);
        coverView.registBroadCast();
    }


    //当前正在播放
    private VerShowVideoView videoView;

    /**
     * True until the first onPause; it gates the initial visibleHint call in onViewCreated and the
     * re-registration in onResume.
     */
    private boolean isFirstVisble = true;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle mBundle = getArguments();                 //从activity传过来的Bundle
        position = mBundle.getInt("num");
        list = (ArrayList<Map<String, Object>>) mBundle.getSerializable("list");
        //获取首数据
        presenter.cover = (String) list.get(position % list.size()).get("thumb");
        if (coverView != null) {
            coverView.setCover(presenter.cover);
        }
        // setUserVisibleHint can fire before the views exist, and visibleHint then skips the null
        // containers; this call builds a page that is already visible once the widgets are bound.
        if (isFirstVisble && getUserVisibleHint()) {
            visibleHint();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstVisble) {
            coverView.registBroadCast();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFirstVisble = false;
        coverView.stopReceiving();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void clickView(View v) {

    }


    /**
     * The pager reports visibility here: becoming visible builds the player and overlay, and
     * becoming hidden tears them down.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visibleHint();
        } else {
            unVisibleHint();
        }
    }


    @Override
    public void showRoomInfo(RoomInfoModel mRoomInfoModel) {
        // videoView is created by visibleHint, so this callback relies on that having run first.
        videoView.getVideoView().setRoomInfo(mRoomInfoModel);
        // The play URL is applied once per video view; later room info only refreshes the
        // displayed info.
        if (!videoView.getVideoView().isSetted()) {
            videoView.getVideoView().setPalyUrl(mRoomInfoModel.getMainPlayUrl());
        }
    }


    @Override
    public void showDialogFragment() {
    }

    @Override
    public void showError() {

    }

    @Override
    public void showBalance(BalanceModel model) {

    }

    @Override
    public void updateStyles() {
    }


    @Override
    public void setCover(String cover) {

    }


    InputDialogFragment dialogFragment;

    private ShowRoomInfoDialog roomInfoDialog;

    @Override
    public void showRoomInfoDialog(ShowRoomInfoModel model) {
        // The dialog is created once, then reused with the new model, and is shown again only if
        // it is not already showing.
        if (roomInfoDialog == null) {
            roomInfoDialog = new ShowRoomInfoDialog(getActivity(), model);
            roomInfoDialog.show();
        } else {
            if (!roomInfoDialog.isShowing()) {
                roomInfoDialog.setShowRoomInfoModel(model);
                roomInfoDialog.show();
            }
        }

    }

    /**
     * The "num" and "list" arguments are read back in onViewCreated and in visibleHint.
     */
    public static VerShowFragment newInstance(int num, ArrayList<Map<String, Object>> list) {
        VerShowFragment fragment = new VerShowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("num", num);
        bundle.putSerializable("list", list);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onReciver(String filter, Intent intent) {
        super.onReciver(filter, intent);
        if (filter.equals("ACTION_SWITH_TO_SEND_BARRAGE")) {
            // The input dialog is created lazily and kept; the isAdded check stops it from being
            // shown twice.
            if (dialogFragment == null) {
                dialogFragment = new InputDialogFragment();
            }
            if (!dialogFragment.isAdded()) {
                dialogFragment.show(getChildFragmentManager(), "InputDialogFragment");
            }
        } else if ("ACTION_DO_FOCUS".equals(filter)) {
            // The follow state comes from the boolean "intent_data" (default false) and applies to
            // the current room.
            boolean isFocus = intent.getBooleanExtra("intent_data", false);
            presenter.setFocus(presenter.mRoomId, isFocus);
        } else if ("ACTION_SHOW_ROOMINFO_POP".equals(filter)) {
            presenter.showFocusPop();
        } else if ("ACTION_RANK_SHOW".equals(filter)) {
            // A new rank dialog is built on each broadcast, for the current room.
            VerRankDialog verRankDialog = new VerRankDialog(getActivity());
            verRankDialog.showRoom(presenter.mRoomId);
            verRankDialog.show();
        } else if ("BROAD_VER_DIALOG_SHOW".equals(filter)) {

        }

    }


    /**
     * It re-reads the arguments because setUserVisibleHint can call it before onViewCreated has
     * stored them.
     */
    public void visibleHint() {
        Bundle mBundle = getArguments();                 //从activity传过来的Bundle
        position = mBundle.getInt("num");
        list = (ArrayList<Map<String, Object>>) mBundle.getSerializable("list");

        if (buttomFrameLayout != null) {
            // A fresh video view is made on each visible pass; unVisibleHint removes it from the
            // container.
            videoView = new VerShowVideoView(getContext());
            videoView.registBroadCast();
            buttomFrameLayout.addView(videoView);

        }

        if (topFrameLayout != null) {
            // The presenter's broadcasts are registered and committed before initData loads the
            // room.
            presenter.registerBroadCast();
            presenter.commitBroadCast();

            showView = new VerLiveShowView(getContext());


            // The blank page sits at index 0, to the left of the overlay; setCurrentItem(1) opens
            // on the overlay, so swiping back shows the bare video.
            view = new View(getContext());
            mViewList.add(view);
            mViewList.add(showView);
            viewPager = new ViewPager(getContext());
            viewPager.setAdapter(new ShowPagerAdapter());
            topFrameLayout.addView(viewPager);
            viewPager.setCurrentItem(1);

            // The room id must be set before initData, which works on the current room.
            presenter.mRoomId = (String) list.get(position % list.size()).get("uid");

            presenter.initData();

        }


    }


    /**
     * The null checks let this run before the widgets are bound or before the first visibleHint.
     * The message teardown comes first, then the page list is cleared and the views are detached.
     */
    public void unVisibleHint() {
        if (buttomFrameLayout != null) {
            buttomFrameLayout.removeView(videoView);
        }

        if (topFrameLayout != null && viewPager != null) {
            presenter.destoryMes();
            mViewList.clear();
            viewPager.removeView(showView);
            topFrameLayout.removeView(viewPager);
        }
    }


    /**
     * Backs ShowPagerAdapter; visibleHint fills it with the two pages and unVisibleHint clears it.
     */
    List<View> mViewList = new ArrayList<View>();
    VerLiveShowView showView;

    private View view;
    private ViewPager viewPager;

    @Override
    public void showRoomInfoModel(PushStreamModel model) {

    }

    @Override
    public void downLoadGift(int id, String url) {

    }


    /**
     * Each page's view is its own key object, so isViewFromObject is an identity check.
     */
    class ShowPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // It attaches the page view held at this position and returns that same view as the
            // page key.
            container.addView(mViewList.get(position));

            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }


    }

}
