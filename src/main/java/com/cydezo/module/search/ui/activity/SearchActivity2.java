/*
 * Runs the search screen. A keyword can come from typing, a tapped history entry, a tapped hot
 * word, the box hint or a deep link. doSearch then rebuilds four result tabs, posts the keyword on
 * EventBus for the result pages, moves it to the newest greenDAO history row and logs analytics.
 * The presenter's hot-word reply (showHotWords) asks for default words, and showDefaultWords then
 * chooses the box hint and the link an empty search opens. The activity joins EventBus in onCreate
 * and leaves it in onDestroy; onResume repeats the last search once the stored refresh timestamp
 * is ten minutes old.
 */
package com.cydezo.module.search.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.module.search.R;
import com.cydezo.module.search.adapter.SearchHistoryAdapter;
import com.cydezo.module.search.adapter.SearchTabAdapter;
import com.cydezo.module.search.dao.DaoManager;
import com.cydezo.module.search.dao.SearchHistoryEntity;
import com.cydezo.module.search.dao.SearchHistoryEntityDao;
import com.dalnolia.live.tv.model.bean.SearchDefaultBean;
import com.cydezo.module.search.model.SearchHotWord;
import com.cydezo.module.search.model.SearchResultBean;
import com.dalnolia.live.tv.model.SearchContentEventBus;
import com.dalnolia.live.tv.model.SearchSkipEvent;
import com.cydezo.module.search.presenter.SearchHomePresenter;
import com.cydezo.module.search.ui.fragment.AnchorFragment;
import com.cydezo.module.search.ui.fragment.ComprehensiveFragment;
import com.cydezo.module.search.ui.fragment.SearchLiveFragment;
import com.cydezo.module.search.ui.fragment.SearchVideoFragment;
import com.cydezo.module.search.view.SearchHotView;
import com.dalnolia.live.tv.view.flowlayout.FlowLayout;
import com.dalnolia.live.tv.view.flowlayout.TagAdapter;
import com.dalnolia.live.tv.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import la.ixlevel.live.callback.UserInfoCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.cmd.Command;
import tv.fennevel.cmd.CommandFactory;

@Route(path = "/search/all")
public class SearchActivity2 extends ListDataActivity<SearchHomePresenter> implements SearchHotView {
    /**
     * Preference key for a timestamp in seconds that isSearchTimeout compares with now; onDestroy
     * removes it, so a later instance starts without a stored time.
     */
    public static final String TIMEOUT_REFRESH_KEY = "search_data_timeout_refresh";
    private TextView searchButton;
    private ImageView backButton;
    private EditText searchEditText;
    private RelativeLayout headLayout;
    private ImageView deleteButton;
    private String searchText;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Set only in onPause, so onResume can re-search when the user comes back but never on the
     * first display.
     */
    private boolean hasPaused = false;
    private LinearLayout historyLayout;
    private SearchHistoryAdapter historyAdapter;
    private List<SearchHistoryEntity> historyEntities;
    private LinearLayout cleanAllLayout;
    private ScrollView emptyScrollView;
    private LinearLayout hotSearchLayout;
    private TagFlowLayout hotWordLayout;
    /**
     * Last non-empty list from showHotWords; doSearch matches the hint against these texts and
     * showDefaultWords picks a random one as the hint.
     */
    private @Nullable
    List<SearchHotWord> hotWords = new ArrayList<>();
    /**
     * Holds only the defaults whose start/end window contains the moment showDefaultWords ran.
     */
    private @NonNull
    List<SearchDefaultBean> activeDefaults = new ArrayList<>();
    /**
     * When non-null, searching with an empty box opens this entry's link instead of searching the
     * hint; when null, the hot-word fallback in doSearch applies.
     */
    private SearchDefaultBean defaultSearch;
    /**
     * Parallel to tabTitles: the fragment at index i is shown under the title at index i, and
     * onMessage relies on this order (0 comprehensive, 1 anchor, 2 live, 3 video).
     */
    @NonNull
    private List<Fragment> fragments = new ArrayList<>();
    @NonNull
    private List<String> tabTitles = new ArrayList<>();

