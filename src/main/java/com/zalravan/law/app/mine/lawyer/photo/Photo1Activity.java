/*
 * Shows and uploads a single portrait photo for the signed-in account. start passes the existing
 * image URL and a clickable flag, and initData decides which image to show. addListener wires an
 * image tap to a permission request, the picker and cropping, and a button tap to
 * doUpdateHeadImagel. The picked file waits in imageBody between the two taps, so the button sends
 * something only after an image has been chosen on this screen. A successful upload saves the
 * returned name and URL under selfImgName and selfImgUrl in SpUtil, and initData reads that URL
 * first the next time the screen opens editable.
 */
package com.zalravan.law.app.mine.lawyer.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.listener.GlideEngine;
import com.zalravan.law.listener.ImageFileCropEngine;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.animation.AnimationUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Photo1Activity extends BaseActivity {
    /**
     * Read from the intent in initData; when false the screen is read-only and both tap handlers
     * do nothing.
     */
    private boolean clickable;
    /**
     * URL of the photo already on record; when it is non-empty, doUpdateHeadImagel says a photo
     * has been uploaded instead of asking for one.
     */
    private String selfImg;

    @BindView(R.id.iv_upload_photo)
    ImageView ivPhoto;
    @BindView(R.id.btn_upload_photo)
    Button btnPhoto;
    @BindView(R.id.ll_upload_photo)
    LinearLayout mRoot;
    private String orderNo;
    /**
     * Body for the picked file; null until a picker result arrives, and doUpdateHeadImagel sends
     * nothing while it is null.
     */
    private RequestBody imageBody;


    /**
     * The extra keys set here must match the ones initData reads; jumpActivity runs on the calling
     * activity after startActivity.
     */
    public static void start(Activity activity, String selfImg ,boolean clickable) {
        Intent starter = new Intent(activity, Photo1Activity.class);
        starter.putExtra("clickable", clickable);
        starter.putExtra("selfImg", selfImg);
        activity.startActivity(starter);
        AnimationUtils.jumpActivity(activity);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.upload_photo), false, null);
    }

    @Override
    protected void initData() {
        // A missing extra defaults to false, which opens the screen read-only.
        clickable = getIntent().getBooleanExtra("clickable", false);
        if (!clickable) {
            // Read-only mode switches the button to the disabled drawable and shows the image
            // passed in, ignoring anything saved in SpUtil.
            btnPhoto.setBackground(getResources().getDrawable(R.drawable.shape_btn_no_enable));
            selfImg=getIntent().getStringExtra("selfImg");
        } else {
            // Editable mode prefers the URL saved by an earlier successful upload and falls back
            // to the extra, e.g. a saved value of "" and an extra of "u" gives selfImg "u".
            if (!TextUtils.isEmpty(SpUtil.getData("selfImgUrl"))) {
                selfImg=SpUtil.getData("selfImgUrl");
            } else {
                if (!TextUtils.isEmpty(getIntent().getStringExtra("selfImg"))) {
                    selfImg=getIntent().getStringExtra("selfImg");
                }
            }
        }
        // With no URL the view keeps its layout image; a failed load shows default_icon.
        if(!TextUtils.isEmpty(selfImg)){
            Glide.with(getContext()).load(selfImg).apply(new RequestOptions().error(R.mipmap.default_icon)).into(ivPhoto);
        }
    }

    @Override
    protected void addListener() {
        // throttleFirst passes the first tap and drops any others within one second, so a quick
        // double tap opens only one picker.
        RxView.clicks(ivPhoto)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (clickable) {
                        // All three permissions are requested together; a false result shows a
                        // toast and no picker opens.
                        getRxPermissions()
                                .request(Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(aBoolean -> {
                                    if (!aBoolean) {
                                        showShortToast(getString(R.string.permission_tips));
                                        return;
                                    }
                                    // Single-selection mode with direct return closes the picker
                                    // on the first pick; the crop engine writes its output under
                                    // getSandboxPath.
                                    PictureSelector.create(this)
                                            .openGallery(SelectMimeType.ofImage())
                                            .isDisplayTimeAxis(false)
                                            .setSelectionMode(SelectModeConfig.SINGLE)
                                            .isDirectReturnSingle(true)
                                            .setImageEngine(GlideEngine.createGlideEngine())
                                            .setCropEngine(new ImageFileCropEngine(19, 27, 639, 908, getSandboxPath()))
                                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                @Override
                                                public void onResult(ArrayList<LocalMedia> result) {
                                                    // Only the first entry is read because the picker
                                                    // allows just one image.
                                                    LocalMedia localMedia = result.get(0);
                                                    String path = localMedia.getAvailablePath();
                                                    // The file is wrapped here but sent only when the
                                                    // button is tapped.
                                                    imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(path));
                                                    // A content URI that was neither cropped nor
                                                    // compressed is loaded as a Uri; any other path is
                                                    // loaded as a plain string.
                                                    Glide.with(Photo1Activity.this)
                                                            .load(PictureMimeType.isContent(path) && !localMedia.isCut() && !localMedia.isCompressed() ? Uri.parse(path) : path)
                                                            .into(ivPhoto);
                                                }

                                                @Override
                                                public void onCancel() {
                                                }
                                            });
                                });
                    }
                });

        // Button taps are throttled the same way, so a second upload cannot start within one
        // second of the first tap.
        RxView.clicks(btnPhoto)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (clickable) {
                        doUpdateHeadImagel();
                    }
                });
    }

    /**
     * Returns the Pictures folder inside the app's external files directory, creating it if
     * absent, with a trailing separator so a file name can be appended.
     */
    private String getSandboxPath() {
        File externalFilesDir = getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Pictures");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }


    /**
     * With no picked image it sends nothing and either reports that a photo is already on record
     * or asks for one.
     */
    private void doUpdateHeadImagel() {
        if (imageBody == null) {
            if(!TextUtils.isEmpty(selfImg)){
                showShortToast(getString(R.string.the_photo_has_been_uploaded));
            }else {
                showShortToast(getString(R.string.please_upload_id_photo2));
            }
            return;
        }
        // The loading dialog is dismissed in both the result callback and the error callback.
        showLoadingdialog();
        // Sends the account, upload type 1, orderNo, the session id and the picked file.
        ApiFactory.doUploadImageSingle(SpUtil.getUser().getUserAccount(),
                1, orderNo,
                SpUtil.getUser().getSid(), imageBody)
                .subscribe(imageInfoBaseBean -> {
                    dismissLoadingDialog();
                    if (imageInfoBaseBean.getCode() == 200) {
                        // Only the first returned entry is saved; these are the keys initData
                        // checks on the next editable open.
                        SpUtil.setData("selfImgName", imageInfoBaseBean.getData().get(0).getImageName());
                        SpUtil.setData("selfImgUrl", imageInfoBaseBean.getData().get(0).getImageUrl());
                        showShortToast(getString(R.string.upload_id_photo_success));
                        finish();
                    } else if (imageInfoBaseBean.getCode() == 502) {
                        showShortToast(imageInfoBaseBean.getMsg());
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        // Any other code appends the number to the message, e.g. message "failed"
                        // with code 500 shows "failed500".
                        showShortToast(imageInfoBaseBean.getMsg() + imageInfoBaseBean.getCode());
                    }
                }, e -> {
                    // Transport or parse errors show a generic network toast; imageBody is kept,
                    // so tapping the button again retries.
                    dismissLoadingDialog();
                    showShortToast(getString(R.string.net_work_err_toast));
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photo1;
    }

}
