/*
 * First step of password recovery: the user enters a phone number or email, the server is asked to
 * validate that account, a verification code is sent, and the code screen opens. A click on next
 * stores the trimmed input in mContactWay. Input of either valid shape then runs
 * verifyPhoneRequest, which calls getVerifyCodeRequest only when the check returns code 200 with
 * data true. On success, getVerifyCodeRequest starts ForgetPwdGetCodeActivity with the contact and
 * its type and closes this screen. Both the back arrow and the system back key replace this screen
 * with LoginActivity.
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

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.widget.ClearEditText;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity {
    /**
     * Account input; mWatcher reacts to its text, and the click handler reads it.
     */
    private ClearEditText mUserAccountEt;
    private Button mNextButton;
    private LinearLayout mRoot;
    private ClearEditText mPicVerifyEt;
    /**
     * Trimmed account captured at click time and read by both network methods, so it must be set
     * before verifyPhoneRequest runs.
     */
    private String mContactWay;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget_pwd;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setViewStatusHeight(this);
        // The back arrow opens the login screen and finishes this one instead of only popping it.
        findViewById(R.id.container_back)
                .setOnClickListener(v -> {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    finish();
                });
        mUserAccountEt = (ClearEditText) findViewById(R.id.et_forget_pwd_phone_email);
        mNextButton = (Button) findViewById(R.id.btn_next_button);
        mRoot = (LinearLayout) findViewById(R.id.root_forget_pwd);
        mUserAccountEt.addTextChangedListener(mWatcher);
        // throttleFirst keeps only the first click in each one-second window, so a double tap does
        // not start two account checks.
        RxView.clicks(mNextButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Trimming keeps leading or trailing spaces from failing the mobile and email
                    // checks.
                    mContactWay = mUserAccountEt.getText().toString().trim();
                    // Both valid shapes go through the same account check; any other input only
                    // shows a toast and sends no request.
                    if (StringUtils.isMobile(mContactWay)){
                        verifyPhoneRequest();
                    }else if (StringUtils.isEmail(mContactWay)){
                        verifyPhoneRequest();
                    }else{
                        /*不满足条件提示*/
                        showShortToast("请输入正确的手机号或邮箱");
                    }
                });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {
        // Tapping the empty background hides the soft keyboard.
        mRoot.setOnClickListener(v -> {
            /*隐藏软键盘*/
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        });

    }

    /**
     * 发送验证码网络请求
     */
    public void getVerifyCodeRequest() {
        // The offline check returns before the loading dialog is shown, so no dialog is left open.
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingdialog();
              // The type goes as a string, "0" for a mobile number and "1" otherwise, with an
              // empty third argument.
              ApiFactory.userSendMsg(String.valueOf(verifyType(mContactWay)), mContactWay, "")
                        .subscribe(stringBaseBean -> {
                            dismissLoadingDialog();
                            // Only code 200 counts as sent; any other code shows the server
                            // message and keeps the user here.
                            if (stringBaseBean.getCode() == 200) {
                                showShortToast("验证码发送成功");
                                int type = verifyType(mContactWay);
                                Intent intent = new Intent(ForgetPwdActivity.this,ForgetPwdGetCodeActivity.class);
                                Bundle bundle = new Bundle();
                                // The keys "contactWay" and "type" must match what
                                // ForgetPwdGetCodeActivity reads from its extras.
                                bundle.putString("contactWay",mContactWay);
                                bundle.putInt("type",type);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                // Finishing here means back from the code screen does not return
                                // to this step.
                                finish();
                            } else {
                                showShortToast(stringBaseBean.getMsg());
                            }
                        }, throwable -> {
                            // Any error in the request stream is reported as a network error.
                            dismissLoadingDialog();
                            showShortToast(getString(R.string.net_work_err_toast));
                        });
            }
        });
    }

    /**
     * 校验账号是否注册过网络请求
     */
    public void verifyPhoneRequest() {
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        showLoadingdialog();
        // Dismissing this dialog before getVerifyCodeRequest matters, because that method shows
        // its own loading dialog.
        ApiFactory.userValidateAccount(mContactWay)
                .subscribe(booleanBaseBean -> {
                    dismissLoadingDialog();
                    // Both conditions are needed: code 200 with data true moves on, and anything
                    // else shows the server message.
                    if (booleanBaseBean.getCode() == 200 && booleanBaseBean.getData()) {
                        getVerifyCodeRequest();
                    }else{
                        showShortToast(booleanBaseBean.getMsg());
                    }
                },throwable -> {
                    dismissLoadingDialog();
                    showShortToast(getString(R.string.net_work_err_toast));
                });
    }


    /**
     * 区分手机号或邮箱
     */
    protected int verifyType(String name) {
        if (StringUtils.isMobile(name)) {
            return 0;
        } else {
            return 1;
        }
    }

    /*实现TextWatch接口，监听邮箱或者手机号是否为空*/
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text, even spaces, enables the button; the format is checked only on
            // click.
            if (!mUserAccountEt.getText().toString().equals("")){
                mNextButton.setEnabled(true);
                mNextButton.setBackground(getResources().getDrawable(R.mipmap.bg_login_enabled));
                mNextButton.setTextColor(getResources().getColor(R.color.white));
            }else{
                mNextButton.setEnabled(false);
                mNextButton.setBackground(getResources().getDrawable(R.mipmap.bg_login_disabled));
                mNextButton.setTextColor(getResources().getColor(R.color.color_bbbbbb));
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
        // The system back key behaves like the back arrow.
        startActivity(new Intent(getActivity(), LoginActivity.class));
        finish();
    }
}
