/*
 * Starts at LoveReplyActivity, whose two rows open LoveReplyDetailActivity through the intent that
 * question captures and builds. write drives a lawyer's answer: it taps the answer field, types
 * into the PopupWindow the app shows, and taps its send view. The tests then read the replies
 * list, looked up again from the activity after each send, the latest toast, and whether the
 * pop-up is still showing. The last test follows a reply row to ReplyListActivity and checks the
 * thread's final answer.
 */
package com.zalravan.law.app.lawyer.lovereply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.lawyer.FindLawyerTest;
import com.zalravan.law.app.lawyer.lovereply.detail.LoveReplyDetailActivity;
import com.zalravan.law.app.lawyer.lovereply.list.LoveReplyActivity;
import com.zalravan.law.app.lawyer.lovereply.reply.ReplyListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** A lawyer answers free questions and reads a reply thread. */
public class LoveReplyTest extends WithBackend {

    /** The question's screen as the love-reply list opens it from the row at the position. */
    private LoveReplyDetailActivity question(int position) {
        LoveReplyActivity list = Robolectric.buildActivity(LoveReplyActivity.class).setup().get();
        idle();
        RecyclerView rows = list.findViewById(R.id.recycler);
        // Both rows must be there before the click, so a wrong position fails here and not on a
        // missing row.
        assertEquals(2, rows.getAdapter().getItemCount());
        FindLawyerTest.row(rows, position).performClick();
        LoveReplyDetailActivity activity = Robolectric.buildActivity(LoveReplyDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    /** Taps the answer field and writes the text in the pop-up; returns the pop-up. */
    private static PopupWindow write(LoveReplyDetailActivity activity, String text) {
        activity.findViewById(R.id.answer).performClick();
        idle();
        // Pop-ups are tracked on the application's shadow, so the latest one is fetched there and
        // not from the activity.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ((EditText) pop.getContentView().findViewById(R.id.et_reply)).setText(text);
        pop.getContentView().findViewById(R.id.tv_reply).performClick();
        idle();
        return pop;
    }

    @Test
    public void lawyerAnswersAQuestion() {
        signIn("zhaolawyer");
        // newest first: 702, which has no answer yet
        LoveReplyDetailActivity activity = question(0);
        RecyclerView replies = activity.findViewById(R.id.recycler);
        // Before answering, the list holds one row; after a successful send it holds two, with the
        // new answer at position 1.
        assertEquals(1, replies.getAdapter().getItemCount());
        write(activity, "可以要求支付二倍工资的差额。");
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // The list is looked up again from the activity after sending, not read from the earlier
        // reference.
        replies = activity.findViewById(R.id.recycler);
        assertEquals(2, replies.getAdapter().getItemCount());
        assertEquals("可以要求支付二倍工资的差额。", FindLawyerTest.text(FindLawyerTest.row(replies, 1), R.id.content));
        // After a successful reply the answer field is cleared.
        assertEquals("", FindLawyerTest.text(activity.getWindow().getDecorView(), R.id.answer));
    }

    @Test
    public void anAnswerOver500CharactersIsKeptBack() {
        signIn("zhaolawyer");
        LoveReplyDetailActivity activity = question(0);
        // 501 characters, one over the 500 limit: the send shows reply_toast, leaves the pop-up
        // open and adds no row.
        char[] text = new char[501];
        Arrays.fill(text, '答');
        PopupWindow pop = write(activity, new String(text));
        assertEquals(activity.getString(R.string.reply_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(pop.isShowing());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void aReplyOpensItsThread() {
        signIn("zhaolawyer");
        // 701 holds lilawyer's answer
        LoveReplyDetailActivity activity = question(1);
        // Row 1 of 701's replies is lilawyer's answer, and its intent carries lilawyer as
        // userAccount.
        FindLawyerTest.row(activity.findViewById(R.id.recycler), 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReplyListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("lilawyer", intent.getStringExtra("userAccount"));
        ReplyListActivity thread = Robolectric.buildActivity(ReplyListActivity.class, intent).setup().get();
        idle();
        RecyclerView answers = thread.findViewById(R.id.recycler);
        // The thread's last row, at getItemCount() - 1, holds the answer checked here.
        assertEquals("婚后共同还贷的部分及其增值，离婚时由产权登记一方对另一方进行补偿。",
                FindLawyerTest.text(FindLawyerTest.row(answers, answers.getAdapter().getItemCount() - 1), R.id.content));
    }
}
