/*
 * Hides the soft keyboard when a touch begins outside one chosen child, but only while
 * interception is on. On ACTION_DOWN it compares the raw screen point with the child's on-screen
 * bounds. An outside touch hides the keyboard and is not dispatched.
 */
package com.obrora;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sylarix.utils.KeyboardUtils;

/**
 * 软键盘响应处理布局
 */
public class KeyBroadoutView extends ReceiveRelativeLayout{
	/**
	 * 拦截时 需要处理点击响应的child
	 */
	private int mChildId = 0;
	
	/**
	 * 点击事件是否拦截
	 */
	private boolean mIntercept;

	public KeyBroadoutView(Context context) {
		super(context);
	}

	public KeyBroadoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyBroadoutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Non-positive ids are ignored, so once set the child id cannot be cleared back to 0.
	 */
	public void setChildId(int id){
		if(id > 0){
			mChildId = id;
		}
	}
	
	public void setIntercept(boolean isIn){
		mIntercept = isIn;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(!mIntercept){
			return super.dispatchTouchEvent(ev);
		}else{
			if(ev.getAction() == MotionEvent.ACTION_DOWN){
				Rect rect = getRect();
				if(rect != null && !isTouchRect(ev ,  rect)){
					KeyboardUtils.hideKeyboard(KeyBroadoutView.this);
					// Returning false on the down event drops the rest of that gesture for this
					// view.
					return false;
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	public Rect getRect(){
		Rect rect ;
		if(mChildId > 0){
			View mView = findViewById(mChildId);
			int[] rc = new int[2];
			mView.getLocationOnScreen(rc);
			rect = new Rect(rc[0], rc[1], mView.getMeasuredWidth() + rc[0], mView.getMeasuredHeight() + rc[1]);
		}else{
			// With no child id the rect is empty, so every down counts as outside.
			rect = new Rect(0,0,0,0);
		}
		return rect;
	}
	
	private boolean isTouchRect(MotionEvent ev , Rect rc){
		boolean returnValue = false;
		boolean vFlag = (ev.getRawY() > rc.top && ev.getRawY()<rc.bottom)?true:false;
		// Edges are exclusive: for a child at (100,200) sized 50x40, a touch at x=150 is outside.
		returnValue = (ev.getRawX()>rc.left &&  ev.getRawX()< rc.right) & vFlag; 
		return returnValue;
	}
}
