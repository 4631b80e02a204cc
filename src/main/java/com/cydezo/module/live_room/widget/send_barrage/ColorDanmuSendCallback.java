/*
 * Forwards a color picked in the adapter's selection callback to the owning send view, passing the
 * color string unchanged to its dispatch method.
 */
package com.cydezo.module.live_room.widget.send_barrage;

public final class ColorDanmuSendCallback implements ColorDanmuSendAdapter.ColorSelectListener {

    private final ColorDanmuSendView colorDanmuSendView;

    ColorDanmuSendCallback(final ColorDanmuSendView colorDanmuSendView) {
        this.colorDanmuSendView = colorDanmuSendView;
    }

    @Override
    public void onSelected(final String colorStr) {
        colorDanmuSendView.dispatchColorSelected(colorStr);
    }
}
