/*
 * Routes incoming gifts into a fixed set of gift card views for a live room, and holds overflow in
 * a priority-ordered pending queue. Server notifications (onGiftNotify) and local sends
 * (onGiftConfigReceived) are each turned into a SlidGiftModel. A matching card is updated, a free
 * card is filled, or the model is queued. Local gifts never wait: they replace a card when all are
 * busy. When a card's animation ends, its listener calls back into b(view), which peeks the queue
 * head and retries it via f(). All queue and card choices are guarded by lock.
 */
package com.cydezo.module.live_room.controller.gift_card.base;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.giftcard.GiftCardView;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.widget.giftcard.SlidGiftModel;
import com.cydezo.lib.util.NumberFormatUtils;
import com.cydezo.module.live_room.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.proto.gateway.GiftNotify;

import tv.fennevel.arch.LifecyclePresenter;

public class BaseGiftCardPresenter<T extends GiftCardContract.View2> extends LifecyclePresenter<T> implements GiftCardContract.Presenter2 {

    /**
     * Upper bound on pendingGifts. When an insert exceeds it, the last entry (the lowest-ranked)
     * is dropped, which can be the entry just added.
     */
    protected static final int MAX_PENDING = 200;
    protected static final int DISPLAY_DELAY_MS = 300;

    /**
     * Static, so clearing or resetting it through one presenter affects every instance in the
     * process.
     */
    protected static boolean cleared = false;

    private static final String TAG = BaseGiftCardPresenter.class.getSimpleName();

    /**
     * Order matters: index 0 is used when no card is busy, and indexes 0 and 1 are the replacement
     * candidates for local gifts.
     */
    protected List<GiftCardView> giftCards = new ArrayList<>();
    /**
     * Guards pendingGifts and the card-selection logic so queue edits and card assignment happen
     * as one step.
     */
    protected final Object lock = new Object();
    protected List<SlidGiftModel> pendingGifts;
    protected RoomViewModel roomViewModel;
    protected Handler handler;

    public BaseGiftCardPresenter(@NonNull T view) {
        super(view);
        // Scoped to the host activity, so this presenter reads the same room state as other
        // components of that activity; view.getActivity() must be non-null here.
        roomViewModel = ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
        pendingGifts = new ArrayList<>();
        // The no-argument Handler binds to the constructing thread's Looper, so delayed runnables
        // run on that thread.
        handler = new Handler();
    }

    @Override
    public int getRoomId() {
        if (roomViewModel != null) {
            return roomViewModel.getRoomId();
        }
        // 0 stands for no room when the view model is absent.
        return 0;
    }

    @Override
    public void addCard(GiftCardView view) {
        //动画完成回调
        view.setOnGiftEndAnimlistener(new GiftCardCanShowCheck(this, view));
        giftCards.add(view);
    }

    /**
     * 是否可以显示礼物，显示false，不显示true
     *
     * @param view 当前礼物的view
     */
    final boolean b(GiftCardView view) {
        // Peek the head before f() may remove it, so the check below compares against the gift
        // that was just dispatched.
        SlidGiftModel model = b();
        f();
        // Returns true unless this view now shows the same giver and gift as the former head, i.e.
        // the head did not land on this card.
        return !c(view, model);
    }

