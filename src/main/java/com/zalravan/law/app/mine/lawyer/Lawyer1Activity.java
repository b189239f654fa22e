/*
 * Collects and checks the first page of a lawyer identification form, then passes every entered
 * value to Lawyer2Activity through Intent extras. initData loads the area tree from the cache or
 * the network. A single worker thread then flattens that tree into three parallel lists for the
 * city picker. When the intent flag firstfailure is set, getEcho refills the form from the server.
 * Picking the identity type calls loadField, which fetches the practice-field tags; tag clicks
 * flip each field's selected flag, with at most ten selected. addLawyer reads image names from
 * SpUtil keys (which getEcho also writes), checks the fields in a fixed order, and asks the server
 * about duplicate ID and license numbers before moving on.
 */
package com.zalravan.law.app.mine.lawyer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.lawyer.AutoAdapter;
import com.zalravan.law.app.mine.lawyer.bean.FieldInfo;
import com.zalravan.law.app.mine.lawyer.bean.LawyerInfo;
import com.zalravan.law.app.mine.lawyer.photo.Photo1Activity;
import com.zalravan.law.app.mine.lawyer.photo.Photo2Activity;
import com.zalravan.law.app.mine.lawyer.photo.Photo3Activity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.AreaInfo;
import com.zalravan.law.utils.KeyboardUtils;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.dialog.AutoPopupWindow;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.widget.ClearEditText;
import com.zalravan.law.widget.TagContainerLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;

public class Lawyer1Activity extends BaseActivity {
    @BindView(R.id.tv_identify_type)
    TextView tvIdentifyType;
    @BindView(R.id.ll_identify_type)
    LinearLayout mType;
    @BindView(R.id.tv_name)
    ClearEditText tvName;
    @BindView(R.id.rl_lawfirm)
    RelativeLayout rlLawfirm;
    @BindView(R.id.tv_lawfirm)
    ClearEditText tvLawfirm;
    @BindView(R.id.tv_idCard)
    ClearEditText tvIdCard;
    @BindView(R.id.tv_licenseNumber)
    ClearEditText tvLicenseNumber;
    @BindView(R.id.tv_lawyer_start)
    TextView tvLawyerStart;
    @BindView(R.id.tv_lawyer_city)
    TextView tvLawyerCity;
    @BindView(R.id.tv_phone)
    ClearEditText tvPhone;
    @BindView(R.id.tv_email)
    ClearEditText tvEmail;
    @BindView(R.id.et_personal_profile)
    EditText etPersonalProfile;
    @BindView(R.id.tv_num_advice)
    TextView tvNum;
    @BindView(R.id.ll_lawyer_city)
    LinearLayout llLawyerCity;
    @BindView(R.id.ll_lawyer_start)
    LinearLayout llLawyerStart;
    @BindView(R.id.btn_lawyer_next)
    Button btnNext;
    @BindView(R.id.recycler_law)
    TagContainerLayout mRecycler;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    /**
     * Holds the law-firm suggestions from doGetFirmList. The same list instance backs AutoAdapter,
     * so it is cleared and refilled in place, and the item click handler reads it by position.
     */
    List<String> autoList = new ArrayList<String>();
    AutoAdapter mAdapter;
    @BindView(R.id.ll_lawyer_photo)
    LinearLayout llLawyerPhoto;
    @BindView(R.id.ll_lawyer_id)
    LinearLayout llLawyerId;
    @BindView(R.id.ll_lawyer_career)
    LinearLayout llLawyerCareer;
    @BindView(R.id.field_ll)
    LinearLayout field_ll;

    private AutoPopupWindow mPop;
    private ListView searchLv;

