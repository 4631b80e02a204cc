/*
 * Singleton that supplies the homepage channel lists as an Observable emitting one Pair: the
 * selected channels first, the remaining channels second. load chooses between two sources. If
 * preferences already hold a non-empty full list and a saved or default selection, the cached
 * source is used. Otherwise a network fetch keeps only wanted items, saves them and builds the
 * same pair. Reads and the save go through a read/write lock, while the field accessors are also
 * synchronized on the instance. Nothing is read or fetched until the returned Observable is
 * subscribed.
 */
package com.cydezo.module.homepage.channel;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.dalnolia.live.tv.model.ChannelItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module.homepage.ApiServiceQM;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.query.QueryKey;
import tv.fennevel.api.impl.support.ApiSubscriber;

public class ChannelManager {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * volatile, so the double-checked locking in getInstance hands out a fully constructed object.
     */
    private static volatile ChannelManager instance;
    /**
     * Preference keys for the saved selection and the full list; saveAllChannels writes the full
     * list, and this class only reads the selection.
     */
    private static final String KEY_SAVE_SELECTED = "ChannelManager:KEY_SAVE_SELECTED";
    private static final String KEY_SAVE_ALL = "ChannelManager:KEY_SAVE_ALL";
    private static final String TAG = "ChannelManager";
    /**
     * Formats the request key as month, day, hour and minute: 5 March 14:07 gives "03051407", so
     * the key changes once a minute.
     */
    private final SimpleDateFormat dateFormat;
    /**
     * Loaded from preferences on first use by getAllChannels and replaced by saveAllChannels.
     */
    private List<ChannelItem> allChannels;
    private List<ChannelItem> selectedChannels;
    /**
     * Covers the multi-step reads and the save; the synchronized accessors lock the instance's own
     * monitor, which is a separate lock.
     */
    private ReentrantReadWriteLock lock;


    private ChannelManager() {
        dateFormat = new SimpleDateFormat("MMddHHmm");
        lock = new ReentrantReadWriteLock();
    }

