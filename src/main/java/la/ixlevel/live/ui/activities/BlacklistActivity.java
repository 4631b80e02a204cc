/*
 * Lists the current user's blocked users in a RecyclerView: a tap opens that user's page, and a
 * long press unblocks the user after confirmation. loadBlacklist fetches the list through
 * ApiClient. On success it fills the adapter and hides the empty state; on error it empties the
 * adapter and shows the empty-state image and text. A successful unblock calls loadBlacklist
 * again, so the screen is refreshed from the server rather than edited locally. The adapter's list
 * is shared by binding, clicks and long presses, and the page's visible time is reported to
 * PageTracker from onResume and onPause.
 */
package la.ixlevel.live.ui.activities;

import com.cydezo.module.userpage.activity.UserPageActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.analytics.PageTracker;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.models.User;
import la.ixlevel.live.utils.DialogUtil;
import la.ixlevel.live.widget.VerifyImageView;

import rx.android.schedulers.AndroidSchedulers;

// 黑名单列表页面
public class BlacklistActivity extends ToolbarActivity {

    private RecyclerView recyclerView;
    private BlacklistAdapter adapter;
    private ImageView emptyView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycler;
    }

    @Override
    protected void setupViews(@Nullable Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        // Views and adapter are set up before loadBlacklist because both of its callbacks use
        // adapter and emptyView.
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        emptyView = (ImageView)findView(R.id.empty_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlacklistAdapter();
        recyclerView.setAdapter(adapter);

        loadBlacklist();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible stretch is
        // counted once.
        PageTracker.onPageStart(getString(R.string.page_black));
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getString(R.string.page_black));
    }

    private void loadBlacklist() {
        subscribe(ApiClient.getInstance().fetchBlockedUsers(), res -> {
            // If either assertion throws, the lines below are skipped, so the adapter keeps its
            // previous rows and the empty views keep their current visibility.
            res.assertSuccessful();
            res.getData().assertEmpty();
            // The adapter keeps this list object itself rather than a copy.
            adapter.setUsers(res.data.list);
            emptyView.setVisibility(View.GONE);
            findViewById(R.id.tv_empty).setVisibility(View.GONE);
        }, err -> {
            ThrowableExtension.printStackTrace(err);
            // Clearing on error keeps stale rows from showing beside the empty-state image.
            adapter.clearUsers();
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setImageResource(R.mipmap.img_empty_default);
            findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
        });
    }

    private class BlacklistAdapter extends RecyclerView.Adapter {

        /**
         * Starts empty so getItemCount returns 0 before the first response; setUsers replaces the
         * reference instead of copying into it.
         */
        private List<User> users = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((BlacklistViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItem(parent, viewType);
        }

        public void setUsers(List<User> users) {
            this.users = users;
            // A full refresh, since the whole list may have changed.
            notifyDataSetChanged();
        }

        public BlacklistViewHolder createItem(ViewGroup parent, int viewType) {
            return new BlacklistViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_blacklist, parent, false));
        }
        public void bindItem(BlacklistViewHolder holder, int position) {

            final User user = users.get(position);
            holder.avatarView.setImageURI(user.getPortraitUri());

            holder.nameView.setText(com.cydezo.biz.spannable.Spannable.buildUserNameLabel(getApplicationContext(), 13.0f, user, null));
            holder.contentView.setText(user.description);
            holder.vipView.setVerify(user.verified);
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        public User getUser(int position) {
            return users.get(position);
        }

        /**
         * Empties in place the list last given to setUsers; the null check lets it run even if
         * setUsers was handed null.
         */
        public void clearUsers() {
            if (users != null) {
                users.clear();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The holder handles its own clicks and asks the adapter for the row at click time, so a click
     * maps to the current user even after the list has been reloaded.
     */
    private class BlacklistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public SimpleDraweeView avatarView;
        public TextView nameView;
        public TextView contentView;
        private VerifyImageView vipView;

        public BlacklistViewHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.name);
            contentView = (TextView) itemView.findViewById(R.id.content);
            vipView = (VerifyImageView) itemView.findViewById(R.id.vip);

            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            // getAdapterPosition yields -1 (NO_POSITION) while the row has no current position;
            // the range check ignores such presses and any index past the list end.
            final int position = getAdapterPosition();
            boolean ret = false;
            if (position >= 0 && position < adapter.getItemCount()) {
                final User user = adapter.getUser(position);
                // The unblock request is built from what the confirm Observable emits, and results
                // are moved to the main thread because loadBlacklist touches views; errors are
                // only printed.
                DialogUtil.confirm(BlacklistActivity.this, "" + user.nickname + "")
                        .flatMap((v1) -> ApiClient.getInstance().unblockUser(user.uid))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((res) -> {
                            res.assertSuccessful();
                            // Reloads the whole list from the server instead of removing the row
                            // locally.
                            loadBlacklist();
                        }, ThrowableExtension::printStackTrace);
                // Returning true consumes the long press, so the same gesture does not also
                // trigger onClick.
                ret = true;
            }
            return ret;
        }

        @Override
        public void onClick(View v) {
            final int position = getAdapterPosition();
            if (position >= 0 && position < adapter.getItemCount()) {
                final User user = adapter.getUser(position);
                // Opens the tapped user's profile page.
                startActivity(UserPageActivity.createIntentForUser(BlacklistActivity.this, user));
            }
        }
    }
}
