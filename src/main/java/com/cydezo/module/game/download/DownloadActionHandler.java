/*
 * Drives a download row's status text, action button and progress bar through a set of view
 * states. onDownloadEvent maps an event flag to a state, and setState stores that state and
 * redraws the three views from the event's DownloadStatus. A tap is sent to onAction, which lets
 * the current state choose which DownloadActionCallback method to call. The handler starts in
 * IdleState, so the views are drawn before any event arrives.
 */
package com.cydezo.module.game.download;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.cydezo.lib.rxdownload.entity.DownloadEvent;
import com.cydezo.lib.rxdownload.entity.DownloadStatus;
import com.cydezo.module.game.R;

public class DownloadActionHandler {

    /**
     * The state set most recently; onAction reads it to decide what a tap does.
     */
    private DownloadViewState state;
    private MagicProgressBar progressBar;
    private TextView statusText;
    private TextView actionButton;

    public DownloadActionHandler(TextView statusText, TextView actionButton, MagicProgressBar progressBar) {
        this.statusText = statusText;
        this.actionButton = actionButton;
        this.progressBar = progressBar;

        // Draws the idle look at once, so the row shows a download button before any event.
        setState(new IdleState());
    }


    /**
     * Uses a new, default-built DownloadStatus, so states that show progress display whatever that
     * empty status reports.
     */
    public void setState(DownloadViewState state) {
        this.state = state;
        state.apply(statusText, actionButton, progressBar, new DownloadStatus());
    }

    public void setState(DownloadViewState state ,DownloadStatus status) {
        this.state = state;
        state.apply(statusText, actionButton, progressBar, status);
    }

    /**
     * Each known flag maps to one state; for example, a flag of 9992 selects ProgressState.
     */
    public void onDownloadEvent(DownloadEvent event) {
        DownloadViewState newState;

        switch (event.getFlag()) {
            case 9996:
                newState = new FailedState();
                break;
            case 9995:
                newState = new FinishedState();
                break;
            case 9993:
                newState = new PausedState();
                break;
            case 9990:
                newState = new IdleState();
                break;
            case 9992:
                newState = new ProgressState();
                break;
            case 9991:
                newState = new WaitingState();
                break;
            case 9994:
                newState = new CancelDownloadState();
                break;
            case 9999:
                newState = new CancelledState();
                break;
            case 9998:
                newState = new OpenGameState();
                break;
            default:
                // Unknown flags return early, leaving the state and the views unchanged.
                return;
        }
        // Redraws with the event's own status, so progress states show that event's figures.
        setState(newState,event.getDownloadStatus());
    }

    /**
     * Dispatches to the current state; e.g. in ProgressState a tap calls onSecondaryClick, and in
     * FinishedState it calls onInstallClick.
     */
    public void onAction(DownloadActionCallback action) {
        state.onAction(action);
    }
    /**
     * 下载按钮点击回调接口
     */
    public interface DownloadActionCallback {
        /**
         * Called by IdleState, PausedState, FailedState, CancelledState and CancelDownloadState.
         */
        void onPrimaryClick();

        /**
         * Called by ProgressState and WaitingState.
         */
        void onSecondaryClick();

        void onCancelClick();

        void onInstallClick();

        void onOpenClick();
    }

    /**
     * Shown once the game can be started: a red-text start button, with the progress bar hidden.
     */
    public static class OpenGameState extends DownloadViewState {
        @Override
        void apply(TextView statusText, TextView actionButton, MagicProgressBar progressBar, DownloadStatus status) {
            actionButton.setBackgroundResource(R.drawable.module_game_shape_game_app_begin);
            actionButton.setText("开始");
            statusText.setText("开始游戏");
            actionButton.setTextColor(Color.parseColor("#ff3333"));
            progressBar.setVisibility(View.GONE);
        }

        @Override
        void onAction(DownloadActionCallback action) {
            action.onOpenClick();
        }
    }

    public static class CancelledState extends DownloadViewState {
        @Override
        void apply(TextView statusText, TextView actionButton, MagicProgressBar progressBar, DownloadStatus status) {
            actionButton.setBackgroundResource(R.drawable.module_game_shape_game_download_start_bg);
            actionButton.setText("下载");
            statusText.setText("下载已取消");
            actionButton.setTextColor(Color.parseColor("#ffffff"));
            progressBar.setVisibility(View.GONE);
        }

        @Override
        void onAction(DownloadActionCallback action) {
            action.onPrimaryClick();
        }
    }

    public static class FailedState extends DownloadViewState {
        @Override
        void apply(TextView statusText, TextView actionButton, MagicProgressBar progressBar, DownloadStatus status) {
            actionButton.setBackgroundResource(R.drawable.module_game_download_action_error_bg);
            actionButton.setText("重试");
            statusText.setText("下载失败");
            actionButton.setTextColor(Color.parseColor("#ffffff"));
            progressBar.setVisibility(View.GONE);
        }

