/*
 * Lists recharge packages, each showing its price name, coin amount and description, and reports a
 * tap by passing that package's money value to IRechargeView.selcletRMB. Rows are reused through a
 * VHolder stored as the view's tag.
 */
package com.dalnolia.live.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.OrderListModel;
import com.dalnolia.live.tv.utils.TextFormatUtils;
import com.dalnolia.live.tv.view.IRechargeView;

import java.util.List;

public class RechargeListAdapter extends BaseAdapter {
    private List<OrderListModel> datalist;
    IRechargeView iView;

    public RechargeListAdapter(IRechargeView iView, List<OrderListModel> data) {
        this.datalist = data;
        this.iView = iView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still need a non-null list for any
        // position they are asked for.
        return datalist == null ? 0 : datalist.size();
    }

    @Override
    public OrderListModel getItem(int i) {
        return datalist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VHolder viewHolder;

        // Only a missing convertView gets a new holder; a reused view must carry the VHolder set
        // here as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge, parent, false);
            viewHolder = new VHolder();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VHolder) convertView.getTag();
        }

        viewHolder.txt_bullcoinCount = (TextView) convertView.findViewById(R.id.txt_bullcoin_count);
        viewHolder.txt_rmb = (TextView) convertView.findViewById(R.id.txt_rmb);
        viewHolder.txt_des = (TextView) convertView.findViewById(R.id.txt_des);

        viewHolder.txt_rmb.setText("" + datalist.get(position).name);
        // The coin count is turned into a string first and then formatted by TextFormatUtils for
        // display.
        viewHolder.txt_bullcoinCount.setText(TextFormatUtils.textToKFormat("" + datalist.get(position).coin));
        viewHolder.txt_des.setText(datalist.get(position).desc);
        // The listener is replaced on every bind, so a reused row reports the money of its current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iView.selcletRMB(datalist.get(position).money);
            }
        });
        return convertView;
    }


    class VHolder {
        TextView txt_bullcoinCount;
        TextView txt_des;
        TextView txt_rmb;
    }
}
