/*
 * Walks the phone, e-mail and password screens against the test backend the way a user does: type
 * a value, ask for a code, type the code the backend recorded for it, then save. The BindType
 * extra picks the mode: a YES_ mode checks a code for the value already bound, a NO_ mode takes a
 * new value, and a right code for the old phone leads on to a NO_BIND_PHONE screen. Buttons under
 * RxView's throttle are pressed through tap, which moves the test clock first, while the password
 * screen's confirm button is clicked directly. Each flow is then checked in SpUtil, on the backend
 * through Api, or on the screens.
 */
package com.zalravan.law.app.mine.account.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.api.Api;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.app.mine.account.AccountActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.utils.SpUtil;

import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Binding or changing the phone or e-mail, and changing the password. */
public class PhoneMailPasswordTest extends WithBackend {
    /** The clock of RxView's one-second click throttle. */
    private final TestScheduler clock = tapClock();

    /** Taps a throttled button a second after the last tap. */
    private void tap(Activity a, int id) {
        // Two seconds puts this tap past the one-second window, so it counts even right after the
        // previous tap; idle then lets the click's request and its answer run.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        a.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Opens the screen in the given mode without going through AccountActivity, for the checks
     * that need no parent screen.
     */
    private BindChangePhoneMailActivity open(int bindType) {
        BindChangePhoneMailActivity a = Robolectric.buildActivity(BindChangePhoneMailActivity.class,
                new Intent().putExtra("BindType", bindType)).setup().get();
        idle();
        return a;
    }

    /** Types a new phone or mail, has a code sent to it, types the code and saves. */
    private BindChangePhoneMailActivity saveNew(Intent screen, String value) {
        BindChangePhoneMailActivity a = Robolectric.buildActivity(BindChangePhoneMailActivity.class, screen).setup().get();
        idle();
        type(a, R.id.et_bind_change_phone_mail, value);
        tap(a, R.id.btn_bind_change_verifi_code);
        // The code is the one the backend recorded for this value, so no real message is needed;
        // this only works if the send tap just before it succeeded.
        type(a, R.id.et_bind_change_verifi_code, backend.lastCode(value));
        tap(a, R.id.btn_bind_change_next_button);
        return a;
    }

    @Test
    public void m32ChangingThePhoneChecksTheOldOneThenSavesTheNew() {
        signIn("zhangsan");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        idle();
        account.findViewById(R.id.ll_container_phone).performClick();
        Intent change = shadowOf(account).getNextStartedActivity();
        // 0 is the fallback when the extra is missing, and it matches none of the modes, so a
        // missing extra fails the assertion.
        assertEquals(BindChangePhoneMailActivity.YES_BIND_PHONE, change.getIntExtra("BindType", 0));

        BindChangePhoneMailActivity old = Robolectric.buildActivity(BindChangePhoneMailActivity.class, change).setup().get();
        idle();
        tap(old, R.id.btn_bind_change_verifi_code);
        // With nothing typed in the value field, the old-phone step sends its code to the phone
        // already bound, 13800000001.
        type(old, R.id.et_bind_change_verifi_code, backend.lastCode("13800000001"));
        tap(old, R.id.btn_bind_change_next_button);
        // A right code for the old phone starts a fresh screen in NO_BIND_PHONE mode and finishes
        // this one, so a change takes two screens.
        Intent next = shadowOf(old).getNextStartedActivity();
        assertEquals(BindChangePhoneMailActivity.NO_BIND_PHONE, next.getIntExtra("BindType", 0));
        assertTrue(old.isFinishing());

        BindChangePhoneMailActivity fresh = saveNew(next, "13900000009");

        assertTrue(fresh.isFinishing());
        assertEquals("13900000009", SpUtil.getUser().getUserPhone());
        assertEquals("13900000009", Api.getInstance().service.getUserDetail("zhangsan", SpUtil.getUser().getSid(),
                GlobalConstant.CHANNEL_CODE).blockingFirst().getData().getUserPhone());
        // The account screen, still alive behind, already shows the new phone masked, 13900000009
        // as 139*****009, although no result was fed back to it.
        assertEquals("139*****009", ((TextView) account.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void m32BindingAMailWhereNoneIsBound() {
        signIn("zhaolawyer");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        idle();
        // The completeness text is read before binding, so the test can show that adding a mail
        // changes it.
        String progress = ((TextView) account.findViewById(R.id.tv_progress)).getText().toString();
        account.findViewById(R.id.ll_container_email).performClick();
        Intent bind = shadowOf(account).getNextStartedActivity();
        assertEquals(BindChangePhoneMailActivity.NO_BIND_MAIL, bind.getIntExtra("BindType", 0));

        BindChangePhoneMailActivity mail = saveNew(bind, "zhao@mail.example");

        assertTrue(mail.isFinishing());
        assertEquals("zhao@mail.example", SpUtil.getUser().getUserEmail());
        assertFalse(progress.equals(((TextView) account.findViewById(R.id.tv_progress)).getText().toString()));
    }

    @Test
    public void m32NewValueChecksFormatAndThatItIsFree() {
        signIn("zhangsan");
        // The value field is checked in steps: empty, then a malformed number, then a number
        // another account holds, each stopping at its own toast; for the taken number the backend
        // records no code.
        BindChangePhoneMailActivity phone = open(BindChangePhoneMailActivity.NO_BIND_PHONE);
        tap(phone, R.id.btn_bind_change_verifi_code);
        assertEquals(phone.getString(R.string.please_input_phone), ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_bind_change_phone_mail, "1234567");
        tap(phone, R.id.btn_bind_change_verifi_code);
        assertEquals(phone.getString(R.string.phone_format_error), ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_bind_change_phone_mail, "13800000002");
        tap(phone, R.id.btn_bind_change_verifi_code);
        assertEquals(phone.getString(R.string.the_phone_has_been_bound_please_replace_it), ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastCode("13800000002"));

        BindChangePhoneMailActivity mail = open(BindChangePhoneMailActivity.NO_BIND_MAIL);
        tap(mail, R.id.btn_bind_change_verifi_code);
        assertEquals(mail.getString(R.string.please_input_email), ShadowToast.getTextOfLatestToast());
        type(mail, R.id.et_bind_change_phone_mail, "not-a-mail");
        tap(mail, R.id.btn_bind_change_verifi_code);
        assertEquals(mail.getString(R.string.please_input_correct_email), ShadowToast.getTextOfLatestToast());
        // Back on this screen asks for confirmation, and only the dialog's positive button
        // finishes it.
        mail.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(mail.isFinishing());
    }

    @Test
    public void m32AWrongCodeForTheBoundValueStops() {
        signIn("zhangsan");
        BindChangePhoneMailActivity old = open(BindChangePhoneMailActivity.YES_BIND_MAIL);
        tap(old, R.id.btn_bind_change_verifi_code);
        // Picks a code sure to differ from the one sent: if the backend sent 000000 the test types
        // 111111, otherwise 000000.
        type(old, R.id.et_bind_change_verifi_code, "000000".equals(backend.lastCode("zhangsan@mail.example")) ? "111111" : "000000");
        tap(old, R.id.btn_bind_change_next_button);
        assertNull(shadowOf(old).getNextStartedActivity());
        // A wrong code keeps the user on this screen, with the backend's message as a toast, and
        // starts no next screen.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void m32ABoundValueChangedElsewhereIsRefreshedFirst() {
        signIn("zhangsan");
        BindChangePhoneMailActivity old = open(BindChangePhoneMailActivity.YES_BIND_PHONE);
        tap(old, R.id.btn_bind_change_verifi_code);
        // While the screen waits, the bound phone is moved to 13911112222 straight through the
        // API, using the code the backend recorded for that number.
        Api.getInstance().service.userSendMsg("0", "13911112222", "", 2, GlobalConstant.CHANNEL_CODE).blockingFirst();
        Api.getInstance().service.userUpdatePhoneOrMail("zhangsan", "13911112222", "13800000001", backend.lastCode("13911112222"),
                "0", SpUtil.getUser().getSid(), GlobalConstant.CHANNEL_CODE).blockingFirst();
        // The screen still holds 13800000001 and types that number's code; verifying brings up a
        // dialog, and dismissing it through button_rl starts no next screen but leaves the new
        // number stored and shown.
        type(old, R.id.et_bind_change_verifi_code, backend.lastCode("13800000001"));
        tap(old, R.id.btn_bind_change_next_button);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_rl).performClick();
        assertNull(shadowOf(old).getNextStartedActivity());
        assertEquals("13911112222", SpUtil.getUser().getUserPhone());
        assertEquals("139*****222", ((TextView) old.findViewById(R.id.tv_bind_change_phone_mail)).getText().toString());
    }

    /**
     * Fills the three password fields, clicks confirm once and idles; the caller checks the
     * toasts, dialogs and state that follow.
     */
    private ChangePwdActivity changePassword(String old, String fresh, String again) {
        ChangePwdActivity a = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        type(a, R.id.et_change_pwd_original, old);
        type(a, R.id.et_change_pwd_new, fresh);
        type(a, R.id.et_change_pwd_confirm, again);
        a.findViewById(R.id.btn_change_pwd_confirm).performClick();
        idle();
        return a;
    }

    @Test
    public void m33ChangingThePasswordSignsOutToLogin() {
        signIn("zhangsan");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        idle();
        account.findViewById(R.id.ll_container_password).performClick();
        Intent change = shadowOf(account).getNextStartedActivity();
        assertEquals(ChangePwdActivity.class.getName(), change.getComponent().getClassName());
        // The change runs on a fresh ChangePwdActivity built by changePassword, not on the started
        // Intent; it clears the stored user, returns 1 and opens LoginActivity.
        ChangePwdActivity a = changePassword("abc123", "abc456", "abc456");
        assertNull(SpUtil.getUser());
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Fed result 1, the account screen finishes as well.
        shadowOf(account).receiveResult(change, 1, null);
        assertTrue(account.isFinishing());
        // Signing in with the new password returns code 200, showing that the backend stored it.
        assertEquals(200, Api.getInstance().service.userLogin("zhangsan", "abc456", GlobalConstant.CHANNEL_CODE).blockingFirst().getCode());
    }

    @Test
    public void m33PasswordRules() {
        signIn("zhangsan");
        ChangePwdActivity a = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        type(a, R.id.et_change_pwd_original, "abc123");
        type(a, R.id.et_change_pwd_new, "abc45");
        type(a, R.id.et_change_pwd_confirm, "abc456");
        // abc45 has five characters, so the confirm button stays disabled even with the other two
        // fields filled.
        assertFalse("under six characters", a.findViewById(R.id.btn_change_pwd_confirm).isEnabled());

        // abcdefg is long enough but is turned back with a dialog; closing it through button_rl
        // empties the new-password field.
        a = changePassword("abc123", "abcdefg", "abcdefg");
        ShadowDialog.getLatestDialog().findViewById(R.id.button_rl).performClick();
        assertEquals("", ((EditText) a.findViewById(R.id.et_change_pwd_new)).getText().toString());

        // Different new and confirm values give the mismatch toast.
        changePassword("abc123", "abc456", "abc789");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        // A wrong original password comes back as a toast, and the user stays signed in with the
        // screen still open.
        a = changePassword("wrong1", "abc456", "abc456");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(SpUtil.getUser() != null && !a.isFinishing());
    }
}
