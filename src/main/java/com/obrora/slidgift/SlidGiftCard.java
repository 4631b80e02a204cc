/*
 * Displays one sliding gift banner with the sender's avatar, the gift image, the sender's name, a
 * description and a count, styled by gift count, gift size, screen orientation and hosting screen.
 * A container implementing ISlidGiftView hands models to bindModel. That either starts a fresh
 * slide-in or, for the same sender and gift, only refreshes the count. After each show or refresh,
 * a delayed post on the card's Handler starts a slide-out timed to end when the model's waiting
 * time runs out. The slide-out frees the card by nulling its model and, if the container names
 * this card next, asks it to pull from its waiting list. The model (null means free), the isAnim
 * flag and the Handler's pending posts are the state these paths read and reset.
 */
package com.obrora.slidgift;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.activity.VerPushStreamActivity;
import com.dalnolia.live.tv.ui.show.ShowActivity;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.view.ISlidGiftView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class SlidGiftCard extends RelativeLayout {
	/**
	 * Container that supplies the next card and the waiting list; only the constructor taking it
	 * sets it, and the XML-inflation constructors leave it unset.
	 */
	ISlidGiftView iView;
	/**
	 * Shared by the slide-out, the slide-in and both vertical moves; it is also subtracted from
	 * the waiting time so the slide-out ends just as that time runs out.
	 */
	private static final int MS_HIE_ANIM_DURATION = 300;
	private static final int MS_SHOW_ANIM_DURATION = 300;
	/**
	 * Length of the pop played on the count each time it is refreshed.
	 */
	private static final int MS_COUNT_ANIM_DURATION = 400;
	private static final int HOR_COL_TXT_TITLE = R.color.white;
	private static final int HOR_COL_TXT_DES = R.color.gift_trans_white_50;
	
	private static final int DRAW_OTHER_BG = R.drawable.slid_round_black_bg;
	private static final int COL_OTHER_TITLE_VER = R.color.font_black1;
	private static final int COL_OTHER_DES_VER = R.color.font_black2;
	
	private static final int DRAW_OTHER_BG_VER = R.drawable.slid_round_white_bg_ver;
	private static final int DRAW_OTHER_BG_VER_SHOW = R.drawable.bg_rect_solid_50_black;
	private static final int COL_OTHER_TITLE_VER_SHOW = R.color.white;
	private static final int COL_OTHER_DES_VER_SHOW = R.color.gift_trans_white_50;
	private static final int DRAW_HETI_BG = R.drawable.slid_round_blue_bg;
	private static final int DRAW_HETI_BG_VER = R.drawable.slid_round_blue_bg_ver;
	private static final int COL_HETI_TITLE_VER = R.color.white;
	private static final int COL_HETI_DES_VER = R.color.gift_trans_white_70;
	
	
	/**
	 * Created in initView without a Looper argument, so it posts to the looper of the thread that
	 * built the card; only the delayed slide-out is posted here, which is why clearing all its
	 * callbacks cancels a pending hide.
	 */
	Handler handler;
	/**
	 * Gift currently shown; null marks the card as free for isFree, and recycler sets it back to
	 * null when the card is freed.
	 */
	SlidGiftModel model;
	Hoder _holder;
	/**
	 * Last slide-out started; bindModel checks it to cancel a hide still running when a new gift
	 * arrives.
	 */
	private ObjectAnimator hideAnim;
	
	/** Special gift counts with their own background, icon and color. */
	private final int[]COMBO_COUNT =  {66,520,1314,3344};
	/**
	 * Parallel to COMBO_COUNT by index, as are COMBO_COUNT_ICON and COMBO_COUNT_COLOR, so the four
	 * arrays must keep the same length and order.
	 */
	private final int[]COMBO_COUNT_BG = {R.mipmap.img_player_gift_66_bg,
			R.mipmap.img_player_gift_520_bg,
			R.mipmap.img_player_gift_1314_bg,
			R.mipmap.img_player_gift_3344_bg};
	private final int[]COMBO_COUNT_ICON = {R.mipmap.img_player_gift_66_bg1,
			R.mipmap.img_player_gift_520_bg1,
			R.mipmap.img_player_gift_1314_bg1,
			R.mipmap.img_player_gift_3344_bg1};
	
	private final int[]COMBO_COUNT_COLOR = {R.color.bg_blue_gift_66,
			R.color.bg_blue_gift_520,
			R.color.bg_blue_gift_1314,
			R.color.bg_blue_gift_3344};
	
	public SlidGiftCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SlidGiftCard(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	public SlidGiftCard(Context context,ISlidGiftView _iwiew) {
		super(context);
		this.iView=_iwiew;
		initView(context);
	}
	
	/**
	 * Inflating with this card as root attaches the layout's children to the card, so Hoder finds
	 * them by id under it.
	 */
	public void initView(Context context){
		handler = new Handler();
		_holder = new Hoder(LayoutInflater.from(context)
				.inflate(R.layout.item_slid_gift, this));
	}
	
	public boolean isAnim(){
		return isAnim;
	}
	
	/**
	 * Set by refreshTime whenever a model is shown or bound; stays 0 for a card that never showed
	 * one.
	 */
	private long refreshTimeMS = 0;
	
	public long getRefreshTimeMS(){
		return refreshTimeMS;
	}
	
	public SlidGiftModel getModel(){
		return model;
	}
	
	/**
	 * Shows a model at once, without bindModel's slide-in or its cancelling of an earlier hide;
	 * null models and levels below 1 are ignored. Content and colors are filled, then
	 * refreshClickCount pops the count and schedules the slide-out.
	 */
	public void setModel(SlidGiftModel m){
		if(m != null && m.getLevel() >= 1){
			refreshTime();
			model = m;
			FrescoUtils.displayAvatar(_holder.img_avatar , model.avatar_url);
			FrescoUtils.displayUrl(_holder.img_gift_icon , model.getGiftImgUrl());
			setCountText(model);
			_holder.txt_title.setText(""+ model.nick);
			_holder.txt_des.setText(""+model.desc);
			setColor();
			refreshClickCount();
		}
	}
	
	/**
	 * Reads the calling thread's running time in milliseconds, not wall-clock time.
	 */
	private void refreshTime(){
		refreshTimeMS = SystemClock.currentThreadTimeMillis();
	}
	
	
	
	/**
	 * Picks the look in two tiers: a count exactly matching a COMBO_COUNT entry gets that entry's
	 * background, icon and colors, and any other count resets combo styling, then chooses by
	 * orientation, big-gift flag and hosting activity. Example: number 520 gives index 1, so the
	 * 520 background and color apply.
	 */
	public void setColor(){
		if(model != null){
			//设置颜色和边框
			int index = -1;
			for(int i = 0 ; i < COMBO_COUNT.length ; i ++){
				if(COMBO_COUNT[i] == model.number){
					index = i;
				}
			}
			if(index > -1){
				int realcolor= getResources().getColor(COMBO_COUNT_COLOR[index]);
				_holder.lay_container.setBackgroundResource(COMBO_COUNT_BG[index]);
				_holder.img_icon.setImageResource(COMBO_COUNT_ICON[index]);
				_holder.txt_title.setTextColor(realcolor);
				// The description keeps the combo hue at alpha 0x80 (128 of 255) and the count's
				// shadow at alpha 0x15 (21), so both are tints of the same color.
				_holder.txt_des.setTextColor(Color.argb(Color.alpha(0x80ffffff), Color.red(realcolor), Color.green(realcolor), Color.blue(realcolor)));
				_holder.txt_click_count.setInnerColor(realcolor);
				_holder.txt_click_count.setShadowColor(
						Color.argb(Color.alpha(0x15ffffff), Color.red(realcolor), Color.green(realcolor), Color.blue(realcolor)));
			}
			else{
				// Clears combo styling a previous model left on this reused card before the
				// default look is applied.
				_holder.txt_click_count.setDefaultShadow();
				_holder.img_icon.setImageBitmap(null);
				_holder.txt_click_count.setDefaultInnerCol();
				_holder.lay_container.setBackgroundColor(getResources().getColor(R.color.clear));
				// In portrait only big gifts are restyled here; in landscape title and description
				// always get the light colors, and big gifts also get the blue background.
				if(isScreenVer()){
					if(model.isBigGift()){
						_holder.lay_container.setBackgroundResource(DRAW_HETI_BG_VER);
						_holder.txt_title.setTextColor(getResources().getColor(COL_HETI_TITLE_VER));
				    	_holder.txt_des.setTextColor(getResources().getColor(COL_HETI_DES_VER));
					}
				}
				else{
					if(model.isBigGift()){
						_holder.lay_container.setBackgroundResource(DRAW_HETI_BG);
					}
					_holder.txt_title.setTextColor(getResources().getColor(HOR_COL_TXT_TITLE));
			    	_holder.txt_des.setTextColor(getResources().getColor(HOR_COL_TXT_DES));
				}
				
				// A non-big gift overrides the orientation choice: a dark background with light
				// text under ShowActivity or VerPushStreamActivity, otherwise the white vertical
				// background with dark text.
				if(!model.isBigGift()){
					if((AndroidUtils.getActivity(getContext()) instanceof ShowActivity) ||
							(AndroidUtils.getActivity(getContext()) instanceof VerPushStreamActivity)){
						_holder.lay_container.setBackgroundResource(DRAW_OTHER_BG);
				    	_holder.txt_title.setTextColor(getResources().getColor(HOR_COL_TXT_TITLE));
				    	_holder.txt_des.setTextColor(getResources().getColor(HOR_COL_TXT_DES));
					}
					else{
						_holder.lay_container.setBackgroundResource(DRAW_OTHER_BG_VER);
						_holder.txt_title.setTextColor(getResources().getColor(COL_OTHER_TITLE_VER));
				    	_holder.txt_des.setTextColor(getResources().getColor(COL_OTHER_DES_VER));
					}
				}
			}
		}
	}
	

	/**
	 * Schedules the slide-out to finish when the model's waiting time ends, then shows the count
	 * and replays its pop. Example: time 2 gives 2000 ms, so the hide starts after 1700 ms and
	 * ends at 2000 ms.
	 */
	public void refreshClickCount() {
		if (model != null) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					createHideAnim();
				}
			}, model.getWaittingTime() - MS_HIE_ANIM_DURATION);
			setShowCount(true);
			startClickCountAnimation(_holder.txt_click_count);
		}
	}

	/**
	 * True only for portrait; landscape and any other orientation value give false.
	 */
	public boolean isScreenVer() {
		Configuration mConfiguration = getResources().getConfiguration(); // 获取设置的配置信息
		int ori = mConfiguration.orientation; // 获取屏幕方向
		return ori == Configuration.ORIENTATION_LANDSCAPE ? false : ori == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * Slides the card 800 px left over 300 ms. On end the card is freed and hidden, and the
	 * waiting list is pulled only when the container names this card as the next to use; on cancel
	 * it is freed and hidden without pulling.
	 */
	private void createHideAnim(){
		ObjectAnimator animatorx = ObjectAnimator.ofFloat(this, "translationX",
				new float[] { 0, -800 });
		animatorx.setDuration(MS_HIE_ANIM_DURATION);
		hideAnim = animatorx;
		animatorx.addListener(new GiftAnimlistener(){
			@Override
			public void onAnimationEnd(Animator animator) {
				recycler();
				setVisibility(View.INVISIBLE);
				if(isNeedBindMe()){
					// The base end callback clears isAnim before loopWattingList runs, so the
					// container sees this card as idle.
					super.onAnimationEnd(animator);
					iView.loopWattingList();
				}else{
					super.onAnimationEnd(animator);
				}
			}
			@Override
			public void onAnimationCancel(Animator animator) {
				super.onAnimationCancel(animator);
				recycler();
				setVisibility(View.INVISIBLE);
			}
		});
		animatorx.start();
	}
	
	private void setShowCount(boolean isShow) {
		if (isShow) {
			_holder.txt_click_count.setVisibility(View.VISIBLE);
		} else {
			_holder.txt_click_count.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The pivot sits at a quarter of the width and half the height; before first layout the
	 * measured sizes are 0, putting it at the top-left. The count scales from double size to 0.7
	 * and back to 1 while fading in from 0.2, over 400 ms.
	 */
	private void startClickCountAnimation(TextView textview) {
		int centerx = textview.getMeasuredWidth() / 4;
		int centery = textview.getMeasuredHeight() / 2;
		ViewHelper.setPivotX(textview, centerx);
		ViewHelper.setPivotY(textview, centery);

		ObjectAnimator animatorx = ObjectAnimator.ofFloat(textview, "scaleY", new float[] { 2, 0.7f, 1 });
		animatorx.setDuration(MS_COUNT_ANIM_DURATION);
		animatorx.start();

		ObjectAnimator animatory = ObjectAnimator.ofFloat(textview, "scaleX", new float[] { 2, 0.7f, 1 });
		animatory.setDuration(MS_COUNT_ANIM_DURATION);
		animatory.start();

		ObjectAnimator animatoralpha = ObjectAnimator.ofFloat(textview, "alpha", new float[] { 0.2f, 1 });
		animatoralpha.setDuration(MS_COUNT_ANIM_DURATION);
		animatoralpha.start();
	}
	
	/**
	 * Frees the card: drops pending posts, clears animations and nulls the model so isFree turns
	 * true.
	 */
	public void recycler() {
		resetAnimHandler();
		model = null;
	}

	/**
	 * Each change routes to a hardware hook: VISIBLE to startHardWareSpeed, any other value to
	 * stopHardWareSpeed.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		 if(visibility == View.VISIBLE){
			 startHardWareSpeed();
		 }else{
			 stopHardWareSpeed();
		 }
	}
	
	/**
	 * True only when the container's next usable card is this one.
	 */
	private boolean isNeedBindMe(){
		SlidGiftCard card = iView.findNextUseCard();
		if(card != null && card.equals(this)){
			return true;
		}
		return false;
	}

	public void resetAnimHandler() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		clearAnimation();
		_holder.txt_click_count.clearAnimation();
	}

	private void startHardWareSpeed() {
	}

	private void stopHardWareSpeed() {
	}
	
	private void setTvEffectPrepareVisibility(View view, boolean arGift){
		if(view != null){
			if(arGift){
				view.setVisibility(View.VISIBLE);
			}
			else{
				view.setVisibility(View.INVISIBLE);
			}
		}
	}

	
	/**
	 * Entry point for a new gift; null models and levels below 1 are ignored. A running slide-out
	 * has its listeners removed before cancelling, so its cancel handler does not hide the card,
	 * and recycler then frees the card so the new gift takes the full slide-in path.
	 */
	public void bindModel(SlidGiftModel m){
		if(m != null && m.getLevel() >= 1){
			clearAnimation();
			if(hideAnim != null && hideAnim.isRunning()){
				hideAnim.removeAllListeners();
				hideAnim.cancel();
				isAnim = false;
				recycler();
			}
			// Drops a pending hide from the earlier gift so it cannot slide out the card while it
			// shows this one.
			handler.removeCallbacksAndMessages(null);
			refreshTime();
			if(isFree()){
				model = m;
				FrescoUtils.displayAvatar(_holder.img_avatar , model.avatar_url);
				FrescoUtils.displayUrl(_holder.img_gift_icon , model.getGiftImgUrl());
				setCountText(model);
				_holder.txt_title.setText(""+ model.nick);
				_holder.txt_des.setText(""+model.desc);
				// The prepare marker shows only for AR gifts and is updated on full rebinds, not
				// on combo updates.
				setTvEffectPrepareVisibility(_holder.tv_effect_prepare, model.arGift);
				createShowAnim();
			}
			else{
				// Same sender and same gift continue a combo: only the count changes, and the hide
				// timer restarts with a fresh pop, with no new slide-in. A different sender or
				// gift replaces all content and slides in.
				if(m.userid == model.userid && m.gift_id == model.gift_id){
					model = m;
					setCountText(model);
					refreshClickCount();
				}
				else{
					model = m;
					FrescoUtils.displayAvatar(_holder.img_avatar , model.avatar_url);
					FrescoUtils.displayUrl(_holder.img_gift_icon , model.getGiftImgUrl());
					setCountText(model);
					_holder.txt_title.setText(""+ model.nick);
					_holder.txt_des.setText(""+model.desc);
					setTvEffectPrepareVisibility(_holder.tv_effect_prepare, model.arGift);
					createShowAnim();
				}
			}
			// Styling runs after the model is replaced on every branch, so the combo look follows
			// the new number.
			setColor();
		}
	}
	
	public boolean isFree(){
		return (model == null);
	}
	
	/**
	 * True between start and end or cancel of a show or hide animation using GiftAnimlistener; the
	 * count pop and the vertical moves leave it unchanged.
	 */
	private boolean isAnim = false;
	
	/**
	 * Slides in from 400 px left over 300 ms; the count stays hidden while moving, and only on
	 * arrival does refreshClickCount show it and schedule the hide.
	 */
	private void createShowAnim(){
		ObjectAnimator animatorx = ObjectAnimator.ofFloat(this, "translationX",
				new float[] {  -400, 0 });
		animatorx.setDuration(MS_HIE_ANIM_DURATION);
		animatorx.addListener(new GiftAnimlistener(){
			@Override
			public void onAnimationStart(Animator animator) {
				super.onAnimationStart(animator);
				setVisibility(View.VISIBLE);
		        setShowCount(false);
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				refreshClickCount();
			}
		});
		animatorx.start();
	}
	
	/**
	 * Starts one card height above its place and settles at rest; getHeight is 0 before layout,
	 * leaving nothing to move.
	 */
	public void moveToDown(){
		ObjectAnimator animatorx = ObjectAnimator.ofFloat(this, "translationY",
				new float[] {  0 - getHeight(), 0 });
		animatorx.setDuration(MS_HIE_ANIM_DURATION);
		animatorx.start();
	}
	
	/**
	 * Moves from rest down by the card's own height, since positive translationY points downward.
	 */
	public void moveToUp(){
		ObjectAnimator animatorx = ObjectAnimator.ofFloat(this, "translationY",
				new float[] {  0, getHeight() });
		animatorx.setDuration(MS_HIE_ANIM_DURATION);
		animatorx.start();
	}
	
	/**
	 * Keeps isAnim in step with an animation; overrides must call the super method to keep the
	 * flag right.
	 */
	class GiftAnimlistener implements Animator.AnimatorListener{
		@Override
		public void onAnimationStart(Animator animation) {
			isAnim = true;
		}
		@Override
		public void onAnimationEnd(Animator animation) {
			isAnim = false;
		}

		@Override
		public void onAnimationCancel(Animator animation) {
			isAnim = false;
		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}
	}


	/**
	 * Counts above 1 show the number followed by 个 drawn at 13 dp, e.g. 520 gives "520个" with the
	 * span on index 3 to 4; otherwise "X " plus click_count, e.g. "X 5".
	 */
	private void setCountText(SlidGiftModel model){
		if(model.number > 1){
			SpannableString msp = new SpannableString(model.number+"个");
			int start = (""+model.number).length();
		    msp.setSpan(new AbsoluteSizeSpan(13,true), start, start + 1,
		    		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    _holder.txt_click_count.setText(msp);
		}
		else{
			_holder.txt_click_count.setText("X "+model.click_count);
		}
	}

	/**
	 * Child views looked up once from the inflated layout, so later updates skip findViewById.
	 */
	class Hoder {
		SimpleDraweeView img_avatar;
		SimpleDraweeView img_gift_icon;
		ImageView img_icon;
		StrokeTextView txt_click_count;
		TextView txt_title;
		TextView txt_des;
		View lay_container;
		View tv_effect_prepare;

		public Hoder(View contentview) {
			img_avatar = (SimpleDraweeView) contentview.findViewById(R.id.img_avatar);
			img_gift_icon = (SimpleDraweeView) contentview.findViewById(R.id.img_gift_icon);
			img_icon = (ImageView)contentview.findViewById(R.id.img_icon);
			txt_click_count = (StrokeTextView) contentview.findViewById(R.id.txt_click_count);
			txt_title = (TextView) contentview.findViewById(R.id.txt_title);
			txt_des = (TextView) contentview.findViewById(R.id.txt_des);
			lay_container =  contentview.findViewById(R.id.lay_container);
			tv_effect_prepare = contentview.findViewById(R.id.tv_effect_prepare);
		}
	}
}
