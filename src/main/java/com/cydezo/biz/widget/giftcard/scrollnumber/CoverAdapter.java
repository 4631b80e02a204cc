/*
 * Adapter for the cover row of digit images. setNumber turns a number's decimal text into a list
 * of single digits, and each RecyclerView item binds one digit to its drawable in the iv_cover
 * ImageView. The only state is that list, which stays null until setNumber first runs.
 * getItemCount reports zero while the list is null, so binding only starts once a number has been
 * set.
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
 * 礼物卡封面
 *
 */
public class CoverAdapter extends RecyclerView.Adapter {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Holds one entry per decimal character of the last number, in written order, each from 0 to 9.
   * It is null before the first setNumber.
   */
  private List<Integer> digits;

  @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    bindCoverViewHolder((CoverViewHolder) holder, position);
  }

  @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
    return createCoverViewHolder(parent, viewType);
  }

  public void setNumber(Integer number) {
    if (PatchProxy.proxy(new Object[]{number}, this, changeQuickRedirect, false, 5624, new Class[]{Integer.class}, Void.TYPE).isSupported) {
      return;
    }
    // A fresh list replaces the old one on every call, so digits from an earlier, longer number
    // never linger.
    digits = new ArrayList<>();
    // Concatenation gives the decimal text, so 120 becomes "120" and yields the items 1, 2, 0. A
    // null number becomes the text null; no character parses, and the list ends up empty.
    String s = number + "";
    for (int ii = 0; ii < s.length(); ii++) {
      // A non-digit character, such as the minus sign in -35, throws here. Its stack trace is
      // printed and the character is dropped, so -35 shows as 3, 5.
      try {
        digits.add(Integer.parseInt("" + s.charAt(ii)));
      } catch (NumberFormatException e) {
        ThrowableExtension.printStackTrace(e);
      }
    }
    notifyDataSetChanged();
  }

  @NonNull public CoverViewHolder createCoverViewHolder(final ViewGroup parent, int viewType) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5625, new Class[]{ViewGroup.class, Integer.TYPE}, CoverViewHolder.class);
    if (result.isSupported) {
      return (CoverViewHolder) result.result;
    }
    View vItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_widget_item_rv_cover_image, null);
    return new CoverViewHolder(vItem);
  }

  public void bindCoverViewHolder(CoverViewHolder holder, int position) {
    if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5626, new Class[]{CoverViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }

    // RecyclerView only binds positions below getItemCount, so the list exists here and the index
    // is in range.
    Integer digit = digits.get(position);
    if (digit == null) {
      holder.imageView.setImageResource(R.drawable.biz_widget_img_combo_1);
      return;
    }
    // Each entry came from parsing one character, so it lies between 0 and 9 and one case always
    // matches.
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
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5627, new Class[0], Integer.TYPE);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    return digits != null ? digits.size() : 0;
  }

  static class CoverViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView imageView;

    public CoverViewHolder(@NonNull View itemView) {
      super(itemView);
      imageView = (ImageView) itemView.findViewById(R.id.iv_cover);
    }
  }
}
