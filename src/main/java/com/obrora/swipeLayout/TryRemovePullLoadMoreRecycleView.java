/*
 * List view subclass that deletes one entry by key and reports when the list becomes empty.
 * removeData matches room entries by room_id, and removeHostData matches host entries by uid. Both
 * change the adapter's list in place, refresh the adapter, and show an empty-state message and
 * image if a listener is set and nothing remains.
 */
package com.obrora.swipeLayout;

import android.content.Context;
import android.util.AttributeSet;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.HostRoomModel;
import com.dalnolia.live.tv.model.RoomManagerModel;

import java.util.List;

/**
 * List that can remove entries by room id or by user id.
 */

public class TryRemovePullLoadMoreRecycleView extends AnimatePullLoadMoreRecycleView {
    public TryRemovePullLoadMoreRecycleView(Context context) {
        super(context);

    }

    public TryRemovePullLoadMoreRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public TryRemovePullLoadMoreRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public void removeData(String room_id) {
        List<RoomManagerModel.Data.Room> list = mAdapter.getList();
        for (int i = 0; i < list.size(); i++) {
            // Only the first match is removed. The break ends the loop right after removal, so
            // later duplicates stay and no index is skipped.
            if (list.get(i).room_id.equals(room_id)) {
                list.remove(i);

                mAdapter.notifyDataSetChanged();
                // The empty check runs only after an actual removal; with no match, the listener
                // is never called.
                if (mAdapter.getList().size() == 0 && onEmptyDatalistener != null) {
                    onEmptyDatalistener.showEmptyResult("太惨了", "我还不是任何房间的房管", true, R.mipmap.img_profile_room_management_empty);
                }
                break;
            }
        }
    }

    @Override
    public void removeHostData(String uid) {
        List<HostRoomModel.HostRoomData.Items> list = mAdapter.getList();
        for (int i = 0; i < list.size(); i++) {
            // Same first-match removal as removeData, keyed by uid and with its own empty message.
            if (list.get(i).uid.equals(uid)) {
                list.remove(i);

                mAdapter.notifyDataSetChanged();
                if (mAdapter.getList().size() == 0 && onEmptyDatalistener != null) {
                    onEmptyDatalistener.showEmptyResult("太惨了", "我的房间还没有任何房管", true, R.mipmap.img_profile_room_management_empty);
                }
                break;
            }
        }
    }
}
