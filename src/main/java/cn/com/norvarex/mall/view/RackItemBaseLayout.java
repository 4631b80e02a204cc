/*
 * Abstract base for shelf views that show a list of goods taken from a ShelfBean. Subclasses
 * supply the background, the list view and the adapter binding. Callers install the add-to-cart
 * and item-click listeners, which are kept for subclasses to use.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.com.norvarex.common.interf.IClickListener;
import cn.com.norvarex.mall.adapter.RackItemAdapter;
import cn.com.norvarex.mall.bean.ShelfBean;

import java.util.List;

public abstract class RackItemBaseLayout extends BaseTagView<String> {
    protected RackItemAdapter.AddCartListener mAddCartListener;
    protected IClickListener<ShelfBean.DataBean.GoodsBean> mOnItemClickListener;

    /**
     * Calls two abstract methods from the constructor, so subclass overrides run before the
     * subclass's own field initialisers and constructor body.
     */
    public RackItemBaseLayout(@NonNull Context context) {
        super(context);
        setLayoutBackground();
        initListLayout();
    }

    public void setAddCartListener(RackItemAdapter.AddCartListener addCartListener) {
        mAddCartListener = addCartListener;
    }

    public void setOnItemClickListener(IClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setData(ShelfBean data) {
        showGoodsList(data);
    }

    /**
     * A null bean, null data or null goods list returns without touching the adapter, leaving any
     * earlier list on screen; an empty list is still passed on.
     */
    public void showGoodsList(ShelfBean goodsList) {
        if(goodsList == null) {
            return;
        }
        ShelfBean.DataBean dataBean = goodsList.getData();
        if(dataBean == null) {
            return;
        }
        List<ShelfBean.DataBean.GoodsBean> goodsBeanList = dataBean.getGoods();
        if(goodsBeanList == null) {
            return;
        }
        setListLayoutAdapter(goodsBeanList);

    }

    protected abstract void initListLayout();
    protected abstract void setLayoutBackground();
    protected abstract void setListLayoutAdapter(List<ShelfBean.DataBean.GoodsBean> goodsList);
}
