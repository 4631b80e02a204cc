/*
 * Lists every download record from RxDownload in a recycler backed by DownloadAdapter and lets the
 * user select and delete records. The top bar's right text toggles the adapter's edit mode
 * together with the bottom select/delete bar. Deletion goes through a confirmation dialog, after
 * which the empty state and the options menu are refreshed. EventBus events, registered in
 * onCreate and unregistered in onDestroy, keep the select-all label and the adapter's network
 * state in step with other components.
 */
package com.dalnolia.live.tv.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.FrameApplication;
import com.sylarix.widget.TopBar;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.DownloadAdapter;
import com.dalnolia.live.tv.model.bean.DownloadBean;
import com.dalnolia.live.tv.ui.dialog.GameTipsDialog;
import com.cydezo.lib.rxdownload.RxDownload;
import com.cydezo.lib.rxdownload.entity.DownloadRecord;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.utils.ToastUtils;
import la.ixlevel.live.utils.event.DownloadResumeEvent;
import la.ixlevel.live.utils.event.GameDownloadPermissionEvent;
import la.ixlevel.live.utils.event.DownloadPauseEvent;
import la.ixlevel.live.utils.event.AllSelectedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zlc.season.practicalrecyclerview.PracticalRecyclerView;

public class DownloadManagerActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.recycler)
    PracticalRecyclerView mRecycler;
    @BindView(R.id.content_main)
    LinearLayout mContentMain;
    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @BindView(R.id.tv_delete_game)
    TextView mTvUnf;
    @BindView(R.id.download_bottom_layout)
    RelativeLayout mRlBottom;
    @BindView(R.id.download_manager_topbar)
    TopBar mDownloadManagerTopbar;
    @BindView(R.id.gamecenter_manager_nodata)
    LinearLayout mManagerNodata;
    private DownloadAdapter adapter;

    /**
     * Starts true and is set from whether records exist, from deleteSelected's result and from
     * AllSelectedEvent. Only updateMenuItems reads it.
     */
    private boolean menuVisible = true;
    /**
     * Holds the last menu seen by onPrepareOptionsMenu. It is null until the system prepares a
     * menu, and updateMenuItems checks for that.
     */
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without that unregister the bus would keep
        // delivering events to the destroyed activity.
        EventBus.getDefault().register(this);
        mDownloadManagerTopbar.setLeftImg(R.mipmap.gamecenter_backimg);
        adapter = new DownloadAdapter(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapterWithLoading(adapter);

        mDownloadManagerTopbar.setRightText("管理");
        // Hidden until loadDownloads finds at least one record, so edit mode cannot be entered on
        // an empty list.
        mDownloadManagerTopbar.setRightTextVisible(false);
        mDownloadManagerTopbar.setRightTextColor(R.color.download_edit);
        mDownloadManagerTopbar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode hides the bottom bar and clears the select-all state. Entering
                // it shows the bar and changes the label to the finish text.
                if (adapter.editMode) {
                    adapter.setEditMode(false);
                    mDownloadManagerTopbar.setRightText("管理");
                    mRlBottom.setVisibility(View.GONE);
                    mTvSelectAll.setSelected(false);
                } else {
                    adapter.setEditMode(true);
                    mDownloadManagerTopbar.setRightText("完成");
                    mRlBottom.setVisibility(View.VISIBLE);
                }
            }
        });

        loadDownloads();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    @OnClick({R.id.tv_select_all, R.id.tv_delete_game, R.id.download_bottom_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_all:
                // When everything is already selected, the adapter is put back into plain edit
                // mode and the label offers select-all again. Otherwise selectAll runs and the
                // label offers to cancel.
                if (mTvSelectAll.isSelected()) {
                    adapter.setEditMode(true);
                    mTvSelectAll.setText("选择全部");
                } else {
                    adapter.selectAll();
                    mTvSelectAll.setText("取消全选");
                }

                // The flag is flipped after the branch, so the branch above reads the state from
                // before this click.
                mTvSelectAll.setSelected(!mTvSelectAll.isSelected());
                break;
            case R.id.tv_delete_game:
                final GameTipsDialog dialog = GameTipsDialog.newInstance(1);
                dialog.show(getFragmentManager(), "GameTipdialog");

                dialog.setListener(new GameTipsDialog.OnCancelSureListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                        ToastUtils.show("取消删除");
                    }

                    @Override
                    public void onSure() {
                        dialog.dismiss();
                        // With nothing selected, the dialog still appears and can be confirmed;
                        // afterwards a toast only says that no game was chosen.
                        if (adapter.getSelectedCount() == 0) {
                            ToastUtils.show("您还没有选择任何游戏");
                        } else {
                            // deleteSelected's boolean becomes the menu visibility and is applied
                            // at once through onPrepareOptionsMenu with the stored menu, which may
                            // still be null. refreshEmptyState then switches between the list and
                            // the empty view.
                            menuVisible = adapter.deleteSelected();
                            onPrepareOptionsMenu(menu);
                            refreshEmptyState();
                        }
                    }
                });

                break;
        }

    }

    private void refreshEmptyState() {
        // If items remain, the list stays, the bottom bar is hidden and the label is reset to
        // manage. If none remain, the empty view replaces the list and the right text is hidden,
        // so edit mode cannot be reopened.
        if (adapter.hasItems()) {
            mRlBottom.setVisibility(View.GONE);
            mManagerNodata.setVisibility(View.GONE);
            mContentMain.setVisibility(View.VISIBLE);
            mDownloadManagerTopbar.setRightText("管理");
        } else {
            mContentMain.setVisibility(View.GONE);
            mManagerNodata.setVisibility(View.VISIBLE);
            mDownloadManagerTopbar.setRightTextVisible(false);
            mRlBottom.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AllSelectedEvent event) {
        // Another component reports whether everything is selected. The label text follows the
        // flag, and menu visibility is tied to the same value.
        menuVisible = event.selected;
        mTvSelectAll.setSelected(event.selected);
        if (mTvSelectAll.isSelected())
            mTvSelectAll.setText("取消全选");
        else
            mTvSelectAll.setText("选择全部");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadPauseEvent event) {
        // Pause and resume events pass the values 1 and 2 to the adapter's network state.
        adapter.setNetworkState(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadResumeEvent event) {
        adapter.setNetworkState(2);
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEvent(GameDownloadPermissionEvent event) {
        // The user's network choice for a game download is passed straight to the adapter.
        adapter.onNetworkChoice(event);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.menu = menu;
        updateMenuItems();
        return super.onPrepareOptionsMenu(menu);
    }

    private void updateMenuItems() {
        if (menu != null) {

            // All items are shown and enabled together, or hidden and disabled together; no item
            // is handled on its own.
            if (menuVisible) {
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    item.setVisible(true);
                    item.setEnabled(true);
                }
            } else {
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    item.setVisible(false);
                    item.setEnabled(false);
                }
            }
        }
    }

    /**
     * load current downloads
     */
    private void loadDownloads() {
        // Wraps each DownloadRecord in a DownloadBean with only mRecord set, keeping the record
        // order.
        RxDownload.getInstance().context(FrameApplication.getApp()).getTotalDownloadRecords().map(downloadRecords -> {
            List<DownloadBean> downloads = new ArrayList<>();
            for (DownloadRecord record : downloadRecords) {
                DownloadBean bean = new DownloadBean();
                bean.mRecord = record;
                downloads.add(bean);
            }
            return downloads;
        }).subscribe(downloads -> {
            menuVisible = downloads.size() > 0;

            // The adapter contents are replaced, not appended to, so a repeated load does not
            // duplicate rows.
            adapter.clear(); adapter.addAll(downloads);

            if (downloads.size() > 0) {
                mContentMain.setVisibility(View.VISIBLE);
                mManagerNodata.setVisibility(View.GONE);
                mDownloadManagerTopbar.setRightTextVisible(true);
            } else {
                mDownloadManagerTopbar.setRightTextVisible(false);
                mManagerNodata.setVisibility(View.VISIBLE);
                mContentMain.setVisibility(View.GONE);
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
