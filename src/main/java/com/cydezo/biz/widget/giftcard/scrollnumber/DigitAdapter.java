/*
 * Does the same digit splitting for the scrolling row, showing each digit in the iv_scroll
 * ImageView. setNumber records the number, rebuilds the digit list from its decimal text and
 * refreshes the whole RecyclerView. getItemCount is zero until the first setNumber, which keeps
 * bind from reading a null list. ComboImage drives this adapter through setData and replaces null
 * with 0 before the call.
 */
package com.cydezo.biz.widget.giftcard.scrollnumber;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.widget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字图片的适配器
 *
 */
public class DigitAdapter extends RecyclerView.Adapter {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Holds the digits of the last number from left to right, each between 0 and 9.
   */
  private List<Integer> digits;
  /**
   * Keeps the last value passed to setNumber exactly as given, including null.
   */
  private Integer currentNumber;

  @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    bindComboViewHolder((DigitViewHolder) holder, position);
  }

  @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
    return createComboViewHolder(parent, viewType);
  }

  public void setNumber(Integer number) {
    if (PatchProxy.proxy(new Object[]{number}, this, changeQuickRedirect, false, 5620, new Class[]{Integer.class}, Void.TYPE).isSupported) {
      return;
    }
    currentNumber = number;
    // The list is rebuilt from scratch on every call, so going from 1000 to 7 leaves one item, not
    // four.
    digits = new ArrayList<Integer>();
    // For 2048 the text is "2048" and the list becomes 2, 0, 4, 8. For null the text is null,
    // nothing parses, and the row has no items.
    String s = number + "";
    for (int ii = 0; ii < s.length(); ii++) {
      // Non-digit characters throw NumberFormatException and are skipped after the stack trace is
      // printed, so -6 gives the single item 6.
      try {
        digits.add(Integer.parseInt("" + s.charAt(ii)));
      } catch (NumberFormatException e) {
        ThrowableExtension.printStackTrace(e);
      }
    }
    // Forces a full refresh: RecyclerView rebinds every item from the new list.
    notifyDataSetChanged();
  }

  @NonNull public DigitViewHolder createComboViewHolder(final ViewGroup parent, int viewType) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5621, new Class[]{ViewGroup.class, Integer.TYPE}, DigitViewHolder.class);
    if (result.isSupported) {
      return (DigitViewHolder) result.result;
    }
    View vItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_widget_item_rv_combo_image, null);
    return new DigitViewHolder(vItem);
  }

  public void bindComboViewHolder(DigitViewHolder holder, int position) {
    if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5622, new Class[]{DigitViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }

    // Only positions below getItemCount reach this point, so the list exists and the index is
    // valid.
    Integer digit = digits.get(position);
    if (digit == null) {
      holder.imageView.setImageResource(R.drawable.biz_widget_img_combo_1);
      return;
    }
    // A single parsed character always gives 0 through 9, so a case always matches and sets the
    // combo drawable for that digit.
    switch (digit) {

      case 0:
        holder.imageView.setImageResource(R.drawable.biz_widget_img_combo_0);
        break;
      case 1:
        holder.imageView.setImageResource(R.drawable.biz_widget_img_combo_1);
        break;
      case 2:
        holder.imageView.setImageResource(R.drawable.biz_widget_img_combo_2);
        break;
      case 3:
        holder.imageView.setImageResource(R.drawable.biz_widget_img_combo_3);
        break;
      case 4:
        holder.imageView.setImageResource(R.drawable.biz_widget_img_combo_4);
        break;
      case 5:
        holder.imageView.setImageResource(R.drawable.biz_widget_img_combo_5);
        break;
      case 6:
        holder.imageView.setImageResource(R.drawable.biz_widget_img_combo_6);
        break;
      case 7:
        holder.imageView.setImageResource(R.drawable.biz_widget_img_combo_7);
        break;
      case 8:
        holder.imageView.setImageResource(R.drawable.biz_widget_img_combo_8);
        break;
      case 9:
        holder.imageView.setImageResource(R.drawable.biz_widget_img_combo_9);
        break;
    }
  }

  @Override public int getItemCount() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5623, new Class[0], Integer.TYPE);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    return digits != null ? digits.size() : 0;
  }

  static class DigitViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView imageView;

    public DigitViewHolder(@NonNull View itemView) {
      super(itemView);
      imageView = (ImageView) itemView.findViewById(R.id.iv_scroll);
    }
  }
}
