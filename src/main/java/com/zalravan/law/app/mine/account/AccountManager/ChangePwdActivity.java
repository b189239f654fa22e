/*
 * Lets a signed-in user change their password and, on success, signs them out. One TextWatcher
 * shared by all three fields enables the confirm button only while each field holds at least six
 * characters. The confirm click then checks the new password's format, that the confirmation
 * matches, and the network, before calling ApiFactory.userUpdatePassword with the stored user's
 * account and sid. The response code decides between logging out to LoginActivity, a one-button
 * dialog, or a toast.
 */
package com.zalravan.law.app.mine.account.AccountManager;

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
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.widget.PasswordEditText;

public class ChangePwdActivity extends BaseActivity {
    private PasswordEditText mOldPasswordEt;
    private PasswordEditText mNewPasswordEt;
    private PasswordEditText mAffirmPasswordEt;
    private Button mConfirmBtn;
    private LinearLayout mRoot;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setViewStatusHeight(this);
        // Back finishes without setting a result, unlike the success path, which sets 1.
        findViewById(R.id.container_back).setOnClickListener(v -> finish());
        mOldPasswordEt = findViewById(R.id.et_change_pwd_original);
        mNewPasswordEt = findViewById(R.id.et_change_pwd_new);
        mAffirmPasswordEt = findViewById(R.id.et_change_pwd_confirm);
        mConfirmBtn = findViewById(R.id.btn_change_pwd_confirm);
        mRoot = findViewById(R.id.root_change_password);
        // All three fields share mWatcher, so editing any one of them re-evaluates the button from
        // the current text of all three.
        mOldPasswordEt.addTextChangedListener(mWatcher);
        mNewPasswordEt.addTextChangedListener(mWatcher);
        mAffirmPasswordEt.addTextChangedListener(mWatcher);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {
        // Tapping the background hides the soft keyboard, using the tapped root view's window
        // token.
        mRoot.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        });
        mConfirmBtn.setOnClickListener(v -> {
            // The format check runs first, on the trimmed new password. If it fails, a dialog
            // shows the allowed format, and its button clears only the new-password field, leaving
            // the other two as typed.
            if (StringUtils.isLetterDigit(mNewPasswordEt.getText().toString().trim())) {
                // The comparison is on trimmed text, so "abc123 " and "abc123" count as equal.
                if (!mAffirmPasswordEt.getText().toString().trim()
                        .equals(mNewPasswordEt.getText().toString().trim())) {
                    showShortToast("两次输入的密码不一致");
                    return;
                }
                if (!NetWorkUtil.isNetConnected(getContext())) {
                    showShortToast(getString(R.string.net_work_err_toast));
                    return;
                }
                showLoadingdialog();
                // The second argument is passed as null, and the old and new passwords are sent
                // trimmed. getUser() is read twice here, so a stored user must exist when the
                // button is pressed.
                ApiFactory.userUpdatePassword(SpUtil.getUser().getUserAccount()
                        ,null
                        , mOldPasswordEt.getText().toString().trim()
                        , mNewPasswordEt.getText().toString().trim(),
                        SpUtil.getUser().getSid())
                        .subscribe(stringBaseBean ->
                        {
                            dismissLoadingDialog();
                            // On 200, the stored user is cleared and an empty User is posted on
                            // the bus before login opens, so listeners see the sign-out.
                            // setResult(1) tells the caller that the change happened.
                            if (stringBaseBean.getCode()==200)
                            {
                                SpUtil.setUser(null);
                                RxBus.getIntanceBus().post(new User());
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                setResult(1);
                                finish();
                            }else if (stringBaseBean.getCode()==502||stringBaseBean.getCode()==301)
                            {
                                SpUtil.setData("enterOrder",true);
                                DialogUtils.singleBtnDialog(this,stringBaseBean.getMsg(),getString(R.string.confirm),stringBaseBean.getCode());
                            }else
                            {
                                showShortToast(stringBaseBean.getMsg());
                            }
                        }, throwable -> {
                            dismissLoadingDialog();
                            showShortToast(getString(R.string.net_work_err_toast));
                        });
            } else {
                DialogUtils.singleBtnDialog(getActivity(),
                        null,
                        "密码支持6-12位字母与数字组合", getString(R.string.confirm),
                        () -> mNewPasswordEt.setText(""));
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_pwd;
    }

    /**
     * This field is created when the activity is constructed, so it exists before initView
     * attaches it. Its callbacks read the fields that initView assigned.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Lengths are checked on untrimmed text. "abc12" (5 characters) keeps the button
            // disabled and "abc123" (6) enables it. Six spaces also enable it, although the click
            // handler trims them to empty.
            if ((!mOldPasswordEt.getText().toString().equals("")) && (!mNewPasswordEt.getText().toString().equals(""))&&(!mAffirmPasswordEt.getText().toString().equals(""))
            && mOldPasswordEt.getText().toString().length()>5&&mNewPasswordEt.getText().toString().length()>5&&mAffirmPasswordEt.getText().toString().length()>5) {
                mConfirmBtn.setEnabled(true);
                mConfirmBtn.setBackground(getResources().getDrawable(R.mipmap.bg_login_enabled));
                mConfirmBtn.setTextColor(getResources().getColor(R.color.white));
            } else {
                mConfirmBtn.setEnabled(false);
                mConfirmBtn.setBackground(getResources().getDrawable(R.mipmap.bg_login_disabled));
                mConfirmBtn.setTextColor(getResources().getColor(R.color.color_bbbbbb));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
