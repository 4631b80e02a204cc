package com.dalnolia.live.tv.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.dalnolia.live.tv.model.ChannelItem;
import com.dalnolia.live.tv.utils.helper.SPUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The home channels for the channel editor: the selected ones and the rest. The channel list comes
 * from the homepage ChannelManager; the user's own selection, once saved here, is kept under
 * "category_user_select" (where the older home feed reads it) and wins over the default one.
 */
public class ChannelManager {

    private static final String KEY_USER_SELECT = "category_user_select";
    private static final ChannelManager INSTANCE = new ChannelManager();

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    /** Emits (selected, others) once, or the error of the homepage source. */
    public Observable<Pair<List<ChannelItem>, List<ChannelItem>>> loadChannels() {
        return Observable.create(subscriber -> {
            io.reactivex.disposables.Disposable d = com.cydezo.module.homepage.channel.ChannelManager.getInstance().load()
                    .subscribe(pair -> {
                        subscriber.onNext(applyUserSelection(pair));
                        subscriber.onCompleted();
                    }, subscriber::onError);
            subscriber.add(rx.subscriptions.Subscriptions.create(d::dispose));
        });
    }

    public void saveChannels(List<ChannelItem> selected) {
        SPUtil.putString(KEY_USER_SELECT, JSON.toJSONString(selected));
    }

    private Pair<List<ChannelItem>, List<ChannelItem>> applyUserSelection(Pair<List<ChannelItem>, List<ChannelItem>> pair) {
        String saved = SPUtil.takeString(KEY_USER_SELECT, "");
        List<ChannelItem> userSelected = TextUtils.isEmpty(saved) ? null : JSON.parseArray(saved, ChannelItem.class);
        if (userSelected == null || userSelected.isEmpty()) {
            return pair;
        }
        List<ChannelItem> all = new ArrayList<ChannelItem>();
        if (pair.first != null) {
            all.addAll(pair.first);
        }
        if (pair.second != null) {
            all.addAll(pair.second);
        }
        List<ChannelItem> selected = new ArrayList<ChannelItem>();
        for (ChannelItem item : userSelected) {
            if (all.contains(item)) {
                selected.add(all.get(all.indexOf(item)));
            }
        }
        if (selected.isEmpty()) {
            return pair;
        }
        List<ChannelItem> others = new ArrayList<ChannelItem>(all);
        others.removeAll(selected);
        return new Pair<List<ChannelItem>, List<ChannelItem>>(selected, others);
    }
}
