/*
 * Shows the signed-in user's fan medals in a list and lets the user wear, take off or delete each
 * one, and shows a panel for setting up a medal for their own live room. initView attaches a
 * reloadable state view, then starts two independent requests: loadMedals fills the shared medals
 * list behind MedalAdapter, and checkSettingAvailable decides whether the setting panel is shown,
 * through loadHonorStatus. Each row action calls the API and then edits medals in place before
 * refreshing the adapter, so the list stays the single source the rows read from. Coming back from
 * MyMedalSettingActivity with RESULT_OK re-reads the panel status.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.helper.FansMedalManager;
import com.dalnolia.live.tv.model.bean.FansMedalBean;
import com.dalnolia.live.tv.utils.span.MedalSpan;
import com.cydezo.lib.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.http.ApiClient;
import com.cydezo.biz.strategy.WebUrls;
import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import com.cydezo.module.h5.BrowserActivity;
import la.ixlevel.live.utils.DialogUtil;
import la.ixlevel.live.utils.Spannable;

public class MyMedalActivity extends MyTopbarActivity {

    RecyclerView medalList;

    MedalAdapter adapter;
    /**
     * Shared list that MedalAdapter reads by position; the load, wear, unwear and delete callbacks
     * all change it before notifying the adapter.
     */
    List<UserFansMedalBean> medals = new ArrayList<UserFansMedalBean>();

    View emptyView;
    View settingLayout;

    /**
     * Request code for MyMedalSettingActivity, matched in onActivityResult to refresh the setting
     * panel after an application is submitted.
     */
    private static final int REQUEST_CODE_SETTING = 1;


    TextView settingText;

    MultiStateView stateView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_medal;
    }

    @Override
    protected void initView() {
        if (getTopBar() != null) {
            getTopBar().setTitle("我的粉丝勋章");
            getTopBar().setRightText("了解");
            getTopBar().setRightTextColor(R.color.main_red);
            getTopBar().setRightClickListener(this);
        }
        medalList = (RecyclerView) findView(R.id.recyclerView);
        // Turning off change animations stops rows from cross-fading each time
        // notifyDataSetChanged rebinds them after a wear or unwear.
        RecyclerView.ItemAnimator itemAnimator = medalList.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        emptyView = findView(R.id.empty_view);
        settingLayout = findView(R.id.ll_setting);
        settingText = (TextView) findView(R.id.tv_setting);
        findViewById(R.id.btn_setting).setOnClickListener(this);

        stateView = MultiStateView.attach((FrameLayout) findViewById(R.id.lay_container));
        // The reload button only appears after the load error handler calls setShowReload, and it
        // simply repeats the same request.
        stateView.setOnClickReloadListener(() -> {
            loadMedals();
        });
        loadMedals();
        checkSettingAvailable();

    }

    private void loadMedals() {
        // On success the list contents are replaced rather than appended, so a reload never
        // duplicates rows.
        subscribe(ApiClient.getInstance().fetchHonorList(1,0,1,0), response -> {
            response.assertSuccessful();
            stateView.setShowLoading(false);
            medals.clear();
            medals.addAll(response.getData().list);
            // The adapter and layout manager are created on the first successful load only; later
            // loads just notify the existing adapter.
            if (adapter == null) {
                adapter = new MedalAdapter();
                medalList.setLayoutManager(new LinearLayoutManager(this));
                medalList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // The empty view and its text are switched together, both here and after a delete, so
            // they never disagree.
            if (medals.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                findViewById(R.id.tv_empty).setVisibility(View.GONE);
            }
        }, throwable -> {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(throwable);
            // A failed load leaves medals and the adapter untouched and only shows the reload
            // state.
            stateView.setShowReload(true);

        });
    }


    /**
     * After the server accepts, every medal is marked unworn and then only the chosen one is
     * marked worn, so at most one row shows the worn state locally.
     */
    private void wearMedal(UserFansMedalBean medal) {
        subscribe(ApiClient.getInstance().wearFansMedal(medal.owid), response -> {
            response.assertSuccessful();
            // adapter is non-null here because wear buttons exist only in rows the adapter has
            // already bound.
            for (UserFansMedalBean aLong : medals) {
                aLong.wear = false;
            }
            medal.wear = true;
            adapter.notifyDataSetChanged();
        });

    }


    private void unwearMedal(UserFansMedalBean medal) {
        subscribe(ApiClient.getInstance().unwearFansMedal(medal.owid), response -> {
            response.assertSuccessful();
            medal.wear = false;
            adapter.notifyDataSetChanged();
        });

    }


    private void deleteMedal(UserFansMedalBean medal) {

        subscribe(ApiClient.getInstance().deleteFansMedal(medal.owid), response -> {
            response.assertSuccessful();
            // Deletion runs only after the confirm dialog and a successful response; the bean is
            // then removed from the same list the adapter reads.
            medals.remove(medal);
            adapter.notifyDataSetChanged();
            if (medals.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.GONE);
                findViewById(R.id.tv_empty).setVisibility(View.GONE);
            }
        });
    }

    private void confirmDeleteMedal(UserFansMedalBean medal) {
        DialogUtil.confirm(this, null, "是否删除这个勋章", "删除", "取消")
                .subscribe(c -> deleteMedal(medal));
    }

    private void checkSettingAvailable() {
        subscribe(ApiClient.getInstance().fetchLiveStream(1), response -> {
            // A response code of 2032 hides the setting panel and skips the status request; any
            // other code goes on to loadHonorStatus.
            if (2032 == response.getCode()) {
                settingLayout.setVisibility(View.GONE);
                return;
            }
            loadHonorStatus();
        });



    }

    private void loadHonorStatus() {
        subscribe(ApiClient.getInstance().getHonorStatus(), response -> {
            response.assertSuccessful();
            if (response.getData() == null) {
                return;
            }
            // Status -2 shows the prompt to set a medal, -1 shows the rejection text (the server
            // message plus reason, or a fixed text when reason is empty), and any other status
            // hides the panel; a null payload leaves the panel as it was.
            if (response.getData().status == -2) {
                settingLayout.setVisibility(View.VISIBLE);
                settingText.setText("设置自己直播间粉丝勋章?");
                settingText.setTextColor(0xff6d6d6d);
            } else if (response.getData().status == -1) {
                settingLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(response.getData().reason))
                    settingText.setText("审核不通过，勋章名字和主播无直接关系");
                else
                    settingText.setText(response.getData().message + "," + response.getData().reason);
                settingText.setTextColor(0xfff04442);
            } else {
                settingLayout.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_setting:
                Intent testIntent = new Intent(this, MyMedalSettingActivity.class);
                startActivityForResult(testIntent, REQUEST_CODE_SETTING);
                break;
            case R.id.txt_btn_right:
                BrowserActivity.start(this, WebUrls.BootUrls.FANS_URL);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MyMedalSettingActivity sets RESULT_OK when the application is accepted or answered with
        // code 1 or 2, so the panel re-reads its status in those cases.
        if (requestCode == REQUEST_CODE_SETTING && resultCode == RESULT_OK) {
            loadHonorStatus();
        }
    }

    /**
     * Raw adapter, so onBindViewHolder casts to MedalViewHolder; this holds because createHolder
     * is the only place holders are made.
     */
    class MedalAdapter extends RecyclerView.Adapter {


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((MedalViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public MedalViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_medal, parent, false);
            return new MedalViewHolder(view);
        }

        public void bindHolder(MedalViewHolder holder, int position) {
            final UserFansMedalBean medal = medals.get(position);
            // The selected state of the action text mirrors medal.wear, and the click handler
            // below reads isSelected to pick unwear or wear.
            if (medal.wear) {
                holder.actionText.setSelected(true);
                holder.actionText.setText("取消");
            } else {
                holder.actionText.setSelected(false);
                holder.actionText.setText("佩戴");
            }
            if (medal.alive == 1) {
                holder.liveText.setVisibility(View.VISIBLE);
            }else {
                holder.liveText.setVisibility(View.GONE);
            }
            // Listeners are reset on every bind because holders are recycled and must capture this
            // row's medal, not a previous one.
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        unwearMedal(medal);
                    } else {
                        wearMedal(medal);
                    }
                }
            });
            holder.parentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    confirmDeleteMedal(medal);
                    return false;
                }
            });


            // Without a matching medal style from FansMedalManager the left text is cleared, so a
            // recycled row never keeps the previous medal; otherwise it shows the medal span, two
            // spaces, then the nickname.
            FansMedalBean honor = FansMedalManager.getInstance().getMedal(medal.owid,medal.level);
            if (honor != null) {
                Spannable.Builder builder = new Spannable.Builder(MyMedalActivity.this);
                builder.addCustomSpan(
                        new MedalSpan(MyMedalActivity.this, medal.owHonorName, medal.level, medal.gray, honor, holder.leftText)
                );
                builder.addText("  ");
                builder.addColorResText(medal.nickname, R.color.font_black6);
                holder.leftText.setText(builder.build());
            } else {
                holder.leftText.setText("");
            }

        }

        @Override
        public int getItemCount() {
            return medals.size();
        }
    }

    private class MedalViewHolder extends RecyclerView.ViewHolder {
        TextView leftText;
        TextView actionText;
        TextView liveText;
        View parentView;

        public MedalViewHolder(View itemView) {
            super(itemView);
            leftText = (TextView) itemView.findViewById(R.id.tv_left);
            actionText = (TextView) itemView.findViewById(R.id.tv_right);
            liveText = (TextView) itemView.findViewById(R.id.tv_live);
            parentView = itemView.findViewById(R.id.parent);
            // setTextDirection exists from API 17; forcing left-to-right keeps the medal span
            // ahead of the nickname whatever the locale direction.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                leftText.setTextDirection(View.TEXT_DIRECTION_LTR);
            }

        }
    }


}
