/*
 * Runs a two-stage screen that binds or replaces the account's phone number or email; the
 * "BindType" extra, held in mTypeValue, picks the stage. On a YES_BIND_* stage the current value
 * is shown masked and a code is sent to it. Next then re-reads the user from the server to confirm
 * that value, checks the code and reopens this activity on the matching NO_BIND_* stage. On a
 * NO_BIND_* stage the user types a new value: asking for a code first checks whether the value is
 * already taken, and Next either binds it (nothing stored yet) or replaces the stored one. A
 * success writes the value into the User kept by SpUtil, posts that User on RxBus and closes the
 * screen; each request checks connectivity first and runs inside the loading dialog.
 */
package com.zalravan.law.app.mine.account.AccountManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.widget.ClearEditText;
import com.zalravan.law.widget.CountDownButton;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 绑定手机、修改手机、绑定邮箱、修改邮箱
 */
public class BindChangePhoneMailActivity extends BaseActivity {
    /**
     * The four codes are the values passed as the "BindType" extra: YES_BIND_* stages verify the
     * value already on the account, NO_BIND_* stages take a new one. Any other value, including
     * the default 0, matches no branch, so no title is set and both buttons stop after their
     * network check.
     */
    public static final int NO_BIND_PHONE = 10001;
    public static final int YES_BIND_PHONE = 10002;
    public static final int NO_BIND_MAIL = 10003;
    public static final int YES_BIND_MAIL = 10004;

    private LinearLayout mRoot;
    /**
     * Read once from the intent in initView and then consulted by every click handler, network
     * callback and the text watcher; it is never reassigned, because moving to the next stage
     * starts a new activity instead.
     */
    private int mTypeValue;
    private ImageView mPhoneOrMailImg; //手机or邮箱图片
    /**
     * Holds the new phone or email on NO_BIND_* stages; on YES_BIND_* stages it is hidden and
     * mPhoneOrMailTv shows the masked current value instead.
     */
    private ClearEditText mPhoneOrMailEt; //用户输入手机号码or邮箱
    private ClearEditText mVerifyCodeEt; //用户输入验证码
    private TextView mPhoneOrMailTv; //手机或邮箱文本框
    private Button mNextOrChangeBtn; //下一步or更改按钮
    private CountDownButton mGetVerifyCodeBtn; //获取验证码

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPhoneOrMailImg = (ImageView) findViewById(R.id.img_bind_change_phone_mail);
        mPhoneOrMailEt = (ClearEditText) findViewById(R.id.et_bind_change_phone_mail);
        mVerifyCodeEt = (ClearEditText) findViewById(R.id.et_bind_change_verifi_code);
        mNextOrChangeBtn = (Button) findViewById(R.id.btn_bind_change_next_button);
        mRoot = (LinearLayout) findViewById(R.id.root_bind_change_phone_mail);
        mPhoneOrMailTv = (TextView) findViewById(R.id.tv_bind_change_phone_mail);
        mGetVerifyCodeBtn = (CountDownButton) findViewById(R.id.btn_bind_change_verifi_code);

