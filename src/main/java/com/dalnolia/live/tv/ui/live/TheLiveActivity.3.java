package com.dalnolia.live.tv.ui.live;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.Item_Live_Quality_Adapter;
import com.dalnolia.live.tv.base.BaseFragmentActivity;
import com.dalnolia.live.tv.compment.ExpandableHeightListView;
import com.dalnolia.live.tv.compment.widget.AnimationShareView;
import com.dalnolia.live.tv.compment.widget.SlidingListView;
import com.dalnolia.live.tv.ui.adapter.NewLiveAdapter;
import com.dalnolia.live.tv.ui.popupwindow.HotPopWindow;
import com.dalnolia.live.tv.ui.popupwindow.PhotPopWindow;
import com.dalnolia.live.tv.utils.DensityUtil;
import com.dalnolia.live.tv.utils.SurfaceUtils;
import com.dalnolia.live.tv.utils.Utils;
import com.dalnolia.live.tv.utils.pixelsUtils;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class TheLiveActivity extends BaseFragmentActivity implements View.OnClickListener, Animation.AnimationListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
        AdapterView.OnItemClickListener, SlidingListView.OnCallBack, HotPopWindow.OnHotWordItemClickListener, NewLiveAdapter.CallBack,
        PhotPopWindow.OnHotWordItemClickListener, LiveShowEffectHelper.OnShowEffectCallBack, Constants {

    private IDanmakuView dv_thelive_video;
    private IDanmakuView dv_full_thelive_video ;

    private BaseDanmakuParser mParser;
    private DanmakuContext mContext;
    private RelativeLayout layout_full_thelive_screen;

    private IDanmakuView dv_full_thelive_video_gift;
    private BaseDanmakuParser mParser_gift;
    private DanmakuContext mContext_gift;
    private BaseDanmakuParser mPParser_gift;
    private DanmakuContext mPContext_gift;
    private boolean key_ishown = false;
    private int statusheight = 0;
    private boolean is_gesture = false;

    private ImageView mLand_img, mBox_land_close, mBox_land_open;
    private LinearLayout layout_full_redbag;

    private ImageView iv_full_redbeg;
    private RelativeLayout layout_up_dv;
    private TextView tv_full_progress;
    private GestureDetector mGestureDetector;
    private LinearLayout operation_volume_brightness;

    Runnable run_task;
    Handler handler_task = new Handler();

    int width = 0;
    int height = 0;
    private RelativeLayout layout_bottom_full_thelive;

    private TextView tv_full_redbag, txt_btn_close_gift;
    private EditText edt_full_thelive_comment;
    private ImageView iv_full_thelive_send, iv_full_thelive_gift, iv_full_thelive_commention;
    public View tv_full_thelive_hotword;
    private View tv_full_thelive_share;
    private View tv_full_thelive_focus;
    private RelativeLayout layout_full_thelive_head;
    private ImageView iv_full_thelive_back;
    private TextView tv_full_thelive_describe;

    private TextView tv_full_clarity;
    private AnimationShareView rl_full_thelive_share;
    private ImageView iv_full_system, iv_the_live_pause, iv_the_live_refresh;
    private ExpandableHeightListView lv_video_quality;
    private Item_Live_Quality_Adapter quality_adapter;
    private List<Map<String, Object>> list_quality;
    private RelativeLayout layout_thelive_full_redpackets;
    private TextView tv_thelive_full_giftnum;
    private TextView tv_thelive_full_giftbox;
    private int dp_width;
    private int dp_height;

    /**
     * 初始化横屏界面
     */

    private void initLandView() {
        mLand_img = (ImageView) findViewById(R.id.icon_land_collect);
        mBox_land_close = (ImageView) findViewById(R.id.baoxiang_land_close);
        mBox_land_open = (ImageView) findViewById(R.id.landbox_land_open);
        // 全屏布局
        layout_full_thelive_screen = (RelativeLayout) findViewById(R.id.layout_full_thelive_screen);
        list_quality = new ArrayList<>();
        dv_full_thelive_video = (IDanmakuView) findViewById(R.id.dv_full_thelive_video);
        ((View) dv_full_thelive_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_up_dv.setVisibility(View.VISIBLE);
                SurfaceUtils.showStatusBar(TheLiveActivity.this);
                setCardViewLocation(true);
                showTimeLand();
            }
        });
        layout_up_dv = (RelativeLayout) findViewById(R.id.layout_up_dv);
        layout_up_dv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 手势未处理时，按下重置手势状态，抬起结束手势
                boolean result = mGestureDetector.onTouchEvent(event);
                if (!result) {
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        endGesture();

                    }
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                        is_gesture = false;


                    }
                    result = is_gesture;
                }
                return result;
            }
        });
        operation_volume_brightness = (LinearLayout) findViewById(R.id.operation_volume_brightness);
        rl_full_thelive_share = (AnimationShareView) findViewById(R.id.rl_full_thelive_share);
        rl_full_thelive_share.setOnClickListener(TheLiveActivity.this);
        iv_full_system = (ImageView) findViewById(R.id.iv_full_system);
        tv_full_progress = (TextView) findViewById(R.id.tv_full_progress);
        iv_full_thelive_back = (ImageView) findViewById(R.id.iv_full_thelive_back);

        tv_full_thelive_describe = (TextView) findViewById(R.id.tv_full_thelive_describe);
        txt_btn_close_gift = (TextView) findViewById(R.id.txt_btn_close_gift);
        txt_btn_close_gift.setOnClickListener(this);
        tv_full_thelive_focus = findViewById(R.id.tv_full_thelive_focus);
        tv_full_thelive_share = findViewById(R.id.tv_full_thelive_share);
        iv_the_live_pause = (ImageView) findViewById(R.id.iv_the_live_pause);
        iv_the_live_refresh = (ImageView) findViewById(R.id.iv_the_live_refresh);
        tv_full_thelive_hotword = findViewById(R.id.tv_full_thelive_hotword);
        layout_thelive_full_redpackets = (RelativeLayout) findViewById(R.id.layout_thelive_full_redpackets);
        layout_thelive_full_redpackets.setOnClickListener(this);
        tv_thelive_full_giftnum = (TextView) findViewById(R.id.tv_thelive_full_giftnum);
        tv_thelive_full_giftbox = (TextView) findViewById(R.id.tv_thelive_full_giftbox);
        tv_full_thelive_hotword.setClickable(false);
        iv_full_redbeg = (ImageView) findViewById(R.id.iv_full_redbeg);
        layout_full_redbag = (LinearLayout) findViewById(R.id.layout_full_redbag);
        layout_full_redbag.getBackground().setAlpha(170);
        tv_full_redbag = (TextView) findViewById(R.id.tv_full_redbag);
        tv_full_clarity = (TextView) findViewById(R.id.tv_full_clarity);
        lv_video_quality = (ExpandableHeightListView) findViewById(R.id.lv_video_quality);
        lv_video_quality.setOnItemClickListener(this);
        quality_adapter = new Item_Live_Quality_Adapter(this, list_quality);
        lv_video_quality.setAdapter(quality_adapter);

        edt_full_thelive_comment = (EditText) findViewById(R.id.edt_full_thelive_comment);
        edt_full_thelive_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!TextUtils.isEmpty(edt_full_thelive_comment.getText().toString().trim())) {
                        sendBarrage(true, 0, false, "");
                        edt_full_thelive_comment.setText("");
                    } else {
                        Utils.showToast("请输入聊天内容!");
                    }
                }
                return false;
            }
        });
        edt_full_thelive_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handler_task.removeCallbacks(run_task);
                key_ishown = true;
                return false;
            }
        });
        iv_full_thelive_send = (ImageView) findViewById(R.id.iv_full_thelive_send);
        iv_full_thelive_commention = (ImageView) findViewById(R.id.iv_full_thelive_commention);
        iv_full_thelive_gift = (ImageView) findViewById(R.id.iv_full_thelive_gift);
        iv_full_thelive_gift.setClickable(false);
        layout_full_thelive_head = (RelativeLayout) findViewById(R.id.layout_full_thelive_head);
        layout_full_thelive_head.getBackground().setAlpha(230);
        layout_bottom_full_thelive = (RelativeLayout) findViewById(R.id.layout_bottom_full_thelive);
        layout_bottom_full_thelive.getBackground().setAlpha(230);

        int layout_dv_head = DensityUtil.dip2px(this, 25);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusheight + layout_dv_head);

        layout_bottom_full_thelive = (RelativeLayout) findViewById(R.id.layout_bottom_full_thelive);
        initBarrage();
        iv_full_thelive_back.setOnClickListener(TheLiveActivity.this);
        tv_full_thelive_focus.setOnClickListener(TheLiveActivity.this);
        tv_full_thelive_share.setOnClickListener(TheLiveActivity.this);
        iv_the_live_pause.setOnClickListener(TheLiveActivity.this);
        iv_the_live_refresh.setOnClickListener(TheLiveActivity.this);
        tv_full_thelive_hotword.setOnClickListener(TheLiveActivity.this);
        iv_full_thelive_send.setOnClickListener(TheLiveActivity.this);
        iv_full_thelive_commention.setOnClickListener(TheLiveActivity.this);
        iv_full_thelive_gift.setOnClickListener(TheLiveActivity.this);
        layout_up_dv.setOnClickListener(TheLiveActivity.this);
        layout_full_redbag.setOnClickListener(this);
        tv_full_clarity.setOnClickListener(this);
        layout_thelive_full_redpackets.setOnClickListener(this);
    }

    private void getScreen() {
        WindowManager wm = this.getWindowManager();

        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        dp_width = DensityUtil.px2dip(this, width);
        dp_height = DensityUtil.px2dip(this, height);
    }

    /**
     * 判断底部是否有虚拟按键
     */
    private static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }

    // 设置弹幕样式
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {
        private Drawable mDrawable;


        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
        }
    };


    private HashMap<String, Object> map_barrage = new HashMap<>();

    private Map<String, Map<String, Object>> map_barrageList = new HashMap<>();


    /**
     * 滚动效果弹幕
     */
    private void initBarrage() {
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 15); // 滚动弹幕最大显示15行
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_SPECIAL, true);
        mContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3) //设置描边样式
                .setDuplicateMergingEnabled(false) //是否启用合并重复弹幕
                .setScrollSpeedFactor(1.8f) //设置弹幕滚动速度系数
                .setScaleTextSize(1.0f) //设置缩放比例
                .setCacheStuffer(new SpannedCacheStuffer(), mCacheStufferAdapter)//设置缓存绘制填充器
                .setCacheStuffer(new BackgroundCacheStuffer(), mCacheStufferAdapter)//设置背景绘制填充器
                .setMaximumLines(maxLinesPair)//设置最大显示行数
                .preventOverlapping(overlappingEnablePair);//设置防弹幕重叠

        if (dv_full_thelive_video != null) {
            mParser = new DanmuParser(map_barrage);
            dv_full_thelive_video.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void prepared() {
                    dv_full_thelive_video.start();
                }
            });
            dv_full_thelive_video.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                @Override
                public void onDanmakuClick(BaseDanmaku latest) {
                    Log.i("onmyclick", "" + latest.text);
                    if (map_barrageList.size() != 0) {
                        for (String s : map_barrageList.keySet()) {
                            if (latest.text.toString().contains(s)) {
                                HashMap<String, Object> map = (HashMap<String, Object>) map_barrageList.get(s);

                                Intent intent = new Intent(TheLiveActivity.this, TheLiveActivity.class);
                                intent.putExtra("uid", map.get("room").toString());
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                }

                @Override
                public void onDanmakuClick(IDanmakus danmakus) {

                }
            });
            dv_full_thelive_video.prepare(mParser, mContext);
            dv_full_thelive_video.enableDanmakuDrawingCache(true);
        }
    }


    /**
     * 礼物悬停效果弹幕
     */
    private void initGiftBarrage() {
        //最大显示1行
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 1);

        //是否防止弹幕重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, false);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, false);
        mContext_gift.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_NONE, 3) //不使用描边样式
                .setDuplicateMergingEnabled(false) //是否启用合并重复弹幕
                .setScrollSpeedFactor(1.8f) //设置弹幕滚动速度系数
                .setScaleTextSize(1.0f) //设置缩放比例
                .setCacheStuffer(new BackgroundCacheStuffer(), mCacheStufferAdapter)//设置背景绘制填充器
                .setMaximumLines(maxLinesPair)//设置最大显示行数
                .preventOverlapping(overlappingEnablePair)//设置防弹幕重叠
                .setDanmakuTransparency(70.0f);

        if (dv_full_thelive_video_gift != null) {
            mParser_gift = new DanmuParser(map_barrage);
            dv_full_thelive_video_gift.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void prepared() {
                    dv_full_thelive_video_gift.start();
                }
            });
            dv_full_thelive_video_gift.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                @Override
                public void onDanmakuClick(BaseDanmaku latest) {

                }

                @Override
                public void onDanmakuClick(IDanmakus danmakus) {

                }
            });

            dv_full_thelive_video_gift.prepare(mParser_gift, mContext_gift);
            dv_full_thelive_video_gift.enableDanmakuDrawingCache(true);
        }
    }


    /**
     * 非全屏下礼物悬停弹幕
     */
    private void initPGiftBarrage() {
        //最大显示6行
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 6);

        //是否防止弹幕重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        mPContext_gift.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_NONE, 3) //不使用描边样式
                .setDuplicateMergingEnabled(false) //是否启用合并重复弹幕
                .setScrollSpeedFactor(1.8f) //设置弹幕滚动速度系数
                .setScaleTextSize(1.0f) //设置缩放比例
                .setCacheStuffer(new BackgroundCacheStuffer(), mCacheStufferAdapter);//设置背景绘制填充器

        if (dv_thelive_video != null) {
            mPParser_gift = new DanmuParser(map_barrage);
            dv_thelive_video.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void prepared() {
                    dv_thelive_video.start();
                }
            });

            dv_thelive_video.prepare(mPParser_gift, mPContext_gift);
            dv_thelive_video.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                @Override
                public void onDanmakuClick(BaseDanmaku latest) {
                    Log.i("onmypclick", "" + latest.text);
                    if (map_barrageList.size() != 0) {
                        for (String s : map_barrageList.keySet()) {
                            if (latest.text.toString().contains(s)) {
                                HashMap<String, Object> map = (HashMap<String, Object>) map_barrageList.get(s);
                                Intent intent = new Intent(TheLiveActivity.this, TheLiveActivity.class);
                                intent.putExtra("uid", map.get("room").toString());
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                }

                @Override
                public void onDanmakuClick(IDanmakus danmakus) {

                }
            });
            dv_thelive_video.enableDanmakuDrawingCache(true);
        }
    }


    /**
     * 弹幕文字背景
     */
    private class BackgroundCacheStuffer extends SpannedCacheStuffer {

        final TextPaint paint = new TextPaint();//TextPaint这个类是反应文字具备的特征 像颜色样式等信息

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint) {
            super.measure(danmaku, paint);
            danmaku.padding = pixelsUtils.dp2pxConvertInt(TheLiveActivity.this, 21);  // 设置字体与背景边框距离
        }

        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            paint.setTextSize(DANMU_TEXT_SIZE);
        }
    }
}
