/*
 * Handles an ad click by sending a broadcast, logging the URL and opening it in a web activity
 * with the room id added as a query parameter.
 */
package la.ixlevel.live.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.ui.activity.VerAdsWebActivity;
import com.cydezo.lib.util.log.Logger;

public class ClickUtil {

    private Context context;

    public ClickUtil(Context context){
        this.context = context;
    }

    public void onClick(String url, int roomId){

        // The broadcast and log happen even when the URL is empty.
        BroadcastSender.send("ACTION_HOR_LIVE_VER_CLICK_TOP");
        Logger.log("liveAd", (Object) ("url in onClickUtil:" + url));
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Uri.Builder uriBuilder = uri.buildUpon();
            // For example, "page?a=1" with roomId 5 becomes "page?a=1&rid=5".
            uriBuilder.appendQueryParameter("rid", roomId + "");
            VerAdsWebActivity.launchShareable(context, "", uriBuilder.toString(), true);
        }
    }
}
