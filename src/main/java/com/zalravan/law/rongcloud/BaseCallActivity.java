package com.zalravan.law.rongcloud;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.zalravan.law.rongcloud.listener.MyIRongCallListener;
import com.zalravan.law.utils.ToastUtil;

import io.rong.callkit.RongCallAction;
import io.rong.callkit.util.HeadsetInfo;
import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.eventbus.EventBus;
import io.rong.imkit.utilities.PermissionCheckUtil;

import java.util.Locale;

/**
 * Common part of the call screens: it receives the call events, rings, keeps the call timer,
 * bills an ordered call to the order minute by minute and hangs it up when the order's time is
 * used up, turns the screen off at the ear, reports headsets, and minimizes the call to a float
 * box.
 */
public abstract class BaseCallActivity extends AppCompatActivity implements IRongCallListener {
    /**
     * Longest time one ordered consultation may take, in seconds, over all of its calls.
     */
    private static final int ORDER_MAX_TIME = 1800;
    /**
     * The ordered call is billed in slices of this many seconds.
     */
    private static final int BILLING_SLICE = 60;

    protected static final String[] AUDIO_CALL_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    protected static final String[] VIDEO_CALL_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    /**
     * 0 for a call that belongs to an order, 1 for any other call.
     */
    protected int FLAG_CALL;
    protected MyIRongCallListener mMyIRongCallListener;
    protected boolean isFinishing;
    /**
     * Set when the call was hung up because the order's time ran out.
     */
    protected boolean isAutoHangup;
    protected Handler handler;
    protected PowerManager.WakeLock wakeLock;
    protected PickupDetector pickupDetector;

    private boolean shouldShowFloat = true;
    private Ringtone ringtone;
    private boolean isDial = true;
    /**
     * When the call connected, in elapsed realtime; 0 before.
     */
    private long connectedAt;
    private long time;
    private long billedTime;
    private int orderCallTime;
    private TextView timeView;
    private BroadcastReceiver headsetPlugReceiver;

    private final Runnable timeTask = new Runnable() {
        @Override
        public void run() {
            time = (SystemClock.elapsedRealtime() - connectedAt) / 1000;
            if (timeView != null) {
                timeView.setText(formatTime(time));
            }
            if (FLAG_CALL == 0) {
                billAndLimit();
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper(), this instanceof Handler.Callback ? (Handler.Callback) this : null);
        Intent intent = getIntent();
        if (RongCallAction.ACTION_OUTGOING_CALL.getName().equals(intent.getStringExtra("callAction"))) {
            RongCallKit.setFlagCall(intent.getStringExtra("extra"));
        }
        FLAG_CALL = RongCallKit.getFlagCall();
        orderCallTime = intent.getIntExtra("orderCallTime", 0);
        mMyIRongCallListener = RongCallKit.getMyVoIPCallListener();
        if (RongCallClient.getInstance() != null) {
            RongCallClient.getInstance().setVoIPCallListener(this);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (RongCallAction.ACTION_RESUME_CALL.getName().equals(getIntent().getStringExtra("callAction"))) {
            Bundle bundle = CallFloatBoxView.hideFloatBox();
            if (bundle != null) {
                onRestoreFloatBox(bundle);
            }
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        // a minimized call still running reports its end through this listener
        if (RongCallClient.getInstance() != null && RongCallClient.getInstance().getCallSession() == null) {
            RongCallClient.getInstance().setVoIPCallListener(null);
        }
        stopRing();
        unRegisterHeadsetplugReceiver();
        if (pickupDetector != null) {
            pickupDetector.unRegister();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * True when the permissions of the media type are already granted; otherwise they are asked for
     * and the answer arrives in onRequestPermissionsResult with requestCode.
     */
    public boolean requestCallPermissions(RongCallCommon.CallMediaType mediaType, int requestCode) {
        String[] permissions = mediaType == RongCallCommon.CallMediaType.AUDIO ? AUDIO_CALL_PERMISSIONS : VIDEO_CALL_PERMISSIONS;
        if (PermissionCheckUtil.checkPermissions(this, permissions)) {
            return true;
        }
        ActivityCompat.requestPermissions(this, permissions, requestCode);
        return false;
    }

    public void setShouldShowFloat(boolean shouldShowFloat) {
        this.shouldShowFloat = shouldShowFloat;
    }

    /**
     * The wake lock that turns the screen off while the phone is held to the ear.
     */
    public void createPowerManager() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "zalravan:call");
        }
    }

    public void createPickupDetector() {
        if (pickupDetector == null) {
            pickupDetector = new PickupDetector();
        }
    }

    public void onIncomingCallRinging() {
        ring(RingtoneManager.TYPE_RINGTONE);
    }

    public void onOutgoingCallRinging() {
        ring(RingtoneManager.TYPE_NOTIFICATION);
    }

    private void ring(int type) {
        stopRing();
        ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(type));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public void stopRing() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }

    /**
     * Starts the call timer and shows it in timeView, once per second.
     */
    public void setupTime(TextView timeView) {
        this.timeView = timeView;
        handler.removeCallbacks(timeTask);
        if (connectedAt == 0) {
            connectedAt = SystemClock.elapsedRealtime();
        }
        if (timeView != null) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(formatTime(time));
        }
        handler.postDelayed(timeTask, 1000);
    }

