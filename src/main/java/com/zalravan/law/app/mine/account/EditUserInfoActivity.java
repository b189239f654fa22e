/*
 * Lets the signed-in user edit avatar, nickname, sex, birthday and region, then sends all of them
 * to the server in one request. Starting values come from the user cached by SpUtil. Each picker
 * writes its choice into the m* fields and sets the matching *IsChange flag, and a new avatar
 * replaces mAvatarBody. The region tree is loaded from the cache or the network, and a worker
 * thread flattens it into three nested lists for the city picker. The confirm button and both back
 * paths compare the current state with the cached user: with no change the screen just closes,
 * otherwise confirm submits and back asks before discarding.
 */
package com.zalravan.law.app.mine.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.AreaInfo;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.TimeUtils;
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
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EditUserInfoActivity extends BaseActivity
        implements MPermissionUtils.OnPermissionListener, TakePhoto.TakeResultListener {
    private final String TAG = EditUserInfoActivity.class.getSimpleName();
    /**
     * Created again on every pop-up button tap. It stays null until the first tap, so
     * onActivityResult forwards results only after a capture or gallery pick has started.
     */
    private TakePhoto takePhoto;
    /**
     * Worker that fills the picker lists. It is set once and never cleared, so the lists are built
     * at most once per activity, and showCityPicker checks isAlive to avoid reading them
     * mid-build.
     */
    private Thread thread;
    @BindView(R.id.parent)
    LinearLayout mParent;
    @BindView(R.id.ll_container_avatar)
    LinearLayout mContainerAvatar;
    @BindView(R.id.iv_avatar)
    ImageView mAvatarIv;
    @BindView(R.id.et_change_nickname)
    EditText mChangeNickNameEt;
    @BindView(R.id.ll_container_username)
    LinearLayout mContainerUserName;
    @BindView(R.id.tv_username)
    TextView mUserNameTv;
    @BindView(R.id.ll_container_sex)
    LinearLayout mContainerSex;
    @BindView(R.id.tv_sex)
    TextView mSexTv;
    @BindView(R.id.ll_container_birthday)
    LinearLayout mContainerBirthday;
    @BindView(R.id.tv_birthday)
    TextView mBirthdayTv;
    @BindView(R.id.ll_container_address)
    LinearLayout mContainerAddress;
    @BindView(R.id.tv_address)
    TextView mAddressTv;

    /**
     * Pop-up with the camera and gallery buttons, created on each permission grant and dismissed
     * inside itemsOnClick.
     */
    PopWindow menuWindow;
    /**
     * Region tree, taken from the SpUtil cache or from getArea. initJsonData reads it, and the
     * city picker callback reads it to turn the chosen indexes into an area code.
     */
    private AreaInfo areaInfo;

    private String areaCode;
    /**
     * Indexes the city picker opens at. initJsonData seeds them from the address text shown, and
     * each pick overwrites them, so reopening the picker shows the last choice.
     */
    private int mSelectedOptions1 = 0;
    private int mSelectedOptions2 = 0;
    private int mSelectedOptions3 = 0;
    private int REQUEST_CODE_NiCKNAME = 0;

    //省
    private ArrayList<String> options1Items = new ArrayList<>();
    //市
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    //区
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Sent once region data is available, either from the cache in initData or after getArea
     * succeeds. The handler then starts initJsonData off the main thread.
     */
    private final int MSG_LOAD_DATA = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the main thread and only the list parsing moves to the worker.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Guards against a second load message starting a second worker that would
                    // append duplicates to the same lists.
                    if (thread == null) {
                        thread = new Thread(() -> initJsonData());

                        thread.start();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Read once here. The confirm lambda captures this instance, so its no-change test
        // compares against the profile as it was when the screen opened.
        User user = SpUtil.getUser();
        ActionBarHelper.setupBarWithRightImage(getActivity(), getString(R.string.edit_personal_data), R.mipmap.ic_confirm, view -> {
            if (user != null) {
                // A nickname that is empty or only whitespace is rejected before any other check.
                if (mChangeNickNameEt.getText().toString().trim().length() <= 0) {
                    showShortToast(getString(R.string.nickname_not_null));
                    return;
                }
                // contentLength is declared to throw IOException. If it does, the click only
                // prints the stack trace and the screen stays open.
                try {
                    // mAvatarBody starts as an empty body of length 0, and only takeSuccess
                    // replaces it. Length 0 therefore means no new avatar, and together with an
                    // equal nickname and no flags set there is nothing to send. The nickname is
                    // compared untrimmed.
                    if (mAvatarBody.contentLength() == 0 && user.getNickName().equals(mChangeNickNameEt.getText().toString()) && !sexIsChange && !birthdayIsChange && !addressIsChange) {
                        Log.e(TAG, "user info is no update");
                        finish();
                    } else {
                        // Untouched fields take the cached user's values, so the request always
                        // carries a full profile. For example, if only the birthday changed, sex,
                        // area code and address come from the cached user.
                        if (!sexIsChange) {
                            mSex = user.getSex();
                        }
                        if (!birthdayIsChange) {
                            mBirthday = user.getBirthday();
                        }
                        if (!addressIsChange) {
                            mAreaCode = user.getAreaCode();
                            mAddress = user.getAddress();
                        }
                        mNickName = mChangeNickNameEt.getText().toString();
                        // The avatar body is passed even when it is still the empty one.
                        editUserInfo(user.getUserAccount(), user.getSid(), mSex, mBirthday, mAreaCode, mNickName, mAvatarBody);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        // Making the root focusable lets it take focus from the nickname field. The focus listener
        // then hides the keyboard, so a tap on blank space closes it.
        mParent.setFocusable(true);
        mParent.setFocusableInTouchMode(true);
        //获取焦点
        mParent.requestFocus();
        //点击空白处，焦点消失  收起软键盘
        mParent.setOnClickListener(v -> mParent.requestFocus());
        mParent.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        // With no cached user, every field keeps the default from the layout.
        if (user != null) {
            //头像
            ImageUtil.getCircleImage2(getContext(), user.getImageUrl(), mAvatarIv, user.getSex());

            if (!TextUtils.isEmpty(user.getNickName())) {
                mNickName = user.getNickName();
                mChangeNickNameEt.setText(mNickName);
            }
            if (!TextUtils.isEmpty(user.getUserAccount())) {
                mUserNameTv.setText(SpUtil.getUser().getUserAccount());
            }
            // Sex codes are 1 for woman and 2 for man, the same mapping showSexOptions writes. Any
            // other code leaves the text unchanged.
            if (user.getSex() == 1) {
                mSexTv.setText(getString(R.string.sex_woman));
            } else if (user.getSex() == 2) {
                mSexTv.setText(getString(R.string.sex_man));
            }
            if (!TextUtils.isEmpty(user.getBirthday())) {
                mBirthdayTv.setText(user.getBirthday());
            } else {
                mBirthdayTv.setText(R.string.please_choose_birthday);
            }
            if (!TextUtils.isEmpty(user.getAddress())) {
                mAddressTv.setText(user.getAddress());
            } else {
                mAddressTv.setText(R.string.please_choose_address);
            }
        }
    }

    @Override
    protected void initData() {
        //先由设备存储获取
        areaInfo = SpUtil.getArea();
        // Area data is fetched again when TimeUtils.getGapCount returns true for the stored
        // "inserttime" value, or when nothing is cached. Otherwise the cached tree is parsed
        // straight away.
        if (TimeUtils.getGapCount(SpUtil.getLongByKey("inserttime")) || areaInfo == null) {
            getArea();
        } else {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }
    }

    @Override
    protected void addListener() {
        // The toolbar back arrow runs the same unsaved-changes check as the hardware back key.
        findViewById(R.id.iv_bar_back).setOnClickListener(v -> showDialog());
        // throttleFirst ignores further taps within one second, so a quick double tap opens only
        // one picker or menu.
        RxView.clicks(mContainerAvatar).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> takePhoto());

        RxView.clicks(mContainerSex).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> showSexOptions(mContainerSex));
        RxView.clicks(mContainerBirthday).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> showTimePicker(mContainerBirthday));
        RxView.clicks(mContainerAddress).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> showCityPicker(mContainerAddress));
    }

    /**
     * Asks for camera and storage access with request code 0. The photo menu opens only from
     * onPermissionGranted, and a denial does nothing.
     */
    public void takePhoto() {
        MPermissionUtils.requestPermissionsResult(this, 0,
                new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to MPermissionUtils so it can call onPermissionGranted or
        // onPermissionDenied on this listener.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted() {
        menuWindow = new PopWindow(getActivity(), itemsOnClick, true, getString(R.string.takephoto), getString(R.string.gallery));
        menuWindow.showAtLocation(mParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onPermissionDenied() {

    }

    /**
     * Each tap sets compression to at most 100 * 1024 bytes and 500 pixels without keeping the raw
     * file. It then targets a new timestamped .jpg in the avatar folder and starts capture or
     * gallery pick by button id. Any other id only dismisses the menu.
     */
    private View.OnClickListener itemsOnClick = v -> {
        takePhoto = new TakePhotoImpl(this, this);
        //压缩配置
        CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(500).enableReserveRaw(false).create();
        takePhoto.onEnableCompress(config, false);

        File file = new File(TFileUtils.getAvatarPath(this), System.currentTimeMillis() + ".jpg");
        // Creates the avatar folder on first use so the capture or crop has somewhere to write the
        // file.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri uri = Uri.fromFile(file);
        menuWindow.dismiss();
        switch (v.getId()) {
            case R.id.btn_take_photo:
                takePhoto.onPickFromCaptureWithCrop(uri, getCropOptions());
                break;
            case R.id.btn_pick_photo:
                takePhoto.onPickFromGalleryWithCrop(uri, getCropOptions());
                break;
            default:
                break;
        }
    };

    /**
     * The crop frame uses an aspect of 1000 to 1001, and the output is 500 by 500 pixels.
     */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        //支持用户调整裁剪框宽高比（比如1：1；4：3等）
        builder.setAspectX(1000).setAspectY(1001);
        //支持调整图片裁剪宽高
        builder.setOutputX(500).setOutputY(500);
        return builder.create();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets TakePhoto continue its capture, crop and compress steps. When they finish it calls
        // takeSuccess, takeFail or takeCancel.
        if (takePhoto != null) {
            takePhoto.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //头像压缩图文件
    private RequestBody mAvatarBody = RequestBody.create(null, "");

    //拍照成功
    @Override
    public void takeSuccess(TImage result) {

        // Shows the compressed image in the same circular style as initView, with the cached
        // user's sex passed as before.
        ImageUtil.getCircleImage2(getContext(), result.getCompressPath(), mAvatarIv, SpUtil.getUser().getSex());

        File file = new File(result.getCompressPath());
        // Now the body has the file's nonzero length. That makes both the confirm and back checks
        // treat the avatar as changed.
        mAvatarBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
    }

    @Override
    public void takeFail(TImage result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    /**
     * Values sent by editUserInfo. The three flags are only ever set to true, so once a field is
     * marked changed it stays marked for the life of the activity.
     */
    private String mNickName = "";
    private int mSex = 1;
    private String mBirthday = "";
    private String mAreaCode = "";
    private String mAddress = "";
    private boolean sexIsChange = false;
    private boolean birthdayIsChange = false;
    private boolean addressIsChange = false;

    /**
     * Hides the keyboard, then offers two items. Index 0 (woman) maps to code 1 and index 1 (man)
     * maps to code 2.
     */
    private void showSexOptions(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        List cardNumItems = new ArrayList<>();
        cardNumItems.add(getString(R.string.sex_woman));
        cardNumItems.add(getString(R.string.sex_man));
        OptionsPickerView mOptionsPickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            mSexTv.setText((String) cardNumItems.get(options1));
            if (options1 == 0) {
                mSex = 1;
            } else {
                mSex = 2;
            }
            // The change is judged against the cached user's sex, not against the text currently
            // shown.
            if (SpUtil.getUser().getSex() != mSex) {
                sexIsChange = true;
            }
        }).build();
        mOptionsPickerView.setPicker(cardNumItems);
        mOptionsPickerView.show();
    }

    //生日时间选择器
    private void showTimePicker(View view) {
        //关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // The picker opens at 1 January 1985 and allows dates from 1 January 1940 to today.
        // Calendar months are zero-based, so 0 is January.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1940, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        selectedDate.set(1985, 0, 1);
        // Only the year, month and day columns are shown. The date is formatted as yyyy-MM-dd, for
        // example 1990-03-07. The flag is set whenever that text differs from what is shown, so a
        // first pick over the placeholder always counts as a change.
        TimePickerView timePickerView = new TimePickerBuilder(this, (date, view1) -> {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String format = formatter.format(date);
            if (!mBirthdayTv.getText().toString().equals(format)) {
                birthdayIsChange = true;
            }
            mBirthdayTv.setText(format);
            mBirthday = format;
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCenterLabel(false)
                .build();
        timePickerView.show();

    }

    private void showCityPicker(View view) {
        // The lists are read only after the worker that fills them has finished. With no area list
        // loaded there is nothing to pick.
        if (thread != null && thread.isAlive() || options1Items.isEmpty()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        //选项选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = "";
            // The indexes are checked level by level against the tree. If the district exists, its
            // code is taken with text "province-city-district". A city with no such district gives
            // "province-city", and a province alone gives its own name. A province index out of
            // range gives a fixed code and empty text.
            if (areaInfo.getData().size() > options1) {
                if (areaInfo.getData().get(options1).getChildren().size() > options2) {
                    if (areaInfo.getData().get(options1).getChildren().get(options2).getChildren().size() > options3) {
                        areaCode = areaInfo.getData().get(options1).getChildren().get(options2).getChildren().get(options3).getAreaCode();
                        tx = options1Items.get(options1) + "-" + options2Items.get(options1).get(options2) + "-" + options3Items.get(options1).get(options2).get(options3);
                        mSelectedOptions1 = options1;
                        mSelectedOptions2 = options2;
                        mSelectedOptions3 = options3;
                    } else {
                        areaCode = areaInfo.getData().get(options1).getChildren().get(options2).getAreaCode();
                        tx = options1Items.get(options1) + "-" + options2Items.get(options1).get(options2);
                        mSelectedOptions1 = options1;
                        mSelectedOptions2 = options2;
                    }
                } else {
                    areaCode = areaInfo.getData().get(options1).getAreaCode();
                    tx = options1Items.get(options1);
                    mSelectedOptions1 = options1;
                }
            } else {
                areaCode = "000000";
            }
            // The change test uses the displayed text, so picking the region already shown does
            // not set the flag.
            if (!mAddressTv.getText().toString().equals(tx)) {
                addressIsChange = true;
            }
            mAddressTv.setText(tx);
            // mAddress is also what a successful save returns to the caller as "address".
            mAreaCode = areaCode;
            mAddress = tx;
        })
                .setTitleText(getString(R.string.choose_city))
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        // Reopens at the last chosen or seeded position instead of the first entry.
        pvOptions.setSelectOptions(mSelectedOptions1, mSelectedOptions2, mSelectedOptions3);
        pvOptions.show();
    }

    /**
     * 获取地址
     */
    public void getArea() {
        // On success the response replaces areaInfo, the current time is saved under "inserttime"
        // for the age check in initData, the tree is cached, and parsing starts. On failure a
        // toast is shown and the lists stay empty, so the city picker does nothing.
        showLoadingdialog();
        ApiFactory.doGetAreaList("")
                .subscribe(areaInfo1 -> {
                    dismissLoadingDialog();
                    areaInfo = areaInfo1;
                    //存储时间
                    SpUtil.setData("inserttime", TimeUtils.getLongSystemTime());
                    SpUtil.setArea(areaInfo);
                    mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                }, throwable -> {
                    dismissLoadingDialog();
                    showShortToast(getString(R.string.net_work_err_toast));
                });
    }

    /**
     * Runs on the worker thread and appends to the three lists in province, city, district order.
     * For example, options2Items.get(i).get(j) is city j of province i, and
     * options3Items.get(i).get(j) holds its districts. Empty levels get a single "" entry, so
     * every province has at least one city and every city at least one district list. This keeps
     * the nested lists aligned for the picker.
     */
    private void initJsonData() {
        // The address text seeds the opening position. For example, "A-B-C" selects province A,
        // city B inside A, and district C inside B. Text without "-" can match only a province.
        String address = mAddressTv.getText().toString();
        List<AreaInfo.DataBean> province = areaInfo.getData();
        for (int i = 0; i < province.size(); i++) {
            String provinceName = province.get(i).getAreaName();
            if (!TextUtils.isEmpty(address)) {
                if (address.contains("-")) {
                    if (provinceName.equals(address.split("-")[0])) {
                        mSelectedOptions1 = i;
                    }
                } else {
                    if (provinceName.equals(address)) {
                        mSelectedOptions1 = i;
                    }
                }
            }
            options1Items.add(provinceName);
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> districtList = new ArrayList<>();

            for (int j = 0; j < province.get(i).getChildren().size(); j++) {
                // A city with no name still gets an entry, plus a one-entry district list further
                // down, so index j stays aligned with getChildren.
                if (province.get(i).getChildren().get(j).getAreaName() == null) {
                    cityList.add("");
                } else {
                    String cityName = province.get(i).getChildren().get(j).getAreaName();
                    cityList.add(cityName);
                    if (address.contains("-")) {
                        String[] strings = address.split("-");
                        if (provinceName.equals(strings[0]) && cityName.equals(strings[1])) {
                            mSelectedOptions2 = j;
                        }
                    }
                }
                ArrayList<String> district = new ArrayList<>();
                if (province.get(i).getChildren().get(j).getAreaName() != null) {
                    if (province.get(i).getChildren().get(j).getChildren().size() == 0) {
                        district.add("");
                    } else {
                        for (int k = 0; k < province.get(i).getChildren().get(j).getChildren().size(); k++) {
                            String districtName = province.get(i).getChildren().get(j).getChildren().get(k).getAreaName();
                            district.add(districtName);
                            if (address.contains("-")) {
                                String[] strings = address.split("-");
                                // Only text with exactly three parts can select a district.
                                if (strings.length == 3) {
                                    if (provinceName.equals(strings[0]) && province.get(i).getChildren().get(j).getAreaName().equals(strings[1]) && districtName.equals(strings[2])) {
                                        mSelectedOptions3 = k;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    district.add("");
                }
                districtList.add(district);
            }
            // A province without cities still gets one "" city and one district list holding "".
            if (cityList.size() == 0) {
                cityList.add("");
            }
            if (districtList.size() == 0) {
                ArrayList<String> districtListChild = new ArrayList<>();
                districtListChild.add("");
                districtList.add(districtListChild);
            }
            options2Items.add(cityList);
            options3Items.add(districtList);
        }

    }

    /**
     * 请求编辑用户信息接口
     *
     * @param userAccount
     * @param sid
     */
    private void editUserInfo(String userAccount, String sid, int sex, String birthday, String areaCode, String nickName, RequestBody imagePic) {
        // Without a network connection nothing is sent and the screen stays open for another try.
        if (!NetWorkUtil.isNetConnected(this)) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        if (SpUtil.getUser() != null) {
            showLoadingdialog();
            ApiFactory.doEditUserInfo(userAccount, sid, sex, birthday, areaCode, nickName, imagePic)
                    .subscribe(baseBean -> {
                        dismissLoadingDialog();
                        Log.e(TAG, "doEditUserInfo code: " + baseBean.getCode() + ", msg: " + baseBean.getMsg());
                        // Code 200 shows the server message and returns the new values with result
                        // code 1, then closes the screen. The address comes from the mAddress
                        // field, since it is not a parameter.
                        if (200 == baseBean.getCode()) {
                            showShortToast(baseBean.getMsg());
                            Intent intent = new Intent();
                            intent.putExtra("nickName", nickName);
                            intent.putExtra("sex", sex);
                            intent.putExtra("birthday", birthday);
                            intent.putExtra("address", mAddress);
                            setResult(1, intent);
                            finish();
                        } else if (502 == baseBean.getCode() || 301 == baseBean.getCode()) {
                            DialogUtils.singleBtnDialog(getActivity(), baseBean.getMsg(), getString(R.string.confirm), baseBean.getCode());
                        } else {
                            showShortToast(baseBean.getMsg());
                            finish();
                        }
                    }, throwable -> {
                        // A failed request closes the screen and only logs the error, with no
                        // toast.
                        dismissLoadingDialog();
                        finish();
                        Log.e(TAG, "doEditUserInfo throwable: " + throwable.getMessage());
                    });
        }
    }


    //监听手机返回键
    @Override
    public void onBackPressed() {
        showDialog();
    }


    /**
     * Uses the same no-change test as confirm but reads the cached user again at this point. With
     * changes pending, confirming the dialog closes the screen and cancelling keeps it open.
     */
    private void showDialog() {
        try {
            if (mAvatarBody.contentLength() == 0 && SpUtil.getUser().getNickName().equals(mChangeNickNameEt.getText().toString()) && !sexIsChange && !birthdayIsChange && !addressIsChange) {
                Log.e(TAG, "user info is no update");
                finish();
            } else {
                DialogUtils.doubleBtnConfirm(getActivity(), getString(R.string.The_information_is_not_saved_Are_you_sure_to_return_it), getString(R.string.confirm), getString(R.string.cancel), () -> {
                    finish();
                }, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
