/*
 * Lists the silenced-user records of one room, loading pages from the API into a RecyclerView and
 * fetching more as the user scrolls near the end. The room id comes from the intent built by
 * newIntent, and without it the screen closes at once. The scroll listener and loadPage share the
 * page, loading and endReached fields, and loadPage ignores calls while a request is in flight or
 * after the last page. Tapping a row opens that user's page. A long press asks for confirmation,
 * then sends a room-management request for that user and removes the row when it succeeds.
 */
package la.ixlevel.live.ui.activities;

import com.cydezo.module.userpage.activity.UserPageActivity;

import android.content.Context;
import android.content.Intent;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.models.SilencedInfo;
import la.ixlevel.live.utils.DialogUtil;
import tv.fennevel.api.impl.ErrorHandler;
import la.ixlevel.live.widget.VerifyImageView;

/**
 * ***************************************************
 * 描    述：禁言记录
 * ***************************************************
 */

public class SilencedRecordActivity extends ToolbarActivity{

    private static final String KEY_ROOM_ID = "SilencedRecordActivity:KEY_ROOMID";

    /**
     * setupViews treats -1 as a missing id, so -1 cannot be used as a real room id.
     */
    public static Intent newIntent(Context context, int roomId) {
        Intent intent = new Intent(context, SilencedRecordActivity.class);
        intent.putExtra(KEY_ROOM_ID, roomId);
        return intent;
    }

    private RecyclerView recyclerView;
    private View emptyView;

    private SilencedRecordAdapter adapter;
    /**
     * Next page to request. It starts at 1 and advances only after a successful response.
     */
    private int page = 1;
    /**
     * True while a request is in flight. loadPage returns early while it is set, so scroll events
     * fired during a load do not start duplicate requests.
     */
    private boolean loading = false;
    /**
     * Set when a response reports a total under 20; from then on neither the scroll listener nor
     * loadPage requests more.
     */
    boolean endReached;

    private int roomId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycler;
    }


    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Counts the items after the last visible one. For example, with 30 items and item 22
            // the last visible, 30 - 1 - 22 = 7, which is under 10 and triggers the next page.
            int remind = layoutManager.getItemCount() - 1 - layoutManager.findLastVisibleItemPosition();
            if (remind < 10 && !endReached) {
                // Passes the field, which already points at the next page. loadPage's own guards
                // stop repeated scroll events from loading it twice.
                loadPage(page);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    @Override
    protected void setupViews(@Nullable Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        roomId = getIntent().getIntExtra(KEY_ROOM_ID, -1);
        if (roomId == -1) {
            finish();
            return;
        }
        emptyView = findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(scrollListener);
        adapter = new SilencedRecordAdapter();
        recyclerView.setAdapter(adapter);
        // Resets paging to page 1, clears the adapter and loads the first page.
        showStepTips();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void showStepTips() {
        page = 1;
        endReached = false;
        adapter.clear();
        loadPage(page);
    }

    private void loadPage(final int page) {
        // Both flags are checked here as well as by the caller, so direct calls such as the
        // initial load follow the same rules.
        if (loading || endReached) return;
        loading = true;
        subscribe(ApiClient.getInstance().fetchGagList(roomId, page), response -> {
            // The counter and the flags below are updated only after assertSuccessful returns.
            response.assertSuccessful();
            SilencedRecordActivity.this.page++;
            // A total under 20 marks the end: a total of 15 stops further loads, while 20 or more
            // lets scrolling ask for the next page.
            if (response.getData().getTotal() < 20) {
                endReached = true;
            }
            // The empty view follows the total in the latest response only, not the number of rows
            // already shown.
            if (response.getData().getTotal() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.INVISIBLE);
            }
            adapter.appendItems(response.getData().list);
            loading = false;
        }, e -> {
            // On failure the empty view is shown and loading is cleared. page and endReached stay
            // as they were, so a later scroll retries the same page.
            emptyView.setVisibility(View.VISIBLE);
            loading = false;
        });
    }

    private class SilencedRecordAdapter extends RecyclerView.Adapter {
        private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm",
                Locale.getDefault());

        private List<SilencedInfo> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((SilencedRecordViewHolder) holder, position);
        }

        public void clear() {
            items.clear();
        }

        public void appendItems(Collection<SilencedInfo> items) {
            // An empty batch returns without notifying; the end of paging is decided by
            // endReached, not here.
            if (items.size() == 0) {
                return;
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * Returns null for positions outside the list, such as RecyclerView.NO_POSITION (-1) from
         * a holder that is no longer bound. Callers check for that null.
         */
        public SilencedInfo getItem(int adapterPosition) {
            return adapterPosition >= 0 && adapterPosition < getItemCount() ?
                    items.get(adapterPosition) : null;
        }

        public SilencedRecordViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new SilencedRecordViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_silenced, parent, false));
        }

        public void bindItem(SilencedRecordViewHolder holder, int position) {
            SilencedInfo item = getItem(position);
            if (item != null) {
                holder.avatarView.setImageURI(item.user.getMediumPortraitUri());
                holder.nameText.setText(item.user.nickname);
                holder.adminText.setText(item.opUser.nickname);
                holder.vipIcon.setVerify(item.user.verified);
                // Multiplies dateline by 1000L, treating it as seconds. The long literal keeps the
                // product from overflowing int before it is formatted in the device locale.
                holder.timeText.setText(dateFormat.format(item.dateline * 1000L));
                // The lambda captures this row's item; rebinding the holder replaces the listener
                // with one for the new item.
                holder.itemView.setOnClickListener(v -> startActivity(UserPageActivity.createIntentForUid(SilencedRecordActivity.this, item.user.uid)));
            }
        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Matches with equals and notifies the view for each index it removes.
         */
        public void removeItem(SilencedInfo item) {
            for (int i = 0; i < items.size(); i++) {
                if (item.equals(items.get(i))) {
                    items.remove(i);
                    notifyItemRemoved(i);
                }
            }
        }
    }

    private class SilencedRecordViewHolder extends RecyclerView.ViewHolder implements
            View.OnLongClickListener {

        /**
         * Declares its own field with the same name as RecyclerView.ViewHolder's itemView and
         * assigns it the same view.
         */
        public View itemView;
        public SimpleDraweeView avatarView;
        public VerifyImageView vipIcon;
        public TextView nameText;
        public TextView contentText;
        public TextView timeText;
        public TextView adminText;

        public SilencedRecordViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
            vipIcon = (VerifyImageView) itemView.findViewById(R.id.vip);
            nameText = (TextView) itemView.findViewById(R.id.name);
            contentText = (TextView) itemView.findViewById(R.id.content);
            timeText = (TextView) itemView.findViewById(com.live.stream.R.id.time);
            adminText = (TextView) itemView.findViewById(R.id.admin);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            // Looks the item up by the current adapter position, so a holder with no valid
            // position gets null and the long press is not consumed.
            final SilencedInfo item = adapter.getItem(getAdapterPosition());
            if (item == null) {
                return false;
            }
            // The request is sent only after the confirm dialog emits. Errors from either the
            // dialog or the request go to ErrorHandler with a retry message.
            subscribe(DialogUtil.confirm(SilencedRecordActivity.this, "")
                    .flatMap(confirmed -> ApiClient.getInstance().reportRoomManage(item.user.uid,
                            roomId, -2)), response -> {
                response.assertSuccessful();
                adapter.removeItem(item);
            }, e-> ErrorHandler.handleError(e, "操作发生错误，请重试"));
            return true;
        }
    }
}
