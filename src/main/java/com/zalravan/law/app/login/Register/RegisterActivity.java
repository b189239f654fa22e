/*
 * Collects a phone number as the first registration step and hands it to the SMS verification
 * screen. initView reads optional third-party login extras and wires the views, setSpan turns the
 * checkbox label into agreement text with tappable links, and addListener handles the Next tap.
 * That tap requires the checkbox to be checked and the number to pass StringUtils.isMobile; only
 * then is SMSVerificationCodeActivity started for a result, with the phone and any third-party
 * values forwarded. The text watcher only toggles the button's enabled look. Back, whether by the
 * header button or the system key, reopens LoginActivity and finishes this screen.
 */
package com.zalravan.law.app.login.Register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.app.login.SMSVerificationCodeActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.base.BaseWebViewActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.animation.AnimationUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.widget.ClearEditText;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * description:注册第一步
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult when opening the SMS step.
     */
    private final int REQUEST_CODE_LOGIN_BY_CODE = 0;

    private ClearEditText mUserPhoneEt;
    private Button mNextButton;
    private LinearLayout mRoot;
    private CheckBox checkBox;

   /**
    * Set from the launching intent; only when it is true are the four fields below overwritten
    * from extras, otherwise they keep these initial values and are never forwarded.
    */
   private boolean mIsThirdPartyFirstLogin = false;
    private String mUnionid = "";
    private String mNickName = "";
    private String mIconUrl = "";
    private int mPlatform = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setViewStatusHeight(this);
        Intent intent = getIntent();
        if(intent != null){
           mIsThirdPartyFirstLogin =  intent.getBooleanExtra("isThirdPartyFirstLogin", false);
           if(mIsThirdPartyFirstLogin){
               // getStringExtra returns null for an absent key, so these fields can become null
               // here even though they start non-null.
               mUnionid = intent.getStringExtra("unionid");
               mNickName = intent.getStringExtra("nickName");
               mIconUrl = intent.getStringExtra("iconUrl");
               mPlatform = intent.getIntExtra("platform", 0);
           }
        }
        mRoot = (LinearLayout) findViewById(R.id.root_register);
        mUserPhoneEt = (ClearEditText) findViewById(R.id.et_register_phone);
        checkBox = (CheckBox) findViewById(R.id.cb_aggrement);
        // Must run after checkBox is assigned, because setSpan writes the spanned text onto it.
        setSpan();
        mNextButton = (Button) findViewById(R.id.btn_register_next_button);
        mUserPhoneEt.addTextChangedListener(mWatcher);
        // Opens LoginActivity explicitly and finishes, the same as onBackPressed, instead of only
        // closing this screen.
        findViewById(R.id.container_back).setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            finish();
        });
    }

    /**
     * Builds the checkbox label from four string resources: the full agreement sentence is
     * coloured grey, the first title gets the title colour, and the second and third titles become
     * ClickableSpans that open web pages. Span positions come from indexOf on the full sentence,
     * so each title string must occur verbatim inside it.
     */
    private void setSpan() {
        String agreement = getResources().getString(R.string.regist_agreement_privacy);
        String contractTitle = getResources().getString(R.string.agreement_privacy_1);
        String contractTitle2 = getResources().getString(R.string.user_service_agreement2);
        String contractTitle3 = getResources().getString(R.string.privacy_policy2);

        int contentColor = getResources().getColor(R.color.color_999999);
        int titleColor = getResources().getColor(R.color.color_F74700);

        SpannableString spannableString = new SpannableString(agreement);
        //协议和隐私协议整体颜色
        spannableString.setSpan(new ForegroundColorSpan(contentColor), 0, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        //动态获取 文案中的标题部位
        int t1 = agreement.indexOf(contractTitle);
        // The first title is only recoloured and gets no click handler. If any title is missing
        // from the sentence, indexOf gives -1 and setSpan throws IndexOutOfBoundsException, so the
        // resource strings must stay consistent with each other.
        spannableString.setSpan(new ForegroundColorSpan(titleColor), t1, t1 + contractTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int t2 = agreement.indexOf(contractTitle2);
        // Tapping the second title opens BaseWebViewActivity on the service agreement page, with
        // GlobalConstant.CHANNEL_CODE appended as the channelCode query value and sharing turned
        // off.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Not calling super skips ClickableSpan's default link colour and underline, so
                // the ForegroundColorSpan colours stay visible and only the underline is switched
                // off.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this, BaseWebViewActivity.class);
                intent.putExtra("title", getString(R.string.service_agreement));
                intent.putExtra("url", "https://law-portal.example/user/t/user_1_t.html?channelCode=" + GlobalConstant.CHANNEL_CODE);
                intent.putExtra("share", false);
                intent.putExtra("shareUrl", "");
                intent.putExtra("quoteId", "");
                startActivity(intent);
                // Applies the screen transition right after the new activity is started.
                AnimationUtils.jumpActivity(RegisterActivity.this);
            }
        }, t2, t2 + contractTitle2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int t3 = agreement.indexOf(contractTitle3);
        // Same as the previous span, but for the third title and the privacy policy page.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this, BaseWebViewActivity.class);
                intent.putExtra("title", getString(R.string.privacy_policy));
                intent.putExtra("url", "https://law-portal.example/user/t/user_3_t.html?channelCode=" + GlobalConstant.CHANNEL_CODE);
                intent.putExtra("share", false);
                intent.putExtra("shareUrl", "");
                intent.putExtra("quoteId", "");
                startActivity(intent);
                AnimationUtils.jumpActivity(RegisterActivity.this);
            }
        }, t3, t3 + contractTitle3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans receive no touch events, and tapping the
        // label would only toggle the checkbox.
        checkBox.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the tint that LinkMovementMethod draws over a pressed
        // link.
        checkBox.setHighlightColor(getResources().getColor(R.color.transparent));
        checkBox.setText(spannableString);
    }

    @Override
    protected void addListener() {
        // Tapping the empty background dismisses the soft keyboard.
        mRoot.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
        });
        // throttleFirst passes the first tap and drops any others within the next second, so a
        // quick double tap starts the SMS screen only once.
        RxView.clicks(mNextButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // The agreement must be accepted before the number is even checked.
            if(!checkBox.isChecked()){
                ToastUtil.show(getString(R.string.please_read_and_agreement));
                return;
            }
            // This is the only format check; the watcher enables the button for any non-empty
            // text.
            if (StringUtils.isMobile(mUserPhoneEt.getText().toString())) {
                Intent i = new Intent(this, SMSVerificationCodeActivity.class);
                i.putExtra("phone", mUserPhoneEt.getText().toString());
                i.putExtra("validate", "");
                // Third-party values travel on to the SMS step only when this screen was opened
                // for a third-party first login.
                if(mIsThirdPartyFirstLogin){
                    i.putExtra("isThirdPartyFirstLogin", true);
                    i.putExtra("unionid", mUnionid);
                    i.putExtra("nickName", mNickName);
                    i.putExtra("iconUrl", mIconUrl);
                    i.putExtra("platform", mPlatform);
                }
                startActivityForResult(i, REQUEST_CODE_LOGIN_BY_CODE);

            } else {
                showShortToast("请输入正确的手机号");
            }
        });

    }

    /**
     * Enables Next as soon as the field holds any text and disables it when the field is empty.
     * The enabled flag, background drawable and text colour are switched together so that the look
     * matches the state.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!mUserPhoneEt.getText().toString().equals("")) {
                mNextButton.setEnabled(true);
                mNextButton.setBackground(getResources().getDrawable(R.mipmap.bg_login_enabled));
                mNextButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                mNextButton.setEnabled(false);
                mNextButton.setBackground(getResources().getDrawable(R.mipmap.bg_login_disabled));
                mNextButton.setTextColor(getResources().getColor(R.color.color_bbbbbb));

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case REQUEST_CODE_LOGIN_BY_CODE:
                finish();
                break;
            default:
        }
    }

    /**
     * Back goes to a fresh LoginActivity instead of simply popping this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
        finish();
    }
    
    

    public void verifyPhoneRequest() {
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        showLoadingdialog();
        ApiFactory.userValidateAccount(mUserPhoneEt.getText().toString().trim())
                  .subscribe(booleanBaseBean -> {
                      dismissLoadingDialog();
                      if (booleanBaseBean.getCode() == 200 && !booleanBaseBean.getData())
                      {
                          Intent i = new Intent(this, SMSVerificationCodeActivity.class);
                          i.putExtra("phone", mUserPhoneEt.getText().toString());
                          startActivity(i);
                          finish();
                      }
                      else
                      {
                          DialogUtils.doubleBtnConfirm(getActivity(),
                                  "手机号" + mUserPhoneEt.getText().toString().trim()

                                          + "已经绑定过百姓法治宝典账号 \n 您可以点击“登录”，直接用此手机号登录 \n您可以点击“取消”，使用新手机号注册",
                                  "登录",
                                  "取消", () -> {
                                      Intent i = new Intent(getActivity(), LoginActivity.class);
                                      i.putExtra("phone", mUserPhoneEt.getText().toString().trim());
                                      startActivity(i);
                                      finish();


                                  }, null);
                      }
                  }, throwable -> {
                      dismissLoadingDialog();
                      showShortToast(getString(R.string.net_work_err_toast));
                  });
    }
}
