/*
 * Mutable state of the gift popup's current choice: selected tab and page, gift position,
 * first-click flag, combo settings and a related view.
 */
package com.dalnolia.live.tv.model;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 是否初次点击礼物，com页面索引，礼物索引
 */
public class GiftPopCurrentModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tab ids for gifts, noble items and props; tabIndex itself starts at 0, which matches none of
     * them.
     */
    public static final int TAB_INDEX_GIFT=1;
    public static final int TAB_INDEX_NOBLE=2;
    public static final int TAB_INDEX_PROP=3;

    public int mPageIndex=0;//tab选中位置
    public int mPosition=0;//礼物位置
    public boolean mIsFirst =true;//初次点击消息

    /**
     * The defaults describe a single send: count 1, combo 1 and batch true.
     */
    public int count=1;//连击数量
    public boolean batch=true;//是否连击，默认true
    public int combo=1;//连击一次

    public int tabIndex=0;//tab值

    public View mView;

    /**
     * Prints page, position, count, batch and tabIndex, but not mIsFirst, combo or mView.
     */
    @Override
    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38,new Class[0],String.class);
        if(patchResult.isSupported){
            return (String) patchResult.result;
        }
        return "GiftPopCurrentModel{" +
                "mPageIndex=" + mPageIndex +
                ", mPosition=" + mPosition +
                ", count=" + count +
                ", batch=" + batch +
                ", tabIndex=" + tabIndex +
                '}';
    }
}
