/*
 * Displays a Glide drawable in an image view, controls how often an animated drawable loops, and
 * pauses or resumes it with the target's lifecycle. onResourceReady may wrap a near-square static
 * image in a SquaringDrawable before handing it to the base class. It then keeps the drawable so
 * that onStart and onStop can restart or halt it.
 */
package cn.com.norvarex.common.image;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SquaringDrawable;

public class CustomImageTarget extends ImageViewTarget<GlideDrawable>{

    /**
     * The one-argument constructor sets -1; setMaxLoopCount ignores values of zero or less. The
     * value takes effect only at the next onResourceReady, not on a drawable already showing.
     */
    private int maxLoopCount;

    private GlideDrawable resource;

    public CustomImageTarget(ImageView view){
        this(view,-1);
    }

    public CustomImageTarget(ImageView view,int maxLoopCount) {
        super(view);
        this.maxLoopCount = maxLoopCount;
    }

    public void setMaxLoopCount(int maxLoopCount){
        if(maxLoopCount > 0) {
            this.maxLoopCount = maxLoopCount;
        }
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
        //视图和资源都接近正方形时，包装成按视图宽度绘制的正方形资源
        if(!resource.isAnimated()){
            float viewRatio = (float) this.view.getWidth() / this.view.getHeight();
            float drawableRatio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
            // Both ratios must lie within 0.05 of 1, for example a 100x98 view (about 1.02) with a
            // 200x200 image. A zero height makes the ratio infinite or NaN, so the test fails and
            // nothing is wrapped.
            if(Math.abs(viewRatio - 1.0F) <= 0.05F && Math.abs(drawableRatio - 1.0F) <= 0.05F){
                resource = new SquaringDrawable(resource,this.view.getWidth());
            }
        }
        super.onResourceReady(resource, transition);
        // Kept after display so the lifecycle callbacks below act on the drawable actually shown,
        // including the squared wrapper.
        this.resource = resource;
        resource.setLoopCount(maxLoopCount);
        resource.start();
    }

    @Override
    protected void setResource(GlideDrawable drawable) {
        view.setImageDrawable(drawable);
    }

    @Override
    public void onStart() {
        if(resource!=null) {
            resource.start();
        }
    }

    @Override
    public void onStop() {
        if(resource!=null){
            resource.stop();
        }
    }

}
