/*
 * Holds one cache folder path that can only be set through the nested Builder, because the
 * constructor is private. If setFolderPath is never called, build() returns a cache whose path is
 * null.
 */
package com.common.app.base.picturepicker.cache;

import java.io.Serializable;

public class FolderCache implements Serializable{
    private String cacheFolderPath;

    private FolderCache(String cacheFolderPath) {
        this.cacheFolderPath = cacheFolderPath;
    }

    public String getCacheFolderPath() {
        return cacheFolderPath;
    }

    public static class Builder {
        private String folderPath;

        public Builder setFolderPath(String folderPath) {
            this.folderPath = folderPath;
            return this;
        }

        public FolderCache build() {
            // Each call creates a new FolderCache from the builder's current path.
            return new FolderCache(folderPath);
        }
    }
}
