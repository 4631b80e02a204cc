/*
 * Binds the prop items of one grid page into cells and moves the red selection frame between cells
 * when the user taps. getView fills each cell and sets a PropClickListener on it. Using the
 * GiftPopCurrentModel it was given, getView also clears stale selection or draws the initial one.
 * onPropSelected unhighlights the view stored in that model, highlights the tapped cell and
 * records its page and position. Selection is keyed by page index plus position, and getPropAt
 * maps that pair into the flat props list to find the prop selected before the tap. A
 * PropLogCallback fills the analytics event for each accepted tap.
 */
package com.cydezo.biz.sendpanel.giftbag.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnolia.live.tv.model.GiftPopCurrentModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.adapter.ViewFinder;
import com.cydezo.biz.live.R;
import com.cydezo.biz.sendpanel.giftbag.helper.GiftBagNotifier;
import com.cydezo.biz.sendpanel.giftbag.helper.PropMultiplier;
import com.cydezo.lib.image.ImageLoaders;

import java.util.List;

import la.ixlevel.live.models.PropBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class PropGridAdapter extends com.cydezo.biz.core.base.adapter.BaseListAdapter<PropBean> {

    public static ChangeQuickRedirect patchRedirect;
    private final int spanCount = 4;
    /**
     * Cells per page; getPropAt uses it as the stride from a page index to that page's first prop
     * in props.
     */
    private final int pageSize = 4 * 2;
    /**
     * Flat list across all pages, read only by getPropAt and separate from the list handed to the
     * base class.
     */
    List<PropBean> props;
    /**
     * Page this adapter shows; compared with currentModel.mPageIndex to tell whether a cell is the
     * selected one.
     */
    private int pageIndex;
    /**
     * Selection state (page, position, highlighted view, first-bind flag) that both getView and
     * onPropSelected read and write.
     */
    private GiftPopCurrentModel currentModel;

    public PropGridAdapter(Context context, List<PropBean> propBeanList, int pageIndex, GiftPopCurrentModel model, List<PropBean> props) {
        super(context, propBeanList);
        this.pageIndex = pageIndex;
        this.currentModel = model;
        this.props = props;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // If PatchProxy reports a supported redirect, its returned view is used instead of binding
        // here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 4097, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_sendpanel_item_gift_pop_grid, parent, false);
        }
        View parentView = ViewFinder.findViewCached(convertView, R.id.send_parent);
        ImageView sdvIcon = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_icon);
        ImageView ivAnim = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_anim);
        TextView tvName = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_name);
        ImageView ivBottom = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_bottom);
        TextView tvMoney = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_money);
        TextView tvSelect = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_select);
        ImageView ivGiftTag = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_gift_tag);
        TextView tvPropNum = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_prop_num);
        ImageView ivEmpty = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_empty);
        ImageView ivSpecial = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_special);
        View vShade = ViewFinder.findViewCached(convertView, R.id.view_shade);


        PropBean prop = getItem(position);
        // A null item leaves the cell as it was inflated or recycled, with no new listener.
        if (prop == null) {
            return convertView;
        }

        // A pid of 0 hides the cell content and shows the empty-bag image, and -1200 shows the
        // bag_sp_lock image instead. In both cases binding below still runs if attr is present.
        if (prop.getPid() == 0) {
            parentView.setVisibility(View.GONE);
            ivEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setImageResource(R.drawable.bag_empty);
        } else if (prop.getPid() == -1200) {
            parentView.setVisibility(View.GONE);
            ivEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setImageResource(R.drawable.bag_sp_lock);
        } else {
            parentView.setVisibility(View.VISIBLE);
            ivEmpty.setVisibility(View.GONE);
        }


        PropBean.AttrBean attr = prop.getAttr();
        // Without attr nothing below runs, so such a cell gets no click listener. As a result,
        // onPropSelected and fillLogEvent only see props whose attr was non-null at bind time.
        if (attr == null) {
            return convertView;
        }

        ImageLoaders.loadUrl(attr.getIcon(), sdvIcon);
        ImageLoaders.loadUrl(attr.getAppIconVerGif(), ivAnim);
        ImageLoaders.loadUrl(attr.getAppIconCorner(), ivGiftTag);

        tvName.setText(attr.getName());
        // An isAvailable of 0 adds the special marker and shaded background; any other value
        // removes them. A background resource of 0 clears one a recycled cell may still show.
        if (prop.getIsAvailable() == 0) {
            ivSpecial.setVisibility(View.VISIBLE);
            vShade.setBackgroundResource(R.drawable.bag_special_bg);
        } else {
            ivSpecial.setVisibility(View.GONE);
            vShade.setBackgroundResource(0);
        }
        tvPropNum.setVisibility(View.VISIBLE);
        tvPropNum.setText(GiftBagNotifier.formatCount(prop.getNum()));

        // A diamond price wins over a seed price when both are positive. With neither, the price
        // row goes INVISIBLE rather than GONE, so the cell keeps its layout space.
        if (attr.getDiamond() > 0) { //钻石礼物
            tvMoney.setVisibility(View.VISIBLE);
            ivBottom.setVisibility(View.VISIBLE);
            tvMoney.setText(formatNumber(String.valueOf(attr.getDiamond())));
            ivBottom.setBackgroundResource(R.drawable.biz_guide_new_coin);
        } else if (attr.getSeed() > 0) { //种子礼物
            tvMoney.setVisibility(View.VISIBLE);
            ivBottom.setVisibility(View.VISIBLE);
            tvMoney.setText(formatNumber(String.valueOf(attr.getSeed())));
            ivBottom.setBackgroundResource(R.drawable.biz_guide_new_seed);
        } else {
            tvMoney.setVisibility(View.INVISIBLE);
            ivBottom.setVisibility(View.INVISIBLE);
        }

        // A fresh listener is needed on every bind because a recycled cell may now show a
        // different prop and position.
        parentView.setOnClickListener(new PropClickListener(this, prop, position, parentView, tvSelect, attr, sdvIcon, ivAnim));

        // A recycled cell may still carry another prop's selection state.
        if (pageIndex != currentModel.mPageIndex || position != currentModel.mPosition) {
            parentView.setBackgroundResource(0);
            tvSelect.setVisibility(View.GONE);
            sdvIcon.setVisibility(View.VISIBLE);
            ivAnim.setVisibility(View.GONE);
            Animation oldAnim = ivAnim.getAnimation();
            if (oldAnim != null) {
                oldAnim.cancel();
            }
        }

        // Only the first bind of the selected cell while mIsFirst is set draws the initial
        // highlight, and the flag is cleared there. Later binds of that cell skip both this block
        // and the reset above, leaving whatever state onPropSelected or this block set.
        if (currentModel.mIsFirst) {
            if (pageIndex == currentModel.mPageIndex && position == currentModel.mPosition) {
                currentModel.mIsFirst = false;
                parentView.setBackgroundResource(R.drawable.rect_stroke_red_wide);
                tvSelect.setVisibility(View.VISIBLE);

                // A non-empty animated vertical icon URL swaps the static icon for ivAnim and
                // starts any Animation attached to it; otherwise the static icon stays.
                if (!TextUtils.isEmpty(attr.getAppIconVerGif())) {
                    sdvIcon.setVisibility(View.GONE);
                    ivAnim.setVisibility(View.VISIBLE);
                    Animation anim = ivAnim.getAnimation();
                    if (anim != null) {
                        anim.start();
                    }
                }

                // Storing parentView lets the next tap clear this cell's highlight directly.
                currentModel.mPageIndex = pageIndex;
                currentModel.mPosition = position;
                currentModel.mView = parentView;
                tvSelect.setText(PropMultiplier.getMultiplierText(false));
            }
        }
        return convertView;
    }

    final void onPropSelected(PropBean prop, int position, View parent, TextView tvSelect, PropBean.AttrBean attr, ImageView sdvIcon, ImageView ivAnim, View view) {
        // Any isOpen other than 1 only shows the prop's link or tips and leaves the selection
        // unchanged.
        if (1 != prop.getIsOpen()) {
            GiftBagNotifier.showWebOrToast(view.getContext(), prop.getLink(), prop.getOpenTips());
        } else {
            // The callback carries this tap's prop and position into the event through
            // fillLogEvent.
            AnalyticsClient.getInstance().trackEvent(636, new PropLogCallback(prop, position));
            // mView is the previously selected send_parent view. Its tv_select, iv_icon and
            // iv_anim children are found inside it and reverted to the unselected look.
            if (currentModel.mView != null) {
                currentModel.mView.setBackgroundResource(0);
                currentModel.mView.findViewById(R.id.tv_select).setVisibility(View.GONE);
                currentModel.mView.findViewById(R.id.iv_icon).setVisibility(View.VISIBLE);
                ImageView anim = ((ImageView) currentModel.mView.findViewById(R.id.iv_anim));
                anim.setVisibility(View.GONE);
                Animation animtion = anim.getAnimation();
                if (animtion != null) {
                    animtion.cancel();
                }
            }
            parent.setBackgroundResource(R.drawable.rect_stroke_red_wide);

            // Both axes shrink to 0.9 and back to 1 together over 200 ms, a linear pulse of the
            // tapped cell.
            ObjectAnimator enter1 = ObjectAnimator.ofFloat(parent, View.SCALE_X, 1, .9f, 1);
            ObjectAnimator enter2 = ObjectAnimator.ofFloat(parent, View.SCALE_Y, 1, .9f, 1);

            final AnimatorSet animSet = new AnimatorSet();
            animSet.setDuration(200);
            animSet.setInterpolator(new LinearInterpolator());
            animSet.playTogether(enter1, enter2);
            animSet.start();

            tvSelect.setVisibility(View.VISIBLE);
            // This lookup must run before mPageIndex and mPosition are overwritten below, so
            // nextMultiplierText receives the previously selected prop and then the tapped one.
            // For example, a prior selection at page 1, position 3 reads props index 1 * 8 + 3 =
            // 11. The result is null when that index fails.
            PropBean currentProp = getPropAt(currentModel.mPageIndex, currentModel.mPosition);
            tvSelect.setText(PropMultiplier.nextMultiplierText(currentProp, prop, false));
            if (!TextUtils.isEmpty(attr.getAppIconVerGif())) {
                sdvIcon.setVisibility(View.GONE);
                ivAnim.setVisibility(View.VISIBLE);
                Animation anim = ivAnim.getAnimation();
                if (anim != null) {
                    anim.start();
                }
            }
            // Records the tapped cell as the selection for later binds and taps.
            currentModel.mPageIndex = pageIndex;
            currentModel.mPosition = position;
            currentModel.mView = parent;
        }
    }

    /**
     * Static so PropLogCallback can call it. getAttr() is not null-checked here; listeners are
     * only built after getView's attr check.
     */
    static final LogEventModel fillLogEvent(PropBean prop, int position, LogEventModel model) {
        model.evtvalue = prop.getAttr().getName();
        model.evtname = String.valueOf(prop.getPid());
        model.listindex = String.valueOf(position);
        return model;
    }

    private String formatNumber(String number) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{number}, this, patchRedirect, false, 4098, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and strings shorter than four characters come back unchanged, e.g. "999". Otherwise
        // one comma goes before the last three characters, so "12345" becomes "12,345".
        if (number == null || number.length() < 4) return number;

        int until = number.length();
        int start = until - 3;
        return number.substring(0, start) + "," + number.substring(start, until);
    }

    public PropBean getPropAt(int row, int col) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(row), new Integer(col)}, this, patchRedirect, false, 4099, new Class[]{Integer.TYPE, Integer.TYPE}, PropBean.class);
        if (result.isSupported) {
            return (PropBean) result.result;
        }
        // Any exception, such as an index past the end or a null props list, is printed and turned
        // into a null result.
        try {
            return props.get(row * pageSize + col);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
