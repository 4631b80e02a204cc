/*
 * Search screen: when the query box is empty it shows search history and hot words, and a search
 * builds three result tabs, posts the keyword on EventBus and records it in the history database.
 * The presenter fills the screen through callbacks: setHotWords stores the hot words and
 * setDefaultWords picks the hint, and performSearch reads both when the query is blank.
 * historyList is shared between the history grid adapter and the database. It is refilled after
 * each search and emptied by clean-all. The screen listens on EventBus from onCreate until
 * onDestroy, and it may re-run the search on resume depending on a timestamp kept in preferences.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.SearchHistoryAdapter;
import com.cydezo.biz.strategy.dao.DaoManager;
import com.cydezo.biz.strategy.dao.SearchHistoryEntityDao;
import com.cydezo.biz.strategy.dao.SearchHistoryEntity;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.model.SearchContentEventBus;
import com.dalnolia.live.tv.model.SearchResultBean;
import com.dalnolia.live.tv.model.SearchSkipEvent;
import com.dalnolia.live.tv.model.bean.SearchDefaultBean;
import com.dalnolia.live.tv.model.bean.SearchHotWord;
import com.dalnolia.live.tv.presenter.SearchHomePresenter;
import com.dalnolia.live.tv.ui.adapter.SearchTabAdapter;
import com.cydezo.module.search.ui.fragment.AnchorFragment;
import com.cydezo.module.search.ui.fragment.ComprehensiveFragment;
import com.cydezo.module.search.ui.fragment.SearchLiveFragment;
import com.dalnolia.live.tv.view.SearchView;
import com.dalnolia.live.tv.view.flowlayout.FlowLayout;
import com.dalnolia.live.tv.view.flowlayout.TagFlowLayout;
import com.dalnolia.live.tv.view.flowlayout.TagAdapter;
import com.cydezo.lib.util.PreferenceUtil;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.KeyboardUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import la.ixlevel.live.cache.UserCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity2 extends ListDataActivity<SearchHomePresenter> implements SearchView {

    // 搜索数据过期时间
    private final static long REFRESH_INTERVAL = 10 * 60;

    private EditText searchEditText;
    private ImageView deleteButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView backButton;
    private TextView searchButton;
    private LinearLayout historyLayout;
    private LinearLayout hotSearchLayout;
    private TagFlowLayout flowLayout;


    /**
     * Last keyword searched or set by setSearchText; setupTabs is fed from this field.
     */
    String searchText;
    RelativeLayout headLayout;
    private SearchTabAdapter tabAdapter;
    private GridView historyGridView;
    private LinearLayout cleanAllLayout;
    private ScrollView emptyScrollView;
    private SearchHistoryAdapter historyAdapter;
    int pageSize = 10;

    // 监听搜索标签移动事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SearchSkipEvent event) {

        // Tab indices follow the fragment order in setupTabs: 0 comprehensive, 1 anchor, 2 live,
        // so each "more" event jumps to the matching full list.
        String tag = event.getMsg();
        if ("search_anchor_more".equals(tag)) {
            viewPager.setCurrentItem(1);
        } else if ("search_live_more".equals(tag)) {
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * Stays false until the first onPause, so onResume never re-searches on the first showing.
     */
    private boolean needRefresh = false;
    int tabPosition;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search2;
    }

    /**
     * The presenter is used here, so it must be available when this runs; historyList is also
     * first assigned here, before any history callback can touch it.
     */
    @Override
    protected void initAllWidget() {
        StatusBarUtil.setColor(this, R.color.eeeeee);
        super.initAllWidget();
        headLayout = (RelativeLayout) findViewById(R.id.layout_search_head);
        searchEditText = (EditText) findViewById(R.id.et_search_title);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        deleteButton = (ImageView) findViewById(R.id.iv_search_delete);
        tabLayout = (TabLayout) findViewById(R.id.search_pagertab);
        viewPager = (ViewPager) findViewById(R.id.search_viewpager);
        searchButton = (TextView) findViewById(R.id.tv_search);
        backButton = (ImageView) findViewById(R.id.iv_search_back);
        historyLayout = (LinearLayout) findViewById(R.id.v_search_history);
        hotSearchLayout = (LinearLayout) findViewById(R.id.ll_hot_search);
        flowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        historyGridView = (GridView) findViewById(R.id.gridView);
        cleanAllLayout = (LinearLayout) findViewById(R.id.ll_clean_all);
        emptyScrollView = (ScrollView) findViewById(R.id.sv_search_null);

        cleanAllLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Clearing the box, by typing or by the delete button, brings back the history
                // panel and reloads hot words.
                if (TextUtils.isEmpty(charSequence)) {
                    deleteButton.setVisibility(View.INVISIBLE);
                    updateEmptyView();
                    presenter.loadHotWords();
                } else {
                    deleteButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the editor's default DONE handling continue after the
                // search starts.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    performSearch();
                }
                return false;
            }
        });
        historyList = presenter.getSearchHistory();
        historyAdapter = new SearchHistoryAdapter(historyList, this);
        historyGridView.setAdapter(historyAdapter);

        // A VIEW intent carrying a searchID query parameter pre-fills the box and searches at
        // once. The early return then skips loading hot and default words.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                Object id = uri.getQueryParameter("searchID");
                if (id != null) {
                    setSearchText((String) id);
                    performSearch();
                    return;
                }
            }
        }
        updateEmptyView();
        presenter.loadHotWords();
        presenter.loadDefaultWords();
    }


    /**
     * Rebuilds the result pages for one keyword: the same Bundle, holding the keyword under
     * "content", is given to all three fragments. The lists are cleared first so repeated searches
     * do not pile up pages.
     */
    private void setupTabs(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("content", keyword);
        AnchorFragment anchorFragment = AnchorFragment.newInstance(bundle);
        ComprehensiveFragment comprehensiveFragment = ComprehensiveFragment.newInstance(bundle);
        SearchLiveFragment searchLiveFragment = SearchLiveFragment.newInstance(bundle);
        //加入fragment的列表
        fragments.clear();
        tabTitles.clear();
        fragments.add(comprehensiveFragment);
        fragments.add(anchorFragment);
        fragments.add(searchLiveFragment);
        //设置titles
        tabTitles.add("综合");
        tabTitles.add("主播");
        tabTitles.add("直播");

        //填充Tablayout
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(2)));
        //填充viewpage
        tabAdapter = new SearchTabAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(tabAdapter);
        // The limit is far above the three pages, so every result fragment stays alive while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(100);
        //关联ViewPager和TabLayout
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected void clickView(View v) {
        switch (v.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.tv_search:
                performSearch();
                break;
            case R.id.iv_search_delete:
                // Setting empty text also fires the watcher's empty branch, so the empty view and
                // hot words are refreshed by that path too.
                searchEditText.setText("");
                updateEmptyView();
                presenter.loadHotWords();
                break;
            case R.id.ll_clean_all:
                // Removes every saved keyword from the database, then empties the shared list in
                // place so the grid adapter shows nothing.
                DaoManager.getInstance().getDaoSession().getSearchHistoryEntityDao().deleteAll(); //删除数据库所有数据
                historyList.clear();
                historyAdapter.notifyDataSetChanged();
                cleanAllLayout.setVisibility(View.INVISIBLE);
                emptyScrollView.setVisibility(View.VISIBLE);
                break;

        }

    }


    private List<SearchHotWord> hotWords = new ArrayList<>();
    private List<SearchDefaultBean> defaultWords = new ArrayList<>();
    private List<SearchHistoryEntity> historyList;
    private SearchDefaultBean defaultBean = null;

    /**
     * Blank input either acts on the default hint entry (open a web page or a VIEW link), or
     * searches the hint text when it matches one of the hot words. Any other text starts a real
     * search.
     */
    private void performSearch() {
        String searchText = searchEditText.getText().toString().trim();
        //如果输入为空，搜热搜词或者默认词
        if (TextUtils.isEmpty(searchText)) {
            CharSequence temp = searchEditText.getHint();
            List<String> list = new ArrayList<>();
            for (SearchHotWord entry : hotWords) {
                list.add(entry.text);
            }
            // A default entry always wins over the hot-word check, and a type other than "html" or
            // "app" does nothing.
            if (defaultBean != null) {
                if ("html".equals(defaultBean.type)) {
                    if (!TextUtils.isEmpty(defaultBean.link)) {
                        VerAdsWebActivity.launch(this, defaultBean.title, defaultBean.link);
                    } else {
                        toast("请输入关键词!");
                    }
                } else if ("app".equals(defaultBean.type)) {
                    try {
                        String url = defaultBean.link;
                        if (!TextUtils.isEmpty(url)) {
                            // Links containing any of these substrings go through the login check
                            // first; all others open directly as a VIEW intent.
                            if (url.contains("payment") || url.contains("me-info") || url.contains("gamecenter") ||
                                    url.contains("myfollow") || url.contains("myhistory")
                                    || url.contains("personal") || url.contains("category") || url.contains("app/mobile") || url.contains("liveroom")) {
                                if (checkLoggedIn()) {
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            } else {
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        } else {
                            toast("请输入关键词");
                        }
                    } catch (Exception ignored) {
                        toast("无法打开该链接");
                    }
                }
            } else if (list.contains(temp)) {
                searchEditText.setText(temp);
                searchEditText.setSelection(temp.length());
                performSearch();
            }
        } else {
            this.searchText = searchText;
            hideKeyboard(searchEditText);
            setupTabs(this.searchText);
            SearchContentEventBus otherEventBus = new SearchContentEventBus();
            otherEventBus.setContent(this.searchText);
            // Fragments that listen for SearchContentEventBus pick up the new keyword from this
            // post.
            EventBus.getDefault().post(otherEventBus);
            //历史数据
            SearchHistoryEntityDao dao = DaoManager.getInstance().getDaoSession().getSearchHistoryEntityDao();
            //查找是否已经添加过
            SearchHistoryEntity historyEntity = (SearchHistoryEntity) dao.queryBuilder()
                    .where(SearchHistoryEntityDao.Properties.keyword.eq(searchText)).build().unique();
            //如果已经搜索过该id，则删除
            if (historyEntity != null) {
                dao.deleteByKey(historyEntity.getId());
            }
            dao.insert(new SearchHistoryEntity(null, searchText));
            historyList.clear();
            // The shared list is refilled in place from the presenter, and the adapter is
            // notified.
            historyList.addAll(presenter.getSearchHistory());
            historyAdapter.notifyDataSetChanged();
            hideHistory();

        }
    }

    //检测登录状态，未登录，先登录
    private boolean checkLoggedIn() {
        // When logged out, this starts LoginActivity with request code 1 and returns false, so the
        // caller does not open the link now.
        boolean isLogin = true;
        if (!UserCache.isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 1);
            isLogin = false;
        }
        return isLogin;
    }


    private void hideKeyboard(View view) {
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs the search only after the activity has been paused, the saved timestamp is at
        // least REFRESH_INTERVAL old, and the box holds non-blank text.
        if (needRefresh && isSearchExpired() && searchEditText != null
                && !TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
            performSearch();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        needRefresh = true;
    }


    @Override
    public boolean isPageLogEnabled() {
        return true;
    }

    @Override
    public LogEventModel getLogEventModel() {
        LogEventModel model = new LogEventModel();
        model.url = getString(R.string.url_search);
        return model;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        hideKeyboard(searchEditText);
        hideHistory();
        // Dropping the stored timestamp makes the next screen read 0, which isSearchExpired treats
        // as not expired.
        PreferenceUtil.getInstance().remove("search_data_timeout_refresh");
    }

    @Override
    public void updateEmptyView() {
        // 历史数据
        if (historyList == null || historyList.size() == 0) {
            emptyScrollView.setVisibility(View.VISIBLE);
            cleanAllLayout.setVisibility(View.INVISIBLE);
        } else {
            emptyScrollView.setVisibility(View.GONE);
            cleanAllLayout.setVisibility(View.VISIBLE);
        }

        // Tapping this view hides the history panel. The listener is set again on each call.
        findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyLayout.setVisibility(View.GONE);
            }
        });


        historyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHistory() {
        historyLayout.setVisibility(View.GONE);
    }


    //搜索热标签点击
    @Override
    public void onTagSelected(String itemValue) {
        setSearchText(itemValue);
        performSearch();
    }

    //设置热标签
    @Override
    public void setHotWords(final List<SearchHotWord> words) {
        // The hot search section is only ever shown here, never hidden, so an empty list leaves
        // its current visibility.
        if (words != null && words.size() > 0) {
            hotSearchLayout.setVisibility(View.VISIBLE);
        }

        hotWords = words;
        flowLayout.setAdapter(new TagAdapter<SearchHotWord>(words) {
            @Override
            public View getView(FlowLayout parent, int position, SearchHotWord hotWord) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity2.this).inflate(R.layout.item_flowlayout_tv, flowLayout, false);
                // red 0 gives a plain tag and red 1 a red background with red text.
                if (words.get(position).red == 0) {
                    tv.setText(hotWord.text);
                } else if (words.get(position).red == 1) {
                    tv.setBackgroundResource(R.drawable.item_flowlayout_red_bg);
                    tv.setTextColor(Color.parseColor("#ff444d"));
                    tv.setText(hotWord.text);
                }
                return tv;
            }
        });
        // Tapping a tag copies its text into the box with the cursor at the end and searches.
        // Returning true marks the click as handled.
        flowLayout.setOnTagClickListener((view, position, parent) -> {
            searchEditText.setText(words.get(position).text);
            searchEditText.setSelection(searchEditText.getText().length());   //将光标移至文字末尾
            performSearch();
            return true;
        });

    }

    //设置编辑框提示，默认用户获取的默认
    @Override
    public void setDefaultWords(List<SearchDefaultBean> words) {
        // Keeps only entries whose start to end window strictly contains the current time.
        // Example: start 10:00, end 12:00, now 11:00 is kept; now exactly 12:00 is dropped.
        for (SearchDefaultBean defaultBean : words) {
            Long startTime = parseDate(defaultBean.start_time);
            Long endTime = parseDate(defaultBean.end_time);
            Long currentTime = System.currentTimeMillis();
            if (startTime < currentTime && currentTime < endTime) {
                defaultWords.add(defaultBean);
            }
        }
        // The first entry still in its window becomes defaultBean and the hint. Without one, the
        // hint is a random hot word, so the result depends on whether setHotWords has already run.
        // Failing both, it is fixed text.
        if (defaultWords != null && defaultWords.size() > 0) {
            defaultBean = defaultWords.get(0);
            searchEditText.setHint(defaultBean.text);
        } else {
            if (hotWords != null && hotWords.size() > 0) {
                Random mRandom = new Random();
                int position = mRandom.nextInt(hotWords.size());
                searchEditText.setHint(hotWords.get(position).text);  //设置提示关键字
            } else {
                searchEditText.setHint("输入主播昵称或房间号");
            }
        }
    }

    //getTime转换成Long
    public Long parseDate(String date) {
        Date format;
        try {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
        } catch (Exception e) {
            format = new Date();
        }
        return format.getTime();
    }

    //重新设置EditText内容
    private void setSearchText(String content) {
        searchText = content;
        searchEditText.setText(searchText);
        int end = searchText == null ? 0 : searchText.length();
        searchEditText.setSelection(end);

    }

    @Override
    public void onPageLoaded(String content, int type) {
        super.onPageLoaded(content, type);
    }

    @Override
    public void onResultsLoaded(List<SearchResultBean> resultBeen) {
        super.onResultsLoaded(resultBeen);
    }

    @Override
    public void setTabPosition(int position) {
        tabPosition = position;
    }

    @Override
    public void onNoData() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onReload() {
        // Retries the search for the text in the box.
        performSearch();
    }

    // 防止键盘弹出时收不回来的处理
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isOutsideEditText(v, event)) {
                    KeyboardUtil.hideSoftInput(v);
                }
            }
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }


    /**
     * True only when the focused view is an EditText and the touch is outside its window bounds.
     * Example: a box at (40,100) sized 200x50 spans x 40 to 240 and y 100 to 150, and the edges
     * are exclusive, so a touch at (240,120) counts as outside.
     */
    public boolean isOutsideEditText(View view, MotionEvent motionEvent) {
        boolean isOutside = false;
        if (view != null && (view instanceof EditText)) {
            int[] vLeftTop = {0, 0};
            view.getLocationInWindow(vLeftTop);
            int getL = vLeftTop[0];
            int getT = vLeftTop[1];
            int getB = getT + view.getHeight();
            int getR = getL + view.getWidth();
            if (!(motionEvent.getX() > getL && motionEvent.getX() < getR && motionEvent.getY() > getT
                    && motionEvent.getY() < getB)) {
                isOutside = true;
            }
        }
        return isOutside;
    }

    /**
     * A stored 0, meaning no saved time, never counts as expired; otherwise the data expires once
     * REFRESH_INTERVAL seconds have passed since the saved time.
     */
    public boolean isSearchExpired() {
        long expiredTime = PreferenceUtil.getInstance().getLong("search_data_timeout_refresh");
        long nowTime = System.currentTimeMillis() / 1000;
        return expiredTime != 0 && nowTime >= expiredTime + REFRESH_INTERVAL;
    }

    // 保存搜索数据的时间戳
    public void saveSearchTime() {
        long nowTime = System.currentTimeMillis() / 1000;
        PreferenceUtil.getInstance().putLong("search_data_timeout_refresh", nowTime);
    }
}
