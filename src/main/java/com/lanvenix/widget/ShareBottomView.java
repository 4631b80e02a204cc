/*
 * Bottom share panel: a grid of four share platforms plus block and report actions. setData stores
 * the content provider, an optional block callback and an optional share listener. It then picks
 * the grid's column count, attaches the adapter and schedules an update of the block row through
 * the lifecycle helper. Tapping a grid item asks the provider for content for that platform and
 * passes it to TelleNex.INSTANCE.share, with a listener that forwards to the caller's listener.
 * The view then removes itself from its parent. Block and report clicks are acted on only after a
 * provider has been set.
 */
package com.lanvenix.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanvenix.AppResources;
import com.lanvenix.databinding.ClawLayoutShareBottomBinding;
import com.lanvenix.base.adapter.ShareItemAdapter;
import com.lanvenix.model.ShareItemFactory;
import com.lanvenix.widget.helper.ShareLifecycleHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.tellenex.ShareContent;
import com.tellenex.TelleNex;

import java.util.ArrayList;
import java.util.List;

public class ShareBottomView extends LinearLayout implements View.OnClickListener {
    
    ClawLayoutShareBottomBinding binding;
    /**
     * Gets the attach and detach notifications from this view; updateBlockView defers its work
     * through it.
     */
    private ShareLifecycleHelper lifecycleHelper;
    private ShareContentProvider contentProvider;
    private UMShareListener shareListener;
    private ShareBlockCallback blockCallback;
    private ShareItemAdapter adapter;
    
    public ShareBottomView(Context context) {
        super(context);
        init(context);
    }
    
