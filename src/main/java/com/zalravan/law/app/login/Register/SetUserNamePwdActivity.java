/*
 * Second registration step: collects a user name and password, checks that the name is free,
 * registers the account and then moves on to interest selection. doBeforeSetContentView reads the
 * phone, code and optional third-party values from the intent. The register tap runs verfiyPhone,
 * which validates the input locally, asks the server about the name via userValidateAccount and,
 * if the name is free, calls registerRequest. A successful registration stores the user, connects
 * through RCUtil, broadcasts a home refresh and calls getInterestData, which finishes this screen
 * once its request ends. A single loading dialog spans the validate and register calls, so every
 * exit path along that chain must dismiss it.
 */
package com.zalravan.law.app.login.Register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.app.mine.account.InterestActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.InterestsInfo;
import com.zalravan.law.rongcloud.RCUtil;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.widget.ClearEditText;
import com.jakewharton.rxbinding2.view.RxView;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * description:注册第二步 设置用户名和密码
 */
public class SetUserNamePwdActivity extends BaseActivity {
    private final String TAG = SetUserNamePwdActivity.class.getSimpleName();

    private ClearEditText mUserNameEt, mNewPasswordEt;
    private Button mBtnRegister;
    private LinearLayout mRoot;
    /**
     * Read from the intent before the layout is set; mPhone and mCode are sent unchanged to
     * userRegister.
     */
    public String mPhone, mCode;
    /**
     * When true, the four fields below are read from extras and sent with the registration;
     * otherwise registerRequest gets empty strings and platform 0.
     */
    public boolean mIsThirdPartyFirstLogin = false;
    public String mUnionid;
    public String mNickName;
    public String mIconUrl;
    public int mPlatform;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_username_pwd;
    }

    /**
     * Extras are read before setContentView, so the values are already in place when initView and
     * addListener run.
     */
    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        Intent intent = getIntent();
        if (intent != null) {
            mPhone = intent.getStringExtra("phone");
            mCode = intent.getStringExtra("code");
            mIsThirdPartyFirstLogin = intent.getBooleanExtra("isThirdPartyFirstLogin", false);
            if(mIsThirdPartyFirstLogin){
                mUnionid = intent.getStringExtra("unionid");
                mNickName = intent.getStringExtra("nickName");
                mIconUrl = intent.getStringExtra("iconUrl");
                mPlatform = intent.getIntExtra("platform", 0);
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setViewStatusHeight(this);
        mUserNameEt = (ClearEditText) findViewById(R.id.et_register_next_username);
        mNewPasswordEt = (ClearEditText) findViewById(R.id.et_register_next_new_pwd);
        mBtnRegister = (Button) findViewById(R.id.btn_register);
        mRoot = (LinearLayout) findViewById(R.id.root_register_next);
        // One watcher serves both fields, because the enabled state depends on both of them
        // together.
        mUserNameEt.addTextChangedListener(mWatcher);
        mNewPasswordEt.addTextChangedListener(mWatcher);

        // The header back button asks for confirmation, the same as the system back key.
        findViewById(R.id.container_back).setOnClickListener(v -> showDialog());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void addListener() {
        mRoot.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
        });
        // throttleFirst drops extra taps within one second of the first, which keeps a double tap
        // from starting two validate and register chains.
        RxView.clicks(mBtnRegister).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> verfiyPhone(mPhone));
    }

    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // length() > 5 means at least 6 characters, matching the lower bound given in the
            // password dialog text further down; with fewer the button stays disabled.
            if (!mUserNameEt.getText().toString().equals("") && !mNewPasswordEt.getText().toString().equals("") && mNewPasswordEt.getText().toString().length() > 5 ) {
                mBtnRegister.setEnabled(true);
                mBtnRegister.setBackground(getResources().getDrawable(R.mipmap.bg_login_enabled));
                mBtnRegister.setTextColor(getResources().getColor(R.color.white));
            } else {
                mBtnRegister.setEnabled(false);
                mBtnRegister.setBackground(getResources().getDrawable(R.mipmap.bg_login_disabled));
                mBtnRegister.setTextColor(getResources().getColor(R.color.color_bbbbbb));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    public void onBackPressed() {
        showDialog();
    }

    /**
     * Runs the register chain. Network and user-name checks happen first, without any dialog, and
     * then a loading dialog opens around the server lookup of the name. The password is checked
     * only after the server reports the name free, and only if that check passes does
     * registerRequest run.
     */
    public void verfiyPhone(String phoneStr) {
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        if (mUserNameEt.getText().toString().isEmpty()) {
            showShortToast("请输入用户名");
            return;
        }
        // The name is trimmed before checking; confirming the dialog clears the field so the user
        // starts again.
        if (!StringUtils.checkUserName(mUserNameEt.getText().toString().trim())) {
            DialogUtils.singleBtnDialog(getActivity(), null, "用户名支持1-20位字母或数字", "确定", () -> {
                mUserNameEt.setText("");
            });
            return;
        }

        // This loading dialog stays open into registerRequest; every branch below that does not
        // call registerRequest dismisses it itself.
        showLoadingdialog();
        // The user name, not the phone, is looked up. Code 200 with data false leads to
        // registration, code 200 with data true to the already-registered dialog, and any other
        // code shows the server message.
        ApiFactory.userValidateAccount(mUserNameEt.getText().toString().trim())
                  .subscribe(booleanBaseBean -> {
                      if (booleanBaseBean.getCode() == 200 && !booleanBaseBean.getData()) {
                          if(!mUserNameEt.getText().toString().isEmpty()){
                              if (StringUtils.checkUserName(mUserNameEt.getText().toString().trim())) {
                                  // isLetterDigit decides password validity; the failure dialog
                                  // clears only the password field.
                                  if (StringUtils.isLetterDigit(mNewPasswordEt.getText().toString().trim())) {
                                      // Third-party logins pass their stored ids, name and icon;
                                      // plain registrations send empty strings and platform 0.
                                      if(mIsThirdPartyFirstLogin){
                                          registerRequest(mUserNameEt.getText().toString().trim(),
                                                  mNewPasswordEt.getText().toString().trim(),
                                                  mPhone,
                                                  mCode,
                                                  mUnionid,
                                                  mPlatform,
                                                  mNickName,
                                                  mIconUrl);
                                      }else {
                                          registerRequest(mUserNameEt.getText().toString().trim(),
                                                  mNewPasswordEt.getText().toString().trim(),
                                                  mPhone,
                                                  mCode,
                                                  "",
                                                  0,
                                                  "",
                                                  "");
                                      }
                                  } else {
                                      dismissLoadingDialog();
                                      DialogUtils.singleBtnDialog(getActivity(), null, "密码支持6-12位字母与数字组合", "确定", () -> {
                                          mNewPasswordEt.setText("");
                                      });
                                      return;
                                  }
                              } else {
                                  dismissLoadingDialog();
                                  DialogUtils.singleBtnDialog(getActivity(), null, "用户名支持1-20位字母或数字", "确定", () -> {
                                      mUserNameEt.setText("");
                                  });
                                  return;
                              }
                          } else {
                              dismissLoadingDialog();
                              showShortToast("请输入用户名");
                              return;
                          }
                      } else if (booleanBaseBean.getCode() != 200) {
                          dismissLoadingDialog();
                          showShortToast(booleanBaseBean.getMsg());
                      } else {
                          // Reached when the name is taken. "登录" opens
                          // LoginActivity with the name prefilled; "取消" clears the field.
                          dismissLoadingDialog();
                          DialogUtils.doubleBtnConfirm(getActivity(),
                                  "用户名" + mUserNameEt.getText().toString().trim()
                                          + "已注册过百姓法治宝典账号 \n 您可以点击“登录”，直接用此用户名登录 " +
                                          "\n 您可以点击“取消”，使用新用户名注册",
                                  "登录",
                                  "取消", () -> {
                                      Intent i = new Intent(getActivity(), LoginActivity.class);
                                      i.putExtra("phone", mUserNameEt.getText().toString().trim());
                                      startActivity(i);
                                      finish();
                                  }, () -> {
                                      mUserNameEt.setText("");
                                  });

                      }

                  }, throwable -> {
                      dismissLoadingDialog();
                      showShortToast(getString(R.string.net_work_err_toast));
                  });
    }


    /**
     * Expects the loading dialog from verfiyPhone to still be open, which is why even the offline
     * early return dismisses it. Every argument goes straight to ApiFactory.userRegister.
     */
    public void registerRequest(String userName, String password, String phone, String verCode, String  unionId, int  platform, String  nickName, String  img) {
        if (!NetWorkUtil.isNetConnected(getContext())) {
            dismissLoadingDialog();
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }

        ApiFactory.userRegister(userName, password, phone, verCode, unionId, platform, nickName, img)
                .subscribe(stringBaseBean -> {
                    dismissLoadingDialog();
                    // On success the returned user is saved, posted on RxBus for other subscribers
                    // and its token is used to connect through RCUtil. Any other code only shows
                    // the server message and leaves the screen open for another try.
                    if (stringBaseBean.getCode() == 200) {
                        SpUtil.setUser(stringBaseBean.getData());
                        showShortToast(getString(R.string.register_success));
                        RxBus.getIntanceBus().post(stringBaseBean.getData());
                        //登录融云服务器
                        RCUtil.getInstance().connect(stringBaseBean.getData().getToken());
                        //发广播刷新首页
                        sendBroadcast(new Intent("mainrefresh"));
                        // Opens its own loading dialog, since this one was dismissed at the top of
                        // the callback.
                        getInterestData();
                    } else {
                        showShortToast(stringBaseBean.getMsg());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    showShortToast(getString(R.string.net_work_err_toast));
                });
    }

    /**
     * Confirming abandons registration and opens a fresh LoginActivity; cancel (null action) keeps
     * the user here.
     */
    private void showDialog() {
        DialogUtils.doubleBtnConfirm(getActivity(), "点击'返回'将中断注册，确定返回？", getString(R.string.confirm), getString(R.string.cancel),
                () -> {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    finish();
                }, null);

    }


    /**
     * 获取兴趣偏好
     */
    private void getInterestData() {
        showLoadingdialog();
        // doFinally runs after success or error alike, so this screen always closes and the
        // loading dialog is dismissed once the interest request ends.
        ApiFactory.doGetInterest().doFinally(() -> {
            dismissLoadingDialog();
            finish();
        }).subscribe(result -> {
            if (result.getCode() == 200) {
                // A null or empty list skips InterestActivity; doFinally still finishes this
                // screen.
                if(result.getData() != null && result.getData().size() > 0){
                    List<InterestsInfo.DataBean> interestsData = result.getData();
                    Log.d(TAG, "doGetInterest >>>> " + interestsData.toString());
                    Intent intent = new Intent(this, InterestActivity.class);
                    intent.putExtra("isFromAccountManagement", false);
                    // The list is handed over as a Serializable extra, so InterestActivity
                    // receives the same entries without another request.
                    intent.putExtra("interestsData",(Serializable)  interestsData);
                    startActivity(intent);
                }
            }
        }, throwable -> {
            // Failures are only logged; registration has already succeeded and doFinally still
            // closes the screen.
            Log.e(TAG, "doGetInterest throwable: " + throwable.getMessage());
        });
    }

}
