/*
 * Image view that switches between a normal and a selected drawable on each click. The two
 * resource ids come from XML attributes or the setters, and setSelected keeps the mirrored flag
 * and the displayed image in step.
 */
package la.ixlevel.live.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dalnolia.live.tv.R;

/**
 * Description: 点击时自动切换图片
 */

public class SwitchImageView extends ImageView {
    @DrawableRes
    private int normalRes;
    @DrawableRes
    private int selectedRes;

    /**
     * Mirrors the view's selected state so the click listener can invert it.
     */
    private boolean selected = false;

    public SwitchImageView(Context context) {
        super(context);
    }

    public SwitchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SwitchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SwitchImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Without attributes no resources are read and no click listener is installed, so a view
        // built with the single-argument constructor does not switch on click.
        if (attrs == null) return;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwitchImageView);
        // Indexes 0 and 1 follow the order of the styleable's attributes; a missing attribute
        // leaves the id at 0.
        normalRes = array.getResourceId(0, 0);
        selectedRes = array.getResourceId(1, 0);
        array.recycle();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(!selected);
            }
        });
    }

    /**
     * Only stores the id; the shown image changes on the next setSelected call.
     */
    public void setRes(@DrawableRes int resid) {
        normalRes = resid;
    }

    public void setResSelected(@DrawableRes int resid) {
        selectedRes = resid;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.selected = selected;
        setImageResource(selected ? selectedRes : normalRes);
    }
}
