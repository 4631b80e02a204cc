/*
 * Shows a list of report reasons in a dialog and broadcasts the chosen one. Tapping a row sends an
 * intent with action ACTION_HOR_LIVE_HOR_REPORT_SEND, whose "intent_data" extra is that row's
 * type, then dismisses. The cancel text or a BROAD_ACTION_HOR_HIDDEN broadcast also dismisses. The
 * receiver for that broadcast is registered when the instance is built and released by the dismiss
 * listener, so all three exits unregister it.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.HorReportModel;
import com.cydezo.biz.core.base.adapter.BaseListAdapter;
import com.dalnolia.live.tv.util.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class HorReportDialog extends Dialog implements View.OnClickListener, BroadcastListener {
    TextView cancelView;
    ListView listView;
    List<HorReportModel> reportList;
    /**
     * Field initializers run before the constructor body, so the dialog listens for the hide
     * action from the moment it is constructed, not from show(). Registration happens once per
     * instance; after dismissal unregisters it, showing the same instance again will not react to
     * that action.
     */
    ListBroadCastReceiver broadcastReceiver = BroadcastSender.register(this, "BROAD_ACTION_HOR_HIDDEN");

    public HorReportDialog(Context context) {
        super(context, R.style.dialog_base);
        View view = View.inflate(context, R.layout.dialog_hor_report, null);
        setContentView(view);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);

        listView = (ListView) view.findViewById(R.id.listView);
        reportList = buildReportList();
        listView.setAdapter(new ReportAdapter(getContext(), reportList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent("ACTION_HOR_LIVE_HOR_REPORT_SEND");
                // The adapter was built over this same list, so the clicked position indexes the
                // matching model.
                intent.putExtra("intent_data", reportList.get(position).type);
                BroadcastSender.send(intent);
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (broadcastReceiver != null) {
                    broadcastReceiver.unregister();
                }
            }
        });
    }

    /**
     * Builds five fixed entries in display order. The last carries type 20, so the sent value is
     * not simply position plus one: position 4 sends 20.
     */
    private List<HorReportModel> buildReportList() {
        List<HorReportModel> list = new ArrayList<>();
        HorReportModel item1 = new HorReportModel("色情低俗", 1);
        HorReportModel item2 = new HorReportModel("政治敏感", 2);
        HorReportModel item3 = new HorReportModel("广告欺诈", 3);
        HorReportModel item4 = new HorReportModel("骚扰谩骂", 4);
        HorReportModel item5 = new HorReportModel("其他内容", 20);
        list.add(item1);
        list.add(item2);
        list.add(item3);
        list.add(item4);
        list.add(item5);
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceive(String action, Intent intent) {
        switch (action) {
            case "BROAD_ACTION_HOR_HIDDEN":
                dismiss();
                break;
            default:
                break;
        }
    }

    class ReportAdapter extends BaseListAdapter<HorReportModel> {

        public ReportAdapter(Context context, List<HorReportModel> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when the ListView offers no recycled view; a recycled row just
            // gets its text replaced.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_hor_report, parent, false);
            }
            TextView textView = (TextView) ViewFinder.get(convertView, R.id.tv);
            HorReportModel item = getItem(position);
            textView.setText(item.content);
            return convertView;
        }
    }
}
