/*
 * Runs one screen that binds or replaces a phone number or email, with the mode read from the
 * integer "BindType" extra. Bind modes take a new contact and ask the server whether it is already
 * bound. If it is free, they send a code to it, then submit the contact and code and save the
 * result into the local user. Change modes send a code to the current contact, confirm with the
 * server that the local copy is still current, and check the code. They then restart this activity
 * in the matching bind mode. A countdown read from MyApplication keeps the code button counting
 * when the screen is reopened.
 */
package com.zalravan.law.app.mine.account.AccountManager;

import android.annotation.SuppressLint;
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
import com.zalravan.law.api.UserApi;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.base.BaseResponse;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.NetworkUtils;
import com.zalravan.law.utils.UserManager;
import com.zalravan.law.utils.ValidateUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.titlebar.TitleBarUtils;
import com.zalravan.law.widget.ClearEditText;
import com.zalravan.law.widget.CountDownButton;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 绑定、更换手机号、邮箱页面
 */

public class BindChangePhoneMail extends BaseActivity {

    public static final int BIND_PHONE = 10001;    //绑定手机号
    public static final int CHANGE_PHONE = 10002;  //更换手机号
    public static final int BIND_MAIL = 10003;  //绑定邮箱
    public static final int CHANGE_MAIL = 10004;  //更换邮箱

    /**
     * Stays 0 when the extra is missing. No mode branch matches 0, so the views keep their layout
     * defaults and the exit dialog uses the email wording.
     */
    private int bindType;  //用于区分绑定修改手机号或者邮箱

    private ImageView        imageView;
    private Button           nextButton;  //下一步，保存
    private LinearLayout     rootLayout;
    private TextView         tipText;  //用于通知用户的当前绑定的手机号码或者Email
    private ClearEditText    inputEditText;  //用于输入手机号码或者email
    private ClearEditText    verifyCodeEditText;  //用于输入验证码
    /**
     * Its countdown is resumed here and started after a successful send. It is never started
     * before a code request has gone out.
     */
    private CountDownButton  countDownButton;  //获取验证码按钮


