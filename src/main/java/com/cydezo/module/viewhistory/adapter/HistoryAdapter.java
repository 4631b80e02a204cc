/*
 * Binds a mixed list of HistoryTime date headers and HistoryBean history rows into a RecyclerView,
 * with an editing mode for multi-select. A long press on a row starts editing, which shows
 * checkboxes and turns row clicks into check toggles; outside editing a row click goes to the
 * listener. Deleting, either every checked row or one row through its delete button, removes items
 * from the adapter's data list in place. It also drops any date header left with no rows under it,
 * then hands the removed uids to the listener. checkedCount is kept up to date only while a
 * listener is set.
 */
package com.cydezo.module.viewhistory.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.strategy.analytics.UmengEventTracker;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.SmoothCheckBox;
import com.cydezo.lib.widget.swipeLayout.PullAdapter;
import com.cydezo.module.viewhistory.R;
import com.cydezo.module.viewhistory.model.HistoryBean;
import com.dalnolia.live.tv.model.HistoryTime;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.widget.SwipeMenuLayout;

public class HistoryAdapter extends PullAdapter {
    //item type
    private static final int TYPE_TIME = 0;
    /**
     * Row view type; headers use TYPE_TIME, which is also the fallback for any other item type.
     */
    private static final int TYPE_HISTORY = 1;

    /**
     * True while multi-select is on; read at bind time for checkbox visibility and inside click
     * handlers to choose toggling over opening.
     */
    private boolean editing;
    /**
     * Updated only when a listener is set; deleteSelected tests it for zero before scanning the
     * list.
     */
    private int checkedCount;
    private OnHistoryActionListener listener;

    public HistoryAdapter(List<Object> dataList) {
        super(dataList);
    }

    public void startEditing() {
        editing = true;
        // Marks every position changed so onBindItemViewHolder re-runs and applies the new
        // checkbox visibility.
        notifyItemRangeChanged(0, getDataList().size());
    }

    public void stopEditing() {
        editing = false;
        notifyItemRangeChanged(0, getDataList().size());
    }

    public boolean isEditing() {
        return editing;
    }

    public boolean isDataEmpty() {
        // A null list counts as empty as well.
        return getDataList() == null || getDataList().isEmpty();
    }

    public void setListener(OnHistoryActionListener l) {
        listener = l;
    }

    public void selectAll() {
        // Header items are skipped; only HistoryBean rows carry a checked flag.
        for (Object object : getDataList()) {
            if (object instanceof HistoryBean) {
                HistoryBean historyBean = (HistoryBean) object;
                historyBean.setChecked(true);
            }
        }
        if (listener != null) {
            checkedCount = getDataList().size();
        }
        notifyItemRangeChanged(0, getDataList().size());
    }

    public void deselectAll() {
        for (Object object : getDataList()) {
            if (object instanceof HistoryBean) {
                HistoryBean historyBean = (HistoryBean) object;
                historyBean.setChecked(false);
            }
        }
        if (listener != null) {
            checkedCount = 0;
        }
        notifyItemRangeChanged(0, getDataList().size());
    }

    public void deleteSelected() {
        // Without a connection the method returns before touching the list or the listener.
        if (!NetworkUtils.isNetworkConnected(BaseApplication.getApplication())){
            ToastUtils.show("网络无连接");
            return;
        }
        if (checkedCount == 0) {
            ToastUtils.show("您还没有选中任何观看历史！");
        }
        // Uids of removed rows, collected in list order and passed to the listener in one call.
        List<Integer> deleteList = new ArrayList<>();
        for (int i = 0; i < getDataList().size(); i++) {
            Object o1 = getDataList().get(i);
            if (o1 instanceof HistoryBean) {
                HistoryBean historyBean = (HistoryBean) o1;
                if (historyBean.isChecked()) {
                    getDataList().remove(i);//移除该对象
                    notifyItemRemoved(i);//提示该position要删除了
                    deleteList.add(historyBean.getUid());
                    // Stepping back makes the loop's i++ land on the item that slid into the
                    // removed slot, and meanwhile i points at the item just before the removed
                    // row.
                    i--;
                    if (i >= 0 && getDataList().size() > i) {
                        Object o2 = getDataList().get(i);
                        if (o2 instanceof HistoryTime) {
                            //日期头下已没有记录时一并移除
                            boolean needRemove = false;
                            // A header is orphaned when it is now last in the list or directly
                            // followed by another header. For [T0, B1 checked, T1, B2]: removing
                            // B1 at i=1 gives [T0, T1, B2] with i=0; T0 is followed by header T1,
                            // so T0 is removed too, i becomes -1 and the loop resumes at 0 with
                            // T1.
                            if (i == getDataList().size() - 1) {
                                needRemove = true;
                            } else if (getDataList().size() > i + 1) {
                                Object o3 = getDataList().get(i + 1);
                                if (o3 instanceof HistoryTime) {
                                    needRemove = true;
                                }
                            }
                            if (needRemove) {
                                getDataList().remove(i);//移除header
                                notifyItemRemoved(i);//提示该position要删除了
                                // Second step back, for the removed header, so no item is skipped.
                                i--;
                            }
                        }
                    }
                }
            }
        }
        if (listener != null) {
            // The listener is called even when no row was checked, with an empty list.
            listener.onDeleteRequested(deleteList);
        }

        if (listener != null) {
            // Recounted from the rows that remain after removal.
            checkedCount = countChecked();
            // onAllRemoved fires only when the deletion left neither headers nor rows.
            if (isDataEmpty()) {
                listener.onAllRemoved();
            }
        }
    }

