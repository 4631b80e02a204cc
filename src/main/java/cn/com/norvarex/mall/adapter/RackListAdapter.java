/*
 * Binds shelf goods into rows of a ListView-style adapter. getView inflates or reuses the
 * library_rack_item layout through CommonViewHolder and then passes the row to convert. convert
 * fills the title, the price, the badge and the picture; each view is looked up by name and
 * skipped if the layout lacks it. The price is the event price when the panic flag is set and the
 * regular price otherwise, prefixed with ¥. Taps on the rack icon go to the CallBack from the
 * three-argument constructor; with the two-argument constructor the callback is null and taps do
 * nothing.
 */
package cn.com.norvarex.mall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norvarex.common.image.NorvarexImageInfo;
import cn.com.norvarex.common.utils.NorvarexLog;
import cn.com.norvarex.common.utils.NorvarexResourceUtil;
import cn.com.norvarex.common.widget.magic.RadiisImageView;
import cn.com.norvarex.mall.adapter.base.CommonBaseAdapter;
import cn.com.norvarex.mall.adapter.base.CommonViewHolder;
import cn.com.norvarex.mall.bean.ShelfBean;

import java.util.List;

public class RackListAdapter extends CommonBaseAdapter<ShelfBean.DataBean.GoodsBean> {

    /**
     * Stays null unless the three-argument constructor is used; the click handler checks for null
     * before calling it.
     */
    private CallBack mCallBack = null;

    public interface CallBack {
        /**
         * Receives the tapped icon view and the bean bound to that row when the tap happened.
         */
        void click(View view,ShelfBean.DataBean.GoodsBean bean);
    }

    public RackListAdapter(Context context, List<ShelfBean.DataBean.GoodsBean> list) {
        super(context, list);
    }

    public RackListAdapter(Context context, List<ShelfBean.DataBean.GoodsBean> list, CallBack callBack) {
        super(context, list);
        this.mCallBack = callBack;
    }

    @Override
    public void convert(CommonViewHolder holder, final ShelfBean.DataBean.GoodsBean bean) {
        String name = bean.getName();
        // An empty name clears the title, so a recycled row does not keep the text it had.
        if (!TextUtils.isEmpty(name)) {
            TextView rackTitle = holder.getView(NorvarexResourceUtil.getId(mContext, "rack_title"));
            if (rackTitle != null) {
                rackTitle.setText(name);
            }
        } else {
            TextView rackTitle = holder.getView(NorvarexResourceUtil.getId(mContext, "rack_title"));
            if (rackTitle != null) {
                rackTitle.setText("");
            }
        }

        // Runs on every bind, so scrolling logs one line per row shown.
        NorvarexLog.i("----商品--==" + bean.toString() + " 是否是限购价＝＝" + bean.isPanicPrice() + "  entype="  +bean.getEvType());

        // Null when the layout has no panic_buy view; both branches below guard against that.
        ImageView panicBuy = holder.getView(NorvarexResourceUtil.getId(mContext,"panic_buy"));
        String mPrice;
        // INVISIBLE hides the badge but keeps its space, so the row layout does not shift between
        // panic and regular items.
        if (bean.isPanicPrice()) {
            if (panicBuy != null) {
                panicBuy.setVisibility(View.VISIBLE);
            }
            mPrice = bean.getEvPrice();
        } else {
            if (panicBuy != null) {
                panicBuy.setVisibility(View.INVISIBLE);
            }
            mPrice = bean.getPrice();
        }

        // Like the title, an empty price clears the previous text.
        if (!TextUtils.isEmpty(mPrice)) {
            TextView rackPrice = holder.getView(NorvarexResourceUtil.getId(mContext, "rack_price"));
            if (rackPrice != null) {
                rackPrice.setText("\u00A5" + mPrice);
            }
        } else {
            TextView rackPrice = holder.getView(NorvarexResourceUtil.getId(mContext, "rack_price"));
            if (rackPrice != null) {
                rackPrice.setText("");
            }
        }

        // Unlike the other rack adapter, the image here has no radius and no load callback. A null
        // or empty URL is left to NorvarexImageInfo and the image view.
        String image = bean.getImage();
        RadiisImageView rackAd = holder.getView(NorvarexResourceUtil.getId(mContext, "rack_ad"));
        if (rackAd != null) {
            Drawable defaultPic = NorvarexResourceUtil.getDrawable(mContext, "norvarex_mall_default");
            rackAd.showImg(new NorvarexImageInfo.Builder()
                    .setUrl(image)
                    .setPlaceHolderImage(defaultPic)
                    .setFailedImage(defaultPic)
                    .build());
        }

        ImageView rackIcon = holder.getView(NorvarexResourceUtil.getId(mContext, "rack_icon"));
        if (rackIcon != null) {
            // A new listener is set on every bind so that a reused row's icon reports its current
            // bean, not the one it showed before.
            rackIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBack != null) {
                        mCallBack.click(v,bean);
                    }
                }
            });
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused convertView brings back its tagged holder and cached views; otherwise a fresh
        // row is inflated. The position must be inside mDatas, or get throws
        // IndexOutOfBoundsException.
        CommonViewHolder viewHolder = CommonViewHolder.getInstance(mContext, NorvarexResourceUtil.getLayoutId(mContext, "library_rack_item"), position, convertView, parent);
        convert(viewHolder, mDatas.get(position));
        return viewHolder.getConvertView();
    }
}
