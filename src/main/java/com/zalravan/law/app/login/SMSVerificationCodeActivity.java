/*
 * Drives a phone login by SMS code: on start it reads the phone number and optional third-party
 * details from the launching intent, masks the number for display and asks the server to send a
 * code. Typing a code enables the verify button, and verifying chains into a code login, which on
 * success chains into a user detail fetch before the screen closes. Each server reply branches on
 * its code: 200 continues, 302 opens the username and password setup screen, 502 or 301 show a
 * dialog, and anything else shows a toast. The loading dialog stays up across chained requests
 * until the last reply arrives.
 */
package com.zalravan.law.app.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.login.Register.SetUserNamePwdActivity;
import com.zalravan.law.app.mine.account.InterestActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.InterestsInfo;
import com.zalravan.law.model.eventbus.DeleteMessage;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.widget.ClearEditText;
import com.zalravan.law.widget.CountDownButton;
import com.jakewharton.rxbinding2.view.RxView;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SMSVerificationCodeActivity extends BaseActivity {

    private final String TAG = SMSVerificationCodeActivity.class.getSimpleName();

    private CountDownButton mGetVerifyCodeBtn;
    private ClearEditText mEtCode;
    private LinearLayout mRoot;
    private TextView mTVPhone;
    private Button mBtnVerifyCode;
    private String mPhone;
    private TextView mTVHelp;
    /**
     * Sent with every code request; it comes from the intent for the first request and is blanked
     * before each resend tapped by the user.
     */
    private String mValidate;
    /**
     * When true, the third-party fields below are read from the intent and forwarded to the setup
     * screen on a 302 reply.
     */
    private boolean mIsThirdPartyFirstLogin = false;
    /**
     * These stay null or 0 for a plain phone login, yet the union id and platform are still sent
     * to the login request.
     */
    private String mUnionid;
    private String mNickName;
    private String mIconUrl;
    private int mPlatform;

    /**
     * Keeps the verify button's enabled state and look in step with the code field on every
     * keystroke.
     */
    private TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both the typed code and the verify button's own label must be non-empty; for
            // example, typing "1" enables the button and clearing the field disables it again.
            if (!mEtCode.getText().toString().equals("") && !mBtnVerifyCode.getText().toString().equals("")) {
                mBtnVerifyCode.setEnabled(true);
                mBtnVerifyCode.setBackground(getResources().getDrawable(R.mipmap.bg_login_enabled));
                mBtnVerifyCode.setTextColor(getResources().getColor(R.color.white));
            } else {
                mBtnVerifyCode.setEnabled(false);
                mBtnVerifyCode.setBackground(getResources().getDrawable(R.mipmap.bg_login_disabled));
                mBtnVerifyCode.setTextColor(getResources().getColor(R.color.color_bbbbbb));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sms_verification_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setViewStatusHeight(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The phone must be present because it is masked below and sent with every request.
            mPhone = intent.getStringExtra("phone");
            mIsThirdPartyFirstLogin = intent.getBooleanExtra("isThirdPartyFirstLogin", false);
            mValidate = intent.getStringExtra("validate");
            if (mIsThirdPartyFirstLogin) {
                mUnionid = intent.getStringExtra("unionid");
                mNickName = intent.getStringExtra("nickName");
                mIconUrl = intent.getStringExtra("iconUrl");
                mPlatform = intent.getIntExtra("platform", 0);
            }
        }

        // The back arrow reports result 1, the same as the hardware back key, as opposed to the 0
        // set after a finished login.
        findViewById(R.id.container_back).setOnClickListener(v -> {
            setResult(1);
            finish();
        });
        mRoot = (LinearLayout) findViewById(R.id.root);
        mTVPhone = (TextView) findViewById(R.id.tv_phone);
        // Keeps the first three and last three of eleven digits, so "13812345678" becomes
        // "138****678"; a string with no run of eleven digits is shown unchanged.
        String s = mPhone.replaceAll("(\\d{3})\\d{5}(\\d{3})", "$1****$2");
        mTVPhone.setText(s);
        mEtCode = (ClearEditText) findViewById(R.id.et_code);

        mGetVerifyCodeBtn = (CountDownButton) findViewById(R.id.btn_register_verifi_code);
        mBtnVerifyCode = (Button) findViewById(R.id.btn_verify_code);
        mTVHelp = (TextView) findViewById(R.id.tv_help);

        // The first code is requested as soon as the screen opens, using the validate value from
        // the intent.
        getVerifyCodeRequest();
    }

    @Override
    protected void addListener() {
        // Tapping anywhere on the background hides the soft keyboard.
        mRoot.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
        });

        mEtCode.addTextChangedListener(mWatcher); // 短信验证码

        // throttleFirst drops further taps within one second; the validate value is cleared so a
        // resend carries an empty one.
        RxView.clicks(mGetVerifyCodeBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            mValidate = "";
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getVerifyCodeRequest();
                }
            });
        });
        // Each tap verifies the trimmed code; on success that chains into login and then the user
        // detail fetch.
        RxView.clicks(mBtnVerifyCode).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> verifyCodeRequest());
        // Shows the SMS help dialog, whose confirm callback does nothing.
        RxView.clicks(mTVHelp).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid ->
                DialogUtils.singleBtnDialogForSmsHelp(SMSVerificationCodeActivity.this, () -> {
                }));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Result 1 marks leaving without logging in.
        setResult(1);
        finish();
    }

    /**
     * 获取验证码
     */
    public void getVerifyCodeRequest() {
        // When offline, the method only shows a toast and returns, without showing a loading
        // dialog.
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        showLoadingdialog();
        // The "0" is passed unchanged as the first argument, followed by the phone and the current
        // validate value.
        ApiFactory.userSendMsg("0", mPhone, mValidate).subscribe(stringBaseBean -> {
            dismissLoadingDialog();
            // On 200 the button is relabelled, its tick text is cleared and its countdown
            // restarts; any other code shows the server's message.
            if (stringBaseBean.getCode() == 200) {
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

    /**
     * 验证验证码
     */
    public void verifyCodeRequest() {
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        showLoadingdialog();
        // The code is trimmed, so spaces around the digits typed by the user are ignored.
        ApiFactory.userValidateCode(mPhone, mEtCode.getText().toString().trim()).subscribe(data -> {
            dismissLoadingDialog();
            // The server must return code 200 and a data value of true; a 200 reply with false
            // data only shows the message.
            if (data.getCode() == 200 && data.getData()) {
                // The loading dialog is dismissed first, and loginByMobileCode then shows a new
                // one.
                loginByMobileCode();
            } else {
                showShortToast(data.getMsg());
            }
        }, throwable -> {
            dismissLoadingDialog();
            showShortToast(getString(R.string.net_work_err_toast));
        });
    }

    /**
     * 登陆
     */
    public void loginByMobileCode() {
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        showLoadingdialog();
        // The union id and platform let the same request link a third-party account; for a plain
        // phone login they are null and 0.
        ApiFactory.loginByMobileCode(mPhone, mEtCode.getText().toString().trim(), mUnionid, mPlatform).subscribe(
                data -> {
                    // On 200 the user is stored, a DeleteMessage and the user are posted on RxBus,
                    // and a "mainrefresh" broadcast is sent. The loading dialog is deliberately
                    // left up so that getUserDetail can dismiss it.
                    if (data.getCode() == 200) {
                        SpUtil.setUser(data.getData());
                        RxBus.getIntanceBus().post(new DeleteMessage(true));
                        RxBus.getIntanceBus().post(data.getData());
                        Intent intent = new Intent();
                        intent.setAction("mainrefresh");
                        MyApplication.getInstance().sendBroadcast(intent);
                        Log.e(TAG, "requestLogin: " + data.getData().toString());
                        getUserDetail(data.getData().getUserAccount(), data.getData().getSid());
                    } else if (data.getCode() == 302) {
                        dismissLoadingDialog();
                        Intent intent = new Intent(this, SetUserNamePwdActivity.class);
                        intent.putExtra("phone", mPhone);
                        intent.putExtra("code", mEtCode.getText().toString().trim());
                        if (mIsThirdPartyFirstLogin) {
                            intent.putExtra("isThirdPartyFirstLogin", true);
                            intent.putExtra("unionid", mUnionid);
                            intent.putExtra("nickName", mNickName);
                            intent.putExtra("iconUrl", mIconUrl);
                            intent.putExtra("platform", mPlatform);
                        }
                        startActivity(intent);
                        finish();

                    } else if (data.getCode() == 502 || data.getCode() == 301) {
                        dismissLoadingDialog();
                        DialogUtils.singleBtnDialog(getActivity(), data.getMsg(), getString(R.string.confirm), data.getCode());
                    } else {
                        dismissLoadingDialog();
                        showShortToast(data.getMsg());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    showShortToast(getString(R.string.net_work_err_toast));
                });
    }

    /**
     * 采用短信验证码方式登录获取用户信息
     *
     * @param sid
     */
    private void getUserDetail(String userAccount, String sid) {
        // Ends the login chain; every branch below dismisses the loading dialog opened in
        // loginByMobileCode.
        ApiFactory.getUserDetail(userAccount, sid).subscribe(
                userBaseBean -> {
                    if (userBaseBean.getCode() == 200) {
                        User data = userBaseBean.getData();
                        // Status 1 means a locked account: a dialog is shown, its confirm posts an
                        // empty User on RxBus, and the screen stays open without a result.
                        if (data.getStatus() == 1) {
                            dismissLoadingDialog();
                            DialogUtils.showAcountLock(getActivity(), null, getString(R.string.the_account_is_locked), "确定", () -> {
                                RxBus.getIntanceBus().post(new User());
                            });
                        } else {
                            dismissLoadingDialog();
                            // A null interest list and an empty one are handled the same way. If
                            // this account's interest jump flag is false, the interest list is
                            // fetched; otherwise MainActivity opens only when "enterOrder" is set.
                            if (data.getInterest() == null) {
                                if (!SpUtil.getInterestJumpConfig(data.getUserAccount())) {
                                    getInterestData();
                                } else {
                                    if (SpUtil.getBoolean("enterOrder")) {
                                        // The flag is cleared before the jump, so only one login
                                        // uses it.
                                        SpUtil.setData("enterOrder", false);
                                        Intent intent = new Intent(this, MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                if (data.getInterest().isEmpty()) {
                                    if (!SpUtil.getInterestJumpConfig(data.getUserAccount())) {
                                        getInterestData();
                                    } else {
                                        if (SpUtil.getBoolean("enterOrder")) {
                                            SpUtil.setData("enterOrder", false);
                                            Intent intent = new Intent(this, MainActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                        }
                                    }
                                } else {
                                    // When the user already has interests, only the "enterOrder"
                                    // flag decides whether MainActivity opens.
                                    if (SpUtil.getBoolean("enterOrder")) {
                                        SpUtil.setData("enterOrder", false);
                                        Intent intent = new Intent(this, MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                }
                            }

                            // Every non-locked path ends here, including right after
                            // getInterestData starts its request, so InterestActivity is started
                            // from that request's callback after finish has already been called.
                            setResult(0);
                            finish();
                        }
                    } else if (userBaseBean.getCode() == 502 || userBaseBean.getCode() == 301) {
                        dismissLoadingDialog();
                        DialogUtils.singleBtnDialog(getActivity(), userBaseBean.getMsg(), getString(R.string.confirm), userBaseBean.getCode());
                    } else {
                        dismissLoadingDialog();
                        showShortToast(userBaseBean.getMsg());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    // Network or parse errors are printed and then reported with the generic
                    // network toast.
                    throwable.printStackTrace();
                    showShortToast(getString(R.string.net_work_err_toast));
                });
    }


    private void getInterestData() {
        showLoadingdialog();
        // doFinally closes the loading dialog after either success or error.
        ApiFactory.doGetInterest()
                .doFinally(() -> dismissLoadingDialog())
                .subscribe(
                        result -> {
                            // InterestActivity opens only for a 200 reply with a non-empty list;
                            // any other reply does nothing and shows no message.
                            if (result.getCode() == 200 && result.getData() != null && result.getData().size() > 0) {
                                List<InterestsInfo.DataBean> data = result.getData();
                                Log.d(TAG, "doGetInterest >>>> " + data.toString());
                                Intent intent = new Intent(SMSVerificationCodeActivity.this, InterestActivity.class);
                                intent.putExtra("isFromLogin", true);
                                // The list is handed over as a Serializable extra, so the list
                                // returned at runtime must be serializable.
                                intent.putExtra("interestsData", (Serializable) data);
                                startActivity(intent);
                            }
                        },
                        throwable -> {
                            // Failures are only logged; the user sees nothing.
                            Log.e(TAG, "doGetInterest throwable: " + throwable.getMessage());
                        }
                );
    }


}
