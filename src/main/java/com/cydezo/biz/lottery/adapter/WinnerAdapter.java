/*
 * Lists lottery winners in a PullAdapter, ranked by list position. createWinnerHolder inflates a
 * row and fills the holder's view fields, and bindWinner styles the rank and then the prize text
 * according to mode and unit. setWinners swaps mode, unit and the whole winner list in one step
 * before asking PullAdapter to refresh, so rows rebind with the new prize style.
 */
package com.cydezo.biz.lottery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnolia.live.tv.model.LottoWinnerModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.live.R;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.widget.swipeLayout.PullAdapter;

import java.util.List;

/**
 * 中奖名单
 **/
public class WinnerAdapter extends PullAdapter {
    /**
     * Used only to load the coin icon in mode 1.
     */
    private Context context;
    /**
     * Mode 1 shows the rank, a coin icon and the coin amount; mode 2 shows the unit and count; any
     * other value blanks the prize text.
     */
    private int mode = 1; //奖品类型
    private String unit = ""; //数量单位


    /**
     * context stays null here, yet mode keeps its default of 1, whose rows load the coin icon
     * through context. Use the four-argument constructor for coin rows.
     */
    public WinnerAdapter(List list) {
        super(list);
    }

    public WinnerAdapter(Context context, List<LottoWinnerModel> list, int mode, String unit) {
        super(list);
        this.context = context;
        this.mode = mode;
        this.unit = unit;
    }
    public static ChangeQuickRedirect quickRedirect;

    /**
     * The fields are filled by createWinnerHolder, not by this constructor, so holders must come
     * from there.
     */
    public class WinnerViewHolder extends RecyclerView.ViewHolder {
        TextView place;
        ImageView avatarBack; //头像外层描边
        ImageView avatar;
        TextView username;
        TextView content;

        public WinnerViewHolder(View itemView) {
            super(itemView);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createWinnerHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindWinner((WinnerViewHolder) holder, position);
    }

    public WinnerViewHolder createWinnerHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, quickRedirect, false, 3341, new Class[]{ViewGroup.class, int.class}, WinnerViewHolder.class);
        if (proxyResult.isSupported) return (WinnerViewHolder) proxyResult.result;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_lottery_item_results, parent, false);
        WinnerViewHolder holder = new WinnerViewHolder(view);
        holder.place = view.findViewById(R.id.tv_place);
        holder.avatarBack = view.findViewById(R.id.iv_avatar_back);
        holder.avatar = (ImageView) view.findViewById(R.id.avatar);
        holder.username = (TextView) view.findViewById(R.id.username);
        holder.content = (TextView) view.findViewById(R.id.content);
        return holder;
    }

    public void bindWinner(WinnerViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, quickRedirect, false, 3342, new Class[]{WinnerViewHolder.class, int.class}, Void.TYPE).isSupported)
            return;
        // Rows read PullAdapter's data list directly, so position is both the index and the rank.
        // Null entries are skipped without binding.
        final LottoWinnerModel model = (LottoWinnerModel) getData().get(position);
        if (model == null) return;

        // The first three positions show a medal image instead of a number. Their text is cleared
        // in case the row was recycled from a numbered one.
        if (position == 0) {
            holder.place.setText("");
            holder.avatarBack.setBackgroundResource(R.drawable.biz_lottery_img_no1_head);
            holder.place.setBackgroundResource(R.drawable.biz_lottery_ic_no1);
        } else if (position == 1) {
            holder.place.setText("");
            holder.avatarBack.setBackgroundResource(R.drawable.biz_lottery_img_no2_head);
            holder.place.setBackgroundResource(R.drawable.biz_lottery_ic_no2);
        } else if (position == 2) {
            holder.place.setText("");
            holder.avatarBack.setBackgroundResource(R.drawable.biz_lottery_img_no3_head);
            holder.place.setBackgroundResource(R.drawable.biz_lottery_ic_no3);
        } else {
            // Other positions show rank = position + 1; for example, position 3 reads 4. Any medal
            // backgrounds left by recycling are dropped.
            holder.place.setText("" + (position + 1));
            holder.avatarBack.setBackground(null);
            holder.place.setBackground(null);
        }
        // The rank view is shown only in mode 1, so in gift mode the top three stand out by their
        // avatar outline alone.
        if (mode == 2) { //礼物
            holder.place.setVisibility(View.GONE);
            // Compound drawables are reset in each non-coin branch so that a recycled coin row
            // does not keep its icon.
            holder.content.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // For example, unit Rose and a gift count of 3 read Rosex3.
            holder.content.setText(unit + "x" + model.getGiftNum());
        } else if (mode == 1) { //牛币
            holder.place.setVisibility(View.VISIBLE);
            Drawable coinDrawable = ContextCompat.getDrawable(context, R.drawable.new_coin);
            holder.content.setCompoundDrawablesWithIntrinsicBounds(coinDrawable, null, null, null);
            holder.content.setText(model.getGiftNum() + "牛币");
        } else {
            holder.place.setVisibility(View.GONE);
            holder.content.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.content.setText("");
        }

        ImageLoaders.loadUrlWithPlaceholder(model.getProtrait(), R.drawable.img_default_avatar, holder.avatar);
        holder.username.setText(model.getNickname());
    }


    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 3343, new Class[]{}, int.class);
        if (proxyResult.isSupported) return (int) proxyResult.result;
        // A null data list counts as empty.
        return getData() != null ? getData().size() : 0;
    }

    /**
     * mode and unit are set before the list is refilled and refreshData runs, so rebinding already
     * uses them. winners must not be null, since addAll is called on it.
     */
    public void setWinners(List<LottoWinnerModel> winners, int mode, String unit) {
        if (PatchProxy.proxy(new Object[]{winners, new Integer(mode), unit}, this, quickRedirect, false, 3344, new Class[]{List.class, int.class, String.class}, Void.TYPE).isSupported)
            return;
        this.mode = mode;
        this.unit = unit;
        getData().clear();
        getData().addAll(winners);
        refreshData();
    }
}
