/*
 * Each test builds MainActivity through WithBackend's mainScreen, after optionally signing a
 * seeded account in. It then checks what the shell did: which tab fragment is shown, which
 * activity it started, which dialog is up, what SpUtil holds and which user the chat client
 * connected as. Dialogs are looked up by their text among those Robolectric recorded as shown.
 * Permission answers are fed straight into the RxPermissions fragment, so no system prompt is
 * involved. Taps whose results travel through the main looper are followed by idle before the
 * checks.
 */
package com.zalravan.law.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.api.Api;
import com.zalravan.law.app.home.search.SearshActivity;
import com.zalravan.law.app.scan.ScanActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.eventbus.UpdateMontmorillonitelayerInfo;
import com.zalravan.law.rongcloud.MyCallSession;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;

import io.rong.imlib.RongIMClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home shell, Back on home, a locked or replaced sign-in found on resume, the update,
 * the notification prompt, the chat connection and the resume offer.
 */
public class MainShellTest extends WithBackend {

    /** The showing dialog that holds the text, or null. */
    public static Dialog dialogWith(String text) {
        // getShownDialogs also keeps dialogs that have since been dismissed, so each one is
        // checked with isShowing first.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A match may be part of a longer text, since find uses contains.
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * Searches depth-first and returns the first TextView, in child order, whose text contains the
     * given string. Unlike byText it does not need the whole text, and an empty string matches the
     * first TextView reached.
     */
    public static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The alpha of a screen's title bar background: the parent of its status-bar spacer. */
    public static int barAlpha(Context context, int layout) {
        // Inflated with no parent, only to read a drawable; a layout without view_status, or whose
        // parent has no background, throws NullPointerException.
        View status = LayoutInflater.from(context).inflate(layout, null).findViewById(R.id.view_status);
        // Drawable alpha runs from 0 to 255, and 255 is fully opaque.
        return ((View) status.getParent()).getBackground().getAlpha();
    }

    /**
     * Tab fragments stay added when another tab is picked, so this checks both that the tagged
     * fragment exists and that it is not hidden.
     */
    private static void shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, f);
        assertFalse(tag, f.isHidden());
    }

    @Test
    public void tabsSwitchBetweenTheFourScreens() {
        MainActivity main = mainScreen();
        shown(main, MainActivity.TAG_HOME);
        main.findViewById(R.id.rb_lawyer).performClick();
        // idle runs the fragment transaction the tap queued before the check.
        idle();
        shown(main, MainActivity.TAG_LAWYER);
        // The previous tab is hidden, not removed, so it is still found by its tag.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_HOME).isHidden());
        main.findViewById(R.id.rb_discovery2).performClick();
        idle();
        shown(main, MainActivity.TAG_DISCOVERY2);
        main.findViewById(R.id.rb_mine).performClick();
        idle();
        shown(main, MainActivity.TAG_MINE);
        main.findViewById(R.id.rb_home).performClick();
        idle();
        shown(main, MainActivity.TAG_HOME);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_MINE).isHidden());
        // the lawyer and study tabs fade only their own bars: other bars of those blues stay opaque
        assertEquals(255, barAlpha(main, R.layout.activity_setting));
        assertEquals(255, barAlpha(main, R.layout.activity_news_hot));
    }

    @Test
    public void searchBarOpensSearch() {
        MainActivity main = mainScreen();
        View home = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_HOME).getView();
        // The search bar is found as a TextView showing this text; startActivity is recorded at
        // once, so no idle is needed.
        find(home, "搜索法律问题").performClick();
        assertEquals(SearshActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scanAsksForTheCamera() throws InterruptedException {
        MainActivity main = mainScreen();
        main.findViewById(R.id.iv_scan).performClick();
        // Without the camera permission, the first tap asks for it, which shows up as a started
        // request-permissions activity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        // RxPermissions answers through a headless framework fragment with this tag; the test
        // calls its result callback with a denial in place of a user.
        android.app.Fragment asker = main.getFragmentManager().findFragmentByTag("RxPermissions");
        asker.onRequestPermissionsResult(42, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(main.getString(R.string.sacn_store_fail), ShadowToast.getTextOfLatestToast());
        // A denial starts no scan screen, so the next started activity is null.
        assertNull(shadowOf(main).getNextStartedActivity());

        Thread.sleep(1100); // the scan icon takes one tap a second
        // Granted on the application, so the second tap's check passes without any request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.iv_scan).performClick();
        assertEquals(ScanActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideOverlayShowsOnRequestAndHidesOnTap() {
        MainActivity main = mainScreen();
        View guide = main.findViewById(R.id.image_guide);
        assertEquals(View.GONE, guide.getVisibility());
        RxBus.getIntanceBus().post(new UpdateMontmorillonitelayerInfo());
        idle();
        // The bus event alone shows the overlay and stores is_hide_guide as true; a tap on the
        // overlay then hides it.
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertTrue(SpUtil.getBoolean("is_hide_guide"));
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
    }

    @Test
    public void backShowsTheDeviceHomeAndKeepsTheApp() {
        MainActivity main = mainScreen();
        // true means the key was consumed: the shell starts the device home screen instead of
        // finishing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void lockedAccountIsSignedOutOnResume() {
        // wangwu's stored sign-in is what the resume check rejects as locked, and the shell then
        // clears the stored user.
        signIn("wangwu");
        MainActivity main = mainScreen();
        assertNotNull(dialogWith(main.getString(R.string.the_account_is_locked)));
        assertNull(SpUtil.getUser());
    }

    /** The main screen of a user whose sign-in here was replaced by one on another device. */
    private MainActivity mainScreenOfASignInEndedElsewhere() {
        signIn("zhangsan");
        // The second sign-in's answer is thrown away, so the app keeps the first one, which the
        // backend now treats as replaced.
        Api.getInstance().service.userLogin("zhangsan", "abc123", GlobalConstant.CHANNEL_CODE).blockingFirst();
        return mainScreen();
    }

    @Test
    public void signInElsewhereEndsThisOneAndShowsMine() {
        MainActivity main = mainScreenOfASignInEndedElsewhere();
        Dialog replaced = dialogWith("您的账号已在其他设备登录");
        assertNotNull(replaced);
        // button_rl is the dialog's confirm; after it the user is cleared, the Mine tab is checked
        // and the application's dialog flag is back to false.
        replaced.findViewById(R.id.button_rl).performClick();
        idle();
        assertNull(SpUtil.getUser());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_mine)).isChecked());
        assertFalse(MyApplication.getInstance().isDialogShow());
    }

    @Test
    public void aSignInEndedElsewhereIsToldAgainAfterTheScreenThatToldItCloses() {
        MainActivity first = mainScreenOfASignInEndedElsewhere();
        Dialog told = dialogWith("您的账号已在其他设备登录");
        // The first screen finishes with its dialog still counted as showing, and the new main
        // screen must raise the notice again.
        first.finish();
        mainScreen();
        told.dismiss(); // its window went with the finished screen
        // told was dismissed just before, so a match here is a dialog raised by the second screen.
        assertNotNull(dialogWith("您的账号已在其他设备登录"));
    }

    @Test
    public void updateIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // FileProvider keeps its roots in a static cache; each Robolectric test has its own folders
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is private; setAccessible lets the test read and clear it.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        MainActivity main = mainScreen();
        Dialog offer = dialogWith("修复已知问题");
        assertNotNull(offer);
        // The offer comes with the update info saved in SpUtil, whose newest version is 5.7.0.
        assertEquals("5.7.0", SpUtil.getUpdateInfo().getMaxVersion());
        offer.findViewById(R.id.positiveButton).performClick();
        idle();
        // off Wi-Fi (the test machine's network is mobile) the user confirms once more
        Dialog mobile = dialogWith(main.getString(R.string.update_under_wifi_less));
        assertEquals(main.getString(R.string.tip), ((TextView) mobile.findViewById(R.id.textView1)).getText().toString());
        assertEquals(main.getString(R.string.cancel), ((TextView) mobile.findViewById(R.id.negativeButton)).getText().toString());
        mobile.findViewById(R.id.positiveButton).performClick();
        // Denying storage through the RxPermissions fragment makes the shell toast permission_deny
        // and start no download.
        main.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(main.getString(R.string.permission_deny), ShadowToast.getTextOfLatestToast());
        // the prompt stays, and with storage allowed the download starts
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        mobile.findViewById(R.id.positiveButton).performClick();
        // Polls up to 50 times, 100 ms apart, for about 5 seconds, idling each time so the
        // download's main-thread callbacks run; if the dialog never appears, the next line throws
        // NullPointerException.
        for (int i = 0; i < 50 && dialogWith(main.getString(R.string.download_already)) == null; i++) {
            Thread.sleep(100);
            idle();
        }
        dialogWith(main.getString(R.string.download_already)).findViewById(R.id.positiveButton).performClick();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install screen is started with ACTION_VIEW and the APK MIME type for the downloaded
        // file.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void disabledNotificationsAreOfferedTheSettings() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off, the main screen's start raises the push_permission prompt, and
        // its positive button opens this app's notification settings.
        shadowOf(nm).setNotificationsEnabled(false);
        MainActivity main = mainScreen();
        Dialog prompt = dialogWith(main.getString(R.string.push_permission));
        prompt.findViewById(R.id.positiveButton).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
    }

    @Test
    public void chatConnectsOnStartAndAfterASignIn() {
        // Disconnecting first clears any user an earlier test left connected, so the null check
        // covers only this start without a signed-in user.
        RongIMClient.getInstance().disconnect();
        MainActivity main = mainScreen();
        assertNull(RongIMClient.getInstance().getCurrentUserId());
        signIn("lilawyer");
        // The mainrefresh broadcast makes the running shell connect again with the user just
        // stored.
        main.sendBroadcast(new Intent("mainrefresh"));
        idle();
        assertEquals("lilawyer", RongIMClient.getInstance().getCurrentUserId());
    }

    @Test
    public void brokenVideoConsultationIsOfferedAgain() {
        signIn("zhangsan");
        MyCallSession session = new MyCallSession();
        session.setOrderCode("O1");
        session.setCallerAccount("zhangsan");
        session.setTargetId("lilawyer");
        session.setCallError(true);
        // With 1800 counted as the half hour, 600 is ten minutes used, so the broken call is still
        // offered again.
        session.setDuration(600);
        SpUtil.putCallSession(session);
        MainActivity main = mainScreen();
        // The start also connected the chat as the stored caller.
        assertEquals("zhangsan", RongIMClient.getInstance().getCurrentUserId());
        Dialog offer = dialogWith(main.getString(R.string.video_service_abnormal_shutdown_whether_to_continue));
        // The negative button declines the offer.
        offer.findViewById(R.id.negativeButton).performClick();

        // a consultation that used its half hour is not offered again
        session.setDuration(1800);
        // The same session, now at 1800, overwrites the stored one before a new main screen
        // starts.
        SpUtil.putCallSession(session);
        mainScreen();
        // The text comes from the first screen's resources, and no showing dialog may hold it.
        assertNull(dialogWith(main.getString(R.string.video_service_abnormal_shutdown_whether_to_continue)));
    }
}