    /**
     * Finds the views, resumes any running countdown and configures the screen for the mode. It
     * then wires the back arrow and both buttons.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void initView(Bundle savedInstanceState) {
        imageView = findViewById(R.id.img_bind_change_phone_mail);
        inputEditText = findViewById(R.id.et_bind_change_phone_mail);
        verifyCodeEditText = findViewById(R.id.et_bind_change_verifi_code);
        nextButton = findViewById(R.id.btn_bind_change_next_button);
        rootLayout = findViewById(R.id.root_bind_change_phone_mail);
        tipText = findViewById(R.id.tv_bind_change_phone_mail);
        countDownButton = findViewById(R.id.btn_bind_change_verifi_code);


        //重新进入页面后继续定时
        if (MyApplication.getInstance().getCountDownTime() > 0 && MyApplication.getInstance().getCountDownTime() < 60){
            // A remaining time strictly between 0 and 60 means a countdown started on an earlier
            // visit is still running. It is resumed so that reopening the page does not offer a
            // fresh send.
            countDownButton.startCountDown();
        }


        // Both fields share one watcher, so the next button's state is recomputed whenever either
        // field changes.
        inputEditText.addTextChangedListener(textWatcher);
        verifyCodeEditText.addTextChangedListener(textWatcher);

        //根据类型初始化页面
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is read once here. Every later branch in this class tests the field, so
            // the mode cannot change while the activity lives.
            bindType = intent.getIntExtra("BindType", 0);
            // Bind-phone mode still uses the change_phone title string. Unlike the mail branch, it
            // does not look at whether a phone is already stored.
            if (bindType == BIND_PHONE) {
                imageView.setImageResource(R.mipmap.ic_phone);
                nextButton.setText("保存");
                inputEditText.setHint("请输入您的手机");
                TitleBarUtils.setTitle(this,getString(R.string.change_phone),false,null);
            } else if (bindType == CHANGE_PHONE) {
                nextButton.setText("下一步");
                // Change modes hide the input field and show the masked current contact instead,
                // because the code goes to the contact already on the account.
                inputEditText.setVisibility(View.GONE);
                tipText.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.ic_phone);
                // The regex masks the middle five of eleven consecutive digits, so 13812345678
                // becomes 138*****678. A string without eleven consecutive digits is shown
                // unchanged.
                tipText.setText(UserManager.getUser().getUserPhone().replaceAll("(\\d{3})\\d{5}(\\d{3})", "$1*****$2"));
                TitleBarUtils.setTitle(this,getString(R.string.change_phone),false,null);
            }else if (bindType == BIND_MAIL){
                imageView.setImageResource(R.mipmap.ic_mail);
                nextButton.setText("保存");
                inputEditText.setHint("请输入您的邮箱");
                // The title says bind when no email is stored locally and change otherwise.
                // Submission later branches on the same emptiness test.
                if (UserManager.getUser().getUserEmail().isEmpty()) {
                    TitleBarUtils.setTitle(this,getString(R.string.binding_mail),false,null);
                } else {
                    TitleBarUtils.setTitle(this,getString(R.string.change_mail),false,null);
                }
            }else if (bindType == CHANGE_MAIL){
                nextButton.setText("下一步");
                inputEditText.setVisibility(View.GONE);
                tipText.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.ic_mail);
                tipText.setText(ValidateUtils.maskEmail(UserManager.getUser().getUserEmail().toString()));
                TitleBarUtils.setTitle(this,getString(R.string.change_mail),false,null);
            }
        }
        findViewById(R.id.iv_bar_back).setOnClickListener(v -> onBackClick(v));
        // throttleFirst passes only the first click in each one-second window, so a double tap
        // cannot send two code requests or two submissions.
        RxView.clicks(countDownButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> checkAndSend(o));
        RxView.clicks(nextButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> submitChange(o));

    }

    private void onBackClick(View v) {
        showExitDialog();
    }

    /**
     * 验证信息并向用户提供的手机或者邮箱发送验证码
     *
     * @param obj
     */
    private void checkAndSend(Object obj) throws Exception {
        // Checks a different thing for each mode. Bind modes validate the typed contact and go
        // through the bound check, while change modes send straight to the stored contact.
        if (!NetworkUtils.isNetworkAvailable(getNetworkContext())) {
            showToast("当前网络不可用，请检查网络");
            return;
        }
        if (bindType == BIND_PHONE) {
            if (inputEditText.getText().toString().trim().isEmpty()) {
                showToast("请输入手机号");
                return;
            } else if (!ValidateUtils.isPhoneNumber(inputEditText.getText().toString().trim())) {
                showToast("手机号码格式不正确，请重新输入");
                return;
            }
            if (!NetworkUtils.isNetworkAvailable(getNetworkContext())) {
                showToast("当前网络不可用，请检查网络");
                return;
            }
            // The code is not sent here. checkRegistered sends it only after the server reports
            // the number as unbound.
            checkRegistered(inputEditText.getText().toString().trim());
        } else if (bindType == CHANGE_PHONE) {  //修改手机号
            // If a countdown is still running, it is resumed and no new code is requested.
            if (MyApplication.getInstance().getCountDownTime() > 0 && MyApplication.getInstance().getCountDownTime() < 60){
                countDownButton.startCountDown();
                return;
            }
            // Code type "0" selects phone and "1" selects email. The same strings are passed to
            // bindContact and tested in the result handlers.
            sendVerifyCode("0", UserManager.getUser().getUserPhone());
        } else if (bindType == BIND_MAIL) {
            if (inputEditText.getText().toString().trim().isEmpty()) {
                showToast("请输入邮箱");
                return;
            } else if (!ValidateUtils.isEmail(inputEditText.getText().toString().trim())) {
                showToast("请输入正确的邮箱");
                return;
            }
            checkRegistered(inputEditText.getText().toString().trim());
        } else if (bindType == CHANGE_MAIL) {
            if (MyApplication.getInstance().getCountDownTime() > 0 && MyApplication.getInstance().getCountDownTime() < 60){
                countDownButton.startCountDown();
                return;
            }
            sendVerifyCode("1", UserManager.getUser().getUserEmail());
        }

    }

