/*
 * Shows a paged list of the users that a given uid follows, taken from the uid intent extra or,
 * when that is missing, the logged-in user. initViews starts refresh, refresh resets paging and
 * calls loadPage, and each response lands in onPageLoaded or onPageError, which fill the adapter
 * and switch between the list, the empty view and the reload state. The menu's manage item puts
 * the adapter into edit mode, where rows are selected for a batch unfollow; a row swipe unfollows
 * one user and each row's button follows or unfollows that user. The page, isLoading and
 * reachedEnd fields gate paging, menuEnabled plus the cached menu drive menu visibility, and
 * allSelected is shared by the activity and the adapter.
 */
package com.cydezo.module.userpage.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.LRecyclerView;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.userpage.ApiServiceSY;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.dialog.UnfollowDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.widget.SwipeMenuLayout;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.migration.ApiMigrater;

// 关注点: 滑动删除; 删除确认对话框; 空布局

@Route(path = "/userpage/my/follow")
public class MyFollowActivity extends ToolbarActivity implements View.OnClickListener {

    /**
     * Filled by ARouter inject from the extra of the same name. It stays at -1 when the extra is
     * absent, and initViews then swaps -1 for the logged-in uid.
     */
    @Autowired(name = "MyFollowActivity:uid")
    int userId = -1;

    private LRecyclerView recyclerView;
    private FollowListAdapter adapter;

    /**
     * Next page number to request. refresh sets it to 1 and onPageLoaded increments it after every
     * successful page, so it always points one past the last page loaded.
     */
    private int page = 1;
    /**
     * True from the moment a request is sent until onPageLoaded or onPageError handles it.
     * loadPage ignores calls while it is set, so repeated near-bottom callbacks do not send
     * duplicate requests.
     */
    private boolean isLoading = false;
    /**
     * Set once a response reports a total below 20 and cleared only by refresh, so no more pages
     * are requested after that.
     */
    boolean reachedEnd;
    private UnfollowDialog unfollowDialog;
    private TextView selectAllText;
    private View unfollowView;
    private TextView emptyText;
    private ImageView emptyView;
    private RelativeLayout bottomBar;
    /**
     * Shared with the adapter. When it is true, unfollow calls the clear-all endpoint instead of
     * sending uids, and addUser marks the rows of later pages as selected.
     */
    private boolean allSelected = false;
    private MultiStateView stateView;
    private LinearLayout container;
    /**
     * Read by updateMenuItems. Callers set it and then call onPrepareOptionsMenu to apply it to
     * the cached menu.
     */
    private boolean menuEnabled = true;
    /**
     * Cached by onPrepareOptionsMenu. It stays null until the system first prepares the menu, and
     * until then updateMenuItems does nothing.
     */
    private Menu menu;

