/*
 * Collects a username and a twice-entered password after the intent has supplied a phone number
 * and code, then registers the account through a chain of server calls. Tapping confirm runs
 * verifyUsername, whose username availability check feeds handleUsernameCheck. That method
 * re-validates the fields and calls checkPhoneAndRegister, whose phone check feeds
 * handlePhoneCheck, which calls the register endpoint and then handleRegisterResult. Each stage
 * starts the next one only from its own success callback, so the steps run in this order and a
 * failed stage ends the chain with a toast or dialog. Both back paths ask for confirmation before
 * returning to the login screen.
 */
package com.zalravan.law.app.login.Register;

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
import com.zalravan.law.rongcloud.RongCloudHelper;
import com.zalravan.law.utils.NetworkUtils;
import com.zalravan.law.utils.NumberUtils;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.titlebar.TitleBarHelper;
import com.zalravan.law.widget.ClearEditText;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 注册下一步界面
 */
public class RegisterNextActivity extends BaseActivity {

    private ClearEditText mEtRegisterNextUsername;
    private ClearEditText mEtRegisterNextNewPwd;
    private ClearEditText mEtRegisterNextConfirmPwd;
    private Button mBtnRegisterNextConfirm;
    private LinearLayout mRoot;
    /**
     * Set in loadIntentExtras from the intent's "code" and "phone" extras, and null if an extra is
     * absent. The phone goes to the phone check, and both values go to the register call.
     */
    public String code;
    public String phone;
    /**
     * One watcher is shared by all three fields, so any edit re-evaluates the whole form. Confirm
     * is enabled only when the username is non-empty and both password fields hold at least six
     * characters: with a 5-character password it stays disabled, and at 6 it is enabled. Whether
     * the two passwords match is checked later.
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
            if (!mEtRegisterNextUsername.getText().toString().equals("") &&
                    !mEtRegisterNextNewPwd.getText().toString().equals("") &&
                    !mEtRegisterNextConfirmPwd.getText().toString().equals("")&&
                    mEtRegisterNextNewPwd.getText().toString().length() > 5 &&
                    mEtRegisterNextConfirmPwd.getText().toString().length() > 5) {
                mBtnRegisterNextConfirm.setEnabled(true);
                mBtnRegisterNextConfirm.setBackground(getResources().getDrawable(R.drawable.shape_btn_login));
            } else {
                mBtnRegisterNextConfirm.setEnabled(false);
                mBtnRegisterNextConfirm.setBackground(getResources().getDrawable(R.drawable.shape_btn_no_enable));
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_next;
    }

    @Override
    protected void loadIntentExtras() {
        super.loadIntentExtras();
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        phone = intent.getStringExtra("phone");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        TitleBarHelper.init(this, getString(R.string.title_register), false, null);
        mEtRegisterNextUsername = findViewById(R.id.et_register_next_username);
        mEtRegisterNextNewPwd = findViewById(R.id.et_register_next_new_pwd);
        mEtRegisterNextConfirmPwd = findViewById(R.id.et_register_next_confirm_pwd);
        mBtnRegisterNextConfirm = findViewById(R.id.btn_register_next_confirm);
        mRoot = findViewById(R.id.root_register_next);
        mEtRegisterNextUsername.addTextChangedListener(mWatcher);
        mEtRegisterNextNewPwd.addTextChangedListener(mWatcher);
        mEtRegisterNextConfirmPwd.addTextChangedListener(mWatcher);
        findViewById(R.id.iv_bar_back).setOnClickListener(v -> onBackArrowClick(v));
        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap starts one request chain rather than two.
        RxView.clicks(mBtnRegisterNextConfirm)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(event -> onNextConfirmed(event));
    }

    /**
     * Uses the same confirmation dialog as onBackPressed. Only the confirm action navigates, and
     * no cancel action is given, so cancelling keeps the user on this screen.
     */
    private void onBackArrowClick(View view) {
        DialogUtils.showDialog(getContext(), "点击'返回'将中断注册，确定返回？", getString(R.string.confirm), getString(R.string.cancel), () -> navigateToLogin(), null);
    }

    private void navigateToLogin() {
        startActivity(new Intent(getContext(), LoginActivity.class));
        finish();
    }

