/*
 * Drives the full-screen flow of a one-to-one audio or video call, for both dialing out and
 * answering. onCreate and onNewIntent work out the media type from the intent's call action,
 * initView builds the button bar and the user-info panel, and permissions are requested with
 * request code 100; once they are granted, setupIntent either starts the outgoing call or reads
 * the incoming session, then fills in the peer's name and portrait. Later call-client callbacks
 * (onCallOutgoing, onCallConnected, onRemoteUserJoined, onMediaTypeChanged, onCallDisconnected)
 * rebuild the large preview, small preview, button and user-info containers, and share
 * callSession, targetId, muted and handFree. Minimizing saves muted and handFree into a bundle,
 * and onRestoreFloatBox replays the outgoing, connected and remote-joined callbacks in that order
 * to rebuild the screen.
 */
package com.zalravan.law.rongcloud;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.rtc.utils.FinLog;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.dialog.DialogUtils;

import io.rong.callkit.RongCallAction;
import io.rong.callkit.util.BluetoothUtil;
import io.rong.callkit.util.CallKitUtils;
import io.rong.callkit.util.GlideUtils;
import io.rong.callkit.util.HeadsetInfo;
import io.rong.calllib.CallUserProfile;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 音视频 the activity of receiving and dialing
 */
public class SingleCallActivity extends BaseCallActivity implements Handler.Callback {

    /**
     * Log tag shared by the Log and FinLog calls below; several permission and finish paths log
     * under a separate "AudioPlugin" tag instead.
     */
    private final static String TAG = "VoIPSingleActivity";

    /**
     * Session of the call shown here. It is read from the intent for incoming calls and from the
     * client when resuming, and each onCallOutgoing and onCallConnected callback replaces it.
     * onMediaTypeChanged and initAudioCallView read it directly, so it has to be set before those
     * run.
     */
    private RongCallSession callSession;
    /**
     * Activity-wide media type. It is still null after onCreate's branch only when a resume finds
     * no session, and onCreate finishes in that case. initAudioCallView forces it to AUDIO, and
     * onResume compares it when deciding whether to register the pickup detector.
     */
    private RongCallCommon.CallMediaType mediaType;

    /**
     * Large preview area. It holds the local video while dialing and the remote video once the
     * peer joins; tapping the small preview swaps the two containers' contents.
     */
    private FrameLayout mLPreviewContainer;
    /**
     * Small preview area. Whatever surface sits here is given top z-order so that it draws over
     * the large preview.
     */
    private FrameLayout mSPreviewContainer;
    private FrameLayout mButtonContainer;
    private LinearLayout mUserInfoContainer;
    private TextView mConnectionStateTextView;

    /**
     * Whether the video overlay (user info and buttons) is showing. Taps on the large preview
     * toggle it, and the delayed EVENT_FULL_SCREEN message clears it.
     */
    private Boolean isInformationShow = false;
    private LayoutInflater inflater;
    private SurfaceView mLocalVideo = null;
    private boolean muted = false;
    private boolean handFree = false;
    private boolean startForCheckPermissions = false;
    /**
     * Set when the last reported receive loss rate was above 30; together with isSendLost it
     * drives the poor-connection banner.
     */
    private boolean isReceiveLost = false;
    private boolean isSendLost = false;
    /**
     * Plays the network warning sound. refreshConnectionState creates it anew each time the banner
     * appears, and onDestroy releases it.
     */
    private SoundPool mSoundPool = null;
    /**
     * Message code that handleMessage answers by hiding the video overlay.
     */
    private int EVENT_FULL_SCREEN = 1;
    /**
     * Peer's user id and the key for every user-info cache lookup here. It comes from the inviter
     * for incoming calls, from the intent extra for outgoing calls, and from the session on
     * restore.
     */
    private String targetId = null;//目标ID
    /**
     * Starts true, is set true again on connect and false in hangup. onHangupBtnClick uses it to
     * choose which confirmation dialog to show.
     */
    private boolean isInCall = true;
    /**
     * Set only by the later button. hangup passes it to onFinish and onCallDisconnected passes it
     * to the listener when FLAG_CALL is 0.
     */
    private boolean isLater = false;

