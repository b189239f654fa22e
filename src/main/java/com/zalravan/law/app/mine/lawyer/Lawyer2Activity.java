/*
 * Second step of lawyer identification: it takes the personal details collected earlier as intent
 * extras, lets the user edit per-service prices in a RecyclerView and enter a payout account, and
 * submits everything in one doAddLawyer call. The service list comes from doGetServerList; when
 * the intent flags a previous failed attempt, the response callback shows the services restored
 * from the intent instead. A protocol checkbox gates submission, and a second checkbox sets
 * terminalServer to 1 or 0. A 200 result opens Lawyer3Activity, and 502 or 301 results show a
 * dialog.
 */
package com.zalravan.law.app.mine.lawyer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.mine.lawyer.adapter.ServiceAdapter;
import com.zalravan.law.app.mine.lawyer.bean.LawyerInfo;
import com.zalravan.law.app.mine.lawyer.bean.ServiceInfo;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.base.BaseWebViewActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.popwindow.LawyerCertificationPopWindow;
import com.zalravan.law.widget.ClearEditText;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class Lawyer2Activity extends BaseActivity {

    @BindView(R.id.btn_lawyer2_next)
    Button btnNext;
    @BindView(R.id.recycler_service)
    RecyclerView mRecycler;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    @BindView(R.id.tv_payAccount)
    ClearEditText tvPayAccount;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.smart_terminal_tips)
   ImageView smartTerminalTips;
   @BindView(R.id.smart_terminal)
    CheckBox smartTerminal;

    /**
     * Holds the service rows; uploadInfo reads prices and validity from it, and getServiceList
     * fills it.
     */
    private ServiceAdapter adapter;

    /**
     * Sent as 1 when the smart terminal box is checked and 0 otherwise; set from the checkbox
     * listener and, on a repeat attempt, from the intent.
     */
    private int terminalServer = 0;

    private String realName;
    private String lawfirm;
    private String idCrad;
    private String licenseNumber;
    private String startTime;
    private String selefImg;
    private String idCardImg;
    private String licenseImg;

    private String areaCode;
    private String lawyerPhone;
    private String lawyerEmail;
    private String lawyerDescribe;
    private String fieldIds;
    private int realType;
    /**
     * True when the intent reports a previous failed submission; it switches getServiceList to the
     * restored services and initData to restoring the account and terminal choice.
     */
    private boolean firstfailure;
    /**
     * Services from the earlier submission, replaced from the intent only when firstfailure is
     * true; may become null if that extra is absent.
     */
    private List<LawyerInfo.DataBean.ServerNamesBean> serverNames = new ArrayList<>();
    private String payAccount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so the @BindView fields are null until this line
        // returns.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getResources().getString(R.string.lawyer_identification), false, null);
        // Nested scrolling is turned off so the list scrolls with its parent instead of on its
        // own.
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setNestedScrollingEnabled(false);
        // Starts with no data; getServiceList supplies the rows later through updateRes.
        adapter = new ServiceAdapter(this, null);
        mRecycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The request is started before the extras are read, but its callback reads firstfailure
        // and serverNames only when it runs.
        getServiceList();
        Intent intent = getIntent();
        // Every extra is passed through unchanged into doAddLawyer; missing string extras stay
        // null and realType defaults to 0.
        realType = intent.getIntExtra("realType", 0);
        realName = intent.getStringExtra("realName");
        lawfirm = intent.getStringExtra("lawfirm");
        idCrad = intent.getStringExtra("idCrad");
        licenseNumber = intent.getStringExtra("licenseNumber");
        startTime = intent.getStringExtra("startTime");
        selefImg = intent.getStringExtra("selefImg");
        idCardImg = intent.getStringExtra("idCardImg");
        licenseImg = intent.getStringExtra("licenseImg");
        areaCode = intent.getStringExtra("areaCode");
        lawyerPhone = intent.getStringExtra("lawyerPhone");
        lawyerEmail = intent.getStringExtra("lawyerEmail");
        lawyerDescribe = intent.getStringExtra("lawyerDescribe");
        fieldIds = intent.getStringExtra("fieldIds");
        //判断首次失败
        firstfailure = intent.getBooleanExtra("firstfailure", false);
        if (firstfailure) {
                // Unchecked cast of the serialized list; getSerializableExtra returns null when
                // the key is absent, which getServiceList treats like an empty list.
                List<LawyerInfo.DataBean.ServerNamesBean> serverNames1 = (List<LawyerInfo.DataBean.ServerNamesBean>) intent.getSerializableExtra("serverNames");
                serverNames = serverNames1;
                String payAccount1 = intent.getStringExtra("payAccount");
                tvPayAccount.setText(payAccount1);
                // Only the value 1 checks the box; any other value leaves it as laid out.
                if (1==intent.getIntExtra("terminalServer",0)){
                    smartTerminal.setChecked(true);
                }
            // Assigned directly from the extra, so the field is correct even if the checkbox
            // listener is not yet attached when setChecked runs.
            terminalServer = intent.getIntExtra("terminalServer", 0);
            }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_identification_two;
    }

    @Override
    protected void addListener() {

        //下一步
        RxView.clicks(btnNext)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // With the protocol box unchecked the tap is ignored without any message; the
                    // background swap below is only visual and does not disable the button.
                    if (cb.isChecked()) {
                        // Moves focus onto the button before uploadInfo reads the account field
                        // and the adapter's values.
                        btnNext.setFocusable(true);
                        btnNext.setFocusableInTouchMode(true);
                        btnNext.requestFocusFromTouch();
                        uploadInfo();
                    }

                });
        // Keeps terminalServer in step with the checkbox so uploadInfo sends its current state.
        smartTerminal.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                terminalServer = 1;
            } else {
                terminalServer = 0;
            }
        });

        //智能终端
        RxView.clicks(smartTerminalTips)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> new LawyerCertificationPopWindow(this).showAsDropDown(smartTerminalTips));

        //律师认证协议
        RxView.clicks(tvJump)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    BaseWebViewActivity.start(this, getString(R.string.the_lawyer_certification_protocol),
                            "https://agreement.example/fzps/user/t/user_2_t.html?channelCode=" + GlobalConstant.CHANNEL_CODE,
                            false, null, true);
                });
        // Changes only the button's look to signal whether submission is allowed; the click
        // handler checks cb itself.
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                btnNext.setBackground(getResources().getDrawable(R.drawable.shape_btn_login));
            } else {
                btnNext.setBackground(getResources().getDrawable(R.drawable.shape_btn_no_enable));
            }
        });

    }

    /**
     * adapter获服务列表
     */
    private void getServiceList() {
        // The response callback picks between two sources: with firstfailure and at least one
        // saved service, each ServerNamesBean is copied field by field into a new
        // ServiceInfo.DataBean, with its price also used as the hint, and passed with false;
        // otherwise the server's list is passed with true. For example, two saved services give
        // two DataBeans in the same order. A request error only shows a toast and leaves the
        // adapter empty.
        ApiFactory.doGetServerList(0)
                .subscribe(listBaseBean -> {
                    List<ServiceInfo.DataBean> data = listBaseBean.getData();
                    if (firstfailure) {
                        if (serverNames != null && serverNames.size() > 0) {
                            List<ServiceInfo.DataBean> dataBeans = new ArrayList<>();
                            for (int i = 0; i < serverNames.size(); i++) {
                                ServiceInfo.DataBean dataBean = new ServiceInfo.DataBean();
                                dataBean.setPriceUnit(serverNames.get(i).getPriceUnit());
                                dataBean.setServiceIcon(serverNames.get(i).getServiceIcon());
                                dataBean.setServiceTitle(serverNames.get(i).getServiceTitle());
                                dataBean.setPrice(serverNames.get(i).getPrice());
                                dataBean.setServiceName(serverNames.get(i).getServiceName());
                                dataBean.setServerId(serverNames.get(i).getServerId());
                                dataBean.setHint(serverNames.get(i).getPrice());
                                dataBeans.add(dataBean);
                            }
                            adapter.updateRes(dataBeans, false);
                        } else {
                            adapter.updateRes(data, true);
                        }
                    } else {
                        adapter.updateRes(data, true);
                    }
                }, throwable -> {
                    showShortToast(getString(R.string.failed_to_request_service_list));
                });


    }

    /**
     * 上传信息
     */
    private void uploadInfo() {
        // Checks run in order and stop at the first failure: an empty account, then an account
        // that is neither an email nor a mobile number, then adapter.canCommit rejecting the
        // service amounts. For example, the input "abc" passes the empty check but fails both
        // format checks, so only the format toast appears and nothing is sent.
        User user = SpUtil.getUser();
        List<ServiceInfo.DataBean> data = adapter.getData();

        String payAccount = tvPayAccount.getText().toString().trim();
        Log.e("111", "payAccount: " + payAccount);

        if (payAccount.length() == 0) {
            showShortToast(getString(R.string.please_enter_the_alipay_account));
        } else if (!(StringUtils.isEmail(payAccount) || StringUtils.isMobile(payAccount))) {
            showShortToast(getString(R.string.the_alipay_account_format_is_wrong));
        } else if (!adapter.canCommit()) {
            showShortToast(getString(R.string.service_amount_format_error));
        } else {
            // The adapter's service entries are serialized to a JSON string for the request.
            JSONArray serverNames = adapter.getServerNames();
            ApiFactory.doAddLawyer(user.getUserAccount(), SpUtil.getUser().getSid(), 0, realType, realName, lawfirm,
                    idCrad, licenseNumber, startTime, selefImg, idCardImg, licenseImg,
                    areaCode, lawyerPhone, lawyerEmail, lawyerDescribe, fieldIds, serverNames.toString(), payAccount, terminalServer)

                    .subscribe(baseBean -> {
                        // The server message is shown for every response; only the codes 200, 502
                        // and 301 trigger any further action.
                        showShortToast(baseBean.getMsg());
                        if (baseBean.getCode()==200){
                            startActivity(new Intent(getActivity(), Lawyer3Activity.class));
                        }else if (baseBean.getCode() == 502 || baseBean.getCode() == 301) {
                            // The result code is passed on to the dialog helper along with the
                            // message.
                            DialogUtils.singleBtnDialog(this, baseBean.getMsg(), getString(R.string.confirm), baseBean.getCode());
                        }

                    }, throwable -> {
                        // On a network error the loading dialog is dismissed before the generic
                        // error toast appears.
                        dismissLoadingDialog();


                        showShortToast(getString(R.string.net_work_err_toast));
                    });

        }
    }
}
