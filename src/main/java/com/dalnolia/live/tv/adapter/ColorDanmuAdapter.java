package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.view.View;

import com.dalnolia.live.tv.model.DanmuColorConfigModel;

/**
 * The colour-danmu list of the older room screens: the send panel's colour adapter, fed with the
 * app's own DanmuColorConfigModel and called by the names the older screens use.
 */
public class ColorDanmuAdapter extends com.cydezo.biz.sendpanel.danmu.adapter.ColorDanmuAdapter {

    public ColorDanmuAdapter(Context context) {
        super(context);
    }

    /** Shows the colours of model; hasHeaderItem 1 puts the no-colour item first. */
    public void setData(DanmuColorConfigModel model, int hasHeaderItem) {
        com.cydezo.biz.core.model.DanmuColorConfigModel config = new com.cydezo.biz.core.model.DanmuColorConfigModel();
        config.code = model.code;
        config.data = model.data;
        config.message = model.message;
        setData(config, hasHeaderItem);
    }

    /** Marks the colour colorNo as chosen (0 chooses none). */
    public void setSelectedColor(int colorNo) {
        selectColor(colorNo);
    }

    /** The item chosen by default when the list was shown (null before it was bound). */
    public View getDefaultItem() {
        return getSelectedView();
    }

    /** listener hears true when a paid colour is picked, false for the no-colour item. */
    public void setOnColorSelectListener(ColorSelectionListener listener) {
        setSelectionListener(listener);
    }
}
