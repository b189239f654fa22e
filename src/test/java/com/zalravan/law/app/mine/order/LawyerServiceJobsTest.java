/*
 * Checks a lawyer's service screens against the test backend, signed in as lilawyer before each
 * test. Each MyServerActivity tab is opened by index and its rows are compared with the backend's
 * own order list. Rows must open the detail screen of their status. Bids lost to another lawyer,
 * deleting a closed service, finishing with a time and photo proof, and rejecting are followed
 * through the order's status. The static helpers shared with UserOrderJobsTest do the tapping,
 * layout and backend queries. Some tests sign in as the user mid-way to check what that side sees.
 */
package com.zalravan.law.app.mine.order;

import static com.zalravan.law.app.mine.order.UserOrderJobsTest.confirm;
import static com.zalravan.law.app.mine.order.UserOrderJobsTest.detail;
import static com.zalravan.law.app.mine.order.UserOrderJobsTest.list;
import static com.zalravan.law.app.mine.order.UserOrderJobsTest.order;
import static com.zalravan.law.app.mine.order.UserOrderJobsTest.orders;
import static com.zalravan.law.app.mine.order.UserOrderJobsTest.row;
import static com.zalravan.law.app.mine.order.UserOrderJobsTest.tap;
import static com.zalravan.law.app.mine.order.UserOrderJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.api.Api;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.app.mine.order.detail.OrderDetailEvalActivity;
import com.zalravan.law.app.mine.order.detail.ProofActivity;
import com.zalravan.law.app.mine.order.detail.ServerDetailBidActivity;
import com.zalravan.law.app.mine.order.detail.ServerDetailCloseActivity;
import com.zalravan.law.app.mine.order.detail.ServerDetailEvalActivity;
import com.zalravan.law.app.mine.order.detail.ServerDetailFinishActivity;
import com.zalravan.law.app.mine.order.detail.ServerDetailServerActivity;
import com.zalravan.law.app.mine.order.detail.ServerDetailUnBidActivity;
import com.zalravan.law.app.mine.order.fragment.ServerAllFragment;
import com.zalravan.law.app.mine.order.fragment.ServerBidFragment;
import com.zalravan.law.app.mine.order.fragment.ServerCloseFragment;
import com.zalravan.law.app.mine.order.fragment.ServerServiceFragment;
import com.zalravan.law.app.mine.order.fragment.ServerUnBidFragment;
import com.zalravan.law.model.OrderInfo;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.takephoto.mode.TImage;

import io.reactivex.schedulers.TestScheduler;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A lawyer's services by status, and completing or rejecting a service. */
public class LawyerServiceJobsTest extends WithBackend {
    /** The clock of RxView's one-second click throttle. */
    private final TestScheduler clock = tapClock();

    @Before
    public void signInAsLawyer() throws Exception {
        noEarlierTap();
        signIn("lilawyer");
    }

