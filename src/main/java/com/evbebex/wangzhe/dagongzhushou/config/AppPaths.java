/*
 * HTTP cache directory: the app cache dir plus dagongzhushou. It requires
 * KickOutHandler.appContext when first read.
 */
package com.evbebex.wangzhe.dagongzhushou.config;

import com.common.app.base.util.KickOutHandler;

import java.io.File;

public interface AppPaths {
    static String cacheDirPath = KickOutHandler.appContext.getCacheDir().getAbsolutePath()
            + File.separator
            + "dagongzhushou";
}