    /**
     * Bind modes pick between a first bind and a rebind by whether the local user already has that
     * contact. Change modes only verify the old contact and code.
     */
    private void submitChange(Object object) throws Exception {
        if (!NetworkUtils.isNetworkAvailable(getNetworkContext())) {
            showToast("当前网络不可用，请检查网络");
            return;
        }
        if (bindType == BIND_PHONE) {
            // An empty stored phone means nothing is bound yet, so the typed number is validated
            // and sent without an old contact.
            if (UserManager.getUser().getUserPhone().isEmpty()) {
                if (inputEditText.getText().toString().trim().isEmpty()) {
                    showToast("请输入手机号");
                    return;
                } else if (!ValidateUtils.isPhoneNumber(inputEditText.getText().toString().trim())) {
                    showToast("手机号码格式不正确，请重新输入");
                    return;
                }
                verifyOldCode("0");
            } else {
                // A rebind passes the stored phone as the old contact. The new number is not
                // checked here, so the server decides whether it is acceptable.
                changeBinding(inputEditText.getText().toString().trim(), UserManager.getUser().getUserPhone(),
                        verifyCodeEditText.getText().toString().trim(), "0");
            }
        } else if (bindType == CHANGE_PHONE) {  //修改手机号
            // Change mode first fetches fresh account data. A code sent to a contact changed
            // elsewhere is then caught before the code is checked.
            checkOldAccount(UserManager.getUser().getUserAccount(), UserManager.getUser().getUserPhone());
        } else if (bindType == BIND_MAIL) {
            if (UserManager.getUser().getUserEmail().isEmpty()) {
                if (inputEditText.getText().toString().trim().isEmpty()) {
                    showToast("请输入邮箱");
                    return;
                } else if (!ValidateUtils.isEmail(inputEditText.getText().toString().trim())) {
                    showToast("请输入正确的邮箱");
                    return;
                }
                verifyOldCode("1");
            } else {
                changeBinding(inputEditText.getText().toString().trim(), UserManager.getUser().getUserEmail(),
                        verifyCodeEditText.getText().toString().trim(), "1");
            }
        } else if (bindType == CHANGE_MAIL) {
            checkOldAccount(UserManager.getUser().getUserAccount(), UserManager.getUser().getUserEmail());
        }
    }

