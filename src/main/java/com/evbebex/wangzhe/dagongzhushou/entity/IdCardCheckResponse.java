/*
 * Wraps one boolean result read from CheckResult; a missing key leaves it false.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

public class IdCardCheckResponse {
    private boolean CheckResult;

    public boolean isCheckResult() {
        return CheckResult;
    }

    public void setCheckResult(boolean checkResult) {
        CheckResult = checkResult;
    }
}
