/*
 * Shows up to five searched anchors in a RecyclerView, each with avatar, nickname, a live-state
 * button and a VIP mark. onCreateViewHolder inflates the row and caches its views in
 * AnchorViewHolder. onBindViewHolder fills them from the user at that position and checks the
 * user's number against the '|'-separated list held by the first hot anchor entry. Tapping the
 * avatar opens the anchor's room, using the recreation launcher when playerType is 2 and the
 * game-live launcher otherwise.
 */
package com.cydezo.module.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.module.search.R;
import com.dalnolia.live.tv.model.bean.SearchHotAnchor;
import com.cydezo.module.search.model.SearchResultUser;

import java.util.Arrays;
import java.util.List;

/**
 *  搜索主播adapter
 */

public class SearchAnchorAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SearchResultUser> users;
    /**
     * Only the first element is read. When the list is null or empty, the VIP view's visibility is
     * not touched during bind.
     */
    private List<SearchHotAnchor> hotAnchors;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder here comes from createAnchorViewHolder.
        bindAnchorViewHolder((AnchorViewHolder) holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAnchorViewHolder(parent,viewType);
    }

    public SearchAnchorAdapter(Context context, List<SearchResultUser> users,List<SearchHotAnchor> hotAnchors) {
        this.context = context;
        this.users = users;
        this.hotAnchors = hotAnchors;
    }

    @NonNull
    public AnchorViewHolder createAnchorViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_search_anchor, parent, false);
        AnchorViewHolder holder = new AnchorViewHolder(view);
        holder.avatarView = (ImageView) view.findViewById(R.id.iv_search_avter);
        holder.vipView = (ImageView) view.findViewById(R.id.iv_search_vip);
        holder.nameView = (TextView) view.findViewById(R.id.tv_search_anchor_name);
        holder.stateButton = (ImageButton) view.findViewById(R.id.ib_state);
        return holder;
    }

    public void bindAnchorViewHolder(AnchorViewHolder holder,int i) {
        try {
            // Any exception during the bind, such as an index beyond users, is caught below and
            // printed, and the rest of that row's bind is skipped.
            final SearchResultUser user = users.get(i);
            if (hotAnchors!=null && hotAnchors.size()>0){
                // the first hot anchor entry holds the VIP numbers separated by '|'
                String str = hotAnchors.get(0).no;
                // split takes a regex, so the pipe is escaped. For example, "101|205" gives
                // ["101", "205"], and a user numbered "205" gets the VIP mark.
                String[] strings = str.split("\\|");
                String s = user.getNo();
                List<String> list = Arrays.asList(strings);
                // The match is an exact string comparison against each listed number.
                if (list.contains(s)){
                    holder.vipView.setVisibility(View.VISIBLE);
                }else {
                    holder.vipView.setVisibility(View.GONE);
                }
            }
            // An empty avatar URL skips the load and shows the default avatar.
            if (!TextUtils.isEmpty(user.getAvatar())) {
                ImageLoaders.loadUrlWithPlaceholder(user.getAvatar(), R.drawable.img_default_avatar
                        , holder.avatarView);
            } else {
                holder.avatarView.setImageResource(R.drawable.img_default_avatar);
            }
            if (!TextUtils.isEmpty(user.getNick())) {
                holder.nameView.setText(user.getNick());
            } else {
                // Clearing the text stops a recycled row from keeping an earlier nickname.
                holder.nameView.setText("");
            }
            if(user.isPlay_status()){
                holder.stateButton.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE hides the button but keeps its layout space, unlike GONE for the VIP
                // view.
                holder.stateButton.setVisibility(View.INVISIBLE);
            }
            // The listener captures the final user of this bind and is replaced on every bind, so
            // a recycled row opens the current anchor.
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAnchorRoom(user);
                }
            });
        } catch (Exception e) {

            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    private void openAnchorRoom(@NonNull SearchResultUser user) {
        // playerType 2 opens the recreation room with the thumbnail as portrait and
        // setFromHome(false). Any other value opens a game live room with only uid, number and
        // category.
        if(user.playerType == 2){
            new CoinDialogHelper
                    .LiveRoomLauncher()
                    .setAnchorUid(user.getUid())
                    .setLiveNo(user.getNo())
                    .setCategoryId(user.getCategory_id())
                    .setPortraitUrl(user.getThumb())
                    .setFromHome(false)
                    .openRecreation();
        }else{
            new CoinDialogHelper
                    .LiveRoomLauncher()
                    .setAnchorUid(user.getUid())
                    .setLiveNo(user.getNo())
                    .setCategoryId(user.getCategory_id())
                    .openGameLive();
        }
    }

    @Override
    public int getItemCount() {
        // Caps the rows at five: a size of 3 shows 3 rows, and a size of 5, 6 or more shows 5.
        if(users.size()<6){
            return users.size();
        }
        return 5;
    }

    class AnchorViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        ImageView vipView;
        TextView nameView;
        ImageButton stateButton;

        public AnchorViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }



}
