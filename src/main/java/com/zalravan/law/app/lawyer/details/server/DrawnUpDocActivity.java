/*
 * Shows the order form for a lawyer's document-drafting service, saves the order and then opens
 * the payment screen. initView reads the service fields from the launch intent and shows or hides
 * the address, phone and quote rows according to the integer type. initData then loads the service
 * description from the server. addListener adds text watchers that keep the pay button enabled
 * only while the fields that type needs are filled, and a pay click that validates input, saves
 * the order and forwards the result to PaymentActivity. Area data comes from a cache or the
 * server, and a worker thread started through mHandler flattens it into the city picker's option
 * lists, so the picker stays closed until that thread has finished.
 */
package com.zalravan.law.app.lawyer.details.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.app.pay.PaymentActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.AreaInfo;
import com.zalravan.law.model.LawyerInfo;
import com.zalravan.law.utils.EditTextUtils;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.image.ImageUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 文 件 名: DrawnUpDocActivity
 * 描    述: 律师起草文书
 *
 */

public class DrawnUpDocActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;//标题栏
    @BindView(R.id.address)
    TextView address;//地址
    @BindView(R.id.phone)
    EditText phone;//电话
    @BindView(R.id.price)
    TextView price;//价格
    @BindView(R.id.unit)
    TextView unit;//单位
    @BindView(R.id.xuqiu_edit)
    EditText xuqiuEdit;//详细内容
    @BindView(R.id.tvNum)
    TextView tvNum;//已输入的字数
    @BindView(R.id.paybtn)
    TextView paybtn;//立即付款
    @BindView(R.id.server_rl)
    RelativeLayout serverRl;
    @BindView(R.id.view_placeholder)
    View viewPlaceHolder;
    @BindView(R.id.phone_rl)
    RelativeLayout phoneRl;//手机号
    @BindView(R.id.baojia)
    EditText baojia;//报价
    @BindView(R.id.baojia_rl)
    RelativeLayout baojiaRl;//报价
    @BindView(R.id.unit_yaun)
    TextView unit_yaun;//单位
    @BindView(R.id.price_rl)
    RelativeLayout priceRl;//价格
    @BindView(R.id.address_rl)
    RelativeLayout addressRl;//地址
    @BindView(R.id.shuoming_txt)
    TextView shuomingTxt;//说明内容
    @BindView(R.id.feiyong_txt)
    TextView feiyongTxt;//费用说明
    @BindView(R.id.liucheng_img)
    ImageView liuchengImg;//流程图
    @BindView(R.id.intro_txt)
    TextView introTxt;//简介
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;//勾选框

    private String title;//起草文书标题
    /**
     * Selects the form mode. 0 hides the phone, address and quote rows and leaves pay enabled. 1
     * needs address, phone and demand. 2 also needs a typed lawyer quote in baojia.
     */
    private int type = 0;
    /**
     * Sent to doSaveOrder as an int through Integer.parseInt, so it must hold a number.
     */
    private String serveId;//服务id
    private String lawyerName;
    private String serviceTitle;//服务标题
    private String lawyerAccount;//服务律师账号
    private String lawyerIcon;
    private String orderDemand;//需求
    private String areaCode;
    private String suggest_price;//律师报价
    private String strPhone;//手机号
    private String strUnit;//单位
    private String serIcon;
    private int realType;//服务认证类型
    /**
     * Comes from the intent. For type 2 it is replaced at pay time by the value parsed from the
     * price label.
     */
    private double strPrice;//价格

    /**
     * Indices of the last confirmed picker choice, restored when the picker opens again. Only the
     * levels that matched are updated, so a lower level can keep an older index.
     */
    private int mSelectedOptions1 = 0;
    private int mSelectedOptions2 = 0;
    private int mSelectedOptions3 = 0;

    private AreaInfo areaInfo;//地点
    /**
     * Worker that runs initJsonData. It is created at most once. The address click treats a null
     * or still-running thread as "options not ready".
     */
    private Thread thread;
    private static final int MSG_LOAD_DATA = 1;
    private User user;
    /**
     * 1 when the checkbox is ticked at pay time, otherwise 0. It is sent with the saved order.
     */
    private int saveVideo;

    /**
     * Parallel label lists built by initJsonData: options1Items[p] is a province,
     * options2Items[p][c] a city and options3Items[p][c][d] a district. They use the same indices
     * as areaInfo.getData() after the "全部" entries are inserted, which lets the picker callback
     * map a chosen index back to an area code.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_drawn_up_doc;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A broadcast with action "finsh" closes this screen. The receiver is unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("finsh");
        registerReceiver(mBroadcastReceiver, filter);
        xuqiuEdit.setOnTouchListener(this);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        ActionBarHelper.setupBar(this, title, false, null);
        // Defaults to 0 when the extra is missing, which gives the simplest form with no address,
        // phone or quote.
        type = intent.getIntExtra("type", 0);//2：律师报价
        realType = intent.getIntExtra("realType", 0);
        serveId = intent.getStringExtra("serveId");
        lawyerName = intent.getStringExtra("lawyerName");
        serviceTitle = intent.getStringExtra("serviceTitle");
        lawyerAccount = intent.getStringExtra("lawyerAccount");
        lawyerIcon = intent.getStringExtra("lawyerIcon");
        orderDemand = intent.getStringExtra("orderDemand");
        strPhone = intent.getStringExtra("phone");
        areaCode = intent.getStringExtra("areaCode");
        suggest_price = intent.getStringExtra("suggest_price");
        strUnit = intent.getStringExtra("strUnit");
        serIcon = intent.getStringExtra("serIcon");
        // Defaults to 0, so the price label shows the formatted value of 0.0 when no price is
        // passed.
        strPrice = intent.getDoubleExtra("strPrice", 0);
        if (!TextUtils.isEmpty(strUnit)) {
            unit.setText("/" + strUnit);
        }
        introTxt.setText(serviceTitle);
        if (type == 0) {
            viewPlaceHolder.setVisibility(View.VISIBLE);
            serverRl.setVisibility(View.GONE);
            phoneRl.setVisibility(View.GONE);
            addressRl.setVisibility(View.GONE);
            baojiaRl.setVisibility(View.GONE);
            paybtn.setEnabled(true);
            // Only service id "2" shows the checkbox and tip in type 0. The checkbox state is read
            // later as saveVideo.
            if (serveId.equals("2")) {
                mCheckBox.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.VISIBLE);
            }
        } else if (type == 2) {
            baojiaRl.setVisibility(View.VISIBLE);
            // The suggested price is shown only as a hint. The field itself starts empty, so the
            // type 2 watchers count it as unfilled.
            baojia.setHint(suggest_price);
        } else {
            paybtn.setEnabled(false);
        }
        // For type 2 this label is overwritten whenever the quote changes, and that label text is
        // what the pay click parses.
        price.setText(StringUtils.getPrice(String.valueOf(strPrice)));
        unit_yaun.setText(getString(R.string.unit) + "：" + strUnit);
        areaInfo = SpUtil.getArea();
        // The area tree is fetched again when no cache exists or when TimeUtils.getGapCount on the
        // stored fetch time returns true. Otherwise the cached tree goes straight to the worker
        // thread.
        if (TimeUtils.getGapCount(SpUtil.getLongByKey("inserttime")) || areaInfo == null) {
            getArea();
        } else {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }
    }

    @Override
    protected void initData() {
        if (!NetWorkUtil.isNetConnected(this)) {
            showErr(1);
            return;
        }
        // The loading dialog is dismissed in both the success and error callbacks below.
        showLoadingdialog();
        // 服务详情
        if (type == 2) {
            // Type 2 requests the details with an empty lawyer account. The pay click also clears
            // it for that type before saving.
            lawyerAccount = "";
        }
        ApiFactory.doGetServeDetail(lawyerAccount, serveId)
                .subscribe(listBaseBean -> {
                    dismissLoadingDialog();
                    if (listBaseBean.getCode() == 200) {
                        showServerView(listBaseBean.getData());
                    } else if (listBaseBean.getCode() == 311) {
                        DialogUtils.singleBtnDialog(DrawnUpDocActivity.this, listBaseBean.getMsg(), getString(R.string.confirm), () -> {
                            startActivity(new Intent(DrawnUpDocActivity.this, MainActivity.class));
                            MainActivity.getInstance().turn2Lawyer();
                            finish();
                        });

                    } else {
                        // Any other code, like a request failure, shows error state 4.
                        showErr(4);
                    }

                }, throwable -> {
                    dismissLoadingDialog();
                    showErr(4);
                });
    }

    /**
     * Fills the process image, the description and the fee text. The "" concatenation turns a null
     * fee text into the string "null" rather than failing.
     */
    private void showServerView(LawyerInfo.ServersBean serversBean) {
        // 详细步骤
        ImageUtil.getImage(DrawnUpDocActivity.this, serversBean.getServeImage(), liuchengImg);
        shuomingTxt.setText(serversBean.getServeContent());
        feiyongTxt.setText(serversBean.getFeeContent() + "");
    }

    @Override
    protected void addListener() {
        // 字数统计
        RxTextView.textChanges(xuqiuEdit)
                .subscribe(charSequence -> {
                    // The count uses trimmed text. Input of only spaces therefore counts as 0,
                    // takes the else branch and disables pay for types 1 and 2.
                    int num = xuqiuEdit.getText().toString().trim().length();
                    if (num > 0) {
                        tvNum.setText(num + "/400");

                        // The character just before the cursor is normally the one just typed.
                        // Deleting it changes the text and runs this watcher again, so the next
                        // run can remove the other half of a surrogate pair.
                        int selEndIndex = xuqiuEdit.getSelectionStart() - 1;
                        if (selEndIndex >= 0) {
                            char selEditChar = charSequence.charAt(selEndIndex);
                            if (isEmojiCharacter(selEditChar)) {
                                xuqiuEdit.getText().delete(selEndIndex, selEndIndex + 1);
                            }
                        }
                        // Type 1 needs address, phone and demand filled. Type 2 also needs the quote. Type
                        // 0 never changes the button here, because it stays enabled from initView.
                        if (type == 1) {

                            if (!TextUtils.isEmpty(address.getText().toString()) && !TextUtils.isEmpty(phone.getText().toString()) && !TextUtils.isEmpty(xuqiuEdit.getText().toString())) {
                                paybtn.setEnabled(true);
                            } else {
                                paybtn.setEnabled(false);
                            }
                        } else if (type == 2) {
                            if (!TextUtils.isEmpty(address.getText().toString()) && !TextUtils.isEmpty(phone.getText().toString()) && !TextUtils.isEmpty(xuqiuEdit.getText().toString()) && !TextUtils.isEmpty(baojia.getText().toString())) {
                                paybtn.setEnabled(true);
                            } else {
                                paybtn.setEnabled(false);
                            }
                        }

                    } else {
                        tvNum.setText("0/400");
                        if (type != 0) {
                            paybtn.setEnabled(false);
                        }

                    }

                });

        // Type 1 only watches address and phone besides the demand. Type 2 adds the quote field,
        // so each branch checks a different set of fields.
        if (type == 1) {
            RxTextView.textChanges(address)
                    .subscribe(charSequence -> {
                        if (!TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(phone.getText().toString()) && !TextUtils.isEmpty(xuqiuEdit.getText().toString())) {
                            paybtn.setEnabled(true);
                        } else {
                            paybtn.setEnabled(false);
                        }
                    });
            RxTextView.textChanges(phone)
                    .subscribe(charSequence -> {
                        if (!TextUtils.isEmpty(address.getText().toString()) && !TextUtils.isEmpty(phone.getText().toString()) && !TextUtils.isEmpty(xuqiuEdit.getText().toString())) {
                            paybtn.setEnabled(true);
                        } else {
                            paybtn.setEnabled(false);
                        }
                    });
        } else if (type == 2) {
            RxTextView.textChanges(baojia)
                    .subscribe(charSequence -> {
                        // An empty quote disables pay and leaves the price label unchanged. A
                        // non-empty quote is copied into the price label.
                        if (TextUtils.isEmpty(charSequence)) {
                            paybtn.setEnabled(false);
                        } else {
                            if (TextUtils.isEmpty(phone.getText().toString()) || TextUtils.isEmpty(address.getText().toString()) || TextUtils.isEmpty(xuqiuEdit.getText().toString())) {
                                paybtn.setEnabled(false);
                            } else {
                                paybtn.setEnabled(true);
                            }
                            // The label text set here is the source of strPrice when paying with
                            // type 2.
                            String s = baojia.getText().toString();

                            price.setText(StringUtils.getPrice(s));
                        }
                    });
            RxTextView.textChanges(address)
                    .subscribe(charSequence -> {
                        if (!TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(phone.getText().toString()) && !TextUtils.isEmpty(baojia.getText().toString()) && !TextUtils.isEmpty(xuqiuEdit.getText().toString())) {
                            paybtn.setEnabled(true);
                        } else {
                            paybtn.setEnabled(false);
                        }
                    });

            // When the quote field loses focus, its text is reformatted through
            // StringUtils.getDoublePrice. That setText runs the quote watcher again and refreshes
            // the price label.
            baojia.setOnFocusChangeListener((view, b) -> {
                if (!b) {
                    baojia.setText(StringUtils.getDoublePrice(baojia.getText().toString()));
                }
            });

            RxTextView.textChanges(phone)
                    .subscribe(charSequence -> {
                        if (!TextUtils.isEmpty(address.getText().toString()) && !TextUtils.isEmpty(phone.getText().toString()) && !TextUtils.isEmpty(xuqiuEdit.getText().toString()) && !TextUtils.isEmpty(baojia.getText().toString())) {
                            paybtn.setEnabled(true);
                        } else {
                            paybtn.setEnabled(false);
                        }
                    });
        }

        // 立即付款
        RxView.clicks(paybtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(charSequence -> {
                    if (!SpUtil.isLogin()) {
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        // Quotes above 99999 are rejected. 99999 itself passes, because 99999 -
                        // 99999 = 0 is not greater than 0.
                        if (type == 2 && (Double.parseDouble(baojia.getText().toString()) - 99999) > 0) {
                            showShortToast(getString(R.string.the_service_price_cannot_exceed_99999_yuan));
                        } else if (type == 0 ? false : !StringUtils.isMobile(phone.getText().toString())) {
                            showShortToast(getString(R.string.Mobile_phone_format_error));
                        } else {
                            user = SpUtil.getUser();
                            showLoadingdialog();
                            if (type == 2) {
                                orderDemand = xuqiuEdit.getText().toString();
                                strPhone = phone.getText().toString();
                                // Type 2 pays the typed quote by parsing the price label with the
                                // ¥ sign removed. A label reading ¥120 parses to 120.0.
                                strPrice = Double.parseDouble(price.getText().toString().replace("\u00a5", ""));
                                // Type 2 orders are saved and passed on with an empty lawyer
                                // account.
                                lawyerAccount = "";
                            } else if (type == 1) {
                                orderDemand = xuqiuEdit.getText().toString();
                                strPhone = phone.getText().toString();
                            } else if (type == 0) {
                                // Type 0 keeps orderDemand from the intent and sends no phone.
                                strPhone = "";
                            }
                            // 保存订单
                            if (mCheckBox.isChecked()) {
                                saveVideo = 1;
                            } else {
                                saveVideo = 0;
                            }
                            // Only area codes chosen in the picker change areaCode. Otherwise the
                            // value from the intent is sent.
                            ApiFactory.doSaveOrder(user.getUserAccount(), user.getSid(), orderDemand, strPhone, areaCode, Integer.parseInt(serveId), StringUtils.getPrice(strPrice), lawyerAccount, saveVideo)
                                    .subscribe(listBaseBean -> {
                                        dismissLoadingDialog();
                                        if (listBaseBean.getCode() == 200) {
                                            // On success the order number and the values shown on
                                            // this form are passed to the payment screen.
                                            Intent intent = new Intent(DrawnUpDocActivity.this, PaymentActivity.class);
                                            intent.putExtra("orderCode", listBaseBean.getData().getOrderNo());
                                            intent.putExtra("title", title);
                                            intent.putExtra("lawyerAccount", lawyerAccount);
                                            intent.putExtra("serIcon", serIcon);
                                            intent.putExtra("strPrice", StringUtils.getPrice(strPrice));
                                            intent.putExtra("lawyerName", lawyerName);
                                            intent.putExtra("lawyerIcon", lawyerIcon);
                                            intent.putExtra("realType", realType);
                                            intent.putExtra("type", type);
                                            intent.putExtra("serveId", serveId);
                                            intent.putExtra("serviceTitle", serviceTitle);
                                            // Picking a "全部" entry leaves "-全部" in the address
                                            // text. It is stripped here, so "X-全部" becomes "X".
                                            if (address.getText().toString().trim().contains("-全部")) {
                                                intent.putExtra("address", address.getText().toString().replace("-全部", ""));
                                            } else {
                                                intent.putExtra("address", address.getText().toString());
                                            }
                                            intent.putExtra("phone", phone.getText().toString());
                                            intent.putExtra("xuqiu", xuqiuEdit.getText().toString());
                                            startActivity(intent);
                                        } else if (listBaseBean.getCode() == 502 || listBaseBean.getCode() == 301) {
                                            // Codes 502 and 301 go to a dialog that also receives
                                            // the code. Every other code just shows the server
                                            // message.
                                            DialogUtils.singleBtnDialog(DrawnUpDocActivity.this, listBaseBean.getMsg(), getString(R.string.confirm), listBaseBean.getCode());
                                        } else {
                                            showShortToast(listBaseBean.getMsg());
                                        }
                                    }, throwable -> {
                                        dismissLoadingDialog();
                                        showShortToast(getString(R.string.net_work_err_toast));
                                    });
                        }
                    }

                });

        // 地址
        RxView.clicks(address)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(charSequence -> {
                    // The option lists are not ready until the worker thread has built them, so
                    // the picker cannot open before then.
                    if (areaInfo == null || thread == null || thread.isAlive()) {
                        return;
                    }
                    showCityPicker();
                });
    }

    /**
     * Fetches the whole area tree and stores both the tree and the fetch time, which initView's
     * cache check reads later. It then asks mHandler to build the picker lists. On error only a
     * toast is shown and areaInfo stays unchanged.
     */
    public void getArea() {
        ApiFactory.doGetAreaList("").subscribe(data -> {
            dismissLoadingDialog();
            areaInfo = data;
            SpUtil.setData("inserttime", TimeUtils.getLongSystemTime());
            SpUtil.setArea(areaInfo);
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }, throwable -> {
            showShortToast(getString(R.string.net_work_err_toast));
        });
    }

    /**
     * Builds a three-level picker over the option lists and restores the last choice. The callback
     * turns the chosen indices into areaCode and the address text.
     */
    private void showCityPicker() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            String strAddress;
            String strCode;

            // Each level falls back when its index lies past the real children list. An
            // out-of-range district uses the city's code and "province-city" text, and an
            // out-of-range city uses the province's code and name. An out-of-range province gives
            // code 000000 and empty text.
            if (areaInfo.getData().size() > options1) {
                if (areaInfo.getData().get(options1).getChildren().size() > option2) {
                    if (areaInfo.getData().get(options1).getChildren().get(option2).getChildren().size() > options3) {
                        strCode = areaInfo.getData().get(options1).getChildren().get(option2).getChildren().get(options3).getAreaCode();
                        strAddress = options1Items.get(options1) + "-" + options2Items.get(options1).get(option2) + "-" + options3Items.get(options1).get(option2).get(options3);
                        mSelectedOptions1 = options1;
                        mSelectedOptions2 = option2;
                        mSelectedOptions3 = options3;
                    } else {
                        strCode = areaInfo.getData().get(options1).getChildren().get(option2).getAreaCode();
                        strAddress = options1Items.get(options1) + "-" + options2Items.get(options1).get(option2);
                        mSelectedOptions1 = options1;
                        mSelectedOptions2 = option2;
                    }

                } else {
                    strCode = areaInfo.getData().get(options1).getAreaCode();
                    strAddress = options1Items.get(options1);
                    mSelectedOptions1 = options1;
                }
            } else {
                strCode = "000000";
                strAddress = "";
            }
            areaCode = strCode;
            address.setText(strAddress);
            address.setFocusable(false);

        })

                .setTitleText(getString(R.string.choose_city))
                .setContentTextSize(20)
                .isRestoreItem(true)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        // Reopens on the previously chosen indices, which the callback updates.
        pvOptions.setSelectOptions(mSelectedOptions1, mSelectedOptions2, mSelectedOptions3);
        pvOptions.show();
    }

    /**
     * Runs on the worker thread and changes the lists inside areaInfo in place. It must run only
     * once per tree, or a second set of "全部" entries would be inserted.
     */
    private void initJsonData() {
        // 解析数据，为每一级插入"全部"选项
        List<AreaInfo.DataBean> jsonBean = areaInfo.getData();
        for (int ii = 0; ii < jsonBean.size(); ii++) {
            AreaInfo.DataBean dataBean = new AreaInfo.DataBean();
            dataBean.setAreaName("全部");
            dataBean.setAreaCode(jsonBean.get(ii).getAreaCode());
            List<AreaInfo.DataBean> cityList = jsonBean.get(ii).getChildren();
            // Reverse, add, reverse puts the new entry first: [A, B] -> [B, A] -> [B, A, 全部] ->
            // [全部, A, B]. It carries the province code, so choosing it selects the whole province.
            Collections.reverse(cityList);
            cityList.add(dataBean);
            Collections.reverse(cityList);
            // Starts at 1 to skip the "全部" city just inserted. Each real city then gets its own
            // leading "全部" district carrying the city's code.
            for (int i = 1; i < cityList.size(); i++) {
                AreaInfo.DataBean dataBean1 = new AreaInfo.DataBean();
                dataBean1.setAreaName("全部");
                dataBean1.setAreaCode(cityList.get(i).getAreaCode());
                List<AreaInfo.DataBean> area = cityList.get(i).getChildren();
                Collections.reverse(area);
                area.add(dataBean1);
                Collections.reverse(area);
            }
        }

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            options1Items.add(jsonBean.get(i).getAreaName());
            ArrayList<String> options2Items_01 = new ArrayList<>();
            ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();

            for (int j = 0; j < jsonBean.get(i).getChildren().size(); j++) {
                //遍历该省份的所有城市
                if (jsonBean.get(i).getChildren().get(j).getAreaName() == null) {
                    options2Items_01.add("");
                } else {
                    options2Items_01.add(jsonBean.get(i).getChildren().get(j).getAreaName());
                }

                ArrayList<String> options3Items_01_01 = new ArrayList<>();
                // A city with a null name or no districts gets one empty district, so index 0
                // still exists for the picker's third column.
                if (jsonBean.get(i).getChildren().get(j).getAreaName() == null || jsonBean.get(i).getChildren().get(j).getChildren().size() == 0) {
                    options3Items_01_01.add("");
                } else {
                    for (int k = 0; k < jsonBean.get(i).getChildren().get(j).getChildren().size(); k++) {
                        options3Items_01_01.add(jsonBean.get(i).getChildren().get(j).getChildren().get(k).getAreaName());//添加该城市所有地区数据
                    }
                }
                options3Items_01.add(options3Items_01_01);
            }

            // Pads a province with no cities with one empty city and one empty district list. This
            // keeps options2Items and options3Items the same length as options1Items.
            if (options2Items_01.size() == 0) {
                options2Items_01.add("");
            }
            if (options3Items_01.size() == 0) {
                ArrayList<String> options3Items_01_01_01 = new ArrayList<>();
                options3Items_01_01_01.add("");
                options3Items_01.add(options3Items_01_01_01);
            }

            options2Items.add(options2Items_01);
            options3Items.add(options3Items_01);
        }

    }

    /**
     * MSG_LOAD_DATA starts the worker only when none exists yet, so a repeated message does
     * nothing. This keeps initJsonData from running twice over the same tree.
     */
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

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only takes effect while the demand field can actually scroll. A short text leaves
        // touches to the outer container.
        if (v.getId() == R.id.xuqiu_edit && EditTextUtils.canVerticalScroll(xuqiuEdit)) {
            //   让EditText自己处理滚动，防止外层可上下滚动的ScrollView拦截事件。
            //   getParent().requestDisallowInterceptTouchEvent(true),
            //   如果有parent 不要干预我onTouch事件
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // Releasing on ACTION_UP lets the parent intercept again for the next gesture.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returns false so the EditText still handles the touch itself, including cursor placement
        // and its own scrolling.
        return false;
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView.
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter only lists "finsh", so this check matches every broadcast the receiver
            // gets.
            if (intent.getAction().equals("finsh")) {
                finish();
            }

        }
    };

    /**
     * 表情过滤
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Returns true for control characters other than NUL, tab, LF and CR, for UTF-16
        // surrogate chars, and for private-use chars from 0xE000 to 0xF8FF. An emoji outside the
        // BMP arrives as two UTF-16 surrogate chars, and both are matched.
        return (codePoint != 0x0) && (codePoint != 0x9) && (codePoint != 0xA) &&
                (codePoint != 0xD) && ((codePoint < 0x20) || ((codePoint >= 0xD800) && (codePoint <= 0xDFFF))) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xF8FF))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
