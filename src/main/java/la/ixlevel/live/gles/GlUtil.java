package la.ixlevel.live.gles;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * GL helpers of the camera filters: builds a program from two shader sources kept in res/raw.
 */
public final class GlUtil {

    private GlUtil() {
    }

    /** Logs and throws when the last GL call failed. */
    public static void checkGlError(String op) {
        com.tv.fennevel.libfilter.GlUtil.checkGlError(op);
    }

    /** Compiles and links the two raw shader resources; 0 when that fails. */
    public static int createProgram(Context context, int vertexSourceRawId, int fragmentSourceRawId) {
        String vertexSource = readRawText(context, vertexSourceRawId);
        String fragmentSource = readRawText(context, fragmentSourceRawId);
        if (vertexSource == null || fragmentSource == null) {
            return 0;
        }
        return com.tv.fennevel.libfilter.GlUtil.createProgram(vertexSource, fragmentSource);
    }

    /** The text of a raw resource, or null when it can't be read. */
    public static String readRawText(Context context, int rawId) {
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException | Resources.NotFoundException e) {
            return null;
        }
    }
}
