/*
 * Gift-sending popup that shows the gift pager, the user's two balances and a count box, and
 * coordinates with the count picker and other screens through local broadcasts. show registers a
 * ListBroadCastReciver for five actions and dismiss unregisters it, so count changes, refreshes
 * and gift positions are handled only while the popup is open. The count lives in mGiftNum, set
 * from the constructor argument and from BROAD_ACTION_SEL_NUM_GIFT, which the picker rows, the
 * typed input and the IEditNumView digit callbacks all send. Pressing send hands the selected gift
 * and mGiftNum on through ACTION_POP_SEND_GIFT; a later refresh broadcast updates the balances and
 * floats the gift icon as a heart.
 */
package com.dalnolia.live.tv.ui.show;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.BasePopupWindow;
import com.sylarix.utils.KeyboardUtils;
import com.sylarix.utils.image.FrescoUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.NewGiftPopPagerAdapter;
import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.boradcast.OnReciverListener;
import com.dalnolia.live.tv.component.widget.CirclePageIndicator;
import com.dalnolia.live.tv.model.NewGiftModel;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.ui.activity.NewRechargeActivity;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.Utils;
import com.dalnolia.live.tv.view.IEditNumView;
import com.obrora.giftanimateview.PeriscopeLayout;

import java.util.List;

/**
 * 送礼物
 * */
public class ShowGiftPop extends BasePopupWindow implements OnReciverListener ,IEditNumView{

    private CirclePageIndicator indicator;
    private PeriscopeLayout layout;// 心形图案
    private LinearLayout layMain;
    private TextView mTvPopSendgiftNeiku;
    private TextView mTvPopSendgiftSeek;
    private TextView mTxtBtnYes;
    private TextView mTxtLoading;
    private TextView mTvSend;// 送礼按钮
    private TextView mTvRecharge;// 充值按钮
    private TextView tvSelectNum;

    private View mIvBack;
    private ViewPager mViewPager;
    private RelativeLayout rlTop;
    private RelativeLayout mVerGiftCountLay;

    private CheckBox checkNumBox;
    private EditText mEdtGiftNum;
    private LinearLayout mVerInputLay;
    private RelativeLayout mVerGiftCountContainer;
    private View line_top, line_bottom, line_midde;

    private NewGiftModel sendGift;// 礼物

    private final int DRAW_VER_CHECK=R.drawable.sel_btn_gift_num_ver;
    private final int DRAW_HOR_CHECK=R.drawable.sel_btn_gift_num_hor;
    private final int COL_VER_CHECK=R.color.text_01;
    private final int COL_HOR_CHECK=R.color.main_danmu_text;
	/**
	 * Current gift count shown as checkNumBox's text; a send goes through only while it is above
	 * 0.
	 */
	int mGiftNum=1;
	
	List<NewGiftModel> datalist;
	/**
	 * Screen point where the heart animation starts, taken from BROAD_ACTION_SHOW_GIFT_LOC and 0,0
	 * until that arrives.
	 */
	int gift_locx,gift_locy;
	/**
	 * Stays null when the popup was built with no gifts, which makes the send button do nothing.
	 */
	NewGiftPopPagerAdapter mAdapter;

	public ShowGiftPop(Context context, View target, List<NewGiftModel> list,int gift_num) {
		super(context, target);
		datalist=list;
		// A null or empty list shows only the loading text and creates no adapter.
		if (null == datalist || datalist.size() == 0) {
			mTxtLoading.setVisibility(View.VISIBLE);
		} else {
			mAdapter=new NewGiftPopPagerAdapter(getContext(),datalist);
			mViewPager.setAdapter(mAdapter);
			indicator.setViewPager(mViewPager);
			// The page indicator appears only past six gifts, e.g. seven gifts show it and six
			// hide it; the bottom line is hidden either way.
			if (datalist.size() > 6) {
				indicator.setVisibility(View.VISIBLE);
				line_bottom.setVisibility(View.GONE);
				indicator.setPadding(Utils.dip2px(5));
			} else {
				indicator.setVisibility(View.GONE);
				line_bottom.setVisibility(View.GONE);
			}
		}
		mGiftNum=gift_num;
		checkNumBox.setText(""+mGiftNum);
	}
	
	
    @Override
    protected int getAnimStypeId() {
        return R.style.anim_gift_popup;
    }

    @Override
    protected int getContentId() {
        return R.layout.pop_show_gift;
    }
    @Override
    protected int getBackgroundColor() {
    	return Color.TRANSPARENT;
    }

