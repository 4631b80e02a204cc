/*
 * Shows a list of H5 games as RecyclerView rows and passes taps to an outside listener. Binding
 * copies the logo, title, category and description into the row. It also attaches two click
 * handlers, one for the whole row and one for the button, that hand the game and its position to
 * the ItemClickListener. setListener must be called before the user taps a row, because the
 * handlers call the listener directly.
 */
package com.dalnolia.live.tv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.GameCenterModel;

import java.util.List;

/**
 * Game center H5 games adapter.
 */
public class GameH5Adapter extends RecyclerView.Adapter {
    private List<GameCenterModel.GameBean> games;
    /**
     * Read at tap time, not at bind time, so setting it after binding still takes effect.
     */
    private ItemClickListener listener;

    private int displayType;//1 shows at most 5, otherwise all


    public GameH5Adapter(List<GameCenterModel.GameBean> games, int displayType) {
        this.games = games;
        this.displayType = displayType;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // With displayType 1 and 8 games the count is 5; with 3 games it is 3.
        if (displayType == 1) {
            return games.size() > 5 ? 5 : games.size();
        } else {
            return games.size();
        }
    }

    public H5VH createH5ViewHolder(ViewGroup viewGroup, int viewType) {
        return new H5VH(viewGroup);
    }

    public void bindH5ViewHolder(H5VH holder, int position) {
        GameCenterModel.GameBean game = games.get(position);
        ImageLoader.loadImage(holder.mGameH5Icon, game.getLogo());
        holder.mGameH5Name.setText(game.getTitle());
        holder.mGameH5Type.setText(game.getCate());
        holder.mGameH5Detail.setText(game.getDesc());
        // The position passed on is the one captured when the row was bound.
        holder.mGameH5Layout.setOnClickListener(v -> listener.onLayoutClick(game, position));
        holder.mGameH5Btn.setOnClickListener(v -> listener.onButtonClick(game, position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates H5VH rows.
        bindH5ViewHolder((H5VH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createH5ViewHolder(viewGroup, viewType);
    }

    /**
     * Holds the row's views; the adapter fills and wires them in bindH5ViewHolder.
     */
    class H5VH extends RecyclerView.ViewHolder {

        @BindView(R.id.item_game_h5_icon)
        SimpleDraweeView mGameH5Icon;
        @BindView(R.id.item_game_h5_name)
        TextView mGameH5Name;
        @BindView(R.id.item_game_h5_type)
        TextView mGameH5Type;
        @BindView(R.id.item_game_h5_detail)
        TextView mGameH5Detail;
        @BindView(R.id.item_game_h5_btn)
        TextView mGameH5Btn;
        @BindView(R.id.item_game_h5_layout)
        LinearLayout mGameH5Layout;
        private GameCenterModel.GameBean game;

        public H5VH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_h5, parent, false));
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the adapter's user; both methods receive the tapped game and the position it
     * was bound at.
     */
    public interface ItemClickListener {
        void onLayoutClick(GameCenterModel.GameBean game, int position);

        void onButtonClick(GameCenterModel.GameBean game, int position);
    }
}
