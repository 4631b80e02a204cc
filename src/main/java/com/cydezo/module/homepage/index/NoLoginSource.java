/*
 * One shared source, returned by fetchTypeItems when nobody is logged in; each subscription at
 * once gets an onError with message no_login from IndexViewModel.emitNoLogin.
 */
package com.cydezo.module.homepage.index;

import com.cydezo.module.homepage.entity.BaseTypeItem;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public final class NoLoginSource implements ObservableOnSubscribe<List<BaseTypeItem>> {

    static final ObservableOnSubscribe<List<BaseTypeItem>> instance = new NoLoginSource();

    private NoLoginSource() {
    }

    @Override
    public void subscribe(ObservableEmitter<List<BaseTypeItem>> emitter) throws Exception {
        IndexViewModel.emitNoLogin(emitter);
    }
}
