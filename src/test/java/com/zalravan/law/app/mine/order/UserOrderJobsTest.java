/*
 * Checks the user's order screens against the test backend, signed in as zhangsan before each
 * test. Covered are the MyOrderActivity tabs, the detail screen for each status, cancelling,
 * closing, awarding to a bidder, refunds, rating and deleting. The static helpers are shared with
 * LawyerServiceJobsTest. tap and tapRow wait out the tap guard, and row lays the list out so a
 * holder exists. orders and order read state straight from the backend, and detail opens a screen
 * with a freshly fetched order as its info extra. A test usually taps through a screen, confirms
 * its dialog, then checks the toast and the order as the backend now reports it.
 */
package com.zalravan.law.app.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.api.Api;
import com.zalravan.law.app.mine.order.detail.OrderDetailBidActivity;
import com.zalravan.law.app.mine.order.detail.OrderDetailCloseActivity;
import com.zalravan.law.app.mine.order.detail.OrderDetailEvalActivity;
import com.zalravan.law.app.mine.order.detail.OrderDetailFinishActivity;
import com.zalravan.law.app.mine.order.detail.OrderDetailPayActivity;
import com.zalravan.law.app.mine.order.detail.OrderDetailServerActivity;
import com.zalravan.law.app.mine.order.fragment.OrderAllFragment;
import com.zalravan.law.app.mine.order.fragment.OrderBidingFragment;
import com.zalravan.law.app.mine.order.fragment.OrderCloseFragment;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.model.OrderInfo;
import com.zalravan.law.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The user's orders by status and what can be done with them. */
public class UserOrderJobsTest extends WithBackend {

    @Before
    public void signInAsUser() {
        noEarlierTap();
        signIn("zhangsan");
    }

    /** Taps a view guarded against fast taps, a second after the last one. */
    static void tap(View v) {
        // 1001 ms is just over one second, so a tap that comes right after another one's second
        // has passed is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        v.performClick();
        idle();
    }

    /** Taps a list's row, laid out once the second has passed (a frame in it may recycle rows laid out before). */
    static void tapRow(RecyclerView list, int position) {
        // row() is called after the wait, so the clicked view is the holder laid out now and not
        // one a frame may have recycled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        row(list, position).performClick();
        idle();
    }

    static void confirm() {
        // This presses whatever dialog is latest, so it must follow the tap that opened the
        // confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        idle();
    }

