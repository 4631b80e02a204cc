/*
 * Shows the managers of one room as a paged list. setupViews reads the room id and loads page 1.
 * The scroll listener requests the next page as the end comes near. loadPage shares page, loading
 * and lastPageReached with the listener, so only one request runs at a time and loading stops
 * after a response whose total is below 20. Tapping a row opens that user's page. A long press
 * asks for confirmation, sends a room-manage request for that user and removes the row on success.
 */
package la.ixlevel.live.ui.activities;

import com.cydezo.module.userpage.activity.UserPageActivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.models.Manager;
import com.cydezo.biz.core.report.UrlHelper;
import la.ixlevel.live.utils.DialogUtil;
import tv.fennevel.api.impl.ErrorHandler;

public class ManagerListActivity extends ToolbarActivity {

    private static final String EXTRA_ROOM_ID = "ManagerListActivity:KEY_ROOMID";

    private View emptyView;

    private RecyclerView recyclerView;

    private ManagerAdapter adapter;

    /**
     * page is the next page to request; it advances only after a successful response.
     */
    private int     page            = 1;
    private boolean loading         = false;
    boolean lastPageReached = false;
    private int roomId;

    public static Intent createIntent(Context context, int roomId) {
        Intent intent = new Intent(context, ManagerListActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycler;
    }

    @Override
    protected void setupViews(@Nullable Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        // -1 marks a missing room id, which closes the screen before any view is set up.
        roomId = getIntent().getIntExtra(EXTRA_ROOM_ID, -1);
        if (roomId == -1) {
            finish();
            return;
        }

        emptyView = findViewById(R.id.empty_view);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(scrollListener);

        adapter = new ManagerAdapter();
        recyclerView.setAdapter(adapter);

        resetAndLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int itemCount = layoutManager.getItemCount();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

            // Fires when fewer than 10 items remain after the last visible one. With 30 items and
            // position 22 visible, 30 - 1 - 22 = 7, so the next page is requested. loadPage drops
            // the repeated calls that arrive while a request is running.
            if ((itemCount - 1 - lastVisibleItemPosition) < 10 && !lastPageReached) {
                loadPage(page);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * Paging state is reset along with the adapter so that page 1 is requested again.
     */
    private void resetAndLoad() {
        page = 1;
        lastPageReached = false;
        adapter.clearItems();
        loadPage(page);
    }

    private void loadPage(int p) {
        // Blocks overlapping requests from repeated scroll events, and any request past the last
        // page.
        if (loading || lastPageReached) return;
        loading = true;
        subscribe(
                ApiClient.getInstance().fetchManagers(roomId, p),
                response -> {
                    response.assertSuccessful();
                    ++page;
                    // A total below 20 marks the last page, so no further request is made; a total
                    // of 0 or less also shows the empty view.
                    if (response.getData().getTotal() < 20) lastPageReached = true;
                    if (response.getData().getTotal() <= 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.INVISIBLE);
                    }
                    adapter.appendItems(response.getData().list);
                    loading = false;
                },
                error -> {
                    // page stays unchanged and loading is cleared, so the next scroll near the end
                    // retries the same page.
                    emptyView.setVisibility(View.VISIBLE);
                    loading = false;
                }
        );
    }

    private class ManagerViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        public View rootView;
        public SimpleDraweeView avatar;
        public View vipBadge;
        public TextView nameText;
        public TextView contentText;

        public ManagerViewHolder(View view) {
            super(view);

            rootView = view;
            avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
            vipBadge = view.findViewById(R.id.vip);
            nameText = (TextView) view.findViewById(R.id.name);
            contentText = (TextView) view.findViewById(R.id.content);

            view.setOnLongClickListener(this);
            view.setOnClickListener(this);
        }

        /**
         * Returns true to consume the long press. A position below 0 means the row is no longer
         * bound to an adapter position.
         */
        @SuppressWarnings("ConstantConditions")
        @Override
        public boolean onLongClick(View view) {
            final int position = getAdapterPosition();
            if (position < 0) return false;
            final Manager item = adapter.getItem(position);
            // The confirm dialog's emission becomes the manage request for this row's user and
            // room. Only a successful response removes the row; errors go to ErrorHandler with a
            // retry message.
            subscribe(
                    DialogUtil.confirm(ManagerListActivity.this, "")
                            .flatMap(v -> ApiClient.getInstance().reportRoomManage(item.uid, roomId, -4)),
                    response -> {
                        response.assertSuccessful();
                        adapter.removeItem(item);
                    },
                    error -> ErrorHandler.handleError(error, "操作发生错误，请重试")
            );
            return true;
        }

        @Override
        public void onClick(View view) {
            final int position = getAdapterPosition();
            if (position < 0) return;
            final Manager item = adapter.getItem(position);
            startActivity(UserPageActivity.createIntentForUid(ManagerListActivity.this, item.uid));
        }
    }

    private class ManagerAdapter extends RecyclerView.Adapter {

        private List<Manager> items = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ManagerViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public void setItems(List<Manager> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Out-of-range positions give null, which bindHolder skips instead of throwing.
         */
        public Manager getItem(int position) {
            if (position < 0 || position >= getItemCount()) return null;
            return items.get(position);
        }

        /**
         * Removes each entry equal to the item and notifies its position, so the remaining rows
         * move into place.
         */
        public void removeItem(Manager item) {
            for (int i = 0; i < items.size(); i++) {
                if (item.equals(items.get(i))) {
                    items.remove(i);
                    notifyItemRemoved(i);
                }
            }
        }

        public ManagerViewHolder createHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.listitem_manager, parent, false);
            return new ManagerViewHolder(itemView);
        }

        public void bindHolder(ManagerViewHolder holder, int position) {

            final Manager item = getItem(position);
            if (item == null) return;

            holder.avatar.setImageURI(Uri.parse(UrlHelper.resolveImageUrl(item.portrait)));
            // INVISIBLE rather than GONE keeps the badge's space, so rows keep the same layout
            // whether or not the manager is verified.
            holder.vipBadge.setVisibility(item.verified == 1 ? View.VISIBLE : View.INVISIBLE);
            holder.nameText.setText(item.nickname);
            holder.contentText.setText(item.description);
        }

        @Override
        public int getItemCount() {
            // items may be null after setItems(null), so the count falls back to 0.
            return items == null ? 0 : items.size();
        }

        public void clearItems() {
            if (items != null) {
                items.clear();
                notifyDataSetChanged();
            }
        }

        /**
         * Appends to the existing list rather than replacing it, creating a new list if items is
         * null. A null page is ignored.
         */
        public void appendItems(List<Manager> appendItems) {

            if (appendItems == null) return;
            if (items == null) items = new ArrayList<>();

            items.addAll(appendItems);
            notifyDataSetChanged();
        }
    }
}
