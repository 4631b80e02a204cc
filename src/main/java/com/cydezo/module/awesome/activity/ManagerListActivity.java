/*
 * Shows a paged list of room managers for the anchor given by the "anchorUid" extra, and lets the
 * user revoke a manager or open their user page. initViews builds the RecyclerView and calls
 * refresh, which resets paging and loads page 1. The scroll listener asks for the next page when
 * fewer than ten items remain below the last visible row. loadPage shares page, loading and
 * endReached with that listener, so one request is in flight at a time and none follow the end. A
 * long press asks for confirmation, sends a revoke request and drops the row on success; a tap
 * routes to the user page.
 */
package com.cydezo.module.awesome.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.module.awesome.ApiServiceSY;
import com.cydezo.module.awesome.R;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.Manager;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/awesome/manage_list")
public class ManagerListActivity extends ToolbarActivity {
    private static final String keyRid = "ManagerListActivity:KEY_RID";
    /**
     * Set by router injection before super.onCreate runs; -1 marks a missing uid, and initViews
     * then closes the activity.
     */
    @Autowired(name = "anchorUid")
    public int anchorUid = -1;
    /**
     * Becomes true once a response reports a total under 20; it blocks loadPage and the scroll
     * trigger until refresh clears it.
     */
    boolean endReached;
    /**
     * Next page to request; it rises only after a successful response, so a failed page is asked
     * for again on the next scroll.
     */
    private int page = 1;
    /**
     * True while a list request is pending, so repeated scroll callbacks don't start parallel
     * requests.
     */
    private boolean loading = false;
    private RecyclerView recyclerView;
    private ManagerListAdapter adapter;
    private View emptyView;

    /**
     * Stores rid under the same "anchorUid" key the injector reads, so it arrives as anchorUid.
     */
    public static Intent createIntent(Context context, int rid) {
        Intent intent = new Intent(context, ManagerListActivity.class);
        intent.putExtra("anchorUid", rid);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so anchorUid is already set when the base class
        // starts creating the screen.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_awesome_activity_recycler;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // No uid was supplied: the return stops refresh from querying with -1.
        if (anchorUid == -1) {
            finish();
            return;
        }
        emptyView = findViewById(R.id.empty_view);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(scrollListener);
        adapter = new ManagerListAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter must be set first, because refresh calls adapter.clear.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause log under the same event id, each with its own processor instance.
        AnalyticsClient.getInstance()
                .trackEvent(3350, ManagerLogModelProcessorB.INSTANCE);
    }

    /**
     * Marks the model as a page view and returns the same instance.
     */
    static LogEventModel applyViewEvent(LogEventModel model) {
        model.category = "page";
        model.action = "view";
        return model;
    }

    @Override
    public void onPause() {
        AnalyticsClient.getInstance()
                .trackEvent(3350, ManagerLogModelProcessorA.INSTANCE);
        super.onPause();
    }

    static LogEventModel applyLeaveEvent(LogEventModel model) {
        model.category = "page";
        model.action = "leave";
        return model;
    }

    /**
     * Resets to page 1, clears endReached and empties the list before loading; if a request is
     * still pending, loadPage returns without fetching.
     */
    private void refresh() {
        page = 1;
        endReached = false;
        adapter.clear();
        loadPage(page);
    }

