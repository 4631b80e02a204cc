/*
 * Forwards a click on the tip's clickable span to its popup, which opens the web page and
 * dismisses itself.
 */
package com.cydezo.biz.widget.chatban;

import android.view.View;

public final class TipClickListener implements View.OnClickListener {

    private final ChatBanHelper.ChatBanPopup popup;

    TipClickListener(ChatBanHelper.ChatBanPopup popup) {this.popup = popup;}

    @Override
    public void onClick(View v) {
        popup.onTipClicked(v);
    }
}
