/*
 * Builds the rows of the gift-count picker: one row per GiftNumModel, plus a trailing row that
 * opens manual entry. Tapping a preset row logs the click, hides the popup through the CallPopHide
 * callback and broadcasts BROAD_ACTION_SEL_NUM_GIFT with that number, which ShowGiftPop takes as
 * its new count. Tapping the last row broadcasts BROAD_ACTION_SEL_NUM_GIFT_INPUT, so ShowGiftPop
 * switches to its typed-input layout. In horizontal mode the descriptions and all dividers are
 * hidden.
 */
package com.dalnolia.live.tv.ui.show;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.GiftNumModel;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.view.CallPopHide;

import java.util.List;

public class ShowGiftNumAdapter extends RecyclerView.Adapter<ShowGiftNumAdapter.Holder> {

	/**
	 * Horizontal-screen flag fixed at construction; it hides the description and the divider in
	 * every row.
	 */
	boolean mHorScreen=false;
	CallPopHide mCallHide;
	List<GiftNumModel> mDtalist;
	public ShowGiftNumAdapter(CallPopHide iCall,List<GiftNumModel> list,boolean isHor) {
		mCallHide =iCall;
		mDtalist=list;
		mHorScreen=isHor;
	}
	
	public int getItemLayoutResource() {
		return R.layout.item_show_gift_num_pop;
	}
	
	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutResource(), parent, false);
		return new Holder(view);
	}

	@Override
	public void onBindViewHolder(final Holder holder, final int position) {
		// Positions below getRealCount map to list entries, and the single extra position becomes
		// the manual-input row, e.g. with five presets positions 0 to 4 show numbers and 5 is
		// input.
		if(position<getRealCount()){
			holder.txtNum.setText(""+mDtalist.get(position).mNum);
			holder.txtDesc.setText(""+mDtalist.get(position).mDes);
			holder.txtNum.setVisibility(View.VISIBLE);
			holder.txtOther.setVisibility(View.GONE);
			if(mHorScreen){
				holder.txtDesc.setVisibility(View.GONE);
			}else{
				holder.txtDesc.setVisibility(View.VISIBLE);
			}
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LoggerManager.onClick("room", "number", null, ""+mDtalist.get(position).mNum);
					// Hiding calls ShowGiftNumPop.dismiss, which sends BROAD_ACTION_HIDE_GIFT_NUM
					// so ShowGiftPop unchecks its count box.
					mCallHide.hide();
					Intent intent=new Intent("BROAD_ACTION_SEL_NUM_GIFT");
					 intent.putExtra("intent_gift_num", mDtalist.get(position).mNum);
					LocalBroadcastManager.getInstance(holder.itemView.getContext()).sendBroadcast(intent); 
				}
			});
		}else{
			//最后一项为手动输入数量
			holder.txtOther.setVisibility(View.VISIBLE);
			holder.txtDesc.setVisibility(View.GONE);
			holder.txtNum.setVisibility(View.GONE);
			holder.txtOther.setVisibility(View.VISIBLE);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCallHide.hide();
					Intent intent=new Intent("BROAD_ACTION_SEL_NUM_GIFT_INPUT");
					LocalBroadcastManager.getInstance(holder.itemView.getContext()).sendBroadcast(intent); 
				}
			});
		}
		
		if(mHorScreen){
			holder.divider.setVisibility(View.GONE);
		}else{
			// Outside horizontal mode the divider separates rows and is dropped only under the
			// last row, the manual-input one.
			if(position==getItemCount()-1){
				holder.divider.setVisibility(View.GONE);
			}else{
				holder.divider.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public int getItemCount() {
		// Always one more than the list size, so a null or empty list still shows the manual-input
		// row.
		return getRealCount()+1;
	}
	
	public int getRealCount(){
		return mDtalist==null?0:mDtalist.size();
	}
	
	
	class Holder extends RecyclerView.ViewHolder {
		View itemView;
		 private TextView txtOther;
		 private TextView txtNum;
		 private TextView txtDesc;
		 private View divider;
		public Holder(View itemView) {
			super(itemView);
			this.itemView=itemView;
			txtOther=(TextView) itemView.findViewById(R.id.txt_other);
			txtNum=(TextView) itemView.findViewById(R.id.txt_num);
			txtDesc=(TextView) itemView.findViewById(R.id.txt_desc);
			divider=itemView.findViewById(R.id.divider);
		}
		
	}

}
