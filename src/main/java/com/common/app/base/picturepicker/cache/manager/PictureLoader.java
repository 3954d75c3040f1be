/*
 * Queries the device's external image store through a CursorLoader and groups the rows into
 * folders of pictures for a picker. loadFolders must run first: it stores the activity and
 * callback, drops any earlier loader and starts a new one, which calls back into onCreateLoader.
 * When the query finishes, onLoadFinished passes the cursor to buildFolders. buildFolders fills
 * the shared folders list with one entry per parent directory, puts an all-pictures entry at the
 * head of the list, and hands the list to FolderCallback.
 */
package com.common.app.base.picturepicker.cache.manager;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.common.app.base.picturepicker.model.Folder;
import com.common.app.base.picturepicker.model.Picture;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureLoader implements LoaderManager.LoaderCallbacks {

    /**
     * initLoader and destroyLoader both use this one id, so cancelling always targets the loader
     * that loadFolders started.
     */
    private final int LOADER_ID = 0;

    /**
     * Does nothing before the first loadFolders call, because loaderManager is still null then.
     */
    public void cancelLoading() {
        if (loaderManager != null) {
            loaderManager.destroyLoader(LOADER_ID);
        }
    }

    /**
     * buildFolders reads these columns by name with getColumnIndexOrThrow, so any column it reads
     * has to be listed here.
     */
    private final String[] projection= new String[]{
            MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.MIME_TYPE
    };

    private LoaderManager loaderManager;
    private Activity activity;
    private FolderCallback folderCallback;

    private List<Folder> folders = new ArrayList<>();
    private String filterKeyword;

    private Loader<Cursor> createCursorLoader() {
        CursorLoader cursorLoader = new CursorLoader(activity);
        cursorLoader.setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        cursorLoader.setProjection(projection);
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] selectionArgs;
        // With no keyword, the four MIME types fill the four placeholders in order, so only JPEG,
        // PNG, JPG and GIF rows come back.
        if (TextUtils.isEmpty(filterKeyword)) {
            cursorLoader.setSelection(selection);
            selectionArgs = new String[]{
                    "image/jpeg",
                    "image/png",
                    "image/jpg",
                    "image/gif"
            };
        } else {
            selection = selection + " "
                    + MediaStore.Images.Media.DATA + " like '%" + filterKeyword + "%'";
            selectionArgs = new String[]{
                    "image/jpeg",
                    "image/png",
                    "image/jpg",
                    "image/gif", filterKeyword
            };
        }
        cursorLoader.setSelectionArgs(selectionArgs);
        cursorLoader.setSelection(selection);
        // Rows arrive newest first, so the first picture added to each folder, which becomes its
        // cover, is that folder's most recently added image.
        cursorLoader.setSortOrder(MediaStore.Images.Media.DATE_ADDED + " DESC");
        return cursorLoader;
    }

    public void loadFolders(Activity activity, FolderCallback folderCallback) {
        this.activity = activity;
        this.folderCallback = folderCallback;

        // Destroying any loader with the same id first means initLoader creates a fresh query
        // rather than reusing the existing loader and its earlier result.
        cancelLoading();

        loaderManager = activity.getLoaderManager();
        loaderManager.initLoader(LOADER_ID, null, this);
    }

    public void buildFolders(Loader<Cursor> loader, Cursor cursor) {
        // The list is emptied before the null check, so a null cursor leaves it empty and the
        // callback is not called.
        folders.clear();

        if (cursor == null) {
            return;
        }

        List<Picture> pictureItemList = new ArrayList<>();
        // 按所在文件夹路径归类图片
        android.support.v4.util.ArrayMap<String, Folder> folderMap = new android.support.v4.util.ArrayMap<>();
        while (cursor.moveToNext()) {
            String absolutePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            if (TextUtils.isEmpty(absolutePath)) {
                continue;
            }
            File file = new File(absolutePath);
            // Rows whose file is missing on disk or has zero length are dropped, so stale
            // media-store entries never reach the picker.
            if (!file.exists()||file.length()==0) {
                continue;
            }
            Picture picture = new Picture();
            picture.pictureAbsPath = absolutePath;
            picture.pictureAddTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
            picture.pictureHeight = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
            picture.pictureWidth = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
            picture.pictureMimeType = cursor.getString(cursor.getColumnIndexOrThrow((MediaStore.Images.Media.MIME_TYPE)));
            picture.pictureSize = cursor.getInt(cursor.getColumnIndexOrThrow((MediaStore.Images.Media.SIZE)));
            picture.pictureName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));

            File folderFile = file.getParentFile();
            // The lowercased parent path is the grouping key, so directories whose names differ
            // only by case merge into one folder; folderAbsPath keeps this lowercased form, and
            // Folder.equals compares it.
            String folderAbsolutePath = folderFile.getAbsolutePath().toLowerCase();
            if (folderMap.get(folderAbsolutePath) != null) {
                folderMap.get(folderAbsolutePath).pictureItemList.add(picture);
            } else {
                Folder folder = new Folder();
                folder.folderName = folderFile.getName();
                folder.folderAbsPath = folderAbsolutePath;
                folder.pictureItemList = new ArrayList<>();
                folder.pictureItemList.add(picture);
                folder.folderCover = picture;
                // Folders enter the list when first seen, so they are ordered by their newest
                // image.
                folders.add(folder);
                folderMap.put(folderAbsolutePath, folder);
            }

            pictureItemList.add(picture);
        }

        // For example, three pictures spread over two directories give three entries: this
        // all-pictures folder holding all three, then the two directory folders. With no pictures
        // there is no all-pictures entry, and this entry's folderAbsPath stays null.
        if (pictureItemList.size() > 0) {
            Folder folder = new Folder();
            folder.folderName = "全部图片";
            folder.pictureItemList = pictureItemList;
            folder.folderCover = pictureItemList.get(0);
            folders.add(0, folder);
        }

        if (folderCallback != null) {
            // The same list object is passed every time and is cleared at the start of the next
            // build.
            folderCallback.onFoldersLoaded(folders);
        }
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return createCursorLoader();
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The callbacks interface is used without a type argument, so the result arrives as Object
        // and is cast to Cursor here.
        buildFolders(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        loader.stopLoading();
    }

    public interface FolderCallback {
        public void onFoldersLoaded(List<Folder> folders);
    }
}
