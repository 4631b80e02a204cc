/*
 * Lists the users silenced in one anchor's room, page by page, and lets an admin lift a silence
 * with a long press. ARouter fills anchorUid in onCreate, then initViews builds the list and calls
 * reload, which resets paging and requests page 1. Later pages come from the scroll listener
 * through loadPage, and the loading and endReached flags stop duplicate or extra requests. Each
 * long press opens a confirm dialog that sends the revoke request and, if it succeeds, removes the
 * row from the adapter, which holds the list's only copy of the data.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import la.ixlevel.live.models.SilencedInfo;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;

@Route(path = "/awesome/silenced")
public class SilencedRecordActivity extends ToolbarActivity {
    /**
     * Nothing in this class reads this key; the intent extra used is "anchorUid".
     */
    private static final String KEY_RID = "SilencedRecordActivity:KEY_RID";

    private RecyclerView recyclerView;
    private View emptyView;

    /**
     * Next page to request. It starts at 1 and only a successful response advances it.
     */
    private int page = 1;
    /**
     * Set once a response reports a total below 20; loadPage then makes no further requests until
     * reload clears it.
     */
    boolean endReached;
    /**
     * True while a request is in flight, so repeated scroll events cannot start a second request
     * for the same page.
     */
    private boolean loading = false;

    /**
     * ARouter fills this from the launch intent in onCreate; -1 means no anchor was given, and
     * initViews then closes the screen.
     */
    @Autowired(name = "anchorUid")
    public int anchorUid = -1;

    /**
     * Puts rid under the "anchorUid" extra, the name the injector reads, so starting the screen
     * with this intent sets anchorUid.
     */
    public static Intent createIntent(Context context, int rid) {
        Intent intent = new Intent(context, SilencedRecordActivity.class);
        intent.putExtra("anchorUid", rid);
        return intent;
    }

    private SilencedInfoAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.module_awesome_activity_recycler;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes first so anchorUid already holds the intent value when later setup reads
        // it.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // With no anchor id the list cannot be requested, so the screen closes before any view or
        // request is set up.
        if (anchorUid == -1) {
            finish();
            return;
        }

        emptyView = findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(scrollListener);
        adapter = new SilencedInfoAdapter();
        recyclerView.setAdapter(adapter);

        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same numeric event id as onPause, which differs only in the mapper it passes.
        AnalyticsClient.getInstance().trackEvent(3351, SilencedRecordLogMapper.INSTANCE);
    }

    /**
     * Marks an event model as a page view by setting its category and event id, and returns the
     * same object.
     */
    static LogEventModel buildPageViewEvent(LogEventModel logEventModel) {
        logEventModel.category = "page";
        logEventModel.eventId = "view";
        return logEventModel;
    }

    @Override
    public void onPause() {
        AnalyticsClient.getInstance().trackEvent(3351, SilencedRecordLogTransformer.INSTANCE);
        super.onPause();
    }

    /**
     * Same as buildPageViewEvent, but marks the event as a page leave.
     */
    static LogEventModel buildPageLeaveEvent(LogEventModel logEventModel) {
        logEventModel.category = "page";
        logEventModel.eventId = "leave";
        return logEventModel;
    }

    /**
     * Starts the next page load once fewer than 10 rows lie below the last visible one, so rows
     * arrive before the user reaches the end.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisible = lm.findLastVisibleItemPosition();

            int totalItemCount = lm.getItemCount();

            // Should decide to load more or not
            int numItemsLeft = totalItemCount - 1 - lastVisible;
            if (numItemsLeft < 10 && !endReached) {
                loadPage(page);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * Starts over from page 1: clears the end flag and the adapter's items, then requests the
     * first page.
     */
    private void reload() {
        page = 1;
        endReached = false;
        adapter.clear();
        loadPage(page);
    }

    /**
     * The parameter is the page to send, while onLoaded advances the field, so a failed request
     * leaves the page unchanged and the next scroll requests it again.
     */
    private void loadPage(int page) {
        if (loading || endReached) {
            return;
        }
        loading = true;
        ApiFactory.create(ApiServiceSY.class).getGagList(anchorUid, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<ListData<SilencedInfo>>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<SilencedInfo>> listDataGeneralResponse) {
                        onLoaded(listDataGeneralResponse);
                    }

                    public void onLoaded(@NonNull GeneralResponse<ListData<SilencedInfo>> listDataGeneralResponse) {
                        SilencedRecordActivity.this.page++;

                        // A total below 20 is treated as the last page; the scroll listener keeps
                        // calling loadPage, but loadPage returns early from then on.
                        if (listDataGeneralResponse.data.getTotal() < 20) {
                            endReached = true;
                        }
                        // The empty view follows the reported total rather than the list size, so
                        // a total of 0 shows it even on a later page.
                        if (listDataGeneralResponse.data.getTotal() <= 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.INVISIBLE);
                        }

                        adapter.addItems(listDataGeneralResponse.data.list);
                        // Clearing the flag last lets the next scroll start a load only after this
                        // page's rows have been added.
                        loading = false;
                    }

                    @Override
                    public void onFail(Throwable error) {
                        // A failure shows the empty view even if rows were already loaded, and
                        // clears loading so a later scroll can retry.
                        emptyView.setVisibility(View.VISIBLE);
                        loading = false;
                    }
                });
    }

    /**
     * Holds the rows in memory in load order; rows are appended by addItems and removed after a
     * successful revoke.
     */
    class SilencedInfoAdapter extends RecyclerView.Adapter {
        /**
         * Formats timestamps in milliseconds in the device's default locale.
         */
        private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());

        private List<SilencedInfo> items = new ArrayList<>();

        private SilencedInfoAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public void clear() {
            items.clear();
        }

        public void addItems(Collection<SilencedInfo> data) {
            // An empty page adds nothing and skips the change notification.
            if (data.size() == 0) {
                return;
            }
            items.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * Returns null for any position outside the list, such as the -1 a holder reports when it
         * is no longer bound.
         */
        public SilencedInfo getItem(int position) {
            if (position >= 0 && position < getItemCount()) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((SilencedInfoHolder) holder, position);
        }

        public SilencedInfoHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.module_awesome_list_item_silenced, parent, false);
            return new SilencedInfoHolder(itemView);
        }

        public void bindHolder(SilencedInfoHolder holder, int position) {
            SilencedInfo itemData = getItem(position);
            if (itemData == null) {
                return;
            }
            // Fills one row from the silenced user and the admin who set the silence.
            ImageLoaders.loadUriWithPlaceholder(itemData.user.getMediumPortraitUri(), R.drawable.img_default_avatar, holder.avatar);
            holder.name.setText(itemData.user.nickname);
            holder.admin.setText(itemData.opUser.nickname);
            holder.vip.setVerify(itemData.user.verified);
            // dateline is in seconds and SimpleDateFormat expects milliseconds, so 1000 becomes
            // 1,000,000; the long multiplier avoids int overflow.
            holder.time.setText(dateFormat.format(Long.valueOf(itemData.dateline * 1000L)));
            holder.rootView.setOnClickListener(new SilencedRecordUnsilenceClickListener(itemData));
        }

        /**
         * Opens the user page route with the silenced user's uid under the "UserPageActivity:uid"
         * key.
         */
        static void openUserPage(SilencedInfo itemData, View view) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", itemData.user.uid).navigation();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Compares each entry with item through equals and notifies the index it removed, so the
         * RecyclerView animates that single row instead of rebinding all rows.
         */
        public void removeItem(SilencedInfo item) {
            for (int i = 0; i < items.size(); ++i) {
                if (item.equals(items.get(i))) {
                    items.remove(i);
                    notifyItemRemoved(i);
                }
            }
        }
    }

    /**
     * Binds one row's views by id once, at creation, and handles the long press that starts a
     * revoke.
     */
    class SilencedInfoHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        public View rootView;
        public ImageView avatar;
        public VerifyImageView vip;
        public TextView name;
        public TextView content;
        public TextView time;
        public TextView admin;

        public SilencedInfoHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            vip = (VerifyImageView) itemView.findViewById(R.id.vip);
            name = (TextView) itemView.findViewById(R.id.name);
            content = (TextView) itemView.findViewById(R.id.content);
            time = (TextView) itemView.findViewById(R.id.time);
            admin = (TextView) itemView.findViewById(R.id.admin);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            // getAdapterPosition can be stale or -1, and getItem then returns null, which ends the
            // handler.
            SilencedInfo item = adapter.getItem(getAdapterPosition());
            if (item == null) {
                // Returning false leaves the long press unconsumed when there is no row to act on.
                return false;
            }
            android.app.Dialog dialog = AwesomeDialog.newConfirmBuilder(view.getContext())
                    .setMessage("确定取消禁言吗?")
                    .setPositiveButton("取消", new SilencedRecordDialogClickListener(this, item))
                    .setNegativeText("忽略")
                    .build();
            dialog.show();
            return true;
        }

        /**
         * Only the positive button sends the revoke; any other button value does nothing. The
         * request passes the silenced user's uid, this room's anchorUid and -2.
         */
        final void onRevokeConfirmed(SilencedInfo item, DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                ApiFactory.create(ApiServiceSY.class)
                        .reportRoomManage(item.user.uid, anchorUid, -2)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber() {
                            @Override
                            public void onSuccess(@NonNull Object o) {
                                // 成功取消, 刷新列表
                                onRevokeSuccess((GeneralResponse<Object>) o);
                            }

                            public void onRevokeSuccess(@NonNull GeneralResponse<Object> response) {
                                // The row is removed only after the server confirms, so a failed
                                // request leaves the list unchanged.
                                adapter.removeItem(item);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                // The base failure handling runs before the error message is
                                // shown.
                                super.onFail(e);
                                ErrorHandler.handleError(e, "操作发生错误，请重试");
                            }
                        });
            }
        }
    }
}
