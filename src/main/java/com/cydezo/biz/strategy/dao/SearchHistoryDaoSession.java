/*
 * Holds one entity DAO bound to a database and an identity scope. The constructor clones the
 * master's shared DaoConfig for SearchHistoryEntityDao and sets up the identity scope on the copy.
 * It then builds the DAO around that copy and registers it for the entity class.
 * clearIdentityScope empties this session-local cache.
 */
package com.cydezo.biz.strategy.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class SearchHistoryDaoSession extends org.greenrobot.greendao.AbstractDaoSession {
    public static ChangeQuickRedirect patchRedirect;
    private final org.greenrobot.greendao.internal.DaoConfig searchHistoryEntityDaoConfig;
    private final SearchHistoryEntityDao searchHistoryEntityDao;

    public SearchHistoryDaoSession(org.greenrobot.greendao.database.Database aVar, IdentityScopeType identityScopeType, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> map) {
        super(aVar);
        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map; if the DAO class was never registered, get returns null and the clone call
        // throws.
        this.searchHistoryEntityDaoConfig = map.get(SearchHistoryEntityDao.class).clone();
        this.searchHistoryEntityDaoConfig.initIdentityScope(identityScopeType);
        this.searchHistoryEntityDao = new SearchHistoryEntityDao(this.searchHistoryEntityDaoConfig, this);
        registerDao(SearchHistoryEntity.class, this.searchHistoryEntityDao);
    }

    public void clearIdentityScope() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops cached entities so that later loads read from the database again.
        this.searchHistoryEntityDaoConfig.clearIdentityScope();
    }

    public SearchHistoryEntityDao getSearchHistoryEntityDao() {
        return this.searchHistoryEntityDao;
    }
}
