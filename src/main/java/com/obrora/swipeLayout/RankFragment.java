/*
 * Fragment showing two ranking lists, month and week, each with its own tab text view. The lists
 * come first from the arguments and later from put2List. Tab clicks and data updates call
 * presenter.selectDevote. OptState, the view callback, then refreshes the empty-state views and
 * hands the chosen list to the RankDevoteView.
 */
package com.obrora.swipeLayout;

import android.view.View;
import android.widget.TextView;

import com.base.fragment.BaseCommFragment;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.presenter.RankPresenter;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.live.Constants;
import com.dalnolia.live.tv.view.IRankView;

import java.util.List;

public class RankFragment extends BaseCommFragment<RankPresenter> implements Constants,IRankView {



    private List<RoomInfoModel.NewRankModel> monthList;
    private List<RoomInfoModel.NewRankModel> weekList;
    private TextView rank_month;
    private TextView rank_week;
    private RankDevoteView devoteView;

    @Override
    protected Class<RankPresenter> getPsClass() {
        return RankPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_layout;
    }

    @Override
    protected void initAllWidget(View view) {

        // The left list feeds the month tab and the right list feeds the week tab, so both keys
        // must be present before OptState reads their sizes.
        monthList = (List<RoomInfoModel.NewRankModel>) getArguments().getSerializable("rank_left");
        weekList = (List<RoomInfoModel.NewRankModel>) getArguments().getSerializable("rank_right");

        rank_week = (TextView) view.findViewById(R.id.rank_week);
        rank_month = (TextView) view.findViewById(R.id.rank_month);

        devoteView = (RankDevoteView) view.findViewById(R.id.rank_rankDevote);


        rank_week.setOnClickListener(this);
        rank_month.setOnClickListener(this);

        // Starts on the month tab, since true means month throughout this class.
        presenter.selectDevote(true);

    }

    @Override
    protected void clickView(View v) {
        switch (v.getId()) {

            case R.id.rank_month:
                LoggerManager.onClick("room", "rankround");
                // true selects the month list and false the week list, the same meaning OptState
                // gives its flag.
                presenter.selectDevote(true);
                break;
            case R.id.rank_week:
                LoggerManager.onClick("room", "rankweek");
                presenter.selectDevote(false);
                break;

            default:
                break;
        }
    }

    @Override
    public void OptState(boolean flag) {
        // Both empty states are refreshed on every call, whichever tab is shown.
        if (monthList.size() == 0) {
            devoteView.showEmptyData();
        } else {
            devoteView.removeEmptyData();
        }
        if (weekList.size() == 0) {
            devoteView.showWeekEmpty();
        } else {
            devoteView.removeWeekEmptyData();
        }
        // Exactly one tab view is marked selected; put2List reads that selection back to keep the
        // current tab.
        if (flag) {
            rank_month.setSelected(true);
            rank_week.setSelected(false);
            devoteView.putRankList(monthList,flag);
        } else {
            rank_week.setSelected(true);
            rank_month.setSelected(false);
            devoteView.putRankList(weekList,flag);
        }
    }

    public void put2List(RoomInfoModel model) {
        try {
            // Replaces both lists from the model's rank_curr and rank_week, then reselects the
            // visible tab so new data appears without switching tabs. Any exception, such as a
            // call before initAllWidget has set rank_week, is swallowed.
            monthList = model.rank_curr;
            weekList = model.rank_week;

            // keep the currently selected tab
            if (rank_week.isSelected()) {
                presenter.selectDevote(false);
            }else {
                presenter.selectDevote(true);
            }

        } catch (Exception ignored) {
        }
    }


}
