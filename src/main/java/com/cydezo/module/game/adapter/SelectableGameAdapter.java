/*
 * Shows game rows with a logo and title, and switches between a normal mode and a selection mode.
 * In normal mode, row taps and button taps go to a HistoryActionListener. In selection mode, a row
 * tap flips that bean's select flag and reports the new value. The selection lives on the beans
 * themselves, so setSelectionMode clears every flag before redrawing. setGames only swaps the list
 * reference, so the view shows the new list only after a later notify.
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

public class SelectableGameAdapter extends RecyclerView.Adapter<SelectableGameAdapter.HistoryViewHolder> {
    public SelectableGameAdapter(List<GameCenterModel.GameBean> beans) {
        games = beans;
    }

    public void setGames(List<GameCenterModel.GameBean> games) {
        // Does not notify the adapter; rows change only on the next notifyDataSetChanged, for
        // example from setSelectionMode.
        this.games = games;
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {


        ImageView icon;
        ImageView editIcon;
        TextView title;
        TextView button;
        LinearLayout layout;
        public HistoryViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_game_item_game_history,parent,false));
            icon = itemView.findViewById(R.id.item_game_history_img);
            editIcon = itemView.findViewById(R.id.item_game_history_eidt_img);
            title = itemView.findViewById(R.id.item_game_history_title);
            button = itemView.findViewById(R.id.item_game_history_btn);
            layout = itemView.findViewById(R.id.item_game_history_layout);
        }
    }

    private List<GameCenterModel.GameBean> games;

    private HistoryActionListener listener;
    /**
     * Read when each row is bound and again on each tap, so a tap uses the mode current at tap
     * time.
     */
    private boolean selectionMode;

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // Final so both click handlers below can capture the bean for this row.
        final GameCenterModel.GameBean bean = games.get(position);
        ImageLoaders.loadUrlWithErrorRes(bean.getLogo(),holder.icon, DensityUtilsAliases.dp2px(holder.icon.getContext(),10.0F));
        holder.title.setText(bean.getTitle());
        // The edit icon shows only in selection mode, and its selected look mirrors the bean's
        // flag.
        holder.editIcon.setVisibility(selectionMode?View.VISIBLE:View.GONE);
        holder.editIcon.setSelected(bean.isSelect());
        holder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The listener must be set before any tap, in either mode.
                if(selectionMode){
                    bean.setSelect(!bean.isSelect());
                    // Updates only this row's icon directly, without notifying the adapter.
                    holder.editIcon.setSelected(bean.isSelect());
                    // Reports the flag after flipping it, e.g. an unselected bean tapped once
                    // reports true.
                    listener.onSelectChanged(bean,bean.isSelect());
                }else{
                    listener.onItemClick(bean);
                }
            }
        });
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button goes to onButtonClick whatever the mode.
                listener.onButtonClick(bean);
            }
        });
    }

    public void setListener(HistoryActionListener listener) {
        this.listener = listener;
    }

    public interface HistoryActionListener{

        void onItemClick(GameCenterModel.GameBean bean);
        void onSelectChanged(GameCenterModel.GameBean bean, boolean isSelected);
        void onButtonClick(GameCenterModel.GameBean bean);
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // Clearing every flag means each switch starts with nothing selected; e.g. two selected
        // beans become unselected on setSelectionMode(false). The list must be non-null.
        for (int i = 0; i < games.size(); i++) {
            games.get(i).setSelect(false);
        }
        notifyDataSetChanged();

    }
    @Override
    public int getItemCount() {
        return games.size();
    }

}
