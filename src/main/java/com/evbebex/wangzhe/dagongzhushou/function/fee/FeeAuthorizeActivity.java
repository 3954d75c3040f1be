/*
 * Lets the user pick two photos, a work card and a certificate, and upload them for the fee named
 * by the "fee_id" extra. Tapping either upload layout opens PickerActivity with request code 1 or
 * 2. onActivityResult hands the result to onPicturePicked, which stores the first picked path and
 * shows it as a preview. The OK button calls submit, which asks the presenter to upload, and
 * onImagesUploaded closes the screen on success. Every close goes through onBackPressed, which
 * posts a MessageEvent of type 4 so that FeeFragment reloads its alert.
 */
package com.evbebex.wangzhe.dagongzhushou.function.fee;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.app.base.easydialog.EasyButton;
import com.common.app.base.easydialog.EasyDialog;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;
import com.evbebex.wangzhe.dagongzhushou.entity.MessageEvent;
import com.evbebex.wangzhe.dagongzhushou.function.picker.PickerActivity;
import com.evbebex.wangzhe.dagongzhushou.util.ImageHelper;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeeAuthorizeActivity extends BaseActivity<FeeContract.ImagePresenterBase> implements
    FeeContract.ImageView2 {

  @BindView(R.id.workCardImageView)
  ImageView mWorkCardImageView;
  @BindView(R.id.workCardRightView)
  ImageView mWorkCardRightView;
  @BindView(R.id.uploadWorkCardLayout)
  RelativeLayout mUploadWorkCardLayout;
  @BindView(R.id.certificateImageView)
  ImageView mCertificateImageView;
  @BindView(R.id.certificateRightView)
  ImageView mCertificateRightView;
  @BindView(R.id.uploadCertificateLayout)
  RelativeLayout mUploadCertificateLayout;

  /**
   * Fee record the photos belong to. It is read in initData and is 0 when the launching intent has
   * no extra.
   */
  private long feeId;//用于上传图片

  @OnClick({R.id.uploadWorkCardLayout, R.id.uploadCertificateLayout, R.id.okButton})
  public void onClickView(View view) {
    // Request code 1 is the work card and 2 is the certificate. onPicturePicked and
    // onActivityResult switch on the same numbers, so all three must stay in step.
    switch (view.getId()) {
      case R.id.uploadWorkCardLayout:
        openPicker(1);
        break;
      case R.id.uploadCertificateLayout:
        openPicker(2);
        break;
      case R.id.okButton:
        submit();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fee_authorize);
    ButterKnife.bind(this);
  }

  private void openPicker(int requestCode) {
    PickerActivity.start(this, requestCode);
  }

  /**
   * Local paths of the chosen photos. Each is null until a pick returns at least one path, and
   * either may still be null when submit runs.
   */
  private String workCardPath;
  private String certificatePath;

  private void submit() {
    // When either photo is missing, a dialog urges the user to keep uploading. Otherwise both
    // paths go straight to the presenter.
    if ((workCardPath == null && certificatePath == null) || (certificatePath == null
        || workCardPath == null)) {
      new EasyDialog.Builder<>(this)
          .setContent("完成补贴认证，获得安全保障")
          .setCanceledOnTouchOutside(false)
          .setMessage("继续上传")
          .setFooter("暂不传了")
          .setPositiveListener(new EasyDialog.ButtonClickCallback() {
            @Override
            public void onButtonClick(EasyDialog dialog, EasyButton.ButtonType buttonType) {

            }
          })
          .setNegativeListener(new EasyDialog.ButtonClickCallback() {
            @Override
            public void onButtonClick(EasyDialog dialog, EasyButton.ButtonType buttonType) {

              // Declining to upload more leaves the screen if nothing was picked. If one photo was
              // picked, it is uploaded alone and null is passed for the other.
              if (workCardPath == null && certificatePath == null) {
                onBackPressed();
              } else {
                showLoading("正在上传...");
                presenter.uploadImages(feeId, workCardPath, certificatePath);
              }
            }
          })
          .build()
          .show();
    } else {
      showLoading("正在上传...");
      presenter.uploadImages(feeId, workCardPath, certificatePath);
    }
  }

  /**
   * Keeps only the first entry of the "pic_paths" list. A null intent or an empty list, as from a
   * cancelled pick, leaves the stored paths and previews unchanged.
   */
  public void onPicturePicked(int requestCode, Intent data) {
    if (data == null) {
      return;
    }
    List<String> picList = data.getStringArrayListExtra("pic_paths");
    if (picList == null || picList.size() <= 0) {
      return;
    }

    File file;
    ImageView view;
    switch (requestCode) {
      case 1:
        workCardPath = picList.get(0);
        file = new File(workCardPath);
        view = mWorkCardImageView;
        break;
      case 2:
        certificatePath = picList.get(0);
        file = new File(certificatePath);
        view = mCertificateImageView;
        break;
      default:
        // Unknown request codes return before any preview is loaded.
        return;
    }
    ImageHelper.loadFileImage(this, file, view);
  }


  @Override
  public void onImagesUploaded(boolean success, int statusCode, final String msg) {
    hideLoading();
    // The toast goes through runOnUiThread, so it is shown on the main thread whichever thread
    // calls back. On failure the screen stays open for another submit.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        showToast(msg);
      }
    });
    if (success) {
      onBackPressed();
    }
  }


  @Override
  public void initData() {
    // The presenter created here is the one submit uses, so it must be set before the OK button
    // can work.
    presenter = new FeeImagePresenter();
    presenter.attachView(this);
    feeId = getIntent().getLongExtra("fee_id", 0);
  }

  @Override
  public void initView() {
    setTitle();
    hideNavigationIcon();
  }


  @Override
  public void onDataError() {

  }

  @Override
  public void onDataEmpty() {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // resultCode is not checked. A cancelled pick still reaches onPicturePicked, which returns
    // early on null data.
    switch (requestCode) {
      case 1:
      case 2:
        //图片选择返回
        this.onPicturePicked(requestCode, data);
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // FeeFragment.onMessageEvent reloads on type 4. The alert screen therefore refreshes after
    // this screen closes, whether by the back key, the dialog's decline button or a successful
    // upload.
    EventBus.getDefault().post(new MessageEvent(4));
    super.onBackPressed();
  }
}
