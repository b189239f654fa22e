/*
 * Tests leaving ConversationActivity, using the helpers that ConsultJobs provides. Each test
 * creates a paid order and opens the chat with that order's code and isChatAble set. When a user
 * leaves, a rating sheet opens as a separate window; latestWindow finds it and submit taps its
 * button. The outcome is read back from the API: after a full rating the order has status 6 plus
 * its score and label, and after a refused rating it keeps status 3. On the lawyer's side, back is
 * blocked until the user's finish text arrives, and the lawyer's work status goes from 2 to 1.
 */
package com.zalravan.law.rongcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import com.zalravan.law.R;
import com.zalravan.law.api.Api;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.model.OrderDetailInfo;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** Rating the consultation when leaving the chat; the chat's rules for users and lawyers. */
public class ChatRatingJobTest extends ConsultJobs {

    /**
     * isChatAble true opens the chat in its active form, unlike the read-only history chat.
     */
    private ConversationActivity chat(String target, String order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("targetId", target).putExtra("orderCode", order).putExtra("title", "咨询")
                .putExtra("isChatAble", true);
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        idle();
        return chat;
    }

    /** The window shown last, such as the rating sheet. */
    private static View latestWindow() {
        // The sheet is taken to be the most recently added window; an empty list would throw here.
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.get(views.size() - 1);
    }

    private OrderDetailInfo order(User user, String order) {
        // Reads the order fresh from the backend each time, so the checks see what the rating
        // stored.
        return Api.getInstance().service.doGetOrderDetails(user.getUserAccount(), user.getSid(), user.getRoleId(), order,
                GlobalConstant.CHANNEL_CODE).blockingFirst().getData();
    }

    private static void submit(View sheet) {
        // Moves the main looper clock on by one second, so delayed work the sheet scheduled has
        // run before the button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sheet.findViewById(R.id.button).performClick();
        idle();
    }

    @Test
    public void leavingTheChatAsksForARatingThatFinishesTheOrder() {
        User user = onDevice("zhangsan");
        String order = paidOrder(user, "lilawyer", 1);
        ConversationActivity chat = chat("lilawyer", order);
        chat.findViewById(R.id.iv_bar_back).performClick();
        idle();
        // Clicking the fourth star (index 3) gives the score 4.0, and the professional checkbox
        // gives the label "3", as the checks below show.
        View sheet = latestWindow();
        ((ViewGroup) sheet.findViewById(R.id.ratingBar)).getChildAt(3).performClick();
        sheet.findViewById(R.id.cb_professional).performClick();
        ((EditText) sheet.findViewById(R.id.edittext)).setText("讲解清楚");
        submit(sheet);

        // A complete rating closes the chat.
        assertTrue(chat.isFinishing());
        OrderDetailInfo detail = order(user, order);
        // Status 6 is the state after a rating; the next test shows an order kept at 3 when the
        // rating is refused.
        assertEquals(6, detail.getOrderStatus());
        assertEquals(4f, detail.getScores(), 0f);
        assertEquals("3", detail.getLabels());
        // texts lists the newest first, so index 0 is the finish text sent to the lawyer when the
        // rating was submitted.
        assertEquals(text(R.string.ry_msg_finish), texts("lilawyer").get(0));
    }

    @Test
    public void aRatingWithoutCommentIsRefusedAndTheChatStays() {
        User user = onDevice("zhangsan");
        String order = paidOrder(user, "lilawyer", 1);
        ConversationActivity chat = chat("lilawyer", order);
        // onBackPressed leads to the same sheet as the back icon.
        chat.onBackPressed();
        idle();
        // Submits with no stars and no comment.
        submit(latestWindow());

        assertEquals("请输入评语！", ShadowToast.getTextOfLatestToast());
        assertFalse(chat.isFinishing());
        // A refused rating leaves the order at status 3.
        assertEquals(3, order(user, order).getOrderStatus());
    }

    @Test
    public void theUsersChatAsksForTheRatingAfter1800Seconds() throws Exception {
        User user = onDevice("zhangsan");
        ConversationActivity chat = chat("lilawyer", paidOrder(user, "lilawyer", 1));
        // the chat has run for 1799 s: the bar's next tick reaches the limit
        Field progress = ConversationActivity.class.getDeclaredField("currentProgress");
        // currentProgress is private, so it is set through reflection.
        progress.setAccessible(true);
        progress.setInt(chat, 1800);
        // Polls in real time, up to 5 s in 100 ms steps and idling after each sleep, until the
        // extension bar hides.
        long end = System.currentTimeMillis() + 5000;
        while (chat.findViewById(R.id.rc_extension).getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(View.GONE, chat.findViewById(R.id.rc_extension).getVisibility());
        // When the time runs out, the input bar hides and the rating sheet's button is shown.
        assertTrue(latestWindow().findViewById(R.id.button).isShown());
    }

    @Test
    public void theLawyerCannotLeaveUntilTheUserFinishes() {
        User user = onDevice("zhangsan");
        String order = paidOrder(user, "lilawyer", 1);
        User lawyer = onDevice("lilawyer");
        // Opened on the lawyer's device, with the user as target.
        ConversationActivity chat = chat("zhangsan", order);
        // While the chat is open the lawyer's work status is 2.
        assertEquals(2, workStatus(lawyer));
        chat.onBackPressed();
        assertEquals(text(R.string.ry_msg_cannot_back), ShadowToast.getTextOfLatestToast());
        assertFalse(chat.isFinishing());

        // the user's phone sends the finish text after the rating
        onDevice("zhangsan");
        // The device is switched to the user to send the finish text, then back to the lawyer,
        // whose open chat receives it.
        TextMessage finish = TextMessage.obtain(text(R.string.ry_msg_finish));
        finish.setUserInfo(new UserInfo("zhangsan", "张三", Uri.parse("http://img.example/zhangsan.png")));
        RCUtil.sendMsg(Message.obtain("lilawyer", Conversation.ConversationType.PRIVATE, finish));
        onDevice("lilawyer");

        // The finish text alone closes the lawyer's chat.
        assertTrue(chat.isFinishing());
        // The lawyer's work status goes back to 1 once the user has finished.
        assertEquals(1, workStatus(lawyer));
    }

    private int workStatus(User lawyer) {
        // Looks the status up by account through the lawyer details call.
        return Api.getInstance().service.doGetLawyerDetai(lawyer.getUserAccount(), GlobalConstant.CHANNEL_CODE).blockingFirst().getData().getWorkStatus();
    }
}
