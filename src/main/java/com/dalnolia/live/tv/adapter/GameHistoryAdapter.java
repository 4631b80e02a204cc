/*
 * Shows a list of game history rows, each with a logo, a title, a selection icon and a delete
 * button, and reports taps to one listener. The adapter has two modes. In edit mode a tap on a row
 * toggles the game's selected flag and shows it on the icon; otherwise the tap is reported as a
 * game click. The delete button reports in both modes. Switching modes clears every game's
 * selection and rebinds all rows.
 */
package com.dalnolia.live.tv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.GameCenterModel;

import java.util.List;

public class GameHistoryAdapter extends RecyclerView.Adapter {

    private List<GameCenterModel.GameBean> games;
    private boolean editMode;
    private OnHistoryActionListener listener;

    public GameHistoryAdapter(List<GameCenterModel.GameBean> games) {
        this.games = games;
    }

    /**
     * This only swaps the list; the caller must trigger a refresh for the rows to change.
     */
    public void setGames(List<GameCenterModel.GameBean> games) {
        this.games = games;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHistoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHistoryViewHolder builds a HistoryVH for every view type.
        bindHistoryViewHolder((HistoryVH) holder, position);
    }

    public HistoryVH createHistoryViewHolder(ViewGroup parent, int viewType) {
        return new HistoryVH(parent);
    }

    public void bindHistoryViewHolder(final HistoryVH holder, int position) {
        // The click handlers below capture this bean, so each rebind replaces them with handlers
        // for the row's current game.
        final GameCenterModel.GameBean bean = games.get(position);
        ImageLoader.loadImage(holder.mGameHistoryImg, bean.getLogo());
        holder.mGameHistoryTitle.setText(bean.getTitle());

        holder.mGameHistoryEidtImg.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.mGameHistoryEidtImg.setSelected(bean.isSelect());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editMode is read when the tap happens, not when the row was bound.
                if (editMode) {
                    bean.setSelect(!bean.isSelect());
                    holder.mGameHistoryEidtImg.setSelected(bean.isSelect());
                    // The listener is called without a null check, so setListener must run before
                    // any row can be clicked.
                    listener.onGameSelectChanged(bean, bean.isSelect());
                } else {
                    listener.onGameClick(bean);
                }
            }
        });
        holder.mGameHistoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGameDelete(bean);
            }
        });
    }

    public void setListener(OnHistoryActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Because selection is cleared on every switch, picks made before leaving or entering edit
        // mode are never carried over.
        for (int i=0; i<games.size(); i++){
            games.get(i).setSelect(false);
        }
        notifyDataSetChanged();
    }

    public class HistoryVH extends RecyclerView.ViewHolder {

        @BindView(R.id.item_game_history_img)
        SimpleDraweeView mGameHistoryImg;
        @BindView(R.id.item_game_history_eidt_img)
        ImageView mGameHistoryEidtImg;
        @BindView(R.id.item_game_history_title)
        TextView mGameHistoryTitle;
        @BindView(R.id.item_game_history_btn)
        TextView mGameHistoryBtn;
        @BindView(R.id.item_game_history_layout)
        LinearLayout mGameHistoryLayout;

        /**
         * Inflates the row without attaching it, as RecyclerView requires, then binds the
         * annotated fields through the generated binding class.
         */
        public HistoryVH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_history, parent, false));
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnHistoryActionListener {
        void onGameClick(GameCenterModel.GameBean game);
        void onGameSelectChanged(GameCenterModel.GameBean game, boolean isSelect);
        void onGameDelete(GameCenterModel.GameBean game);
    }
}
