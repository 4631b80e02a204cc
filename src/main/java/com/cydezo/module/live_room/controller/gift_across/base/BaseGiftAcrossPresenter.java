/*
 * Turns gift-banner, horn and recommendation messages into a queue of banner displays for a live
 * room's view. BannerNotify messages arrive through socketListener, and horn and recommendation
 * notifications through this presenter's own handler methods, while both are registered between
 * onResume and onPause; recommendation data from room info enters through onRoomInfo. Each message
 * becomes a NewDanmuSocketModel that enqueueModel appends under lock, moving messages about this
 * room ahead of other rooms', after which scheduleNext posts a PresenterRefreshRunnable.
 * dispatchModel routes a model by its notification, type and banner configuration to a view show
 * method, with colored text from buildBannerText. Banner configurations are fetched in onStart,
 * and again on a type 1 RoomStateEvent, then handed to DownloadResourceService.
 */
package com.cydezo.module.live_room.controller.gift_across.base;

import android.arch.lifecycle.ViewModelProviders;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.dalnolia.live.tv.model.ColorModel;
import com.dalnolia.live.tv.model.GiftBannerModel;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.dalnolia.live.tv.model.RcmdInfo;
import com.cydezo.biz.core.event.RoomStateEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.cache.ArticleResourceCache;
import com.cydezo.biz.strategy.cache.TagResourceCache;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.strategy.room.ColorListParser;
import com.cydezo.lib.image.ImageUrls;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.service.DownloadResourceService;
import com.cydezo.module.live_room.util.FrameAnimationUtils;
import com.cydezo.module_live_room.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import la.ixlevel.live.proto.gateway.BannerNotify;
import la.ixlevel.live.proto.gateway.Horn;
import la.ixlevel.live.proto.gateway.MapEntry;
import la.ixlevel.live.proto.gateway.NoblemanExt;
import la.ixlevel.live.proto.gateway.NoblemanRecommendNotify;
import la.ixlevel.live.proto.gateway.User;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.LifecyclePresenter;

/**
 * 基于动画框的礼物横幅
 */
public class BaseGiftAcrossPresenter<T extends GiftAcrossContract.View2> extends LifecyclePresenter<T> implements GiftAcrossContract.Presenter2 {
    /**
     * Tag under which onStart logs the loaded banner configuration list.
     */
    private static final String LOG_TAG = "GameGiftAcrossPresenter";
    //只给自己播放
    public static final String TARGET_SELF = "2";
    //全房间播放
    public static final String TARGET_ALL = "1";

    /*横幅标签类型*/
    //标签为文本
    protected final int TAG_TYPE_TEXT = 1;
    //标签为ID
    protected final int TAG_TYPE_ID = 2;
    //标签为本地图片列表
    protected final int TAG_TYPE_LIST = 3;
    /**
     * No dispatch branch compares bannerTagType with this value, so a configuration carrying 4
     * reaches the branches that set playing false and schedule the next message.
     */
    protected final int TAG_TYPE_MIXED = 4;

    /*公用横幅模板*/
    protected static final int TEMPLATE_MIN_BANNER = 66;
    /**
     * These template ids are compared with bannerNotify.templateId in dispatchImageBanner: MIN
     * (66) and MAX (102) both pick the min background, MID (67) the mid background, and any other
     * id is skipped.
     */
    protected static final int TEMPLATE_MID_BANNER = 67;
    protected static final int TEMPLATE_MAX_BANNER = 102;


    /**
     * 礼物横幅配置信息
     */
    protected List<GiftBannerModel> giftBannerModels;

    /**
     * 正在播放
     */
    protected volatile boolean playing;
    /**
     * 匹配模板
     */
    protected Pattern templatePattern = Pattern.compile("(\\{\\{[\\s\\S]+\\}\\})");
    /**
     * 礼物横幅消息等待队列
     */
    protected LinkedList<NewDanmuSocketModel> pendingQueue = new LinkedList<>();

    /**
     * Monitor for pendingQueue, playing and the socket listener's scan of giftBannerModels; every
     * queue edit and every read or write of playing in this class goes through it.
     */
    protected final Object lock = new Object();

    /**
     * Both view models come from ViewModelProviders scoped to the activity, so other components of
     * the same activity get the same instances; roomViewModel supplies the room id and category id
     * used for filtering and ordering.
     */
    protected RoomViewModel roomViewModel;

    /**
     * 礼物横幅配置数据
     */
    protected GiftAcrossConfigViewModel configViewModel;

    /**
     * Socket监听
     */
    private Object socketListener = new Object() {
        // Handles a BannerNotify by finding the configuration whose id equals its templateId; the
        // break means only the first matching configuration is used.
        @CallHandlerMethod
        public void onMessage(BannerNotify bannerNotify) {
            // Created before taking the lock; it is filled and enqueued only when a configuration
            // matches.
            NewDanmuSocketModel model = new NewDanmuSocketModel();
            synchronized (lock) {
                // With no configurations loaded yet, the notification is discarded rather than
                // held until a load succeeds; a templateId with no match is discarded the same
                // way.
                if (giftBannerModels == null || giftBannerModels.size() == 0) {
                    return;
                }
                for (int j = 0; j < giftBannerModels.size(); j++) {
                    if (giftBannerModels.get(j).id == bannerNotify.templateId) {
                        //匹配礼物横幅配置信息
                        model.giftBannerModel = giftBannerModels.get(j);
                        // The parsed color segments are stored on the shared configuration object,
                        // so each notification with this template reparses content and overwrites
                        // the same field that buildBannerText later reads.
                        model.giftBannerModel.colorModel = ColorListParser.parseColorList(model.giftBannerModel.content);
                        // Attaches the notification and the gift looked up by attrId, gid and this
                        // room's id; dispatchModel later needs that gift config's icon for banner
                        // type 4.
                        model.bannerNotify(bannerNotify, GiftConfigManager.getInstance().getGift(bannerNotify.attrId, bannerNotify.gid, roomViewModel.getRoomId()));
                        // Enqueue happens before the post, so the refresh runnable is queued only
                        // after the model is already in pendingQueue.
                        enqueueModel(model);
                        scheduleNext();
                        break;
                    }
                }
            }
        }
    };


    /**
     * view.getActivity() must be non-null here, since both view models are resolved from the
     * activity in the constructor.
     */
    public BaseGiftAcrossPresenter(@NonNull T view) {
        super(view);

        roomViewModel = ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
        configViewModel = ViewModelProviders.of(view.getActivity()).get(GiftAcrossConfigViewModel.class);
    }