    /**
     * Enables the next button only when the fields this mode needs are non-empty, and swaps its
     * background to match.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (bindType == BIND_PHONE || bindType == BIND_MAIL) {
                // The test is against the raw text, so a field holding only spaces counts as
                // filled even though submission trims it.
                if (inputEditText.getText().toString().equals("") || verifyCodeEditText.getText().toString().equals("")) {
                    nextButton.setEnabled(false);
                    nextButton.setBackground(getResources().getDrawable(R.drawable.shape_btn_no_enable));
                } else {
                    nextButton.setEnabled(true);
                    nextButton.setBackground(getResources().getDrawable(R.drawable.shape_btn_login));
                }
            } else {
                // Change modes hide the input field, so only the code field decides the button
                // state.
                if (verifyCodeEditText.getText().toString().equals("")) {
                    nextButton.setEnabled(false);
                    nextButton.setBackground(getResources().getDrawable(R.drawable.shape_btn_no_enable));
                } else {
                    nextButton.setEnabled(true);
                    nextButton.setBackground(getResources().getDrawable(R.drawable.shape_btn_login));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Tapping anywhere on the root layout dismisses the soft keyboard, using that view's
        // window token.
        rootLayout.setOnClickListener((view) -> hideKeyboard(view));

    }

    private void hideKeyboard(View view) {

        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_change_phone_mail;
    }


    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirmation as the title bar arrow, so
        // leaving always needs a confirm.
        showExitDialog();
    }

    public void showExitDialog() {
        String tip = "";
        // Both phone modes get the phone wording. Everything else, including a missing mode, gets
        // the email wording.
        if (bindType == BIND_PHONE || bindType == CHANGE_PHONE) {
            tip = "点击'返回'将中断修改手机，确定返回？";
        }else {
            tip = "点击'返回'将中断修改邮箱，确定返回？";
        }
        // Only the confirm button closes the screen. Cancel is passed null and leaves the page as
        // it was.
        DialogUtils.showConfirmDialog(getDialogContext(),
                tip,
                getString(R.string.confirm), getString(R.string.cancel),
                () -> exitActivity(), null);
    }

    private void exitActivity() {
        finish();
    }

    /**
     * 检查该手机号码或邮箱是否已被绑定
     *
     * @param target 检查的手机号或者邮箱
     */
    @SuppressLint("CheckResult")
    public void checkRegistered(String target) {
        if (!NetworkUtils.isNetworkAvailable(getNetworkContext())) {
            showToast("当前网络不可用，请检查网络");
            return;
        }
        // The server reply is handled in handleCheckResult, which needs target so it can send the
        // code to the same contact.
        UserApi.checkBound(target).subscribe(o -> handleCheckResult(target,o),
                throwable -> onCheckError(throwable));
    }

    private void handleCheckResult(String target,BaseResponse o) throws Exception {
        // The response data is cast to Boolean. False with code 200 means the contact is free.
        if (o.getCode() == 200 && !(Boolean)(o.getData())) {   //未被绑定
           // A running countdown means a code was already sent recently, so the countdown is
           // resumed instead of sending another.
           if (MyApplication.getInstance().getCountDownTime() > 0 && MyApplication.getInstance().getCountDownTime() < 60){
               countDownButton.startCountDown();
               return;
           }
            if (bindType == BIND_PHONE) {
                sendVerifyCode("0", target);
            } else if (bindType == BIND_MAIL) {
                sendVerifyCode("1", target);
            }
        } else {
            // Any other outcome lands here, including a non-200 code, and shows the already-bound
            // message for the mode.
            if (bindType == BIND_PHONE) {
                showToast("该手机已被绑定，请更换");
            } else if (bindType == BIND_MAIL) {
                showToast("该邮箱已被绑定，请更换");
            }
        }
    }


    private void onCheckError(Throwable throwable) throws Exception {
        showToast(getString(R.string.net_work_err_toast));
    }


    /**
     * 向手机或者邮箱发送验证码
     * codeType为验证码类型（"0":手机，"1":邮箱）
     */
    public void sendVerifyCode(String codeType, String target) {
        if (!NetworkUtils.isNetworkAvailable(getNetworkContext())) {
            showToast("当前网络不可用，请检查网络");
            return;
        }
        // The send result decides whether the countdown starts. A network failure only shows a
        // toast.
        UserApi.sendCode(codeType, target).subscribe(o -> handleSendResult(o),
                throwable -> onSendError(throwable));
    }

    private void handleSendResult(BaseResponse o) throws Exception {
        if (o.getCode() == 200) {
            // The countdown starts only after the server accepts the send, so a failed send can be
            // retried at once.
            countDownButton.startCountDown();
            showToast("验证码发送成功");
        } else {
            showToast(o.getMsg());
        }
    }

    private void onSendError(Throwable throwable) throws Exception {
        showToast(getString(R.string.net_work_err_toast));
    }

