/*
 * Lists guess subjects for the banker side and keeps them in step with server pushes. While the
 * view is attached to a window it is registered with SocketThreadController, whose GuessUpdate
 * messages arrive in onMessage. Each update refreshes the clock offset and, when it carries
 * subjects, replaces the adapter's list with those whose status is 0 or 1. A click in a row stores
 * the clicked subject and item, taken from view tags, in shared fields and forces a full rebind.
 * During that rebind the matching row is marked selected and the other rows are reset.
 */
package com.cydezo.module.live_room.controller.guess.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.recyclerview.ListDividerDecoration;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.proto.gateway.GuessItem;
import la.ixlevel.live.proto.gateway.GuessSubject;
import la.ixlevel.live.proto.gateway.GuessUpdate;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

public class GuessBankerView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "GuessBankerView";
    private SubjectAdapter adapter;
    /**
     * Local clock minus the server's nowTime, in seconds, from the last accepted update. For
     * example, a local time of 1000 and a nowTime of 990 give 10. Each row's subject view receives
     * this value when it binds.
     */
    private long diffTime;
    private GuessItem selectedItem;
    private GuessSubject selectedSubject;
    /**
     * Last clicked subject view. getSubjectView returns this field, not the holder's own view, so
     * the check during bind only asks whether any subject has been clicked.
     */
    private GuessSubjectView subjectView;

    private class SubjectAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<GuessSubject> subjects;

        private SubjectAdapter() {
            this.subjects = new ArrayList<>();
        }

        public void setSubjects(List<GuessSubject> list) {
            if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 10594, new Class[]{List.class}, Void.TYPE).isSupported) {
                // Each call replaces the whole list, so subjects missing from the newest update
                // disappear.
                this.subjects.clear();
                for (int i = 0; i < list.size(); i++) {
                    GuessSubject newSubject = list.get(i);
                    // Only subjects with status 1 or 0 are kept. For statuses [1, 2, 0], the first
                    // and third remain, at positions 0 and 1.
                    if (newSubject.status.intValue() == 1 || newSubject.status.intValue() == 0) {
                        Logger.log(GuessBankerView.TAG, (Object) ("newSubject=" + newSubject + " i=" + i));
                        this.subjects.add(newSubject);
                    }
                }
                notifyDataSetChanged();
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 10595, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (proxy.isSupported) {
                return (RecyclerView.ViewHolder) proxy.result;
            }
            return new SubjectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guess_subject, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (!PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 10596, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                SubjectViewHolder subjectViewHolder = (SubjectViewHolder) holder;
                subjectViewHolder.subjectView.setDiffTime(GuessBankerView.this.diffTime);
                subjectViewHolder.subjectView.setGuessSubject(this.subjects.get(position));
                // Nothing changes until a subject has been clicked. After that, the row with the
                // selected guessID and status 1 shows the stored item. Every other row has its
                // items reset, including the same guessID once its status is 0.
                if (subjectViewHolder.getSubjectView() != null && GuessBankerView.this.selectedSubject != null) {
                    if (GuessBankerView.this.selectedSubject.guessID.intValue() == this.subjects.get(position).guessID.intValue() && this.subjects.get(position).status.intValue() == 1) {
                        // If the click carried no item tag, the matching row is neither selected
                        // nor reset.
                        if (GuessBankerView.this.selectedItem != null) {
                            subjectViewHolder.subjectView.setSelected(GuessBankerView.this.selectedItem);
                        }
                    } else {
                        subjectViewHolder.subjectView.resetItems();
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10597, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return this.subjects.size();
        }

        @Override
        public long getItemId(int position) {
            // With stable ids on, an id is just the position. When filtering shifts the list, a
            // different subject can take over an earlier subject's id.
            return (long) position;
        }
    }

    private class SubjectViewHolder extends RecyclerView.ViewHolder implements GuessSubjectView.OnGuessItemClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public GuessSubjectView subjectView;

        SubjectViewHolder(View itemView) {
            super(itemView);
            this.subjectView = (GuessSubjectView) itemView.findViewById(R.id.guess_subject_item);
            // Every row's subject view is put in banker mode and reports item clicks back to this
            // holder.
            this.subjectView.setType(GuessSubjectView.GuessSubjectType.Banker);
            this.subjectView.setGuessItemClickListener(this);
        }

        @Override
        public void onItemClick(View subView, View itemView) {
            if (!PatchProxy.proxy(new Object[]{subView, itemView}, this, changeQuickRedirect, false, 10598, new Class[]{View.class, View.class}, Void.TYPE).isSupported) {
                int position = getAdapterPosition();
                // -1 is RecyclerView.NO_POSITION: the holder is not tied to a current item, so the
                // click is ignored.
                if (position == -1) {
                    return;
                }
                ((RecyclerView) this.itemView.getParent()).getAdapter().notifyDataSetChanged();
                // The rebind requested just above runs on a later layout pass, after this call has
                // stored the new selection, so every row is rebound against it.
                GuessBankerView.this.setSelection(subView, itemView);
            }
        }

        public GuessSubjectView getSubjectView() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10599, new Class[0], GuessSubjectView.class);
            if (proxy.isSupported) {
                return (GuessSubjectView) proxy.result;
            }
            return GuessBankerView.this.subjectView;
        }
    }

    public GuessBankerView(@NonNull Context context) {
        super(context);
        setupRecycler(context);
    }

    public GuessBankerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupRecycler(context);
    }

    public GuessBankerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupRecycler(context);
    }

    private void setupRecycler(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10587, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // Inflating with this view as root attaches the layout to this FrameLayout, and the
            // recycler is then found inside it.
            RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.view_guess_banker, this).findViewById(R.id.guess_banker_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.addItemDecoration(new ListDividerDecoration(context, 0, 8));
            recyclerView.setItemAnimator(null);
            this.adapter = new SubjectAdapter();
            // This must come before setAdapter, because RecyclerView refuses to change stable ids
            // once the adapter has observers.
            this.adapter.setHasStableIds(true);
            recyclerView.setAdapter(this.adapter);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10588, new Class[0], Void.TYPE).isSupported) {
            super.onAttachedToWindow();
            // Paired with the removal in onDetachedFromWindow, so updates are delivered only while
            // the view is in a window.
            SocketThreadController.getInstance().registerHandler(this);
        }
    }

    @CallHandlerMethod
    public void onMessage(GuessUpdate message) {
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 10589, new Class[]{GuessUpdate.class}, Void.TYPE).isSupported) {
            Logger.log(TAG, (Object) ("onMessage GuessUpdate:" + message));
            if (message == null) {
                return;
            }
            // A logged-out user's updates are ignored entirely, so neither the offset nor the list
            // changes.
            if (!UserInfoCache.isLoggedIn()) {
                return;
            }
            this.diffTime = timeSince(message.nowTime.intValue());
            // An update with a null or empty subject list keeps the current list instead of
            // clearing it.
            if (message.subjects != null && !message.subjects.isEmpty()) {
                this.adapter.setSubjects(message.subjects);
            }
        }
    }

    private long timeSince(long timestamp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(timestamp)}, this, changeQuickRedirect, false, 10590, new Class[]{Long.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        return nowSeconds() - timestamp;
    }

    private long nowSeconds() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10591, new Class[0], Long.TYPE);
        // Integer division truncates milliseconds to whole seconds, so 1500 ms gives 1.
        return proxy.isSupported ? ((Long) proxy.result).longValue() : System.currentTimeMillis() / 1000;
    }

    public void setSelection(View subjectView2, View itemView) {
        if (!PatchProxy.proxy(new Object[]{subjectView2, itemView}, this, changeQuickRedirect, false, 10592, new Class[]{View.class, View.class}, Void.TYPE).isSupported) {
            // subjectView is overwritten even with null. The subject and item below are only
            // replaced when their views are non-null, so a null argument keeps the previous
            // selection.
            this.subjectView = (GuessSubjectView) subjectView2;
            if (subjectView2 != null) {
                // The tags must hold a GuessSubject and a GuessItem, because any other tag type
                // makes the cast throw ClassCastException.
                this.selectedSubject = (GuessSubject) subjectView2.getTag();
            }
            if (itemView != null) {
                this.selectedItem = (GuessItem) itemView.getTag();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10593, new Class[0], Void.TYPE).isSupported) {
            super.onDetachedFromWindow();
            // Matches the registration in onAttachedToWindow, so each attach is followed by
            // exactly one removal.
            SocketThreadController.getInstance().unregisterHandler(this);
        }
    }
}
