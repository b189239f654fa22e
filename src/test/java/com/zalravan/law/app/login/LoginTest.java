/*
 * Signs in through the real sign-in screen against the test backend, once with the right password
 * and once with a wrong one. It then checks the stored user, the result code and the toast. The
 * form is filled directly and the button clicked once, then idling lets the backend's answer
 * through.
 */
package com.zalravan.law.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Signing in with account and password. */
public class LoginTest extends WithBackend {

    /**
     * Each call builds a new screen, so a failure in one call never counts toward another.
     */
    private LoginActivity signIn(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_user_name)).setText(account);
        ((EditText) activity.findViewById(R.id.et_login_user_pwd)).setText(password);
        ((CheckBox) activity.findViewById(R.id.cb_aggrement)).setChecked(true);
        ((Button) activity.findViewById(R.id.btn_login)).performClick();
        idle();
        return activity;
    }

    @Test
    public void rightPasswordSignsInAndReturns101() {
        LoginActivity activity = signIn("zhangsan", "abc123");
        assertEquals("zhangsan", SpUtil.getUser().getUserAccount());
        // 101 is the result the screen sets after a password sign-in.
        assertEquals(101, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() {
        signIn("zhangsan", "wrong1");
        assertNull(SpUtil.getUser());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