    /**
     * 礼物通知消息显示，处理非本地礼物。
     */
    @Override
    public void onGiftNotify(GiftNotify msg) {
        try {
            // Locks on the class, so notifications are serialized across all presenter instances,
            // not just this one.
            synchronized (BaseGiftCardPresenter.class) {
                if (msg == null) {
                    return;
                }
                GiftConfig config = GiftConfigManager.getInstance().getGift(msg.attrId, msg.gid, msg.owid);
                if (config == null) {
                    return;
                } else if (config.seed > 0) {
                    return;
                }

                int delay;
                if (null != msg.appExtendDelayTime && msg.appExtendDelayTime >= 0) {
                    delay = msg.appExtendDelayTime;
                } else {
                    // Without a server delay, the extra time scales with count and price: newCount
                    // 10, diamond 100 gives ceil(10*0.003*100) = 3.
                    delay = (int) Math.ceil(msg.newCount * 0.003 * config.diamond);
                }
                // Base display time is 4 plus the delay (7 in the example above), or the config's
                // newShowTime plus the delay when that is positive.
                int showTime = 4 + delay;
                if (config.newShowTime > 0) {
                    showTime = config.newShowTime + delay;
                }

                // Digit count of the new count plus 2, e.g. 1234 gives 6.
                int countWidth = NumberFormatUtils.getDigitCount(msg.newCount) + 2;
                SlidGiftModel m = new SlidGiftModel(
                        msg.user.uid, msg.user.nickname, UrlHelper.getMediumImageUrl(msg.user.portrait),       //用户信息
                        config.name, msg.attrId, msg.combo,     //礼物相关信息
                        msg.count, msg.newCount, msg.newCombo, countWidth, showTime, config.getImage(),
                        config.isBigGift(), false, msg.luckyMulti, config.isLocal(),
                        msg.count * config.diamond, config.diamond, config.appColor, msg.consumeType);
                m.setPriority(config.priority);  // 设置礼物优先级
                m.appCardSingle = config.appCardSingle;
                //展示礼物
                e(m);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 展示礼物
     */
    private boolean e(@Nullable SlidGiftModel model) {
        //Model为空不展示也不缓存
        if (model == null) {
            // True means the model was consumed (shown, merged or rejected by canShowGift(model)); false
            // means it was queued or left. f() removes the head only on true.
            return true;
        }
        synchronized (lock) {
            // The user's own paid local gifts that also come back from the server are not shown
            // again. A lucky multiplier is attached to the existing card or queued entry;
            // otherwise the echo is simply left.
            if (model.userid == UserInfoCache.getUserId()
                    && model.isLocal
                    && model.consumeType != 2
                    && model.diamond > 0) {
                if (model.luckyMulti > 0) {
                    c(model);
                    return true;
                } else {
                    return false;
                }
            }
            //没有正在播放的礼物
            if (g() == 0 && !giftCards.isEmpty()) {
                boolean cansShow = canShowGift(model);
                if (cansShow) {
                    return a(giftCards.get(0), model);
                } else {
                    return true;
                }
            } else {
                //优先展示相同格子
                GiftCardView c = f(model);
                if (c != null) {
                    boolean cansShow = canShowGift(model);
                    if (cansShow) {
                        return b(c, model);
                    } else {
                        return true;
                    }
                } else {
                    //然后填充空格子
                    c = h();
                    if (c != null) {
                        boolean cansShow = canShowGift(model);
                        if (cansShow) {
                            return a(c, model);
                        } else {
                            return true;
                        }
                    } else {
                        //如果都需要展示，那么放在缓存序列等展示
                        boolean cansShow = canShowGift(model);
                        if (cansShow) {
                            // Identity check: when f() retries the head and every card is busy,
                            // this prevents queueing the head a second time.
                            if (b() != model) {
                                d(model);
                            }
                            return false;
                        } else {
                            return true;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onGiftConfigReceived(GiftConfig config, int count, int combo, int huanbiCount, int totalCombo, int appExtendDelayTime) {
        if (config == null) {
            return;
        } else if (config.seed > 0) {
            return;
        }
        // Non-local configs are ignored here; those gifts reach the cards through onGiftNotify.
        if (config.isLocal()) {
            b(config, count, combo, huanbiCount, totalCombo, appExtendDelayTime);
        }
    }

    /**
     * Filter hook for subclasses. A false return makes e() drop the gift as consumed; the base
     * class accepts every gift.
     */
    public boolean canShowGift(SlidGiftModel model) {
        return true;
    }

    /**
     * 本地礼物显示
     */
    private void b(GiftConfig config, int count, int combo, int huanbiCount, int totalCombo, int appExtendDelayTime) {
        if (config == null) {
            return;
        }
        int countWidth = NumberFormatUtils.getDigitCount(huanbiCount) + 2;
        // The giver is the cached current user, and appExtendDelayTime fills the model's show-time
        // slot.
        SlidGiftModel m = new SlidGiftModel(
                UserInfoCache.getUserId(),
                UserInfoCache.getNickname(),                //用户信息
                UserInfoCache.getCurrentUser().getMediumPortraitUri().toString(),
                config.name, config.attrId, combo,    //礼物相关信息
                count, huanbiCount, totalCombo, countWidth, appExtendDelayTime, config.getImage(),
                config.isBigGift(), false, 0, config.isLocal(), count * config.diamond,
                config.diamond, config.appColor, 1);
        m.appCardSingle = config.appCardSingle;
        // Only types 1 and 2 or AR gifts are displayed.
        if (config.type != 1 && !config.isARGift() && config.type != 2) {
            return;
        }

        b(m);
    }

    /**
     * 直接展示本地礼物，不放入缓存序列：优先使用相同礼物的格子，然后是空格子，都满时替换前两个格子中的一个
     */
    public void b(@NonNull SlidGiftModel model) {
        synchronized (lock) {
            if (g() == 0 && !giftCards.isEmpty()) {
                a(giftCards.get(0), model);
            } else {
                //优先展示相同格子
                GiftCardView c = f(model);
                if (c != null) {
                    b(c, model);
                } else {
                    //然后填充空格子
                    c = h();
                    if (c != null) {
                        a(c, model);
                    } else {
                        //如果都满了，那么替换前两个格子中的一个
                        GiftCardView v1 = giftCards.get(0);
                        GiftCardView v2 = giftCards.get(1);
                        if (v1 != null && v2 != null && v1.getModel() != null && v2.getModel() != null) {
                            if (v1.getModel().getNewLevel() >= v2.getModel().getNewLevel()) {
                                a(v1, model);
                            } else {
                                a(v2, model);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the instance monitor rather than lock. The first busy card showing the same giver and
     * gift receives the multiplier and removeGift is called on it; otherwise the multiplier goes
     * to the first queued entry of that giver and gift that has none yet.
     */
    public synchronized void c(@NonNull SlidGiftModel model) {
        boolean cancalculate = false;
        for (GiftCardView card : giftCards) {
            if (card.getModel() != null) {
                SlidGiftModel slidGiftModel = card.getModel();
                if (a(model, slidGiftModel)) {
                    slidGiftModel.luckyMulti = model.luckyMulti;
                    card.removeGift(slidGiftModel);
                    cancalculate = true;
                    break;
                }
            }
        }

        if (!cancalculate && (pendingGifts != null) && !pendingGifts.isEmpty()) {
            for (SlidGiftModel mode1 : pendingGifts) {
                if (mode1.userid == model.userid && mode1.giftId == model.giftId && mode1.luckyMulti <= 0.0) {
                    mode1.luckyMulti = model.luckyMulti;
                    break;
                }
            }
        }
    }

    /**
     * Null-safe match on gift id and giver; either side null yields false.
     */
    public boolean a(@Nullable SlidGiftModel model1, @Nullable SlidGiftModel model2) {

        if (model2 == null || model1 == null) {
            return false;
        }

        return model1.giftId == model2.giftId && model1.userid == model2.userid;
    }

    /**
     * Starts showing m on a card; returning true lets e() report the model as consumed in one
     * step.
     */
    private boolean a(@NonNull GiftCardView v, @NonNull SlidGiftModel m) {
        v.showGift(m);
        return true;
    }

    /**
     * Swaps in the newer model on a card already showing the same giver and gift, continuing its
     * display.
     */
    private boolean b(@NonNull GiftCardView v, @NonNull SlidGiftModel m) {
        v.setModel(m);
        return true;
    }

    /**
     * 将礼物放入待展示的缓存中
     *
     * @param model 缓存礼物
     */
    public void d(@NonNull SlidGiftModel model) {
        synchronized (lock) {
            //首先判断，如果暂存区为空，则将礼物加入暂存区
            if (pendingGifts.size() == 0) {
                pendingGifts.add(model);
            } else if (UserInfoCache.isLoggedIn() && model.userid > 0 && UserInfoCache.getUid() == model.userid) {
                //插入到同一用户最后一个礼物之后，如果没有则插入到集合首位
                int index = 0;
                //找到符合条件的节点
                for (int i = 0; i < pendingGifts.size(); i++) {
                    if (pendingGifts.get(i).userid == model.userid) {
                        index = i + 1;
                    }
                }

                //给暂存区加数据的时候要判断容量防止溢出
                pendingGifts.add(index, model);
                if (pendingGifts.size() > MAX_PENDING) {
                    pendingGifts.remove(pendingGifts.size() - 1);
                }
            } else {

                //将要插入的礼物优先级和已在暂存区的礼物做比对
                for (int i = 0; i < pendingGifts.size(); i++) {

                    //比对出插入的位置
                    if (pendingGifts.get(i).getNewLevel() < model.getNewLevel()) {

                        // Inserts before the first entry with a lower level, but right after any
                        // earlier entry with the same giver and gift. For levels [3,2,1], a
                        // level-2 gift matching entry 0 goes to index 1.
                        int index = i;
                        for (int j = 0; j < i; j++) {
                            if (pendingGifts.get(j).userid == model.userid && pendingGifts.get(j).giftId == model.giftId) {
                                index = j + 1;
                            }
                        }

                        pendingGifts.add(index, model);
                        //给暂存区加数据的时候要判断容量防止溢出
                        if (pendingGifts.size() > MAX_PENDING) {
                            pendingGifts.remove(pendingGifts.size() - 1);
                        }

                        break;
                        //如果循环到最后还没找到符合条件的位置，则插入到缓存列表的最后
                    } else if (i == pendingGifts.size() - 1) {
                        pendingGifts.add(pendingGifts.size(), model);
                        //给暂存区加数据的时候要判断容量防止溢出
                        if (pendingGifts.size() > MAX_PENDING) {
                            pendingGifts.remove(pendingGifts.size() - 1);
                        }
                        break;
                    }
                }
            }
        }

    }

    private void f() {
        synchronized (lock) {
            if (pendingGifts == null || pendingGifts.size() == 0) {
                return;
            }

            SlidGiftModel m = pendingGifts.get(0);
            // The head is removed only when e() consumed it. A dismiss task is then posted after
            // DISPLAY_DELAY_MS; otherwise the head stays in place for the next retry.
            if (e(m)) {
                pendingGifts.remove(0);
                handler.postDelayed(new DismissRunnable(this), DISPLAY_DELAY_MS);
            }
        }
    }

    /**
     * Package-visible entry point for retrying the queue head.
     */
    final void e() {
        f();
    }

    /**
     * 计算正在播放的礼物个数
     *
     * @return Int
     */
    private int g() {
        int g = 0;
        for (GiftCardView gv : giftCards) {
            if (gv.getModel() != null) {
                g++;
            }
        }
        return g;
    }

    /**
     * 获取空的礼物播放的位置
     *
     * @return GiftCardView
     */
    private GiftCardView h() {
        for (GiftCardView g : giftCards) {
            if (g.getModel() == null) {
                return g;
            }
        }
        return null;
    }

    /**
     * 从播放中找到，相同玩家及其礼物
     *
     * @param m 礼物model
     * @return GiftCardView
     */
    private GiftCardView f(SlidGiftModel m) {
        for (GiftCardView g : giftCards) {
            if (c(g, m)) {
                return g;
            }
        }
        return null;
    }

    private boolean c(GiftCardView v, SlidGiftModel b) {
        if (v == null || v.getModel() == null || b == null) {
            return false;
        }
        return v.getModel().giftId == b.giftId && v.getModel().userid == b.userid;
    }

    /**
     * 获得要暂存礼物集合中的一个礼物
     */
    @Nullable
    public SlidGiftModel b() {
        synchronized (lock) {
            if (pendingGifts == null || pendingGifts.size() == 0) {
                return null;
            }
            return pendingGifts.get(0);
        }
    }

    /**
     * Sets the shared cleared flag, drops every queued gift and hides all cards. d() resets the
     * flag.
     */
    public void c() {
        synchronized (lock) {
            cleared = true;
            pendingGifts.clear();
            if (giftCards != null) {
                for (GiftCardView card : giftCards) {
                    card.setVisiable(View.GONE);
                }
            }
        }
    }

    public void d() {
        cleared = false;
    }

    /**
     * Passes the enable flag to every registered card.
     */
    public void a(boolean enable) {
        for (int i = 0; i < giftCards.size(); i++) {
            giftCards.get(i).setShown(enable);
        }
    }
}
