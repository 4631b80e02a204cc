/*
 * Shows a paged list of a user's fans: the signed-in user's when no uid is given, otherwise the
 * uid passed in the intent. Pages are requested from the server as the list scrolls near its end,
 * and the loading and noMoreData flags stop overlapping or pointless requests. Each row can open
 * the fan's profile or follow or unfollow them. A follow change updates the row and the shared
 * UserInfoCache.
 */
package la.ixlevel.live.ui.activities;

import com.cydezo.module.userpage.activity.UserPageActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.statistics.PageTracker;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import tv.fennevel.api.impl.model.ListData;
import la.ixlevel.live.models.responses.EmptyResponse;
import tv.fennevel.api.impl.model.GeneralResponse;
import la.ixlevel.live.http.ApiClient;
import com.cydezo.lib.widget.LRecyclerView;
import la.ixlevel.live.widget.StaticDraweeView;
import la.ixlevel.live.widget.VerifyImageView;

import rx.functions.Action1;

public class MyFansActivity extends ToolbarActivity {
    /**
     * Intent extra key for the uid whose fans are listed.
     */
    private static final String UID_EXTRA = "MyFansActivity:uid";

    private LRecyclerView recyclerView;
    private ImageView emptyView;
    private FansAdapter adapter;
    private int uid;
    /**
     * Next page to request; it starts at 1 and goes up by one after each successful load.
     */
    private int page = 1;
    /**
     * True while a request is running, so scroll callbacks cannot start a second one.
     */
    private boolean loading = false;
    /**
     * Set once a response reports fewer than 20 items in total; it stops further paging until
     * loadFirstPage resets it.
     */
    boolean noMoreData;

    /**
     * Passes a null uid, which getIntExtra reads back as -1, so the screen shows the signed-in
     * user's fans.
     */
    public static Intent newIntent(Context context) {
        return newIntent(context, null);
    }

    public static Intent newIntent(Context context, Integer uid) {
        Intent intent = new Intent(context, MyFansActivity.class);
        intent.putExtra(UID_EXTRA, uid);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycler;
    }

