/*
 * A skin-aware TextView that records whether a touch began on a ClickableSpan. It registers itself
 * as its own click and long-click listener and forwards to the caller's listeners only when
 * allowed. onTouchEvent sets the span flag on each down event, and onLongClick swallows the long
 * click while that flag is set. suppressNextClick drops the next click that reaches onClick.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import skin.support.widget.SkinCompatTextView;

public class ClickSpanTextView extends SkinCompatTextView
        implements View.OnClickListener, View.OnLongClickListener {

  boolean spanTouched;
  private boolean                  clickSuppressed;
  private View.OnClickListener     clickListener;
  private View.OnLongClickListener longClickListener;

  public ClickSpanTextView(Context context) {
    super(context);
  }

  public ClickSpanTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ClickSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Touch coordinates are truncated to ints before being mapped to a text offset.
    int x = (int) event.getX();
    int y = (int) event.getY();
    //build the offset
    Layout layout = getLayout();
    if (layout != null) {
      int line = layout.getLineForVertical(y);
      // Offset of the character nearest x on the line under y.
      int offset = layout.getOffsetForHorizontal(line, x);
      // spanTouched is set here, on a down event over a span, and cleared on any other down event.
      // It is also cleared by onLongClick or setOnLongClickListener.
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        spanTouched = false;
        //get the text
        CharSequence text = getText();
        if (text instanceof Spannable) {
          //get the spans of the offset
          ClickableSpan[] clickSpans =
                  ((Spannable) getText()).getSpans(offset, offset, ClickableSpan.class);
          if (clickSpans != null && clickSpans.length != 0) {
            spanTouched = true;
          }
        }
      }
    }

    // Always continues to default handling, so the view's own press, click and long-click
    // detection still runs.
    return super.onTouchEvent(event);
  }

  public void suppressNextClick() {
    clickSuppressed = true;
  }

  @Override
  public void setOnClickListener(OnClickListener l) {
    this.clickListener = l;
    // This view becomes the real listener, so every click passes through onClick before reaching
    // the stored listener.
    super.setOnClickListener(this);
  }

  @Override
  public void setOnLongClickListener(OnLongClickListener l) {
    this.longClickListener = l;
    if (spanTouched) {
      setClickable(false);
      spanTouched = false;
    } else {
      setEnabled(true);
      super.setOnLongClickListener(this);
    }
  }

  @Override
  public void onClick(View v) {
    if (clickSuppressed) {
      clickSuppressed = false;
    } else if (clickListener != null) {
      clickListener.onClick(v);
    }
  }

  @Override
  public boolean onLongClick(View v) {
    if (spanTouched) {
      spanTouched = false;
    } else if (longClickListener != null) {
      longClickListener.onLongClick(v);
    }

    // Returns true even when the long click was swallowed or no listener is set, so it is always
    // reported as consumed.
    return true;
  }
}