    /**
     * idleFor advances the main looper 100 ms of virtual time, running what is queued in it, so
     * the tab fragments and their first lists are in place before list() looks for them.
     */
    private MyServerActivity myServices(int index) {
        MyServerActivity a = Robolectric.buildActivity(MyServerActivity.class, new Intent().putExtra("index", index)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    @Test
    public void m40TheAllTabOpensEachServiceByItsStatus() {
        MyServerActivity a = myServices(0);
        RecyclerView all = list(a, ServerAllFragment.class);
        List<OrderInfo> listed = orders("");
        assertEquals(listed.size(), all.getAdapter().getItemCount());
        // Indexed by order status. Status 0 maps to null, so tapping such a row must start
        // nothing; a status 3 row, for example, must open ServerDetailServerActivity.
        Class<?>[] screens = {null, ServerDetailBidActivity.class, ServerDetailUnBidActivity.class, ServerDetailServerActivity.class, ServerDetailEvalActivity.class,
                ServerDetailCloseActivity.class, ServerDetailFinishActivity.class};
        for (int i = 0; i < listed.size(); i++) {
            tapRow(all, i);
            Intent next = shadowOf(a).getNextStartedActivity();
            Class<?> expected = screens[listed.get(i).getOrderStatus()];
            // Both sides become a class name or null, so a row that starts nothing matches a null
            // entry without a NullPointerException.
            assertEquals(expected == null ? null : expected.getName(), next == null ? null : next.getComponent().getClassName());
        }
    }

    @Test
    public void m40TheServiceTabListsOnlyServicesInProgress() {
        // Tab 2 shows services in progress. Its one row matches the backend's single status 3
        // order, 202006070001.
        RecyclerView serving = list(myServices(2), ServerServiceFragment.class);
        assertEquals(1, serving.getAdapter().getItemCount());
        assertEquals("202006070001", orders("3").get(0).getOrderNo());
    }

    @Test
    public void m40ABidIsListedUntilAnotherLawyerWins() {
        RecyclerView bidding = list(myServices(1), ServerBidFragment.class);
        assertEquals(1, bidding.getAdapter().getItemCount());

        // As zhangsan, the order is awarded to zhaolawyer through the API. Back as lilawyer, the
        // bid shows under tab 5 and no status 1 order is left.
        signIn("zhangsan");
        Api.getInstance().service.doBid("zhangsan", SpUtil.getUser().getSid(), "zhaolawyer", "202006030001",
                GlobalConstant.CHANNEL_CODE).blockingFirst();
        signIn("lilawyer");
        RecyclerView lost = list(myServices(5), ServerUnBidFragment.class);
        assertEquals(1, lost.getAdapter().getItemCount());
        assertEquals(0, orders("1").size());
    }

    @Test
    public void m40AClosedServiceIsDeletedForTheLawyerOnly() {
        RecyclerView closed = list(myServices(6), ServerCloseFragment.class);
        assertEquals(1, closed.getAdapter().getItemCount());
        // The closed row's button, once confirmed, empties the lawyer's list and the backend's
        // status 5 list. Signed in as zhangsan, the same order still exists with status 5.
        row(closed, 0).findViewById(R.id.btn).performClick();
        confirm();
        assertEquals(0, closed.getAdapter().getItemCount());
        assertEquals(0, orders("5").size());
        signIn("zhangsan");
        assertEquals(5, order("202006050001").getOrderStatus());
    }

    /** Opens a picker from its field and confirms what it shows. */
    public static void pick(View field) {
        // Opening the field puts up a dialog. After idle() it is searched for the view reading the
        // confirm text, and the picked value is written back after a second idle().
        field.performClick();
        idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        idle();
    }

    /**
     * Searches depth first for a TextView whose text equals text and returns what its performClick
     * reports. If that click reports false, the search goes on through later siblings; if nothing
     * matches, the result is false.
     */
    private static boolean click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void m41FinishingAServiceNeedsItsTimeAndProof() throws Exception {
        // Order 202006070001 is the lawyer's service in progress, so its detail offers finishing.
        ServerDetailServerActivity serving = detail(ServerDetailServerActivity.class, "202006070001");
        tap(serving.findViewById(R.id.finish_server_btn));
        Intent next = shadowOf(serving).getNextStartedActivity();
        ServiceFinishActivity finish = Robolectric.buildActivity(ServiceFinishActivity.class, next).setup().get();
        View done = finish.findViewById(R.id.button);
        // The button is pressed with neither time nor proof set, and the time prompt comes first.
        done.performClick();
        assertEquals("请选择服务时间", ShadowToast.getTextOfLatestToast());

        // Two seconds pass on the tap clock before each later press of the throttled button, or
        // the press would be dropped.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        pick(finish.findViewById(R.id.server_time));
        String time = ((TextView) finish.findViewById(R.id.server_time)).getText().toString();
        // Only the date and minute prefix is checked, with the text itself as the assertion
        // message.
        assertTrue(time, time.startsWith("2020-06-07 09:01"));
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        done.performClick();
        assertEquals("请上传服务凭证", ShadowToast.getTextOfLatestToast());

        // the photo as the camera or gallery crop hands it back
        File proof = File.createTempFile("proof", ".jpg");
        // A real file of three bytes stands in for the camera or crop result, so the upload has
        // content to send.
        try (FileOutputStream out = new FileOutputStream(proof)) {
            out.write(new byte[]{1, 2, 3});
        }
        finish.takeSuccess(new TImage(proof.getPath()));
        idle();
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        done.performClick();
        idle();
        Intent toEval = shadowOf(finish).getNextStartedActivity();
        assertEquals(ServerDetailEvalActivity.class.getName(), toEval.getComponent().getClassName());
        // Status 4 after finishing is the status whose row opens ServerDetailEvalActivity in the
        // first test's table.
        assertEquals(4, order("202006070001").getOrderStatus());
        ServerDetailEvalActivity eval = Robolectric.buildActivity(ServerDetailEvalActivity.class, toEval).setup().get();
        // Going back from the evaluation screen restarts MyServerActivity on tab 3 rather than
        // just closing.
        eval.onBackPressed();
        Intent back = shadowOf(eval).getNextStartedActivity();
        assertEquals(MyServerActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(3, back.getIntExtra("index", 0));

        // the user now rates it, and sees the proof
        signIn("wangwu");
        // As wangwu, the order's user, the voucher row opens ProofActivity with an image name
        // holding the lawyer's upload prefix.
        OrderDetailEvalActivity rate = detail(OrderDetailEvalActivity.class, "202006070001");
        tap(rate.findViewById(R.id.voucher_rl));
        Intent proofView = shadowOf(rate).getNextStartedActivity();
        assertEquals(ProofActivity.class.getName(), proofView.getComponent().getClassName());
        assertTrue(proofView.getStringExtra("image").contains("upload_lilawyer_4_"));
    }

    @Test
    public void m41RejectingAService() {
        ServerDetailServerActivity serving = detail(ServerDetailServerActivity.class, "202006070001");
        // Rejecting needs the confirmation. It then closes the screen and sets status 5 with the
        // rejection operator text.
        tap(serving.findViewById(R.id.close_order));
        confirm();
        assertTrue(serving.isFinishing());
        OrderInfo closed = order("202006070001");
        assertEquals(5, closed.getOrderStatus());
        assertEquals("律师拒绝", closed.getOperator());
    }
}
