/*
 * Receives a launch URI from outside the app, logs it to analytics, opens the matching in-app
 * screen and then closes itself. onCreate sets the layout and calls routeFromIntent, which
 * percent-decodes the whole URI string once, re-parses it, reports it through reportThirdPartyBoot
 * and compares its path with the InterchangePaths constants. A match leads to one of three things:
 * an ARouter build carrying query values as extras, a RoutePaths.navigate call, or a VIEW intent
 * on the homepage URI. Only the opennoble branch writes the anchor and noble fields, and it reads
 * them again within the same call.
 */
package com.cydezo.module.interchange;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.util.AppUtilsAliases;

import java.net.URLDecoder;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

@Route(path = "/interchange/interchange")
public class InterchangeActivity extends AppCompatActivity {
    /**
     * Written by the opennoble branch and used at once as navigation extras; no other method reads
     * them, and nobleLevel starts at 0 on a new instance.
     */
    private int anchorId;
    private String anchorNo;
    private String anchorName;
    private int fromMineInfo;
    private int nobleLevel;

    String logTag = getClass().getSimpleName();
    public static ChangeQuickRedirect changeRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Routing runs inside onCreate, straight after setContentView. routeFromIntent calls
        // finish() on each normal exit, so the activity is not left open after routing.
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeRedirect, false, 8463,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_interchange);
            routeFromIntent();
        }
    }

    /**
     * Matches by exact string equality on the decoded path. A path that equals no constant, such
     * as /payment/ with a trailing slash, opens nothing and the activity just finishes.
     */
    private void routeFromIntent() {
        if (!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 8464, new Class[0],
                Void.TYPE).isSupported) {
            Intent intent = getIntent();
            Uri clickUri = intent.getData();
            // With no data URI, the activity closes at once and no analytics event is sent.
            if (clickUri == null) {
                finish();
                return;
            }
            String clickUriStr = clickUri.toString();
            // The entire URI string is decoded, not single parameters. If decode throws, for
            // example on a bad escape such as %zz, the raw string is kept and parsed unchanged.
            try {
                clickUriStr = URLDecoder.decode(clickUriStr, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Uri decodeUri = Uri.parse(clickUriStr);

            String path = decodeUri.getPath();
            String host = decodeUri.getHost();

            Log.d(logTag, "path= " + path + " : host= " + host);
            // The report is sent before dispatch, so URIs whose path matches nothing are still
            // logged. The path may be null, for example for an opaque URI.
            reportThirdPartyBoot(clickUriStr, path);
            if (InterchangePaths.categoryPath.equals(path)) {
                // The four query values pass through unchanged; a missing parameter arrives as a
                // null extra.
                ARouter.getInstance().build("/homepage/recreation/concrete")
                        .withString("title", decodeUri.getQueryParameter("title"))
                        .withString("slug", decodeUri.getQueryParameter("slug"))
                        .withString("type", decodeUri.getQueryParameter("type"))
                        .withString("cateId", decodeUri.getQueryParameter("cateId"))
                        .withTransition(-1, -1)
                        .navigation();
            } else if (InterchangePaths.paymentPath.equals(path)) {
                RoutePaths.navigate("/money/my/money");
            } else if (InterchangePaths.opennoblePath.equals(path)) {

                try {
                    // nobleWeight takes priority, and nobleType is read only while nobleLevel is
                    // still 0. With nobleWeight absent and nobleType=3 the level is 3;
                    // nobleWeight=0 with nobleType=3 also gives 3. The empty string and the
                    // literal text null both count as absent.
                    String nobleWeightStr = decodeUri.getQueryParameter("nobleWeight");
                    if (!TextUtils.isEmpty(nobleWeightStr) && !"null".equals(nobleWeightStr)) {
                        nobleLevel = Integer.parseInt(nobleWeightStr);
                    }
                    if (nobleLevel == 0) {
                         nobleWeightStr = decodeUri.getQueryParameter("nobleType");
                        if (!TextUtils.isEmpty(nobleWeightStr) && !"null".equals(nobleWeightStr)) {
                            nobleLevel = Integer.parseInt(nobleWeightStr);
                        }
                    }
                } catch (Exception e) {
                    // One catch covers both parses. nobleWeight=abc throws before nobleType is
                    // tried, so the level falls back to 0 even when nobleType holds a valid
                    // number.
                    nobleLevel = 0;
                }

                try {
                    // A missing or non-numeric anchorID makes parseInt throw before the name and
                    // number are read. All three are then reset to -1 and empty strings.
                    anchorId = Integer.parseInt(decodeUri.getQueryParameter("anchorID"));
                    anchorName = decodeUri.getQueryParameter("anchorName");
                    anchorNo = decodeUri.getQueryParameter("anchorNo");
                } catch (Exception e) {
                    anchorId = -1;
                    anchorName = "";
                    anchorNo = "";
                }
                // 1001 when the anchor is fully described, 1000 otherwise
                if (anchorId == 0 || TextUtils.isEmpty(anchorNo) || TextUtils.isEmpty(anchorName)) {
                    // Worked cases: the anchorId of -1 set by the catch is not 0, but the emptied
                    // name still gives 1000. anchorID=5 with name and number both present gives
                    // 1001, and a missing name alone gives 1000.
                    fromMineInfo = 1000;
                } else {
                    fromMineInfo = 1001;
                }
                ARouter.getInstance().build("/awesome/open/noble")
                        .withInt("OpenNobleActivity:noble_select", nobleLevel)
                        .withInt("OpenNobleActivity:noble_anchor_uid", anchorId)
                        .withString("OpenNobleActivity:noble_anchor_no", anchorNo)
                        .withInt("OpenNobleActivity:noble_from_mine_info", fromMineInfo)
                        .withString("OpenNobleActivity:noble_anchor_name", anchorName)
                        .navigation();
            } else if (InterchangePaths.vodHorPath.equals(path)) {
                // The roomId and videoId query values go out under the keys room_id and vidoe_id,
                // spelled exactly as written. A missing value becomes a null extra.
                ARouter.getInstance().build("/vod/hor")
                        .withString("room_id",decodeUri.getQueryParameter("roomId"))
                        .withString("vidoe_id",decodeUri.getQueryParameter("videoId"))
                        .navigation();
            } else if (InterchangePaths.vodVerPath.equals(path)) {
                ARouter.getInstance().build("/vod/ver")
                        .withString("room_id",decodeUri.getQueryParameter("roomId"))
                        .withString("vidoe_id",decodeUri.getQueryParameter("videoId"))
                        .navigation();
            } else if (InterchangePaths.gameEntrancePath.equals(path)) {
                RoutePaths.navigate("/game/center");
            } else if (InterchangePaths.homepageAllPath.equals(path)) {
                // This sends an implicit VIEW intent on the app's homepage URI rather than using
                // an ARouter route, so the intent system picks the activity that handles that URI.
                Intent go2home = new Intent();
                go2home.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("fennevel://mobile.app/homepage/all");
                go2home.setData(uri);
                startActivity(go2home);
            } else if (InterchangePaths.loginPath.equals(path)) {
                    RoutePaths.navigate("/login/on");
            } else if (InterchangePaths.mobilePath.equals(path)) {
                    RoutePaths.navigate("/login/verify_mobile");
            } else if (InterchangePaths.searchPagePath.equals(path)) {
                RoutePaths.navigate("/search/all");
            } else if (InterchangePaths.feedbackPath.equals(path)) {
                RoutePaths.navigate("/setting/feed/back");
            } else if (InterchangePaths.meInfoPath.equals(path)) {
                    RoutePaths.navigate("/userpage/profile/edit");
            } else if (InterchangePaths.messageListPath.equals(path)) {
                    RoutePaths.navigate("/userpage/contact");
            } else if (InterchangePaths.myFollowPath.equals(path)) {
                    RoutePaths.navigate("/userpage/my/follow");
            } else if (InterchangePaths.personalPath.equals(path)) {

                int uid;
                try {
                    // A missing or non-numeric uid, for example uid=abc, still opens the user
                    // page, with uid 0.
                    uid = Integer.parseInt(decodeUri.getQueryParameter("uid"));
                } catch (Exception e) {
                    uid = 0;
                }
                ARouter.getInstance().build("/userpage/user/page")
                        .withInt("UserPageActivity:uid", uid)
                        .navigation();
            } else if (InterchangePaths.myHistoryPath.equals(path)) {
                RoutePaths.navigate("/viewhistory/history");
            } else if (InterchangePaths.liveListPath.equals(path)) {
                Intent intent1 = new Intent();
                intent1.setAction(Intent.ACTION_VIEW);
                // The live list is the homepage opened on its live tab, on the app's own scheme
                // (fennevel://mobile.app/live-list would come back to this activity).
                Uri uri1 = Uri.parse("fennevel://mobile.app/homepage/all");
                intent1.setData(uri1);
                // This extra is the only difference from the homepage/all branch, which sends the
                // same URI without it.
                intent1.putExtra("home_live_tab", true);
                startActivity(intent1);
            } else if (InterchangePaths.liveRoomPath.equals(path)) {
                // The room id comes from the query parameter named live, not roomId.
                ARouter.getInstance().build("/awesome/transit")
                        .withString("roomId", decodeUri.getQueryParameter("live"))
                        .navigation();
            } else if (InterchangePaths.buyGuardPath.equals(path)) {
                ARouter.getInstance().build("/buyguard/buy/guard")
                        .withString("intent_change_room_id", decodeUri.getQueryParameter("roomId"))
                        .navigation();
            }

            // Reached after every branch and after no match, so the activity does not stay open
            // once routing returns.
            finish();
        }
    }

    /**
     * Sends one analytics event for the launch. The callback fills the model it receives with the
     * fixed value 3rdparty_boot, the path, the decoded URI string and the v4 flag, then returns
     * that same model.
     */
    private void reportThirdPartyBoot(String clickUriStr, String path) {
        if (!PatchProxy.proxy(new Object[]{clickUriStr, path}, this, changeRedirect, false, 8465,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            String v4 = "2";
            try {
                // v4 is 1 when isPackageValid accepts this app's package name, and 2 when it
                // rejects it or throws.
                v4 = AppUtilsAliases.isPackageValid(getPackageName()) ? "1" : "2";
            } catch (Exception e) {
                v4 = "2";
            }
            // The anonymous callback can capture only effectively final locals. v4 is reassigned,
            // so its final value is copied here; clickUriStr and path are never reassigned and are
            // captured directly.
            final String finalV4 = v4;
            AnalyticsClient.getInstance().trackEvent(937, new AnalyticsClient.EventCallback() {
                @Override
                public LogEventModel process(@NonNull LogEventModel model) {
                    model.evtvalue = "3rdparty_boot";
                    model.evtname = path;
                    model.v1 = clickUriStr;
                    model.v4 = finalV4;
                    return model;
                }
            });
        }
    }

}
