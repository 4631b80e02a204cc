package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseViewHolder;
import com.dalnolia.live.tv.model.RoomManagerModel;
import com.dalnolia.live.tv.ui.dialog.BaseHintDialog;
import com.dalnolia.live.tv.ui.dialog.RoomHintDialog;
import com.obrora.swipeLayout.PullRefreshAdapter;

import java.util.List;

/**
 * Lists the rooms the user manages. Each row's button asks for confirmation and then resigns the
 * manager post of that room.
 */
public class RoomManagerAdapter extends PullRefreshAdapter<RoomManagerModel.Data.Room, RoomManagerAdapter.Holder> {

    private final Context context;
    /**
     * The listener shows the dialog and performs the resignation. Without one, a click does
     * nothing.
     */
    private OnDaligListener onDaligListener;

    public RoomManagerAdapter(List<RoomManagerModel.Data.Room> list, Context context) {
        super(list);
        this.context = context;
    }

    public void setOnDaligListener(OnDaligListener onDaligListener) {
        this.onDaligListener = onDaligListener;
    }

    @Override
    public Holder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_host_manager, parent, false);
        Holder holder = new Holder(convertView);
        holder.mRoomImg = BaseViewHolder.get(convertView, R.id.host_manager_img);
        holder.mTitleTx = BaseViewHolder.get(convertView, R.id.host_manager_title);
        holder.mManagerButton = BaseViewHolder.get(convertView, R.id.host_manager_button);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(Holder holder, final int position) {
        final RoomManagerModel.Data.Room room = getList().get(position);
        // The anchor's nick names the room; the room title stands in when the nick is empty.
        holder.mTitleTx.setText(!TextUtils.isEmpty(room.nick) ? room.nick : room.title);
        if (!TextUtils.isEmpty(room.thumb)) {
            FrescoUtils.displayUrl(holder.mRoomImg, room.thumb);
        } else {
            holder.mRoomImg.setImageResource(R.mipmap.img_profile_touxiang_default_logged);
        }
        holder.mManagerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDaligListener == null) {
                    return;
                }
                final RoomHintDialog dialog = new RoomHintDialog();
                dialog.room_id = room.room_id;
                dialog.nick = room.nick;
                dialog.setOnConfirmListener(new BaseHintDialog.OnConfirmListener() {
                    @Override
                    public void Confirm() {
                        // Checked again because the listener may be cleared while the dialog is open.
                        if (onDaligListener != null) {
                            onDaligListener.deleteManager(dialog.room_id, dialog.nick);
                        }
                    }
                });
                onDaligListener.showDailog(dialog);
            }
        });
    }

    /**
     * Fields are filled in onCreateItemViewHolder, not in the constructor.
     */
    class Holder extends RecyclerView.ViewHolder {
        SimpleDraweeView mRoomImg;
        TextView mTitleTx;
        TextView mManagerButton;

        public Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * showDailog displays the confirmation; deleteManager runs only after the user confirms.
     */
    public interface OnDaligListener {
        void showDailog(RoomHintDialog dialog);

        void deleteManager(String room_id, String nick);
    }
}
