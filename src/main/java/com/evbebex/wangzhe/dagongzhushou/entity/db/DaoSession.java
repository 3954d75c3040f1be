package com.evbebex.wangzhe.dagongzhushou.entity.db;

import java.util.Map;

import org.greenrobot.a.c.d_2;
import org.greenrobot.a.c_2;
import org.greenrobot.a.d.a_2;

public class DaoSession extends c_2 {
   private final a_2 yellowPromptDaoConfig;
   private final YellowPromptDao yellowPromptDao;

   public DaoSession(org.greenrobot.a.b.a_2 db, d_2 scope, Map<Class<? extends org.greenrobot.a.a_2<?, ?>>, a_2> daoConfigMap) {
      super(db);
      // Throws NullPointerException if the map has no YellowPromptDao entry, so the DaoMaster must
      // have registered that class.
      this.yellowPromptDaoConfig = daoConfigMap.get(YellowPromptDao.class).a();
      this.yellowPromptDaoConfig.a(scope);
      // Each session gets its own DAO instance.
      this.yellowPromptDao = new YellowPromptDao(this.yellowPromptDaoConfig, this);
      this.registerDao(YellowPrompt.class, this.yellowPromptDao);
   }

   public void clear() {
      this.yellowPromptDaoConfig.c();
   }

   public YellowPromptDao getYellowPromptDao() {
      return this.yellowPromptDao;
   }
}
