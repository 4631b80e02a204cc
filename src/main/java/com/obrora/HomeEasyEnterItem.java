/*
 * A home-screen entry tile that shows a picture and a title from one home data bean. On click it
 * opens a target chosen by the bean's type: a web page for "html", an outside app for "app", an
 * intent URI for "ad", or a live room for "play". When the network is unavailable it only shows an
 * error toast. The bean is kept in a field and read again at click time.
 */
package com.obrora;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.bean.HomeUdataBean;
import com.dalnolia.live.tv.ui.activity.VerAdsWebActivity;
import com.dalnolia.live.tv.ui.live.HorLiveActivity;
import com.dalnolia.live.tv.utils.UrlUtils;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import la.ixlevel.live.cache.CacheManager;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import la.ixlevel.live.ui.activities.ShowingActivity;
import com.cydezo.lib.util.ToastUtils;

import org.json.JSONObject;

public class HomeEasyEnterItem extends LinearLayout {

    private SimpleDraweeView imageView;
    private TextView titleView;

    private HomeUdataBean homeData;

    public HomeEasyEnterItem(final Context context,
                             HomeUdataBean homeData) {
        super(context);
        this.homeData = homeData;
        // Inflating with attachToRoot set to true makes this LinearLayout the parent, so the
        // returned view is this layout itself and the lookups below search its children.
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_home_easyenter_layout, this, true);
        imageView = (SimpleDraweeView) view
                .findViewById(R.id.vp_home_img);
        titleView = (TextView) view
                .findViewById(R.id.vp_home_text);
        ImageLoader.loadImage(imageView, this.homeData.getPic());
        titleView.setText(this.homeData.getTitle());
        setOnClickListener(view1 -> {
            if (!NetworkUtil.isNetAvailable(context)) {
                ToastUtils.showRes(R.string.net_error);
            } else {
                // The type checks are separate ifs, but the type string can equal only one of the
                // literals, so at most one branch runs per click; an unknown type does nothing.
                if ("html".equals(homeData.getType())) {
                    if (!TextUtils.isEmpty(homeData.getSubtype_data())) {
                        try {
                            // subtype_data must be JSON; only a type of 1 opens the web page with
                            // a top bar and the processed url, while any other type or a parse
                            // failure shows an error toast.
                            JSONObject jsonObject = new JSONObject(homeData.getSubtype_data());
                            int type = jsonObject.optInt("type");
                            String url = jsonObject.optString("url");
                            if (type == 1) {
                                VerAdsWebActivity.launchWithTopBar(
                                        context, null, UrlUtils.processUrl(url), 1, homeData.getSubtype_data());
                            } else {
                                ToastUtils.showToast("配置数据有误！");
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast("配置数据有误！");
                        }
                    } else if (!TextUtils.isEmpty(homeData.getLink())) {
                        // When subtype_data is empty, the link is built into a web URL and opened
                        // with the title and a shareable flag.
                        Intent intent = new Intent();
                        intent.putExtra("title", homeData.getTitle());
                        String url = UrlUtils.buildWebUrl(homeData.getLink(), null);
                        intent.putExtra("web", url);
                        intent.putExtra("shareable", true);
                        intent.setClass(context, VerAdsWebActivity.class);
                        context.startActivity(intent);
                    } else {
                        ToastUtils.showToast("配置数据有误！");
                    }

                }
                if ("app".equals(homeData.getType())) {
                    try {
                        // Any failure to parse or start the view intent, such as no app handling
                        // the URI, is swallowed without a message.
                        Uri uri = Uri.parse(homeData.getLink());
                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (Exception e) {
                    }
                }
                if ("ad".equals(homeData.getType())) {
                    try {
                        // The link is parsed as an intent: URI; adding the browsable category and
                        // clearing the component leaves it to implicit resolution, and it starts
                        // only if some activity resolves it.
                        Intent intent = Intent.parseUri(homeData.getLink(),
                                Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            getContext().startActivity(intent);
                        }

                    } catch (Exception e) {
                    }
                }
                if ("play".equals(HomeEasyEnterItem.this.homeData.getType())
                        && !TextUtils.isEmpty(HomeEasyEnterItem.this.homeData.getPlay())) {
                    // hsp "1" treats play as a numeric uid (portrait room), then opens ShowingActivity
                    // unless it is already active. A non-numeric uid shows a toast.
                    if (TextUtils.equals("1", homeData.getHsp())) {
                        try {
                            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(Integer.parseInt(homeData.getPlay())).openRecreation();
                                // After the room launch, ShowingActivity is also opened when the
                                // cache reports no logged-in user.
                                if (!CacheManager.getInstance().isLoggedIn()) {
                                    context.startActivity(ShowingActivity.newIntent(context));
                                }
                        } catch (NumberFormatException e) {
                            ToastUtils.showToast("房间信息有误");
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("uid", homeData.getPlay());
                        // Concatenating with "" stores the category id as a String extra.
                        intent.putExtra("live_room_category_id", "" + homeData.getCategory_id());
                        intent.setClass(context, HorLiveActivity.class);
                        context.startActivity(intent);
                    }

                }
            }
        });
    }
}
