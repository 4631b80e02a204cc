/*
 * Activity reached by route path that shows the content of one category. It receives title, slug,
 * type and cateId from the intent and sets up a title bar with back and search buttons. It then
 * places a CateSubConcreteFragment, configured from those values, into its container. While alive,
 * it listens on EventBus for app state changes and pads the container's bottom while the event
 * reports visible, unregistering in onFinish.
 */
package com.cydezo.module.homepage.recreation;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.event.AppStateEvent;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.recreation.fragment.CateSubConcreteFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.arch.BaseCleanActivity;

@Route(path = "/homepage/recreation/concrete")
public class RecreationConcreteActivity extends BaseCleanActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled by the ARouter injection in onCreate, together with slug, type and cateId.
     */
    @Autowired(name = "title")
    String title;

    @Autowired(name = "slug")
    String slug;

    @Autowired(name = "type")
    String type = "1";

    @Autowired(name = "cateId")
    String cateId;

    private FrameLayout container;

    private ImageView backButton;
    private TextView titleView;
    private ImageView rightButton;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8139, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // Registered first so onEvent can receive AppStateEvent posts; the matching unregister is
        // in onFinish.
        EventBus.getDefault().register(this);
        // Injection runs before super.onCreate, so any view setup that the base class triggers
        // already sees the intent values.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain iv_btn_back, txt_title, img_right and container, because
        // initView looks each of them up by id.
        return R.layout.module_homepage_activity_recreation_concrete;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8140, new Class[0], void.class).isSupported) {
            return;
        }
        //设置沉浸式
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#00000000"));
        backButton = findViewById(R.id.iv_btn_back);
        titleView = findViewById(R.id.txt_title);
        rightButton = findViewById(R.id.img_right);
        container = findViewById(R.id.container);
        // If the title extra was missing, title is null, and TextView shows empty text for a null
        // value.
        titleView.setText(title);
        // Both buttons share this activity as their listener, and onClick tells them apart by view
        // id.
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        FragmentManager  fragmentManager = getSupportFragmentManager();
        FragmentTransaction  fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment's fields are set directly before the transaction is committed, so they are
        // already in place when the fragment's lifecycle starts. The mapping is: slug becomes
        // categoryId, type becomes subCategoryId, and cateId becomes markId.
        CateSubConcreteFragment  cateSubConcreteFragment = new CateSubConcreteFragment();
        cateSubConcreteFragment.categoryId = slug;
        cateSubConcreteFragment.subCategoryId = type;
        cateSubConcreteFragment.markId = cateId;
        cateSubConcreteFragment.isLazyLoad = false;
        cateSubConcreteFragment.isCurrentTab = false;
        // replace removes whatever fragment is already in R.id.container before adding this one.
        // commit schedules the transaction rather than running it right away.
        fragmentTransaction.replace(R.id.container, cateSubConcreteFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8141, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Only the two views given this listener reach here; any other id falls through and
        // nothing happens.
        if (v.getId() == R.id.iv_btn_back) {//退出
            finish();
        } else if (v.getId() == R.id.img_right) {
            // The click is tracked first, then the search page is opened by its route path.
            AnalyticsClient.getInstance().trackEvent(2660);
            ARouter.getInstance().build("/search/all").navigation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppStateEvent appStateEvent) {
        if (PatchProxy.proxy(new Object[]{appStateEvent}, this, changeQuickRedirect, false, 8142, new Class[]{AppStateEvent.class}, void.class).isSupported) {
            return;
        }
        // Example: a visible event gives a bottom padding of 56 dp converted to pixels (168 px at
        // density 3.0), and a hidden event resets it to 0. The subscriber runs on the main thread,
        // so touching the view here is allowed.
        container.setPadding(0, 0, 0, appStateEvent.isVisible() ? DensityUtils.dipToPx(56.0F) : 0);
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8143, new Class[0], void.class).isSupported) {
            return;
        }
        // Pairs with the register call in onCreate; without it, EventBus would keep a reference to
        // this finished activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
