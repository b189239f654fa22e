/*
 * Final step of password recovery: the user enters a new password twice, and the account and code
 * from the previous screen are sent with it to update the password. A confirm click checks the
 * network first. It then checks that each field meets the password rule and that both fields
 * match, in that order, and the first failure stops the click. On code 200, a new User event is
 * posted on RxBus and the login screen opens. The back arrow and the system back key share
 * showDialog, which asks before leaving.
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
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.widget.ClearEditText;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 重新设置密码
 *
 */
public class SetPasswordActivity extends BaseActivity {
    private ClearEditText mNewPasswordEt;
    private ClearEditText mAffirmPasswordEt;
    private Button mConfirmBtn;
    private LinearLayout mRoot;
    /**
     * Read from the "account" and "code" extras set by the code screen and sent unchanged with the
     * update.
     */
    private String mAccountName;
    private String mVerfiyCode;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_password;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setViewStatusHeight(this);
        mAccountName = getIntent().getStringExtra("account");
        mVerfiyCode = getIntent().getStringExtra("code");
        mNewPasswordEt = (ClearEditText) findViewById(R.id.et_set_pwd_new_pwd);
        mAffirmPasswordEt = (ClearEditText) findViewById(R.id.et_set_pwd_confirm_pwd);
        mConfirmBtn = (Button) findViewById(R.id.btn_set_pwd_confirm);
        mRoot = (LinearLayout) findViewById(R.id.root_set_password);
        // Both fields share one watcher, so any edit re-checks that neither field is empty.
        mNewPasswordEt.addTextChangedListener(mWatcher);
        mAffirmPasswordEt.addTextChangedListener(mWatcher);
        findViewById(R.id.container_back)
                .setOnClickListener(v -> {
                    // The back arrow and the system back key go through the same confirmation.
                    showDialog();

                });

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
        RxView.clicks(mConfirmBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The offline check comes before any password validation, so no rule dialog
                    // appears while offline.
                    if (!NetWorkUtil.isNetConnected(getContext())) {
                        showShortToast(getString(R.string.net_work_err_toast));
                        return;
                    }
                    /*校验密码规则，再判断两次密码是否相同*/
                    if (StringUtils.isLetterDigit(mNewPasswordEt.getText().toString().trim())) {
                        if (StringUtils.isLetterDigit(mAffirmPasswordEt.getText().toString().trim())) {
                            // Values are compared after trimming, so "abc123 " and "abc123" count
                            // as equal.
                            if (mNewPasswordEt.getText().toString().trim().equals(mAffirmPasswordEt.getText().toString().trim())) {
                                showLoadingdialog();
                                // The other two arguments are null, and the trimmed new password
                                // is sent.
                                ApiFactory.userUpdatePassword(mAccountName,mVerfiyCode,null,mNewPasswordEt.getText().toString().trim(),null)
                                        .subscribe(stringBaseBean -> {
                                            dismissLoadingDialog();
                                            if (stringBaseBean.getCode() == 200){
                                                showShortToast(getString(R.string.find_pwd_success));
                                                // An empty User is posted on the shared RxBus before
                                                // login opens.
                                                RxBus.getIntanceBus().post(new User());
                                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                                finish();
                                            }else if (stringBaseBean.getCode() == 502 || stringBaseBean.getCode() == 301){
                                                DialogUtils.singleBtnDialog(this,stringBaseBean.getMsg(),getString(R.string.confirm),stringBaseBean.getCode());
                                            }else{
                                                showShortToast(stringBaseBean.getMsg());
                                            }
                                        },throwable -> {
                                            dismissLoadingDialog();
                                            showShortToast(getString(R.string.net_work_err_toast));
                                        });
                            } else {
                                showShortToast(getString(R.string.passwords_did_not_match));
                            }
                        }else{
                            // Confirming the rule hint clears only the confirmation field.
                            DialogUtils.singleBtnDialog(getActivity(),null,getString(R.string.passwords_rule_hint),getString(R.string.confirm),
                                    () -> {
                                        mAffirmPasswordEt.setText("");
                                    });
                        }
                    } else {
                        /*新密码不符合规则提示*/
                        DialogUtils.singleBtnDialog(getActivity(),null,getString(R.string.passwords_rule_hint),getString(R.string.confirm),
                                () -> {
                                    // Confirming the rule hint clears the new password field.
                                    mNewPasswordEt.setText("");
                                });

                    }

                });
    }

    /*实现TextWatch接口，监听两次输入的密码是否为空*/
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button is enabled only while both fields are non-empty; the rule and the match
            // are checked on click.
            if (!mNewPasswordEt.getText().toString().equals("") && !mAffirmPasswordEt.getText().toString().equals("")){
                mConfirmBtn.setEnabled(true);
                mConfirmBtn.setBackground(getResources().getDrawable(R.mipmap.bg_login_enabled));
                mConfirmBtn.setTextColor(getResources().getColor(R.color.white));
            }else{
                mConfirmBtn.setEnabled(false);
                mConfirmBtn.setBackground(getResources().getDrawable(R.mipmap.bg_login_disabled));
                mConfirmBtn.setTextColor(getResources().getColor(R.color.color_bbbbbb));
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
        showDialog();
    }

    /*弹出提示框*/
    private void showDialog(){
        // Only confirming leaves for login and finishes this screen; cancel passes null and just
        // closes the dialog.
        DialogUtils.doubleBtnConfirm(getActivity(),
                getString(R.string.click_back_password_retrieval_interrupted_to_confirm_back), getString(R.string.confirm),
                getString(R.string.cancel), () -> {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    finish();
                }, null);
    }

}
