/*
 * Lets the user finish a service order by choosing when the service happened and uploading a photo
 * as proof. initData takes the order from the "info" intent extra and keeps its pay time and
 * number. Tapping the time label opens a picker limited to the span from pay time to now; tapping
 * the photo area checks login, asks for camera and storage permission, then shows a
 * camera-or-gallery popup. The TakePhoto result is cropped, compressed, shown and uploaded, and
 * completeService submits only once it has both the returned URL in imageName and a picked time. A
 * successful submit opens the evaluation detail screen with the same order.
 */
package com.zalravan.law.app.mine.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.app.mine.order.detail.ServerDetailEvalActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.OrderInfo;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.utils.permission.MPermissionUtils;
import com.zalravan.law.utils.takephoto.CropOptions;
import com.zalravan.law.utils.takephoto.TakePhoto;
import com.zalravan.law.utils.takephoto.TakePhotoImpl;
import com.zalravan.law.utils.takephoto.compress.CompressConfig;
import com.zalravan.law.utils.takephoto.mode.TImage;
import com.zalravan.law.utils.takephoto.uitl.TFileUtils;
import com.zalravan.law.widget.popwindow.PopWindow;
import com.jakewharton.rxbinding2.view.RxView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ServiceFinishActivity extends BaseActivity implements MPermissionUtils.OnPermissionListener,
        TakePhoto.TakeResultListener {

    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.server_time)
    TextView serverTime;
    @BindView(R.id.edittext)
    RelativeLayout edittext;
    @BindView(R.id.button)
    TextView button;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.textView3)
    TextView textView3;
    /**
     * Multipart body built from the last compressed photo and handed to doUpdateHeadImagel.
     */
    private RequestBody imageBody;
    /**
     * Server URL of the uploaded proof photo; it stays null until an upload answers 200, and
     * completeService refuses to submit while it is null.
     */
    private String imageName;
    /**
     * Created anew on each popup item click; onActivityResult forwards results to it only once it
     * exists.
     */
    private TakePhoto takePhoto;
    private OrderInfo info;
    private User user;
    private String orderNo;
    PopWindow menuWindow;
    /**
     * Order pay time as a date part and a time part separated by one space, using '-' and ':'
     * inside them; showTimePicker parses it as the earliest time that can be chosen.
     */
    private String payTime;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, "服务完成", false, null);
    }

    @Override
    protected void initData() {
        user = SpUtil.getUser();
        info = (OrderInfo) getIntent().getSerializableExtra("info");
        payTime = info.getPayTime();
        Log.e("111", "initData: " + payTime);
        orderNo = info.getOrderNo();
    }

    @Override
    protected void addListener() {
        // throttleFirst keeps only the first click in each one-second window, so a quick double
        // tap does not open two pickers, two photo menus or two submissions.
        RxView.clicks(serverTime).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> showTimePicker());
        RxView.clicks(edittext).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> takePhoto());
        RxView.clicks(button).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> completeService());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_service_finsh;
    }

    public void takePhoto() {
        // A user who is not logged in is sent to login instead of being asked for permissions.
        if (SpUtil.isLogin()) {
            // Request code 0 covers camera and storage; this activity is passed as the listener,
            // and its onPermissionGranted opens the photo menu.
            MPermissionUtils.requestPermissionsResult(this, 0, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, this);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system callback to MPermissionUtils so it can match the request made in
        // takePhoto and notify the listener.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted() {
        // The popup uses itemsOnClick as its click handler and two labels from resources, and
        // parent anchors it at the bottom centre.
        menuWindow = new PopWindow(getActivity(), itemsOnClick, true, getString(R.string.takephoto), getString(R.string.gallery));
        menuWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Both crop paths ask for an 800 by 800 output.
     */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(800).setOutputY(800);
        return builder.create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // takePhoto is created only when a menu item is clicked, so a result arriving without
        // that click (for example after recreation) is not passed on.
        if (takePhoto != null) {
            takePhoto.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionDenied() {

    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = v -> {
        // A new TakePhotoImpl is made on each click, with this activity as both host and result
        // listener, so results reach takeSuccess, takeFail or takeCancel.
        takePhoto = new TakePhotoImpl(this, this);
        // The compression limit is 100 * 1024 = 102400.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024).enableReserveRaw(false).create();
        takePhoto.onEnableCompress(config, false);

        // The target file is named from the current time in milliseconds under the avatar path, so
        // each pick writes a new .jpg; any missing parent folders are created first.
        File file = new File(TFileUtils.getAvatarPath(this), System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);

        // The menu closes before either pick starts; an id other than the two buttons does nothing
        // beyond that.
        menuWindow.dismiss();
        switch (v.getId()) {
            case R.id.btn_pick_photo:
                takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions());
                break;
            case R.id.btn_take_photo:
                takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                break;
            default:
                break;
        }
    };

    @Override
    public void takeSuccess(TImage result) {
        // imageName is cleared before uploading, so a failed upload leaves no earlier URL for
        // completeService to submit.
        showLoadingdialog();
        imageName = null;
        // The compressed file is shown in image at once, before the server confirms the upload.
        ImageUtil.getImage(getContext(), result.getCompressPath(), image);
        File file = new File(result.getCompressPath());
        imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        doUpdateHeadImagel(imageBody);
    }

    @Override
    public void takeFail(TImage result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    /**
     * Uploads the proof with the order number and session id, and dismisses the loading dialog on
     * every outcome. A 200 stores the returned image URL, 502 or 301 opens a one-button dialog
     * carrying that code, and any other code or error shows a toast.
     */
    public void doUpdateHeadImagel(RequestBody imageBody) {
        if (imageBody != null) {
            ApiFactory.doUploadImageSingle(SpUtil.getUser().getUserAccount(), 4,
                    orderNo, SpUtil.getUser().getSid(), imageBody)
                    .subscribe(imageInfoBaseBean -> {
                        dismissLoadingDialog();
                        if (imageInfoBaseBean.getCode() == 200) {
                            // Only the first entry of the returned data is used.
                            imageName = imageInfoBaseBean.getData().get(0).getImageUrl();
                        } else if (imageInfoBaseBean.getCode() == 502 || imageInfoBaseBean.getCode() == 301) {
                            DialogUtils.singleBtnDialog(this, imageInfoBaseBean.getMsg(), getString(R.string.confirm), imageInfoBaseBean.getCode());
                        } else {
                            showShortToast("上传凭证失败");
                        }
                    }, throwable -> {
                        dismissLoadingDialog();
                        showShortToast(getString(R.string.net_work_err_toast));
                    });
        } else {
            dismissLoadingDialog();
            showShortToast("照片不能为空");
        }
    }

    /**
     * 时间选择器
     */
    private void showTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        // The part before the space splits on '-' into year, month and day, and the part after it
        // splits on ':' into hour and minute, so payTime must contain both parts.
        String sTime = payTime.split(" ")[0];
        Log.e("sTime", "showTimePicker: " + sTime);
        int year = Integer.valueOf(sTime.split("-")[0]);
        Log.e("year", "showTimePicker: " + year);
        int month = Integer.valueOf(sTime.split("-")[1]);
        Log.e("month", "showTimePicker: " + month);
        int day = Integer.valueOf(sTime.split("-")[2]);
        String sMin = payTime.split(" ")[1];
        Log.e("sMin", "showTimePicker: " + sMin);
        Integer hour = Integer.valueOf(sMin.split(":")[0]);
        Integer min = Integer.valueOf(sMin.split(":")[1]);
        Log.e("hour", "showTimePicker: " + hour);
        Log.e("min", "showTimePicker: " + min);
        // Calendar months start at 0, so a parsed month of 5 is set as 4; seconds keep their
        // current value.
        selectedDate.set(year, month - 1, day, hour, min);
        Calendar endDate = Calendar.getInstance();
        // Setting only year, month and day on a fresh instance keeps the current time of day, so
        // the range ends at now.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        // The chosen date is written to serverTime as yyyy-MM-dd HH:mm, and completeService later
        // submits exactly that text.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, (date, v) -> {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            serverTime.setText(sdf.format(date));
        });
        // Year, month, day, hour and minute are shown and seconds are hidden; the picker opens at
        // the pay time and allows times from the pay time up to now.
        timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false})
                .setDate(selectedDate)
                .setRangDate(selectedDate, endDate)
                .isCenterLabel(false)
                .build()
                .show();
    }

    /**
     * 完成服务
     */
    private void completeService() {
        // With no network, only a toast is shown and nothing is checked or sent.
        if (NetWorkUtil.isNetConnected(this)) {
            String sTime = serverTime.getText().toString().trim();
            // If the label still reads this literal, no time has been picked yet.
            if (sTime.equals("请选择")) {
                showShortToast("请选择服务时间");
            } else if (imageName == null) {
                showShortToast("请上传服务凭证");
            } else {
                // Submits the picked time and the uploaded image URL for orderNo; the account
                // comes from the user read in initData, while the sid is read again from SpUtil.
                ApiFactory.doCompleServer(user.getUserAccount(), SpUtil.getUser().getSid(), orderNo, sTime, imageName)
                        .subscribe(baseBean -> {
                            // On 200 the same order info is passed to ServerDetailEvalActivity,
                            // and this screen finishes so that going back does not return here.
                            if (baseBean.getCode() == 200) {
                                showShortToast(baseBean.getMsg());
                                Intent intent = new Intent(this, ServerDetailEvalActivity.class);
                                intent.putExtra("info", info);
                                startActivity(intent);
                                finish();
                            } else if (baseBean.getCode() == 502 || baseBean.getCode() == 301) {
                                DialogUtils.singleBtnDialog(this, baseBean.getMsg(), getString(R.string.confirm), baseBean.getCode());
                            }
                        }, throwable -> showShortToast("提交服务信息失败"));
            }
        } else {
            showShortToast(R.string.net_work_err);
        }
    }
}
