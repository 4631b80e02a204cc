/*
 * Binds the search-history DAO to one database and one identity scope. The constructor clones the
 * config registered in DaoMaster, so each session has its own entity cache, and clearDaoCache
 * empties only that cache.
 */
package com.cydezo.module.search.dao;

import android.support.annotation.NonNull;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    @NonNull
    private final DaoConfig searchHistoryEntityDaoConfig;

    @NonNull
    private final SearchHistoryEntityDao searchHistoryEntityDao;

    public DaoSession(Database db, IdentityScopeType type, @NonNull Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The clone keeps this session's identity scope apart from the config held in the master's
        // map and from other sessions; if the DAO was not registered, get returns null and this
        // line throws.
        searchHistoryEntityDaoConfig = daoConfigMap.get(SearchHistoryEntityDao.class).clone();
        searchHistoryEntityDaoConfig.initIdentityScope(type);
        searchHistoryEntityDao = new SearchHistoryEntityDao(searchHistoryEntityDaoConfig, this);
        // Registering by entity class lets the generic session methods, such as insert or load,
        // find this DAO.
        registerDao(SearchHistoryEntity.class, searchHistoryEntityDao);
    }

    public void clearDaoCache() {
        searchHistoryEntityDaoConfig.clearIdentityScope();
    }

    @NonNull
    public SearchHistoryEntityDao getSearchHistoryEntityDao() {
        return searchHistoryEntityDao;
    }
}
