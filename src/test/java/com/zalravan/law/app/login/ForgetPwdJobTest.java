/*
 * Drives the password-recovery screens from account entry through the code check to the
 * new-password form. It uses the tap and type helpers of the throttled base, so each button press
 * is followed by idling and a one-second clock step. Each step builds the next screen from the
 * intent the previous one started, so the extras it carries (the contact, its type, the code) are
 * checked on the way. Success is confirmed by signing in through the API directly. Refusals are
 * confirmed by the latest toast, the rule dialog and the absence of a started screen.
 */
package com.zalravan.law.app.login;

import static com.zalravan.law.app.MainShellTest.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zalravan.law.R;
import com.zalravan.law.api.Api;
import com.zalravan.law.app.login.ForgetPwd.ForgetPwdActivity;
import com.zalravan.law.app.login.ForgetPwd.ForgetPwdGetCodeActivity;
import com.zalravan.law.app.login.ForgetPwd.SetPasswordActivity;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.common.GlobalConstant;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


/** Recovering a forgotten password by phone or mail. */
public class ForgetPwdJobTest extends ThrottledTaps {

    /**
     * Types the account on a fresh recovery screen and presses next; the caller inspects the toast
     * or the started intent.
     */
    private ForgetPwdActivity askFor(String account) {
        ForgetPwdActivity ask = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(ask, R.id.et_forget_pwd_phone_email, account);
        tap(ask, R.id.btn_next_button);
        return ask;
    }

    /**
     * Opens the set-password screen with a fixed phone and code in its extras, so the password
     * rules can be tried without passing through the code screen.
     */
    private SetPasswordActivity newPassword(String first, String second) {
        Intent intent = new Intent().putExtra("account", "13800000001").putExtra("code", "123456");
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        type(set, R.id.et_set_pwd_new_pwd, first);
        type(set, R.id.et_set_pwd_confirm_pwd, second);
        tap(set, R.id.btn_set_pwd_confirm);
        return set;
    }

    /**
     * Asks the login endpoint itself and blocks for its first answer; a code of 200 counts as
     * signed in, so the check does not depend on any screen.
     */
    private static boolean signsIn(String account, String password) {
        return Api.getInstance().service.userLogin(account, password, GlobalConstant.CHANNEL_CODE)
                .blockingFirst().getCode() == 200;
    }

    @Test
    public void mailAccountGetsACodeAndANewPassword() {
        // The spaces around the address show that the screen trims the input: the started intent
        // carries it without them.
        ForgetPwdActivity ask = askFor(" zhangsan@mail.example ");
        Intent toCode = shadowOf(ask).getNextStartedActivity();
        assertEquals(ForgetPwdGetCodeActivity.class.getName(), toCode.getComponent().getClassName());
        assertEquals("zhangsan@mail.example", toCode.getStringExtra("contactWay"));
        // Type 1 marks a mail address; the phone case in the next test expects 0.
        assertEquals(1, toCode.getIntExtra("type", -1));

        ForgetPwdGetCodeActivity code = Robolectric.buildActivity(ForgetPwdGetCodeActivity.class, toCode).setup().get();
        // The code the backend last issued for the address is taken as the right one.
        type(code, R.id.et_code, backend.lastCode("zhangsan@mail.example"));
        tap(code, R.id.btn_verify_code);
        Intent toSet = shadowOf(code).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), toSet.getComponent().getClassName());

        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, toSet).setup().get();
        type(set, R.id.et_set_pwd_new_pwd, "newpass1");
        type(set, R.id.et_set_pwd_confirm_pwd, "newpass1");
        tap(set, R.id.btn_set_pwd_confirm);
        assertEquals(set.getString(R.string.find_pwd_success), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        // The mail address belongs to the account zhangsan, so the new password must work for that
        // name.
        assertTrue(signsIn("zhangsan", "newpass1"));
    }

    @Test
    public void accountMustBeAPhoneOrMailThatIsRegistered() {
        // A plain name is neither a phone number nor a mail address, so it is refused with a toast
        // and no next screen is started.
        ForgetPwdActivity neither = askFor("zhangsan");
        assertEquals("请输入正确的手机号或邮箱", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(neither).getNextStartedActivity());

        // A well-formed number with no account: besides the toast and no next screen, the backend
        // must have issued no code for it.
        ForgetPwdActivity unknown = askFor("13900000009");
        assertEquals("该账号未注册", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastCode("13900000009"));
        assertNull(shadowOf(unknown).getNextStartedActivity());

        ForgetPwdActivity phone = askFor("13800000001");
        Intent toCode = shadowOf(phone).getNextStartedActivity();
        assertEquals(0, toCode.getIntExtra("type", -1));
        ForgetPwdGetCodeActivity code = Robolectric.buildActivity(ForgetPwdGetCodeActivity.class, toCode).setup().get();
        // Pressing verify with the code field still empty is refused with its own toast.
        tap(code, R.id.btn_verify_code);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Picks a code sure to differ from the issued one: if the backend issued 000000 the test
        // types 111111, otherwise it types 000000.
        type(code, R.id.et_code, "000000".equals(backend.lastCode("13800000001")) ? "111111" : "000000");
        tap(code, R.id.btn_verify_code);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    @Test
    public void newPasswordsMustFollowTheRuleAndMatch() {
        SetPasswordActivity mismatch = newPassword("newpass1", "newpass2");
        assertEquals(mismatch.getString(R.string.passwords_did_not_match), ShadowToast.getTextOfLatestToast());

        // 123456 breaks the password rule, so the rule dialog appears; dismissing it clears only
        // the new-password field and leaves the confirmation as typed.
        SetPasswordActivity badFirst = newPassword("123456", "123456");
        dialogWith(badFirst.getString(R.string.passwords_rule_hint)).findViewById(R.id.button_rl).performClick();
        assertEquals("", ((EditText) badFirst.findViewById(R.id.et_set_pwd_new_pwd)).getText().toString());
        assertEquals("123456", ((EditText) badFirst.findViewById(R.id.et_set_pwd_confirm_pwd)).getText().toString());

        // Here the first entry is valid and the second, newpass, breaks the rule, so the
        // confirmation field is the one cleared.
        SetPasswordActivity badSecond = newPassword("newpass1", "newpass");
        dialogWith(badSecond.getString(R.string.passwords_rule_hint)).findViewById(R.id.button_rl).performClick();
        assertEquals("", ((EditText) badSecond.findViewById(R.id.et_set_pwd_confirm_pwd)).getText().toString());
        // None of the refused attempts changed the stored password, so the old one still signs in.
        assertTrue(signsIn("zhangsan", "abc123"));
    }
}
