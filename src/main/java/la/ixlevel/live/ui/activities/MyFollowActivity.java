/*
 * Shows the list of users that one user follows. The list is paged from the server, each row can
 * be swiped to unfollow, and a manage mode lets the user pick many rows and unfollow them
 * together. setupViews resolves the target uid and calls refreshData, which resets paging and
 * calls loadPage. Scrolling near the end calls loadPage again, and the fields page, loading and
 * noMoreData keep those calls from overlapping or running past the last page. FollowAdapter owns
 * the rows and the selection state that the bottom bar, the options menu and the unfollow dialog
 * all read, and follow changes are copied into UserInfoCache.
 */
package la.ixlevel.live.ui.activities;

import com.cydezo.module.userpage.activity.UserPageActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.stats.PageTracker;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.cydezo.module.userpage.dialog.UnfollowDialog;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.models.User;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.LRecyclerView;
import la.ixlevel.live.widget.StaticDraweeView;
import la.ixlevel.live.widget.SwipeMenuLayout;
import la.ixlevel.live.widget.VerifyImageView;

/**
 * 展示"我的关注"列表的界面
 * 如果没有页面登录 会先跳转到登录页面
 */
public class MyFollowActivity extends ToolbarActivity implements View.OnClickListener {

    /**
     * Extra key for the target uid. A missing or null value reads back as -1 in setupViews,
     * and -1 means "the logged-in user".
     */
    private static final String UID_EXTRA_KEY = "MyFollowActivity:uid";

    /**
     * Opens the list for the logged-in user: the null uid is stored in the intent and later read
     * back as -1.
     */
    public static Intent createIntent(Context context) {
        return createIntent(context, null);
    }

    /**
     * 创建一个显示指定用户的关注列表的
     *
     * @param uid     指定uid,为空则显示当前登录用户
     */
    public static Intent createIntent(Context context, Integer uid) {
        Intent intent = new Intent(context, MyFollowActivity.class);
        intent.putExtra(UID_EXTRA_KEY, uid);
        return intent;
    }

