/*
 * An EditText that reports each finished text change to one callback, passing itself along with
 * the text so that a single listener can serve several fields.
 */
package com.cydezo.biz.lottery.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class LotteryEditText extends android.support.v7.widget.AppCompatEditText {

    public LotteryEditText(Context context) {
        super(context);
    }

    public LotteryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call adds another TextWatcher and never removes the earlier ones, so calling it twice
     * fires the callback twice for every edit.
     */
    public void setEditListener(final OnEditTextChangedListener listener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only afterTextChanged forwards anything, so the listener sees the final Editable
                // and not the range that changed.
                listener.onEditChanged(LotteryEditText.this, editable);
            }
        });
    }

    public interface OnEditTextChangedListener {
        void onEditChanged(LotteryEditText editText, Editable text);
    }

}
