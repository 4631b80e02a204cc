/*
 * Shows incoming gift banners on a vertical stack of two cards, keeps higher-level gifts on top,
 * and queues gifts that find no card. push sends each gift through findCanUseCard, which picks a
 * card in this order: a card already showing the same gift from the same user, then a free card,
 * then the lowest card whose level does not exceed the new one. When no card fits,
 * insertWattingList puts the gift in a queue ordered by level. showCardModel binds the gift and
 * may reorder the cards so the higher level sits at index 0, and it always changes listcard and
 * the child views together. loopWattingList drains the queue one gift every 300 ms, and a local
 * broadcast receiver moves the container's bottom margin.
 */
package com.obrora.slidgift;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.boradcast.OnReciverListener;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.Utils;
import com.dalnolia.live.tv.view.ISlidGiftView;

import java.util.ArrayList;
import java.util.List;

public class SlidingGiftContainer extends LinearLayout implements ISlidGiftView, OnReciverListener {
    /**
     * The number of cards initView builds; showCardModel moves cards around, but the count stays
     * at this value.
     */
    protected static final int MAX_LEN = 2;
    /**
     * Delay in ms between successive queue entries taken by loopWattingList.
     */
    protected static final int MS_LOOP_WATTING_TIME = 300;
    /**
     * Gifts with no card, ordered by level from highest to lowest and by arrival among equal
     * levels; guarded by its own lock.
     */
    protected   List<SlidGiftModel> wati_list;
    /**
     * Cards in the same order as the child views, index 0 at the top; every reorder in
     * showCardModel changes both the same way.
     */
    protected  List<SlidGiftCard> listcard;
    /**
     * Static, so close or open on any one container sets the value isCurrentClose reports for
     * every instance.
     */
    protected static boolean isClose = false;
    /**
     * Banner style of the gift being placed (see SlidGiftModel.SHOW_TYPE).
     */
    protected int showType;
    /**
     * When set, only the logged-in user's own gifts are shown.
     */
    protected boolean onlyShowTargetUser = false;

    public void setOnlyShowTargetUser(boolean onlyShowTargetUser) {
        this.onlyShowTargetUser = onlyShowTargetUser;
    }
    public static boolean isCurrentClose() {
        return isClose;
    }

    public SlidingGiftContainer( Context context) {
        super(context);
        initView(context);
    }