    @Override
    public void create() {
        super.create();
        // Registration lets onMessage(RoomStateEvent) reload configuration; destroy unregisters
        // it.
        EventBus.getDefault().register(this);
        // The activity is the lifecycle owner, so updates stop with the activity; the observer is
        // given this presenter.
        roomViewModel.getRoomInfoLiveData().observe(view.getActivity(), new RoomInfoObserver(this));
    }

    /**
     * Package-visible; ignores a null model and forwards only rcmdInfo to onRecommend, which
     * queues a type 3 model.
     */
    final void onRoomInfo(NewRoomInfoModel roomInfoModel) {
        if (null != roomInfoModel) {
            onRecommend(roomInfoModel.rcmdInfo);
        }
    }

    /**
     * Fetches the banner configuration list; onStart is also re-invoked by a type 1
     * RoomStateEvent, and each success replaces giftBannerModels wholesale rather than merging
     * into it.
     */
    @Override
    public void onStart() {
        //获取礼物横幅配置接口数据，存放List<GiftBannerModel>
        configViewModel.loadGiftBanners()
                .subscribe(new ApiSubscriber<List<GiftBannerModel>>() {
                    private void onBannersLoaded(@NonNull List<GiftBannerModel> banners) {
                        Logger.log(LOG_TAG, (Object) banners.toString());
                        // This is the list the socket listener matches templateId against;
                        // notifications received before it is set find no list and are dropped.
                        giftBannerModels = banners;
                        //下载资源
                        downloadResources(giftBannerModels);
                    }

                    @Override
                    public void onSuccess(@NonNull List<GiftBannerModel> data) {
                        onBannersLoaded(data);
                    }

                    @Override
                    public void onFail(Throwable error) {
                        super.onFail(error);
                        // Failure only logs, leaving any previous giftBannerModels in place; on a
                        // first load the listener keeps dropping banners until a later reload
                        // succeeds.
                        Logger.logError(error);
                    }
                });
    }

    /**
     * Reads playing under lock; in this class playing is set true once a show call has been issued
     * for a model and false when a model is skipped.
     */
    @Override
    public boolean isPanelVisible() {
        synchronized (lock) {
            return playing;
        }
    }

    @Override
    public void setPanelVisible(boolean visible) {
        synchronized (lock) {
            this.playing = visible;
        }
    }

    /**
     * Reports enabled only when nothing is waiting: a null or empty pendingQueue gives true, any
     * queued model gives false.
     */
    @Override
    public boolean isEnabled() {
        synchronized (lock) {
            return null == pendingQueue || pendingQueue.isEmpty();
        }
    }

    @Override
    public void onResume() {
        //监听礼物横幅、守护推荐、喇叭
        SocketThreadController.getInstance().registerOwnedHandler(this, roomViewModel.getRoomId());
        // Two handler objects are registered: this presenter, whose @CallHandlerMethod methods
        // take NoblemanRecommendNotify and Horn, tied to the room id, and socketListener, which
        // takes BannerNotify. onPause unregisters both, so each resume is paired with a pause.
        SocketThreadController.getInstance().registerHandler(socketListener);
    }

