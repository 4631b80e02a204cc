/*
 * Binds search-result users into a RecyclerView list, with an optional footer view added as one
 * extra row after the data. getItemCount and getItemViewType both check footerView, so the last
 * position is the footer only while a footer is set. createAnchorViewHolder and the holder
 * constructor use the same check to avoid inflating or looking up children for that row. Binding
 * fills the avatar, live state, nick, number and follow count, then attaches an
 * AnchorClickListener that calls back into onAnchorClick. That call logs an analytics event
 * through LiveAnchorLogger or NormalAnchorLogger and opens a room through LiveRoomLauncher.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.widget.swipeLayout.PullAdapter;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper.LiveRoomLauncher;
import com.cydezo.module.search.R;
import com.cydezo.module.search.model.SearchResultUser;

import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class AnchorAdapter extends PullAdapter {

    /**
     * Static hook that the guarded methods pass to PatchProxy.proxy. When the proxy reports
     * isSupported, its result is returned and the method's own body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * View-type codes. getItemViewType and createAnchorViewHolder compare against the literals 1
     * and 2, which hold the same values as these constants.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * Optional extra last row. While it is null, the list has exactly getData().size() rows and
     * every position is a normal anchor item.
     */
    private View footerView;
    private Context context;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Delegates so that the choice between footer and normal row is made in one place,
        // createAnchorViewHolder.
        return createAnchorViewHolder(viewGroup, viewType);
    }

    /**
     * The list is handed to PullAdapter and read back through getData() in every count and bind.
     */
    public AnchorAdapter(List<SearchResultUser> list, Context context) {
        super(list);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, quickRedirect, false, 13089, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Without a footer, no position can be the footer row.
        if (this.footerView == null) {
            return 1;
        }
        // With a footer, the last position is the footer. For example, 5 anchors plus a footer
        // give a count of 6, and position 5 returns 2.
        if (position == getItemCount() - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 13090, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (this.footerView == null) {
            return getData().size();
        }
        // The footer adds one row after the data, so 5 anchors give 6.
        return getData().size() + 1;
    }

    @NonNull
    public AnchorViewHolder createAnchorViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, quickRedirect, false, 13091, new Class[]{ViewGroup.class, Integer.TYPE}, AnchorViewHolder.class);
        if (result.isSupported) {
            return (AnchorViewHolder) result.result;
        }
        // The footer holder wraps the single footerView instance instead of inflating a new row.
        // Type 2 only arises while a footer is set.
        if (this.footerView != null && viewType == 2) {
            return new AnchorViewHolder(this.footerView);
        }
        // Inflating with the parent applies its layout params. Passing false leaves attaching the
        // row to RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_item_anchor_adapter, viewGroup, false);
        return new AnchorViewHolder(view);
    }

    /**
     * Holds the child views of one anchor row. For the footer every field stays null, so binding
     * must never touch a footer holder.
     */
    class AnchorViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView avatarView;
        TextView nameView;
        TextView roomView;
        TextView personCountView;
        ImageButton stateButton;

        AnchorViewHolder(@NonNull View view) {
            super(view);
            // the footer view has none of the anchor item's children
            if (view == AnchorAdapter.this.footerView) {
                return;
            }
            container = (RelativeLayout) view.findViewById(R.id.rl_anchor);
            avatarView = (ImageView) view.findViewById(R.id.iv_anchor_avter);
            stateButton = (ImageButton) view.findViewById(R.id.ib_state);
            nameView = (TextView) view.findViewById(R.id.tv_anchor_name);
            roomView = (TextView) view.findViewById(R.id.tv_anchor_room);
            personCountView = (TextView) view.findViewById(R.id.tv_anchor_person);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, quickRedirect, false, 13092, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Only normal rows are bound. The footer's position lies past the end of the data
            // list, so getData().get(position) would fail for it.
            if (getItemViewType(position) == 1 && (viewHolder instanceof AnchorViewHolder)) {
                SearchResultUser anchor = (SearchResultUser) getData().get(position);
                AnchorViewHolder holder = (AnchorViewHolder) viewHolder;
                // With no avatar URL, the image is cleared and the default avatar is set as
                // background, so a recycled row does not keep the previous anchor's picture.
                if (TextUtils.isEmpty(anchor.getAvatar())) {
                    holder.avatarView.setImageDrawable(null);
                    holder.avatarView.setBackgroundResource(R.drawable.img_default_avatar);
                } else {
                    ImageLoaders.loadUrlWithPlaceholder(anchor.getAvatar(), R.drawable.img_default_avatar, holder.avatarView);
                }
                // INVISIBLE keeps the button's space, so the row layout is the same whether or not
                // the anchor is live.
                if (anchor.isPlay_status()) {
                    holder.stateButton.setVisibility(View.VISIBLE);
                } else {
                    holder.stateButton.setVisibility(View.INVISIBLE);
                }
                // An empty nick is written as "" explicitly, so a recycled row does not show the
                // previous anchor's name.
                if (TextUtils.isEmpty(anchor.getNick())) {
                    holder.nameView.setText("");
                } else {
                    holder.nameView.setText(anchor.getNick());
                }
                // An empty number is cleared in the same way, so a recycled row does not keep an
                // old number.
                if (TextUtils.isEmpty(anchor.getNo())) {
                    holder.roomView.setText("");
                } else {
                    holder.roomView.setText(anchor.getNo());
                }
                holder.personCountView.setText(String.valueOf(anchor.getFollow()));
                // A new listener is made on every bind. It captures this row's bind-time position
                // and its anchor.
                holder.container.setOnClickListener(new AnchorClickListener(this, position, anchor));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Click entry point called by AnchorClickListener. It forwards the row position and user to
     * reportAnchorClick.
     */
    final void onAnchorClick(int position, SearchResultUser user, View v) {
        reportAnchorClick(position, user);
    }

    private void reportAnchorClick(final int position, @NonNull final SearchResultUser user) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), user}, this, quickRedirect, false, 13093, new Class[]{Integer.TYPE, SearchResultUser.class}, Void.TYPE).isSupported) {
            return;
        }
        // playerType 2 takes the live path: it logs through LiveAnchorLogger and opens the room
        // with openRecreation, passing the thumbnail as the portrait URL and setFromHome(true).
        // Any other type logs the same event id through NormalAnchorLogger and opens the room with
        // openGameLive.
        if (user.playerType == 2) {
            AnalyticsClient.getInstance().trackEvent(619, new LiveAnchorLogger(position, user));
            new LiveRoomLauncher().setAnchorUid(user.getUid()).setLiveNo(user.getNo()).setCategoryId(user.getCategory_id()).setPortraitUrl(user.getThumb()).setFromHome(true).openRecreation();
        } else {
            AnalyticsClient.getInstance().trackEvent(619, new NormalAnchorLogger(position, user));
            new LiveRoomLauncher().setAnchorUid(user.getUid()).setLiveNo(user.getNo()).setCategoryId(user.getCategory_id()).openGameLive();
        }
    }

    /**
     * Called from LiveAnchorLogger.process. It writes the position and the uid as strings into the
     * given model and returns that same model. For example, position 3 and uid 1024 give listindex
     * "3" and evtname "1024".
     */
    static final LogEventModel fillLiveEvent(int position, @NonNull SearchResultUser user, LogEventModel eventModel) {
        eventModel.listindex = String.valueOf(position);
        eventModel.evtname = String.valueOf(user.getUid());
        return eventModel;
    }

    /**
     * Writes the same two fields as fillLiveEvent, for calls coming from NormalAnchorLogger.
     */
    static final LogEventModel fillNormalEvent(int position, @NonNull SearchResultUser user, LogEventModel eventModel) {
        eventModel.listindex = String.valueOf(position);
        eventModel.evtname = String.valueOf(user.getUid());
        return eventModel;
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(View footerView) {
        if (PatchProxy.proxy(new Object[]{footerView}, this, quickRedirect, false, 13094, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.footerView = footerView;

        // Once the footer is stored, getItemCount already counts it, so getItemCount() - 1 is the
        // footer's own position to announce as inserted.
        notifyItemInserted(getItemCount() - 1);
    }
}
