/*
 * Shows the anchor header inside a room: avatar, nickname, fans, scaled fight value, a numbered
 * badge and a follow checkbox. Following broadcasts the request at once. Unfollowing first asks
 * for confirmation through a dialog and re-checks the box if the dialog result is anything but -1.
 * Focus-change broadcasts, filtered by roomId for the room-specific action, update the checkbox
 * through setFocusCheckBox without changing the header's visibility. The receiver is registered
 * during construction, unregistered on detach and registered again on the next attach. The badge
 * drawables are kept in fields so each can be released when replaced or when the view detaches.
 */
package com.obrora.wigetmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.analytics.EventLogger;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.dalnolia.live.tv.model.LogEventModel;
import com.cydezo.lib.util.NumberFormatUtil;
import com.cydezo.lib.widget.monindicator.MonIndicator;

import la.ixlevel.live.utils.DialogUtil;
import la.ixlevel.live.utils.NoTypeDrawable;
import la.ixlevel.live.utils.Spannable;
import la.ixlevel.live.utils.drawable.NoTypeAnimDrawable;
import la.ixlevel.live.utils.drawable.RawAnimationDrawable;

public class AnchorInfoHead extends RelativeLayout implements BroadcastListener {

    private SimpleDraweeView headImage;
    private TextView nameView;
    private TextView fansView;
    private TextView fightView;
    private TextView fennevelNumberView;
    private CheckBox focusCheckBox;
    private RelativeLayout focusLayout;
    private MonIndicator monIndicator;
    /**
     * Static badge used when noType is above 0 and below 5; it is released before being replaced
     * and on detach.
     */
    private NoTypeDrawable noBadge;
    /**
     * Animated badge used when noType is 5 or more; the same release rules as noBadge apply.
     */
    private NoTypeAnimDrawable noEffect;


    //关注房间变化广播
    private ListBroadCastReceiver broadcastReceiver;
    /**
     * Set on detach so that onAttachedToWindow registers again only a receiver that was
     * unregistered; the first attach skips this because initView already registered it.
     */
    private boolean receiverUnregistered;
    private String roomId;

    public AnchorInfoHead(Context context) {
        super(context);
        initView();
    }

    public AnchorInfoHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AnchorInfoHead(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_anchor_header, this);

        headImage = (SimpleDraweeView) findViewById(R.id.riv_anchor_head);
        nameView = (TextView) findViewById(R.id.tv_anchor_name);
        fennevelNumberView = (TextView) findViewById(R.id.tv_fennevel_number);
        fansView = (TextView) findViewById(R.id.tv_fans);
        fightView = (TextView) findViewById(R.id.tv_zhandouli);
        monIndicator = (MonIndicator) findViewById(R.id.v_mon_indicator);
        focusLayout = (RelativeLayout) findViewById(R.id.rl_focus);
        monIndicator.setColors(new int[]{0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff});
        monIndicator.setOnClickListener(v -> {});
        focusCheckBox = (CheckBox) findViewById(R.id.check_focus);
        // One event object is shared by every click on the checkbox; each click overwrites
        // evtvalue and evtname before logging it.
        LogEventModel mEventModel = new LogEventModel();
        mEventModel.category = "room";
        focusCheckBox.setOnClickListener(v -> {
            monIndicator.setVisibility(VISIBLE);
            // The checkbox has already toggled, so checked here means the user asked to follow.
            if (focusCheckBox.isChecked()) {
                mEventModel.evtvalue = "follow";
                mEventModel.evtname = "关注按钮";
                EventLogger.getInstance().logEvent(mEventModel);
                Intent intent = new Intent("BROAD_ACTION_FOCUS_ROOM");
                intent.putExtra("focus_room", focusCheckBox.isChecked());
                intent.putExtra("focus_room_hor", false);
                BroadcastSender.send(intent);
            } else {
                mEventModel.evtvalue = "unfollow";
                mEventModel.evtname = "关注按钮";
                EventLogger.getInstance().logEvent(mEventModel);
                // Casts the context to Activity, so the header must be built with an Activity
                // context, or a click to unfollow throws ClassCastException.
                DialogUtil.choose((Activity) getContext(), R.string.unfollow_dialog_msg, R.string.unfollow_dialog_ok, R.string.unfollow_dialog_cancel).subscribe(interger -> {
                    // Only the result -1 sends the unfollow broadcast, carrying the checkbox's
                    // current state. Any other result calls setFocusCheckBox(true), which
                    // re-checks the box and hides the indicator shown above.
                    if (-1 == interger) {
                        Intent intent = new Intent("BROAD_ACTION_FOCUS_ROOM");
                        intent.putExtra("focus_room", focusCheckBox.isChecked());
                        intent.putExtra("focus_room_hor", false);
                        BroadcastSender.send(intent);
                    } else {
                        setFocusCheckBox(true);
                    }
                });
            }



        });


