/*
 * Custom layout that hosts a PickerScrollView for choosing a live category and shows or hides its
 * panel in response to app-wide broadcast actions. Whenever the shared push model changes, its
 * category list is loaded into the picker. When the picker reports a selection, the category is
 * stored in pushStreamModel and the model is broadcast again. Cancel and confirm both broadcast
 * the hide action, so the panel is hidden through the same onReceive path used by any other
 * sender.
 */
package com.obrora;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import la.ixlevel.live.models.LiveCategory;

import java.util.List;

public class PickerLayout extends ReceiveBroadFrameLayout implements View.OnClickListener,PickerScrollView.onSelectListener{
	private PickerScrollView pickerscrlllview;
	private RelativeLayout pick_rel;
	public PickerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	public PickerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PickerLayout(Context context) {
		super(context);
		initView(context);
	}
	
	
	public void initView(Context context){
		
		// Inflated without a parent and then added as this layout's child, so all three
		// constructors build the same view tree.
		View v = View.inflate(context, R.layout.picker_layout, null);
		pickerscrlllview = (PickerScrollView) v.findViewById(R.id.pickerscrlllview);
		pickerscrlllview.setOnSelectListener(this);
		TextView txcancel = (TextView) v.findViewById(R.id.tx_cancel);
		txcancel.setOnClickListener(this);
		TextView txcofirm = (TextView) v.findViewById(R.id.tx_confirm);
		txcofirm.setOnClickListener(this);
		pick_rel = (RelativeLayout) v.findViewById(R.id.picker_rel);
		addView(v);
	}
	
	/**
	 * Must be called before onReceive receives these actions; filters are added first and then
	 * committed.
	 */
	public void registBroadCast() {
		sendAction("BROAD_ACTION_PICKER_SHOW");
		sendAction("BROAD_ACTION_PICKER_HIDE");
		sendAction("BROAD_ACTION_PUSH_MODEL");
		startReceiving();
	}
	
	public void setIntoModel(List<LiveCategory> list){
        // An empty list leaves the picker's previous data in place; the selection is reset to the
        // first row either way.
        if(list.size()!=0){
        	pickerscrlllview.setData(list);
        }
        pickerscrlllview.setSelected(0);
	}
	
	
	
	@Override
	public void onReceive(String action, Intent intent) {
		// The superclass handles each action before the show and hide checks below.
		super.onReceive(action,intent);
		if(action.equals("BROAD_ACTION_PICKER_SHOW")){
			pick_rel.setVisibility(VISIBLE);
		}else if(action.equals("BROAD_ACTION_PICKER_HIDE")){
			pick_rel.setVisibility(GONE);
		}
		
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tx_cancel:
			BroadcastHelper.sendAction("BROAD_ACTION_PICKER_HIDE");
			break;
		case R.id.tx_confirm:
			// Confirm lets the picker commit its current position before the panel is hidden.
			pickerscrlllview.confirmPosition();
			BroadcastHelper.sendAction("BROAD_ACTION_PICKER_HIDE");
		default:
			break;
		}
		
	}
	@Override
	public void onPushModelChanged() {
		super.onPushModelChanged();
		// categoryList must be non-null, because setIntoModel calls size() on it.
		setIntoModel(pushStreamModel.categoryList);
	}

	@Override
	public void onSelect(LiveCategory category) {
		pushStreamModel.putSelectCategoryIntoModel(category);
		broadcastPushModel(pushStreamModel);
	}
}
