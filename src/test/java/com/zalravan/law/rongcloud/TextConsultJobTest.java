/*
 * Drives a paid text consultation across two simulated phones, the user's and the lawyer's,
 * switching between them with onDevice. A pay-result screen forwards to the wait screen, and the
 * lawyer's answer to the prompt dialog decides what the wait screen does next: accepting opens the
 * chat, while refusing or delaying finishes it with a toast and another screen. Each step calls
 * idle so that posted work runs before the next assertion, and started activities are read back
 * through the shadows.
 */
package com.zalravan.law.rongcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zalravan.law.R;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.mine.consult.consults.ConsultListActivity;
import com.zalravan.law.app.mine.order.MyOrderActivity;
import com.zalravan.law.app.pay.PayResultActivity;

import io.rong.imkit.RongExtension;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A paid text consultation, from the pay result through the wait screen to the chat. */
public class TextConsultJobTest extends ConsultJobs {

    /**
     * Builds the pay-result intent for a successful payment (result 1) of service 1 with lilawyer
     * as the lawyer. Only the order code varies, so both tests that pay send the same lawyer data.
     */
    private Intent payResult(String order) {
        return new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class)
                .putExtra("result", 1).putExtra("title", "图文咨询").putExtra("serveId", "1")
                .putExtra("lawyerAccount", "lilawyer").putExtra("lawyerName", "李明")
                .putExtra("lawyerIcon", "http://img.example/lilawyer.png").putExtra("orderCode", order);
    }

    @Test
    public void paidTextConsultWaitsForTheLawyerThenOpensTheChat() {
        User user = signIn("zhangsan");
        // The last argument 1 matches the serveId "1" that payResult puts in the intent.
        String order = paidOrder(user, "lilawyer", 1);
        mainScreen();
        PayResultActivity pay = Robolectric.buildActivity(PayResultActivity.class, payResult(order)).setup().get();
        idle();
        // The pay screen does not open the chat itself. Its next started activity must be the wait
        // screen, and that intent is reused to build the wait screen.
        Intent waitIntent = shadowOf(pay).getNextStartedActivity();
        assertEquals(UserWaitActivity.class.getName(), waitIntent.getComponent().getClassName());
        UserWaitActivity waiting = Robolectric.buildActivity(UserWaitActivity.class, waitIntent).setup().get();

        // the lawyer's phone: the greeting with the order arrives, the lawyer accepts
        onDevice("lilawyer");
        // The first text in the lawyer's conversation with zhangsan must be the greeting string.
        assertEquals(text(R.string.hello), texts("zhangsan").get(0));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.positiveButton).performClick();
        idle();
        // back on the user's phone the answer arrives
        onDevice("zhangsan");
        // The chat is started by the wait screen, not by the pay screen, and it carries the same
        // order code.
        Intent chat = shadowOf(waiting).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(order, chat.getStringExtra("orderCode"));
        // The default false makes a missing extra fail the test just as an explicit false would.
        assertTrue(chat.getBooleanExtra("isChatAble", false));

        // the user asks in the chat, and the lawyer gets the question
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        RongExtension input = conversation.findViewById(R.id.rc_extension);
        input.getInputEditText().setText("请问婚前房产如何分割？");
        input.getSendButton().performClick();
        idle();
        assertEquals("请问婚前房产如何分割？", texts("lilawyer").get(0));
    }

    /** The user waits; on the lawyer's phone the prompt is answered with the button; the user's phone gets the answer. */
    private UserWaitActivity lawyerAnswers(int button) {
        // Unlike the first test, this helper builds the wait screen from a hand-made intent. That
        // lets one test call it twice, with a fresh paid order each time.
        User user = onDevice("zhangsan");
        String order = paidOrder(user, "lilawyer", 1);
        Robolectric.buildActivity(PayResultActivity.class, payResult(order)).setup();
        idle();
        UserWaitActivity waiting = Robolectric.buildActivity(UserWaitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserWaitActivity.class).putExtra("lawyerName", "李明")
                        .putExtra("lawyerAccount", "lilawyer").putExtra("orderCode", order)).setup().get();
        onDevice("lilawyer");
        // The button id passed in decides the lawyer's answer: the test below passes
        // negativeButton and waitButton.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
        onDevice("zhangsan");
        return waiting;
    }

    @Test
    public void theWaitScreenFollowsTheLawyersRefusalOrDelay() {
        // On a refusal the lawyer's conversation shows the refuse string, the user gets a toast,
        // and the wait screen opens MyOrderActivity and finishes.
        UserWaitActivity refused = lawyerAnswers(R.id.negativeButton);
        assertEquals(text(R.string.ry_msg_refuse), texts("lilawyer").get(0));
        assertEquals("律师拒绝了您的咨询订单", ShadowToast.getTextOfLatestToast());
        assertEquals(MyOrderActivity.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
        assertTrue(refused.isFinishing());

        UserWaitActivity delayed = lawyerAnswers(R.id.waitButton);
        assertEquals(text(R.string.ry_msg_wait), texts("lilawyer").get(0));
        assertEquals("律师正在忙，请30分钟或更长时间后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(ConsultListActivity.class.getName(), shadowOf(delayed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(delayed.isFinishing());
    }

    @Test
    public void theWaitScreenShowsItsTipsAfterTenSeconds() throws InterruptedException {
        signIn("zhangsan");
        // Real wall-clock time is used here, not the looper's clock, so this test takes seconds to
        // run.
        long start = System.currentTimeMillis();
        UserWaitActivity waiting = Robolectric.buildActivity(UserWaitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserWaitActivity.class).putExtra("lawyerName", "李明")
                        .putExtra("lawyerAccount", "lilawyer").putExtra("orderCode", "1")).setup().get();
        View tips = waiting.findViewById(R.id.tips);
        // Polls every 200 ms and idles each time so that posted tasks run. It gives up after 15000
        // ms, so a screen that never shows the tips fails instead of hanging.
        while (tips.getVisibility() != View.VISIBLE && System.currentTimeMillis() - start < 15000) {
            Thread.sleep(200);
            idle();
        }
        assertEquals(View.VISIBLE, tips.getVisibility());
        // The 8000 ms lower bound checks that the tips did not appear early: tips shown after 10 s
        // pass, while tips shown right after start fail.
        assertTrue(System.currentTimeMillis() - start >= 8000);
    }
}
