/*
 * Full-screen dialog with follow, back and close buttons. The constructor's isFocus flag decides
 * in onCreate whether the follow button shows, and setFocus can change that later once the views
 * exist. While attached to the window it listens for focus changes and a post-login follow signal,
 * and it announces its own showing and removal with local broadcasts. A follow is requested by
 * broadcasting ACTION_DO_FOCUS, so the dialog never follows anyone itself.
 */
package com.dalnolia.live.tv.ui.show;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.boradcast.OnReciverListener;
import com.dalnolia.live.tv.utils.AndroidUtils;

public class ShowOverDialog extends Dialog implements View.OnClickListener, OnReciverListener{

    Button btn_follow;
    /**
     * True hides the follow button; it is read only in onCreate, so later changes must go through
     * setFocus.
     */
    boolean isFocus;
    public ShowOverDialog(Context context,boolean isFocus) {
        super(context, R.style.FullScreenDialog);
        this.isFocus = isFocus;
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });		
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	View view = View.inflate(getContext(), R.layout.pop_show_over, null);
		setContentView(view);
		btn_follow = (Button) findViewById(R.id.btn_follow);
		if(isFocus){
			btn_follow.setVisibility(View.GONE);
		}else{
			btn_follow.setVisibility(View.VISIBLE);
		}
		
		btn_follow.setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.tv_close).setOnClickListener(this);
    }
    
    /**
     * Before onCreate btn_follow is null and the call is ignored, leaving the constructor flag to
     * set the first visibility.
     */
    public void setFocus(boolean isFocus){
    	if(null != btn_follow){
    		if(isFocus){
    			btn_follow.setVisibility(View.GONE);
    		}else{
    			btn_follow.setVisibility(View.VISIBLE);
    		}
    	}
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_follow:
			// The follow request is broadcast only while the button still carries its unfollowed
			// label; after onReciver swaps the text on a true focus change, further clicks send
			// nothing.
			if("关注主播".equals(btn_follow.getText())){
				Intent intent1 = new Intent("ACTION_DO_FOCUS");
				intent1.putExtra("intent_data", true);
				AndroidUtils.sendLocalBroadcast(intent1);
			}
			
			break;
		case R.id.btn_back:
			// Dismisses first, then finishes the hosting activity resolved from the dialog's
			// context.
			dismiss();
			Activity activity = AndroidUtils.getActivity(getContext());
			activity.finish();
			break;
		case R.id.tv_close:
			this.dismiss();
			break;
		}
	}
	
	@Override
	public void onReciver(String filter, Intent intent) {
		if("ACTION_FOCUS_CHANGE".equals(filter)) {
			boolean mIsFocus = intent.getBooleanExtra("intent_data",false);
			// A true extra relabels and greys the button; a false extra leaves it as it is.
			if(mIsFocus) {
				btn_follow.setText("已关注主播");
				btn_follow.setBackgroundResource(R.drawable.rect_solid_c2c3c4);
			}
		}else if("BROARD_SHOWACTIVITY_FOLLOW_LOGIN_SUCCESS".equals(filter)){
			// Replays the click after login so the pending follow goes through the same label
			// check.
			btn_follow.performClick();
		}
	}

	ListBroadCastReciver mReciver;
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The receiver is created here and released in onDetachedFromWindow, so it lives exactly
		// as long as the window attachment.
		mReciver = AndroidUtils.getLocalReciver(
				this,
				"ACTION_FOCUS_CHANGE",
                "BROARD_SHOWACTIVITY_FOLLOW_LOGIN_SUCCESS");
		AndroidUtils.sendLocalBroadcast("ACTION_SHOW_SHOW_OVER_DIALOG");
	}
	@Override
	public void onDetachedFromWindow() {
		AndroidUtils.sendLocalBroadcast("ACTION_DISMISS_SHOW_OVER_DIALOG");
		mReciver.unRegister();
		super.onDetachedFromWindow();
	}
}
