/*
 * Shows a shopping panel that slides in from the right and fills in from an HTTP shelf request.
 * The constructor builds a right-aligned column of width 200*scale that holds a tab bar and a
 * content area, and a web view is stacked above it. loadData starts a session stamp, slides the
 * panel in and calls reload; the parsed shelf is then shown on the UI thread as a showcase layout,
 * a list layout, an empty view or an error view. The tabs switch between goods, orders and cart.
 * Orders need a logged-in user, and orders and cart open their URLs in a web view that is rebuilt
 * each time. Add-to-cart writes through GoodCacheHelper and raises the cart count on the tab bar.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.norvarex.Platform;
import cn.com.norvarex.common.bean.WidgetInfo;
import cn.com.norvarex.common.cache.GoodFileCache;
import cn.com.norvarex.common.http.HttpRequest;
import cn.com.norvarex.common.http.base.IRequestHandler;
import cn.com.norvarex.common.http.base.IResponse;
import cn.com.norvarex.common.http.base.Request;
import cn.com.norvarex.common.interf.IClickListener;
import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.common.interf.IWidgetCloseListener;
import cn.com.norvarex.common.report.Report;
import cn.com.norvarex.common.track.StatHelper;
import cn.com.norvarex.common.utils.NorvarexDeviceUtil;
import cn.com.norvarex.common.utils.NorvarexLog;
import cn.com.norvarex.common.utils.NorvarexPreferenceHelper;
import cn.com.norvarex.common.utils.NorvarexResourceUtil;
import cn.com.norvarex.common.utils.NorvarexUIUtil;
import cn.com.norvarex.keep.MallConfig;
import cn.com.norvarex.mall.adapter.RackItemAdapter;
import cn.com.norvarex.mall.bean.ShelfBean;
import cn.com.norvarex.mall.cache.GoodCacheHelper;
import cn.com.norvarex.mall.js.MallH5ToJs;
import cn.com.norvarex.mall.parse.ParseShelfModel;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

public class NorvarexMallView extends FrameLayout {

    private FrameLayout rootView;
    private FrameLayout contentView;
    /**
     * Ratio of the smaller screen dimension to 375, used to size the tip, the panel width and the
     * tab strip; a smaller dimension of 750 px gives 2.0 and a panel 400 px wide.
     */
    protected float scale = 1.0f;
    private MallTabLayout mallTabLayout;
    protected IPlatformLoginInterface mPlatformLoginInterface;
    private HttpRequest request;
    private RackListLayout rackListLayout;
    private RackShowCaseLayout rackShowCaseLayout;
    protected static final String COLOR_BACKGROUND_START = "#454545";
    protected static final String COLOR_BACKGROUND_END = "#2E2E2E";
    /**
     * A value of 0 selects the showcase layout and any other value the list layout; hideGoods and
     * switchGoods branch on it the same way.
     */
    private int goodType = 0;
    private String videoId;
    private MallWebView webView;
    private Context mContext;
    private UnLoginLayout unLoginLayout;
    /**
     * Stays empty until a shelf response arrives; switchOrders and switchGoods read the empty
     * string as "not loaded yet" and show the loading view instead.
     */
    private String orderUrl = "";
    private String cartUrl = "";
    private ErrorView errorView;
    private MallEmptyView mallEmptyView;
    private String shelfId;
    private LoadingView loadingView;
    private ObjectAnimator closeAnimator, openAnimator;
    private String roomId;
    /**
     * True only when the last shelf response held goods, so hideGoods and switchGoods act on the
     * goods layout and not on the error or empty view.
     */
    private boolean hasData = false;
    private int rootWidth = 0;
    private GoodCacheHelper goodCacheHelper;
    private IWidgetCloseListener<WidgetInfo> widgetCloseListener;
    /**
     * Read from the cache on a background thread at startup, raised by one on each add-to-cart,
     * and replaced by the count the web page reports.
     */
    private int totalSize;//商品总数量
    /**
     * Millisecond timestamp string set by loadData and passed to every stat call and the web view,
     * so one opening of the panel shares one value.
     */
    private String ssidSufix;
    private TextView mAddCartTipView;
    private Platform platform;
    /**
     * Holds the smaller of screen height and width, so in landscape it is the real height;
     * showWebView uses it to size the page above the tab strip.
     */
    private int screenHeight;
    private boolean netWorkError = false;
    private StatHelper statHelper;

    public NorvarexMallView(Context context, Platform platform) {
        super(context);
        this.mContext = context;
        screenHeight = Math.min(NorvarexUIUtil.getScreenHeight(mContext), NorvarexUIUtil.getScreenWidth(mContext));
        scale = screenHeight / 375f;
        this.platform = platform;
        goodCacheHelper = new GoodCacheHelper(context);
        // Taps on this full-size view outside the panel close it; the empty listener on
        // contentView stops taps inside the content from reaching this one.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // Stays invisible until the open animation starts, so the panel is not seen at its resting
        // position before it slides in.
        setVisibility(INVISIBLE);
        initRootView();

    }

    public void setStatHelper(StatHelper statHelper) {
        this.statHelper = statHelper;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    private void initTip() {
        // Built once and reused by showTip; its size in pixels scales, so at scale 2 it is 212 by
        // 50.
        mAddCartTipView = new TextView(mContext);
        mAddCartTipView.setBackgroundDrawable(createBg());
        mAddCartTipView.setGravity(Gravity.CENTER);
        mAddCartTipView.setTextColor(Color.WHITE);
        mAddCartTipView.setText("加入购物车成功");
        mAddCartTipView.setTextSize(12);
        mAddCartTipView.setPadding(3, 0, 3, 0);
        int width = (int) (106 * scale);
        int height = (int) (25 * scale);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        mAddCartTipView.setLayoutParams(params);
    }

    public GradientDrawable createBg() {
        GradientDrawable drawable = new GradientDrawable();
        // All eight values are one 45dp radius, an x and y pair for each of the four corners; a
        // radius above half the tip height rounds the ends into a pill.
        int dip2px = NorvarexUIUtil.dip2px(mContext, 45);
        float[] floats = {dip2px, dip2px, dip2px, dip2px, dip2px, dip2px, dip2px, dip2px};
        drawable.setColor(Color.parseColor("#000000"));
        drawable.setCornerRadii(floats);
        // Alpha 175 out of 255 keeps the black fill partly see-through.
        drawable.setAlpha(175);
        return drawable;
    }

    public void setWidgetCloseListener(IWidgetCloseListener widgetCloseListener) {
        this.widgetCloseListener = widgetCloseListener;

    }

    public void setPlatformLoginInterface(IPlatformLoginInterface platformLoginInterface) {
        this.mPlatformLoginInterface = platformLoginInterface;
        // Uses the web view made in the constructor, so this works before any web view is dropped;
        // later web views pick the interface up in initWebView.
        webView.setPlatformLoginInterface(mPlatformLoginInterface);

    }

    private void initLoadingView() {
        loadingView = new LoadingView(mContext);
        contentView.addView(loadingView);
    }

    /**
     * 显示商品列表
     */
    public void showGoodsList(ShelfBean shelfBean) {
        // The loading view goes away first so it is cleared on every outcome, whether error, empty
        // or goods.
        removeLoadingView();
        // A missing bean or a missing data block, as parseData can return on bad input, counts as
        // an error and leaves hasData untouched.
        if (shelfBean == null || shelfBean.getData() == null) {
            showErrorView();
        } else {
            ShelfBean.DataBean data = shelfBean.getData();
            this.shelfId = data.getShelfId();
            if (statHelper != null) {
                // Exposure is reported once per received shelf, tagged with the new shelf id.
                statHelper.mallExposure(shelfId, ssidSufix);
            }
            this.orderUrl = data.getH5Orders();
            this.cartUrl = data.getH5ShoppingCart();
            if (!data.hasGoods()) {
                showEmptyView();
                hasData = false;
            } else {
                // The error view is detached and nulled so that switchGoods no longer picks it as
                // the current state once goods are present.
                contentView.removeView(errorView);
                this.errorView = null;
                goodType = data.getType();
                hasData = true;
                // The showcase layout takes the whole bean while the list layout takes only the
                // goods list.
                if (goodType == 0) {
                    initRackShowCaseLayout(shelfBean);
                } else {
                    initRackListLayout(data.getGoods());
                }
            }
        }
    }

    /**
     * 初始化商品列表
     */
    private void initRackListLayout(List<ShelfBean.DataBean.GoodsBean> goodsBeans) {
        // Built once; later responses only replace its data. Its add-cart and item taps go through
        // the same save and showDetail paths as the showcase layout.
        if (rackListLayout == null) {
            rackListLayout = new RackListLayout(mContext);
            rackListLayout.setAddCartListener(new RackItemAdapter.AddCartListener() {
                @Override
                public void addCart(ShelfBean.DataBean.GoodsBean goodsBean) {
                    save(goodsBean);
                }
            });
            rackListLayout.setOnItemClickListener(new IClickListener<ShelfBean.DataBean.GoodsBean>() {
                @Override
                public void onClick(View view, ShelfBean.DataBean.GoodsBean goodsBean) {
                    showDetail(goodsBean);
                }
            });
            contentView.addView(rackListLayout);
        }
        rackListLayout.setData(goodsBeans);
    }

    /**
     * 显示详情
     */
    private void showDetail(final ShelfBean.DataBean.GoodsBean goodsBean) {
        if (statHelper != null) {
            statHelper.mallItemClick(shelfId, goodsBean.getSkuId() + "", ssidSufix);
        }
        // The goods layout is hidden under the page; a WEBVIEW close type later calls switchGoods,
        // which drops the web view and shows the goods again.
        hideGoods();
        if (webView == null) {
            initWebView();
        }
        // The detail page uses full height (MATCH_PARENT), unlike showWebView, which leaves room
        // for the tab strip.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rootWidth, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.END;
        webView.setLayoutParams(params);
        webView.setVisibility(VISIBLE);
        webView.loadUrl(goodsBean.getUrl());
    }


    /**
     * 保存数据
     */
    private void save(final ShelfBean.DataBean.GoodsBean goodsBean) {
        if (statHelper != null) {
            statHelper.mallAddCart(shelfId, goodsBean.getSkuId() + "", ssidSufix);
        }
        // The entry wraps the goods JSON under its sku id, so the fields added below are written
        // into the goods' own JSON object.
        GoodFileCache.GoodEntry entry = new GoodFileCache.GoodEntry();
        entry.skuId = goodsBean.getSkuId();
        entry.jsonObject = goodsBean.getJson();
        try {
            // in_time is local time plus the server offset saved in reload; number starts at 1. If
            // a put fails the warning is reported and the entry is still stored.
            entry.jsonObject.put("in_time", System.currentTimeMillis() + NorvarexPreferenceHelper.getDiffTime(mContext));
            entry.jsonObject.put("number", 1);
        } catch (Exception e) {
            Report report = platform.getReport();
            if (report != null) {
                report.report(Report.ReportLevel.w, "NorvarexMallView", e.getMessage());
            }
        }
        // The badge is raised locally before the cache write, so it does not wait for the cache.
        totalSize++;
        mallTabLayout.updateCardCount(totalSize);
        goodCacheHelper.add(entry);
        showTip();
    }

    private void showTip() {
        if (mAddCartTipView == null) {
            initTip();
        } else {
            // Detaching an existing tip and adding it again restarts it; each call posts its own
            // removal 600 ms later.
            contentView.removeView(mAddCartTipView);
        }
        // After initTip or the removal above the tip has no parent, so this check keeps addView
        // from being called on an attached view.
        if (mAddCartTipView.getParent() == null) {
            contentView.addView(mAddCartTipView);
        }
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentView.removeView(mAddCartTipView);
            }
        }, 600);
    }

    /**
     * 初始化橱窗界面
     */
    private void initRackShowCaseLayout(ShelfBean shelfBean) {
        // Built once and reused; each new shelf only calls setData on it, with the same add-cart
        // and item-click wiring as the list layout.
        if (rackShowCaseLayout == null) {
            rackShowCaseLayout = new RackShowCaseLayout(mContext);
            rackShowCaseLayout.setAddCartListener(new RackItemAdapter.AddCartListener() {
                @Override
                public void addCart(ShelfBean.DataBean.GoodsBean goodsBean) {
                    save(goodsBean);
                }
            });
            rackShowCaseLayout.setOnItemClickListener(new IClickListener<ShelfBean.DataBean.GoodsBean>() {
                @Override
                public void onClick(View view, ShelfBean.DataBean.GoodsBean goodsBean) {
                    showDetail(goodsBean);
                }
            });
            contentView.addView(rackShowCaseLayout);
        }
        rackShowCaseLayout.setData(shelfBean);
    }


    /**
     * 移出加载界面
     */
    private void removeLoadingView() {
        if (loadingView != null) {
            // The animation stops before the view is detached, and the field is nulled so the next
            // showLoading builds a fresh view.
            loadingView.stopLoading();
            contentView.removeView(loadingView);
            loadingView = null;
        }
    }

    private void initWebView() {
        // Builds a page only when none exists. It is added to this view and not to contentView, so
        // it lies above the whole right column at width rootWidth.
        if (webView == null) {
            webView = new MallWebView(mContext);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rootWidth, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.END;
            webView.setLayoutParams(params);
            webView.setGoodCacheHelper(goodCacheHelper);
            webView.setWebViewCloseListener(new MallH5ToJs.WebViewCloseListener() {
                @Override
                public void onClose(MallH5ToJs.WebViewCloseListener.CloseType type) {
                    // MALL closes the whole panel; WEBVIEW only returns to the goods.
                    switch (type) {
                        case MALL:
                            close();
                            break;
                        case WEBVIEW:
                            switchGoods();
                            break;
                    }
                }
            });
            int[] colors = new int[]{Color.parseColor(COLOR_BACKGROUND_START), Color.parseColor(COLOR_BACKGROUND_END)};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            webView.setBackgroundDrawable(gradientDrawable);
            webView.setJsCallNativeCallback(new MallH5ToJs.JsCallNativeCallback() {
                @Override
                public void updateData(int totalCount) {
                    // The page's count replaces the local total, so the badge follows the page
                    // after any change made there.
                    totalSize = totalCount;
                    mallTabLayout.updateCardCount(totalCount);
                }
            });
            // Kept hidden until showDetail or showWebView sets it visible and loads a URL.
            webView.setVisibility(GONE);
            webView.setPlatformLoginInterface(mPlatformLoginInterface);
            webView.setSsId(ssidSufix);
            addView(webView);
        }
    }

    public void showErrorView() {
        // Built once; tapping refresh hides it and calls reload, which shows the loading view and
        // fetches the shelf again.
        if (errorView == null) {
            errorView = new ErrorView(getContext());
            errorView.setOnFrefreshListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NorvarexLog.i("--点击刷新--");
                    errorView.setVisibility(GONE);
                    NorvarexMallView.this.reload();
                }
            });
            contentView.addView(errorView);
        }
        errorView.setVisibility(VISIBLE);
    }

    /**
     * 显示空视图
     */
    private void showEmptyView() {
        // Built and attached once, then only made visible again on later empty responses.
        if (mallEmptyView == null) {
            mallEmptyView = new MallEmptyView(mContext);
            contentView.addView(mallEmptyView);
        }
        mallEmptyView.setVisibility(VISIBLE);
    }

    private void deleteEmptyView() {
        if (mallEmptyView != null) {
            contentView.removeView(mallEmptyView);
            mallEmptyView = null;
        }
    }

    /**
     * 加载布局
     */
    private void initRootView() {
        // The rootView is added first, so the web view that initContentView adds to this view next
        // is drawn above it. The tab bar goes in before the content so the content is drawn over
        // it.
        rootView = new FrameLayout(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootWidth = (int) (200 * scale);
        params.width = rootWidth;
        params.gravity = Gravity.END;
        rootView.setLayoutParams(params);
        addView(rootView);
        initContentView();
        initTabLayout();
        rootView.addView(mallTabLayout);
        rootView.addView(contentView);
    }

    private void initContentView() {
        contentView = new FrameLayout(mContext);
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //设计防止穿透，不做任何事情
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The bottom margin leaves a 42*scale strip at the foot of the column free of content, the
        // same height showWebView takes off the page.
        params.bottomMargin = (int) (42 * scale);
        contentView.setLayoutParams(params);
        initWebView();
    }

    private void initTabLayout() {
        mallTabLayout = new MallTabLayout(mContext);
        mallTabLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Tab ids are looked up by resource name once, when the listener is made, and compared
            // on each check change.
            final int rackId = NorvarexResourceUtil.getId(mContext, "rack");
            final int buyOffId = NorvarexResourceUtil.getId(mContext, "buyOff");
            final int cartId = NorvarexResourceUtil.getId(mContext, "cart");

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // A pending loading view is cleared before any tab switch, so a tab that has its
                // data does not stay covered.
                removeLoadingView();
                NorvarexLog.i("-----点击tab---");
                if (checkedId == rackId) {
                    switchGoods();
                } else if (checkedId == buyOffId) {
                    switchOrders();
                } else if (checkedId == cartId) {
                    switchCart();
                }
            }
        });
        // These three click listeners only report which tab was tapped; the switching itself
        // happens in the check-change listener.
        mallTabLayout.setClickCartTabListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NorvarexLog.i("-----点击tab==购物车");
                if (statHelper != null) {
                    statHelper.mallTab(shelfId, "shoppingCartIcon", ssidSufix);
                }
            }
        });
        mallTabLayout.setClickOrderTabListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NorvarexLog.i("-----点击tab==订单");
                if (statHelper != null) {
                    statHelper.mallTab(shelfId, "myOrderTab", ssidSufix);
                }
            }
        });
        mallTabLayout.setClickRackTabListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NorvarexLog.i("-----点击tab==货架");
                if (statHelper != null) {
                    statHelper.mallTab(shelfId, "productTab", ssidSufix);
                }
            }
        });
        // The cache total is read off the UI thread and the badge is updated by posting back to
        // the UI thread.
        new Thread() {
            @Override
            public void run() {
                totalSize = goodCacheHelper.getTotalSize();
                NorvarexUIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mallTabLayout.updateCardCount(totalSize);
                    }
                });
            }
        }.start();
    }

    private boolean isLogin() {
        // Counts as logged in only when the interface, its user and that user's uid are all
        // non-null.
        if (mPlatformLoginInterface == null || mPlatformLoginInterface.getLoginUser() == null
                || mPlatformLoginInterface.getLoginUser().getUid() == null) {
            return false;
        }
        return true;
    }

    private void switchOrders() {
        // Without a login the web view is dropped and the login prompt is shown in its place.
        if (!isLogin()) {
            hideWebView();
            showLoin();
        } else {
            hideLoginLayout();
            hideGoods();
            // The orders page loads only when the network is up and the URL has arrived; otherwise
            // the loading view is shown.
            if (NorvarexDeviceUtil.isNetworkAvailable(mContext) && !"".equals(orderUrl)) {
                showWebView(orderUrl);
            } else {
                showLoading();
            }
        }
    }

    private void hideLoginLayout() {
        if (unLoginLayout != null) {
            contentView.removeView(unLoginLayout);
            unLoginLayout = null;
        }
    }

    /**
     * 显示WebView
     */
    private void showWebView(String url) {
        NorvarexLog.i("新的url==" + url);
        // The current page is always discarded and a new one created, so no page history carries
        // over between tabs.
        hideWebView();
        initWebView();
        // The height leaves out the tab strip; with screenHeight 750 and scale 2 the page is 750 -
        // 84 = 666 px tall.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rootWidth, screenHeight - (int) (42 * scale));
        params.gravity = Gravity.END;
        webView.setLayoutParams(params);
        webView.setVisibility(VISIBLE);
        webView.loadUrl(url);
    }


    private void switchCart() {
        hideGoods();
        if (!isLogin()) {
            hideLoginLayout();
        }
        // Unlike orders, the cart page loads whatever the login state, as long as the network is
        // up and the URL is known.
        if (NorvarexDeviceUtil.isNetworkAvailable(mContext) && !"".equals(cartUrl)) {
            showWebView(cartUrl);
        } else {
            showLoading();
        }
    }

    private void hideGoods() {
        // With no goods only the error and empty views can be showing, so only they are hidden;
        // otherwise the layout chosen by goodType is hidden.
        if (!hasData) {
            if (errorView != null) {
                errorView.setVisibility(GONE);
            }
            if (mallEmptyView != null) {
                mallEmptyView.setVisibility(GONE);
            }
        } else {
            if (goodType == 0) {
                if (rackShowCaseLayout != null) {
                    rackShowCaseLayout.setVisibility(GONE);
                }
            } else {
                if (rackListLayout != null) {
                    rackListLayout.setVisibility(GONE);
                }
            }
        }
    }

    private void hideWebView() {
        // The login prompt is hidden but stays attached, while the web view is detached and
        // dropped so the next initWebView builds a new one.
        if (unLoginLayout != null) {
            unLoginLayout.setVisibility(GONE);
        }
        if (webView != null) {
            removeView(webView);
            webView = null;
        }
    }


    private void showLoin() {
        if (unLoginLayout == null) {
            unLoginLayout = new UnLoginLayout(mContext);
            unLoginLayout.setOnLoginClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap closes the panel and hands the host the orders URL with every
                    // "lite=1" changed to "lite=0", for example "...?lite=1" becomes "...?lite=0";
                    // an exception is reported with the original URL.
                    if (mPlatformLoginInterface != null) {
                        try {
                            close();
                            String actualUrl = orderUrl.replace("lite=1", "lite=0");
                            IPlatformLoginInterface.ScreenChangedInfo screenChangedInfo = new IPlatformLoginInterface.ScreenChangedInfo();
                            screenChangedInfo.url = actualUrl;
                            screenChangedInfo.ssid = ssidSufix;
                            mPlatformLoginInterface.screenChanged(screenChangedInfo);
                        } catch (Exception e) {
                            Report report = platform.getReport();
                            if (report != null) {
                                report.report(Report.ReportLevel.w, "NorvarexMallView", "跳转登陆URL解析问题url=" + orderUrl);
                            }
                        }
                    }
                }
            });
            contentView.addView(unLoginLayout);
        }
        unLoginLayout.setVisibility(VISIBLE);
    }

    private void switchGoods() {
        hideWebView();
        // Without goods the choice goes in order: error view, then empty view, then loading if
        // either URL is still empty; if all are absent the goods layout below is made visible.
        if (!hasData) {
            if (errorView != null) {
                showErrorView();
                return;
            }
            if (mallEmptyView != null) {
                showEmptyView();
                return;
            }
            if ("".equals(orderUrl) || "".equals(cartUrl)) {
                showLoading();
                return;
            }
        }
        if (goodType == 0) {
            if (rackShowCaseLayout != null) {
                rackShowCaseLayout.setVisibility(VISIBLE);

            }
        } else {
            if (rackListLayout != null) {
                rackListLayout.setVisibility(VISIBLE);
            }
        }
    }

    public void showLoading() {
        // Creates the view on first use or after removeLoadingView has dropped it, then starts its
        // animation.
        if (loadingView == null) {
            initLoadingView();
        }
        loadingView.startLoading();
    }

    public void reload() {
        showLoading();
        // The shelf URL is keyed by the third-party platform id (on the host MallConfig takes from
        // EnvConfig). roomId, when set, is sent as the video parameter.
        String url = MallConfig.getShelfUrl(platform.getPlatformInfo().getThirdPlatformId());
        // roomId is appended with "?", so it begins the query string of the shelf URL.
        if (roomId != null) {
            url += "?video=" + roomId;
        }
        NorvarexLog.i("货架URL＝＝" + url);
        request = HttpRequest.get(url);
        // The request retries up to 3 times, and its failures go to the platform report.
        request.setRetryCount(3);
        request.needReport(platform.getReport());
        platform.getRequestConnect().connect(request, new IRequestHandler.RequestHandlerAdapter() {
            @Override
            public void requestFinish(Request request, IResponse response) {
                // An unsuccessful response takes the same path as a transport error, ending in the
                // error view.
                if (!response.isSuccess()) {
                    requestError(request, null);
                    return;
                }
                // The server time offset is saved only while the stored value is 0, so only the
                // first good response after that sets it.
                if (NorvarexPreferenceHelper.getDiffTime(mContext) == 0) {
                    NorvarexPreferenceHelper.saveDiffTime(mContext, response.getHeaders());
                }
                // Parsing runs on the request callback's thread; only the view work is posted to
                // the UI thread.
                final ShelfBean shelfBean = ParseShelfModel.parseData(response.getString());
                NorvarexUIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        showGoodsList(shelfBean);
                    }
                });
            }

            @Override
            public void requestError(Request request, Exception e) {
                NorvarexUIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing hasData makes switchGoods and hideGoods treat the error view as
                        // the current state.
                        hasData = false;
                        showErrorView();
                    }
                });

            }
        });
    }

    public void loadData() {
        // A new stamp for each opening; it reaches the web view before the entrance click is
        // reported with it.
        ssidSufix = System.currentTimeMillis() + "";
        NorvarexLog.i("-设置ssid--");
        webView.setSsId(ssidSufix);
        if (statHelper != null) {
            statHelper.mallEntranceClick(ssidSufix);
        }
        // open delays its animation by 100 ms, while reload shows the loading view and sends the
        // request at once.
        open();
        reload();
    }

    private void close() {
        NorvarexUIUtil.runOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                // Slides the whole view right by rootWidth over 600 ms, which moves the panel off
                // its right edge; the close listener hears of it only when the animation ends.
                closeAnimator = ObjectAnimator.ofFloat(NorvarexMallView.this, "translationX", 0, rootWidth);
                closeAnimator.setDuration(600);
                closeAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        sendCloseAction();
                    }
                });
                closeAnimator.start();
            }
        }, 0);
    }

    private void sendCloseAction() {
        if (widgetCloseListener != null) {
            // The close listener gets a WidgetInfo of type MAILL.
            WidgetInfo widgetInfo = new WidgetInfo.Builder().setWidgetType(WidgetInfo.WidgetType.MAILL).build();
            widgetCloseListener.onClose(widgetInfo);
        }
    }

    private void open() {
        NorvarexUIUtil.runOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                // Slides from rootWidth back to 0 with ease-in-out timing, and the view becomes
                // visible as the animation starts.
                openAnimator = ObjectAnimator.ofFloat(NorvarexMallView.this, "translationX", rootWidth, 0);
                openAnimator.setDuration(600);
                openAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        setVisibility(VISIBLE);
                    }
                });
                openAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                openAnimator.start();
            }
        }, 100);
    }

    @Override
    public void clearAnimation() {
        // Besides the animators, this also aborts the shelf request and cancels pending cache
        // work.
        super.clearAnimation();
        if (closeAnimator != null) {
            closeAnimator.cancel();
        }
        if (openAnimator != null) {
            openAnimator.cancel();
        }
        platform.getRequestConnect().abort(request);
        goodCacheHelper.cancel();
    }

}
