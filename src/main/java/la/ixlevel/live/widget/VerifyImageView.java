/*
 * Displays a user's verification badge for an integer level. setVerify clears the image for level
 * 0, loads a bundled mipmap for levels in the static table, and falls back to a remote PNG named
 * after the level for any other value. The image itself is loaded through the Fresco drawee base
 * class.
 */
package la.ixlevel.live.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 显示用户的腕标
 */
public class VerifyImageView extends SimpleDraweeView {
    /**
     * Maps a level to its bundled drawable id; filled once in the static block and only read
     * afterwards. It covers levels 1 to 5 and 101 to 116.
     */
    private static final Map<Integer, Integer> VERIFY_RESOURCES = new HashMap<>();

    static {
        VERIFY_RESOURCES.put(1, R.mipmap.resource_v_1);
        VERIFY_RESOURCES.put(2, R.mipmap.resource_v_2);
        VERIFY_RESOURCES.put(3, R.mipmap.resource_v_3);
        VERIFY_RESOURCES.put(4, R.mipmap.resource_v_4);
        VERIFY_RESOURCES.put(5, R.mipmap.resource_v_5);
        VERIFY_RESOURCES.put(101, R.mipmap.resource_v_101);
        VERIFY_RESOURCES.put(102, R.mipmap.resource_v_102);
        VERIFY_RESOURCES.put(103, R.mipmap.resource_v_103);
        VERIFY_RESOURCES.put(104, R.mipmap.resource_v_104);
        VERIFY_RESOURCES.put(105, R.mipmap.resource_v_105);
        VERIFY_RESOURCES.put(106, R.mipmap.resource_v_106);
        VERIFY_RESOURCES.put(107, R.mipmap.resource_v_107);
        VERIFY_RESOURCES.put(108, R.mipmap.resource_v_108);
        VERIFY_RESOURCES.put(109, R.mipmap.resource_v_109);
        VERIFY_RESOURCES.put(110, R.mipmap.resource_v_110);
        VERIFY_RESOURCES.put(111, R.mipmap.resource_v_111);
        VERIFY_RESOURCES.put(112, R.mipmap.resource_v_112);
        VERIFY_RESOURCES.put(113, R.mipmap.resource_v_113);
        VERIFY_RESOURCES.put(114, R.mipmap.resource_v_114);
        VERIFY_RESOURCES.put(115, R.mipmap.resource_v_115);
        VERIFY_RESOURCES.put(116, R.mipmap.resource_v_116);
    }

    public VerifyImageView(Context context) {
        super(context);
        init(context);
    }

    public VerifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerifyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VerifyImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // CENTER_INSIDE keeps the whole badge visible and never enlarges it beyond its own size.
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    public void setVerify(int level) {
        if (level == 0) {
            // The cast selects the Uri overload, since a bare null would be ambiguous between the
            // Uri and String versions.
            setImageURI((Uri) null);
        } else {
            Integer resource = VERIFY_RESOURCES.get(level);
            if (resource != null) {
                setImageURI(buildResourceUri(resource));
            } else {
                // For example, level 7 is not in the table, so its image is fetched from the
                // remote path ending in v_7.png.
                setImageURI(buildRemoteUri(level));
            }
        }
    }

    private Uri buildRemoteUri(int level) {
        String url = "http://standard.img.media.example/v_" + Integer.toString(level) + ".png";
        return Uri.parse(url);
    }

    private Uri buildResourceUri(int resource) {
        // Builds a res: URI whose path is the numeric resource id, a form Fresco resolves against
        // the app's resources.
        return new Uri.Builder().scheme("res")
                .path(Integer.toString(resource))
                .build();
    }
}
