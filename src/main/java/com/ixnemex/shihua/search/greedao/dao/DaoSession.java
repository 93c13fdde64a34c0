/*
 * Gives one pair of history and read-post DAOs that share a database and an identity scope of the
 * given type; the DAOs are built once in the constructor, and the getters return those same
 * instances.
 */
package com.ixnemex.shihua.search.greedao.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.ixnemex.shihua.search.greedao.History;
import com.ixnemex.shihua.search.greedao.ReadTie;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig historyDaoConfig;
    private final DaoConfig readTieDaoConfig;

    private final HistoryDao historyDao;
    private final ReadTieDao readTieDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from any other session built from the
        // same map.
        historyDaoConfig = daoConfigMap.get(HistoryDao.class).clone();
        historyDaoConfig.initIdentityScope(type);

        readTieDaoConfig = daoConfigMap.get(ReadTieDao.class).clone();
        readTieDaoConfig.initIdentityScope(type);

        historyDao = new HistoryDao(historyDaoConfig, this);
        readTieDao = new ReadTieDao(readTieDaoConfig, this);

        registerDao(History.class, historyDao);
        registerDao(ReadTie.class, readTieDao);
    }

    /**
     * Empties both identity caches, so later loads build fresh objects from the rows instead of
     * handing back cached ones.
     */
    public void clear() {
        historyDaoConfig.clearIdentityScope();
        readTieDaoConfig.clearIdentityScope();
    }

    public HistoryDao getHistoryDao() {
        return historyDao;
    }

    public ReadTieDao getReadTieDao() {
        return readTieDao;
    }

}
