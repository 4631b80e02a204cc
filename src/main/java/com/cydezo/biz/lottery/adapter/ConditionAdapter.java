/*
 * Shows a list of option strings in a RecyclerView. Position 0 is a plain title row, and every
 * later position is a condition row whose check mark follows selectedIndex. Rows are wired to
 * ConditionClickListener, ConfirmClickListener or ItemClickListener, which call back into
 * selectItem, onCustomClick or onItemClick here. Those methods update the selection, redraw the
 * list and tell the ConditionListener. In minute mode the last item is a custom entry that asks
 * the listener to confirm instead of selecting.
 */
package com.cydezo.biz.lottery.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.live.R;

import java.util.List;

public class ConditionAdapter extends RecyclerView.Adapter {

    private List<String> items;
    /**
     * Compared with plainMode and minuteMode. Any other value leaves the row text unset but still
     * wires ItemClickListener.
     */
    private int mode = 1;
    private int plainMode = 1; //普通item
    private int minuteMode = 2; //分钟
    /**
     * Counts adapter positions including the title row, so a value of 0 checks no condition row.
     */
    private int selectedIndex = 0;

    public ConditionAdapter(List<String> items, int mode, int selectedIndex) {
        this.items = items;
        this.mode = mode;
        this.selectedIndex = selectedIndex;
    }

    /**
     * Only redraws the list. In minute mode, the rebind of the selected row then reports that row
     * to the listener.
     */
    public void setSelectedIndex(int selectedIndex) {
        if (PatchProxy.proxy(new Object[]{selectedIndex}, this, quickRedirect, false, 3329, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public static ChangeQuickRedirect quickRedirect;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, quickRedirect, false, 3330, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) return (RecyclerView.ViewHolder) proxyResult.result;
        // getItemViewType returns 0 only for position 0, so the title layout is inflated for that
        // position alone.
        if (viewType == 0) {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_lottery_item_condition_title, parent, false));
        } else {
            return new ConditionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_lottery_item_condition, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, quickRedirect, false, 3331, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported)
            return;
        // The title row's itemView is itself the TextView, so the item text goes straight onto it
        // and no click listener is attached.
        if (holder instanceof TitleViewHolder) {
            holder.itemView.setClickable(position == 0);
            ((TextView) (holder.itemView)).setText(items.get(position));
            return;
        }
        if (mode == minuteMode) {
            // Example in minute mode with items Title, 5, 10, Custom: positions 1 and 2 read 5分钟
            // and 10分钟, and position 3 keeps Custom unchanged.
            if (position != items.size() - 1) {
                ((ConditionViewHolder) holder).titleView.setText(items.get(position) + "分钟");
            } else {
                ((ConditionViewHolder) holder).titleView.setText(items.get(position));
            }
        } else if (mode == plainMode) {
            ((ConditionViewHolder) holder).titleView.setText(items.get(position));
        }

        ((ConditionViewHolder) holder).checkView.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
        // Binding the selected row calls onSelect, so the listener must be set before minute-mode
        // rows bind, and every redraw reports the choice again.
        if (mode == minuteMode) {
            if (selectedIndex == position) {
                listener.onSelect(position);
            }
            if (position != items.size() - 1) {
                ((ConditionViewHolder) holder).rowLayout.setOnClickListener(new ConditionClickListener(ConditionAdapter.this, position));
            } else {
                ((ConditionViewHolder) holder).rowLayout.setOnClickListener(new ConfirmClickListener(ConditionAdapter.this));
            }
        } else {
            ((ConditionViewHolder) holder).rowLayout.setOnClickListener(new ItemClickListener(ConditionAdapter.this, position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * Reached from ConditionClickListener on minute-mode rows. The list is redrawn before the
     * listener hears the new position.
     */
    final void selectItem(int i, View v) {
        selectedIndex = i;
        notifyDataSetChanged();
        listener.onSelect(i);
    }

    /**
     * Reached from ConfirmClickListener on the last minute-mode row. The selection is left as it
     * was.
     */
    final void onCustomClick(View view) {
        listener.onConfirm();
    }

    /**
     * Reached from ItemClickListener in every mode except minute mode, with the same effect as
     * selectItem.
     */
    final void onItemClick(int i, View v) {
        selectedIndex = i;
        notifyDataSetChanged();
        listener.onSelect(i);
    }

    static class ConditionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView checkView;
        RelativeLayout rowLayout;

        public ConditionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_lottery_condition_item);
            checkView = itemView.findViewById(R.id.item_lottery_condition_item_select);
            rowLayout = itemView.findViewById(R.id.item_lottery_condition_item_layout);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TitleViewHolder(View itemView) {
            super(itemView);

        }
    }

    public void setListener(ConditionAdapter.ConditionListener listener) {
        this.listener = listener;
    }

    private ConditionListener listener;


    public interface ConditionListener {
        /**
         * 带有额外选项的适配器使用 选中自定义项
         */
        void onConfirm();

        /**
         * 选择条件
         *
         * @param position 触发事件position
         */
        void onSelect(int position);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 3332, new Class[]{}, int.class);
        if (proxyResult.isSupported) return (int) proxyResult.result;
        // Counts the title row too, so a list of n strings gives n rows, of which n - 1 are
        // condition rows.
        return items.size();
    }
}
