/*
 * Four preview modes, from view-only to picking with delete; Java enums are already Serializable,
 * so the implements clause adds nothing.
 */
package com.common.app.base.picturepicker.preview;

import java.io.Serializable;

public enum PreviewMode implements Serializable {
    /**
     * 仅仅只是预览
     */
    ONLY_PREVIEW,

    /**
     * 预览拍摄照片
     */
    PREVIEW_CAMERA_IMAGE,

    /**
     * 选取图片的预览
     */
    PREVIEW_PICK,

    /**
     * 选取图片，支持删除功能
     */
    PREVIEW_DELETE;

}
