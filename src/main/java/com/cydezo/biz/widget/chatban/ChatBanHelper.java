/*
 * Shows a chat-ban tip in a PopupWindow anchored to a view, and keeps at most one such popup
 * tracked per helper. show decides from the ban type, the centered flag and a cached user role
 * whether a ban applies. If it does, show replaces any visible popup with a new one; if not, it
 * dismisses the visible one. The popup's background comes from a value provider, by default one
 * that picks a drawable by type and screen orientation. For type 1, a red clickable span in the
 * message opens a web page and closes the popup.
 */
package com.cydezo.biz.widget.chatban;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.DebouncedLinkMovementMethod;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.widget.R;

import la.ixlevel.live.callback.UserInfoCache;

public class ChatBanHelper {

    /**
     * The last popup created. dismiss clears it, but show only replaces it.
     */
    private ChatBanPopup popup;

    public interface Condition {
        boolean check();
    }

    public interface ValueProvider<V> {
        V get();
    }

    public void show(Context context, ChatBanParams params) {
        if (context == null || params == null) return;
        if (isBanActive(params.getType(), params.centered)) {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
            View anchor = params.anchor;
            // By this point any old popup is already dismissed, so a null anchor leaves nothing
            // shown.
            if (anchor == null) return;
            if (params.tipProvider == null) {
                // Fills in the default provider on the caller's params, so reused params keep this
                // provider and its context.
                params.setTipProvider(createTipProvider(context, params.type));
            }
            popup = new ChatBanPopup(context, params.type, params.tipProvider.get());
            popup.showAtLocation(params.anchor, params.gravity, params.xOffset, params.yOffset);
        } else if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Users with cached role 4 are never banned. Otherwise type 2 always applies, and type 1 only
     * when not centered. Example: type 1 with centered true returns false.
     */
    public static boolean isBanActive(int type, boolean centered) {
        if (UserInfoCache.hasRole(4)) return false;
        return type == 2 || (!centered && type == 1);
    }

    public void dismiss() {
        // A popup that is no longer showing keeps its reference.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            popup = null;
        }
    }

    private static ValueProvider<Integer> createTipProvider(Context context, int type) {
        return new ChatBanTipProvider(type, context);
    }

    /**
     * Type 1 gives the long background and type 2 the short one, each by orientation. Any other
     * type gives 0.
     */
    final static Integer getBackgroundRes(int type, Context context) {
        switch (type) {
            case 1:
                return isLandscape(context) ? R.drawable.bg_chat_ban_landscape_long : R.drawable.bg_chat_ban_portrait_long;
            case 2:
                return isLandscape(context) ? R.drawable.bg_chat_ban_landscape_short : R.drawable.bg_chat_ban_portrait_short;
            default:
                return 0;
        }
    }

    private static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static class ChatBanParams {

        private int xOffset;
        private int yOffset;
        private int gravity;
        private View anchor;
        /**
         * A provider of the popup's background drawable resource.
         */
        private ValueProvider<Integer> tipProvider;  // 气泡样式，null:默认

        private int type;
        private boolean centered;

        public int getType() {
            return type;
        }

        public ChatBanParams setType(int type) {
            this.type = type;
            return this;
        }

        public ChatBanParams setCentered(boolean centered) {
            this.centered = centered;
            return this;
        }

        public ChatBanParams setXOffset(int xOffset) {
            this.xOffset = xOffset;
            return this;
        }

        public ChatBanParams setYOffset(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }

        public ChatBanParams setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public ChatBanParams setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public ChatBanParams setTipProvider(ValueProvider<Integer> tipProvider) {
            this.tipProvider = tipProvider;
            return this;
        }
    }

    public static class ChatBanPopup extends PopupWindow {

        public ChatBanPopup(Context context, int type, @DrawableRes int bgRes) {
            super(context);
            initContent(bgRes, context, type);
            initWindow();
        }

        private void initContent(@DrawableRes int bgRes, Context context, int type) {
            // The layout's root must be a TextView, or this cast fails.
            TextView content = (TextView) LayoutInflater.from(context).inflate(R.layout.chat_ban_tips, null);
            content.setBackgroundResource(bgRes);
            content.setText(buildMessage(context, type, new TipClickListener(this)));
            setContentView(content);
            // Without a link movement method, the clickable span in the message would not receive
            // taps.
            content.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
        }

        final void onTipClicked(View view) {
            openWebview();
        }

        private void initWindow() {
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setTouchable(true);
            // Together with the non-null background below, this lets a touch outside the popup
            // dismiss it.
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        /**
         * Type 1 is three parts with a red clickable middle, and type 2 is one white part. Any
         * other type yields null text.
         */
        private CharSequence buildMessage(Context context, int type, View.OnClickListener listener) {
            Spannable.Builder builder = new Spannable.Builder(context);
            switch (type) {
                case 1:
                    builder.appendColoredText(context.getString(R.string.str_chat_ban_long_1), ContextCompat.getColor(context, R.color.white));
                    builder.appendColorResClickableText(context.getString(R.string.str_chat_ban_long_2), R.color.chat_ban_tips_red, listener);
                    builder.appendColoredText(context.getString(R.string.str_chat_ban_long_3), ContextCompat.getColor(context, R.color.white));
                    break;
                case 2:
                    builder.appendColoredText(context.getString(R.string.str_chat_ban_short), ContextCompat.getColor(context, R.color.white));
                    break;
                default:
                    return null;
            }
            return builder.build();
        }

        private void openWebview() {
            // Routes to the shared webview page with a fixed title and URL, sharing disabled, then
            // closes the popup.
            ARouter.getInstance().build("/h5/common/webview")
                    .withString("title", "粉丝勋章")
                    .withString("web", WebUrls.BootUrls.FANS_ALT_URL)
                    .withBoolean("shareable", false).navigation();
            this.dismiss();
        }
    }
}
