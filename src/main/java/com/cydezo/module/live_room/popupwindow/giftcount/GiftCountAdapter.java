/*
 * RecyclerView adapter that shows one TextView row per string in counts and reports the tapped
 * string to a single ItemSelectListener. onCreateViewHolder and onBindViewHolder delegate to the
 * public create and bind methods. Binding sets the row text and attaches a
 * GiftCountItemClickListener that captures this adapter and the bound position; that listener
 * later calls onItemClick. The array reference is stored as given, so changes made to it later
 * appear on the next bind.
 */
package com.cydezo.module.live_room.popupwindow.giftcount;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module_live_room.R;

public class GiftCountAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String[] counts;
    private ItemSelectListener selectListener;

    public GiftCountAdapter(String[] counts) {
        this.counts = counts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((GiftCountViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty, so no row is ever bound against it.
        return counts == null ? 0 : counts.length;
    }

    public GiftCountViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 12024, new Class[]{ViewGroup.class, Integer.TYPE}, GiftCountViewHolder.class);
        if (result.isSupported) {
            return (GiftCountViewHolder) result.result;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_live_room_item_rv_gift_select_count, null);
        GiftCountViewHolder viewHolder = new GiftCountViewHolder(view);
        return viewHolder;
    }

    public void bindItemViewHolder(GiftCountViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 12025, new Class[]{GiftCountViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        holder.countView.setText(counts[position]);
        // A new listener is made on every bind and replaces the old one, so a recycled view
        // reports the position of its latest bind. That position is fixed at bind time and is not
        // refreshed if rows move without a rebind.
        holder.countView.setOnClickListener(new GiftCountItemClickListener(this, position));
    }

    /** package-private */ final void onItemClick(int position, View view) {
        // Taps are dropped while no listener is set.
        if (selectListener != null) {
            // The captured position indexes the array directly. For example, with counts {"5200",
            // "1314"}, tapping row 1 reports "1314".
            selectListener.onItemSelected(counts[position] + "");
        }
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one, and null turns reporting
     * off.
     */
    public void setSelectListener(ItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface ItemSelectListener {
        void onItemSelected(String val);
    }

    /**
     * Looks up tv_count once when the holder is created, so each bind only sets the text and a
     * click listener.
     */
    static class GiftCountViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView countView;

        public GiftCountViewHolder(View itemView) {
            super(itemView);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}
