/*
 * Runs a five-tab bottom bar made of a home tab and four icon tabs (game, recreation, find, me),
 * and reports each tap to an OnItemClickListener2 as an index from 0 to 4. Switching tabs plays a
 * one-loop SVGA on the new tab's icon and another on the old one. IconRestoreCallback then puts
 * back each icon's padding and drawable. The home tab owns an index animation whose state, 0
 * hidden or 1 shown, comes from PositionEvent messages on EventBus while the bar is attached, and
 * tapping home again turns it back to hidden. selectedTab is the shared state: onClick moves it,
 * and setCurrentSelected marks its children.
 */
package com.cydezo.module.homepage.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.event.PositionEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 自定义导航条
 */
public class HomepageBottomBar extends LinearLayout implements View.OnClickListener {public static ChangeQuickRedirect changeQuickRedirect;

	@Retention(RetentionPolicy.SOURCE)
	public @interface Type {}

	/**
	 * Values of indexState. setIndexState animates only for these two; any other value from a
	 * PositionEvent is stored without animation.
	 */
	public static final int STATE_HIDDEN = 0;
	public static final int STATE_SHOWN = 1;

	private Context context;
	/**
	 * Starts as the home tab. onClick replaces it with whichever tab view was tapped.
	 */
	private ViewGroup selectedTab;
	private OnItemClickListener2 itemClickListener;
	/**
	 * Built by prepareSeAnimation and prepareTopAnimation. animateTabs expects both to exist
	 * before it runs.
	 */
	private ObjectAnimator seAnimator;
	private ObjectAnimator topAnimator;
	private View seView;
	private View topView;

	private FrameLayout indexAnimContainer;
	private int indexState = STATE_HIDDEN;

	SVGAImageView gameIcon;
	SVGAImageView recreationIcon;
	SVGAImageView findIcon;
	SVGAImageView meIcon;
	/**
	 * Icon padding of 1 dp. It drops to 0 while an SVGA plays and is put back by
	 * IconRestoreCallback.
	 */
	int padding = DensityUtils.dp2px(1);

