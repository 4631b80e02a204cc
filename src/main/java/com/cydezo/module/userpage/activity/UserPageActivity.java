/*
 * Shows another user's profile page: the header, up to three contributor avatars, the follow
 * state, and a fragment listing that user's videos, with share, block and report actions. Launch
 * data arrives through routing injection and handleIntent, which can bind an embedded JSON user at
 * once. onResume then refetches the profile by uid, and bindUser redraws the header and requests
 * videos on each call. Network calls are observed on the main thread and registered with an
 * ApiMigrater, and their success handlers change the shared user field before rebinding.
 */
package com.cydezo.module.userpage.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.AnchorVodList;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.base.service.LifecycleHandlerService;
import com.cydezo.biz.core.event.FollowStateEvent;
import com.cydezo.biz.sharepanel.content.ShareHelper;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.LevelBadgeSpan;
import com.cydezo.biz.strategy.analytics.ShareEventTracker;
import com.cydezo.biz.strategy.analytics.UmengEventTracker;
import com.cydezo.biz.strategy.config.BadgeDrawableMapper;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.biz.strategy.navigation.LiveRouteHelper;
import com.cydezo.biz.vod.fragment.VodAnchorFragment;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.userpage.ApiServiceQM;
import com.cydezo.module.userpage.ApiServiceSY;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.databinding.UserPageActivityBinding;
import com.cydezo.module.userpage.util.EmotionStrings;
import com.cydezo.tellenex.ShareContent;
import com.cydezo.tellenex.TelleNex;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiObserver;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

/**
 * 用户页面
 */
@Route(path = "/userpage/user/page")
public class UserPageActivity extends BindableToolbarActivity<UserPageActivityBinding> {

    /**
     * The injector reads these same literal strings, so a key changed here must also change there,
     * or that value stops arriving.
     */
    private static final String EXTRA_UID = "UserPageActivity:uid";
    private static final String EXTRA_INFO = "UserPageActivity:info";
    private static final String EXTRA_IS_SHOWING = "UserPageActivity:isShowing";
    /**
     * Filled by injection in onCreate. handleIntent treats a uid of 0 as not yet known and reads
     * it from the intent again.
     */
    @Autowired(name = EXTRA_UID) int uid;
    @Autowired(name = EXTRA_INFO) String userInfoJson;
    @Autowired(name = EXTRA_IS_SHOWING) boolean showing;
    private VodAnchorFragment vodFragment;
    /**
     * Null until a JSON extra is parsed or the first profile response arrives. Many handlers below
     * return early while it is null.
     */
    public User user;//相对较完整的用户资料
    private String nickname;
    private String userNo;
    private boolean messageSent;

