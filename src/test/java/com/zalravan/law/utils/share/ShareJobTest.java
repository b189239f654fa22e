/*
 * Opens a web page with sharing on, taps its share icon, and counts the windows through
 * WindowManagerGlobal to see whether a share sheet opened. With no platform apps installed, each
 * platform button is shown but disabled, and cancel closes the sheet. An empty share address opens
 * nothing.
 */
package com.zalravan.law.utils.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Sharing a page; no platform's app is installed here, so the platforms are offered disabled. */
public class ShareJobTest extends WithBackend {

    private WebViewActivity page(String shareUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "办事指南").putExtra("url", "https://portal.example/guide.html")
                .putExtra("isShare", true).putExtra("shareUrl", shareUrl);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        idle();
        return page;
    }

    private static List<View> windows() {
        // Lists the root views attached through the window manager. The test takes the last one as
        // the newest window.
        return WindowManagerGlobal.getInstance().getWindowViews();
    }

    /** Taps the page's share icon; how many windows it opened. */
    private static int tapShare(WebViewActivity page) {
        // The count is taken before and after the tap, with an idle in between, so the result is
        // the number of windows the tap added: 1 for a sheet and 0 when sharing is off.
        int before = windows().size();
        page.findViewById(R.id.iv_bar_right).performClick();
        idle();
        return windows().size() - before;
    }

    @Test
    public void theShareIconOffersThePlatformsWhoseAppsAreMissingDisabled() {
        assertEquals(1, tapShare(page("https://portal.example/guide.html?id=3")));
        int shown = windows().size();
        View sheet = windows().get(windows().size() - 1);
        for (int id : new int[]{R.id.weixin, R.id.weixin_circle, R.id.qq, R.id.qq_kongjian, R.id.weibo}) {
            assertTrue(sheet.findViewById(id).isShown());
            assertFalse(sheet.findViewById(id).isEnabled());
        }
        sheet.findViewById(R.id.cancle).performClick();
        idle();
        // Cancel must remove exactly one window, the sheet's.
        assertEquals(shown - 1, windows().size());
    }

    @Test
    public void aPageWithoutShareAddressOffersNoSharing() {
        assertEquals(0, tapShare(page("")));
    }
}
