/*
 * Shows the gift panel of a live room: a paged grid of gifts, the user's two balances, a recharge
 * link, a send button and a checkbox that shows the chosen gift count. The panel talks to the rest
 * of the room mostly through broadcasts. Opening the count picker, sending a gift and confirming a
 * typed count all go out as intents. Count changes, balance refreshes and the animation's start
 * point come back through a receiver registered in show and unregistered in dismiss. The layout is
 * rearranged for landscape or portrait, and typed counts arrive either from an on-screen keypad
 * list (landscape) or from a soft keyboard field (portrait).
 */
package com.dalnolia.live.tv.ui.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.BasePopupWindow;
import com.sylarix.utils.KeyboardUtils;
import com.sylarix.utils.image.FrescoUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.NewGiftPopPagerAdapter;
import com.dalnolia.live.tv.adapter.PopGiftInputNumAdapter;
import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.boradcast.OnReciverListener;
import com.dalnolia.live.tv.component.widget.CirclePageIndicator;
import com.dalnolia.live.tv.model.NewGiftModel;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.NewRechargeActivity;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.DensityUtil;
import com.dalnolia.live.tv.utils.Utils;
import com.dalnolia.live.tv.view.IEditNumView;
import com.obrora.FloatViewContainerLayout;
import com.obrora.bugfixview.FullyLinearLayoutManager;
import com.obrora.giftanimateview.PeriscopeLayout;

import java.util.List;

/**
 * Implements IEditNumView so the landscape keypad adapter can append or delete digits of the gift
 * count through plusInt and deleteLastInt.
 */
public class GiftPopWindow extends BasePopupWindow implements OnReciverListener,IEditNumView{
	/**
	 * Screen point where the heart animation starts, taken from the BROAD_ACTION_SHOW_GIFT_LOC
	 * broadcast; it stays 0,0 until one arrives.
	 */
	int gift_locx;
	int gift_locy;
	private LinearLayout layMain;
	private TextView mTvPopSendgiftSeek;
	private TextView mTvPopSendgiftNeiku;
	private TextView mTxtLoading;
	View line_top;
	View line_midde;
	private TextView mTxtBtnYes;
	private TextView mTvRecharge;
	NewGiftPopPagerAdapter mAdapter;
	List<NewGiftModel> datalist;
	/**
	 * Created anew on each show and unregistered in dismiss, so it is null only before the first
	 * show.
	 */
	ListBroadCastReciver mListBroadCastReciver;
	private ViewPager mViewPager;
	private ImageView mIvBack;
	private EditText mEdtGiftNum;
	private RelativeLayout mVerGiftCountContainer;
	private RelativeLayout mVerGiftCountLay;
	private LinearLayout mVerInputLay;
	private PeriscopeLayout layout;
	private RecyclerView mHorList;
	private TextView mTvSend;
	private CheckBox checkNumBox;
	private CirclePageIndicator indicator;
	private RelativeLayout rlTop;
	/**
	 * Checkbox arrow drawables and text colours, picked in initView by orientation.
	 */
	private final int DRAW_VER_CHECK = R.drawable.sel_btn_gift_num_ver;
	private final int DRAW_HOR_CHECK = R.drawable.sel_btn_gift_num_hor;
	private final int COL_VER_CHECK = R.color.text_01;
	private final int COL_HOR_CHECK = R.color.main_danmu_text;
	/**
	 * The body uses views such as mTxtLoading and mViewPager that only initView assigns, so the
	 * base constructor must already have run initView.
	 */
	public GiftPopWindow(Context context, View parent,List<NewGiftModel> list,int num) {
		super(context, parent);
		datalist = list;
		// With no gifts there is no adapter, so mAdapter stays null and the send button does
		// nothing.
		if(datalist == null || datalist.size() == 0){
			mTxtLoading.setVisibility(View.VISIBLE);
		}else{
			mAdapter = new NewGiftPopPagerAdapter(getContext(), datalist);
			mViewPager.setAdapter(mAdapter);
			indicator.setViewPager(mViewPager);
			// The page indicator is shown only for more than six gifts: a list of 7 shows it, a
			// list of 6 hides it.
			if(datalist.size()>6){
				indicator.setVisibility(View.VISIBLE);
				if(DensityUtil.isHorScreen(context)){
					indicator.setPageColor(getColor(R.color.white_10));
				}else{
					indicator.setPageColor(Color.parseColor("#D9DADB"));
				}
				indicator.setPadding(Utils.dip2px(5));
				
			}else{
				indicator.setVisibility(View.GONE);
			}
			
		}
		// Overrides the default count of 1 with the caller's value and shows it as the checkbox
		// label.
		mGiftNum = num;
		checkNumBox.setText(""+mGiftNum);
	}
	
