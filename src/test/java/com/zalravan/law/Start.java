/*
 * Drives one launch by hand. It builds the welcome screen, runs its main looper in 100 ms steps,
 * then builds and runs whatever activity the welcome screen started. It dumps the top screen's
 * visible views, plus any showing dialog, and then measures, lays out and draws both into one 1080
 * by 1920 bitmap, with the dialog centred over a dimmed screen. The backend runs for the whole
 * method and is stopped in finally, even when a step throws.
 */
package com.zalravan.law;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.zalravan.law.app.login.WelcomeActivity;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way the launcher does, under Robolectric, against the backend stand-in:
 * prints the visible view tree and saves a picture of the screen to target/start.png.
 * Run with {@code mvn -B -ntp test -Dtest=Start} (not named *Test, so the test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(0);
        // Set before any activity is built, so the app's requests go to this backend's address.
        System.setProperty("law.backend", backend.base());
        try {
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // the splash waits three seconds before it moves on
            for (int i = 0; i < 40; i++) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(100);
            }
            Activity top = welcome;
            // Null when the welcome screen started nothing; then the welcome screen itself is
            // printed and drawn.
            android.content.Intent next = shadowOf(welcome).getNextStartedActivity();
            if (next != null) {
                // Built from the same intent, so its action and extras reach the next screen.
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                for (int i = 0; i < 30; i++) {
                    ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                    Thread.sleep(100);
                }
            }
            View root = top.getWindow().getDecorView();
            print(root, "");
            // a dialog over the screen, such as the privacy consent on a first start
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog:");
                print(dialog.getWindow().getDecorView(), "");
            }
            // Measured and laid out at exactly the bitmap's size, so draw covers the whole 1080 by
            // 1920 picture.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
            root.draw(canvas);
            if (dialog != null && dialog.isShowing()) {
                View d = dialog.getWindow().getDecorView();
                // A width of exactly 900 and a height of at most 1920 let the dialog take its
                // content's height.
                d.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                d.layout(0, 0, 900, d.getMeasuredHeight());
                // Black at alpha 0x99 (153 of 255) dims the drawn screen under the dialog.
                canvas.drawColor(0x99000000);
                // x 90 is (1080 − 900) / 2, which centres the dialog; a dialog 600 px tall gets y
                // = (1920 − 600) / 2 = 660.
                canvas.translate(90, (1920 - d.getMeasuredHeight()) / 2f);
                d.draw(canvas);
            }
            // Relative to the working directory; FileOutputStream throws if the target folder does
            // not exist.
            File out = new File("target/start.png");
            try (FileOutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("screen: " + out.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    private static void print(View v, String indent) {
        // Returning here drops the whole subtree, so children of an INVISIBLE or GONE parent are
        // never printed.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String id = "";
        // NO_ID is -1, so views without an id print no id.
        if (v.getId() > 0) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                id = " #" + v.getId();
            }
        }
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
