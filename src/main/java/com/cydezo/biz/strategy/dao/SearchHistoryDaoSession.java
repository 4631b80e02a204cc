package com.cydezo.biz.strategy.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class SearchHistoryDaoSession extends org.greenrobot.greendao.c_2 {
    public static ChangeQuickRedirect patchRedirect;
    private final org.greenrobot.greendao.c.a_2 searchHistoryEntityDaoConfig;
    private final SearchHistoryEntityDao searchHistoryEntityDao;

    public SearchHistoryDaoSession(org.greenrobot.greendao.b.a_2 aVar, IdentityScopeType identityScopeType, Map<Class<? extends org.greenrobot.greendao.a_2<?, ?>>, org.greenrobot.greendao.c.a_2> map) {
        super(aVar);
        // Throws NullPointerException if the map has no entry for SearchHistoryEntityDao.
        this.searchHistoryEntityDaoConfig = map.get(SearchHistoryEntityDao.class).a();
        // The identity scope is set on the config before the DAO is built from it, so the DAO uses
        // the requested scope.
        this.searchHistoryEntityDaoConfig.a(identityScopeType);
        this.searchHistoryEntityDao = new SearchHistoryEntityDao(this.searchHistoryEntityDaoConfig, this);
        a(SearchHistoryEntity.class, this.searchHistoryEntityDao);
    }

    public void clearIdentityScope() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.searchHistoryEntityDaoConfig.c();
    }

    public SearchHistoryEntityDao getSearchHistoryEntityDao() {
        return this.searchHistoryEntityDao;
    }
}
