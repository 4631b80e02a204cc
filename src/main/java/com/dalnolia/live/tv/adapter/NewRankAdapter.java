/*
 * Shows a ranking list in a RecyclerView. The position picks the badge: medal images without text
 * for the top three, and a small numbered square for every rank after them. Each item's change
 * value picks between showing the score and showing a trend arrow. Both badge styles rewrite the
 * badge's size and margins, so a recycled holder moved between a top-three and a lower position is
 * fully resized.
 */
package com.dalnolia.live.tv.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.utils.DensityUtil;
import com.dalnolia.live.tv.utils.TextFormatUtils;
import com.dalnolia.live.tv.utils.Urls;

import java.util.List;

public class NewRankAdapter extends RecyclerView.Adapter<NewRankAdapter.Holder> {

    /**
     * Held by reference from the constructor. It is never copied or replaced.
     */
    List<RoomInfoModel.NewRankModel> datalist;

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sliding_rank, parent, false);
        Holder _holder = new Holder(view);
        return _holder;
    }

    private RoomInfoModel.NewRankModel getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        setTvPosition(holder.tvPosition, position);
        // Relative icon paths are prefixed with the base JSON URL.
        FrescoUtils.loadUrlBySync(holder.img_icon, Urls.getBaseJsonUrl() + getItem(position).icon);
        holder.txt_name.setText(getItem(position).send_nick);
        String state = getItem(position).change;
        // An empty change shows the score and hides the arrow. Otherwise the score is hidden and an
        // arrow is shown for "up", "equal" or "down". Any other value leaves the rank_change image
        // untouched.
        if (TextUtils.isEmpty(state)) {
            holder.rank_change.setVisibility(View.INVISIBLE);
            holder.txt_num.setVisibility(View.VISIBLE);
            // The score is concatenated into a string before being passed to textToZHWFormat for
            // display.
            holder.txt_num.setText(TextFormatUtils.textToZHWFormat(getItem(position).score + ""));
        } else {
            holder.txt_num.setVisibility(View.GONE);
            holder.rank_change.setVisibility(View.VISIBLE);
            if (state.equals("up")) {
                FrescoUtils.displayUrlFromRes(holder.rank_change, IMG_UP);
            }
            if (state.equals("equal")) {
                FrescoUtils.displayUrlFromRes(holder.rank_change, IMG_PING);
            }
            if (state.equals("down")) {
                FrescoUtils.displayUrlFromRes(holder.rank_change, IMG_DOWN);
            }
        }
    }

    /**
     * Arrow images for "up", "equal" and "down", set by the static block below.
     */
    private static final int IMG_UP;
    private static final int IMG_PING;
    private static final int IMG_DOWN;

    static {
        IMG_UP = R.mipmap.ic_sp_player_paihang_zb_up;
        IMG_PING = R.mipmap.ic_sp_player_paihang_zb_ping;
        IMG_DOWN = R.mipmap.ic_sp_player_paihang_zb_down;
    }

    public NewRankAdapter(List<RoomInfoModel.NewRankModel> mlist) {
        datalist = mlist;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        if (datalist == null || datalist.size() == 0) {
            return 0;
        }
        return datalist.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        public Holder(View view) {
            super(view);
            tvPosition = (TextView) view.findViewById(R.id.tv_position);
            img_icon = (SimpleDraweeView) view.findViewById(R.id.rank_icon);
            txt_name = (TextView) view.findViewById(R.id.txt_name);
            rank_change = (SimpleDraweeView) view.findViewById(R.id.rank_change);
            txt_num = (TextView) view.findViewById(R.id.hert_tx);
        }

        TextView tvPosition;
        SimpleDraweeView img_icon;
        TextView txt_name;
        SimpleDraweeView rank_change;
        TextView txt_num;
    }

    /**
     * 设置左上标
     *
     * @param position 位置
     */
    private void setTvPosition(TextView tv, int position) {
        // Positions 0 to 2 get a medal image with no text at 28dp and no margins. For example,
        // position 3 instead shows "4" on the rect_rank_four square at 19dp with 4.5dp side
        // margins.
        int resId = 0;
        switch (position) {
            case 0:
                setSpecilStyle(tv);
                resId = R.mipmap.img_sp_player_paihang_1;
                break;
            case 1:
                setSpecilStyle(tv);
                resId = R.mipmap.img_sp_player_paihang_2;
                break;
            case 2:
                setSpecilStyle(tv);
                resId = R.mipmap.img_sp_player_paihang_3;
                break;
            default:
                setNomalStyle(tv);
                resId = R.drawable.rect_rank_four;
                tv.setText(String.valueOf(position + 1));
                break;
        }
        tv.setBackgroundResource(resId);
    }

    /**
     * Clears the text so that a recycled numbered badge shows no leftover digit on top of the
     * medal. The cast requires the badge's parent to be a RelativeLayout.
     */
    public void setSpecilStyle(TextView tv) {
        tv.setText("");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        params.width = DensityUtil.dip2px(28);
        params.height = DensityUtil.dip2px(28);
        params.setMargins(0, 0, 0, 0);
        tv.setLayoutParams(params);
    }

    /**
     * Leaves the text alone, because setTvPosition sets the rank number right after calling it.
     */
    public void setNomalStyle(TextView tv) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        params.width = DensityUtil.dip2px(19);
        params.height = DensityUtil.dip2px(19);
        params.setMargins(DensityUtil.dip2px(4.5f), 0, DensityUtil.dip2px(4.5f), 0);
        tv.setLayoutParams(params);
    }
}
