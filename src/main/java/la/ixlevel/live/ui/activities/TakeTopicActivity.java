/*
 * Lets the user choose a topic, either by typing one and pressing Done or by tapping an entry in a
 * list fetched from the API. The choice is returned to the caller as a string extra under
 * KEY_RESULT with RESULT_OK. Cancel returns RESULT_CANCELED with no data. The list is configured
 * before the fetch starts, so the response only has to hand its items to the adapter.
 */
package la.ixlevel.live.ui.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dalnolia.live.tv.R;
import com.cydezo.lib.util.StatusBarUtil;

import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.ui.adapters.TopicAdapter;
import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.widget.DividerItemDecoration;
import la.ixlevel.live.widget.SpaceItemDecoration;

/**
 * ***************************************************
 * 描    述：添加话题
 * ***************************************************
 */

public class TakeTopicActivity extends BaseActivity {

    /**
     * Extra name under which the result intent carries the chosen topic text for the caller.
     */
    public static final String KEY_RESULT = "TakeTopicActivity:RESULT_KEY";
    private RecyclerView recyclerView;
    private TopicAdapter topicAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_topic);
        StatusBarUtil.setStatusBar(this);

        findViewById(R.id.cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });

        final EditText editText = (EditText) findViewById(R.id.edittext);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the Done action with non-empty text finishes the screen. Any other action
            // returns false, so the editor keeps its default handling. Whitespace-only text counts
            // as non-empty and is returned untrimmed.
            if (actionId == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(editText.getText())) {
                Intent data = new Intent();
                data.putExtra(KEY_RESULT, editText.getText().toString());
                setResult(RESULT_OK, data);
                finish();
                return true;
            }
            return false;
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        setupAdapter();
        loadTopics();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void setupAdapter() {
        topicAdapter = new TopicAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 0, 12));
        // A tapped topic's name is returned under the same key and result code as typed text, so
        // the caller gets one format either way.
        topicAdapter.setListener((position, topic) -> {
            Intent data = new Intent();
            data.putExtra(KEY_RESULT, topic.name);
            setResult(RESULT_OK, data);
            finish();
        });
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.divider_topic);
        recyclerView.addItemDecoration(new DividerItemDecoration(drawable));
        recyclerView.setAdapter(topicAdapter);
    }

    private void loadTopics() {
        // Failures are only logged, which leaves the list empty while typing a topic still works.
        subscribe(ApiClient.getInstance().fetchTopicLists(), response -> {
            Logger.debug(className, "requestTopic Response");
            topicAdapter.setTopics(response.data.list);
        }, e -> Logger.e(className, e.toString()));
    }
}