        // One watcher serves both fields, so an edit in either one re-evaluates whether Next is
        // enabled.
        mPhoneOrMailEt.addTextChangedListener(mWatcher);
        mVerifyCodeEt.addTextChangedListener(mWatcher);
        Intent intent = getIntent();
        if (intent != null) {
            mTypeValue = intent.getIntExtra("BindType", 0);
            if (mTypeValue == NO_BIND_PHONE) {
                mPhoneOrMailImg.setImageResource(R.mipmap.ic_phone);
                mNextOrChangeBtn.setText(getString(R.string.save));
                mPhoneOrMailEt.setHint(getString(R.string.please_enter_phone));
                ActionBarHelper.setupBar(BindChangePhoneMailActivity.this, getString(R.string.change_phone), false, null);
            } else if (mTypeValue == YES_BIND_PHONE) {
                mNextOrChangeBtn.setText(getString(R.string.next));
                mPhoneOrMailEt.setVisibility(View.GONE);
                mPhoneOrMailTv.setVisibility(View.VISIBLE);
                mPhoneOrMailImg.setImageResource(R.mipmap.ic_phone);
                // The pattern keeps the first three and last three of eleven consecutive digits,
                // so 12345678901 is shown as 123*****901; a value without such a run of digits is
                // shown unchanged.
                mPhoneOrMailTv.setText(SpUtil.getUser().getUserPhone().replaceAll("(\\d{3})\\d{5}(\\d{3})", "$1*****$2"));
                ActionBarHelper.setupBar(BindChangePhoneMailActivity.this, getString(R.string.change_phone), false, null);
            } else if (mTypeValue == NO_BIND_MAIL) {
                mPhoneOrMailImg.setImageResource(R.mipmap.ic_mail);
                mNextOrChangeBtn.setText(getString(R.string.save));
                mPhoneOrMailEt.setHint(getString(R.string.please_enter_email2));
                // On the new-email stage the title depends on the stored email: empty means a
                // first binding, anything else means a change.
                if (SpUtil.getUser().getUserEmail().isEmpty()) {
                    ActionBarHelper.setupBar(BindChangePhoneMailActivity.this, getString(R.string.binding_mail), false, null);
                } else {
                    ActionBarHelper.setupBar(BindChangePhoneMailActivity.this, getString(R.string.change_mail), false, null);
                }
            } else if (mTypeValue == YES_BIND_MAIL) {
                mNextOrChangeBtn.setText(getString(R.string.next));
                mPhoneOrMailEt.setVisibility(View.GONE);
                mPhoneOrMailTv.setVisibility(View.VISIBLE);
                mPhoneOrMailImg.setImageResource(R.mipmap.ic_mail);
                mPhoneOrMailTv.setText(StringUtils.exchangeStringEmail(SpUtil.getUser().getUserEmail().toString()));
                ActionBarHelper.setupBar(BindChangePhoneMailActivity.this, getString(R.string.change_mail), false, null);
            }

        }

        //取消
        findViewById(R.id.iv_bar_back).setOnClickListener(v -> {
            // The toolbar back icon and the system back key both go through showDialog, so leaving
            // asks for confirmation first.
            showDialog();
        });

