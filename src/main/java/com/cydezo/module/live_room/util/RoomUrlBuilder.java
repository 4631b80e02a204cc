/*
 * Builds the guard, noble and star-light page URLs from their parameter models. Each starts from a
 * fixed encoded path, appends the model's named fields as query parameters in a set order, then
 * appends any extra key/value pairs from otherParam, and returns the built Uri's string form.
 */
package com.cydezo.module.live_room.util;

import android.net.Uri;
import android.util.Pair;

import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.module.live_room.model.ParamGuard;
import com.cydezo.module.live_room.model.ParamNoble;
import com.cydezo.module.live_room.model.ParamStarLight;

public class RoomUrlBuilder {

    public static String buildGuardUrl(ParamGuard paramGuard) {
        // encodedPath takes the base URL unescaped, while each appended name and value is
        // percent-encoded, so a nickname such as "a b" is sent as a%20b.
        Uri.Builder builder = new Uri.Builder()
                .encodedPath(WebUrls.BootUrls.GUARD_URL)
                .appendQueryParameter("rid", paramGuard.rid)
                .appendQueryParameter("no", paramGuard.no)
                .appendQueryParameter("nickname", paramGuard.nickname)
                .appendQueryParameter("anchor_avatar", paramGuard.anchorAvatar);
        // Extra pairs come after the fixed fields; a null or empty list adds nothing, and a
        // repeated key adds a second parameter rather than replacing the first.
        if (paramGuard.otherParam != null && !paramGuard.otherParam.isEmpty()) {
            for (Pair param : paramGuard.otherParam) {
                // Both sides of each raw Pair must be Strings, or the casts throw
                // ClassCastException.
                builder.appendQueryParameter((String) param.first, (String) param.second);
            }
        }
        return builder.build().toString();
    }

    public static String buildNobleUrl(ParamNoble paramNoble) {
        // Fields joined with + "" are sent in their string form, so a weight of 3 becomes
        // weight=3.
        Uri.Builder builder = new Uri.Builder()
                .encodedPath(WebUrls.BootUrls.NOBLE_URL)
                .appendQueryParameter("anchorID", paramNoble.anchorID + "")
                .appendQueryParameter("anchorNo", paramNoble.anchorNo)
                .appendQueryParameter("anchorName", paramNoble.anchorName)
                .appendQueryParameter("anchor_avatar", paramNoble.anchorAvatar)
                .appendQueryParameter("endTime", paramNoble.endTime + "")
                .appendQueryParameter("status", paramNoble.status + "")
                .appendQueryParameter("weight", paramNoble.weight + "");
        if (paramNoble.otherParam != null && !paramNoble.otherParam.isEmpty()) {
            for (Pair param : paramNoble.otherParam) {
                builder.appendQueryParameter((String) param.first, (String) param.second);
            }
        }
        return builder.build().toString();
    }

    public static String buildStarLightUrl(ParamStarLight paramStarLight) {
        // Besides the room fields, this URL also carries sid, token and uid, each percent-encoded
        // like the rest.
        Uri.Builder builder = new Uri.Builder()
                .encodedPath(WebUrls.BootUrls.STARSHINE_URL)
                .appendQueryParameter("rid", paramStarLight.rid + "")
                .appendQueryParameter("no", paramStarLight.no)
                .appendQueryParameter("nickname", paramStarLight.nickname)
                .appendQueryParameter("sid", paramStarLight.sid)
                .appendQueryParameter("token", paramStarLight.token)
                .appendQueryParameter("uid", paramStarLight.uid);
        if (paramStarLight.otherParam != null && !paramStarLight.otherParam.isEmpty()) {
            for (Pair param : paramStarLight.otherParam) {
                builder.appendQueryParameter((String) param.first, (String) param.second);
            }
        }
        return builder.build().toString();
    }
}
