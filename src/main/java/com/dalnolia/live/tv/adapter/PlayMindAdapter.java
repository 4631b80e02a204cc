/*
 * Shows a list of streamers, each a map with avatar, nick, title, uid and an optional remind flag,
 * and lets the user switch a go-live reminder on or off for each row. A toggle writes the new flag
 * into that row's map and reports it through IPlayMindView.setMindRoom. Turning a reminder on
 * first needs a connected network and then passes a tag-count limit check through UmengTagUtils,
 * and the switch flips back if either fails. resetSwitchView lets outside code push a reminder
 * state back into the rows.
 */
package com.dalnolia.live.tv.adapter;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseViewHolder;
import com.dalnolia.live.tv.component.SwitchView;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.UmengTagUtils;
import com.dalnolia.live.tv.view.IPlayMindView;

import java.util.List;
import java.util.Map;

public class PlayMindAdapter extends BaseAdapter {
    /**
     * Shared with the caller: remind flags are written into these same Map objects, so the
     * caller's list sees each toggle. It must be non-null, since getCount reads its size directly.
     */
    private List<Map<String, Object>> datalist;
    private IPlayMindView iView;

    public PlayMindAdapter(IPlayMindView iv, List<Map<String, Object>> list) {
        this.datalist = list;
        this.iView = iv;
    }

    /**
     * Swaps the whole list reference rather than copying entries, then redraws every row.
     */
    public void refresh(List<Map<String, Object>> list_info) {
        this.datalist = list_info;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are reused, so only a missing convertView is inflated, and every field below is
        // rebound so a recycled row never shows another item's data.
        if (convertView == null)
            convertView = LayoutInflater.from(iView.getActivity()).inflate(R.layout.item_play_mind_list, parent, false);

        SimpleDraweeView img_avatar = BaseViewHolder.get(convertView, R.id.img_avatar);
        TextView txt_title = BaseViewHolder.get(convertView, R.id.txt_title);
        TextView txt_details = BaseViewHolder.get(convertView, R.id.txt_details);

        final SwitchView tog_remind = BaseViewHolder.get(convertView, R.id.toggle_remind);
        // The avatar, nick and title keys must be present, because their values are read with
        // toString and no null check.
        FrescoUtils.displayUrl(img_avatar, datalist.get(position).get("avatar").toString());
        txt_title.setText(datalist.get(position).get("nick").toString());
        txt_details.setText(datalist.get(position).get("title").toString());

        // The switch is on only when remind is the string "1"; a missing key or any other value,
        // such as "0", shows it off.
        if (datalist.get(position).containsKey("remind")) {
            if (datalist.get(position).get("remind").toString().equals("1")) {
                tog_remind.setOpened(true);
            } else tog_remind.setOpened(false);
        } else {
            tog_remind.setOpened(false);
        }

        // A new listener is set on each bind so that a recycled row's callbacks act on the current
        // position, not the one the row was first built for.
        tog_remind.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOn(View view) {
                LoggerManager.onClick("remind",
                        "set", null, datalist.get(position).get("uid").toString());
                // The switch goes on at once and is turned back off later if the network check or
                // the limit check fails.
                tog_remind.setOpened(true);
                if (getNetWorkStatus()) {
                    // The map and setMindRoom are updated only inside this callback, and only when
                    // isMaxCount reports no error; an error turns the switch back off and shows
                    // the limit toast.
                    UmengTagUtils.checkTagCount(iView.getActivity(), new UmengTagUtils.CheckTagCountLimit() {
                        @Override
                        public void isMaxCount(boolean error) {
                            if (error) {
                                tog_remind.setOpened(false);
                                iView.toast("开播提醒数达到上限！");
                            } else {
                                String uid = datalist.get(position).get("uid").toString();
                                datalist.get(position).put("remind", "1");
                                iView.setMindRoom(uid, true);
                            }
                        }
                    });
                } else {
                    iView.toast("当前无网络");
                    tog_remind.setOpened(false);
                }
            }

            @Override
            public void toggleToOff(View view) {
                LoggerManager.onClick("remind",
                        "unset", null, datalist.get(position).get("uid").toString());
                // Turning off skips the limit check: only connectivity is needed before the map is
                // set to "0" and setMindRoom is called with false. With no network the switch goes
                // back on.
                tog_remind.setOpened(false);
                if (getNetWorkStatus()) {
                    String uid = datalist.get(position).get("uid").toString();
                    datalist.get(position).put("remind", "0");
                    iView.setMindRoom(uid, false);
                } else {
                    ToastUtil.showToast(iView.getActivity(), "当前无网络");
                    tog_remind.setOpened(true);
                }
            }
        });

        return convertView;
    }

    /**
     * Returns true as soon as any network that ConnectivityManager lists is CONNECTED, and false
     * when none is or the list is empty.
     */
    public boolean getNetWorkStatus() {
        ConnectivityManager cwjManager = (ConnectivityManager) iView.getActivity()
                .getSystemService(iView.getActivity().CONNECTIVITY_SERVICE);
        NetworkInfo[] info = cwjManager.getAllNetworkInfo();
        for (int i = 0; i < info.length; i++) {
            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops at the first row whose uid equals roomid, sets its remind flag to "1" or "0", and
     * redraws. When no row matches, nothing changes and no redraw happens.
     */
    public void resetSwitchView(String roomid, boolean isSubj) {
        for (Map<String, Object> map : datalist) {

            if (map.containsKey("uid") && map.get("uid").toString().equals(roomid)) {
                if (isSubj)
                    map.put("remind", "1");
                else
                    map.put("remind", "0");
                notifyDataSetChanged();
                break;
            }
        }
    }
}
