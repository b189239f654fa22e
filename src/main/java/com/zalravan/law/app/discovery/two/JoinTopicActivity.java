/*
 * Lets a user write a topic reply that mixes text and pictures. Tapping the picture icon asks for
 * camera permission and then opens a photo picker. The picked photos come back through
 * onActivityResult. insertImagesSync then scales each photo, saves it to storage and places it in
 * the rich text editor.
 */
package com.zalravan.law.app.discovery.two;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.SDCardUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.utils.screen.ScreenUtils;
import com.zalravan.law.widget.RichTextEditor;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import me.iwf.photopicker.PhotoPicker;

/**
 * @describe: 参与话题
 */

public class JoinTopicActivity extends BaseActivity {
  @BindView(R.id.tv_join_topic_title)
  TextView mTitle;
  @BindView(R.id.iv_select_picture)
  ImageView mPicture;
  @BindView(R.id.et_content)
  RichTextEditor mContent;
  @Override
  protected int getLayoutResId() {
    return R.layout.activity_join_topic;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    ActionBarHelper.setupBarWithRightString(this, "参与话题", "发布", view -> {

    });
  }

  @Override
  protected void addListener() {
    // throttleFirst keeps only the first click in each one-second window, so a double tap does not
    // open the permission prompt or the picker twice.
    RxView.clicks(mPicture).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
      getRxPermissions().request(Manifest.permission.CAMERA).subscribe(aBoolean -> {
        if (!aBoolean) {
          showShortToast(R.string.permission_camera_deny);
        } else {
          callGallery();
        }
      });
    });
  }

  private void callGallery() {
    // Allows up to five photos per pick, with a camera entry, GIFs and preview; the results return
    // under PhotoPicker.REQUEST_CODE.
    PhotoPicker.builder()
        .setPhotoCount(5)
        .setShowCamera(true)
        .setShowGif(true)
        .setPreviewEnabled(true)
        .start(this, PhotoPicker.REQUEST_CODE);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled pick or missing data is ignored.
    if (resultCode == RESULT_OK && data != null) {
      switch (requestCode) {
        case 1:
          break;
        case PhotoPicker.REQUEST_CODE:
          insertImagesSync(data);
          break;
      }
    }
  }
  private void insertImagesSync(final Intent data) {
    // Measuring with unspecified specs gives the editor a measured width, which sizes the inserted
    // images even before layout has run.
    mContent.measure(0, 0);
    int width = ScreenUtils.getScreenWidth(this);
    int height = ScreenUtils.getScreenHeight(this);
    for (final String imagePath : data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS)) {
      // Each photo is scaled against the screen size and written to storage on the main thread,
      // because this runs from onActivityResult.
      Bitmap bitmap = ImageUtil.getSmallBitmap(imagePath, width, height);
      final String mBitmapPath = SDCardUtil.saveToSdCard(bitmap);
      // A text segment holding a space is added at the last index before each image, so text and
      // images alternate in the editor.
      mContent.addEditTextAtIndex(mContent.getLastIndex(), " ");
      mContent.insertImage( mBitmapPath,mContent.getMeasuredWidth());
    }
  }

  @Override
  protected void initData() {

  }
}