    private LRecyclerView recyclerView;
    private FollowAdapter adapter;
    /**
     * Next page number to request, starting at 1. It only advances after a page loads, so after a
     * failed request the next scroll asks for the same page again.
     */
    private int page = 1;
    /**
     * True while a request is in flight. loadPage returns early while it is set, so repeated
     * scroll callbacks can't start a second request.
     */
    private boolean loading = false;
    /**
     * Set once a response reports a total under 20. It blocks further loadPage calls until
     * refreshData clears it.
     */
    boolean noMoreData;
    /**
     * Whose follow list is shown. A -1 from the intent is replaced by the logged-in uid in
     * setupViews, and isSelfPage compares against this value.
     */
    private int targetUid;
    private ImageView emptyView;
    private TextView selectAllView, emptyText;
    private View unfollowView;
    private RelativeLayout bottomLayout;
    /**
     * Menu captured in onPrepareOptionsMenu. It stays null until the menu is first prepared, and
     * until then updateMenuState does nothing.
     */
    private Menu menu;
    /**
     * Whether the menu items are shown. Code changes this flag and then calls onPrepareOptionsMenu
     * directly so the change takes effect at once.
     */
    private boolean menuEnabled = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycler;
    }

    private LinearLayout containerLayout;
    private MultiStateView stateView;

    @Override
    protected void setupViews(@Nullable Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        // Without a login the screen opens the login page and closes before any view is looked up
        // or any request is sent.
        if (!UserInfoCache.isLoggedIn()) {
            LoginActivity.start(this);
            finish();
            return;
        }
        recyclerView = findView(R.id.recycler_view);
        emptyView = findView(R.id.empty_view);
        bottomLayout = findView(R.id.rl_bottom);
        selectAllView = findView(R.id.tv_select_all);
        unfollowView = findView(R.id.tv_unfollow);
        emptyText = findView(R.id.tv_empty);
        selectAllView.setOnClickListener(this);
        unfollowView.setOnClickListener(this);

        adapter = new FollowAdapter();
        recyclerView.setAdapter(adapter);
        //关闭 item 变更动画
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // Once the visible position is fewer than 10 rows from the bottom, the next page is
        // requested. loadPage drops the call itself if a load is running or the list has ended.
        recyclerView.setPositionFromBottomChangeListener((positionFromBottom) -> {
            if (positionFromBottom != null && positionFromBottom < 10) {//在倒数第10个，开始加载下一页
                loadPage(page);
            }
        });

        // A missing extra and an extra holding null both read as -1, which selects the logged-in
        // user's own list.
        this.targetUid = getIntent().getIntExtra(UID_EXTRA_KEY, -1);
        if (targetUid == -1) {
            this.targetUid = UserInfoCache.getUid();
            setTitle("我的关注");
        } else {
            setTitle("关注");
        }
        containerLayout = (LinearLayout) findViewById(R.id.lay_container);
        stateView = MultiStateView.attach(containerLayout);
        // The reload button shows the spinner again and restarts loading from page 1.
        stateView.setOnClickReloadListener(() -> {
            if (stateView != null) {
                stateView.setShowLoading(true);
            }
            refreshData();
        });
        if (stateView != null) {
            stateView.setShowLoading(true);
        }
        if (!UserInfoCache.isLoggedIn()) {
            LoginActivity.start(this);
            finish();
        }
        refreshData();
    }

    private UnfollowDialog unfollowDialog;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.module_userpage_menu_my_follow, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_maneger) {
            if (adapter.selectMode) {
                adapter.setSelectMode(false);
                item.setTitle("管理");
                bottomLayout.setVisibility(View.GONE);
                selectAllView.setSelected(false);
            } else {
                adapter.setSelectMode(true);
                item.setTitle("完成");
                bottomLayout.setVisibility(View.VISIBLE);
                selectAllView.setText("选择全部");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.menu = menu;
        updateMenuState();

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Shows and enables every menu item when menuEnabled is set, and hides and disables every item
     * otherwise.
     */
    private void updateMenuState() {
        if (menu != null) {
            if (menuEnabled) {
                for (int i = 0; i < menu.size(); i++) {
                    menu.getItem(i).setVisible(true);
                    menu.getItem(i).setEnabled(true);
                }
            } else {
                for (int i = 0; i < menu.size(); i++) {
                    menu.getItem(i).setVisible(false);
                    menu.getItem(i).setEnabled(false);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageStart(getString(R.string.page_my_follow));
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getString(R.string.page_my_follow));
    }

    /**
     * True when the list belongs to the logged-in user. Only then are fetched rows recorded in the
     * followed cache.
     */
    private boolean isSelfPage() {
        return targetUid == UserInfoCache.getUid();
    }

    /**
     * When offline it hides the menu and shows the reload state without sending a request. When
     * online it clears the end flag and loads page 1, and that page replaces the adapter's rows
     * instead of being appended.
     */
    private void refreshData() {
        if (!NetworkUtils.isConnected(this)) {
            menuEnabled = false;
            onPrepareOptionsMenu(menu);
            if (stateView != null) {
                stateView.setShowReload(true);
            }
        } else {
            this.noMoreData = false;
            this.page = 1;
            loadPage(this.page);
        }
    }

    /**
     * The page parameter shadows the field. The parameter chooses setData for 1 and appendData
     * otherwise, while the success path advances the field. Example: refreshData passes 1, the
     * rows replace the list and the field becomes 2; the next scroll near the end passes 2 and its
     * rows are appended.
     */
    public void loadPage(int page) {
        if (loading || noMoreData) {
            return;
        }
        loading = true;

        subscribe(ApiClient.getInstance().fetchFollowing(targetUid, page),
                (success) -> {
                    if (stateView != null) {
                        stateView.setShowLoading(false);
                    }
                    // Everything below runs only if this call returns normally.
                    success.assertSuccessful();
                    menuEnabled = true;
                    onPrepareOptionsMenu(menu);

                    // Records each fetched user as followed in UserInfoCache, but only for the
                    // user's own list.
                    if (isSelfPage()) {
                        for (User u : success.getData().list) {
                            UserInfoCache.addFollowed(u.toOnlyUid());
                        }
                    }
                    if (page == 1) {
                        adapter.setData(success.data.list);
                    } else {
                        adapter.appendData(success.data.list);
                    }

                    this.page++;
                    this.loading = false;
                    // A total under 20 ends paging. For example, a total of 7 sets noMoreData, and
                    // every later scroll call returns at once.
                    if (success.data.getTotal() < 20) {
                        this.noMoreData = true;


                    }
                    // The empty check uses the adapter count after the merge, so an empty later
                    // page still leaves the earlier rows on screen.
                    if (adapter.getItemCount() <= 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.VISIBLE);
                        emptyView.setImageResource(R.mipmap.img_empty_default);
                        menuEnabled = false;
                        onPrepareOptionsMenu(menu);
                        findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                    } else {
                        menuEnabled = true;
                        onPrepareOptionsMenu(menu);
                        emptyView.setVisibility(View.GONE);
                        findViewById(R.id.tv_empty).setVisibility(View.GONE);
                    }


                },
                (error) -> {
                    if (stateView != null) {
                        stateView.setShowLoading(false);
                    }
                    loading = false;
                    // The row-count check and the view changes are posted to the UI thread.
                    runOnUiThread(() -> {
                        // With no rows, the reload state replaces the list and the menu is hidden.
                        // If rows are already shown, they stay and only the empty views are
                        // hidden.
                        if (adapter.getItemCount() <= 0) {
                            menuEnabled = false;
                            onPrepareOptionsMenu(menu);
                            if (stateView != null) {
                                stateView.setShowReload(true);
                            }
                        } else {
                            emptyView.setVisibility(View.GONE);
                            menuEnabled = true;
                            onPrepareOptionsMenu(menu);
                            findViewById(R.id.tv_empty).setVisibility(View.GONE);
                        }

                    });

                }
        );
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_all:
                // The select-all button flips between two states held in its selected flag. When
                // the flag is set, setSelectMode(true) clears every selection but stays in manage
                // mode; when it is clear, every row is selected. The flag is then inverted to
                // match the new label.
                if (selectAllView.isSelected()) {
                    adapter.setSelectMode(true);
                    selectAllView.setText("选择全部");

                } else {
                    adapter.selectAll();
                    selectAllView.setText("取消全选");

                }
                selectAllView.setSelected(selectAllView.isSelected() ? false : true);
                break;
            case R.id.tv_unfollow: {
                if (NetworkUtils.isConnected(this)) {
                    // The bottom button acts on the current selection: isSingle false and uid -1
                    // send unfollow down its multi-row path.
                    adapter.showUnfollowDialog(this, false, -1);
                } else {
                    ToastUtils.showToast(this, "取消关注失败，请检查网络！");
                }

            }
            break;

        }
    }

    /**
     * Holds the rows and the manage-mode selection. selectMode shows the check icons and turns
     * swiping off, selectedUsers lists the picked rows, and allSelected marks that every row is
     * picked, including rows appended later.
     */
    private class FollowAdapter extends RecyclerView.Adapter {
        private List<User> items = new ArrayList<>();
        public boolean selectMode = false;

        private ArrayList<User> selectedUsers = new ArrayList<User>();

        public void setData(List<User> data) {
            // Keeps the given list object itself, so later appendItem calls add to that same list.
            this.items = data;
            notifyDataSetChanged();
        }

        /**
         * Redraws every position whose row equals the user, not just the first match.
         */
        public void refreshItem(User user) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).equals(user)) {
                    this.notifyItemChanged(i);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public FollowViewHolder createHolder(ViewGroup parent, int viewType) {
            try {
                return new FollowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_follow, parent, false));
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                return null;
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bind((FollowViewHolder) holder, position);
        }

        public void bind(FollowViewHolder holder, int position) {
            // The row shown here, and the object the click handlers below change, is whatever
            // applyFollowState returns.
            final User user = UserInfoCache.applyFollowState(items.get(position));
            holder.avatar.setImageURI(user.getSmallPortraitUri());
            holder.nameView.setText(com.cydezo.biz.spannable.Spannable.buildUserNameLabel(getApplicationContext(), 13, user, null));
            holder.contentView.setText(user.description);

            holder.vipView.setVerify(user.verified);
            holder.editIcon.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            holder.editIcon.setSelected(user.isSelected);
            if (user.isSelected) {
                holder.editIcon.setSelected(true);
            }
            // Swiping is off in manage mode, so there rows can only be unfollowed through the
            // bottom bar.
            if (selectMode) {
                holder.swipeLayout.setSwipeEnable(false);
            } else {
                holder.swipeLayout.setSwipeEnable(true);
            }
            holder.followedView.setImageResource(user.isFollowed() ? R.mipmap.ic_follow_y : R.drawable.ic_follow_add);

            // In manage mode a tap toggles the row's selection and keeps selectedUsers in step
            // with it. Outside manage mode a tap opens that user's page.
            holder.container.setOnClickListener(v -> {
                if (selectMode) {
                    user.isSelected = !user.isSelected;
                    this.refreshItem(user);
                    if (user.isSelected) {
                        selectedUsers.add(user);
                    } else {
                        selectedUsers.remove(user);
                    }
                    // Example: with 3 rows, picking the third after two others makes both sizes 3,
                    // so the button switches to deselect-all and allSelected is set. Unpicking one
                    // makes 2 against 3 and switches both back.
                    if (items.size() == selectedUsers.size()) {
                        selectAllView.setSelected(true);
                        selectAllView.setText("取消全选");

                        allSelected = true;
                    } else {
                        selectAllView.setSelected(false);
                        selectAllView.setText("选择全部");
                        allSelected = false;
                    }
                } else {
                    startActivity(UserPageActivity.createIntentForUser(MyFollowActivity.this, user));
                }
            });
            holder.unfollowSwipeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A swipe unfollow replaces any selection with just this user, so
                    // requestUnfollow later removes exactly this row.
                    selectedUsers.clear();
                    selectedUsers.add(user);
                    showUnfollowDialog(v.getContext(), true, user.uid);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts a null list as empty.
            return items == null ? 0 : items.size();
        }

        public User getItem(int position) {
            return items.get(position);
        }


        public void appendData(List<User> data) {
            for (User anItem : data) {
                appendItem(anItem);
            }
        }

        /**
         * Rows loaded while everything is selected arrive already marked and are added to
         * selectedUsers.
         */
        public void appendItem(User user) {
            if (allSelected) {
                user.isSelected = true;
                selectedUsers.add(user);
            }
            items.add(user);
            notifyItemInserted(items.size() - 1);
        }

        public void setSelectMode(boolean selectMode) {
            // Entering or leaving manage mode always starts with nothing selected: the list, the
            // all flag and every row's flag are cleared.
            selectedUsers.clear();
            allSelected = false;
            this.selectMode = selectMode;
            for (int i = 0; i < items.size(); i++) {
                User user = items.get(i);
                user.isSelected = false;
            }
            notifyDataSetChanged();
        }

        public void selectAll() {
            allSelected = true;
            for (int i = 0; i < items.size(); i++) {
                User user = items.get(i);
                user.isSelected = true;
            }
            notifyDataSetChanged();
            // selectedUsers is rebuilt from items, so it holds each row once whatever was picked
            // before.
            selectedUsers.clear();
            selectedUsers.addAll(items);
        }

        private boolean allSelected = false;

        public void unfollow(boolean isSingle, int uid) {
            // A swipe passes its uid and takes the single path. The bottom bar passes -1 and takes
            // the select-all or picked-rows path.
            if (isSingle && uid != -1) {
                requestUnfollow(true, "" + uid);
            } else {
                if (allSelected) {
                    // With everything selected, one unfollow-all request is sent instead of a uid
                    // list. On success the rows, the selection and the whole followed cache are
                    // cleared, and the bottom bar and the menu are hidden.
                    subscribe(ApiClient.getInstance().unfollowAll(),
                            (success) -> {
                                success.assertSuccessful();
                                emptyView.setVisibility(View.VISIBLE);
                                emptyText.setVisibility(View.VISIBLE);

                                this.items.clear();
                                MyFollowActivity.this.adapter.notifyDataSetChanged();
                                // 如果没有关注的人 则将option菜单禁用
                                menuEnabled = false;
                                onPrepareOptionsMenu(MyFollowActivity.this.menu);
                                bottomLayout.setVisibility(View.GONE);
                                selectedUsers.clear();
                                UserInfoCache.clearFollowed();
                            },
                            (error) -> {
                                ToastUtils.showLong("取消关注失败");
                                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(error);
                            });
                } else {
                    // Joins the selected uids with commas and no trailing comma: uids 5, 9 and 12
                    // become "5,9,12".
                    String uids = "";
                    for (int i = 0; i < selectedUsers.size(); i++) {
                        if (i == selectedUsers.size() - 1) {
                            uids += selectedUsers.get(i).uid;
                        } else {
                            uids += selectedUsers.get(i).uid + ",";
                        }
                    }
                    Logger.debug("devuser", uids);
                    requestUnfollow(false, uids);

                }
            }

        }

        /**
         * single decides how the cache is updated: the one uid is parsed back from the string,
         * while a batch walks selectedUsers. Either way the rows equal to selectedUsers are
         * removed afterwards, so a single call needs selectedUsers to hold just that user, as the
         * swipe handler arranges.
         */
        private void requestUnfollow(boolean single, String uids) {
            subscribe(ApiClient.getInstance().unfollowUsers(uids),
                    (success) -> {
                        success.assertSuccessful();
                        if (single) {
                            try {
                                // If the string isn't a number, the cache update is skipped, but
                                // the rows are still removed below.
                                int uid = Integer.parseInt(uids);
                                UserInfoCache.removeFollowed(new User(uid));
                            } catch (NumberFormatException e) {
                            }
                        } else {
                            for (int i = 0; i < selectedUsers.size(); i++) {
                                UserInfoCache.removeFollowed(new User(selectedUsers.get(i).uid));
                            }
                        }


                        this.items.removeAll(selectedUsers);
                        // When the last row goes, the empty views appear and the menu and the
                        // bottom bar are hidden.
                        if (items.size() <= 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.VISIBLE);
                            menuEnabled = false;
                            onPrepareOptionsMenu(MyFollowActivity.this.menu);
                            bottomLayout.setVisibility(View.GONE);
                        }
                        MyFollowActivity.this.adapter.notifyDataSetChanged();
                        selectedUsers.clear();
                    },
                    (error) -> {
                        ToastUtils.showLong("取消关注失败");
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(error);
                    }
            );
        }

        /**
         * Shows the confirm dialog only for a swipe or when something is picked. Otherwise a toast
         * asks the user to choose.
         */
        public void showUnfollowDialog(Context context, boolean isSingle, int uid) {
            if (isSingle || selectedUsers.size() > 0 || allSelected) {
                boolean isOnlyOne = false;
                // isOnlyOne is true for exactly one pick without select-all, or for select-all
                // over a one-row list. For example, select-all over 4 rows gives false.
                if (((selectedUsers.size() == 1 && !allSelected)) || (allSelected && items != null && items.size() == 1)) {
                    isOnlyOne = true;
                }
                // One dialog is created on first use and then reused. Its confirm listener is set
                // again on each call, so it runs with this call's isSingle and uid.
                if (unfollowDialog == null) {
                    unfollowDialog = new UnfollowDialog(context);
                }

                unfollowDialog.setSingleAnchor(isOnlyOne);
                unfollowDialog.show();
                unfollowDialog.setConfirmListener(() -> {
                    unfollowDialog.dismiss();
                    adapter.unfollow(isSingle, uid);
                });
            } else {
                ToastUtils.show("请选择您要取消关注的主播~");
            }

        }
    }


    /**
     * Holds the views of one row and handles taps on the follow icon, finding the row by its
     * current adapter position.
     */
    private class FollowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout rlRoot;
        private SwipeMenuLayout swipeLayout;
        private LinearLayout container;
        public StaticDraweeView avatar;
        public TextView nameView;
        public TextView contentView;
        private VerifyImageView vipView;
        private ImageView followedView;
        private ImageView editIcon;
        private TextView unfollowSwipeView;

        public FollowViewHolder(View itemView) {
            super(itemView);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            swipeLayout = (SwipeMenuLayout) itemView.findViewById(R.id.follow_swipelayout);
            container = (LinearLayout) itemView.findViewById(R.id.ll_container);
            avatar = (StaticDraweeView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.name);
            contentView = (TextView) itemView.findViewById(R.id.content);
            vipView = (VerifyImageView) itemView.findViewById(R.id.vip);
            followedView = (ImageView) itemView.findViewById(R.id.followed);
            editIcon = (ImageView) itemView.findViewById(R.id.iv_edit);
            unfollowSwipeView = (TextView) itemView.findViewById(R.id.tv_unfollow_swipe);

            followedView.setOnClickListener(this);
            // Forces left-to-right text direction for the name on API 17 and up, where
            // setTextDirection exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                nameView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }

        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // getAdapterPosition returns -1 for a row not bound to a position, and the list may
            // have shrunk since binding, so such taps are ignored.
            if (position < 0 || position >= adapter.getItemCount()) {
                return;
            }

            User user = adapter.getItem(position);
            if (view.getId() == R.id.followed) {
                // The new state is fixed before the request: a followed user gets 0 and an
                // unfollow call, anyone else gets 1 and a follow call. The row and UserInfoCache
                // change only after the request succeeds.
                int isfollow = user.isFollowed() ? 0 : 1;
                subscribe(user.isFollowed() ? ApiClient.getInstance().unfollowUser(user.uid)
                                : ApiClient.getInstance().followUser(user.uid),
                        (success) -> {
                            success.assertSuccessful();
                            user.isfollow = isfollow;
                            adapter.refreshItem(user);

                            if (user.isFollowed()) {
                                UserInfoCache.addFollowed(user);
                            } else {
                                UserInfoCache.removeFollowed(user);
                            }
                        },
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension::printStackTrace
                );
            }


        }
    }

}
