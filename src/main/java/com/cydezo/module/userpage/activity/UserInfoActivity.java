/*
 * Shows four profile strings passed in the launching intent, age, emotion, location and
 * profession, each in its own TextView under the title 个人资料. ARouter fills the @Autowired fields
 * from extras whose keys match the annotation names; initViews only copies them to the views and
 * does no loading or validation.
 */
package com.cydezo.module.userpage.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.module.userpage.R;

@Route(path = "/userpage/user/info")
public class UserInfoActivity extends ToolbarActivity {

    /**
     * The annotation name is the exact intent-extra key a caller must use when launching this
     * route.
     */
    @Autowired(name = "UserInfoActivity:key_userage")
    String age;

    @Autowired(name = "UserInfoActivity:key_useremotion")
    String emotion;

    @Autowired(name = "UserInfoActivity:key_userlocation")
    String location;

    @Autowired(name = "UserInfoActivity:key_userprofession")
    String profession;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injecting before super.onCreate means the four fields already hold the extras by the
        // time initViews reads them.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_userpage_activity_user_info;
    }

    /**
     * Each field is either the extra's string or null at this point; no view is hidden when a
     * value is missing.
     */
    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        TextView tvAnchorAge = (TextView) findView(R.id.tv_anchor_age);
        TextView tvAnchorLove = (TextView) findView(R.id.tv_anchor_love);
        TextView tvAnchorLocation = (TextView) findView(R.id.tv_anchor_location);
        TextView tvAnchorJob = (TextView) findView(R.id.tv_anchor_job);
        tvAnchorAge.setText(age);
        tvAnchorLove.setText(emotion);
        tvAnchorLocation.setText(location);
        tvAnchorJob.setText(profession);

        setTitle("个人资料");
    }
}
