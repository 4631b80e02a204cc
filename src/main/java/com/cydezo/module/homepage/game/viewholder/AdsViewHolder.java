/*
 * Shows the first material of an ad and handles its impressions and clicks. On bind it clears the
 * old image, starts a download, attaches a click handler and notifies the show listener. A
 * successful download reports the "start" monitors once per material. A click reports the "click"
 * monitors and then opens the material's link. Monitor reports are requests to the material's
 * monitor URLs whose results are not read.
 */
package com.cydezo.module.homepage.game.viewholder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.bean.AdsBean;
import com.cydezo.lib.image.ImageCallback;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.widget.recyclerview.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.listener.AdsClickListener;
import com.cydezo.module.homepage.listener.AdsShowListener;

import io.reactivex.Observable;
import tv.fennevel.api.impl.ApiFactory;

public class AdsViewHolder extends BaseViewHolder<AdsBean> {
    ImageView adsImage;
    private AdsClickListener adsClickListener;
    private AdsShowListener adsShowListener;
    /**
     * Material of the latest bind. The image callback compares it by identity to drop results
     * meant for an earlier bind of this recycled holder.
     */
    private AdsBean.MaterialBean boundMaterial;

    public AdsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        adsImage = (ImageView) findView(R.id.iv_item_ads_img);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void bindData(AdsBean adsBean) {
        AdsBean.MaterialBean materialBean = adsBean.getMaterial().get(0);
        boundMaterial = materialBean;
        // Clears the previous ad's image while the new one loads. If the download fails, the image
        // stays empty.
        adsImage.setImageDrawable(null);
        ImageLoaders.downloadBitmapWithContext(adsImage.getContext(), materialBean.getSrc(), new ImageCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // A download started for an older bind can finish after a rebind; its bitmap and
                // impression report are skipped.
                if (boundMaterial != materialBean) {
                    return;
                }
                adsImage.setImageBitmap(bitmap);
                // The show flag lives on the material, so "start" is reported once per material
                // object, even across rebinds, and only after its image has loaded.
                if (!materialBean.isShow()) {
                    reportMonitor("start", materialBean);
                    materialBean.setShow(true);
                }
            }

            @Override
            public void onFailure() {

            }
        });
        adsImage.setOnClickListener(new AdsImageClickListener(this, materialBean, adsBean));
        if (adsShowListener != null) {
            // Fires on every bind, before the image has loaded.
            adsShowListener.onAdsShow(adsBean);
        }
    }

    final void onMaterialClick(AdsBean.MaterialBean materialBean, AdsBean adsBean, View view) {
        // The click is reported even when the material has no link.
        reportMonitor("click", materialBean);
        if (materialBean.getLn() != null) {
            try {
                if (adsClickListener != null) {
                    adsClickListener.onAdsClick(adsBean);
                }
                // Links starting with livetv open through a VIEW intent. Any other link opens in
                // the webview route with an empty title and sharing on. Any exception from either
                // path is swallowed.
                if (materialBean.getLn().startsWith("livetv")) {
                    if (!TextUtils.isEmpty(materialBean.getLn())) {
                        Uri u = Uri.parse(materialBean.getLn());
                        Intent intent = new Intent("android.intent.action.VIEW", u);
                        getContext().startActivity(intent);
                    }
                } else {
                    ARouter.getInstance().build("/h5/common/webview")
                            .withString("title", "")
                            .withString("web", materialBean.getLn())
                            .withBoolean("shareable", true)
                            .navigation();
                }
            } catch (Exception e) {
                // 跳转失败时忽略
            }
        }
    }

    private void reportMonitor(String type, AdsBean.MaterialBean materialBean) {
        try {
            // Only monitors whose type equals the given type are requested. An exception on any
            // one of them silently ends the remaining reports.
            for (int i = 0; i < materialBean.getMonitors().size(); i++) {
                if (type.equals(materialBean.getMonitors().get(i).getType())) {
                    ((Observable) ApiFactory.getRequest(materialBean.getMonitors().get(i).getUrl()).execute()).subscribe();
                }
            }
        } catch (Exception e) {
            // 上报失败时忽略
        }
    }

    public void setAdsShowListener(AdsShowListener adsShowListener) {
        this.adsShowListener = adsShowListener;
    }

    public void setAdsClickListener(AdsClickListener adsClickListener) {
        this.adsClickListener = adsClickListener;
    }
}
