/*
 * Shows a floating anchor card with avatar, nickname, fan count and a scaled fight value, plus a
 * follow checkbox and a close button. Tapping the checkbox broadcasts the requested follow state
 * and shows a busy indicator. The real state comes back through focus-change broadcasts, which
 * setFocusCheckBox applies; it also hides the card once followed and shows it once unfollowed.
 * roomId, set by setInfoModel, filters the room-specific broadcast. The receiver listens only
 * while the view is attached to a window, and visibility changes go to an optional
 * VisibleChangedListener.
 */
package com.obrora.wigetmodel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.analytics.PageTracker;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.cydezo.lib.util.NumberFormatUtil;
import com.cydezo.lib.widget.monindicator.MonIndicator;

public class AnchorInfoFloat extends RelativeLayout implements BroadcastListener{

	private SimpleDraweeView headImage;
	private TextView nameView;
	private TextView fansView;
	private TextView fightView;
	private CheckBox focusCheckBox;
	/**
	 * Busy indicator shown between a follow tap and the broadcast that confirms the new state.
	 */
	private MonIndicator monIndicator;

    private RelativeLayout focusLayout;

	//关注房间变化广播
	private ListBroadCastReceiver broadcastReceiver;
	/**
	 * Room id as text, matched against the room-specific focus broadcast; it stays null until
	 * setInfoModel gets a model with a room.
	 */
	private String roomId;

	public AnchorInfoFloat(Context context){
		super(context);
		initView();
	}

	public AnchorInfoFloat(Context context, AttributeSet attrs){
		super(context, attrs);
		initView();
	}

	public AnchorInfoFloat(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_anchor_header_float, this);
		
		headImage = (SimpleDraweeView) findViewById(R.id.riv_anchor_head);
		nameView = (TextView) findViewById(R.id.tv_anchor_name);
		fansView = (TextView) findViewById(R.id.tv_fans);
		fightView = (TextView) findViewById(R.id.tv_zhandouli);
		monIndicator = (MonIndicator) findViewById(R.id.v_mon_indicator);
        focusLayout = (RelativeLayout) findViewById(R.id.rl_focus);
		monIndicator.setColors(new int[]{0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff});
		// An empty click listener makes the indicator clickable, so touches on it are consumed
		// rather than passed to views below.
		monIndicator.setOnClickListener(v -> {});
		focusCheckBox = (CheckBox) findViewById(R.id.check_focus);
		// CompoundButton toggles its checked state before calling this listener, so isChecked()
		// here is the state the user asked for; the containers and text are synced only when a
		// focus broadcast arrives.
		focusCheckBox.setOnClickListener(v -> {
            monIndicator.setVisibility(VISIBLE);
            Intent intent = new Intent("BROAD_ACTION_FOCUS_ROOM");
            intent.putExtra("focus_room", focusCheckBox.isChecked());
            intent.putExtra("focus_room_hor", false);
            BroadcastSender.send(intent);
            if (focusCheckBox.isChecked()) {
                PageTracker.onClick(getContext().getString(R.string.page_click_follow));
            } else {
                PageTracker.onClick(getContext().getString(R.string.page_click_unfollow));
            }
        });
		
		// Closing only hides the card; it stays attached, so its receiver keeps listening and a
		// later unfollow broadcast can show it again.
		findViewById(R.id.image_anchor_close).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setVisibility(GONE);
				if (visibleChangedListener != null) {
					visibleChangedListener.onVisibleChanged(false);
				}
			}
		});

        //接收广播
        broadcastReceiver = ListBroadCastReceiver.create(getContext(), this);
        //关注房间广播
        broadcastReceiver.addAction("BROAD_ACTION_FOCUS_CHANGE");
        //关注房间广播
        broadcastReceiver.addAction("BROAD_ACTION_FOCUS_CHANGE_WITH_ROOMID");
	}


    @Override
    public void onReceive(String action, Intent intent) {
        // The generic action applies to any room; the second action is applied only when its room
        // id extra equals roomId.
        if ("BROAD_ACTION_FOCUS_CHANGE".equals(action)) {
            boolean isChecked = intent.getBooleanExtra("focus_change", false);
            setFocusCheckBox(isChecked);
        } else if (action.equals("BROAD_ACTION_FOCUS_CHANGE_WITH_ROOMID")) {
            String updateRoomId = intent.getStringExtra("intent_roomid_focus_change");
            if (TextUtils.equals(updateRoomId, roomId)) {
                boolean isChecked = intent.getBooleanExtra("focus_change", false);
                setFocusCheckBox(isChecked);
            }
        }
    }


    public void setInfoModel(AnchorInfoModel model) {
		if (model != null) {
			if (model.room != null) {
			    // Example: a roomId of 2045 becomes "2045", the string form compared with the
			    // broadcast's extra.
			    roomId = "" + model.room.roomId;
            }
			if (!TextUtils.isEmpty(model.portrait)) {
				ImageLoader.loadImage(headImage, model.portrait); 
			}

			if (!TextUtils.isEmpty(model.nickname)) {
				nameView.setText(model.nickname);
			}
			if (!TextUtils.isEmpty("" + model.fans)) {
				fansView.setText("" + model.fans);
			}
			
			if (!TextUtils.isEmpty("" + model.fight)) {
				// Division binds tighter than concatenation, so fight is divided by 100 before it
				// becomes text; for an integer fight of 12345 the formatter receives "123".
				String fight = NumberFormatUtil.formatNumber("" + model.fight / 100);
				fightView.setText(fight);
			}
		}
	}
	
	public void setOnHeaderClickListener(OnClickListener onClickListener){
		headImage.setOnClickListener(onClickListener);
	}

	public void setOnVisibleChangedListener(VisibleChangedListener visibleChangedListener) {
		this.visibleChangedListener = visibleChangedListener;
	}
	
	private VisibleChangedListener visibleChangedListener;
	public interface VisibleChangedListener {//设置headerView显示和隐藏监听器
		public void onVisibleChanged(boolean isShow);
	}

    /**
     * Applies a confirmed follow state: syncs the checkbox and the selected state of its two
     * containers and hides the busy indicator. It then hides the whole card when followed and
     * shows it when unfollowed, notifying the listener either way.
     */
    private void setFocusCheckBox(boolean isChecked) {
        findViewById(R.id.ll).setSelected(isChecked);
        focusCheckBox.setChecked(isChecked);
        focusLayout.setSelected(isChecked);
        monIndicator.setVisibility(GONE);
        if (isChecked) {
            focusCheckBox.setText("已关注");
            setVisibility(GONE);
            if (visibleChangedListener != null) {
                visibleChangedListener.onVisibleChanged(false);
            }
        } else {
            focusCheckBox.setText("关注");
            setVisibility(VISIBLE);
            if (visibleChangedListener != null) {
                visibleChangedListener.onVisibleChanged(true);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach pair the two calls, so a reattached
        // view starts listening again.
        if (broadcastReceiver != null) {
            broadcastReceiver.register();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (broadcastReceiver != null) {
            broadcastReceiver.unregister();
        }
    }
}