    /**
     * Returns true only for EVENT_FULL_SCREEN, after hiding the overlay. Any other code returns
     * false, which under Handler.Callback lets the handler's own handleMessage process the
     * message.
     */
    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == EVENT_FULL_SCREEN) {
            hideVideoCallInformation();
            return true;
        }

        return false;
    }

    /**
     * The layout is set first so that the findViewById calls succeed. The media type is worked out
     * next, and the buttons are built before permissions are resolved, so the ringing or dialing
     * UI is visible while a permission prompt is open. The call itself starts only in setupIntent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate -> ");
        setContentView(R.layout.rc_voip_activity_single_call);
        //AudioPlugin : 音视频请求权限时，用户在设置页面取消权限，导致应用重启，退出当前activity
        Log.i("AudioPlugin", "savedInstanceState != null=" + (savedInstanceState != null) + ",,," + "RongCallClient.getInstance() == null" + (RongCallClient.getInstance() == null));
        // A saved state with no client instance means the process was recreated, so no call
        // survives. The listener is told with onFinish(false, false) and the screen closes before
        // any view setup runs.
        if (savedInstanceState != null && RongCallClient.getInstance() == null) {
            Log.i("AudioPlugin", "音视频请求权限时，用户在设置页面取消权限，导致应用重启，退出当前activity");
            if (mMyIRongCallListener != null) {
                mMyIRongCallListener.onFinish(false, false);
            }
            finish();
            return;
        }

        Intent intent = getIntent();
        mLPreviewContainer = (FrameLayout) findViewById(R.id.rc_voip_call_large_preview);//大图 偏下
        mSPreviewContainer = (FrameLayout) findViewById(R.id.rc_voip_call_small_preview);//小图 偏上
        mButtonContainer = (FrameLayout) findViewById(R.id.rc_voip_btn);//底部功能按钮
        mUserInfoContainer = (LinearLayout) findViewById(R.id.rc_voip_user_info);//中间布局
        mConnectionStateTextView = (TextView) findViewById(R.id.rc_tv_connection_state);

        startForCheckPermissions = intent.getBooleanExtra("checkPermissions", false);
        RongCallAction action = RongCallAction.valueOf(intent.getStringExtra("callAction"));

        if (action.equals(RongCallAction.ACTION_OUTGOING_CALL)) {
            // For outgoing calls the intent action alone decides the media: SINGLEAUDIO gives
            // AUDIO, and any other action gives VIDEO.
            if (intent.getAction().equals("io.rong.intent.action.voip.SINGLEAUDIO"))
                mediaType = RongCallCommon.CallMediaType.AUDIO;
            else
                mediaType = RongCallCommon.CallMediaType.VIDEO;
            // The stored extra is later passed to startCall in setupIntent and to the listener in
            // onCallConnected and onCallDisconnected.
            RongCallKit.setExtra(intent.getStringExtra("extra"));
        } else if (action.equals(RongCallAction.ACTION_INCOMING_CALL)) {
            callSession = intent.getParcelableExtra("callSession");
            mediaType = callSession.getMediaType();
            RongCallKit.setExtra(callSession.getExtra());
        } else {
            // Any action other than outgoing or incoming is treated as a resume of the client's
            // current call.
            callSession = RongCallClient.getInstance().getCallSession();
            if (callSession != null)
                mediaType = callSession.getMediaType();
        }

        // mediaType stays null only on the resume path when the client has no session, meaning the
        // remote side hung up during the restore.
        if (mediaType == null) {
            finishHungUpOnRestore();
            return;
        }

        inflater = LayoutInflater.from(this);
        initView(mediaType, action);
        //申请录音和相机权限 回调到onRequestPermissionsResult方法 onActivityResult方法
        if (requestCallPermissions(mediaType, 100)) {
            // setupIntent runs here only when requestCallPermissions reports true. Otherwise the
            // outcome comes back with code 100 in onRequestPermissionsResult or onActivityResult,
            // and those call setupIntent.
            setupIntent();
        }
    }


    /**
     * Re-derives the media type from a newly delivered intent, finishing through
     * finishHungUpOnRestore when a resume finds no session. It does not rebuild the views, and
     * setupIntent reads getIntent() rather than this parameter.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        startForCheckPermissions = intent.getBooleanExtra("checkPermissions", false);
        RongCallAction callAction = RongCallAction.valueOf(intent.getStringExtra("callAction"));
        // Guards the case where valueOf returns null, leaving the current screen as it is.
        if (callAction == null)
            return;
        if (callAction.equals(RongCallAction.ACTION_OUTGOING_CALL)) {
            if (intent.getAction().equals("io.rong.intent.action.voip.SINGLEAUDIO"))
                mediaType = RongCallCommon.CallMediaType.AUDIO;
            else
                mediaType = RongCallCommon.CallMediaType.VIDEO;
        } else if (callAction.equals(RongCallAction.ACTION_INCOMING_CALL)) {
            callSession = intent.getParcelableExtra("callSession");
            mediaType = callSession.getMediaType();
        } else {
            callSession = RongCallClient.getInstance().getCallSession();
            if (callSession == null) {
                finishHungUpOnRestore();
                return;
            }
            mediaType = callSession.getMediaType();
        }

        super.onNewIntent(intent);

        if (requestCallPermissions(mediaType, 100)) {
            setupIntent();
        }
    }

    /**
     * The remote side hung up while the minimized call was being restored: the float box is
     * hidden and float display is switched off so the minimized state does not bring this screen
     * back.
     */
    private void finishHungUpOnRestore() {
        RLog.w(TAG, "恢复的瞬间，对方已挂断");
        setShouldShowFloat(false);
        CallFloatBoxView.hideFloatBox();
        if (mMyIRongCallListener != null) {
            mMyIRongCallListener.onFinish(false, false);
        }
        finish();
    }

    /**
     * Rechecks the actual permission set for the current media type instead of reading
     * grantResults. When startForCheckPermissions is set, the check was requested on the client's
     * behalf, so the outcome goes to the client rather than starting setup; the flag is cleared so
     * that a later result takes the normal path.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 100) {
            boolean granted;

            if (mediaType == RongCallCommon.CallMediaType.AUDIO) {
                granted = PermissionCheckUtil.checkPermissions(this, AUDIO_CALL_PERMISSIONS);
            } else {
                granted = PermissionCheckUtil.checkPermissions(this, VIDEO_CALL_PERMISSIONS);
            }

            if (granted) {
                if (startForCheckPermissions) {
                    startForCheckPermissions = false;
                    RongCallClient.getInstance().onPermissionGranted();
                } else {
                    setupIntent();
                }
            } else {
                // On denial the toast is shown in both branches; only the non-client path closes
                // the screen.
                ToastUtil.show(getResources().getString(R.string.rc_permission_grant_needed));
                if (startForCheckPermissions) {
                    startForCheckPermissions = false;
                    RongCallClient.getInstance().onPermissionDenied();
                } else {
                    Log.i("AudioPlugin", "--onRequestPermissionsResult--finish");
                    if (mMyIRongCallListener != null) {
                        mMyIRongCallListener.onFinish(false, false);
                    }
                    finish();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Handles a return from the system settings page with the same code 100, again rechecking the
     * live permissions. Unlike onRequestPermissionsResult, it leaves startForCheckPermissions set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 100) {
            boolean granted;

            if (mediaType == RongCallCommon.CallMediaType.AUDIO) {
                granted = PermissionCheckUtil.checkPermissions(this, AUDIO_CALL_PERMISSIONS);
            } else {
                granted = PermissionCheckUtil.checkPermissions(this, VIDEO_CALL_PERMISSIONS);
            }

            if (!granted) {
                if (startForCheckPermissions) {
                    RongCallClient.getInstance().onPermissionDenied();
                } else {
                    Log.i("AudioPlugin", "onActivityResult finish");
                    if (mMyIRongCallListener != null) {
                        mMyIRongCallListener.onFinish(false, false);
                    }
                    finish();
                }
                return;
            } else {
                if (startForCheckPermissions) {
                    RongCallClient.getInstance().onPermissionGranted();
                } else {
                    setupIntent();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs once permissions are in place. For incoming calls it takes the inviter as the target.
     * For outgoing calls it starts the call to a one-element user list, and the client answers
     * with onCallOutgoing. For a resume it reads the client session. It then sets the speaker
     * default, fills in the peer's name and portrait, and creates the power manager and pickup
     * detector.
     */
    private void setupIntent() {
        Log.e(TAG, "setupIntent ->");
        Intent intent = getIntent();
        RongCallAction action = RongCallAction.valueOf(intent.getStringExtra("callAction"));
        // Local variable that shadows the field, so this method never updates the activity-wide
        // mediaType.
        RongCallCommon.CallMediaType mediaType;

        if (action.equals(RongCallAction.ACTION_INCOMING_CALL)) {
            //拿到mediaType;
            callSession = intent.getParcelableExtra("callSession");
            mediaType = callSession.getMediaType();
            targetId = callSession.getInviterUserId();
        } else if (action.equals(RongCallAction.ACTION_OUTGOING_CALL)) {
            if (intent.getAction().equals("io.rong.intent.action.voip.SINGLEAUDIO")) {
                mediaType = RongCallCommon.CallMediaType.AUDIO;
            } else {
                mediaType = RongCallCommon.CallMediaType.VIDEO;
            }
            // The conversation type string is upper-cased with Locale.US so that the enum lookup
            // does not depend on the device language; for example, a value in lowercase letters
            // maps to the constant of the same letters in capitals.
            Conversation.ConversationType conversationType = Conversation.ConversationType.valueOf(intent.getStringExtra("conversationType").toUpperCase(Locale.US));
            targetId = intent.getStringExtra("targetId");
            List<String> userIds = new ArrayList<String>();
            userIds.add(targetId);
            RongCallClient.getInstance().startCall(conversationType, targetId, userIds, null, mediaType, RongCallKit.getExtra());
        } else {
            callSession = RongCallClient.getInstance().getCallSession();
            mediaType = callSession.getMediaType();
        }

        // Audio calls start on the earpiece and video calls on the speaker. The choice is only
        // stored here; onCallConnected applies it once no headset is found.
        if (mediaType.equals(RongCallCommon.CallMediaType.AUDIO)) {
            handFree = false;
        } else if (mediaType.equals(RongCallCommon.CallMediaType.VIDEO)) {
            //视频通话默认开启扬声器
            handFree = true;
        }

        Log.d(TAG, "setupIntent -> targetId: " + targetId);
        final UserInfo targetUserInfo = RongContext.getInstance().getUserInfoFromCache(targetId);
        if (targetUserInfo != null) {
            Log.d(TAG, "setupIntent -> targetUserInfo: \r\n"
                    + " userId: " + targetUserInfo.getUserId()
                    + "\r\n" + " userName: " + targetUserInfo.getName()
                    + "\r\n" + " userPortraitUri: " + targetUserInfo.getPortraitUri());

            final AsyncImageView userPortrait = (AsyncImageView) mUserInfoContainer.findViewById(R.id.rc_voip_user_portrait);
            final TextView userName = (TextView) mUserInfoContainer.findViewById(R.id.rc_voip_user_name);

            // A cached name equal to the user id counts as a placeholder, such as the entry
            // doGetUserImage writes when its fetch fails (id and name both set to the same id).
            // The profile is then fetched again, and the callback fills the views.
            if (!TextUtils.isEmpty(targetUserInfo.getName()) && targetUserInfo.getUserId().equals(targetUserInfo.getName())) {
                doGetUserImage(targetId, action, new IUserInfoListener() {
                    @Override
                    public void onUserInfo(String name, String imageUrl) {
                        if (userPortrait != null) {
                            userPortrait.setResource(imageUrl, R.drawable.rc_default_portrait);
                        }
                        if (userName != null) {
                            userName.setText(name);
                        }
                    }
                });
            } else {
                // With a real cached name, only the audio and incoming layouts are filled here,
                // because those hold rc_voip_user_portrait. The outgoing video layout has its own
                // name and portrait views, which onCallOutgoing fills.
                if (mediaType.equals(RongCallCommon.CallMediaType.AUDIO)
                        || action.equals(RongCallAction.ACTION_INCOMING_CALL)) {
                    if (userPortrait != null && targetUserInfo.getPortraitUri() != null) {
                        userPortrait.setResource(targetUserInfo.getPortraitUri().toString(), R.drawable.rc_default_portrait);
                    }
                    userName.setText(targetUserInfo.getName());
                }
            }
        } else {
            Log.e(TAG, "setupIntent -> targetUserInfo is null");

            // Without a cache entry only incoming calls fetch here; outgoing video calls fetch in
            // onCallOutgoing.
            if (action.equals(RongCallAction.ACTION_INCOMING_CALL)) {
                final AsyncImageView userPortrait = (AsyncImageView) mUserInfoContainer.findViewById(R.id.rc_voip_user_portrait);
                final TextView userName = (TextView) mUserInfoContainer.findViewById(R.id.rc_voip_user_name);

                doGetUserImage(targetId, action, new IUserInfoListener() {
                    @Override
                    public void onUserInfo(String name, String imageUrl) {
                        if (userPortrait != null) {
                            userPortrait.setResource(imageUrl, R.drawable.rc_default_portrait);
                        }
                        if (userName != null) {
                            userName.setText(name);
                        }
                    }
                });
            }
        }
        // Incoming calls with cached info get the blurred portrait as the full background.
        if (action.equals(RongCallAction.ACTION_INCOMING_CALL) && targetUserInfo != null) {
            ImageView imageView = mUserInfoContainer.findViewById(R.id.iv_icoming_backgroud);
            imageView.setVisibility(View.VISIBLE);
            GlideUtils.showBlurTransformation(this, imageView, targetUserInfo != null ? targetUserInfo.getPortraitUri() : null);
        }

        // Created only after setup, so pickupDetector stays null while permissions are pending.
        createPowerManager();

        createPickupDetector();

    }

    /**
     * The pickup detector is registered only for audio calls; its null check also covers an
     * onResume that arrives before setupIntent has created it. onPause always unregisters it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        FinLog.v("AudioPlugin", "---single activity onResume---");
        //audio 模式下注册重力感应器
        if (pickupDetector != null && mediaType.equals(RongCallCommon.CallMediaType.AUDIO)) {
            pickupDetector.register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //注销重力感应器
        if (pickupDetector != null) {
            pickupDetector.unRegister();
        }
    }

    /**
     * Builds the bottom button bar and the user-info panel from the media type and the call
     * action. Audio calls and incoming calls use the incoming user-info layout; an outgoing video
     * call uses the plain one. For incoming calls the bar is swapped for the answer/reject layout
     * and ringing starts. The FLAG_CALL value 0 shows the later button and hides the
     * container_call_terminal_service panel, while 1 does the reverse.
     */
    private void initView(final RongCallCommon.CallMediaType mediaType, RongCallAction callAction) {
        Log.e(TAG, "initView -> ");
        RelativeLayout bottomView = (RelativeLayout) inflater.inflate(R.layout.rc_voip_call_bottom_connected_button_layout, null);
        RelativeLayout userInfoView;

        if (mediaType.equals(RongCallCommon.CallMediaType.AUDIO) || callAction.equals(RongCallAction.ACTION_INCOMING_CALL)) {
            Log.e(TAG, "initView -> 1111");
            userInfoView = (RelativeLayout) inflater.inflate(R.layout.rc_voip_audio_call_user_info_incoming, null);
            userInfoView.findViewById(R.id.iv_large_preview_Mask).setVisibility(View.VISIBLE);
            userInfoView.findViewById(R.id.rc_voip_call_minimize).setVisibility(View.INVISIBLE);//满屏
        } else {
            userInfoView = (RelativeLayout) inflater.inflate(R.layout.rc_voip_audio_call_user_info, null);
            CallKitUtils.textViewShadowLayer((TextView) userInfoView.findViewById(R.id.rc_voip_call_remind_info), this);
        }

        // A resume while CallKitUtils.isDial is set keeps mute disabled and hides minimize. Any
        // exception from these lookups is printed, and view building carries on.
        if (callAction.equals(RongCallAction.ACTION_RESUME_CALL) && CallKitUtils.isDial) {
            try {
                ((ImageView) bottomView.findViewById(R.id.rc_voip_call_mute_btn)).setEnabled(false);
                userInfoView.findViewById(R.id.rc_voip_call_minimize).setVisibility(View.INVISIBLE);//满屏
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Outgoing calls show mute but disabled; onCallConnected inflates a fresh bar with mute
        // enabled.
        if (callAction.equals(RongCallAction.ACTION_OUTGOING_CALL)) {

            userInfoView.findViewById(R.id.rc_voip_call_minimize).setVisibility(View.INVISIBLE);
            ((RelativeLayout) bottomView.findViewById(R.id.rc_voip_call_mute)).setVisibility(View.VISIBLE);
            ((ImageView) bottomView.findViewById(R.id.rc_voip_call_mute_btn)).setEnabled(false);
            bottomView.findViewById(R.id.rc_voip_handfree).setVisibility(View.VISIBLE);
        }

        // Audio calls never use the preview surfaces, so both are hidden behind an opaque
        // background.
        if (mediaType.equals(RongCallCommon.CallMediaType.AUDIO)) {

            findViewById(R.id.rc_voip_call_information).setBackgroundColor(getResources().getColor(R.color.rc_voip_background_color));
            mLPreviewContainer.setVisibility(View.GONE);
            mSPreviewContainer.setVisibility(View.GONE);
            if (callAction.equals(RongCallAction.ACTION_INCOMING_CALL)) {
                Log.e(TAG, "initView -> Audio incomming call");
                bottomView = (RelativeLayout) inflater.inflate(R.layout.rc_voip_call_bottom_incoming_button_layout, null);
                if (FLAG_CALL == 0) {
                    userInfoView.findViewById(R.id.container_call_terminal_service).setVisibility(View.GONE);
                    bottomView.findViewById(R.id.callkit_call_later).setVisibility(View.VISIBLE);
                } else if (FLAG_CALL == 1) {
                    userInfoView.findViewById(R.id.container_call_terminal_service).setVisibility(View.VISIBLE);
                    bottomView.findViewById(R.id.callkit_call_later).setVisibility(View.GONE);
                }
                ((ImageView) bottomView.findViewById(R.id.rc_voip_call_answer_btn))
                        .setBackground(CallKitUtils.BackgroundDrawable(R.drawable.rc_voip_audio_answer_selector_new, this));
                TextView incoming_voice_call_invite = (TextView) userInfoView.findViewById(R.id.rc_voip_call_remind_info);
                CallKitUtils.textViewShadowLayer(incoming_voice_call_invite, this);
                incoming_voice_call_invite.setText(R.string.rc_voip_audio_call_inviting);
                onIncomingCallRinging();
            }
        } else if (mediaType.equals(RongCallCommon.CallMediaType.VIDEO) && callAction.equals(RongCallAction.ACTION_INCOMING_CALL)) {
            Log.e(TAG, "initView -> Video incomming call, FLAG_CALL = " + FLAG_CALL);

            findViewById(R.id.rc_voip_call_information).setBackgroundColor(getResources().getColor(R.color.rc_voip_background_color));
            bottomView = (RelativeLayout) inflater.inflate(R.layout.rc_voip_call_bottom_incoming_button_layout, null);


            // While RongCallKit reports being in a chat, the answer button of an incoming video
            // call is hidden.
            if (RongCallKit.getIsInChat()) {
                bottomView.findViewById(R.id.callkit_call_answer).setVisibility(View.GONE);
            } else {
                bottomView.findViewById(R.id.callkit_call_answer).setVisibility(View.VISIBLE);
                ((ImageView) bottomView.findViewById(R.id.rc_voip_call_answer_btn))
                        .setBackground(CallKitUtils.BackgroundDrawable(R.drawable.rc_voip_vedio_answer_selector_new, this));
            }

            if (FLAG_CALL == 0) {
                userInfoView.findViewById(R.id.container_call_terminal_service).setVisibility(View.GONE);
                bottomView.findViewById(R.id.callkit_call_later).setVisibility(View.VISIBLE);
            } else if (FLAG_CALL == 1) {
                userInfoView.findViewById(R.id.container_call_terminal_service).setVisibility(View.VISIBLE);
                bottomView.findViewById(R.id.callkit_call_later).setVisibility(View.GONE);
            }
            TextView incoming_video_call_invite = (TextView) userInfoView.findViewById(R.id.rc_voip_call_remind_info);
            CallKitUtils.textViewShadowLayer(incoming_video_call_invite, this);
            incoming_video_call_invite.setText(R.string.rc_voip_video_call_inviting);
            onIncomingCallRinging();
        }
        // Containers are cleared before adding, so that repeated calls, such as from
        // onRestoreFloatBox, do not stack layouts.
        mButtonContainer.removeAllViews();
        mButtonContainer.addView(bottomView);

        mUserInfoContainer.removeAllViews();
        mUserInfoContainer.addView(userInfoView);

        // Incoming calls register the headset receiver here, and outgoing calls do so in
        // onCallOutgoing. If a headset is already connected, an insert event is replayed so
        // routing starts out correct. The replayed event is typed BluetoothA2dp only when
        // Bluetooth A2DP is connected, otherwise WiredHeadset, so SCO starts only for Bluetooth.
        if (callAction.equals(RongCallAction.ACTION_INCOMING_CALL)) {
            //注册耳机插拔监听器
            regisHeadsetPlugReceiver();
            if (BluetoothUtil.hasBluetoothA2dpConnected() || BluetoothUtil.isWiredHeadsetOn(this)) {
                onEventMainThread(new HeadsetInfo(true, BluetoothUtil.hasBluetoothA2dpConnected() ? HeadsetInfo.HeadsetType.BluetoothA2dp : HeadsetInfo.HeadsetType.WiredHeadset));
            }
        }
    }

    /**
     * Called by the client after startCall, and replayed by onRestoreFloatBox. For video, the
     * local surface goes into the large preview and the outgoing-video name and portrait are
     * filled, fetched when the cache has no real name. For audio, a blurred portrait background is
     * set when a cached portrait exists. That work sits in a try block, so the dial tone and
     * headset handling below still run if it throws.
     */
    @Override
    public void onCallOutgoing(final RongCallSession callProfile, SurfaceView localVideo) {
        super.onCallOutgoing(callProfile, localVideo);
        Log.e(TAG, "onCallOutgoing -> targetId: " + targetId);
        callSession = callProfile;

        try {
            final UserInfo targetUserInfo = RongContext.getInstance().getUserInfoFromCache(targetId);
            RongContext.getInstance().getUserInfoFromCache(callProfile.getSelfUserId());
            if (callProfile.getMediaType().equals(RongCallCommon.CallMediaType.VIDEO)) {
                mLPreviewContainer.setVisibility(View.VISIBLE);
                // Tags the surface with its owner's user id; onCallConnected and
                // onRemoteUserJoined tag their surfaces the same way.
                localVideo.setTag(callProfile.getSelfUserId());
                mLPreviewContainer.addView(localVideo);

                final AsyncImageView userPortrait = (AsyncImageView) mUserInfoContainer.findViewById(R.id.callkit_voip_user_portrait_signleVideo);
                final TextView userName = (TextView) mUserInfoContainer.findViewById(R.id.callkit_voip_user_name_signleVideo);

                if (targetUserInfo != null) {
                    Log.d(TAG, "onCallOutgoing -> targetUserInfo: \r\n"
                            + " userId: " + targetUserInfo.getUserId()
                            + "\r\n" + " userName: " + targetUserInfo.getName()
                            + "\r\n" + " userPortraitUri: " + targetUserInfo.getPortraitUri());

                    if (!TextUtils.isEmpty(targetUserInfo.getName()) && targetUserInfo.getUserId().equals(targetUserInfo.getName())) {
                        doGetUserImage(targetId, RongCallAction.ACTION_OUTGOING_CALL, new IUserInfoListener() {
                            @Override
                            public void onUserInfo(String name, String imageUrl) {
                                if (userPortrait != null) {
                                    userPortrait.setResource(imageUrl, R.drawable.rc_default_portrait);
                                }
                                if (userName != null) {
                                    userName.setText(name);
                                }
                            }
                        });
                    } else {
                        if (userPortrait != null && targetUserInfo.getPortraitUri() != null) {
                            userPortrait.setResource(targetUserInfo.getPortraitUri().toString(), R.drawable.rc_default_portrait);
                        }
                        userName.setText(targetUserInfo.getName());
                    }
                } else {
                    Log.e(TAG, "onCallOutgoing -> targetUserInfo is null");

                    doGetUserImage(targetId, RongCallAction.ACTION_OUTGOING_CALL, new IUserInfoListener() {
                        @Override
                        public void onUserInfo(String name, String imageUrl) {
                            if (userPortrait != null) {
                                userPortrait.setResource(imageUrl, R.drawable.rc_default_portrait);
                            }
                            if (userName != null) {
                                userName.setText(name);
                            }
                        }
                    });
                }
            } else if (callProfile.getMediaType().equals(RongCallCommon.CallMediaType.AUDIO)) {
                if (targetUserInfo != null && targetUserInfo.getPortraitUri() != null) {
                    ImageView imageView = mUserInfoContainer.findViewById(R.id.iv_icoming_backgroud);
                    GlideUtils.showBlurTransformation(this, imageView, targetUserInfo != null ? targetUserInfo.getPortraitUri() : null);
                    imageView.setVisibility(View.VISIBLE);
                    mUserInfoContainer.findViewById(R.id.iv_large_preview_Mask).setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //播放拨号音
        onOutgoingCallRinging();
        //注册耳机插拔监听器
        regisHeadsetPlugReceiver();
        // Same headset replay as in initView: outgoing calls register the receiver only here.
        if (BluetoothUtil.hasBluetoothA2dpConnected() || BluetoothUtil.isWiredHeadsetOn(this)) {
            onEventMainThread(new HeadsetInfo(true, BluetoothUtil.hasBluetoothA2dpConnected() ? HeadsetInfo.HeadsetType.BluetoothA2dp : HeadsetInfo.HeadsetType.WiredHeadset));
        }

    }

    /**
     * Runs when both sides are connected, including when replayed on restore. When FLAG_CALL is 0
     * the listener hears about it first. Audio calls get a fresh button bar with mute enabled;
     * video calls get the video user-info layout and keep the local surface for
     * onRemoteUserJoined. The timer then starts, the mute state is applied, audio is routed by
     * headset presence, and ringing stops.
     */
    @Override
    public void onCallConnected(RongCallSession callProfile, SurfaceView localVideo) {
        super.onCallConnected(callProfile, localVideo);
        Log.d(TAG, "onCallConnected");
        callSession = callProfile;
        Log.d(TAG, "targetId: " + targetId);
        Log.d(TAG, "获取发送消息的用户Id, CallerUserId: " + callProfile.getCallerUserId());
        Log.d(TAG, "邀请当前用户加入通话的邀请者, InviterUserId: " + callProfile.getInviterUserId());
        Log.d(TAG, "SelfUserId: " + callProfile.getSelfUserId());
        isInCall = true;
        if (FLAG_CALL == 0) {
            if (mMyIRongCallListener != null) {
                mMyIRongCallListener.onCallConnected(callProfile, localVideo, RongCallKit.getExtra());
            }
        }
        FinLog.v(TAG, "onCallConnected----mediaType=" + callProfile.getMediaType().getValue());
        //更新按钮........
        if (callProfile.getMediaType().equals(RongCallCommon.CallMediaType.AUDIO)) {
            Log.d(TAG, "onCallConnected -> Audio");
            RelativeLayout bottomView = (RelativeLayout) inflater.inflate(R.layout.rc_voip_call_bottom_connected_button_layout, null);
            ((ImageView) bottomView.findViewById(R.id.rc_voip_call_mute_btn)).setEnabled(true);
            mButtonContainer.removeAllViews();
            mButtonContainer.addView(bottomView);
            // When this user was not the inviter: FLAG_CALL 0 hides minimize and hang-up, and
            // FLAG_CALL 1 hides the terminal-service panel and shows both.
            if (FLAG_CALL == 0) {
                if (!callProfile.getSelfUserId().equals(callProfile.getInviterUserId())) {
                    findViewById(R.id.rc_voip_call_minimize).setVisibility(View.INVISIBLE);
                    mButtonContainer.findViewById(R.id.rl_voip_call_hang_up).setVisibility(View.GONE);
                }
            } else if (FLAG_CALL == 1) {
                if (!callProfile.getSelfUserId().equals(callProfile.getInviterUserId())) {
                    findViewById(R.id.container_call_terminal_service).setVisibility(View.GONE);
                    findViewById(R.id.rc_voip_call_minimize).setVisibility(View.VISIBLE);
                    mButtonContainer.findViewById(R.id.rl_voip_call_hang_up).setVisibility(View.VISIBLE);
                }
            }
        } else {
            Log.d(TAG, "onCallConnected -> Video");
            mUserInfoContainer.removeAllViews();
            inflater.inflate(R.layout.rc_voip_video_call_user_info, mUserInfoContainer);
            UserInfo targetUserInfo = RongContext.getInstance().getUserInfoFromCache(targetId);
            if (targetUserInfo != null) {
                TextView userName = (TextView) mUserInfoContainer.findViewById(R.id.rc_voip_user_name);
                userName.setText(targetUserInfo.getName());
                CallKitUtils.textViewShadowLayer(userName, this);
            }
            // Kept so that onRemoteUserJoined can move the local surface into the small preview.
            mLocalVideo = localVideo;
            localVideo.setTag(callProfile.getSelfUserId());
        }
        if (FLAG_CALL == 0) {
            mUserInfoContainer.findViewById(R.id.rc_voip_call_minimize).setVisibility(View.INVISIBLE);//满屏
        } else if (FLAG_CALL == 1) {
            mUserInfoContainer.findViewById(R.id.rc_voip_call_minimize).setVisibility(View.VISIBLE);
        }

        TextView connectedRemindInfo = (TextView) mUserInfoContainer.findViewById(R.id.rc_voip_call_remind_info);
        CallKitUtils.textViewShadowLayer(connectedRemindInfo, this);
        connectedRemindInfo.setVisibility(View.GONE);
        // Audio and video layouts use different timer view ids. If the current layout has neither,
        // the hidden remind text receives the timer instead.
        TextView tv_setupTime;
        if (callProfile.getMediaType().equals(RongCallCommon.CallMediaType.AUDIO)) {
            tv_setupTime = (TextView) mUserInfoContainer.findViewById(R.id.tv_setupTime);
        } else {
            tv_setupTime = (TextView) mUserInfoContainer.findViewById(R.id.tv_setupTime_video);
        }
        //计时
        setupTime(tv_setupTime != null ? tv_setupTime : connectedRemindInfo);
        //默认可以说话
        RongCallClient.getInstance().setEnableLocalAudio(!muted);
        // Local audio is enabled as !muted. This is false on a fresh call and the restored value
        // after the float box, and the mute button mirrors it.
        View muteButton = mButtonContainer.findViewById(R.id.rc_voip_call_mute);
        if (muteButton != null)
            muteButton.setSelected(muted);

        //判断当前有没有耳机接入
        AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        // A wired or A2DP headset forces the speaker off and disables the speaker button, whatever
        // handFree says. Otherwise handFree is applied: true for video and false for audio by
        // setupIntent's default, or the value restored from the bundle.
        if (audio.isWiredHeadsetOn() || BluetoothUtil.hasBluetoothA2dpConnected()) {
            handFree = false;
            RongCallClient.getInstance().setEnableSpeakerphone(false);
            ImageView speakerBtn = null;
            if (mButtonContainer != null) {
                speakerBtn = mButtonContainer.findViewById(R.id.rc_voip_handfree_btn);
            }
            if (speakerBtn != null) {
                speakerBtn.setSelected(false);
                speakerBtn.setEnabled(false);
                speakerBtn.setClickable(false);
            }
        } else {
            RongCallClient.getInstance().setEnableSpeakerphone(handFree);
            View speakerButton = mButtonContainer.findViewById(R.id.rc_voip_handfree);
            if (speakerButton != null)
                speakerButton.setSelected(handFree);
        }
        //停止播放铃声
        stopRing();
    }

    /**
     * Ringing is stopped before the sound pool and wake lock go. setReferenceCounted(false) makes
     * the single release free the lock however many times it was acquired.
     */
    @Override
    protected void onDestroy() {
        stopRing();
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
        }
        super.onDestroy();
    }

    /**
     * Only video joins change the screen. The remote surface fills the large preview and the local
     * one moves into the small preview; the buttons and user info are hidden until the large
     * preview is tapped. Tapping the small preview swaps the two surfaces.
     */
    @Override
    public void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, int userType, SurfaceView remoteVideo) {

        super.onRemoteUserJoined(userId, mediaType, userType, remoteVideo);
        Log.d(TAG, "onRemoteUserJoined");
        FinLog.v(TAG, "onRemoteUserJoined userID=" + userId + ",mediaType=" + mediaType.getValue() + ",userType=" + userId);
        if (mediaType.equals(RongCallCommon.CallMediaType.VIDEO)) {

            findViewById(R.id.rc_voip_call_information).setBackgroundColor(getResources().getColor(android.R.color.transparent));

            mLPreviewContainer.setVisibility(View.VISIBLE);
            mLPreviewContainer.removeAllViews();

            remoteVideo.setTag(userId);
            FinLog.v(TAG, "onRemoteUserJoined mLPreviewContainer.addView(remoteVideo)");
            mLPreviewContainer.addView(remoteVideo);
            mLPreviewContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isInformationShow) {
                        hideVideoCallInformation();
                    } else {
                        showVideoCallInformation();
                        // Shows the overlay and posts EVENT_FULL_SCREEN after 5 * 1000 = 5000 ms,
                        // so that handleMessage hides it again.
                        handler.sendEmptyMessageDelayed(EVENT_FULL_SCREEN, 5 * 1000);
                    }
                }
            });

            mSPreviewContainer.setVisibility(View.VISIBLE);

            mSPreviewContainer.removeAllViews();
            FinLog.v(TAG, "onRemoteUserJoined mLocalVideo != null=" + (mLocalVideo != null));
            if (mLocalVideo != null) {
                // Both z-order flags are set so that this SurfaceView draws above the large
                // preview's surface.
                mLocalVideo.setZOrderMediaOverlay(true);
                mLocalVideo.setZOrderOnTop(true);
                mSPreviewContainer.addView(mLocalVideo);
            }

            //点击小窗口时交换大小窗口的画面
            mSPreviewContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Assumes each container holds one SurfaceView at index 0. The z-order
                        // flags move with the surfaces, so whichever surface is small stays on
                        // top. If either container is empty, the exception is printed and the
                        // containers are left cleared.
                        SurfaceView local = (SurfaceView) mSPreviewContainer.getChildAt(0);
                        SurfaceView remote = (SurfaceView) mLPreviewContainer.getChildAt(0);
                        mLPreviewContainer.removeAllViews();
                        mSPreviewContainer.removeAllViews();
                        local.setZOrderOnTop(false);
                        local.setZOrderMediaOverlay(false);
                        mLPreviewContainer.addView(local);
                        remote.setZOrderOnTop(true);
                        remote.setZOrderMediaOverlay(true);
                        mSPreviewContainer.addView(remote);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            mButtonContainer.setVisibility(View.GONE);
            mUserInfoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A change made by this user only shows a toast. A remote change switches this side to audio
     * too, once, guarded by the session's current type. Both paths rebuild the audio view, drop
     * any pending auto-hide, and reflect muted on the new mute button.
     */
    @Override
    public void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView video) {
        Log.e(TAG, "onMediaTypeChanged -> " + mediaType);
        if (callSession.getSelfUserId().equals(userId)) {
            showShortToast(getString(R.string.rc_voip_switched_to_audio));
        } else {
            if (callSession.getMediaType() != RongCallCommon.CallMediaType.AUDIO) {
                RongCallClient.getInstance().changeCallMediaType(RongCallCommon.CallMediaType.AUDIO);
                callSession.setMediaType(RongCallCommon.CallMediaType.AUDIO);
                showShortToast(getString(R.string.rc_voip_remote_switched_to_audio));
            }
        }

        initAudioCallView();
        handler.removeMessages(EVENT_FULL_SCREEN);
        mButtonContainer.findViewById(R.id.rc_voip_call_mute).setSelected(muted);
    }

    /**
     * Rebuilds the screen as an audio call in the middle of a call. It clears both previews, sets
     * the field mediaType to AUDIO, restarts the timer on the new view, turns the speaker off, and
     * registers the pickup detector. Callers update callSession's media type before calling it
     * when the change comes from this side.
     */
    private void initAudioCallView() {
        Log.e(TAG, "initAudioCallView");
        mediaType = RongCallCommon.CallMediaType.AUDIO;
        mLPreviewContainer.removeAllViews();
        mLPreviewContainer.setVisibility(View.GONE);
        mSPreviewContainer.removeAllViews();
        mSPreviewContainer.setVisibility(View.GONE);

        findViewById(R.id.rc_voip_call_information).setBackgroundColor(getResources().getColor(R.color.rc_voip_background_color));

        findViewById(R.id.rc_voip_audio_chat).setVisibility(View.GONE);

        View audio_user_info_view = inflater.inflate(R.layout.rc_voip_audio_call_user_info_incoming, null);

        TextView audio_call_remind_info = (TextView) audio_user_info_view.findViewById(R.id.rc_voip_call_remind_info);

        audio_call_remind_info.setVisibility(View.GONE);
        TextView incoming_audio_call_time = (TextView) audio_user_info_view.findViewById(R.id.tv_setupTime);
        setupTime(incoming_audio_call_time);
        mUserInfoContainer.removeAllViews();
        mUserInfoContainer.addView(audio_user_info_view);

        UserInfo userInfo = RongContext.getInstance().getUserInfoFromCache(targetId);
        if (userInfo != null) {
            TextView userName = (TextView) mUserInfoContainer.findViewById(R.id.rc_voip_user_name);
            userName.setText(userInfo.getName());
            // If the session still reports video, a blurred portrait is placed in iv_large_preview
            // instead of the round avatar.
            if (callSession.getMediaType().equals(RongCallCommon.CallMediaType.AUDIO)) {
                AsyncImageView userPortrait = (AsyncImageView) mUserInfoContainer.findViewById(R.id.rc_voip_user_portrait);
                if (userPortrait != null && userInfo.getPortraitUri() != null)
                    userPortrait.setAvatar(userInfo.getPortraitUri().toString(), R.drawable.rc_default_portrait);
            } else {
                ImageView userPortrait = mUserInfoContainer.findViewById(R.id.iv_large_preview);
                userPortrait.setVisibility(View.VISIBLE);
                GlideUtils.showBlurTransformation(this, userPortrait, userInfo != null ? userInfo.getPortraitUri() : null);
            }
        }
        mUserInfoContainer.setVisibility(View.VISIBLE);

        RelativeLayout bottom_incoming_audio_call_view = (RelativeLayout) inflater.inflate(R.layout.rc_voip_call_bottom_connected_button_layout, null);
        mButtonContainer.removeAllViews();
        mButtonContainer.addView(bottom_incoming_audio_call_view);
        mButtonContainer.setVisibility(View.VISIBLE);

        // Same FLAG_CALL visibility rules for non-inviters as in onCallConnected.
        if (FLAG_CALL == 0) {
            if (callSession != null && !callSession.getSelfUserId().equals(callSession.getInviterUserId())) {
                mUserInfoContainer.findViewById(R.id.rc_voip_call_minimize).setVisibility(View.INVISIBLE);//满屏
                mButtonContainer.findViewById(R.id.rl_voip_call_hang_up).setVisibility(View.GONE);
            }
        } else if (FLAG_CALL == 1) {
            if (callSession != null && !callSession.getSelfUserId().equals(callSession.getInviterUserId())) {
                mUserInfoContainer.findViewById(R.id.rc_voip_call_minimize).setVisibility(View.VISIBLE);
                mButtonContainer.findViewById(R.id.rl_voip_call_hang_up).setVisibility(View.VISIBLE);
            }
        }
        // After switching to audio the call always returns to the earpiece, and the speaker button
        // is deselected.
        handFree = false;
        RongCallClient.getInstance().setEnableSpeakerphone(false);
        mButtonContainer.findViewById(R.id.rc_voip_handfree).setSelected(handFree);
        final ImageView imageView = (ImageView) audio_user_info_view.findViewById(R.id.iv_large_preview_Mask);
        imageView.setVisibility(View.VISIBLE);
        final ImageView ivBg = (ImageView) mUserInfoContainer.findViewById(R.id.iv_icoming_backgroud);
        if (userInfo != null && callSession.getMediaType().equals(RongCallCommon.CallMediaType.AUDIO)) {
            GlideUtils.showBlurTransformation(this, ivBg, userInfo != null ? userInfo.getPortraitUri() : null);
            ivBg.setVisibility(View.VISIBLE);
        }

        if (pickupDetector != null) {
            pickupDetector.register(SingleCallActivity.this);
        }
    }

    /**
     * Marks the hang-up as a later choice, so that isLater reaches onFinish or the disconnect
     * listener.
     */
    public void onLaterBtnClick(View v) {
        isLater = true;
        hangup();
    }

    /**
     * FLAG_CALL 0: a non-inviter hangs up at once, while the inviter sees a terminate-service
     * confirmation during a call, or a try-again dialog otherwise; a null callSession also takes
     * the inviter branches. FLAG_CALL 1: a confirmation during a call, otherwise an immediate
     * hang-up. Cancelling any dialog leaves the call as it is.
     */
    public void onHangupBtnClick(View v) {
        if (FLAG_CALL == 0) {
            if (callSession != null && !callSession.getSelfUserId().equals(callSession.getInviterUserId())) {
                hangup();
            } else {
                if (isInCall) {
                    DialogUtils.doubleBtnConfirm(SingleCallActivity.this,
                            getResources().getString(R.string.dialog_contents_terminate_service),
                            getResources().getString(R.string.confirm),
                            getResources().getString(R.string.cancel),
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Before the confirmed hang-up, the stored MyCallSession has
                                    // its call-error flag cleared and is written back.
                                    MyCallSession myCallSession = SpUtil.getCallSession();
                                    myCallSession.setCallError(false);
                                    SpUtil.putCallSession(myCallSession);
                                    hangup();
                                }
                            }, null);
                } else {
                    DialogUtils.doubleBtnConfirm(SingleCallActivity.this,
                            getResources().getString(R.string.dialog_contents_try_again),
                            getResources().getString(R.string.dialog_contents_hangup),
                            getResources().getString(R.string.cancel),
                            new Runnable() {
                                @Override
                                public void run() {
                                    hangup();
                                }
                            }, null);
                }
            }

        } else if (FLAG_CALL == 1) {
            if (isInCall) {
                DialogUtils.doubleBtnConfirm(
                        SingleCallActivity.this,
                        getString(R.string.dialog_contents_terminate_chat),
                        getResources().getString(R.string.confirm),
                        getResources().getString(R.string.cancel),
                        new Runnable() {
                            @Override
                            public void run() {
                                hangup();
                            }
                        }, null);

            } else {
                hangup();
            }
        }

    }

    /**
     * Marks the call as over and unregisters the headset receiver. If the client has no session or
     * onCallDisconnected has already set isFinishing, it tells the listener and finishes directly.
     * Otherwise it asks the client to hang up, and the screen closes later in onCallDisconnected.
     */
    public void hangup() {
        Log.e(TAG, "hangup");
        isInCall = false;
        unRegisterHeadsetplugReceiver();
        RongCallSession session = RongCallClient.getInstance().getCallSession();
        if (session == null || isFinishing) {
            if (FLAG_CALL == 0) {
                if (mMyIRongCallListener != null) {
                    // FLAG_CALL 0 reports the later and auto-hangup flags; FLAG_CALL 1 always
                    // reports false for both.
                    mMyIRongCallListener.onFinish(isLater,isAutoHangup);
                }
            } else if (FLAG_CALL == 1) {
                if (mMyIRongCallListener != null) {
                    mMyIRongCallListener.onFinish(false,false);
                }
            }
            finish();
            FinLog.e(TAG, "_挂断单人视频出错 callSession=" + (callSession == null) + ",isFinishing=" + isFinishing);
            return;
        }
        RongCallClient.getInstance().hangUpCall(session.getCallId());
        stopRing();
    }

    /**
     * Accepts the call according to NetWorkUtil.getNetworkType. Types 2 through 5 first need a
     * confirmation, type 1 accepts at once, and any other value shows a network error and closes
     * the screen. An accepted call continues in onCallConnected.
     */
    public void onReceiveBtnClick(View v) {
        final RongCallSession session = RongCallClient.getInstance().getCallSession();
        if (session == null || isFinishing) {
            FinLog.e(TAG, "_接听单人视频出错 callSession=" + (callSession == null) + ",isFinishing=" + isFinishing);
            if (mMyIRongCallListener != null) {
                mMyIRongCallListener.onFinish(false, false);
            }
            finish();
            return;
        }

        if (NetWorkUtil.getNetworkType(this) == 2 || NetWorkUtil.getNetworkType(this) == 3 || NetWorkUtil.getNetworkType(this) == 4 || NetWorkUtil.getNetworkType(this) == 5) {
            Log.e(TAG, "network is mobile");
            DialogUtils.doubleBtnConfirm(SingleCallActivity.this,
                    getString(R.string.in_the_mobile_network_if_continue),
                    getString(R.string.continue_to),
                    getString(R.string.confirm),
                    false,
                    new Runnable() {
                        @Override
                        public void run() {
                            RongCallClient.getInstance().acceptCall(session.getCallId());
                        }
                    }, null);
        } else if (NetWorkUtil.getNetworkType(this) == 1) {
            Log.e(TAG, "network is wifi");
            RongCallClient.getInstance().acceptCall(session.getCallId());
        } else {
            ToastUtil.show(getResources().getString(R.string.net_work_err_toast));
            if (mMyIRongCallListener != null) {
                mMyIRongCallListener.onFinish(false, false);
            }
            finish();
        }
    }

    /**
     * Hides the overlay and the switch-to-audio button, leaving only the video surfaces.
     */
    public void hideVideoCallInformation() {
        isInformationShow = false;
        mUserInfoContainer.setVisibility(View.GONE);
        mButtonContainer.setVisibility(View.GONE);
        findViewById(R.id.rc_voip_audio_chat).setVisibility(View.GONE);
    }

    /**
     * Inflates a fresh button bar on every show, so that the mute selection always matches muted.
     * The speaker button is hidden, camera switching is shown, and the FLAG_CALL rules decide
     * minimize and hang-up visibility. The switch-to-audio button becomes visible.
     */
    public void showVideoCallInformation() {
        isInformationShow = true;

        mUserInfoContainer.setVisibility(View.VISIBLE);

        if (FLAG_CALL == 0) {
            mUserInfoContainer.findViewById(R.id.rc_voip_call_minimize).setVisibility(View.INVISIBLE);//满屏
        } else if (FLAG_CALL == 1) {
            mUserInfoContainer.findViewById(R.id.rc_voip_call_minimize).setVisibility(View.VISIBLE);
        }

        mButtonContainer.setVisibility(View.VISIBLE);
        RelativeLayout bottom_connected_video_call_view = (RelativeLayout) inflater.inflate(R.layout.rc_voip_call_bottom_connected_button_layout, null);
        bottom_connected_video_call_view.findViewById(R.id.rc_voip_call_mute).setSelected(muted);

        if (FLAG_CALL == 0) {
            if (callSession != null && !callSession.getSelfUserId().equals(callSession.getInviterUserId())) {
                bottom_connected_video_call_view.findViewById(R.id.rl_voip_call_hang_up).setVisibility(View.GONE);
            }
        } else if (FLAG_CALL == 1) {
            if (callSession != null && !callSession.getSelfUserId().equals(callSession.getInviterUserId())) {
                bottom_connected_video_call_view.findViewById(R.id.rl_voip_call_hang_up).setVisibility(View.VISIBLE);
            }
        }

        //去掉扬声器按钮
        bottom_connected_video_call_view.findViewById(R.id.rc_voip_handfree).setVisibility(View.GONE);
        bottom_connected_video_call_view.findViewById(R.id.rc_voip_camera).setVisibility(View.VISIBLE);
        mButtonContainer.removeAllViews();
        mButtonContainer.addView(bottom_connected_video_call_view);


        View audio_call = findViewById(R.id.rc_voip_audio_chat);
        audio_call.setVisibility(View.VISIBLE);
        audio_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching from this side updates the client and the local session before
                // rebuilding the view, so initAudioCallView sees AUDIO.
                RongCallClient.getInstance().changeCallMediaType(RongCallCommon.CallMediaType.AUDIO);
                callSession.setMediaType(RongCallCommon.CallMediaType.AUDIO);
                initAudioCallView();
            }
        });
    }

    /**
     * The new speaker state is the opposite of the current selection. For example, an unselected
     * button (earpiece) turns the speaker on and becomes selected, and handFree becomes true; the
     * same value goes to CallKitUtils.speakerphoneState.
     */
    public void onHandFreeButtonClick(View v) {
        CallKitUtils.speakerphoneState = !v.isSelected();
        RongCallClient.getInstance().setEnableSpeakerphone(!v.isSelected());
        v.setSelected(!v.isSelected());
        handFree = v.isSelected();
    }

    /**
     * Selected means muted, so the old selection is what local audio should become. For example, a
     * selected (muted) button enables audio, is deselected, and muted becomes false.
     */
    public void onMuteButtonClick(View v) {
        RongCallClient.getInstance().setEnableLocalAudio(v.isSelected());
        v.setSelected(!v.isSelected());
        muted = v.isSelected();
    }

    /**
     * Sets isFinishing so that later hang-up or answer taps just close the screen. It stops the
     * timer before the listener reads the duration. FLAG_CALL 0 passes the extra, isLater,
     * isAutoHangup and getTimeSum(); FLAG_CALL 1 passes an empty extra, false flags and getTime().
     * finish is posted through postRunnableDelay rather than called directly.
     */
    @Override
    public void onCallDisconnected(RongCallSession callProfile, RongCallCommon.CallDisconnectedReason reason) {
        super.onCallDisconnected(callProfile, reason);
        Log.e(TAG, "onCallDisconnected -> reason: " + reason);
        isFinishing = true;

        // A null profile still notifies the listener and closes, but it skips cancelTime.
        if (callProfile == null) {
            RLog.e(TAG, "onCallDisconnected. callSession is null!");
            if (FLAG_CALL == 0) {
                if (mMyIRongCallListener != null) {
                    mMyIRongCallListener.onCallDisconnected(null, reason, RongCallKit.getExtra(),isLater,isAutoHangup, getTimeSum());
                }
            } else if (FLAG_CALL == 1) {
                if (mMyIRongCallListener != null) {
                    mMyIRongCallListener.onCallDisconnected(null, reason, "", false,false, getTime());
                }
            }
            postRunnableDelay(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
            return;
        }

        callProfile.getInviterUserId();
        switch (reason) {
            case HANGUP:
            case REMOTE_HANGUP:
                long l = getTime();
                if (l >= 3600) {
                    String.format("%d:%02d:%02d", l / 3600, (l % 3600) / 60, (l % 60));
                } else {
                    String.format("%02d:%02d", (l % 3600) / 60, (l % 60));
                }
                break;
            default:
                break;
        }

        cancelTime();

        if (FLAG_CALL == 0) {
            if (mMyIRongCallListener != null) {
                mMyIRongCallListener.onCallDisconnected(callProfile, reason, RongCallKit.getExtra(),isLater,isAutoHangup, getTimeSum());
            }
        } else if (FLAG_CALL == 1) {
            if (mMyIRongCallListener != null) {
                mMyIRongCallListener.onCallDisconnected(callProfile, reason, "", false,false, getTime());
            }
        }
        postRunnableDelay(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Rates above 30 count as loss. For example, 31 sets the flag and 30 clears it; a flag only
     * clears when a later report is 30 or less.
     */
    @Override
    public void onNetworkSendLost(int packetLostRate) {
        isSendLost = packetLostRate > 30;
        refreshConnectionState();
    }

    @Override
    public void onNetworkReceiveLost(int packetLostRate) {
        isReceiveLost = packetLostRate > 30;
        refreshConnectionState();
    }

    /**
     * When either flag is set, the banner is shown and the warning sound played, but only on the
     * change from hidden, so repeated reports do not replay it. Each report also pushes the hide
     * check back to 3000 ms. With both flags clear this does nothing; only
     * mCheckConnectionStableTask hides the banner.
     */
    private void refreshConnectionState() {
        if (isSendLost || isReceiveLost) {
            if (mConnectionStateTextView.getVisibility() == View.GONE) {
                mConnectionStateTextView.setVisibility(View.VISIBLE);
                if (mSoundPool != null)
                    mSoundPool.release();
                // A pool of at most one stream on the music stream. The sample loads
                // asynchronously, so it plays from the load-complete listener rather than right
                // after load.
                mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
                mSoundPool.load(this, R.raw.voip_network_error_sound, 0);
                mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        // Full volume on both channels, priority 0, no loop, normal rate, so it
                        // plays once.
                        soundPool.play(sampleId, 1, 1, 0, 0, 1);
                    }
                });
            }

            mConnectionStateTextView.removeCallbacks(mCheckConnectionStableTask);
            mConnectionStateTextView.postDelayed(mCheckConnectionStableTask, 3 * 1000);
        }
    }

    /**
     * Because refreshConnectionState removes and re-posts it on the banner view, only one copy is
     * pending, and each loss report restarts its 3-second wait.
     */
    private Runnable mCheckConnectionStableTask = new Runnable() {
        @Override
        public void run() {
            // This only ever hides the banner. If either flag is still set when it runs, the
            // banner stays and the check runs again 3 seconds later.
            boolean connected = !(isSendLost || isReceiveLost);
            if (connected) {
                mConnectionStateTextView.setVisibility(View.GONE);
            } else {
                mConnectionStateTextView.postDelayed(this, 3 * 1000);
            }
        }
    };

    /**
     * Rebuilds the screen when the minimized call is reopened. It restores muted and handFree from
     * the bundle, closes if the client has no session, and rebuilds the layout with the intent's
     * original action. It takes targetId from the session, fills the name and portrait, detaches
     * the video surfaces from their old parents, then replays onCallOutgoing, onCallConnected
     * unless still dialing, and onRemoteUserJoined in that order.
     */
    @Override
    public void onRestoreFloatBox(Bundle bundle) {
        super.onRestoreFloatBox(bundle);
        if (bundle == null)
            return;

        Log.e(TAG, "onRestoreFloatBox -> ");
        muted = bundle.getBoolean("muted");
        handFree = bundle.getBoolean("handFree");
        setShouldShowFloat(true);
        callSession = RongCallClient.getInstance().getCallSession();

        if (callSession == null) {
            setShouldShowFloat(false);
            if (mMyIRongCallListener != null) {
                mMyIRongCallListener.onFinish(false, false);
            }

            finish();
            return;
        }

        RongCallCommon.CallMediaType mediaType = callSession.getMediaType();
        RongCallAction callAction = RongCallAction.valueOf(getIntent().getStringExtra("callAction"));
        inflater = LayoutInflater.from(this);
        initView(mediaType, callAction);

        targetId = callSession.getTargetId();
        final UserInfo targetUserInfo = RongContext.getInstance().getUserInfoFromCache(targetId);
        if (targetUserInfo != null) {
            TextView userName = (TextView) mUserInfoContainer.findViewById(R.id.rc_voip_user_name);
            userName.setText(targetUserInfo.getName());
            if (mediaType.equals(RongCallCommon.CallMediaType.AUDIO)) {
                AsyncImageView userPortrait = (AsyncImageView) mUserInfoContainer.findViewById(R.id.rc_voip_user_portrait);
                if (userPortrait != null && targetUserInfo.getPortraitUri() != null)
                    userPortrait.setAvatar(targetUserInfo.getPortraitUri().toString(), R.drawable.rc_default_portrait);
            } else if (mediaType.equals(RongCallCommon.CallMediaType.VIDEO)) {
                if (callAction != null && callAction.equals(RongCallAction.ACTION_INCOMING_CALL)) {
                    ImageView userPortrait = (ImageView) mUserInfoContainer.findViewById(R.id.iv_large_preview);
                    userPortrait.setVisibility(View.VISIBLE);
                    GlideUtils.showBlurTransformation(this, userPortrait, targetUserInfo != null ? targetUserInfo.getPortraitUri() : null);
                }
            }
        }

        SurfaceView localVideo = null;
        SurfaceView remoteVideo = null;
        String remoteUserId = null;

        // The participant matching the current user supplies the local surface. Any other
        // participant supplies the remote surface and id; with more than one, the last one wins.
        List<CallUserProfile> userProfiles = callSession.getParticipantProfileList();
        for (CallUserProfile profile : userProfiles) {
            if (profile.getUserId().equals(RongIMClient.getInstance().getCurrentUserId())) {
                localVideo = profile.getVideoView();
            } else {
                remoteVideo = profile.getVideoView();
                remoteUserId = profile.getUserId();
            }
        }

        // A view that still has a parent cannot be added elsewhere; addView would throw
        // IllegalStateException, so it is detached first.
        if (localVideo != null && localVideo.getParent() != null) {
            ViewGroup localVG = (ViewGroup) localVideo.getParent();
            localVG.removeView(localVideo);
        }

        onCallOutgoing(callSession, localVideo);
        // The bundle must hold a Boolean under isDial; the connected state is replayed only when
        // it is false.
        boolean isDial = (Boolean) bundle.get("isDial");
        if (!isDial)
            onCallConnected(callSession, localVideo);

        // The remote surface is re-added only if it was attached somewhere, which is passed as
        // user type 1 with the session's media type.
        if (remoteVideo != null && remoteVideo.getParent() != null) {
            ViewGroup remoteVG = (ViewGroup) remoteVideo.getParent();
            remoteVG.removeView(remoteVideo);
            onRemoteUserJoined(remoteUserId, mediaType, 1, remoteVideo);
        }
    }

    /**
     * Returns null when there is no session. Otherwise it stores muted, handFree and the media
     * type value and returns the intent action, which on return tells audio apart from video.
     */
    @Override
    public String onSaveFloatBoxState(Bundle bundle) {
        super.onSaveFloatBoxState(bundle);

        callSession = RongCallClient.getInstance().getCallSession();
        if (callSession == null)
            return null;

        bundle.putBoolean("muted", muted);
        bundle.putBoolean("handFree", handFree);
        bundle.putInt("mediaType", callSession.getMediaType().getValue());

        return getIntent().getAction();
    }

    @Override
    public void onMinimizeClick(View v) {
        super.onMinimizeClick(v);
    }

    /**
     * Asks the client to switch to the other camera.
     */
    public void onSwitchCameraClick(View v) {
        RongCallClient.getInstance().switchCamera();
    }


    ///////////////////////////////////////////////////////////////////////////
    //                           接听耳机插拔广播
    ///////////////////////////////////////////////////////////////////////////
    public void onEventMainThread(UserInfo userInfo) {
        if (isFinishing()) {
            return;
        }
    }

    /**
     * Acts only while the app is in the foreground. On insertion it turns the speaker off and
     * disables the speaker button; for Bluetooth A2DP it also puts audio into communication mode
     * and routes it over SCO. On removal, a wired removal is ignored while A2DP is still
     * connected; otherwise the speaker stays off and the button is enabled again so that the user
     * can choose.
     */
    public void onEventMainThread(final HeadsetInfo headsetInfo) {
        if (headsetInfo != null && BluetoothUtil.isForground(this)) {//在前台
            Log.e(TAG, "onEventMainThread -> HeadsetInfo");
            FinLog.v("bugtags", "Insert=" + headsetInfo.isInsert() + ",headsetInfo.getType=" + headsetInfo.getType().getValue());
            try {
                if (headsetInfo.isInsert()) {
                    RongCallClient.getInstance().setEnableSpeakerphone(false);

                    ImageView speakerBtn = null;
                    if (mButtonContainer != null) {
                        speakerBtn = (ImageView) mButtonContainer.findViewById(R.id.rc_voip_handfree_btn);
                    }
                    if (speakerBtn != null) {
                        speakerBtn.setSelected(false);
                        speakerBtn.setEnabled(false);
                        speakerBtn.setClickable(false);
                    }
                    if (headsetInfo.getType() == HeadsetInfo.HeadsetType.BluetoothA2dp) {
                        AudioManager am = (AudioManager) this.getSystemService(AUDIO_SERVICE);
                        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                        am.startBluetoothSco();
                        am.setBluetoothScoOn(true);
                        am.setSpeakerphoneOn(false);
                    }
                } else {
                    if (headsetInfo.getType() == HeadsetInfo.HeadsetType.WiredHeadset && BluetoothUtil.hasBluetoothA2dpConnected()) {
                        return;
                    }
                    RongCallClient.getInstance().setEnableSpeakerphone(false);

                    ImageView speakerBtn = (ImageView) mButtonContainer.findViewById(R.id.rc_voip_handfree_btn);
                    if (speakerBtn != null) {
                        speakerBtn.setSelected(false);
                        speakerBtn.setEnabled(true);
                        speakerBtn.setClickable(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                FinLog.v("bugtags", "SingleCallActivity->onEventMainThread Error=" + e.getMessage());
            }

        } else {
            FinLog.v("bugtags", "SingleCallActivity 不在前台！");
        }
    }

    //发送通知消息
    public void sendMessage(String targetId, String content, String extra) {
        // Wraps the content and extra in a TextMessage addressed to targetId as a discussion
        // conversation, and sends it with no push content or push data.
        final TextMessage mTextMessage = TextMessage.obtain(content);
        mTextMessage.setExtra(extra);
        io.rong.imlib.model.Message mMessage = io.rong.imlib.model.Message.obtain(targetId, Conversation.ConversationType.DISCUSSION, mTextMessage);
        RongIM.getInstance().sendMessage(mMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                MessageContent messageContent = message.getContent();
                if (messageContent instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) messageContent;
                }
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

            }

        });
    }

    /**
     * 根据用户Id获取用户信息
     *
     * @param userId
     * @param callAction
     * @param iUserInfoListener
     */
    private void doGetUserImage(String userId, RongCallAction callAction, IUserInfoListener iUserInfoListener) {
        // Fetches the peer profile. On code 200, outgoing calls use realName and incoming calls
        // use nickName, with a null portrait Uri when imageUrl is empty; the listener is called
        // first, then the provider and cache are updated. On any other code or error, a
        // placeholder is cached whose name equals the id, and the listener gets the id and an
        // empty URL. That placeholder is what setupIntent and onCallOutgoing later detect.
        ApiFactory.doGetUserImage(userId).subscribe(baseBean -> {
            Log.e(TAG, "doGetUserImage , code: " + baseBean.getCode() + ", msg: " + baseBean.getMsg() + ", " + baseBean.getData().toString());
            if (baseBean.getCode() == 200) {
                String nickName = baseBean.getData().getNickName();
                String realName = baseBean.getData().getRealName();
                String imageUrl = baseBean.getData().getImageUrl();

                UserInfo userInfo = null;
                // For resume actions neither branch matches, so the listener is not called and a
                // null UserInfo is passed to the provider.
                if (callAction.equals(RongCallAction.ACTION_OUTGOING_CALL)) {
                    userInfo = new UserInfo(userId, realName, !TextUtils.isEmpty(imageUrl) ? Uri.parse(imageUrl) : null);
                    if (iUserInfoListener != null) {
                        iUserInfoListener.onUserInfo(realName, imageUrl);
                    }
                } else if (callAction.equals(RongCallAction.ACTION_INCOMING_CALL)) {
                    userInfo = new UserInfo(userId, nickName, !TextUtils.isEmpty(imageUrl) ? Uri.parse(imageUrl) : null);
                    if (iUserInfoListener != null) {
                        iUserInfoListener.onUserInfo(nickName, imageUrl);
                    }
                }

                RCUtil.getInstance().setUserInfoProvider(userInfo);
                if (userInfo != null)
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
            } else {
                Log.e(TAG, "doGetUserImage failure, code: " + baseBean.getCode() + ", msg: " + baseBean.getMsg());
                UserInfo userInfo = new UserInfo(userId, userId, null);
                RCUtil.getInstance().setUserInfoProvider(userInfo);
                RongIM.getInstance().refreshUserInfoCache(userInfo);
                if (iUserInfoListener != null) {
                    iUserInfoListener.onUserInfo(userId, "");
                }
            }
        }, throwable -> {
            Log.e(TAG, "doGetUserImage throwable: " + throwable.getMessage());
            UserInfo userInfo = new UserInfo(userId, userId, null);
            RCUtil.getInstance().setUserInfoProvider(userInfo);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            if (iUserInfoListener != null) {
                iUserInfoListener.onUserInfo(userId, "");
            }
        });
    }

    //通话界面屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    /**
     * Receives the display name and portrait URL chosen by doGetUserImage; the URL is an empty
     * string after a failed fetch.
     */
    private interface IUserInfoListener {
        void onUserInfo(String name, String imageUrl);
    }
}
