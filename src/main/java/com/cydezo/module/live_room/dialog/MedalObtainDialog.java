/*
 * Shows a medal popup whose rank image is chosen by level, and closes it after 8000 ms unless the
 * user closes it first. The constructor posts ObtainDialogDismissTask through ThreadUtils, and
 * that task calls dismissIfActive. Every dismissal fires ObtainDialogDismissListener, which calls
 * removeAutoDismiss to cancel the pending task. The view_wear button notifies an optional
 * WearListener before dismissing.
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

public class MedalObtainDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * The field initializer creates the task before the constructor posts it. removeAutoDismiss
     * must cancel this same instance.
     */
    private Runnable dismissTask = new ObtainDialogDismissTask(this);
    private TextView titleView;
    private TextView descView;
    private ImageView rankImage;

    private WearListener wearListener;

    public MedalObtainDialog(Context context, int newRank, int medalId) {
        super(context, R.style.dialog_medal);

        View root = View.inflate(context, R.layout.module_liveroom_dialog_fans_medal_obtain, null);
        setContentView(root);

        titleView = root.findViewById(R.id.tv1);
        descView = root.findViewById(R.id.tv2);
        rankImage = root.findViewById(R.id.iv_rank);

        root.findViewById(R.id.view_wear).setOnClickListener(this);
        root.findViewById(R.id.view_close).setOnClickListener(this);

        String medalRankName = "medal_lv" + newRank;
        // Looks up a drawable named medal_lv plus the level, so level 3 gives medal_lv3.
        // getIdentifier returns 0 when no drawable has that name.
        rankImage.setImageResource(context.getResources().getIdentifier(medalRankName, "drawable", context.getPackageName()));

        ThreadUtils.postDelayed2(dismissTask, 8000L);

        setOnDismissListener(new ObtainDialogDismissListener(this));
    }

    final void removeAutoDismiss(DialogInterface dialog) {
        ThreadUtils.removeCallbacks2(dismissTask);
    }

    /**
     * Skips the dismiss when the context has no activity or the activity is finishing, so a late
     * auto-dismiss does nothing once the screen is going away.
     */
    final void dismissIfActive() {
        if (ActivityUtils.getActivity(getContext()) != null && !ActivityUtils.getActivity(getContext()).isFinishing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 11721, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if (v.getId() == R.id.view_wear) {
            if (wearListener != null) {
                wearListener.onWearClick();
            }
            dismiss();
        } else if (v.getId() == R.id.view_close) {
            dismiss();
        }
    }

    public void setWearListener(WearListener wearListener) {
        this.wearListener = wearListener;
    }

    public interface WearListener {
        void onWearClick();
    }
}