    public SlidingGiftContainer(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SlidingGiftContainer(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Asks each card to reapply its colors through setColor; no card is added or moved.
     */
    public void onScreenChange(){
        for(SlidGiftCard view:listcard){
           view.setColor();
        }
    }

    /**
     * Shared by all three constructors. Cards start INVISIBLE, so their space in the layout is
     * kept while they are empty.
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);//设置添加子view的方向
        setClickable(false);//是否可以点击
        listcard = new ArrayList<>();
        wati_list=new ArrayList<SlidGiftModel>();
        for (int i = 0; i < MAX_LEN; i++) {
            SlidGiftCard view = new SlidGiftCard(context,this);
            view.setVisibility(INVISIBLE);
            listcard.add(view);
            addView(view);
        }
        // Registered at construction, so the margin can change before the first attach;
        // onDetachedFromWindow releases it and onAttachedToWindow registers it again.
        mReciver= AndroidUtils.getLocalReciver(this, "ACTION_SHOW_GIFT_POP","ACTION_DISMISS_GIFT_POP");
    }

    private SlidGiftCard getItem(int position) {
        return listcard.get(position);
    }
    /**
     * Counts busy cards, those for which isFree is false; 0 means every card is empty.
     */
    private int getCount(){
        int count=0;
        for(SlidGiftCard view:listcard){
            if(!view.isFree()){
                count++;
            }
        }
        return count;
    }
    private List< SlidGiftCard> getNotFreeListCard(){
        List< SlidGiftCard> list=new ArrayList<>();
        for(int i=0;i<listcard.size();i++) {
            if(!getItem(i).isFree()){
                list.add(getItem(i));
            }
        }
        return list;
    }
    /**
     * Returns free cards in stack order, top first, so findCanUseCard prefers the highest free
     * card.
     */
    private List< SlidGiftCard> getFreeListCard(){
        synchronized (listcard){
            List< SlidGiftCard> list=new ArrayList<>();
            for(int i=0;i<listcard.size();i++) {
                if(getItem(i).isFree()){
                    list.add(getItem(i));
                }
            }
            return list;
        }
    }

    /**
     * push消息卡片
     * @param cardModel
     */
    public  void  push(final SlidGiftModel cardModel) {
        // Null gifts and gifts below level 1 are dropped before any card or queue is touched.
        if(cardModel==null||cardModel.getLevel()<1) {
            return ;
        }
        // The card is found and bound under one listcard lock, so another push cannot claim the
        // same free card in between.
        synchronized (listcard){
            SlidGiftCard cardview = findCanUseCard(cardModel);
            if (cardview==null) {
                insertWattingList(cardModel);
            } else {
                showCardModel(cardview,cardModel);
            }
        }
    }
    /**
     * Example: top card A is busy at level 3 and B is free. A level 5 gift gets B; the first
     * branch moves B to index 0 and A moves down, leaving B(5) over A(3).
     */
    protected  void showCardModel (final SlidGiftCard cardview,final SlidGiftModel cardModel){
        final SlidGiftModel model=cardModel;
        synchronized (this){
            try {
                // First branch: the chosen card sits below a busy top card of lower level. It is
                // emptied, taken out of listcard and the layout, and put back at index 0. Showing
                // and binding are posted to run 10 ms later.
                if( !cardview.equals(getItem(0))&&!getItem(0).isFree()&&getItem(0).model.getLevel() <cardModel.getLevel()){
                    cardview.recycler();
                    cardview.setVisibility(INVISIBLE);
                    listcard.remove(cardview);
                    Log.d(getClass().getSimpleName(),"remove1");
                    removeView(cardview);
                    SlidGiftCard firstcard = getItem(0);
                    firstcard.moveToDown();
                    listcard.add(0, cardview);
                    Log.d(getClass().getSimpleName(),"add");
                    addView(cardview, 0);

                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cardview.setVisibility(VISIBLE);
                            cardview.bindModel(model);
                        }
                    },10);
                }else if(listcard.size()>1&&cardview.isFree()&&!getItem(1).isFree()&&cardview.equals(getItem(0))&&cardModel.getLevel() < getItem(1).model.getLevel()){
                           cardview.recycler();
                        listcard.remove(cardview);
                    Log.d(getClass().getSimpleName(),"remove2");
                        removeView(cardview);
                        listcard.add(cardview);
                    Log.d(getClass().getSimpleName(),"add");
                        addView(cardview);
                        cardview.setVisibility(INVISIBLE);
                        cardview.bindModel(model);
                        cardview.setVisibility(VISIBLE);
                }else if(listcard.size()>1&&cardview.equals(getItem(1))&&cardModel.getLevel() ==getItem(0).model.getLevel()){
                    cardview.setVisibility(INVISIBLE);
                    cardview.recycler();
                    listcard.remove(cardview);
                    Log.d(getClass().getSimpleName(),"remove3");
                    removeView(cardview);
                    SlidGiftCard firstcard = getItem(0);
                    firstcard.moveToDown();
                    listcard.add(0, cardview);
                    Log.d(getClass().getSimpleName(),"add");
                    addView(cardview, 0);
                            cardview.setVisibility(VISIBLE);
                            cardview.bindModel(model);
                }else{
                    cardview.bindModel(model);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
          }
    }
    /**
     * Queues a gift: it takes a card as push does, or waits for one.
     */
    public void addGift(SlidGiftModel gift) {
        push(gift);
    }

    /**
     * Shows a gift that just arrived, as push does.
     */
    public void showGift(SlidGiftModel gift) {
        push(gift);
    }

    /**
     * A lucky multiplier for a gift already on a card (same gift_id and userid) is written to that
     * card's model and the card refreshes its count. With no such card, the first waiting entry of
     * that gift still without a multiplier takes it.
     */
    protected void showLucky(SlidGiftModel gift) {
        // Cards are checked under the card lock, which is released before the queue lock is taken.
        synchronized (listcard) {
            for (SlidGiftCard card : listcard) {
                SlidGiftModel cardModel = card.getModel();
                if (cardModel != null && cardModel.gift_id == gift.gift_id && cardModel.userid == gift.userid) {
                    cardModel.luckyMulti = gift.luckyMulti;
                    card.bindModel(cardModel);
                    return;
                }
            }
        }
        synchronized (wati_list) {
            for (SlidGiftModel waiting : wati_list) {
                if (waiting.gift_id == gift.gift_id && waiting.userid == gift.userid && waiting.luckyMulti <= 0) {
                    waiting.luckyMulti = gift.luckyMulti;
                    return;
                }
            }
        }
    }

    /** Lets gifts show again (see open). */
    public void start() {
        open();
    }

    /** Hides the cards and drops waiting gifts (see close). */
    public void stop() {
        close();
    }

    /** Drops waiting gifts and frees every card (see recyclerAllView). */
    public void clear() {
        recyclerAllView();
    }

    /**
     * Marks the model as waiting and keeps the queue sorted by placing it before the first entry
     * of strictly lower level. Example: with levels [5,3,3], a new 4 goes to index 1, giving
     * [5,4,3,3]; a new 3 passes every entry and is appended, so equal levels stay first come,
     * first served.
     */
    protected  void  insertWattingList(final  SlidGiftModel cardModel ){
        synchronized (wati_list){
            cardModel.setWatting(true); //进入等待
            // An empty list takes the model directly, and nothing more is done.
            if(wati_list.size()==0){
                wati_list.add(cardModel);
                Log.d(getClass().getSimpleName(),"insert 0suc,len="+wati_list.size());
                return ;
            }
            for(int in=0;in<wati_list.size();in++){
                if(wati_list.get(in).getLevel() <cardModel.getLevel() ){
                    wati_list.add(in,cardModel);
                    Log.d(getClass().getSimpleName(),"insert "+in+"suc,len="+wati_list.size());
                    return ;
                }
            }
            wati_list.add(cardModel);
            Log.d(getClass().getSimpleName(),"insert end suc,len="+wati_list.size());
        }
    }
    /**
     * With no busy card the top card is returned. Otherwise the bottom-up scan at the end returns
     * the lowest card whose level is at most the new one. Example: with busy A(5) over B(3), a
     * level 4 gift takes B; a level 2 gift matches neither, and null sends it to the queue.
     */
    protected  SlidGiftCard  findCanUseCard(SlidGiftModel cardModel){
        synchronized (listcard){
            if(getCount()==0){
                return getItem(0);
            }
            //查找重复
            List< SlidGiftCard> list= getNotFreeListCard();
            for (SlidGiftCard item:list){
                if(item.model.gift_id==cardModel.gift_id&&item.model.userid==cardModel.userid){
                    return item;
                }
            }

            //查找空闲
            List< SlidGiftCard> freelist= getFreeListCard();
            if(freelist.size()>0){
                return freelist.get(0);
            }
            //查找比你等级低的
            for(int in=listcard.size()-1;in>=0;in--) {
                if (getItem(in).model.getLevel()<=cardModel.getLevel()) {
                    return getItem(in);
                }
            }
            return null;
        }
    }
    private SlidGiftCard findOldCard( List< SlidGiftCard> list){
        SlidGiftCard tempcard=null;
        long cur_time_ms=SystemClock.currentThreadTimeMillis();
        long time_ms=-1;
        for(int in=0;in<list.size();in++){
              if(cur_time_ms-list.get(in).getRefreshTimeMS()>time_ms){
                  tempcard= list.get(in);
                  time_ms= cur_time_ms-getItem(in).getRefreshTimeMS();
              }
        }
        return tempcard;
    }
    @Override
    public void loopWattingList() {
            // Takes the head only when findCanUseCard finds it a card, then runs again after
            // MS_LOOP_WATTING_TIME. When the queue is empty or the head finds no card, the loop
            // stops until it is called again.
            synchronized (wati_list){
            if(wati_list==null||wati_list.size()==0){
                wati_list=new ArrayList<>();
                return ;
            }
            // Only the head is tried; a lower entry that could fit is not taken while the head
            // waits.
            SlidGiftModel model = wati_list.get(0);
            SlidGiftCard card = findCanUseCard(model);
            if (card != null) {
                wati_list.remove(model);
                showCardModel(card,model);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loopWattingList();
                    }
                }, MS_LOOP_WATTING_TIME);
            }
        }
    }
    @Override
    public SlidGiftCard findNextUseCard(){
        // Peeks: reports which card the queue head would take, without removing the head or
        // binding anything; returns null for an empty queue or when no card fits.
        synchronized (wati_list){
            SlidGiftModel model=getFirstWattingModel();
            if(model==null){
                return null;
            }
            SlidGiftCard card=findCanUseCard(model);
            return card;
        }
    }
    @Override
    public SlidGiftModel getFirstWattingModel(){
        synchronized (wati_list){
            if(wati_list==null||wati_list.size()==0){
                return null;
            }else{
                return wati_list.get(0);
            }
        }
    }
    public void recyclerAllView(){
        // Empties the queue and recycles every card without changing visibility or order.
        synchronized (wati_list){
            if(listcard!=null){
                wati_list.clear();
                for(SlidGiftCard card:listcard){
                    card.recycler();
                }
            }
        }
    }
    public void close(){
        // Clears the queue and sets every card GONE; open resets only the flag and does not change
        // card visibility.
        synchronized (wati_list){
            isClose=true;
            wati_list.clear();
            if(listcard!=null){
                for(SlidGiftCard card:listcard){
                    card.setVisibility(GONE);
                }
            }
        }
    }
    public  void open(){
        isClose=false;
    }

    protected ListBroadCastReciver mReciver;

    @Override
    public void onReciver(String filter, Intent intent) {
        // Both actions move the container the same way: the bottom margin comes from the int extra
        // intent_data, or from 212 dp converted to pixels when the extra is absent.
        if("ACTION_SHOW_GIFT_POP".equals(filter)){
            try {
                // The cast works only when the parent is a RelativeLayout; any failure is printed
                // and the margin stays as it was.
                RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) getLayoutParams();
                int bottomMargin=intent.getIntExtra("intent_data",Utils.dip2px(212.0F));
                layoutParams.bottomMargin=bottomMargin;
                setLayoutParams(layoutParams);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }else if("ACTION_DISMISS_GIFT_POP".equals(filter)){
            try {
                RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) getLayoutParams();
                int bottomMargin=intent.getIntExtra("intent_data",Utils.dip2px(212.0F));
                layoutParams.bottomMargin=bottomMargin;
                setLayoutParams(layoutParams);
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Non-null on the first attach, since initView already registered the receiver; null only
        // after a detach released it.
        if (mReciver == null) {
            mReciver= AndroidUtils.getLocalReciver(this, "ACTION_SHOW_GIFT_POP","ACTION_DISMISS_GIFT_POP");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the receiver so no margin change arrives after the view leaves the window; a
        // later attach registers it again.
        if (mReciver != null) {
            mReciver.unRegister();
            mReciver = null;
        }
        super.onDetachedFromWindow();

    }
}
