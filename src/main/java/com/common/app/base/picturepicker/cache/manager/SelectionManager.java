/*
 * Process-wide singleton that holds the current picture selection and the callbacks the picker
 * screens share. startPicker saves the result callback and opens PictureGridActivity. Each
 * setPictureSelected call then changes the selection list and notifies every registered
 * SelectionListener with the live list. clear resets listeners, selection and result callback
 * between sessions, but keeps the FolderCache config.
 */
package com.common.app.base.picturepicker.cache.manager;

import android.app.Activity;
import android.content.Intent;

import com.common.app.base.picturepicker.activity.PictureGridActivity;
import com.common.app.base.picturepicker.cache.FolderCache;
import com.common.app.base.picturepicker.model.Picture;

import java.util.ArrayList;
import java.util.List;

public class SelectionManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SelectionManager instance;
    private List<Picture> selectedPictures;
    private List<SelectionListener> listeners;
    private FolderCache mCallback;
    private PictureCallback pictureCallback;

    private SelectionManager() {
        listeners = new ArrayList<>();
        selectedPictures = new ArrayList<>();
    }

    public static SelectionManager getInstance() {
        if (instance == null) {
            synchronized (SelectionManager.class) {
                if (instance == null) {
                    instance = new SelectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 启动图片选择
     */
    public void startPicker(Activity activity, int requestCode, PictureCallback callback) {
        this.pictureCallback = callback;
        Intent intent = new Intent(activity, PictureGridActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public void setCallback(FolderCache callback) {
        mCallback = callback;
    }

    public void setPictureCallback(PictureCallback callback) {
        pictureCallback = callback;
    }

    /**
     * 设置图片选中
     */
    public void setPictureSelected(Picture picture, boolean selected) {
        if (selected) {
            selectedPictures.add(picture);
        } else {
            selectedPictures.remove(picture);
        }
        for (SelectionListener listener : listeners) {
            // Listeners receive the manager's own list, not a copy, so later changes show through
            // it.
            listener.onPictureSelectionChanged(selectedPictures, picture, selected);
        }
    }

    /**
     * 判断图片是否已经选中
     */
    public boolean isPictureSelected(Picture item) {
        return selectedPictures.contains(item);
    }

    public void clear() {
        listeners.clear();
        selectedPictures.clear();
        // mCallback survives clear, so getConfig keeps working for the next session.
        pictureCallback = null;
    }

    /**
     * 获取配置类实例
     */
    public FolderCache getConfig() {
        // Returns the FolderCache passed to setCallback, or null if none was set.
        return mCallback;
    }

    public PictureCallback getCallback() {
        return pictureCallback;
    }

    /**
     * 获取所有已经选中的图片
     */
    public List<Picture> getSelectedPictures() {
        // Returns the live internal list; changes made by the caller alter the selection without
        // notifying listeners.
        return selectedPictures;
    }

    /**
     * 获取所有已经选中的图片数量
     */
    public int getSelectedCount() {
        return selectedPictures.size();
    }

    /**
     * 注册图片选中监听者
     */
    public void registerPictureSelectedListener(SelectionListener listener) {
        if (listener != null)
            listeners.add(listener);
    }

    /**
     * 取消注册图片选中监听者
     */
    public void unregisterPictureSelectedListener(SelectionListener listener) {
        if (listener != null)
            listeners.remove(listener);
    }

    public interface SelectionListener {
        public void onPictureSelectionChanged(List<Picture> selectedPictures,
                                              Picture selectedPicture, boolean selected);
    }
}
