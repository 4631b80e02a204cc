/*
 * Category screen of the home page, showing the presenter's category list as a three-column grid.
 * The class supplies its presenter class, layout and widgets to the base fragment. A
 * LoadingReloadNodataView added into lay_container covers the grid while loading or after an
 * error, and clicking reload asks the presenter for data again. Each loading callback also sets
 * the static LoadingReloadNodataView.isLanmuLoading flag, so that shared flag follows this
 * screen's loading state. Visibility callbacks report page start and end to Umeng, and
 * onHiddenChanged, onPause and onResume log view and leave events to LoggerManager, guarded by
 * isShow and isPause.
 */
package com.dalnolia.live.tv.ui.fragment.home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.base.fragment.BaseCommFragment;
import com.sylarix.widget.Topbar;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.CategoryRecyclerAdapter;
import com.dalnolia.live.tv.model.CategoryItemModel;
import com.dalnolia.live.tv.presenter.CategoryFragPresenter;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.SearchActivity2;
import com.dalnolia.live.tv.view.ICateFragView;
import com.umeng.analytics.MobclickAgent;
import com.obrora.LoadingReloadNodataView;

import java.util.List;

public class CategoryFragment extends BaseCommFragment<CategoryFragPresenter> implements ICateFragView, LoadingReloadNodataView.OnClickRealodListener {

    private RecyclerView pullLoadMoreRecyclerView;
    private Topbar topbar;
    private FrameLayout lay_container;
    LoadingReloadNodataView loadingReloadNodataView;
    /**
     * A boxed Boolean that starts at false, so unboxing it in the checks never meets null. Only
     * onHiddenChanged sets it, so onPause and onResume log nothing until the fragment has first
     * been un-hidden.
     */
    private Boolean isShow = false;
    /**
     * Set when the fragment pauses while shown and never cleared, so every later resume while
     * shown logs a new page view.
     */
    private boolean isPause = false;

    @Override
    protected Class getPsClass() {
        return CategoryFragPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homefrag_cate;
    }

    @Override
    protected void initAllWidget(View view) {
        topbar = (Topbar) view.findViewById(R.id.topbar);
        lay_container = (FrameLayout) view.findViewById(R.id.lay_container);
        // The overlay sits inside lay_container, over the grid. Reload clicks reach this class
        // only after firstShow registers the listener.
        loadingReloadNodataView = LoadingReloadNodataView.addTo(lay_container);
        pullLoadMoreRecyclerView=(RecyclerView) view.findViewById(R.id.pull_recyclerview);

        topbar.hideBackBtn();
        topbar.setRightImg(R.drawable.btn_search_selector);
        topbar.setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                to(SearchActivity2.class);
            }
        });
    }

    @Override
    protected void clickView(View v) {

    }

    @Override
    public void showList(List<CategoryItemModel> list) {
        loadingReloadNodataView.setShowLoading(false);
        LoadingReloadNodataView.isLanmuLoading=false;
        // A new GridLayoutManager and adapter are set on each call, so a new list replaces the old
        // grid instead of adding to it.
        pullLoadMoreRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        CategoryRecyclerAdapter adapter=new CategoryRecyclerAdapter(list);
        pullLoadMoreRecyclerView.setAdapter(adapter);

    }


    @Override
    public void showError() {
        // Shows the reload overlay, whose click goes to onClickReaload. The 1 is passed to the
        // view as is.
        loadingReloadNodataView.setShowReload(true,1);
        LoadingReloadNodataView.isLanmuLoading=false;
    }

    @Override
    public void showProgressBar() {
        loadingReloadNodataView.setShowLoading(true);
        LoadingReloadNodataView.isLanmuLoading=true;
    }

    @Override
    public void hideProgressBar() {
        loadingReloadNodataView.setShowLoading(false);
        LoadingReloadNodataView.isLanmuLoading=false;
    }

    /**
     * 友盟统计页面
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only Umeng is told here. isShow and the LoggerManager events are driven by
        // onHiddenChanged instead.
        if (isVisibleToUser) {

            MobclickAgent.onPageStart("专题界面");

        } else {
            MobclickAgent.onPageEnd("专题界面");
        }

    }

    @Override
    public void onResume() {
        // The base fragment runs the presenter's firstShow in its first onResume.
        if (!firstShown) {
            // The flag is set before firstShow, so the setup runs once per fragment instance, on
            // the first resume, when the widgets already exist.
            firstShown = true;
            firstShow();
        }
        super.onResume();
        // On the first resume isPause is false, so nothing is logged here. Only a resume that
        // follows a pause while shown counts as a new view.
        if (isPause && isShow) {

            MobclickAgent.onPageStart("专题界面");

            LoggerManager.view("category");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isShow) {
            MobclickAgent.onPageEnd("专题界面");

            isPause = true;
            LoggerManager.leave("category");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The isShow checks keep start and end events paired, so a repeated call with the same
        // hidden value logs nothing.
        if (hidden && isShow) {
            MobclickAgent.onPageEnd("专题界面");
            isShow = false;
            LoggerManager.leave("category");
        } else if (!hidden && !isShow) {

            MobclickAgent.onPageStart("专题界面");

            isShow = true;

            LoggerManager.view("category");
        }
    }

    /**
     * False until the first onResume. It keeps firstShow from running again on later resumes.
     */
    private boolean firstShown;

    protected void firstShow() {
        // Registers the reload callback and shows the loading overlay. No data request is made
        // here; presenter.getData is only called on reload clicks.
        loadingReloadNodataView.setOnLoadlistener(this);
        showProgressBar();
    }

    @Override
    public void onClickReaload() {
        presenter.getData();
    }

}
