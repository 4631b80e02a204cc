/*
 * Controller for the recommendation card: it inflates the card from a ViewStub on first use, binds
 * live or vod data into it, and keeps the toolbar, around menu and orientation lock in step with
 * recommendVisible. showRecommend stops the player before showing the card. hideRecommend hides
 * the card and, 200 ms later, refreshes the player through PlayerRestoreTask. onAttachedChanged
 * swaps between the card and the finish text while the card counts as visible.
 */
package com.cydezo.module.live_room.controller.gamelivefinish;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.model.AnchorVodList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.MoneyUtil;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.game_around_menu.GameAroundMenuContract;
import com.cydezo.module.live_room.controller.player.game.GamePlayerContract;
import com.cydezo.module.live_room.controller.toolbar.ToolbarContract;
import com.cydezo.module.live_room.util.OrientationLockHelper;
import com.cydezo.module.live_room.util.OrientationLockProvider;
import com.cydezo.module_live_room.R;

import tv.fennevel.analytics.util.AnalyticsSwitch;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * Names GameLiveFinishPresenter as the presenter class for this controller.
 */
@Presenter(GameLiveFinishPresenter.class)
public class GameLiveFinishView extends BaseController<GameLiveFinishContract.Presenter>
        implements GameLiveFinishContract.View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewStub recommendStub;

    private TextView liveFinishText;

    /**
     * Read by the update methods and by onAttachedChanged; it changes only through
     * updateRecommendState.
     */
    private boolean recommendVisible;
    /**
     * Set in the constructor when the activity is a RoomContext; otherwise getRoomViewModel casts
     * the activity later, which requires the activity to be a RoomContext by then.
     */
    private RoomViewModel roomViewModel;
    /**
     * Set only when the activity is an OrientationLockProvider; updateOrientationLock and
     * onAttachedChanged call it without a null check, so they expect such an activity.
     */
    private OrientationLockHelper orientationLockHelper;
    /**
     * Null until the stub is inflated; it and the fields below are looked up again by each
     * bindRecommend call.
     */
    private View recommendView;
    private ImageView thumbView;
    private FrameLayout livingLayout;
    private TextView titleText;
    private TextView anchorNameText;
    private TextView popularityText;
    private FrameLayout livedLayout;
    private TextView bottomLeftText;
    private TextView watchNumText;
    private TextView danmuCountText;

    public GameLiveFinishView(ControllerActivity activity) {
        super(activity);

        if(activity instanceof RoomContext)
            roomViewModel = ((RoomContext)activity).getRoomViewModel();

        if (activity instanceof OrientationLockProvider)
            orientationLockHelper = ((OrientationLockProvider)activity).getOrientationLockHelper();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10074, new Class[0], Void.TYPE).isSupported) return;
        // Only the stub and the finish text are found here; the card's own views exist only after
        // inflation.
        recommendStub = (ViewStub) findView(R.id.vs_game_rec);

        liveFinishText = (TextView) findView(R.id.txt_live_finish);
    }

    @Override
    public RoomViewModel getRoomViewModel(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10075, new Class[0], RoomViewModel.class);
        if (result.isSupported) {
            return (RoomViewModel) result.result;
        }
        // Lazy fallback for when the constructor could not read the model.
        if(roomViewModel == null){
            roomViewModel = ((RoomContext)activity).getRoomViewModel();
        }
        return roomViewModel;
    }

    @Override
    public void showRecommend(AnchorVodList.DataBean.RecommendBean recommend) {
        if (PatchProxy.proxy(new Object[]{recommend}, this, changeQuickRedirect, false, 10076, new Class[]{AnchorVodList.DataBean.RecommendBean.class}, Void.TYPE).isSupported)
            return;
        if (recommend == null) return;
        // The player is stopped before the card is shown; hideRecommend later refreshes it.
        GamePlayerContract.GamePlayerView player = findService(GamePlayerContract.GamePlayerView.class);
        if (player != null) {
            player.getVideoView().stop();
        }

        // The stub inflates only on the first show. Child views and click listeners are bound on
        // every call, so the listeners hold the current recommend.
        if (recommendView == null) {
            // An inflate failure is logged and leaves recommendView null, so bindRecommend binds
            // nothing.
            try {
                recommendView = recommendStub.inflate();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            recommendView.setVisibility(View.VISIBLE);
        }
        bindRecommend(recommend);
        // Binds before the state update. With true, toolbar controls are hidden, rotation is
        // enabled (setRotationDisabled(false)) and the around menu's toolbar is made visible.
        updateRecommendState(true);

        // With analytics enabled, the finish text is shown and the card hidden again, while
        // recommendVisible stays true.
        if (AnalyticsSwitch.isEnabled()) {
            liveFinishText.setVisibility(View.VISIBLE);
            if (recommendView != null) {
                recommendView.setVisibility(View.GONE);
            }
        }

        if (recommend.type == 1) {
            { // recommend live data bind
                livedLayout.setVisibility(View.GONE);
                livingLayout.setVisibility(View.VISIBLE);
                // The webp thumb is used when non-empty, otherwise the plain thumb; the corner
                // value is 2 dp converted to pixels.
                ImageLoaders.loadUrlWithErrorRes(!TextUtils.isEmpty(recommend.live.thumb_webp) ? recommend.live.thumb_webp : recommend.live.thumb,
                                                 thumbView,
                                                 DensityUtilsAliases.dp2px(getContext(), 2.0F));

                titleText.setText(recommend.live.title);

                anchorNameText.setText(recommend.live.username);
                popularityText.setText(MoneyUtil.formatCount(String.valueOf(recommend.live.views)));
            }
        } else {
            livingLayout.setVisibility(View.GONE);
            livedLayout.setVisibility(View.VISIBLE);
            {// recommend vod data bind
                // The vod thumb also prefers webp but is loaded without an error image or corner
                // radius.
                ImageLoaders.loadUrl(!TextUtils.isEmpty(recommend.vod.thumb_webp) ? recommend.vod.thumb_webp : recommend.vod.thumb,
                        thumbView);
                bottomLeftText.setText(recommend.vod.datetime);
                watchNumText.setText(MoneyUtil.formatCount(String.valueOf(recommend.vod.views)));
                titleText.setText(recommend.vod.title);
                // Unlike views, commentCount is passed to formatCount as is, without
                // String.valueOf.
                danmuCountText.setText(MoneyUtil.formatCount(recommend.vod.commentCount));
            }

        }
    }

    @Override
    public void hideRecommend() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10077, new Class[0], Void.TYPE).isSupported)
            return;

        // Hides the card only if it exists and is visible; the state update below runs in every
        // case.
        if (recommendView != null && recommendView.getVisibility() == View.VISIBLE) {
            recommendView.setVisibility(View.GONE);
        }

        // With false, toolbar controls are shown, rotation is disabled and the around menu's
        // toolbar is hidden.
        updateRecommendState(false);

        GamePlayerContract.GamePlayerView player = findService(GamePlayerContract.GamePlayerView.class);
        // The restore is posted through the card's view, so the player is not refreshed if the
        // card was never inflated.
        if (player != null && recommendView != null) {
            recommendView.postDelayed(new PlayerRestoreTask(player), 200);
        }
    }

    /**
     * Package-level entry point run by PlayerRestoreTask.
     */
    static final void resetVideoView(GamePlayerContract.GamePlayerView p) {
        p.getVideoView().refresh(false);
    }

    @Override
    public void onAttachedChanged(boolean attached) {
        if (PatchProxy.proxy(new Object[]{new Byte(attached ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10078, new Class[]{boolean.class}, Void.TYPE).isSupported) return;
        // Acts only while the card counts as visible. Attached shows the finish text and hides the
        // card; detached does the reverse and disables rotation.
        if (recommendVisible) {
            liveFinishText.setVisibility(attached ? View.VISIBLE : View.GONE);
            if (recommendView != null) {
                recommendView.setVisibility(attached ? View.GONE : View.VISIBLE);
            }
            if(!attached){
                orientationLockHelper.setRotationDisabled(true);
            }
        }
    }

    private void bindRecommend(AnchorVodList.DataBean.RecommendBean recommend) {
        if (PatchProxy.proxy(new Object[]{recommend}, this, changeQuickRedirect, false, 10079, new Class[]{AnchorVodList.DataBean.RecommendBean.class}, Void.TYPE).isSupported)
            return;
        if (recommendView != null) {
            // Views are looked up on each call; the title lives under R.id.textView2.
            thumbView = (ImageView) recommendView.findViewById(R.id.img_thumb);
            livingLayout = (FrameLayout) recommendView.findViewById(R.id.layout_living);
            anchorNameText = (TextView) recommendView.findViewById(R.id.txt_anchor);
            popularityText = (TextView) recommendView.findViewById(R.id.txt_popularity);

            livedLayout = (FrameLayout) recommendView.findViewById(R.id.layout_lived);
            bottomLeftText = (TextView) recommendView.findViewById(R.id.txt_bottom_left);
            watchNumText = (TextView)recommendView.findViewById(R.id.txt_watch_num);
            danmuCountText = (TextView)recommendView.findViewById(R.id.txt_count_danmu);

            titleText = (TextView) recommendView.findViewById(R.id.textView2);

            // New listeners replace the old ones each time, so a click always carries the most
            // recent recommend.
            livingLayout.setOnClickListener(new LivingItemClickListener(this, recommend));
            livedLayout.setOnClickListener(new LivedItemClickListener(this, recommend));
        }
    }

    /**
     * Both click paths hand the bound recommend to the presenter, which navigates away.
     */
    final void onLivingClick(AnchorVodList.DataBean.RecommendBean recommend, View v) {
        presenter.showRecommend(recommend);
    }

    final void onLivedClick(AnchorVodList.DataBean.RecommendBean recommend, View v) {
        presenter.showRecommend(recommend);
    }

    /**
     * The flag must be set first, because each of the three update methods reads it.
     */
    private void updateRecommendState(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10080, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;
        recommendVisible = visible;
        updateToolbar();
        updateOrientationLock();
        updateAroundMenu();
    }

    private void updateToolbar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10081, new Class[0], Void.TYPE).isSupported)
            return;
        ToolbarContract.ToolbarView toolbar = findService(ToolbarContract.ToolbarView.class);
        // Controls are hidden while the card is visible.
        if (toolbar != null)
            toolbar.setControlsHidden(recommendVisible);
    }

    private void updateAroundMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10082, new Class[0], Void.TYPE).isSupported)
            return;
        GameAroundMenuContract.GameAroundMenuScreen menu = findService(GameAroundMenuContract.GameAroundMenuScreen.class);
        if (menu != null) {
            // The menu's toolbar is shown while the card is visible, the opposite sense to the
            // toolbar controls.
            menu.setToolbarVisible(recommendVisible);
        }
    }

    private void updateOrientationLock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10083, new Class[0], Void.TYPE).isSupported)
            return;
        // Rotation is disabled whenever the card is not visible.
        orientationLockHelper.setRotationDisabled(!recommendVisible);
    }
}
