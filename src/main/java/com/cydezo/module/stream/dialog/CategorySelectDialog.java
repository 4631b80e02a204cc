/*
 * Bottom dialog that lets the user pick one LiveCategory from a wheel and broadcasts the choice.
 * initViews binds the list to a CategoryWheelAdapter. Wheel change callbacks keep selectedIndex
 * and the adapter's current index in step. Scroll callbacks dim every laid-out item when scrolling
 * starts and highlight one when it ends. Tapping OK reads the category at selectedIndex, sends it
 * in a broadcast and dismisses; Cancel only dismisses.
 */
package com.cydezo.module.stream.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.wheel.widget.OnWheelChangedListener;
import com.cydezo.lib.widget.wheel.widget.OnWheelScrollListener;
import com.cydezo.lib.widget.wheel.widget.WheelView;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.CategoryWheelAdapter;

import java.util.List;

import la.ixlevel.live.models.LiveCategory;

/**
 * <p>
 * 直播分类选择
 */
public class CategorySelectDialog extends BaseBottomDialog implements View.OnClickListener {
    /**
     * Set by the Robust patch runtime; each PatchProxy.proxy check below skips the original body
     * when a patch reports that it handled the call.
     */
    public static ChangeQuickRedirect patchRedirect;
    WheelView wheelView;

    CategoryWheelAdapter categoryAdapter;
    /**
     * Starts at 0, so pressing OK with the wheel untouched sends the first category; only the
     * change listener updates it.
     */
    int selectedIndex;
    private List<LiveCategory> categories;

    /**
     * The list is kept by reference and read by both the adapter and onClick, so its order must
     * match the wheel rows.
     */
    public CategorySelectDialog(Context context, List<LiveCategory> categories) {
        super(context);
        this.categories = categories;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this,
                patchRedirect, false, 14881, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_ok) {
            Logger.debug((Object) ("--mCurrentIndex:" + selectedIndex));
            LiveCategory categoryModel = categories.get(selectedIndex);
            // Receivers must listen for the action BROARD_SELECT_SORT and read the LiveCategory
            // from the SORT_MODEL extra; the dialog closes only after the broadcast is sent.
            Intent intent = new Intent("BROARD_SELECT_SORT");
            intent.putExtra("SORT_MODEL", categoryModel);
            BroadcastHelper.sendIntent(intent);
            dismiss();
        }

    }

    @Override
    public int getLayoutId() {
        // The dialog_gag_time views (wv, tv_title, tv_cancel, tv_ok, tv_time) with this module's
        // wheel: the other users of dialog_gag_time need the com.base.api one.
        return R.layout.module_stream_dialog_category_select;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this,
                patchRedirect, false, 14882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        wheelView = findViewById(R.id.wv);
        TextView tv_title = findViewById(R.id.tv_title);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);

        categoryAdapter = new CategoryWheelAdapter(getContext(), categories);

        wheelView.setViewAdapter(categoryAdapter);
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (PatchProxy.proxy(new Object[]{wheel, Integer.valueOf(oldValue), Integer.valueOf(newValue)}, this,
                        patchRedirect, false, 14884, new Class[]{WheelView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Both the field and the adapter are updated, so onClick reads the same row the
                // adapter marks as current; e.g. scrolling from row 2 to row 4 sets both to 4.
                selectedIndex = newValue;
                categoryAdapter.setCurrentIndex(newValue);
            }
        });
        wheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                if (PatchProxy.proxy(new Object[]{wheel}, this,
                        patchRedirect, false, 14885, new Class[]{WheelView.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Resets every item currently laid out in the wheel to the unhighlighted text_02
                // colour.
                ViewGroup wheelViewItem = wheel.getItemsLayout();
                for (int i = 0; i < wheelViewItem.getChildCount(); i++)
                    highlightItem(wheelViewItem.getChildAt(i), false);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (PatchProxy.proxy(new Object[]{wheel}, this,
                        patchRedirect, false, 14886, new Class[]{WheelView.class}, Void.TYPE).isSupported) {
                    return;
                }
                ViewGroup wheelViewItem = wheel.getItemsLayout();
                // Looks up the child whose view id equals selectedIndex; highlightItem ignores a
                // null result, so if no child has that id nothing is highlighted.
                highlightItem(wheelViewItem.findViewById(selectedIndex), true);
            }
        });
    }

    /**
     * Colours the item's tv_time text text_01 when highlighted and text_02 otherwise; a null item
     * is ignored, so callers may pass a lookup that found nothing.
     */
    public void highlightItem(View item, boolean highlight) {
        if (PatchProxy.proxy(new Object[]{item, Byte.valueOf(highlight ? (byte) 1 : (byte) 0)}, this,
                patchRedirect, false, 14883, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (item == null)
            return;
        TextView tv_time = item.findViewById(R.id.tv_time);
        if (highlight) {
            tv_time.setTextColor(getContext().getResources().getColor(R.color.text_01));
        } else {
            tv_time.setTextColor(getContext().getResources().getColor(R.color.text_02));
        }
    }

    /**
     * Nothing to load here: the categories arrive through the constructor.
     */
    @Override
    public void loadData() {

    }
}
