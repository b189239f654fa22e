/*
 * Exercises video consultations on simulated phones, reading the billed time, order status and
 * work status back from the backend through blocking API calls. On the user's side, a pay result
 * or the consult list starts a SINGLEVIDEO intent, which callScreen checks before building the
 * call screen. The lawyer gets the call when its main screen starts after the user's phone has
 * placed the call. Time moves with wait, which advances the main looper's clock instead of
 * sleeping, so ringing, billing and delayed finishes take no real time. Permissions and the active
 * network are set on the shadowed application before each call, since the tests check that calls
 * depend on them.
 */
package com.zalravan.law.rongcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.api.Api;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.mine.consult.consults.ConsultListActivity;
import com.zalravan.law.app.pay.PayResultActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.model.VoipListInfo;
import com.zalravan.law.old.rxpermisssions.RxPermissions;
import com.zalravan.law.utils.SpUtil;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** A user's video call to a lawyer with its billed time; a lawyer receives the call. */
public class VideoCallJobTest extends ConsultJobs {
    /**
     * The helpers grant this whole set before a call. The permission test then denies CAMERA alone
     * to reach the refusal path.
     */
    static final String[] CALL_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN};

    /**
     * Runs every main-looper task that falls due within the duration on the shadow clock, so a 61
     * s wait takes no real time.
     */
    private static void wait(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Builds and idles a pay result for a successful payment of service 2 with lilawyer. The
     * caller reads the screen it starts, if any, from its shadow.
     */
    private PayResultActivity paidVideo(String order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class)
                .putExtra("result", 1).putExtra("title", "视频咨询").putExtra("serveId", "2")
                .putExtra("lawyerAccount", "lilawyer").putExtra("lawyerName", "李明")
                .putExtra("lawyerIcon", "http://img.example/lilawyer.png").putExtra("orderCode", order);
        PayResultActivity pay = Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
        idle();
        return pay;
    }

    private SingleCallActivity callScreen(Intent intent) {
        // Fails fast if the started intent is not the single video call action, before any call
        // screen is built from it.
        assertEquals("io.rong.intent.action.voip.SINGLEVIDEO", intent.getAction());
        SingleCallActivity call = Robolectric.buildActivity(SingleCallActivity.class, intent).setup().get();
        idle();
        return call;
    }

    private VoipListInfo videoOrder(User user, String order) {
        // Reads only the first page, holding up to 50 video orders. An order outside that page, or
        // one that is absent, gives null.
        for (VoipListInfo info : Api.getInstance().service.doGetVideoOrderList(user.getUserAccount(), user.getSid(), 1, 50,
                GlobalConstant.CHANNEL_CODE).blockingFirst().getData()) {
            if (info.getOrderNo().equals(order)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Fetches the order's status code from the order details, for comparison with the numbers the
     * tests expect.
     */
    private int orderStatus(User user, String order) {
        return Api.getInstance().service.doGetOrderDetails(user.getUserAccount(), user.getSid(), user.getRoleId(), order,
                GlobalConstant.CHANNEL_CODE).blockingFirst().getData().getOrderStatus();
    }

    static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type leaves no active network, which is how the offline case is set up. Any
        // other type becomes a connected network of that type with an LTE subtype, so TYPE_MOBILE
        // and TYPE_WIFI differ only in the type.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
    }

    /** The user's main screen on Wi-Fi, the call's permissions granted earlier. */
    private User userWithVideoOrder() {
        // Wi-Fi and the permissions are set before the main screen starts, so the first call test
        // reaches the call screen without a network prompt or a permission request.
        User user = signIn("zhangsan");
        network(ConnectivityManager.TYPE_WIFI);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PERMISSIONS);
        mainScreen();
        return user;
    }

    @Test
    public void aPaidVideoConsultCallsTheLawyerAndBillsTheTime() {
        User user = userWithVideoOrder();
        // The last argument 2 matches the serveId "2" of the video pay result.
        String order = paidOrder(user, "lilawyer", 2);
        PayResultActivity pay = paidVideo(order);
        // On Wi-Fi with every permission granted, the pay screen starts the call directly, so its
        // next started activity is the call intent.
        SingleCallActivity call = callScreen(shadowOf(pay).getNextStartedActivity());
        // The call session carries the order code as its extra and lilawyer as its target.
        assertEquals(order, RongCallClient.getInstance().getCallSession().getExtra());
        assertEquals("lilawyer", RongCallClient.getInstance().getCallSession().getTargetId());

        // First the ringing time passes, then 61 s of call time. After that the order must show 60
        // billed seconds, and the saved session's call id must match the live one.
        wait(Duration.ofMillis(RongCallClient.RING_MILLIS));
        wait(Duration.ofSeconds(61));
        assertEquals(RongCallClient.getInstance().getCallSession().getCallId(), SpUtilCallId());
        assertEquals(60, videoOrder(user, order).getCallTime());

        // hanging up asks first; the controls come back with a tap on the video
        call.findViewById(R.id.rc_voip_call_large_preview).performClick();
        assertTrue(call.findViewById(R.id.rl_voip_call_hang_up).isShown());
        call.findViewById(R.id.rl_voip_call_hang_up).performClick();
        idle();
        // Hanging up opens a confirmation. Its positive button ends the call; one second later the
        // session is null and the screen is finishing.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.positiveButton).performClick();
        wait(Duration.ofSeconds(1));
        assertNull(RongCallClient.getInstance().getCallSession());
        assertTrue(call.isFinishing());
    }

    /**
     * Reads the call id from the session saved through SpUtil, for comparison with the live
     * session.
     */
    private static String SpUtilCallId() {
        return SpUtil.getCallSession().getCallId();
    }

    @Test
    public void theCallNeedsPermissionsANetworkAndConsentOnMobileData() {
        User user = userWithVideoOrder();
        // After the full grant, CAMERA alone is denied, so the request made by the pay screen
        // meets exactly one denied permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        PayResultActivity denied = paidVideo(paidOrder(user, "lilawyer", 2));
        // The permission request runs through the fragment tagged RxPermissions. The test hands it
        // a denied result for CAMERA directly, with request code 42, in place of the system
        // dialog.
        RxPermissions.RxPermissionsFragment system = (RxPermissions.RxPermissionsFragment) denied.getFragmentManager().findFragmentByTag("RxPermissions");
        system.onRequestPermissionsResult(42, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(text(R.string.permission_tips), ShadowToast.getTextOfLatestToast());
        // After the denial, the app shows the permission tips toast and starts the permission
        // request action. The second read is null, which proves no call screen was started as
        // well.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(denied).getNextStartedActivity().getAction());
        assertNull(shadowOf(denied).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PERMISSIONS);
        // With the permissions back, having no active network makes the pay screen show the user
        // network-error toast and start nothing.
        network(-1);
        PayResultActivity offline = paidVideo(paidOrder(user, "lilawyer", 2));
        assertEquals(text(R.string.voip_call_net_error_user), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(offline).getNextStartedActivity());

        network(ConnectivityManager.TYPE_MOBILE);
        PayResultActivity mobile = paidVideo(paidOrder(user, "lilawyer", 2));
        // On mobile data nothing starts until the confirmation dialog's positive button is
        // pressed; after that the video call intent follows.
        assertNull(shadowOf(mobile).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        idle();
        assertEquals("io.rong.intent.action.voip.SINGLEVIDEO", shadowOf(mobile).getNextStartedActivity().getAction());
    }

    @Test
    public void aRedialEndsTheConsultationAt1800SecondsInAll() {
        User user = userWithVideoOrder();
        String order = paidOrder(user, "lilawyer", 2);
        // earlier calls of the order took 1790 s; it is redialed from the list of video consultations
        Api.getInstance().service.doAddCallTIme(user.getUserAccount(), user.getSid(), order, "1790", "call-1",
                GlobalConstant.CHANNEL_CODE).blockingFirst();
        ConsultListActivity list = ConsultListsJobTest.consults(2);
        // The redial button in the consult list's rows is found by its label. It starts the call
        // from the list screen instead of from a pay result.
        ConsultListsJobTest.row(list, R.id.recycler_consult, "再次发起").performClick();
        idle();
        SingleCallActivity call = callScreen(shadowOf(list).getNextStartedActivity());
        wait(Duration.ofMillis(RongCallClient.RING_MILLIS));
        // Back is ignored while the call runs, and the screen stays open.
        call.onBackPressed();
        assertFalse(call.isFinishing());

        // Ten more seconds take the order from 1790 to 1800 s. At that total the session is
        // closed, the order shows 1800, the service-completed toast appears, and the screen is
        // finishing one second later.
        wait(Duration.ofSeconds(10));
        idle();
        assertNull(RongCallClient.getInstance().getCallSession());
        assertEquals(1800, videoOrder(user, order).getCallTime());
        assertEquals(text(R.string.toast_service_completed), ShadowToast.getTextOfLatestToast());
        wait(Duration.ofSeconds(1));
        assertTrue(call.isFinishing());
    }

    /** The user's phone calls lilawyer about the order; then the lawyer's phone starts and the call reaches it. */
    private SingleCallActivity lawyerIsCalled(String order) {
        // The call must be placed from the user's phone before the lawyer's main screen starts, so
        // that on the lawyer's phone the application's next started activity is the incoming call
        // screen.
        onDevice("zhangsan");
        RongCallClient.getInstance().startCall(Conversation.ConversationType.PRIVATE, "lilawyer",
                Collections.singletonList("lilawyer"), null, RongCallCommon.CallMediaType.VIDEO, order);
        onDevice("lilawyer");
        mainScreen();
        Intent incoming = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return callScreen(incoming);
    }

    /**
     * Reads the lawyer's work status from the lawyer details. The tests expect 2 while a call is
     * coming in and 1 after the lawyer chooses later.
     */
    private int workStatus(User lawyer) {
        return Api.getInstance().service.doGetLawyerDetai(lawyer.getUserAccount(), GlobalConstant.CHANNEL_CODE)
                .blockingFirst().getData().getWorkStatus();
    }

    @Test
    public void aLawyerAnswersACall() {
        User user = signIn("zhangsan");
        network(ConnectivityManager.TYPE_WIFI);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PERMISSIONS);
        String order = paidOrder(user, "lilawyer", 2);
        SingleCallActivity call = lawyerIsCalled(order);
        // After lawyerIsCalled the current phone is the lawyer's, so SpUtil returns the lawyer.
        User lawyer = SpUtil.getUser();
        assertEquals(2, workStatus(lawyer));
        assertEquals(text(R.string.rc_voip_video_call_inviting), ((TextView) call.findViewById(R.id.rc_voip_call_remind_info)).getText().toString());

        call.findViewById(R.id.callkit_call_answer).performClick();
        idle();
        // After answering, 5100 ms on the looper clock must show as 00:05 on the call timer; the
        // extra 100 ms keeps the fifth tick inside the wait.
        wait(Duration.ofMillis(5100));
        assertEquals("00:05", ((TextView) call.findViewById(R.id.tv_setupTime_video)).getText().toString());
        assertEquals(order, RongCallClient.getInstance().getCallSession().getExtra());
    }

    @Test
    public void aLawyerOnMobileDataConfirmsBeforeAnswering() {
        User user = signIn("zhangsan");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PERMISSIONS);
        network(ConnectivityManager.TYPE_WIFI);
        String order = paidOrder(user, "lilawyer", 2);
        SingleCallActivity call = lawyerIsCalled(order);
        // The network switches to mobile data after the call arrives, so the check happens when
        // the lawyer answers, not when the call is received.
        network(ConnectivityManager.TYPE_MOBILE);
        call.findViewById(R.id.callkit_call_answer).performClick();
        idle();
        assertEquals(text(R.string.in_the_mobile_network_if_continue),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText().toString());
        // The reminder stays visible while the dialog is open and is hidden only once the lawyer
        // confirms.
        assertEquals(View.VISIBLE, call.findViewById(R.id.rc_voip_call_remind_info).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        idle();
        assertEquals(View.GONE, call.findViewById(R.id.rc_voip_call_remind_info).getVisibility());
    }

    @Test
    public void aLawyerWhoRejectsClosesTheOrderButLaterKeepsIt() {
        User user = signIn("zhangsan");
        network(ConnectivityManager.TYPE_WIFI);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PERMISSIONS);
        String later = paidOrder(user, "lilawyer", 2);
        String rejected = paidOrder(user, "lilawyer", 2);

        // Two orders are paid so that each answer has its own order. Choosing later finishes the
        // screen within a second and sets the order status to 3 and the lawyer's work status to 1.
        SingleCallActivity call = lawyerIsCalled(later);
        call.findViewById(R.id.callkit_call_later).performClick();
        wait(Duration.ofSeconds(1));
        assertTrue(call.isFinishing());
        assertEquals(3, orderStatus(SpUtil.getUser(), later));
        assertEquals(1, workStatus(SpUtil.getUser()));

        // The reject control is reached by position, as the first child of the container that
        // holds the later button. Afterwards the order status must be 5.
        call = lawyerIsCalled(rejected);
        ((ViewGroup) call.findViewById(R.id.callkit_call_later).getParent()).getChildAt(0).performClick();
        wait(Duration.ofSeconds(1));
        assertTrue(call.isFinishing());
        assertEquals(5, orderStatus(SpUtil.getUser(), rejected));
    }

    @Test
    public void aCallReachingALawyerInAChatOpensTheCallScreenOverIt() {
        User user = signIn("zhangsan");
        network(ConnectivityManager.TYPE_WIFI);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PERMISSIONS);
        String text = paidOrder(user, "lilawyer", 1);
        String video = paidOrder(user, "lilawyer", 2);
        onDevice("lilawyer");
        mainScreen();
        // On the lawyer's phone a chat for the text order is opened first. The started activities
        // are then cleared so that the next one read is the call screen alone.
        Robolectric.buildActivity(ConversationActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("targetId", "zhangsan").putExtra("orderCode", text).putExtra("isChatAble", true)).setup();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        onDevice("zhangsan");
        RongCallClient.getInstance().startCall(Conversation.ConversationType.PRIVATE, "lilawyer",
                Collections.singletonList("lilawyer"), null, RongCallCommon.CallMediaType.VIDEO, video);
        onDevice("lilawyer");
        // The received-call listener is set on the application context while the chat is open.
        // Idle then lets the incoming call start the call screen.
        RCUtil.getInstance().setIRongReceivedCallListener(RuntimeEnvironment.getApplication());
        idle();
        SingleCallActivity call = callScreen(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The call screen shows the caller's display name, not the account id.
        assertEquals("张三", ((TextView) call.findViewById(R.id.rc_voip_user_name)).getText().toString());
    }

    /** A legal-aid terminal, which has no picture, video-calls lilawyer with no order; lilawyer's home opens. */
    private Activity aTerminalCallsTheLawyer() {
        // This call is placed from a client connected with a token for terminal01 and has an empty
        // order extra. The lawyer's main screen is returned so the test can read what it starts
        // later.
        network(ConnectivityManager.TYPE_WIFI);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PERMISSIONS);
        RongIMClient.getInstance().connect(RongIMClient.TOKEN_PREFIX + "terminal01", null);
        RongCallClient.getInstance().startCall(Conversation.ConversationType.PRIVATE, "lilawyer",
                Collections.singletonList("lilawyer"), null, RongCallCommon.CallMediaType.VIDEO, "");
        onDevice("lilawyer");
        return mainScreen();
    }

    @Test
    public void aTerminalCallWithoutOrderLeadsTheLawyerToTheServicesAfterwards() {
        Activity main = aTerminalCallsTheLawyer();
        SingleCallActivity call = callScreen(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A call with no order shows the terminal service container and hides the later button.
        assertEquals(View.VISIBLE, call.findViewById(R.id.container_call_terminal_service).getVisibility());
        assertEquals(View.GONE, call.findViewById(R.id.callkit_call_later).getVisibility());

        call.findViewById(R.id.callkit_call_answer).performClick();
        idle();
        // the controls hide while the video plays; a tap on it brings them back
        call.findViewById(R.id.rc_voip_call_large_preview).performClick();
        assertTrue(call.findViewById(R.id.rl_voip_call_hang_up).isShown());
        call.findViewById(R.id.rl_voip_call_hang_up).performClick();
        idle();
        assertEquals(text(R.string.dialog_contents_terminate_chat),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        idle();
        // After the hang-up is confirmed, the lawyer's main screen opens the consult list. The
        // default 0 in getIntExtra makes a missing index fail the check for 2.
        Intent services = shadowOf(main).getNextStartedActivity();
        assertEquals(ConsultListActivity.class.getName(), services.getComponent().getClassName());
        assertEquals(2, services.getIntExtra("index", 0));
    }

    @Test
    public void aLawyerSwitchesATerminalCallToVoice() {
        aTerminalCallsTheLawyer();
        SingleCallActivity call = callScreen(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        call.findViewById(R.id.callkit_call_answer).performClick();
        idle();
        call.findViewById(R.id.rc_voip_call_large_preview).performClick();
        // The voice switch is among the controls that the preview tap brings back. Afterwards the
        // session's media type is audio, and the name field shows the terminal's account id.
        call.findViewById(R.id.rc_voip_audio_chat).performClick();
        idle();
        assertEquals(RongCallCommon.CallMediaType.AUDIO, RongCallClient.getInstance().getCallSession().getMediaType());
        assertEquals("terminal01", ((TextView) call.findViewById(R.id.rc_voip_user_name)).getText().toString());
    }
}
