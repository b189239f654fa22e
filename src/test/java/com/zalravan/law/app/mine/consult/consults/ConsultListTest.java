package com.zalravan.law.app.mine.consult.consults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.lawyer.lovereply.reply.ReplyListActivity;
import com.zalravan.law.app.mine.MineRows;
import com.zalravan.law.app.mine.consult.consultDetail.ConsultDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My consultations and a follow-up, and a lawyer's replies. */
public class ConsultListTest extends WithBackend {

    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private static int rows(android.app.Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void userReadsALawyersReplyAndAsksAFollowUp() {
        signIn("zhangsan");
        ConsultListActivity consults = open(ConsultListActivity.class, new Intent());
        RecyclerView list = consults.findViewById(R.id.recycler_consult);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = MineRows.row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.red_dot_consult).getVisibility());
        row.findViewById(R.id.btn_look_consult).performClick();
        idle();
        assertEquals(View.INVISIBLE, row.findViewById(R.id.red_dot_consult).getVisibility());
        Intent detail = shadowOf(consults).getNextStartedActivity();
        assertEquals(ConsultDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(701L, detail.getLongExtra("masterId", 0));

        ConsultDetailActivity replies = open(ConsultDetailActivity.class, detail);
        MineRows.row(replies.findViewById(R.id.recycler), 1).performClick();
        Intent thread = shadowOf(replies).getNextStartedActivity();
        assertEquals(UserReplyListActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals("lilawyer", thread.getStringExtra("userAccount"));

        UserReplyListActivity followUp = open(UserReplyListActivity.class, thread);
        assertEquals(1, rows(followUp, R.id.recycler));
        ((EditText) followUp.findViewById(R.id.et_content_consult)).setText("房子是对方父母出资的呢？");
        followUp.findViewById(R.id.btn_submit_advice).performClick();
        idle();
        assertEquals("", ((EditText) followUp.findViewById(R.id.et_content_consult)).getText().toString());
        assertEquals(2, rows(followUp, R.id.recycler));
    }

    private ReplyListActivity lawyerOpensTheQuestion() {
        signIn("lilawyer");
        ConsultListActivity consults = open(ConsultListActivity.class, new Intent());
        MineRows.row(consults.findViewById(R.id.recycler_consult), 0).performClick();
        Intent thread = shadowOf(consults).getNextStartedActivity();
        assertEquals(ReplyListActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(701L, thread.getLongExtra("masterId", 0));
        assertEquals("zhangsan", thread.getStringExtra("userAccount"));
        ReplyListActivity replies = open(ReplyListActivity.class, thread);
        assertEquals(1, rows(replies, R.id.recycler));
        replies.findViewById(R.id.answer).performClick();
        return replies;
    }

    private static PopupWindow typeReply(String text) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.et_reply)).setText(text);
        pop.getContentView().findViewById(R.id.tv_reply).performClick();
        idle();
        return pop;
    }

    @Test
    public void lawyerRepliesToAQuestionFromMyReplies() {
        ReplyListActivity replies = lawyerOpensTheQuestion();
        typeReply("对方父母出资的，一般视为对其子女一方的赠与。");
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(replies, R.id.recycler));
    }

    @Test
    public void replyOverFiveHundredCharactersIsNotSent() {
        ReplyListActivity replies = lawyerOpensTheQuestion();
        PopupWindow pop = typeReply(new String(new char[501]).replace('\0', '答'));
        assertTrue(pop.isShowing());
        assertEquals(replies.getString(R.string.reply_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("500"));
        assertEquals(1, rows(replies, R.id.recycler));
    }
}
