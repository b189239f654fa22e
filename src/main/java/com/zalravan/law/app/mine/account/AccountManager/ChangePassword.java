/*
 * Lets the user change the password through three fields: the original, the new one and its
 * confirmation. Together these fields gate the submit button. On submit the new password is
 * validated locally, then sent to the server along with the stored account, the session id and the
 * original password. A successful change clears the saved user, posts an empty User on RxBus and
 * opens the login screen, so the user has to log in again.
 */
package com.zalravan.law.app.mine.account.AccountManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalravan.law.R;
import com.zalravan.law.api.LawyerApi;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.base.ApiResponse;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.NetworkUtils;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtils;
import com.zalravan.law.utils.NumberUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.titlebar.TitleBarHelper;
import com.zalravan.law.widget.ClearEditText;

/**
 * 修改新密码界面
 */
public class ChangePassword extends BaseActivity {
    private ClearEditText mEtChangePwdOriginal;
    private ClearEditText mEtChangePwdNew;
    private ClearEditText mEtChangePwdConfirm;
    private Button mBtnChangePwdConfirm;
    private LinearLayout mRoot;
    /**
     * Shared by all three fields. Submit is enabled only when every field holds at least six
     * characters, so a 5-character original password keeps it disabled even if the other two
     * qualify.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!mEtChangePwdOriginal.getText().toString().equals("") && !mEtChangePwdNew.getText().toString().equals("") && !mEtChangePwdConfirm.getText().toString().equals("")&&
            mEtChangePwdOriginal.getText().toString().length() > 5 && mEtChangePwdNew.getText().toString().length() > 5 && mEtChangePwdConfirm.getText().toString().length()>5) {
                mBtnChangePwdConfirm.setEnabled(true);
                mBtnChangePwdConfirm.setBackground(getResources().getDrawable(R.drawable.shape_btn_login));
            } else {
                mBtnChangePwdConfirm.setEnabled(false);
                mBtnChangePwdConfirm.setBackground(getResources().getDrawable(R.drawable.shape_btn_no_enable));
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TitleBarHelper.init(this, getString(R.string.title_change_pwd), false, null);
        mEtChangePwdOriginal = findViewById(R.id.et_change_pwd_original);
        mEtChangePwdNew = findViewById(R.id.et_change_pwd_new);
        mEtChangePwdConfirm = findViewById(R.id.et_change_pwd_confirm);
        mBtnChangePwdConfirm = findViewById(R.id.btn_change_pwd_confirm);
        mRoot = findViewById(R.id.root_change_password);
        mEtChangePwdOriginal.addTextChangedListener(mWatcher);
        mEtChangePwdNew.addTextChangedListener(mWatcher);
        mEtChangePwdConfirm.addTextChangedListener(mWatcher);
        // Clicks are not throttled, so each tap that passes validation sends its own request.
        mBtnChangePwdConfirm.setOnClickListener(v -> onSubmitClick(v));
    }

    /**
     * Checks run in this order: the new password's format, then its match with the confirmation,
     * then the network. Apart from the watcher's length rule, the original password is not checked
     * locally and is only sent.
     */
    private void onSubmitClick(View view) {
        if (NumberUtils.isValidPassword(mEtChangePwdNew.getText().toString().trim())) {
            if (!mEtChangePwdConfirm.getText().toString().trim().equals(mEtChangePwdNew.getText().toString().trim())) {
                showToast("两次输入的密码不一致");
            } else {
                if (!NetworkUtils.isNetworkAvailable(getActivityContext())) {
                    showToast("当前网络不可用，请检查网络");
                    return;
                }

                // Reads the stored user twice, once for its account and once for its sid. Every
                // password value is trimmed before sending.
                LawyerApi.changePassword(SpUtils.getUser().getUserAccount(), null, mEtChangePwdOriginal.getText().toString().trim(), mEtChangePwdNew.getText().toString().trim(), SpUtils.getUser().getSid())
                        .b(rsp -> handleChangeResult(rsp), th -> onChangeError(th));
            }
        } else {
            // A malformed new password opens a dialog whose action clears only the new-password
            // field and leaves the other two as typed.
            DialogUtils.showDialog(getContext(), null, "密码支持6-12位字母与数字组合", getString(R.string.confirm), () -> clearNewPassword());
        }
    }

    private void handleChangeResult(ApiResponse rsp) throws Exception {
        if (rsp.getCode() == 200) {
            // Casting null selects the saveUser(User) overload. A blank User is then posted so
            // RxBus subscribers receive an empty user.
            SpUtils.saveUser((User) null);
            RxBus.getInstance().post(new User());
            startActivity(new Intent(getContext(), LoginActivity.class));
            finish();
        } else if (rsp.getCode() == 502 || rsp.getCode() == 301) {
            SpUtils.putBoolean("enterOrder", true);
            DialogUtils.showErrorCodeDialog(this, rsp.getMsg(), getString(R.string.confirm), rsp.getCode());
        } else {
            showToast(rsp.getMsg());
        }
    }

    /**
     * A request failure shows a generic toast and keeps the fields, so the user can retry.
     */
    private void onChangeError(Throwable th) throws Exception {
        showToast(getString(R.string.net_work_err_toast));
    }

    private void clearNewPassword() {
        mEtChangePwdNew.setText("");
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setListeners() {
        mRoot.setOnClickListener(view -> hideKeyboard(view));
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
