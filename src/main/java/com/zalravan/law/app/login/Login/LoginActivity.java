/*
 * Login screen that signs a user in either with a phone number and password or through QQ or
 * WeChat authorization, and both paths end in getUserDetail. Either path goes ahead only while the
 * agreement checkbox is ticked. The password path sends the typed credentials. The third-party
 * path first gets a unionid from mShareUtil's auth callback, then sends it with a platform number.
 * On success both paths save the user, post events on RxBus and broadcast "mainrefresh";
 * getUserDetail then shows a lock dialog, opens the interest picker or returns to MainActivity,
 * and closes this screen. The "enterOrder" preference is shared: the back handlers clear it, and
 * getUserDetail reads and clears it.
 */
package com.zalravan.law.app.login.Login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.login.ForgetPwd.ForgetPwdActivity;
import com.zalravan.law.app.login.Register.RegisterActivity;
import com.zalravan.law.app.mine.account.InterestActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.base.BaseWebViewActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.InterestsInfo;
import com.zalravan.law.model.eventbus.DeleteMessage;
import com.zalravan.law.model.eventbus.SubjectBannerEvent;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.animation.AnimationUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.share.ShareUtil;
import com.zalravan.law.widget.ClearEditText;
import com.zalravan.law.widget.PasswordEditText;
import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity {
    private final String TAG = LoginActivity.class.getSimpleName();
    @BindView(R.id.root_login)
    LinearLayout mRoot;
    @BindView(R.id.container_back)
    LinearLayout containerBack;
    @BindView(R.id.tv_register)
    TextView mRegister;
    //手机号
    private String mPhone;
    /**
     * Counts failed password logins whose code is neither 200 nor 301. initView sets it to 0, and
     * requestLogin stops raising it at 2, which is the point where it switches from a toast to the
     * find-password dialog.
     */
    private int mLoginCount;
    /**
     * Looked up by id in initView rather than bound. Its text carries the clickable agreement
     * spans, and both login paths refuse to go on while it is unchecked.
     */
    private CheckBox checkBox;
    /**
     * Built when the field is initialized, with this activity. It is used for the installed-app
     * checks, third-party authorization, forwarding activity results and the release in onDestroy.
     */
    private ShareUtil mShareUtil = new ShareUtil(this);
    /**
     * Platform number sent to the third-party login API and passed on to RegisterActivity. It
     * starts at 0; requestLoginByOtherWay sets it to 1 for QQ and 2 for WeChat.
     */
    private int mPlatform = 0;

    @BindView(R.id.btn_login)
    Button mLoginBtn;

    @BindView(R.id.tv_login_find_pwd)
    TextView mForgetPwdTv;

    @BindView(R.id.et_login_user_name)
    ClearEditText mUserNameEt;

    @BindView(R.id.et_login_user_pwd)
    PasswordEditText mPassWordEt;

    @BindView(R.id.container_third_party_login)
    LinearLayout containerThirdPartyLogin;

    @BindView(R.id.recycler_third_party_login)
    RecyclerView mRecyclerThirdPartyLogin;

    private ThirdPlatformLoginAdapter mThirdPlatformLoginAdapter;

    /**
     * Drawable ids of the icons for the installed platforms. The same list instance is handed to
     * the adapter in initView and refilled in onResume with QQ first, so its order decides what
     * each click position means.
     */
    private List<Integer> thirdPlatformData = new ArrayList<>();

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        // Optional phone number from the caller. initView prefills the user name field with it;
        // TextView shows null as empty text, so a missing extra leaves the field blank.
        mPhone = getIntent().getStringExtra("phone");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setViewStatusHeight(this);
        checkBox = findViewById(R.id.cb_aggrement);
        // setSpan writes into checkBox, so the lookup above must come first.
        setSpan();
        mLoginCount = 0;
        // The prefill happens before the watchers are attached, so it does not trigger mWatcher.
        mUserNameEt.setText(mPhone);
        mPassWordEt.addTextChangedListener(mWatcher);
        mUserNameEt.addTextChangedListener(mWatcher);
        // The adapter starts with the still-empty shared list, which onResume fills.
        mThirdPlatformLoginAdapter = new ThirdPlatformLoginAdapter(thirdPlatformData);
        mRecyclerThirdPartyLogin.setAdapter(mThirdPlatformLoginAdapter);
    }

    /**
     * Each highlighted part is found with indexOf, so every substring must occur in
     * login_agreement_privacy. If one is missing, indexOf returns -1 and setSpan throws.
     */
    private void setSpan() {
        String loginAgreementPrivacy = getResources().getString(R.string.login_agreement_privacy);
        String agreementPrivacy1 = getResources().getString(R.string.agreement_privacy_1);
        String userServiceAgreement2 = getResources().getString(R.string.user_service_agreement2);
        String privacyPolicy2 = getResources().getString(R.string.privacy_policy2);
        int where = 0;
        int color1 = getResources().getColor(R.color.color_999999);
        int color2 = getResources().getColor(R.color.color_F74700);
        SpannableString t = new SpannableString(loginAgreementPrivacy);
        t.setSpan(new ForegroundColorSpan(color1), where, loginAgreementPrivacy.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int texPrivate = loginAgreementPrivacy.indexOf(agreementPrivacy1);
        t.setSpan(new ForegroundColorSpan(color2), texPrivate, texPrivate + agreementPrivacy1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int userSerAgree = loginAgreementPrivacy.indexOf(userServiceAgreement2);
        t.setSpan(new ClickableSpan() {
            // Overriding updateDrawState without calling super drops ClickableSpan's default link
            // colour and underline. The ForegroundColorSpans therefore decide the colour, and no
            // underline is drawn.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Opens the service agreement page in the web view screen with sharing off and
                // empty share and quote extras. The channel code is appended to the query string.
                Intent intent = new Intent(LoginActivity.this, BaseWebViewActivity.class);
                intent.putExtra("title", getString(R.string.service_agreement));
                intent.putExtra("url", "https://portal.example/fzps/user/t/user_1_t.html?channelCode=" + GlobalConstant.CHANNEL_CODE);
                intent.putExtra("share", false);
                intent.putExtra("shareUrl", "");
                intent.putExtra("quoteId", "");
                startActivity(intent);
                AnimationUtils.jumpActivity(LoginActivity.this);
            }
        }, userSerAgree, userSerAgree + userServiceAgreement2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        int priPolicy = loginAgreementPrivacy.indexOf(privacyPolicy2);
        t.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Same extras as the service agreement span, but with the privacy policy title and
                // page.
                Intent intent = new Intent(LoginActivity.this, BaseWebViewActivity.class);
                intent.putExtra("title", getString(R.string.privacy_policy));
                intent.putExtra("url", "https://portal.example/fzps/user/t/user_3_t.html?channelCode=" + GlobalConstant.CHANNEL_CODE);
                intent.putExtra("share", false);
                intent.putExtra("shareUrl", "");
                intent.putExtra("quoteId", "");
                startActivity(intent);
                AnimationUtils.jumpActivity(LoginActivity.this);
            }
        }, priPolicy, priPolicy + privacyPolicy2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // LinkMovementMethod is what lets the ClickableSpans receive taps inside the checkbox
        // text. The transparent highlight colour hides the tint drawn while a span is pressed.
        checkBox.setMovementMethod(LinkMovementMethod.getInstance());
        checkBox.setHighlightColor(getResources().getColor(R.color.transparent));
        checkBox.setText(t);
    }

    @Override
    protected void initData() {
        // Default result for the caller; a successful password login replaces it with 101 in
        // requestLogin.
        setResult(102);
    }

    @Override
    protected void addListener() {
        // Tapping empty space on the root layout hides the soft keyboard.
        mRoot.setOnClickListener(v -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        });
        // Every click stream here uses a one-second throttleFirst, so further taps within that
        // second are dropped and no screen or request starts twice. Leaving clears the enterOrder
        // flag that getUserDetail reads.
        RxView.clicks(containerBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            SpUtil.setData("enterOrder", false);
            finish();
            AnimationUtils.endActivityAnim(this);
        });

        RxView.clicks(mRegister).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            startActivity(new Intent(this, RegisterActivity.class));
            finish();
        });

        // These checks repeat what mWatcher enforces on the button. An unchecked agreement shows a
        // toast, and an empty field, compared before trimming, makes the click do nothing.
        RxView.clicks(mLoginBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (!checkBox.isChecked()) {
                ToastUtil.show(getString(R.string.please_read_and_agreement));
            } else {
                if (!mUserNameEt.getText().toString().equals("") && !mPassWordEt.getText().toString().equals("")) {
                    requestLogin();
                }
            }
        });
        RxView.clicks(mForgetPwdTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            startActivity(new Intent(this, ForgetPwdActivity.class));
            finish();
        });

        // This uses the adapter created in initView, so addListener has to run after initView.
        mThirdPlatformLoginAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!checkBox.isChecked()) {
                ToastUtil.show(getString(R.string.please_read_and_agreement));
                return;
            }
            if (mShareUtil != null) {
                //qq 在微信前面，但是可能未安装,如果未安装则调用微信登录
                SHARE_MEDIA sharePlatform = SHARE_MEDIA.WEIXIN;
                int qqOrWeixin = 0;
                // Position 0 means QQ only when QQ is installed, because onResume adds the QQ icon
                // first and only if QQ is present. Any other case uses WeChat. Example: with only
                // WeChat installed, a tap on position 0 fails the QQ check and WEIXIN is used.
                if (position == qqOrWeixin && mShareUtil.isInstall(SHARE_MEDIA.QQ)) {
                    sharePlatform = SHARE_MEDIA.QQ;
                }
                mShareUtil.setShareConfig();
                // The outcome arrives in mAuthListener, which calls requestLoginByOtherWay when a
                // unionid comes back.
                mShareUtil.getPlatformInfo(sharePlatform, mAuthListener);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume so that apps installed or removed meanwhile are reflected;
        // clearing first stops icons from piling up.
        thirdPlatformData.clear();
        if (mShareUtil.isInstall(SHARE_MEDIA.QQ)) {
            thirdPlatformData.add(R.mipmap.ic_login_qq);
        }
        if (mShareUtil.isInstall(SHARE_MEDIA.WEIXIN)) {
            thirdPlatformData.add(R.mipmap.ic_login_weixin);
        }
        if (thirdPlatformData.size() == 0) {
            containerThirdPartyLogin.setVisibility(View.GONE);
        } else {
            // One column per icon puts all icons in one row, so two installed apps give a span
            // count of 2. The zero case is kept out of this branch because GridLayoutManager
            // rejects a span count below 1.
            mRecyclerThirdPartyLogin.setLayoutManager(new GridLayoutManager(this, thirdPlatformData.size()));
            mThirdPlatformLoginAdapter.setNewData(thirdPlatformData);
            containerThirdPartyLogin.setVisibility(View.VISIBLE);
        }

        RxBus.getIntanceBus().post(new SubjectBannerEvent(true, true));
    }

    /**
     * 手机账号密码登录
     */
    public void requestLogin() {
        // Connectivity is checked before the loading dialog appears, so the offline case leaves no
        // dialog open. Both fields are trimmed before sending.
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        showLoadingdialog();
        ApiFactory.userLogin(mUserNameEt.getText().toString().trim(), mPassWordEt.getText().toString().trim())
                .subscribe(userBaseBean -> {
                    String data;
                    // Code 200 is the success path. The loading dialog stays open here, and
                    // getUserDetail dismisses it.
                    if (userBaseBean.getCode() == 200) {
                        //登录成功后保存用户信息
                        SpUtil.setUser(userBaseBean.getData());
                        //更新消息
                        RxBus.getIntanceBus().post(new DeleteMessage(true));
                        RxBus.getIntanceBus().post(userBaseBean.getData());
                        //发广播刷新首页
                        Intent intent = new Intent();
                        intent.setAction("mainrefresh");
                        MyApplication.getInstance().sendBroadcast(intent);
                        // Replaces the default 102 result set in initData.
                        setResult(101);
                        data = userBaseBean.getData().toString();
                        Log.e(TAG, "requestLogin: " + data);
                        getUserDetail(userBaseBean.getData().getUserAccount(), userBaseBean.getData().getSid());
                    } else {
                        dismissLoadingDialog();
                        // Code 301 only shows the server message and does not count toward
                        // mLoginCount.
                        if (userBaseBean.getCode() == 301) {
                            showShortToast(userBaseBean.getMsg());
                        } else {
                            // Other failures show the message as a toast for the first two
                            // attempts. Example: count 0 becomes 1 with a toast, 1 becomes 2 with
                            // a toast, and the third failure sees 2 and shows the dialog. The
                            // count stays at 2, so every later failure shows the dialog too.
                            if (mLoginCount != 2) {
                                mLoginCount++;
                                showShortToast(userBaseBean.getMsg());
                                return;
                            }

                            // The find-password button opens ForgetPwdActivity and closes login;
                            // the confirm button gets no action.
                            DialogUtils.doubleBtnConfirm(getActivity(), userBaseBean.getMsg(),
                                    getString(R.string.find_pwd), getString(R.string.confirm), () -> {
                                        //去找回密码
                                        startActivity(new Intent(getActivity(), ForgetPwdActivity.class));
                                        finish();
                                    }, null);
                        }
                    }
                }, throwable -> {
                    // Any error from the request, not only a network one, shows the network error
                    // toast.
                    dismissLoadingDialog();
                    showShortToast(getString(R.string.net_work_err_toast));
                });

    }

    /**
     * Second step of both login paths, entered while the loading dialog is still showing; every
     * branch dismisses it. Status 1 shows the lock dialog and keeps this screen open. Any other
     * status chooses the next screen and then finishes this one.
     */
    private void getUserDetail(String userAccount, String sid) {
        ApiFactory.getUserDetail(userAccount, sid).subscribe(userBaseBean -> {
            if (userBaseBean.getCode() == 200) {
                User user = userBaseBean.getData();
                if (user.getStatus() == 1) {
                    dismissLoadingDialog();
                    // Confirming posts an empty User on RxBus; this screen stays open behind the
                    // dialog.
                    DialogUtils.showAcountLock(getActivity(), null, getString(R.string.the_account_is_locked),
                            "确定", () -> {
                                //账户被锁  点击确定  退出登录
                                RxBus.getIntanceBus().post(new User());
                            });

                } else {
                    dismissLoadingDialog();
                    // A null or empty interest list opens the interest picker unless the
                    // per-account jump config in SpUtil is already set. In that case, and whenever
                    // interests exist, MainActivity opens only if enterOrder is set. The flag is
                    // cleared first, so each setting triggers at most one jump.
                    if (user.getInterest() == null) {
                        if (!SpUtil.getInterestJumpConfig(user.getUserAccount())) {
                            getInterestData();
                        } else {
                            if (SpUtil.getBoolean("enterOrder")) {
                                SpUtil.setData("enterOrder", false);
                                Intent intent = new Intent(this, MainActivity.class);
                                // CLEAR_TOP brings an existing MainActivity forward and closes the
                                // activities above it in the task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        }
                    } else if (user.getInterest().isEmpty()) {
                        if (!SpUtil.getInterestJumpConfig(user.getUserAccount())) {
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
                        if (SpUtil.getBoolean("enterOrder")) {
                            SpUtil.setData("enterOrder", false);
                            Intent intent = new Intent(this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                    // Reached in all three interest cases. getInterestData is asynchronous, so its
                    // InterestActivity start happens after this call.
                    finish();
                }
            } else if (userBaseBean.getCode() == 502 || userBaseBean.getCode() == 301) {
                dismissLoadingDialog();
                DialogUtils.singleBtnDialog(getActivity(), userBaseBean.getMsg(),
                        getString(R.string.confirm), userBaseBean.getCode());
            } else {
                dismissLoadingDialog();
                showShortToast(userBaseBean.getMsg());
            }

        }, throwable -> {
            dismissLoadingDialog();
            throwable.printStackTrace();
            showShortToast(getString(R.string.net_work_err_toast));
        });
    }

    /**
     * 获取选择兴趣的 数据
     */
    private void getInterestData() {
        showLoadingdialog();
        // doFinally dismisses the loading dialog on success and error alike. InterestActivity
        // opens only for code 200 with a non-empty list; otherwise nothing is shown, and errors
        // are only logged.
        ApiFactory.doGetInterest().doFinally(() -> dismissLoadingDialog())
                .subscribe(result -> {
                    if (result.getCode() == 200 && result.getData() != null && result.getData().size() > 0) {
                        List<InterestsInfo.DataBean> interestsData = result.getData();
                        Log.d(TAG, "doGetInterest >>>> " + interestsData.toString());
                        Intent interestIntent = new Intent(this, InterestActivity.class);
                        interestIntent.putExtra("isFromLogin", true);
                        // The cast needs the returned list to be Serializable at runtime;
                        // otherwise it throws ClassCastException.
                        interestIntent.putExtra("interestsData", (Serializable) interestsData);
                        startActivity(interestIntent);
                    }
                }, throwable -> Log.e(TAG, "doGetInterest throwable: " + throwable.getMessage()));
    }

    /**
     * 第三方账号登录
     */
    private UMAuthListener mAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showLoadingdialog();
        }

        // The loading dialog shown in onStart is dismissed in every outcome. A missing name or
        // icon URL becomes an empty string, so the register screen gets non-null extras. Without a
        // unionid the login cannot go on, and the network error toast is shown.
        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
            dismissLoadingDialog();
            String unionid = map.get("unionid");
            String name = map.get("name");
            String iconurl = map.get("iconurl");
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            if (TextUtils.isEmpty(iconurl)) {
                iconurl = "";
            }
            if (!TextUtils.isEmpty(unionid)) {
                requestLoginByOtherWay(unionid, name, iconurl, platform);
            } else {
                showShortToast(getString(R.string.net_work_err_toast));
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
            dismissLoadingDialog();
            Log.e(TAG, "getPlatformInfo >>>> onError： " + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {
            dismissLoadingDialog();
            Log.e(TAG, "getPlatformInfo >>>> onCancel");
        }
    };

    /**
     * 第三方登录
     *
     * @param unionid
     * @param nickName
     * @param iconUrl
     */
    public void requestLoginByOtherWay(String unionid, String nickName, String iconUrl, SHARE_MEDIA platform) {
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        showLoadingdialog();
        // Maps the platform to the number sent to the API: QQ gives 1 and WeChat gives 2. Any
        // other platform leaves the previous value.
        if (platform == SHARE_MEDIA.QQ) {
            mPlatform = 1;
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            mPlatform = 2;
        }
        ApiFactory.userLuserLoginByOtherWayogin(unionid, mPlatform).subscribe(userBaseBean -> {
            // Same success steps as requestLogin, except that setResult(101) is not called here.
            if (userBaseBean.getCode() == 200) {
                SpUtil.setUser(userBaseBean.getData());
                //更新消息
                RxBus.getIntanceBus().post(new DeleteMessage(true));
                RxBus.getIntanceBus().post(userBaseBean.getData());
                //发广播刷新首页
                Intent intent = new Intent();
                intent.setAction("mainrefresh");
                MyApplication.getInstance().sendBroadcast(intent);
                String data = userBaseBean.getData().toString();
                Log.d(TAG, "requestLoginByOtherWay: " + data);
                getUserDetail(userBaseBean.getData().getUserAccount(), userBaseBean.getData().getSid());
            } else if (userBaseBean.getCode() == 302) {

                dismissLoadingDialog();
                //未注册 去注册页
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("isThirdPartyFirstLogin", true);
                intent.putExtra("unionid", unionid);
                intent.putExtra("nickName", nickName);
                intent.putExtra("iconUrl", iconUrl);
                intent.putExtra("platform", mPlatform);
                startActivity(intent);
                finish();
            } else {
                dismissLoadingDialog();
                showShortToast(userBaseBean.getMsg());
            }
        }, throwable -> {
            dismissLoadingDialog();
            showShortToast(getString(R.string.net_work_err_toast));
        });
    }


    private TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every change to either field. It enables the button, with the enabled
            // background and white text, only when both fields are non-empty. Whitespace counts as
            // content here even though requestLogin trims it.
            if (mUserNameEt.getText().toString().equals("") || mPassWordEt.getText().toString().equals("")) {
                mLoginBtn.setEnabled(false);
                mLoginBtn.setBackground(getResources().getDrawable(R.mipmap.bg_login_disabled));
                mLoginBtn.setTextColor(getResources().getColor(R.color.color_bbbbbb));
            } else {
                mLoginBtn.setEnabled(true);
                mLoginBtn.setBackground(getResources().getDrawable(R.mipmap.bg_login_enabled));
                mLoginBtn.setTextColor(getResources().getColor(R.color.white));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onBackPressed() {
        // Same exit as the back container: it clears enterOrder and finishes with the closing
        // animation, without calling super.
        SpUtil.setData("enterOrder", false);
        finish();
        AnimationUtils.endActivityAnim(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to mShareUtil, whatever the request code.
        if (mShareUtil != null) {
            mShareUtil.onActivityResult(requestCode, resultCode, data);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases mShareUtil when the screen is destroyed.
        if (mShareUtil != null) {
            mShareUtil.release();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }
}
