package com.dalnolia.live.tv.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.widget.SmoothCheckBox;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.HistoryTime;
import com.obrora.swipeLayout.PullRefreshAdapter;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.bean.HistoryBean;

/**
 * The watch history list of the older history screen: HistoryTime headers (today, yesterday,
 * earlier) each followed by its rooms. A long press starts the edit mode where rows are picked
 * for deletion; a header that loses its last room goes with it.
 */
public class HistoryAdapter extends PullRefreshAdapter<Object, RecyclerView.ViewHolder> {
    private static final int TYPE_TIME = 0;
    private static final int TYPE_HISTORY = 1;

    private boolean editing;
    private OnItemListener listener;

    public HistoryAdapter(List<Object> list) {
        super(list);
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onEditModeChanged(editing);
        }
    }

    public void selectAll() {
        setAllChecked(true);
    }

    public void unselectAll() {
        setAllChecked(false);
    }

    private void setAllChecked(boolean checked) {
        for (Object item : getList()) {
            if (item instanceof HistoryBean) {
                ((HistoryBean) item).setChecked(checked);
            }
        }
        notifyDataSetChanged();
    }

    /** Removes the picked rooms and tells the listener their uids. */
    public void deleteSelected() {
        List<Integer> uids = new ArrayList<>();
        List<Object> list = getList();
        for (int i = list.size() - 1; i >= 0; i--) {
            Object item = list.get(i);
            if (item instanceof HistoryBean && ((HistoryBean) item).isChecked()) {
                uids.add(0, ((HistoryBean) item).getUid());
                list.remove(i);
            }
        }
        removeEmptyHeaders();
        notifyDataSetChanged();
        if (!uids.isEmpty() && listener != null) {
            listener.onDeleteHistory(uids);
        }
    }

    public void clearAll() {
        getList().clear();
        editing = false;
        notifyDataSetChanged();
    }

    private void deleteItem(HistoryBean bean) {
        getList().remove(bean);
        removeEmptyHeaders();
        notifyDataSetChanged();
        if (listener != null) {
            List<Integer> uids = new ArrayList<>();
            uids.add(bean.getUid());
            listener.onDeleteHistory(uids);
        }
    }

    /** A header followed by another header or by nothing has no rooms left. */
    private void removeEmptyHeaders() {
        List<Object> list = getList();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) instanceof HistoryTime
                    && (i == list.size() - 1 || list.get(i + 1) instanceof HistoryTime)) {
                list.remove(i);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getList().get(position) instanceof HistoryBean ? TYPE_HISTORY : TYPE_TIME;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HISTORY) {
            return new HistoryHolder(inflater.inflate(R.layout.module_viewhistory_item_history, parent, false));
        }
        return new TimeHolder(inflater.inflate(R.layout.module_viewhistory_item_history_time, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getList().get(position);
        if (holder instanceof TimeHolder) {
            int type = ((HistoryTime) item).getType();
            ((TimeHolder) holder).timeText.setText(type == 0 ? "今天" : type == 1 ? "昨天" : "更早");
            return;
        }
        final HistoryHolder h = (HistoryHolder) holder;
        final HistoryBean bean = (HistoryBean) item;
        h.liveLayout.setOnClickListener(v -> {
            if (editing) {
                bean.setChecked(!bean.isChecked());
                h.checkBox.setChecked(bean.isChecked(), true);
            } else if (listener != null) {
                listener.onItemClick(bean);
            }
        });
        h.liveLayout.setOnLongClickListener(v -> {
            if (!editing) {
                if (listener != null) {
                    listener.onEditStart();
                }
                setEditing(true);
            }
            return true;
        });
        h.deleteButton.setOnClickListener(v -> deleteItem(bean));
        h.checkBox.setVisibility(editing ? View.VISIBLE : View.GONE);
        h.checkBox.setChecked(bean.isChecked());
        if (!TextUtils.isEmpty(bean.getThumb_webp())) {
            ImageLoaders.loadUrl(bean.getThumb_webp(), h.coverView);
        }
        h.titleView.setText(bean.getTitle());
        h.nicknameView.setText(bean.getUser() == null ? "" : bean.getUser().nickname);
        h.categoryView.setText(bean.getCategoryName());
        h.liveTipView.setVisibility(bean.getStatus() == 2 ? View.VISIBLE : View.GONE);
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {
        View liveLayout;
        TextView deleteButton;
        SmoothCheckBox checkBox;
        ImageView coverView;
        TextView titleView;
        TextView nicknameView;
        TextView categoryView;
        ImageView liveTipView;

        HistoryHolder(View itemView) {
            super(itemView);
            liveLayout = itemView.findViewById(R.id.layout_history_live);
            deleteButton = (TextView) itemView.findViewById(R.id.history_live_delete);
            checkBox = (SmoothCheckBox) itemView.findViewById(R.id.history_checkbox);
            coverView = (ImageView) itemView.findViewById(R.id.image_history_live_cover);
            titleView = (TextView) itemView.findViewById(R.id.history_live_title);
            nicknameView = (TextView) itemView.findViewById(R.id.history_live_nickname);
            categoryView = (TextView) itemView.findViewById(R.id.history_live_category);
            liveTipView = (ImageView) itemView.findViewById(R.id.text_history_tip_islive);
        }
    }

    static class TimeHolder extends RecyclerView.ViewHolder {
        TextView timeText;

        TimeHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.history_time);
        }
    }

    public interface OnItemListener {
        void onItemClick(HistoryBean bean);

        /** A long press is about to start the edit mode. */
        void onEditStart();

        void onEditModeChanged(boolean editing);

        /** These rooms were removed from the list; the server should forget them too. */
        void onDeleteHistory(List<Integer> uids);
    }
}
