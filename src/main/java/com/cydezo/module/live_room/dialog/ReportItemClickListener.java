/*
 * Row click listener for ReportDialog's list. It holds the dialog, adapter, report type and
 * activity captured at construction and passes them, with the tapped position, to
 * ReportDialog.submitReport.
 */
package com.cydezo.module.live_room.dialog;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.recyclerview.OnItemClickListener;

public final class ReportItemClickListener implements OnItemClickListener {
    public static ChangeQuickRedirect quickRedirect;
    private final ReportDialog dialog;
    private final ReportDialog.ReportAdapter adapter;
    private final int reportType;
    private final FragmentActivity activity;

    ReportItemClickListener(ReportDialog dialog2, ReportDialog.ReportAdapter adapter2, int reportType2, FragmentActivity activity2) {
        this.dialog = dialog2;
        this.adapter = adapter2;
        this.reportType = reportType2;
        this.activity = activity2;
    }

    @Override
    public void onClick(View view, int position) {
        // Boxes the position for PatchProxy. When an installed patch handles the call, no report
        // is submitted here.
        if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, quickRedirect, false, 11766, new Class[]{View.class, int.class}, void.class).isSupported) {
            return;
        }
        this.dialog.submitReport(this.adapter, this.reportType, this.activity, view, position);
    }
}
