/*
 * Lists the users the current user has blocked, and lets them unblock a user or open a profile.
 * initViews sets up a RecyclerView with BlacklistAdapter and loads the list from the API. On
 * success the list goes to the adapter and the empty views are hidden; on error the adapter is
 * cleared and the empty image and text are shown. Each row's holder handles taps and long taps. A
 * tap opens that user's page. A long tap asks for confirmation, sends an unblock request and,
 * after a checked response, reloads the whole list. Page view and leave events are tracked in
 * onResume and onPause.
 */
package com.cydezo.module.setting.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.module.setting.ApiServiceSY;
import com.cydezo.module.setting.R;

import com.cydezo.lib.image.ImageLoaders;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.User;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.migration.ApiMigrater;

@Route(path = "/setting/black/list")
public class BlacklistActivity extends ToolbarActivity {
    private RecyclerView recyclerView;
    private BlacklistAdapter adapter;
    private ImageView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.module_setting_activity_recycler;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        emptyView = (ImageView) findView(R.id.empty_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlacklistAdapter();
        recyclerView.setAdapter(adapter);

        loadBlacklist();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The same event id is sent here on view and in onPause on leave; eventId tells the two
        // apart.
        AnalyticsClient.getInstance().trackEvent(3356, event -> {
            event.category = "page";
            event.eventId = "view";
            return event;
        });
    }

    @Override
    public void onPause() {
        // Tracked before super.onPause so the leave event is recorded while the activity is still
        // in its resumed state.
        AnalyticsClient.getInstance().trackEvent(3356, event -> {
            event.category = "page";
            event.eventId = "leave";
            return event;
        });

        super.onPause();
    }

    private void loadBlacklist() {
        new ApiMigrater(this).addDisposable(ApiFactory.create(ApiServiceSY.class).getBlockList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onBlacklistLoaded, this::onBlacklistError));
    }

    /**
     * observeOn puts this on the main thread. checkResponse and assertEmpty run first, so the
     * adapter and the empty views are touched only if both return without throwing.
     */
    void onBlacklistLoaded(GeneralResponse<ListData<User>> response) throws Exception {
        ApiMigrater.checkResponse(response);
        response.data.assertEmpty();

        // The adapter stores this list object itself, so a later clear() empties this same list.
        adapter.setUsers(response.data.list);

        emptyView.setVisibility(View.GONE);
        findViewById(R.id.tv_empty).setVisibility(View.GONE);
    }

    void onBlacklistError(Throwable err) throws Exception {
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(err);
        // Clearing the adapter keeps earlier rows from showing alongside the empty image and text.
        adapter.clear();

        emptyView.setVisibility(View.VISIBLE);
        emptyView.setImageResource(R.drawable.module_setting_img_empty_default);
        findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
    }

    /**
     * A raw Adapter, so onBindViewHolder casts each holder back to BlacklistViewHolder, which is
     * the only type onCreateViewHolder creates.
     */
    private class BlacklistAdapter extends RecyclerView.Adapter {
        private List<User> users = new ArrayList<>();

        @Override
        public BlacklistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BlacklistViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.module_setting_item_list_blacklist, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BlacklistViewHolder h = (BlacklistViewHolder) holder;
            User bean = users.get(position);
            ImageLoaders.load(bean.getMediumPortraitUri(), R.drawable.img_default_avatar, h.avatar);
            // The name label is built at text size 13 from the whole user, with the target view
            // passed in.
            h.name.setText(Spannable.buildUserNameLabel(getApplicationContext(), 13.0F, bean, h.name));
            h.content.setText(bean.description);
            h.vipIcon.setVerify(bean.verified);
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        public User getUser(int position) {
            return users.get(position);
        }

        public void setUsers(List<User> users) {
            // The list is kept by reference and not copied. notifyDataSetChanged redraws every
            // row.
            this.users = users;
            notifyDataSetChanged();
        }

        /**
         * Empties the held list in place, then redraws every row.
         */
        public void clear() {
            if (users != null) {
                users.clear();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * An inner class, so it can reach the activity's adapter and loadBlacklist, and can build the
     * dialog on the activity.
     */
    class BlacklistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView avatar;
        public TextView name;
        public TextView content;
        private VerifyImageView vipIcon;

        public BlacklistViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
            content = (TextView) itemView.findViewById(R.id.content);
            vipIcon = (VerifyImageView) itemView.findViewById(R.id.vip);
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            // getAdapterPosition returns -1 while an item's position is pending or removed. The
            // range check also covers a list that changed since binding. Returning false leaves
            // the long press unhandled.
            int position = getAdapterPosition();
            if (position < 0 || position >= adapter.getItemCount()) {
                return false;
            }

            User user = adapter.getUser(position);
            // setAllButtonsListener sends every dialog button to onConfirmUnblock, which decides
            // what to do from the button pressed.
            AwesomeDialog.newConfirmBuilder(BlacklistActivity.this)
                    .setMessage("确认取消屏蔽" + user.nickname + "吗?")
                    .setAllButtonsListener((dialog, which) -> onConfirmUnblock(user, dialog, which))
                    .build()
                    .show();

            return true;
        }

        void onConfirmUnblock(User user, DialogInterface dialog, int which) {
            // Only the positive button sends the unblock request; any other button just closes the
            // dialog.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                new ApiMigrater(this).addDisposable(ApiFactory.create(ApiServiceSY.class)
                        .unblockUser(user.uid)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onUnblockSuccess, Throwable::printStackTrace));
            }
        }

        /**
         * Reloads the whole list from the server, rather than removing the row locally, so the
         * rows match the server's state.
         */
        void onUnblockSuccess(GeneralResponse response) throws Exception {
            ApiMigrater.checkResponse(response);

            loadBlacklist();
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Same bounds check as onLongClick; a stale position simply ignores the tap.
            if (position < 0 || position >= adapter.getItemCount()) return;
            User user = adapter.getUser(position);
            // Passes the uid and the whole user serialised to JSON to the user page, under that
            // page's extra keys.
            com.alibaba.android.arouter.launcher.ARouter.getInstance()
                    .build("/userpage/user/page")
                    .withInt("UserPageActivity:uid", user.uid)
                    .withString("UserPageActivity:info", JsonUtils.toJson(user))
                    .navigation();
        }
    }
}
