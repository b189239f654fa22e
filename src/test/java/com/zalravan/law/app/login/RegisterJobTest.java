/*
 * Walks registration from the phone step to the code screen to the name and password screen, and
 * checks each screen's refusals. The phone step starts the code screen for a result. A registered
 * number signs in on the code screen, which then finishes, and the phone step closes when that
 * result comes back. The code screen asks for a code as it opens, so its helper idles once to let
 * the answer in. Results are read from toasts, dialogs, started intents and the stored user.
 */
package com.zalravan.law.app.login;

import static com.zalravan.law.app.MainShellTest.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalravan.law.R;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.app.login.Register.RegisterActivity;
import com.zalravan.law.app.login.Register.SetUserNamePwdActivity;
import com.zalravan.law.app.mine.account.InterestActivity;
import com.zalravan.law.utils.SpUtil;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


/** Registering with a phone number, the text-message code, the user name and password. */
public class RegisterJobTest extends ThrottledTaps {
    /**
     * A number the backend has no account for.
     */
    private static final String NEW_PHONE = "13900000009";

    /**
     * Types the phone, sets the agreement box to the given state, and presses next.
     */
    private RegisterActivity register(String phone, boolean agreed) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_register_phone, phone);
        ((CheckBox) register.findViewById(R.id.cb_aggrement)).setChecked(agreed);
        tap(register, R.id.btn_register_next_button);
        return register;
    }

    /**
     * Idling after start lets the code sent on opening arrive, so its toast and the backend's
     * issued code are in place before the test reads them.
     */
    private SMSVerificationCodeActivity codeScreen(Intent intent) {
        SMSVerificationCodeActivity sms = Robolectric.buildActivity(SMSVerificationCodeActivity.class, intent).setup().get();
        idle();
        return sms;
    }

    /**
     * Opens the name screen with fixed phone and code extras and submits the given name and
     * password.
     */
    private SetUserNamePwdActivity chooseName(String name, String password) {
        Intent intent = new Intent().putExtra("phone", NEW_PHONE).putExtra("code", "123456");
        SetUserNamePwdActivity screen = Robolectric.buildActivity(SetUserNamePwdActivity.class, intent).setup().get();
        type(screen, R.id.et_register_next_username, name);
        type(screen, R.id.et_register_next_new_pwd, password);
        tap(screen, R.id.btn_register);
        return screen;
    }

    /**
     * Takes the next started intent and returns its class name; each call consumes one.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newPhoneRegistersWithNameAndPassword() {
        RegisterActivity register = register(NEW_PHONE, true);
        // The phone step starts the code screen for a result, so the intent is read from the
        // for-result queue.
        Intent toCode = shadowOf(register).getNextStartedActivityForResult().intent;
        assertEquals(NEW_PHONE, toCode.getStringExtra("phone"));

        SMSVerificationCodeActivity sms = codeScreen(toCode);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        String code = backend.lastCode(NEW_PHONE);
        type(sms, R.id.et_code, code);
        tap(sms, R.id.btn_verify_code);
        Intent toName = shadowOf(sms).getNextStartedActivity();
        assertEquals(SetUserNamePwdActivity.class.getName(), toName.getComponent().getClassName());
        // The verified code travels on to the name screen.
        assertEquals(code, toName.getStringExtra("code"));

        SetUserNamePwdActivity name = Robolectric.buildActivity(SetUserNamePwdActivity.class, toName).setup().get();
        type(name, R.id.et_register_next_username, "wangxiao1");
        type(name, R.id.et_register_next_new_pwd, "pass1234");
        tap(name, R.id.btn_register);
        assertEquals("wangxiao1", SpUtil.getUser().getUserAccount());
        assertEquals(NEW_PHONE, SpUtil.getUser().getUserPhone());
        // A newly registered user goes on to the interest screen.
        assertEquals(InterestActivity.class.getName(), next(name));
        // home hears of the new sign-in, as after the other sign-ins
        assertTrue(shadowOf(name.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "mainrefresh".equals(i.getAction())));
        assertTrue(name.isFinishing());
    }

    @Test
    public void knownPhoneSignsInByCodeAndClosesRegistration() {
        RegisterActivity register = register("13800000001", true);
        Intent toCode = shadowOf(register).getNextStartedActivityForResult().intent;
        SMSVerificationCodeActivity sms = codeScreen(toCode);
        type(sms, R.id.et_code, backend.lastCode("13800000001"));
        tap(sms, R.id.btn_verify_code);
        assertEquals("zhangsan", SpUtil.getUser().getUserAccount());
        // With a known number, the code screen signs in and finishes with result 0.
        assertEquals(0, shadowOf(sms).getResultCode());
        assertTrue(sms.isFinishing());
        // Feeding that result back to the phone step, which started the code screen, makes the
        // phone step close too.
        shadowOf(register).receiveResult(toCode, 0, null);
        assertTrue(register.isFinishing());
    }

    @Test
    public void stepOneNeedsTheAgreementAndAMobileNumber() {
        RegisterActivity unticked = register(NEW_PHONE, false);
        assertEquals(unticked.getString(R.string.please_read_and_agreement), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(unticked).getNextStartedActivityForResult());

        // Ten digits, one short of a mobile number, so the number is refused.
        RegisterActivity badPhone = register("1380000000", true);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(badPhone).getNextStartedActivityForResult());

        // Leaving the phone step goes to the sign-in screen.
        badPhone.onBackPressed();
        assertEquals(LoginActivity.class.getName(), next(badPhone));
    }

    @Test
    public void wrongCodeIsRefusedAndANewOneCanBeAsked() {
        SMSVerificationCodeActivity sms = codeScreen(new Intent().putExtra("phone", NEW_PHONE).putExtra("validate", ""));
        String first = backend.lastCode(NEW_PHONE);
        // Types 111111 if the issued code is 000000, and 000000 otherwise, so the entry is always
        // wrong.
        type(sms, R.id.et_code, first.equals("000000") ? "111111" : "000000");
        tap(sms, R.id.btn_verify_code);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sms).getNextStartedActivity());

        // Clearing the toasts makes the next assertion see the resend's toast, not the one left
        // from opening.
        ShadowToast.reset();
        tap(sms, R.id.btn_register_verifi_code);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nameAndPasswordRules() {
        // A name in non-Latin characters breaks the name rule; dismissing the rule dialog clears
        // the name field.
        SetUserNamePwdActivity badName = chooseName("王小明", "pass1234");
        dialogWith("用户名支持1-20位字母或数字").findViewById(R.id.button_rl).performClick();
        assertEquals("", ((EditText) badName.findViewById(R.id.et_register_next_username)).getText().toString());
        // Going back mid-registration asks first; confirming leaves for the sign-in screen.
        badName.onBackPressed();
        dialogWith("中断注册").findViewById(R.id.positiveButton).performClick();
        assertEquals(LoginActivity.class.getName(), next(badName));

        // A password of letters only breaks the rule; its field is cleared and nobody is signed
        // in.
        SetUserNamePwdActivity lettersOnly = chooseName("wangxiao1", "password");
        dialogWith("密码支持6-12位字母与数字组合").findViewById(R.id.button_rl).performClick();
        assertEquals("", ((EditText) lettersOnly.findViewById(R.id.et_register_next_new_pwd)).getText().toString());
        assertNull(SpUtil.getUser());

        // zhangsan is taken, so a dialog offers sign-in instead; accepting opens the sign-in
        // screen with the name in the phone extra, which prefills the account field there.
        SetUserNamePwdActivity taken = chooseName("zhangsan", "pass1234");
        Dialog signInInstead = dialogWith("已注册过");
        signInInstead.findViewById(R.id.positiveButton).performClick();
        Intent toLogin = shadowOf(taken).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("zhangsan", toLogin.getStringExtra("phone"));
    }
}
