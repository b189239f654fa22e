/*
 * Lets a lawyer edit and submit their certification profile: city, phone, email, personal profile,
 * practice-field tags, service prices and a smart-terminal flag. initView reads the LawyerInfo
 * bean passed in the intent under "data", and initData fills the form from it. initData then
 * starts three loads: the area tree (from cache or the server), the field tags and the service
 * list. A handler message starts one background thread that turns the area tree into the three
 * parallel option lists the city picker reads, and the picker stays closed until that thread has
 * finished. uploadInfo checks the inputs in a fixed order, stops at the first failure, and
 * otherwise sends one request.
 */
package com.zalravan.law.app.mine.lawyer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.mine.lawyer.adapter.ServiceAdapter;
import com.zalravan.law.app.mine.lawyer.bean.FieldInfo;
import com.zalravan.law.app.mine.lawyer.bean.LawyerInfo;
import com.zalravan.law.app.mine.lawyer.bean.ServiceInfo;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.AreaInfo;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.popwindow.LawyerCertificationPopWindow;
import com.zalravan.law.widget.ClearEditText;
import com.zalravan.law.widget.TagContainerLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class Lawyer6Activity extends BaseActivity {
    @BindView(R.id.tv_lawyer_city)
    TextView tvLawyerCity;
    @BindView(R.id.ll_lawyer_city)
    LinearLayout llLawyerCity;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_email)
    ClearEditText etEmail;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_content_num)
    TextView tvContentNum;
    @BindView(R.id.tv_total_advice)
    TextView tvTotalAdvice;
    @BindView(R.id.mRecycler_field)
    TagContainerLayout mRecyclerField;
    @BindView(R.id.mRecycler_service)
    RecyclerView mRecyclerService;
    @BindView(R.id.btn_lawyer6)
    Button btnLawyer6;
    @BindView(R.id.smart_terminal_tips)
    ImageView smartTerminalTips;
    @BindView(R.id.smart_terminal)
    CheckBox smartTerminal;
    /**
     * Matches only non-empty text that contains none of the listed punctuation characters, so an
     * empty or blank profile also fails this check.
     */
    String regexIndividualResume = "^[^^#%*&\\\\/\"'><}{|?]+$";
    /**
     * Field tags from the server, in the same order they were added to mRecyclerField, so a tag's
     * click position is its index here; each bean's selected flag is the only record of the
     * selection.
     */
    List<FieldInfo.DataBean> dataBean;
    private LawyerInfo.DataBean data;
    private AreaInfo areaInfo;
    /**
     * The three option lists run in parallel: options2Items.get(p) holds the cities of province p,
     * and options3Items.get(p).get(c) holds the districts of city c in that province.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Area code sent on submit; it starts as the profile's code and is replaced each time a city
     * is picked.
     */
    private String areaCode;
    private List<FieldInfo.DataBean> fieldIds;
    /**
     * Mobile number: a 1 followed by exactly ten more digits, for example 13812345678.
     */
    private String regex = "^1\\d{10}$";
    /**
     * Landline: a 0, two or three digits, an optional hyphen, then seven or eight digits, for
     * example 010-12345678.
     */
    private String regex1 = "^0\\d{2,3}-?\\d{7,8}$";
    /**
     * Starting wheel positions for the picker; initJsonData sets them from the current city text
     * and each confirmed pick updates them.
     */
    private int mSelectedOptions1 = 0;
    private int mSelectedOptions2 = 0;
    private int mSelectedOptions3 = 0;
    private static final int MSG_LOAD_DATA = 1;
    /**
     * Worker thread that builds the option lists; once it is set, the handler never starts
     * another.
     */
    private Thread thread;
    private ServiceAdapter serviceAdapter;
    /**
     * 1 while the smart-terminal box is checked, 0 otherwise; sent as-is in the submit request.
     */
    private int terminalServer = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lawyer6;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(Lawyer6Activity.this, getString(R.string.lawyer_identification), false, null);
        data = (LawyerInfo.DataBean) getIntent().getSerializableExtra("data");
        mRecyclerService.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerService.setNestedScrollingEnabled(false);
        serviceAdapter = new ServiceAdapter(this, null);
        mRecyclerService.setAdapter(serviceAdapter);
    }

    @Override
    protected void initData() {
        if (data != null) {
            tvLawyerCity.setText(data.getAddress());
            etPhone.setText(data.getLawyerPhone());
            etEmail.setText(data.getLawyerEmail());
            etContent.setText(data.getLawyerDescribe());
            // The checkbox is checked for any non-zero value from the profile.
            terminalServer = data.getTerminalServer();
            if (terminalServer == 0){
                smartTerminal.setChecked(false);
            }else{
                smartTerminal.setChecked(true);
            }
        }
        // Seeding areaCode from the profile means a submit without opening the picker keeps the
        // existing area.
        areaCode = data.getAreaCode();
        areaInfo = SpUtil.getArea();
        Log.e("111", "initData: " + areaInfo );
//        未超时 使用缓存
        if (!TimeUtils.getGapCount(SpUtil.getLongByKey("inserttime")) && areaInfo != null) {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        } else {
            getArea();
        }
        loadField();
        getServiceList();//获取服务
    }

    @Override
    protected void addListener() {
        /*********内容限制500字**********/
        RxTextView.textChanges(etContent).subscribe(charSequence -> {
            int length = charSequence.toString().trim().length();
            if (length <= 500) {
                tvContentNum.setText(String.valueOf(length));
            }
        });
        /*******提交*******/
        RxView.clicks(btnLawyer6).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    uploadInfo();
                });
        /*****标签点击*****/
        mRecyclerField.setOnTagClickListener((position, text) -> {
            if (dataBean.get(position).isSelected()) {
                text.setTextColor(Color.parseColor("#999999"));
                text.setBackground(getResources().getDrawable(R.drawable.shape_btn_unselect));
            } else {
                int a = 0;
                for (FieldInfo.DataBean dataBean : dataBean) {
                    if (dataBean.isSelected()) {
                        a++;
                    }
                    if (a > 9) {//最多可选择10个标签
                        showShortToast(getString(R.string.choose_at_most_10));
                        return;
                    }
                }
                text.setTextColor(Color.parseColor("#F73801"));
                text.setBackground(getResources().getDrawable(R.drawable.shape_btn_logout));
            }
            dataBean.get(position).setSelected(!dataBean.get(position).isSelected());
        });
        /****选择城市picker****/
        RxView.clicks(llLawyerCity).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            showCityPicker(llLawyerCity);
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("111", "accept: " + throwable.getMessage());
            }
        });
        /******简介******/
        etContent.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
        smartTerminal.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    terminalServer = 1;
                }else{
                    terminalServer = 0;
                }
            }
        });
        RxView.clicks(smartTerminalTips).throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(o -> {
                    LawyerCertificationPopWindow popWindow =
                            new LawyerCertificationPopWindow(Lawyer6Activity.this);
                    popWindow.showAsDropDown(smartTerminalTips);
                });
        /**解决scrollview中内容无法滑动问题**/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            etContent.setNestedScrollingEnabled(false);
        }
    }

    /******专业领域标签******/
    private void loadField() {
        // Fetches the tags for the current user's type. A tag is marked selected when its fieldId
        // equals the fieldId of any entry in the profile's fieldNames, and it is then added in
        // list order with that state.
        ApiFactory.doGetField(String.valueOf(SpUtil.getUser().getUserType()))
                .subscribe(result -> {
                    dataBean = result.getData();
                    List<LawyerInfo.DataBean.FieldNamesBean> fieldNames = data.getFieldNames();
                    for (int i = 0; i < dataBean.size(); i++) {
                        FieldInfo.DataBean dataBean = this.dataBean.get(i);
                        if (fieldNames != null) {
                            for (int j = 0; j < fieldNames.size(); j++) {
                                LawyerInfo.DataBean.FieldNamesBean fieldNamesBean = fieldNames.get(j);
                                if (fieldNamesBean.getFieldId() == dataBean.getFieldId()) {
                                    dataBean.setSelected(true);
                                }
                            }
                        }
                        mRecyclerField.addTag(dataBean, dataBean.isSelected());
                    }
                }, throwable -> {
                    showShortToast(getString(R.string.net_work_err_toast));
                });
    }

    /***********提交*******************/
    private void uploadInfo() {
        // The selected-tag string is built before validation but used only when every check
        // passes.
        User userEntity = SpUtil.getUser();
        String phone = etPhone.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String tvDetail = etContent.getText().toString().trim();
        String selected = getSelected();
        // The hyphen decides the rule: without one the number must match the mobile pattern, with
        // one the landline pattern. So "01012345678" fails because it does not start with 1, while
        // "010-12345678" passes.
        if (!phone.contains("-") && !phone.matches(regex)) {//手机号校验
            showShortToast(getString(R.string.please_input_phone_or_tel));
        } else if (phone.contains("-") && !phone.matches(regex1)) {//固话校验
            showShortToast(getString(R.string.please_input_phone_or_tel));
        } else if (email.length() == 0) {
            showShortToast(getString(R.string.please_enter_email));
        } else if (!StringUtils.isEmail(email)) {
            showShortToast(getString(R.string.please_enter_the_correct_email));
        } else if (tvDetail.length() == 0) {
            showShortToast(getString(R.string.please_enter_your_personal_profile));
        } else if (!tvDetail.matches(regexIndividualResume)) {
            showShortToast(getString(R.string.incorrect_personal_profile));
        }  else if (!serviceAdapter.canCommit()){
            showShortToast(getString(R.string.service_amount_format_error));
        } else {
            showLoadingdialog();
            JSONArray serverNames = serviceAdapter.getServerNames();
            // Sends the account, sid, the constant 2, the profile's realType, the chosen area,
            // contact fields, profile text, the "id;id;" tag string, the service array as JSON
            // text and the terminal flag; every other slot is null.
            ApiFactory.doAddLawyer(userEntity.getUserAccount(), SpUtil.getUser().getSid(), 2, data.getRealType(),
                    null, null, null, null,
                    null, null, null,null,
                    areaCode, phone, email, tvDetail, selected, serverNames.toString(),
                    null,terminalServer)
                    .subscribe(currencyBean -> {
                        dismissLoadingDialog();
                        // On 200 the activity returns result code 2 and closes. On 502 or 301 the
                        // message is shown in a single-button dialog that is also given the code.
                        // Any other code only shows the message.
                        if (currencyBean.getCode() == 200) {
                            showShortToast(currencyBean.getMsg());
                            setResult(2);
                            finish();
                        } else if (currencyBean.getCode() == 502 || currencyBean.getCode() == 301) {
                            DialogUtils.singleBtnDialog(Lawyer6Activity.this, currencyBean.getMsg(), getString(R.string.confirm), currencyBean.getCode());
                        } else {
                            showShortToast(currencyBean.getMsg());
                        }
                    }, throwable -> {
                        showShortToast(getString(R.string.net_work_err_toast));
                        dismissLoadingDialog();
                    });
        }
    }

    /**********城市**********/
    private void showCityPicker(final View view) {
        // Returns silently while the builder thread is still running or before any province has
        // been added, so taps before the area data is ready do nothing.
        if (thread != null && thread.isAlive() || options1Items.isEmpty()) {
            return;
        }
        // Hides the keyboard so it does not cover the picker.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // The code comes from the deepest level that exists for the chosen indexes, and the label
        // joins the names of the levels used with hyphens. Index 0 of each city's district list is
        // the "全部" entry added in initJsonData with the city's own code, so picking it sends the
        // city's code with the label "Province-City-全部".
        OptionsPickerView pvOptions = new OptionsPickerBuilder(Lawyer6Activity.this, (options1, options2, options3, v) -> {
            String tx = "";
            if (areaInfo.getData().size() > options1) {//防止没有子选项的省，数组越界
                if (areaInfo.getData().get(options1).getChildren().size() > options2) {//防止没有下一级的市，数组越界
                    //返回的城市的areaCode为最后一级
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
                // An out-of-range province index leaves the label blank and sends a fixed default
                // code.
                tx = "";
                areaCode = "000000";// 没有子选项的省，传默认areaCode
            }
            tvLawyerCity.setText(tx);
        })
                .setTitleText(getString(R.string.choose_city))
                .setContentTextSize(20)//设置滚轮文字大小
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。ture(默认)--还原 false--不还原
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        Log.e("111", "showCityPicker: " + mSelectedOptions1);
        Log.e("111", "showCityPicker: " + mSelectedOptions2);
        Log.e("111", "showCityPicker: " + mSelectedOptions3);
        // Opens on the previous pick or on the position matched from the current city text.
        pvOptions.setSelectOptions(mSelectedOptions1, mSelectedOptions2, mSelectedOptions3);
        pvOptions.show();
    }

    /**
     * Rebuilds fieldIds from the selected beans and joins their ids with a trailing semicolon, for
     * example ids 3 and 7 give "3;7;". It returns an empty string when nothing is selected or the
     * tags have not loaded yet.
     */
    public String getSelected() {
        StringBuilder sb = new StringBuilder();
        fieldIds = new ArrayList<>();
        for (int i = 0; dataBean != null && i < dataBean.size(); i++) {//保存所有选中的标签
            if (dataBean.get(i).isSelected()) {
                fieldIds.add(dataBean.get(i));
            }
        }
        for (int i = 0; i < fieldIds.size(); i++) {
            sb.append(fieldIds.get(i).getFieldId()).append(";");
        }
        return sb.toString();
    }


    /**
     * Copies the profile's price for each matching serverId into that service's hint so existing
     * prices appear in the inputs. The adapter is handed the whole list after each item, so the
     * last call carries every hint.
     */
    private void getServiceList() {
        List<LawyerInfo.DataBean.ServerNamesBean> serverNames = this.data.getServerNames();
        ApiFactory.doGetServerList(0).subscribe(listBaseBean -> {
            List<ServiceInfo.DataBean> serviceList = listBaseBean.getData();
            for (int i = 0; i < serviceList.size(); i++) {
                ServiceInfo.DataBean serviceListBean = serviceList.get(i);
                if (serverNames!=null){
                    for (int j = 0; j < serverNames.size(); j++) {
                        LawyerInfo.DataBean.ServerNamesBean serverNamesBean = serverNames.get(j);
                        if (serviceListBean.getServerId() == serverNamesBean.getServerId()) {
                            serviceListBean.setHint(serverNamesBean.getPrice());
                        }
                    }
                    serviceAdapter.updateRes(serviceList,false);
                }else{
                    serviceAdapter.updateRes(serviceList,false);
                }

            }
        }, throwable -> showShortToast(getString(R.string.service_amount_format_error)));
    }

    /**
     * On success the tree is kept, the current time is stored under "inserttime", and the tree is
     * cached before the list build is requested.
     */
    public void getArea() {
        ApiFactory.doGetAreaList("")
                .subscribe(data -> {
                    dismissLoadingDialog();
                    areaInfo = data;
                    SpUtil.setData("inserttime", TimeUtils.getLongSystemTime());
                    SpUtil.setArea(areaInfo);
                    mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                }, throwable -> {
                    showShortToast(getString(R.string.net_work_err_toast));
                });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(() -> initJsonData());
                        thread.start();
                    }
                    break;
            }
        }
    };

    /**
     * Runs on the worker thread in two passes. The first changes the area tree in place: it puts a
     * "全部" entry carrying the parent's code at the front of each province's city list and each
     * real city's district list. The reverse, append, reverse steps put the new entry first, for
     * example [A,B] becomes [B,A], then [B,A,X], then [X,A,B]. The inner loop starts at 1 to skip
     * the entry just inserted.
     */
    private void initJsonData() {
        String city = tvLawyerCity.getText().toString();
        List<AreaInfo.DataBean> data = areaInfo.getData();
        for (int i = 0; i < data.size(); i++) {
            AreaInfo.DataBean dataBean = new AreaInfo.DataBean();
            dataBean.setAreaName("全部");
            dataBean.setAreaCode(data.get(i).getAreaCode());
            List<AreaInfo.DataBean> children = data.get(i).getChildren();//该省下的城市
            Collections.reverse(children);
            children.add(dataBean);
            Collections.reverse(children);
            for (int j = 1; j < children.size(); j++) {
                //循环向children集合中添加"全部"
                AreaInfo.DataBean dataBean1 = new AreaInfo.DataBean();
                dataBean1.setAreaName("全部");
                dataBean1.setAreaCode(children.get(j).getAreaCode());
                List<AreaInfo.DataBean> children1 = children.get(j).getChildren();
                Collections.reverse(children1);
                children1.add(dataBean1);
                Collections.reverse(children1);
            }
        }

        // Second pass: flattens the tree into the option lists and matches the current
        // "Province-City-District" text to wheel indexes. Text "P-C" sets the province and city
        // indexes only, and text without a hyphen matches the province name alone.
        for (int i = 0; i < data.size(); i++) {//遍历省份
            String areaName = data.get(i).getAreaName();
            if (!TextUtils.isEmpty(city)) {
                if (city.contains("-")) {
                    if (areaName.equals(city.split("-")[0])) {
                        mSelectedOptions1 = i;//需要展示的item下标
                    }
                } else {
                    if (areaName.equals(city)) {
                        mSelectedOptions1 = i;//需要展示的item下标
                    }
                }
            }
            options1Items.add(areaName);//添加省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> countyAll = new ArrayList<>();//该省的所有县区列表（第三极）
            for (int j = 0; j < data.get(i).getChildren().size(); j++) {//遍历该省的城市
                String cityName = data.get(i).getChildren().get(j).getAreaName();
                cityList.add(cityName);//城市名称添加到对应的省下
                if (!TextUtils.isEmpty(city) && city.contains("-") && city.split("-")[0].equals(areaName)) {
                    String c = city.split("-")[1];
                    if (cityName.equals(c)) {
                        mSelectedOptions2 = j;
                    }
                }
                ArrayList<String> countyList = new ArrayList<>();//该城市的所有地区列表
                // A city with no name or no districts gets one "" entry, so every city still has a
                // district list and the three lists stay aligned.
                if (data.get(i).getChildren().get(j).getAreaName() == null || data.get(i).getChildren().get(j).getChildren().size() == 0) {
                    countyList.add("");
                } else {
                    for (int k = 0; k < data.get(i).getChildren().get(j).getChildren().size(); k++) {//遍历该城市下的县区
                        String area = data.get(i).getChildren().get(j).getChildren().get(k).getAreaName();
                        countyList.add(area);
                        if (!TextUtils.isEmpty(city) && city.contains("-")) {
                            String[] split = city.split("-");
                            if (split.length == 3 && split[0].equals(areaName) && split[1].equals(cityName) && area.equals(split[2])) {
                                mSelectedOptions3 = k;
                            }
                        }
                    }
                }
                countyAll.add(countyList);//县区列表填充县区名称
            }
            // Provinces without cities get a single "" city and a single "" district list for the
            // same reason.
            if (cityList.size() == 0) {
                cityList.add("");
            }
            if (countyAll.size() == 0) {
                ArrayList<String> strings = new ArrayList<>();//该城市的所有地区列表
                strings.add("");
                countyAll.add(strings);
            }
            options2Items.add(cityList);
            options3Items.add(countyAll);
        }
    }
}
