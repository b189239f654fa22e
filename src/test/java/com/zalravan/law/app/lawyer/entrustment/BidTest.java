/*
 * Opens EntrustmentDetailActivity either from the intent LawyerListActivity starts for a row or
 * directly through open(orderNo), which adds a fixed fee and date. bid advances the shared
 * TestScheduler past the bid button's one-second throttle, taps, checks the confirmation text and
 * confirms. It then returns the newest dialog only when it differs from the confirmation, so null
 * means the backend answered without a dialog. The tests read the button's text and enabled state
 * after each answer, plus the removed page for an entrustment that is no longer open.
 */
package com.zalravan.law.app.lawyer.entrustment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.lawyer.FindLawyerTest;
import com.zalravan.law.app.lawyer.LawyerListActivity;
import com.zalravan.law.app.login.Login.LoginActivity;

import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A lawyer finds entrustments and bids on one; the answers the backend gives a bid. */
public class BidTest extends WithBackend {
    /** The clock of the bid button's one-second throttle. */
    private final TestScheduler clock = tapClock();

    private static EntrustmentDetailActivity open(Intent intent) {
        EntrustmentDetailActivity activity = Robolectric.buildActivity(EntrustmentDetailActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static EntrustmentDetailActivity open(String orderNo) {
        // Only orderNo varies; the fee of 350.0 and the date are the same for every direct open.
        return open(new Intent().putExtra("orderNo", orderNo).putExtra("fee", 350.0).putExtra("date", "2020-06-02 16:00:00"));
    }

    private static TextView bidButton(EntrustmentDetailActivity activity) {
        return activity.findViewById(R.id.paybtn);
    }

    /** Taps the bid button and confirms the question; returns the dialog the answer shows, if any. */
    private Dialog bid(EntrustmentDetailActivity activity) {
        // Moving the clock a full second first means the tap is never swallowed by the throttle
        // left over from an earlier tap.
        clock.advanceTimeBy(1, java.util.concurrent.TimeUnit.SECONDS);
        bidButton(activity).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要对该委托投标吗？", FindLawyerTest.text(confirm.getWindow().getDecorView(), R.id.msg));
        confirm.findViewById(R.id.positiveButton).performClick();
        idle();
        Dialog answer = ShadowDialog.getLatestDialog();
        // Identity comparison: if the answer showed no dialog, getLatestDialog still returns the
        // confirmation, and null is returned.
        return answer == confirm ? null : answer;
    }

    @Test
    public void lawyerFindsAnEntrustmentAndBids() {
        signIn("lilawyer");
        LawyerListActivity list = Robolectric.buildActivity(LawyerListActivity.class).setup().get();
        idle();
        RecyclerView rows = list.findViewById(R.id.recycler);
        assertEquals(2, rows.getAdapter().getItemCount());
        // newest first: lilawyer has bid on 202006030001 already, not on 202006020001
        FindLawyerTest.row(rows, 0).performClick();
        // Row 0 is the entrustment lilawyer has already bid on, so its button reads 已竞标 and is
        // disabled.
        EntrustmentDetailActivity done = open(shadowOf(list).getNextStartedActivity());
        assertEquals("已竞标", bidButton(done).getText().toString());
        assertFalse(bidButton(done).isEnabled());
        FindLawyerTest.row(rows, 1).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("202006020001", intent.getStringExtra("orderNo"));
        EntrustmentDetailActivity activity = open(intent);
        assertEquals("立即竞标", bidButton(activity).getText().toString());
        assertTrue(bidButton(activity).isEnabled());
        // A bid that goes through shows no dialog and turns the button into a disabled 已竞标.
        assertEquals(null, bid(activity));
        assertEquals("已竞标", bidButton(activity).getText().toString());
        assertFalse(bidButton(activity).isEnabled());
        // Reopening the same order shows the bid was stored by the backend, not only drawn on this
        // screen.
        assertFalse(bidButton(open("202006020001")).isEnabled());
    }

    @Test
    public void guestIsSentToSignIn() {
        EntrustmentDetailActivity activity = open("202006020001");
        // A guest's tap goes to LoginActivity before any confirmation dialog.
        bidButton(activity).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBidTheBackendRefuses312DisablesTheButton() {
        signIn("zhangsan");
        EntrustmentDetailActivity activity = open("202006020001");
        // The backend refuses zhangsan's bid; its message is in the answer dialog's textView2, not
        // in msg.
        Dialog refused = bid(activity);
        assertEquals("您不能竞标该委托", FindLawyerTest.text(refused.getWindow().getDecorView(), R.id.textView2));
        refused.findViewById(R.id.button_rl).performClick();
        // After the refusal is closed, the button keeps the text 立即竞标 but stays disabled.
        assertFalse(bidButton(activity).isEnabled());
        assertEquals("立即竞标", bidButton(activity).getText().toString());
    }

    @Test
    public void anEntrustmentNoLongerOpenShowsTheRemovedPage() {
        signIn("lilawyer");
        // Order 202006010001 is no longer open; closing the answer dialog swaps the page for
        // err_layout with the res_removed text.
        EntrustmentDetailActivity activity = open("202006010001");
        Dialog gone = bid(activity);
        assertEquals("该委托已下架", FindLawyerTest.text(gone.getWindow().getDecorView(), R.id.msg));
        gone.findViewById(R.id.button_rl).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.err_layout).getVisibility());
        assertEquals(activity.getString(R.string.res_removed), FindLawyerTest.text(activity.getWindow().getDecorView(), R.id.error_unknow));
    }
}
