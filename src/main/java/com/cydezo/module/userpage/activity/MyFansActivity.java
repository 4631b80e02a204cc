/*
 * Shows a paged list of one user's fans: the uid passed in, or else the cached own uid. Pages are
 * fetched from the fans API as the list nears its bottom. refresh starts at page 1, and loadPage
 * checks the network before requestFans issues the call. onFansLoaded replaces or appends rows,
 * advances page, and stops further loading when the response's total is below 20. A MultiStateView
 * overlay on the container shows empty or reload states and is detached once rows exist. Each
 * row's follow button follows or unfollows that user and, on success, redraws the row, posts a
 * FollowStateEvent and updates UserInfoCache.
 */
package com.cydezo.module.userpage.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.core.event.FollowStateEvent;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.widget.LRecyclerView;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.userpage.ApiServiceSY;
import com.cydezo.module.userpage.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.migration.ApiMigrater;

@Route(path = "/userpage/my/fans")
public class MyFansActivity extends ToolbarActivity {

    /**
     * Filled by ARouter from the "MyFansActivity:uid" extra. The -1 default means no uid was
     * passed, and initViews then uses the cached own uid and the "my fans" title.
     */
    @Autowired(name = "MyFansActivity:uid")
    int uid = -1;

    /**
     * Next page number to request. It starts at 1 and advances only after a successful load.
     */
    private int page = 1;
    private FansAdapter adapter;
    private LRecyclerView recyclerView;
    /**
     * isLoading blocks overlapping requests. isLoadedAll blocks all further requests after a short
     * page, and only refresh clears it.
     */
    private boolean isLoading = false;
    boolean isLoadedAll;
    /**
     * Null while no overlay is attached. It is created lazily by ensureStateView and cleared by
     * hideStateView.
     */
    private MultiStateView stateView;
    private ViewGroup container;

    @Override
    public int getLayoutId() {
        return R.layout.module_userpage_activity_my_fans;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // Must run before the uid check below. It replaces the -1 default with the extra when one
        // was passed.
        ARouter.getInstance().inject(this);

        recyclerView = (LRecyclerView) findView(R.id.recycler_view);

        container = (ViewGroup) findView(R.id.lay_container);

        adapter = new FansAdapter();
        recyclerView.setAdapter(adapter);
        // The listener reports a position counted from the bottom, and onBottomReached decides
        // whether to load.
        recyclerView.setPositionFromBottomChangeListener(o -> onBottomReached(o));
        if (uid == -1) {
            uid = UserInfoCache.getUid();
            setTitle("我的粉丝");
        } else {
            setTitle("粉丝");
        }
        refresh();
    }

    // Loads the next page once the list is scrolled close to its bottom.
    final void onBottomReached(@Nullable Integer position) {
        // Null is ignored. For example, 9 loads the next page and 10 does nothing. Repeated
        // triggers while a request is in flight are dropped by requestFans.
        if (position != null && position < 10) {
            loadPage(page);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause log under the same event id and are told apart by the action their
        // builder sets, "view" or "leave".
        AnalyticsClient.getInstance().log(3329, MyFansActivity::buildViewEvent);
    }

    static final LogEventModel buildViewEvent(LogEventModel model) {
        model.category = "page";
        model.action = "view";
        return model;
    }

    @Override
    public void onPause() {
        AnalyticsClient.getInstance().log(3329, MyFansActivity::buildLeaveEvent);
        super.onPause();
    }

    static final LogEventModel buildLeaveEvent(LogEventModel model) {
        model.category = "page";
        model.action = "leave";
        return model;
    }

    private void refresh() {
        // Clearing the end flag and resetting page makes the next response replace the adapter's
        // list instead of appending to it.
        isLoadedAll = false;
        page = 1;
        loadPage(page);
    }


    private void ensureStateView() {
        if (stateView == null) {
            // The reload callback retries the current page. Because page only advances on success,
            // that is the page that failed.
            stateView = MultiStateView.attachTo(container, () -> loadCurrentPage());
        }
    }

    final void loadCurrentPage() {
        requestFans(page);
    }

    private void showEmpty() {
        ensureStateView();
        if (stateView != null) {
            stateView.showCustomState("暂无内容", true, R.drawable.module_userpage_img_empty_default);
        }
    }

    private void showError() {
        ensureStateView();
        // Unlike showEmpty, this only enables the reload option on the overlay.
        stateView.setShowReload(true);
    }

    private void hideStateView() {
        if (stateView != null) {
            stateView.detach();
            stateView = null;
        }
    }

    public void loadPage(int page) {
        if (NetworkUtils.isNetworkAvailable()) {
            requestFans(page);
            // The overlay is hidden as soon as the request is issued, even if requestFans returned
            // early. An empty result re-shows it later in onFansLoaded.
            hideStateView();
        } else {
            showError();
        }
    }

    /**
     * The page parameter shadows the field. It is captured so the response knows whether to
     * replace or append.
     */
    private void requestFans(final int page) {
        if (isLoading || isLoadedAll) {
            return;
        }
        isLoading = true;
        // Results are observed on the main thread, so the adapter is changed on the UI thread.
        new ApiMigrater(this)
                .addDisposable(ApiFactory.create(ApiServiceSY.class).getFans(uid, page)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> onFansLoaded(page, response), throwable -> onFansError(throwable)));
    }