    public void cancelTime() {
        handler.removeCallbacks(timeTask);
    }

    /**
     * Seconds of this call.
     */
    public long getTime() {
        return time;
    }

    /**
     * Seconds of this call plus those the order's earlier calls took.
     */
    public long getTimeSum() {
        return orderCallTime + time;
    }

    private void billAndLimit() {
        RongCallSession session = RongCallClient.getInstance().getCallSession();
        String callId = session == null ? null : session.getCallId();
        boolean limitReached = getTimeSum() >= ORDER_MAX_TIME;
        if ((time - billedTime >= BILLING_SLICE || limitReached && time > billedTime) && mMyIRongCallListener != null) {
            mMyIRongCallListener.onAddCallTime(time - billedTime, RongCallKit.getExtra(), callId);
            billedTime = time;
        }
        if (limitReached && !isAutoHangup && callId != null) {
            isAutoHangup = true;
            RongCallClient.getInstance().hangUpCall(callId);
        }
    }

    private static String formatTime(long l) {
        if (l >= 3600) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", l / 3600, (l % 3600) / 60, l % 60);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", (l % 3600) / 60, l % 60);
    }

    public void postRunnableDelay(Runnable runnable) {
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Reports wired and Bluetooth headsets going in and out as HeadsetInfo events.
     */
    public void regisHeadsetPlugReceiver() {
        if (headsetPlugReceiver != null) {
            return;
        }
        headsetPlugReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                    EventBus.getDefault().post(new HeadsetInfo(intent.getIntExtra("state", 0) == 1, HeadsetInfo.HeadsetType.WiredHeadset));
                } else {
                    int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                    EventBus.getDefault().post(new HeadsetInfo(state == BluetoothProfile.STATE_CONNECTED, HeadsetInfo.HeadsetType.BluetoothA2dp));
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headsetPlugReceiver, filter);
    }

    public void unRegisterHeadsetplugReceiver() {
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
            headsetPlugReceiver = null;
        }
    }

    public void showShortToast(String text) {
        ToastUtil.show(text);
    }

    /**
     * Rebuilds the screen from the state saved when the call was minimized.
     */
    public void onRestoreFloatBox(Bundle bundle) {
        connectedAt = bundle.getLong("connectedAt");
        billedTime = bundle.getLong("billedTime");
        orderCallTime = bundle.getInt("orderCallTime");
        isDial = bundle.getBoolean("isDial");
    }

    /**
     * Saves the screen's state into bundle before the call is minimized; returns the intent action
     * that reopens the screen, or null when there is nothing to minimize.
     */
    public String onSaveFloatBoxState(Bundle bundle) {
        bundle.putLong("connectedAt", connectedAt);
        bundle.putLong("billedTime", billedTime);
        bundle.putInt("orderCallTime", orderCallTime);
        bundle.putBoolean("isDial", isDial);
        return null;
    }

    /**
     * Leaves the call running in a float box and closes the screen.
     */
    public void onMinimizeClick(View v) {
        if (!shouldShowFloat) {
            return;
        }
        Bundle bundle = new Bundle();
        String action = onSaveFloatBoxState(bundle);
        if (action != null) {
            CallFloatBoxView.showFloatBox(getApplicationContext(), action, bundle);
            finish();
        }
    }

    @Override
    public void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo) {
    }

    @Override
    public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
        isDial = false;
        stopRing();
    }

    @Override
    public void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, int userType, SurfaceView remoteVideo) {
        stopRing();
    }

    @Override
    public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
        stopRing();
        cancelTime();
        shouldShowFloat = false;
        CallFloatBoxView.hideFloatBox();
    }

    @Override
    public void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView video) {
    }

    @Override
    public void onNetworkSendLost(int lossRate) {
    }

    @Override
    public void onNetworkReceiveLost(int lossRate) {
    }

    /**
     * Holds the proximity wake lock while something is near the screen, so a call held to the ear
     * cannot be touched by the cheek.
     */
    public class PickupDetector implements SensorEventListener {
        private SensorManager sensorManager;

        public void register(Activity activity) {
            sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }

        public void unRegister() {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (wakeLock == null) {
                return;
            }
            boolean near = event.values[0] < event.sensor.getMaximumRange();
            if (near && !wakeLock.isHeld()) {
                wakeLock.acquire(ORDER_MAX_TIME * 1000L);
            } else if (!near && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