    public ShareBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public ShareBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    private void init(Context context) {
        // Inflated with attachToParent true, so the layout's content becomes children of this
        // vertical LinearLayout.
        binding = ClawLayoutShareBottomBinding.inflate(LayoutInflater.from(context), this, true);
        setOrientation(LinearLayout.VERTICAL);
        
        // view lifecycle
        lifecycleHelper = new ShareLifecycleHelper(this);
        
        // event
        binding.blockTv.setOnClickListener(this);
        binding.reportTv.setOnClickListener(this);

        // adapter
        final List<ShareItemFactory> shareItems = new ArrayList<>();
        shareItems.add(ShareItemFactory.create(SHARE_MEDIA.WEIXIN_CIRCLE));
        shareItems.add(ShareItemFactory.create(SHARE_MEDIA.WEIXIN));
        shareItems.add(ShareItemFactory.create(SHARE_MEDIA.SINA));
        shareItems.add(ShareItemFactory.create(SHARE_MEDIA.QQ));
        // Built here but attached to the RecyclerView only in setHor, so the grid stays empty
        // until some setData overload runs.
        adapter = new ShareItemAdapter(AppResources.LayoutRes2.claw_item_share_view, shareItems);

        binding.shareRv.setItemAnimator(null);
        // share to the tapped platform
        binding.shareRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                shareTo(shareItems.get(i).media);
            }
        });

    }

    public void setDescribe(CharSequence desc) {
        if (binding != null)
            binding.describeTv.setText(desc);
    }

    public View getView() {
        return this;
    }

    /**
     * Same as setData(false, provider): four columns, no block row and no share listener.
     */
    public void setViewData(final ShareContentProvider provider) {
        setData(false, provider, null, null);
    }

    public void setData(final boolean hor, final ShareContentProvider provider) {
        setData(hor, provider, null, null);
    }

    public void setData(final ShareContentProvider provider, final UMShareListener shareListener) {
        setData(false, provider, null, shareListener);
    }

    public void setData(final boolean hor, final ShareContentProvider provider, final UMShareListener shareListener) {
        setData(hor, provider, null, shareListener);
    }

    public void setData(final ShareContentProvider provider, final ShareBlockCallback blockCallback, final UMShareListener shareListener) {
        setData(false, provider, blockCallback, shareListener);
    }

    /**
     * Every overload ends here. A null blockCallback hides the block row, and hor selects five
     * columns instead of four. Calling it again replaces all three stored references.
     */
    public void setData(final boolean hor, final ShareContentProvider provider, final ShareBlockCallback blockCallback, final UMShareListener shareListener) {
        contentProvider = provider;
        this.shareListener = shareListener;
        this.blockCallback = blockCallback;

        setHor(hor);

        // check view status
        updateBlockView();
    }

    private void setHor(final boolean hor) {
        // Each call builds a new GridLayoutManager and sets the adapter again, so switching
        // orientation works by calling setData again.
        final int spanCount = hor ? 5 : 4;
        binding.shareRv.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        binding.shareRv.setAdapter(adapter);
    }

    private void updateBlockView() {
        // The visibility and label update is handed to lifecycleHelper.runWhenAttached, which
        // receives attach state from onAttachedToWindow and onDetachedFromWindow below.
        lifecycleHelper.runWhenAttached(new Runnable() {
            @Override
            public void run() {
                if (blockCallback != null) {
                    binding.blockView.setVisibility(VISIBLE);
                    // The label is read from blockCallback at the time this runs: the unblock text
                    // when blocked, otherwise the block text.
                    binding.blockTv.setText(isBlocked() ? " 解除屏蔽" : " 屏蔽");
                } else {
                    binding.blockView.setVisibility(GONE);
                }
            }
        });
    }

    private boolean isBlocked() {
        // Without a callback the view counts as not blocked.
        return blockCallback != null ? blockCallback.isBlocked() : false;
    }
    
    @Override
    protected void onAttachedToWindow() {
        // The helper is told about attachment before the superclass handles it.
        lifecycleHelper.onAttached();
        
        super.onAttachedToWindow();
    }
    
    @Override
    protected void onDetachedFromWindow() {
        lifecycleHelper.onDetached();
        
        super.onDetachedFromWindow();
    }
    
    @Override
    public void onClick(View v) {
        // Clicks are ignored until a content provider has been set, even for block and report.
        if (contentProvider != null) {
            int id = v.getId();
            if (id == AppResources.IdRes.block_tv) {
                onBlock();
            } else if (id == AppResources.IdRes.report_tv) {
                onReport();
            }
        }
    }

    /**
     * Requires a parent that is a ViewGroup; a detached view has no parent to cast.
     */
    public void removeFromParent() {
        ((ViewGroup) getParent()).removeView(this);
    }

    private void shareTo(SHARE_MEDIA media) {
        // getContext() must be an Activity for this cast. Each forwarded callback checks
        // shareListener, so a null listener is allowed.
        TelleNex.INSTANCE.share(((Activity) getContext()), contentProvider.getShareContent(media), media, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA p0) {
                if (shareListener != null) {
                    shareListener.onStart(p0);
                }
            }

            @Override
            public void onResult(SHARE_MEDIA p0) {
                if (shareListener != null) {
                    shareListener.onResult(p0);
                }
            }

            @Override
            public void onError(SHARE_MEDIA p0, Throwable p1) {
                if (shareListener != null) {
                    shareListener.onError(p0, p1);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA p0) {
                if (shareListener != null) {
                    shareListener.onCancel(p0);
                }
            }
        });
        // Runs as soon as the share call returns, not when the share finishes, so the wrapping
        // listener's callbacks can arrive after the view is gone.
        removeFromParent();
    }

    // block target
    public void onBlock() {}
    /**
     * Empty public hooks that subclasses can override; onClick calls onBlock and onReport, while
     * onUnblock is not called from this class.
     */
    public void onUnblock() {}
    public void onReport() {}

    /**
     * Has no effect in this class.
     */
    public void setBlockState(int state) {}

    
    
    /**
     * Only isBlocked is used by this view, to choose the block label; the block-type methods are
     * not called here.
     */
    public interface ShareBlockCallback {
        int getBlockType();
        
        void setBlockType(int blockType);
        
        boolean isBlocked();
    }
    
    /**
     * Called once per tap, with the platform that was tapped.
     */
    public interface ShareContentProvider {
        ShareContent getShareContent(SHARE_MEDIA target);
    }
}
