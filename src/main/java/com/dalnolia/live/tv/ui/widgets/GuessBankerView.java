/*
 * Keeps a list of guess subjects for the banker side, filled from GuessUpdate socket messages
 * while the view is attached to a window. Each update stores the gap between the local clock and
 * the server's nowTime. Subjects with status 0 or 1 are then handed to an adapter whose rows are
 * GuessSubjectView instances in Banker mode. A row click redraws every row and records the clicked
 * subject and item, and later binds use that record. Only the row whose subject is still open
 * (status 1) shows the selected item; every other row is cleared.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.databinding.GuessBankerBinding;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.proto.gateway.GuessItem;
import la.ixlevel.live.proto.gateway.GuessSubject;
import la.ixlevel.live.proto.gateway.GuessUpdate;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;
import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.widget.SpaceItemDecoration;

public class GuessBankerView extends FrameLayout {

    private static final String TAG = GuessBankerView.class.getSimpleName();

    private GuessBankerBinding binding;
    private BankerSubjectAdapter adapter;
    /**
     * Local seconds minus server seconds, given to every bound row through setDiffTime.
     */
    private long timeDiff;//时间差

    private GuessItemView selectedItemView;
    private GuessSubjectView selectedSubjectView;
    private GuessSubject selectedSubject;
    private GuessItem selectedItem;

    public GuessBankerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public GuessBankerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GuessBankerView(@NonNull Context context, @Nullable AttributeSet attrs,
                           @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public GuessBankerView(@NonNull Context context, @Nullable AttributeSet attrs,
                           @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // The last argument true attaches the inflated layout directly to this FrameLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_guess_banker, this, true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(context, 0, 8));
        // With no item animator, the full redraws from notifyDataSetChanged replace rows without
        // animation.
        binding.recyclerView.setItemAnimator(null);
        adapter = new BankerSubjectAdapter();
        // Ids come from getItemId, which returns the position, so a row's id follows its slot
        // rather than its guessID.
        adapter.setHasStableIds(true);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregistration in onDetachedFromWindow, so socket messages
        // reach onMessage only while the view is on screen.
        SocketThreadController.getInstance().registerHandler(this);
    }

    @CallHandlerMethod
    public void onMessage(GuessUpdate guessUpdate) {
        Logger.debug(TAG, "onMessage GuessUpdate:" + guessUpdate);
        // An early return also leaves timeDiff unchanged, so a logged-out user keeps the last
        // offset and list.
        if (guessUpdate == null || !UserCache.isLoggedIn()) {
            return;
        }

        // Example: local clock 1000 s and server nowTime 990 s give a timeDiff of 10. The server
        // time is read as an int before widening.
        timeDiff = elapsedSince(guessUpdate.nowTime.intValue());

        // An empty or missing subject list keeps the rows already shown instead of clearing them.
        if (guessUpdate.subjects != null && !guessUpdate.subjects.isEmpty()) {
            adapter.updateSubjects(guessUpdate.subjects);
        }
    }

    private long elapsedSince(long time) {
        return currentTimeSeconds() - time;
    }

    private long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Either view may be null. A null view leaves the matching subject or item object from an
     * earlier selection in place while the view field is cleared. The tags are expected to hold
     * the GuessSubject and GuessItem objects.
     */
    public void setSelection(View subject, View view){
        this.selectedItemView = (GuessItemView)view;
        this.selectedSubjectView = (GuessSubjectView)subject;
        if(subject != null) {
            this.selectedSubject = (GuessSubject) subject.getTag();
        }

        if(view != null){
            this.selectedItem = (GuessItem) view.getTag();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    private class BankerSubjectAdapter extends RecyclerView.Adapter {

        private List<GuessSubject> subjects = new ArrayList<>();

        public void updateSubjects(List<GuessSubject> newSubjects) {
            // Replaces the whole list on every update. Subjects with any status other than 0 or 1
            // are dropped and never shown.
            subjects.clear();

            for (int i = 0; i < newSubjects.size(); i++) {
                GuessSubject subject = newSubjects.get(i);
                if (subject.status.intValue() == 1 || subject.status.intValue() == 0) {
                    Logger.debug(TAG, "newSubject=" + subject + " i=" + i);
                    subjects.add(subject);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BankerSubjectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guess_subject, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


            BankerSubjectViewHolder bankerViewHolder = (BankerSubjectViewHolder) holder;
            // The time offset is handed to the row view before the subject itself.
            bankerViewHolder.subjectView.setDiffTime(timeDiff);
            bankerViewHolder.subjectView.setGuessSubject(subjects.get(position));

            // getSubjectView returns the view's shared selection, not this row's view, so this
            // block runs once any selection exists. A matching guessID with status 0 falls into
            // the clear branch.
            if (bankerViewHolder.getSubjectView() != null &&
                    selectedSubject != null) {
                if (selectedSubject.guessID.intValue() == subjects.get(position).guessID.intValue() &&
                        subjects.get(position).status.intValue() == 1) {
                    if (selectedItem != null) {
                        bankerViewHolder.subjectView.setSelected(selectedItem);
                    }
                } else {
                    bankerViewHolder.subjectView.clearSelection();
                }
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return subjects.size();
        }
    }

    private class BankerSubjectViewHolder extends RecyclerView.ViewHolder implements GuessSubjectView.GuessItemClickListener {
        private ViewDataBinding binding;
        public GuessSubjectView subjectView;

        public BankerSubjectViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            subjectView = (GuessSubjectView) itemView.findViewById(R.id.guess_subject_item);
            subjectView.setType(GuessSubjectView.GuessSubjectType.Banker);
            subjectView.setGuessItemClickListener(this);
        }

        @Override
        public void onItemClick(View subjectView, View view) {
            // -1 is RecyclerView's NO_POSITION, returned while the holder is not bound to a
            // position; clicks in that state are ignored.
            int position = getAdapterPosition();
            if(position != -1) {
                ((RecyclerView)itemView.getParent()).getAdapter().notifyDataSetChanged();
                setSelection(subjectView, view);
            }
        }

        /**
         * Both getters return the enclosing view's selection fields, which every holder shares.
         */
        public GuessSubjectView getSubjectView() {
            return selectedSubjectView;
        }

        public GuessItemView getItemView(){
            return  selectedItemView;
        }
    }
}
