/*
 * Binds one advertisement row: it shows the first material's image, fires that material's
 * monitoring URLs and handles clicks. bind loads the image asynchronously and tags the ImageView
 * with the material, so a download that finishes after the view was rebound is dropped. On the
 * first successful display it fires the material's "start" monitors. Clicks go through
 * AdsViewClickListener back to handleClick, which fires the "click" monitors and opens the link.
 * The exposure and click callbacks are optional, set through the setters, and checked for null
 * before each use.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnolia.live.tv.model.bean.AdsBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.image.ImageCallback;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.listener.AdsClickListener;
import com.cydezo.module.homepage.listener.AdsShowListener;

import java.util.List;

import tv.fennevel.api.impl.ApiFactory;

public class AdsBinder extends ViewHolderBinder<BaseViewHolder, BaseTypeItem> {

    /**
     * Redirect consulted by PatchProxy at the start of bind and reportMonitors.
     */
    public static ChangeQuickRedirect patchRedirect19;

    /**
     * Called on every bind, not only the first, with the whole ad bean; may stay null.
     */
    private AdsShowListener exposureCallback;

    /**
     * Called only for a click whose link is non-empty, before navigation starts; may stay null.
     */
    private AdsClickListener clickCallback;

    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem item) {
        // When PatchProxy reports the call as supported by a redirect, the binding below is
        // skipped entirely.
        if (PatchProxy.proxy(new Object[]{holder, item}, this, patchRedirect19, false, 8378, new Class[]{BaseViewHolder.class, BaseTypeItem.class}, Void.TYPE).isSupported) {
            return;
        }

        ImageView imageView = holder.getView(R.id.iv_item_ads_img);
        final AdsBean data = (AdsBean) item.data;
        // Only the first material is used, so the ad must carry at least one material.
        final AdsBean.MaterialBean material = data.getMaterial().get(0);
        // The tag records which material this view now shows; the download callback compares
        // against it.
        imageView.setTag(R.id.iv_item_ads_img, material);

        ImageLoaders.downloadBitmapWithContext(imageView.getContext(), material.getSrc(), new ImageCallback<Bitmap>() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(Bitmap resource) {
                if (PatchProxy.proxy(new Object[]{resource}, this, patchRedirect, false, 8381, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Identity check: if the view was rebound to another material before the download
                // finished, this bitmap belongs to the old ad and is discarded.
                if (imageView.getTag(R.id.iv_item_ads_img) != material) {
                    return;
                }
                imageView.setImageBitmap(resource);
                // 首次展示时上报 start 监测
                if (!material.isShow()) {
                    reportMonitors("start", material);
                    // Setting the flag after reporting stops later rebinds of the same material
                    // object from reporting "start" again.
                    material.setShow(true);
                }
            }

            @Override
            public void onFailure() {
            }
        });
        // A new listener is made on each bind, so it carries this bind's material, bean and holder
        // and replaces the previous one.
        imageView.setOnClickListener(new AdsViewClickListener(this, material, data, holder));
        if (exposureCallback != null){
            exposureCallback.onAdsShow(data);
        }
    }

    /**
     * Click monitors are reported for every click, even when the link is empty; the click callback
     * and navigation only happen for a non-empty link.
     */
    final void handleClick(AdsBean.MaterialBean material, AdsBean data, BaseViewHolder holder, View v) {
        reportMonitors("click", material);
        // 跳转到广告页面
        if (!TextUtils.isEmpty(material.getLn())) {
            if (clickCallback != null){
                clickCallback.onAdsClick(data);
            }
            // Any exception from parsing the link, starting the activity or routing is caught and
            // dropped, so the click then does nothing further.
            try {
                // Links starting with "fennevel" open through an ACTION_VIEW intent; all other
                // links open in the shared web page, shareable and with an empty title.
                if (material.getLn().startsWith("fennevel")) {
                    if (!TextUtils.isEmpty(material.getLn())) {
                        Uri uri = Uri.parse(material.getLn());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        holder.itemView.getContext().startActivity(intent);
                    }
                } else {
                    ARouter.getInstance().build("/h5/common/webview").withString("title", "")
                            .withString("web", material.getLn())
                            .withBoolean("shareable", true).navigation();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 上报监测
     *
     * @param type   监测类型
     */
    private void reportMonitors(String type, AdsBean.MaterialBean bean) {
        if (PatchProxy.proxy(new Object[]{type, bean}, this, patchRedirect19, false, 8379, new Class[]{String.class, AdsBean.MaterialBean.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // One GET request is fired for every monitor whose type matches, so two "click"
            // entries give two requests; a null list or entry throws and is absorbed by the catch
            // below.
            List<AdsBean.MaterialBean.MonitorsBean> monitorsBeans = bean.getMonitors();
            for (int index = 0; index < monitorsBeans.size(); index++) {
                if (type.equals(monitorsBeans.get(index).getType())) {
                    // The request is subscribed with no handlers, so its result is not observed
                    // here.
                    ApiFactory.request(monitorsBeans.get(index).getUrl()).get()
                            .subscribe();
                }
            }
        } catch (Exception e) {
        }
    }

    public void setExposureCallback(AdsShowListener exposureCallback) {
        this.exposureCallback = exposureCallback;
    }

    public void setClickCallback(AdsClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }

}
