/*
 * Maps client error codes to user-facing messages. 990002 asks the user to log in again, 990001
 * and 990003 through 990009 report a network problem, and any other code returns the server's own
 * message unchanged.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

public class ErrorMessages {

    public static String getErrorMessage(int errorCode, String serverErrorMsg) {
        switch (errorCode) {
            case 990002:
                return "登录状态失效了，重新登录一下吧~";

            case 990001:
            case 990003:
            case 990004:
            case 990005:
            case 990006:
            case 990007:
            case 990008:
            case 990009:
                return "网络可能不通，等会再试一下吧~";

            default:
                return serverErrorMsg;
        }
    }

}