    //首次绑定手机号码或邮箱
    public void verifyOldCode(String bindType) {
        // Inside this method, bindType is the String parameter "0" or "1" and hides the int field
        // of the same name.
        if (!NetworkUtils.isNetworkAvailable(getNetworkContext())) {
            showToast("当前网络不可用，请检查网络");
            return;
        }
        // The old contact is null because nothing is bound yet. The code is sent trimmed.
        UserApi.bindContact(UserManager.getUser().getUserAccount(), inputEditText.getText().toString().trim(),
                null, verifyCodeEditText.getText().toString().trim(),
                bindType).subscribe(o -> handleVerifyResult(bindType,o), throwable -> onVerifyError(throwable));
    }

    /**
     * On success, the contact saved locally is read again from the input field rather than taken
     * from the request. Editing the field while the request runs would change what is stored.
     */
    private void handleVerifyResult(String bindType, BaseResponse o) throws Exception {
        if (o.getCode() == 200) {   //验证通过后，将手机号码(或者邮箱)保存到本地
            User user = UserManager.getUser();
            if (bindType.equals("0")) {
                user.setUserPhone(inputEditText.getText().toString().trim());
            } else {
                user.setUserEmail(inputEditText.getText().toString().trim());
            }
            UserManager.saveUser(user);
            finish();
        } else {
            // Codes 502 and 301 get a dialog that also receives the code. Every other failure
            // message is shown as a toast.
            if (o.getCode() == 502 || o.getCode() == 301) {
                DialogUtils.showErrorCodeDialog(this, o.getMsg(), getString(R.string.confirm), o.getCode());
            }else {
                showToast(o.getMsg());
            }
        }
    }

    private void onVerifyError(Throwable throwable) throws Exception {
        showToast(getString(R.string.net_work_err_toast));
    }

    //用户对新的手机或者邮箱进行绑定
    public void changeBinding(String newContact, String oldContact, String code, String codeType) {
        if (!NetworkUtils.isNetworkAvailable(getNetworkContext())) {
            showToast("当前网络不可用，请检查网络");
            return;
        }
        // The same bindContact call as a first bind, but with the stored contact as the old value.
        UserApi.bindContact(UserManager.getUser().getUserAccount(), newContact, oldContact, code, codeType)
                .subscribe(o -> handleChangeResult(codeType,newContact,o), throwable -> onChangeError(throwable));
    }

    //处理更改绑定消息
    private void handleChangeResult(String codeType, String newContact, BaseResponse o) throws Exception {
        // On success, the server's message is toasted, then the local user is updated and saved
        // before the screen closes.
        if (o.getCode() == 200) {  //更新成功之后，将手机号码或者邮箱保存到本地
            showToast(o.getMsg());
            User user = UserManager.getUser();
            if (codeType.equals("0")) {
                user.setUserPhone(newContact);
            } else {
                user.setUserEmail(newContact);
            }
            UserManager.saveUser(user);
            finish();
        } else {
            if (o.getCode() == 502 || o.getCode() == 301) {
                DialogUtils.showErrorCodeDialog(this, o.getMsg(), getString(R.string.confirm), o.getCode());
            }else {
                showToast(o.getMsg());
            }
        }
    }

    private void onChangeError(Throwable throwable) throws Exception {
        showToast(getString(R.string.net_work_err_toast));
    }

