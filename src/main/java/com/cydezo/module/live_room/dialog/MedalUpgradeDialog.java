/*
 * Shows a medal level-up popup with the new level's image, a title reading "fan medal upgraded to
 * LV." plus the level, and a background chosen for the level's band. It closes itself with the
 * same scheme as the obtain dialog: MedalUpgradeDismissTask is posted for 8000 ms and calls
 * dismissIfActive, and MedalUpgradeDismissListener removes that task on any dismissal.
 */
package com.cydezo.module.live_room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.util.ActivityUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.module_live_room.R;

public class MedalUpgradeDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;

    private Runnable dismissTask = new MedalUpgradeDismissTask(this);
    private TextView titleView;
    private ImageView rankImage;
    private View parentView;

    public MedalUpgradeDialog(Context context, int newRank) {
        super(context, R.style.dialog_medal);
        View root = View.inflate(context, R.layout.module_liveroom_dialog_fans_medal_upgrade, null);
        setContentView(root);
        titleView = root.findViewById(R.id.tv1);
        TextView descView = root.findViewById(R.id.tv2);
        rankImage = root.findViewById(R.id.iv_rank);
        parentView = root.findViewById(R.id.parent);
        root.findViewById(R.id.view_close).setOnClickListener(this);
        String resName = "medal_lv" + newRank;
        rankImage.setImageResource(context.getResources().getIdentifier(resName, "drawable", context.getPackageName()));
        titleView.setText("粉丝勋章升级为LV." + newRank);
        // Backgrounds exist per five-level tier, capped at level 40
        int rank = newRank >= 40 ? 40 : (newRank % 5 == 0) ? newRank - 4 : newRank - (newRank % 5) + 1;
        // rank is the first level of newRank's five-level band. For example, 7 gives 7 - 2 + 1 =
        // 6, 10 gives 10 - 4 = 6, 5 gives 1, and 45 gives 40, which yields names such as
        // medal_lv6_bg.
        String parentBgName = "medal_lv" + rank + "_bg";
        parentView.setBackgroundResource(context.getResources().getIdentifier(parentBgName, "drawable", context.getPackageName()));

        ThreadUtils.postDelayed2(dismissTask, 8000L);

        setOnDismissListener(new MedalUpgradeDismissListener(this));
    }

    final void removeAutoDismiss(DialogInterface dialog) {
        ThreadUtils.removeCallbacks2(dismissTask);
    }

    /**
     * Dismisses only while the context's activity exists and is not finishing, so a late
     * auto-dismiss has no effect once the screen goes away.
     */
    final void dismissIfActive() {
        if (ActivityUtils.getActivity(getContext()) != null && !ActivityUtils.getActivity(getContext()).isFinishing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 11724, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if (v.getId() == R.id.view_close) {
            dismiss();
        }
    }
}
