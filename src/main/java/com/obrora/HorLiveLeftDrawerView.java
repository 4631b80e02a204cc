/*
 * Left drawer of the landscape live room with two tabs, recommended and followed lives, each shown
 * in a RecyclerView backed by a list this view owns. The followed tab shows exactly one of three
 * panes: a login prompt, an empty placeholder, or the list, chosen by login state and list size.
 * Tab clicks, list updates and login/logout broadcasts each recompute those panes. The broadcast
 * receiver is created and registered during construction and unregistered on detach.
 */
package com.obrora;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.FocusLiveAdapter;
import com.dalnolia.live.tv.adapter.RecommendLiveAdapter;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.Live;
import la.ixlevel.live.models.data.RecommendLiveData;

/**
 * 横屏左侧抽屉
 */

public class HorLiveLeftDrawerView extends FrameLayout implements View.OnClickListener, BroadcastListener {
    private TextView tvRecommend;
    private TextView tvFocus;
    private RecyclerView recyclerRecommend;
    private RecyclerView recyclerFocus;
    /**
     * The same list objects are passed to the adapters at construction, and the setters clear and
     * refill them instead of assigning new lists.
     */
    private List<Live> focusList;
    private List<RecommendLiveData> recommendList;
    private LinearLayout llNotLogin;
    private LinearLayout llNothing;
    private TextView tvLogin;
    ListBroadCastReceiver receiver;

    public HorLiveLeftDrawerView(Context context) {
        super(context);
        initLayout(context);
    }

    public HorLiveLeftDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public HorLiveLeftDrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.left_drawer_hor_live, this);
        focusList = new ArrayList<>();
        recommendList = new ArrayList<>();
        tvRecommend = ((TextView) findViewById(R.id.tv_recommend));
        tvFocus = ((TextView) findViewById(R.id.tv_focus));
        recyclerRecommend = ((RecyclerView) findViewById(R.id.rv_recommend_list));
        recyclerFocus = ((RecyclerView) findViewById(R.id.rv_focus_list));
        llNotLogin = ((LinearLayout) findViewById(R.id.ll_not_login));
        llNothing = (LinearLayout) findViewById(R.id.ll_nothing);
        tvLogin = ((TextView) findViewById(R.id.tv_login));

        SpannableStringBuilder builder = new SpannableStringBuilder(tvLogin.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.rank_title_selected));
        // Colors the characters at indexes 2 and 3 of the login prompt, which needs the layout's
        // text to be at least four characters long, or setSpan throws.
        builder.setSpan(colorSpan, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLogin.setText(builder);
        tvLogin.setOnClickListener(this);

        recyclerRecommend.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerRecommend.setAdapter(new RecommendLiveAdapter(recommendList));
        recyclerFocus.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerFocus.setAdapter(new FocusLiveAdapter(focusList, context));

        // The recommended tab starts selected; the followed panes keep their layout visibility
        // until the followed tab is clicked.
        tvRecommend.setSelected(true);

        tvRecommend.setOnClickListener(this);
        tvFocus.setOnClickListener(this);

        initReceiver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recommend:
                tvRecommend.setSelected(true);
                tvFocus.setSelected(false);
                llNothing.setVisibility(GONE);
                llNotLogin.setVisibility(GONE);
                recyclerFocus.setVisibility(GONE);
                recyclerRecommend.setVisibility(VISIBLE);
                break;
            // Hides every pane first, then shows one of three: the login prompt when logged out,
            // the placeholder when the list is empty, or the list.
            case R.id.tv_focus:
                tvRecommend.setSelected(false);
                tvFocus.setSelected(true);
                recyclerRecommend.setVisibility(GONE);
                llNothing.setVisibility(GONE);
                llNotLogin.setVisibility(GONE);
                recyclerFocus.setVisibility(GONE);
                if(!UserInfoCache.isLogin()){
                    llNotLogin.setVisibility(VISIBLE);
                    break;
                }
                if(focusList.size() == 0){
                    llNothing.setVisibility(VISIBLE);
                    break;
                }
                recyclerFocus.setVisibility(VISIBLE);
                break;

            case R.id.tv_login:
                Intent intent = new Intent(HorLiveLeftDrawerView.this.getContext(), LoginActivity.class);
                HorLiveLeftDrawerView.this.getContext().startActivity(intent);
                break;
        }
    }

    /**
     * Pane visibility changes only when the followed tab is selected and the user is logged in;
     * otherwise the next tab click recomputes it.
     */
    public void setFocusList(List<Live> focusList) {
        this.focusList.clear();
        this.focusList.addAll(focusList);
        recyclerFocus.getAdapter().notifyDataSetChanged();
        if (tvFocus.isSelected() && UserInfoCache.isLogin()) {
            llNothing.setVisibility(this.focusList.size() == 0 ? VISIBLE : GONE);
            recyclerFocus.setVisibility(this.focusList.size() == 0 ? GONE : VISIBLE);
        }
    }

    /**
     * The recommended list has no empty or login pane, so only the adapter is notified.
     */
    public void setRecomendList(List<RecommendLiveData> recomendList) {
        this.recommendList.clear();
        this.recommendList.addAll(recomendList);
        recyclerRecommend.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onReceive(String action, Intent intent) {
        // Login hides the prompt and, if the followed tab is selected, shows the placeholder or
        // the list depending on the list size.
        if (TextUtils.equals(action, "BROAD_ACTION_LOGIN")) {
            llNotLogin.setVisibility(GONE);
            if (tvFocus.isSelected()) {
                if(focusList.size() == 0){
                    llNothing.setVisibility(VISIBLE);
                } else {
                    recyclerFocus.setVisibility(VISIBLE);
                }
            }
        }
        // Logout hides the followed list and placeholder; the prompt appears only when the
        // followed tab is selected.
        if (TextUtils.equals(action, "BROAD_ACTION_LOGINOUT")) {
            if (tvFocus.isSelected()) {
                llNotLogin.setVisibility(VISIBLE);
            }
            llNothing.setVisibility(GONE);
            recyclerFocus.setVisibility(GONE);
        }
    }


    /**
     * Creates the receiver lazily. initReceiver() assigns the receiver before calling this method,
     * so the call does not loop back into it.
     */
    public void addAction(String key) {
        if(receiver == null){
            initReceiver();
        }
        receiver.addAction(key);
    }

    private void initReceiver() {
        receiver = ListBroadCastReceiver.create(getContext(), this);
        addAction("BROAD_ACTION_LOGIN");
        addAction("BROAD_ACTION_LOGINOUT");
        register();
    }

    /**
     * Expects a receiver, which initReceiver() always creates during construction.
     */
    public void register(){
        receiver.register();
    }

    public void unregister(){
        if(receiver != null){
            receiver.unregister();
        }
    }

    /**
     * Unregisters after detaching; nothing registers the receiver again on reattach unless
     * register() is called.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregister();
    }
}