    /**
     * 创建用户详情页面的意图。
     *
     * @param context 上下文环境。
     * @param uid     用户ID。
     * @return 用户详情页面活动意图。
     */
    public static Intent createIntentForUid(Context context, int uid) {
        Intent intent = new Intent(context, UserPageActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        return intent;
    }

    /**
     * 创建用户详情页面的意图。
     *
     * @param context 上下文环境。
     * @param user    用户资料。
     * @return 用户详情页面活动意图。
     */
    public static Intent createIntentForUser(Context context, User user) {
        // user must not be null. The JSON copy lets handleIntent bind the header immediately,
        // without waiting for fetchUserInfo.
        Intent intent = createIntentForUid(context, user.uid);
        intent.putExtra(EXTRA_INFO, JsonUtils.toJson(user));
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_userpage_activity_userpage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Fills uid, userInfoJson and showing from the launch extras before handleIntent reads
        // them.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    /**
     * Runs for both onCreate and onNewIntent. Each call adds another app-bar listener, sets the
     * click listeners again and commits the cached video fragment into the frame.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) return;
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorAccent));

        // Without a session, the login route opens and the page is finished.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            finish();
        }
        // On your own profile the follow and chat bar is hidden. Otherwise a uid of 0, as left by
        // onNewIntent, is read from the intent, defaulting to 0.
        if (uid == UserInfoCache.getUid()) {
            binding.layoutFollowAndChat.setVisibility(View.GONE);
        } else if (uid == 0) {
            uid = intent.getIntExtra(EXTRA_UID, 0);
        }
        // 中间昵称悬停
        setTitle("");
        // Puts the nickname in the collapsing toolbar only while the app bar is fully collapsed.
        // The offset runs from 0 down to minus the total scroll range: with a range of 300, an
        // offset of -300 gives 300 + -300 = 0 and the title appears, while -299 gives 1 and the
        // title is cleared if it was shown.
        binding.appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // titleShown limits setTitle to state changes instead of every offset. scrollRange
            // stays -1 until the first callback measures it.
            boolean titleShown = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (binding == null || user == null) {
                    return;
                }
                // Measured once, on the first callback, and reused for every later offset.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + i <= 0) {
                    if (!titleShown) {
                        binding.collapsingToolbar.setTitle(user.nickname);
                        titleShown = true;
                    }
                } else if (titleShown) {
                    binding.collapsingToolbar.setTitle("");
                    titleShown = false;
                }
            }
        });

        // An injected JSON user takes precedence. Otherwise the info extra is read straight from
        // the intent, which is the only path after onNewIntent because that method cleared the
        // field. In both cases uid, nickname and userNo come from the parsed user, and the header
        // binds without a network round trip.
        if (userInfoJson != null) {
            user = JsonUtils.fromJson(userInfoJson, User.class);
            uid = user.uid;
            nickname = user.nickname;
            userNo = user.no;
            bindUser(user);
        } else if (intent.hasExtra(EXTRA_INFO)) {
            // This local shadows the field, so the field stays null, and the analytics block below
            // does not run on this path.
            String userInfoJson = intent.getStringExtra(EXTRA_INFO);
            user = JsonUtils.fromJson(userInfoJson, User.class);
            uid = user.uid;
            nickname = user.nickname;
            userNo = user.no;
            bindUser(user);
        }

        if (userInfoJson != null) {
            // 进入主播详情页的事件
            AnalyticsClient.getInstance().trackEvent(user.isLiving() ? 4674 : 4676);
        }
        // The injected flag reflects only the launch intent. A later intent that carries the extra
        // overwrites it here, with false as the default.
        if (intent.hasExtra(EXTRA_IS_SHOWING)) {
            showing = intent.getBooleanExtra(EXTRA_IS_SHOWING, false);
        }
        binding.imageBackground.setImageResource(R.drawable.module_userpage_mine_red_background);
        binding.tvNoStrings.setOnClickListener(this::onCopyNoClick);
        binding.btnMessage.setOnClickListener(this::onMessageClick);
        binding.btnContribute.setOnClickListener(this::onContributeClick);
        binding.btnUserinfo.setOnClickListener(this::onUserInfoClick);
        // getVodFragment creates the fragment on first use with the uid as it stands now, so uid
        // has to be settled above this line.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, getVodFragment()).commit();

        UmengEventTracker.logUserPageAppear();
    }

    final void onCopyNoClick(View view) {
        copyUserNo();
    }

    /**
     * Login opens with request code 1, and onActivityResult only forwards that result. A user
     * whose private messages are banned gets a toast, and no chat opens.
     */
    final void onMessageClick(View view) {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation(this, 1);
            return;
        }
        if (user == null) return;
        if (user.isImBanned()) {
            ToastUtils.show(this, "该用户已被关闭私信功能！");
            return;
        }
        // Marks that the chat page is opening. onPause then logs a view of the message page, and
        // the next onResume logs its leave and clears the flag.
        messageSent = true;
        // 打开聊天页面
        P2PMessageActivity.start(this, String.valueOf(uid), user.nickname, null);
    }

    /**
     * nickname and userNo are set only when a JSON user came with the intent; otherwise they are
     * passed to the ranking page as null.
     */
    final void onContributeClick(View view) {
        // 打开排行页面
        ARouter.getInstance().build("/awesome/contribute")
                .withInt("ContributionActivity:key_userid", uid)
                .withString("ContributionActivity:key_user_nickname", nickname)
                .withString("ContributionActivity:key_user_no", userNo)
                .withBoolean("ContributionActivity:key_is_showing", showing)
                .navigation();
    }

    /**
     * An empty age or profession is replaced by the '保密' (private) text before being passed to the
     * info page.
     */
    final void onUserInfoClick(View view) {
        if (user == null) return;
        // 打开资料
        // 打开资料
        ARouter.getInstance().build("/userpage/user/info")
                .withString("UserInfoActivity:key_userage", TextUtils.isEmpty(user.getAge()) ? "保密" : user.getAge())
                .withString("UserInfoActivity:key_useremotion", EmotionStrings.getEmotionText(user))
                .withString("UserInfoActivity:key_userlocation", user.getHometownName())
                .withString("UserInfoActivity:key_userprofession", TextUtils.isEmpty(user.profession) ? "保密" : user.profession)
                .navigation();
    }

    /**
     * Clearing uid and userInfoJson makes handleIntent take both from the new intent, not from the
     * user shown before.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        uid = 0;
        userInfoJson = null;
        handleIntent(intent);
    }

    /**
     * Refetches the profile on every resume, so returning from chat, follow lists or reports
     * rebinds the header with fresh data.
     */
    @Override
    public void onResume() {
        super.onResume();
        fetchUserInfo();
        if (messageSent) {
            LogEventModel model = new LogEventModel();
            model.category = "page";
            model.action = "leave";
            model.url = "Android::live.example/msg/person";
            AnalyticsClient.getInstance().trackEvent(model);
            messageSent = false;
        }
        // Paired with the leave event under the same id in onPause.
        AnalyticsClient.getInstance().trackEvent(3348, model -> {
            model.category = "page";
            model.action = "view";
            return model;
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsClient.getInstance().trackEvent(3348, model -> {
            model.category = "page";
            model.action = "leave";
            return model;
        });
        // The flag is not cleared here. onResume clears it after logging the matching leave event.
        if (messageSent) {
            LogEventModel model = new LogEventModel();
            model.category = "page";
            model.action = "view";
            model.url = "Android::live.example/msg/person";
            AnalyticsClient.getInstance().trackEvent(model);
        }
    }

    /**
     * uid is read when the request is built. Errors are only printed, and whatever user was bound
     * before stays on screen.
     */
    private void fetchUserInfo() {
        new ApiMigrater(this)
                .addDisposable(ApiFactory.create(ApiServiceSY.class)
                        .getUserInfo(uid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onUserInfoLoaded, Throwable::printStackTrace));
    }

    /**
     * checkResponse runs before anything is read. If it throws, the subscriber's error consumer
     * receives the exception and nothing below runs. A response with a null contribute list binds
     * the header but leaves the avatars untouched.
     */
    final void onUserInfoLoaded(GeneralResponse<User> response) throws Exception {
        ApiMigrater.checkResponse(response);
        user = response.data;
        bindUser(user);
        showContributors(user.contribute);
    }

    /**
     * Shows at most three contributors. A longer list is cut to a subList view of its first three
     * entries before binding, and one avatar view is filled per entry in order. Example: 5 entries
     * give subList(0, 3), so avatarFirst, avatarSecond and avatarThird load entries 0, 1 and 2. An
     * empty list is bound but loads no image.
     */
    private void showContributors(List<User> userList) {
        if (userList == null) return;
        if (userList.size() > 3) userList = userList.subList(0, 3);
        binding.setUserList(userList);
        if (userList.size() == 1)
            ImageLoaders.loadCirclePlaceholderUrl(getBaseContext(),
                    userList.get(0).getSmallPortraitUri().toString(),
                    R.drawable.img_default_avatar,
                    binding.avatarFirst);
        else if (userList.size() == 2) {
            ImageLoaders.loadCirclePlaceholderUrl(getBaseContext(),
                    userList.get(0).getSmallPortraitUri().toString(),
                    R.drawable.img_default_avatar,
                    binding.avatarFirst);
            ImageLoaders.loadCirclePlaceholderUrl(getBaseContext(),
                    userList.get(1).getSmallPortraitUri().toString(),
                    R.drawable.img_default_avatar,
                    binding.avatarSecond);
        } else if (userList.size() >= 3) {
            ImageLoaders.loadCirclePlaceholderUrl(getBaseContext(),
                    userList.get(0).getSmallPortraitUri().toString(),
                    R.drawable.img_default_avatar,
                    binding.avatarFirst);
            ImageLoaders.loadCirclePlaceholderUrl(getBaseContext(),
                    userList.get(1).getSmallPortraitUri().toString(),
                    R.drawable.img_default_avatar,
                    binding.avatarSecond);
            ImageLoaders.loadCirclePlaceholderUrl(getBaseContext(),
                    userList.get(2).getSmallPortraitUri().toString(),
                    R.drawable.img_default_avatar,
                    binding.avatarThird);
        }
    }

    /**
     * Called from handleIntent, on each profile load and after each follow change. Every call also
     * requests the first video page and logs the detail-page event. toggleFollowed receives the
     * user before isFollowed picks the follow image.
     */
    public void bindUser(User user) {
        UserInfoCache.toggleFollowed(user);
        binding.setUser(user);
        binding.setSignature("送出: " + user.diamond);
        binding.textImage.setImageResource(user.isFollowed() ? R.drawable.module_userpage_ic_text_followed : R.drawable.module_userpage_ic_text_follow);
        // The name line is the nickname, a gender icon and a level badge, separated by spaces,
        // with images scaled to a 15dp height.
        Spannable.Builder builder = new Spannable.Builder(UserPageActivity.this)
                .setImageHeight(DensityUtilsAliases.dipToPx(15.0F))
                .appendText(user.nickname + " ");
        builder.appendImage(User.getGenderDrawableBy(this, user.gender)).appendText(" ");
        builder.appendUserLevel(new LevelBadgeSpan(this,
                        user.level,
                        binding.tvProfileUsername)
        );
        binding.tvProfileUsername.setText(builder.build());
        ImageLoaders.loadUriWithPlaceholder(user.getMediumPortraitUri(),
                R.drawable.img_default_avatar,
                binding.avatar);
        // -1 means no badge for this number type. The view then keeps whatever image it already
        // had.
        if (BadgeDrawableMapper.getBadgeDrawable(user.noType)!= -1) {
            binding.ivFansAvatar.setImageResource(BadgeDrawableMapper.getBadgeDrawable(user.noType));
        }

        // Noble users whose status check passes get a medal chosen by noble weight; everyone else
        // gets the verify marker.
        if (user.isNoble() && user.statusIsNomal()) {
            binding.verifyImage.setImageResource(NobleResources.getMineMedalResId(user.getNobleWeight()));
        } else {
            binding.verifyImage.setVerify(user.verified);
        }
        getVodFragment().setHeadAndAnchorName(user.nickname, user.getPortrait());
        // Asks for page 1 with page size 1 and sort type 5, flagged as a refresh.
        fetchContributions(1, 1, 5, true);
        // 进入主播详情页的事件
        AnalyticsClient.getInstance().trackEvent(user.isLiving() ? 4674 : 4676);
    }

    /**
     * uid is sent as a string. Success and failure both reach the fragment with the same isRefresh
     * flag; on failure it receives a null list.
     */
    public void fetchContributions(int pageNumber, int pageSize, int sortType, boolean isRefresh) {
        new ApiMigrater(this)
                .addDisposable(ApiFactory.create(ApiServiceQM.class)
                        .getVodList(uid + "", pageNumber, pageSize, sortType)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(vodList -> onVodListLoaded(isRefresh, vodList),
                                throwable -> onVodListError(isRefresh, throwable)));
    }

    final void onVodListLoaded(boolean isRefresh, AnchorVodList vodList) throws Exception {
        getVodFragment().setVodList(vodList, isRefresh);
    }

    final void onVodListError(boolean isRefresh, Throwable throwable) throws Exception {
        getVodFragment().setVodList(null, isRefresh);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to TelleNex, including results from the login
        // screen opened with request code 1.
        TelleNex.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wrapped in a catch-all, so a null user or any clipboard failure ends the method with no
     * toast and no copy.
     */
    private void copyUserNo() {
        try {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(null, "" + user.no);// 创建普通字符型ClipData
            cm.setPrimaryClip(clipData);// 将ClipData内容放到系统剪贴板里。
            ToastUtils.show(this, "已复制：" + user.no);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.module_userpage_menu_userpage, menu);
        return true;
    }

    /**
     * The more sheet is built fresh on each tap. All seven buttons share one listener, and
     * onMoreMenuClick dispatches them by view id.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_more) {
            BottomDialog dialog = new BottomDialog(this, R.layout.module_userpage_include_userpage_more, R.style.BottomViewThemeDefault);
            View.OnClickListener onMoreMenuClickListener = v -> onMoreMenuClick(dialog, v);
            View contentView = dialog.getContentView();
            contentView.findViewById(R.id.end_wechat_share).setOnClickListener(onMoreMenuClickListener);
            contentView.findViewById(R.id.end_pengyouquan_share).setOnClickListener(onMoreMenuClickListener);
            contentView.findViewById(R.id.end_qq_share).setOnClickListener(onMoreMenuClickListener);
            contentView.findViewById(R.id.end_qzone_share).setOnClickListener(onMoreMenuClickListener);
            contentView.findViewById(R.id.end_weibo_share).setOnClickListener(onMoreMenuClickListener);
            contentView.findViewById(R.id.block).setOnClickListener(onMoreMenuClickListener);
            contentView.findViewById(R.id.report).setOnClickListener(onMoreMenuClickListener);
            // A non-zero isblock means blocked. A null user counts as not blocked, so the label
            // offers blocking.
            boolean blocked = user == null ? false : user.isblock == 0 ? false : true;
            ((TextView) contentView.findViewById(R.id.block_text)).setText(blocked ? " 解除屏蔽" : " 屏蔽");
            dialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each share button logs the platform and builds a deferred share. Block and report require
     * login, and without it they return before the sheet is dismissed. Unknown ids fall through to
     * the dismiss alone.
     */
    final void onMoreMenuClick(BottomDialog dialog, View v) {
        if (user == null) {
            ToastUtils.show("用户信息正在加载中");
            return;
        }
        Observable<Boolean> shareObservable = null;
        int id = v.getId();
        if (id == R.id.end_wechat_share) {
            // 将要分享的事件
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.WEIXIN);
            shareObservable = createShareObservable(SHARE_MEDIA.WEIXIN);
        } else if (id == R.id.end_pengyouquan_share) {
            // 将要分享的事件
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
            shareObservable = createShareObservable(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (id == R.id.end_qq_share) {
            // 将要分享的事件
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.QQ);
            shareObservable = createShareObservable(SHARE_MEDIA.QQ);
        } else if (id == R.id.end_qzone_share) {
            // 将要分享的事件
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.QZONE);
            shareObservable = createShareObservable(SHARE_MEDIA.QZONE);
        } else if (id == R.id.end_weibo_share) {
            // 将要分享的事件
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.SINA);
            shareObservable = createShareObservable(SHARE_MEDIA.SINA);
        } else if (id == R.id.block) {
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/on").navigation(this, 1);
                return;
            }
            blockUser();
            dialog.dismiss();
        } else if (id == R.id.report) {
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/on").navigation(this, 1);
                return;
            }
            showReportMenu();
            dialog.dismiss();
        }
        // Observable.create is lazy, so the share starts only at this subscribe. true shows a
        // success toast and logs a share event, false (a cancel or a null medium) shows nothing,
        // and an error toasts its message.
        if (shareObservable != null) {
            shareObservable.subscribe(new ApiObserver<Boolean>(BaseViewModel.get(this)) {
                @Override
                public void onNext(Boolean result) {
                    onShareResult(result);
                }

                public void onShareResult(Boolean result) {
                    if (result) {
                        ToastUtils.show(UserPageActivity.this, "分享成功");
                        MobclickAgent.onEvent(UserPageActivity.this, "shareFromUserPage");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show(UserPageActivity.this, e.getMessage());
                }
            });
        }
        // Reached on every path except the login redirects. For block and report it follows the
        // dismiss already done in their branch.
        dialog.dismiss();
    }

    /**
     * The share content is built from user right away, but the platform share waits for
     * subscription. A null medium yields a single false, which the observer handles like a cancel.
     */
    private Observable<Boolean> createShareObservable(SHARE_MEDIA shareMedia) {
        if (shareMedia == null)
            return Observable.just(false);
        ShareContent shareInfo = ShareHelper.createShareInfoFromUser(null, ShareHelper.getShareMediaName(shareMedia), 1, user, user.getSmallestPortraitUri());
        return Observable.create(emitter -> doShare(shareInfo, shareMedia, emitter));
    }


    /**
     * Turns the share callbacks into the emitter: a result emits true, a cancel emits false, and
     * an error emits a RuntimeException with the message '分享失败' (share failed) wrapping the cause.
     * onStart emits nothing, and no onComplete is sent.
     */
    final void doShare(ShareContent shareInfo, SHARE_MEDIA shareMedia, ObservableEmitter<Boolean> emitter) throws Exception {
        TelleNex.INSTANCE.share(this, shareInfo, shareMedia, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                emitter.onNext(true);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                emitter.onError(new RuntimeException("分享失败", throwable));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                emitter.onNext(false);
            }
        });
    }


    /**
     * true follows and false unfollows, and each logs its own event id before the request. Follow
     * sends uid as an int, unfollow as a string. The login route here opens without a request
     * code.
     */
    public void onFollowClick(boolean independentView) {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            return;
        }
        if (independentView) {
            AnalyticsClient.getInstance().trackEvent(911);
            new ApiMigrater(this)
                    .addDisposable(ApiFactory.create(ApiServiceSY.class)
                            .followUser(uid)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onFollowSuccess, Throwable::printStackTrace));
        } else {
            AnalyticsClient.getInstance().trackEvent(913);
            new ApiMigrater(this)
                    .addDisposable(ApiFactory.create(ApiServiceSY.class)
                            .unfollowUser(uid + "")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onUnfollowSuccess, Throwable::printStackTrace));
        }
    }

    /**
     * user must already be loaded. Sets the local flag, adds the user to the followed cache, posts
     * a FollowStateEvent for other subscribers, then rebinds so the follow image switches.
     */
    final void onFollowSuccess(GeneralResponse response) throws Exception {
        ApiMigrater.checkResponse(response);
        user.isfollow = 1;
        UserInfoCache.addFollowed(user);
        EventBus.getDefault().post(new FollowStateEvent(true, uid));
        bindUser(user);
    }

    /**
     * Mirrors onFollowSuccess: it clears the flag, removes the user from the cache and posts an
     * event with false.
     */
    final void onUnfollowSuccess(GeneralResponse response) throws Exception {
        ApiMigrater.checkResponse(response);
        user.isfollow = 0;
        UserInfoCache.removeFollowed(user);
        EventBus.getDefault().post(new FollowStateEvent(false, uid));
        bindUser(user);
    }

    /**
     * Requires login. Only uid goes to the follow list.
     */
    public void openFollowActivity(View v) {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation(this, 1);
            return;
        }
        ARouter.getInstance().build("/userpage/other/follow").withInt("OtherFollowActivity:uid", uid).navigation();
    }

    /**
     * Requires login. Only uid goes to the fans list.
     */
    public void openFansActivity(View v) {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation(this, 1);
            return;
        }
        ARouter.getInstance().build("/userpage/my/fans").withInt("MyFansActivity:uid", uid).navigation();
    }

    /**
     * 显示举报菜单
     */
    public void showReportMenu() {
        if (user == null) return;
        new BottomDialog.MenuBuilder(UserPageActivity.this, R.menu.module_userpage_report)
                .setOnItemClickListener(this::onReportTypeSelected)
                .show();
    }

    /**
     * Maps report menu ids to the type codes sent with reportUser: other 10, porn 11, political
     * 12, ad 13, abuse 14. Any other id submits nothing.
     */
    final void onReportTypeSelected(int id) {
        if (id == R.id.report_type_other) {
            submitReport(10);
        } else if (id == R.id.report_type_porno) {
            submitReport(11);
        } else if (id == R.id.report_type_political) {
            submitReport(12);
        } else if (id == R.id.report_type_ad) {
            submitReport(13);
        } else if (id == R.id.report_type_abuse) {
            submitReport(14);
        }
    }

    /**
     * 屏蔽用户，如果已经屏蔽则取消屏蔽
     */
    public void blockUser() {
        // The confirm text follows the current isblock, and toggleBlock reads isblock again when
        // the dialog is confirmed.
        if (user == null) return;
        boolean unblock = (user.isblock != 0);
        AwesomeDialog.newConfirmBuilder(this)
                .setMessage(unblock ? "确认解除屏蔽吗" : "确认屏蔽该用户吗?")
                .setPositiveListener(this::onBlockDialogConfirm)
                .create()
                .show(getSupportFragmentManager(), "dialog");
    }

    final void onBlockDialogConfirm(DialogInterface dialog, int which) {
        toggleBlock();
    }

    /**
     * 根据类型举报用户
     *
     * @param type 举报类型
     */
    public void submitReport(int type) {
        new ApiMigrater(this)
                .addDisposable(ApiFactory.create(ApiServiceSY.class)
                        .reportUser(uid, type)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onReportSuccess, Throwable::printStackTrace)
                );
    }

    /**
     * A non-null server message is shown in place of the default '举报成功' (report succeeded).
     */
    final void onReportSuccess(GeneralResponse response) throws Exception {
        ApiMigrater.checkResponse(response);
        ToastUtils.show(this, response.message != null ? response.message : "举报成功");
    }

    /**
     * 屏蔽\解除屏蔽
     */
    public void toggleBlock() {
        // The direction is read at confirm time. Example: isblock 1 makes unblock true, so
        // unblockUser runs and onBlockToggled2 sets isblock to 0. isblock 0 calls blockUser, and
        // onBlockToggled sets it to 1. A null user is treated as not blocked.
        boolean unblock = (user != null && user.isblock != 0);
        if (unblock) {
            new ApiMigrater(this)
                    .addDisposable(ApiFactory.create(ApiServiceSY.class)
                            .unblockUser(uid)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> onBlockToggled2(unblock, response), Throwable::printStackTrace));
        } else {
            new ApiMigrater(this)
                    .addDisposable(ApiFactory.create(ApiServiceSY.class)
                            .blockUser(uid)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> onBlockToggled(unblock, response), Throwable::printStackTrace));
        }
    }

    /**
     * An empty server message falls back to the default text for the direction taken.
     */
    final void onBlockToggled2(boolean unblock, GeneralResponse response) throws Exception {
        ApiMigrater.checkResponse(response);
        if (user != null) user.isblock = unblock ? 0 : 1;
        ToastUtils.show(this, TextUtils.isEmpty(response.message) ? (unblock ? "解除屏蔽成功" : "屏蔽成功") : response.message);
    }

    final void onBlockToggled(boolean unblock, GeneralResponse response) throws Exception {
        ApiMigrater.checkResponse(response);
        if (user != null) user.isblock = unblock ? 0 : 1;
        ToastUtils.show(this, TextUtils.isEmpty(response.message) ? (unblock ? "解除屏蔽成功" : "屏蔽成功") : response.message);
    }

    /**
     * Formats with the device's default locale. A null name is printed as the text null.
     */
    public CharSequence getWelcomeTitle(String chatroomName) {
        return String.format(Locale.getDefault(), "欢迎来到%s的直播间", chatroomName);
    }

    /**
     * Null, empty and the literal "0" are invalid; "12" is valid.
     */
    public boolean isValidRoomId(String no) {
        return !TextUtils.isEmpty(no) && !"0".equals(no);
    }

    /**
     * Needs both user and user.room. If the lifecycle service is in the foreground and its current
     * page equals this uid as a string, it is told the app went to the background and no room
     * opens. Otherwise, when it is in the foreground, it is told so and the launch goes on.
     */
    public void enterLiveRoom() {
        if (user == null || user.room == null) return;
        LifecycleHandlerService service = (LifecycleHandlerService) ARouter.getInstance().build("/app/lifecycle/handler/service").navigation();
        if (service != null && service.isForeground()) {
            if (TextUtils.equals(service.getCurrentPage(), user.uid + "")) {
                service.onAppBackground();
                return;
            } else {
                service.onAppForeground();
            }
        }
        // 如果是娱乐直播就走娱乐的跳转
        if (user.room.playerType == 2) {
            // 如果是路由直播间
            if (LiveRouteHelper.tryOpenRoute(user.uid)) {
                return;
            }
            new CoinDialogHelper.LiveRoomLauncher()
                    .setAnchorUid(user.uid)
                    .setLiveNo(user.no)
                    .setCategoryId(user.room.categoryId)
                    .setFromHome(false)
                    .openRecreation();
        } else {
            new CoinDialogHelper.LiveRoomLauncher()
                    .setAnchorUid(user.uid)
                    .setLiveNo(user.no)
                    .setCategoryId(user.room.categoryId)
                    .openGameLive();
        }
        AnalyticsClient.getInstance().trackEvent(user.isLiving() ? 4675 : 4677);
    }

    /**
     * Passes the big portrait URI as a string, and does nothing until the user is known.
     */
    public void openBigAvatar() {
        if (user == null)
            return;
        ARouter.getInstance().build("/userpage/big/avatar")
                .withString("BigAvatar:uri", user.getBigPortraitUri().toString())
                .navigation();
    }

    /**
     * Creates the fragment once and configures it with the uid at that moment. Later uid changes,
     * such as from onNewIntent, do not reach updateRoomId.
     */
    public VodAnchorFragment getVodFragment() {
        if (vodFragment == null) {
            vodFragment = VodAnchorFragment.getInstance();
            vodFragment.updateRoomId(uid + "", "");
            vodFragment.isUserPage(true);
        }
        return vodFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // TelleNex is released here, after which no share callbacks are delivered to this activity.
        TelleNex.INSTANCE.release(this);
    }
}
