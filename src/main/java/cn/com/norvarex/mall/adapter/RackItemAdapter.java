/*
 * Binds each shelf goods item into a RecyclerView row: it loads the item picture with rounded
 * corners, sets the title and a ¥-prefixed price, and shows the add-to-cart button only on the row
 * at layout position 0. The panic flag decides two things: whether the panic-buy badge shows, and
 * whether the event price or the regular price is displayed. Both listeners are registered through
 * setters and called from convert. The cart listener is called directly by the click handler, so
 * setAddCartListener must run before any cart button can be tapped.
 */
package cn.com.norvarex.mall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norvarex.common.image.IImageLoaderResult;
import cn.com.norvarex.common.image.NorvarexBitmapInfo;
import cn.com.norvarex.common.image.NorvarexImageInfo;
import cn.com.norvarex.common.image.NorvarexImageView;
import cn.com.norvarex.common.utils.NorvarexResourceUtil;
import cn.com.norvarex.common.widget.magic.RadiisImageView;
import cn.com.norvarex.mall.bean.ShelfBean;
import cn.com.norvarex.mall.commonadapter.rv.CommonAdapter;
import cn.com.norvarex.mall.commonadapter.rv.ViewHolder;

import java.util.List;

public class RackItemAdapter extends CommonAdapter<ShelfBean.DataBean.GoodsBean> {

    /**
     * Optional listener; convert checks it for null before calling it.
     */
    private OnFirstItemShowListener mOnFirstItemShowListener;


    /**
     * Called each time the row at layout position 0 is bound, so it can fire again whenever that
     * row is rebound. It receives the bean's own position field, not the adapter position.
     */
    public interface OnFirstItemShowListener {
        void firstItemShow(int position);

    }

    public void setFirstItemShowListener(OnFirstItemShowListener firstItemShowListener) {
        mOnFirstItemShowListener = firstItemShowListener;
    }

    public interface AddCartListener {
        void addCart(ShelfBean.DataBean.GoodsBean goodsBean);
    }

    private AddCartListener mAddCartListener;

    public void setAddCartListener(AddCartListener addCartListener) {
        mAddCartListener = addCartListener;
    }

    public RackItemAdapter(Context context, List<ShelfBean.DataBean.GoodsBean> mData, int layoutId) {
        super(context, mData, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final ShelfBean.DataBean.GoodsBean goodsBean) {


        // Views are found by resource name through NorvarexResourceUtil rather than by generated
        // ids. The same default drawable serves as both the placeholder and the failure image.
        final RadiisImageView adsImg = (RadiisImageView) holder.getView(NorvarexResourceUtil.getId(mContext, "ads_img"));
        Drawable defaultPic = NorvarexResourceUtil.getDrawable(mContext, "norvarex_mall_default");

        adsImg.showImg(new NorvarexImageInfo.Builder()
                        .setUrl(goodsBean.getImage())
                        .setRadius(10)
                        .setPlaceHolderImage(defaultPic)
                        .setFailedImage(defaultPic)
                        .build()
                , new IImageLoaderResult() {
                    // Only a successful load switches the view to FIT_XY stretching; after a
                    // failure the scale type stays as it was.
                    @Override
                    public void loadSuccess(@Nullable NorvarexImageView imageView, String imageUrl, @Nullable NorvarexBitmapInfo bitmapInfo) {
                        adsImg.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    @Override
                    public void loadFailure(@Nullable NorvarexImageView imageView, String imageUrl, @Nullable Exception e) {

                    }
                });


        // The layout position, not goodsBean.getPosition(), decides which row shows the cart
        // button.
        int postion = holder.getLayoutPosition();
        ImageView addCartView = ((ImageView) holder.getView(NorvarexResourceUtil.getId(mContext, "join_basket")));
        addCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddCartListener.addCart(goodsBean);
            }
        });
        // Visibility is set in both branches so that a recycled row which was once first does not
        // keep a visible cart button.
        if (postion == 0) {
            addCartView.setVisibility(View.VISIBLE);
            if (mOnFirstItemShowListener != null) {
                mOnFirstItemShowListener.firstItemShow(goodsBean.getPosition());
            }
        } else {
            addCartView.setVisibility(View.GONE);
        }
        ((TextView) holder.getView(NorvarexResourceUtil.getId(mContext, "good_title"))).setText(goodsBean.getName());
        String mRPrice;
        TextView goodPrice = (TextView) holder.getView(NorvarexResourceUtil.getId(mContext, "good_price"));
        ImageView panicBuy = (ImageView) holder.getView(NorvarexResourceUtil.getId(mContext, "panic_buy"));
        // Panic-priced items show the badge, get the buy_now label and use the event price. Other
        // items hide the badge with INVISIBLE, which keeps its space in the layout. The badge may
        // be absent from the layout, hence the null checks.
        if (goodsBean.isPanicPrice()) {
            if (panicBuy != null) {
                panicBuy.setVisibility(View.VISIBLE);
            }
            ((TextView) holder.getView(NorvarexResourceUtil.getId(mContext, "buy_now"))).setText("立即抢购");
            mRPrice = goodsBean.getEvPrice();
        } else {
            if (panicBuy != null) {
                panicBuy.setVisibility(View.INVISIBLE);
            }
            mRPrice = goodsBean.getPrice();
        }
        // The length is that of the raw price before ¥ is added. For example, "1299.00" has 7
        // characters and gets 12sp, while "99.00" has 5 and gets 16sp.
        if (mRPrice.length() > 6) {
            goodPrice.setTextSize(12);
        } else {
            goodPrice.setTextSize(16);
        }
        goodPrice.setText("\u00A5" + mRPrice);
    }


}
