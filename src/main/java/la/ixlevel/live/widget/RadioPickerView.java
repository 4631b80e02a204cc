package la.ixlevel.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A PickerPagerView where a tap on a cell selects it and unselects the one before; a rebuild
 * clears the selection.
 */
public class RadioPickerView extends PickerPagerView {

    public interface OnSelectChangeListener {
        void onSelected(View child, int position, boolean isNone);
    }

    private View selectedView;
    private int selectedPosition = -1;
    private OnSelectChangeListener selectChangeListener;

    public RadioPickerView(Context context) {
        super(context);
    }

    public RadioPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectChangeListener(OnSelectChangeListener listener) {
        this.selectChangeListener = listener;
    }

    public View getSelectedView() {
        return selectedView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void refresh() {
        boolean hadSelection = selectedView != null;
        selectedView = null;
        selectedPosition = -1;
        super.refresh();
        if (hadSelection && selectChangeListener != null) {
            selectChangeListener.onSelected(null, -1, true);
        }
    }

    @Override
    protected void onChildAdded(final View child, final int position) {
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(child, position);
            }
        });
    }

    private void select(View child, int position) {
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        selectedView = child;
        selectedPosition = position;
        child.setSelected(true);
        if (selectChangeListener != null) {
            selectChangeListener.onSelected(child, position, false);
        }
    }
}