    @Override
    public int getLayoutId() {
        return R.layout.module_userpage_activity_recycler;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Must run before userId is read below; without it the extra is ignored and the logged-in
        // user's list is shown.
        ARouter.getInstance().inject(this);
        // A logged-out user is sent to the login route, and the return skips the view lookups and
        // the request.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            finish();
            return;
        }
        recyclerView = findView(R.id.recycler_view);
        emptyView = findView(R.id.empty_view);
        bottomBar = findView(R.id.rl_bottom);
        selectAllText = findView(R.id.tv_select_all);
        unfollowView = findView(R.id.tv_unfollow);
        emptyText = findView(R.id.tv_empty);
        selectAllText.setOnClickListener(this);
        unfollowView.setOnClickListener(this);
        adapter = new FollowListAdapter();
        recyclerView.setAdapter(adapter);
        // Turning off change animations lets notifyItemChanged, called on every selection toggle,
        // rebind a row in place without a cross-fade.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // The list reports an Integer through this callback, and onNearBottom uses it to fetch the
        // next page early.
        recyclerView.setPositionFromBottomChangeListener(new LRecyclerView.Callback() {
            @Override
            public void onCall(Object t) {
                onNearBottom((Integer) t);
            }
        });
        // -1 means no uid was passed, so the list is the user's own; any other uid keeps its value
        // and gets the other title.
        if (userId == -1) {
            userId = UserInfoCache.getUid();
            setTitle("我的关注");
        } else {
            setTitle("关注");
        }
        container = (LinearLayout) findViewById(R.id.lay_container);
        // stateView wraps the container to show the loading and reload states. Its reload click
        // calls reload, which shows loading again and runs refresh.
        stateView = MultiStateView.attachTo(container);
        stateView.setOnClickReloadListener(() -> reload());
        if (null != stateView) {
            stateView.setShowLoading(true);
        }
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            finish();
        }
        refresh();
    }

    // 提前请求下一页数据
    final void onNearBottom(Integer pos) {
        if (pos != null) {
            int pixel = pos;
            if (pixel < 10) {
                loadPage(page);
            }
        }
    }

    /**
     * When offline, hides the menu items and shows the reload state and leaves the list alone.
     * Otherwise it resets reachedEnd and page so that loadPage starts again from page 1.
     */
    private void refresh() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            menuEnabled = false;
            onPrepareOptionsMenu(menu);
            if (null != stateView){
                stateView.setShowReload(true);
            }
            return;
        }
        reachedEnd = false;
        page = 1;
        loadPage(page);
    }

    /**
     * pageNo is captured so that onPageLoaded knows whether to replace or append. Results are
     * handled on the main thread, and the subscription is handed to ApiMigrater.
     */
    public void loadPage(final int pageNo) {
        if (isLoading || reachedEnd) {
            return;
        }

        isLoading = true;
        new ApiMigrater(this).addDisposable(ApiFactory.create(ApiServiceSY.class).getFollowing(userId, pageNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPageLoaded(pageNo, response), this::onPageError));
    }

    /**
     * Hides the loading state first, so the loader goes away even if checkResponse throws. The
     * steps after checkResponse run only when it returns normally.
     */
    final void onPageLoaded(int pageNo, GeneralResponse<ListData<User>> res) throws Exception {
        if (null != stateView) {
            stateView.setShowLoading(false);
        }
        ApiMigrater.checkResponse(res);
        menuEnabled = true;
        onPrepareOptionsMenu(menu);
        // On the user's own list, every listed user is recorded in UserInfoCache as followed, by
        // uid only.
        if (isSelfPage()) {
            for (User user : res.data.list) {
                UserInfoCache.addFollowed(user.toOnlyUid());
            }
        }
        // Page 1 replaces the adapter's list. Later pages go through addUsers, which also applies
        // the current select-all state to the new rows.
        if (pageNo == 1) {
            adapter.setUsers(res.data.list);
        } else {
            adapter.addUsers(res.data.list);
        }
        // page advances only here, on success. After page 1 it becomes 2, which the next
        // onNearBottom call requests.
        page++;
        isLoading = false;
        // A total of 12 sets reachedEnd and stops paging; a total of 20 or more allows another
        // request.
        if (res.data.getTotal() < 20) {
            reachedEnd = true;
        }
        // An empty adapter shows the empty image and text and hides the menu; otherwise the menu
        // is shown and the empty views are hidden.
        if (adapter.getItemCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            emptyView.setImageResource(R.drawable.module_userpage_img_empty_default);
            menuEnabled = false;
            onPrepareOptionsMenu(menu);
            findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
        } else {
            menuEnabled = true;
            onPrepareOptionsMenu(menu);
            emptyView.setVisibility(View.GONE);
            findViewById(R.id.tv_empty).setVisibility(View.GONE);
        }
    }

    /**
     * True when the listed uid is the logged-in uid, whether it came from the extra or from the -1
     * default.
     */
    private boolean isSelfPage() {
        return userId == UserInfoCache.getUid();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.module_userpage_menu_my_follow, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The manage item toggles edit mode, and its title switches between the two labels.
        // setEditMode clears every selection in both directions, and the bottom bar is visible
        // only while editing.
        if (item.getItemId() == R.id.action_maneger) {
            if (adapter.editMode) {
                adapter.setEditMode(false);
                item.setTitle("管理");
                bottomBar.setVisibility(View.GONE);
                selectAllText.setSelected(false);
            } else {
                adapter.setEditMode(true);
                item.setTitle("完成");
                bottomBar.setVisibility(View.VISIBLE);
                selectAllText.setText("选择全部");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Code also calls this directly with the cached menu to reapply menuEnabled. A null menu is
     * stored as it is, and updateMenuItems returns early.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.menu = menu;
        updateMenuItems();
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Applies one rule to every item: all visible and enabled, or all hidden and disabled.
     */
    private void updateMenuItems() {
        if (null == menu) {
            return;
        }
        if (menuEnabled) {
            for (int i = 0; i < menu.size(); ++i) {
                menu.getItem(i).setVisible(true);
                menu.getItem(i).setEnabled(true);
            }
        } else {
            for (int i = 0; i < menu.size(); ++i) {
                menu.getItem(i).setVisible(false);
                menu.getItem(i).setEnabled(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause send events with the same id. buildViewEvent and buildLeaveEvent
        // fill in the category and the view or leave event id.
        AnalyticsClient.getInstance().trackEvent(3330, MyFollowActivity::buildViewEvent);
    }

    static final LogEventModel buildViewEvent(LogEventModel ev) {
        ev.category = "page";
        ev.eventId = "view";
        return ev;
    }

    @Override
    public void onPause() {
        AnalyticsClient.getInstance().trackEvent(3330, MyFollowActivity::buildLeaveEvent);
        super.onPause();
    }

    static final LogEventModel buildLeaveEvent(LogEventModel ev) {
        ev.category = "page";
        ev.eventId = "leave";
        return ev;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // If select-all is active, setEditMode(true) clears every selection but stays in edit
        // mode; otherwise selectAll marks every row. The selected state of the text then flips to
        // match.
        if (id == R.id.tv_select_all) {
            if (selectAllText.isSelected()) {
                adapter.setEditMode(true);
                selectAllText.setText("选择全部");
            } else {
                adapter.selectAll();
                selectAllText.setText("取消全选");
            }
            selectAllText.setSelected(!selectAllText.isSelected());
        } else if (id == R.id.tv_unfollow) {
            // The network check comes first so no dialog opens offline. The call passes no single
            // anchor, -1 and no holder, so unfollow takes the clear-all or comma-list path.
            if (!NetworkUtils.isNetworkConnected(this)) {
                ToastUtils.showToast(this, "取消关注失败，请检查网络！");
                return;
            }
            adapter.showUnfollowDialog(this, false, -1, null);
        }
    }

    /**
     * Releases isLoading so that a later near-bottom call or reload can retry. page is unchanged,
     * so the same page number is requested again.
     */
    final void onPageError(Throwable throwable) throws Exception {
        if (null != stateView) {
            stateView.setShowLoading(false);
        }
        isLoading = false;
        runOnUiThread(this::refreshEmptyState);
    }

    /**
     * After an error, an empty list gets the reload state and a hidden menu, while a non-empty
     * list keeps its rows, shows the menu and hides the empty views.
     */
    final void refreshEmptyState() {
        if (adapter.getItemCount() <= 0) {
            menuEnabled = false;
            onPrepareOptionsMenu(menu);
            if (null != stateView) {
                stateView.setShowReload(true);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            menuEnabled = true;
            onPrepareOptionsMenu(menu);
            findViewById(R.id.tv_empty).setVisibility(View.GONE);
        }
    }

    /**
     * Runs from the state view's reload click. It shows the loader before refresh, which may
     * switch straight to reload when offline.
     */
    final void reload() {
        if (null != stateView) {
            stateView.setShowLoading(true);
        }
        refresh();
    }

    /**
     * Keeps the followed users, the edit mode flag and the list of selected users. Selection is
     * stored both on User.isSelected, for drawing, and in selectedUsers, for the unfollow request.
     */
    class FollowListAdapter extends RecyclerView.Adapter  {
        private List<User> items = new ArrayList<>();
        public boolean editMode = false;
        /**
         * Users chosen for a batch unfollow. A swipe unfollow replaces its contents with that one
         * row's user.
         */
        private ArrayList<User> selectedUsers = new ArrayList<>();

        @Override
        public FollowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        /**
         * Keeps the list it is given rather than a copy, so addUser and removeAll later change
         * that same list.
         */
        public void setUsers(List<User> users) {
            this.items = users;
            notifyDataSetChanged();
        }

        /**
         * Matches with equals, so every position holding an equal user is redrawn.
         */
        public void notifyUserChanged(User user) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).equals(user)) {
                    notifyItemChanged(i);
                }
            }
        }

        public FollowViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            final FollowViewHolder holder;
            try {
                // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_userpage_item_list_follow, parent, false);
                holder = new FollowViewHolder(view);
                return holder;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            bindViewHolder((FollowViewHolder) holder, position);
        }

        public void bindViewHolder(final FollowViewHolder holder, final int position) {
            // Rows are drawn from the user UserInfoCache.applyFollowState returns for the item.
            // Listeners below capture that object.
            final User user = UserInfoCache.applyFollowState(items.get(position));
            ImageLoaders.load(user.getSmallPortraitUri(), R.drawable.img_default_avatar, holder.avatarView);
            CharSequence spannableStringBuilder = Spannable.buildUserLabelScaled(getApplicationContext(), 13.0F, user, holder.nameView);
            holder.nameView.setText(spannableStringBuilder);
            holder.descView.setText(user.description);
            holder.verifyView.setVerify(user.verified);

            // 编辑模式
            holder.editView.setVisibility(editMode ? View.VISIBLE : View.GONE);
            holder.editView.setSelected(user.isSelected);
            if (user.isSelected) {
                holder.editView.setSelected(true);
            }

            // Swiping is off in edit mode, so touches on a row only toggle its selection.
            if (editMode) {
                holder.swipeLayout.setSwipeEnable(false);
            } else {
                holder.swipeLayout.setSwipeEnable(true);
            }
            holder.followButton.setImageResource(user.isFollowed() ? R.drawable.module_userpage_ic_follow_y : R.drawable.module_userpage_ic_follow_add);
            holder.containerLayout.setOnClickListener(v -> onItemClick(user, v));
            // Putting only this user in selectedUsers lets onUnfollowSuccess remove just this row
            // with removeAll. The dialog is then opened in single mode with this user's uid and
            // holder.
            holder.unfollowSwipeText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectedUsers.clear();
                    selectedUsers.add(user);
                    Logger.log("dev_swipe", (Object) ("点击了第" + position + "个"));
                    showUnfollowDialog(v.getContext(), true, user.uid, holder);
                }
            });
        }

        /**
         * In edit mode, toggles the user's selection and keeps selectedUsers, allSelected and the
         * select-all text in step. For example, with 3 rows and 3 selected it switches to
         * select-all; unselecting one leaves 2, not 3, and switches back. Outside edit mode it
         * opens the user's page.
         */
        final void onItemClick(User user, View v) {
            if (editMode) {
                user.isSelected = !user.isSelected;
                notifyUserChanged(user);
                if (user.isSelected) {
                    selectedUsers.add(user);
                } else {
                    selectedUsers.remove(user);
                }
                if (items.size() == selectedUsers.size()) {
                    selectAllText.setSelected(true);
                    selectAllText.setText("取消全选");
                    allSelected = true;
                } else {
                    selectAllText.setSelected(false);
                    selectAllText.setText("选择全部");
                    allSelected = false;
                }
                return;
            }
            startActivity(UserPageActivity.createIntentForUser(MyFollowActivity.this, user));
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }

        public User getItem(int position) {
            return items.get(position);
        }

        public void addUsers(List<User> periods) {
            for (User period : periods) {
                addUser(period);
            }
        }

        /**
         * While select-all is on, each row from a later page is marked and added to selectedUsers,
         * so the selection keeps covering the whole list.
         */
        public void addUser(User item) {
            if (allSelected) {
                item.isSelected = true;
                selectedUsers.add(item);
            }
            items.add(item);
            notifyItemInserted(items.size() - 1);
        }

        /**
         * Clears every selection both when entering and when leaving edit mode, then redraws all
         * rows so their edit marks show or hide.
         */
        public void setEditMode(boolean editMode) {
            selectedUsers.clear();
            allSelected = false;
            this.editMode = editMode;
            for (int i = 0; i < items.size(); i++) {
                items.get(i).isSelected = false;
            }
            notifyDataSetChanged();
        }

        /**
         * Marks every row and makes selectedUsers hold every current item.
         */
        public void selectAll() {
            allSelected = true;
            for (int i = 0; i < items.size(); i++) {
                items.get(i).isSelected = true;
            }
            notifyDataSetChanged();
            selectedUsers.clear();
            selectedUsers.addAll(items);
        }

        /**
         * Has three paths: a single uid when singleAnchor is true and the id is not -1, the
         * clear-all endpoint when allSelected is set, and otherwise the selected uids joined by
         * commas. Selected uids 5, 8 and 13 give "5,8,13". singleAnchor with id -1 falls through
         * to the other two paths.
         */
        public void unfollow(boolean singleAnchor, int anchorId, FollowViewHolder followViewHolder) {
            if (singleAnchor && anchorId != -1) {
                requestUnfollow(true, anchorId + "", followViewHolder);
                return;
            }
            String s;
            if (allSelected) {
                new ApiMigrater(this).addDisposable(ApiFactory.create(ApiServiceSY.class).clearFollow()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onUnfollowAllSuccess, FollowListAdapter::onUnfollowError));
                return;
            } else {
                s = "";
                for (int i = 0; i < selectedUsers.size(); i++) {
                    if (i == selectedUsers.size() - 1) {
                        s = s + selectedUsers.get(i).uid;
                    } else {
                        s = s + selectedUsers.get(i).uid + ",";
                    }
                }
            }
            Logger.log("dev_batch", (Object) s);
            requestUnfollow(false, s, followViewHolder);
        }

        /**
         * Once the server confirms, empties the list and the followed set in UserInfoCache, shows
         * the empty views, and hides the menu and the bottom bar.
         */
        final void onUnfollowAllSuccess(GeneralResponse<Object> res) throws Exception {
            ApiMigrater.checkResponse(res);
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            items.clear();
            adapter.notifyDataSetChanged();
            menuEnabled = false;
            onPrepareOptionsMenu(menu);
            bottomBar.setVisibility(View.GONE);
            selectedUsers.clear();
            UserInfoCache.clearFollowed();
        }

        /**
         * Single and batch unfollows share this endpoint; str is passed on so that the success
         * handler can update the cache.
         */
        private void requestUnfollow(boolean singleAnchor, String str, FollowViewHolder followViewHolder) {
            new ApiMigrater(this).addDisposable(ApiFactory.create(ApiServiceSY.class).unfollowUser(str)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onUnfollowSuccess(singleAnchor, followViewHolder, str, response),
                            FollowListAdapter::onUnfollowError));
        }

        /**
         * For a single unfollow, the holder's position is read before the list changes, and str is
         * parsed back into a uid for the cache, skipping the cache step if it is not a number.
         * removeAll then drops the user the swipe put in selectedUsers. A batch unfollow removes
         * every selected uid from the cache and redraws the whole list. In both cases an empty
         * result shows the empty views, and the selection is cleared.
         */
        final void onUnfollowSuccess(boolean singleAnchor, FollowViewHolder followViewHolder, String str, GeneralResponse<Object> res) throws Exception {
            ApiMigrater.checkResponse(res);
            if (singleAnchor) {
                final int adapterPosition = followViewHolder.getAdapterPosition();
                try {
                    int anchorId = Integer.parseInt(str);
                    UserInfoCache.removeFollowed(new User(anchorId));
                } catch (NumberFormatException e) {    // ignore
                }
                items.removeAll(selectedUsers);
                adapter.notifyItemRemoved(adapterPosition);
            } else {
                for (int i = 0; i < selectedUsers.size(); i++) {
                    UserInfoCache.removeFollowed(new User(selectedUsers.get(i).uid));
                }
                items.removeAll(selectedUsers);
                adapter.notifyDataSetChanged();
            }
            if (items.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);
                menuEnabled = false;
                onPrepareOptionsMenu(menu);
                bottomBar.setVisibility(View.GONE);
            }
            selectedUsers.clear();
        }

        /**
         * Shows an error message and leaves the list and the selection as they were, so the user
         * can try again.
         */
        static final void onUnfollowError(Throwable throwable) throws Exception {
            ToastUtils.showError("取消关注失败");
            throwable.printStackTrace();
        }

        /**
         * A batch request with nothing selected and select-all off only shows a message. The
         * dialog's single mode is on when exactly one user is selected without select-all, or when
         * select-all covers a single row. The dialog is created once and reused, and its confirm
         * listener is replaced on each call.
         */
        public void showUnfollowDialog(Context context, boolean singleAnchor, final int anchorId, final FollowViewHolder followViewHolder) {
            if (!singleAnchor && selectedUsers.size() <= 0 && !allSelected) {
                ToastUtils.showMessage("请选择您要取消关注的主播~");
                return;
            }
            boolean mIsSingleAnchor = (selectedUsers.size() == 1 && !allSelected) || (allSelected && items != null && items.size() == 1);
            if (unfollowDialog == null) {
                unfollowDialog = new UnfollowDialog(context);
            }
            unfollowDialog.setSingleAnchor(mIsSingleAnchor);
            unfollowDialog.show();
            unfollowDialog.setConfirmListener(() -> confirmUnfollow(singleAnchor, anchorId, followViewHolder));
        }

        /**
         * Closes the dialog before the request runs. The arguments come unchanged from
         * showUnfollowDialog.
         */
        final void confirmUnfollow(boolean singleAnchor, int anchorId, FollowViewHolder followViewHolder) {
            unfollowDialog.dismiss();
            adapter.unfollow(singleAnchor, anchorId, followViewHolder);
        }
    }

    /**
     * Holds one row's views. The follow button is the only view whose clicks this holder handles
     * itself.
     */
    class FollowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout rootLayout;
        private SwipeMenuLayout swipeLayout;
        private LinearLayout containerLayout;
        public ImageView avatarView;
        public TextView nameView;
        public TextView descView;
        private VerifyImageView verifyView;
        private ImageView followButton;
        private ImageView editView;
        private TextView unfollowSwipeText;

        public FollowViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            swipeLayout = (SwipeMenuLayout) itemView.findViewById(R.id.follow_swipelayout);
            containerLayout = (LinearLayout) itemView.findViewById(R.id.ll_container);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.name);
            descView = (TextView) itemView.findViewById(R.id.content);
            verifyView = (VerifyImageView) itemView.findViewById(R.id.vip);
            followButton = (ImageView) itemView.findViewById(R.id.followed);
            editView = (ImageView) itemView.findViewById(R.id.iv_edit);
            unfollowSwipeText = (TextView) itemView.findViewById(R.id.tv_unfollow_swipe);
            followButton.setOnClickListener(this);
            // setTextDirection exists only from API 17, hence the version check; the name is
            // always laid out left to right.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                nameView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }

        @Override
        public void onClick(View v) {
            // A position below 0, such as the one a row gets after it is removed, or one past the
            // end, is ignored so a stale click cannot reach the wrong user.
            int position = getAdapterPosition();
            if (position < 0 || position >= adapter.getItemCount()) {
                return;
            }
            final User user = adapter.getItem(position);
            if (v.getId() == R.id.followed) {
                // The button's action depends on the user's current state: a followed user is
                // unfollowed by uid string, and anyone else is followed.
                if (user.isFollowed()) {
                    new ApiMigrater(this).addDisposable(ApiFactory.create(ApiServiceSY.class).unfollowUser(user.uid + "")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> onUnfollowResult(user, response), Throwable::printStackTrace));
                } else {
                    new ApiMigrater(this).addDisposable(ApiFactory.create(ApiServiceSY.class).followUser(user.uid)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> onFollowResult(user, response), Throwable::printStackTrace));
                }
            }
        }

        /**
         * After the server confirms, sets isfollow to 0 if isFollowed() was true and to 1
         * otherwise. It then redraws the row, posts a FollowStateEvent with the new state, and
         * adds the user to the UserInfoCache followed set or removes it.
         */
        final void onUnfollowResult(User user, GeneralResponse<Object> res) throws Exception {
            ApiMigrater.checkResponse(res);
            user.isfollow = !user.isFollowed() ? 1: 0;
            adapter.notifyUserChanged(user);
            // 更新相关信息
            EventBus.getDefault().post(new FollowStateEvent(user.isFollowed(), user.uid));
            if (user.isFollowed()) {
                UserInfoCache.addFollowed(user);
            } else {
                UserInfoCache.removeFollowed(user);
            }
        }

        /**
         * Takes the same steps as onUnfollowResult: it flips isfollow, redraws the row, posts the
         * new state and updates UserInfoCache to match it.
         */
        final void onFollowResult(User user, GeneralResponse<Object> readUserResponse) throws Exception {
            ApiMigrater.checkResponse(readUserResponse);
            user.isfollow = !user.isFollowed() ? 1: 0;
            adapter.notifyUserChanged(user);
            // 更新相关信息
            EventBus.getDefault().post(new FollowStateEvent(user.isFollowed(), user.uid));
            if (user.isFollowed()) {
                UserInfoCache.addFollowed(user);
            } else {
                UserInfoCache.removeFollowed(user);
            }
        }
    }

}
