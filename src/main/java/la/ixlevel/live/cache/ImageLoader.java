package la.ixlevel.live.cache;

import android.content.Context;
import android.net.Uri;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

import rx.Observable;

/**
 * Image helpers of the older live screens.
 */
public class ImageLoader {

    /**
     * Puts the picture at uri on a share as its image (the share SDK fetches it); without a uri the
     * share goes on unchanged.
     */
    public static Observable<ShareAction> attachImage(Context context, ShareAction action, Uri uri) {
        if (uri != null) {
            action.withMedia(new UMImage(context, uri.toString()));
        }
        return Observable.just(action);
    }
}
