/*
 * Lists H5 games and routes taps on them. onListLoaded builds an H5GameAdapter and registers this
 * activity as its GameActionListener. onDetailClick opens the game in the H5 frame page when
 * online, and onActionClick opens the web detail page. initAllWidget wires the back image, which
 * clickView answers by finishing, and starts the presenter's game-list load.
 */
package com.cydezo.module.game.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.module.game.R;
import com.cydezo.module.game.adapter.H5GameAdapter;
import com.cydezo.module.game.contract.GameListCallback;
import com.cydezo.module.game.model.GameCenterModel;
import com.cydezo.module.game.model.GameListModel;
import com.cydezo.module.game.presenter.GameTypePresenter;
import com.cydezo.module.game.download.GameUrlUtil;

@Route(
    path = "/game/all/h5"
)
public class GameAllH5Activity extends BaseCommActivity<GameTypePresenter> implements H5GameAdapter.GameActionListener, GameListCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    RecyclerView recyclerView;
    ImageView backImage;
    private H5GameAdapter adapter;

    public GameAllH5Activity() {
    }

    public int getLayoutId() {
        return R.layout.module_game_activity_all_h5;
    }

    /**
     * Does nothing; loading starts in initAllWidget instead.
     */
    public void loadGames() {
    }

    /**
     * The adapter is built once from the first model's list; each call reattaches it, sets a new
     * LinearLayoutManager and registers this activity again for detail and action clicks.
     */
    public void onListLoaded(GameListModel model) {
        if(!PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 6629, new Class[]{GameListModel.class}, Void.TYPE).isSupported) {
            if(this.adapter == null) {
                this.adapter = new H5GameAdapter(model.getList(), 2);
            }

            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            this.adapter.setListener(this);
        }
    }

    public void initAllWidget() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6630, new Class[0], Void.TYPE).isSupported) {
            this.recyclerView = (RecyclerView)this.findViewById(R.id.all_h5_list);
            this.backImage = (ImageView)this.findViewById(R.id.all_h5_backimg);
            this.backImage.setOnClickListener(this);
            this.presenter.loadGameList();
        }
    }

    public void clickView(View view) {
        if(!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6631, new Class[]{View.class}, Void.TYPE).isSupported && view.getId() == R.id.all_h5_backimg) {
            this.finish();
        }

    }

    public void onDetailClick(GameCenterModel.GameBean bean, int position) {
        if(!PatchProxy.proxy(new Object[]{bean, Integer.valueOf(position)}, this, changeQuickRedirect, false, 6632, new Class[]{GameCenterModel.GameBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            this.openGameDetail(bean);
        }
    }

    /**
     * Requires an active network; offline it only toasts. Online it builds a device URL from the
     * game's URL and click_from, encodes it with GameUrlUtil and appends it to the frame URL,
     * opens /game/h5/detail with logger_type 7, then asks the presenter to load games by this
     * game's id.
     */
    private void openGameDetail(GameCenterModel.GameBean bean) {
        if(!PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 6633, new Class[]{GameCenterModel.GameBean.class}, Void.TYPE).isSupported) {
            if(NetworkUtils.isActiveNetworkConnected()) {
                String url = UrlHelper.buildDeviceUrl(bean.getUrl(), bean.getClick_from(), this);
                ARouter.getInstance().build("/game/h5/detail").withString("web", WebUrls.BootUrls.GAME_FRAME_URL + GameUrlUtil.encodeUrl(url)).withInt("logger_type", 7).navigation();
                this.presenter.loadGameListByType(bean.getId());
            } else {
                this.toast(this.getString(R.string.game_no_net));
            }

        }
    }

    /**
     * Opens the web detail page without a network check, passing the title, the whole bean as JSON
     * and the detail URL with the game id as a query parameter, e.g. id 42 gives GAME_DETAIL_URL
     * followed by ?gameId=42.
     */
    public void onActionClick(GameCenterModel.GameBean bean, int position) {
        if(!PatchProxy.proxy(new Object[]{bean, Integer.valueOf(position)}, this, changeQuickRedirect, false, 6634, new Class[]{GameCenterModel.GameBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            ARouter.getInstance().build("/game/web/detail").withString("VerGameDetailWebActivity:title", bean.getTitle()).withString("VerGameDetailWebActivity:game_bean", JsonUtils.toJson(bean)).withString("VerGameDetailWebActivity:web", WebUrls.BootUrls.GAME_DETAIL_URL + "?gameId=" + bean.getId()).navigation();
        }
    }
}
