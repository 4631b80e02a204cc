/*
 * Shows game beans as rows with a logo, title, category and description. Row taps and button taps
 * go through DetailClickListener and ActionClickListener back into this adapter, which passes them
 * to a GameActionListener set by the caller. In mode 1 at most five rows are shown; any other mode
 * shows the whole list. setListener must be called before the first tap, because both click
 * methods call the listener directly.
 */
package com.cydezo.module.game.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.module.game.R;
import com.cydezo.module.game.model.GameCenterModel;

import java.util.List;

public class H5GameAdapter extends RecyclerView.Adapter<H5GameAdapter.GameViewHolder> {
    /**
     * Only the value 1 changes behaviour, by capping getItemCount at five.
     */
    private int mode;
    public H5GameAdapter(List<GameCenterModel.GameBean> gameBeans, int mode) {
        this.games = gameBeans;
        this.mode = mode;
    }

    /**
     * Receives the bean and its bound position for a button tap or a row tap; the tapped view is
     * not passed on.
     */
    public static interface GameActionListener {
        void onActionClick(GameCenterModel.GameBean bean, int pos);
        void onDetailClick(GameCenterModel.GameBean bean, int pos);
    }

    class GameViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;
        TextView type;
        TextView detail;
        TextView button;
        LinearLayout layout;
        private GameCenterModel.GameBean bean;
        public GameViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_game_item_game_h5,parent,false));
            icon = itemView.findViewById(R.id.item_game_h5_icon);
            name = itemView.findViewById(R.id.item_game_h5_name);
            type = itemView.findViewById(R.id.item_game_h5_type);
            detail = itemView.findViewById(R.id.item_game_h5_detail);
            button = itemView.findViewById(R.id.item_game_h5_btn);
            layout = itemView.findViewById(R.id.item_game_h5_layout);
        }

    }

    private List<GameCenterModel.GameBean> games;
    private GameActionListener listener;
    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GameViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final GameViewHolder holder, final int position) {
        final GameCenterModel.GameBean bean = games.get(position);
        // The third argument is 10dp converted to pixels for the icon's screen density.
        ImageLoaders.loadUrlWithErrorRes(bean.getLogo(),holder.icon, DensityUtilsAliases.dp2px(holder.icon.getContext(),10.0F));
        holder.name.setText(bean.getTitle());
        holder.type.setText(bean.getCate());
        holder.detail.setText(bean.getDesc());
        // Fresh listeners are made on every bind, so a recycled holder always reports the bean and
        // position of its current row.
        holder.layout.setOnClickListener(new DetailClickListener(this,bean,position));
        holder.button.setOnClickListener(new ActionClickListener(this,bean,position));
    }

    final void onActionClick(final GameCenterModel.GameBean bean, final int pos, final View v) {
        // Throws if setListener has not been called yet.
        listener.onActionClick(bean,pos);
    }

    final void onDetailClick(final GameCenterModel.GameBean bean, final int pos, final View v) {
        listener.onDetailClick(bean,pos);
    }

    public void setGames(List<GameCenterModel.GameBean> games) {
        this.games = games;
        // Redraws every row, since no finer change information is tracked.
        notifyDataSetChanged();
    }

    public void setListener(GameActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // With eight games, mode 1 gives min(8, 5) = 5 rows and any other mode gives 8; with three
        // games both give 3.
        if(mode == 1){
            return games.size()>5?5:games.size();
        }else{
            return games.size();
        }
    }

}
