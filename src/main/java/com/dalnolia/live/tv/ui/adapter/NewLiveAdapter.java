/*
 * Lists playback lines, one row per line. Each row's item maps a key to an inner map holding
 * "name" and "src". The keys "5", "4", "3" and "2" fill four buttons, and other keys are ignored.
 * A click passes the entry's src and name, a button code from 0 to 3 and the row position to the
 * CallBack. The pos and row index given at construction mark one button as selected, using the
 * same codes the callback reports. Nothing in the adapter changes that selection later.
 */
package com.dalnolia.live.tv.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.CSadapter;
import com.dalnolia.live.tv.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class NewLiveAdapter extends CSadapter<Map<String, Map<String, String>>> {

    /**
     * data is the entry's "src", name is its "name", and code is 0 for key "5", 1 for "4", 2 for
     * "3" and 3 for "2". position is the row index.
     */
    public interface CallBack {
        void getSrc(String data, String name, int code, int position);
    }

    /**
     * pos is the code of the selected button, and mSelectPosition is the row that holds it.
     */
    private int pos;
    private CallBack mCallBack;
    private int mSelectPosition;

    public NewLiveAdapter(Context context, List<Map<String, Map<String, String>>> mList, int pos, int position) {
        super(context, mList);
        this.pos = pos;
        this.mSelectPosition = position;


    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.new_live_gift_item, parent, false);

        }

        final TextView tv_live_chirty1 = BaseViewHolder.get(convertView, R.id.chirty_1);
        final TextView tv_live_chirty2 = BaseViewHolder.get(convertView, R.id.chirty_2);
        final TextView tv_live_chirty3 = BaseViewHolder.get(convertView, R.id.chirty_3);
        final TextView tv_live_chirty4 = BaseViewHolder.get(convertView, R.id.chirty_4);
        TextView tv_live_title = BaseViewHolder.get(convertView, R.id.chirty_title);

        final Map<String, Map<String, String>> item = (Map<String, Map<String, String>>) getItem(position);

        // The title counts from one: row 0 shows 线路1.
        tv_live_title.setText("线路" + (position + 1));


        // Every button is hidden and unhooked first because rows are recycled. Without this, a row
        // that lacks a key would keep the previous row's button and click action.
        for (TextView tv : new TextView[]{tv_live_chirty1, tv_live_chirty2, tv_live_chirty3, tv_live_chirty4}) {
            tv.setVisibility(View.GONE);
            tv.setOnClickListener(null);
        }
        // For example, an item with keys "5" and "2" shows only chirty_4 and chirty_1. Keys are
        // tested one at a time, so their order in the map does not matter.
        for (final String s : item.keySet()) {

            if (s.equals("5")) {
                tv_live_chirty4.setVisibility(View.VISIBLE);
                tv_live_chirty4.setText(item.get(s).get("name"));
                // The listener looks up item.get(s) when clicked, reading from the map captured at
                // bind time.
                tv_live_chirty4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCallBack != null) {
                            mCallBack.getSrc(item.get(s).get("src"), item.get(s).get("name"), 0, position);

                        }
                    }
                });


            } else if (s.equals("4")) {
                tv_live_chirty3.setVisibility(View.VISIBLE);
                tv_live_chirty3.setText(item.get(s).get("name"));
                tv_live_chirty3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCallBack != null) {
                            mCallBack.getSrc(item.get(s).get("src"), item.get(s).get("name"), 1, position);

                        }
                    }
                });
            } else if (s.equals("3")) {
                tv_live_chirty2.setVisibility(View.VISIBLE);
                tv_live_chirty2.setText(item.get(s).get("name"));
                tv_live_chirty2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCallBack != null) {
                            mCallBack.getSrc(item.get(s).get("src"), item.get(s).get("name"), 2, position);

                        }
                    }
                });
            } else if (s.equals("2")) {
                tv_live_chirty1.setVisibility(View.VISIBLE);
                tv_live_chirty1.setText(item.get(s).get("name"));
                tv_live_chirty1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCallBack != null) {
                            mCallBack.getSrc(item.get(s).get("src"), item.get(s).get("name"), 3, position);

                        }
                    }
                });
            }

        }

        // Only the chosen row marks the button for pos as selected. Every other row clears the
        // same button, so a recycled view drops a selection it showed before. For example, with
        // pos 2 and mSelectPosition 1, chirty_2 (key "3") is selected in row 1 and deselected in
        // all other rows. A pos outside 0 to 3 touches no button.
        if (position == mSelectPosition) {
            switch (pos) {
                case 0:
                    changeTextStatus(tv_live_chirty4);
                    break;
                case 1:
                    changeTextStatus(tv_live_chirty3);
                    break;
                case 2:
                    changeTextStatus(tv_live_chirty2);

                    break;
                case 3:
                    changeTextStatus(tv_live_chirty1);
                    break;
            }
        } else {
            switch (pos) {
                case 0:
                    changeTextStatusGone(tv_live_chirty4);
                    break;
                case 1:
                    changeTextStatusGone(tv_live_chirty3);
                    break;
                case 2:
                    changeTextStatusGone(tv_live_chirty2);

                    break;
                case 3:
                    changeTextStatusGone(tv_live_chirty1);
                    break;
            }
        }

        return convertView;
    }


    /**
     * The callback can be set at any time. Clicks made before it is set do nothing because of the
     * null checks.
     */
    public void SetCallBack(CallBack callBack) {
        mCallBack = callBack;
    }


    /**
     * 改变文字状态
     *
     * @param view
     */
    public void changeTextStatus(TextView view) {
        // Only the view's selected flag changes. Its text and visibility stay as they are, so a
        // hidden button can still be marked selected.
        view.setSelected(true);
    }

    public void changeTextStatusGone(TextView view) {
        view.setSelected(false);
    }
}
