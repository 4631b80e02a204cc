// Stand-in for the app's own fork of the emojicon library's EmojiconEditText (the served emojicon 1.4.1 lacks the fork's
// back-key listener; the build leaves the served class out): emoji are drawn by the served EmojiconHandler, and a
// listener hears when the back key closes the input.
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class EmojiconEditText extends AppCompatEditText {
    private OnBackListener backListener;

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (getText() != null) {
            int size = (int) getTextSize();
            EmojiconHandler.addEmojis(getContext(), getText(), size, DynamicDrawableSpan.ALIGN_BASELINE, size, false);
        }
    }

    public void setBackListener(OnBackListener listener) {
        this.backListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backListener != null) {
            backListener.onBack(this);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface OnBackListener {
        void onBack(EditText editText);
    }
}