    /**
     * Scans the whole list and counts checked HistoryBean rows; headers are ignored.
     */
    private int countChecked() {
        if (getDataList().isEmpty()) {
            return 0;
        }
        int count = 0;
        for (Object object : getDataList()) {
            if (object instanceof HistoryBean) {
                HistoryBean historyBean = (HistoryBean) object;
                if (historyBean.isChecked()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is neither a header nor a row also maps to TYPE_TIME.
        if (getDataList().get(position) instanceof HistoryTime) {
            return TYPE_TIME;
        } else if (getDataList().get(position) instanceof HistoryBean) {
            return TYPE_HISTORY;
        }
        return TYPE_TIME;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(final ViewGroup parent, int viewType) {
        // Only TYPE_TIME and TYPE_HISTORY get a holder; any other view type yields null.
        switch (viewType) {
            case TYPE_TIME:
                return new TimeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_viewhistory_item_history_time, parent, false));
            case TYPE_HISTORY:
                return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_viewhistory_item_history, parent, false));
        }
        return null;
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TimeViewHolder) {
            final TimeViewHolder timeHolder = (TimeViewHolder) holder;
            HistoryTime time = (HistoryTime) getDataList().get(position);
            // Types 0, 1 and 2 label the header today, yesterday and earlier; other values leave
            // the text as it was.
            if (time.getType() == 0) {
                timeHolder.timeText.setText("今天");
            } else if (time.getType() == 1) {
                timeHolder.timeText.setText("昨天");
            } else if (time.getType() == 2) {
                timeHolder.timeText.setText("更早");
            }

        } else if (holder instanceof HistoryViewHolder) {
            final HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
            final HistoryBean bean = (HistoryBean) getDataList().get(position);
            // Called on every bind because the holder may have shown another row before being
            // recycled.
            historyHolder.swipeLayout.reset();
            // Listeners are set again on each bind so their closures capture this row's bean
            // rather than a previous one.
            historyHolder.liveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editing) {
                        // The bean's flag is flipped first and the box is set from it, so a later
                        // rebind shows the same state.
                        bean.setChecked(!bean.isChecked());
                        historyHolder.checkBox.setChecked(bean.isChecked(), true);
                        if (listener != null) {
                            checkedCount = countChecked();
                        }
                    } else {
                        //历史记录-点击直播间观看
                        if (listener != null) {
                            // The click is logged to analytics only when a listener will receive
                            // it.
                            UmengEventTracker.logBrowserHistoryLiveRoomClick();
                            listener.onItemClick(bean);
                        }
                    }
                }
            });

            // A long press starts multi-select; the screen shows its select-all and delete bar.
            historyHolder.liveLayout.setOnLongClickListener(v -> {
                if (!editing && listener != null) {
                    startEditing();
                    listener.onEditModeChanged(true);
                }
                return true;
            });

            historyHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The position is read at click time, not captured at bind, because
                        // earlier removals shift it; -1 means the holder is no longer attached to
                        // an adapter position.
                        int position = historyHolder.getAdapterPosition();
                        if (position == -1)
                            return;
                        //日期头下已没有其他记录时一并移除
                        boolean needRemove = false;
                        // The orphan check runs before removal: the header above becomes orphaned
                        // if this row is last or the next item is a header. For [T0, B1, T1], B1
                        // at 1 is followed by T1, so T0 at 0 is removed as well.
                        if (getDataList().get(position - 1) instanceof HistoryTime) {
                            if (position == getDataList().size() - 1) {
                                needRemove = true;
                            } else if (getDataList().size() > position + 1) {
                                Object o3 = getDataList().get(position + 1);
                                if (o3 instanceof HistoryTime) {
                                    needRemove = true;
                                }
                            }
                        }

                        //历史记录-删除
                        List<Integer> deleteList = new ArrayList<>();
                        getDataList().remove(position);
                        notifyItemRemoved(position);
                        deleteList.add(bean.getUid());
                        if (listener != null) {
                            listener.onDeleteRequested(deleteList);
                        }

                        if (needRemove) {
                            // The row is already gone, so the header still sits at position - 1.
                            getDataList().remove(position - 1);
                            notifyItemRemoved(position - 1);
                            // The list is tested for emptiness only on this path, after a header
                            // has been removed.
                            if (isDataEmpty() && listener != null) {
                                listener.onAllRemoved();
                            }
                        }
                    }
                }
            });

            historyHolder.checkBox.setVisibility(editing ? View.VISIBLE : View.GONE);
            // Writes the box state back into the bean and recounts, so both tapping the box and
            // tapping the row keep checkedCount in step.
            historyHolder.checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                    bean.setChecked(isChecked);
                    if (listener != null) {
                        checkedCount = countChecked();
                    }
                }
            });
            // The box state comes from the bean's stored flag, set after the listener is attached.
            historyHolder.checkBox.setChecked(bean.isChecked());

            // live_default is passed as the default drawable for the cover.
            ImageLoaders.load(bean.getThumb_webp(), R.drawable.live_default, historyHolder.coverView);
            historyHolder.titleView.setText(bean.getTitle());
            // Nickname and category are shown when present and cleared otherwise.
            if (bean.getUser() != null && !TextUtils.isEmpty(bean.getUser().getNickname())) {
                historyHolder.nicknameView.setText(bean.getUser().getNickname());
            } else {
                historyHolder.nicknameView.setText("");
            }
            if (!TextUtils.isEmpty(bean.getCategoryName())) {
                historyHolder.categoryView.setText(bean.getCategoryName());
            } else {
                historyHolder.categoryView.setText("");
            }
            if (bean.getStatus() == 2) {
                //房间不在直播是显示  直播已结束
                historyHolder.liveTipView.setVisibility(View.VISIBLE);
            } else {
                historyHolder.liveTipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the views of one history row, looked up once when the holder is created.
     */
    private class HistoryViewHolder extends RecyclerView.ViewHolder {
        SwipeMenuLayout swipeLayout;
        RelativeLayout liveLayout;
        TextView deleteButton;
        SmoothCheckBox checkBox;
        TextView titleView;
        ImageView coverView;
        TextView nicknameView;
        TextView categoryView;
        ImageView liveTipView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeMenuLayout) itemView.findViewById(R.id.history_swipelayout);
            liveLayout = (RelativeLayout) itemView.findViewById(R.id.layout_history_live);
            deleteButton = (TextView) itemView.findViewById(R.id.history_live_delete);
            titleView = (TextView) itemView.findViewById(R.id.history_live_title);
            checkBox = (SmoothCheckBox) itemView.findViewById(R.id.history_checkbox);
            coverView = (ImageView) itemView.findViewById(R.id.image_history_live_cover);
            nicknameView = (TextView) itemView.findViewById(R.id.history_live_nickname);
            categoryView = (TextView) itemView.findViewById(R.id.history_live_category);
            liveTipView = (ImageView) itemView.findViewById(R.id.text_history_tip_islive);
        }
    }

    /**
     * Holds the single label of a date header row.
     */
    private class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;

        public TimeViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.history_time);
        }
    }


    /**
     * Callbacks to the hosting screen. onItemClick comes from a row click outside editing,
     * onDeleteRequested from both delete paths, onEditModeChanged(true) from a long press, and
     * onAllRemoved once deletion leaves the list empty.
     */
    public interface OnHistoryActionListener {
        void onItemClick(HistoryBean bean);

        /**
         * deleteList holds the uids of HistoryBean rows already removed from the adapter.
         */
        void onDeleteRequested(List<Integer> deleteList);

        void onEditModeChanged(boolean on);

        void onSelectionChanged();

        void onAllRemoved();
    }
}