	@Override
	protected int getContentId() {
		return R.layout.popup_new_gift;
	}

	@Override
	protected void initView(View conentView) {
		// The container is told which child is the keypad list; when it hides the list, the normal
		// panel returns and a count of 0 becomes 1.
		if(conentView instanceof FloatViewContainerLayout){
			((FloatViewContainerLayout) conentView).setChildId(R.id.recycler_list);
			((FloatViewContainerLayout) conentView).setHideListener(new FloatViewContainerLayout.OnHideListener(){

				@Override
				public void onHide() {
					showNormal();
					if(mGiftNum ==0){
						mGiftNum=1;
						checkNumBox.setText(""+mGiftNum);
					}
				}
				
			});
		}
		// A tap on the content view outside the inner clickable views closes the whole popup.
		conentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		layMain = (LinearLayout) conentView.findViewById(R.id.webview_popup);
		rlTop = (RelativeLayout) conentView.findViewById(R.id.rl_top);
		mTvPopSendgiftSeek = (TextView) conentView.findViewById(R.id.tv_pop_sendgift_seek);
		mTvPopSendgiftNeiku = (TextView) conentView.findViewById(R.id.tv_pop_sendgift_neiku);
		mTvRecharge = (TextView) conentView.findViewById(R.id.tv_recharge);
		conentView.findViewById(R.id.tv_recharge).setOnClickListener(this);
		mViewPager = (ViewPager) conentView.findViewById(R.id.viewPager);
		mTxtLoading = (TextView) conentView.findViewById(R.id.txt_loading);
		line_top = conentView.findViewById(R.id.line_top);
		line_midde = conentView.findViewById(R.id.line_midde);
		indicator = (CirclePageIndicator) conentView.findViewById(R.id.indicator);
		mVerInputLay = (LinearLayout) conentView.findViewById(R.id.ver_input_lay);
		mIvBack = (ImageView) conentView.findViewById(R.id.iv_back);
		mEdtGiftNum = (EditText) conentView.findViewById(R.id.edt_gift_num);
		mTxtBtnYes = (TextView) conentView.findViewById(R.id.txt_btn_yes);
		mHorList = (RecyclerView) conentView.findViewById(R.id.recycler_list);
		LinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(conentView.getContext());
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mHorList.setLayoutManager(linearLayoutManager);
		mIvBack.setOnClickListener(this);
		mTxtBtnYes.setOnClickListener(this);
		conentView.findViewById(R.id.frame_scopeLayout);
		layout = PeriscopeLayout.addTo((FrameLayout) conentView.findViewById(R.id.frame_scopeLayout));
		mVerGiftCountContainer = (RelativeLayout) conentView.findViewById(R.id.ver_gift_count_container);
		mVerGiftCountLay = (RelativeLayout) conentView.findViewById(R.id.ver_gift_count_lay);
		checkNumBox = (CheckBox) conentView.findViewById(R.id.checkBox);
		mTvSend = (TextView) conentView.findViewById(R.id.tv_send);
		mTvSend.setOnClickListener(this);
		checkNumBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					LoggerManager.onClick("room", "batch");
					// One array is reused: the first call supplies the y of the count row's top,
					// and the second supplies the checkbox's x plus its width. For example, a
					// checkbox at x=500 that is 120 wide gives locx=620, the checkbox's right
					// edge.
					int[] locations = new int[2];
					mVerGiftCountLay.getLocationOnScreen(locations);
					int locy = locations[1];
					checkNumBox.getLocationOnScreen(locations);
					int locx = locations[0] + checkNumBox.getMeasuredWidth();
					
					// Asks another component to open the count picker at that point; the checkbox
					// is unchecked again when BROAD_ACTION_HIDE_GIFT_NUM comes back.
					Intent intent = new Intent("BROAD_ACTION_SHOW_GIFT_NUM_POP");
					intent.putExtra("intent_gift_num_locx", locx);
					intent.putExtra("intent_gift_num_locy", locy);
					sendBroadCastIntent(intent);
				}
			}
		});
		// Landscape: a dark, mostly opaque panel (alpha 220 of 255), a gift pager fixed at 72dp
		// high, and the recharge link placed right after the coin balance instead of at the
		// parent's right edge.
		if(DensityUtil.isHorScreen(conentView.getContext())){
			//横屏
			line_midde.setBackgroundColor(getColor(R.color.gray));
			line_top.setBackgroundColor(getColor(R.color.gray));
			mTvPopSendgiftSeek.setTextColor(getColor(R.color.main_danmu_text));
			mTvPopSendgiftNeiku.setTextColor(getColor(R.color.main_danmu_text));
			line_midde.setVisibility(View.VISIBLE);
			
			FrameLayout.LayoutParams iLp = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
			iLp.height = Utils.dip2px(72);
			mViewPager.setLayoutParams(iLp);
			layMain.setBackgroundColor(Color.parseColor("#000000"));
			layMain.getBackground().setAlpha(220);
			
			indicator.setBackgroundColor(Color.parseColor("#000000"));
			indicator.getBackground().setAlpha(220);
			mVerGiftCountContainer.setBackgroundColor(getColor(R.color.clear));
			
			RelativeLayout.LayoutParams lp =  (RelativeLayout.LayoutParams) mTvRecharge.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			lp.addRule(RelativeLayout.RIGHT_OF, mTvPopSendgiftNeiku.getId());
			mTvRecharge.setLayoutParams(lp);
			
			checkNumBox.setCompoundDrawablesWithIntrinsicBounds(null, null, conentView.getResources().getDrawable(DRAW_HOR_CHECK), null);
			checkNumBox.setTextColor(getColor(COL_HOR_CHECK));
		}else{
			//竖屏
			line_top.setVisibility(View.VISIBLE);
			// Portrait: white header and count row, a light grey gift area, and the recharge link
			// pinned to the parent's right edge.
			rlTop.setBackgroundColor(Color.WHITE);
			mVerGiftCountContainer.setBackgroundColor(Color.WHITE);
			mViewPager.setBackgroundColor(Color.parseColor("#F5F5F5"));
			indicator.setBackgroundColor(Color.parseColor("#F5F5F5"));
			RelativeLayout.LayoutParams lp =  (RelativeLayout.LayoutParams) mTvRecharge.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_RIGHT, 0);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			mTvRecharge.setLayoutParams(lp);
			
			checkNumBox.setCompoundDrawablesWithIntrinsicBounds(null, null, conentView.getResources().getDrawable(DRAW_VER_CHECK), null);
			checkNumBox.setTextColor(getColor(COL_VER_CHECK));
		}
		// Balances are read once here; they are only re-read when Broad_GIFTPOP_REFRESH arrives.
		mTvPopSendgiftSeek.setText(formatText(UserInfoModel.getInstanse().money));
		mTvPopSendgiftNeiku.setText(formatText(UserInfoModel.getInstanse().coin));
	}
	
	/**
	 * Inserts a comma every three characters counted from the right. Walking i from the end
	 * leftwards means each insert only shifts text that has already been handled. For "1234567":
	 * j=3 at i=4 gives "1234,567", then j=6 at i=1 gives "1,234,567".
	 */
	private String formatText(String str){
		String mstr = ""+str;
		if (mstr.length() > 3) {
			// 需要添加,分割线
			StringBuffer sb = new StringBuffer(mstr);
			int j = 0;
			for (int i = mstr.length(); i > 0; i--) {
				if (j % 3 == 0 && i != 0 && i != mstr.length()) {
					sb.insert(i, ",");
				}
				j++;
			}
			mstr = sb.toString();
		}
		return mstr;
	}

	/**
	 * Unregistering here pairs with the registration in show, so repeated show and dismiss cycles
	 * do not leave receivers behind.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if(mListBroadCastReciver!=null){
			mListBroadCastReciver.unRegister();
		}
		mEdtGiftNum.clearFocus();
	}

	@Override
	protected int getBackgroundColor() {
		return 0;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.txt_btn_yes:
			mEdtGiftNum.clearFocus();
			KeyboardUtils.hideKeyboard(mIvBack);
			showNormal();
			// Confirming with an empty field just closes the input and changes nothing.
			if(TextUtils.isEmpty(mEdtGiftNum.getText().toString().trim())){
			}else{
				// Text that does not parse as an int, such as an 11-digit number, is dropped
				// silently after the field was already cleared by the hide steps above.
				try{
					int giftNum = Integer.parseInt(mEdtGiftNum.getText().toString().trim());
					mEdtGiftNum.setText("");
					// Only positive counts are sent. The action matches a filter registered in
					// registerBroadCast, whose handler stores it in mGiftNum and the checkbox
					// label.
					if(giftNum > 0){
						Intent intent = new Intent("BROAD_ACTION_SEL_NUM_GIFT");
						intent.putExtra("intent_gift_num", giftNum);
						LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
					}
				}catch(Exception e){
					//毙掉异常
				}
			}
			break;
		case R.id.tv_send:
			// sendGift keeps the last selection, which the refresh handler also uses as the icon
			// for the heart animation.
			if(mAdapter != null)
				sendGift = mAdapter.getSelectModel();
			if(sendGift != null){
				LoggerManager.onClick("room", "send", null, sendGift.id+"");
				Intent intent = createFilterIntent("BROAD_ACTION_POP_SEND_GIFT");
				intent.putExtra("gift_Model", sendGift);
				sendBroadCastIntent(intent);
			}
			break;
		case R.id.tv_recharge:
			LoggerManager.onClick("room", "recharge");
			// The context is cast to FragmentActivity, so this window must be built with an
			// activity of that kind.
			UserInfoModel.dealNoBindPhoneAuth((FragmentActivity) getContext(), AndroidUtils.getContorlBean().control_recharge, NewRechargeActivity.class);
			break;
		// Back discards the typed text and returns to the gift panel without changing mGiftNum.
		case R.id.iv_back:
			mEdtGiftNum.clearFocus();
			KeyboardUtils.hideKeyboard(mIvBack);
			mEdtGiftNum.setText("");
			showNormal();
			break;

		default:
			break;
		}

	}
	/**
	 * Last gift picked for sending; null until the first send.
	 */
	private NewGiftModel sendGift;

	@Override
	protected int getAnimStypeId() {
		return R.style.anim_gift_popup;
	}

	@Override
	public void show() {
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		super.show();
		// The receiver is registered after the popup is shown and lives until dismiss.
		registerBroadCast();
		((ViewGroup) mVerGiftCountLay.getParent()).removeView(mVerGiftCountLay);
		// A View can have only one parent, so the count row is detached first and then placed in
		// the header (landscape) or in its own container (portrait).
		if(DensityUtil.isHorScreen(getContext())){
			rlTop.addView(mVerGiftCountLay);
		}else{
			mVerGiftCountContainer.addView(mVerGiftCountLay);
		}
	}

	private void registerBroadCast() {
		mListBroadCastReciver = ListBroadCastReciver.registerContext(getContext(), this);
		mListBroadCastReciver.putFilter("Broad_GIFTPOP_REFRESH");
		mListBroadCastReciver.putFilter("BROAD_ACTION_HIDE_GIFT_NUM");
		mListBroadCastReciver.putFilter("BROAD_ACTION_SEL_NUM_GIFT");
		mListBroadCastReciver.putFilter("BROAD_ACTION_SEL_NUM_GIFT_INPUT");
		mListBroadCastReciver.putFilter("BROAD_ACTION_SHOW_GIFT_LOC");
		mListBroadCastReciver.commit();
	}

	@Override
	public void onReciver(String str, Intent mintent) {
		// A refresh re-reads both balances and, if a gift was sent, floats its icon from the last
		// reported location.
		if("Broad_GIFTPOP_REFRESH".equals(str)){
			mTvPopSendgiftSeek.setText(formatText(UserInfoModel.getInstanse().money));
			mTvPopSendgiftNeiku.setText(formatText(UserInfoModel.getInstanse().coin));
			if(sendGift != null && !TextUtils.isEmpty(sendGift.icon_m)){
				FrescoUtils.loadBitmapNotCopy(sendGift.icon_m.toString(), new FrescoUtils.BitmapLoadCallback() {

					@Override
					public void onSucceed(final Bitmap bitmap) {
						layout.addHeart(bitmap,gift_locx,gift_locy);
					}

					@Override
					public void onError() {

					}
				});
			}
		}else if("BROAD_ACTION_HIDE_GIFT_NUM".equals(str)){
			// Unchecking lets the next tap on the checkbox fire the picker broadcast again, since
			// only a change to checked sends it.
			checkNumBox.setChecked(false);
		}else if("BROAD_ACTION_SEL_NUM_GIFT".equals(str)){
			// A missing extra counts as 1.
			mGiftNum = mintent.getIntExtra("intent_gift_num", 1);
			checkNumBox.setText(""+mGiftNum);
		}else if("BROAD_ACTION_SEL_NUM_GIFT_INPUT".equals(str)){
			showInputGiftNum();
		}else if("BROAD_ACTION_SHOW_GIFT_LOC".equals(str)){
			gift_locx = mintent.getIntExtra("intent_gift_locx",0);
			gift_locy = mintent.getIntExtra("intent_gift_locy",0);
		}

	}
	/**
	 * Current gift count; every change to it goes through a BROAD_ACTION_SEL_NUM_GIFT broadcast
	 * that also updates the checkbox label.
	 */
	int mGiftNum = 1;
	private void showInputGiftNum() {
		// Landscape shows a horizontal keypad list whose adapter calls back into plusInt and
		// deleteLastInt on this window.
		if(DensityUtil.isHorScreen(mEdtGiftNum.getContext())){
			mHorList.setVisibility(View.VISIBLE);
			mHorList.setAdapter(new PopGiftInputNumAdapter(this));
		}else{
			layMain.setVisibility(View.GONE);
			mVerInputLay.setVisibility(View.VISIBLE);
			// Focus and the keyboard are requested 200ms later, once the input row has been made
			// visible.
			mEdtGiftNum.postDelayed(new Runnable() {

				@Override
				public void run() {
					mEdtGiftNum.requestFocus();
					KeyboardUtils.showKeyboard(mEdtGiftNum);
				}
			},200);
		}
	}

	/**
	 * The swap back is delayed 300ms, so for that time the input views stay visible while the
	 * keyboard closes.
	 */
	private void showNormal() {
		layMain.postDelayed(new Runnable() {

			@Override
			public void run() {
				mVerInputLay.setVisibility(View.GONE);
				mHorList.setVisibility(View.GONE);
				layMain.setVisibility(View.VISIBLE);
			}
		}, 300);
	}

	@Override
	public void deleteLastInt() {
		// Drops the last digit: 123 becomes 12, and 5 becomes 0, which onHide later turns back
		// into 1.
		mGiftNum /= 10;
		Intent intent = new Intent("BROAD_ACTION_SEL_NUM_GIFT");
		intent.putExtra("intent_gift_num", mGiftNum);
		LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
	}

	@Override
	public void plusInt(int integer) {
		// Appends a digit only while the count is under 1000, so the largest result is four
		// digits: 999 plus 9 gives 9999, while at 1234 further digits are ignored.
		if(mGiftNum < 1000){
			mGiftNum = mGiftNum * 10 +integer;
			Intent intent = new Intent("BROAD_ACTION_SEL_NUM_GIFT");
			intent.putExtra("intent_gift_num", mGiftNum);
			LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
		}
	}

}
