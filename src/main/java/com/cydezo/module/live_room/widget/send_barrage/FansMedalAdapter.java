/*
 * Backs the medal picker list, whose rows are an optional current-room entry at position 0, one
 * row per fan medal, and a last row for wearing none. Owners fill it through setMedals or
 * setMedalsWithRoom, which copy the entries and redraw every row. Each bind attaches a click
 * listener that calls back into onItemClick, which shows a toast for the room row, marks the none
 * row selected and reports onUnwearClick, or passes a medal's list index to the registered
 * listener. A listener has to be set before rows are tapped, because onItemClick calls it without
 * a null check.
 */
package com.cydezo.module.live_room.widget.send_barrage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.model.FansMedalBean;
import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.FansMedalSpan;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

public class FansMedalAdapter extends RecyclerView.Adapter<FansMedalAdapter.FansMedalViewHolder> {

    private Context context;
    private List<UserFansMedalBean> medals = new ArrayList<>();
    private FansMedalAdapterListener listener;
    /**
     * When true, every medal row is shifted down by one because position 0 shows the current room
     * instead of a medal.
     */
    private boolean showCurrentRoom;
    private int currentRoomOwid;
    private String currentRoomHonorName;
    /**
     * Set to medals.size() + 1 when the none row is tapped; binding compares against that same
     * value to draw the none row as selected, whether or not the room row is shown.
     */
    private int selectedPosition;
    /**
     * Given by setMedals; when true, the none row is put back to the normal style after binding,
     * overriding what selectedPosition chose.
     */
    private boolean selectedFlag;
    private boolean isRecreation;

    public FansMedalAdapter(Context context, boolean isRecreation) {
        this.context = context;
        this.isRecreation = isRecreation;
    }

