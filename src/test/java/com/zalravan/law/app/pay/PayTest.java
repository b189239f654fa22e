/*
 * Drives a paid order from the payment screen to the lawyer's reply, in Robolectric against the
 * test backend. order() saves an order through the API and builds the extras that PaymentActivity
 * reads. pay() starts that screen, taps pay and returns the intent it starts for
 * PayResultActivity. The result extra that intent carries depends on whether the order number was
 * added to backend.paid before the tap: 2 for unpaid, 1 for a paid consultation, 0 for a paid
 * entrustment. Other tests build PayResultActivity directly with result 1. lawyerSays then hands a
 * lawyer's reply straight to MyReceiveMessageListener, so the test can check what the screen opens
 * next.
 */
package com.zalravan.law.app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.api.Api;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.lawyer.details.server.DrawnUpDocActivity;
import com.zalravan.law.app.mine.order.MyOrderActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.rongcloud.ConversationActivity;
import com.zalravan.law.rongcloud.MyReceiveMessageListener;
import com.zalravan.law.rongcloud.UserWaitActivity;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Paying for an order and the payment result that starts the consultation, up to the lawyer's answer. */
public class PayTest extends WithBackend {

    /** Places an order as the order screen does and gives the extras it hands to payment. */
    private Intent order(User user, int serveId, String price, String lawyer, int type) {
        // blockingFirst waits for the save, so the order number exists on the backend before any
        // screen sees it.
        String orderNo = Api.getInstance().service.doSaveOrder(user.getUserAccount(), user.getSid(), "借款合同", "13800000001",
                "110101", serveId, price, lawyer, 0, GlobalConstant.CHANNEL_CODE).blockingFirst().getData().getOrderNo();
        // The keys match those the payment screen reads and passes on. serveId goes in as a String
        // here although doSaveOrder took an int. type is 0 for a consultation and 2 for an
        // entrustment, as the second test shows.
        return new Intent().putExtra("orderCode", orderNo).putExtra("title", "图文咨询").putExtra("lawyerAccount", lawyer)
                .putExtra("lawyerName", "李明").putExtra("lawyerIcon", "http://img.example/li.png").putExtra("strPrice", price)
                .putExtra("serveId", String.valueOf(serveId)).putExtra("type", type);
    }