        //接收广播
        broadcastReceiver = ListBroadCastReceiver.create(getContext(), this);
        //关注房间广播
        broadcastReceiver.addAction("BROAD_ACTION_FOCUS_CHANGE");
        //关注房间广播
        broadcastReceiver.addAction("BROAD_ACTION_FOCUS_CHANGE_WITH_ROOMID");
        // Registering here rather than on attach means broadcasts are handled from construction
        // on.
        broadcastReceiver.register();
    }


    @Override
    public void onReceive(String action, Intent intent) {
        if ("BROAD_ACTION_FOCUS_CHANGE".equals(action)) {
            boolean isChecked = intent.getBooleanExtra("focus_change", false);
            setFocusCheckBox(isChecked);
        } else if (action.equals("BROAD_ACTION_FOCUS_CHANGE_WITH_ROOMID")) {
            String updateRoomId = intent.getStringExtra("intent_roomid_focus_change");
            // TextUtils.equals treats two nulls as equal, so before setInfoModel sets roomId only
            // a broadcast without the room id extra matches.
            if (TextUtils.equals(updateRoomId, roomId)) {
                boolean isChecked = intent.getBooleanExtra("focus_change", false);
                setFocusCheckBox(isChecked);
            }
        }
    }


    public void setInfoModel(AnchorInfoModel model) {
        if (model != null) {
            if (model.room != null) {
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
                // The division runs before concatenation; an integer fight of 250000 is formatted
                // from "2500".
                String fight = NumberFormatUtil.formatNumber("" + model.fight / 100);
                fightView.setText(fight);
            }
            // The badge line is rebuilt only when the model carries a number; otherwise the
            // previous text stays.
            if (!TextUtils.isEmpty(model.no)) {
                showNo(model);
            }
        }
    }


    /**
     * Syncs only the checkbox, its text and the selected state of its containers, and hides the
     * busy indicator; the header's own visibility is left unchanged.
     */
    private void setFocusCheckBox(boolean isChecked) {
        findViewById(R.id.ll).setSelected(isChecked);
        focusCheckBox.setChecked(isChecked);
        focusLayout.setSelected(isChecked);
        monIndicator.setVisibility(GONE);
        if (isChecked) {
            focusCheckBox.setText("已关注");
        } else {
            focusCheckBox.setText("关注");
        }
    }

    /**
     * Chooses by noType: above 0 the number becomes a drawable span through appendNo; otherwise it
     * is plain text in color_step. Example: noType 0 gives plain text, 3 a static badge, 6 an
     * animated one.
     */
    private void showNo(AnchorInfoModel anchor) {
        Spannable.Builder builder=new Spannable.Builder(getContext());
        if (anchor.noType > 0) {
            appendNo(builder ,fennevelNumberView, anchor);
        } else {
            fennevelNumberView.setTextColor(getResources().getColor(R.color.color_step));
            builder.addText(anchor.getNoString());
        }
        fennevelNumberView.setText(builder.build());
    }


    private void appendNo(Spannable.Builder builder, TextView view, AnchorInfoModel model) {
        if (model.noType < 5) {
            // Rebuilt for each model so the badge matches its number and type; the previous
            // one is released.
            if (noBadge != null) {
                noBadge.release();
            }
            noBadge = new NoTypeDrawable(getContext(), model.getNoString(), model.noType, view, 142, 44);
            builder.addViewSpan(noBadge);
        } else {
            // The callback invalidates the text view so each animation frame is redrawn;
            // postInvalidate may be called off the UI thread.
            RawAnimationDrawable animationDrawable = new RawAnimationDrawable(getContext(), R.raw.d,
                    () -> view.postInvalidate());
            if(noEffect != null){
                noEffect.release();
            }
            noEffect = new NoTypeAnimDrawable(getContext(), animationDrawable, model.getNoString(), 142, 44);
            builder.addTextSpan(noEffect);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skips the first attach, since initView already registered; later attaches follow a
        // detach that set the flag.
        if (receiverUnregistered && broadcastReceiver != null) {
            broadcastReceiver.register();
            receiverUnregistered = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (broadcastReceiver != null) {
            broadcastReceiver.unregister();
            receiverUnregistered = true;
        }
        // Both drawables are released and nulled, so the next appendNo finds nothing left to
        // release a second time.
        if(noBadge != null){
            noBadge.release();
        }
        if(noEffect != null){
            noEffect.release();
        }
        noBadge = null;
        noEffect = null;
    }
}
