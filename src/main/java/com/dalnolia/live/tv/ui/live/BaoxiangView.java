/*
 * A gift box for a live room that counts down, then can be claimed. A list of RedBagModel entries
 * with "from" and "to" times arrives by local broadcast. The view keeps its own clock, currTime:
 * it starts from device time, a Timer adds 500 ms every 500 ms, and a server-time broadcast
 * replaces it. For the first unexpired box, a CountDownTimer runs to the box's end time and ticks
 * each second. It shows the seconds until the claim window opens, then the open-box image. When
 * the countdown finishes, or a claim succeeds, the head box is dropped and the next one is
 * scheduled. A click while claimable broadcasts the head box.
 */
package com.dalnolia.live.tv.ui.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.boradcast.OnReciverListener;
import com.dalnolia.live.tv.model.RedBagModel;
import com.dalnolia.live.tv.utils.DensityUtil;
import com.dalnolia.live.tv.utils.ToastUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BaoxiangView extends RelativeLayout implements OnReciverListener, View.OnClickListener {
    /**
     * 刷新毫秒值
     */
    private static final int LOOP_REFRESH_TIME_DELAY = 500;
    /**
     * 广播接受者
     */
    ListBroadCastReciver broadCastReciver;

    /**
     * 礼盒倒计时
     */
    CountDownTimer tickTimer;

    private RelativeLayout layoutBaoxiang;

    private ImageView imgBaoxiang;

    private TextView tvGiftnum;
    private TextView tvGiftbox;
    /**
     * 服务器时间
     */
    volatile long currTime;
    /**
     * 礼盒列表
     */
    final List<RedBagModel> redbageList = new ArrayList<>();
    /**
     * 每500毫秒循环一次
     */
    final Timer secondtimer = new Timer();
    /**
     * 倒计时bg
     */
    private int RES_TXT_TICK_BG = R.mipmap.icon_live_time;
    /**
     * 可以领取礼盒bg
     */
    private int RES_TXT_GET_BG = R.mipmap.icon_box_collect;

    /**
     * 横屏礼盒
     */
    private int RES_DRAW_BOX_OPEN_HORSCREEN = R.mipmap.icon_landbox_open;
    private int RES_DRAW_BOX_CLOSE_HORSCREEN = R.mipmap.icon_landbox_close;
    /**
     * 竖屏礼盒
     */
    private int RES_DRAW_BOX_OPEN = R.mipmap.box_open;
    private int RES_DRAW_BOX_CLOSE = R.mipmap.box_close;
    /**
     * 是否可以领取礼盒
     */
    private boolean canGet = false;


    public BaoxiangView(Context context) {
        super(context);
        initView(context);
    }

    public BaoxiangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaoxiangView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lay_baoxiang, this);
        layoutBaoxiang = (RelativeLayout) findViewById(R.id.layout_baoxiang);
        imgBaoxiang = (ImageView) findViewById(R.id.img_baoxiang);
        tvGiftnum = (TextView) findViewById(R.id.tv_giftnum);
        tvGiftbox = (TextView) findViewById(R.id.tv_giftbox);
        registerBroad();
        hide();
        setOnClickListener(this);
        // The clock is seeded from device time until a server time arrives.
        currTime = System.currentTimeMillis();
        // Runs on the Timer's thread, with its first run after 500 ms. It holds the view's lock,
        // the same one the server-time update takes, so the two writes never interleave.
        secondtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (BaoxiangView.this) {
                    currTime += LOOP_REFRESH_TIME_DELAY;
                }
            }
        }, LOOP_REFRESH_TIME_DELAY, LOOP_REFRESH_TIME_DELAY);
    }

    private void registerBroad() {
        // Registered once at construction; it is unregistered only in onDetachedFromWindow, when
        // the host activity is finishing.
        broadCastReciver = ListBroadCastReciver.registerContext(getContext(), this);
        broadCastReciver.putFilter("BROAD_ACTION_RECIVER_TIME");
        broadCastReciver.putFilter("BROAD_LIVEPAGE_DESTORY");
        broadCastReciver.putFilter("BROAD_ACTION_SET_BAOXIANGLIST");
        broadCastReciver.commit();

    }

    /**
     * Clearing canGet here means a click on a hidden box shows the cannot-take toast.
     */
    private void hide() {
        setVisibility(View.GONE);
        setCanGet(false);
    }


    @Override
    public void onReciver(String filter, Intent intent) {
        if ("BROAD_ACTION_RECIVER_TIME".equals(filter)) {
            // A missing extra yields currTime itself; only values above the fixed threshold
            // replace the clock.
            long serverTime = intent.getLongExtra("server_time", currTime);
            if (serverTime > 1467374478000l) {
                synchronized (this) {
                    currTime = serverTime;
                }
            }
            Log.i("currentTime", "" + currTime);
        } else if ("BROAD_ACTION_SET_BAOXIANGLIST".equals(filter)) {
            List<RedBagModel> list = (List<RedBagModel>) intent.getSerializableExtra("baoxiang_list");
            // The list is replaced, not merged; a null or empty list ends in setView hiding the
            // view.
            redbageList.clear();
            if (list != null && list.size() > 0) {
                redbageList.addAll(list);
            }
            setView(redbageList);
        } else if ("BROAD_LIVEPAGE_DESTORY".equals(filter)) {
            // Page destroy cancels only the countdown; the clock timer and the receiver keep
            // running until detach.
            recyclerTick();
        }
    }

    /**
     * 设置礼盒
     *
     * @param list
     */
    private void setView(final List<RedBagModel> list) {
        // The previous countdown is cancelled first, so only one is ever running.
        recyclerTick();
        if (list != null && list.size() > 0) {
            // getNext removes expired entries from the list passed in and returns its head, or
            // null if none is left.
            final RedBagModel nextModel = getNext(list);
            if (nextModel == null) {
                hide();
            } else {
                setVisibility(View.VISIBLE);
                // Counts under 10 get padding: 3 shows as " 3 ", 12 shows as "12".
                if (list.size() < 10) {
                    tvGiftnum.setText(" " + list.size() + " ");
                } else {
                    tvGiftnum.setText(list.size() + "");
                }
                // The countdown length is the milliseconds from currTime to the box's "to" time,
                // with a tick every second.
                tickTimer = new CountDownTimer(getDiffTo(nextModel), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        final int canTakeTimeS = getCanTakeTimeSecond(nextModel);
                        long diff = millisUntilFinished / 1000;
                        // Example: a box from 12:00:00 to 12:01:00 gives a 60 s window; with 150 s
                        // left, diff is 150 > 60, so "90s" shows until the window opens; with 60 s
                        // or less left, the box opens.
                        if (diff > canTakeTimeS) {
                            showTick(diff - canTakeTimeS);
                        } else {
                            showCanGet();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The head box has now expired, so it is dropped and the next box is
                        // scheduled.
                        removeAndLoopSetList();
                    }
                };
                tickTimer.start();
            }
        } else {
            hide();
        }
    }

    /**
     * 移除并且重新设置数据
     */
    private void removeAndLoopSetList() {
        // The head is the box being shown or claimed; expired entries behind it are pruned by the
        // getNext call below.
        if (redbageList.size() > 0) {
            redbageList.remove(0);
        }
        // Expired entries are pruned from redbageList first so its head matches the displayed box;
        // setView then gets a copy.
        getNext(redbageList);
        final List<RedBagModel> newlist = new ArrayList<RedBagModel>();
        newlist.addAll(redbageList);
        setView(newlist);
    }

    /**
     * 获取下一个礼盒
     *
     * @param list
     * @return
     */
    private RedBagModel getNext(List<RedBagModel> list) {
        // It works on the given list in place, so passing redbageList prunes the shared list
        // itself.
        if (list != null && list.size() > 0) {
            try {
                final List<RedBagModel> deleteList = new ArrayList<>();
                for (RedBagModel bagModel : list) {
                    if (isBaoxiangTimeOut(bagModel)) {
                        deleteList.add(bagModel);
                    }
                }
                // Removal is collected first and applied after the loop, because removing while
                // iterating the list would throw.
                list.removeAll(deleteList);
            } catch (Exception e) {
            }
            if (list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * 过了领盒时间
     *
     * @param bagModel
     * @return
     */
    private boolean isBaoxiangTimeOut(RedBagModel bagModel) {
        // Strictly negative: a box ending exactly at currTime is kept. An unparsable "to" gives 0,
        // so that box is kept too.
        final long diffTo = getDiffTo(bagModel);
        return diffTo < 0;
    }

    /**
     * 未到领盒时间
     *
     * @param bagModel
     * @return
     */
    private boolean isBaoxiangTimeBegin(RedBagModel bagModel) {
        final long diffTo = getDiffFrom(bagModel);
        return diffTo > 0;
    }

    /**
     * 开始时间与当前时间的差值
     *
     * @param bagModel
     * @return
     */
    private long getDiffFrom(RedBagModel bagModel) {
        long diff = 0;
        try {
            // Parsed in the device's default time zone; a parse failure leaves the difference at
            // 0.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            final Date curBagTime = df.parse(bagModel.from);
            diff = curBagTime.getTime() - currTime;
        } catch (Exception e) {
        }
        return diff;
    }

    /**
     * 可领取礼盒时间
     *
     * @return
     */
    private int getCanTakeTimeSecond(RedBagModel bagModel) {
        int diff = 0;
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            final long from = df.parse(bagModel.from).getTime();
            final long to = df.parse(bagModel.to).getTime();
            // The window length is truncated to whole seconds: 12:00:00 to 12:01:30 gives 90. A
            // parse failure gives 0, so the box is claimable for its whole countdown.
            diff = (int) ((to - from) / 1000);
        } catch (Exception e) {
        }
        return diff;
    }

    /**
     * 结束时间与当前时间的差值
     *
     * @param bagModel
     * @return
     */
    private long getDiffTo(RedBagModel bagModel) {
        long diff = 0;
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            final Date curBagTime = df.parse(bagModel.to);
            // Positive before the box ends, negative after; it is measured against currTime, not
            // device time.
            diff = curBagTime.getTime() - currTime;
        } catch (Exception e) {
        }
        return diff;
    }

    /**
     * 显示倒计时
     */
    private void showTick(long i_tick) {
        setCanGet(false);
        setVisibility(View.VISIBLE);
        // The label is the number of seconds left until the claim window opens.
        tvGiftbox.setText(i_tick + "s");
        tvGiftbox.setBackgroundResource(RES_TXT_TICK_BG);
        // Orientation is checked on every tick, so rotating mid-countdown switches to the matching
        // image.
        if (DensityUtil.isHorScreen(getContext())) {
            imgBaoxiang.setImageResource(RES_DRAW_BOX_CLOSE_HORSCREEN);
        } else {
            imgBaoxiang.setImageResource(RES_DRAW_BOX_CLOSE);
        }
    }

    /**
     * 显示领取礼物
     */
    private void showCanGet() {
        setVisibility(View.VISIBLE);
        tvGiftbox.setText("");
        tvGiftbox.setBackgroundResource(RES_TXT_GET_BG);
        // In this view, only showCanGet sets the flag to true; hide and showTick clear it.
        setCanGet(true);
        if (DensityUtil.isHorScreen(getContext())) {
            imgBaoxiang.setImageResource(RES_DRAW_BOX_OPEN_HORSCREEN);
        } else {
            imgBaoxiang.setImageResource(RES_DRAW_BOX_OPEN);
        }
    }

    /**
     * 总礼盒数
     *
     * @return
     */
    private int getCount() {
        return redbageList == null ? 0 : redbageList.size();
    }

    public boolean isCanGet() {
        // The box must both exist and be in its open window for a click to claim it.
        return getCount() > 0 && canGet;
    }

    public void setCanGet(boolean canGet) {
        this.canGet = canGet;
    }

    @Override
    public void onClick(View view) {
        if (isCanGet()) {
            final Intent intent = new Intent("BROAD_ACTION_TAKE_BAOXIANG");
            // The head entry is the box whose countdown is displayed, so that is the one claimed.
            intent.putExtra("baoxiang_model",redbageList.get(0));
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            // Dropping the claimed box schedules the next one, or hides the view if none remain.
            removeAndLoopSetList();
        } else {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.baoxiang_cant_take));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleanup happens only when the host activity is finishing, and the context must be an
        // Activity. A detach without finishing keeps the timers and the receiver running.
        if (getContext() != null && ((Activity) getContext()).isFinishing()) {
            broadCastReciver.unRegister();
            secondtimer.cancel();
            recyclerTick();
        }
    }

    /**
     * 回收定时器
     */
    private void recyclerTick() {
        if (tickTimer != null) {
            try {
                // Cancellation exceptions are swallowed, and tickTimer is not cleared, so later
                // calls cancel the same timer again.
                tickTimer.cancel();
            } catch (Exception e) {
            }
        }
    }
}