    @NonNull
    @Override
    public FansMedalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout follows isRecreation, which is fixed at construction.
        View view = LayoutInflater.from(parent.getContext()).inflate(isRecreation ? R.layout.module_live_room_item_fans_medal_recreation : R.layout.module_live_room_item_fans_medal, null);
        return new FansMedalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FansMedalViewHolder holder, final int position) {
        // A new listener captures this bind's position and holder, so a tap reports the position
        // the row had when it was last bound.
        holder.itemView.setOnClickListener(new FansMedalItemClickListener(this, position, holder));
        if (position == 0 && showCurrentRoom) {
            holder.itemLayout.setBackgroundResource(isRecreation ? R.drawable.module_live_room_shape_fans_item_normal : R.drawable.module_live_room_shape_fans_item_normal_skin);
            holder.headerView.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setImageResource(R.drawable.module_live_room_img_lock);
            holder.nameView.setText("当前房间");
            bindCurrentRoomItem(holder);
        } else if ((showCurrentRoom && position == medals.size() + 1) || (!showCurrentRoom && position == medals.size())) {
            // This is the last row: index medals.size() + 1 with the room row, medals.size()
            // without it. With 3 medals that is row 4 of 5, or row 3 of 4.
            bindNotWornItem(holder, selectedPosition == medals.size() + 1);
            if (selectedFlag) {
                setNormalStyle(holder);
            }
        } else {
            // Medal rows map back to the list by skipping the room row; with the room row shown,
            // row 1 reads medals.get(0).
            UserFansMedalBean medalBean = medals.get(showCurrentRoom ? position - 1 : position);
            // The worn medal gets the selected background and lock icon; any other medal gets the
            // normal background with its status icon hidden.
            if (medalBean.wear) {
                setSelectedStyle(holder);
                bindMedalItem(holder, medalBean);
            } else {
                holder.itemLayout.setBackgroundResource(isRecreation ? R.drawable.module_live_room_shape_fans_item_normal : R.drawable.module_live_room_shape_fans_item_normal_skin);
                holder.headerView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.GONE);
                bindMedalItem(holder, medalBean);
            }
            // The header marks the first row; a medal reaches position 0 only when the room row is
            // hidden.
            if (position == 0) {
                holder.headerView.setVisibility(View.VISIBLE);
            } else {
                holder.headerView.setVisibility(View.GONE);
            }
        }
    }

    final void onItemClick(final int position, @NonNull FansMedalViewHolder holder, View v) {
        if (position == 0 && showCurrentRoom) {
            // The room row cannot be selected; tapping it only shows a hint toast.
            ToastUtils.show("\u4E00\u6B21\u6027\u8D60\u9001\u4EF7\u503C10\u2f5C\u5E01\u53CA\u4EE5\u4E0A\u793C\u7269\uFF0C\u5373\u53EF\u83B7\u5F97");
        } else if ((showCurrentRoom && position == medals.size() + 1) || (!showCurrentRoom && position == medals.size())) {
            // Stored in the form bindNotWornItem compares against, the same whether or not the
            // room row is shown.
            selectedPosition = medals.size() + 1;
            listener.onUnwearClick();
            // Styled directly on the tapped holder without notifying the adapter, so other rows
            // keep their look until the next rebind.
            setSelectedStyle(holder);
        } else {
            // The listener gets the index into medals, not the adapter position.
            listener.onMedalClick(holder, showCurrentRoom ? position - 1 : position);
        }
    }

    private void setSelectedStyle(@NonNull FansMedalViewHolder holder) {
        holder.itemLayout.setBackgroundResource(isRecreation ? R.drawable.module_live_room_shape_fans_item_select : R.drawable.module_live_room_shape_fans_item_select_skin);
        holder.statusView.setVisibility(View.VISIBLE);
        holder.statusView.setImageResource(R.drawable.module_live_room_img_lock_se);
    }

    private void setNormalStyle(@NonNull FansMedalViewHolder holder) {
        holder.itemLayout.setBackgroundResource(isRecreation ? R.drawable.module_live_room_shape_fans_item_normal : R.drawable.module_live_room_shape_fans_item_normal_skin);
        holder.statusView.setVisibility(View.GONE);
    }

    private void bindNotWornItem(@NonNull FansMedalViewHolder holder, boolean selected) {
        holder.itemLayout.setBackgroundResource(selected ? isRecreation ? R.drawable.module_live_room_shape_fans_item_select : R.drawable.module_live_room_shape_fans_item_select_skin : isRecreation ? R.drawable.module_live_room_shape_fans_item_normal : R.drawable.module_live_room_shape_fans_item_normal_skin);
        holder.headerView.setVisibility(View.GONE);
        holder.statusView.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.medalView.setText("\u4E0D\u4F69\u6234");
        // Restores the text size saved when the holder was created, since a recycled room row may
        // have had its size changed to 8.
        holder.medalView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.medalTextSize);
        holder.nameView.setText("");
        holder.medalView.setTextColor(isRecreation ? ContextCompat.getColor(context, R.color.color_setting_sub_text_recreation) : skin.support.content.res.SkinCompatResources.getColor(context, R.color.color_gift_pop_text));
    }

    private void bindMedalItem(@NonNull FansMedalViewHolder holder, UserFansMedalBean medalBean) {
        holder.nameView.setText(medalBean.nickname);
        holder.nameView.setVisibility(View.VISIBLE);
        int finalLevel = medalBean.level;
        holder.medalView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.medalTextSize);
        // If there is no config for this owid and level, medalView shows just a space.
        FansMedalBean bean = FansMedalConfigManager.getInstance().getMedalBean(Integer.valueOf(medalBean.owid), Integer.valueOf(finalLevel));
        if (bean != null) {
            Spannable.Builder builder = new Spannable.Builder(context);
            // Spaces on both sides pad the icon span inside the text view; the span is built with
            // 20 dp converted to pixels.
            builder.appendText(" ");
            final FansMedalSpan medalSpan = new FansMedalSpan(context, medalBean.owHonorName, finalLevel, medalBean.gray, bean, holder.medalView, DensityUtilsAliases.dpToPx(20.0F));
            builder.appendIconSpan(medalSpan);
            builder.appendText(" ");
            holder.medalView.setText(builder.build());
        } else {
            holder.medalView.setText(" ");
        }
    }

    private void bindCurrentRoomItem(@NonNull FansMedalViewHolder holder) {
        if (context != null) {
            Spannable.Builder builder = new Spannable.Builder(context);
            // An icon is added only when an owid is known, a honor name is set and a config exists
            // for that owid at level 1; otherwise the row shows just a space.
            if (currentRoomOwid != 0 && !TextUtils.isEmpty(currentRoomHonorName)) {
                FansMedalBean bean = FansMedalConfigManager.getInstance().getMedalBean(Integer.valueOf(currentRoomOwid), Integer.valueOf(1));
                if (bean != null) {
                    // Drawn at level 1 with the gray flag set, whatever level the user actually
                    // has.
                    final FansMedalSpan medalSpan = new FansMedalSpan(context, currentRoomHonorName, 1, true, bean, holder.medalView, DensityUtilsAliases.dpToPx(20.0F));
                    builder.appendIconSpan(medalSpan);
                }
            }
            builder.appendText(" ");
            holder.medalView.setText(builder.build());
            // This one-argument setTextSize uses scaled pixel units, unlike the pixel sizes the
            // other rows restore.
            holder.medalView.setTextSize(8.0F);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the none entry, plus one more when the room row shows: 3 medals give 5
        // rows with it and 4 without.
        return medals.size() + (showCurrentRoom ? 2 : 1);
    }

    public void setListener(FansMedalAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the entries into the adapter's own list and redraws; showCurrentRoom keeps whatever
     * value it had.
     */
    public void setMedals(List<UserFansMedalBean> medals, boolean isSelected) {
        this.selectedFlag = isSelected;
        this.medals.clear();
        this.medals.addAll(medals);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list, turns the room row on or off by selected, and stores the owid and honor
     * name used to draw it; selectedFlag keeps its earlier value.
     */
    public void setMedalsWithRoom(List<UserFansMedalBean> medals, boolean selected, String currentRoomId, int currentRoomOwid, String currentRoomHonor) {
        this.medals.clear();
        this.medals.addAll(medals);
        this.showCurrentRoom = selected;
        this.currentRoomOwid = currentRoomOwid;
        this.currentRoomHonorName = currentRoomHonor;
        notifyDataSetChanged();
    }

    public void notifyDataChanged(String roomId) {
        notifyDataSetChanged();
    }

    /**
     * Only updates the room medal data; the room row appears only if showCurrentRoom was already
     * set.
     */
    public void setCurrentRoom(int currentRoomOwid, String currentRoomHonor) {
        this.currentRoomOwid = currentRoomOwid;
        this.currentRoomHonorName = currentRoomHonor;
        notifyDataSetChanged();
    }

    public boolean isShowCurrentRoom() {
        return showCurrentRoom;
    }

    public static class FansMedalViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout itemLayout;
        private final ImageView headerView;
        private final TextView medalView;
        private final ImageView statusView;
        private final TextView nameView;
        private final float medalTextSize;

        public FansMedalViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.fans_item_layout);
            headerView = itemView.findViewById(R.id.fans_item_header);
            medalView = itemView.findViewById(R.id.fans_item_medal);
            statusView = itemView.findViewById(R.id.fans_item_status);
            nameView = itemView.findViewById(R.id.fans_item_name);
            // Read once here, before any bind changes the size, so later binds can put the
            // original pixel size back.
            medalTextSize = medalView.getTextSize();
        }
    }

    public interface FansMedalAdapterListener {
        void onMedalClick(RecyclerView.ViewHolder holder, int position);
        void onUnwearClick();
    }
}