    @Override
    protected void initView(View conentView) {
  	  //点击空白区域取消
        conentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        line_bottom = conentView.findViewById(R.id.line_bottom);

        mVerInputLay = (LinearLayout) conentView.findViewById(R.id.ver_input_lay);
        mIvBack = conentView.findViewById(R.id.iv_back);
        mEdtGiftNum = (EditText) conentView.findViewById(R.id.edt_gift_num);
        mTxtBtnYes = (TextView) conentView.findViewById(R.id.txt_btn_yes);
        mIvBack.setOnClickListener(this);
        mTxtBtnYes.setOnClickListener(this);
        
        FrameLayout laySonscope = (FrameLayout) conentView.findViewById(R.id.frame_scopeLayout);
        layout = PeriscopeLayout.addTo((FrameLayout) conentView.findViewById(R.id.frame_scopeLayout));
        mVerGiftCountContainer = (RelativeLayout) conentView.findViewById(R.id.ver_gift_count_container);
        mVerGiftCountLay = (RelativeLayout) conentView.findViewById(R.id.ver_gift_count_lay);

        checkNumBox = (CheckBox) conentView.findViewById(R.id.checkBox);
        tvSelectNum = (TextView) conentView.findViewById(R.id.tv_select_num);
        mTvSend = (TextView) conentView.findViewById(R.id.tv_send);
        mTvSend.setOnClickListener(this);
        checkNumBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking opens the picker: the broadcast carries tvSelectNum's screen x and
                // its height, not a y position, under the locx/locy keys; unchecking is done by
                // the BROAD_ACTION_HIDE_GIFT_NUM handler when the picker closes.
                if (isChecked) {
                    int[] destLocal = new int[2];
                    tvSelectNum.getLocationOnScreen(destLocal);
                    int locx = destLocal[0];
                    int locy = tvSelectNum.getHeight();
                    Intent intent = new Intent("ACTION_SHOW_GIFT_NUM_POP");
                    intent.putExtra("intent_gift_num_locx", locx);
                    intent.putExtra("intent_gift_num_locy", locy);
                    AndroidUtils.sendLocalBroadcast(intent);
                }

            }
        });
        // The count box always gets the horizontal drawable and text color here, whatever the
        // screen orientation.
        checkNumBox.setCompoundDrawablesWithIntrinsicBounds(null, null, conentView.getResources().getDrawable(DRAW_HOR_CHECK), null);
        checkNumBox.setTextColor(getColor(COL_HOR_CHECK));
        // Balances come from the UserInfoModel singleton and go through formatText for thousands
        // separators.
        mTvPopSendgiftSeek.setText(formatText(UserInfoModel.getInstanse().money));
        mTvPopSendgiftNeiku.setText(formatText(UserInfoModel.getInstanse().coin));
    }
    
    @Override
    public void dismiss() {
    	super.dismiss();
    	// Unregistering here pairs with registration in show, so a dismissed popup stops reacting
    	// to count and refresh broadcasts.
    	if(mListBroadCastReciver!=null){
    		mListBroadCastReciver.unRegister();
    	}
    }
    
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.txt_btn_yes:
			mEdtGiftNum.clearFocus();
			KeyboardUtils.hideKeyboard(mIvBack);
			showNormal();
			// Blank input does nothing; non-numeric or out-of-int-range text throws in parseInt,
			// is swallowed and stays in the field, and 0 or negative values are cleared but not
			// sent.
			if(!TextUtils.isEmpty(mEdtGiftNum.getText().toString().trim())){
				try {
					int num=Integer.parseInt(mEdtGiftNum.getText().toString().trim());
					mEdtGiftNum.setText("");
					if(num>0){
						// The count is not set directly: it travels through
						// BROAD_ACTION_SEL_NUM_GIFT to this popup's own receiver, which updates
						// mGiftNum and the box text.
						Intent intent=new Intent("BROAD_ACTION_SEL_NUM_GIFT");
						intent.putExtra("intent_gift_num", num);
				    	LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
					}
				} catch (Exception e) {
				}
			}
			break;
			//送礼
		 case R.id.tv_send:
			 // Sends only after gifts have loaded, one is selected and mGiftNum is above 0, using
			 // the current mGiftNum as the count.
			 if(mAdapter!=null){
				 sendGift =mAdapter.getSelectModel();
				 if(sendGift!=null&&mGiftNum>0){
					 Intent intent=createFilterIntent("ACTION_POP_SEND_GIFT");
					 intent.putExtra("gift_Model", sendGift);
					 intent.putExtra("intent_data", mGiftNum);
	 				 sendBroadCastIntent(intent);
				 }
			 }
			 break;
         //充值
		 case R.id.tv_recharge:
			 // Recharge is delegated with the recharge control flag and the target activity class;
			 // the cast requires the context to resolve to a FragmentActivity.
			 UserInfoModel.dealNoBindPhoneAuth((FragmentActivity)AndroidUtils.getActivity(getContext()), AndroidUtils.getContorlBean().control_recharge,
			NewRechargeActivity.class);
			break;
		case R.id.iv_back:
			mEdtGiftNum.clearFocus();
			KeyboardUtils.hideKeyboard(mIvBack);
			// Cancelling always discards the typed text, whereas confirming clears it only after a
			// successful parse.
			mEdtGiftNum.setText("");
			showNormal();
			break;
		}
    }

    @Override
    public void show() {
    	// 弹出软键盘时调整窗口大小
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // ADJUST_RESIZE lets the window shrink when the soft keyboard opens for the count input.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    	super.show();
    	// Registration follows super.show, and each show creates a new receiver that dismiss later
    	// releases.
    	registerBroadCast();
    }
    
    ListBroadCastReciver mListBroadCastReciver;
    private void registerBroadCast(){
    	mListBroadCastReciver=ListBroadCastReciver.registerContext(getContext(), this);
    	mListBroadCastReciver.putFilter("Broad_GIFTPOP_REFRESH");
    	mListBroadCastReciver.putFilter("BROAD_ACTION_HIDE_GIFT_NUM");
    	mListBroadCastReciver.putFilter("BROAD_ACTION_SEL_NUM_GIFT");
    	mListBroadCastReciver.putFilter("BROAD_ACTION_SEL_NUM_GIFT_INPUT");
    	mListBroadCastReciver.putFilter("BROAD_ACTION_SHOW_GIFT_LOC");
    	mListBroadCastReciver.commit();
    }
    
	@Override
	public void onReciver(String filter, Intent intent) {
		if("Broad_GIFTPOP_REFRESH".equals(filter)){//送礼成功，刷新充值
			//本地刷新
			mTvPopSendgiftSeek.setText(formatText(UserInfoModel.getInstanse().money));
			mTvPopSendgiftNeiku.setText(""+formatText(UserInfoModel.getInstanse().coin));
			 // The heart uses the icon of the gift most recently sent from this popup; sendGift
			 // stays null until send is pressed with a selection.
			 if(sendGift!=null&&!TextUtils.isEmpty(sendGift.icon_m)){
				 FrescoUtils.loadBitmapNotCopy(sendGift.icon_m.toString(), new FrescoUtils.BitmapLoadCallback() {
					@Override
					public void onSucceed(Bitmap bitmap) {
						// Starts at the last reported gift location, or 0,0 if none has been
						// received.
						layout.addHeart(bitmap, gift_locx, gift_locy);
					}
					@Override
					public void onError() {
					}
				});
			 }
		}else if("BROAD_ACTION_HIDE_GIFT_NUM".equals(filter)){		//礼物弹出隐藏
			checkNumBox.setChecked(false);
		}else if("BROAD_ACTION_SEL_NUM_GIFT".equals(filter)){		//选择数量
			 // A missing extra falls back to a count of 1.
			 mGiftNum=intent.getIntExtra("intent_gift_num", 1);
			checkNumBox.setText(""+mGiftNum);
		}else if("BROAD_ACTION_SEL_NUM_GIFT_INPUT".equals(filter)){		//输入数量
			showInputGiftNum();
		}else if("BROAD_ACTION_SHOW_GIFT_LOC".equals(filter)){		//位置变化
			gift_locx=intent.getIntExtra("intent_gift_locx", 0);
			gift_locy=intent.getIntExtra("intent_gift_locy", 0);
		}
	}
	
	//显示输入数量
	private void showInputGiftNum(){
		layMain.setVisibility(View.GONE);
		mVerInputLay.setVisibility(View.VISIBLE);
		// Focus and the keyboard go to the count field while the main layout is hidden.
		mEdtGiftNum.requestFocus();
		KeyboardUtils.showKeyboard(mEdtGiftNum);
	}
	private void showNormal(){
		// The swap back to the main layout runs 300 ms later on layMain's queue, after the
		// keyboard hide has been requested.
		layMain.postDelayed(new Runnable() {
			 
			@Override
			public void run() {
				mVerInputLay.setVisibility(View.GONE);
				layMain.setVisibility(View.VISIBLE);
			}
		}, 300);
	}
    
	@Override
	public void deleteLastInt() {
		// Drops the last digit by integer division, e.g. 520 becomes 52 and 5 becomes 0; the new
		// value is broadcast so the box text follows.
		mGiftNum=mGiftNum/10;
		Intent intent=new Intent("BROAD_ACTION_SEL_NUM_GIFT");
		 intent.putExtra("intent_gift_num", mGiftNum);
		LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent); 
	}

	@Override
	public void plusInt(int num) {
		// Appends a digit only while the count is below 1000, so it tops out at four digits, e.g.
		// 999 with 9 gives 9999 and further digits are ignored.
		if(mGiftNum<1000){
			mGiftNum=mGiftNum*10+num;
			Intent intent=new Intent("BROAD_ACTION_SEL_NUM_GIFT");
			 intent.putExtra("intent_gift_num", mGiftNum);
			LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent); 
		}
	}

    // 每三位插入千分位逗号
    private String formatText(String text) {
        String receiverText = text + "";
        if (receiverText.length() > 3) {
            StringBuffer sb = new StringBuffer(receiverText);
            int i = 0;
            // Walks insertion points from the right end, adding a comma before every third
            // character from the end but never at the end itself; inserting right to left keeps
            // the lower indexes valid. For 1234567, j=4 gives 1234,567, then j=1 gives 1,234,567;
            // text of three or fewer characters is returned unchanged.
            for(int j=receiverText.length();j>0;j--) {
            	if(i%3==0&&j!=0&&j!=receiverText.length())
            		sb.insert(j, ",");
            	i++;
            }
            receiverText = sb.toString();
        }
        return receiverText;
    }
}
