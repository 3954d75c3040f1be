/*
 * Crop settings that are read-only once built: output size, crop style, focus frame size and a
 * rectangle-save flag. A Builder starts from defaults, each setter overwrites one field and
 * returns the builder for chaining, and build() copies the current values into a new CropOptions.
 */
package com.common.app.base.picturepicker.crop;

import com.common.app.base.picturepicker.view.CropImageView;

import java.io.Serializable;

/**
 * 剪裁信息实体类
 */
public class CropOptions implements Serializable{

    // 输出裁剪后图片长宽,默认800*800
    private int outPutX, outPutY;
    // 裁剪模式
    private CropImageView.CropStyle style;
    // 裁剪框的宽和高
    private int focusWidth, focusHeight;
    // 是否以方框保存截图
    private boolean isSaveRectangle;

    /**
     * Copies every builder field, so later setter calls on the same Builder leave options that
     * were already built unchanged.
     */
    private CropOptions(Builder builder) {
        outPutX = builder.outPutX;
        outPutY = builder.outPutY;
        style = builder.style;
        focusWidth = builder.focusWidth;
        focusHeight = builder.focusHeight;
        isSaveRectangle = builder.isSaveRectangle;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public CropImageView.CropStyle getStyle() {
        return style;
    }

    public boolean isSaveRectangle() {
        return isSaveRectangle;
    }

    public static class Builder implements Serializable {
        /**
         * These defaults apply when a setter is not called; for example, new
         * Builder().setOutPutX(1024).build() gives 1024x800 output.
         */
        private int outPutX = 800, outPutY = 800;
        // 裁剪模式
        private CropImageView.CropStyle style = CropImageView.CropStyle.RECTANGLE;
        // 裁剪框的宽和高
        private int focusWidth = 280, focusHeight = 280;
        // 是否以方框保存截图
        private boolean isSaveRectangle = false;

        /**
         * Can be called repeatedly; each call returns a separate snapshot of the builder's current
         * values.
         */
        public CropOptions build() {
            return new CropOptions(this);
        }

        /**
         * No range check: zero or negative sizes are stored as given, as in the other size
         * setters.
         */
        public Builder setFocusHeight(int focusHeight) {
            this.focusHeight = focusHeight;
            return this;
        }

        public Builder setFocusWidth(int focusWidth) {
            this.focusWidth = focusWidth;
            return this;
        }

        public Builder setOutPutX(int outPutX) {
            this.outPutX = outPutX;
            return this;
        }

        public Builder setOutPutY(int outPutY) {
            this.outPutY = outPutY;
            return this;
        }

        public Builder setSaveRectangle(boolean isSaveRectangle) {
            this.isSaveRectangle = isSaveRectangle;
            return this;
        }

        /**
         * Null is accepted and replaces the RECTANGLE default.
         */
        public Builder setStyle(CropImageView.CropStyle style) {
            this.style = style;
            return this;
        }

    }
}
