/*
 * Bottom-styled dialog showing a room host's profile: avatar, nick, room number and title,
 * follower and like counts, and a follow toggle. It also has a report entry backed by an embedded
 * float web view. onCreate binds the views, narrows the window to 84% of screen width and renders
 * the model through setShowRoomInfoModel. A follow click only disables the button and broadcasts
 * ACTION_DO_FOCUS with the wanted state; the button is enabled again only when a focus-change or
 * focus-failed broadcast comes back. The receiver is registered on attach and released on detach.
 */
package com.dalnolia.live.tv.ui.show;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.FrameApplication;
import com.sylarix.utils.LogUtils;
import com.sylarix.utils.ScreenUtils;
import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.boradcast.OnReciverListener;
import com.dalnolia.live.tv.model.ShowRoomInfoModel;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.dialog.LiveFloatWebview;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.NetworkHttpUtils;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ShowRoomInfoDialog extends Dialog implements View.OnClickListener, OnReciverListener {

	/**
	 * Must be non-null by onCreate, because setShowRoomInfoModel dereferences it without a check.
	 */
	ShowRoomInfoModel mModel;
	SimpleDraweeView ivHead;
	TextView tvName;
	TextView tvRoominfo;
	TextView tv_dianzan_num;
	TextView tv_favorite_num;
	Button btnFollow;
	LiveFloatWebview liveFloatWebview;
	private LinearLayout mLlOutside;
	/**
	 * Kept for the report flow, which casts it to ShowActivity to open login, so the dialog must
	 * be built with that activity as its context.
	 */
	private Context mContext;

	public ShowRoomInfoDialog(Context context,ShowRoomInfoModel model) {
		super(context,R.style.dialog_base_bottom);
		mContext = context;	
		mModel = model;
	}
	
	
	/**
	 * Views are bound only in onCreate, so this must not run before the dialog is created.
	 * isFollow == 1 maps to the grey followed label, and any other value maps to the red
	 * unfollowed label; onReciver repeats the same mapping.
	 */
	public void setShowRoomInfoModel(ShowRoomInfoModel model){
		mModel = model;
		FrescoUtils.displayAvatar(ivHead, mModel.avatar);
		tvName.setText(mModel.nick);
		// Two lines: the room-number label followed by uid, then the title; for example, uid 1024
		// with title T gives the label and 1024, then T.
		String roominfo = "房间号 " + mModel.uid + "\n" + mModel.title;
		tvRoominfo.setText(roominfo);
		
		tv_favorite_num.setText(mModel.follow);
		tv_dianzan_num.setText(mModel.like);
		
		if(mModel.isFollow == 1){
			btnFollow.setBackgroundResource(R.drawable.rect_solid_gray_normal);
			btnFollow.setText("已关注");
		}else{
			btnFollow.setBackgroundResource(R.drawable.rect_solid_main_red_normal);
			btnFollow.setText("关注");
		}
		
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_show_room_info, null);
        setContentView(view);
        ivHead = (SimpleDraweeView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvRoominfo = (TextView) findViewById(R.id.tv_roominfo);

        tv_favorite_num = (TextView) findViewById(R.id.tv_favorite_num);
        tv_dianzan_num = (TextView) findViewById(R.id.tv_dianzan_num);

        liveFloatWebview = (LiveFloatWebview) findViewById(R.id.live_flotwebview);
        mLlOutside = (LinearLayout) findViewById(R.id.ll_container);
        btnFollow = (Button) findViewById(R.id.btn_follow);
        
        btnFollow.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_report).setOnClickListener(this);
        findViewById(R.id.rl_above).setOnClickListener(this);
        findViewById(R.id.ll_bottom).setOnClickListener(this);
        mLlOutside.setOnClickListener(this);
        

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // For example, a 1080 px wide screen gives (int)(1080 * 0.84) = 907 px; the height is
            // left as the style sets it.
            lp.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.84);
            dialogWindow.setAttributes(lp);
        }
        
        // Renders the constructor's model now that the views exist.
        setShowRoomInfoModel(mModel);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            // ll_container is the outer area, so a tap outside the card dismisses. rl_above and
            // ll_bottom share this listener but fall into default, which absorbs their taps so
            // they never reach the container.
            case R.id.ll_container:
            	this.dismiss();
            	break;
            case R.id.tv_report:
                if (NetworkHttpUtils.checkNetState(getContext())) {
                	// Reporting needs login; without it the host activity opens LoginActivity and
                	// the dialog stays open.
                	if(!FrameApplication.getApp().getIsLogin()){
                		((ShowActivity)mContext).to(LoginActivity.class);
                		return;
                	}
                	if(mModel!=null){
                		// Concatenation with an empty string turns uid into text for the report
                		// view.
                		liveFloatWebview.showReportView(mModel.uid+"",mModel.nick+"",mModel.title+"");	
  		 			}
                } else {
                    ToastUtil.showToast("无网络");
                }
            	break;
            case R.id.btn_follow:
            	if (NetworkHttpUtils.checkNetState(getContext())) {
					// Stays disabled until onReciver gets ACTION_FOCUS_CHANGE or
					// ACTION_DO_FOCUS_FAILED, which blocks repeat requests while one is pending.
					btnFollow.setClickable(false);
					Map<String, String> favoriteMap = new HashMap<>();
					favoriteMap.put("7_RoomButtonClick", "主播弹窗_关注按钮");
					MobclickAgent.onEvent(getContext(),"7_RoomButtonClick", favoriteMap);
					LoggerManager.onClick("room_vertical", "profile_focus");
					// The wanted state is read from the label: the unfollowed label asks to follow
					// (true), and any other text asks to unfollow (false).
					boolean isFollow = "关注".equals(btnFollow.getText().toString());
					Intent intent = new Intent("ACTION_DO_FOCUS");
					intent.putExtra("intent_data", isFollow);
					AndroidUtils.sendLocalBroadcast(intent);
				}else{
					ToastUtil.showToast("无网络");
				}
                break;
            default:
                break;
        }
    }

    @Override
    public void onReciver(String filter, Intent intent) {
        if ("ACTION_FOCUS_CHANGE".equals(filter)) {
            boolean mIsFocus = intent.getBooleanExtra("intent_data", false);
            if (mIsFocus) {
                btnFollow.setBackgroundResource(R.drawable.rect_solid_gray_normal);
                btnFollow.setText("已关注");
            } else {
                btnFollow.setBackgroundResource(R.drawable.rect_solid_main_red_normal);
                btnFollow.setText("关注");
            }
            // Re-enabled whatever the outcome, so the button recovers after every reported change.
            btnFollow.setClickable(true);
        }else if("ACTION_DO_FOCUS_FAILED".equals(filter)){
        	btnFollow.setClickable(true);
        }else if ("BROARD_SHOWACTIVITY_FOLLOW_LOGIN_SUCCESS".equals(filter) ) {
        	// The click is replayed only while the button is still unfollowed, so a login that
        	// ends after the user already follows does not send an unfollow.
        	if (TextUtils.equals(btnFollow.getText().toString(),"关注")) {
        		btnFollow.performClick();
			}
        	
        }
    }

    ListBroadCastReciver mReciver;
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.debug("show_room_d_attatch");
        mReciver = AndroidUtils.getLocalReciver(this,
                "ACTION_FOCUS_CHANGE",
                "ACTION_DO_FOCUS_FAILED",
                "BROARD_SHOWACTIVITY_FOLLOW_LOGIN_SUCCESS");
    }

    @Override
    public void onDetachedFromWindow() {
        LogUtils.debug("show_room_d_Detached");
        mReciver.unRegister();
        super.onDetachedFromWindow();
    }
}
