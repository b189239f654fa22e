/*
 * Drives the Mine tab of the home screen as a guest, an ordinary user, a lawyer and a locked user.
 * It checks what the tab shows, where its shortcuts lead, the daily sign-in and the avatar change.
 * Each test signs in first if needed, then mine() opens home and switches to the tab, keeping the
 * home activity in a field so that started intents can be read from it. The shortcuts are
 * throttled to one tap a second on a test clock, so the local tap moves that clock a second before
 * each click and idles after it.
 */
package com.zalravan.law.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.app.MainShellTest;
import com.zalravan.law.app.lawyer.FindLawyerTest;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.app.mine.order.MyOrderActivity;
import com.zalravan.law.app.mine.order.MyServerActivity;
import com.zalravan.law.app.mine.point.MyPointActivity;
import com.zalravan.law.utils.SpUtil;

import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** The Mine dashboard, changing the avatar and the daily sign-in on it. */
public class MineDashboardTest extends WithBackend {
    /** The clock of the shortcuts' one-second throttle. */
    private final TestScheduler clock = tapClock();
    /**
     * Set by mine(); tap and the assertions read started screens from it, so mine() must run
     * first.
     */
    private MainActivity main;

    /** Opens home as the welcome screen does, then the Mine tab; returns the tab's view. */
    private View mine() {
        main = mainScreen();
        main.findViewById(R.id.rb_mine).performClick();
        idle();
        // The tab's fragment is looked up by its tag; its view is what the tests search.
        return main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_MINE).getView();
    }

    private Intent tap(View tab, int id) {
        // Moving the clock before the click lets this tap through even right after the previous
        // one.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        tab.findViewById(id).performClick();
        idle();
        // Returns the next started screen, or null when the tap started none.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(View tab, int id) {
        return FindLawyerTest.text(tab, id);
    }

    @Test
    public void guestSeesPlaceholdersAndShortcutsAskForSignIn() {
        View tab = mine();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_login).getVisibility());
        assertEquals(main.getString(R.string.text_none), text(tab, R.id.tv_points));
        // Each of the five entries is tapped in turn and sends a guest to the sign-in screen. Each
        // intent is consumed as it is read, so each check sees only its own tap.
        for (int id : new int[] {R.id.ll_points, R.id.tv_sign_in, R.id.iv_photo, R.id.all_order, R.id.tv_login}) {
            assertEquals(LoginActivity.class.getName(), tap(tab, id).getComponent().getClassName());
        }
    }

    @Test
    public void userDashboardShowsCountersAndOpensOrders() {
        signIn("zhangsan");
        View tab = mine();
        // The backend gives zhangsan the name shown here and 50 points.
        assertEquals("zhangsan", text(tab, R.id.tv_user_name));
        // the header starts transparent; the other bars of the same blue keep their colour
        assertEquals(0, tab.findViewById(R.id.ll_container_msg_setting).getBackground().getAlpha());
        assertEquals(255, MainShellTest.barAlpha(main, R.layout.activity_setting));
        assertEquals("50", text(tab, R.id.tv_points));
        // For a non-lawyer, v_tag is hidden and the attention block shown; the lawyer test expects
        // the opposite.
        assertEquals(View.GONE, tab.findViewById(R.id.v_tag).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_attention).getVisibility());
        RecyclerView orders = tab.findViewById(R.id.recycler_order);
        // one entrustment with a new bid: the badge on "waiting for a bid"
        View bidding = FindLawyerTest.row(orders, 1);
        assertEquals(main.getString(R.string.waiting_for_bid), text(bidding, R.id.tv));
        assertEquals("1", text(bidding, R.id.tv_num));
        // Tapping that row opens the order list at index 2, while the all-orders shortcut opens it
        // at index 0 and sets the enterOrder flag.
        bidding.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("index", -1));
        intent = tap(tab, R.id.all_order);
        assertEquals(0, intent.getIntExtra("index", -1));
        assertTrue(SpUtil.getBoolean("enterOrder"));
        assertEquals(MyPointActivity.class.getName(), tap(tab, R.id.ll_points).getComponent().getClassName());
    }

    @Test
    public void lawyerDashboardShowsIncomeAndServedOrders() {
        // lilawyer is a lawyer account: the tag and income block show, the attention block hides,
        // and the ask label reads my reply.
        signIn("lilawyer");
        View tab = mine();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.v_tag).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_container_income).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_attention).getVisibility());
        assertEquals(main.getString(R.string.my_reply), text(tab, R.id.tv_ask_name));
        // For a lawyer, row 3 opens the served-orders list at index 5.
        FindLawyerTest.row(tab.findViewById(R.id.recycler_order), 3).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyServerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("index", -1));
    }

    @Test
    public void aLockedAccountIsSignedOut() {
        signIn("wangwu");
        mine();
        // The locked dialog need not be the latest one, so every shown dialog is checked for one
        // still showing with the locked message.
        boolean shown = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            shown |= d.isShowing() && byText(d.getWindow().getDecorView(), main.getString(R.string.the_account_is_locked)) != null;
        }
        assertTrue(shown);
        assertNull(SpUtil.getUser());
    }

    @Test
    public void dailySignInGivesPointsOnceAndNeedsTheNetwork() {
        signIn("zhangsan");
        View tab = mine();
        ConnectivityManager network = main.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Offline, the sign-in tap shows the network toast and the points stay at 50.
        shadowOf(network).setActiveNetworkInfo(null);
        tap(tab, R.id.tv_sign_in);
        assertEquals(main.getString(R.string.net_work_err_top), ShadowToast.getTextOfLatestToast());
        assertEquals("50", text(tab, R.id.tv_points));
        shadowOf(network).setActiveNetworkInfo(online);
        tap(tab, R.id.tv_sign_in);
        Dialog got = ShadowDialog.getLatestDialog();
        // The dialog's score includes 5 and the tab now reads 55, which is the earlier 50 plus
        // those 5; the sign-in entry is swapped for the signed-in one.
        assertTrue(text(got.getWindow().getDecorView(), R.id.tv_score).contains("5"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_signed_in).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_sign_in).getVisibility());
        assertEquals("55", text(tab, R.id.tv_points));
        // A tap on the signed-in entry only toasts that the day is already signed.
        tap(tab, R.id.tv_signed_in);
        assertEquals(main.getString(R.string.already_signed_in2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avatarFromTheGalleryIsUploadedAndStored() throws IOException {
        signIn("zhangsan");
        String before = SpUtil.getUser().getImageUrl();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View tab = mine();
        tap(tab, R.id.iv_photo);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        // Choosing the gallery starts a pick intent for a result, which is answered below with a
        // real file.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An 800 by 600 PNG is written to the cache so the screen has an actual image to read and
        // upload.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivering the result with the file's uri starts the upload; idling lets the answer be
        // stored.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        String after = SpUtil.getUser().getImageUrl();
        assertNotEquals(before, after);
        // The new url differs from the old one and carries the upload prefix for zhangsan's file.
        assertTrue(after.contains("upload_zhangsan_0_"));
    }
}
