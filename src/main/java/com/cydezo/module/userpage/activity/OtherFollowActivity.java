/*
 * Shows a paged list of the users one account follows, opened through ARouter at
 * /userpage/other/follow. initViews injects the uid extra, falls back to the logged-in user's uid
 * when it is still -1, and requests page 1; later pages are requested when the LRecyclerView
 * reports a position near the bottom. The loading and noMoreData flags gate each page request, and
 * page holds the next page number to ask for. Each row's follow button sends a follow or unfollow
 * call whose result handlers flip the user's state, refresh the row, post a FollowStateEvent and
 * update UserInfoCache.
 */
package com.cydezo.module.userpage.activity;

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
import com.cydezo.lib.widget.LRecyclerView;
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

@Route(path = "/userpage/other/follow")
public class OtherFollowActivity extends ToolbarActivity {

    /**
     * ARouter.inject in initViews fills this from the intent extra "OtherFollowActivity:uid". It
     * stays -1 when the extra is absent.
     */
    @Autowired(name = "OtherFollowActivity:uid")
    int uid = -1; // 他人关注页，没有uid传入的时候，会展示自己的关注列表

    /**
     * Its position-from-bottom callback, set in initViews, drives paging through onNearBottom.
     */
    private LRecyclerView recyclerView;
    private View emptyView;
    private int page = 1;
    private FollowAdapter2 adapter;
    /**
     * True while a page request is pending, so loadPage ignores the repeated scroll callbacks that
     * arrive meanwhile.
     */
    private boolean loading = false;
    /**
     * Set once a response reports a total under 20; loadPage then does nothing until loadFirstPage
     * clears it.
     */
    boolean noMoreData;

    @Override
    public int getLayoutId() {
        return R.layout.module_userpage_activity_recycler;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Must run before the uid check below, or a uid passed by the caller would still read as
        // -1 and the screen would list the current user's follows.
        ARouter.getInstance().inject(this);
        recyclerView = (LRecyclerView) findView(R.id.recycler_view);
        emptyView = findView(R.id.empty_view);
        adapter = new FollowAdapter2();
        recyclerView.setAdapter(adapter);
        recyclerView.setPositionFromBottomChangeListener(new LRecyclerView.Callback() {
            @Override
            public void onCall(Object t) {
                onNearBottom((Integer) t);
            }
        });

        // -1 means no uid extra: the list falls back to UserInfoCache.getUid() and is titled 我的关注.
        if (uid == -1) {
            uid = UserInfoCache.getUid();
            setTitle("我的关注");
        } else {
            setTitle("关注");
        }
        //拉第一页
        loadFirstPage();
    }

    //来自LRecyclerView的回调，传入的是距离底部的位置
    final void onNearBottom(Integer ignored) {
        //加过拉的项低于此阀值会进行下一页的拉取
        int threshold = 10;
        // The parameter ignored holds the distance from the bottom, and null is skipped. Example:
        // at 9 loadPage(page) runs, at 10 it does not.
        if (null != ignored && ignored < threshold) {
            // 拉下一页的方法
            loadPage(page);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsClient.getInstance()
                .trackEvent(3331, OtherFollowPageLogProcessor.instance);
    }

    static final LogEventModel buildViewEvent(LogEventModel model) {
        model.category = "page";
        model.action = "view";
        return model;
    }

    @Override
    public void onPause() {
        AnalyticsClient.getInstance()
                .trackEvent(3331, OtherFollowActionLogProcessor.instance);
        super.onPause();
    }

    static final LogEventModel buildLeaveEvent(LogEventModel model) {
        model.category = "page";
        model.action = "leave";
        return model;
    }

    private boolean isSelfProfile() {
        return uid == UserInfoCache.getUserId();
    }

    /**
     * Clears noMoreData and rewinds page to 1; loading is not reset, so while a request is pending
     * this call returns without loading.
     */
    private void loadFirstPage() {
        noMoreData = false;
        page = 1;
        loadPage(page);
    }

    /**
     * 加载给定页码的关注数据，
     */
    public void loadPage(int pageNumber) {
        // Checked before any network call: loading blocks a second request while one is pending,
        // and noMoreData stops paging after the last page.
        if (loading || noMoreData) {
            return;
        }

        loading = true;
        // Results are observed on the main thread because the handlers touch the adapter and
        // views; pageNumber goes into the success consumer so page 1 can replace the list and
        // later pages append.
        new ApiMigrater(this)
                .addDisposable(ApiFactory
                        .create(ApiServiceSY.class)
                        .getFollowing(uid, pageNumber)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new OtherFollowPageResponseConsumer(this, pageNumber), new OtherFollowErrorConsumer(this)));
    }

