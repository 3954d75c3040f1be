/*
 * Public fields only: whether an update exists, whether it can be skipped or is mandatory, plus
 * its details.
 */
package com.common.app.base.entity;

/**
 * 版本更新信息
 */
public class UpdateInfo {
    public boolean hasUpdate;
    public boolean isIgnorable;
    public boolean isForce;
    public String versionName;
    public String updateContent;
    public String url;
}
