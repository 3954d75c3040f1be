/*
 * Receives fetched or cached storage credentials, or null on failure.
 */
package com.evbebex.wangzhe.dagongzhushou.net.oss;

import com.evbebex.wangzhe.dagongzhushou.entity.AliCredentialEntity;

interface StsCallback {

    public void onCredentials(AliCredentialEntity value);
}
