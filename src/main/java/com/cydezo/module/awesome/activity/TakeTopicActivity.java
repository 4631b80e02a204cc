/*
 * Lets the user pick a topic name and returns it to the caller as the
 * "TakeTopicActivity:RESULT_KEY" extra with RESULT_OK. The name comes either from text typed into
 * the edit field and confirmed with the keyboard's Done action, or from a tap on a row of the list
 * that loadTopics fills from the server. onCancelClick, onEditorAction and onTopicSelected each
 * set a result and then finish the activity.
 */
package com.cydezo.module.awesome.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.BaseActivity;
import com.cydezo.lib.util.ActivityUtils;
import com.cydezo.lib.widget.recyclerview.DividerItemDecoration;
import com.cydezo.lib.widget.recyclerview.ListDividerDecoration;
import com.cydezo.module.awesome.ApiServiceSY;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.adapter.TopicAdapter;

import la.ixlevel.live.models.Topic;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/awesome/take/topic")
public class TakeTopicActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TopicAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_awesome_activity_take_topic);

        // ActivityUtils.setup runs after the content view is set, before the views are looked up.
        ActivityUtils.setup(this);

        findViewById(R.id.cancel).setOnClickListener(new TakeTopicClickListener(this));
        EditText editText = (EditText) findViewById(R.id.edittext);
        editText.setOnEditorActionListener(new TakeTopicEditorActionListener(this, editText));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The adapter and its item listener are attached before loadTopics, so the response always
        // finds an adapter to fill.
        initList();

        loadTopics();
    }

    /**
     * Returns RESULT_CANCELED with no data, so the caller receives no topic.
     */
    final void onCancelClick(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Only the Done action with non-empty text returns a result; returning true consumes the
     * action. Any other action, or empty text, returns false and leaves the keyboard's default
     * handling.
     */
    final boolean onEditorAction(EditText editText, TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(editText.getText())) {
            Intent intent = new Intent();
            // Uses the same extra key as onTopicSelected, so the caller reads a typed topic and a
            // chosen topic the same way.
            intent.putExtra("TakeTopicActivity:RESULT_KEY", editText.getText().toString());
            setResult(RESULT_OK, intent);
            finish();

            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sets the layout manager, the two dividers and the topic click listener before the adapter is
     * attached to the RecyclerView.
     */
    private void initList() {
        adapter = new TopicAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListDividerDecoration(this, 0, 12));
        adapter.setOnTopicClickListener(new TakeTopicItemClickListener(this));
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.module_awesome_divider_topic);
        recyclerView.addItemDecoration(new DividerItemDecoration(drawable));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns only the topic's name; the position argument is not used.
     */
    final void onTopicSelected(int position, Topic topic) {
        Intent intent = new Intent();
        intent.putExtra("TakeTopicActivity:RESULT_KEY", topic.name);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The list is requested once, in onCreate. No failure handler is overridden, so errors go to
     * ApiSubscriber's own handling and the list stays empty.
     */
    private void loadTopics() {
        ApiFactory.create(ApiServiceSY.class).getTopicList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<ListData<Topic>>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<Topic>> listDataGeneralResponse) {
                        onLoaded(listDataGeneralResponse);
                    }

                    public void onLoaded(@NonNull GeneralResponse<ListData<Topic>> listDataGeneralResponse) {
                        // Hands the server's list to the adapter in the order received.
                        adapter.setTopics(listDataGeneralResponse.data.list);
                    }
                });
    }
}
