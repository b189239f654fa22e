/*
 * Wraps the RongCloud IM and call SDKs behind one process-wide instance that the app creates with
 * init and then reaches through getInstance. A successful connect caches the logged-in user's
 * profile with the SDK, swaps in a custom extension module and recounts private conversations; a
 * successful send triggers the same recount, which posts the count on RxBus. An incoming call
 * either fetches the caller's profile and broadcasts it when the chat screen is in front, or
 * reports service status 2 for a lawyer account and opens the matching call screen. An outgoing
 * single call passes a network check, a permission request and, on mobile data, a confirmation
 * dialog, then saves the caller and target details before RongCallKit starts it. The remaining
 * methods pass straight through to the SDK for history, deletion, unread state and listeners.
 */
package com.zalravan.law.rongcloud;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.eventbus.ConversatoinSizeEvent;
import com.zalravan.law.old.rxpermisssions.RxPermissions;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.dialog.DialogUtils;

import io.rong.callkit.RongCallAction;
import io.rong.calllib.IRongReceivedCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.common.RLog;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import io.rong.push.rongpush.PushConnectivityManager;

import java.util.ArrayList;
import java.util.List;

public class RCUtil {

    private static final String TAG = "RCUtil";

    /**
     * Set only by init; getInstance returns null until init has run, so sendMsg's success callback
     * and every other caller of getInstance depend on init having been called first.
     */
    private static RCUtil mInstance;
    /**
     * Context from the first init call; later init calls do not replace it.
     */
    private Context mContext;

    public final String USER_FLAG = "testUser12";

    public String TOKEN ;

    public String TARGET_USER_ID ;

    /**
     * One observer object is kept so that removeUnReadMessageCountChangedObserver unregisters the
     * same instance that addUnReadMessageCountChangedObserver registered.
     */
    private MyIUnReadMessageObserver myIUnReadMessageObserver = new MyIUnReadMessageObserver();

    /**
     * Set while an incoming call is handled, just before startVoIPActivity runs, and set back to
     * null at the end of startVoIPActivity.
     */
    private RongCallSession mCallSession; // 通话呼入

    /**
     * Set to true when an incoming call opens the call screen; nothing in this class sets it back
     * to false.
     */
    private boolean mViewLoaded; // view 加载完成

    /**
     * Private so that instances come only from init.
     */
    private RCUtil(Context context) {
        mContext = context;
    }

    /**
     * Double-checked locking: only the first call creates the instance, and later calls leave it
     * unchanged whatever context they pass.
     */
    public static void init(Context context){
        if(mInstance == null) {
            synchronized (RCUtil.class) {
                if (mInstance == null) {
                    mInstance = new RCUtil(context);
                }
            }
        }
    }

    /**
     * Returns null if init has not been called yet.
     */
    public static RCUtil getInstance(){
        return mInstance;
    }

