/*
 * Application subclass that sets up global state and third-party SDKs once per start of the main
 * process. It keeps the current user, city, location manager and a database session for the rest
 * of the app to read. AppConfig.init runs before the user preload, upload and HTTP clients are set
 * up. The database session is opened synchronously, so getDaoSession returns it once onCreate has
 * finished in the main process.
 */
package com.evbebex.wangzhe.dagongzhushou;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.common.app.base.manager.HttpManager;
import com.common.app.base.util.KickOutHandler;
import com.common.app.base.picturepicker.cache.FolderCache;
import com.common.app.base.picturepicker.cache.manager.SelectionManager;
import com.evbebex.wangzhe.dagongzhushou.cache.CommonState;
import com.evbebex.wangzhe.dagongzhushou.entity.CityEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.UserInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.db.DaoMaster;
import com.evbebex.wangzhe.dagongzhushou.entity.db.DaoSession;
import com.evbebex.wangzhe.dagongzhushou.service.LocationClientManager;
import com.evbebex.wangzhe.dagongzhushou.net.oss.OssUploader;
import com.evbebex.wangzhe.dagongzhushou.util.EntityStore;
import com.evbebex.wangzhe.dagongzhushou.util.ProcessUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.greendao.database.Database;

import java.io.File;
import java.util.HashMap;

public class DgzsApp extends Application {

    private static DgzsApp instance;
    private boolean enabled = true;
    private DaoSession daoSession;

    private UserInfoEntity userInfo;
    private CityEntity city;
    public LocationClientManager service;

    public static DgzsApp getInstance() {
        return instance;
    }

    public void setCity(CityEntity city) {
        this.city = city;
    }

    public void setUserInfo(UserInfoEntity user) {
        this.userInfo = user;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // during startup.
        MultiDex.install(this);
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public CityEntity getCity() {
        return city;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        String packageName = getPackageName();
        String processName = ProcessUtils.getCurrentProcessName(getApplicationContext());
        // 多进程致使Application多次初始化处理
        if (!packageName.equals(processName)) {
            // Other processes return before instance is set, so getInstance returns null there and
            // none of the setup below runs.
            return;
        }

        instance = this;

        // Follow state is cleared on each start of the main process.
        CommonState.getInstance().clearFollowState();
        KickOutHandler.init(this);
        AppConfig.getInstance().init();

        // 百度地图
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);

        EntityStore.preloadUser();

        OssUploader.getInstance(this);

        HttpManager.getInstance().init();

        // 推送
        JPushInterface.init(getApplicationContext());
        JPushInterface.setDebugMode(true);

        service = new LocationClientManager(getApplicationContext());

        // 图片选择器
        String folder;
        // Any exception while locating or creating the public dgzs folder leaves the picker cache
        // with a null folder path.
        try {
            File dgzs = Environment.getExternalStoragePublicDirectory("dgzs");
            if (!dgzs.exists()) {
                dgzs.mkdirs();
            }

            folder = dgzs.getAbsolutePath();
        } catch (Exception e) {
            folder = null;
        }
        FolderCache callback = new FolderCache.Builder()
                .setFolderPath(folder)
                .build();
        SelectionManager.getInstance().setCallback(callback);

        // 友盟统计
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);


        //数据库
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(this, "records-db") {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                // With the flag true, only missing tables are created on a version upgrade, and
                // existing tables keep their rows.
                DaoMaster.createAllTables(db, true);
            }
        };
        // The writable database is opened on the main thread during startup, creating the schema
        // on first run.
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();

        // 腾讯X5内核
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean b) {

                Log.e("app", " onViewInitFinished is " + b);
            }
        };
        QbSdk.setDownloadWithoutWifi(true);
        // The X5 environment is set up only when its core is not already loaded; the callback only
        // logs whether the view layer finished.
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.initX5Environment(this, cb);
        }
    }


}