    private void loadPage(int page) {
        // The only dedup for the scroll listener, which calls this on every scroll movement.
        if (loading || endReached)
            return;

        loading = true;
        ApiFactory
                .create(ApiServiceSY.class)
                .getManagerList(anchorUid, page)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<ListData<Manager>>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<Manager>> response) {
                        // Increments the field, not the parameter: after page 1 loads the field is
                        // 2, so the next scroll asks for page 2.
                        ManagerListActivity.this.page++;
                        // A total of 12 sets endReached and stops paging; a total of 35 keeps it
                        // false.
                        if (response.data.getTotal() < 20)
                            endReached = true;
                        // 管理数据为0
                        if (response.data.getTotal() <= 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.INVISIBLE);
                        }
                        adapter.appendManagers(response.data.list);
                        // loading is cleared only after the rows are appended.
                        loading = false;
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The empty view shows on failure even if earlier pages are listed; page
                        // is unchanged, so the next load retries it.
                        emptyView.setVisibility(View.VISIBLE);
                        loading = false;
                    }
                });
    }


    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            int itemCount = llm.getItemCount();
            int lastVisibleItem = llm.findLastVisibleItemPosition();
            // With 30 items and item 20 last visible, 30-1-20 = 9 is under 10 and a load starts;
            // with item 19 last visible it is 10 and nothing happens.
            if ((itemCount - 1 - lastVisibleItem) < 10 && !endReached) {
                loadPage(page);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };


    /**
     * Keeps the shown managers in one list; every row uses the same holder type.
     */
    private class ManagerListAdapter extends RecyclerView.Adapter {
        private List<Manager> managers = new ArrayList<>();

        /**
         * Stores the given list reference and rebinds every row.
         */
        public void setManagers(List<Manager> managers) {
            this.managers = managers;
            notifyDataSetChanged();
        }

        public Manager getManager(int i) {
            // Positions outside 0 to count-1 give null instead of throwing.
            if (i < 0 || i >= getItemCount())
                return null;
            return managers.get(i);
        }

        public void removeManager(Manager manager) {
            // Matches by equals and notifies each removal at its index.
            for (int i = 0; i < managers.size(); i++) {
                if (manager.equals(managers.get(i))) {
                    managers.remove(i);
                    notifyItemRemoved(i);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return createHolder(parent, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            // The cast holds because createHolder only returns ManagerViewHolder.
            bindHolder((ManagerViewHolder) holder, i);
        }

        public ManagerViewHolder createHolder(ViewGroup parent, int i) {
            return new ManagerViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.module_awesome_listitem_manager, parent, false));
        }

        public void bindHolder(ManagerViewHolder holder, int i) {
            Manager manager = getManager(i);
            if (manager == null)
                return;

            // Uses the default avatar drawable as the placeholder while the portrait loads.
            ImageLoaders.loadUrlWithPlaceholder(manager.portrait, R.drawable.img_default_avatar, holder.avatarView);
            holder.vipView.setVerify(manager.verified);
            holder.nameView.setText(manager.nickname);
            holder.contentView.setText(manager.description);
        }

        @Override
        public int getItemCount() {
            // Tolerates a null list, which setManagers can store.
            return managers == null ? 0 : managers.size();
        }

        public void clear() {
            // Empties the list in place and keeps the same instance.
            if (managers != null) {
                managers.clear();
                this.notifyDataSetChanged();
            }
        }

        /**
         * Ignores null input and recreates a null list; every append rebinds the whole list.
         */
        public void appendManagers(List<Manager> managers) {
            if (managers == null)
                return;
            if (this.managers == null)
                this.managers = new ArrayList<>();
            this.managers.addAll(managers);
            this.notifyDataSetChanged();
        }
    }

    /**
     * An inner class, so it can reach the activity's adapter and anchorUid.
     */
    class ManagerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public View itemView;
        public ImageView avatarView;
        public TextView nameView;
        public TextView contentView;
        public VerifyImageView vipView;

        public ManagerViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatarView = itemView.findViewById(R.id.avatar);
            vipView = itemView.findViewById(R.id.vip);
            nameView = itemView.findViewById(R.id.name);
            contentView = itemView.findViewById(R.id.content);
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            // A negative position means the holder has no current adapter position, so the press
            // is ignored.
            int position = getAdapterPosition();
            if (position < 0)
                return false;
            // Captured now so the dialog callback acts on the row that was pressed.
            Manager manager = adapter.getManager(position);
            AwesomeDialog.newConfirmBuilder(v.getContext())
                    .setMessage("取消管理权限?")
                    .setAllButtonsListener((dialogInterface, which) -> onConfirmRemove(manager, dialogInterface, which))
                    .build()
                    .show();

            return true;
        }

        final void onConfirmRemove(Manager manager, DialogInterface dialogInterface, int i) {
            // Other buttons do nothing here.
            if (i == DialogInterface.BUTTON_POSITIVE) {
                ApiFactory.create(ApiServiceSY.class)
                        .reportRoomManage(manager.uid, anchorUid, -4)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<GeneralResponse<Object>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                        // The row goes only after the server confirms, matched by equals.
                        adapter.removeManager(manager);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        super.onFail(throwable);
                        // After the base failure handling, shows a retry prompt.
                        ErrorHandler.handleError(throwable, "操作发生错误，请重试");
                    }
                });
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position < 0)
                return;
            Manager manager = adapter.getManager(position);
            // Opens the user page route with the manager's uid under "UserPageActivity:uid".
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/userpage/user/page")
                    .withInt("UserPageActivity:uid", manager.uid)
                    .navigation();
        }
    }


}
