/*
 * Base RecyclerView adapter for the live room danmu message list. It keeps a caller-supplied
 * message list, the icon resources and highlight color used for rendering, and a list of
 * replacement spans that must be released. The item count and each row's view type come straight
 * from the message list, with the type taken from the message's danmuType. releaseSpans recycles
 * badge spans and stops icon text spans in bulk. recycleBadgeSpans frees only the badge spans
 * still shown by one text view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.spannable.span.BadgeSpan;
import com.cydezo.biz.spannable.span.IconTextSpan;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：直播间弹幕列表
 */

public abstract class BaseDanmuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Opaque ARGB color: the top byte FF is full alpha.
     */
    final int highlightColor = 0xFFFBD972;
    Context context;
    final int goldMedalIcon = R.drawable.br_guard_chat_medal_gold;
    final int silverMedalIcon = R.drawable.br_guard_chat_medal_silver;
    final int fanRoleIcon = R.drawable.br_user_role_img_fg;
    final int captainRoleIcon = R.drawable.br_user_role_img_cg;
    final int anchorRoleIcon = R.drawable.br_user_role_img_zb;
    final int systemMedalIcon = R.drawable.br_medal_img_system;
    final int specialMedalIcon = R.drawable.br_medal_img_hdtz;
    final int iconSize = 19;

    final String gifSuffix = ".gif";

    List<NewDanmuSocketModel> danmuList;
    /**
     * Spans that releaseSpans walks in bulk and that recycleBadgeSpans trims one text view at a
     * time.
     */
    ArrayList<ReplacementSpan> spans = new ArrayList<>();

    BaseDanmuAdapter(Context context) {
        this.context = context;
    }

    public void setDanmuList(List<NewDanmuSocketModel> danmuList) {
        // Stores the caller's list itself and triggers no refresh, so the caller must notify the
        // adapter after setting or changing it.
        this.danmuList = danmuList;
    }

    public NewDanmuSocketModel getDanmu(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 9251, new Class[]{Integer.TYPE}, NewDanmuSocketModel.class);
        if (result.isSupported) {
            return (NewDanmuSocketModel) result.result;
        } else {
            return this.danmuList.get(position);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9252, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            // A list that was never set counts as empty.
            return null == danmuList ? 0 : danmuList.size();
        }

    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 9253, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            // Row types are the messages' danmuType values, so view creation has to handle every
            // type the list can contain.
            return danmuList.get(position).danmuType;
        }

    }

    public void releaseSpans() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (spans != null && spans.size() > 0) {
            for (ReplacementSpan span : spans) {
                // Badge spans are recycled and icon text spans stopped; any other span type is
                // left as it is.
                if (span instanceof BadgeSpan) {
                    ((BadgeSpan) span).recycle();
                } else if (span instanceof IconTextSpan) {
                    ((IconTextSpan) span).stop();
                }
            }

        }
        // Afterwards the adapter holds no span list at all.
        spans = null;
    }

    /**
     * Recycles the badge spans of the text a recycled row still shows and drops them from spans.
     */
    void recycleBadgeSpans(TextView textView) {
        CharSequence old = textView.getText();
        // Plain text carries no spans, so there is nothing to free.
        if (!(old instanceof Spanned))
            return;
        for (BadgeSpan span : ((Spanned) old).getSpans(0, old.length(), BadgeSpan.class)) {
            span.recycle();
            spans.remove(span);
        }
    }
}
