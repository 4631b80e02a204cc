/*
 * Opens the red-packet share dialog and the rank web dialog, and builds the two analytics events
 * that record when the rank page is viewed and when it is left.
 */
package com.cydezo.biz.redpacket.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.cydezo.biz.live.R;
import com.cydezo.biz.redpacket.fragment.RedPacketRankWebDialog;
import com.cydezo.biz.sharepanel.content.ShareHelper;
import com.cydezo.biz.sharepanel.dialog.ShareDialog;
import com.cydezo.biz.strategy.Urls;
import com.cydezo.tellenex.ShareContent;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class RedPacketDialogs {

    public static void showShareDialog(Context context, String sendUserName,
                                       @NonNull FragmentManager fm) {
        ShareContent shareContent = ShareHelper
                .createShareInfo(context.getString(R.string.biz_redpacket_share_title)
                        , String.format(context.getString(R.string.biz_redpacket_share_discription), sendUserName)
                        , Urls.BootUrls.HONGBAO_LAND_URL, null, R.drawable.ic_launcher);

        // Looking the dialog up by tag lets repeated calls reuse it instead of stacking new
        // instances.
        ShareDialog dialog = (ShareDialog) fm.findFragmentByTag("shareDialog");
        if (dialog == null) {
            dialog = new ShareDialog.Builder().setShareContent(shareContent).build();
        }
        if (!dialog.isAdded()) {
            dialog.show(fm, "shareDialog");
            // Committing the show at once means a second call right after finds the dialog added
            // and does not show it again.
            fm.executePendingTransactions();
        }
    }

    /**
     * Both rank events use id 3603; the view processor tags this one "view", and
     * RankDialogCallback logs the matching "leave" on dismissal.
     */
    public static void showRankDialog(@NonNull FragmentManager fm) {
        // show dialog
        RedPacketRankWebDialog.show(Urls.BootUrls.HONGBAO_RANK_URL, fm, RankDialogCallback.INSTANCE);
        // log
        AnalyticsClient.getInstance().trackEvent(3603, ViewLogProcessor.INSTANCE);
    }

    final static void logRankLeave() {
        AnalyticsClient.getInstance().trackEvent(3603, LeaveLogProcessor.INSTANCE);
    }

    /**
     * Mutates and returns the given event, which shares its page url with the view event.
     */
    final static LogEventModel buildLeaveEvent(LogEventModel event) {
        event.eventId = "leave";
        event.url = "m.liveapp.example/page/redpacket_rank";
        return event;
    }

    final static LogEventModel buildViewEvent(LogEventModel event) {
        event.eventId = "view";
        event.url = "m.liveapp.example/page/redpacket_rank";
        return event;
    }
}