    /**
     * Holds the practice fields of the current identity type and is replaced on each successful
     * loadField. It is null until the first load, which getSelected guards against. Each entry's
     * selected flag is the only record of the user's tag choice.
     */
    List<FieldInfo.DataBean> dataBean;
    /**
     * Index of the chosen identity type: 0 for the first picker entry, 1 for the second. getEcho
     * also sets it from the server record, and it is sent on as an extra.
     */
    private int realType;
    /**
     * URLs of earlier uploaded images, filled by getEcho. They are passed to the photo screens
     * only when firstfailure is set.
     */
    private String selefImg;
    private String idcardImg;
    private String licenseImg;
    /**
     * Stays null until the city picker or getEcho sets it. addLawyer refuses to continue while it
     * is null.
     */
    private String areaCode;
    /**
     * Intent flag. When true, getEcho refills the form from the server record, and the earlier
     * images, field choices and service data are carried forward.
     */
    private boolean firstfailure;
    /**
     * Intent flag. When true, loadField removes all existing tags before adding the new ones.
     */
    private boolean initialize;
    private AreaInfo areaInfo;
    private static final int MSG_LOAD_DATA = 1;
    /**
     * Worker that runs initJsonData. mHandler creates it at most once because it is never reset,
     * and showCityPicker refuses to open while it is still alive.
     */
    private Thread thread;
    /**
     * Parallel lists for the three picker columns. options2Items.get(i) holds the city names of
     * province i, and options3Items.get(i).get(j) holds the district names of city j. After
     * initJsonData these indices line up with areaInfo.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private List<LawyerInfo.DataBean.FieldNamesBean> fieldNames = new ArrayList<>();
    /**
     * Last chosen column indices, passed to setSelectOptions so the picker reopens at the previous
     * choice.
     */
    private int mSelectedOptions1 = 0, mSelectedOptions2 = 0, mSelectedOptions3 = 0;
    /**
     * serverNames, terminalServer and payAccount are only ever filled by getEcho. They are
     * forwarded to Lawyer2Activity only when firstfailure is set.
     */
    private List<LawyerInfo.DataBean.ServerNamesBean> serverNames = new ArrayList<>();
    private int terminalServer = 0;
    private String payAccount = "";
    /**
     * Server record loaded by getEcho. loadField reads its field names to reselect the earlier
     * tags.
     */
    private LawyerInfo.DataBean  data;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lawyer;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getResources().getString(R.string.lawyer_identification), false, null);
        // The root layout takes focus on start and on any click, which pulls focus off the edit
        // fields. Its focus listener then hides the soft keyboard.
        View viewById = findViewById(R.id.ll_lawyer_layout);
        viewById.setFocusable(true);
        viewById.setFocusableInTouchMode(true);
        viewById.requestFocus();
        //点击消失焦点
        viewById.setOnClickListener(v -> {
            viewById.requestFocus();
        });
        viewById.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        // Builds the suggestion popup once. Later searches only swap its adapter and show or
        // dismiss it.
        initPop();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        firstfailure = intent.getBooleanExtra("firstfailure", false);
        initialize = intent.getBooleanExtra("initialize", false);
        areaInfo = SpUtil.getArea();
        // The cached area tree is reused unless getGapCount returns true for the stored
        // "inserttime" or nothing is cached. Both paths end in MSG_LOAD_DATA, so the picker lists
        // get built either way.
        boolean gapCount = TimeUtils.getGapCount(SpUtil.getLongByKey("inserttime"));
        if (gapCount || areaInfo == null) {
            getArea();
        } else {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }
        // Runs independently of the area load and does nothing unless firstfailure is set.
        getEcho();

    }

    @Override
    protected void addListener() {
        // throttleFirst passes the first click and drops further clicks for one second, so a quick
        // double tap opens one picker or screen.
        RxView.clicks(mType).throttleFirst(1,TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showOptions(mType);
            }
        });

        RxView.clicks(llLawyerStart).throttleFirst(1,TimeUnit.SECONDS).subscribe(o-> {
            showTimePicker(llLawyerStart);
        });
        RxView.clicks(llLawyerCity).throttleFirst(1,TimeUnit.SECONDS).subscribe(o->{
            showCityPicker(llLawyerCity);
        });
        // When firstfailure is set, each photo screen gets the URL of the earlier image; otherwise
        // it gets null.
        RxView.clicks(llLawyerPhoto).throttleFirst(1,TimeUnit.SECONDS).subscribe(o->{
            if (firstfailure) {
                Photo1Activity.start(getActivity(), selefImg, true);
            } else {
                Photo1Activity.start(getActivity(), null, true);
            }
        });
        RxView.clicks(llLawyerId).throttleFirst(1,TimeUnit.SECONDS).subscribe(o->{
            if (firstfailure) {
                Photo2Activity.start(getActivity(), idcardImg, true);
            } else {
                Photo2Activity.start(getActivity(), null, true);
            }
        });
        RxView.clicks(llLawyerCareer).throttleFirst(1,TimeUnit.SECONDS).subscribe(o->{
            if (firstfailure) {
                Photo3Activity.start(getActivity(), licenseImg, true);
            } else {
                Photo3Activity.start(getActivity(), null, true);
            }
        });
        // The next button uses a three-second window, so repeated taps within it start at most one
        // addLawyer.
        RxView.clicks(btnNext).throttleFirst(3,TimeUnit.SECONDS).subscribe(o->addLawyer());
        // The counter shows the trimmed length and stops updating once it passes 500. Nothing here
        // cuts the text.
        RxTextView.textChanges(etPersonalProfile).subscribe(charSequence -> {
            String trim = charSequence.toString().trim();
            int length = trim.length();
            if (length <= 500) {
                tvNum.setText(String.valueOf(length));
            }
        });
        // Searches only while the field has focus. setText calls made while another view holds
        // focus, as in getEcho or after a suggestion clears focus, do not start a new search.
        RxTextView.textChanges(tvLawfirm).subscribe(charSequence -> {
            if (tvLawfirm.isFocused()) {
                doGetFirmList();
            }
        });
        // Losing focus here, or any drag movement in the scroll view below, closes the suggestion
        // popup.
        tvLawfirm.setOnFocusChangeListener((v, b) -> {
            if (!b) {
                if (null!=mPop)
                    mPop.dismiss();
            }
        });
        scroll.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if(null!=mPop)
                    mPop.dismiss();
            }
            return false;
        });
        // Toggles the field at position. A selected tag is redrawn grey; an unselected tag is
        // redrawn orange only after a count check; the flag is flipped last. The count loop
        // returns once it reaches ten selected fields. With ten already chosen, a new pick is
        // refused with a toast and nothing changes; with nine, it goes through and makes ten.
        mRecycler.setOnTagClickListener((position, text) -> {
            if (dataBean.get(position).isSelected()) {
                text.setTextColor(Color.parseColor("#999999"));
                text.setBackground(getResources().getDrawable(R.drawable.shape_btn_unselect));
            } else {
                int number = 0;
                for (FieldInfo.DataBean data : dataBean) {
                    if (data.isSelected()) {
                        number++;
                    }
                    if (number > 9) {
                        showShortToast(getString(R.string.choose_at_most_10));
                        return;
                    }
                }
                text.setTextColor(Color.parseColor("#F73801"));
                text.setBackground(getResources().getDrawable(R.drawable.shape_btn_logout));
            }
            dataBean.get(position).setSelected(!dataBean.get(position).isSelected());
        });
        // While a finger is on the profile box, the parent scroll view may not intercept, so the
        // box can scroll its own text. ACTION_MASK strips the pointer index, so any up event
        // releases the lock. Returning false keeps the normal touch handling.
        etPersonalProfile.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.
                    ACTION_UP) {
                v.getParent().
                        requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
    }

    /**
     * Builds the firm suggestion popup at full width and height 800, with its list bound to
     * autoList through AutoAdapter.
     */
    private void initPop() {
        mPop = new AutoPopupWindow.Builder(this).setContentView(R.layout.pop_search)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(800).setBackgroundAlpha(1.0f)
                .build();
        searchLv = (ListView) mPop.getItemView(R.id.search_list_lv);
        mAdapter = new AutoAdapter(this, R.layout.rv_item_auto, autoList);
        searchLv.setAdapter(mAdapter);
        // Dragging the suggestion list hides the keyboard of the firm field. Returning false
        // leaves the list's own scrolling intact.
        searchLv.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                KeyboardUtils.hideKeyboard(tvLawfirm);
            }
            return false;
        });
        searchLv.setOnItemClickListener((parent, view, position, id) -> {
            // Choosing the text already in the field only closes the popup. Otherwise focus is
            // cleared before setText, so the text watcher, which searches only while focused, does
            // not query again.
            if (!autoList.get(position).equals(tvLawfirm.getText().toString())) {
                tvLawfirm.clearFocus();
                rlLawfirm.hasFocus();
                rlLawfirm.setFocusableInTouchMode(true);
                rlLawfirm.setFocusable(true);
                tvLawfirm.setText(autoList.get(position));
            }
            mPop.dismiss();
        });
    }

    private void doGetFirmList() {
        // A 200 code replaces autoList with the result, and an empty result closes the popup.
        // Otherwise a fresh adapter is set and the popup drops down below rlLawfirm. Other codes
        // leave the list and the popup as they were.
        ApiFactory.doGetFirmList(tvLawfirm.getText().toString()).subscribe(result -> {
            if (200 == result.getCode()) {
                autoList.clear();
                autoList.addAll(result.getData());
                if (autoList.size() == 0) {
                    mPop.dismiss();
                    return;
                }
                mAdapter = new AutoAdapter(this, R.layout.rv_item_auto, autoList);
                searchLv.setAdapter(mAdapter);
                mPop.showAsDropDown(rlLawfirm, 0, 0);
            }
        }, throwable -> {
            // Errors only log the stack trace and close any loading dialog; the popup is left as
            // it is.
            throwable.printStackTrace();
            dismissLoadingDialog();
        });
    }


    /**
     * Offers the two identity types. The chosen index becomes realType, and the field tags for
     * that index are loaded. Index 0 stands for practicing lawyer and 1 for legal adviser, the
     * same mapping getEcho uses.
     */
    private void showOptions(View view) {
        InputMethodManager imm = (InputMethodManager) Lawyer1Activity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.practing_lawyer));
        list.add(getString(R.string.legal_adviser));
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(Lawyer1Activity.this, (options1, options2, options3, v) -> {
            tvIdentifyType.setText(list.get(options1));
            realType = options1;
            loadField(String.valueOf(options1));
        }).build();
        optionsPickerView.setPicker(list);//一级选择器
        optionsPickerView.show();
    }

    /**
     * Lets the user pick a practice start day from year, month and day columns only. The range
     * runs from startDate up to today, and the wheel opens at selectedDate; Calendar months are
     * zero-based, so month 0 is January. The result is written as yyyy-MM-dd text, which addLawyer
     * only checks for being non-empty.
     */
    private void showTimePicker(View view) {
        InputMethodManager imm = (InputMethodManager) Lawyer1Activity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1960, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        selectedDate.set(2000, 0, 1);
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(Lawyer1Activity.this, (date, v) -> {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            tvLawyerStart.setText(sdf.format(date));
        });
        TimePickerView timePickerView = timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false})
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCenterLabel(false)
                .build();
        timePickerView.show();
    }

    private void showCityPicker(View view) {
        // Does nothing while the worker is still building the lists, or when they are empty, for
        // example after a failed area load.
        if (thread != null && thread.isAlive() || options1Items.isEmpty()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) Lawyer1Activity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        OptionsPickerView selectCityPv = new OptionsPickerBuilder(Lawyer1Activity.this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Takes the deepest level whose index exists in areaInfo. If indices 2, 3 and 4
                // all exist, areaCode comes from the district and the text reads
                // province-city-district. If city 3 has fewer than five districts, the city's code
                // and province-city are used instead. A province index out of range gives the
                // fixed code 000000 and empty text.
                String address = "";
                if (areaInfo.getData().size() > options1) {
                    if (areaInfo.getData().get(options1).getChildren().size() > options2) {
                        if (areaInfo.getData().get(options1).getChildren().get(options2).getChildren().size() > options3) {
                            areaCode = areaInfo.getData().get(options1).getChildren().get(options2).getChildren().get(options3).getAreaCode();
                            address = options1Items.get(options1) + "-" + options2Items.get(options1).get(options2) + "-" + options3Items.get(options1).get(options2).get(options3);
                            mSelectedOptions1 = options1;
                            mSelectedOptions2 = options2;
                            mSelectedOptions3 = options3;
                        } else {
                            areaCode = areaInfo.getData().get(options1).getChildren().get(options2).getAreaCode();
                            address = options1Items.get(options1) + "-" + options2Items.get(options1).get(options2);
                            mSelectedOptions1 = options1;
                            mSelectedOptions2 = options2;

                        }
                    } else {
                        areaCode = areaInfo.getData().get(options1).getAreaCode();
                        address = options1Items.get(options1);
                        mSelectedOptions1 = options1;

                    }
                } else {
                    areaCode = "000000";
                    address = "";
                }
                tvLawyerCity.setText(address);
            }
        }).setTitleText(getString(R.string.choose_city))
                .setContentTextSize(20)
                .isRestoreItem(true)
                .build();
        // All three lists are passed together, and setSelectOptions reopens the wheels at the last
        // stored indices.
        selectCityPv.setPicker(options1Items, options2Items, options3Items);
        selectCityPv.setSelectOptions(mSelectedOptions1, mSelectedOptions2, mSelectedOptions3);
        selectCityPv.show();
    }


    /**
     * Created on the main thread with no Looper argument, so MSG_LOAD_DATA is handled there. It
     * starts initJsonData on a worker thread at most once, since thread is never reset.
     */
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
     * Fetches the whole area tree, caches it with the current time under "inserttime", then
     * triggers the list build. On error only a toast is shown, options1Items stays empty, and the
     * city picker will not open.
     */
    public void getArea(){
        ApiFactory.doGetAreaList("").subscribe(areaInfo -> {
                    dismissLoadingDialog();
                    this.areaInfo = areaInfo;
                    SpUtil.setData("inserttime", TimeUtils.getLongSystemTime());
                    SpUtil.setArea(this.areaInfo);
                    mHandler.sendEmptyMessage(MSG_LOAD_DATA);

                }, throwable -> {
                    showShortToast(getString(R.string.net_work_err_toast));
                }
        );
    }

    /**
     * Runs on the worker thread and changes the area tree in place. This keeps picker indices and
     * areaInfo indices aligned for onOptionsSelect.
     */
    private void initJsonData() {
        List<AreaInfo.DataBean> dataVoList = areaInfo.getData();

        // Puts a "全部" entry carrying the province's code at the front of each province's city
        // list; reverse, append, reverse moves it to the front. For example, [A, B] becomes [B,
        // A], then [B, A, 全部], then [全部, A, B].
        for (int i = 0; i < dataVoList.size(); i++) {//添加【全部】
            AreaInfo.DataBean dataVoA = new AreaInfo.DataBean();
            dataVoA.setAreaName("全部");
            dataVoA.setAreaCode(dataVoList.get(i).getAreaCode());
            List<AreaInfo.DataBean> childrenA = dataVoList.get(i).getChildren();
            Collections.reverse(childrenA);
            childrenA.add(dataVoA);
            Collections.reverse(childrenA);

            // Starts at 1 to skip the entry just inserted. Each real city gets its own leading
            // "全部" district with the city's code, so choosing it selects the whole city.
            for (int j = 1; j < childrenA.size(); j++) {
                AreaInfo.DataBean dataVoB = new AreaInfo.DataBean();
                dataVoB.setAreaName("全部");
                dataVoB.setAreaCode(childrenA.get(j).getAreaCode());
                List<AreaInfo.DataBean> childrenB = childrenA.get(j).getChildren();
                Collections.reverse(childrenB);
                childrenB.add(dataVoB);
                Collections.reverse(childrenB);
            }
        }

        // Flattens the tree into the three column lists. A city with a null name gets an empty
        // label and a single empty district, and a city with no districts gets one empty district.
        // A province with no cities gets one empty city holding one empty district, so each column
        // has at least one entry per parent.
        for (int i = 0; i < dataVoList.size(); i++) {//遍历省份
            options1Items.add(dataVoList.get(i).getAreaName());

            ArrayList<String> options2Item = new ArrayList<>();
            ArrayList<ArrayList<String>> options3Item = new ArrayList<>();

            for (int j = 0; j < dataVoList.get(i).getChildren().size(); j++) {//遍历城市
                if (dataVoList.get(i).getChildren().get(j).getAreaName() == null) {
                    options2Item.add("");
                } else {
                    options2Item.add(dataVoList.get(i).getChildren().get(j).getAreaName());
                }

                ArrayList<String> options3Item_item = new ArrayList<>();

                if (dataVoList.get(i).getChildren().get(j).getAreaName() == null) {
                    options3Item_item.add("");
                } else {
                    if (dataVoList.get(i).getChildren().get(j).getChildren().size() == 0) {
                        options3Item_item.add("");
                    } else {
                        for (int k = 0; k < dataVoList.get(i).getChildren().get(j).getChildren().size(); k++) {//遍历区县
                            options3Item_item.add(dataVoList.get(i).getChildren().get(j).getChildren().get(k).getAreaName());
                        }
                    }
                }

                options3Item.add(options3Item_item);
            }

            if (options2Item.size() == 0) {
                options2Item.add("");
            }
            if (options3Item.size() == 0) {
                ArrayList<String> options3Item_item = new ArrayList<>();
                options3Item_item.add("");
                options3Item.add(options3Item_item);
            }

            options2Items.add(options2Item);

            options3Items.add(options3Item);
        }
    }

    /**
     * Fetches the practice fields for the given type. A 200 result replaces dataBean and adds one
     * unselected tag per field. The field area becomes visible only when at least one field came
     * back.
     */
    private void loadField(String realType) {
        ApiFactory.doGetField(realType).subscribe(result -> {
            if (result.getCode() == 200) {
                dataBean = result.getData();
                //在修改处接口调用时，每次执行这一步，把上一次的标签数据清空
                if (initialize) {
                    mRecycler.removeAllTags();
                }
                for (int i = 0; i < dataBean.size(); i++) {
                    field_ll.setVisibility(View.VISIBLE);
                    mRecycler.setVisibility(View.VISIBLE);
                    FieldInfo.DataBean data = dataBean.get(i);
                    mRecycler.addTag(data, false);
                }
                //用于处理认证为通过过来的
                if (firstfailure) {
                    // Field names come from the record that getEcho stored in data, so this branch
                    // depends on that record having loaded.
                    this.fieldNames = data.getFieldNames();
                    // The plain tags added above, and those of an earlier pick, are replaced by
                    // tags rebuilt with their earlier selection.
                    mRecycler.removeAllTags();
                    for (int i = 0; i < dataBean.size(); i++) {
                        FieldInfo.DataBean data = dataBean.get(i);
                        if (fieldNames != null) {
                            for (int j = 0; j < fieldNames.size(); j++) {
                                // Fields are matched by fieldId. A match sets the selected flag,
                                // which getSelected and the tag click handler read later.
                                if (fieldNames.get(j).getFieldId() == data.getFieldId()) {
                                    data.setSelected(true);
                                }
                            }
                        }
                        mRecycler.addTag(data, data.isSelected());
                    }
                }
            }
        }, throwable -> {
            // On error the throwable's message is shown as a toast, and tags and dataBean stay
            // unchanged.
            showShortToast(throwable.getMessage());
        });
    }

    /**
     * Runs only when firstfailure is set. Loads the earlier record for the stored user and refills
     * every form field. It also stores the image names and URLs under the SpUtil keys that
     * addLawyer reads, and keeps the service data that is forwarded only in this case.
     */
    private void getEcho() {
        if (firstfailure) {
            field_ll.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.VISIBLE);
            User userInfo = SpUtil.getUser();
            ApiFactory.getChecklawyerDetail(SpUtil.getUser().getUserAccount(),
                    1, userInfo.getSid()).subscribe(bean -> {
                        data = bean.getData();
                        // Uses the same convention as the type picker: 0 shows practicing lawyer,
                        // and any other value shows legal adviser.
                        realType = data.getRealType();
                        //设置点击选项数据
                        if (data.getRealType() == 0) {
                            tvIdentifyType.setText(getString(R.string.practing_lawyer));
                        } else {
                            tvIdentifyType.setText(getString(R.string.legal_adviser));
                        }

                        // Calling loadField after data is set lets it reselect the earlier fields.
                        loadField(String.valueOf(data.getRealType()));
                        tvName.setText(data.getRealName());
                        tvLawfirm.setText(data.getLawfirm());
                        tvIdCard.setText(data.getIdCard());
                        tvLicenseNumber.setText(data.getLicenseNumber());
                        tvLawyerStart.setText(data.getStartTime());
                        tvLawyerCity.setText(data.getAddress());
                        tvPhone.setText(data.getLawyerPhone());
                        tvEmail.setText(data.getLawyerEmail());
                        etPersonalProfile.setText(data.getLawyerDescribe());
                        selefImg = data.getSelefImg();
                        idcardImg = data.getIdCardImg();
                        licenseImg = data.getLicenseImg();
                        // A stored areaCode lets addLawyer pass its area check without the city
                        // picker being used again.
                        areaCode = data.getAreaCode();
                        serverNames = data.getServerNames();
                        terminalServer = data.getTerminalServer();
                        payAccount = data.getPayAccount();
                        SpUtil.setData("selfImgName", data.getSelefImgName());
                        SpUtil.setData("selfImgUrl", data.getSelefImg());
                        // The ID image name and URL each hold two ";"-separated entries. For
                        // example, "a.jpg;b.jpg" is stored as id1Name "a.jpg" and id2Name "b.jpg".
                        // With one part, side two is left empty. addLawyer joins the two names
                        // back with ";".
                        String[] s_name = data.getIdCardImgName().split(";");
                        String[] s_url = data.getIdCardImg().split(";");
                        SpUtil.setData("id1Name", s_name[0]);
                        SpUtil.setData("id1Url", s_url[0]);
                        SpUtil.setData("id2Name", s_name.length > 1 ? s_name[1] : null);
                        SpUtil.setData("id2Url", s_url.length > 1 ? s_url[1] : null);
                        SpUtil.setData("licenseImgName", data.getLicenseImgName());
                        SpUtil.setData("licenseImgUrl", data.getLicenseImg());
                    }
                    , throwable -> {
                        showShortToast(getString(R.string.net_work_err_toast));
                    });
        }
    }

    /**
     * Joins the fieldId of each selected field, each followed by ";", in dataBean order. For
     * example, with fields 3 and 7 selected the result is "3;7;". With none selected, or no fields
     * loaded, it is empty.
     */
    public String getSelected() {
        StringBuilder builder = new StringBuilder();
        List<FieldInfo.DataBean> selectedData = new ArrayList<>();
        for (int i = 0; dataBean != null && i < dataBean.size(); i++) {
            if (dataBean.get(i).isSelected()) {
                selectedData.add(dataBean.get(i));
            }
        }
        for (int i = 0; i < selectedData.size(); i++) {
            FieldInfo.DataBean data = selectedData.get(i);
            builder.append(data.getFieldId());
            builder.append(";");
        }
        return builder.toString();
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast. Only when
     * every check passes does it ask the server about duplicates and open Lawyer2Activity.
     */
    private void addLawyer() {
        String realName = tvName.getText().toString().trim();
        String lawfirm = tvLawfirm.getText().toString().trim();
        String idCrad = tvIdCard.getText().toString().trim();
        String licenseNumber = tvLicenseNumber.getText().toString().trim();
        String startTime = tvLawyerStart.getText().toString().trim();
        String lawyerPhone = tvPhone.getText().toString().trim();
        String lawyerEmail = tvEmail.getText().toString().trim();
        String lawyerDescribe = etPersonalProfile.getText().toString().trim();
        // Image names come from SpUtil rather than from views. The two ID sides are joined with
        // ";", the same form getEcho split them from.
        String selefImg_name = SpUtil.getData("selfImgName");//照片名称
        String idcardImg_name1 = SpUtil.getData("id1Name");//照片名称
        String idcardImg_name2 = SpUtil.getData("id2Name");//照片名称
        String idcardImg_name = idcardImg_name1 + ";" + idcardImg_name2;
        String licenseImg_name = SpUtil.getData("licenseImgName");//照片名称

        // The type text still showing the prompt means no type was picked.
        if (tvIdentifyType.getText().toString().trim().equals(getString(R.string.please_choose))) {
            showShortToast(getString(R.string.please_choose_auth_type));
            return;
        }
        if (!realName.matches("^[\\u0391-\\uFFE5\u00b7]{1,20}$")) {
            showShortToast(getString(R.string.please_enter_correct_name));
            return;
        }
        if (lawfirm.length() == 0) {
            showShortToast(getString(R.string.law_firms_cannot_be_empty));
            return;
        }
        if (StringUtils.matcheSpecialCharI(lawfirm)) {
            showShortToast(getString(R.string.wrong_law_firms));
            return;
        }
        // Two forms are accepted. The 18-character form is a six-digit prefix starting 1-9, a
        // four-digit year beginning 18, 19 or 20-39, month 01-12, a day, three digits, and a final
        // digit or X. The 15-character form is the prefix, a two-digit year, month, day, two
        // digits, and a final digit or X.
        if (!idCrad.matches("(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|" +
                "(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]$)")) {
            showShortToast(getString(R.string.please_enter_the_correct_id_number));
            return;
        }
        // The practice number must be exactly 17 digits.
        if (!licenseNumber.matches("^\\d{17}$")) {
            showShortToast(getString(R.string.please_enter_the_correct_practice_number));
            return;
        }
        if (startTime.length() == 0) {
            showShortToast(getString(R.string.please_enter_the_correct_practice_start_time));
            return;
        }
        if (selefImg_name.length() == 0) {
            showShortToast(getString(R.string.please_upload_id_photo));
            return;
        }
        // The check fails only when both ID sides are missing; either side alone is enough to
        // pass.
        if (idcardImg_name1.length() == 0 && idcardImg_name2.length() == 0) {
            showShortToast(getString(R.string.please_upload_id_card_photo2));
            return;
        }
        if (licenseImg_name.length() == 0) {
            showShortToast(getString(R.string.please_upload_practice_card_photo));
            return;
        }
        if (areaCode == null) {
            showShortToast(getString(R.string.please_choose_area));
            return;
        }
        // Without a dash, the phone must be 11 digits starting with 1. With a dash, it must be 0,
        // then two or three digits, an optional dash, and seven or eight digits. For example, 0
        // plus three digits, a dash and eight digits passes.
        if (!lawyerPhone.contains("-") && !lawyerPhone.matches("^1\\d{10}$")) {
            showShortToast(getString(R.string.please_input_phone_or_tel));
            return;
        }
        if (lawyerPhone.contains("-")) {
            if (!lawyerPhone.matches("^0\\d{2,3}-?\\d{7,8}$")) {
                showShortToast(getString(R.string.please_input_phone_or_tel));
                return;
            }
        }
        if (lawyerEmail.length() == 0) {
            showShortToast(getString(R.string.please_enter_email));
            return;
        }
        if (!StringUtils.isEmail(lawyerEmail)) {
            showShortToast(getString(R.string.please_enter_the_correct_email));
            return;
        }
        if (lawyerDescribe.length() == 0) {
            showShortToast(getString(R.string.please_enter_your_personal_profile));
            return;
        }
        // The profile must not contain any of ^ # % * & \ / " ' > < } { | or ?.
        if (!lawyerDescribe.matches("^[^^#%*&\\\\/\"'><}{|?]+$")) {
            showShortToast(getString(R.string.incorrect_personal_profile));
            return;
        }
        // The server check runs only after all local checks pass. Either flag equal to 1 stops
        // with a toast. The next screen opens only when both flags are 0; any other value does
        // nothing.
        ApiFactory.doCheckNumber(idCrad, licenseNumber).subscribe(checkInfo -> {
            int idCardExist = checkInfo.getData().getIdCardExist();
            int licenseNumberExist = checkInfo.getData().getLicenseNumberExist();
            if (idCardExist == 1) {
                showShortToast(getString(R.string.ID_number_already_exists_please_reenter_it));
                return;
            }
            if (licenseNumberExist == 1) {
                showShortToast(getString(R.string.practice_number_already_exists_please_reenter_it));
                return;
            }
            if(idCardExist == 0&&licenseNumberExist == 0){
                Intent intent = new Intent(Lawyer1Activity.this, Lawyer2Activity.class);
                intent.putExtra("realType", realType);
                intent.putExtra("realName", realName);
                intent.putExtra("lawfirm", lawfirm);
                intent.putExtra("idCrad", idCrad);
                intent.putExtra("licenseNumber", licenseNumber);
                intent.putExtra("startTime", startTime);
                intent.putExtra("selefImg", selefImg_name);
                //身份证
                intent.putExtra("idCardImg", idcardImg_name);
                intent.putExtra("licenseImg", licenseImg_name);
                intent.putExtra("areaCode", areaCode);
                intent.putExtra("lawyerPhone", lawyerPhone);
                intent.putExtra("lawyerEmail", lawyerEmail);
                intent.putExtra("lawyerDescribe", lawyerDescribe);
                // fieldIds uses the "id;id;" form produced by getSelected.
                intent.putExtra("fieldIds", getSelected());
                intent.putExtra("firstfailure", firstfailure);
                // The service data exists only after getEcho, so it is forwarded only when
                // firstfailure is set.
                if (firstfailure) {
                    intent.putExtra("serverNames", (Serializable) serverNames);
                    intent.putExtra("terminalServer", terminalServer);
                    intent.putExtra("payAccount", payAccount);
                }
                startActivity(intent);
            }
        }, throwable -> {
            showShortToast(getString(R.string.net_work_err_toast));
        });
    }
}
