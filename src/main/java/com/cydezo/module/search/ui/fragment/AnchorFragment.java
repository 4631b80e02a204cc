/*
 * Paged list of user search results for one keyword, which is read from the "content" argument.
 * initAllWidget builds the pull-to-load list, its footer and a state view over the container.
 * firstShow, onRefresh and onLoadMore ask SearchUserPresenter for a page, and the presenter
 * answers through setCurrentPage, showUsers and showEmpty. The fields page, pageCount and loading
 * keep page requests in order and allow one load-more at a time, while showUsers decides whether
 * rows replace or extend the list.
 */
package com.cydezo.module.search.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.fragment.BaseCommFragment;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.recyclerview.ListDividerDecoration;
import com.cydezo.lib.widget.swipeLayout.NewPullLoadMoreRecycleView;
import com.cydezo.lib.widget.swipeLayout.PullLoadMoreListener;
import com.cydezo.module.search.R;
import com.cydezo.module.search.adapter.AnchorAdapter;
import com.cydezo.module.search.model.SearchResultUser;
import com.cydezo.module.search.presenter.SearchUserPresenter;
import com.cydezo.module.search.view.SearchUserView;

import java.util.ArrayList;
import java.util.List;

public class AnchorFragment extends BaseCommFragment<SearchUserPresenter> implements PullLoadMoreListener,SearchUserView
{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Index of the page last requested. It starts at 0, onLoadMore raises it by one per request,
     * and onRefresh resets it.
     */
    private int page;
    private TextView footerMoreText;
    private FrameLayout container;
    @Nullable
    private String keyword;
    /**
     * Set by onLoadMore while a request is outstanding so no second page is requested. showUsers
     * and showEmpty clear it.
     */
    private boolean loading = false;
    AnchorAdapter adapter;
    /**
     * Total page count reported through setCurrentPage. It stays 0 until then, and with 0
     * onLoadMore only stops refreshing.
     */
    int pageCount;
    NewPullLoadMoreRecycleView pullRecyclerView;
  private RelativeLayout noDataLayout;

    MultiStateView stateView;

