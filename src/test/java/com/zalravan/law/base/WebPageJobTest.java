/*
 * Opens the in-app web page the way the sign-in screen does. agreementLink finds the clickable
 * span over the agreement link text in the checkbox label, clicks it and returns the intent that
 * click started. The tests build BaseWebViewActivity from that intent. They check its title, the
 * loaded address, JavaScript and the back button. They also check that without a network an error
 * layout is shown instead of loading, and that tapping it loads the page once a network exists.
 * findWebView searches the window's view tree for the WebView.
 */
package com.zalravan.law.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.login.Login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A web page in the app, opened from the service agreement link of the sign-in screen. */
public class WebPageJobTest extends WithBackend {

    private Intent agreementLink() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CheckBox agreement = login.findViewById(R.id.cb_aggrement);
        Spanned text = (Spanned) agreement.getText();
        String link = login.getString(R.string.user_service_agreement2);
        // Finds where the link text sits inside the label so the span over it can be looked up; if
        // it is not found, the span lookup or the [0] fails the test.
        int at = text.toString().indexOf(link);
        // Calling the span's onClick does what a tap on that part of the label does.
        text.getSpans(at, at + link.length(), ClickableSpan.class)[0].onClick(agreement);
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
        return page;
    }

    @Test
    public void theAgreementLinkOpensItsPageInTheApp() {
        BaseWebViewActivity web = Robolectric.buildActivity(BaseWebViewActivity.class, agreementLink()).setup().get();
        idle();
        // The bar title is the agreement name from resources.
        assertEquals(web.getString(R.string.service_agreement), ((TextView) web.findViewById(R.id.tv_bar_title)).getText().toString());
        WebView page = findWebView(web.getWindow().getDecorView());
        // Only the start of the address up to the channelCode parameter is compared, so the
        // appended channel value is not checked.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://portal.example/fzps/user/t/user_1_t.html?channelCode="));
        assertTrue(page.getSettings().getJavaScriptEnabled());
        // The back icon in the bar finishes the page.
        web.findViewById(R.id.iv_bar_back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void withoutNetworkTheErrorPageRetriesWhenTapped() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; it is set before the page is built, so the
        // page's first load sees it.
        shadowOf(manager).setActiveNetworkInfo(null);
        BaseWebViewActivity web = Robolectric.buildActivity(BaseWebViewActivity.class, agreementLink()).setup().get();
        WebView page = findWebView(web.getWindow().getDecorView());
        View error = web.findViewById(R.id.err_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(web.getString(R.string.net_work_err), ((TextView) web.findViewById(R.id.error_unknow)).getText().toString());
        // While offline, nothing is handed to the WebView.
        assertNull(shadowOf(page).getLastLoadedUrl());

        // A connected Wi-Fi network is installed before the retry tap.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The tap hides the error layout and loads the page again.
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("user_1_t.html"));
    }

    /**
     * A depth-first search in child order that returns the first WebView found, or null when the
     * tree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
