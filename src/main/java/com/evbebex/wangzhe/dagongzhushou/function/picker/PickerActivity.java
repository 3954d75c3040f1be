/*
 * Shows a chooser anchored to the bottom of the screen that takes one photo with the camera or
 * picks one from storage, after getting the needed runtime permissions. Each path starts the
 * picker with its own request code: 100 for the camera and 101 for the gallery. onActivityResult
 * turns the returned pictures into a list of absolute paths and returns it under "pic_paths" with
 * RESULT_OK. When needsCrop is set, the single picture first goes to the crop screen as request
 * 102, and its output path is returned instead. Cancelled or empty results finish with
 * RESULT_CANCELED, and neither opening nor closing plays a transition animation.
 */
package com.evbebex.wangzhe.dagongzhushou.function.picker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.common.app.base.picturepicker.activity.PictureCropActivity;
import com.common.app.base.picturepicker.crop.CropOptions;
import com.common.app.base.picturepicker.cache.manager.PictureCallback;
import com.common.app.base.picturepicker.cache.manager.SelectionManager;
import com.common.app.base.picturepicker.model.Picture;
import com.common.app.base.picturepicker.view.CropImageView;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;
import com.evbebex.wangzhe.dagongzhushou.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PickerActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * The camera flow needs both camera and write access; the gallery flow asks only for read
     * access.
     */
    private static final String[] PERMISSIONS_CAMERA_AND_STORAGE = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private boolean needsCrop = false;

    /**
     * Callers read the chosen paths in their own onActivityResult for requestCode; the zero
     * transition makes the chooser appear without animation.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PickerActivity.class);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * With EasyPermissions, this method runs again once every permission for request 124 is
     * granted, so the photo flow continues without a second tap.
     */
    @AfterPermissionGranted(124)
    private void takePicUseCamera() {
        if (EasyPermissions.hasPermissions(this, PERMISSIONS_CAMERA_AND_STORAGE)) {
            // Limits the picker to taking a single photo, so at most one path comes back.
            PictureCallback callback = new PictureCallback.Builder()
                    .setJustTakePhoto(true)
                    .setMultiMode(false)
                    .setPickMaxCount(1)
                    .setCanPreviewImg(true)
                    .setShowCamera(false)
                    .build();
            SelectionManager.getInstance().startPicker(PickerActivity.this, 100, callback);
        } else {
            EasyPermissions.requestPermissions(this, "拍摄需要使用相机和外部存储器", 124, PERMISSIONS_CAMERA_AND_STORAGE);
        }
    }

    @AfterPermissionGranted(125)
    private void choosePicFromStore() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PictureCallback callback = new PictureCallback.Builder()
                    .setJustTakePhoto(false)
                    .setMultiMode(false)
                    .setPickMaxCount(1)
                    .setCanPreviewImg(true)
                    .setShowCamera(false)
                    .build();
            SelectionManager.getInstance().startPicker(PickerActivity.this, 101, callback);
        } else {
            EasyPermissions.requestPermissions(this, "相册需要使用外部存储器", 125, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onDataError() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Because && binds tighter than ||, this branch handles a null intent or any request other
        // than 100 and 101. For example, data from crop request 102 takes the crop path, while a
        // null intent for request 100 cancels.
        if (data == null || requestCode != 100 && requestCode != 101) {
            if (data != null && requestCode == 102) {
                String imgPath = data.getStringExtra("cropImgPath");
                ArrayList<String> imgPaths = new ArrayList<>();
                imgPaths.add(imgPath);
                Intent intent = getIntent();
                // The launching intent is reused as the result, so the caller's own extras travel
                // back together with the path list.
                intent.putExtra("pic_paths", imgPaths);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }

        } else {
            @SuppressWarnings("unchecked")
            List<Picture> selectedPics = (List<Picture>) data.getSerializableExtra("extra_result_pick_pictures");
            ArrayList<String> list = new ArrayList<>();
            for (Picture picture : selectedPics) {
                list.add(picture.pictureAbsPath);
            }
            if (list.isEmpty()) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                // Only camera shots (request 100) are announced to the media scanner, using the
                // first path because at most one picture is picked.
                if(requestCode == 100){
                    File takePhotoFile = new File(list.get(0));// 把拍摄的图片文件添加到图库里去
                    Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri takePhotoUri = Uri.fromFile(takePhotoFile);
                    scannerIntent.setData(takePhotoUri);
                    getApplicationContext().sendBroadcast(scannerIntent);
                }
                if (needsCrop){
                    // Crops to an 800 by 800 output from a 200 by 200 rectangular focus area and
                    // saves the rectangle; the result comes back as request 102.
                    CropOptions options = new CropOptions.Builder()
                            .setOutPutX(800)
                            .setOutPutY(800)
                            .setStyle(CropImageView.CropStyle.RECTANGLE)
                            .setFocusHeight(200)
                            .setFocusWidth(200)
                            .setSaveRectangle(true)
                            .build();
                    PictureCropActivity.start(this, selectedPics.get(0).pictureAbsPath, options, 102);
                }else {
                    //设置返回数据
                    Intent intent = getIntent();
                    intent.putExtra("pic_paths", list);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancel:
                finish();
                // Cancel finishes first and then posts MessageEvent(6) on the default EventBus for
                // any subscribers.
                EventBus.getDefault().post(new MessageEvent(6));
                break;
            case R.id.takePicTextView:
                takePicUseCamera();
                break;
            case R.id.choosePicTextView:
                choosePicFromStore();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker);

        // Sizing the window to full width and content height and pinning it to the bottom makes
        // the activity show as a bottom panel.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        findViewById(R.id.takePicTextView).setOnClickListener(this);
        findViewById(R.id.choosePicTextView).setOnClickListener(this);
        findViewById(R.id.txt_cancel).setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers the @AfterPermissionGranted methods and
        // the granted and denied callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
