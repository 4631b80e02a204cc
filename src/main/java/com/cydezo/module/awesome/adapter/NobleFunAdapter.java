/*
 * Shows NobleFunBean.ListBean entries as icon-and-title rows in a RecyclerView, optionally
 * preceded by one header view. The header takes adapter position 0, so once setHeaderView has been
 * called the item count, the view type and the data index used in binding all shift by one. Rows
 * that have a link get a NobleFunClickListener, which calls openFunWebView to open the link in the
 * routed web view page.
 */
package com.cydezo.module.awesome.adapter;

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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.widget.swipeLayout.PullAdapter;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.model.NobleFunBean;

import java.util.List;

public class NobleFunAdapter extends PullAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * These are the view types returned by getItemViewType; TYPE_HEADER is only used while a
     * header view is set.
     */
    public static final int TYPE_HEADER=0;
    public static final int TYPE_ITEM=1;

    @Override
    public int getItemViewType(int position) {
        // Without a header, every row, position 0 included, is an ordinary item.
        if (headerView == null) {
            return TYPE_ITEM;
        }
        if (position == 0) {//如果有添加头部view，并且当前位为为0，则当前itemType为HEADER
            return TYPE_HEADER;
        }
        return TYPE_ITEM;//其他情况，类型均为ITEM
    }

    public NobleFunAdapter(Context context, List list) {
        super(list);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6419, new Class[0], Integer.TYPE);
        if(result.isSupported) {
            return ((Integer) result.result).intValue();
        }else{
            // With a header, the count is one more than the data size: five beans give six rows.
            if (headerView == null) {
                return getData().size();
            }
            return getData().size() + 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6420, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if(result.isSupported) {
            return (RecyclerView.ViewHolder)result.result;
        }else {
            // The header row wraps the supplied header view itself rather than inflating a layout,
            // and its holder leaves the icon, title and layout fields null.
            if (headerView != null && viewType == TYPE_HEADER) {
                return new NobleFunViewHolder(headerView);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_awesome_item_noble_function_adapter, parent, false);
            return new NobleFunViewHolder(view);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6421, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }else {
            // the header, when present, takes the first position
            int pos = headerView == null ? position : position - 1;
            // Any exception thrown while binding, including one from the lookup or the cast below,
            // is printed and the row is left as it was.
            try {
                if (holder instanceof NobleFunViewHolder) {
                    // With a header, adapter position 3 binds data index 2. The list must hold
                    // NobleFunBean.ListBean elements for this cast to work.
                    NobleFunBean.ListBean bean = (NobleFunBean.ListBean) getData().get(pos);
                    NobleFunViewHolder myHolder = (NobleFunViewHolder) holder;
                    // An empty icon clears the image and an empty link the click; an empty title
                    // leaves the title unchanged.
                    if (!TextUtils.isEmpty(bean.getIcon())) {
                        ImageLoaders.loadUrl(bean.getIcon(), myHolder.iconView);
                    } else {
                        myHolder.iconView.setImageDrawable(null);
                    }
                    if (!TextUtils.isEmpty(bean.getTitle())) {
                        myHolder.titleView.setText(bean.getTitle() + "");
                    }
                    if (!TextUtils.isEmpty(bean.getLink())) {
                        // A new listener is made on every bind, so a recycled row opens the link
                        // of the bean it now shows.
                        myHolder.funLayout.setOnClickListener(new NobleFunClickListener(bean));
                    } else {
                        myHolder.funLayout.setOnClickListener(null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Navigates to the routed web view page, titled with the bean's title, and loads the link as
     * rewritten by UrlHelper.buildTokenUrl, with a black toolbar and sharing turned off.
     */
    final static void openFunWebView(NobleFunBean.ListBean bean, View v) {
        ARouter.getInstance().build("/h5/common/webview").withString("title", bean.getTitle()).withString("web", UrlHelper.buildTokenUrl(bean.getLink())).withBoolean("black_tool_bar", true).withBoolean("shareable", false).navigation();
    }

    /**
     * Its view fields stay null when it wraps the header view, so only item rows may be bound
     * through them.
     */
    class NobleFunViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;
        RelativeLayout funLayout;
        public NobleFunViewHolder(View itemView) {
            super(itemView);
            //如果是headerView,则return
            if (itemView == headerView) {
                return;
            }
            iconView = (ImageView) itemView.findViewById(R.id.iv_fun);
            titleView = (TextView) itemView.findViewById(R.id.tv_fun_name);
            funLayout = (RelativeLayout) itemView.findViewById(R.id.rl_fun);
        }
    }

    /**
     * The optional header. When it is null there is no header row, and each position maps straight
     * to the data.
     */
    private View headerView;

    public void setHeaderView(View headerView) {
        if(PatchProxy.proxy(new Object[]{headerView}, this, changeQuickRedirect, false, 6422, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.headerView = headerView;
        // Reports a new first row, so RecyclerView moves the existing rows down by one instead of
        // rebinding everything.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }
}
