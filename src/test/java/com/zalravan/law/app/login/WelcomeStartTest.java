/*
 * Checks the launch path. On a first start, a consent dialog holds everything until agreed, then
 * the guide and home follow; a later start goes straight to home. The SpUtil flags agreenPrivacy
 * and not_first decide which path is taken, and the tests set or read them directly. The last test
 * reads the consent text's clickable spans to check the two links and the pages they open.
 */
package com.zalravan.law.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.base.BaseWebViewActivity;
import com.zalravan.law.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Privacy consent on first start, splash then guide or home, the consent dialog's links. */
public class WelcomeStartTest extends WithBackend {

    /** Starts the launcher screen; the splash's three seconds pass in place (io runs in place). */
    private WelcomeActivity start() {
        // Building the screen and idling once lets the splash delay pass, so any next screen has
        // already been started when this returns.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle();
        return welcome;
    }

    @Test
    public void firstStartAsksConsentThenShowsGuideThenHome() {
        // A user is signed in before the first start; agreeing must clear it.
        signIn("zhangsan");
        WelcomeActivity welcome = start();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // No screen is started until the dialog is answered.
        assertNull(shadowOf(welcome).getNextStartedActivity());

        privacy.findViewById(R.id.tv_agree).performClick();
        idle();
        // Agreeing stores the consent flag, clears the signed-in user and moves to the guide,
        // closing the launcher.
        assertTrue(SpUtil.getBoolean("agreenPrivacy"));
        assertNull(SpUtil.getUser());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        // The guide's start button opens home and records that the first start is over.
        guide.findViewById(R.id.btn_guide_start).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SpUtil.getBoolean("not_first"));
    }

    @Test
    public void laterStartSkipsConsentAndGuide() {
        // With both flags already set, no dialog is shown and home opens, but the launcher itself
        // is not finished.
        SpUtil.setData("agreenPrivacy", true);
        SpUtil.setData("not_first", true);
        WelcomeActivity welcome = start();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void consentLinksOpenAgreementAndPrivacyPages() {
        WelcomeActivity welcome = start();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_xieyi);
        Spanned spanned = (Spanned) text.getText();
        // The spans are read in order over the whole text: there are exactly two, the agreement
        // first and the privacy policy second, each covering its bracketed title.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《用户服务协议》", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", spanned.subSequence(spanned.getSpanStart(links[1]), spanned.getSpanEnd(links[1])).toString());

        // Each link opens the web page with its own title and a url naming its document.
        links[0].onClick(text);
        Intent agreement = shadowOf(welcome).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(welcome.getString(R.string.service_agreement), agreement.getStringExtra("title"));
        assertTrue(agreement.getStringExtra("url").contains("user_1_t.html"));
        links[1].onClick(text);
        Intent policy = shadowOf(welcome).getNextStartedActivity();
        assertEquals(welcome.getString(R.string.privacy_policy), policy.getStringExtra("title"));
        assertTrue(policy.getStringExtra("url").contains("user_3_t.html"));
    }
}
