/*
 * Shows room managers, each with a nick and an avatar, in a pull-to-refresh list, and each row has
 * a button that starts their removal. The adapter neither shows dialogs nor deletes anything
 * itself. On a button tap it creates a HostHintDialog, hands it to OnDaligListener.showDailog, and
 * on confirmation calls deleteManager with the current user's id and the row's nick. If no
 * listener is set, a tap only logs the click.
 */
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
import com.dalnolia.live.tv.model.HostRoomModel;
import com.dalnolia.live.tv.model.RoomManagerModel;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.dialog.BaseHintDialog;
import com.dalnolia.live.tv.ui.dialog.HostHintDialog;
import com.obrora.swipeLayout.PullRefreshAdapter;

import java.util.List;

public class HostManagerAdapter extends PullRefreshAdapter<HostRoomModel.HostRoomData.Items, HostManagerAdapter.Holder> {

    private Context context;
    private List<RoomManagerModel.Data.Room> datalist;
    private OnDaligListener onDaligListener;

    public void setOnDaligListener(OnDaligListener onDaligListener) {
        this.onDaligListener = onDaligListener;
    }


    public HostManagerAdapter(List<HostRoomModel.HostRoomData.Items> list) {
        super(list);
    }

    @Override
    public Holder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The holder's view fields are filled here rather than in the Holder constructor, so
        // Holder works only when it is built through this method.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_host_manager, parent, false);
        Holder operateRoomViewHolder = new HostManagerAdapter.Holder(convertView);
        operateRoomViewHolder.mRoom_manager_img = BaseViewHolder.get(convertView, R.id.host_manager_img);
        operateRoomViewHolder.mTitle_tx = BaseViewHolder.get(convertView, R.id.host_manager_title);
        operateRoomViewHolder.mManager_button = BaseViewHolder.get(convertView, R.id.host_manager_button);
        return operateRoomViewHolder;
    }


    @Override
    public void onBindItemViewHolder(Holder holder, final int position) {
        // An empty nick clears the title, while an empty avatar falls back to the
        // default profile image.
        if (!TextUtils.isEmpty(getList().get(position).nick)) {
            holder.mTitle_tx.setText(getList().get(position).nick);
        } else {
            holder.mTitle_tx.setText("");
        }

        if (!TextUtils.isEmpty(getList().get(position).avatar)) {
            FrescoUtils.displayUrl(holder.mRoom_manager_img, getList().get(position).avatar);
        } else {
            holder.mRoom_manager_img.setImageResource(R.mipmap.img_profile_touxiang_default_logged);
        }

        holder.mManager_button.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {

                                                          // The id comes from UserInfoModel rather than from
                                                          // the row, so every row reports the same id and only
                                                          // the nick tells them apart. Both values are read at
                                                          // tap time and kept as finals for the confirm
                                                          // callback.
                                                          final String room_id = UserInfoModel.getInstanse().id;
                                                          final String nick= getList().get(position).nick;
                                                          // The same id is passed as both of the last two log
                                                          // arguments.
                                                          LoggerManager.onClick("host", "fire", null, room_id, room_id);
                                                          HostHintDialog dailog = new HostHintDialog();
                                                          // The listener receives the dialog and is
                                                          // responsible for displaying it; the adapter holds
                                                          // no FragmentManager or Activity of its own.
                                                          if (onDaligListener != null) {
                                                              onDaligListener.showDailog(dailog);
                                                          }
                                                          dailog.setOnConfirmListener(new BaseHintDialog.OnConfirmListener() {
                                                              @Override
                                                              public void Confirm() {
                                                                  if (onDaligListener != null) {
                                                                      onDaligListener.deleteManager(room_id,nick);

                                                                  }
                                                              }
                                                          });
                                                      }
                                                  }
        );
    }


    /**
     * Holds no logic itself; its three view fields are assigned by onCreateItemViewHolder.
     */
    class Holder extends RecyclerView.ViewHolder {
        SimpleDraweeView mRoom_manager_img;
        TextView mTitle_tx;
        TextView mManager_button;

        public Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Implemented by the screen that hosts the list; showDailog must display the given dialog, and
     * deleteManager performs the removal after the user confirms.
     */
    public interface OnDaligListener {
        void showDailog(HostHintDialog dialog);
        void deleteManager(String room_id, String nick);

    }



}
