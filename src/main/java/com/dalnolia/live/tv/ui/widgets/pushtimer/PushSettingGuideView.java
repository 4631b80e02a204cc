/*
 * Draws a guide overlay across the whole view: a dim layer with a soft hole centred on another
 * view's screen rectangle, a hint image below that view and an arrow image beside it.
 * setShadowView measures the target with getScreenRect, stores the rectangle and invalidates.
 * onDraw does nothing until that rectangle exists.
 */
package com.dalnolia.live.tv.ui.widgets.pushtimer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dalnolia.live.tv.R;
import com.cydezo.lib.util.DimenUtil;

public class PushSettingGuideView extends View{
	Paint arrowPaint;
    Paint gradientPaint;
    Paint logoPaint;
    
    RadialGradient gradient;
	private Rect shadowRect;
	public PushSettingGuideView(Context context) {
		super(context);
		init();
	}
	
	public PushSettingGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PushSettingGuideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public void init() {
		// Software rendering lets the DST_ATOP circle in onDraw blend with the dim layer this view
		// has already drawn.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        gradientPaint = new Paint();
        logoPaint = new Paint();
        arrowPaint = new Paint();

        gradientPaint.setAntiAlias(true);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		try {
				// With no target yet, nothing is drawn at all, not even the dim layer.
				if (shadowRect==null) {
				   return;
				}else{
					float radius = DimenUtil.dpToPx(135f);
					 gradient = new RadialGradient(shadowRect.centerX(), shadowRect.centerY(), radius,
					            new int[] {getResources().getColor(R.color.transparent), getResources().getColor(R.color.guide_back_80)}, null,
					            Shader.TileMode.CLAMP);
					 gradientPaint.setShader(gradient);
					 Paint transPaint = new Paint();
					 transPaint.setColor(getResources().getColor(R.color.guide_back_80));
					 canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), transPaint);
					 // DST_ATOP takes the circle's alpha inside the radius, so the overlay is
					 // clear at the centre and reaches full guide_back_80 at the radius; pixels
					 // outside the circle are left as they are.
					 gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
					 canvas.drawCircle(shadowRect.centerX(), shadowRect.centerY(), radius,  gradientPaint);
					 
					 Bitmap logo  = BitmapFactory.decodeResource(getResources(), R.mipmap.img_kaibo_tishi);
					 // The hint image sits dpToPx(10f) below the target and starts one target
					 // width to its left, moved back right by dpToPx(45f).
					 canvas.drawBitmap(logo, shadowRect.left-shadowRect.width()+DimenUtil.dpToPx(45f),shadowRect.bottom+DimenUtil.dpToPx(10f), logoPaint);
					 
					 Bitmap arrow = BitmapFactory.decodeResource(getResources(), R.mipmap.img_kaibo_tishi_jt);
					 canvas.drawBitmap(arrow, shadowRect.left-DimenUtil.dpToPx(14f), shadowRect.top-DimenUtil.dpToPx(4f), arrowPaint);
				}
			} catch (Exception | OutOfMemoryError e) {
				Log.i("PushSetting", "OOM", e);
		}
    }
	
	public void setShadowView(View view) {
		shadowRect = getScreenRect(view);
		invalidate();
	}
	
	/**
     * 获取view在屏幕上的位置
     */
    public Rect getScreenRect(View view){
    	Rect getMyRect=null;
    	if(view != null){
	    	// Below M the rectangle is the screen location plus the measured size, so an 80x40
	    	// view at (100,500) gives Rect(100,500,180,540). From M on, both top and bottom move
	    	// up by dpToPx(28f). A null view gives null.
	    	if (Build.VERSION.SDK_INT <Build.VERSION_CODES.M) {
	    		int[] location = new int[2];
				view.getLocationOnScreen(location);
				int x = location[0];
				int y = location[1];
				int width = view.getMeasuredWidth()+location[0];
				int height = view.getMeasuredHeight()+location[1];
				getMyRect = new Rect(x, y, width, height);
			}else{
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				int x = location[0];
				int y = location[1]-DimenUtil.dpToPx(28f);
				int width = view.getMeasuredWidth()+location[0];
				int height = view.getMeasuredHeight()+location[1]-DimenUtil.dpToPx(28f);
				getMyRect = new Rect(x, y, width, height);
			}
    	}
    	return getMyRect;
    }
	
}
