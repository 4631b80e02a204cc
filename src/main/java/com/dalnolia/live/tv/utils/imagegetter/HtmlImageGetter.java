package com.dalnolia.live.tv.utils.imagegetter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Images of an html text: each source is downloaded once in the background; when it arrives the
 * text view shows the html again, now with the picture. Until then the image takes no room.
 */
public class HtmlImageGetter implements Html.ImageGetter {

    private static final Map<String, Drawable> cache = new HashMap<>();
    /** The html each text view was last given, so a late image does not bring back an older text. */
    private static final Map<TextView, String> current = new WeakHashMap<>();

    private final Context context;
    private final TextView textView;
    private final String html;

    public HtmlImageGetter(Context context, TextView textView, String html) {
        this.context = context;
        this.textView = textView;
        this.html = html;
    }

    @Override
    public Drawable getDrawable(final String source) {
        current.put(textView, html);
        synchronized (cache) {
            Drawable cached = cache.get(source);
            if (cached != null) {
                return cached;
            }
        }
        new Thread(() -> {
            Drawable drawable = download(source);
            if (drawable == null) {
                return;
            }
            synchronized (cache) {
                cache.put(source, drawable);
            }
            textView.post(() -> {
                // Shown again only while the view still holds the same html.
                if (html.equals(current.get(textView))) {
                    textView.setText(Html.fromHtml(html, HtmlImageGetter.this, null));
                }
            });
        }).start();
        Drawable empty = new ColorDrawable(Color.TRANSPARENT);
        empty.setBounds(0, 0, 0, 0);
        return empty;
    }

    private Drawable download(String source) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(source).openConnection();
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
