/*
 * Builds an AR scanning screen. initView keeps the screen on, configures the RxDownload singleton,
 * initializes the AR Engine, and checks that the camera and image tracker are available. It then
 * asks for camera permission and, once granted, adds a GLView to the preview container. The
 * lifecycle callbacks forward resume, pause and restart to that GLView, and a scan-line animation
 * repeats from onResume until onPause. Each permission request gets its own request code, mapped
 * to a callback that onRequestPermissionsResult looks up and removes.
 */
package com.zalravan.law.app.scan;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import cn.easyar.CameraDevice;
import cn.easyar.Engine;
import cn.easyar.ImageTracker;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.helloar.GLView;
import com.zalravan.law.utils.helper.ActionBarHelper;

import java.util.HashMap;

import zlc.season.rxdownload2.RxDownload;

/**
 * 扫一扫
 *
 */

public class ScanActivity extends BaseActivity {
    private View mPreviewView;
    private ImageView mScanHorizontalLineImageView;
    private Animation verticalAnimation;

    /**
     * Stays true until the first onPause, and onRestart forwards to glView only once it is false.
     */
    private boolean isFirst = true;
    /**
     * Created only when the engine and both availability checks pass, otherwise null, so each
     * lifecycle forward checks it first.
     */
    private GLView glView;
    private RxDownload rxDownload;

    /**
     * Maps each request code to its callback; an entry is added just before the request and
     * removed when the result arrives, so each callback is answered at most once.
     */
    private HashMap<Integer, PermissionCallback> permissionCallbacks = new HashMap<>();
    /**
     * Next request code to hand out, incremented only when a request is actually sent: the first
     * request uses 0, the second 1.
     */
    private int permissionRequestCodeSerial = 0;


    @Override
    protected void initData() {
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.scan), false, null);
        mScanHorizontalLineImageView = (ImageView) findViewById(R.id.scanHorizontalLineImageView);
        mPreviewView = findViewById(R.id.previewView);
        rxDownload = RxDownload.getInstance(this);    //获取单例对象
        rxDownload.defaultSavePath(GlobalConstant.IMAGE_SAVA_PATH)  //文件存储路径
                .maxRetryCount(3)//最大尝试下载次数
                .maxDownloadNumber(10);//最大同时下载数量
        // The screen stays on for as long as this window is shown.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Each failed check returns early with a toast, which leaves glView null; mPreviewView is
        // already set, so onResume still builds the scan-line animation.
        if (!Engine.initialize(this, "EASYAR_LICENSE_KEY_PLACEHOLDER")) {
            Log.e("HelloAR", "Initialization Failed.");
            Toast.makeText(this, Engine.errorMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        if (!CameraDevice.isAvailable()) {
            Toast.makeText(this, "CameraDevice not available.", Toast.LENGTH_LONG).show();
            return;
        }
        if (!ImageTracker.isAvailable()) {
            Toast.makeText(this, "ImageTracker not available.", Toast.LENGTH_LONG).show();
            return;
        }
        // The view is created before permission is known and is attached only in onSuccess, which
        // runs immediately when permission is already held or later from
        // onRequestPermissionsResult.
        glView = new GLView(getContext());
        requestCameraPermission(new PermissionCallback() {
            @Override
            public void onSuccess() {
                Log.e("11111", "onSuccess: 添加布局前");
                ((ViewGroup) findViewById(R.id.preview)).addView(glView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                Log.e("11111", "onSuccess: 添加布局后");
            }
            @Override
            public void onFailure() {
                showShortToast(R.string.permission_camera_deny);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (glView != null) {
            glView.onResume();
        }

        // The line moves vertically only, from the preview's top to its layout height minus 200;
        // with top 0 and height 800 it travels from 0 to 600 every 3 seconds, repeating
        // indefinitely.
        int x = mPreviewView.getLeft();
        int y = mPreviewView.getTop();
        int arHeight = mPreviewView.getLayoutParams().height;
        verticalAnimation = new TranslateAnimation(x, x, y, arHeight - 200);
        verticalAnimation.setDuration(3000);//动画持续时间
        verticalAnimation.setRepeatCount(Animation.INFINITE);
        mScanHorizontalLineImageView.setAnimation(verticalAnimation); //设置给界面的组件
        verticalAnimation.startNow(); //开始播放动画
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("ScanFragment", "onStart: "+isFirst );
        // Skipped while isFirst is still true, that is, before any onPause has run.
        if (!isFirst) {
            if (glView != null) {
                glView.onRestart();
            }
        }

    }

    @Override
    public void onPause() {
        if (glView != null) {
            glView.onPause();
        }
        // Marks that the activity has been paused at least once, which enables the glView forward
        // in onRestart.
        isFirst = false;
        // Stops the scan line; onResume creates a fresh animation each time.
        verticalAnimation.cancel();
        super.onPause();
    }


    public void requestCameraPermission(final PermissionCallback permissionCallback) {
        // Runtime permission checks apply from API 23; below that onSuccess runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Stored before requesting so the result callback can find it by the same code.
                permissionCallbacks.put(permissionRequestCodeSerial, permissionCallback);
                requestPermissions(new String[]{Manifest.permission.CAMERA}, permissionRequestCodeSerial);
                permissionRequestCodeSerial += 1;
            } else {
                permissionCallback.onSuccess();
            }
        } else {
            permissionCallback.onSuccess();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes not in the map are ignored here and only passed to super.
        if (permissionCallbacks.containsKey(requestCode)) {
            PermissionCallback permissionCallback = permissionCallbacks.get(requestCode);
            permissionCallbacks.remove(requestCode);
            boolean executed = false;
            // onFailure runs once per denied entry. onSuccess runs only if none was denied and the
            // grantResults array is not empty; an empty array counts as a failure.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    executed = true;
                    permissionCallback.onFailure();
                }
            }
            // For example, a single denied entry gives one onFailure, an empty array gives one
            // onFailure, and a single granted entry gives onSuccess.
            if (grantResults.length == 0) {
                permissionCallback.onFailure();
            } else if (!executed) {
                permissionCallback.onSuccess();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Implemented inline in initView, where success attaches glView and failure shows a toast.
     */
    private interface PermissionCallback {
        void onSuccess();

        void onFailure();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only drops the reference, and no further call reaches the GLView here.
        if (glView != null) {
            glView = null;
        }
        // Stops the scan-line animation created in onResume.
        verticalAnimation.cancel();
    }


}
