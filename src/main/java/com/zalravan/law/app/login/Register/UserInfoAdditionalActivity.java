/*
 * Collects optional profile details after registration (sex, birthday, a three-level area, an
 * industry and interests) and submits them with the user name and session id in one request.
 * doBeforeSetContentView reads the name from the intent and the sid from the stored user, initView
 * sets default labels, initData loads the area tree and the interest options, and addListener
 * wires each row to its picker. Each picker writes both a visible label and a field, and the
 * submit button sends whatever the fields hold, so rows never touched go out as their defaults.
 * Area data comes from the cache or the network, and a worker thread then flattens it into three
 * parallel lists for the city picker.
 */
package com.zalravan.law.app.login.Register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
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
import com.zalravan.law.app.mine.account.IndustryActivity;
import com.zalravan.law.app.mine.account.IndustryInfo;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.AreaInfo;
import com.zalravan.law.model.InterestsInfo;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.widget.TagContainerLayout;
import com.zalravan.law.widget.popwindow.InterestsPopup;
import com.jakewharton.rxbinding2.view.RxView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 功能介绍：填写补充信息
 */

@Deprecated
public class UserInfoAdditionalActivity extends BaseActivity {
    private final String TAG = UserInfoAdditionalActivity.class.getSimpleName();
    @BindView(R.id.parent)
    LinearLayout mParent;
    @BindView(R.id.tv_bar_back)
    TextView mTvBarBack;
    @BindView(R.id.tv_bar_title)
    TextView mTvBarTitle;
    @BindView(R.id.iv_bar_right)
    ImageButton mIbBarRight;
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
    @BindView(R.id.ll_container_industry)
    LinearLayout mContainerIndustry;
    @BindView(R.id.tv_industry)
    TextView mIndustryTv;
    @BindView(R.id.tv_add)
    TextView mAddTv;
    @BindView(R.id.tag_interests)
    TagContainerLayout mContainerInterests;

    private InterestsPopup mPopWindow;

    /**
     * Current interest selection; on each confirm in the popup it is replaced by the popup's own
     * selected list.
     */
    private List<InterestsInfo.DataBean> mChooseInterestsData = new ArrayList<>();

    /**
     * Empty when the intent has no "userName"; sent as the account on submit.
     */
    private String mUserName = "";
    /**
     * Session id from the stored user; stays empty if no user is stored.
     */
    private String mSid = "";

    /**
     * Default 1 matches the woman label set in initView; the sex picker maps index 0 to 1 and
     * index 1 to 2.
     */
    private int mSex = 1;
    private String mBirthday = "";
    private String mAreaCode = "";
    private String mIndustryId = "";
    /**
     * Comma-joined ids of the chosen interests, e.g. ids 3 and 7 give "3,7"; empty when none are
     * chosen.
     */
    private String mInterestIds = "";

    /**
     * Interest options from getInterestData; while the list is empty the add button does nothing.
     */
    List<InterestsInfo.DataBean> mInterestData = new ArrayList<>();

    /**
     * Code resolved in the area picker callback, then copied into mAreaCode.
     */
    private String areaCode = "";


    private AreaInfo areaInfo;
    /**
     * Parallel lists: options1Items[i] is province i's name, options2Items[i] its city names,
     * options3Items[i][c] the district names of city c, so picker positions index straight back
     * into areaInfo.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Worker that fills the lists; once set it is never replaced, so the lists are built at most
     * once per activity.
     */
    private Thread thread;
    private final int MSG_LOAD_DATA = 0x0001;
    /**
     * Last chosen positions, restored when the area picker opens again; deeper levels keep old
     * values if a shallower pick is made.
     */
    private int mSelectedOptions1 = 0;
    private int mSelectedOptions2 = 0;
    private int mSelectedOptions3 = 0;

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        Intent intent = getIntent();
        if (intent != null) {
            mUserName = intent.getStringExtra("userName");
        }
        // getStringExtra returns null when the extra is missing, so the name is normalised to an
        // empty string.
        if (TextUtils.isEmpty(mUserName)) {
            mUserName = "";
        }
        User user = SpUtil.getUser();
        if (user != null) {
            mSid = user.getSid();
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_data_additional;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Letting the parent take focus pulls it away from any input; the focus listener below
        // then hides the keyboard.
        mParent.setFocusable(true);
        mParent.setFocusableInTouchMode(true);
        mParent.requestFocus();
        mParent.setOnClickListener(view -> {
            mParent.requestFocus();
        });
        mParent.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        // Labels match the field defaults: sex 1 shows as woman, birthday and area start unset.
        mSexTv.setText(getString(R.string.sex_woman));
        mBirthdayTv.setText(R.string.please_choose_birthday);
        mAddressTv.setText(R.string.please_choose_address);

    }

