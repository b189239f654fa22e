/*
 * Shows a practice licence photo and, in editable mode, lets the user pick, crop and upload a new
 * one. The start helper passes a clickable flag and an image URL. initData chooses which image to
 * show, and greys out the button when the screen is read-only. Tapping the image asks for camera
 * permission, opens a single-image picker with cropping, and keeps the chosen file as a pending
 * request body. Pressing the button uploads that body, caches the returned name and URL, and
 * closes the screen. Both click handlers do nothing unless clickable is true.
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
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * <p>
 * 上传执业证界面
 */
public class Photo3Activity extends BaseActivity {
    @BindView(R.id.iv_upload_career)
    ImageView ivCareer;
    @BindView(R.id.btn_upload_career)
    Button btnCareer;
    @BindView(R.id.ll_upload_career)
    LinearLayout mRoot;
    /**
     * 是否能点击
     */
    private boolean clickable;
    /**
     * Built only when the user picks an image; while it stays null, the upload button shows a
     * toast instead of calling the server.
     */
    private RequestBody imageBody;
    /**
     * URL of the licence image already on record, used for display and to choose which toast the
     * upload button shows.
     */
    private String licenseImg;

    /**
     * Stores both values as intent extras under the keys initData reads back, then calls the
     * shared activity transition.
     */
    public static void start(Activity context,String licenseImg, boolean clickable) {
        Intent intent = new Intent(context, Photo3Activity.class);
        intent.putExtra("clickable", clickable);
        intent.putExtra("licenseImg", licenseImg);
        context.startActivity(intent);
        AnimationUtils.jumpActivity(context);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.upload_career), false, null);
    }

    @Override
    protected void initData() {
        // When false the screen is read-only: the button background is swapped and only the
        // intent's URL is shown.
        clickable = getIntent().getBooleanExtra("clickable", false);
        if (!clickable) {
            btnCareer.setBackground(getResources().getDrawable(R.drawable.shape_btn_no_enable));
            licenseImg = getIntent().getStringExtra("licenseImg");
        } else {
            // In editable mode the URL cached after a successful upload wins over the extra, so
            // reopening the screen shows the latest upload even if the caller passed an older URL.
            if (!TextUtils.isEmpty(SpUtil.getData("licenseImgUrl"))) {
                licenseImg = SpUtil.getData("licenseImgUrl");
            } else {
                if (!TextUtils.isEmpty(getIntent().getStringExtra("licenseImg"))){
                    licenseImg = getIntent().getStringExtra("licenseImg");
                }
            }
        }
        // With no URL from either source the image view keeps its layout default; a failed load
        // shows default_icon.
        if(!TextUtils.isEmpty(licenseImg)) {
            Glide.with(getContext()).load(licenseImg).apply(new RequestOptions().error(R.mipmap.default_icon)).into(ivCareer);
        }
    }

    @Override
    protected void addListener() {

        // throttleFirst lets the first tap through and drops further taps for one second, so a
        // double tap opens only one picker.
        RxView.clicks(ivCareer)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if(clickable){
                        getRxPermissions()
                                .request(Manifest.permission.CAMERA)
                                .subscribe(granted -> {
                                    if (granted) {
                                        // Selection mode 1 with direct return delivers one image
                                        // as soon as it is tapped, which is why onResult reads
                                        // only index 0.
                                        PictureSelector.create(this)
                                                .openGallery(SelectMimeType.ofImage())
                                                .isDisplayTimeAxis(false)
                                                .setSelectionMode(1)
                                                .isDirectReturnSingle(true)
                                                .setImageEngine(GlideEngine.createGlideEngine())
                                                .setCropEngine(new ImageFileCropEngine(11, 8, 1084, 789, getSandboxPath()))
                                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                    @Override
                                                    public void onResult(ArrayList<LocalMedia> result) {
                                                        LocalMedia media = result.get(0);
                                                        String availablePath = media.getAvailablePath();
                                                        // The request body wraps the file, so the upload
                                                        // sends whatever the file at this path holds at
                                                        // upload time.
                                                        File imgFile = new File(availablePath);
                                                        imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
                                                        // A content URI is loaded as a Uri only when the
                                                        // file was neither cropped nor compressed; otherwise
                                                        // the path string is given to Glide.
                                                        Glide.with(Photo3Activity.this)
                                                                .load(PictureMimeType.isContent(availablePath) && !media.isCut() && !media.isCompressed() ?
                                                                        Uri.parse(availablePath) : availablePath).into(ivCareer);
                                                    }

                                                    // Cancelling leaves imageBody and the shown image as
                                                    // they were.
                                                    @Override
                                                    public void onCancel() {
                                                    }
                                                });
                                    } else {
                                        showShortToast(R.string.permission_camera_deny);
                                    }
                                });
                    }
                });
        RxView.clicks(btnCareer)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if(clickable){
                        doUpdateHeadImagel();
                    }
                });
    }

    /**
     * 设置照片、执业证等照片路径
     */
    private String getSandboxPath() {
        // Uses the app's external files directory with a "Pictures" subfolder, created on first
        // use; the returned path ends with a separator.
        File externalFilesDir = getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Pictures");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    private void doUpdateHeadImagel() {
        // No new image picked: if a licence URL is already known, the toast says the photo has
        // been uploaded; otherwise it asks for one.
        if (imageBody == null) {
            if(!TextUtils.isEmpty(licenseImg)){
                showShortToast(getString(R.string.the_photo_has_been_uploaded));
            }else {
                showShortToast(getString(R.string.please_upload_practice_card_photo));
            }
            return;
        }
        showLoadingdialog();
        // Upload call with type 3 and the stored user account and sid; the loading dialog is
        // dismissed in the success and the error branch.
        String userAccount = SpUtil.getUser().getUserAccount();
        ApiFactory
                .doUploadImageSingle(userAccount, 3, null, SpUtil.getUser().getSid(), imageBody)
                .subscribe(imageInfoBaseBean -> {
                    dismissLoadingDialog();
                    if (imageInfoBaseBean.getCode() == 200) {
                        //保存执业证网路地址和图片名称
                        SpUtil.setData("licenseImgName",imageInfoBaseBean.getData().get(0).getImageName());
                        // Caching the URL here is what lets initData show this image on the next
                        // editable visit.
                        SpUtil.setData("licenseImgUrl",imageInfoBaseBean.getData().get(0).getImageUrl());

                        showShortToast(getString(R.string.upload_practice_photo_success));
                        finish();
                    } else if(imageInfoBaseBean.getCode() == 502) {
                        showShortToast(imageInfoBaseBean.getMsg());
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        showShortToast(imageInfoBaseBean.getMsg());
                    }

                }, throwable -> {
                    // Any thrown error, such as a network failure, gives a generic network toast,
                    // and imageBody is kept so the user can retry.
                    dismissLoadingDialog();
                    showShortToast(getString(R.string.net_work_err_toast));
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photo3;
    }

}
