/*
 * Shows the user's noble membership: a header with medal, rank label, avatar, nickname and expiry
 * or renewal-protection date, above a list of noble perks. initAllWidget sets up the top bar,
 * RecyclerView and adapter, then inflates the header. onResume reads the cached user each time,
 * and bindNobleInfo fills the header and asks the presenter for the perk list of the current
 * level. showNobleFunList is the view callback that replaces the adapter's data. Taps on the top
 * bar text, the promote layout and the renew button all arrive in clickView, which opens web pages
 * or the open-noble route; nobleLevel is shared between binding and the renew jump.
 */
package com.cydezo.module.awesome.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.Noble;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.adapter.NobleFunAdapter;
import com.cydezo.module.awesome.model.NobleFunBean;
import com.cydezo.module.awesome.presenter.NobleListPresenter;
import com.cydezo.module.awesome.view.NobleFunView;
import com.sobot.chat.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

/**
 * 我的贵族界面
 */
@Route(path = "/awesome/my/noble")
public class MyNobleActivity extends BaseCommActivity<NobleListPresenter> implements NobleFunView{

    /**
     * These header views live in the inflated header layout, so they stay null until addHeaderView
     * runs from initAllWidget.
     */
    private ImageView nobleTypeIcon;
    private TextView nobleNameText;
    private ImageView anchorAvatar;
    private TextView userNameText;
    // 到期时间
    private TextView nobleEndTimeText;
    // 到期 or 维护截至
    private TextView nobleEndText;
    private Button renewButton;
    private TextView nobleEffectiveText;

    private RecyclerView recyclerView;
    private RelativeLayout promoteNobleLevelLayout;
    private NobleFunAdapter adapter;
    /**
     * Rank weight of the current noble, or 0 when the user has none. bindNobleInfo sets it, and
     * the renew button reuses it as the preselected level on the purchase route.
     */
    private int nobleLevel;

    @Override
    public int getLayoutId() {
        return R.layout.module_awesome_activity_my_noble;
    }

