/*
 * Shows an integer as a horizontal, left-to-right row of digit images. The view inflates its
 * layout, gives the RecyclerView a horizontal LinearLayoutManager and installs a DigitAdapter,
 * which splits the number into one item per digit. setData is the only way to change the row. It
 * depends on initViews having run, and the constructors skip that step in the layout editor.
 */
package com.cydezo.biz.widget.giftcard.scrollnumber;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.widget.R;

/**
 * 以图片方式横向展示数字
 *
 */
public class ComboImage extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = ComboImage.class.getSimpleName();

    private RecyclerView scrollRecycler;
    private DigitAdapter digitAdapter;

    public ComboImage(Context context) {
        super(context);
        // In the layout editor nothing is inflated, so scrollRecycler and digitAdapter stay null.
        if (isInEditMode()) {
            return;
        }
        initViews();
    }

    public ComboImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        initViews();
    }

    public ComboImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        initViews();
    }

    private void initViews() {
        // Robust's PatchProxy lets a loaded patch run in place of this body; isSupported means the
        // patch has already handled the call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5618, new Class[0], void.class).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.biz_widget_view_scroll_image, this);
        scrollRecycler = (RecyclerView) findViewById(R.id.rv_scroll_image);
        scrollRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        digitAdapter = new DigitAdapter();
        scrollRecycler.setAdapter(digitAdapter);
    }

    /**
     * 设置要展示的数据
     *
     * @param value 为null时按0展示
     */
    public void setData(@Nullable Integer value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 5619, new Class[]{Integer.class}, void.class).isSupported) {
            return;
        }
        // Without this step the adapter would turn null into the text null, none of whose
        // characters parse, and the row would come out empty.
        if (value == null) {
            value = 0;
        }
        digitAdapter.setNumber(value);
    }
}