    /**
     * Static, so it can be called without the instance, but its success callback reaches the
     * instance through getInstance. It passes null for both the push content and the push data
     * arguments.
     */
    public static void sendMsg( Message msg){
        RongIM.getInstance().sendMessage(msg, null, null, new IRongCallback.ISendMessageCallback() {
            /**
             * @param message 消息实体。
             */
            @Override
            public void onAttached(Message message) {
                Log.d(TAG, "sendMessage >>>> onAttached");
            }

            /**
             * 发送消息成功
             * @param message 消息实体。
             */
            @Override
            public void onSuccess(Message message) {
                Log.d(TAG, "sendMessage >>>> onSuccess");
                // Recounting after each successful send lets a conversation started by this
                // message show up in the count posted on RxBus.
                RCUtil.getInstance().getConversationSize();
            }

            /**
             * 发送消息失败
             * @param message   消息实体。
             * @param errorCode 错误码。
             */
            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.d(TAG, "sendMessage >>>>  onError");
            }
        });
    }

    /**
     * 初始化融云IM
     *
     * @param context 应用上下文
     */
    public void initRongIM(Context context) {
        RongIM.init(context);
    }

    /**
     * 初始化融云IM
     */
    public void initRongIM(Context context, String appKey) {
        RongIM.init(context, appKey);
    }

    /**
     * 连接融云服务器
     */
    public void connect(String token) {
        // Token and other connection errors are only logged here; nothing retries. All setup after
        // login (profile cache, sender info on messages, extension module swap, conversation
        // count) waits for onSuccess, so none of it happens if the connection fails.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "RC TOKEN_CLIENT incorrect");
            }

            @Override
            public void onSuccess(String userid) {
                Log.i(TAG, "RC connect >>>> onSuccess: " + userid);
                // The user's own profile goes into the SDK cache only when a user is logged in and
                // has a non-empty image URL; without an image URL the name is not cached either.
                if(SpUtil.isLogin()){
                    User user = SpUtil.getUser();
                    if(!TextUtils.isEmpty(user.getImageUrl())){
                        UserInfo userInfo;
                        // The account is the cache key in both branches. Only the display name
                        // differs: a lawyer role uses getRealName, and any other role uses
                        // getNickName.
                        if(user.getRoleId() == GlobalConstant.LAWYER_ROLE_ID){
                            userInfo = new UserInfo(user.getUserAccount(), user.getRealName(), Uri.parse(user.getImageUrl()));
                        }else{
                            userInfo = new UserInfo(user.getUserAccount(), user.getNickName(), Uri.parse(user.getImageUrl()));
                        }
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }
                }
                // Turns on the SDK option to carry sender user info with outgoing messages, so the
                // receiving side can show a name and portrait.
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                // Runs on every successful connect; the swap takes effect only while a
                // DefaultExtensionModule is still registered.
                setMyExtensionModule();
                getConversationSize();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "RC connect >>>> onError, errorCode: " + errorCode);
            }
        });
    }

    /**
     * 设置连接状态监听器
     */
    public void setConnectionStatusListener(final MyConnectionStatusListener myConnectionStatusListener){
        // Maps each SDK status to one listener callback with a fixed code: CONNECTED 0, CONNECTING
        // 1, DISCONNECTED 2, KICKED_OFFLINE_BY_OTHER_CLIENT 3, TOKEN_INCORRECT 4, SERVER_INVALID
        // 5, CONN_USER_BLOCKED 6, NETWORK_UNAVAILABLE -1. A null listener is allowed: the status
        // is still logged. Statuses not in the switch cause no action.
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                switch (connectionStatus) {
                    case CONNECTED:   //连接成功。
                        Log.e(TAG, "RC connectionStatus: 连接成功");
                        if(myConnectionStatusListener != null) {
                            myConnectionStatusListener.onConnected(0, "RC connectionStatus: Connect Success.");
                        }
                        // 第三方推送平台，可以在连接成功的时候进行设置别名或者账号等操作
                        PushConnectivityManager.getInstance().connect();
                        break;
                    case DISCONNECTED: //断开连接。
                        Log.e(TAG, "RC connectionStatus: 断开连接");
                        if(myConnectionStatusListener != null) {
                            myConnectionStatusListener.onDisConnected(2, "RC connectionStatus: Disconnected");
                        }
                        break;
                    case CONNECTING: //连接中。
                        Log.e(TAG, "RC connectionStatus: 连接中");
                        if(myConnectionStatusListener != null) {
                            myConnectionStatusListener.onConnecting(1, "RC connectionStatus: Connecting");
                        }
                        break;
                    case NETWORK_UNAVAILABLE: //网络不可用。
                        Log.e(TAG, "RC connectionStatus: 网络不可用");
                        if(myConnectionStatusListener != null) {
                            myConnectionStatusListener.onNetworkUnvailable(-1, "RC connectionStatus: Network is unavailable.");
                        }
                        break;
                    case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                        Log.e(TAG, "RC connectionStatus: 用户账户在其他设备登录，本机会被踢掉线");
                        if(myConnectionStatusListener != null) {
                            myConnectionStatusListener.onKichedOfflineByOhterClient(3, "RC connectionStatus: Login on the other device, and be kicked offline.");
                        }
                        break;
                    case TOKEN_INCORRECT://Token不正确
                        Log.e(TAG, "RC connectionStatus: Token incorrect");
                        if(myConnectionStatusListener != null) {
                            myConnectionStatusListener.onTokenIncorrect(4, "RC connectionStatus: Token incorrect.");
                        }
                        break;
                    case SERVER_INVALID:
                        Log.e(TAG, "RC connectionStatus: Server invalid");
                        if(myConnectionStatusListener != null) {
                            myConnectionStatusListener.onServerInvalid(5, "RC connectionStatus: Server invalid.");
                        }
                        break;
                    case CONN_USER_BLOCKED:
                        Log.e(TAG, "RC connectionStatus: User blocked by admin");
                        if(myConnectionStatusListener != null) {
                            myConnectionStatusListener.onConnUserBlocked(6, "RC connectionStatus: User blocked by admin");
                        }
                        break;
                }
            }
        });
    }

    /**
     * 融云设置来电监听
     * @param context
     */
    public void setIRongReceivedCallListener(final Context context) {
        // Both callbacks follow the same path and differ only in the checkPermissions value passed
        // to startVoIPActivity: false for onReceivedCall, true for onCheckPermission. Each first
        // stores the call's extra with setFlagCall, which doGetDetail later reads back through
        // getFlagCall to choose between nickname and real name.
        RongCallClient.setReceivedCallListener(new IRongReceivedCallListener() {
            @Override
            public void onReceivedCall(final RongCallSession callSession) {
                RLog.d("VoIPReceiver", "onReceivedCall");
                Log.d(TAG,"onReceivedCall： CallerUserId: "+callSession.getCallerUserId()+
                        ", CallId: "+ callSession.getCallId() +
                        ", TargetId: "+ callSession.getTargetId() +
                        ", extra: "+ callSession.getExtra());
                RongCallKit.setFlagCall(callSession.getExtra());

                // The comparison is exact on the local class name of MyApplication's current
                // activity, which must not be null here. On a match the call screen is not started
                // here; the caller's profile is fetched and sent by broadcast instead.
                if("rongcloud.ConversationActivity".equals(MyApplication.getInstance().getCurActivity().getLocalClassName())){
                    doGetDetail(callSession.getTargetId(), callSession.getCallId(), callSession.getExtra(), true);
                }else{
                    User user = SpUtil.getUser();
                    // Only a logged-in lawyer account reports service status 2; other roles and a
                    // missing user skip the report and go straight to the call screen.
                    if(user != null && GlobalConstant.LAWYER_ROLE_ID == user.getRoleId()){
                        updateServiceStatus(user, 2);
                    }

                    mViewLoaded = true;
                    mCallSession = callSession;
                    // The application context is used; startVoIPActivity adds
                    // FLAG_ACTIVITY_NEW_TASK, which an activity start from a non-activity context
                    // requires.
                    startVoIPActivity(context.getApplicationContext(), callSession, false);
                }
            }

            @Override
            public void onCheckPermission(RongCallSession callSession) {
                RLog.d("VoIPReceiver", "onCheckPermissions");
                Log.d(TAG,"onCheckPermissions： CallerUserId: "+callSession.getCallerUserId()+
                        ", CallId: "+ callSession.getCallId() +
                        ",TargetId: "+ callSession.getTargetId() +
                        ", extra: "+ callSession.getExtra());
                RongCallKit.setFlagCall(callSession.getExtra());

                // Same routing as onReceivedCall above; only the permission flag sent to the call
                // screen differs.
                if("rongcloud.ConversationActivity".equals(MyApplication.getInstance().getCurActivity().getLocalClassName())){
                    doGetDetail(callSession.getTargetId(), callSession.getCallId(), callSession.getExtra(), true);
                }else{
                    User user = SpUtil.getUser();
                    if(user != null && GlobalConstant.LAWYER_ROLE_ID == user.getRoleId()){
                        updateServiceStatus(user, 2);
                    }

                    mViewLoaded = true;
                    mCallSession = callSession;
                    // Passes true so the call screen receives checkPermissions set to true.
                    startVoIPActivity(context.getApplicationContext(), callSession, true);
                }
            }
        });
    }

    /**
     * 发起单聊之前判断网络情况
     * @param context 应用上下文
     * @param targetId 通话对象 userid
     * @param mediaType   通话类型。
     * @param orderCode 音视频通话呼叫时，可以携带附加消息发送给被呼叫方，此附加消息不计入消息历史记录。
     */
    @SuppressLint("CheckResult")
    public void prepareToStartSingleCall(final Context context,
                                         final String callerUserAccount,
                                         final String callerUserNickName,
                                         final String callerUserImageUrl,
                                         final String callerUserIdSid,
                                         final String targetId,
                                         final String targetName,
                                         final String targetIconUrl,
                                         final RongCallKit.CallMediaType mediaType,
                                         final String orderCode,
                                         final int orderCallTime) {
        // Order of checks: a connectivity test, then the permission request, then the network
        // type. A call starts only after all of these pass, and on mobile data only after the user
        // confirms.
        if(!NetWorkUtil.isNetConnected(context)){
            Log.e(TAG,"network is disabled");
            ToastUtil.show(context.getString(R.string.voip_call_net_error_user));
            return;
        }
        // The context is cast to Activity here and again for the dialog, so an application or
        // service context throws ClassCastException.
        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.PROCESS_OUTGOING_CALLS,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN)
                .subscribe(granted -> {
                    // The permission request yields a single granted flag for the whole set; a
                    // false flag shows the permission tip and no call starts.
                    if(granted){
                        // 2~5 为移动网络，1 为 WiFi
                        if (NetWorkUtil.getNetworkType(context) == 2
                                || NetWorkUtil.getNetworkType(context) == 3
                                || NetWorkUtil.getNetworkType(context) == 4
                                || NetWorkUtil.getNetworkType(context) == 5) {
                            DialogUtils.doubleBtnConfirm((Activity) context,
                                    context.getString(R.string.in_the_mobile_network_if_continue),
                                    context.getString(R.string.continue_to), context.getString(R.string.cancel), false,
                                    () -> startSingleCall(context,
                                            callerUserAccount,
                                            callerUserNickName,
                                            callerUserImageUrl,
                                            callerUserIdSid,
                                            targetId,
                                            targetName,
                                            targetIconUrl,
                                            mediaType,
                                            orderCode,
                                            orderCallTime), null);
                        } else if (NetWorkUtil.getNetworkType(context) == 1) {
                            startSingleCall(context,
                                    callerUserAccount,
                                    callerUserNickName,
                                    callerUserImageUrl,
                                    callerUserIdSid,
                                    targetId,
                                    targetName,
                                    targetIconUrl,
                                    mediaType,
                                    orderCode,
                                    orderCallTime);
                        } else {
                            ToastUtil.show(context.getString(R.string.voip_call_net_error_user));
                        }
                    }else{
                        ToastUtil.show(context.getString(R.string.permission_tips));
                    }
                }, throwable -> {
                    Log.e(TAG, "prepareToStartSingleCall >>>>"+ throwable.toString());
                    ToastUtil.show(context.getString(R.string.voip_call_net_error_user));
                });
    }

    /**
     * 发起单聊通话
     * @param context 应用上下文
     * @param targetId 通话对象 userid
     * @param mediaType   通话类型。
     * @param extra 音视频通话呼叫时，可以携带附加消息发送给被呼叫方，此附加消息不计入消息历史记录。
     */
    private void startSingleCall(final Context context,
                                 final String callerUserAccount,
                                 final String callerUserNickName,
                                 final String callerUserImageUrl,
                                 final String callerUserIdSid,
                                 final String targetId,
                                 final String targetName,
                                 final String targetIconUrl,
                                 final RongCallKit.CallMediaType mediaType,
                                 final String extra,
                                 final int orderCallTime) {

        // Saves the caller and target details through SpUtil before the call starts, so screens
        // opened during the call can read them back. The extra is stored as the order code;
        // orderCallTime goes to RongCallKit but is not saved.
        MyCallSession myCallSession = new MyCallSession();
        myCallSession.setCallerAccount(callerUserAccount);
        myCallSession.setCallerNickName(callerUserNickName);
        myCallSession.setCallerImageUrl(callerUserImageUrl);
        myCallSession.setCallerSid(callerUserIdSid);
        myCallSession.setTargetId(targetId);
        myCallSession.setTargetName(targetName);
        myCallSession.setTargetIconUrl(targetIconUrl);
        myCallSession.setOrderCode(extra);
        SpUtil.putCallSession(myCallSession);

        // setFlagCall runs before startSingleCall, so the flag already matches this call's extra
        // when the call starts.
        RongCallKit.setFlagCall(extra);
        RongCallKit.startSingleCall(context, targetId, mediaType, extra, orderCallTime);
    }

    /**
     * 发起单聊通话
     * @param context 应用上下文
     * @param targetId 通话对象 userid
     * @param mediaType   通话类型。
     * @param extra 音视频通话呼叫时，可以携带附加消息发送给被呼叫方，此附加消息不计入消息历史记录。
     */
    public void startSingleCall(final Context context,
                                final String targetId,
                                final RongCallKit.CallMediaType mediaType,
                                final String extra) {
        // Unlike the private overload, saves no caller or target details and passes 0 as the call
        // time.
        RongCallKit.setFlagCall(extra);
        RongCallKit.startSingleCall(context, targetId, mediaType, extra, 0);
    }

    /**
     * 群聊
     * @param context
     * @param conversationType
     * @param targetId
     * @param mediaType
     * @param userIds
     */
    public void startMultiCall(final Context context, final Conversation.ConversationType conversationType, final String targetId, final RongCallKit.CallMediaType mediaType,
                               final ArrayList<String> userIds) {
        RongCallKit.startMultiCall(context, conversationType, targetId, mediaType, userIds);
    }

    /**
     * 设置用户信息提供者，给予融云SDK通过userid获取用户名称和头像信息的能力
     */
    public void setUserInfoProvider(final UserInfo userInfo) {
        // Each call builds a new provider that knows only the given user. If userInfo is null,
        // nothing is logged and the provider answers null for every id.
        if(userInfo != null) {
            Log.d(TAG, "getUserInfo >>>> userId: " + userInfo.getUserId() + " ,name: " + userInfo.getName() + ", portraitUri: " + userInfo.getPortraitUri());
        }
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            /**
             * 当需要根据 userId 获取 UserInfo 时调用，userId 与传入的 userInfo 一致时返回该 userInfo。
             * @param userId
             * @return
             */
            @Override
            public UserInfo getUserInfo(String userId) {
                // Example: with a userInfo for id "a", a lookup for "a" returns it and a lookup
                // for "b" returns null.
                return userInfo != null && TextUtils.equals(userId, userInfo.getUserId()) ? userInfo : null;
            }

        }, true);
    }

    /**
     * 结束通话
     * @param callId 通话 Id
     */
    public void hangUpCall(String callId) {
        RongCallClient.getInstance().hangUpCall(callId);
    }

    public void disconnect(){
        RongIM.getInstance().disconnect();
    }

    /**
     * 注销
     */
    public void logout() {
        RongIM.getInstance().logout();
    }

    /**
     * Fetches the target's profile and caches a display name and portrait for it. With response
     * code 200 the name follows the call flag: 0 gives the nickname, 1 gives the real name, and
     * any other flag caches nothing. A non-200 code or a request error caches the target id as
     * both id and name, with no portrait.
     */
    private void doGetDetail(final String targetId, final String callId, final String extra, final boolean isInChat) {
        // doFinally runs after the subscriber has handled the result or the error, so the
        // broadcast reads a user cache that has already been refreshed.
        ApiFactory.doGetUserImage(targetId).doFinally(() -> {
            if(isInChat) {
                sendBroadcast(targetId, callId, extra);
            }
        }).subscribe(baseBean -> {
            int flagCall = RongCallKit.getFlagCall();
            if (baseBean.getCode() == 200) {
                String realName = baseBean.getData().getRealName();
                String nickName = baseBean.getData().getNickName();
                String imageUrl = baseBean.getData().getImageUrl();
                Log.e(TAG, "realName: " + realName);
                Log.e(TAG, "nickName: " + nickName);
                Log.e(TAG, "imageUrl: " + imageUrl);
                // 0：对方为用户，显示昵称；1：对方为律师，显示真实姓名
                if(0 == flagCall) {
                    // A missing or empty image URL gives a null portrait instead of a parsed Uri.
                    UserInfo userInfo = new UserInfo(targetId, nickName, !TextUtils.isEmpty(imageUrl) ? Uri.parse(imageUrl) : null);
                    setUserInfoProvider(userInfo);
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }else if(1 == flagCall) {
                    UserInfo userInfo = new UserInfo(targetId, realName, !TextUtils.isEmpty(imageUrl) ? Uri.parse(imageUrl) : null);
                    setUserInfoProvider(userInfo);
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
            } else {
                Log.e(TAG, "doGetUserImage failure, code: " + baseBean.getCode() + ", msg: " + baseBean.getMsg());
                // Falls back to the raw id as the display name so the call screen still has some
                // name to show.
                UserInfo userInfo = new UserInfo(targetId, targetId, null);
                setUserInfoProvider(userInfo);
                RongIM.getInstance().refreshUserInfoCache(userInfo);
            }
        }, throwable -> {
            Log.e(TAG, "doGetUserImage throwable: " + throwable.getMessage());
            UserInfo userInfo = new UserInfo(targetId, targetId, null);
            setUserInfoProvider(userInfo);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        });
    }

    /**
     * 更新服务状态
     * @param user
     * @param serviceStatus
     */
    public void updateServiceStatus(User user, int serviceStatus) {
        // The result is only logged; the caller is not told whether the update succeeded. The
        // catch handles exceptions thrown while the request is built or subscribed, such as a null
        // user.
        try {
            ApiFactory.doUpdateServiceStatus(user.getUserAccount(), user.getSid(), serviceStatus).subscribe(baseBean -> {
                if(baseBean.getCode() == 200) {
                    Log.d(TAG, "updateServiceStatus success");
                }else{
                    Log.e(TAG, "updateServiceStatus failure, code: " + baseBean.getCode() + ", msg: " + baseBean.getMsg());
                }
            }, throwable -> {
                Log.e(TAG, "updateServiceStatus throwable: " + throwable.getMessage());
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向律师端发起广播
     * @param userId
     * @param callId
     * @param orderCode
     */
    private void sendBroadcast(String userId, String callId, String orderCode) {
        // Uses an explicit component, so only LawyerAcceptReceiver in this package gets the
        // broadcast. Name and portrait extras are added only when the SDK cache holds them; id,
        // call id, order code and the onReceivedCall flag are always present.
        Intent intent = new Intent();
        intent.putExtra("userid", userId);
        UserInfo userInfo = RongContext.getInstance().getUserInfoFromCache(userId);
        if (userInfo != null) {
            if (userInfo.getName() != null)
                intent.putExtra("name", userInfo.getName());
            if (userInfo.getPortraitUri() != null)
                intent.putExtra("imageurl", userInfo.getPortraitUri().toString());
        }
        intent.putExtra("callId", callId);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("onReceivedCall", true);
        intent.setAction("lawyer_accept");
        ComponentName componentName = new ComponentName("com.zalravan.law", "com.zalravan.law.rongcloud.LawyerAcceptReceiver");
        intent.setComponent(componentName);
        MyApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 打开来电界面
     *
     * @param context         应用上下文
     * @param session         通话实体
     */
    public void startVoIPActivity(Context context, final RongCallSession session, boolean checkPermissions) {
        // Discussion, group and NONE conversations use the multi-party actions and every other
        // type uses the single actions; VIDEO media picks the video screen and any other media
        // type the audio one. Example: a PRIVATE AUDIO session resolves to the single audio
        // action.
        RLog.d("VoIPReceiver", "startVoIPActivity");
        if (session
                .getConversationType()
                .equals(Conversation.ConversationType.DISCUSSION) || session
                .getConversationType()
                .equals(Conversation.ConversationType.GROUP) || session
                .getConversationType()
                .equals(Conversation.ConversationType.NONE)) {
            String activityAction;
            if (session.getMediaType().equals(RongCallCommon.CallMediaType.VIDEO)) {
                activityAction = "io.rong.intent.action.voip.MULTIVIDEO";
            } else {
                activityAction = "io.rong.intent.action.voip.MULTIAUDIO";
            }

            Intent intent = new Intent(activityAction);
            intent.putExtra("callSession", session);
            intent.putExtra("callAction", RongCallAction.ACTION_INCOMING_CALL.getName());
            // The checkPermissions extra is always written, as true or false, so the call screen
            // reads an explicit value.
            if(checkPermissions) {
                intent.putExtra("checkPermissions", true);
            }else {
                intent.putExtra("checkPermissions", false);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setPackage limits activity resolution for the action to this app.
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);

        } else {
            String activityAction;
            if (session.getMediaType().equals(RongCallCommon.CallMediaType.VIDEO)) {
                activityAction = "io.rong.intent.action.voip.SINGLEVIDEO";
            } else {
                activityAction = "io.rong.intent.action.voip.SINGLEAUDIO";
            }

            Intent intent = new Intent(activityAction);
            intent.putExtra("callSession", session);
            intent.putExtra("callAction", RongCallAction.ACTION_INCOMING_CALL.getName());
            if(checkPermissions) {
                intent.putExtra("checkPermissions", true);
            }else {
                intent.putExtra("checkPermissions", false);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        }
        // Clears the incoming session stored by the call listener once the screen has been
        // started.
        mCallSession = null;
    }

    /**
     * 设置接收消息的监听器
     */
    public void setOnReceiveMessageListener(){
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
    }

    /**
     * 设置会话界面操作的监听器
     */
    public void setConversationClickListener(){
        // 设置会话界面操作的监听器。
        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            /**
             * 当点击消息时执行。
             * @param context      上下文。
             * @param view         触发点击的 View。
             * @param message      被点击的消息的实体信息。
             * @return 如果用户自己处理了点击后的逻辑处理，则返回 true, 否则返回 false, false 走融云默认处理方式。
             */
            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                MessageContent messageContent = message.getContent();

                // Returning true for CallSTerminateMessage consumes the click so the SDK's default
                // handling does not run for it; every other message returns false and keeps the
                // default.
                if (messageContent instanceof CallSTerminateMessage){
                    return true;
                }
                return false;
            }

            /**
             * 链接消息被点击时执行的回调。
             *
             * @param context 上下文。
             * @param link    URL 消息中的 link。
             * @param message 被点击的消息的实体信息。
             * @return 如果用户自己处理了点击后的逻辑处理, 则返回 true, 否则返回 false, false 走融云默认处理方式
             */
            @Override
            public boolean onMessageLinkClick(Context context, String link, Message message) {
                // The link, long-press and portrait callbacks below all return false, leaving each
                // of them to the SDK's default handling.
                return false;
            }

            /**
             * 当长按消息时执行。
             * @param context 应用上下文。
             * @param view    触发点击的 View。
             * @param message 被点击的消息的实体信息。
             * @return 如果用户自己处理了点击事件的逻辑则返回 true, 否则返回 false, false 走融云默认处理方式。
             */
            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }

            /**
             * 当点击用户头像后执行。
             * @param context          上下文。
             * @param conversationType 原始的会话类型。
             * @param user             被点击的用户的信息。
             * @param targetId         跳转的会话 id。
             * @return 如果用户自己处理了点击后的逻辑处理，则返回 true, 否则返回 false, false 走融云默认处理方式。
             */
            @Override
            public boolean onUserPortraitClick(final Context context, final Conversation.ConversationType conversationType, final UserInfo user, final String targetId) {
                return false;
            }

            /**
             * 当长按用户头像后执行。
             *
             * @param context          上下文。
             * @param conversationType 原始的会话类型。
             * @param user             被点击的用户的信息。
             * @param targetId         跳转的会话 id。
             * @return 如果用户自己处理了点击后的逻辑处理，则返回 true, 否则返回 false, false 走融云默认处理方式。
             */
            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId) {
                return false;
            }

        });
    }

    /**
     * 添加私聊未读消息数变化的监听器
     */
    public void addUnReadMessageCountChangedObserver(){
        // Observes unread counts for PRIVATE conversations only.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(myIUnReadMessageObserver, Conversation.ConversationType.PRIVATE);
    }

    public void removeUnReadMessageCountChangedObserver(){
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(myIUnReadMessageObserver);
    }

    private class MyIUnReadMessageObserver implements IUnReadMessageObserver {
        @Override
        public void onCountChanged(int i) {
            // The new count is only logged; nothing is posted to the UI from here.
            Log.e(TAG, "unReadMsgCount: " + i);
        }
    }

    /**
     * 设置消息已接收
     * @param messageId
     * @param receivedStatus
     * @param callback
     */
    public void setMessageReceivedStatus(final int messageId, final Message.ReceivedStatus receivedStatus, final RongIMClient.ResultCallback<Boolean> callback){
        RongIM.getInstance().setMessageReceivedStatus(messageId, receivedStatus, callback);
    }

    /**
     * 清除消息未读状态
     * @param conversationType
     * @param targetId
     * @param callback
     */
    public void clearMessagesUnreadStatus(final Conversation.ConversationType conversationType, final String targetId, final RongIMClient.ResultCallback<Boolean> callback){
        RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, callback);
    }

    /**
     * 清除会话的消息
     * @param conversationType
     * @param targetId
     * @param callback
     */
    public void clearMessages(final Conversation.ConversationType conversationType, final String targetId, final RongIMClient.ResultCallback<Boolean> callback){
        RongIM.getInstance().clearMessages(conversationType, targetId, callback);
    }

    /**
     * 删除会话的消息(本地删除在云端保留)
     * @param conversationType
     * @param targetId
     * @param callback
     */
    public void deleteMessages(final Conversation.ConversationType conversationType, final String targetId, final RongIMClient.ResultCallback<Boolean> callback){
        // Per its doc comment, removes the messages locally while the server keeps them, unlike
        // deleteRemoteMessages below.
        RongIM.getInstance().deleteMessages(conversationType, targetId, callback);
    }

    /**
     * 删除消息
     * @param messageIds
     * @param callback
     */
    public void deleteMessages(final int[] messageIds, final RongIMClient.ResultCallback<Boolean> callback){
        RongIM.getInstance().deleteMessages(messageIds, callback);
    }

    /**
     * 删除服务端消息
     * @param conversationType
     * @param targetId
     * @param messages
     * @param callback
     */
    public void deleteRemoteMessages(final Conversation.ConversationType conversationType, final String targetId, final Message[] messages, final RongIMClient.OperationCallback callback){
        RongIM.getInstance().deleteRemoteMessages(conversationType, targetId, messages, callback);
    }

    /**
     * 获取会话历史消息记录
     * @param conversationType
     * @param targetId
     * @param objectName
     * @param oldestMessageId -1 默认从最新消息开始获取
     * @param count
     * @param callback
     */
    public void getHistoryMessages(final Conversation.ConversationType conversationType,
                                   final String targetId,
                                   final String objectName,
                                   final int oldestMessageId,
                                   final int count,
                                   final RongIMClient.ResultCallback<List<Message>> callback){
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, objectName, oldestMessageId, count, callback);
    }

    /**
     * 获取服务器端个人历史消息记录
     * @param conversationType
     * @param targetId
     * @param dateTime
     * @param count 最多 20 条
     * @param callback
     */
    public void getRemoteHistoryMessages(final Conversation.ConversationType conversationType,
                                   final String targetId,
                                   final long dateTime,
                                   int count,
                                   final RongIMClient.ResultCallback<List<Message>> callback){
        // Caps the request at 20. Example: 50 becomes 20; any value of 20 or less, including zero
        // or a negative one, is passed unchanged.
        if(count > 20)
            count = 20;
        RongIMClient.getInstance().getRemoteHistoryMessages(conversationType, targetId, dateTime, count, callback);
    }

    /**
     * 下载多媒体消息
     * @param message
     * @param callback
     */
    public void downloadMediaMessage(Message message, final IRongCallback.IDownloadMediaMessageCallback callback){
        RongIM.getInstance().downloadMediaMessage(message, callback);
    }

    /**
     * 统计有效的私聊会话数并发送给消息界面
     */
    public void getConversationSize() {
        // Counts PRIVATE conversations whose sender and target ids both lack "_", skipping those
        // with no latest message and those whose latest message is a TextMessage with extra
        // "refuse". Example: three private chats with targets "x_y", one whose last text carries
        // extra "refuse", and one plain one post a count of 1. A null or empty list and any SDK
        // error post 0.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversationList) {
                if (conversationList != null && conversationList.size() > 0) {
                    int conversationSize = 0;
                    for (Conversation conversation : conversationList) {
                        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE
                                && !conversation.getSenderUserId().contains("_") && !conversation.getTargetId().contains("_")) {
                            MessageContent messageContent = conversation.getLatestMessage();
                            if (messageContent == null) {
                                continue;
                            } else if (messageContent instanceof TextMessage && "refuse".equals(((TextMessage) messageContent).getExtra())) {
                                continue;
                            } else {
                                conversationSize++;
                            }
                        }
                    }
                    if (conversationSize > 0) {
                        RxBus.getIntanceBus().post(new ConversatoinSizeEvent(conversationSize));
                    } else {
                        RxBus.getIntanceBus().post(new ConversatoinSizeEvent(0));
                    }
                }else{
                    RxBus.getIntanceBus().post(new ConversatoinSizeEvent(0));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d(TAG, "sendMyConversationSize -> onError, errorCode: " + errorCode);
                RxBus.getIntanceBus().post(new ConversatoinSizeEvent(0));
            }
        });
    }

    /**
     * 用自定义扩展模块替换融云默认扩展模块
     */
    private void setMyExtensionModule() {
        // Replaces the first DefaultExtensionModule found with a MyExtensionModule. If the module
        // list is null or holds no DefaultExtensionModule, nothing is unregistered or registered.
        final List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
            }
        }
    }

    /**
     * Receives the fixed status codes from setConnectionStatusListener. The second argument
     * carries a status text for every state, including successful connection, despite its
     * errorMessage name.
     */
    public interface MyConnectionStatusListener {
        void onConnected(int code, String errorMessage);
        void onConnecting(int code, String errorMessage);
        void onDisConnected(int code, String errorMessage);
        void onNetworkUnvailable(int code, String errorMessage);
        void onKichedOfflineByOhterClient(int code, String errorMessage);
        void onTokenIncorrect(int code, String errorMessage);
        void onServerInvalid(int code, String errorMessage);
        void onConnUserBlocked(int code, String errorMessage);
    }
}