    //url app search
    @Autowired(name = "keyword")
    public String keyword;
    /**
     * Built on every keyword search; onResume uses it for the page-view url and attachSearchUrl
     * copies it into event 615.
     */
    private String searchUrl;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration pairs with the unregister in onDestroy, so onMessage receives skip
        // events only while the activity exists; the ARouter inject fills the autowired keyword
        // from the route extras.
        EventBus.getDefault()
                .register(this);
        ARouter.getInstance()
                .inject(this);
    }

    /**
     * Turns "more" taps from the comprehensive page into a tab switch; unknown messages are
     * ignored. The indices assume setupSearchTabs has already installed the four-page adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(@NonNull SearchSkipEvent event) {
        String msg = event.getMsg();

        if ("search_anchor_more".equals(msg)) {
            viewPager.setCurrentItem(1);
        } else if ("search_live_more".equals(msg)) {
            viewPager.setCurrentItem(2);
        } else if ("search_video_more".equals(msg)) {
            viewPager.setCurrentItem(3);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_activity_search2;
    }

    @Override
    public void initAllWidget() {
        StatusBarUtil.setColor(this, android.support.v4.content.ContextCompat.getColor(this, R.color.search_eeeeee));
        super.initAllWidget();
        headLayout = findView(R.id.layout_search_head);
        searchEditText = findView(R.id.et_search_title);
        // handleEditorAction reacts only to IME_ACTION_DONE, so this makes the keyboard's action
        // key start a search.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        deleteButton = findView(R.id.iv_search_delete);
        tabLayout = findView(R.id.search_pagertab);
        viewPager = findView(R.id.search_viewpager);
        searchButton = findView(R.id.tv_search);
        backButton = findView(R.id.iv_search_back);
        historyLayout = findView(R.id.v_search_history);
        hotSearchLayout = findViewById(R.id.ll_hot_search);
        hotWordLayout = findViewById(R.id.id_flowlayout);

        GridView gridView = findViewById(R.id.gridView);

        cleanAllLayout = findViewById(R.id.ll_clean_all);
        emptyScrollView = findViewById(R.id.sv_search_null);


        cleanAllLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the box reopens the history panel and reloads hot words; through
                // showHotWords that reload also refreshes the default words and hint.
                if (TextUtils.isEmpty(charSequence)) {
                    deleteButton.setVisibility(View.INVISIBLE);
                    onRequestError();//调起历史记录
                    presenter.loadHotWords();//调起热门词
                } else {
                    deleteButton.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including the programmatic setText calls in setSearchText
                // and the hot-word handler, so each change of the trimmed text is offered to
                // CommandFactory.
                executeInputCommand();
            }
        });
        searchEditText.setOnEditorActionListener(this::handleEditorAction);


        //加载历史搜索记录
        historyEntities = presenter.loadSearchHistory();
        // The adapter keeps the same historyEntities list object, so later clear/addAll plus
        // notifyDataSetChanged refresh the grid without a new adapter.
        historyAdapter = new SearchHistoryAdapter(historyEntities, this);
        gridView.setAdapter(historyAdapter);

        // handle schema call
        Intent intent = getViewIntent();
        // A VIEW intent whose data carries a searchID query parameter searches at once; for
        // example, a link ending in ?searchID=123 puts 123 in the box and runs doSearch. Any other
        // intent shows history and loads hot words.
        if (Intent.ACTION_VIEW.equals(intent.getAction())
                && null != intent.getData()
                && null != intent.getData()
                .getQueryParameter("searchID")) {
            String searchID = intent.getData()
                    .getQueryParameter("searchID");
            setSearchText(searchID);
            doSearch();
        } else {
            onRequestError();
            presenter.loadHotWords();
        }

    }

    private void executeInputCommand() {
        if (searchEditText != null) {
            Editable editable = searchEditText.getText();
            if (editable != null) {
                // CommandFactory returns null for text that is not a command; only a non-null
                // command is executed.
                Command cmd = CommandFactory.create(editable.toString()
                        .trim());
                if (cmd != null) {
                    cmd.exec();
                }
            }
        }
    }

    final boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            doSearch();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the search.
        return false;
    }

    /**
     * On ACTION_DOWN outside the focused EditText the keyboard is hidden before normal dispatch.
     * Any exception thrown during dispatch is printed, and the event is reported as consumed by
     * returning true.
     */
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isTouchOutsideEditText(v, ev)) {
                    KeyboardUtils.hideSoftInput(v);
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Bounds are exclusive. With the field at left 20, top 100, width 300 and height 50, a touch
     * at x 320 (the right edge) counts as outside, and x 200, y 120 counts as inside. A null or
     * non-EditText view returns false, so the keyboard stays.
     */
    public boolean isTouchOutsideEditText(@Nullable View v, @NonNull MotionEvent event) {
        if ((null != v) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !((event.getX() > left) && (event.getX() < right) &&
                    (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }

    /**
     * Each search builds four new fragments that share one Bundle with the keyword under
     * "content", and sets a new adapter over the refilled lists. setupWithViewPager then takes the
     * tab labels from the adapter's titles.
     */
    private void setupSearchTabs(String content) {
        Bundle b = new Bundle();
        b.putString("content", content);
        Fragment fragment_synt = ComprehensiveFragment.newInstance(b);
        Fragment fragment_anchor = AnchorFragment.newInstance(b);
        Fragment fragment_live = SearchLiveFragment.newInstance(b);
        Fragment fragment_video = SearchVideoFragment.newInstance(b);
        fragments.clear();
        tabTitles.clear();
        fragments.add(fragment_synt);
        fragments.add(fragment_anchor);
        fragments.add(fragment_live);
        fragments.add(fragment_video);
        tabTitles.add("综合");
        tabTitles.add("主播");
        tabTitles.add("直播");
        tabTitles.add("视频");
        tabLayout.addTab(tabLayout.newTab()
                .setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab()
                .setText(tabTitles.get(1)));
        tabLayout.addTab(tabLayout.newTab()
                .setText(tabTitles.get(2)));
        tabLayout.addTab(tabLayout.newTab()
                .setText(tabTitles.get(3)));
        SearchTabAdapter mPagerAdapter = new SearchTabAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(mPagerAdapter);
        // 把所有子fragment都缓存起来
        viewPager.setOffscreenPageLimit(100);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onReload() {
    }

    @Override
    public void clickView(@NonNull View v) {
        // The back tap logs analytics event 613 before the activity finishes.
        if (v.getId() == R.id.iv_search_back) {
            AnalyticsClient.getInstance()
                    .logEvent(613);
            finish();
        } else if (v.getId() == R.id.tv_search) {
            doSearch();
        } else if (v.getId() == R.id.iv_search_delete) {
            // Setting empty text also fires the text watcher's empty branch, so history and hot
            // words are requested here as well as there.
            searchEditText.setText("");
            onRequestError();
            presenter.loadHotWords();
        } else if (v.getId() == R.id.ll_clean_all) {
            //清空数据库
            DaoManager.getInstance()
                    .getDaoSession()
                    .getSearchHistoryEntityDao()
                    .deleteAll();
            // The in-memory list is cleared after the DAO rows, so the grid and the database both
            // end empty, and the empty placeholder replaces the clean-all row.
            historyEntities.clear();
            historyAdapter.notifyDataSetChanged();
            cleanAllLayout.setVisibility(View.INVISIBLE);
            emptyScrollView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * An empty box acts on the default entry or the hint; a non-empty box runs a real search. The
     * trimmed text decides which, so a box of only spaces counts as empty.
     */
    private void doSearch() {
        String keyWord = searchEditText.getText()
                .toString()
                .trim();
        if (TextUtils.isEmpty(keyWord)) {
            CharSequence defaultShow = searchEditText.getHint();

            List<String> hotArr = new ArrayList<>();
            for (SearchHotWord ele : hotWords) {
                hotArr.add(ele.text);
            }
            //搜索框为空时,加载带link和type的默认搜索数据
            if (defaultSearch != null) {
                // An html default opens the common webview route with the entry's title and link;
                // an empty link only shows a prompt toast.
                if ("html".equals(defaultSearch.type)) {
                    if (!TextUtils.isEmpty(defaultSearch.link)) {
                        ARouter.getInstance()
                                .build("/h5/common/webview")
                                .withString("title",
                                        defaultSearch.title)
                                .withString("web",
                                        defaultSearch.link)
                                .navigation();
                    } else {
                        toast("请输入关键词!");
                    }
                } else if ("app".equals(defaultSearch.type)) {
                    try {
                        String uriString = defaultSearch.link;
                        if (!TextUtils.isEmpty(uriString)) {
                            // A link containing any of these substrings needs a login first:
                            // ensureLoggedIn opens login and doSearch stops, so the user must
                            // search again. Both branches otherwise fire the same VIEW intent.
                            if (uriString.contains("payment")
                                    || uriString.contains("me-info")
                                    || uriString.contains("gamecenter")
                                    || uriString.contains("myfollow")
                                    || uriString.contains("myhistory")
                                    || uriString.contains("personal")
                                    || uriString.contains("category")
                                    || uriString.contains("app/mobile")
                                    || uriString.contains("liveroom")
                            ) {
                                if (!ensureLoggedIn()) {
                                    return;
                                }
                                Uri uri = Uri.parse(uriString);
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(uri);
                                startActivity(intent);
                            } else {
                                Uri uri = Uri.parse(uriString);
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        } else {
                            toast("请输入关键词");
                        }

                    } catch (Exception e) {
                        toast("无法打开该链接");
                    }
                }
            } else {
                // Without a default entry, an empty search runs only when the hint equals a
                // hot-word text: the hint is copied into the box and doSearch recurses once, now
                // on the non-empty path. A placeholder hint matches no hot word, so nothing
                // happens.
                if (hotArr.contains(defaultShow)) {
                    searchEditText.setText(defaultShow);
                    searchEditText.setSelection(defaultShow.length());
                    doSearch();
                }
            }
        } else {

            // Order matters: the tabs are rebuilt before the event is posted, then history is
            // written and the history panel is hidden, so the results are what stays visible.
            searchText = keyWord;
            hideKeyboard(searchEditText);
            setupSearchTabs(searchText);
            SearchContentEventBus event = new SearchContentEventBus();
            event.setContent(searchText);
            EventBus.getDefault()
                    .post(event);
            //完成搜索----入库
            SearchHistoryEntityDao searchHistoryEntityDao = DaoManager.getInstance()
                    .getDaoSession()
                    .getSearchHistoryEntityDao();
            // Looking up the keyword and deleting its row before inserting moves a repeated
            // keyword to the newest entry. Searching "abc" twice leaves one "abc" row, whose key
            // is newly assigned because the insert passes a null id.
            SearchHistoryEntity dbSearchEntity = searchHistoryEntityDao.queryBuilder()
                    .where(SearchHistoryEntityDao.Properties.keyword.eq(searchText),
                            new WhereCondition[0])
                    .build()
                    .unique();
            //如果数据库中存在,先删除旧的,再插入新的
            if (dbSearchEntity != null) {
                searchHistoryEntityDao.deleteByKey(dbSearchEntity.getId());
            }
            searchHistoryEntityDao.insert(new SearchHistoryEntity(null,
                    searchText));
            historyEntities.clear();
            // The list is reloaded from the presenter rather than edited in place, so the grid
            // follows the presenter's query order.
            historyEntities.addAll(presenter.loadSearchHistory());
            historyAdapter.notifyDataSetChanged();
            clearHistoryView();

            // The trimmed keyword is appended URL-encoded. The same URL becomes the analytics uid and,
            // through attachSearchUrl, the url of event 615.
            searchUrl = getString(R.string.url_search) + "?q=" + Uri.encode(keyWord);

            AnalyticsClient.getInstance()
                    .setUid(searchUrl);

            AnalyticsClient.getInstance().logEvent(615, this::attachSearchUrl);
        }
    }

    /**
     * Runs when event 615 is built and stamps the url from the search that logged it.
     */
    final LogEventModel attachSearchUrl(LogEventModel model) {
        model.url = this.searchUrl;
        return model;
    }



    /**
     * Opens the login route for a result with request code 1 and returns false, which callers
     * treat as a reason to abort.
     */
    private boolean ensureLoggedIn() {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance()
                    .build("/login/on")
                    .navigation(this, 1);
            return false;
        }
        return true;
    }

    /**
     * Hide SoftInputFromWindow
     */
    private void hideKeyboard(@Nullable View et) {
        // A null view or a missing input-method service makes this a no-op.
        if (null != et) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
            }
        }
    }


    /**
     * Before any search searchUrl is null, so the page-view event falls back to the bare search
     * url. The repeat search needs an earlier pause, an expired timestamp and non-empty box text;
     * doSearch then rebuilds the tabs and history for the same keyword.
     */
    @Override public void onResume() {
        super.onResume();
        LogEventModel var1 = new LogEventModel();
        var1.category = "page";
        var1.eventId = "view";
        var1.url = searchUrl;
        if (TextUtils.isEmpty(var1.url)) {
            var1.url = getString(R.string.url_search);
        }
        AnalyticsClient.getInstance()
                .trackEvent(var1);
        if (hasPaused && isSearchTimeout()) {
            if (searchEditText == null)
                return;
            String keyword = searchEditText.getText()
                    .toString()
                    .trim();
            if (!TextUtils.isEmpty(keyword)) {
                doSearch();
            }
        }
    }

    @Override public void onPause() {
        // The leave event is sent before super.onPause, and the flag set here enables the onResume
        // re-search check.
        LogEventModel var1 = new LogEventModel();
        var1.category = "page";
        var1.eventId = "leave";
        AnalyticsClient.getInstance()
                .trackEvent(var1);
        hasPaused = true;
        super.onPause();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the onCreate registration; removing the timeout key means
        // isSearchTimeout reads no stored time until it is written again.
        EventBus.getDefault()
                .unregister(this);
        hideKeyboard(searchEditText);
        clearHistoryView();
        PreferenceHelper.getInstance()
                .remove(TIMEOUT_REFRESH_KEY);
    }

    /**
     * 调起历史搜索页面
     */
    @Override public void onRequestError() {
        // An empty or null history shows the empty placeholder and hides clean-all; a non-empty
        // history does the reverse, and the panel itself is then shown.
        if (historyEntities == null || historyEntities.size() == 0) {
            emptyScrollView.setVisibility(View.VISIBLE);
            cleanAllLayout.setVisibility(View.INVISIBLE);
        } else {
            emptyScrollView.setVisibility(View.GONE);
            cleanAllLayout.setVisibility(View.VISIBLE);
        }
        // Tapping this view closes the panel through hideHistoryView; each call sets the listener
        // again, replacing the previous one.
        findViewById(R.id.view).setOnClickListener(this::hideHistoryView);
        historyLayout.setVisibility(View.VISIBLE);
    }

    final void hideHistoryView(View view) {
        historyLayout.setVisibility(View.GONE);
    }

    /**
     * 搜索后隐藏历史搜索页面
     */
    @Override public void clearHistoryView() {
        historyLayout.setVisibility(View.GONE);
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void showSearchWord(String wordHistory) {
        // Called for a chosen history word: the word is put in the box with the cursor at the end,
        // then searched like typed text.
        setSearchText(wordHistory);
        doSearch();
    }

    @Override
    public void setCurrentPage(int page) {

    }


    //显示热门关键字
    @Override public void showHotWords(@Nullable final List<SearchHotWord> hotWordsList) {

        //热词加载完毕后加载默认推荐关键词
        presenter.loadDefaultWords();


        // loadDefaultWords is requested before the list is checked, so the hint is recomputed even
        // when no hot words arrive. A null or empty list leaves hotWords and the tag cloud
        // unchanged.
        if (hotWordsList != null && hotWordsList.size() > 0) {

            hotSearchLayout.setVisibility(View.VISIBLE);
            hotWords = hotWordsList;
            hotWordLayout.setAdapter(new TagAdapter<SearchHotWord>(hotWordsList) {
                @NonNull
                @Override
                public View getView(FlowLayout parent, final int position, @NonNull SearchHotWord word) {
                    TextView tv = (TextView) LayoutInflater.from(SearchActivity2.this)
                            .inflate(R.layout.item_flowlayout_tv, hotWordLayout, false);
                    // Flag "0" gives a plain tag and "1" a red background and text; any other
                    // value returns the inflated view without text.
                    if ("0".equals(hotWordsList.get(position).red)) {
                        tv.setText(word.text);
                    } else if ("1".equals(hotWordsList.get(position).red)) {
                        tv.setBackgroundResource(R.drawable.item_flowlayout_red_bg);
                        tv.setTextColor(Color.parseColor("#ff444d"));
                        tv.setText(word.text);
                    }
                    return tv;
                }
            });
            hotWordLayout.setOnTagClickListener((view, position, parent) ->
                    handleHotWordClick(hotWordsList, view, position, parent));
        }
    }

    /**
     * The item is cast to SearchHotWord and its text goes into the box with the cursor at the end
     * before searching; returning true marks the tag click handled.
     */
    final boolean handleHotWordClick(@Nullable List list, View view, int position, FlowLayout parent) {
        searchEditText.setText(((SearchHotWord) list.get(position))
                .text);
        searchEditText.setSelection(searchEditText.getText()
                .length());
        doSearch();
        return true;
    }

    //显示含link的默认搜索
    @Override
    public void showDefaultWords(@NonNull List<SearchDefaultBean> activeDefaultSearch) {
        activeDefaults.clear();
        for (SearchDefaultBean ele : activeDefaultSearch) {
            // Bounds are strict. With start 1000 ms, end 5000 ms and now 3000 ms the entry is
            // kept; at now equal to 5000 it is dropped.
            Long startTime = parseMillis(ele.start_time);
            Long endTime = parseMillis(ele.end_time);
            Long now = System.currentTimeMillis();
            if (startTime < now && now < endTime) {
                // activeDefaults is rebuilt on each call, and the first active entry becomes the
                // default.
                activeDefaults.add(ele);
            }
        }
        //如果含有带链接的默认搜索词,首次取第一个,
        if (activeDefaults != null && activeDefaults.size() > 0) {
            defaultSearch = activeDefaults.get(0);
            searchEditText.setHint(defaultSearch.text);
        } else {
            defaultSearch = null;
            //如果没有默认展示关键词,则展示热门关键词
            if (hotWords != null && hotWords.size() > 0) {
                Random random = new Random();
                int nextInt = random.nextInt(hotWords.size());
                searchEditText.setHint(hotWords.get(nextInt).text);
            } else {
                searchEditText.setHint("输入主播昵称或房间号");
            }
        }
    }


    /**
     * Reads "yyyy-MM-dd HH:mm:ss" text in the China locale. Input that fails to parse yields the
     * current time, so an unparseable end_time is never after the later now in showDefaultWords,
     * and that entry is dropped.
     */
    public Long parseMillis(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date;
        try {
            date = sdf.parse(time);
        } catch (Exception e) {
            date = new Date();
        }
        return date.getTime();
    }

    private void setSearchText(String text) {
        this.searchText = text;
        searchEditText.setText(this.searchText);
        // A null text gives cursor position 0; setText also fires the text watcher, so a null or
        // empty text shows history and reloads hot words.
        int length = this.searchText != null ? this.searchText.length() : 0;
        searchEditText.setSelection(length);
    }


    @Override
    public void showMessage(String message, int code) {
        super.showMessage(message,
                code);
    }

    @Override public void showBeans(List<SearchResultBean> beans) {
        super.showBeans(beans);
    }


    /**
     * Compares seconds. With a stored 1000, now 1599 gives false and 1600 gives true; a stored 0
     * counts as no timestamp and always gives false.
     */
    public boolean isSearchTimeout() {
        long time = PreferenceHelper.getInstance()
                .getLong(TIMEOUT_REFRESH_KEY);
        long now = System.currentTimeMillis() / 1000;
        return time != 0L && now >= time + REFRESH_INTERVAL_SECONDS;
    }


    /**
     * Ten minutes, in the same seconds unit as the stored preference timestamp.
     */
    private static final long REFRESH_INTERVAL_SECONDS = 10L * 60L;
}
