/*
 * Builds one database session over db that owns a DAO for each of three entity types. For each DAO
 * the constructor copies its shared configuration, gives the copy an identity scope of the
 * requested type, creates the DAO against it and registers it by entity class, so generic session
 * operations reach the right DAO. clear() empties those scopes.
 */
package com.garnetro.zhaoxianpeople.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig flowTagModelDaoConfig;
    private final DaoConfig shopModelDaoConfig;
    private final DaoConfig userModelDaoConfig;

    private final FlowTagModelDao flowTagModelDao;
    private final ShopModelDao shopModelDao;
    private final UserModelDao userModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map; the map must hold a config for each of the three DAO classes, or get() returns
        // null and clone() throws.
        flowTagModelDaoConfig = daoConfigMap.get(FlowTagModelDao.class).clone();
        flowTagModelDaoConfig.initIdentityScope(type);

        shopModelDaoConfig = daoConfigMap.get(ShopModelDao.class).clone();
        shopModelDaoConfig.initIdentityScope(type);

        userModelDaoConfig = daoConfigMap.get(UserModelDao.class).clone();
        userModelDaoConfig.initIdentityScope(type);

        flowTagModelDao = new FlowTagModelDao(flowTagModelDaoConfig, this);
        shopModelDao = new ShopModelDao(shopModelDaoConfig, this);
        userModelDao = new UserModelDao(userModelDaoConfig, this);

        registerDao(FlowTagModel.class, flowTagModelDao);
        registerDao(ShopModel.class, shopModelDao);
        registerDao(UserModel.class, userModelDao);
    }
    
    /**
     * Empties each identity scope that was set up, so later loads read rows from the database
     * instead of returning cached entity objects.
     */
    public void clear() {
        flowTagModelDaoConfig.clearIdentityScope();
        shopModelDaoConfig.clearIdentityScope();
        userModelDaoConfig.clearIdentityScope();
    }

    public FlowTagModelDao getFlowTagModelDao() {
        return flowTagModelDao;
    }

    public ShopModelDao getShopModelDao() {
        return shopModelDao;
    }

    public UserModelDao getUserModelDao() {
        return userModelDao;
    }

}