    /**
     * Empty here; tryPlayNext calls onStop when nothing is playing, so that call has effect only
     * through an override.
     */
    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
        //取消监听
        SocketThreadController.getInstance().unregisterHandler(this);
        SocketThreadController.getInstance().unregisterHandler(socketListener);
    }

    /**
     * Queues a recommendation notification as a type 2 model and ignores null; dispatchModel later
     * shows it without the danmu toast.
     */
    @CallHandlerMethod
    public void onMessage(NoblemanRecommendNotify notify) {
        if (null == notify) return;

        synchronized (lock) {
            NewDanmuSocketModel model = new NewDanmuSocketModel();
            model.type = 2;
            model.noblemanRecommendNotify = notify;
            enqueueModel(model);
            scheduleNext();
        }
    }


    /**
     * Queues a horn as a type 1 model; dispatchHorn later decides from horn.type and the room
     * category whether it is shown.
     */
    @CallHandlerMethod
    public void onMessage(Horn horn) {
        if (null == horn) return;
        synchronized (lock) {
            NewDanmuSocketModel model = new NewDanmuSocketModel();
            model.type = 1;
            model.horn = horn;
            enqueueModel(model);
            scheduleNext();
        }
    }

    /**
     * Only RoomStateEvent type 1 is acted on, by reloading banner configuration through onStart on
     * the main thread; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RoomStateEvent dataEvent) {
        switch (dataEvent.type) {
            case 1:
                onStart();
                break;
        }
    }

    @Override
    public void destroy() {
        // Only EventBus is released here; socket handlers are removed in onPause.
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 拼装礼物横幅文字
     */
    private SpannableStringBuilder buildBannerText(NewDanmuSocketModel newDanmuSocketModel) {
        // Builds the text in two passes over the configuration's color segments: the first
        // concatenates each segment's resolved text between a leading and trailing space, the
        // second recomputes each segment's length and colors that range. Both passes must resolve
        // text identically, or the spans drift off the characters they should color.
        try {
            // Segments come from ColorListParser in the socket listener; a null list throws and is
            // caught below, returning null.
            List<ColorModel> svgfont = newDanmuSocketModel.giftBannerModel.colorModel;
            String str = " ";
            for (int j = 0; j < svgfont.size(); j++) {
                // For the last segment the notification's own txt replaces the configured text:
                // always for template 44, otherwise only when txt is non-empty.
                if (newDanmuSocketModel.bannerNotify.templateId == 44 && j == svgfont.size() - 1) {
                    str = str + ColorModel.getRealText(newDanmuSocketModel.bannerNotify, newDanmuSocketModel.bannerNotify.txt);
                    continue;

                }if (!TextUtils.isEmpty(newDanmuSocketModel.bannerNotify.txt) && j == svgfont.size() - 1) {
                    str = str + ColorModel.getRealText(newDanmuSocketModel.bannerNotify, newDanmuSocketModel.bannerNotify.txt);
                    continue;
                } else {
                    String value = svgfont.get(j).text;
                    // The {{luckMultiple}} placeholder is matched as the whole segment text and
                    // becomes the notification's luckyMulti number before the general template
                    // step.
                    if ("{{luckMultiple}}".equals(svgfont.get(j).text)) {
                        value = String.valueOf(newDanmuSocketModel.bannerNotify.luckyMulti);
                    }
                    // templatePattern is greedy, so the group runs from the first {{ to the last
                    // }} in the segment; a segment holding two placeholders yields one group
                    // covering both.
                    Matcher matcher = templatePattern.matcher(value);
                    if (matcher.find()) {
                        String group = matcher.group();
                        if (newDanmuSocketModel.bannerNotify.params != null && !newDanmuSocketModel.bannerNotify.params.isEmpty()) {
                            for (MapEntry entry : newDanmuSocketModel.bannerNotify.params) {
                                String key = entry.key;
                                // The whole group is replaced, so once one key matches, later keys
                                // find the group gone and change nothing: the first matching
                                // params entry wins. Matching uses contains, so a key that is a
                                // substring of the placeholder name also matches.
                                if (group.contains(key)) {
                                    value = value.replace(group, entry.value);
                                }
                            }
                        }
                    }
                    // getRealText is applied to every segment, placeholder or not; the second pass
                    // measures the result of the same call.
                    str += ColorModel.getRealText(newDanmuSocketModel.bannerNotify, value);
                }
            }
            // Trailing space pads the end; span offsets below start at 1 to skip the leading
            // space.
            str = str + " ";

            SpannableStringBuilder spannaSpan = new SpannableStringBuilder(str);
            // Worked example: segments Hi (#FF0000) and {{name}} (#00FF00), params name to Bob,
            // empty txt, template not 44, and getRealText returning its input: text is " HiBob ",
            // the first span covers [1,3) in red, the second [3,6) in green.
            int start = 1;
            int end = 1;
            for (int j = 0; j < svgfont.size(); j++) {//将颜色表达式的颜色应用到spannable上
                String value = "";
                int num = 0;
                String s = svgfont.get(j).color;
                // Must mirror the first pass's branch order exactly: template 44 last segment,
                // then non-empty txt last segment, then placeholder resolution.
                if (newDanmuSocketModel.bannerNotify.templateId == 44 && j == svgfont.size() - 1) {
                    num = ColorModel.getRealText(newDanmuSocketModel.bannerNotify, newDanmuSocketModel.bannerNotify.txt).length();
                } else if (!TextUtils.isEmpty(newDanmuSocketModel.bannerNotify.txt) && j == svgfont.size() - 1) {
                    num = ColorModel.getRealText(newDanmuSocketModel.bannerNotify, newDanmuSocketModel.bannerNotify.txt).length();
                } else {
                    value = svgfont.get(j).text;
                    if ("{{luckMultiple}}".equals(svgfont.get(j).text)) {
                        value = String.valueOf(newDanmuSocketModel.bannerNotify.luckyMulti);
                    }
                    Matcher matcher = templatePattern.matcher(value);
                    if (matcher.find()) {
                        String group = matcher.group();
                        if (newDanmuSocketModel.bannerNotify.params != null && !newDanmuSocketModel.bannerNotify.params.isEmpty()) {
                            for (MapEntry entry : newDanmuSocketModel.bannerNotify.params) {
                                String key = entry.key;
                                if (group.contains(key)) {
                                    value = value.replace(group, entry.value);
                                }
                            }
                        }
                    }
                    num = ColorModel.getRealText(newDanmuSocketModel.bannerNotify, value).length();
                }
                end += num;
                // Color.parseColor throws IllegalArgumentException for an unrecognized color
                // string, which aborts the whole build and makes the method return null.
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(s));
                // SPAN_INCLUSIVE_EXCLUSIVE extends the color to text later inserted at the
                // segment's start but not at its end.
                spannaSpan.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                start += num;
            }

            return spannaSpan;
        } catch (Exception e) {
        }
        // Any exception is swallowed and null returned; every show helper passes that null
        // straight to the view.
        return null;
    }

    /**
     * 处理下一条消息
     */
    private void scheduleNext() {
        // Posts a new PresenterRefreshRunnable holding this presenter through ThreadUtils; callers
        // invoke it after enqueuing and after skipping a model.
        ThreadUtils.post(new PresenterRefreshRunnable(this));
    }

    /**
     * Package-visible; checks playing under lock and calls onStop only when no banner is playing.
     */
    final void tryPlayNext() {
        synchronized (lock) {
            if (!playing) {
                this.onStop();
            }
        }
    }

    /**
     * Wraps recommendation data as a type 3 model; dispatchModel converts it to the type 2 shape
     * and drops it once expire has passed. This method takes no lock itself and relies on the one
     * inside enqueueModel.
     */
    public void onRecommend(RcmdInfo rcmdInfo) {
        if (null == rcmdInfo) return;

        NewDanmuSocketModel model = new NewDanmuSocketModel();
        model.type = 3;
        model.rcmdInfo = rcmdInfo;
        enqueueModel(model);
        scheduleNext();
    }

    /**
     * 下载资源文件
     */
    private void downloadResources(List<GiftBannerModel> giftBannerModels) {
        // A null or empty list starts no download; otherwise DownloadResourceService gets the
        // whole list with the view's context.
        if (giftBannerModels == null || giftBannerModels.isEmpty()) {
            return;
        }
        DownloadResourceService.startDownload(view.getContext(), giftBannerModels);
    }

    /**
     * 处理socket对象
     */
    public void dispatchModel(NewDanmuSocketModel newDanmuSocketModel) {
        // Routes one model to a display path. Paths that show something set playing true; an
        // unmatched banner type, article type, tag type or template id sets playing false and
        // calls scheduleNext so the queue moves on.
        if (null == newDanmuSocketModel) return;
        // Computed for every model; for banner notifications from other rooms it also calls
        // view.showDanmu, and it is false for horn and recommendation models.
        boolean shouldDisplay = shouldDisplay(newDanmuSocketModel);
        if (newDanmuSocketModel.bannerNotify != null) { // 礼物横幅
            // bannerType picks the path: 4 image banner needing the gift icon, 1 configured
            // background banner, 2 and 3 article banners that also pass the type to the view,
            // anything else skipped.
            int ct = newDanmuSocketModel.giftBannerModel.bannerType;
            if (4 == ct) {
                // Without a gift config or icon there is nothing to draw, so the model is skipped
                // rather than shown empty.
                if (newDanmuSocketModel.giftConfig != null && !TextUtils.isEmpty(newDanmuSocketModel.giftConfig.icon)) {
                    dispatchImageBanner(newDanmuSocketModel, shouldDisplay);
                } else {
                    setPanelVisible(false);
                    scheduleNext();
                }

            } else if (1 == ct) {
                dispatchBanner(newDanmuSocketModel, shouldDisplay);

            } else if (2 == ct || 3 == ct) {// 显示应用层模板
                dispatchArticleBanner(newDanmuSocketModel, ct, shouldDisplay);
            } else {

                setPanelVisible(false);
                scheduleNext();
            }

        } else if (newDanmuSocketModel.type == 1 && newDanmuSocketModel.horn != null) {
            dispatchHorn(newDanmuSocketModel);

        } else if (newDanmuSocketModel.type == 2 && newDanmuSocketModel.noblemanRecommendNotify != null) {

            showNobleBanner(newDanmuSocketModel, false);

        } else if (newDanmuSocketModel.type == 3 && newDanmuSocketModel.rcmdInfo != null) {

            // Expired recommendations are dropped here before any conversion.
            if (!DateUtils.isNotExpired(newDanmuSocketModel.rcmdInfo.expire)) {
                return;
            }

            /*
             * 把守护推荐接口的数据包装成NoblemanRecommendNotify格式，来适配显示逻辑
             * */
            NoblemanExt nobleInfo = new NoblemanExt.Builder()
                    .setWeight(newDanmuSocketModel.rcmdInfo.weight)
                    .buildNoblemanExt();

            // Recommendation fields are repacked into a User and a NoblemanRecommendNotify so the
            // type 2 path of showNobleBanner can render them: weight becomes the noble info, uid
            // fills both the user uid and owid, and expire, cast to int, becomes the end time.
            User user = new User.Builder()
                    .setNobleInfo(nobleInfo)
                    .setUid(Integer.valueOf(newDanmuSocketModel.rcmdInfo.uid))
                    .setNickname(newDanmuSocketModel.rcmdInfo.nickname)
                    .build();

            NoblemanRecommendNotify notify = new NoblemanRecommendNotify.NoblemanRecommendNotifyBuilder()
                    .setNoble(user).setOwid(Integer.valueOf(newDanmuSocketModel.rcmdInfo.uid))
                    .setEndTime(Integer.valueOf((int) newDanmuSocketModel.rcmdInfo.expire))
                    .build();

            newDanmuSocketModel.noblemanRecommendNotify = notify;
            // Type 2 matters because showNobleBanner builds text only for types 1 and 2; left as
            // type 3 the banner would carry no text.
            newDanmuSocketModel.type = 2;

            showNobleBanner(newDanmuSocketModel, false);

        } else {
            setPanelVisible(false);
            scheduleNext();
        }
    }

    /**
     * 解析socket喇叭
     */
    private void dispatchHorn(NewDanmuSocketModel newDanmuSocketModel) {
        //2按分区
        Integer type = newDanmuSocketModel.horn.type;
        // Horn type 2 with a cid is category-scoped: it is shown only when its categoryId,
        // compared as a string, equals this room's category id; on a mismatch nothing is shown and
        // nothing is scheduled.
        if (type != null && type == 2 && newDanmuSocketModel.horn.cid != null) {
            String caid1 = roomViewModel.getCategoryId() + "";
            String caid2 = newDanmuSocketModel.horn.categoryId + "";

            if (TextUtils.equals(caid1, caid2)) {
                // The danmu toast is enabled only when the horn's anchor uid differs from this
                // room's id, so a horn about this room's own anchor appears as a banner alone.
                boolean showToast = false;
                if (newDanmuSocketModel.horn.anchor != null && !TextUtils.isEmpty(newDanmuSocketModel.horn.anchor.uid + "")) {
                    if (!String.valueOf(roomViewModel.getRoomId()).equals(newDanmuSocketModel.horn.anchor.uid + "")) {
                        showToast = true;
                    }
                }
                showNobleBanner(newDanmuSocketModel, showToast);

            }
        } else {

            // Any other horn type is shown with the danmu toast.
            showNobleBanner(newDanmuSocketModel, true);
        }
    }

    private void dispatchArticleBanner(NewDanmuSocketModel newDanmuSocketModel, int ct, boolean shouldDisplay) {
        // bannerArticleType 4 uses the configured bannerArticle string as the article, 5 uses
        // frame files from ArticleResourceCache; within each, bannerTagType picks a text tag, the
        // configuration id, or frame files from TagResourceCache, and ct goes through to the view.
        if (4 == newDanmuSocketModel.giftBannerModel.bannerArticleType) {
            String bannerArticle = newDanmuSocketModel.giftBannerModel.bannerArticle;
            if (newDanmuSocketModel.giftBannerModel.bannerTagType == TAG_TYPE_TEXT) {
                String text = newDanmuSocketModel.giftBannerModel.bannerTag;
                // In this method playing is marked true before the view call, whereas
                // dispatchBanner marks it after.
                setPanelVisible(true);
                showStringMessage(bannerArticle, text, newDanmuSocketModel, ct, shouldDisplay, newDanmuSocketModel.giftBannerModel.delayTime);

            } else if (newDanmuSocketModel.giftBannerModel.bannerTagType == TAG_TYPE_ID) {

                setPanelVisible(true);
                showNamedMessage(bannerArticle, newDanmuSocketModel.giftBannerModel.id, newDanmuSocketModel, ct, shouldDisplay, newDanmuSocketModel.giftBannerModel.delayTime);

            } else if (newDanmuSocketModel.giftBannerModel.bannerTagType == TAG_TYPE_LIST) {
                // The cached path for this configuration id is treated as a directory and listed
                // into frame paths by FrameAnimationUtils.
                String localPath = TagResourceCache.getCachedPath(view.getContext(), String.valueOf(newDanmuSocketModel.giftBannerModel.id));
                File dir = new File(localPath);
                ArrayList<String> picss = FrameAnimationUtils.listFramePaths(dir);
                setPanelVisible(true);
                showListMessage(bannerArticle, picss, newDanmuSocketModel, ct, shouldDisplay, newDanmuSocketModel.giftBannerModel.delayTime);

            } else {
                setPanelVisible(false);
                scheduleNext();
            }
        } else if (5 == newDanmuSocketModel.giftBannerModel.bannerArticleType) {
            String localPath = ArticleResourceCache.getCachedPath(view.getContext(), String.valueOf(newDanmuSocketModel.giftBannerModel.id));
            File dirss = new File(localPath);
            ArrayList<String> picssed = FrameAnimationUtils.listFramePaths(dirss);

            if (newDanmuSocketModel.giftBannerModel.bannerTagType == TAG_TYPE_TEXT) {
                String text = newDanmuSocketModel.giftBannerModel.bannerTag;
                setPanelVisible(true);
                showStringListMessage(picssed, text, newDanmuSocketModel, ct, shouldDisplay, newDanmuSocketModel.giftBannerModel.delayTime);

            } else if (newDanmuSocketModel.giftBannerModel.bannerTagType == TAG_TYPE_ID) {
                setPanelVisible(true);
                showIntListMessage(picssed, newDanmuSocketModel.giftBannerModel.id, newDanmuSocketModel, ct, shouldDisplay, newDanmuSocketModel.giftBannerModel.delayTime);

            } else if (newDanmuSocketModel.giftBannerModel.bannerTagType == TAG_TYPE_LIST) {
                String localPaths = TagResourceCache.getCachedPath(view.getContext(), String.valueOf(newDanmuSocketModel.giftBannerModel.id));
                File dirs = new File(localPaths);
                ArrayList<String> pics = FrameAnimationUtils.listFramePaths(dirs);
                setPanelVisible(true);
                showNestedListMessage(picssed, pics, newDanmuSocketModel, ct, shouldDisplay, newDanmuSocketModel.giftBannerModel.delayTime);

            } else {
                setPanelVisible(false);
                scheduleNext();
            }
        } else {
            setPanelVisible(false);
            scheduleNext();
        }
    }

    /**
     * Min and max templates share the min background drawable; the gift icon goes through
     * ImageUrls.expandScheme, and bannerLeft is passed as the target tag.
     */
    private void dispatchImageBanner(NewDanmuSocketModel newDanmuSocketModel, boolean shouldDisplay) {
        if (newDanmuSocketModel.bannerNotify.templateId == TEMPLATE_MIN_BANNER
                || newDanmuSocketModel.bannerNotify.templateId == TEMPLATE_MAX_BANNER) {
            //小横幅，大横幅
            String giftUrl = ImageUrls.expandScheme(newDanmuSocketModel.giftConfig.icon);
            setPanelVisible(true);
            showBannerMessage(R.drawable.across_gift_across_bg_min, newDanmuSocketModel.giftBannerModel.bannerLeft, giftUrl, newDanmuSocketModel, shouldDisplay, newDanmuSocketModel.giftBannerModel.delayTime);


        } else if (newDanmuSocketModel.bannerNotify.templateId == TEMPLATE_MID_BANNER) {
            //中等横幅
            String giftUrl = ImageUrls.expandScheme(newDanmuSocketModel.giftConfig.icon);
            setPanelVisible(true);
            showBannerMessage(R.drawable.across_gift_across_bg_mid, newDanmuSocketModel.giftBannerModel.bannerLeft, giftUrl, newDanmuSocketModel, shouldDisplay, newDanmuSocketModel.giftBannerModel.delayTime);

        } else {
            setPanelVisible(false);
            scheduleNext();
        }
    }

    /**
     * bannerArticleType selects the background: 1 the min drawable, 2 the mid drawable, 3 a
     * 24-frame drawable list, 4 an article string, 5 article frame files; bannerTagType then
     * selects the text, id or tag-frame variant, and any other value of either is skipped.
     */
    private void dispatchBanner(NewDanmuSocketModel newDanmuSocketModel, boolean shouldDisplay) {
        if (newDanmuSocketModel.giftBannerModel.bannerArticleType == 1) {
            if (newDanmuSocketModel.giftBannerModel.bannerTagType == TAG_TYPE_TEXT) {
                String text = newDanmuSocketModel.giftBannerModel.bannerTag;
                showFlagTextMessage(R.drawable.across_gift_across_bg_min, text, newDanmuSocketModel, shouldDisplay, newDanmuSocketModel.giftBannerModel.delayTime);
                setPanelVisible(true);

            } else if (newDanmuSocketModel.giftBannerModel.bannerTagType == TAG_TYPE_ID) {
                showFlagMessage(R.drawable.across_gift_across_bg_min, newDanmuSocketModel.giftBannerModel.id, newDanmuSocketModel, shouldDisplay, newDanmuSocketModel.giftBannerModel.delayTime);
                setPanelVisible(true);

            } else if (newDanmuSocketModel.giftBannerModel.bannerTagType == TAG_TYPE_LIST) {
                // An empty cached path leaves an empty frame list instead of listing a directory
                // built from it.
                String localPath = TagResourceCache.getCachedPath(view.getContext(), String.valueOf(newDanmuSocketModel.giftBannerModel.id));
                ArrayList<String> picss = new ArrayList<>();
                if (!TextUtils.isEmpty(localPath)) {
                    File dir = new File(localPath);
                    picss = FrameAnimationUtils.listFramePaths(dir);
                }
                showFlagListMessage(R.drawable.across_gift_across_bg_min, picss, newDanmuSocketModel, shouldDisplay, newDanmuSocketModel.giftBannerModel.delayTime);
                setPanelVisible(true);
            } else {
                setPanelVisible(false);
                scheduleNext();
            }
        } else if (newDanmuSocketModel.giftBannerModel.bannerArticleType == 2) {
            if (newDanmuSocketModel.giftBannerModel.bannerTagType == TAG_TYPE_TEXT) {
                String text = newDanmuSocketModel.giftBannerModel.bannerTag;
                showFlagTextMessage(R.drawable.across_gift_across_bg_mid, text, newDanmuSocketModel, shouldDisplay, newDanmuSocketModel.giftBannerModel.delayTime);
                setPanelVisible(true);

            } else if (newDanmuSocketModel.giftBannerModel.bannerTagType == TAG_TYPE_ID) {
                showFlagMessage(R.drawable.across_gift_across_bg_mid, newDanmuSocketModel.giftBannerModel.id, newDanmuSocketModel, shouldDisplay, newDanmuSocketModel.giftBannerModel.delayTime);
                setPanelVisible(true);

            } else if (newDanmuSocketModel.giftBannerModel.bannerTagType == TAG_TYPE_LIST) {

                String localPath = TagResourceCache.getCachedPath(view.getContext(), String.valueOf(newDanmuSocketModel.giftBannerModel.id));
                ArrayList<String> picss = new ArrayList<>();
                if (!TextUtils.isEmpty(localPath)) {
                    File dir = new File(localPath);
                    picss = FrameAnimationUtils.listFramePaths(dir);
                }
                showFlagListMessage(R.drawable.across_gift_across_bg_mid, picss, newDanmuSocketModel, shouldDisplay, newDanmuSocketModel.giftBannerModel.delayTime);
                setPanelVisible(true);
            } else {
                setPanelVisible(false);
                scheduleNext();
            }
        } else if (newDanmuSocketModel.giftBannerModel.bannerArticleType == 3) {
            // Frame ids are looked up by name, across_gift_across_bg_high_1 through _24 in order;
            // getIdentifier returns 0 for a name with no drawable, so a missing frame appears as 0
            // in the list.
            List<Integer> ids = new ArrayList<>();
            Resources res = view.getActivity().getResources();
            String pkgName = view.getContext().getPackageName();
            for (int i = 1; i <= 24; i++) {
                ids.add(res.getIdentifier("across_gift_across_bg_high_" + i, "drawable", pkgName));
            }
            if (newDanmuSocketModel.giftBannerModel.bannerTagType == TAG_TYPE_TEXT) {
                String text = newDanmuSocketModel.giftBannerModel.bannerTag;
                showIdTextMessage(ids, text, newDanmuSocketModel, shouldDisplay, newDanmuSocketModel.giftBannerModel.delayTime);
                setPanelVisible(true);

            } else if (newDanmuSocketModel.giftBannerModel.bannerTagType == TAG_TYPE_ID) {
                showIdMessage(ids, newDanmuSocketModel.giftBannerModel.id, newDanmuSocketModel, shouldDisplay, newDanmuSocketModel.giftBannerModel.delayTime);
                setPanelVisible(true);

            } else if (newDanmuSocketModel.giftBannerModel.bannerTagType == TAG_TYPE_LIST) {
                String localPath = TagResourceCache.getCachedPath(view.getContext(), String.valueOf(newDanmuSocketModel.giftBannerModel.id));
                ArrayList<String> list = new ArrayList<>();
                if (!TextUtils.isEmpty(localPath)) {
                    File dir = new File(localPath);
                    list = FrameAnimationUtils.listFramePaths(dir);
                }
                showIdListMessage(ids, list, newDanmuSocketModel, shouldDisplay, newDanmuSocketModel.giftBannerModel.delayTime);
                setPanelVisible(true);
            } else {
                setPanelVisible(false);
                scheduleNext();
            }
        } else if (newDanmuSocketModel.giftBannerModel.bannerArticleType == 4) {
            String bannerArticle = newDanmuSocketModel.giftBannerModel.bannerArticle;
            if (newDanmuSocketModel.giftBannerModel.bannerTagType == TAG_TYPE_TEXT) {
                String text = newDanmuSocketModel.giftBannerModel.bannerTag;
                showStringMessageSimple(bannerArticle, text, newDanmuSocketModel, shouldDisplay, newDanmuSocketModel.giftBannerModel.delayTime);
                setPanelVisible(true);

            } else if (newDanmuSocketModel.giftBannerModel.bannerTagType == TAG_TYPE_ID) {
                showNamedMessageSimple(bannerArticle, newDanmuSocketModel.giftBannerModel.id, newDanmuSocketModel, shouldDisplay, newDanmuSocketModel.giftBannerModel.delayTime);
                setPanelVisible(true);

            } else if (newDanmuSocketModel.giftBannerModel.bannerTagType == TAG_TYPE_LIST) {

                String localPath = TagResourceCache.getCachedPath(view.getContext(), String.valueOf(newDanmuSocketModel.giftBannerModel.id));
                ArrayList<String> picss = new ArrayList<>();
                if (!TextUtils.isEmpty(localPath)) {
                    File dir = new File(localPath);
                    picss = FrameAnimationUtils.listFramePaths(dir);
                }
                showListMessageSimple(bannerArticle, picss, newDanmuSocketModel, shouldDisplay, newDanmuSocketModel.giftBannerModel.delayTime);
                setPanelVisible(true);
            } else {
                setPanelVisible(false);
                scheduleNext();
            }
        } else if (newDanmuSocketModel.giftBannerModel.bannerArticleType == 5) {
            // Article frames are listed once before the tag branch, so all three tag variants get
            // the same article list.
            String localPath = ArticleResourceCache.getCachedPath(view.getContext(), String.valueOf(newDanmuSocketModel.giftBannerModel.id));
            ArrayList<String> picss = new ArrayList<>();
            if (!TextUtils.isEmpty(localPath)) {
                File dirss = new File(localPath);
                picss = FrameAnimationUtils.listFramePaths(dirss);
            }

            if (newDanmuSocketModel.giftBannerModel.bannerTagType == TAG_TYPE_TEXT) {
                String text = newDanmuSocketModel.giftBannerModel.bannerTag;
                showStringListMessageSimple(picss, text, newDanmuSocketModel, shouldDisplay, newDanmuSocketModel.giftBannerModel.delayTime);
                setPanelVisible(true);

            } else if (newDanmuSocketModel.giftBannerModel.bannerTagType == TAG_TYPE_ID) {
                showIntListMessageSimple(picss, newDanmuSocketModel.giftBannerModel.id, newDanmuSocketModel, shouldDisplay, newDanmuSocketModel.giftBannerModel.delayTime);
                setPanelVisible(true);

            } else if (newDanmuSocketModel.giftBannerModel.bannerTagType == TAG_TYPE_LIST) {
                String localPaths = TagResourceCache.getCachedPath(view.getContext(), String.valueOf(newDanmuSocketModel.giftBannerModel.id));
                ArrayList<String> pics = new ArrayList<>();
                if (!TextUtils.isEmpty(localPaths)) {
                    File dirs = new File(localPaths);
                    pics = FrameAnimationUtils.listFramePaths(dirs);
                }
                showNestedListMessageSimple(picss, pics, newDanmuSocketModel, shouldDisplay, newDanmuSocketModel.giftBannerModel.delayTime);
                setPanelVisible(true);

            } else {
                setPanelVisible(false);
                scheduleNext();
            }
        } else {
            setPanelVisible(false);
            scheduleNext();
        }
    }

    /**
     * Builds and shows a horn or recommendation line: for type 1 the sender's nickname, horn text
     * and source room name; for type 2 the noble's nickname and a fixed recommendation phrase. The
     * medal drawable comes from the noble weight, which defaults to 1 when absent.
     */
    private void showNobleBanner(NewDanmuSocketModel newDanmuSocketModel, boolean displayToast) {
        if (null == newDanmuSocketModel) return;

        // The danmu call comes before the null checks below, so it still fires when a horn's user,
        // noble info or anchor is missing and nothing else is shown.
        if (displayToast) {
            view.showDanmu(TARGET_ALL, newDanmuSocketModel);
        }

        //接收喇叭消息处理
        Spannable.Builder builder = new Spannable.Builder(view.getContext());
        // Images in the built text are scaled to 20dp high.
        builder.setImageHeight(DensityUtilsAliases.dpToPx(20.0F));
        Drawable drawable = null;
        if (newDanmuSocketModel.type == 1) {
            if (newDanmuSocketModel.horn == null) {
                return;
            }
            if (newDanmuSocketModel.horn.user == null) {
                return;
            }
            if (newDanmuSocketModel.horn.user.nobleInfo == null) {
                return;
            }

            // The anchor is required because the source room text below reads its nickname.
            if (newDanmuSocketModel.horn.anchor == null) {
                return;
            }

            Integer nobleWeight = newDanmuSocketModel.horn.user.nobleInfo.weight;
            if (nobleWeight == null) nobleWeight = 1;

            drawable = NobleResources.getSmallMedalDrawable(nobleWeight, view.getContext());

            builder.appendText(newDanmuSocketModel.horn.user.nickname + "：");
            builder.appendText(newDanmuSocketModel.horn.txt);
            builder.appendText("（来自" + newDanmuSocketModel.horn.anchor.nickname + "的直播间）");

        } else if (newDanmuSocketModel.type == 2) {
            /* 仅守护推荐需要的判断 */
            if (newDanmuSocketModel.noblemanRecommendNotify == null) {
                return;
            }
            if (newDanmuSocketModel.noblemanRecommendNotify.noble == null) {
                return;
            }
            if (newDanmuSocketModel.noblemanRecommendNotify.noble.nobleInfo == null) {
                return;
            }

            Integer nobleWeight = newDanmuSocketModel.noblemanRecommendNotify.noble.nobleInfo.weight;
            if (nobleWeight == null) nobleWeight = 1;

            drawable = NobleResources.getSmallMedalDrawable(nobleWeight, view.getContext());

            builder.appendText(newDanmuSocketModel.noblemanRecommendNotify.noble.nickname + "：");
            builder.appendText("正在推荐本直播间上热门");
        }

        // A model of any other type reaches here with empty text and a null drawable.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(builder.build());

        final int laba = R.drawable.across_gift_laba;

        // The horn icon, medal, text and toast flag go to the view; playing is marked true
        // afterwards.
        view.showIconMessage(laba, drawable, stringBuilder, displayToast, 4);

        setPanelVisible(true);
    }

    /**
     * Appends the model and, if it concerns this room, moves it ahead of messages about other
     * rooms. A model's room is its bannerNotify anchor uid, else the recommendation owid, else the
     * horn anchor uid, else 0, compared with getRoomId.
     */
    private void enqueueModel(NewDanmuSocketModel newDanmuSocketModel) {
        if (null == newDanmuSocketModel) {
            return;
        }

        synchronized (lock) {

            // A null queue is replaced with an empty one before appending.
            if (pendingQueue == null) {
                pendingQueue = new LinkedList<>();
            }
            pendingQueue.addLast(newDanmuSocketModel);

            int caid = 0;
            if (newDanmuSocketModel.bannerNotify != null) {
                if (newDanmuSocketModel.bannerNotify.anchor != null) {
                    caid = newDanmuSocketModel.bannerNotify.anchor.uid;
                }
            } else if (newDanmuSocketModel.noblemanRecommendNotify != null) {
                caid = newDanmuSocketModel.noblemanRecommendNotify.owid;
            } else if (newDanmuSocketModel.horn != null && newDanmuSocketModel.horn.anchor != null) {
                caid = newDanmuSocketModel.horn.anchor.uid;
            }

            int selfRoomId = roomViewModel.getRoomId();
            // Only models about this room are reordered; others stay at the tail in arrival order.
            if (caid == selfRoomId) {

                //本房间的消息移到其他房间的消息之前
                int i = pendingQueue.size();
                if (i > 1) {

                    // Walks backwards from just ahead of the new tail; each other-room model is
                    // swapped one place back, carrying the new model forward: [A, B, S] becomes
                    // [A, S, B] at j=1, then [S, A, B] at j=0. A same-room model stays put, so
                    // [S1, X, S2] ends as [S1, S2, X].
                    for (int j = i - 2; j >= 0; j--) {

                        NewDanmuSocketModel m = pendingQueue.get(j);

                        int id = 0;
                        if (m.bannerNotify != null) {
                            if (m.bannerNotify.anchor != null) {
                                id = m.bannerNotify.anchor.uid;
                            }
                        } else if (m.noblemanRecommendNotify != null) {
                            id = m.noblemanRecommendNotify.owid;
                        } else if (m.horn != null && m.horn.anchor != null) {
                            id = m.horn.anchor.uid;
                        }

                        if (id != selfRoomId) {
                            // remove(j) then add(j + 1, m) swaps the models at j and j+1.
                            pendingQueue.remove(j);
                            pendingQueue.add(j + 1, m);
                        }

                    }
                }
            }
        }

    }


    /**
     * Each show helper builds the colored text with buildBannerText, null if that failed, and
     * hands it with its arguments to the view method of the same name.
     */
    private void showStringMessage(String targetTag, String starTag, NewDanmuSocketModel newDanmuSocketModel, int ct, boolean shouldDisplay, int delayTime) {
        SpannableStringBuilder stringBuilder = buildBannerText(newDanmuSocketModel);
        view.showStringMessage(targetTag, starTag, stringBuilder, ct, shouldDisplay, delayTime);
    }

    private void showListMessage(String targetTag, List<String> starTag, NewDanmuSocketModel newDanmuSocketModel, int ct, boolean shouldDisplay, int delayTime) {
        SpannableStringBuilder stringBuilder = buildBannerText(newDanmuSocketModel);
        view.showListMessage(targetTag, starTag, stringBuilder, ct, shouldDisplay, delayTime);
    }

    private void showNamedMessage(String targetTag, int starTag, NewDanmuSocketModel newDanmuSocketModel, int ct, boolean shouldDisplay, int delayTime) {
        SpannableStringBuilder stringBuilder = buildBannerText(newDanmuSocketModel);
        view.showNamedMessage(targetTag, starTag, stringBuilder, ct, shouldDisplay, delayTime);
    }

    private void showStringListMessage(List<String> targetTag, String starTag, NewDanmuSocketModel newDanmuSocketModel, int ct,
                                       boolean shouldDisplay, int delayTime) {
        SpannableStringBuilder stringBuilder = buildBannerText(newDanmuSocketModel);
        view.showStringListMessage(targetTag, starTag, stringBuilder, ct, shouldDisplay, delayTime);
    }

    private void showNestedListMessage(List<String> targetTag, List<String> starTag, NewDanmuSocketModel newDanmuSocketModel, int ct, boolean shouldDisplay, int delayTime) {
        SpannableStringBuilder stringBuilder = buildBannerText(newDanmuSocketModel);
        view.showNestedListMessage(targetTag, starTag, stringBuilder, ct, shouldDisplay, delayTime);
    }

    private void showIntListMessage(List<String> targetTag, int starTag, NewDanmuSocketModel newDanmuSocketModel, int ct, boolean shouldDisplay, int delayTime) {
        SpannableStringBuilder stringBuilder = buildBannerText(newDanmuSocketModel);
        view.showIntListMessage(targetTag, starTag, stringBuilder, ct, shouldDisplay, delayTime);
    }

    /**
     * The flag variants always pass false as the view's first argument.
     */
    private void showFlagTextMessage(@DrawableRes int backGround, String targetTag, NewDanmuSocketModel newDanmuSocketModel, boolean shouldDisplay, int delayTime) {
        SpannableStringBuilder stringBuilder = buildBannerText(newDanmuSocketModel);
        view.showFlagTextMessage(false, backGround, targetTag, stringBuilder, shouldDisplay, delayTime);
    }


    private void showFlagMessage(@DrawableRes int backGround, int targetTag, NewDanmuSocketModel newDanmuSocketModel, boolean shouldDisplay, int delayTime) {
        SpannableStringBuilder stringBuilder = buildBannerText(newDanmuSocketModel);
        view.showFlagMessage(false, backGround, targetTag, stringBuilder, shouldDisplay, delayTime);
    }

    private void showFlagListMessage(@DrawableRes int backGround, List<String> targetTag, NewDanmuSocketModel newDanmuSocketModel, boolean shouldDisplay, int delayTime) {
        SpannableStringBuilder stringBuilder = buildBannerText(newDanmuSocketModel);
        view.showFlagListMessage(false, backGround, targetTag, stringBuilder, shouldDisplay, delayTime);

    }


    private void showStringMessageSimple(String targetTag, String starTag, NewDanmuSocketModel newDanmuSocketModel, boolean shouldDisplay, int delayTime) {
        SpannableStringBuilder stringBuilder = buildBannerText(newDanmuSocketModel);
        view.showStringMessageSimple(targetTag, starTag, stringBuilder, shouldDisplay, delayTime);
    }

    private void showNamedMessageSimple(String targetTag, int starTag, NewDanmuSocketModel newDanmuSocketModel, boolean shouldDisplay, int delayTime) {
        SpannableStringBuilder stringBuilder = buildBannerText(newDanmuSocketModel);
        view.showNamedMessageSimple(targetTag, starTag, stringBuilder, shouldDisplay, delayTime);
    }

    private void showListMessageSimple(String targetTag, List<String> starTag, NewDanmuSocketModel newDanmuSocketModel, boolean shouldDisplay, int delayTime) {
        SpannableStringBuilder stringBuilder = buildBannerText(newDanmuSocketModel);
        view.showListMessageSimple(targetTag, starTag, stringBuilder, shouldDisplay, delayTime);
    }

    private void showStringListMessageSimple(List<String> targetTag, String starTag, NewDanmuSocketModel newDanmuSocketModel, boolean shouldDisplay, int delayTime) {
        SpannableStringBuilder spannaSpan = buildBannerText(newDanmuSocketModel);
        view.showStringListMessageSimple(targetTag, starTag, spannaSpan, shouldDisplay, delayTime);
    }

    private void showIntListMessageSimple(List<String> targetTag, int starTag, NewDanmuSocketModel newDanmuSocketModel, boolean shouldDisplay, int delayTime) {
        SpannableStringBuilder stringBuilder = buildBannerText(newDanmuSocketModel);
        view.showIntListMessageSimple(targetTag, starTag, stringBuilder, shouldDisplay, delayTime);
    }

    private void showNestedListMessageSimple(List<String> targetTag, List<String> starTag, NewDanmuSocketModel newDanmuSocketModel, boolean shouldDisplay, int delayTime) {
        SpannableStringBuilder stringBuilder = buildBannerText(newDanmuSocketModel);
        view.showNestedListMessageSimple(targetTag, starTag, stringBuilder, shouldDisplay, delayTime);
    }

    /**
     * The Id variants pass the frame drawable ids built in dispatchBanner as the background.
     */
    private void showIdTextMessage(List<Integer> backGround, String targetTag, NewDanmuSocketModel newDanmuSocketModel, boolean shouldDisplay, int delayTime) {
        SpannableStringBuilder stringBuilder = buildBannerText(newDanmuSocketModel);
        view.showIdTextMessage(backGround, targetTag, stringBuilder, shouldDisplay, delayTime);
    }


    private void showIdMessage(List<Integer> backGround, int targetTag, NewDanmuSocketModel newDanmuSocketModel, boolean shouldDisplay, int delayTime) {
        SpannableStringBuilder stringBuilder = buildBannerText(newDanmuSocketModel);
        view.showIdMessage(backGround, targetTag, stringBuilder, shouldDisplay, delayTime);
    }

    private void showIdListMessage(List<Integer> backGround, List<String> targetTag, NewDanmuSocketModel newDanmuSocketModel, boolean shouldDisplay, int delayTime) {
        SpannableStringBuilder stringBuilder = buildBannerText(newDanmuSocketModel);
        view.showIdListMessage(backGround, targetTag, stringBuilder, shouldDisplay, delayTime);

    }


    /**
     * Called only from dispatchImageBanner, with the background drawable, bannerLeft and the
     * expanded gift icon URL.
     */
    private void showBannerMessage(@DrawableRes int backGround, String targetTag, String starTag, NewDanmuSocketModel newDanmuSocketModel, boolean shouldDisplay, int delayTime) {
        SpannableStringBuilder stringBuilder = buildBannerText(newDanmuSocketModel);
        view.showBannerMessage(backGround, targetTag, starTag, stringBuilder, shouldDisplay, delayTime);

    }

    /**
     * Decides whether a banner notification is shown to this viewer and reports its target through
     * showDanmu. Models without a banner notification or anchor, or whose anchor uid equals this
     * room's id, return false without calling showDanmu.
     */
    private boolean shouldDisplay(NewDanmuSocketModel newDanmuSocketModel) {
        if (null == newDanmuSocketModel) return false;
        if (null == newDanmuSocketModel.bannerNotify) return false;
        if (null == newDanmuSocketModel.bannerNotify.anchor) return false;
        if (TextUtils.isEmpty("" + newDanmuSocketModel.bannerNotify.anchor.uid)) return false;
        if (roomViewModel.getRoomId() == newDanmuSocketModel.bannerNotify.anchor.uid) return false;

        // Target 1 (TARGET_ALL) and 2 (TARGET_SELF) return true after notifying the view with that
        // target; any other target, null included, notifies with -1 and returns false.
        if (TARGET_ALL.equals(newDanmuSocketModel.giftBannerModel.target)) {
            view.showDanmu(TARGET_ALL, newDanmuSocketModel);
            return true;
        } else if (TARGET_SELF.equals(newDanmuSocketModel.giftBannerModel.target)) {
            view.showDanmu(TARGET_SELF, newDanmuSocketModel);
            return true;
        } else {
            view.showDanmu("-1", newDanmuSocketModel);
            return false;
        }
    }

    /**
     * Accepts every model.
     */
    public boolean canHandle(NewDanmuSocketModel model) {
        return true;
    }
}
