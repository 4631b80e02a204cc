/*
 * Shows a bottom banner built from a DialogConfig. show downloads config.pic, and only a non-null
 * bitmap makes the view visible, styles the confirm button from the first entry of config.buttons
 * and fades it in. The banner leaves through finishHide, which is reached from a close tap after a
 * 100 ms fade, from a handled confirm tap, or from hideRunnable when showTime is above zero.
 * finishHide records the display with GuessGuideHelper and calls the DismissListener. The context,
 * config and listener stored by show are read by every later step, so the other methods depend on
 * show having run first.
 */
package com.cydezo.module.homepage.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.DialogButtonModel;
import com.dalnolia.live.tv.model.DialogConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.guide.GuessGuideHelper;
import com.cydezo.biz.strategy.navigation.UrlLauncher;
import com.cydezo.lib.image.ImageCallback;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.module.homepage.ApiServiceSY;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.util.ShapeDrawables;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.support.ApiObserver;
import tv.fennevel.arch.BaseViewModel;

/**
 * A FrameLayout that holds the inflated banner layout and handles taps on its confirm button and
 * close text. Each method that begins with PatchProxy.proxy returns at once when that call reports
 * isSupported, either skipping its body or returning the proxied result.
 */
public class CustomValuableBottom extends FrameLayout implements View
		.OnClickListener {public static ChangeQuickRedirect changeQuickRedirect;
	private static final String TAG = "CustomValuableBottom";
	private ImageView bannerImage;
	private Button confirmButton;
	/**
	 * Stored by show only after config.pic passes the empty check. setContent, onClick,
	 * trackClick, animateIn and finishHide all read it, so they expect show to have got that far.
	 */
	protected DialogConfig config;
	private DismissListener dismissListener;
	/**
	 * Assigned by show before the pic check. setContent takes resources from it, and requireLogin
	 * casts it to Activity, so the login path needs an Activity here.
	 */
	private Context context;
	/**
	 * Posted by animateIn only when showTime is above zero.
	 */
	private Runnable hideRunnable = new CustomValuableBottomHider(this);
	/**
	 * True from animateIn until finishHide; isShowing reports it.
	 */
	private boolean showing;
	private TextView closeText;

	public CustomValuableBottom(Context context) {
		this(context, null);
	}

	public CustomValuableBottom(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomValuableBottom(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void show(Context context, final DialogConfig config, DismissListener
			dismissListener) {
		if (PatchProxy.proxy(new Object[]{context, config, dismissListener}, this,
				changeQuickRedirect, false, 8430, new Class[]{Context.class, DialogConfig
				.class, DismissListener.class}, Void.TYPE).isSupported) {
			return;
		}
		this.context = context;
		// An empty pic ends the call before any view is inflated or config is stored, so nothing
		// is shown and no listener is kept.
		if (TextUtils.isEmpty(config.pic)) {
			return;
		}
		// initViews adds a newly inflated layout on every call, and the view fields then point at
		// the latest copy.
		initViews(context);
		this.config = config;
		// The view stays GONE until the download answers. A null bitmap or a failure leaves it
		// that way, and because finishHide is never reached, the DismissListener is not called.
		setVisibility(GONE);
		this.dismissListener = dismissListener;

		ImageLoaders.downloadBitmapWithContext(getContext(), config.pic, new
				ImageCallback<Bitmap>() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onSuccess(Bitmap resource) {
						if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect,
								false, 8444, new Class[]{Bitmap.class}, Void.TYPE)
								.isSupported) {
							return;
						}
						if (resource != null) {
							showWithBitmap(resource);
						} else {
							setVisibility(GONE);
						}
					}

					@Override
					public void onFailure() {
						if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
								8445, new Class[0], Void.TYPE).isSupported) {
							return;
						}
						setVisibility(GONE);
					}
				});
	}

	/**
	 * Runs only for a non-null bitmap. It relies on initViews having set bannerImage and on show
	 * having stored config.
	 */
	private void showWithBitmap(Bitmap resource) {
		if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 8431,
				new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
			return;
		}
		bannerImage.setImageBitmap(resource);
		setContent(config.buttons);
		animateIn();
	}

	public void initViews(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8432,
				new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		// Inflated without a parent, then attached to this FrameLayout by addView below.
		View root = View.inflate(context, R.layout.include_dialog_liang_no_notice, null);

		confirmButton = (Button) root.findViewById(R.id.btn_confirm_bottom);
		closeText = (TextView) root.findViewById(R.id.txt_close);
		bannerImage = (ImageView) root.findViewById(R.id.simple_draw_bottom);
		confirmButton.setOnClickListener(this);
		closeText.setOnClickListener(this);
		addView(root);
	}

	@Override
	public void onClick(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8433,
				new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		int id = view.getId();
		// Confirm acts on the first entry of config.buttons, and does nothing without one. Close
		// fades out first, while confirm hides at once through trackClick.
		if (id == R.id.btn_confirm_bottom) {
			onButtonClick(this.config.buttons == null || this.config.buttons.size() == 0 ? null
					: this.config.buttons.get(0));
		} else if (id == R.id.txt_close) {
			animateOut();
		}
	}

	private void setContent(List<DialogButtonModel> buttons) {
		if (PatchProxy.proxy(new Object[]{buttons}, this, changeQuickRedirect, false, 8434,
				new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null or empty list leaves the confirm button as the layout defines it. A first entry
		// with empty text hides the button instead.
		if (buttons == null || buttons.size() == 0) {
			return;
		}
		if (TextUtils.isEmpty(buttons.get(0).button)) {
			confirmButton.setVisibility(View.GONE);
			return;
		}

		// Fallback background, used only when createBackground returns null.
		Drawable bgCelebrate = context.getResources().getDrawable(R.drawable.btn_bg_celebrate);

		// createBackground is called twice here: once for the null test and once for the value
		// that is set.
		confirmButton.setBackgroundDrawable(createBackground(buttons.get(0)) == null ?
				bgCelebrate : createBackground(buttons.get(0)));
		confirmButton.setTextColor(getTextColor(buttons.get(0)));
		confirmButton.setText(buttons.get(0).button);
	}

	private GradientDrawable createBackground(DialogButtonModel button) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{button}, this,
				changeQuickRedirect, false, 8435, new Class[]{DialogButtonModel.class},
				GradientDrawable.class);
		if (result.isSupported) {
			return (GradientDrawable) result.result;
		}
		// Builds the background from the button's btnBorderC and btnBackC values, with the fixed
		// first argument 43.
		return ShapeDrawables.createRoundedBackground(43, button.btnBorderC, button.btnBackC);
	}

	@ColorInt
	private int getTextColor(DialogButtonModel button) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{button}, this,
				changeQuickRedirect, false, 8436, new Class[]{DialogButtonModel.class},
				Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		return ShapeDrawables.parseColor(button.btnTitleC);
	}

	/**
	 * A null button or a login redirect ends the tap with the banner still up and no event logged.
	 * Otherwise action 1 requests button.url through ApiServiceSY, action 2 opens it with
	 * UrlLauncher, and any other value opens nothing. In all three cases trackClick then hides the
	 * banner.
	 */
	public void onButtonClick(DialogButtonModel button) {
		if (PatchProxy.proxy(new Object[]{button}, this, changeQuickRedirect, false, 8437, new
				Class[]{DialogButtonModel.class}, Void.TYPE).isSupported) {
			return;
		}
		if (button == null || requireLogin(button.needLogin)) {
			return;
		}
		if (button.action == 1) {
			// getContext() is cast to FragmentActivity here, so this path throws
			// ClassCastException when the view sits in any other kind of context.
			ApiFactory.create(ApiServiceSY.class).getByUrl(button.url)
					.subscribe(new ApiObserver(BaseViewModel.get((FragmentActivity) getContext()))
					);
		} else if (button.action == 2) {
			UrlLauncher.openUrl(context, button.url);
		}
		trackClick();
	}

	/**
	 * Returns true only when login is needed and UserInfoCache reports no logged-in user, after
	 * starting the /login/on route with request code 1. For example, needLogin true with no user
	 * gives true. needLogin false gives false without checking the user.
	 */
	private boolean requireLogin(boolean needLogin) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(needLogin ?
						(byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8438,
				new Class[]{Boolean.TYPE}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		if (needLogin && !UserInfoCache.isLoggedIn()) {
			ARouter.getInstance().build("/login/on").navigation((Activity) this.context, 1);
			return true;
		}
		return false;
	}

	public boolean isShowing() {
		return this.showing;
	}

	/**
	 * Hides first, then sends the analytics event named by config.umkey. An empty umkey skips the
	 * event but not the hide.
	 */
	private void trackClick() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8439, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		finishHide();
		if (!TextUtils.isEmpty(this.config.umkey)) {
			MobclickAgent.onEvent(this.context, this.config.umkey);
		}
	}

	private void animateIn() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8440, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		this.showing = true;
		setVisibility(View.VISIBLE);
		// ViewCompat.animate returns the same animator that animateOut used on this view.
		// setListener(null) drops that fade-out listener, so the end of this fade-in does not run
		// finishHide.
		ViewCompat.animate(this).setDuration(200).setListener(null).setInterpolator(new
				AccelerateDecelerateInterpolator()).alphaBy(0).alpha(1).start();
		// showTime 0 keeps the banner up until a tap. Otherwise the value is in seconds: showTime
		// 5 posts hideRunnable 5000 ms later.
		if (this.config.showTime == 0) {
			return;
		}
		postDelayed(this.hideRunnable, this.config.showTime * 1000);
	}

	/**
	 * Hides at once without the fade, through the same finishHide path.
	 */
	final void hide() {
		finishHide();
	}

	private void animateOut() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8441, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		// Both end and cancel call finishHide, so an interrupted fade still hides the banner and
		// notifies the listener. A cancel drops the listener first, so the end that follows does
		// not hide again.
		ViewCompat.animate(this).setDuration(100).setListener(new
				ViewPropertyAnimatorListenerAdapter() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onAnimationEnd(View view) {
						if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false
								, 8446, new Class[]{View.class}, Void.TYPE).isSupported) {
							return;
						}
						super.onAnimationEnd(view);
						finishHide();
					}

					@Override
					public void onAnimationCancel(View view) {
						if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false
								, 8447, new Class[]{View.class}, Void.TYPE).isSupported) {
							return;
						}
						super.onAnimationCancel(view);
						ViewCompat.animate(view).setListener(null);
						finishHide();
					}
				}).setInterpolator(new AccelerateDecelerateInterpolator()).alphaBy(1).alpha(0)
				.start();
	}

	/**
	 * Nothing here checks showing first. Each call sets the view GONE, records the display for
	 * config.id and config.cycle, and notifies the listener again.
	 */
	private void finishHide() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8442, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		this.showing = false;
		clearAnimation();
		setVisibility(View.GONE);
		GuessGuideHelper.recordShown(this.config.id, this.config.cycle);
		if (this.dismissListener != null) {
			this.dismissListener.onDismiss();
		}
		// Removing the pending timed hide keeps it from running finishHide a second time after a
		// tap has already closed the banner.
		if (this.hideRunnable != null) {
			removeCallbacks(this.hideRunnable);
		}
	}

	/**
	 * Called after each finishHide, never when the download leaves the banner hidden.
	 */
	public interface DismissListener {
		void onDismiss();
	}
}
