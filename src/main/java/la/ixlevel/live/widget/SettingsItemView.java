/*
 * A settings row view. Every constructor chains to the three-argument one, which inflates a
 * data-binding layout into this FrameLayout, and setTitle passes the title to that binding.
 */
package la.ixlevel.live.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dalnolia.live.tv.databinding.ViewSettingsItemBinding;

/**
 * 设置每条选项View
 */

public class SettingsItemView extends FrameLayout {
    private ViewSettingsItemBinding binding;

    public SettingsItemView(Context context) {
        this(context, null);
    }

    public SettingsItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateLayout();
    }

    private void inflateLayout() {
        // With attachToRoot set to true, the inflated root becomes a child of this view. binding
        // is set during construction, so setTitle can rely on it.
        binding = ViewSettingsItemBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public void setTitle(String title) {
        binding.setTitle(title);
    }
}
