/*
 * Pages through history records and deletes or clears them, returning repository calls as RxJava
 * Observables observed on the Android main thread. A single loading flag guards paging: the
 * consumer and action classes hooked onto loadPage set it on subscribe and clear it on completion,
 * error or disposal. Callers keep currentPage and pageCount current through the setters, because
 * no load here changes them.
 */
package com.cydezo.module.viewhistory.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.viewhistory.model.History;
import com.cydezo.module.viewhistory.model.HistoryRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.List;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

public class MyHistoryViewModel extends BaseViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int currentPage;
    private int pageCount;
    private boolean loading;

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public Observable<GeneralResponse<History>> loadPage(int page) {
        // When PatchProxy reports isSupported, a patch has handled the call and its result
        // replaces this body; loadNextPage, deleteHistories, clearHistories and joinIds repeat the
        // same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, 15947,
                new Class[]{int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // A page request is already in flight
        if (loading) {
            // Observable.never emits nothing and never ends, so a refused caller simply gets no
            // result; the flag is set only once a returned Observable is subscribed, so two calls
            // made before either subscribes both reach the repository.
            return Observable.never();
        }
        // The doOn hooks come before observeOn, so the completion and error callbacks run on the
        // repository's thread, not the main thread.
        return HistoryRepository.getInstance().loadPage(page)
                .doOnSubscribe(new SubscribeStartConsumer(this))
                .doOnComplete(new LoadCompleteAction(this))
                .doOnError(new LoadErrorConsumer(this))
                .doOnDispose(new DisposeAction(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    final void onLoadStart(Disposable disposable) throws Exception {
        loading = true;
    }

    final void onLoadComplete() throws Exception {
        loading = false;
    }

    final void onLoadError(Throwable throwable) throws Exception {
        loading = false;
    }

    final void onDisposed() throws Exception {
        loading = false;
    }

    public Observable<GeneralResponse<History>> loadNextPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15948, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Example: currentPage 2 and pageCount 3 request page 3; at currentPage 3 the result is
        // Observable.never(). Both fields start at 0, so nothing loads before setPageCount is
        // called.
        if (currentPage < pageCount) {
            return loadPage(currentPage + 1);
        }
        return Observable.never();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean hasMore() {
        // Same condition as loadNextPage, written as <= pageCount - 1, so this is true exactly
        // when loadNextPage would ask for a page, leaving the loading check aside.
        return currentPage <= pageCount - 1;
    }

    /**
     * Subscribes at once with no result handling and errors ignored; the subscription is passed to add when
     * it starts.
     */
    public void deleteHistories(List<Integer> ids) {
        if (PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 15949, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // Example: [3, 7, 12] joins to "3,7,12"; null or empty ids give an empty string, and the
        // request is still made.
        String joinIds = joinIds(ids);
        HistoryRepository.getInstance().deleteHistories(joinIds)
                .doOnSubscribe(new DeleteHistoriesSubscribeConsumer(this))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    // Passing an error consumer keeps failures from reaching RxJava's global
                    // handler as OnErrorNotImplementedException.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    public Observable<GeneralResponse<Object>> clearHistories() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15950, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Nothing is subscribed here; the request runs when the caller subscribes, and only then
        // does the Disposable reach add.
        return HistoryRepository.getInstance().clearHistories()
                .doOnSubscribe(new ClearHistoriesSubscribeConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private String joinIds(List<Integer> ids) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 15951,
                new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();

        if (ids != null && !ids.isEmpty()) {
            for (int i = 0; i < ids.size(); i++) {
                if (i < ids.size() - 1) {
                    builder.append(ids.get(i)).append(",");
                } else {
                    builder.append(ids.get(i));
                }
            }
        }
        return builder.toString();
    }
}
