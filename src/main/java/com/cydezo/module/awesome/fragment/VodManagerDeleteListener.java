/*
 * Dialog button handler that carries one video's id, title and status and, when pressed, forwards
 * them with the dialog and the pressed button to the fragment listener's deleteVod.
 */
package com.cydezo.module.awesome.fragment;

import android.content.DialogInterface;

public final class VodManagerDeleteListener implements DialogInterface.OnClickListener {
    private final VodManagerFragment.PutawayListener fragmentListener;
    private final int vodId;
    private final String vodTitle;
    private final int vodStatus;

    VodManagerDeleteListener(VodManagerFragment.PutawayListener fragmentListener, int vodId, String vodTitle, int vodStatus) {
        this.fragmentListener = fragmentListener;
        this.vodId = vodId;
        this.vodTitle = vodTitle;
        this.vodStatus = vodStatus;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and which values pass through unused, since deleteVod uses only the three
        // stored values to call the presenter's updateVod.
        fragmentListener.deleteVod(vodId, vodTitle, vodStatus, dialog, which);
    }
}
