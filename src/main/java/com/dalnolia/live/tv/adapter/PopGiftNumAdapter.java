/*
 * Lists preset gift quantities in a popup, followed by one extra cell for typing a custom amount.
 * Picking a preset logs the click, hides the popup through CallPopHide and sends a local broadcast
 * carrying the chosen number. The extra cell hides the popup and broadcasts a request to open
 * number input instead. Other components get the choice only through LocalBroadcastManager, so the
 * action strings and the extra key here must match their receivers.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.GiftNumModel;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.view.CallPopHide;

import java.util.List;

public class PopGiftNumAdapter extends RecyclerView.Adapter<PopGiftNumAdapter.Holder> {
    /**
     * May be null; getRealCount then treats it as empty, which leaves only the custom-amount cell.
     */
    List<GiftNumModel> mDtalist;
    CallPopHide mCallHide;
    //    广场横屏
    boolean mHorScreen = false;

    public PopGiftNumAdapter(CallPopHide call,  List<GiftNumModel> dtalist,boolean horScreen) {
        mCallHide = call;
        mDtalist = dtalist;
        mHorScreen=horScreen;
    }


    public int getItemLayoutResource() {
        return R.layout.item_pop_gift_num;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(getItemLayoutResource(), parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // Rows are recycled between preset and custom cells, so each branch sets the visibility of
        // all three text views instead of relying on layout defaults.
        if (position < getRealCount()) {
            holder.txtNum.setText("" + mDtalist.get(position).mNum);
            holder.txtDesc.setText("" + mDtalist.get(position).mDes);
            holder.txtNum.setVisibility(View.VISIBLE);
            holder.txtOther.setVisibility(View.GONE);
            if (mHorScreen){
                holder.txtDesc.setVisibility(View.GONE);
            } else {
                holder.txtDesc.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoggerManager.onClick("room",
                            "number",null,""
                                    +mDtalist.get(position).mNum);
                     mCallHide.hide();
                    // The receiver reads the amount from the intent_gift_num extra; the popup is
                    // hidden before the broadcast is sent.
                    Intent intent = new Intent("BROAD_ACTION_SEL_NUM_GIFT");
                    intent.putExtra("intent_gift_num", mDtalist.get(position).mNum);
                    LocalBroadcastManager.getInstance(holder.itemView.getContext()).sendBroadcast(intent);
                }
            });
        } else {
            holder.txtOther.setVisibility(View.VISIBLE);
            holder.txtDesc.setVisibility(View.GONE);
            holder.txtNum.setVisibility(View.GONE);
            holder.txtOther.setVisibility(View.VISIBLE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCallHide.hide();
                    // This action carries no extras and only asks the receiver to open the custom
                    // input.
                    Intent intent = new Intent("BROAD_ACTION_SEL_NUM_GIFT_INPUT");
                    LocalBroadcastManager.getInstance(holder.itemView.getContext()).sendBroadcast(intent);
                }
            });
        }
        // Dividers separate rows only outside horizontal mode and are left off the last row. With
        // four presets getItemCount is 5, so positions 0 to 3 show a divider and position 4, the
        // custom cell, does not.
        if (mHorScreen){
            holder.divider.setVisibility(View.GONE);
        }else if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the preset count, so the custom cell is there even when the list is empty
        // or null.
        return getRealCount() + 1;
    }

    public int getRealCount() {

        return  mDtalist == null ? 0 : mDtalist.size();

    }

    class Holder extends RecyclerView.ViewHolder {
        View itemView;
        private TextView txtNum;
        private TextView txtDesc;
        private View divider;
        private TextView txtOther;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            txtOther = (TextView) itemView.findViewById(R.id.txt_other);
            txtNum = (TextView) itemView.findViewById(R.id.txt_num);
            txtDesc = (TextView) itemView.findViewById(R.id.txt_desc);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
