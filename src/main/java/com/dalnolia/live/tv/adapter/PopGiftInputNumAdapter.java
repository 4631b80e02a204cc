/*
 * Supplies the key cells of a numeric keypad for entering a gift count: ten digit cells followed
 * by one delete cell. Digit taps call IEditNumView.plusInt with the digit and the delete cell
 * calls deleteLastInt, so building the number is left to the view. Each cell is sized to one
 * eleventh of the screen width so that all the keys fit in one row.
 */
package com.dalnolia.live.tv.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.view.IEditNumView;

public class PopGiftInputNumAdapter extends RecyclerView.Adapter<PopGiftInputNumAdapter.Holder> {
    IEditNumView mEditNumView;
    /**
     * Number of digit cells; positions 0 to 9 show their own position as the digit.
     */
    int mCount = 10;
    int mItemWidth;
    private int RSC_DELTE = R.mipmap.btn_hp_player_jinapan_delete;

    public PopGiftInputNumAdapter(IEditNumView listen) {
        mEditNumView = listen;
        //        >20 生效
        mItemWidth = Resources.getSystem().getDisplayMetrics().widthPixels/11;
    }


    public int getItemLayoutResource() {
        return R.layout.item_pop_gift_input_num;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(getItemLayoutResource(), parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Positions below mCount are digits. The one extra position from getItemCount, position
        // 10, is the delete key, which hides its divider and shows the delete icon instead of
        // text.
        if (position < getRealCount()) {
            holder.txtNum.setText(position + "");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEditNumView.plusInt(position);
                }
            });
        } else {
            holder.divider.setVisibility(View.GONE);
            holder.txtNum.setText("");
            holder.txtNum.setCompoundDrawablesWithIntrinsicBounds(
                    holder.itemView.getContext().getResources().getDrawable(RSC_DELTE),
                    null, null, null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEditNumView.deleteLastInt();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One more than the digit count, to make room for the delete cell.
        return getRealCount() + 1;
    }

    public int getRealCount() {
        return mCount;
    }

    class Holder extends RecyclerView.ViewHolder {
        View itemView;
        private TextView txtNum;
        private View divider;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            txtNum = (TextView) itemView.findViewById(R.id.txt_num);
            divider = itemView.findViewById(R.id.divider);
            // The width is forced only when it is more than 20 pixels; otherwise the layout's own
            // width stays.
            if(mItemWidth>20){
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.width=mItemWidth;
                itemView.setLayoutParams(params);
            }
        }
    }
}
