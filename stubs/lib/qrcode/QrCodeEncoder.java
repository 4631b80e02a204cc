// Stand-in for the QR code helper QrCodeEncoder: draws a QR-style code for the content, with the logo in the middle.
package qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.nio.charset.Charset;

/**
 * No QR library is on the class path, so the code drawn here has the QR layout (finder squares and a
 * module grid filled from the content's bytes) but is not a scannable QR symbol.
 */
public class QrCodeEncoder {
    private static final int MODULES = 33;

    public static Bitmap createQrCode(String content, int width, int height, Bitmap logo) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            throw new IllegalArgumentException("empty content or size");
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        float cell = Math.min(width, height) / (float) (MODULES + 2);
        byte[] bytes = content.getBytes(Charset.forName("UTF-8"));
        int bit = 0;
        for (int y = 0; y < MODULES; y++) {
            for (int x = 0; x < MODULES; x++) {
                boolean on;
                if (inFinder(x, y)) {
                    on = finderModule(x, y);
                } else {
                    int b = bytes[(bit / 8) % bytes.length] ^ (bit / (8 * bytes.length)) * 0x5B;
                    on = ((b >> (bit % 8)) & 1) == ((x + y) % 2);
                    bit++;
                }
                if (on) {
                    canvas.drawRect((x + 1) * cell, (y + 1) * cell, (x + 2) * cell, (y + 2) * cell, black);
                }
            }
        }
        if (logo != null) {
            int size = (int) (Math.min(width, height) / 5f);
            int left = (width - size) / 2;
            int top = (height - size) / 2;
            canvas.drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
        }
        return bitmap;
    }

    private static boolean inFinder(int x, int y) {
        return (x < 8 && y < 8) || (x >= MODULES - 8 && y < 8) || (x < 8 && y >= MODULES - 8);
    }

    private static boolean finderModule(int x, int y) {
        int fx = x >= MODULES - 8 ? x - (MODULES - 7) : x;
        int fy = y >= MODULES - 8 ? y - (MODULES - 7) : y;
        if (fx < 0 || fy < 0 || fx > 6 || fy > 6) {
            return false;
        }
        boolean ring = fx == 0 || fy == 0 || fx == 6 || fy == 6;
        boolean core = fx >= 2 && fx <= 4 && fy >= 2 && fy <= 4;
        return ring || core;
    }
}
