package com.dalnolia.live.tv.utils;

import android.widget.TextView;

import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.cydezo.lib.rxdownload.entity.DownloadEvent;
import com.cydezo.module.game.download.DownloadActionHandler;

/**
 * The older game lists' download button: shows each download status on the status label, the
 * action button and the progress bar (through {@link DownloadActionHandler}), and on a tap calls
 * the listener method the shown status asks for.
 */
public class DownloadActionButton {

    private static final int FLAG_PAUSED = 9993;

    private final DownloadActionHandler handler;
    private int lastFlag;

    public DownloadActionButton(TextView statusText, TextView actionButton, MagicProgressBar progressBar) {
        handler = new DownloadActionHandler(statusText, actionButton, progressBar);
    }

    public void setStatus(DownloadEvent status) {
        lastFlag = status.getFlag();
        handler.onDownloadEvent(status);
    }

    /** Runs the action of the status shown now: start (or resume when paused), pause, install or open. */
    public void setActionListener(final ActionListener listener) {
        handler.onAction(new DownloadActionHandler.DownloadActionCallback() {
            @Override
            public void onPrimaryClick() {
                if (lastFlag == FLAG_PAUSED) {
                    listener.onResume();
                } else {
                    listener.onStart();
                }
            }

            @Override
            public void onSecondaryClick() {
                listener.onPause();
            }

            @Override
            public void onCancelClick() {
                listener.onCancel();
            }

            @Override
            public void onInstallClick() {
                listener.onInstall();
            }

            @Override
            public void onOpenClick() {
                listener.onOpen();
            }
        });
    }

    public interface ActionListener {
        void onStart();

        void onPause();

        /** A paused download goes on; by default it is started again, which continues it. */
        default void onResume() {
            onStart();
        }

        /** No shown status offers cancelling; lists that cancel override this. */
        default void onCancel() {
        }

        void onInstall();

        void onOpen();
    }
}
