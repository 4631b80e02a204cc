/*
 * Shows the pop_input_gift_num layout as a non-fullscreen popup that others can close through the
 * CallPopHide interface. It binds no views, and its back-button case takes no action.
 */
package com.dalnolia.live.tv.ui.popupwindow;

import android.content.Context;
import android.view.View;

import com.base.BasePopupWindow;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.view.CallPopHide;

public class InputGiftNumPopWindow extends BasePopupWindow implements CallPopHide{

	public InputGiftNumPopWindow(Context context, View parent) {
		super(context, parent);
	}

	@Override
	protected int getContentId() {
		return R.layout.pop_input_gift_num;
	}

	@Override
	protected void initView(View conentView) {
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			break;

		default:
			break;
		}
	}

	@Override
	protected boolean isFullScreen() {
		return false;
	}

	/**
	 * Fulfils CallPopHide by simply dismissing the popup.
	 */
	@Override
	public void hide() {
		dismiss();
	}

	@Override
	public void show() {
		super.show();
	}

}