    @Override
    protected void setupViews(@Nullable Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        recyclerView = (LRecyclerView) findView(R.id.recycler_view);
        emptyView = (ImageView) findView(R.id.empty_view);
        adapter = new FansAdapter();
        recyclerView.setAdapter(adapter);
        // Fires the next load once the list is fewer than 10 items from the bottom; the flags
        // inside loadPage drop repeated calls.
        recyclerView.setPositionFromBottomChangeListener(integer -> {
            if (null != integer && integer < 10) {
                loadPage(page);
            }
        });
        uid = getIntent().getIntExtra(UID_EXTRA, -1);
        if (uid == -1) {
            // A missing uid falls back to the cached signed-in uid and the "my fans" title.
            uid = UserInfoCache.getUid();
            setTitle("我的粉丝");
        } else {
            setTitle("粉丝");
        }

        loadFirstPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageStart(getString(R.string.page_fans));
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getString(R.string.page_fans));
    }

    private void loadFirstPage() {
        noMoreData = false;
        page = 1;
        loadPage(page);
    }

    /**
     * The page parameter shadows the field: the first-page check uses the number passed in, while
     * the increment below changes the field.
     */
    public void loadPage(int page) {
        if (!loading && !noMoreData) {
            loading = true;
            subscribe(ApiClient.getInstance().fetchFans(uid, page), new Action1<GeneralResponse<ListData<User>>>() {
                @Override
                public void call(GeneralResponse<ListData<User>> response) {
                    response.assertSuccessful();

                    // Page 1 replaces the adapter's list, and later pages are appended to it.
                    if (page==1) {
                        adapter.setData(response.data.list);
                    } else {
                        adapter.appendData(response.data.list);
                    }
                    // The field moves to the next page only on success, so after a failed request
                    // the next scroll asks for the same page again.
                    MyFansActivity.this.page++;
                    loading = false;

                    // Example: a total of 15 is below 20, so noMoreData becomes true and scrolling
                    // stops loading; a total of 20 or more keeps paging on.
                    if (response.data.getTotal() < 20) {
                        noMoreData = true;
                    }

                    // The empty image and empty text appear only when the adapter holds no rows,
                    // which covers both an empty first page and all earlier pages.
                    if (adapter.getItemCount() <= 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setImageResource(R.mipmap.img_empty_default);
                        findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        findViewById(R.id.tv_empty).setVisibility(View.GONE);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Clearing loading here lets a later scroll retry; noMoreData is left
                    // unchanged.
                    loading = false;
                    ThrowableExtension.printStackTrace(throwable);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (adapter.getItemCount() <= 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setImageResource(R.mipmap.img_empty_default);
                                findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                findViewById(R.id.tv_empty).setVisibility(View.GONE);
                            }
                        }
                    });

                }

            });
        }
    }


    /**
     * One fan row. A tap on the follow icon toggles following that user, and a tap anywhere else
     * opens the user's page.
     */
    private class FanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public StaticDraweeView avatarView;
        public TextView nameView;
        public TextView contentView;
        private VerifyImageView vipView;
        private ImageView followView;

        public FanViewHolder(View itemView) {
            super(itemView);
            avatarView = (StaticDraweeView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.name);
            contentView = (TextView) itemView.findViewById(R.id.content);
            vipView = (VerifyImageView) itemView.findViewById(R.id.vip);
            followView = (ImageView) itemView.findViewById(R.id.followed);
            followView.setOnClickListener(this);
            itemView.setOnClickListener(this);

            // setTextDirection needs API 17, so older devices keep the default direction.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                nameView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();

            // A holder that is being removed or rebound can report position -1 or a stale index,
            // so the tap is ignored in that case.
            if (pos < 0 || pos >= adapter.getItemCount()) return;

            final User user = adapter.getItem(pos);

            if (v.getId() == R.id.followed) {  // 点击的是关注图标
                // The new follow state is worked out before the request, so the success handler
                // applies the flip that was asked for: a followed user becomes 0 and an unfollowed
                // user becomes 1.
                final int isfollow = user.isFollowed() ? 0 : 1;
                subscribe(user.isFollowed() ? ApiClient.getInstance().unfollowUser(user.uid) : ApiClient.getInstance().followUser(user.uid),
                        new Action1<EmptyResponse>() {
                            @Override
                            public void call(EmptyResponse response) {
                                response.assertSuccessful();
                                user.isfollow = isfollow;
                                // The user object changes in place, and the cache is updated to
                                // match, so other screens reading UserInfoCache see the new state.
                                adapter.updateUser(user);

                                if (user.isFollowed()) {
                                    UserInfoCache.addFollowed(user);
                                } else {
                                    UserInfoCache.removeFollowed(user);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                ThrowableExtension.printStackTrace(throwable);
                            }
                        });

            } else {
                startActivity(UserPageActivity.createIntentForUser(MyFansActivity.this, user));
            }
        }
    }


    private class FansAdapter extends RecyclerView.Adapter {

        /**
         * setData replaces this reference with the list it is given, so after the first page the
         * adapter holds the server's list object.
         */
        private List<User> users = new ArrayList<>();


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((FanViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }


        public void setData(List<User> users) {
            this.users = users;
            notifyDataSetChanged();
        }

        /**
         * Refreshes every position whose entry equals the given user, which means every copy of
         * that user is redrawn.
         */
        public void updateUser(User user) {
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).equals(user)) {
                    notifyItemChanged(i);
                }
            }
        }


        public FanViewHolder createHolder(ViewGroup parent, int viewType) {

            return new FanViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_fans, parent, false));
        }

        /**
         * Each row draws from the User returned by UserInfoCache.applyFollowState for the entry at
         * that position, so the follow icon reflects the cache's follow state.
         */
        public void bindHolder(FanViewHolder holder, int position) {
            // Rows read through UserInfoCache.getCached instead of binding the list entry directly.
            User user = UserInfoCache.applyFollowState(users.get(position));
            holder.avatarView.setImageURI(user.getSmallPortraitUri());
            holder.nameView.setText(com.cydezo.biz.spannable.Spannable.buildUserNameLabel(getApplicationContext(), 13.0F, user, null));
            holder.contentView.setText(user.description);
            holder.vipView.setVerify(user.verified);
            holder.followView.setImageResource(user.isFollowed() ? R.mipmap.ic_follow_y : R.drawable.ic_follow_add);
        }

        @Override
        public int getItemCount() {
            // setData may store a null list, so the count falls back to 0.
            return users == null ? 0 : users.size();
        }

        public User getItem(int pos) {
            return users.get(pos);
        }




        /**
         * Rows are added one at a time, so each new item gets its own insert notification instead
         * of a full refresh.
         */
        public void appendData(List<User> users) {
            for (User user : users) {
                addItem(user);
            }
        }

        public void addItem(User user) {
            users.add(user);
            notifyItemInserted(users.size() - 1);
        }
    }

}