    final void onPageLoaded(int pageNumber, GeneralResponse<ListData<User>> response) throws Exception {
        // If checkResponse or assertEmpty throws, the rest of this method is skipped, so page,
        // loading and noMoreData keep their values.
        ApiMigrater.checkResponse(response);
        ListData<User> data = response.data;
        data.assertEmpty();

        //自己的关注列表：把列表里的用户都记为已关注
        if (isSelfProfile()) {
            // On one's own list, each listed user is added to UserInfoCache in its toOnlyUid()
            // form.
            for (User u : response.data.list) {
                UserInfoCache.addFollowed(u.toOnlyUid());
            }
        }

        //第一页替换列表，其余页追加
        if (pageNumber == 1) {
            // setUsers keeps the response list object itself, so later appendUsers calls add to
            // that same list.
            adapter.setUsers(response.data.list);
        } else {
            adapter.appendUsers(response.data.list);
        }
        page++;
        loading = false;
        // Example: a total of 7 sets noMoreData and paging stops; a total of 20 or more leaves it
        // open.
        if (response.data.getTotal() < 20) {
            noMoreData = true;
        }

        //处理空白页面
        if (adapter.getItemCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    final void onLoadError(Throwable throwable) throws Exception {
        // page was not advanced, so clearing loading lets the next near-bottom callback retry the
        // same page.
        loading = false;
        // Same empty check as onPageLoaded, posted to the UI thread, so a failure with rows
        // already listed keeps them visible.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter.getItemCount() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Starts with an empty ArrayList; setUsers swaps in a new list with a full refresh, while
     * addUser inserts one row and notifies only its position.
     */
    private class FollowAdapter2 extends RecyclerView.Adapter<FollowViewHolder>{
        private List<User> users = new ArrayList<>();
        public void setUsers(List<User> users){
            this.users = users;
            notifyDataSetChanged();
        }
        /**
         * Finds rows by User.equals and refreshes each match; the stored object is not replaced,
         * so the row rebinds from the list entry.
         */
        public void updateUser(User u){
            for (int i = 0; i < users.size(); i++) {
                User user = users.get(i);
                if (user.equals(u)){
                    notifyItemChanged(i);
                }
            }
        }

        @Override
        public FollowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            try {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_userpage_item_list_fans, parent, false);
                return new FollowViewHolder(view);
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                return null;
            }
        }

        @Override
        public void onBindViewHolder(FollowViewHolder holder, int position) {
            // The entry passes through UserInfoCache.applyFollowState before binding, and the
            // result's isFollowed() picks the follow icon.
            User user = users.get(position);
            user = UserInfoCache.applyFollowState(user);
            ImageLoaders.loadUri(user.getSmallPortraitUri(), holder.avatar);
            holder.name.setText(Spannable
                    .buildUserLabelScaled(getApplicationContext(), 13, user, holder.name));
            holder.description.setText(user.description);
            holder.vip.setVerify(user.verified);
            holder.followButton.setImageResource(user.isFollowed() ? R.drawable.module_userpage_ic_follow_y : R.drawable.module_userpage_ic_follow_add);
        }

        @Override
        public int getItemCount() {
            if (users == null) {
                return 0;
            }
            return users.size();
        }
        /**
         * 获取指定位置的对象
         *
         * @param position 索引
         */
        public User getItem(int position) {
            return users.get(position);
        }

        public void appendUsers(List<User> users) {
            for (User u:users) {
                addUser(u);
            }
        }
        public void addUser(User user) {
            users.add(user);
            notifyItemInserted(users.size() - 1);
        }

    }
    /**
     * The follow button and the whole row share this listener; onClick tells them apart by view
     * id.
     */
    class FollowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView avatar;
        public TextView name;
        public TextView description;
        private ImageView followButton;
        private VerifyImageView vip;


        public FollowViewHolder (View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            description = itemView.findViewById(R.id.content);
            vip = itemView.findViewById(R.id.vip);
            followButton = itemView.findViewById(R.id.followed);
            followButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // getAdapterPosition is negative while no position is known, and the list may have
            // changed since binding; both cases drop the click.
            int position = getAdapterPosition();
            if (position < 0 || position >= adapter.getItemCount()) {//位置越界时不处理
                return;
            }
            final User user = UserInfoCache.applyFollowState(adapter.getItem(position));
            if (v.getId() == R.id.followed){
                // A followed user gets unfollowUser with the uid as a string, any other user gets
                // followUser; each success consumer carries this holder and the user.
                if (user.isFollowed()) {
                    new ApiMigrater(OtherFollowActivity.this)
                            .addDisposable(ApiFactory
                                    .create(ApiServiceSY.class)
                                    .unfollowUser(user.uid + "")
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new OtherFollowStateResponseConsumer(this, user), OtherFollowErrorLogConsumer.instance));
                }else {
                    new ApiMigrater(OtherFollowActivity.this)
                            .addDisposable(ApiFactory
                                    .create(ApiServiceSY.class)
                                    .followUser(user.uid)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new OtherFollowResponseConsumer(this, user), OtherFollowStateErrorLogConsumer.instance));

                }

            } else {
                // 用户主页
                startActivity(UserPageActivity.createIntentForUser(OtherFollowActivity.this, user));
            }

        }
        /**
         * After checkResponse passes, flips isfollow between 0 and 1, refreshes matching rows,
         * then posts a FollowStateEvent and updates UserInfoCache from isFollowed() after the
         * flip. Example: a followed user ends with isfollow 0 and is removed from the cache.
         */
        final void onUnfollowResult(User user, GeneralResponse ignored) throws Exception {
            ApiMigrater.checkResponse(ignored);
            user.isfollow = user.isFollowed() ? 0 : 1;
            adapter.updateUser(user);
            EventBus.getDefault().post(new FollowStateEvent(user.isFollowed(),user.uid));
            if (user.isFollowed()) {
                UserInfoCache.addFollowed(user);
            } else {
                UserInfoCache.removeFollowed(user);
            }

        }

        /**
         * Same steps as onUnfollowResult; the flip follows the user's state at the time, not which
         * request was sent.
         */
        final void onFollowResult(User user, GeneralResponse ignored) throws Exception {
            ApiMigrater.checkResponse(ignored);
            user.isfollow = user.isFollowed() ? 0 : 1;
            adapter.updateUser(user);
            EventBus.getDefault().post(new FollowStateEvent(user.isFollowed(),user.uid));
            if (user.isFollowed()) {
                UserInfoCache.addFollowed(user);
            } else {
                UserInfoCache.removeFollowed(user);
            }
        }
    }
}
