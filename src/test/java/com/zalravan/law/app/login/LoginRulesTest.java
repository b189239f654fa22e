/*
 * Covers the sign-in screen's rules beyond a plain success. These are the number of failures
 * before recovery is offered, the agreement box and network checks, a locked account, the
 * third-party entry points and their two outcomes, and the agreement and privacy links shared with
 * registration. Each test builds its own screen, types through the throttled helpers, and reads
 * the outcome from the toast, the shown dialogs, the stored user and the intents the activity
 * started. The third-party tests call requestLoginByOtherWay directly with a union id, a name and
 * a platform, then idle so the backend's answer is handled.
 */
package com.zalravan.law.app.login;

import static com.zalravan.law.app.MainShellTest.dialogWith;
import static com.zalravan.law.app.MainShellTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.app.login.ForgetPwd.ForgetPwdActivity;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.app.login.Register.RegisterActivity;
import com.zalravan.law.base.BaseWebViewActivity;
import com.zalravan.law.utils.SpUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** The rules of signing in with a password, QQ/WeChat sign-in, and the agreement and privacy pages. */
public class LoginRulesTest extends ThrottledTaps {

    /**
     * Builds and fully starts a sign-in screen with the given intent, whose extras can prefill the
     * form.
     */
    private LoginActivity login(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * The agreement box is set directly rather than tapped, so its state is exactly what the
     * caller asks, whatever it was before.
     */
    private void submit(LoginActivity login, String account, String password, boolean agreed) {
        type(login, R.id.et_login_user_name, account);
        type(login, R.id.et_login_user_pwd, password);
        ((CheckBox) login.findViewById(R.id.cb_aggrement)).setChecked(agreed);
        tap(login, R.id.btn_login);
    }

    /** Taps the link that covers the text in the text view, the way a finger on it would. */
    private static Intent follow(Activity activity, TextView view, String text) {
        // Reads the text as spans, finds where the wanted words begin, and expects exactly one
        // clickable span over them, so the link used is the one for those words and not a
        // neighbour.
        Spanned spanned = (Spanned) view.getText();
        int at = spanned.toString().indexOf(text);
        ClickableSpan[] links = spanned.getSpans(at, at + text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // Calling onClick runs the link's action as a tap would; whatever screen it starts is
        // returned.
        links[0].onClick(view);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void thirdFailureOffersPasswordRecovery() {
        LoginActivity login = login(new Intent());
        // The first two wrong passwords only show a toast; no dialog with that message exists yet.
        submit(login, "zhangsan", "wrong1", true);
        submit(login, "zhangsan", "wrong2", true);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(dialogWith("用户名或密码错误"));
        // The third failure on the same screen brings up a dialog instead, so the activity keeps
        // the count across submissions.
        submit(login, "zhangsan", "wrong3", true);
        Dialog offer = dialogWith("用户名或密码错误");
        assertNotNull(offer);
        // Accepting the offer opens recovery and closes the sign-in screen.
        offer.findViewById(R.id.positiveButton).performClick();
        assertEquals(ForgetPwdActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void agreementAndNetworkAreNeededAndTheCallersNameIsFilledIn() {
        // The phone extra prefills the account field.
        LoginActivity login = login(new Intent().putExtra("phone", "13800000001"));
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.et_login_user_name)).getText().toString());
        // With the agreement box unticked, the agreement toast shows and nothing is stored.
        submit(login, "13800000001", "abc123", false);
        assertEquals(login.getString(R.string.please_read_and_agreement), ShadowToast.getTextOfLatestToast());
        assertNull(SpUtil.getUser());
        // The current network info is kept so it can be restored after going offline.
        ConnectivityManager net = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network, the screen refuses with the network toast and stores no user.
        shadowOf(net).setActiveNetworkInfo(null);
        submit(login, "13800000001", "abc123", true);
        assertEquals(login.getString(R.string.net_work_err_toast), ShadowToast.getTextOfLatestToast());
        assertNull(SpUtil.getUser());
        shadowOf(net).setActiveNetworkInfo(online);
        submit(login, "13800000001", "abc123", true);
        // The phone number belongs to zhangsan, so the stored user carries that account name.
        assertEquals("zhangsan", SpUtil.getUser().getUserAccount());
    }

    @Test
    public void lockedAccountIsSignedOutAtOnce() {
        LoginActivity login = login(new Intent());
        // The backend reports wangwu as locked. A dialog with the locked message is shown, no user
        // is kept, the screen stays open, and its loading overlay has been removed from the view
        // tree.
        submit(login, "wangwu", "abc123", true);
        assertNotNull(dialogWith(login.getString(R.string.the_account_is_locked)));
        assertNull(SpUtil.getUser());
        assertFalse(login.isFinishing());
        assertNull("the loading overlay is gone", login.mLoadingView.getParent());
    }

    @Test
    public void qqAndWeChatAreOfferedOnlyWhenInstalled() {
        // With no such app installed, the whole third-party block is hidden.
        assertEquals(View.GONE, login(new Intent()).findViewById(R.id.container_third_party_login).getVisibility());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing only the package com.tencent.mm makes the block visible with a single entry,
        // so the entries follow what is installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        LoginActivity login = login(new Intent());
        assertEquals(View.VISIBLE, login.findViewById(R.id.container_third_party_login).getVisibility());
        assertEquals(1, ((RecyclerView) login.findViewById(R.id.recycler_third_party_login)).getAdapter().getItemCount());
    }

    @Test
    public void unboundWeChatAccountGoesOnToRegistration() {
        LoginActivity login = login(new Intent());
        // This union id is bound to no account, so the screen moves on to registration and passes
        // on the id, a first-login flag and platform 2.
        login.requestLoginByOtherWay("wx-union-1", "微信用户", "", SHARE_MEDIA.WEIXIN);
        idle();
        Intent register = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertTrue(register.getBooleanExtra("isThirdPartyFirstLogin", false));
        assertEquals("wx-union-1", register.getStringExtra("unionid"));
        assertEquals(2, register.getIntExtra("platform", 0));
        assertNull(SpUtil.getUser());
    }

    @Test
    public void weChatAccountBoundByCodeSignsIn() {
        // Binding happens on the code screen: with the first-login flag, union id and platform in
        // its extras, a right code ties union id wx-union-2 to the phone's account.
        Intent bind = new Intent().putExtra("phone", "13800000001").putExtra("validate", "")
                .putExtra("isThirdPartyFirstLogin", true).putExtra("unionid", "wx-union-2").putExtra("platform", 2);
        SMSVerificationCodeActivity sms = Robolectric.buildActivity(SMSVerificationCodeActivity.class, bind).setup().get();
        idle();
        type(sms, R.id.et_code, backend.lastCode("13800000001"));
        tap(sms, R.id.btn_verify_code);
        // The binding also signs in; clearing the stored user makes the later sign-in by union id
        // the thing under test.
        SpUtil.setUser(null);

        LoginActivity login = login(new Intent());
        login.requestLoginByOtherWay("wx-union-2", "微信用户", "", SHARE_MEDIA.WEIXIN);
        idle();
        assertEquals("zhangsan", SpUtil.getUser().getUserAccount());
        // A third-party sign-in returns 102, where a password sign-in returns 101.
        assertEquals(102, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        LoginActivity login = login(new Intent());
        CheckBox box = login.findViewById(R.id.cb_aggrement);
        // The links live in the agreement box's own text; each opens a page whose url names its
        // document.
        Intent agreement = follow(login, box, login.getString(R.string.user_service_agreement2));
        assertTrue(agreement.getStringExtra("url").contains("user_1_t.html"));
        Intent policy = follow(login, box, login.getString(R.string.privacy_policy2));
        assertTrue(policy.getStringExtra("url").contains("user_3_t.html"));
        // The privacy page also gets the full title as an extra.
        assertEquals(login.getString(R.string.privacy_policy), policy.getStringExtra("title"));

        // Registration shows the same two links with the same targets.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        CheckBox registerBox = register.findViewById(R.id.cb_aggrement);
        assertTrue(follow(register, registerBox, login.getString(R.string.user_service_agreement2))
                .getStringExtra("url").contains("user_1_t.html"));
        assertTrue(follow(register, registerBox, login.getString(R.string.privacy_policy2))
                .getStringExtra("url").contains("user_3_t.html"));

        // Opening the started intent shows that the web page loads exactly that url and displays
        // the title.
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, policy).setup().get();
        WebView web = page.findViewById(R.id.web_base);
        assertEquals(policy.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        assertNotNull(find(page.getWindow().getDecorView(), login.getString(R.string.privacy_policy)));
    }
}
