/*
 * Crop screen started for a result. The caller passes an image path and CropOptions, and the view
 * shows the image under a focus box sized from the options' dp values. "Done" renders the box
 * contents at the options' output size into a JPEG in a cache directory and returns its absolute
 * path under "cropImgPath". Cancel finishes without setting a result.
 */
package com.common.app.base.picturepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.common.app.base.R;
import com.common.app.base.image.loader.ImageLoader;
import com.common.app.base.picturepicker.crop.CropOptions;
import com.common.app.base.picturepicker.view.CropImageView;
import com.common.app.base.util.DisplayUtils;
import com.common.app.base.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片裁剪：裁剪框内的部分按输出尺寸保存为JPEG，路径以"cropImgPath"返回
 */
public class PictureCropActivity extends Activity {

    public static void start(Activity activity, String path, CropOptions options, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, path, options), requestCode);
    }

    public static void start(Fragment fragment, String path, CropOptions options, int requestCode) {
        fragment.startActivityForResult(buildIntent(fragment.getActivity(), path, options), requestCode);
    }

    /**
     * Both start overloads share this intent, so the keys "crop_path" and "crop_options" that
     * onCreate reads are set in one place. The options travel as a Serializable extra.
     */
    private static Intent buildIntent(Activity activity, String path, CropOptions options) {
        Intent intent = new Intent(activity, PictureCropActivity.class);
        intent.putExtra("crop_path", path);
        intent.putExtra("crop_options", options);
        return intent;
    }

    private CropImageView cropImageView;
    private CropOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_crop);
        options = (CropOptions) getIntent().getSerializableExtra("crop_options");
        cropImageView = (CropImageView) findViewById(R.id.crop_image);
        // Focus width and height are given in dp and converted to pixels. CropImageView recomputes
        // its fit whenever the focus size or the drawable changes, so either may arrive first.
        cropImageView.setFocusSize(DisplayUtils.dp2px(this, options.getFocusWidth()), DisplayUtils.dp2px(this, options.getFocusHeight()));
        ImageLoader.loadFile(this, new File(getIntent().getStringExtra("crop_path")), cropImageView);
        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
    }

    private void saveCrop() {
        // Done does nothing until an image has been set on the view.
        if (cropImageView.getDrawable() == null) {
            return;
        }
        Bitmap bitmap = cropImageView.getCropBitmap(options.getOutPutX(), options.getOutPutY());
        // Uses the external cache directory and falls back to the internal cache when external
        // storage is unavailable.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The millisecond timestamp keeps file names apart across separate crops.
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // JPEG at quality 90. The stream is closed in finally even when writing throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            ToastUtil.show(this, "保存图片失败");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("cropImgPath", file.getAbsolutePath()));
        finish();
    }
}
