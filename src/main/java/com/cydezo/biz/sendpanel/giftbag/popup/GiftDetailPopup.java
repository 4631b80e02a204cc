/*
 * Shows a small fixed-size popup describing one gift: its icon, name, price with a coin or seed
 * drawable, text lines and, for bag props, days left. getContentId picks the black or default
 * layout from mType, and initView sizes the popup and looks up the views. Then bindProp (for a
 * PropBean) or bindConfig (for a GiftConfig) fills them. The bind methods read the view fields set
 * by initView, so they belong after it.
 */
package com.cydezo.biz.sendpanel.giftbag.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.popup.BasePopupDialog;
import com.cydezo.biz.live.R;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.StringUtil;

import java.util.Locale;

import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.PropBean;

public class GiftDetailPopup extends BasePopupDialog {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * These values serve both mType, which picks the layout, and the type argument of the bind
     * methods, which picks the icon orientation.
     */
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_BLACK = 1;

    private ImageView iconView;
    private TextView nameView, countView, infoView, descView;
    private TextView expireView;

    public GiftDetailPopup(Context context, View content) {
        super(context, content);
    }

    public GiftDetailPopup(Context context, View content, int type) {
        super(context, content, type);
    }

    /**
     * Clicks inside the popup are ignored.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    public int getContentId() {
        // Any mType other than STYLE_BLACK, not only STYLE_DEFAULT, gets the default layout.
        if (mType == STYLE_BLACK) {
            return R.layout.biz_sendpanel_pop_gift_particulars_black;
        } else {
            return R.layout.biz_sendpanel_pop_gift_particulars;
        }
    }

    @Override
    public void initView(View contentView) {
        // A supported PatchProxy redirect replaces the whole body here and in the bind methods
        // below.
        if (PatchProxy.proxy(new Object[]{contentView}, this, patchRedirect, false, 4121, new Class[]{View.class}, Void.TYPE).isSupported) return;
        // Width and height are 230 by 85 dp, converted to pixels for this screen.
        setWidth(DensityUtils.dp2px(230));
        setHeight(DensityUtils.dp2px(85));
        setBackgroundDrawable(null);
        // A layout lacking one of these ids leaves that field null, which is why the bind steps
        // check their view first.
        iconView = (ImageView) contentView.findViewById(R.id.sdv_icon);
        nameView = (TextView) contentView.findViewById(R.id.tv_pop_gift_name);
        countView = (TextView) contentView.findViewById(R.id.tv_pop_gift_conut);
        infoView = (TextView) contentView.findViewById(R.id.tv_pop_gift_info);
        descView = (TextView) contentView.findViewById(R.id.tv_pop_gift_desc);
        expireView = (TextView) contentView.findViewById(R.id.tv_pop_gift_expire);
    }

    public void bindProp(PropBean propBean, int type) {
        if (PatchProxy.proxy(new Object[]{propBean, new Integer(type)}, this, patchRedirect, false, 4122, new Class[]{PropBean.class, Integer.TYPE}, Void.TYPE).isSupported) return;
        if (iconView != null) {
            // STYLE_DEFAULT prefers the horizontal animated icon, and any other type prefers the
            // vertical one. Either falls back to the static icon when that URL is empty.
            if (type == STYLE_DEFAULT) {
                if (!StringUtil.isEmpty((CharSequence) propBean.getAttr().getAppIconHorGif())) {
                    ImageLoaders.loadUrl(propBean.getAttr().getAppIconHorGif(), iconView);
                } else {
                    ImageLoaders.loadUrl(propBean.getAttr().getIcon(), iconView);
                }
            } else {
                if (!StringUtil.isEmpty((CharSequence) propBean.getAttr().getAppIconVerGif())) {
                    ImageLoaders.loadUrl(propBean.getAttr().getAppIconVerGif(), iconView);
                } else {
                    ImageLoaders.loadUrl(propBean.getAttr().getIcon(), iconView);
                }
            }
        }
        if (nameView != null) {
            nameView.setText(propBean.getAttr().getName());
        }
        if (countView != null) {
            Drawable drawable;
            // A positive diamond price shows with the coin drawable. Otherwise the seed price
            // shows with the seed drawable, even when it is 0.
            if (propBean.getAttr().getDiamond() > 0) {
                countView.setText(String.format(Locale.getDefault(), "%d", propBean.getAttr().getDiamond()));
                drawable = getContext().getResources().getDrawable(R.drawable.biz_guide_new_coin);

            } else {
                countView.setText(String.format(Locale.getDefault(), "%d", propBean.getAttr().getSeed()));
                drawable = getContext().getResources().getDrawable(R.drawable.biz_guide_new_seed);
            }
            // setCompoundDrawables draws nothing without bounds, so the drawable is first sized to
            // its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            countView.setCompoundDrawables(drawable, null, null, null);
        }
        if (infoView != null) {
            // For a bag prop, info and desc both show the title.
            infoView.setText(propBean.getAttr().getTitle());
        }
        if (descView != null) {
            descView.setText(propBean.getAttr().getTitle());
        }
        if (expireView != null) {
            //有效期和剩余天数
            expireView.setVisibility(View.VISIBLE);
            // Expiry is read as seconds: integer division gives whole days, then one is added so a
            // partial day counts. For example, 90000 gives 1 then 2 days, and 3600 gives 0 then 1
            // day.
            long expire = Long.valueOf(propBean.getExpire()) / 60 / 60 / 24 + 1;
            expireView.setText(String.format(Locale.getDefault(), "有效期：剩余%d天", expire));
        }

    }

    public void bindConfig(GiftConfig propBean, int type) {
        if (PatchProxy.proxy(new Object[]{propBean, new Integer(type)}, this, patchRedirect, false, 4123, new Class[]{GiftConfig.class, Integer.TYPE}, Void.TYPE).isSupported) return;
        if (iconView != null) {
            if (type == STYLE_DEFAULT) {
                // Same icon choice as bindProp, read from GiftConfig fields.
                if (!StringUtil.isEmpty((CharSequence) propBean.appIconHorGif)) {
                    ImageLoaders.loadUrl(propBean.appIconHorGif, iconView);
                } else {
                    ImageLoaders.loadUrl(propBean.icon, iconView);
                }
            } else {
                if (!StringUtil.isEmpty((CharSequence) propBean.appIconVerGif)) {
                    ImageLoaders.loadUrl(propBean.appIconVerGif, iconView);
                } else {
                    ImageLoaders.loadUrl(propBean.icon, iconView);
                }
            }
        }
        if (nameView != null) {
            nameView.setText(propBean.name);
        }
        if (countView != null) {
            Drawable drawable;
            // Same diamond-then-seed rule as bindProp.
            if (propBean.diamond > 0) {
                countView.setText(String.format(Locale.getDefault(), "%d", propBean.diamond));
                drawable = getContext().getResources().getDrawable(R.drawable.biz_guide_new_coin);

            } else {
                countView.setText(String.format(Locale.getDefault(), "%d", propBean.seed));
                drawable = getContext().getResources().getDrawable(R.drawable.biz_guide_new_seed);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            countView.setCompoundDrawables(drawable, null, null, null);
        }
        if (infoView != null) {
            // Unlike bindProp, info shows tips while desc shows the title.
            infoView.setText(propBean.tips);
        }
        if (descView != null) {
            descView.setText(propBean.title);
        }
        // No expiry is shown for a config, so the row is hidden.
        expireView.setVisibility(View.GONE);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }


}
