/*
 * Shows and uploads the front and back of an ID card for the signed-in account. start passes a
 * semicolon-separated pair of existing URLs and a clickable flag. initData fills the two image
 * views from that pair and, when the screen is editable, from URLs saved by earlier uploads. Each
 * image view's tap requests camera permission, opens the picker with cropping and keeps the result
 * in its own request body, and the button sends those bodies through doUpdateHeadImage. A
 * successful upload writes the returned names and URLs under the id1 and id2 keys in SpUtil, which
 * the next editable open reads.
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

public class Photo2Activity extends BaseActivity {
    /**
     * Read from the intent in initData; when false the screen is read-only and all three tap
     * handlers do nothing.
     */
    private boolean clickable;
    /**
     * Non-empty means images are already on record; the button then needs one new side instead of
     * both.
     */
    private String idcardImg;

    @BindView(R.id.iv_upload_id1)
    ImageView ivUploadId1;
    @BindView(R.id.iv_upload_id2)
    ImageView ivUploadId2;
    @BindView(R.id.btn_upload_id)
    Button btnUploadId;
    @BindView(R.id.mRoot)
    LinearLayout mRoot;
    /**
     * Shared by every load, so any failed image shows default_icon.
     */
    RequestOptions requestOptions = new RequestOptions().error(R.mipmap.default_icon);

    /**
     * Bodies for side 1 and side 2, each null until its own picker returns; doUpdateHeadImage
     * sends both, including null for a side that was not picked.
     */
    private RequestBody imageBody1;
    private RequestBody imageBody2;
    /**
     * The extra keys set here must match the ones initData reads.
     */
    public static void start(Activity activity, String idcardImg, boolean clickable) {
        Intent starter = new Intent(activity, Photo2Activity.class);
        starter.putExtra("clickable", clickable);
        starter.putExtra("idcardImg",idcardImg);
        activity.startActivity(starter);
        AnimationUtils.jumpActivity(activity);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.upload_id), false, null);
    }

    @Override
    protected void initData() {
        clickable = getIntent().getBooleanExtra("clickable", false);
        if (!clickable) {
            // Read-only mode disables the button's look and shows only what the intent passed in.
            btnUploadId.setBackground(getResources().getDrawable(R.drawable.shape_btn_no_enable));
            idcardImg=getIntent().getStringExtra("idcardImg");
            // An empty value leaves both views as laid out.
            if(TextUtils.isEmpty(idcardImg)){
                return;
            }
            // E.g. "u1;u2" loads u1 into the first view and u2 into the second, while "u1" loads
            // u1 and passes null for the second view.
            String[] split = idcardImg.split(";");
            Glide.with(getContext()).load(split.length > 0 ? split[0] : null).apply(requestOptions).into(ivUploadId1);
            Glide.with(getContext()).load(split.length > 1 ? split[1] : null).apply(requestOptions).into(ivUploadId2);
        } else {
            // The intent images are shown first and may be replaced by the saved URLs below.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("idcardImg"))) {
                idcardImg=getIntent().getStringExtra("idcardImg");
                String[] split = idcardImg.split(";");
                // A value made only of separators, such as ";;", splits to an empty array because
                // trailing empty strings are dropped; the return then also skips the saved URLs
                // below.
                if(split.length==0){
                    return;
                }
                Glide.with(getContext()).load(split[0]).apply(requestOptions).into(ivUploadId1);
                Glide.with(getContext()).load(split.length > 1 ? split[1] : null).apply(requestOptions).into(ivUploadId2);
            }
            // locally saved uploads take precedence over the passed-in images
            if (!TextUtils.isEmpty(SpUtil.getData("id1Url"))) {
                // idcardImg is tested only for emptiness later, so after these two steps it holds
                // the last non-empty saved URL and marks that something is on record.
                idcardImg=SpUtil.getData("id1Url");
                Glide.with(getContext()).load(SpUtil.getData("id1Url")).apply(requestOptions).into(ivUploadId1);
            }
            if (!TextUtils.isEmpty(SpUtil.getData("id2Url"))) {
                idcardImg=SpUtil.getData("id2Url");
                Glide.with(getContext()).load(SpUtil.getData("id2Url")).apply(requestOptions).into(ivUploadId2);
            }
        }
    }

    @Override
    protected void addListener() {
        // The tap is throttled to one per second, and only camera permission is requested before
        // the picker opens.
        RxView.clicks(ivUploadId1)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (clickable) {
                        getRxPermissions()
                                .request(Manifest.permission.CAMERA)
                                .subscribe(aBoolean -> {
                                    if (!aBoolean) {
                                        // A denial shows a toast and opens no picker.
                                        showShortToast(R.string.permission_camera_deny);
                                        return;
                                    }
                                    // Single pick with direct return, cropped through
                                    // ImageFileCropEngine into the sandbox folder; both sides use
                                    // the same settings.
                                    PictureSelector.create(this)
                                            .openGallery(SelectMimeType.ofImage())
                                            .isDisplayTimeAxis(false)
                                            .setSelectionMode(SelectModeConfig.SINGLE)
                                            .isDirectReturnSingle(true)
                                            .setImageEngine(GlideEngine.createGlideEngine())
                                                    .setCropEngine(new ImageFileCropEngine(8,5, 984, 615,getSandboxPath()))
                                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                @Override
                                                public void onResult(ArrayList<LocalMedia> result) {
                                                    // Only the first entry is read because the picker
                                                    // allows just one image.
                                                    LocalMedia localMedia = result.get(0);
                                                    String path = localMedia.getAvailablePath();
                                                    imageBody1 = RequestBody.create(MediaType.parse("multipart/form-data"), new File(path));
                                                    // A content URI that was neither cropped nor
                                                    // compressed is loaded as a Uri; any other path is
                                                    // loaded as a string.
                                                    Glide.with(Photo2Activity.this)
                                                            .load(PictureMimeType.isContent(path) && !localMedia.isCut() && !localMedia.isCompressed() ? Uri.parse(path) : path)
                                                            .into(ivUploadId1);
                                                }

                                                // Cancelling leaves imageBody1 and the image shown
                                                // unchanged.
                                                @Override
                                                public void onCancel() {
                                                }
                                            });
                                });
                    }
                });

        // Same flow as the first view, except that the result goes to imageBody2 and ivUploadId2.
        RxView.clicks(ivUploadId2)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (clickable) {
                        getRxPermissions()
                                .request(Manifest.permission.CAMERA)
                                .subscribe(aBoolean -> {
                                    if (!aBoolean) {
                                        showShortToast(R.string.permission_camera_deny);
                                        return;
                                    }
                                    PictureSelector.create(this)
                                            .openGallery(SelectMimeType.ofImage())
                                            .isDisplayTimeAxis(false)
                                            .setSelectionMode(SelectModeConfig.SINGLE)
                                            .isDirectReturnSingle(true)
                                            .setImageEngine(GlideEngine.createGlideEngine())
                                            .setCropEngine(new ImageFileCropEngine(8,5, 984, 615,getSandboxPath()))
                                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                @Override
                                                public void onResult(ArrayList<LocalMedia> result) {
                                                    LocalMedia localMedia = result.get(0);
                                                    String path = localMedia.getAvailablePath();
                                                    imageBody2 = RequestBody.create(MediaType.parse("multipart/form-data"), new File(path));
                                                    Glide.with(Photo2Activity.this)
                                                            .load(PictureMimeType.isContent(path) && !localMedia.isCut() && !localMedia.isCompressed() ? Uri.parse(path) : path)
                                                            .into(ivUploadId2);
                                                }

                                                @Override
                                                public void onCancel() {
                                                }
                                            });
                                });
                    }
                });

        // With nothing on record, both sides must be picked; with images on record, one new side
        // is enough, e.g. idcardImg "u1;u2" with only side 2 picked uploads with imageBody1 null.
        RxView.clicks(btnUploadId)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (clickable) {
                        if(TextUtils.isEmpty(idcardImg)){
                            if (imageBody1 == null || imageBody2 == null) {
                                showShortToast(getString(R.string.please_upload_id_card_photo2));
                                return;
                            }
                            doUpdateHeadImage();
                        }else{
                            // With neither side picked there is nothing new to send, so it reports
                            // the existing upload instead.
                            if (imageBody1 == null && imageBody2 == null) {
                                showShortToast(getString(R.string.the_photo_has_been_uploaded));
                                return;
                            }
                            doUpdateHeadImage();
                        }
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
     * Sends the account, upload type 2, the session id and both bodies; the loading dialog is
     * dismissed in every callback.
     */
    private void doUpdateHeadImage() {
        showLoadingdialog();
        ApiFactory.doUploadIdCard(SpUtil.getUser().getUserAccount(),
                2, null,
                SpUtil.getUser().getSid(), imageBody1, imageBody2)
                .subscribe(imageInfoBaseBean -> {
                    dismissLoadingDialog();
                    if (imageInfoBaseBean.getCode() == 200) {
                        // the response holds one entry per uploaded side, in upload order
                        if(imageBody1!=null&&imageBody2!=null){
                            // Both sides were sent, so entry 0 goes to id1 and entry 1 goes to
                            // id2.
                            SpUtil.setData("id1Name", imageInfoBaseBean.getData().get(0).getImageName());
                            SpUtil.setData("id1Url", imageInfoBaseBean.getData().get(0).getImageUrl());
                            SpUtil.setData("id2Name", imageInfoBaseBean.getData().get(1).getImageName());
                            SpUtil.setData("id2Url", imageInfoBaseBean.getData().get(1).getImageUrl());
                        }else if(imageBody1!=null){
                            // Only side 1 was sent, so the single entry 0 belongs to id1.
                            SpUtil.setData("id1Name", imageInfoBaseBean.getData().get(0).getImageName());
                            SpUtil.setData("id1Url", imageInfoBaseBean.getData().get(0).getImageUrl());
                        }else {
                            // The button never calls this with both bodies null, so reaching here
                            // means only side 2 was sent and entry 0 belongs to id2.
                            SpUtil.setData("id2Name", imageInfoBaseBean.getData().get(0).getImageName());
                            SpUtil.setData("id2Url", imageInfoBaseBean.getData().get(0).getImageUrl());
                        }
                        showShortToast(getString(R.string.upload_id_card_photo_success));
                        // Finishing returns to the caller; the saved keys take effect the next
                        // time this screen opens editable.
                        finish();
                    } else if (imageInfoBaseBean.getCode() == 502) {
                        // Code 502 shows the server message and opens LoginActivity, leaving this
                        // screen open.
                        showShortToast(imageInfoBaseBean.getMsg());
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        // Other codes show only the server message, without the number.
                        showShortToast(imageInfoBaseBean.getMsg());
                    }
                },throwable -> {
                    // Network or parse failures keep both bodies, so tapping the button again
                    // retries the same upload.
                    dismissLoadingDialog();
                    showShortToast(getString(R.string.net_work_err_toast));
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photo2;
    }
}