	public HomepageBottomBar(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public HomepageBottomBar(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public HomepageBottomBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}


	public void setOnItemClickListener(OnItemClickListener2 listener) {
		this.itemClickListener = listener;
	}

	public int getIndexState() {
		return indexState;
	}

	@Override
	public void onAttachedToWindow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8448, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onAttachedToWindow();
		// Registered only while attached, so PositionEvents reach the bar between attach and
		// detach, and EventBus no longer holds it after detach.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDetachedFromWindow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8449, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(PositionEvent event) {
		if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8450, new Class[]{PositionEvent.class}, Void.TYPE).isSupported) {
			return;
		}
		// A repeated position is ignored, so the animators run only when the state actually
		// changes.
		if (indexState != event.getPosition()) {
			setIndexState(event.getPosition());
		}
	}

	private void initView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8451, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Inflated straight into this LinearLayout with attach true, so viewGroup is this bar
		// itself.
		ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.module_homepage_view_homepage_bottom, this, true);

		selectedTab = (ViewGroup) viewGroup.findViewById(R.id.fl_tab_home);
		// Home starts selected, so its children are marked selected before any tap.
		setCurrentSelected(true);

		indexAnimContainer = (FrameLayout) viewGroup.findViewById(R.id.fl_tab_index_anim);
		gameIcon = (SVGAImageView) viewGroup.findViewById(R.id.iv_tab_game);
		recreationIcon = (SVGAImageView) viewGroup.findViewById(R.id.iv_tab_recreation);
		findIcon = (SVGAImageView) viewGroup.findViewById(R.id.iv_tab_find);
		meIcon = (SVGAImageView) viewGroup.findViewById(R.id.iv_tab_me);


		viewGroup.findViewById(R.id.fl_tab_home).setOnClickListener(this);
		viewGroup.findViewById(R.id.ll_tab_game).setOnClickListener(this);
		viewGroup.findViewById(R.id.ll_tab_recreation).setOnClickListener(this);
		viewGroup.findViewById(R.id.ll_tab_find).setOnClickListener(this);
		viewGroup.findViewById(R.id.ll_tab_me).setOnClickListener(this);

		seView = viewGroup.findViewById(R.id.iv_index_se);
		topView = viewGroup.findViewById(R.id.iv_index_top);
		// The two runnables are posted to run later on the UI thread. While the constructor runs,
		// seView and topView still report a height of 0, and the prepare methods below read those
		// heights.
		seView.post(new HomepageBottomBarRefresh(this));
		topView.post(new HomepageBottomBarUpdate(this));
	}

	final void prepareSeAnimation() {
		// Moves seView up by its own height over 300 ms. For example, a height of 60 px gives
		// translationY from 0 to -60, and reverse() brings it back to 0.
		seAnimator = ObjectAnimator.ofFloat(seView, "translationY", 0f, -seView.getHeight());
		seAnimator.setDuration(300);
	}

	final void prepareTopAnimation() {
		// Brings topView up from one height below into place. onAnimationStart also fires when
		// reverse() starts, so the view stays visible while it slides back down.
		topAnimator = ObjectAnimator.ofFloat(topView, "translationY", topView.getHeight(), 0f);
		topAnimator.setDuration(300);
		topAnimator.addListener(new Animator.AnimatorListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onAnimationStart(Animator animation) {
				if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8459, new Class[]{Animator.class}, Void.TYPE).isSupported) {
					return;
				}
				topView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}

	private void loadSvga(String fileName, SVGAImageView imageView) {
		if (PatchProxy.proxy(new Object[]{fileName, imageView}, this, changeQuickRedirect, false, 8452, new Class[]{String.class, SVGAImageView.class}, Void.TYPE).isSupported) {
			return;
		}
		// A new parser is made per call, and parsing finishes later through the completion
		// callback.
		SVGAParser parser = new SVGAParser(getContext());
		// SVGAParser parses the asset name, and IconSvgaParseCompletion plays the result on imageView.
		parser.parse(fileName, new IconSvgaParseCompletion(this, imageView));
	}

	private void animateTabs(boolean show) {
		if (PatchProxy.proxy(new Object[]{Byte.valueOf(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8453, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Hiding calls reverse() on the same two animators, so the show movement plays backward
		// from where it is.
		if (show) {
			seAnimator.start();
			topAnimator.start();
		} else {
			seAnimator.reverse();
			topAnimator.reverse();
		}
	}

	private void setIndexState(int state) {
		if (PatchProxy.proxy(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, 8454, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		indexState = state;
		switch (state) {
			case STATE_SHOWN:
				animateTabs(true);
				break;
			case STATE_HIDDEN:
				animateTabs(false);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8455, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// The listener hears every tap, including a repeat tap on the selected tab, before any
		// early return below. For example, tapping ll_tab_find reports 3.
		if (itemClickListener != null) {
			int type = 0;
			if (R.id.fl_tab_home != v.getId()) {
				if (R.id.ll_tab_game == v.getId()) {
					type = 1;
				} else if (R.id.ll_tab_recreation == v.getId()) {
					type = 2;
				} else if (R.id.ll_tab_find == v.getId()) {
					type = 3;
				} else if (R.id.ll_tab_me == v.getId()) {
					type = 4;
				}
			}
			Logger.log("bottomIndex", type);
			if (itemClickListener != null) {
				itemClickListener.onItemClick(type);
			}
		}
		// A repeat tap on the selected non-home tab stops here. A repeat tap on home goes on so it
		// can hide the index animation.
		if (v == selectedTab && R.id.fl_tab_home != v.getId()) {
			return;
		}
		// indexAnimContainer is visible only while home is the chosen tab. A second tap on home
		// hides the index animation if it is shown.
		if (R.id.fl_tab_home == v.getId()) {
			indexAnimContainer.setVisibility(View.VISIBLE);
			if (v == selectedTab) {
				if (STATE_SHOWN == indexState) {
					setIndexState(STATE_HIDDEN);
				}
			}
		} else if (R.id.ll_tab_game == v.getId()) {
			loadSvga("module_homepage_game_in.svga", gameIcon);
		} else if (R.id.ll_tab_recreation == v.getId()) {
			loadSvga("module_homepage_recreation_in.svga", recreationIcon);
		} else if (R.id.ll_tab_find == v.getId()) {
			loadSvga("module_homepage_find_in.svga", findIcon);
		} else if (R.id.ll_tab_me == v.getId()) {
			loadSvga("module_homepage_me_in.svga", meIcon);
		}

		if (R.id.fl_tab_home != v.getId()) {
			indexAnimContainer.setVisibility(View.GONE);
		}

		// The old tab goes first: its children are deselected and, if it was a non-home tab, its
		// out animation plays. Then the tapped view becomes selectedTab and is marked. On a repeat
		// home tap both steps act on home, so it ends selected.
		setCurrentSelected(false);
		if (R.id.ll_tab_game == selectedTab.getId()) {
			loadSvga("module_homepage_game_out.svga", gameIcon);
		} else if (R.id.ll_tab_recreation == selectedTab.getId()) {
			loadSvga("module_homepage_recreation_out.svga", recreationIcon);
		} else if (R.id.ll_tab_find == selectedTab.getId()) {
			loadSvga("module_homepage_find_out.svga", findIcon);
		} else if (R.id.ll_tab_me == selectedTab.getId()) {
			loadSvga("module_homepage_me_out.svga", meIcon);
		}

		selectedTab = (ViewGroup) v;
		setCurrentSelected(true);
	}

	private void setCurrentSelected(boolean selected) {
		if (PatchProxy.proxy(new Object[]{Byte.valueOf(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8456, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Only direct children get the flag, not the tab container itself.
		for (int i = 0; i < selectedTab.getChildCount(); i++) {
			selectedTab.getChildAt(i).setSelected(selected);
		}
	}

	/**
	 * Receives 0 for home and 1 to 4 for game, recreation, find and me.
	 */
	public interface OnItemClickListener2 {
		void onItemClick(int index);

	}

	/**
	 * Plays a parsed SVGA once on the icon it was made for. It keeps the bar so
	 * IconRestoreCallback can read padding and compare the icon fields.
	 */
	public static class IconSvgaParseCompletion implements SVGAParser.ParseCompletion {public static ChangeQuickRedirect changeQuickRedirect;
		final HomepageBottomBar homepageBottomBar;
		final SVGAImageView imageView;

		IconSvgaParseCompletion(HomepageBottomBar homepageBottomBar, SVGAImageView imageView) {
			this.homepageBottomBar = homepageBottomBar;
			this.imageView = imageView;
		}

		/**
		 * A failed parse changes nothing, so the icon keeps its padding and drawable.
		 */
		@Override
		public void onError() {
		}

		@Override
		public void onComplete(@NonNull SVGAVideoEntity videoItem) {
			if (PatchProxy.proxy(new Object[]{videoItem}, this, changeQuickRedirect, false, 8460, new Class[]{SVGAVideoEntity.class}, Void.TYPE).isSupported) {
				return;
			}
			// Plays once with zero padding. IconRestoreCallback restores the padding and the static
			// drawable.
			this.imageView.setImageDrawable(new SVGADrawable(videoItem));
			this.imageView.setLoops(1);
			this.imageView.setCallback(new IconRestoreCallback(this));
			this.imageView.setPadding(0, 0, 0, 0);
			this.imageView.startAnimation();
		}
	}

	/**
	 * On finish, puts the bar's padding back on all four sides and sets the drawable resource that
	 * matches whichever of the four icon fields imageView is. An image view that matches none of
	 * them gets only the padding back.
	 */
	public static class IconRestoreCallback extends SvgaCallbackAdapter {public static ChangeQuickRedirect changeQuickRedirect;
		final IconSvgaParseCompletion parent;

		IconRestoreCallback(IconSvgaParseCompletion parent) {
			this.parent = parent;
		}

		@Override
		public void onFinished() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8461, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			this.parent.imageView.setPadding(this.parent.homepageBottomBar.padding, this.parent.homepageBottomBar.padding, this.parent.homepageBottomBar.padding, this.parent.homepageBottomBar.padding);
			if (this.parent.imageView == this.parent.homepageBottomBar.gameIcon) {
				this.parent.imageView.setImageDrawable(ContextCompat.getDrawable(this.parent.homepageBottomBar.getContext(), R
						.drawable.module_homepage_selector_tab_game));
			} else if (this.parent.imageView == this.parent.homepageBottomBar.recreationIcon) {
				this.parent.imageView.setImageDrawable(ContextCompat.getDrawable(this.parent.homepageBottomBar.getContext(), R
						.drawable.module_homepage_selector_tab_recreation));
			} else if (this.parent.imageView == this.parent.homepageBottomBar.findIcon) {
				this.parent.imageView.setImageDrawable(ContextCompat.getDrawable(this.parent.homepageBottomBar.getContext(), R
						.drawable.module_homepage_selector_tab_find));
			} else if (this.parent.imageView == this.parent.homepageBottomBar.meIcon) {
				this.parent.imageView.setImageDrawable(ContextCompat.getDrawable(this.parent.homepageBottomBar.getContext(), R
						.drawable.module_homepage_selector_tab_me));
			}
		}
	}
}
