/*
 * Lists download records as a selectable list: loadDownloads subscribes to RxDownloadManager
 * records, and showDownloads fills the DownloadAdapter and switches between the list and the
 * no-data layout. The top-bar right text toggles edit mode, which shows a bottom bar where the
 * user can select all or delete the selection after confirming in GameTipsDialog. EventBus events,
 * delivered on the main thread, keep the select-all label and the adapter's download state in
 * step. Registration in onCreate is paired with unregistering in onDestroy. The allSelected flag,
 * set by loading, selection events and deletion, decides whether options-menu items are shown.
 */
package com.cydezo.module.game.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.event.DownloadCompleteEvent;
import com.cydezo.biz.core.event.DownloadStartEvent;
import com.cydezo.lib.rxdownload.RxDownloadManager;
import com.cydezo.lib.rxdownload.entity.DownloadRecord;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.topbar.TopBar;
import com.cydezo.module.game.R;
import com.cydezo.module.game.adapter.DownloadAdapter;
import com.cydezo.module.game.dialog.GameTipsDialog;
import com.cydezo.module.game.model.DownloadBean;
import com.cydezo.module.game.model.event.DownloadGameSelectEvent;
import com.cydezo.module.game.model.event.UpdateDownloadEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

import zlc.season.practicalrecyclerview.PracticalRecyclerView;

