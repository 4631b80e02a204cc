/*
 * Shows a ranking in a RecyclerView with one fixed header row above the ranked entries. Adapter
 * position 0 is the header, and each later position maps to list index position minus one, so the
 * adapter position equals the displayed rank. The view type from getItemViewType picks the layout
 * in onCreateViewHolder and decides which views Holder looks up.
 */
package com.dalnolia.live.tv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.utils.Urls;

import java.util.List;

public class RankRecyclerAdapter extends RecyclerView.Adapter<RankRecyclerAdapter.Holder> {
    List<RoomInfoModel.NewRankModel> datalist;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;

    public RankRecyclerAdapter(List<RoomInfoModel.NewRankModel> list) {
        this.datalist = list;
    }

    /**
     * Shifts past the header, so adapter position 1 reads list index 0; position 0 would ask for
     * index -1.
     */
    private RoomInfoModel.NewRankModel getItem(int position) {
        return datalist.get(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header; the position is compared with TYPE_HEADER because both are
        // 0.
        return position == TYPE_HEADER ? TYPE_HEADER : TYPE_NORMAL;
    }

    /**
     * Takes the adapter position, which is already 1-based because of the header: positions 1 to 3
     * get the top-three badges, and the text is the position itself.
     */
    private void setTvPosition(TextView tv, int position) {
        int resId;
        switch (position) {
            case 1:
                resId = R.drawable.rect_rank_one;
                break;
            case 2:
                resId = R.drawable.rect_rank_two;
                break;
            case 3:
                resId = R.drawable.rect_rank_three;
                break;
            default:
                resId = R.drawable.rect_rank_four;
                break;
        }
        tv.setBackgroundResource(resId);
        tv.setText(String.valueOf(position));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sliding_rank_head, parent, false);
        } else view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sliding_rank, parent, false);
        Holder _holder = new Holder(view, viewType);
        return _holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (holder.type == TYPE_HEADER) {
            FrescoUtils.displayUrl(holder.img_icon, "");
        } else {
            setTvPosition(holder.tvPosition, position);
            FrescoUtils.displayUrl(holder.img_icon, Urls.getBaseJsonUrl() + getItem(position).icon);
            holder.txt_name.setText(getItem(position).send_nick);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the header, so a null list still shows the header alone.
        return datalist == null ? 1 : datalist.size() + 1;
    }

    class Holder extends RecyclerView.ViewHolder {
        /**
         * Kept so that onBindViewHolder can tell a header from an entry. Header holders look up
         * only the icon and leave txt_name and tvPosition null.
         */
        int type;
        SimpleDraweeView img_icon;
        TextView txt_name;
        TextView tvPosition;

        public Holder(View view, int type) {
            super(view);
            this.type = type;
            if (type == TYPE_HEADER) {
                img_icon = (SimpleDraweeView) view.findViewById(R.id.rank_icon);
            } else {
                tvPosition = (TextView) view.findViewById(R.id.tv_position);
                img_icon = (SimpleDraweeView) view.findViewById(R.id.rank_icon);
                txt_name = (TextView) view.findViewById(R.id.txt_name);
            }
        }
    }
}
