/*
 * Reads the logged-in user held by the application instance and exposes login state, token and id.
 * persistCurrentUser writes that in-memory user to EntityStore.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

import com.evbebex.wangzhe.dagongzhushou.DgzsApp;
import com.evbebex.wangzhe.dagongzhushou.entity.UserInfoEntity;

public class UserSession {

    public static boolean isLoggedIn() {
        return getCurrentUser() != null;
    }

    public static String getToken() {
        // Requires a logged-in user; unlike getUserId, this has no null check.
        return getCurrentUser().getToken();
    }

    public static long getUserId() {
        UserInfoEntity user = getCurrentUser();
        if (user != null) {
            return user.getUserId();
        }
        // -1 stands for "no logged-in user".
        return -1;
    }

    public static UserInfoEntity getCurrentUser() {
        return DgzsApp.getInstance().getUserInfo();
    }

    public static void persistCurrentUser() {
        EntityStore.saveUser(getCurrentUser());
    }

}
