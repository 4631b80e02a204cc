/*
 * Supplies Drawables for image tags in Html text shown in a TextView by returning an empty
 * DelegatingDrawable at once and letting Glide fill it in asynchronously. Each request goes
 * through an inner ViewTarget that, on load, sizes the image, installs it in the placeholder,
 * starts animated images looping, and re-sets the text so layout sees the new bounds. The callback
 * stores itself as a tag on the TextView, so fromView can find it later and clear can cancel the
 * tracked Glide requests.
 */
package com.cydezo.biz.strategy.badge;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.strategy.R;

import java.util.HashSet;
import java.util.Set;

public class HtmlImageCallback implements Drawable.Callback, Html.ImageGetter {

    private int width, height;
    private final TextView textView;
    /**
     * Each ImageTarget created here adds itself in its constructor; clear iterates the set of
     * whichever callback the view tag holds.
     */
    private final Set<ImageTarget> targets;

    public static HtmlImageCallback fromView(View view) {
        // Returns null when no callback has been tagged on the view.
        return (HtmlImageCallback) view.getTag(R.id.biz_core_drawable_callback_tag);
    }

    public void clear() {
        HtmlImageCallback callback = HtmlImageCallback.fromView(textView);
        if (callback == null) {
            return;
        }
        for (ImageTarget target : callback.targets) {
            Glide.clear(target);
        }
    }

    public HtmlImageCallback(TextView textView, int w, int h) {
        this.textView = textView;
        this.targets = new HashSet<>();
        // Tagging replaces any earlier callback on the same TextView, so fromView and clear see
        // only the most recent one.
        this.textView.setTag(R.id.biz_core_drawable_callback_tag, this);
        this.width = w;
        this.height = h;
    }

    @Override
    public Drawable getDrawable(String source) {
        // The placeholder starts empty with zero intrinsic size, so the span takes no space until
        // applyResource fills it.
        DelegatingDrawable delegate = new DelegatingDrawable();
        Glide.with(BaseApplication.getContext()).load(source).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new ImageTarget(textView, delegate, width, height));
        return delegate;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        textView.invalidate();
    }

    /**
     * Scheduling requests are dropped; only invalidation redraws the view.
     */
    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
    }

    private class ImageTarget extends ViewTarget<TextView, GlideDrawable> {

        private final DelegatingDrawable drawable;
        private Request request;
        private int width, height;

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation transition) {
            applyResource(resource, transition);
        }

        private ImageTarget(TextView textView, DelegatingDrawable drawable, int w, int h) {
            super(textView);
            // Registering here tracks the target for clear even before its load completes.
            targets.add(this);
            this.drawable = drawable;
            this.width = w;
            this.height = h;
        }

        public void applyResource(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
            Rect bounds;
            // Without a fixed size the image is shown at twice its intrinsic size.
            if (width == 0 || height == 0) {
                // For example, a 20x20 image gets bounds of 40x40 when width or height is 0.
                bounds = new Rect(0, 0, resource.getIntrinsicWidth() * 2, resource.getIntrinsicHeight() * 2);
            } else {
                bounds = new Rect(0, 0, width, height);
            }
            Log.e("TAG", "W  " + width + "  height" + height);
            resource.setBounds(bounds);
            // Both get the same bounds because the span measures the placeholder while drawing
            // goes to the delegate.
            drawable.setBounds(bounds);
            drawable.setDelegate(resource, width, height);
            if (resource.isAnimated()) {
                // Animated frames invalidate the placeholder, which forwards to the callback found
                // in the view tag, and that redraws the TextView on each frame.
                drawable.setCallback(fromView(getView()));
                resource.setLoopCount(GlideDrawable.LOOP_FOREVER);
                resource.start();
            }
            // Re-set the text so the span picks up the new drawable size.
            getView().setText(getView().getText());
            getView().invalidate();
        }

        @Override
        public Request getRequest() {
            // The request is kept in a field instead of the view tag, so several targets can share
            // one TextView without overwriting each other's request.
            return request;
        }

        @Override
        public void setRequest(Request request) {
            this.request = request;
        }
    }
}