    final void onFansLoaded(int page, GeneralResponse<ListData<User>> response) throws Exception {
        // Runs before any state changes, so a rejected response leaves the list and page
        // untouched.
        ApiMigrater.checkResponse(response);
        if (page == 1) {
            // Page 1 adopts the response's list object itself. Later pages add to it row by row.
            adapter.setUsers(response.data.list);
        } else {
            adapter.addUsers(response.data.list);
        }
        // Advances the field, not the parameter. For example, a successful page 1 makes page 2,
        // which the next bottom trigger requests.
        this.page++;
        isLoading = false;
        // For example, a total of 20 allows another request. A total of 12 sets isLoadedAll, and
        // later requests are dropped until refresh.
        if (response.data.getTotal() < 20) {
            isLoadedAll = true;
        }
        if (adapter.getItemCount() <= 0) {
            showEmpty();
        } else {
            hideStateView();
        }
    }

    final void onFansError(Throwable throwable) throws Exception {
        isLoading = false;
        throwable.printStackTrace();
        // After a failure, rows already shown stay. The empty overlay appears only when the list
        // has no rows.
        runOnUiThread(() -> updateEmptyState());
    }

    final void updateEmptyState() {
        if (adapter.getItemCount() <= 0) {
            showEmpty();
        } else {
            hideStateView();
        }
    }

    /**
     * One listener serves both the follow button and the whole row, and onClick tells them apart
     * by view id.
     */
    class FanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView avatarView;
        public TextView nameView;
        public TextView contentView;
        private VerifyImageView verifyView;
        private ImageView followView;

        public FanViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.name);
            contentView = (TextView) itemView.findViewById(R.id.content);
            verifyView = (VerifyImageView) itemView.findViewById(R.id.vip);
            followView = (ImageView) itemView.findViewById(R.id.followed);
            followView.setOnClickListener(this);
            itemView.setOnClickListener(this);

            // setTextDirection exists only from API 17, so names are forced left-to-right only
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                nameView.setTextDirection(View.TEXT_DIRECTION_LTR);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // getAdapterPosition is negative when the holder has no current position. The bounds
            // check prevents a stale index from reaching getUser.
            if (pos < 0 || pos >= adapter.getItemCount()) return;
            User user = adapter.getUser(pos);

            if (v.getId() == R.id.followed) {
                // The button toggles the follow state. The unfollow call takes the uid as a
                // string, while the follow call takes it as an int.
                if (user.isFollowed()) {
                    new ApiMigrater(MyFansActivity.this)
                            .addDisposable(ApiFactory.create(ApiServiceSY.class).unfollowUser("" + user.uid)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(response -> onUnfollowResponse(user, response), Throwable::printStackTrace));
                } else {
                    new ApiMigrater(MyFansActivity.this)
                            .addDisposable(ApiFactory.create(ApiServiceSY.class).followUser(user.uid)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(response -> onFollowResponse(user, response), Throwable::printStackTrace));
                }
            } else {
                startActivity(UserPageActivity.createIntentForUser(MyFansActivity.this, user));
            }
        }

        final void onFollowResponse(User user, GeneralResponse<?> response) throws Exception {
            ApiMigrater.checkResponse(response);
            // The flag is set only after the server accepts the call. The row is then redrawn, the
            // change is broadcast, and UserInfoCache is updated to match.
            user.isfollow = 1;
            adapter.refreshUser(user);
            EventBus.getDefault().post(new FollowStateEvent(user.isFollowed(), user.uid));
            if (user.isFollowed()) UserInfoCache.addFollowed(user);
            else UserInfoCache.removeFollowed(user);
        }

        final void onUnfollowResponse(User user, GeneralResponse<?> response) throws Exception {
            ApiMigrater.checkResponse(response);
            // Mirrors onFollowResponse with the flag cleared, so the cache branch below removes
            // the user.
            user.isfollow = 0;
            adapter.refreshUser(user);
            EventBus.getDefault().post(new FollowStateEvent(user.isFollowed(), user.uid));
            if (user.isFollowed()) UserInfoCache.addFollowed(user);
            else UserInfoCache.removeFollowed(user);
        }
    }

    private class FansAdapter extends RecyclerView.Adapter<FanViewHolder> {
        /**
         * After setUsers this is the response's own list, and addUser appends to that same object.
         */
        private List<User> users = new ArrayList<>();

        public void setUsers(List<User> users) {
            this.users = users;
            notifyDataSetChanged();
        }

        /**
         * Notifies every position whose entry equals the given user, so duplicate entries are all
         * redrawn.
         */
        public void refreshUser(User user) {
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).equals(user))
                    notifyItemChanged(i);
            }
        }

        @Override
        public FanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_userpage_item_list_fans, parent, false);
            return new FanViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final FanViewHolder holder, int position) {
            // The row is bound from the user that UserInfoCache.applyFollowState returns, so the
            // follow icon reflects that result.
            User user = UserInfoCache.applyFollowState(users.get(position));
            ImageLoaders.loadUriWithPlaceholder(user.getSmallPortraitUri(), R.drawable.img_default_avatar, holder.avatarView);
            holder.nameView.setText(Spannable.buildUserLabelScaled(MyFansActivity.this.getApplicationContext(), 13.0F, user, holder.nameView));
            holder.contentView.setText(user.description);
            holder.verifyView.setVerify(user.verified);
            holder.followView.setImageResource(user.isFollowed() ? R.drawable.module_userpage_ic_follow_y : R.drawable.module_userpage_ic_follow_add);
        }

        @Override
        public int getItemCount() {
            // A null list, as setUsers could store, counts as zero rows, which showEmpty then
            // handles.
            return users == null ? 0 : users.size();
        }

        public User getUser(int pos) {
            return users.get(pos);
        }

        public void addUsers(List<User> users) {
            for (User user : users) {
                addUser(user);
            }
        }

        public void addUser(User user) {
            users.add(user);
            // Appended pages notify one insertion per row, while page 1 uses a full data-set
            // change.
            notifyItemInserted(users.size() - 1);
        }
    }
}
