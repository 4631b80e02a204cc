/*
 * Shows a list of hot-word strings and sends the tapped one as a live-room comment. Each bound row
 * gets a WordClickListener that holds its position and calls back into onItemClicked. That method
 * builds a "BROAD_LIVE_SEND_COMMENT" intent and passes it straight to the danmu view service of
 * the hosting activity, then notifies the listener. setListener must be called before any row can
 * be clicked, because onItemClicked calls the listener without a check.
 */
package com.cydezo.module.live_room.dialog.hotword;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module.live_room.controller.danmu.game.GameDanmuContract;
import com.cydezo.module.live_room.controller.danmu.recreation.RecreationDanmuContract;
import com.cydezo.module_live_room.R;

import java.util.List;

public class HotWordAdapter extends RecyclerView.Adapter {
    private FragmentActivity activity;
    private OnHotWordPickedListener listener;

    public interface OnHotWordPickedListener {
        void onHotWordPicked();
    }

    /**
     * May be null, in which case getItemCount reports zero rows and nothing is bound.
     */
    private List<String> words;

    public HotWordAdapter(FragmentActivity activity, List<String> words) {
        this.words = words;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // There is only one kind of row, so the view type argument is passed along but never used
        // to pick a layout.
        return createWordViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindWordViewHolder((WordViewHolder) viewHolder, i);
    }

    public WordViewHolder createWordViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_live_room_item_rv_hot_word, null);
        return new WordViewHolder(view);
    }

    public void bindWordViewHolder(WordViewHolder holder, int position) {
        holder.wordView.setText(words.get(position));
        // A new listener is made on every bind, so the position it captures always matches the row
        // this holder is showing now.
        holder.wordView.setOnClickListener(new WordClickListener(this, position));
    }

    /**
     * The word is sent before the listener runs, because the dialog's listener dismisses it.
     */
    final void onItemClicked(int position, View v) {
        sendComment(position);
        listener.onHotWordPicked();
    }

    @Override
    public int getItemCount() {
        return words != null ? words.size() : 0;
    }

    /**
     * Null or empty words send nothing. The intent is not broadcast; it goes straight to
     * onIntentReceived of the danmu view that the activity returns. Only RecreationLiveActivity
     * and GameLiveActivity hosts are handled, and a missing service is skipped.
     */
    private void sendComment(int position) {
        String word = words.get(position);
        if (!TextUtils.isEmpty(word)) {
            Intent intent = new Intent("BROAD_LIVE_SEND_COMMENT");
            intent.putExtra("live_comment", word);
            intent.putExtra("INTENT_DANMU_TYPE", 0);
            if (activity instanceof RecreationLiveActivity) {
                RecreationDanmuContract.RecreationDanmuView danmuView = ((RecreationLiveActivity) activity)
                        .getService(RecreationDanmuContract.RecreationDanmuView.class);
                if (danmuView != null) {
                    danmuView.onIntentReceived(intent);
                }
            } else if (activity instanceof GameLiveActivity) {
                GameDanmuContract.GameDanmuView danmuView = ((GameLiveActivity) activity)
                        .getService(GameDanmuContract.GameDanmuView.class);
                if (danmuView != null) {
                    danmuView.onIntentReceived(intent);
                }
            }
        }
    }

    /**
     * Looks up the tv_word TextView once for each inflated row, so binding only has to set its
     * text and listener.
     */
    static class WordViewHolder extends RecyclerView.ViewHolder {
        private TextView wordView;

        public WordViewHolder(View itemView) {
            super(itemView);
            wordView = (TextView) itemView.findViewById(R.id.tv_word);
        }
    }

    public void setListener(OnHotWordPickedListener listener) {
        this.listener = listener;
    }
}