@Route(
    path = "/game/download/manager"
)
public class DownloadManagerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Robust patch hook; when a loaded patch reports a method as supported, PatchProxy runs the
     * patch and the original body inside the check is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    PracticalRecyclerView recyclerView;
    LinearLayout contentLayout;
    TextView selectAllView;
    TextView deleteView;
    RelativeLayout bottomLayout;
    TopBar topBar;
    LinearLayout noDataLayout;
    private DownloadAdapter adapter;
    private Menu menu;
    /**
     * Starts true and is overwritten by showDownloads, DownloadGameSelectEvent and deleteSelected;
     * updateMenuVisibility reads it to show and enable, or hide and disable, every menu item.
     */
    private boolean allSelected = true;

    public DownloadManagerActivity() {
    }

    /**
     * Order matters: the layout must be set before initViews looks views up, topBar and
     * recyclerView must exist before they are configured, and the adapter is attached before
     * loadDownloads so results have a target.
     */
    public void onCreate(Bundle savedInstanceState) {
        if(!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6608, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.module_game_activity_download_manager);
            this.initViews();
            EventBus.getDefault().register(this);
            this.topBar.setLeftImg(R.drawable.module_game_gamecenter_backimg);
            this.adapter = new DownloadAdapter(this);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            this.recyclerView.setAdapterWithLoading(this.adapter);
            this.topBar.setRightText("管理");
            // The right text stays hidden until showDownloads finds at least one record.
            this.topBar.setRightTextVisible(false);
            this.topBar.setRightTextColor(R.color.download_edit);
            this.topBar.setRightClickListener(view -> this.toggleEditMode(view));
            this.loadDownloads();
        }
    }

    /**
     * Leaving edit mode also hides the bottom bar and resets the select-all view to unselected
     * with its default label, so the next session starts from that state; entering edit mode only
     * shows the bar and leaves the select-all view as it was.
     */
    final void toggleEditMode(View view) {
        if(this.adapter.isEditMode) {
            this.adapter.setEditMode(false);
            this.topBar.setRightText("管理");
            this.bottomLayout.setVisibility(View.GONE);
            this.selectAllView.setSelected(false);
            this.selectAllView.setText("选择全部");
        } else {
            this.adapter.setEditMode(true);
            this.topBar.setRightText("完成");
            this.bottomLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Makes this activity the click listener for the select-all button, the delete button and the
     * bottom bar; onClick has no branch for the bar's id, so taps on the bar itself are consumed
     * and do nothing else.
     */
    private void initViews() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6609, new Class[0], Void.TYPE).isSupported) {
            this.recyclerView = (PracticalRecyclerView)this.findViewById(R.id.recycler);
            this.contentLayout = (LinearLayout)this.findViewById(R.id.content_main);
            this.selectAllView = (TextView)this.findViewById(R.id.tv_select_all);
            this.deleteView = (TextView)this.findViewById(R.id.tv_delete_game);
            this.bottomLayout = (RelativeLayout)this.findViewById(R.id.download_bottom_layout);
            this.noDataLayout = (LinearLayout)this.findViewById(R.id.gamecenter_manager_nodata);
            this.topBar = (TopBar)this.findViewById(R.id.download_manager_topbar);
            this.selectAllView.setOnClickListener(this);
            this.deleteView.setOnClickListener(this);
            this.bottomLayout.setOnClickListener(this);
        }
    }

    /**
     * Each resume logs a page view with the download-center URL and redraws the rows so they
     * reflect progress made while paused; the null check skips the redraw when no adapter exists.
     */
    public void onResume() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6610, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            LogEventModel model = new LogEventModel();
            model.category = "page";
            model.eventId = "view";
            model.url = this.getString(R.string.url_game_center_download);
            AnalyticsClient.getInstance().trackEvent(model);
            if(this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * The leave event is logged before super.onPause and carries no URL, unlike the view event in
     * onResume.
     */
    public void onPause() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6611, new Class[0], Void.TYPE).isSupported) {
            LogEventModel model = new LogEventModel();
            model.category = "page";
            model.eventId = "leave";
            AnalyticsClient.getInstance().trackEvent(model);
            super.onPause();
        }
    }

    public void onClick(View view) {
        if(!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6612, new Class[]{View.class}, Void.TYPE).isSupported) {
            int viewId = view.getId();
            // Select-all is a toggle driven by the view's selected flag: from unselected it calls
            // selectAll and shows the cancel label, from selected it calls setEditMode(true) and
            // restores the default label; either way the flag is flipped afterwards.
            if(viewId == R.id.tv_select_all) {
                if(this.selectAllView.isSelected()) {
                    this.adapter.setEditMode(true);
                    this.selectAllView.setText("选择全部");
                } else {
                    this.adapter.selectAll();
                    this.selectAllView.setText("取消全选");
                }

                this.selectAllView.setSelected(!this.selectAllView.isSelected());
            } else if(viewId == R.id.tv_delete_game) {
                final GameTipsDialog dialog;
                (dialog = GameTipsDialog.newInstance(1)).show(this.getFragmentManager(), "GameTipdialog");
                // Deletion happens only in the confirm callback below; cancel just closes the
                // dialog with a toast.
                dialog.setClickListener(new GameTipsDialog.ClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onCancel() {
                        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6625, new Class[0], Void.TYPE).isSupported) {
                            dialog.dismiss();
                            ToastUtils.show("取消删除");
                        }
                    }

                    // Dismisses first so the dialog closes in both outcomes. With nothing selected
                    // it only toasts and leaves the list untouched; otherwise deleteSelected's
                    // result becomes allSelected, the cached menu is prepared again so item
                    // visibility follows it, and updateEmptyState reacts if the list emptied.
                    public void onSure() {
                        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6626, new Class[0], Void.TYPE).isSupported) {
                            dialog.dismiss();
                            if(DownloadManagerActivity.this.adapter.getSelectedCount() == 0) {
                                ToastUtils.show("您还没有选择任何游戏");
                            } else {
                                DownloadManagerActivity.this.allSelected = DownloadManagerActivity.this.adapter.deleteSelected();
                                DownloadManagerActivity.this.onPrepareOptionsMenu(DownloadManagerActivity.this.menu);
                                DownloadManagerActivity.this.updateEmptyState();
                            }
                        }
                    }
                });
            }

        }
    }

    /**
     * With records left it hides the bottom bar and restores the manage label without changing the
     * right text's visibility; with none it hides the list, the bottom bar and the right text and
     * shows the no-data layout.
     */
    private void updateEmptyState() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6613, new Class[0], Void.TYPE).isSupported) {
            if(this.adapter.hasDownloads()) {
                this.bottomLayout.setVisibility(View.GONE);
                this.noDataLayout.setVisibility(View.GONE);
                this.contentLayout.setVisibility(View.VISIBLE);
                this.topBar.setRightText("管理");
            } else {
                this.contentLayout.setVisibility(View.GONE);
                this.noDataLayout.setVisibility(View.VISIBLE);
                this.topBar.setRightTextVisible(false);
                this.bottomLayout.setVisibility(View.GONE);
            }

        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onEvent(DownloadGameSelectEvent event) {
        if(!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6614, new Class[]{DownloadGameSelectEvent.class}, Void.TYPE).isSupported) {
            // Mirrors the reported state into allSelected and the select-all view, e.g.
            // isSelectAll true selects the view and shows the cancel label, so the next tap takes
            // the deselect branch in onClick.
            this.allSelected = event.isSelectAll;
            this.selectAllView.setSelected(event.isSelectAll);
            if(this.selectAllView.isSelected()) {
                this.selectAllView.setText("取消全选");
            } else {
                this.selectAllView.setText("选择全部");
            }

        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onEvent(DownloadStartEvent event) {
        if(!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6615, new Class[]{DownloadStartEvent.class}, Void.TYPE).isSupported) {
            // Start events pass state 1 to the adapter; completion events below pass 2.
            this.adapter.setDownloadState(1);
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onEvent(DownloadCompleteEvent event) {
        if(!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6616, new Class[]{DownloadCompleteEvent.class}, Void.TYPE).isSupported) {
            this.adapter.setDownloadState(2);
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onEvent(UpdateDownloadEvent event) {
        if(!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6617, new Class[]{UpdateDownloadEvent.class}, Void.TYPE).isSupported) {
            this.adapter.onUpdateDownload(event);
        }
    }

    /**
     * Caches the menu so onSure can run this method again after a deletion, then applies
     * allSelected to the items before the framework's own preparation.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 6618, new Class[]{Menu.class}, Boolean.TYPE);
        if(result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        } else {
            this.menu = menu;
            this.updateMenuVisibility();
            return super.onPrepareOptionsMenu(menu);
        }
    }

    private void updateMenuVisibility() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6619, new Class[0], Void.TYPE).isSupported) {
            if(this.menu != null) {
                int index;
                if(this.allSelected) {
                    for(index = 0; index < this.menu.size(); ++index) {
                        this.menu.getItem(index).setVisible(true);
                        this.menu.getItem(index).setEnabled(true);
                    }
                } else {
                    for(index = 0; index < this.menu.size(); ++index) {
                        this.menu.getItem(index).setVisible(false);
                        this.menu.getItem(index).setEnabled(false);
                    }

                }
            }

        }
    }

    /**
     * Called once from onCreate; RxDownloadManager is initialised with the application object
     * rather than this activity before its records are observed.
     */
    private void loadDownloads() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6620, new Class[0], Void.TYPE).isSupported) {
            // Records are observed from RxDownloadManager, mapped through DownloadListMapper, and
            // handed to a consumer bound to this activity.
            RxDownloadManager.getInstance().init(BaseApplication.getApplication()).observeRecords().map(DownloadListMapper.INSTANCE).subscribe(new DownloadListConsumer(this));
        }

    }

    /**
     * Wraps each DownloadRecord in a new DownloadBean in the same order: three records give three
     * beans, and an empty list gives an empty list. An element that is not a DownloadRecord throws
     * ClassCastException.
     */
    static final List toDownloadBeans(List records) {
        ArrayList beans = new ArrayList();
        Iterator iterator = records.iterator();

        while(iterator.hasNext()) {
            DownloadRecord record = (DownloadRecord)iterator.next();
            DownloadBean bean = new DownloadBean();
            bean.mRecord = record;
            beans.add(bean);
        }

        return beans;
    }

    /**
     * Replaces the adapter's contents and sets allSelected to whether the list is non-empty. For
     * an empty list allSelected becomes false, the no-data layout shows and the manage text hides;
     * with records the list shows and the manage text becomes visible. Edit mode and the bottom
     * bar are left unchanged.
     */
    final void showDownloads(List downloads) {
        boolean hasDownloads;
        if(downloads.size() > 0) {
            hasDownloads = true;
        } else {
            hasDownloads = false;
        }

        this.allSelected = hasDownloads;
        this.adapter.clear();
        this.adapter.addAll(downloads);
        if(downloads.size() > 0) {
            this.contentLayout.setVisibility(View.VISIBLE);
            this.noDataLayout.setVisibility(View.GONE);
            this.topBar.setRightTextVisible(true);
        } else {
            this.topBar.setRightTextVisible(false);
            this.noDataLayout.setVisibility(View.VISIBLE);
            this.contentLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Unregisters from EventBus to pair the registration in onCreate, so the bus stops delivering
     * events to this destroyed activity.
     */
    public void onDestroy() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6621, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        }
    }
}
