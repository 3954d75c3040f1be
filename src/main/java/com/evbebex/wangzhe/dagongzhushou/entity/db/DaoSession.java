/*
 * Gives each session its own YellowPromptDao built from a clone of the master's config, so
 * identity caches are kept per session. clear() empties that cache without touching the database.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.db;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
   private final DaoConfig yellowPromptDaoConfig;
   private final YellowPromptDao yellowPromptDao;

   public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType scope, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
      super(db);
      // Cloning keeps the scope set on the next line out of the shared map. Without a
      // YellowPromptDao registration, get returns null and this line throws.
      this.yellowPromptDaoConfig = daoConfigMap.get(YellowPromptDao.class).clone();
      this.yellowPromptDaoConfig.initIdentityScope(scope);
      this.yellowPromptDao = new YellowPromptDao(this.yellowPromptDaoConfig, this);
      this.registerDao(YellowPrompt.class, this.yellowPromptDao);
   }

   public void clear() {
      this.yellowPromptDaoConfig.clearIdentityScope();
   }

   public YellowPromptDao getYellowPromptDao() {
      return this.yellowPromptDao;
   }
}