    static View row(RecyclerView list, int position) {
        // An exact 1080 by 8000 layout makes holders for rows far down the list. For a row that is
        // not laid out, findViewHolderForAdapterPosition gives null and .itemView throws
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The signed-in user's orders in a state ("" for all), as the backend lists them. */
    static List<OrderInfo> orders(String status) {
        // Only page 1 with up to 15 orders is read, using the stored user's account, sid and type.
        // Orders past the first 15 are not seen by orders or order.
        return Api.getInstance().service.doGetOrderList(SpUtil.getUser().getUserAccount(), SpUtil.getUser().getSid(),
                SpUtil.getUser().getUserType(), status, 1, 15, GlobalConstant.CHANNEL_CODE).blockingFirst().getData();
    }

    /**
     * A linear search over all statuses. It returns null for an unknown number, which the deletion
     * test asserts.
     */
    static OrderInfo order(String orderNo) {
        for (OrderInfo o : orders("")) {
            if (o.getOrderNo().equals(orderNo)) {
                return o;
            }
        }
        return null;
    }

    static <T extends Activity> T detail(Class<T> screen, String orderNo) {
        // The order is fetched again each time, so the screen starts from the backend's current
        // state. For an unknown number the extra is null.
        T a = Robolectric.buildActivity(screen, new Intent().putExtra("info", order(orderNo))).setup().get();
        idle();
        return a;
    }

    private MyOrderActivity myOrders(int index) {
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("index", index)).setup().get();
        // Runs 100 ms of the main looper so the tabs and their first lists exist before list()
        // searches the fragments.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    /** The list of the tab of the given kind. */
    static RecyclerView list(FragmentActivity a, Class<? extends Fragment> tab) {
        // Only fragments attached now are searched. If none is of the given kind, the
        // AssertionError names the missing tab.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.recycler);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    @Test
    public void m34EveryRowOfTheAllTabOpensTheDetailOfItsStatus() {
        MyOrderActivity a = myOrders(0);
        RecyclerView all = list(a, OrderAllFragment.class);
        List<OrderInfo> listed = orders("");
        assertEquals(listed.size(), all.getAdapter().getItemCount());
        // Indexed by order status, with null for status 2. This test therefore expects the backend
        // to list no status 2 order for the user, since getName on null would throw.
        Class<?>[] screens = {OrderDetailPayActivity.class, OrderDetailBidActivity.class, null,
                OrderDetailServerActivity.class, OrderDetailEvalActivity.class, OrderDetailCloseActivity.class, OrderDetailFinishActivity.class};
        for (int i = 0; i < listed.size(); i++) {
            tapRow(all, i);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[listed.get(i).getOrderStatus()].getName(), next.getComponent().getClassName());
            // The started intent must carry the tapped order itself, compared by order number.
            assertEquals(listed.get(i).getOrderNo(), ((OrderInfo) next.getSerializableExtra("info")).getOrderNo());
        }
    }

    @Test
    public void m34TheBidTabListsOnlyBiddingOrders() {
        // Tab 2 holds one bidding order. With it shown, the backend reports zero for the type 1
        // unread count, and its row opens 202006030001.
        MyOrderActivity a = myOrders(2);
        RecyclerView bids = list(a, OrderBidingFragment.class);
        assertEquals(1, bids.getAdapter().getItemCount());
        assertEquals(0, Api.getInstance().service.doGetUnreadOrderNum("zhangsan", SpUtil.getUser().getSid(),
                GlobalConstant.USER_ROLE_ID, GlobalConstant.CHANNEL_CODE).blockingFirst().getData().getType_1());
        tap(row(bids, 0));
        assertEquals("202006030001", ((OrderInfo) shadowOf(a).getNextStartedActivity().getSerializableExtra("info")).getOrderNo());
    }

    @Test
    public void m35CancellingAnUnpaidOrderFromTheList() {
        MyOrderActivity a = myOrders(0);
        RecyclerView all = list(a, OrderAllFragment.class);
        // The last status 0 row is the one used. With none, unpaid stays -1 and row() fails for
        // lack of a holder.
        int unpaid = -1;
        List<OrderInfo> listed = orders("");
        for (int i = 0; i < listed.size(); i++) {
            if (listed.get(i).getOrderStatus() == 0) {
                unpaid = i;
            }
        }
        tap(row(all, unpaid).findViewById(R.id.btn2));
        confirm();
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // Cancelling 202006040001 sets status 5, and no status 0 order remains.
        assertEquals(5, order("202006040001").getOrderStatus());
        assertEquals(0, orders("0").size());
    }

    @Test
    public void m35ClosingAnUnpaidOrderFromItsDetail() {
        OrderDetailPayActivity pay = detail(OrderDetailPayActivity.class, "202006040001");
        tap(pay.findViewById(R.id.close_order));
        confirm();
        assertTrue(pay.isFinishing());
        assertEquals(5, order("202006040001").getOrderStatus());
    }

    @Test
    public void m35ClosingAnUnpaidOrderWhileTheServerIsDownSaysSo() {
        OrderDetailPayActivity pay = detail(OrderDetailPayActivity.class, "202006040001");
        // With the backend stopped, the confirmed close fails. The network error toast shows and
        // the screen stays open.
        backend.stop();
        tap(pay.findViewById(R.id.close_order));
        confirm();
        assertEquals(pay.getString(R.string.net_work_err), ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void m36AwardingTheOrderToABiddingLawyer() {
        OrderDetailBidActivity bid = detail(OrderDetailBidActivity.class, "202006030001");
        ListView bids = bid.findViewById(R.id.biddinglist);
        // Two bidders are listed. OK with none picked only shows the prompt.
        assertEquals(2, bids.getAdapter().getCount());
        tap(bid.findViewById(R.id.okbtn));
        assertEquals(bid.getString(R.string.please_choose_lawyer), ShadowToast.getTextOfLatestToast());

        // Picking position 1 and pressing OK awards the order to zhaolawyer, which moves it to
        // status 3 and closes the screen.
        shadowOf(bids).performItemClick(1);
        tap(bid.findViewById(R.id.okbtn));
        assertTrue(bid.isFinishing());
        OrderInfo awarded = order("202006030001");
        assertEquals(3, awarded.getOrderStatus());
        assertEquals("zhaolawyer", awarded.getLawyer());
    }

    @Test
    public void m36ABidPickedFromAllBidsMovesToTheTopAndIsAwarded() {
        // The more button starts BidActivity. Picking position 1 there sets result code 2.
        OrderDetailBidActivity bid = detail(OrderDetailBidActivity.class, "202006030001");
        tap(bid.findViewById(R.id.more));
        Intent more = shadowOf(bid).getNextStartedActivity();
        BidActivity all = Robolectric.buildActivity(BidActivity.class, more).setup().get();
        idle();
        shadowOf((ListView) all.findViewById(R.id.biddinglist)).performItemClick(1);
        assertEquals(2, shadowOf(all).getResultCode());
        // That result and its intent are handed back by hand, as the system would. OK then awards
        // the picked bidder, zhaolawyer.
        shadowOf(bid).receiveResult(more, 2, shadowOf(all).getResultIntent());
        idle();
        tap(bid.findViewById(R.id.okbtn));
        assertEquals("zhaolawyer", order("202006030001").getLawyer());
    }

    @Test
    public void m36ALawyerNoLongerAvailableIsRefused() {
        OrderDetailBidActivity bid = detail(OrderDetailBidActivity.class, "202006030001");
        // The order is awarded to lilawyer through the API while the screen's list stays as
        // loaded. Picking another bidder is then refused, and the lawyer stays lilawyer.
        Api.getInstance().service.doBid(SpUtil.getUser().getUserAccount(), SpUtil.getUser().getSid(), "lilawyer",
                "202006030001", GlobalConstant.CHANNEL_CODE).blockingFirst();
        shadowOf((ListView) bid.findViewById(R.id.biddinglist)).performItemClick(1);
        tap(bid.findViewById(R.id.okbtn));
        assertEquals(bid.getString(R.string.this_lawyer_available_please_select_a_new_lawyer), ShadowToast.getTextOfLatestToast());
        assertEquals("lilawyer", order("202006030001").getLawyer());
    }

    @Test
    public void m37ARefundIsAppliedForAndItsDetailsShown() {
        OrderDetailBidActivity bid = detail(OrderDetailBidActivity.class, "202006030001");
        // While bidding, close shows and refund is hidden. Closing this paid order sets status 5
        // with refund status 1.
        assertEquals(View.VISIBLE, bid.findViewById(R.id.close_order).getVisibility());
        assertEquals(View.GONE, bid.findViewById(R.id.refund).getVisibility());
        tap(bid.findViewById(R.id.close_order));
        confirm();
        assertTrue(bid.isFinishing());
        OrderInfo refunded = order("202006030001");
        assertEquals(5, refunded.getOrderStatus());
        assertEquals(1, refunded.getRefundStatus());

        MyOrderActivity a = myOrders(6);
        RecyclerView closed = list(a, OrderCloseFragment.class);
        List<OrderInfo> listed = orders("5");
        // The closed tab's row is found at the order's index in the backend's status 5 list, so
        // both are taken to list orders alike.
        for (int i = 0; i < listed.size(); i++) {
            if (listed.get(i).getOrderNo().equals("202006030001")) {
                TextView button = row(closed, i).findViewById(R.id.btn);
                assertEquals("退款详情", button.getText().toString());
                tap(button);
            }
        }
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(RefundActivity.class.getName(), details.getComponent().getClassName());
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, details).setup().get();
        // The amount and pay account are read from the refund screen started by the row's refund
        // details button.
        assertEquals("¥500.00", ((TextView) refund.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("13800000001", ((TextView) refund.findViewById(R.id.tv_payAccount)).getText().toString());
        // not checked yet: no check or refund time is shown
        assertFalse(refund.findViewById(R.id.do_order_time).isShown());
        assertFalse(refund.findViewById(R.id.pay_order_time).isShown());
    }

    @Test
    public void m37ARefundInServiceAndItsBidsAtTheFirstTap() {
        // Awarding first puts the order in service. Its more button still opens BidActivity on the
        // first tap, and its pay button offers a refund.
        Api.getInstance().service.doBid("zhangsan", SpUtil.getUser().getSid(), "lilawyer", "202006030001",
                GlobalConstant.CHANNEL_CODE).blockingFirst();
        OrderDetailServerActivity serving = detail(OrderDetailServerActivity.class, "202006030001");
        tap(serving.findViewById(R.id.more));
        assertEquals(BidActivity.class.getName(), shadowOf(serving).getNextStartedActivity().getComponent().getClassName());
        assertEquals("申请退款", ((TextView) serving.findViewById(R.id.paybtn)).getText().toString());
        tap(serving.findViewById(R.id.paybtn));
        confirm();
        assertTrue(serving.isFinishing());
        assertEquals(1, order("202006030001").getRefundStatus());
    }

    @Test
    public void m38RatingACompletedServiceNeedsAComment() {
        OrderDetailEvalActivity eval = detail(OrderDetailEvalActivity.class, "202006010001");
        eval.findViewById(R.id.comment_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("   ");
        // A comment of only spaces counts as empty and gives the prompt toast.
        tap(dialog.findViewById(R.id.button));
        assertEquals(eval.getString(R.string.please_enter_comments), ShadowToast.getTextOfLatestToast());

        ((CheckBox) dialog.findViewById(R.id.cb_professional)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.cb_time)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.edittext)).setText(" 很专业 ");
        // With two labels checked and a padded comment, rating sets status 6. The finished screen
        // shows the comment trimmed and two labels.
        tap(dialog.findViewById(R.id.button));
        assertTrue(eval.isFinishing());
        assertEquals(6, order("202006010001").getOrderStatus());

        OrderDetailFinishActivity finished = detail(OrderDetailFinishActivity.class, "202006010001");
        assertEquals("很专业", ((TextView) finished.findViewById(R.id.tv_comments)).getText().toString());
        assertEquals(2, ((RecyclerView) finished.findViewById(R.id.recycler_labels)).getAdapter().getItemCount());
    }

    @Test
    public void m39DeletingAClosedUnpaidOrder() {
        // doOffOrders closes the unpaid order first, so its closed screen offers deletion.
        // Afterwards order() finds nothing.
        Api.getInstance().service.doOffOrders(SpUtil.getUser().getUserAccount(), SpUtil.getUser().getSid(),
                "202006040001", GlobalConstant.CHANNEL_CODE).blockingFirst();
        OrderDetailCloseActivity close = detail(OrderDetailCloseActivity.class, "202006040001");
        TextView delete = close.findViewById(R.id.close_order);
        assertEquals("删除订单", delete.getText().toString());
        tap(delete);
        confirm();
        assertTrue(close.isFinishing());
        assertEquals(null, order("202006040001"));
    }

    @Test
    public void m39AClosedPaidOrderOffersOnlyItsRefundDetails() {
        OrderDetailCloseActivity close = detail(OrderDetailCloseActivity.class, "202006050001");
        // A closed paid order hides the bottom bar. Only the refund row acts, starting a screen
        // with the order as info.
        assertEquals(View.GONE, close.findViewById(R.id.bottom_bar).getVisibility());
        tap(close.findViewById(R.id.refund));
        assertNotNull(shadowOf(close).getNextStartedActivity().getSerializableExtra("info"));
    }
}