    private void addFooter(NewPullLoadMoreRecycleView paramNewPullLoadMoreRecycleView)
    {
        if (PatchProxy.proxy(new Object[] { paramNewPullLoadMoreRecycleView }, this, changeQuickRedirect, false, 13218, new Class[] { NewPullLoadMoreRecycleView.class }, Void.TYPE).isSupported) {
            return;
        }
        // attachToRoot is false, so the list only supplies layout params and the view is added
        // solely as the adapter's footer. The adapter must already exist when this runs.
        View footerView = LayoutInflater.from(getAttachActivity()).inflate(R.layout.search_item_search_tv_footer, paramNewPullLoadMoreRecycleView, false);
        this.footerMoreText = ((TextView)footerView.findViewById(R.id.tv_compre_search_more));
        this.adapter.setFooterView(footerView);
    }
    @android.support.annotation.NonNull
    public static AnchorFragment newInstance(Bundle bundle)  {
        // A Robust patch may supply the fragment; otherwise a new one carries bundle as its
        // arguments, which onCreateView reads.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true,13219, new Class[]{Bundle.class},AnchorFragment.class);
    if(proxyResult.isSupported){
        return ((AnchorFragment)proxyResult.result);
    }else {
        AnchorFragment localAnchorFragment = new AnchorFragment();
        localAnchorFragment.setArguments(bundle);
        return localAnchorFragment;
    }
}
    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramLayoutInflater,paramViewGroup,paramBundle}, this, changeQuickRedirect, false, 13215,new Class[]{LayoutInflater.class,ViewGroup.class,Bundle.class},View.class);
        if(proxyResult.isSupported){
            return (View)proxyResult.result;
        }else {
            // This needs arguments to be set, as newInstance does. A missing "content" entry
            // leaves keyword null, and that null is passed on to the presenter.
            this.keyword = getArguments().getString("content");
            return super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
        }
    }

    public void clickView(View paramView)
    {
    }

    public int getLayoutId()
    {
        return R.layout.search_fragment_anchor;
    }

    public void initAllWidget(@NonNull View paramView)    {
        if(PatchProxy.proxy(new Object[]{paramView},this, changeQuickRedirect,false,13216,new Class[]{View.class},Void.TYPE).isSupported){
            return;
        }else {
            this.pullRecyclerView = ((NewPullLoadMoreRecycleView)paramView.findViewById(R.id.pull_recyclerview));
            this.pullRecyclerView.getRecyclerView().addItemDecoration(new ListDividerDecoration(getContext(), 0, 58, 2));
            this.container = ((FrameLayout) paramView.findViewById(R.id.lay_container));
            this.noDataLayout = ((RelativeLayout) paramView.findViewById(R.id.layout_search_no_data));
            this.stateView = MultiStateView.attachTo(this.container);
            // The adapter starts empty; rows are added later through pullRecyclerView.addItems in
            // showUsers.
            this.adapter = new AnchorAdapter(new ArrayList<SearchResultUser>(), getAttachActivity());
            this.pullRecyclerView.setPullLoadMoreListener(this);
            this.pullRecyclerView.setLinearLayout(this.adapter);

            // This runs after the adapter is created because addFooter attaches the footer to it.
            addFooter(this.pullRecyclerView);
        }
    }

    public void firstShow() {
        if(PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,13217,new Class[0],Void.TYPE).isSupported){
            return;
        }else {
            // Loading is shown before the page-0 request so the state view covers the list until
            // showUsers or showEmpty hides it.
            showProgressBar();
            this.presenter.searchUsers(0, this.keyword);
            super.firstShow();
        }
    }

    @Override
    public void onLoadMore() {
        if(PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,13221,new Class[0],Void.TYPE).isSupported){
            return;
        }else {
            // Example with pageCount 3: from page 0 it requests page 1, then page 2. At page 2 it
            // shows the footer and requests page 3. At page 3 the test fails and it only stops
            // refreshing.
            if (this.page <= this.pageCount - 1) {
                // Reaching the last page reveals the "more" footer
                if (this.page == this.pageCount - 1) {
                    this.footerMoreText.setVisibility(View.VISIBLE);
                }
                // While a request is outstanding, the call neither requests another page nor stops
                // the spinner.
                if (!this.loading) {
                    this.loading = true;
                    // page is advanced before the request, so showUsers sees the index of the page
                    // whose rows it is receiving.
                    this.page = (1 + this.page);
                    this.presenter.searchUsers(this.page, this.keyword);
                }
            } else {
                // Past the last page, so this only ends the pull-up spinner.
                this.pullRecyclerView.stopRefreshing();
            }
        }
    }

    @Override
    public void onRefresh() {
       if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,13220,new Class[0],Void.TYPE).isSupported){
           return;
       }else {
           // Going back to 0 makes the next showUsers call refreshData before adding rows, which
           // replaces the list instead of extending it.
           this.page = 0;
           this.presenter.searchUsers(this.page, this.keyword);
       }
    }

    @Override
    public void showEmpty()
    {
        if(PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,13223,new Class[0],Void.TYPE).isSupported){
            return;
        }else {
            hideProgressBar();
            this.loading = false;
            hideProgressBar();
            this.pullRecyclerView.stopRefreshing();
            // If rows are already listed, a failed or empty load leaves them on screen instead of
            // switching to the reload view.
            if (this.pullRecyclerView.getRecyclerView().getAdapter().getItemCount() >= 1) {
                return;
            }
            this.stateView.showReloadWithIcon(true, 2);
       }
    }

    public void showProgressBar() {
        if(PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,13225,new Class[0],Void.TYPE).isSupported){
            return;
        }else {
            this.stateView.showLoading(0);
        }
    }

    public void hideProgressBar() {
        if(PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,13226,new Class[0],Void.TYPE).isSupported){
            return;
        }else {
            this.stateView.hideLoading(0);
        }
    }

    @Override
    public void showUsers(@Nullable List<SearchResultUser> paramList)  {
        if(PatchProxy.proxy(new Object[]{paramList},this, changeQuickRedirect,false,13222,new Class[]{List.class},Void.TYPE).isSupported){
            return;
        }else {
            hideProgressBar();
            // Clearing the flag lets the next onLoadMore request a further page.
            this.loading = false;
            hideProgressBar();
            this.pullRecyclerView.stopRefreshing();
            // A null or empty list adds no rows.
            if (paramList != null && paramList.size() > 0) {
                // The first page replaces earlier rows, while later pages are appended after them.
                if (this.page == 0) {
                    this.pullRecyclerView.refreshData();
                }
                this.noDataLayout.setVisibility(View.GONE);
                this.pullRecyclerView.addItems(paramList);
            } else if (this.page == 0) {
                // Only a first-page result shows noDataLayout; rows arriving later hide it again.
                this.noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setCurrentPage(int paramInt) {
        if(PatchProxy.proxy(new Object[]{new Integer(paramInt)},this, changeQuickRedirect,false,13224,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
            return;
        }else {
            // This receives the total page count. If page already equals it, for example 3 and 3,
            // the more footer is shown immediately.
            this.pageCount = paramInt;
            if (this.page == paramInt) {
                this.footerMoreText.setVisibility(View.VISIBLE);
            }
        }
    }
}
