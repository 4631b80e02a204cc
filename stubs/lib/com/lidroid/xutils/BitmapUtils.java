// Stand-in for xUtils 2's BitmapUtils: loads an image URL into an ImageView through OkHttp, with loading/failed placeholders.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BitmapUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private int loadingImage;
    private int loadFailedImage;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
        return this;
    }

    public <T extends View> void display(final T container, final String uri) {
        final ImageView view = container instanceof ImageView ? (ImageView) container : null;
        if (view != null && loadingImage != 0) {
            view.setImageResource(loadingImage);
        }
        HttpUrl url = uri == null ? null : HttpUrl.parse(uri);
        if (url == null) {
            showFailed(view);
            return;
        }
        container.setTag(uri);
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showFailed(view);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes = response.isSuccessful() && response.body() != null ? response.body().bytes() : null;
                response.close();
                final Bitmap bitmap = bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
                if (bitmap == null) {
                    showFailed(view);
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null && uri.equals(container.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private void showFailed(final ImageView view) {
        if (view == null || loadFailedImage == 0) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                view.setImageResource(loadFailedImage);
            }
        });
    }
}
