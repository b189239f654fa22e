/*
 * Checks both outcomes of tapping Home's scan icon. With the camera permission granted, the click
 * starts ScanActivity. Once set up, that screen shows the engine's licence refusal as a toast and
 * adds no camera view to its preview container. Without the grant, the test answers the
 * RxPermissions request fragment with a denial. Then only the system permission request is started
 * and no scan screen opens.
 */
package com.zalravan.law.app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.old.rxpermisssions.RxPermissions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Scanning from Home's scan icon. The AR engine is a stand-in that refuses the app's
 * placeholder licence key, so the job runs up to that refusal.
 */
public class ScanTest extends WithBackend {

    @Test
    public void withTheCameraTheScanScreenOpensAndTheEngineRefusesItsKey() {
        MainActivity main = mainScreen();
        // Granting before the click lets the permission check pass without a request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.iv_scan).performClick();
        idle();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());

        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        idle();
        assertEquals("EasyAR: the licence key is not valid for this application", ShadowToast.getTextOfLatestToast());
        // The preview view stays the first child of the container.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.preview)).indexOfChild(activity.findViewById(R.id.previewView)));
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.preview)).getChildCount()); // no camera view added
    }

    @Test
    public void withoutTheCameraNothingOpens() {
        // No grant here, so the click has to ask for the camera.
        MainActivity main = mainScreen();
        main.findViewById(R.id.iv_scan).performClick();
        idle();
        // The request runs through a fragment tagged "RxPermissions"; the test delivers the denial
        // to it directly.
        RxPermissions.RxPermissionsFragment asking = (RxPermissions.RxPermissionsFragment) main.getFragmentManager().findFragmentByTag("RxPermissions");
        asking.onRequestPermissionsResult(42, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("相机权限被拒绝，无法扫描", ShadowToast.getTextOfLatestToast());
        // The system permission request is the only started activity; the null that follows shows
        // the scan screen never opened.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
