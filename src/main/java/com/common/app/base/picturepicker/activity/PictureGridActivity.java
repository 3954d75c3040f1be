/*
 * Picks pictures from the device album or the camera, steered by the PictureCallback held in the
 * SelectionManager singleton. In just-take-photo mode it sets no layout and goes straight to the
 * camera. Otherwise it shows the pictures of the first folder from PictureLoader, with an optional
 * camera cell at position 0. Single mode returns the tapped picture at once; multi mode toggles
 * selections in SelectionManager up to the maximum and returns them from the done button. The
 * shared selection is cleared when the activity finishes.
 */
package com.common.app.base.picturepicker.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.app.base.R;
import com.common.app.base.image.loader.ImageLoader;
import com.common.app.base.picturepicker.cache.manager.PictureCallback;
import com.common.app.base.picturepicker.cache.manager.PictureLoader;
import com.common.app.base.picturepicker.cache.manager.SelectionManager;
import com.common.app.base.picturepicker.model.Folder;
import com.common.app.base.picturepicker.model.Picture;
import com.common.app.base.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片选择：以网格列出相册图片，单选时点击即返回，多选时最多选pickMaxCount张后点"完成"；
 * 只拍照时直接打开相机。结果以"extra_result_pick_pictures"(ArrayList&lt;Picture&gt;)返回
 */
public class PictureGridActivity extends Activity {

    /**
     * Request code for the camera intent; onActivityResult ignores results for any other code.
     */
    private static final int REQUEST_CAMERA = 1;

    private PictureCallback callback;
    private final List<Picture> pictures = new ArrayList<>();
    private PictureAdapter adapter;
    private TextView doneView;
    /**
     * MediaStore entry the camera writes into. It is saved in onSaveInstanceState and restored in
     * onCreate, so the result can still be read if the activity is recreated while the camera is
     * open.
     */
    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before anything else, because every mode check below and in the adapter uses it.
        callback = SelectionManager.getInstance().getCallback();
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photo_uri");
        }
        // Just-take-photo mode never shows the grid. On recreation (savedInstanceState present)
        // the camera was already launched before, so only its result is awaited.
        if (callback.isJustTakePhoto()) {
            if (savedInstanceState == null) {
                takePhoto();
            }
            return;
        }
        setContentView(R.layout.activity_picture_grid);
        doneView = (TextView) findViewById(R.id.picture_done);
        // The done button is shown only in multi mode, since single mode returns on tap.
        doneView.setVisibility(callback.isMultiMode() ? View.VISIBLE : View.GONE);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done with nothing selected does nothing.
                if (SelectionManager.getInstance().getSelectedCount() > 0) {
                    finishWith(SelectionManager.getInstance().getSelectedPictures());
                }
            }
        });
        findViewById(R.id.picture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridView gridView = (GridView) findViewById(R.id.picture_grid);
        adapter = new PictureAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Picture picture = adapter.getItem(position);
                // A null item is the camera cell; see PictureAdapter.getItem.
                if (picture == null) {
                    takePhoto();
                } else if (!callback.isMultiMode()) {
                    finishWith(Collections.singletonList(picture));
                } else {
                    togglePicture(picture);
                }
            }
        });
        new PictureLoader().loadFolders(this, new PictureLoader.FolderCallback() {
            @Override
            public void onFoldersLoaded(List<Folder> folders) {
                pictures.clear();
                // An empty folder list leaves only the camera cell, if it is shown.
                if (!folders.isEmpty()) {
                    // folder 0 holds every picture
                    pictures.addAll(folders.get(0).pictureItemList);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void togglePicture(Picture picture) {
        SelectionManager manager = SelectionManager.getInstance();
        if (manager.isPictureSelected(picture)) {
            manager.setPictureSelected(picture, false);
        } else if (manager.getSelectedCount() >= callback.getPickMaxCount()) {
            ToastUtil.show(this, "最多选择" + callback.getPickMaxCount() + "张图片");
            return;
        } else {
            manager.setPictureSelected(picture, true);
        }
        // The counter shows selected/max, for example (2/9). The adapter refresh redraws the dark
        // overlay on selected cells.
        doneView.setText("完成(" + manager.getSelectedCount() + "/" + callback.getPickMaxCount() + ")");
        adapter.notifyDataSetChanged();
    }

    /**
     * The camera writes into a new MediaStore entry, so no file provider is needed.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No app handles the capture intent. In just-take-photo mode the screen also finishes,
        // because there is no grid to fall back to.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtil.show(this, "无法打开相机");
            if (callback.isJustTakePhoto()) {
                finish();
            }
            return;
        }
        // An empty MediaStore row is created first so the camera has a content Uri to write into.
        // That Uri is kept for reading the file path back, or for deleting the row on cancel.
        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, or with no remembered Uri, are ignored.
        if (requestCode != REQUEST_CAMERA || photoUri == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            Picture picture = new Picture();
            // The DATA column gives the captured photo's file path. If the query returns no cursor
            // or no row, pictureAbsPath stays unset.
            Cursor cursor = getContentResolver().query(photoUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    picture.pictureAbsPath = cursor.getString(0);
                }
                cursor.close();
            }
            // Milliseconds are divided down to seconds, for example 1234567 ms becomes 1234.
            picture.pictureAddTime = System.currentTimeMillis() / 1000;
            finishWith(Collections.singletonList(picture));
        } else {
            // On cancel, the empty row made in takePhoto is deleted so no blank media entry is
            // left behind.
            getContentResolver().delete(photoUri, null, null);
            if (callback.isJustTakePhoto()) {
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photo_uri", photoUri);
    }

    /**
     * Copies into an ArrayList so the picked list, even a singleton list, can be sent as a
     * Serializable extra.
     */
    private void finishWith(List<Picture> result) {
        Intent data = new Intent();
        data.putExtra("extra_result_pick_pictures", new ArrayList<>(result));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared selection only when leaving for good, not when the system recreates
        // the activity, so selections survive recreation.
        if (isFinishing()) {
            SelectionManager.getInstance().clear();
        }
    }

    private class PictureAdapter extends BaseAdapter {

        /**
         * Returns 1 when the camera cell takes position 0, else 0. Every position is shifted by
         * this; with the camera shown, position 5 maps to pictures index 4.
         */
        private int offset() {
            return callback.isShowCamera() ? 1 : 0;
        }

        @Override
        public int getCount() {
            return pictures.size() + offset();
        }

        /**
         * Returns null for the camera cell.
         */
        @Override
        public Picture getItem(int position) {
            return position < offset() ? null : pictures.get(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                // A new cell is built only when there is no recycled view. Its row height is a
                // third of the screen width.
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                imageView = new ImageView(PictureGridActivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                imageView.setBackgroundColor(Color.LTGRAY);
            }
            Picture picture = getItem(position);
            if (picture == null) {
                // A recycled view may still carry a picture cell's filter and scale type, so both
                // are reset for the camera cell.
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.clearColorFilter();
                ImageLoader.load(PictureGridActivity.this, android.R.drawable.ic_menu_camera, null, imageView);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (SelectionManager.getInstance().isPictureSelected(picture)) {
                    // A translucent black overlay marks a selected picture.
                    imageView.setColorFilter(0x88000000);
                } else {
                    imageView.clearColorFilter();
                }
                ImageLoader.loadFile(PictureGridActivity.this, new File(picture.pictureAbsPath), imageView);
            }
            return imageView;
        }
    }
}
