/*
 * Hosts the push-setting guide overlay. It inflates a layout holding a setting prompt and a
 * PushSettingGuideView, exposes that view through getGuildeView so callers can aim its spotlight,
 * and hides itself once the prompt is tapped, recording the dismissal in preferences.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cydezo.biz.widget.broad.ReceiveBroadFrameLayout;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module.stream.R;

public class PushGuideBackView extends ReceiveBroadFrameLayout implements View.OnClickListener {

    private PushSettingGuideView guideView;

    public PushGuideBackView(Context context) {
        super(context);
        initView(context);
    }

    public PushGuideBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PushGuideBackView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(Context context) {
        View view = View.inflate(context, R.layout.layout_guild_view, null);
        TextView txSetting = view.findViewById(R.id.tx_guide_setting);
        txSetting.setOnClickListener(this);
        guideView = view.findViewById(R.id.guide_view);
        // Registering the listener makes guideView clickable, so taps on the overlay are consumed
        // here; onClick ignores them and only the setting prompt closes the guide.
        guideView.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tx_guide_setting) {
            setVisibility(GONE);
            saveGuideState("1");
        }
    }

    public PushSettingGuideView getGuildeView() {
        return this.guideView;
    }

    public void saveGuideState(String state) {
        // The value is stored under the key GUIDE_VIEW, and onClick writes "1".
        PreferenceHelper.getInstance().put("GUIDE_VIEW", state);
    }
}
