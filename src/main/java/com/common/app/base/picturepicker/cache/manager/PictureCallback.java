/*
 * Fixed settings for one picking session, built through Builder and read by the grid screen. They
 * say whether to only take a photo, whether several pictures may be picked and how many, whether
 * the camera cell appears, and whether preview is allowed.
 */
package com.common.app.base.picturepicker.cache.manager;

/**
 * 一次图片选择的配置：只拍照、多选、最多张数、是否显示拍照入口
 */
public class PictureCallback {

    private boolean justTakePhoto;
    private boolean multiMode;
    private int pickMaxCount;
    private boolean canPreviewImg;
    private boolean showCamera;

    private PictureCallback(Builder builder) {
        justTakePhoto = builder.justTakePhoto;
        multiMode = builder.multiMode;
        pickMaxCount = builder.pickMaxCount;
        canPreviewImg = builder.canPreviewImg;
        showCamera = builder.showCamera;
    }

    public boolean isJustTakePhoto() {
        return justTakePhoto;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public int getPickMaxCount() {
        return pickMaxCount;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public static class Builder {
        private boolean justTakePhoto;
        private boolean multiMode;
        /**
         * Defaults to 1, so multi mode without setPickMaxCount still caps the selection at one
         * picture. All boolean flags default to false.
         */
        private int pickMaxCount = 1;
        private boolean canPreviewImg;
        private boolean showCamera;

        public Builder setJustTakePhoto(boolean justTakePhoto) {
            this.justTakePhoto = justTakePhoto;
            return this;
        }

        public Builder setMultiMode(boolean multiMode) {
            this.multiMode = multiMode;
            return this;
        }

        /**
         * The grid treats this as the cap on the selected count. A value of 0 or less makes it
         * refuse every addition.
         */
        public Builder setPickMaxCount(int pickMaxCount) {
            this.pickMaxCount = pickMaxCount;
            return this;
        }

        public Builder setCanPreviewImg(boolean canPreviewImg) {
            this.canPreviewImg = canPreviewImg;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        /**
         * Copies the builder's current values, so changing the builder afterwards does not affect
         * an already built callback.
         */
        public PictureCallback build() {
            return new PictureCallback(this);
        }
    }
}
