/*
 * A confirmation dialog for unfollowing, with a prompt worded for either one anchor or several,
 * chosen by singleAnchor. Both constructors call initView, which inflates the layout and wires
 * both buttons to onClick. Cancel dismisses the dialog. OK only calls the ConfirmListener, so the
 * listener must dismiss the dialog itself if that is wanted.
 */
package com.cydezo.module.userpage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.userpage.R;

public class UnfollowDialog extends Dialog implements View.OnClickListener {

	/**
	 * Hook for the Robust hot-patch runtime; while it is null every PatchProxy check here falls
	 * through to the normal body.
	 */
	public static ChangeQuickRedirect redirect;
	private TextView messageView;
	private TextView cancelView;
	private TextView okView;
	private ConfirmListener listener;
	/**
	 * False unless set, so the one-argument constructor shows the plural prompt.
	 */
	private boolean singleAnchor;

	public interface ConfirmListener {
		void onConfirm();
	}

	public UnfollowDialog(@NonNull Context context) {
		super(context,R.style.transparent_bg_dialog);
		initView(context);
	}

	public UnfollowDialog(@NonNull Context context, boolean singleAnchor) {
		super(context,R.style.transparent_bg_dialog);
		// Set before initView runs, because initView reads it to pick the prompt text.
		this.singleAnchor = singleAnchor;
		initView(context);
	}
	
	public void setSingleAnchor(boolean singleAnchor) {
		if (PatchProxy.proxy(new Object[]{new Byte(singleAnchor?(byte)1:(byte)0)}, this, redirect, false, 15805, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.singleAnchor = singleAnchor;
		// messageView is assigned only by initView, so this check covers the case where initView's
		// body was skipped.
		if (messageView != null) {
			if (this.singleAnchor) {
				messageView.setText("确定不再关注这个主播?");
			}
			else {
				messageView.setText("确定不再关注这些主播?");	
			}
		}
	}

	private void initView(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, redirect, false, 15806, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only the two buttons close the dialog: a touch outside does not dismiss it.
		setCanceledOnTouchOutside(false);
		getWindow().setWindowAnimations(R.style.PopupAnimScale);
		setContentView(View.inflate(context, R.layout.module_userpage_dialog_unfollow, null));
		messageView = (TextView) findViewById(R.id.dialog_content);
		if (singleAnchor) {
			messageView.setText("确定不再关注这个主播?");
		}
		else {
			messageView.setText("确定不再关注这些主播?");
		}
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		okView = (TextView) findViewById(R.id.tv_ok);
		cancelView.setOnClickListener(this);
		okView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, redirect, false, 15807, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		if (v.getId() == R.id.tv_cancel)
			this.dismiss();
		else if (v.getId() == R.id.tv_ok) {
			// Without a listener, OK does nothing and the dialog stays open.
			if (listener != null) {
				listener.onConfirm();
			}
		}
	}

	public void setConfirmListener(ConfirmListener listener) {
		this.listener = listener;
	}

}
