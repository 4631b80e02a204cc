/*
 * Title, description, image and link for sharing, marked @Keep against build-time minification.
 */
package la.ixlevel.live.models;

import android.support.annotation.Keep;

@Keep
public class ShareInfo {

    public String title;
    public String description;
    public String image;
    public String shareUrl;
}