    @Override
    protected void initData() {
        areaInfo = SpUtil.getArea();
        // Re-fetches the area list when TimeUtils.getGapCount returns true for the stored fetch
        // time or nothing is cached; otherwise the cached tree goes straight to the list builder.
        if (TimeUtils.getGapCount(SpUtil.getLongByKey("inserttime")) || areaInfo == null) {
            getArea();
        } else {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }
        // Interest options load independently of the area data.
        getInterestData();
    }

    @Override
    protected void addListener() {
        // throttleFirst drops taps within one second of an accepted tap, so a double tap cannot
        // open two pickers or send two requests.
        RxView.clicks(mTvBarBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
        //信息提交
        RxView.clicks(mIbBarRight).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                userInfoAdditional(mUserName, mSid, mSex, mBirthday, mAreaCode, mIndustryId, mInterestIds));
        //性别选择
        RxView.clicks(mContainerSex).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            showSexOptions(mContainerSex);
        });
        //生日选择
        RxView.clicks(mContainerBirthday).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            showTimePicker(mContainerBirthday);
        });
        //地址选择
        RxView.clicks(mContainerAddress).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            showCityPicker(mContainerAddress);
        });
        //行业选择
        RxView.clicks(mContainerIndustry).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Intent intent = new Intent(UserInfoAdditionalActivity.this, IndustryActivity.class);
            intent.putExtra("from", "userinfo_additional");
            intent.putExtra("industryId", mIndustryId);
            // Request code 0 is the one handled in onActivityResult; the current id travels with
            // the intent.
            startActivityForResult(intent, 0);
        });
        //兴趣选择
        RxView.clicks(mAddTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // A new popup is built each time from the loaded options.
            if (mInterestData != null && mInterestData.size() > 0) {
                mPopWindow = new InterestsPopup(this, onClickListener, mInterestData);
                //显示窗口
                mPopWindow.showAtLocation(mParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    /**
     * 性别选择器
     */
    private void showSexOptions(View v) {
        //弹出的时候隐藏输入法
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        List<String> sexList = new ArrayList<>();
        sexList.add(getString(R.string.sex_woman));
        sexList.add(getString(R.string.sex_man));
        // Position 0 is woman (sent as 1), any other position is man (sent as 2).
        OptionsPickerView pickerView = new OptionsPickerBuilder(UserInfoAdditionalActivity.this, (options1, option2, options3, v1) -> {
            mSexTv.setText(sexList.get(options1));
            if (options1 == 0) {
                //女
                mSex = 1;
            } else {
                //男
                mSex = 2;
            }
        }).build();
        pickerView.setPicker(sexList);
        pickerView.show();
    }

    private void showTimePicker(View v) {
        //弹出的时候隐藏输入法
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so 0 is January: the range runs from 1 January 1940 to
        // today, and the wheels open on 1 January 1985.
        startDate.set(1940, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        selectedDate.set(1985, 0, 1);
        TimePickerView pvTime = new TimePickerBuilder(UserInfoAdditionalActivity.this, (date, v1) -> {
            // A pick of 5 March 1990 gives "1990-03-05", shown and stored as the birthday to
            // submit.
            String selectDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
            mBirthdayTv.setText(selectDate);
            mBirthday = selectDate;
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCenterLabel(false)
                .build();
        pvTime.show();
    }

    private void showCityPicker(View v) {
        // Nothing is shown while the builder thread is still running or while the lists are empty
        // (not loaded yet or the load failed), so the picker only opens once the lists are filled.
        if (thread != null && thread.isAlive() || options1Items.isEmpty()) {
            return;
        }
        //弹出的时候隐藏输入法
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        OptionsPickerView pvOptions = new OptionsPickerBuilder(UserInfoAdditionalActivity.this, (options1, options2, options3, v1) -> {
            //返回的分别是三个级别的选中位置
            String tx = "";
            // Resolves the most specific code that exists: district, else city, else province. For
            // a city with no districts the wheel shows a "" placeholder, but areaInfo has no child
            // at options3, so the city's code and "Province-City" are used.
            if (areaInfo.getData().size() > options1) {
                if (areaInfo.getData().get(options1).getChildren().size() > options2) {
                    if (areaInfo.getData().get(options1).getChildren().get(options2).getChildren().size() > options3) {
                        areaCode = areaInfo.getData().get(options1).getChildren().get(options2).getChildren().get(options3).getAreaCode();
                        tx = options1Items.get(options1)
                                + "-" + options2Items.get(options1).get(options2)
                                + "-" + options3Items.get(options1).get(options2).get(options3);
                        // Only the levels actually resolved update their saved positions.
                        mSelectedOptions1 = options1;
                        mSelectedOptions2 = options2;
                        mSelectedOptions3 = options3;
                    } else {
                        areaCode = areaInfo.getData().get(options1).getChildren().get(options2).getAreaCode();
                        tx = options1Items.get(options1)
                                + "-" + options2Items.get(options1).get(options2);
                        mSelectedOptions1 = options1;
                        mSelectedOptions2 = options2;
                    }
                } else {
                    areaCode = areaInfo.getData().get(options1).getAreaCode();
                    tx = options1Items.get(options1);
                    mSelectedOptions1 = options1;
                }
            } else {
                // Fixed fallback code; the label stays empty.
                areaCode = "000000";
            }
            mAddressTv.setText(tx);
            mAreaCode = areaCode;
        })

                .setTitleText(getString(R.string.choose_city))
                .setContentTextSize(20)//设置滚轮文字大小
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);  //滚轮显示三级联动
        // Reopens at the last resolved selection.
        pvOptions.setSelectOptions(mSelectedOptions1, mSelectedOptions2, mSelectedOptions3);
        pvOptions.show();
    }

    /**
     * 地址列表
     */
    public void getArea() {
        showLoadingdialog();
        // On success the tree and its fetch time are cached and MSG_LOAD_DATA starts the list
        // build; on failure only a toast is shown, the lists stay empty and the area row does
        // nothing.
        ApiFactory.doGetAreaList("").subscribe(areaInfo -> {
                    dismissLoadingDialog();
                    this.areaInfo = areaInfo;
                    // This time is what initData passes to getGapCount on later visits.
                    SpUtil.setData("inserttime", TimeUtils.getLongSystemTime());
                    SpUtil.setArea(this.areaInfo);
                    mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                },
                throwable -> {
                    dismissLoadingDialog();
                    showShortToast(getString(R.string.net_work_err_toast));
                });
    }

    /**
     * Runs on the worker thread and reads the areaInfo that was set before MSG_LOAD_DATA was sent.
     */
    private void initJsonData() {
        List<AreaInfo.DataBean> provinceList = areaInfo.getData();
        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        for (int i = 0; i < provinceList.size(); i++) {
            options1Items.add(provinceList.get(i).getAreaName());
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < provinceList.get(i).getChildren().size(); c++) {
                // A null city name becomes "" so city positions stay aligned with areaInfo's
                // children.
                if (provinceList.get(i).getChildren().get(c).getAreaName() == null) {
                    cityList.add("");
                } else {
                    cityList.add(provinceList.get(i).getChildren().get(c).getAreaName());
                }

                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                // A city with a null name or no districts gets a single "" entry, so every city
                // has a non-empty third-level list for the wheel.
                if (provinceList.get(i).getChildren().get(c).getAreaName() == null || provinceList.get(i).getChildren().get(c).getChildren().size() == 0) {
                    city_AreaList.add("");
                } else {
                    for (int d = 0; d < provinceList.get(i).getChildren().get(c).getChildren().size(); d++) {
                        city_AreaList.add(provinceList.get(i).getChildren().get(c).getChildren().get(d).getAreaName());
                    }
                }

                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            // A province without cities gets one "" city and one [""] district list, keeping all
            // three lists the same length with at least one entry per level.
            if (cityList.size() == 0) {
                cityList.add("");
            }
            if (province_AreaList.size() == 0) {
                ArrayList<String> city_AreaList = new ArrayList<>();
                city_AreaList.add("");
                province_AreaList.add(city_AreaList);
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }
    }

    /**
     * Built on the activity's thread, so MSG_LOAD_DATA from the network callback or initData is
     * handled there before the worker starts.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOAD_DATA) {
                // A later MSG_LOAD_DATA is ignored once the thread exists, so the lists are not
                // appended to twice.
                if (thread == null) {//如果已创建就不再重新创建子线程了
                    thread = new Thread(() -> initJsonData());
                    thread.start();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The industry screen reports a pick with result code 1 and a serialized bean; only its
        // first child is used.
        if (requestCode == 0) {
            if (resultCode == 1 && data != null) {
                IndustryInfo.DataBean mIndustryInfo = (IndustryInfo.DataBean) data.getSerializableExtra("industryBean");
                if (mIndustryInfo != null && mIndustryInfo.getChildren() != null) {
                    // Label is the parent industry's name, the space5 string, then the first
                    // child's name.
                    mIndustryTv.setText(mIndustryInfo.getIndustryName() + getString(R.string.space5) + mIndustryInfo.getChildren().get(0).getIndustryName());
                    // Id joins parent and first child with "_", e.g. 12 and 305 give "12_305".
                    mIndustryId = mIndustryInfo.getIndustryId() + "_" + mIndustryInfo.getChildren().get(0).getIndustryId();
                }
            }
        }
    }

    /******************************************************************************************************
     * 补齐用户信息
     **********************************************************************************************************/
    private void userInfoAdditional(String userAccount, String sid, int mSex, String mBirthday, String areaCode, String industryId, String interestIds) {
        showLoadingdialog();
        // Codes 502 and 301 show a one-button dialog with the server message and keep the screen
        // open; any other code shows the message and closes it.
        ApiFactory.doUserInfoAdditional(userAccount, sid, mSex, mBirthday, areaCode, industryId, interestIds).subscribe(result -> {
                    dismissLoadingDialog();
                    if (result.getCode() == 502 || result.getCode() == 301) {
                        DialogUtils.singleBtnDialog(getActivity(), result.getMsg(),
                                getString(R.string.confirm), result.getCode());
                    } else {
                        showShortToast(result.getMsg());
                        finish();
                    }
                }
                , throwable -> {
                    Log.e(TAG, "doGetIndustry throwable: " + throwable.getMessage());
                    dismissLoadingDialog();
                    // A request error is logged and the screen still closes.
                    finish();
                });
    }

    /******************************************************************************************************
     * 兴趣选择监听回调
     **********************************************************************************************************/
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The old selection is cleared and then replaced by the popup's selected list.
            mChooseInterestsData.clear();
            mContainerInterests.removeAllTags();
            mChooseInterestsData = mPopWindow.getSelected();
            StringBuilder builder = new StringBuilder();
            // The last id is appended without a trailing comma.
            for (int i = 0; i < mChooseInterestsData.size(); i++) {
                if (i == mChooseInterestsData.size() - 1)
                    builder.append(mChooseInterestsData.get(i).getInterestId());
                else {
                    builder.append(mChooseInterestsData.get(i).getInterestId());
                    builder.append(",");
                }
            }
            mInterestIds = builder.toString();

            for (int i = 0; i < mChooseInterestsData.size(); i++) {
                // One tag per selection, with its index as position.
                mContainerInterests.addInterestTag(mChooseInterestsData.get(i).getInterestName(), i, true);
            }
            //点击加号添加兴趣
            if (mChooseInterestsData.size() > 0) {
                mContainerInterests.setVisibility(View.VISIBLE);
                View inflate = getLayoutInflater().inflate(R.layout.layout_add, null);
                mContainerInterests.addViewTag(inflate, mChooseInterestsData.size(), view -> {
                    //显示窗口
                    mPopWindow.showAtLocation(mParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                });
                mAddTv.setVisibility(View.GONE);
            }else {
                mAddTv.setVisibility(View.VISIBLE);
                mContainerInterests.setVisibility(View.GONE);
            }
            mPopWindow.dismiss();
        }
    };

    /**
     * 获取兴趣数据
     */
    private void getInterestData() {
        // Offline: a toast is shown and no request is made, so mInterestData stays empty.
        if (!NetWorkUtil.isNetConnected(this)) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        showLoadingdialog();
        // doFinally closes the loading dialog on both success and error; the options are replaced
        // only on code 200 with non-empty data.
        ApiFactory.doGetInterest().doFinally(this::dismissLoadingDialog).subscribe(result -> {
                    if (result.getCode() == 200 && result.getData() != null && result.getData().size() > 0) {
                        mInterestData = result.getData();
                    }
                },
                throwable -> Log.e(TAG, "doGetInterest throwable: " +
                        throwable.getMessage()));
    }
}
