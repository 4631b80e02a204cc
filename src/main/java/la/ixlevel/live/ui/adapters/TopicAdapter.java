/*
 * Shows topics in a RecyclerView, one row per topic, with the name shortened and wrapped in '#'
 * marks and a living count. setTopics replaces the whole list and redraws every row. A row click
 * looks up its topic by adapter position and passes it to an optional listener.
 */
package la.ixlevel.live.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnolia.live.tv.R;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.Topic;
import la.ixlevel.live.utils.Spannable;

public class TopicAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Starts empty; setTopics may set it to null, which getItemCount treats as zero rows.
     */
    private List<Topic> topics = new ArrayList<>();
    private OnTopicClickListener listener;


    public TopicAdapter(Context context) {
        this.context = context;
    }

    /**
     * The caller's list is kept itself, not copied, so later changes to it appear only after
     * another notify.
     */
    public void setTopics(List<Topic> list) {
        this.topics = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTopicViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((TopicViewHolder) holder, position);
    }

    public TopicViewHolder createTopicViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not used. It is inflated without a
        // parent, so root layout params from the XML are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_list_item, null, false);
        TopicViewHolder holder = new TopicViewHolder(view);
        return holder;
    }


    public void bindViewHolder(TopicViewHolder holder, int position) {
        Topic topic = getTopic(position);
        String topicName = topic.name;
        // Names longer than ten characters keep only their first ten. A 12-character name becomes
        // 10 characters, then 12 with the '#' marks added.
        int maxLength = 10;
        if(topicName.length() > maxLength) {
            topicName = topicName.substring(0, maxLength);
        }
        topicName = "#" + topicName + "#";
        holder.topicText.setText(topicName);

        String livingCount = String.valueOf(topic.livingCount);
        String suffix = context.getString(R.string.topic_living);
        // Passes the full text and the count part separately to Spannable.colorSubstring; for a
        // count of 5, the text is "5" plus the suffix and the substring is "5".
        CharSequence csq = Spannable.colorSubstring(context, livingCount + suffix,livingCount);
        holder.livingCountText.setText(csq);
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView topicText;
        public TextView livingCountText;

        public TopicViewHolder(View itemView) {
            super(itemView);
            topicText = (TextView) itemView.findViewById(R.id.topic_text_view);
            livingCountText = (TextView) itemView.findViewById(R.id.living_count_text_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A click whose position can't be looked up, for example while rows are changing,
            // throws in the lookup and is ignored.
            int position = getAdapterPosition();
            Topic topic;
            try {
                topic = getTopic(position);
            } catch (Exception e) {
                return;
            }
            notifyListener(position, topic);
        }
    }

    public Topic getTopic(int position) {
        return topics.get(position);
    }

    @Override
    public int getItemCount()
    {
        return topics == null ? 0 : topics.size();
    }

    private void notifyListener(int position, Topic topic) {
        if(listener != null) {
            listener.onTopicClick(position, topic);
        }
    }

    public void setListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter position and the topic as they were at click time.
     */
    public interface OnTopicClickListener {
        void onTopicClick(int position, Topic category);
    }
}
