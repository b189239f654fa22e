package com.zalravan.law.app.login;

import android.app.Activity;
import android.widget.EditText;

import com.zalravan.law.WithBackend;

import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

/** Base of the sign-in screens' tests: their buttons take one tap a second, on a clock the test moves. */
public abstract class ThrottledTaps extends WithBackend {
    private final TestScheduler clock = tapClock();

    /** Taps the view, lets the answers arrive, and lets a second pass. */
    protected void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
