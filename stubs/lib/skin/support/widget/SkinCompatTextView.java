// Stand-in for Android-skin-support 3.x (skin.support, not served): a TextView that takes its text colour and background from the current
// skin (re-read on each skin change).
package skin.support.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

public class SkinCompatTextView extends AppCompatTextView implements SkinCompatSupportable {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private int mTextColorResId;
    private int mBackgroundResId;

    public SkinCompatTextView(Context context) {
        this(context, null);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            mTextColorResId = attrs.getAttributeResourceValue(ANDROID, "textColor", 0);
            mBackgroundResId = attrs.getAttributeResourceValue(ANDROID, "background", 0);
        }
        SkinCompatManager.getInstance().addObserver(this);
        applySkin();
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        mBackgroundResId = resId;
    }

    @Override
    public void applySkin() {
        try {
            if (mTextColorResId != 0) {
                setTextColor(SkinCompatResources.getColorStateList(getContext(), mTextColorResId));
            }
            if (mBackgroundResId != 0) {
                super.setBackground(SkinCompatResources.getDrawable(getContext(), mBackgroundResId));
            }
        } catch (RuntimeException ignored) {
            // a colour given as a theme attribute or a literal: keep what the layout set
        }
    }
}