    @Override
    public void initAllWidget() {
        // The right-hand text uses this activity as its click listener, so its taps reach
        // clickView with the id txt_btn_right.
        if (getTopBar() != null) {
            getTopBar().setLeftImg(R.drawable.module_awesome_btn_nav_back);
            getTopBar().setRightText("贵族介绍");
            getTopBar().setRightTextColor(R.color.noble_text_color);
            getTopBar().setBackgroundColor(Color.parseColor("#1f1d18"));
            getTopBar().hideDivider();
            getTopBar().setRightClickListener(this);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        promoteNobleLevelLayout = (RelativeLayout) findViewById(R.id.promote_noble_level);

        // The adapter must exist before addHeaderView below, which hands the header to it. The
        // list starts empty and is filled later by showNobleFunList.
        adapter = new NobleFunAdapter(this, new ArrayList<NobleFunBean.ListBean>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        promoteNobleLevelLayout.setOnClickListener(this);

        addHeaderView(recyclerView);
    }

    @Override
    public void onResume() {
        // The header is rebound on every resume, not once at creation, so it shows a purchase or
        // renewal made on a page opened from here.
        super.onResume();

        // 更新UI状态
        User user = UserInfoCache.getUser();
        bindNobleInfo(user.noble, user.getPortrait(), user.nickname);
    }

    private void addHeaderView(RecyclerView recyclerView) {
        // Passing recyclerView as parent with attachToRoot false gives the header proper layout
        // params but leaves its placement to the adapter.
        View view = LayoutInflater.from(this).inflate(R.layout.module_awesome_layout_mynoble_header, recyclerView, false);
        nobleTypeIcon = (ImageView) view.findViewById(R.id.iv_noble_type);
        nobleNameText = (TextView) view.findViewById(R.id.tv_noble_name);
        anchorAvatar = (ImageView) view.findViewById(R.id.iv_noble_anchor_avter);
        userNameText = (TextView) view.findViewById(R.id.tv_user_name);
        nobleEndText = (TextView) view.findViewById(R.id.tv_noble_end);
        nobleEndTimeText = (TextView) view.findViewById(R.id.tv_noble_end_time);
        renewButton = (Button) view.findViewById(R.id.btn_renew_noble);
        nobleEffectiveText = (TextView) view.findViewById(R.id.tv_noble_effective);

        renewButton.setOnClickListener(this);
        adapter.setHeaderView(view);
    }

    /**
     * 设置我的贵族信息
     */
    private void bindNobleInfo(Noble noble, String avatar, String nickname) {
        // The date texts are rewritten only when the user is logged in and the noble is enabled or
        // suspended. Otherwise they keep whatever they last showed.
        if (noble != null) {
            // When noble is null, nobleLevel is reset to 0 and the medal and name are cleared
            // before loadNobleList below.
            nobleLevel = noble.weight;
            nobleTypeIcon.setImageResource(NobleResources.getLargeMedalResId(nobleLevel));
            nobleNameText.setText("·" + NobleResources.getNobleLabel(nobleLevel) + "·");

            // Both branches turn endTime seconds into milliseconds. The suspended branch also adds
            // 24*60*60*1000*15 = 1,296,000,000 ms, which still fits in an int before it joins the
            // long sum.
            if (UserInfoCache.isLogin() && UserInfoCache.isNobleEnabled()) {
                // Multiplying by 1000L widens to long before the date is formatted; for example,
                // 1700000000 becomes 1700000000000.
                nobleEndTimeText.setText(DateUtil.toDate(noble.endTime * 1000L, DateUtil.DATE_FORMAT2));
                nobleEndText.setText("贵族到期时间:");
                nobleEffectiveText.setText("贵族生效中");
            } else if (UserInfoCache.isLogin() && UserInfoCache.isNobleSuspended()) {
                // 续费保护截止时间为到期后 15 天
                nobleEndTimeText.setText(DateUtil.toDate(noble.endTime * 1000L + 24 * 60 * 60 * 1000 * 15, DateUtil.DATE_FORMAT2));
                nobleEndText.setText("续费保护截止:");
                nobleEffectiveText.setText("续费保护中");
            }
        } else {
            nobleLevel = 0;
            nobleTypeIcon.setImageDrawable(null);
            nobleNameText.setText("");
        }

        // Avatar and nickname are set whether or not the user has a noble, with img_default_avatar
        // as the loader's placeholder.
        com.cydezo.lib.image.ImageLoaders.loadImage(avatar, R.drawable.img_default_avatar, anchorAvatar);
        userNameText.setText(nickname);
        // Requests the perk list for nobleLevel, which is 0 for a non-noble. showNobleFunList is
        // the view callback for such a list.
        presenter.loadNobleList(nobleLevel);
    }

    @Override
    public void clickView(View v) {
        int id = v.getId();
        if (id == R.id.txt_btn_right) {
            openIntroPage();
        } else if (id == R.id.promote_noble_level) {
            openNobleListPage();
        } else if (id == R.id.btn_renew_noble) {
            // Opens the purchase route with the current nobleLevel preselected, the act-jump flag
            // true and 1000 under the from-mine-info key.
            ARouter.getInstance().build("/awesome/open/noble").withBoolean("OpenNobleActivity:noble_is_actjump", true)
                    .withInt("OpenNobleActivity:noble_select", nobleLevel)
                    .withInt("OpenNobleActivity:noble_from_mine_info", 1000)
                    .navigation();
        }
    }

    private void openIntroPage() {
        // The intro page opens from a token-bearing URL with a black toolbar and sharing turned
        // off.
        ARouter.getInstance().build("/h5/common/webview").withString("title", "贵族介绍")
                .withString("web", UrlHelper.buildTokenUrl(WebUrls.BootUrls.PRIVS_URL))
                .withBoolean("black_tool_bar", true)
                .withBoolean("shareable", false)
                .navigation();
    }

    private void openNobleListPage() {
        // The anchor URL builder gets only the base URL, with all four other arguments null, and
        // the web page gets the noble right-button flag.
        ARouter.getInstance().
                build("/h5/common/webview").
                withString("title", "全民贵族").
                withString("web",
                        UrlHelper.buildAnchorUrl(WebUrls.BootUrls.NOBLE_DESC_URL, null, null, null, null)).
                withBoolean("noble_h5_right_btn", true).
                withBoolean("shareable", false).
                navigation();
    }

    @Override
    public void showNobleFunList(List<NobleFunBean.ListBean> list) {
        // A null or empty list is ignored, so the perks already on screen stay rather than being
        // cleared.
        if (list != null && list.size() > 0) {
            adapter.getDataList().clear();
            adapter.getDataList().addAll(list);
            // The adapter's own list is changed in place, and refreshData then redraws it.
            adapter.refreshData();
        }
    }

    /**
     * 重写父类方法修改状态栏颜色
     */
    public void setLightStatusBarForDevice() {
        // Uses the same dark colour as the top bar background, then puts the status bar into dark
        // mode.
        StatusBarUtil.setStatusBarColor(MyNobleActivity.this, Color.parseColor("#1f1d18"));
        StatusBarUtil.setDarkMode(MyNobleActivity.this);
    }
}
