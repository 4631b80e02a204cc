/*
 * Lists Topic entries in a RecyclerView, each as a "#name#" label and a living-count line, and
 * reports row taps through an optional TopicClickListener. The framework callbacks
 * onCreateViewHolder and onBindViewHolder delegate to createItemViewHolder and bindItemViewHolder.
 * Each holder registers itself as its row's click listener. On a tap it looks up the topic at its
 * current adapter position through getTopic, then calls notifyTopicClicked. setTopics replaces the
 * whole topic list at once.
 */
package com.cydezo.module.awesome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.module.awesome.R;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.Topic;

public class TopicAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemViewHolder, so this cast to TopicViewHolder always
        // succeeds.
        this.bindItemViewHolder((TopicAdapter.TopicViewHolder)holder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    private TopicAdapter.TopicClickListener listener;
    /**
     * Starts empty, so getItemCount is zero before setTopics is called. setTopics may also set it
     * to null, which getItemCount treats as empty.
     */
    private List<Topic> topics = new ArrayList();
    private Context context;

    public TopicAdapter(Context context) {
        this.context = context;
    }

    public void setTopics(List<Topic> topics) {
        if(PatchProxy.proxy(new Object[]{topics}, this, changeQuickRedirect, false, 6429, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        this.topics = topics;
        // The caller's list is kept by reference, so later changes the caller makes to it show up
        // on the next bind; notifyDataSetChanged rebinds every visible row.
        this.notifyDataSetChanged();
    }

    public TopicAdapter.TopicViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6430, new Class[]{ViewGroup.class, Integer.TYPE}, TopicAdapter.TopicViewHolder.class);
        if(result.isSupported) {
            return (TopicAdapter.TopicViewHolder)result.result;
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // No parent is passed, so the inflated row has no layout params from a parent, and
            // RecyclerView gives it default ones when it adds the row.
            TopicAdapter.TopicViewHolder viewHolder = new TopicAdapter.TopicViewHolder(layoutInflater.inflate(R.layout.module_awesome_topic_list_item, null, false));
            return viewHolder;
        }
    }

    public void bindItemViewHolder(TopicAdapter.TopicViewHolder holder, int position) {
        if(PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6431, new Class[]{TopicAdapter.TopicViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        Topic topic = this.getTopic(position);
        String name = topic.name;
        // Names longer than 10 characters are cut to their first 10, so a 13-character name shows
        // only its first 10 characters between the two # signs.
        if(name.length() > 10) {
            name = name.substring(0, 10);
        }

        holder.nameView.setText("#" + name + "#");
        String livingCount = String.valueOf(topic.livingCount);
        String living = context.getString(R.string.topic_living);
        // For 25 topics living, the text is "25" followed by the topic_living string, and "25" is
        // passed as the keyword argument of buildAccentKeywordText.
        CharSequence span = Spannable.buildAccentKeywordText(this.context, (livingCount + living), livingCount);
        holder.livingCountView.setText(span);
    }

    public Topic getTopic(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6432, new Class[]{Integer.TYPE}, Topic.class);
        if(result.isSupported) {
            return (Topic)result.result;
        }
        // A position out of range throws from List.get, and the holder's click handler relies on
        // this to drop taps that have no valid position.
        return this.topics.get(position);
    }

    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6433, new Class[0], Integer.TYPE);
        if(result.isSupported) {
            return ((Integer)result.result).intValue();
        }
        return this.topics == null?0:this.topics.size();
    }

    private void notifyTopicClicked(int position, Topic topic) {
        if(PatchProxy.proxy(new Object[]{new Integer(position), topic}, this, changeQuickRedirect, false, 6434, new Class[]{Integer.TYPE, Topic.class}, Void.TYPE).isSupported) {
            return;
        }

        // Taps are ignored while no listener is set.
        if(this.listener != null) {
            this.listener.onTopicClick(position, topic);
        }
    }

    public void setOnTopicClickListener(TopicAdapter.TopicClickListener listener) {
        this.listener = listener;
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TextView nameView;
        public TextView livingCountView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.topic_text_view);
            livingCountView = (TextView) itemView.findViewById(R.id.living_count_text_view);
            itemView.setOnClickListener(this);
        }

        public void onClick(View v) {
            if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6435, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }

            // The position is read when the row is tapped, not when it was bound, so it follows
            // inserts and removals. While the row has no adapter position it is NO_POSITION (-1),
            // and getTopic then throws.
            int position = this.getAdapterPosition();
            Topic topic;
            try {
                topic = TopicAdapter.this.getTopic(position);
            } catch (Exception ignored) {
                return;
            }
            TopicAdapter.this.notifyTopicClicked(position, topic);

        }
    }

    public interface TopicClickListener {
        void onTopicClick(int position, Topic topic);
    }
}
