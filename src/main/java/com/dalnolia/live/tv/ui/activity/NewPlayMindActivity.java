/*
 * Lists the rooms the user gets live reminders for, behind a loading, reload and empty-state
 * overlay added to the container. The overlay shows loading until the presenter calls
 * showReMindList, showError or showNoData; tapping reload calls presenter.getData again. Switch
 * changes pass through setMindRoom to the presenter, and resetSwitchView passes results back to
 * the current adapter.
 */
package com.dalnolia.live.tv.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.PlayMindAdapter;
import com.dalnolia.live.tv.presenter.PlayMindPresenter;
import com.dalnolia.live.tv.utils.UmengTagUtils;
import com.dalnolia.live.tv.view.IPlayMindView;
import com.obrora.LoadingReloadNodataView;

import java.util.List;
import java.util.Map;

/**
 * 直播提醒
 */
public class NewPlayMindActivity extends BaseCommActivity<PlayMindPresenter> implements IPlayMindView {

    private ListView lv_MyFocus;
    FrameLayout lay_container;
    /**
     * Adapter from the latest list delivery; null until the first one arrives.
     */
    PlayMindAdapter mindAdapter;
    LoadingReloadNodataView loadingReloadNodataView;
    @Override
    protected Class<PlayMindPresenter> getPsClass() {
        return PlayMindPresenter.class;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_mind;
    }

    @Override
    protected void initAllWidget() {
        lv_MyFocus = (ListView)this.findViewById(R.id.lv_my_focus);
        View view = View.inflate(this, R.layout.activity_mine_tixing,null);
        // The header is added before any adapter is set, which older ListView versions require.
        lv_MyFocus.addHeaderView(view);
        lay_container = (FrameLayout) findViewById(R.id.lay_container);

        loadingReloadNodataView = LoadingReloadNodataView.addTo(lay_container);
        // Loading shows at once, before any presenter callback.
        loadingReloadNodataView.setShowLoading(true);
        loadingReloadNodataView.setOnLoadlistener(new LoadingReloadNodataView.OnClickRealodListener() {

            @Override
            public void onClickReaload() {
                presenter.getData();
            }
        });


    }

    @Override
    protected void clickView(View v) {
    }
    @Override
    public void showReMindList(  List<Map<String, Object>> list) {
        // Each delivery builds a new adapter that replaces the old one, and it is kept for
        // resetSwitchView.
        lv_MyFocus.setAdapter(mindAdapter = new PlayMindAdapter(this, list));
        loadingReloadNodataView.setShowLoading(false);
        // User tags are updated once the list has loaded successfully.
        UmengTagUtils.updateTag(getActivity()); //打标签
    }

    @Override
    public void showError() {
        loadingReloadNodataView.setShowReload(true);
    }

    @Override
    public void showNoData(String message) {
        loadingReloadNodataView.showNoData(message,true,R.mipmap.img_profile_room_management_empty);
    }

    @Override
    public void resetSwitchView(String roomid, boolean isSubj) {
        // Before the first list arrives there is no adapter, so a reset is ignored.
        if (mindAdapter != null) {
            mindAdapter.resetSwitchView(roomid, isSubj);
        }
    }

    @Override
    public void setMindRoom(String roomid, boolean isSubj) {
        // Room id and subscription state go straight to the presenter with no local change.
        presenter.setMindRoom(roomid,isSubj);
    }

}