        // throttleFirst passes the first tap and drops further taps for one second, so a quick
        // double tap sends one request instead of two.
        RxView.clicks(mGetVerifyCodeBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (!NetWorkUtil.isNetConnected(getContext())) {
                        showShortToast(getString(R.string.net_work_err_toast));
                        return;
                    }
                    // On the new-phone stage the trimmed entry must be non-empty and pass
                    // StringUtils.isMobile; verifyPhoneOrEmailGetCode then asks the server whether
                    // the number is already bound and sends the code only when it is free.
                    if (mTypeValue == NO_BIND_PHONE) {
                        if (mPhoneOrMailEt.getText().toString().trim().isEmpty()) {
                            showShortToast(getString(R.string.please_input_phone));
                            return;
                        }
                        if (!StringUtils.isMobile(mPhoneOrMailEt.getText().toString().trim())) {
                            showShortToast(getString(R.string.phone_format_error));
                            return;
                        }
                        if (!NetWorkUtil.isNetConnected(getContext())) {
                            showShortToast(getString(R.string.net_work_err_toast));
                            return;
                        }

                        verifyPhoneOrEmailGetCode(mPhoneOrMailEt.getText().toString().trim());

                    } else if (mTypeValue == YES_BIND_PHONE) {
                        //向当前绑定的手机号码发送验证短信
                        getVerifyCodeForType("0", SpUtil.getUser().getUserPhone());

                    } else if (mTypeValue == NO_BIND_MAIL) {
                        // The new-email stage applies the same empty and format checks, with
                        // StringUtils.isEmail as the format test.
                        if (mPhoneOrMailEt.getText().toString().trim().isEmpty()) {
                            showShortToast(getString(R.string.please_input_email));
                            return;
                        }
                        if (!StringUtils.isEmail(mPhoneOrMailEt.getText().toString().trim())) {
                            showShortToast(getString(R.string.please_input_correct_email));
                            return;
                        }
                        verifyPhoneOrEmailGetCode(mPhoneOrMailEt.getText().toString().trim());
                    } else if (mTypeValue == YES_BIND_MAIL) {
                        // On the current-email stage the code goes straight to the stored email
                        // with type "1"; there is no taken-or-free check, because the value comes
                        // from the saved user.
                        getVerifyCodeForType("1", SpUtil.getUser().getUserEmail());
                    }
                });


        //下一步
        RxView.clicks(mNextOrChangeBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Same one-second throttle as the code button; a disabled button fires no
                    // click, so Next only reaches this once the watcher has enabled it.
                    if (!NetWorkUtil.isNetConnected(getContext())) {
                        showShortToast(getString(R.string.net_work_err_toast));
                        return;
                    }
                    if (mTypeValue == NO_BIND_PHONE) {
                        // The stored phone decides the call. An empty stored phone means a first
                        // binding, which is validated and sent with no current value. A stored
                        // phone makes this a change, which passes the typed number, the current
                        // number and the typed code to updatePhoneOrMail.
                        if (SpUtil.getUser().getUserPhone().isEmpty()) {
                            if (mPhoneOrMailEt.getText().toString().trim().isEmpty()) {
                                showShortToast(getString(R.string.please_input_phone));
                                return;
                            }
                            if (!StringUtils.isMobile(mPhoneOrMailEt.getText().toString().trim())) {
                                showShortToast(getString(R.string.phone_format_error));
                                return;
                            }
                            bindPhoneOrEmail("0");
                        } else {
                            //修改手机号码
                            updatePhoneOrMail(mPhoneOrMailEt.getText().toString().trim(), SpUtil.getUser().getUserPhone(), mVerifyCodeEt.getText().toString().trim(), "0");
                        }

                    } else if (mTypeValue == YES_BIND_PHONE) {
                        // On the current-phone stage Next does not check the code directly; it
                        // first confirms that the stored phone still matches the server copy.
                        verfiyUserForPhoneOrEmail(SpUtil.getUser().getUserAccount(), SpUtil.getUser().getUserPhone());

                    } else if (mTypeValue == NO_BIND_MAIL) {
                        // Mirrors the phone branch, with "1" as the type, isEmail as the format
                        // check and the stored email as the current value.
                        if (SpUtil.getUser().getUserEmail().isEmpty()) {
                            if (mPhoneOrMailEt.getText().toString().trim().isEmpty()) {
                                showShortToast(getString(R.string.please_input_email));
                                return;
                            }
                            if (!StringUtils.isEmail(mPhoneOrMailEt.getText().toString().trim())) {
                                showShortToast(getString(R.string.please_input_correct_email));
                                return;
                            }
                            bindPhoneOrEmail("1");
                        } else {
                            updatePhoneOrMail(mPhoneOrMailEt.getText().toString().trim(), SpUtil.getUser().getUserEmail(), mVerifyCodeEt.getText().toString().trim(), "1");
                        }
                    } else if (mTypeValue == YES_BIND_MAIL) {
                        verfiyUserForPhoneOrEmail(SpUtil.getUser().getUserAccount(), SpUtil.getUser().getUserEmail());
                    }
                });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_change_phone_mail;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {
        // Tapping the root layout, outside the input fields, hides the soft keyboard for that
        // view's window.
        mRoot.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
        });

    }

    @Override
    public void onBackPressed() {
        // Back is replaced by the confirmation dialog, so the activity finishes only from the
        // dialog's confirm action.
        showDialog();
    }

    /**
     * Both phone stages get the phone message; every other stage value, including an unknown one,
     * gets the email message. Confirm calls finish(), and cancel is given null instead of an
     * action.
     */
    public void showDialog() {
        String message = "";
        if (mTypeValue == NO_BIND_PHONE || mTypeValue == YES_BIND_PHONE) {
            message = getString(R.string.click_return_to_interrupt_the_modification_of_the_phone_ok_return);
        } else {
            message = getString(R.string.click_return_to_interrupt_the_modification_of_the_email_ok_return);
        }
        DialogUtils.doubleBtnConfirm(getActivity(),
                message,
                getString(R.string.confirm),
                getString(R.string.cancel),
                () -> {
                    finish();
                },
                null
        );
    }

    /**
     * 验证用户名是否存在
     *
     * @param userName
     */
    public void verifyPhoneOrEmailGetCode(String userName) {
        // Called only from the new-phone and new-email stages, with the trimmed entry. The loading
        // dialog is closed first in both callbacks, so it never stays up after a reply or an
        // error.
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        showLoadingdialog();
        ApiFactory.userValidateAccount(userName)
                .subscribe(booleanBaseBean -> {
                    dismissLoadingDialog();
                    // A non-200 reply shows the server's message; a bound value blocks sending the code.
                    if (booleanBaseBean.getCode() != 200) {
                        showShortToast(booleanBaseBean.getMsg());
                        return;
                    }
                    if (booleanBaseBean.getData()) {
                        if (mTypeValue == NO_BIND_PHONE) {
                            showShortToast(getString(R.string.the_phone_has_been_bound_please_replace_it));
                        } else if (mTypeValue == NO_BIND_MAIL) {
                            showShortToast(getString(R.string.the_email_has_been_bound_please_replace_it));
                        }
                        return;
                    }

                    // The stage sets the type, "0" for phone and "1" for email, and the value that
                    // was checked becomes the destination of the code.
                    if (mTypeValue == NO_BIND_PHONE) {
                        getVerifyCodeForType("0", userName);
                    } else if (mTypeValue == NO_BIND_MAIL) {
                        getVerifyCodeForType("1", userName);
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    showShortToast(getString(R.string.net_work_err_toast));
                });

    }

    /**
     * 获取验证码
     *
     * @param type 0表示手机  1表示邮箱
     * @param userName 手机号码或邮箱
     */
    public void getVerifyCodeForType(String type, String userName) {
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        // runOnUiThread runs the block at once when already on the main thread and posts it there
        // otherwise, so the loading dialog is shown from the main thread whether a click or a
        // network callback called this.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingdialog();
                ApiFactory.userSendMsg(type, userName, "")
                        .subscribe(stringBaseBean -> {
                            dismissLoadingDialog();
                            if (stringBaseBean.getCode() == 200) {
                                // start() on the code button runs only after a 200 reply, so a
                                // rejected or failed send leaves the button untouched for another
                                // try.
                                mGetVerifyCodeBtn.start();
                                showShortToast(getString(R.string.verification_code_sent_successfully));
                            } else {
                                showShortToast(stringBaseBean.getMsg());
                            }
                        }, throwable -> {
                            dismissLoadingDialog();
                            showShortToast(getString(R.string.net_work_err_toast));
                        });
            }
        });

    }

    /**
     * 绑定手机或邮箱
     *
     * @param type 0表示绑定手机 1表示绑定邮箱
     */
    public void bindPhoneOrEmail(String type) {
        // Used only when the stored user has no value of this type yet.
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        showLoadingdialog();
        // Passes null as the current value; the code is trimmed, as in updatePhoneOrMail.
        ApiFactory.userUpdatePhoneOrMail(SpUtil.getUser().getUserAccount(), mPhoneOrMailEt.getText().toString().trim(), null, mVerifyCodeEt.getText().toString().trim(), type)
                .subscribe(stringBaseBean -> {
                    dismissLoadingDialog();
                    // On 200 the value is read again from the input field and stored in the saved
                    // User. That User is posted on RxBus before finish(), so subscribers receive
                    // the updated account.
                    if (stringBaseBean.getCode() == 200) {
                        User user = SpUtil.getUser();
                        if (type.equals("0")) {
                            user.setUserPhone(mPhoneOrMailEt.getText().toString().trim());
                        } else {
                            user.setUserEmail(mPhoneOrMailEt.getText().toString().trim());
                        }
                        SpUtil.setUser(user);
                        RxBus.getIntanceBus().post(user);
                        finish();
                    } else if (stringBaseBean.getCode() == 502 || stringBaseBean.getCode() == 301) {
                        DialogUtils.singleBtnDialog(this,
                                stringBaseBean.getMsg(),
                                getString(R.string.confirm),
                                stringBaseBean.getCode()
                        );
                    } else {
                        showShortToast(stringBaseBean.getMsg());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    showShortToast(getString(R.string.net_work_err_toast));
                });
    }

    /**
     * 修改手机或邮箱
     *
     * @param userName
     * @param cureentUserName
     * @param code
     * @param type            0表示修改手机 1表示修改邮箱
     */
    public void updatePhoneOrMail(String userName, String cureentUserName, String code, String type) {
        // Sends the account, the new value, the current value and the typed code in one request.
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        showLoadingdialog();
        ApiFactory.userUpdatePhoneOrMail(SpUtil.getUser().getUserAccount(), userName, cureentUserName, code, type)
                .subscribe(stringBaseBean -> {
                    dismissLoadingDialog();
                    // Unlike bindPhoneOrEmail, success also shows the server's message and stores
                    // the userName argument rather than reading the field again; the RxBus post
                    // and finish() follow the same order.
                    if (stringBaseBean.getCode() == 200) {
                        showShortToast(stringBaseBean.getMsg());
                        User user = SpUtil.getUser();
                        if (type.equals("0")) {
                            user.setUserPhone(userName);
                        } else {
                            user.setUserEmail(userName);
                        }
                        SpUtil.setUser(user);
                        RxBus.getIntanceBus().post(user);
                        finish();
                    } else if (stringBaseBean.getCode() == 502 || stringBaseBean.getCode() == 301) {
                        DialogUtils.singleBtnDialog(this,
                                stringBaseBean.getMsg(),
                                getString(R.string.confirm),
                                stringBaseBean.getCode());
                    } else {
                        showShortToast(stringBaseBean.getMsg());
                    }

                }, throwable -> {
                    dismissLoadingDialog();
                    showShortToast(getString(R.string.net_work_err_toast));
                });

    }

    /**
     * 验证当前用户的手机号码或邮箱
     *
     * @param userAccount
     * @param userNamePhone
     */
    public void verfiyUserForPhoneOrEmail(String userAccount, String userNamePhone) {
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        showLoadingdialog();
        // Fetches the account with the stored sid, so a phone or email changed elsewhere is
        // noticed before the code is checked. A match against either the server phone or the
        // server email passes the stored value on to verifyCodeForPhoneOrEmail.
        ApiFactory.getUserDetail(userAccount, SpUtil.getUser().getSid())
                .subscribe(userBaseBean -> {
                    dismissLoadingDialog();
                    if (userBaseBean.getCode() == 200) {
                        if (userBaseBean.getData().getUserPhone().equals(userNamePhone) || userBaseBean.getData().getUserEmail().equals(userNamePhone)) {
                            verifyCodeForPhoneOrEmail(userNamePhone);
                        } else {
                            // On a mismatch nothing is verified. The dialog's confirm action shows
                            // the server's value in place of the old one and saves it into the
                            // stored User, so the next code request goes to that value and Next
                            // can be pressed again.
                            if (mTypeValue == YES_BIND_PHONE) {
                                DialogUtils.singleBtnDialog(getActivity(),
                                        null,
                                        getString(R.string.the_phone_has_been_modified_please_get_the_verification_code_of_the_new_phone_number),
                                        getString(R.string.confirm),
                                        () -> {
                                            // Same masking as in initView: an eleven-digit number
                                            // keeps its first three and last three digits.
                                            mPhoneOrMailTv.setText(userBaseBean.getData().getUserPhone().replaceAll("(\\d{3})\\d{5}(\\d{3})", "$1*****$2"));
                                            User user = SpUtil.getUser();
                                            user.setUserPhone(userBaseBean.getData().getUserPhone());
                                            SpUtil.setUser(user);
                                        }
                                );

                            } else if (mTypeValue == YES_BIND_MAIL) {
                                DialogUtils.singleBtnDialog(getActivity(),
                                        null,
                                        getString(R.string.the_email_has_been_modified_please_get_the_verification_code_of_the_new_email),
                                        getString(R.string.confirm),
                                        () -> {
                                            mPhoneOrMailTv.setText(StringUtils.exchangeStringEmail(userBaseBean.getData().getUserEmail().toString()));
                                            User user = SpUtil.getUser();
                                            user.setUserEmail(userBaseBean.getData().getUserEmail());
                                            SpUtil.setUser(user);
                                        }
                                );
                            }
                        }
                    } else if (userBaseBean.getCode() == 502 || userBaseBean.getCode() == 301) {
                        DialogUtils.singleBtnDialog(getActivity(),
                                userBaseBean.getMsg(),
                                getString(R.string.confirm),
                                userBaseBean.getCode()
                        );
                    } else {
                        showShortToast(userBaseBean.getMsg());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    showShortToast(getString(R.string.net_work_err_toast));
                });

    }

    /**
     * 验证手机or邮箱验证码
     * @param userName
     */
    public void verifyCodeForPhoneOrEmail(String userName) {
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        showLoadingdialog();
        // The stored value and the trimmed typed code are checked together. Passing needs both a
        // 200 code and a true data flag; any other reply shows the server message.
        ApiFactory.userValidateCode(userName, mVerifyCodeEt.getText().toString().trim())
                .subscribe(booleanBaseBean -> {
                    dismissLoadingDialog();
                    if (booleanBaseBean.getCode() == 200 && booleanBaseBean.getData()) {
                        // Passing opens a fresh instance of this activity on the NO_BIND_* stage
                        // that matches the current one, then finishes this one, so Back on the new
                        // screen does not return to the verification stage.
                        Intent intent = new Intent(this, BindChangePhoneMailActivity.class);
                        if (mTypeValue == YES_BIND_PHONE) {
                            intent.putExtra("BindType", BindChangePhoneMailActivity.NO_BIND_PHONE);
                        } else {
                            intent.putExtra("BindType", BindChangePhoneMailActivity.NO_BIND_MAIL);
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        showShortToast(booleanBaseBean.getMsg());
                    }
                }, throwable -> {
                    showShortToast(getString(R.string.net_work_err_toast));
                    dismissLoadingDialog();
                });

    }


    /**
     * Sets whether Next is enabled and which background it shows. New-value stages need both the
     * value and the code non-empty; verification stages need only the code. The checks use
     * untrimmed text, so a field holding only spaces counts as filled. Example: on NO_BIND_MAIL
     * with code 1234 typed and the email field empty, Next stays disabled.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Reads both fields directly instead of the changed sequence s, because one watcher
            // serves both fields and the decision depends on both.
            if (mTypeValue == NO_BIND_PHONE || mTypeValue == NO_BIND_MAIL) {
                if (!mPhoneOrMailEt.getText().toString().equals("") && !mVerifyCodeEt.getText().toString().equals("")) {
                    mNextOrChangeBtn.setEnabled(true);
                    mNextOrChangeBtn.setBackground(getResources().getDrawable(R.drawable.shape_btn_login));
                } else {
                    mNextOrChangeBtn.setEnabled(false);
                    mNextOrChangeBtn.setBackground(getResources().getDrawable(R.drawable.shape_btn_no_enable));
                }
            } else {
                if (!mVerifyCodeEt.getText().toString().equals("")) {
                    mNextOrChangeBtn.setEnabled(true);
                    mNextOrChangeBtn.setBackground(getResources().getDrawable(R.drawable.shape_btn_login));
                } else {
                    mNextOrChangeBtn.setEnabled(false);
                    mNextOrChangeBtn.setBackground(getResources().getDrawable(R.drawable.shape_btn_no_enable));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
