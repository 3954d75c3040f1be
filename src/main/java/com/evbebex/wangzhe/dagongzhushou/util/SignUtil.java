/*
 * Builds request signatures: hash returns the lowercase hex MD5 of the UTF-8 text, and signParams
 * joins its arguments with a fixed salt before hashing.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

/**
 * 签名工具类
 */
public class SignUtil {
    /**
     * 计算字符串的哈希值
     */
    public static String hash(String content) {
        return com.google.common.hash.Hashing.md5()
                .hashString(content, com.google.common.base.Charsets.UTF_8).toString();
    }

    /**
     * 对参数进行签名
     */
    @SuppressWarnings("SpellCheckingInspection")
    public static String signParams(String... params) {
        // Each parameter is followed by an underscore and then the salt, so ("a", "b") hashes
        // "a_b_" plus the salt; with no arguments only the salt is hashed.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.length; i++) {
            sb.append(params[i]);
            sb.append("_");
        }
        String base = sb.append("YOUR_SIGN_SALT").toString();
        return com.common.app.base.util.HashUtils.hash(base);
    }

}
