/*
 * Shows an anchor's profile, made up of header, room notice, age, relationship status, location
 * and job, inflated from one layout into this RelativeLayout. setRoomInfoModel fills each text
 * only when its source value is present. Empty values leave the previous text in place.
 */
package com.dalnolia.live.tv.ui.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.obrora.wigetmodel.AnchorInfoHead;

public class VerRoomInfoView extends RelativeLayout {

    private Context context;
    private TextView noticeText;
    private TextView ageText;
    private TextView locationText;
    private TextView jobText;
    private AnchorInfoHead headView;

    ListBroadCastReceiver receiver;
    private TextView loveText;


    public VerRoomInfoView(Context context) {
        super(context);
        init(context);

    }

    public VerRoomInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerRoomInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflates with this as the parent, so the findViewById calls below search this view's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.fragment_player, this);
        headView = (AnchorInfoHead) findViewById(R.id.anchor_info_head);
        noticeText = (TextView) findViewById(R.id.tv_anchor_notice);
        ageText = (TextView) findViewById(R.id.tv_anchor_age);
        loveText = (TextView) findViewById(R.id.tv_anchor_love);
        locationText = (TextView) findViewById(R.id.tv_anchor_location);
        jobText = (TextView) findViewById(R.id.tv_anchor_job);

    }

    /**
     * Only the header reacts to clicks, not the whole view.
     */
    public void setOnHeaderClickListener(OnClickListener listener) {
        headView.setOnClickListener(listener);
    }

    public void setRoomInfoModel(AnchorInfoModel infoModel) {
        // A null model leaves every field as it was.
        if (infoModel == null) {
            return;
        }
        // The header always gets the model. Each text below is set only when its value is present,
        // so reusing the view for another anchor can leave older text in fields the new model
        // lacks.
        headView.setInfoModel(infoModel);
        if (infoModel.room != null && !TextUtils.isEmpty(infoModel.room.announcement)) {
            //公告
            noticeText.setText(infoModel.room.announcement);
        }
        if (!TextUtils.isEmpty(infoModel.birth)) {
            ageText.setText(infoModel.getBirth());
        }

        // An emotion value of 0 counts as unset.
        if (infoModel.emotion != 0) {
            loveText.setText(infoModel.getEmotion());

        }
        // The check is on province, but the text shown is the city from getCity().
        if (!TextUtils.isEmpty(infoModel.province)) {
            locationText.setText(infoModel.getCity().city);
        }
        if (!TextUtils.isEmpty(infoModel.profession)) {
            jobText.setText(infoModel.profession);
        }
    }


}
