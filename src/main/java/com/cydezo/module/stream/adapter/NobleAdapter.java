/*
 * PullAdapter subclass that lists noble users (NobleBean.ListBean) with optional header and footer
 * views. getItemCount adds one row for each extra view set, and getItemViewType maps position 0 to
 * the header when one exists and the last position to the footer. onCreateItemViewHolder reuses
 * the supplied header or footer view and inflates item_ver_noble_adapter for content.
 * onBindItemViewHolder shifts positions past the header, then binds the avatar, medal and name and
 * a NobleClickListener that opens the user page through openUserPage.
 */
package com.cydezo.module.stream.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.model.NobleBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.widget.swipeLayout.PullAdapter;
import com.cydezo.module.stream.R;

import java.util.List;

/**
 * 贵族用户列表，可带头部和尾部
 */
public class NobleAdapter extends PullAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long updateTime = 0;
    /**
     * These three values are returned by getItemViewType and read back by onCreateItemViewHolder
     * and onBindItemViewHolder.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_FOOTER = 2;
    /**
     * Null until setHeaderView; when set, it occupies position 0 and every data row shifts down by
     * one.
     */
    private View mHeaderView;
    private View mFooterView;
    private Context context;
    public NobleAdapter(Context context, List list) {
        super(list);
        this.context=context;

    }


    /**
     * Inner, not static, so the constructor can compare the view against the adapter's current
     * header and footer.
     */
    class NobleViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        ImageView typeView;
        TextView nameView;
        RelativeLayout nobleLayout;

        public NobleViewHolder(View itemView) {
            super(itemView);
            // Identity checks: header and footer views skip the lookups, so their fields stay
            // null, and binding touches those fields only for TYPE_CONTENT.
            if(itemView == mHeaderView) {
                return;
            }
            if(itemView == mFooterView) {
                return;
            }
            avatarView = (ImageView) itemView.findViewById(R.id.iv_noble_user_avter);
            typeView = (ImageView) itemView.findViewById(R.id.iv_noble_user_type);
            nameView = (TextView) itemView.findViewById(R.id.tv_noble_user_name);
            nobleLayout = (RelativeLayout) itemView.findViewById(R.id.rl_noble);
        }
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14316, new Class[]{int.class}, int.class);
        if (proxyResult.isSupported) {
            return (int)proxyResult.result;
        }

        if(mHeaderView == null && mFooterView == null){
            return TYPE_CONTENT;
        }
        // With a header, a footer and 3 data items there are 5 rows: position 0 is the header, 4
        // is the footer, and 1 to 3 are content.
        if (mHeaderView != null && position == 0){
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        if (position == getItemCount()-1){
            //最后一个,应该加载Footer
            return TYPE_FOOTER;
        }
        return TYPE_CONTENT;
    }


    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14317, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (int)proxyResult.result;
        }

        // Each extra view adds one row; for example, 2 items with only a footer give 3 rows, and
        // with both views they give 4.
        if(mHeaderView == null && mFooterView == null){
            return getDataList().size();
        }else if(mHeaderView == null && mFooterView != null){
            return getDataList().size() + 1;
        }else if(mHeaderView != null && mFooterView == null){
            return getDataList().size() + 1;
        }else {
            return getDataList().size() + 2;
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 14318, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder)proxyResult.result;
        }

        // Header and footer holders wrap the very views passed in, so those views must not already
        // have another parent.
        if(mHeaderView != null && viewType == TYPE_HEADER) {
            return new NobleViewHolder(mHeaderView);
        }
        if(mFooterView != null && viewType == TYPE_FOOTER){
            return new NobleViewHolder(mFooterView);
        }
        //进行判断显示类型，来创建返回不同的View
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ver_noble_adapter,parent,false);
        return new NobleViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 14319, new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        // The header takes position 0, so data index = position - 1 when it is set; for example,
        // position 1 reads item 0.
        int pos = mHeaderView == null ? position : position - 1;

        try {
            //进行判断是否是正常的内容Item
            if (getItemViewType(position) == TYPE_CONTENT) {
                if (holder instanceof NobleViewHolder) {
                    //进行转型
                    NobleBean.ListBean bean = (NobleBean.ListBean) getDataList().get(pos);
                    NobleViewHolder noblrHolder = (NobleViewHolder) holder;
                    if (bean != null) {
                        // The avatar is loaded only when portrait text is present, via the
                        // small-image URL with the default avatar as placeholder.
                        if (!TextUtils.isEmpty(bean.portrait)) {
                            ImageLoaders.loadUrlWithPlaceholder(UrlHelper.getSmallImageUrl(bean.portrait), R.drawable.img_default_avatar, noblrHolder.avatarView);
                        }

                        // The medal icon is resolved from the bean's noble weight by
                        // NobleResources.
                        noblrHolder.typeView.setImageResource(NobleResources.getMedalIconResId(bean.getNobleWeight()));
                        if (!TextUtils.isEmpty(bean.nickname)) {
                            noblrHolder.nameView.setText(bean.nickname);
                        }
                        // The listener captures this bean, so a click opens the user bound to this
                        // position.
                        noblrHolder.nobleLayout.setOnClickListener(new
                                NobleClickListener(bean));
                    }
                }
            } else if (getItemViewType(position) == TYPE_HEADER) {
            }
        }catch (Exception e){
            // Any exception thrown while binding is printed and the row is left as it is, rather
            // than crashing the list.
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Builds the /userpage/user/page route with the bean's uid under UserPageActivity:uid and
     * navigates there through ARouter.
     */
    static final void openUserPage(NobleBean.ListBean bean, View v) {
        int uid = bean.uid;
        ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", uid).navigation();
    }

    public void setHeaderView(View headerView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{headerView}, this, changeQuickRedirect, false, 14320, new Class[]{View.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        mHeaderView = headerView;
        // The header always sits at position 0, so its arrival is announced as an insert at 0,
        // shifting the data rows.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setFooterView(View footerView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{footerView}, this, changeQuickRedirect, false, 14321, new Class[]{View.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        mFooterView = footerView;
        // getItemCount already includes the new footer, so this notifies its last position; for
        // example, 3 items with a header give 5 rows and notify index 4.
        notifyItemInserted(getItemCount()-1);
    }

    public View getFooterView() {
        return mFooterView;
    }
}
