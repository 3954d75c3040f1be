package com.common.app.base.util;

import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;

public class HashUtils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String hash(String content) {
        return Hashing.md5().hashString(content, Charsets.UTF_8).toString();
    }
}