    public static ChannelManager getInstance() {
        // A patch that reports isSupported supplies the result instead of the code below; most
        // methods in this class open with the same check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 7459, new Class[0], ChannelManager.class);
        if (proxy.isSupported) {
            return (ChannelManager) proxy.result;
        }
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ChannelManager.class) {
                if (instance == null) {
                    instance = new ChannelManager();
                }
            }
        }
        return instance;
    }

    public Observable<Pair<List<ChannelItem>, List<ChannelItem>>> load() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7460, new Class[0], Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        // The choice is made when load is called; emitCached checks the cache again on
        // subscription and errors if it is unusable by then.
        if (hasCache()) {
            return createCachedSource();
        }
        return createRemoteSource();
    }

    private boolean hasCache() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7461, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Both reads happen under the read lock, so saveAllChannels, which needs the write lock,
        // cannot swap the full list between them.
        lock.readLock().lock();
        List<ChannelItem> allChannels1;
        List<ChannelItem> selectedChannels1;
        try {
            allChannels1 = getAllChannels();
            selectedChannels1 = getSelectedChannels();
            // With no saved selection, the channels flagged as default in the full list are used:
            // all [A,B,C] with only B flagged gives [B].
            if (selectedChannels1 == null || selectedChannels1.isEmpty()) {
                selectedChannels1 = filterDefault(allChannels1);
            }
        } finally {
            lock.readLock().unlock();
        }
        // Counts as a cache only when both lists are non-empty; a full list with no
        // default-flagged items and no saved selection means a network fetch.
        return selectedChannels1 != null && !selectedChannels1.isEmpty() && allChannels1 != null && !allChannels1.isEmpty();
    }


    public Observable<Pair<List<ChannelItem>, List<ChannelItem>>> createCachedSource() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7462, new Class[0], Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return Observable.create(new CachedChannelSource(this));
    }


    /**
     * Called by CachedChannelSource for each subscription. It emits the (selected, remaining)
     * pair, or an IllegalStateException when either list is empty.
     */
    final void emitCached(ObservableEmitter emitter) throws Exception {
        try {
            // 加读锁
            lock.readLock().lock();

            final List<ChannelItem> allChannels = getAllChannels();
            List<ChannelItem> selectedChannels = getSelectedChannels();
            // 返回默认频道
            if (selectedChannels == null || selectedChannels.isEmpty()) {
                selectedChannels = filterDefault(allChannels);
            }

            // 释放读锁
            lock.readLock().unlock();

            if (selectedChannels != null && !selectedChannels.isEmpty() && allChannels != null && !allChannels.isEmpty()) {
                // 缓存命中，则返回缓存数据

                // 加写锁，取剩余可选频道
                lock.writeLock().lock();
                // Remaining channels are the full list minus the selection, matched by equals: all
                // [A,B,C,D] with selection [B,D] gives [A,C]. Building new lists leaves the cached
                // fields unchanged by whatever subscribers do to what they receive.
                List<ChannelItem> moreChannels = new ArrayList<>(allChannels);
                moreChannels.removeAll(selectedChannels);

                // 创建一个copy数据
                final List<ChannelItem> finalSelectedChannels = new ArrayList<>(selectedChannels);

                // 释放写锁
                lock.writeLock().unlock();

                emitter.onNext(new Pair<List<ChannelItem>, List<ChannelItem>>(finalSelectedChannels, moreChannels));
            } else {
                emitter.onError(new IllegalStateException("channel cache empty"));
            }
            emitter.onComplete();

        } catch (Throwable e) {
            // If the failure came before the read lock was released, it is released here so later
            // writers can still take the write lock.
            if (lock.getReadHoldCount() > 0) {
                lock.readLock().unlock();
            }
            emitter.onError(e);
        }
    }

    public Observable<Pair<List<ChannelItem>, List<ChannelItem>>> createRemoteSource() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7463, new Class[0], Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return Observable.create(new RemoteChannelSource(this));
    }

    /**
     * Called by RemoteChannelSource for each subscription. A successful fetch emits one pair and
     * completes; a failed fetch becomes onError.
     */
    final void emitRemote(final ObservableEmitter emitter) throws Exception {
        fetchRemote2(new ChannelCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onLoaded(List<ChannelItem> loadedAll, List<ChannelItem> loadedSelected) {
                if (PatchProxy.proxy(new Object[]{loadedAll, loadedSelected}, this, patchRedirect, false, 7472, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // fetchRemote2 passes the selection first and the remaining channels second,
                    // so this pair is (selected, remaining), in the same order as emitCached.
                    final List<ChannelItem> finalSelectedChannels = new ArrayList<>(loadedAll);
                    final List<ChannelItem> moreChannels = new ArrayList<>(loadedSelected);

                    emitter.onNext(new Pair<List<ChannelItem>, List<ChannelItem>>(finalSelectedChannels, moreChannels));
                    emitter.onComplete();
                } catch (Throwable e) {
                    emitter.onError(e);
                }
            }

            @Override
            public void onFail2(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 7473, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                emitter.onError(e);
            }
        });
    }

    private void fetchRemote2(final ChannelCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, patchRedirect, false, 7464, new Class[]{ChannelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requests the category list keyed by the current minute; retry(1) makes one more attempt
        // after an error before the error reaches this subscriber.
        ApiFactory.create(ApiServiceQM.class).getChannelCategories(new QueryKey(currentTimeKey())).retry(1).subscribe(new ApiSubscriber<List<ChannelItem>>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(@NonNull List<ChannelItem> data) {
                handleResponse(data);
            }

            public void handleResponse(@NonNull List<ChannelItem> data) {
                if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 7474, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty response throws before anything is saved, so neither the cache nor
                // onLoaded sees it.
                if (data.isEmpty()) {
                    throw new RuntimeException("server response empty");
                }

                // Removes in place every item whose type is not 2; iterator.remove avoids
                // ConcurrentModificationException. If nothing is left, saveAllChannels keeps the
                // old list and onLoaded gets an empty remaining list, plus the saved selection or
                // an empty one.
                for (Iterator<ChannelItem> iterator = data.iterator(); iterator.hasNext(); ) {
                    ChannelItem next = iterator.next();
                    if (next.type != 2) {
                        iterator.remove();
                    }
                }

                // The write lock keeps hasCache and emitCached reads from overlapping the
                // replacement.
                lock.writeLock().lock();
                saveAllChannels(data);
                lock.writeLock().unlock();

                lock.readLock().lock();
                List<ChannelItem> selectedChannels;
                try {
                    // A saved selection takes priority; only without one are the default-flagged
                    // items of the fresh list used.
                    selectedChannels = getSelectedChannels();

                    // 返回默认频道
                    if (selectedChannels == null || selectedChannels.isEmpty()) {
                        selectedChannels = filterDefault(data);
                    }
                } finally {
                    lock.readLock().unlock();
                }

                if (callback != null) {
                    lock.writeLock().lock();
                    // Remaining channels come from the freshly filtered list, not the cache:
                    // fetched [A,B,C] with selection [A] gives [B,C]; selected items missing from
                    // the fetch are simply not removed.
                    List<ChannelItem> moreChannels = new ArrayList<>(data);
                    moreChannels.removeAll(selectedChannels);
                    lock.writeLock().unlock();
                    callback.onLoaded(selectedChannels, moreChannels);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 7475, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The error is reported before the callback is checked, so it is recorded even
                // when callback is null.
                ErrorReporter.getInstance().reportEventDetail(9014, "Channel管理", "ChannelManager $ fetchRemote()", e);
                if (callback != null) {
                    callback.onFail2(e);
                }
            }
        });
    }


    /**
     * Returns null for a null list; otherwise it returns a new list, possibly empty, of the items
     * whose is_default passes UrlHelper.isFlagOne, in their original order.
     */
    private synchronized List<ChannelItem> filterDefault(List<ChannelItem> all) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{all}, this, patchRedirect, false, 7465, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (all == null) {
            return null;
        }

        List<ChannelItem> defaultSeleteds = new ArrayList<>();
        for (ChannelItem item : all) {
            if (UrlHelper.isFlagOne(item.is_default)) {
                defaultSeleteds.add(item);
            }
        }
        return defaultSeleteds;
    }


    private synchronized List<ChannelItem> getSelectedChannels() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7466, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Kept in the field after the first read; if preferences yield null, the next call reads
        // them again.
        if (selectedChannels == null) {
            selectedChannels = PreferenceHelper.getPreference("com.dalnolia.live.tv").get(KEY_SAVE_SELECTED, new TypeToken<List<ChannelItem>>() {
            });
        }
        return selectedChannels;
    }

    private synchronized List<ChannelItem> getAllChannels() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7467, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (allChannels == null) {
            allChannels = PreferenceHelper.getPreference("com.dalnolia.live.tv").get(KEY_SAVE_ALL, new TypeToken<List<ChannelItem>>() {
            });
        }
        return allChannels;
    }

    private synchronized List<ChannelItem> saveAllChannels(List<ChannelItem> all) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{all}, this, patchRedirect, false, 7468, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Null or empty input is ignored and the previous list kept; otherwise the field is
        // replaced and the list persisted. Returns the list that is current afterwards.
        if (all != null && !all.isEmpty()) {
            allChannels = all;
            PreferenceHelper.getPreference("com.dalnolia.live.tv").put(KEY_SAVE_ALL, all);
        }
        return allChannels;
    }

    private String currentTimeKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7469, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Date date = new Date(System.currentTimeMillis());
        return dateFormat.format(date);
    }


    /**
     * fetchRemote2 passes the selection as onLoaded's first list and the remaining channels as its
     * second; failures arrive through onFail2.
     */
    public interface ChannelCallback {
        void onLoaded(List<ChannelItem> loadedAll, List<ChannelItem> loadedSelected);

        void onFail2(Throwable e);
    }


}
