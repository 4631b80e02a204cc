/*
 * Compact header bar showing the current host's avatar, nick and view count, with a follow
 * shortcut. Its data arrives only through the ACTION_ROOM_INFO_CHANGE broadcast, which carries a
 * RoomInfoModel. Tapping the shortcut broadcasts a follow request. Tapping anywhere else on the
 * bar logs an analytics event that depends on the hosting activity, then asks by broadcast for the
 * room info popup. The receiver is registered at construction in init and released on detach.
 */
package com.dalnolia.live.tv.ui.show;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.boradcast.OnReciverListener;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.VerPushStreamActivity;
import com.dalnolia.live.tv.ui.activity.VerShowActivity;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ShowRoomInfoView extends LinearLayout implements View.OnClickListener,
        OnReciverListener {

    SimpleDraweeView ivHead;
    TextView tvName;
    TextView tvWatchNum;
    TextView tvFavorite;

    RoomInfoModel mRoomInfoModel;

    public ShowRoomInfoView(Context context) {
        super(context);
        init(context);
    }

    public ShowRoomInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShowRoomInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    ListBroadCastReciver mReciver;

    /**
     * Shared by all three constructors, so every way of building the view inflates the layout and
     * registers the receiver.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_show_room_info, this);
        mReciver = AndroidUtils.getLocalReciver(this,
                "ACTION_FOCUS_CHANGE",
                "ACTION_ROOM_INFO_CHANGE",
                "BROARD_SHOWACTIVITY_FOLLOW_LOGIN_SUCCESS");

        ivHead = (SimpleDraweeView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvWatchNum = (TextView) findViewById(R.id.tv_watch_num);
        tvFavorite = (TextView) findViewById(R.id.tv_favorite);
		// Inside VerPushStreamActivity the follow shortcut starts hidden.
		if (AndroidUtils.getActivity(getContext()) instanceof VerPushStreamActivity) {
			tvFavorite.setVisibility(View.GONE);
		}
		tvFavorite.setOnClickListener(this);
        // The bar itself is clickable too; any click whose view is not tv_favorite lands in the
        // default branch.
        setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_favorite:
                Map<String, String> favoriteMap = new HashMap<>();
                favoriteMap.put("7_RoomButtonClick","关注按钮");
                MobclickAgent.onEvent(getContext(),"7_RoomButtonClick", favoriteMap);

                LoggerManager.onClick("room_vertical", "focus");
                Intent intent = new Intent("ACTION_DO_FOCUS");
                // Always asks to follow (true); onReciver hides the shortcut once following, so
                // this view never offers an unfollow.
                intent.putExtra("intent_data", true);
                AndroidUtils.sendLocalBroadcast(intent);

                break;
            default:
                // Logging depends on the context type, but the popup broadcast below is sent
                // whatever the context is.
                if(getContext() instanceof ShowActivity){
                Map<String, String> map = new HashMap<>();
                map.put("7_RoomButtonClick","主播头像");
                MobclickAgent.onEvent(getContext(),"7_RoomButtonClick", map);
				LoggerManager.onClick("room_vertical", "profile");
				}else if(getContext() instanceof VerPushStreamActivity){
					HashMap<String,String> map = new HashMap<>();
					map.put("直播中设置工具","点击主播头像");
					MobclickAgent.onEvent(getContext(),"10_live",map);
					LoggerManager.onClick("room_vertical", "portrait_head");
				}
                AndroidUtils.sendLocalBroadcast("ACTION_SHOW_ROOMINFO_POP");
                break;
        }
    }

    @Override
    public void onReciver(String filter, Intent intent) {
        if ("ACTION_FOCUS_CHANGE".equals(filter)) {
			// The shortcut follows the focus state only under ShowActivity or VerShowActivity;
			// elsewhere it keeps its current visibility.
			if(AndroidUtils.getActivity(getContext()) instanceof ShowActivity || AndroidUtils.getActivity(getContext()) instanceof VerShowActivity) {
				boolean mIsFocus = intent.getBooleanExtra("intent_data", false);
				if (mIsFocus) {
					tvFavorite.setVisibility(View.GONE);
				} else {
					tvFavorite.setVisibility(View.VISIBLE);
				}
			}
        } else if ("ACTION_ROOM_INFO_CHANGE".equals(filter)) {
            // The extra must be a RoomInfoModel, because setData dereferences it.
            RoomInfoModel model = (RoomInfoModel) intent.getSerializableExtra("intent_data");
            setData(model);
        }else if ("BROARD_SHOWACTIVITY_FOLLOW_LOGIN_SUCCESS".equals(filter)) {
            // After login, replays the shortcut click, which sends the follow request again.
            tvFavorite.performClick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mReciver.unRegister();
    }

    private void setData(RoomInfoModel model){
        mRoomInfoModel = model;
        FrescoUtils.displayAvatar(ivHead, model.plyeravatar);
        tvName.setText(model.plyernick);
        // Concatenation turns view into text whatever its type; an int passed straight to setText
        // would be read as a string resource id.
        tvWatchNum.setText(""+model.view);
    }
}