    /**
     * Runs once per throttled click. If the device is offline it shows a toast and sends no
     * request.
     */
    private void onNextConfirmed(Object event) throws Exception {
        if (!NetworkUtils.isNetworkAvailable(getActivityContext())) {
            showToast("当前网络不可用，请检查网络");
            return;
        }
        verifyUsername(phone);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setListeners() {
        // Tapping the root layout outside the fields hides the soft keyboard, using the tapped
        // view's window token.
        mRoot.setOnClickListener(view -> hideKeyboard(view));
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        DialogUtils.showDialog(getContext(), "点击'返回'将中断注册，确定返回？", getString(R.string.confirm), getString(R.string.cancel), () -> navigateToLoginFromBack(), null);
    }

    private void navigateToLoginFromBack() {
        startActivity(new Intent(getContext(), LoginActivity.class));
        finish();
    }

    /**
     * 验证用户名是否可用
     */
    public void verifyUsername(String phone) {
        if (!NetworkUtils.isNetworkAvailable(getActivityContext())) {
            showToast("当前网络不可用，请检查网络");
            return;
        }
        // An empty username is rejected before the format check. isValidUsername then runs on the
        // trimmed text, and only a name that passes reaches the server.
        if (mEtRegisterNextUsername.getText().toString().isEmpty()) {
            showToast("请输入用户名");
            return;
        }
        if (NumberUtils.isValidUsername(mEtRegisterNextUsername.getText().toString().trim())) {
            LawyerApi.isRegistered(mEtRegisterNextUsername.getText().toString().trim())
                    .subscribe(r -> handleUsernameCheck(r), th -> showNetworkError(th));
        } else {
            // An invalid name opens a single-button dialog whose action clears the username field
            // for retyping.
            DialogUtils.showDialog(getContext(), null, "用户名支持1-20位字母或数字", "确定", () -> clearUsername());
        }
    }

    private void clearUsername() {
        mEtRegisterNextUsername.setText("");
    }

    private void handleUsernameCheck(ApiResponse response) throws Exception {
        // Any response other than code 200 with data false, including an error code, falls through
        // to the already-registered dialog at the end. The username field can change while the
        // request is in flight, so it is re-read and re-validated here. After that the new
        // password's format is checked, then its match with the confirmation, and only then does
        // the phone step run.
        if (response.getCode() == 200 && !(Boolean) response.getData()) {
            if (!mEtRegisterNextUsername.getText().toString().isEmpty()) {
                if (NumberUtils.isValidUsername(mEtRegisterNextUsername.getText().toString().trim())) {
                    if (NumberUtils.isValidPassword(mEtRegisterNextNewPwd.getText().toString().trim())) {
                        if (mEtRegisterNextNewPwd.getText().toString().trim().equals(mEtRegisterNextConfirmPwd.getText().toString().trim())) {
                            // Every argument is trimmed, so a password typed with surrounding
                            // spaces is registered without them.
                            checkPhoneAndRegister(mEtRegisterNextUsername.getText().toString().trim(), mEtRegisterNextNewPwd.getText().toString().trim(), phone, code);
                        } else {
                            showToast("两次输入的密码不一致");
                        }
                    } else {
                        DialogUtils.showDialog(getContext(), null, "密码支持6-12位字母与数字组合", "确定", () -> clearNewPassword());
                    }
                } else {
                    DialogUtils.showDialog(getContext(), null, "用户名支持1-20位字母或数字", "确定", () -> clearUsernameAfterInvalid());
                }
            } else {
                showToast("请输入用户名");
            }
        } else {
            // "Login" opens the login screen with the entered name, and "cancel" clears the field
            // so a new name can be tried.
            DialogUtils.showDialog(getContext(), "用户名" + mEtRegisterNextUsername.getText().toString().trim() + "已注册过百姓法治宝典账号 \n 您可以点击“登录”，直接用此用户名登录 \n 您可以点击“取消”，使用新用户名注册",
                    "登录",
                    "取消",
                    () -> goLoginWithUsername(),
                    () -> clearUsernameOnCancel());
        }
    }

    private void clearNewPassword() {
        mEtRegisterNextNewPwd.setText("");
    }

    private void clearUsernameAfterInvalid() {
        mEtRegisterNextUsername.setText("");
    }

    private void goLoginWithUsername() {
        Intent i = new Intent(getContext(), LoginActivity.class);
        // The username is sent under the "phone" extra key, which is the same key this screen
        // reads its own phone number from.
        i.putExtra("phone", mEtRegisterNextUsername.getText().toString().trim());
        startActivity(i);
        finish();
    }

    private void clearUsernameOnCancel() {
        mEtRegisterNextUsername.setText("");
    }

    /**
     * All three error callbacks show the same generic network toast and leave the form as it is,
     * so tapping confirm again retries the whole chain.
     */
    private void showNetworkError(Throwable th) throws Exception {
        showToast(getString(R.string.net_work_err_toast));
    }

    /**
     * 使用新的手机号判断该手机号是否被注册过，如果没有注册过，则代表该手机号可用并注册成功
     */
    public void checkPhoneAndRegister(String userName, String password, String phone, String code) {
        if (!NetworkUtils.isNetworkAvailable(getActivityContext())) {
            showToast("当前网络不可用，请检查网络");
            return;
        }
        // Checks the intent's phone number against the same isRegistered endpoint used for the
        // username. userName, password and code are captured in the callback, so the register call
        // does not read the fields again.
        LawyerApi.isRegistered(phone)
                .subscribe(r -> handlePhoneCheck(userName, password, phone, code, r), th -> onPhoneCheckError(th));
    }

    private void handlePhoneCheck(String userName, String password, String phone, String code, ApiResponse response) throws Exception {
        // A phone that is not taken (code 200, data false) goes straight to registration.
        // Otherwise the dialog's only action opens the login screen and closes this one.
        if (response.getCode() == 200 && !(Boolean) response.getData()) {
            LawyerApi.register(userName, password, phone, code)
                    .subscribe(r -> handleRegisterResult(r), th -> onRegisterError(th));
        } else {
            DialogUtils.showDialog(getContext(), null, "手机号" + phone + "已绑定过百姓法治宝典账号\n您可以直接用此手机号登录或使用新手机号注册", "确定", () -> goLogin());
        }
    }

    private void handleRegisterResult(ApiResponse response) throws Exception {
        // On code 200 the returned data is treated as a User. It is saved, posted on RxBus for
        // subscribers, and its token is used for RongCloudHelper.connect before this screen
        // finishes. Any other code shows the server message and keeps the form.
        if (response.getCode() == 200) {
            SpUtils.saveUser((User) response.getData());
            showToast("注册成功!");
            RxBus.getInstance().post(response.getData());
            RongCloudHelper.connect(((User) response.getData()).getToken());
            finish();
        } else {
            showToast(response.getMsg());
        }
    }

    private void onRegisterError(Throwable th) throws Exception {
        showToast(getString(R.string.net_work_err_toast));
    }

    private void goLogin() {
        startActivity(new Intent(getContext(), LoginActivity.class));
        finish();
    }

    private void onPhoneCheckError(Throwable th) throws Exception {
        showToast(getString(R.string.net_work_err_toast));
    }
}
