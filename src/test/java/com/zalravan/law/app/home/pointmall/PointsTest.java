/*
 * Robolectric tests for the points mall opened by Home's fourth button and for the daily sign-in
 * calendar. They cover a signed-in user, who sees a points total and reaches each activity, and a
 * guest, who is sent to login from every point-related control. The sign-in tests rebuild
 * CalenderActivity once per attempt through signInForPoints. Points then flow from the calendar
 * into the mall's total, and the offline test changes the shared ConnectivityManager state, so it
 * restores that state before going on.
 */
package com.zalravan.law.app.home.pointmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.api.Api;
import com.zalravan.law.app.BuildingActivity;
import com.zalravan.law.app.WebViewActivity;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.home.pointmall.calender.CalenderActivity;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.app.mine.point.MyPointActivity;
import com.zalravan.law.common.GlobalConstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The points mall with my points, and the daily sign-in. */
public class PointsTest extends WithBackend {

    /** Home's points button, and the mall it opens. */
    private static PointMallActivity mall() {
        // Asserts the button's target before building the mall from that same intent, so the
        // extras Home puts on it reach the activity.
        Intent next = homeButton(R.id.btn4);
        assertEquals(PointMallActivity.class.getName(), next.getComponent().getClassName());
        PointMallActivity activity = Robolectric.buildActivity(PointMallActivity.class, next).setup().get();
        idle();
        return activity;
    }

    /**
     * Looks the id up inside R.id.container, so a button id that also appears elsewhere in the
     * layout cannot be matched by mistake. Returns the next started intent, or null if the tap
     * started nothing.
     */
    private static Intent tap(PointMallActivity mall, int id) {
        mall.findViewById(R.id.container).findViewById(id).performClick();
        idle();
        return shadowOf(mall).getNextStartedActivity();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theMallShowsMyPointsAndOpensItsActivities() {
        User user = signIn("zhangsan");
        PointMallActivity mall = mall();
        // The signed-in test user has 50 points on the backend when the mall opens.
        assertEquals("我的积分：50", text(mall, R.id.point));

        assertEquals(CalenderActivity.class.getName(), tap(mall, R.id.btn1).getComponent().getClassName());
        Intent building = tap(mall, R.id.btn2);
        assertEquals(BuildingActivity.class.getName(), building.getComponent().getClassName());
        assertEquals("积分抽奖", building.getStringExtra("title"));
        Intent quiz = tap(mall, R.id.btn3);
        assertEquals(WebViewActivity.class.getName(), quiz.getComponent().getClassName());
        // The quiz URL joins the backend base with activityId=3, the signed-in account, that
        // user's sid and the channel code. For zhangsan that gives
        // ...quiz.html?activityId=3&userAccount=zhangsan&sid=<sid>&channelCode=<code>.
        assertEquals(backend.base() + "/files/activity/quiz.html?activityId=3&userAccount=zhangsan&sid=" + user.getSid()
                + "&channelCode=" + GlobalConstant.CHANNEL_CODE, quiz.getStringExtra("url"));
        // goback=true is passed to the web screen along with the URL.
        assertTrue(quiz.getBooleanExtra("goback", false));

        mall.findViewById(R.id.point_mall_one).performClick();
        assertEquals("商品上架中,敬请期待", ShadowToast.getTextOfLatestToast());
        mall.findViewById(R.id.point).performClick();
        assertEquals(MyPointActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestIsAskedToSignIn() {
        PointMallActivity mall = mall();
        // With no user, the points label shows a login prompt in place of a number.
        assertEquals("我的积分：登录查看", text(mall, R.id.point));
        assertEquals(LoginActivity.class.getName(), tap(mall, R.id.btn1).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(mall, R.id.btn3).getComponent().getClassName());
        mall.findViewById(R.id.point).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds the calendar with no intent extras, because simply opening the screen performs the
     * day's sign-in.
     */
    private static CalenderActivity signInForPoints() {
        CalenderActivity activity = Robolectric.buildActivity(CalenderActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The ticked days of the calendar. */
    private static int ticks(View v) {
        // An ivStatus view counts as 1 only when VISIBLE and is not searched further. Any other
        // view adds up the counts of its children, so the whole calendar grid is walked.
        if (v.getId() == R.id.ivStatus) {
            return v.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        int n = 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += ticks(((ViewGroup) v).getChildAt(i));
            }
        }
        return n;
    }

    @Test
    public void signingInOnceADayGivesPointsAndTicksTheDay() {
        signIn("zhangsan");
        CalenderActivity first = signInForPoints();
        // The first sign-in of the day awards 5 points and shows the congratulation text.
        assertEquals("5", text(first, R.id.point_num));
        assertEquals("恭喜你", text(first, R.id.ops));
        // Exactly one day of the calendar is ticked after the first sign-in.
        assertEquals(1, ticks(first.findViewById(R.id.signDate)));

        // A second screen on the same day reports 已签到 and awards 0. The mall then shows 50 + 5 =
        // 55, so the repeat added nothing.
        CalenderActivity again = signInForPoints();
        assertEquals("已签到", text(again, R.id.ops));
        assertEquals("0", text(again, R.id.point_num));
        assertEquals("我的积分：55", text(mall(), R.id.point));
    }

    @Test
    public void offlineOrSignedInElsewhereNothingIsSigned() {
        signIn("zhangsan");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Keeps the current network info, then clears it so the app sees no connection. It is
        // restored right after, so the rest of the test runs online.
        shadowOf(cm).setActiveNetworkInfo(null);
        signInForPoints();
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);

        // Logs the same account in again through the API service and blocks for the reply. The
        // app's stored session is then no longer the latest, and the next sign-in gets the
        // other-device dialog.
        Api.getInstance().service.userLogin("zhangsan", "abc123", GlobalConstant.CHANNEL_CODE).blockingFirst();
        CalenderActivity replaced = signInForPoints();
        assertEquals("您的账号已在其他设备登录，请重新登录",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText().toString());
        // The points number stays empty because no sign-in went through.
        assertEquals("", text(replaced, R.id.point_num));
    }

    @Test
    public void aGuestSigningInIsSentToSignInFirst() {
        CalenderActivity activity = signInForPoints();
        // A guest opening the calendar is sent straight to login.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
