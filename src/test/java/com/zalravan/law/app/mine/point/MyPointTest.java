package com.zalravan.law.app.mine.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.home.pointmall.PointMallActivity;
import com.zalravan.law.app.lawyer.FindLawyerTest;
import com.zalravan.law.app.mine.invitefriend.InviteFriendActivity;

import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/** My points (balance, history, rules, mall) and signing in there. */
public class MyPointTest extends WithBackend {
    /** The clock of the buttons' one-second throttle. */
    private final TestScheduler clock = tapClock();

    /**
     * Signs in before the activity is built, so its first load already runs for that account; the
     * idle() lets the queued loads finish before the test asserts.
     */
    private MyPointActivity open() {
        signIn("zhangsan");
        MyPointActivity activity = Robolectric.buildActivity(MyPointActivity.class).setup().get();
        idle();
        return activity;
    }

    private static String text(MyPointActivity activity, int id) {
        return FindLawyerTest.text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Advancing the clock one second first puts the click outside the throttle window of any
     * earlier tap. The result is null when the click started nothing.
     */
    private Intent tap(MyPointActivity activity, int id) {
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void balanceHistoryRulesAndMall() {
        MyPointActivity activity = open();
        assertEquals("50", text(activity, R.id.point));
        RecyclerView history = activity.findViewById(R.id.point_recyler);
        assertEquals(1, history.getAdapter().getItemCount());
        // The single history row is the same 50 points the balance shows, written with a plus
        // sign.
        assertEquals("+50", FindLawyerTest.text(FindLawyerTest.row(history, 0), R.id.point));
        byText(activity.getWindow().getDecorView(), "积分说明").performClick();
        Dialog rule = ShadowDialog.getLatestDialog();
        assertTrue(FindLawyerTest.text(rule.getWindow().getDecorView(), R.id.content).startsWith("每日签到得5积分"));
        // The image at the bottom of the rule dialog leads to inviting friends.
        rule.findViewById(R.id.img).performClick();
        assertEquals(InviteFriendActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Intent mall = tap(activity, R.id.point_mall);
        assertEquals(PointMallActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals(activity.getString(R.string.point_mall), mall.getStringExtra("title"));
    }

    @Test
    public void signingInHereAddsTheDaysPoints() {
        MyPointActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sign).getVisibility());
        tap(activity, R.id.sign);
        assertTrue(FindLawyerTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_days).contains("1"));
        assertEquals(View.GONE, activity.findViewById(R.id.sign).getVisibility());
        assertEquals("连续签到1天", text(activity, R.id.signtv));
        // With 5 points a day, the earlier balance of 50 becomes 55.
        assertEquals("55", text(activity, R.id.point));
        // The day's sign-in adds a second history row to the first.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.point_recyler)).getAdapter().getItemCount());
    }

    @Test
    public void aReloadAfterLoadingMoreStartsAgainAtTheFirstPage() {
        MyPointActivity activity = open();
        // Loads the next page first. The count of 2 after signing in shows that the reload rebuilt
        // the list from page one rather than adding to the paged list.
        FindLawyerTest.pullUp(activity.findViewById(R.id.ptr_classic));
        tap(activity, R.id.sign);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.point_recyler)).getAdapter().getItemCount());
    }
}
