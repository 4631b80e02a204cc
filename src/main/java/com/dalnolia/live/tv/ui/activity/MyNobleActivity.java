/*
 * Shows the cached user's noble rank, expiry state and list of noble privileges, with links to
 * intro pages and to the renewal screen. Setup builds the adapter first and then inserts a header
 * view holding the rank widgets; every onResume re-reads UserCache and fills that header.
 * updateNobleInfo stores level, which both the presenter's privilege request and the renew intent
 * use, and the presenter answers through showNobleFuns.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.activity.BaseCommActivity;
import com.sylarix.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.NobleFunAdapter;
import com.dalnolia.live.tv.helper.NobleResources;
import com.dalnolia.live.tv.model.Noble;
import com.dalnolia.live.tv.model.NobleFunBean;
import com.dalnolia.live.tv.presenter.MyNoblePresenter;
import com.dalnolia.live.tv.utils.UrlUtils;
import com.dalnolia.live.tv.view.NobleFunView;
import com.cydezo.lib.util.StatusBarUtil;
import com.sobot.chat.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.cache.UserCache;
import com.cydezo.biz.strategy.WebUrls;
import la.ixlevel.live.models.User;

public class MyNobleActivity extends BaseCommActivity<MyNoblePresenter> implements NobleFunView {

    /**
     * Last rank read from the cached noble; it stays 0 until a user with a noble record is shown,
     * and keeps its previous value if a later noble is null.
     */
    private int level;

    private ImageView levelIcon;

    private TextView levelName;

    private SimpleDraweeView anchorAvatar;

    private TextView userNameText;

    private TextView endTimeText;

    private TextView endLabelText;

    private Button renewButton;

    private TextView effectiveText;

    private RecyclerView recyclerView;

    private RelativeLayout promoteLayout;

    private NobleFunAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_noble;
    }

    @Override
    protected void initAllWidget() {
        if (getTopbar() != null) {
            getTopbar().setLeftImg(R.mipmap.btn_nav_back);
            getTopbar().setRightText("贵族介绍");
            getTopbar().setRightTextColor(R.color.noble_text_color);
            getTopbar().setBackgroundColor(Color.parseColor("#1f1d18"));
            getTopbar().hideDivider();
            getTopbar().setRightClickListener(this);
            // The right text view gets the id txt_btn_right so clickView's switch can route its
            // taps to openNobleIntro.
            getTopbar().getRightTextView().setId(R.id.txt_btn_right);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        promoteLayout = (RelativeLayout) findViewById(R.id.promote_noble_level);

        // The adapter must exist before addHeader, which attaches the header view to it.
        adapter = new NobleFunAdapter(this, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        //点击进入贵族页
        promoteLayout.setOnClickListener(this);
        addHeader(recyclerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = UserCache.getUser();
        // Runs on every resume, so returning from the renewal screen shows whatever UserCache
        // holds by then.
        updateNobleInfo(user.noble, user.getPortrait(), user.nickname);
    }

    private void addHeader(RecyclerView recyclerView) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_mynoble_header, recyclerView, false);
        levelIcon = (ImageView) view.findViewById(R.id.iv_noble_type);
        levelName = (TextView) view.findViewById(R.id.tv_noble_name);
        anchorAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_noble_anchor_avter);
        userNameText = (TextView) view.findViewById(R.id.tv_user_name);
        endLabelText = (TextView) view.findViewById(R.id.tv_noble_end);
        endTimeText = (TextView) view.findViewById(R.id.tv_noble_end_time);
        renewButton = (Button) view.findViewById(R.id.btn_renew_noble);
        effectiveText = (TextView) view.findViewById(R.id.tv_noble_effective);

        renewButton.setOnClickListener(this);

        adapter.addHeaderView(view);
    }

    private void updateNobleInfo(Noble noble, String portraitUrl, String userName) {
        if (noble != null) {
            level = noble.level;
            levelIcon.setImageResource(NobleResources.getNobleIcon(level));
            levelName.setText("·" + NobleResources.getNobleName(level) + "·");
            // endTime is treated as seconds and multiplied by 1000L into milliseconds, which also
            // makes the product a long.
            endTimeText.setText(DateUtil.toDate(noble.endTime * 1000L, DateUtil.DATE_FORMAT2));
            // When the noble is neither active nor protected, both label texts keep whatever the
            // layout or an earlier call set.
            if (UserCache.isNoble() && UserCache.isNobleActive()) {
                endLabelText.setText("贵族到期时间:");
                effectiveText.setText("贵族生效中");
            } else if (UserCache.isNoble() && UserCache.isNobleProtected()) {
                endLabelText.setText("续费保护期截止:");
                effectiveText.setText("续费保护中");
            }
        }

        ImageLoader.loadAvatar(anchorAvatar, portraitUrl);
        userNameText.setText(userName);
        // Privileges are requested even when noble is null, using the stored level.
        presenter.loadNobleFuns(level);
    }

    @Override
    protected void clickView(View v) {
        switch (v.getId()) {
            case R.id.promote_noble_level:
                openNobleList();
                break;
            case R.id.txt_btn_right:
                openNobleIntro();
                break;
            case R.id.btn_renew_noble:
                Intent mIntent = new Intent();
                mIntent.putExtra("intent_is_actjump", true);
                // The renewal screen receives the current level as its preselected rank.
                mIntent.putExtra("noble_select", level);
                mIntent.putExtra("noble_from_mine_info", 1000);
                mIntent.setClass(MyNobleActivity.this, OpenNobleActivity.class);
                startActivity(mIntent);
                break;
        }
    }

    private void openNobleIntro() {
        Intent intro = new Intent();
        intro.putExtra("title", "贵族介绍");
        intro.putExtra("web", UrlUtils.appendParams(WebUrls.BootUrls.PRIVS_URL));
        intro.putExtra("black_tool_bar", true);
        intro.setClass(this, VerAdsWebActivity.class);
        startActivity(intro);
    }

    private void openNobleList() {
        Intent intro = new Intent();
        intro.putExtra("title", "示例贵族");
        intro.putExtra("web", UrlUtils.buildUrl(WebUrls.BootUrls.NOBLE_DESC_URL, null, null, null));
        intro.putExtra("noble_h5_right_btn", true);
        intro.setClass(this, VerAdsWebActivity.class);
        startActivity(intro);
    }


    @Override
    public void showNobleFuns(List<NobleFunBean.ListBean> noblePrivList) {
        // A null or empty result is ignored, so the previously shown privileges stay in place
        // instead of being cleared.
        if (noblePrivList != null && noblePrivList.size() > 0) {
            adapter.clearData();
            adapter.addData(noblePrivList);
        }
    }

    @Override
    protected void setStatusBar() {
        // Status bar colour matches the top bar background set in initAllWidget, with dark-mode
        // icons.
        StatusBarUtil.setColor(this, Color.parseColor("#1f1d18"));
        StatusBarUtil.setDarkMode(this);
    }
}