    /**
     * Asserts only where payment leads and returns that intent, so callers can check its result
     * extra.
     */
    private Intent pay(Intent extras) {
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, extras).setup().get();
        idle();
        // The tap's outcome is read only as the next started activity, so the screen is idled
        // before and after the tap.
        activity.findViewById(R.id.btn_pay).performClick();
        idle();
        Intent result = shadowOf(activity).getNextStartedActivity();
        // Paid and unpaid orders both lead to PayResultActivity; only the result extra tells them
        // apart.
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    @Test
    public void unpaidOrderEndsOnTheFailureScreenAndClosesTheOrderScreen() {
        Intent extras = order(signIn("zhangsan"), 1, "30.00", "lilawyer", 0);
        DrawnUpDocActivity orderScreen = Robolectric.buildActivity(DrawnUpDocActivity.class,
                new Intent().putExtra("serveId", "1").putExtra("lawyerAccount", "lilawyer")).setup().get();
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, extras).setup().get();
        idle();
        // The price is shown exactly as the strPrice extra gave it.
        assertEquals("30.00", ((TextView) payment.findViewById(R.id.tv_price)).getText().toString());
        payment.findViewById(R.id.btn_pay).performClick();
        idle();
        // The order screen is finished even though this payment fails.
        assertTrue(orderScreen.isFinishing());
        Intent result = shadowOf(payment).getNextStartedActivity();
        // The order was never added to backend.paid, so the result is 2, the failure code.
        assertEquals(2, result.getIntExtra("result", -1));
        PayResultActivity failure = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertEquals("抱歉，支付失败", ((TextView) failure.findViewById(R.id.result)).getText().toString());
        assertEquals(View.VISIBLE, failure.findViewById(R.id.pay_fault_layout_bottom).getVisibility());
    }

    @Test
    public void paidConsultationStartsAtOnceAndAPaidEntrustmentOnlySucceeds() {
        User user = signIn("zhangsan");
        Intent consultation = order(user, 1, "30.00", "lilawyer", 0);
        // Adding the order number here, before the tap, is what makes the backend report the order
        // as paid.
        backend.paid.add(consultation.getStringExtra("orderCode"));
        assertEquals(1, pay(consultation).getIntExtra("result", -1));
        Intent entrustment = order(user, 3, "350.00", "", 2);
        backend.paid.add(entrustment.getStringExtra("orderCode"));
        assertEquals(0, pay(entrustment).getIntExtra("result", -1));
    }

    @Test
    public void paidTextConsultationGreetsTheLawyerAndWaitsForHim() {
        signIn("zhangsan");
        Intent extras = new Intent().putExtra("result", 1).putExtra("title", "图文咨询").putExtra("serveId", "1")
                .putExtra("lawyerAccount", "lilawyer").putExtra("lawyerName", "李明")
                .putExtra("lawyerIcon", "http://img.example/li.png").putExtra("orderCode", "202006040001");
        PayResultActivity activity = Robolectric.buildActivity(PayResultActivity.class, extras).setup().get();
        idle();
        // The title is the passed title followed by a fixed success suffix.
        assertEquals("图文咨询购买成功", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // With result 1 the screen at once starts the wait screen and hands on the lawyer account
        // and the order code.
        Intent wait = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserWaitActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals("lilawyer", wait.getStringExtra("lawyerAccount"));
        assertEquals("202006040001", wait.getStringExtra("orderCode"));
    }

    @Test
    public void theLawyersAnswerOpensTheChatOrTheOrders() {
        signIn("zhangsan");
        Intent extras = new Intent().putExtra("result", 1).putExtra("serveId", "1").putExtra("lawyerAccount", "lilawyer")
                .putExtra("lawyerName", "李明").putExtra("lawyerIcon", "http://img.example/li.png").putExtra("orderCode", "202006040001");
        PayResultActivity accepted = Robolectric.buildActivity(PayResultActivity.class, extras).setup().get();
        idle();
        // Discards the wait-screen intent, so the next read returns what the lawyer's answer
        // started.
        shadowOf(accepted).getNextStartedActivity();
        lawyerSays(R.string.ry_msg_do_order);
        Intent chat = shadowOf(accepted).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("lilawyer", chat.getStringExtra("targetId"));
        // After opening the chat, the accepted result screen closes itself.
        assertTrue(accepted.isFinishing());

        PayResultActivity refused = Robolectric.buildActivity(PayResultActivity.class, extras).setup().get();
        idle();
        shadowOf(refused).getNextStartedActivity();
        lawyerSays(R.string.ry_msg_refuse);
        assertEquals("律师拒绝了您的咨询请求", ShadowToast.getTextOfLatestToast());
        // A refusal shows a toast and then opens the order list.
        assertEquals(MyOrderActivity.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
    }

    /** A text from the lawyer about order 202006040001 reaches the app's message listener. */
    private static void lawyerSays(int text) {
        // The text comes from the same string resource the tests pass by id, and the order number
        // travels in the message extra.
        TextMessage content = TextMessage.obtain(RuntimeEnvironment.getApplication().getString(text));
        content.setExtra("202006040001");
        Message message = Message.obtain("zhangsan", Conversation.ConversationType.PRIVATE, content);
        message.setSenderUserId("lilawyer");
        // The listener is called directly; 0 is passed as the count of messages still to come.
        new MyReceiveMessageListener().onReceived(message, 0);
        idle();
    }

    @Test
    public void successLinkOpensMyOrders() {
        signIn("zhangsan");
        // Without a result extra the screen is opened only to test its order link.
        PayResultActivity activity = Robolectric.buildActivity(PayResultActivity.class,
                new Intent().putExtra("title", "文书起草")).setup().get();
        activity.findViewById(R.id.order).performClick();
        Intent orders = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        // Masking keeps only CLEAR_TOP, so any other flags set on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, orders.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