        @Override
        void onAction(DownloadActionCallback action) {
            action.onPrimaryClick();
        }
    }

    public static class CancelDownloadState extends DownloadViewState {
        @Override
        void apply(TextView statusText, TextView actionButton, MagicProgressBar progressBar, DownloadStatus status) {
            actionButton.setBackgroundResource(R.drawable.module_game_shape_game_download_start_bg);
            actionButton.setText("下载");
            statusText.setText("下载取消");
            actionButton.setTextColor(Color.parseColor("#ffffff"));
            progressBar.setVisibility(View.GONE);
        }

        @Override
        void onAction(DownloadActionCallback action) {
            action.onPrimaryClick();
        }
    }


    public static class FinishedState extends DownloadViewState {
        @Override
        void apply(TextView statusText, TextView actionButton, MagicProgressBar progressBar, DownloadStatus status) {
            actionButton.setBackgroundResource(R.drawable.module_game_download_action_bg);

            actionButton.setText("安装");
            statusText.setText("下载完成");
            progressBar.setVisibility(View.VISIBLE);
            actionButton.setTextColor(Color.parseColor("#ffffff"));
            progressBar.setPercent(status.getProgress());
            progressBar.setFillColor(Color.parseColor("#5552ce"));
        }

        @Override
        void onAction(DownloadActionCallback action) {
            action.onInstallClick();
        }
    }

    /**
     * 下载进度中：显示百分比
     */
    public static class ProgressState extends DownloadViewState {
        @Override
        void apply(TextView statusText, TextView actionButton, MagicProgressBar progressBar, DownloadStatus status) {
            actionButton.setBackgroundResource(R.drawable.module_game_download_action_bg);
            // The button shows the status's percent string, and the status line shows the string
            // returned by status.update().
            actionButton.setText(status.getPercent());
            statusText.setText(status.update());
            actionButton.setTextColor(Color.parseColor("#ffffff"));
            progressBar.setVisibility(View.VISIBLE);
            // The fill colour is set on every draw, along with the percent.
            progressBar.setPercent(status.getProgress());
            progressBar.setFillColor(Color.parseColor("#5552ce"));
        }

        @Override
        void onAction(DownloadActionCallback action) {
            action.onSecondaryClick();
        }
    }

    /**
     * 等待中（未开始下载）
     */
    public static class WaitingState extends DownloadViewState {

        @Override
        void apply(TextView statusText, TextView actionButton, MagicProgressBar progressBar, DownloadStatus status) {
            // Uses the coloured action background with purple text, and no progress bar, until
            // progress events arrive.
            actionButton.setBackgroundResource(R.drawable.module_game_download_action_bg);
            actionButton.setText("等待");
            statusText.setText("准备下载");
            actionButton.setTextColor(Color.parseColor("#5552ce"));
            progressBar.setVisibility(View.GONE);
        }

        @Override
        void onAction(DownloadActionCallback action) {
            action.onSecondaryClick();
        }
    }

    /**
     * 已暂停：显示“已暂停” + 继续
     */
    public static class PausedState extends DownloadViewState {
        @Override
        void apply(TextView statusText, TextView actionButton, MagicProgressBar progressBar, DownloadStatus status) {
            actionButton.setBackgroundResource(R.drawable.module_game_download_action_bg);

            actionButton.setText("继续");
            statusText.setText("已暂停");
            actionButton.setTextColor(Color.parseColor("#ffffff"));
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setPercent(status.getProgress());
            progressBar.setFillColor(Color.parseColor("#5552ce"));
        }

        @Override
        void onAction(DownloadActionCallback action) {
            action.onPrimaryClick();
        }
    }

    /**
     * 闲置状态
     */
    public static class IdleState extends DownloadViewState {
        @Override
        void apply(TextView statusText, TextView actionButton, MagicProgressBar progressBar, DownloadStatus status) {
            actionButton.setBackgroundResource(R.drawable.module_game_shape_game_download_start_bg);
            actionButton.setText("下载");
            // Clears any text an earlier state left on the status line.
            statusText.setText("");
            actionButton.setTextColor(Color.parseColor("#ffffff"));
            progressBar.setVisibility(View.GONE);
        }

        @Override
        void onAction(DownloadActionCallback action) {
            action.onPrimaryClick();
        }
    }

    /**
     * Each subclass must set every view property it relies on, since one handler reuses the same
     * views across all states.
     */
    abstract static class DownloadViewState {
        abstract void apply(
                TextView statusText, TextView actionButton, MagicProgressBar progressBar, DownloadStatus downloadStatus);

        // 各个状态的按钮操作
        abstract void onAction(DownloadActionCallback action);
    }
}
