/*
 * All state is static, so only one float box exists per process. showFloatBox stores the intent
 * action and saved Bundle and registers lifecycle callbacks on the Application. From then on each
 * resumed activity gets the badge added to its content view, and each pause removes it, so at most
 * one badge is attached at a time. Tapping the badge starts the stored action marked as a resume.
 * hideFloatBox unregisters the callbacks and hands the Bundle back, which BaseCallActivity takes
 * in onPostCreate when started with that resume action.
 */
package com.zalravan.law.rongcloud;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.rong.callkit.RongCallAction;

/**
 * The float box of a minimized call: a small "通话中" badge over every screen of the app; a tap on
 * it reopens the call screen, which takes back the state saved when it was minimized.
 */
public class CallFloatBoxView {
    /**
     * Non-null only while a box is shown; hideFloatBox uses it to tell whether the callbacks are
     * still registered.
     */
    private static Application application;
    private static String action;
    private static Bundle bundle;
    /**
     * The badge on the currently resumed activity, or null when none is attached.
     */
    private static TextView badge;

    private static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            attach(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            detach();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static void showFloatBox(Context context, String intentAction, Bundle state) {
        // Clearing any earlier box first keeps the callbacks from being registered twice and drops
        // the previous Bundle.
        hideFloatBox();
        action = intentAction;
        bundle = state;
        application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Removes the float box and returns the state it kept, or null when no call was minimized.
     */
    public static Bundle hideFloatBox() {
        // Read before the fields are cleared so the caller still gets the state; a second call
        // right after returns null.
        Bundle state = bundle;
        detach();
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
            application = null;
        }
        action = null;
        bundle = null;
        return state;
    }

    private static void attach(Activity activity) {
        // Removes a badge left on another activity before a new one is built for this screen.
        detach();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // An activity without a content view is skipped and shows no badge.
        if (content == null) {
            return;
        }
        badge = new TextView(activity);
        badge.setText("通话中");
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.parseColor("#43A047"));
        // 12 dp in pixels. At density 3.0 this is 36, giving 36 px side padding, 18 px top and
        // bottom padding, and a 216 px top margin.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        badge.setPadding(padding, padding / 2, padding, padding / 2);
        badge.setOnClickListener(v -> {
            // The intent is limited to this app's package and marked with the resume action that
            // BaseCallActivity checks in onPostCreate. NEW_TASK is added because the start is made
            // from the clicked badge.
            Intent intent = new Intent(action);
            intent.setPackage(activity.getPackageName());
            intent.putExtra("callAction", RongCallAction.ACTION_RESUME_CALL.getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        params.topMargin = padding * 6;
        content.addView(badge, params);
    }

    private static void detach() {
        // The checks let detach run when no badge exists or it was already removed from its
        // parent.
        if (badge != null && badge.getParent() != null) {
            ((ViewGroup) badge.getParent()).removeView(badge);
        }
        badge = null;
    }
}
