/*
 * Lets a user review and correct a lawyer identification record and submit it again. initData
 * loads the record from one of two endpoints, chosen by the flag_failure extra, fills the form,
 * and keeps the record, its identity type and terminalServer in fields. addListener wires
 * throttled clicks to the type picker, the date picker, three photo screens and the submit button.
 * Typing in the law-firm field queries a firm list and shows matches in a popup built by initPop,
 * whose items write back into the field. uploadInfo validates the form, calls doAddLawyer, and on
 * code 200 returns result code 2 with the entered values and finishes.
 */
package com.zalravan.law.app.mine.lawyer;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.lawyer.AutoAdapter;
import com.zalravan.law.app.mine.lawyer.bean.LawyerInfo;
import com.zalravan.law.app.mine.lawyer.photo.Photo1Activity;
import com.zalravan.law.app.mine.lawyer.photo.Photo2Activity;
import com.zalravan.law.app.mine.lawyer.photo.Photo3Activity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.KeyboardUtils;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.dialog.AutoPopupWindow;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.widget.ClearEditText;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Lawyer5Activity extends BaseActivity {

    @BindView(R.id.tv_identify_type)
    TextView tvIdentifyType;
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.et_lawfirm)
    ClearEditText etLawfirm;
    @BindView(R.id.et_id)
    ClearEditText etId;
    @BindView(R.id.et_license)
    ClearEditText etLicense;
    @BindView(R.id.tv_lawyer_start)
    TextView tvLawyerStart;
    @BindView(R.id.ll_lawyer_start)
    LinearLayout llLawyerStart;
    @BindView(R.id.ll_lawyer_photo)
    LinearLayout llLawyerPhoto;
    @BindView(R.id.ll_lawyer_id)
    LinearLayout llLawyerId;
    @BindView(R.id.ll_lawyer_career)
    LinearLayout llLawyerCareer;
    @BindView(R.id.btn_credentials_next)
    Button btnCredentialsNext;
    @BindView(R.id.ll_identify_type)
    LinearLayout llIdentifyType;
    @BindView(R.id.rl_lawfirm)
    RelativeLayout rlLawfirm;
    @BindView(R.id.scroll)
    ScrollView scroll;
    /**
     * Identity type sent on submit: 0 shows the practising-lawyer label and any other value the
     * legal-adviser label; the picker sets it to the chosen index, 0 or 1.
     */
    private int realType;
    /**
     * Last record loaded in initData; the three photo rows read their image values from it, so it
     * stays null until a load succeeds.
     */
    private LawyerInfo.DataBean data;
    /**
     * Suggestion popup for the law-firm field, created once in initPop and shown or dismissed by
     * the search, focus and scroll handlers.
     */
    private AutoPopupWindow mPop;

    private boolean isLawfirmEdit = false;
    private ListView searchLv;
    AutoAdapter mAdapter;
    /**
     * Backing list for the suggestion adapter; doGetFirmList clears and refills it, and the
     * item-click handler reads entries from it by position.
     */
    List<String> autoList = new ArrayList<>();
    /**
     * Copied from the loaded record and passed back unchanged as the last argument of doAddLawyer.
     */
    private int terminalServer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lawyer5;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.lawyer_identification), false, null);
        // Chooses which endpoint initData loads the record from; it stays false when the extra is
        // absent.
        flag_failure = getIntent().getBooleanExtra("flag_failure", false);
        // Builds the popup and its list here so searchLv and mAdapter exist before doGetFirmList
        // uses them.
        initPop ();
    }


    private boolean flag_failure = false;

    @Override
    protected void initData() {
        // Both branches fill the same fields from the response; they differ in the endpoint, the
        // extra sid argument, and how the start time is shown.
        if (flag_failure) {
            ApiFactory.doGetlawerDetail(SpUtil.getUser().getUserAccount(), 1)
                    .subscribe(data -> {
                        this.data = data.getData();
                        if (data.getData().getRealType() == 0) {
                            tvIdentifyType.setText(getString(R.string.practing_lawyer));
                        } else {
                            tvIdentifyType.setText(getString(R.string.legal_adviser));
                        }
                        realType = data.getData().getRealType();
                        etName.setText(this.data.getRealName());
                        etLawfirm.setText(this.data.getLawfirm());
                        etId.setText(this.data.getIdCard());
                        etLicense.setText(this.data.getLicenseNumber());
                        etName.setFocusable(true);
                        etName.setFocusableInTouchMode(true);
                        etName.findFocus();
                        // Keeps only the text before the first space, so "2010-03-05 00:00:00"
                        // shows as "2010-03-05".
                        tvLawyerStart.setText(this.data.getStartTime().split(" ")[0]);

                        terminalServer = this.data.getTerminalServer();

                    }, throwable -> {
                        showShortToast(getString(R.string.net_work_err_toast));
                    });
        } else {
            User user = SpUtil.getUser();
            ApiFactory.getChecklawyerDetail(SpUtil.getUser().getUserAccount(), 1,user.getSid())
                    .subscribe(data -> {
                        this.data = data.getData();
                        tvIdentifyType.setText(this.data.getRealType() == 0 ? getString(R.string.practing_lawyer) : getString(R.string.legal_adviser));
                        realType = data.getData().getRealType();
                        etName.setText(this.data.getRealName());
                        etLawfirm.setText(this.data.getLawfirm());
                        etName.setFocusable(true);
                        etName.setFocusableInTouchMode(true);
                        etName.findFocus();
                        etId.setText(this.data.getIdCard());
                        etLicense.setText(this.data.getLicenseNumber());
                        // Shows the start time exactly as received, without cutting off any time
                        // part.
                        tvLawyerStart.setText(this.data.getStartTime());

                        terminalServer = this.data.getTerminalServer();

                    }, throwable -> {
                        showShortToast(getString(R.string.net_work_err_toast));
                    });
        }

    }

    @Override
    protected void addListener() {
        // throttleFirst passes the first click and ignores further clicks for one second, so a
        // double tap opens only one picker or screen.
        RxView.clicks(llIdentifyType)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    showOptions(llIdentifyType);
                });

        RxView.clicks(llLawyerStart)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    showTimePicker(llLawyerStart);
                });

        RxView.clicks(llLawyerPhoto)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Each photo row opens its own screen with the matching image value from the
                    // loaded record: self image, ID card image or license image.
                    Photo1Activity.start(getActivity(), data.getSelefImg(), true);
                });

        RxView.clicks(llLawyerId)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Photo2Activity.start(getActivity(), data.getIdCardImg(), true);
                });

        RxView.clicks(llLawyerCareer)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Photo3Activity.start(getActivity(), data.getLicenseImg(), true);
                });

        RxView.clicks(btnCredentialsNext)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    uploadInfo();
                });

        // Losing focus hides the suggestions, so they never stay open over other fields.
        etLawfirm.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                if (mPop != null) {
                    mPop.dismiss();
                }
            }
        });
        // textChanges also emits the current text on subscribe; the focus check drops that
        // emission and any text set by code while the field is unfocused, so only edits made while
        // the field has focus start a search.
        RxTextView.textChanges(etLawfirm)
                .subscribe(charSequence -> {
                    if (!etLawfirm.isFocused()) {
                        return;
                    }
                    // Each accepted change sends a request with no debounce, and whichever
                    // response arrives last decides the list shown.
                    doGetFirmList();

                });

        // A drag on the scroll view hides the popup; returning false leaves the event to the
        // scroll view, so scrolling still works.
        scroll.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (mPop != null) {
                    mPop.dismiss();
                }
            }
            return false;
        });
    }

    private void initPop() {
        mPop = new AutoPopupWindow.Builder(this)
                .setContentView(R.layout.pop_search)
                .setwidth(-1)
                .setheight(800)
                .setBackgroundAlpha(1f)
                .build();
        // The list lives inside the popup's content layout, so it is looked up through the popup
        // rather than the activity's views.
        searchLv = (ListView) mPop.getItemView(R.id.search_list_lv);
        mAdapter = new AutoAdapter(this, R.layout.rv_item_auto, autoList);
        searchLv.setAdapter(mAdapter);

        // Dragging the suggestion list hides the keyboard; returning false keeps the list
        // scrolling.
        searchLv.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                KeyboardUtils.hideKeyboard(etLawfirm);
            }
            return false;
        });

        searchLv.setOnItemClickListener((parent, view, position, id) -> {
            // Picking the text already in the field only closes the popup.
            if (!autoList.get(position).equals(etLawfirm.getText().toString())) {
                // Focus is cleared before setText so the text-change handler sees the field
                // unfocused and does not search again for the picked name; making rlLawfirm
                // focusable gives focus a place to go.
                etLawfirm.clearFocus();
                rlLawfirm.hasFocus();
                rlLawfirm.setFocusableInTouchMode(true);
                rlLawfirm.setFocusable(true);
                etLawfirm.setText(autoList.get(position));
            }
            mPop.dismiss();
        });
    }

    private void doGetFirmList() {
        ApiFactory.doGetFirmList(etLawfirm.getText().toString())
                .subscribe(data -> {
                    // Only code 200 updates the list; other codes leave the popup and list as they
                    // are.
                    if (data.getCode() == 200) {
                        autoList.clear();
                        autoList.addAll(data.getData());
                        // An empty result hides the popup instead of showing an empty dropdown.
                        if (autoList.size() == 0) {
                            mPop.dismiss();
                            return;
                        }
                        // A fresh adapter over the refilled list is set each time, so the list
                        // view draws the new entries.
                        mAdapter = new AutoAdapter(this, R.layout.rv_item_auto, autoList);
                        searchLv.setAdapter(mAdapter);
                        // Anchored directly under the firm row with no offset.
                        mPop.showAsDropDown(rlLawfirm, 0, 0);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    dismissLoadingDialog();
                });
    }

    private void showOptions(View view) {
        // Hides the keyboard first so it does not cover the picker.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.practing_lawyer));
        list.add(getString(R.string.legal_adviser));
        //创建一个options选择器，该方法入参监听器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            tvIdentifyType.setText(list.get(options1));
            // The index follows list order: picking the first entry stores 0 (practising lawyer),
            // the second stores 1 (legal adviser).
            realType = options1;
        })
                .build();
        //将数据传入picker
        pvOptions.setPicker(list);
        //选项选择器显示
        pvOptions.show();
    }

    private void showTimePicker(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The earliest selectable date is 1 January 1960; Calendar months are zero-based, so 0
        // means January.
        startDate.set(1960, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Setting today's own year, month and date leaves the current moment as the end bound, so
        // no later day can be picked.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));
        // The picker opens at 1 January 2000 rather than today.
        selectedDate.set(2000, 0, 1);
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // The chosen date is written as year-month-day, for example 5 March 2010 becomes
            // "2010-03-05".
            tvLawyerStart.setText(sdf.format(date));
        }).setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCenterLabel(false)
                .build();
        pvTime.show();
    }

    /**
     * Reads every field, checks them in order and stops at the first failure with a toast; only
     * when all pass does it show the loading dialog and send the request.
     */
    private void uploadInfo() {
        User user = SpUtil.getUser();

        String name = etName.getText().toString().trim();
        String firm = etLawfirm.getText().toString().trim();
        String idCrad = etId.getText().toString().trim();
        String licenseNumber = etLicense.getText().toString().trim();
        String startTime = tvLawyerStart.getText().toString().trim();
        // Image names come from stored preferences under fixed keys rather than from the loaded
        // record.
        String selfImg = SpUtil.getData("selfImgName");
        // The two ID-card image names are joined with a semicolon, so "a.jpg" and "b.jpg" give
        // "a.jpg;b.jpg".
        String idCardImg = SpUtil.getData("id1Name") + ";" + SpUtil.getData("id2Name");
        String licenseImg = SpUtil.getData("licenseImgName");
        // Accepts 1 to 20 characters, each between U+0391 and U+FFE5 or the middle dot U+00B7;
        // ASCII letters, digits and spaces all lie below that range and fail.
        if (!name.matches("^[\\u0391-\\uFFE5\u00b7]{1,20}$")) {
            showShortToast(getString(R.string.please_enter_the_correct_name));
            return;
        }
        // The emptiness check runs before the special-character check, so an empty firm gets its
        // own message.
        if (firm.length() == 0) {
            showShortToast(getString(R.string.law_firms_cannot_be_empty));
            return;
        }
        if (StringUtils.matcheSpecialCharI(firm)) {
            showShortToast(getString(R.string.law_firms_is_wrong));
            return;
        }
        // The first branch takes 18 characters: six region digits not starting with 0, a year
        // beginning 18, 19, 2 or 3, a month 01 to 12, a day, three digits and a final digit or X;
        // the second takes 15 characters with a two-digit year and two sequence digits before the
        // last character.
        if (!idCrad.matches("(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]$)")) {
            showShortToast(getString(R.string.please_enter_the_correct_id_number));
            return;
        }
        // The practice number must be exactly 17 digits, no more and no fewer.
        if (!licenseNumber.matches("^\\d{17}$")) {
            showShortToast(getString(R.string.please_enter_the_correct_practice_number));
            return;
        }
        if (startTime.length() == 0) {
            showShortToast(getString(R.string.please_enter_the_correct_practice_start_time));
            return;
        }
        showLoadingdialog();
        // Carries the submitted values back to the caller; it is handed over through setResult
        // only when the server answers 200.
        Intent data3 = new Intent();
        data3.putExtra("realType", realType);
        data3.putExtra("realName", name);
        data3.putExtra("lawfirm", firm);
        data3.putExtra("idCrad", idCrad);
        data3.putExtra("licenseNumber", licenseNumber);
        data3.putExtra("startTime", startTime);
        data3.putExtra("selfImg", selfImg);
        data3.putExtra("idCardImg", idCardImg);
        data3.putExtra("licenseImg", licenseImg);

        // The seven nulls fill request parameters this screen does not set; terminalServer is the
        // value kept from initData.
        ApiFactory.doAddLawyer(user.getUserAccount(), SpUtil.getUser().getSid(), 1, realType, name, firm, idCrad, licenseNumber, startTime,
                selfImg, idCardImg, licenseImg, null, null, null, null, null, null, null, terminalServer
        )
                .subscribe(data -> {
                    dismissLoadingDialog();
                    if (data.getCode() == 200) {
                        showShortToast(data.getMsg());
                        // Result code 2 with the intent built above tells the calling screen the
                        // submission succeeded, then this screen closes.
                        setResult(2, data3);
                        finish();
                    } else if (data.getCode() == 501) {
                        showShortToast(data.getMsg());
                    } else if (data.getCode() == 502 || data.getCode() == 301) {
                        // For 502 and 301 the message appears in a dialog with one confirm button
                        // and the code is passed along; any other code only closes the loading
                        // dialog.
                        DialogUtils.singleBtnDialog(Lawyer5Activity.this, data.getMsg(), getString(R.string.confirm), data.getCode());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    showShortToast(getString(R.string.net_work_err_toast));
                });
    }
}