    //更改手机号码或者邮箱前，先获取账号信息，判定本地的手机号或邮箱是否仍是当前绑定的
    public void checkOldAccount(String userAccount, String lastContact) {
        // Starts the change flow on the server's current data rather than on the locally cached
        // user.
        if (!NetworkUtils.isNetworkAvailable(getNetworkContext())) {
            showToast("当前网络不可用，请检查网络");
            return;
        }
        // An anonymous Consumer is used so its helper methods can reach lastContact and the mode
        // field.
        UserApi.getUserInfo(userAccount).subscribe(new Consumer<BaseResponse<User>>() {
            @Override
            public void accept(BaseResponse<User> userBaseResponse) throws Exception {
                handleUserResult(userBaseResponse);
            }


            public void handleUserResult(BaseResponse<User> userBaseResponse) throws Exception {
                if (userBaseResponse.getCode() == 200) {
                    // The local contact passes if it matches either the server's phone or its
                    // email. Only then is the typed code checked against it.
                    if (userBaseResponse.getData().getUserPhone().equals(lastContact) || userBaseResponse.getData().getUserEmail().equals(lastContact)) {
                        checkVerifyCode(lastContact);
                    } else {
                        // On a mismatch, the dialog's button replaces the shown and stored contact
                        // with the server's value. The user must then request a code for it,
                        // because the earlier code went to the old contact.
                        if (bindType == CHANGE_PHONE) {
                            DialogUtils.showSingleButtonDialog(getDialogContext(), null,
                                    "该手机已被修改，请获取新手机号的验证码",
                                    "确定",
                                    () -> updatePhone(userBaseResponse));
                        } else if (bindType == CHANGE_MAIL) {
                            DialogUtils.showSingleButtonDialog(getDialogContext(), null,
                                    "该邮箱已被修改，请获取新邮箱的验证码",
                                    "确定",
                                    () -> updateEmail(userBaseResponse));
                        }

                    }
                } else {
                    showToast(userBaseResponse.getMsg());
                }
            }

            //更新手机号码
            private void updatePhone(BaseResponse<User> userBaseResponse) {
                // Uses the same eleven-digit masking as the initial tip text.
                tipText.setText(userBaseResponse.getData().getUserPhone().replaceAll("(\\d{3})\\d{5}(\\d{3})", "$1*****$2"));
                User user = UserManager.getUser();
                user.setUserPhone(userBaseResponse.getData().getUserPhone());
                UserManager.saveUser(user);
            }

            //更新邮箱
            private void updateEmail(BaseResponse<User> userBaseResponse) {
                tipText.setText(ValidateUtils.maskEmail(userBaseResponse.getData().getUserEmail().toString()));
                User user = UserManager.getUser();
                user.setUserEmail(userBaseResponse.getData().getUserEmail());
                UserManager.saveUser(user);
            }


        }, throwable -> onCheckOldError(throwable));
    }


    private void onCheckOldError(Throwable throwable) throws Exception {
        showToast(getString(R.string.net_work_err_toast));
    }

    //校验原手机号或邮箱收到的验证码，通过后进入绑定新手机号或邮箱页面
    public void checkVerifyCode(String lastContact) {
        if (!NetworkUtils.isNetworkAvailable(getNetworkContext())) {
            showToast("当前网络不可用，请检查网络");
            return;
        }
        // The typed code is checked against the contact it was sent to, not against any new
        // contact.
        UserApi.checkCode(lastContact, verifyCodeEditText.getText().toString().trim())
                .subscribe(o -> handleVerifyCodeResult(o),
                        throwable -> onVerifyCodeError(throwable));
    }

    private void handleVerifyCodeResult(BaseResponse o) throws Exception {
        // Success needs code 200 and a true data flag. Anything else only shows the server
        // message.
        if (o.getCode() == 200 && (Boolean) (o.getData())) {
            // This same activity is reopened in the matching bind mode, where the user enters and
            // verifies the new contact.
            Intent intent = new Intent(this, BindChangePhoneMail.class);
            if (bindType == CHANGE_PHONE) {
                intent.putExtra("BindType", BIND_PHONE);
            } else {
                intent.putExtra("BindType", BIND_MAIL);
            }
            startActivity(intent);
            // Finishing removes the change screen, so going back from the bind screen does not
            // return to it.
            finish();
        } else {
            showToast(o.getMsg());
        }
    }

    private void onVerifyCodeError(Throwable throwable) throws Exception {
        showToast(getString(R.string.net_work_err_toast));
    }
}
