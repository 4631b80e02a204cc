/*
 * Binds a section header row with an icon, a name and an optional text link, and handles taps on
 * that link. bind uses a built-in icon when the name equals "精彩推荐" and otherwise loads info.icon;
 * it then wires the link text to onLinkClick and reports the link to a TextLinkListener.
 * onLinkClick first logs an analytics event chosen by the header name, source and parentName, then
 * opens the link according to its type. setSource must be called before a click for any click
 * event to be logged. Each static apply…Text helper copies the link text into the event's evtname.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.strategy.navigation.LiveRoomLauncher;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.ItemLiveInfoHeader;
import com.cydezo.module.homepage.entity.LinkObjectBean;
import com.cydezo.module.homepage.entity.TextLinkBean;
import com.cydezo.module.homepage.listener.TextLinkListener;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class LiveInfoHeaderBinder extends ViewHolderBinder<BaseViewHolder, BaseTypeItem> {

    /**
     * Shared by every PatchProxy.proxy check in this class; a check reported as supported skips
     * the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used to start the ACTION_VIEW activity for type 4 links.
     */
    private Context context;

    /**
     * Only "index", "game" and "pastime" select an event; any other value, including null, logs no
     * click event.
     */
    private String source;
    /**
     * Compared with "FirstLevelFragment" to choose between two event ids for non-recommend
     * headers.
     */
    private String parentName;
    private TextLinkListener listener;

    public LiveInfoHeaderBinder(Context context) {
        this.context = context;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setListener(TextLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem item) {
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 8393, new Class[]{BaseViewHolder.class, BaseTypeItem.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageView iconView = holder.getView(R.id.iv_icon);
        TextView nameView = holder.getView(R.id.tv_name);
        TextView tipTextView = holder.getView(R.id.tv_text);
        // item.data must be an ItemLiveInfoHeader; any other type throws ClassCastException.
        final ItemLiveInfoHeader info = ((ItemLiveInfoHeader) item.data);

        // 精彩推荐
        if ("精彩推荐".equals(info.name)) {
            // The "精彩推荐" header always uses this built-in icon, and info.icon is ignored.
            iconView.setImageResource(R.drawable.module_homepage_ic_live_header_more);
        } else {
            ImageLoaders.loadUrl(info.icon, iconView);
        }

        nameView.setText(info.name);

        final TextLinkBean textLinkBean = info.textLink;

        if (textLinkBean != null) {
            tipTextView.setText(textLinkBean.text);
            // The click listener is set again on every bind, so it captures this row's current
            // info and link.
            tipTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLinkClick(info, textLinkBean, v);
                }
            });
            if (listener != null) {
                // The listener is told whether this is the "精彩推荐" header together with the link it
                // shows.
                listener.onTextLinkState("精彩推荐".equals(info.name), textLinkBean);
            }
        } else {
            // Clears both the text and the click handler, so a recycled row without a link does
            // not open the previous row's link.
            tipTextView.setText("");
            tipTextView.setOnClickListener(null);
        }
    }

    /**
     * Logging happens before navigation, so an event is recorded even when opening the link fails
     * later.
     */
    final void onLinkClick(ItemLiveInfoHeader info, TextLinkBean textLinkBean, View v) {
        if ("精彩推荐".equals(info.name)) {
            if ("index".equals(source)) {
                AnalyticsClient.getInstance().trackEvent(2160, model -> applyRecommendIndexText(textLinkBean, model));
            } else if ("game".equals(source)) {
                AnalyticsClient.getInstance().trackEvent(1898, model -> applyRecommendGameText(textLinkBean, model));
            } else if ("pastime".equals(source)) {
                AnalyticsClient.getInstance().trackEvent(2540, model -> applyRecommendPastimeText(textLinkBean, model));
            }
        } else {
            if ("index".equals(source)) {
                if ("FirstLevelFragment".equals(parentName)) {
                    AnalyticsClient.getInstance().trackEvent(2634, model -> applyIndexFirstLevelText(textLinkBean, model));
                } else {
                    AnalyticsClient.getInstance().trackEvent(2165, model -> applyIndexLinkText(textLinkBean, model));
                }
            } else if ("game".equals(source)) {
                if ("FirstLevelFragment".equals(parentName)) {
                    AnalyticsClient.getInstance().trackEvent(2643, model -> applyGameFirstLevelText(textLinkBean, model));
                } else {
                    AnalyticsClient.getInstance().trackEvent(1898, model -> applyGameLinkText(textLinkBean, model));
                }
            } else if ("pastime".equals(source)) {
                AnalyticsClient.getInstance().trackEvent(2652, model -> applyPastimeLinkText(textLinkBean, model));
            }
        }

        // Types 1 and 3 open the web view route, 2 opens a live room from link_object, 4 opens the
        // link with an ACTION_VIEW intent, and any other type only logs.
        switch (textLinkBean.type) {
            case 1:
            case 3:
                // The "web" extra carries the link, and "shareable" is always true.
                com.alibaba.android.arouter.launcher.ARouter.getInstance()
                        .build("/h5/common/webview")
                        .withString("web", textLinkBean.link)
                        .withBoolean("shareable", true)
                        .navigation();
                break;
            case 2:
                // Without a link_object, a type 2 link does nothing after the logging above.
                if (textLinkBean.link_object != null) {
                    if ("index".equals(source)) {
                        // For the "index" source, this second event is logged in addition to the
                        // one logged above.
                        AnalyticsClient.getInstance().trackEvent(2160, model -> applyIndexWebText(textLinkBean, model));
                    }
                    // playerType 2 opens the room with openRecreation and also passes the
                    // thumbnail and the from-home flag; every other playerType uses openGameLive.
                    if (textLinkBean.link_object.playerType == 2) {
                        LinkObjectBean lo = textLinkBean.link_object;
                        // uid and category_id must be decimal integers; parseInt throws
                        // NumberFormatException otherwise, and that exception is not caught here.
                        // liveRoomId holds the category id.
                        int anchorId = Integer.parseInt(lo.uid);
                        int liveRoomId = Integer.parseInt(textLinkBean.link_object.category_id);
                        new LiveRoomLauncher()
                                .setAnchorUid(anchorId)
                                .setLiveNo(lo.no)
                                .setCategoryId(liveRoomId)
                                .setPortraitUrl(lo.thumb)
                                .setFromHome(true)
                                .openRecreation();
                    } else {
                        LinkObjectBean lo = textLinkBean.link_object;
                        int anchorId = Integer.parseInt(lo.uid);
                        int liveRoomId = Integer.parseInt(textLinkBean.link_object.category_id);
                        new LiveRoomLauncher()
                                .setAnchorUid(anchorId)
                                .setLiveNo(lo.no)
                                .setCategoryId(liveRoomId)
                                .openGameLive();
                    }
                }
                break;
            case 4:
                // Any exception from parsing the URI or starting the activity is swallowed, so a
                // link that no activity can handle is ignored.
                try {
                    Uri uri = Uri.parse(textLinkBean.link);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(it);
                    break;
                } catch (Exception e) {
                    break;
                }
        }
    }

    /**
     * Each helper sets evtname to the link text and returns the same model; they are passed as
     * lambdas to trackEvent and differ only in the event they serve.
     */
    static final LogEventModel applyRecommendIndexText(TextLinkBean bean, LogEventModel model) {
        model.evtname = bean.text;
        return model;
    }

    static final LogEventModel applyRecommendGameText(TextLinkBean bean, LogEventModel model) {
        model.evtname = bean.text;
        return model;
    }

    static final LogEventModel applyRecommendPastimeText(TextLinkBean bean, LogEventModel model) {
        model.evtname = bean.text;
        return model;
    }

    static final LogEventModel applyIndexFirstLevelText(TextLinkBean bean, LogEventModel model) {
        model.evtname = bean.text;
        return model;
    }

    static final LogEventModel applyIndexLinkText(TextLinkBean bean, LogEventModel model) {
        model.evtname = bean.text;
        return model;
    }

    static final LogEventModel applyGameFirstLevelText(TextLinkBean bean, LogEventModel model) {
        model.evtname = bean.text;
        return model;
    }

    static final LogEventModel applyGameLinkText(TextLinkBean bean, LogEventModel model) {
        model.evtname = bean.text;
        return model;
    }

    static final LogEventModel applyPastimeLinkText(TextLinkBean bean, LogEventModel model) {
        model.evtname = bean.text;
        return model;
    }

    /**
     * Used only for the extra "index" event logged when a type 2 link with a link_object is
     * tapped.
     */
    static final LogEventModel applyIndexWebText(TextLinkBean bean, LogEventModel model) {
        model.evtname = bean.text;
        return model;
    }

}
