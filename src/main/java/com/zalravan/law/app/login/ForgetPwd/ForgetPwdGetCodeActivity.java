/*
 * Second step of password recovery. It shows the masked phone number or email passed from the
 * previous screen, lets the user resend a code, and checks the entered code with the server. The
 * screen reads "contactWay" and "type" from its Intent extras. A valid code is passed with the
 * account to SetPasswordActivity, and this screen then closes. Leaving through the back arrow or
 * the system back key first asks for confirmation, and only confirming returns to LoginActivity.
 */
package com.zalravan.law.app.login.ForgetPwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.widget.ClearEditText;
import com.zalravan.law.widget.CountDownButton;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 忘记密码获取验证码
 */
public class ForgetPwdGetCodeActivity extends BaseActivity {

    private CountDownButton mGetVerifyCodeBtn;
    private ClearEditText mVerifyCodeEt;
    /**
     * Contact received from the previous screen, used for display, for resending and for the code
     * check.
     */
    private String mContactWay;
    private LinearLayout mRoot;
    private TextView mTVContactWay;
    /**
     * 1 means email and any other value means phone, matching verifyType on the previous screen.
     */
    private int mType;
    private Button mVerifyCoden;
    private TextView mTVHelp;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget_pwd_get_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setViewStatusHeight(this);
        findViewById(R.id.container_back)
                .setOnClickListener(v -> {
                    // The confirm action opens login and finishes; cancel passes null, so it only
                    // closes the dialog.
                    DialogUtils.doubleBtnConfirm(getActivity(),
                            "点击'返回'将中断找回密码，确定返回？", getString(R.string.confirm),
                            getString(R.string.cancel), () -> {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                finish();
                            }, null);

                });
        mRoot = (LinearLayout) findViewById(R.id.root);
        /*根据type显示邮箱或者手机号*/
        Bundle bundle = getIntent().getExtras();
        mContactWay = bundle.getString("contactWay");
        mType = bundle.getInt("type");
        mTVContactWay = (TextView) findViewById(R.id.tv_contact_way);
        if (mType == 1) {
            /*邮箱*/
            mTVContactWay.setText(StringUtils.exchangeStringEmail(mContactWay));
        } else {
            /*手机号*/
            mTVContactWay.setText(mContactWay.replaceAll("(\\d{3})\\d{5}(\\d{3})", "$1****$2"));
        }

        mVerifyCodeEt = (ClearEditText) findViewById(R.id.et_code);
        mVerifyCodeEt.addTextChangedListener(mWatcher);
        mGetVerifyCodeBtn = (CountDownButton) findViewById(R.id.btn_get_verifi_code);
        // The countdown starts at once because the previous screen has just sent a code.
        mGetVerifyCodeBtn.setText(getString(R.string.regain));
        mGetVerifyCodeBtn.setTickText("");
        mGetVerifyCodeBtn.start();
        mVerifyCoden = (Button) findViewById(R.id.btn_verify_code);
        mTVHelp = (TextView) findViewById(R.id.tv_help);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {
        mRoot.setOnClickListener(v -> {
            /*隐藏软键盘*/
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        });
        /*获取验证码*/
        RxView.clicks(mGetVerifyCodeBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The offline check returns before the loading dialog is shown.
                    if (!NetWorkUtil.isNetConnected(getContext())) {
                        showShortToast(getString(R.string.net_work_err_toast));
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoadingdialog();
                            // A resend reuses the stored type and contact and does not validate
                            // the account again.
                            ApiFactory.userSendMsg(String.valueOf(mType), mContactWay, "")
                                    .subscribe(stringBaseBean -> {
                                        dismissLoadingDialog();
                                        if (stringBaseBean.getCode() == 200) {
                                            // After a successful resend, the countdown restarts
                                            // with the same settings used in initView.
                                            mGetVerifyCodeBtn.setText(getString(R.string.regain));
                                            mGetVerifyCodeBtn.setTickText("");
                                            mGetVerifyCodeBtn.start();
                                            showShortToast("验证码发送成功");
                                        } else {
                                            showShortToast(stringBaseBean.getMsg());
                                        }
                                    }, throwable -> {
                                        dismissLoadingDialog();
                                        showShortToast(getString(R.string.net_work_err_toast));
                                    });
                        }
                    });
                });
        /*下一步*/
        RxView.clicks(mVerifyCoden)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // An empty field shows a prompt instead of sending a request, even if the
                    // button was somehow pressed.
                    if (mVerifyCodeEt.getText().length()>0){
                        if (!NetWorkUtil.isNetConnected(getContext())) {
                            showShortToast(getString(R.string.net_work_err_toast));
                            return;
                        }
                        showLoadingdialog();
                        // The trimmed code is sent here, and the same trimmed value is passed to
                        // the next screen.
                        ApiFactory.userValidateCode(mContactWay,mVerifyCodeEt.getText().toString().trim())
                                .subscribe(baseBean -> {
                                    // Data must equal Boolean true along with code 200; otherwise
                                    // the server message is shown.
                                    if (baseBean.getCode() == 200 && baseBean.getData().equals(true)){
                                        dismissLoadingDialog();
                                        Intent intent = new Intent(this,SetPasswordActivity.class);
                                        // The extras "code" and "account" must match the keys
                                        // SetPasswordActivity reads.
                                        intent.putExtra("code",mVerifyCodeEt.getText().toString().trim());
                                intent.putExtra("account",mContactWay);
                                        startActivity(intent);
                                        finish();
                                    }else{
                                        dismissLoadingDialog();
                                        showShortToast(baseBean.getMsg());
                                    }
                                },throwable -> {
                                    dismissLoadingDialog();
                                    showShortToast(getString(R.string.net_work_err_toast));
                                });
                    }else{
                        showShortToast("请输入验证码");
                    }
                });
        /*遇到问题*/
        RxView.clicks(mTVHelp)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Opens the help dialog with an empty callback, so closing it does nothing
                    // else.
                    DialogUtils.singleBtnDialogForHelp(this,() -> {
                    });
                });
    }

    /*实现TextWatch接口，监听验证码是否为空*/
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The next button is enabled only while the code field holds some text.
            if (!mVerifyCodeEt.getText().toString().equals("")){
                mVerifyCoden.setEnabled(true);
                mVerifyCoden.setBackground(getResources().getDrawable(R.mipmap.bg_login_enabled));
                mVerifyCoden.setTextColor(getResources().getColor(R.color.white));
            }else{
                mVerifyCoden.setEnabled(false);
                mVerifyCoden.setBackground(getResources().getDrawable(R.mipmap.bg_login_disabled));
                mVerifyCoden.setTextColor(getResources().getColor(R.color.color_bbbbbb));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        // The system back key asks for the same confirmation as the back arrow.
        DialogUtils.doubleBtnConfirm(getActivity(),
                "点击'返回'将中断找回密码，确定返回？", getString(R.string.confirm),
                getString(R.string.cancel), () -> {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    finish();
                }, null);
    }
}
