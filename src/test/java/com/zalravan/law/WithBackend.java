package com.zalravan.law;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import com.baidu.location.LocationClient;
import com.zalravan.law.api.Api;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.utils.ButtonUtils;
import com.zalravan.law.utils.SpUtil;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the job tests: a fresh backend stand-in on a free local port for each test, the app
 * pointed at it through the law.backend setting, and RxJava's io() work run in place so that a
 * request has its answer once the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithBackend {
    protected Backend backend;

    @Before
    public void startBackend() throws IOException {
        backend = Backend.start(0);
        System.setProperty("law.backend", backend.base());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void stopBackend() throws InterruptedException {
        settleImageLoads();
        RxJavaPlugins.reset();
        System.clearProperty("law.backend");
        backend.stop();
    }

    /**
     * Lets the image loads still running at the test's end hand their pictures to the screen now.
     * An answer that comes later lands in the next test's setup, where laying out this test's
     * screen fails for want of the torn-down app.
     */
    private static void settleImageLoads() throws InterruptedException {
        for (int i = 0; i < 100 && (imageLoadRunning() || !shadowOf(Looper.getMainLooper()).isIdle()); i++) {
            idle();
            Thread.sleep(20);
        }
    }

    private static boolean imageLoadRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("glide-") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** Signs a seeded account in at the backend and stores it as the app does after its sign-in screen. */
    protected User signIn(String account) {
        User user = Api.getInstance().service.userLogin(account, "abc123", GlobalConstant.CHANNEL_CODE)
                .blockingFirst().getData();
        SpUtil.setUser(user);
        return user;
    }

    /** The main screen of a user who agreed to the privacy terms on an earlier start, as the welcome screen opens it. */
    protected static MainActivity mainScreen() {
        SpUtil.setData("agreenPrivacy", true);
        LocationClient.setAgreePrivacy(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Home, and the given button of its button row tapped; the screen it starts. */
    protected static Intent homeButton(int id) {
        MainActivity main = mainScreen();
        ViewGroup buttons = main.findViewById(R.id.btn_container);
        buttons.getChildAt(buttons.getChildCount() - 1).findViewById(id).performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The first view under root that shows the text, as a user finds a button by its word. */
    protected static View byText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = byText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A clock for the taps' throttling (RxView throttleFirst runs on the computation scheduler),
     * in place until the test's end; advance it between taps on one view.
     */
    protected static TestScheduler tapClock() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        return clock;
    }

    /** ButtonUtils keeps the time of the last tap it let through across the tests of a run; each test starts with none. */
    protected static void noEarlierTap() {
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastClickTime", -1000L);
    }

    /**
     * The set-up screen, back from another one, asks again with the backend gone, and the user
     * leaves before the answer; gives what would end the app.
     */
    protected List<Throwable> leaveBeforeAFailedAnswer(ActivityController<?> screen) {
        idle();
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        backend.stop();
        screen.pause().stop().restart().start().resume();
        screen.pause().stop().destroy();
        idle();
        return crashes;
    }

    /** Runs what the main looper has queued, including the answers of requests. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
