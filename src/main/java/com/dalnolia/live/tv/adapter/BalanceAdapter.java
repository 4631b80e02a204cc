/*
 * Shows a list of BalanceGift entries in a RecyclerView, one row per gift with its image, count
 * and name. Rows are inflated from item_balance_layout, each holder looks its three views up once,
 * and each bind copies the gift at that position into them.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseViewHolder;
import com.dalnolia.live.tv.model.BalanceGift;
import com.dalnolia.live.tv.utils.TextFormatUtils;

import java.util.List;

public class BalanceAdapter extends RecyclerView.Adapter<BalanceAdapter.Holder> {
    /**
     * Held by reference, not copied; a null list gives zero rows.
     */
    List<BalanceGift> datalist;

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder((LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_balance_layout, parent, false)));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        // A null field clears its view. A bad index throws in here and is swallowed. The row then
        // keeps whatever the recycled holder last showed.
        try {
            BalanceGift gift = datalist.get(position);
            if (gift.gift_url != null) {
                FrescoUtils.displayUrl(
                        holder.img_gift,
                        gift.gift_url.toString());
            } else {
                // The cast picks the Uri overload of setImageURI, clearing any image a recycled
                // row still shows.
                holder.img_gift.setImageURI((Uri) null);
            }
            // The count is passed to TextFormatUtils.textToZHWFormat as a string; a null count
            // shows empty text.
            holder.tx_num.setText(gift.num == null ? "" : TextFormatUtils.textToZHWFormat(gift.num.toString()));
            holder.tx_name.setText(gift.gift_name == null ? "" : gift.gift_name.toString());
        } catch (Exception e) {

        }
    }

    /**
     * The context is not stored, so this constructor acts the same as the single-argument one.
     */
    public BalanceAdapter(List<BalanceGift> list, Context context) {
        this.datalist = list;
    }

    public BalanceAdapter(List<BalanceGift> list) {
        this.datalist = list;
    }

    public int getItemCount() {
        return datalist == null ? 0 : datalist.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tx_num;
        SimpleDraweeView img_gift;
        TextView tx_name;

        public Holder(View convertView) {
            super(convertView);
            tx_num = (TextView) BaseViewHolder.get(convertView, R.id.tx_num);
            img_gift = (SimpleDraweeView) BaseViewHolder.get(convertView, R.id.img_gift);
            tx_name = (TextView) BaseViewHolder.get(convertView, R.id.tx_name);

        }
    }
}
