package la.ixlevel.live.cache.disk;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Text values kept as one file per key under the app's cache directory, in a folder of the
 * given name.
 */
public class DiskCache {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final File dir;

    /**
     * @throws IOException when the folder cannot be created
     */
    public DiskCache(Context context, String name) throws IOException {
        dir = new File(context.getCacheDir(), name);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
    }

    /** The value saved under the key, or null when there is none or it can't be read. */
    public synchronized String get(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Saves the value under the key; a null value removes the key. */
    public synchronized void put(String key, String value) {
        File file = fileOf(key);
        if (value == null) {
            file.delete();
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(UTF8));
        } catch (IOException e) {
            file.delete();
        }
    }

    private File fileOf(String key) {
        // Keys become file names; characters outside letters, digits, '-' and '_' are escaped.
        StringBuilder name = new StringBuilder();
        for (char c : key.toCharArray()) {
            if (Character.isLetterOrDigit(c) || c == '-' || c == '_') {
                name.append(c);
            } else {
                name.append('%').append(Integer.toHexString(c));
            }
        }
        return new File(dir, name.toString());
    }
}
