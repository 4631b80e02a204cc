/*
 * Popup that lists five fixed gift counts in a vertical RecyclerView backed by ShowGiftNumAdapter.
 * It passes itself as the adapter's CallPopHide, so choosing a row calls hide, which dismisses the
 * popup and sends BROAD_ACTION_HIDE_GIFT_NUM for ShowGiftPop to uncheck its count box.
 */
package com.dalnolia.live.tv.ui.show;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.base.BasePopupWindow;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.GiftNumModel;
import com.dalnolia.live.tv.utils.DensityUtil;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.view.CallPopHide;
import com.obrora.bugfixview.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 *直播礼物数量 数量popu
 *
 */
public class ShowGiftNumPop extends  BasePopupWindow  implements CallPopHide{

	private RecyclerView mListView;

	public ShowGiftNumPop(Context context, View targetView) {
		super( context,  targetView);
		List<GiftNumModel> list=new ArrayList<GiftNumModel>();
		list.add(new GiftNumModel(3344,"生生世世"));
		list.add(new GiftNumModel(1314,"一生一世"));
		list.add(new GiftNumModel(520,"我爱你"));
		list.add(new GiftNumModel(66,"真牛"));
		list.add(new GiftNumModel(10,"十全十美"));
		// Relies on initView having already set mListView; the horizontal-screen check is read
		// once here, so the rows keep that layout until a new popup is built.
		mListView.setAdapter(new ShowGiftNumAdapter(ShowGiftNumPop.this, list, DensityUtil.isHorScreen(context)));
	}

	@Override
	protected int getContentId() {
		return R.layout.pop_gift_number;
	}

	@Override
	protected void initView(View conentView) {
		mListView=(RecyclerView) conentView.findViewById(R.id.recycler_list);
		FrameLayout pop_frame=(FrameLayout) conentView.findViewById(R.id.pop_frame);
		mListView.setBackgroundResource(R.drawable.rect_solid_242424);
		LinearLayoutManager  manager2=new FullyLinearLayoutManager(conentView.getContext());
	        // Vertical orientation stacks the preset rows top to bottom with the manual-input row
	        // last.
	        manager2.setOrientation(LinearLayoutManager.VERTICAL);
	        mListView.setLayoutManager(manager2);
	}
	
	
	@Override
	public void dismiss() {
		super.dismiss();
		sendBroadCastFilter("BROAD_ACTION_HIDE_GIFT_NUM");
	}

	/**
	 * Returns 0 until the list has gone through a measure pass, as View.getMeasuredHeight does
	 * before measuring.
	 */
	public int getMeasureHeight(){
		return mListView.getMeasuredHeight();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_other:
			ToastUtil.showToast(getContext(), "功能未做");
			break;
		}
	}


	@Override
	protected boolean isFullScreen() {
		return false;
	}

	@Override
	protected int getBackgroundColor() {
		return Color.TRANSPARENT;
	}

	@Override
	protected int getAnimStypeId() {
		return R.style.PopupHotAnimation;
	}

	@Override
	public void hide() {
		dismiss();
	}




}
