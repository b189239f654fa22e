/*
 * Covers the consultation lists from both sides, a user's questions and a lawyer's replies, and
 * two cases where a page is pulled late. Rows are laid out and clicked through MineRows.row, pages
 * are pulled through FindLawyerTest.pullUp, and each screen is opened from the Intent the previous
 * one started. RxJavaPlugins is used to hold io work back in a TestScheduler and to gather errors
 * RxJava cannot deliver.
 */
package com.zalravan.law.app.mine.consult.consults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.home.details.DetailFragmentAdapter;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.lawyer.FindLawyerTest;
import com.zalravan.law.app.lawyer.lovereply.reply.ReplyListActivity;
import com.zalravan.law.app.mine.MineRows;
import com.zalravan.law.app.mine.consult.consultDetail.ConsultDetailActivity;
import com.zalravan.law.utils.SpUtil;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** My consultations and a follow-up, and a lawyer's replies; both lists on a late answer and after another tab. */
public class ConsultListTest extends WithBackend {

    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Pulls the list for its next page, and the user leaves the screen before the answer comes. */
    private static void leaveWhileTheNextPageLoads() {
        // setup and idle let the first page load normally; only the pull below runs under the held
        // scheduler.
        ActivityController<ConsultListActivity> screen = Robolectric.buildActivity(ConsultListActivity.class, new Intent()).setup();
        idle();
        TestScheduler io = new TestScheduler();
        // From here io work waits in the TestScheduler, so the next-page request does not run
        // until triggerActions.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        FindLawyerTest.pullUp(screen.get().findViewById(R.id.ptr_consult));
        // The activity is destroyed while the request is still queued; triggerActions then
        // delivers its answer, success or failure, to a screen that is gone.
        screen.pause().stop().destroy();
        io.triggerActions();
        idle();
        // io goes back to trampoline, so later requests run at once on the calling thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @Test
    public void anAnswerAfterTheUserLeftTheListIsDropped() {
        // an empty next page, for the lawyer's replies and the user's questions, then failed requests
        List<Throwable> crashes = new ArrayList<>(); // what would end the app
        // Any error RxJava cannot deliver is gathered here, and the test ends by requiring that
        // none came.
        RxJavaPlugins.setErrorHandler(crashes::add);
        User lawyer = signIn("lilawyer");
        leaveWhileTheNextPageLoads();
        signIn("zhangsan");
        leaveWhileTheNextPageLoads();
        assertNull(ShadowToast.getTextOfLatestToast()); // the pages came: no error is told
        // With the backend stopped, the same two runs get failed requests instead, once for
        // zhangsan and once for the lawyer.
        backend.stop();
        leaveWhileTheNextPageLoads();
        // The lawyer is put back by storing the user kept from the first signIn rather than by
        // signing in again.
        SpUtil.setUser(lawyer);
        leaveWhileTheNextPageLoads();
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    /** The rows of the first tab after a pull for more, a look at the last tab and a return. */
    private static int rowsAfterAnotherTab() {
        ConsultListActivity consults = open(ConsultListActivity.class, new Intent());
        FindLawyerTest.pullUp(consults.findViewById(R.id.ptr_consult)); // an empty next page
        ViewPager tabs = consults.findViewById(R.id.viewpager_consult);
        // Moves the pager to tab 2 and back without animation; the row count then shows whether
        // the first tab kept its list.
        tabs.setCurrentItem(2, false);
        idle();
        tabs.setCurrentItem(0, false);
        idle();
        // The list is read from the first fragment's own view, so it is that tab's list and no
        // other.
        View first = ((DetailFragmentAdapter) tabs.getAdapter()).getItem(0).getView();
        return ((RecyclerView) first.findViewById(R.id.recycler_consult)).getAdapter().getItemCount();
    }

    @Test
    public void theListIsWholeOnReturningFromAnotherTab() {
        signIn("zhangsan");
        // One row each: the empty next page added nothing, and the return from tab 2 lost nothing.
        assertEquals(1, rowsAfterAnotherTab());
        signIn("lilawyer");
        assertEquals(1, rowsAfterAnotherTab());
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
        // The dot shows before the look button is pressed and is hidden with INVISIBLE after it,
        // and the press opens the detail for consultation 701.
        assertEquals(View.VISIBLE, row.findViewById(R.id.red_dot_consult).getVisibility());
        row.findViewById(R.id.btn_look_consult).performClick();
        idle();
        assertEquals(View.INVISIBLE, row.findViewById(R.id.red_dot_consult).getVisibility());
        Intent detail = shadowOf(consults).getNextStartedActivity();
        assertEquals(ConsultDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(701L, detail.getLongExtra("masterId", 0));

        ConsultDetailActivity replies = open(ConsultDetailActivity.class, detail);
        // Row 1 of the detail list is expected to open the follow-up thread with lilawyer.
        MineRows.row(replies.findViewById(R.id.recycler), 1).performClick();
        Intent thread = shadowOf(replies).getNextStartedActivity();
        assertEquals(UserReplyListActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals("lilawyer", thread.getStringExtra("userAccount"));

        UserReplyListActivity followUp = open(UserReplyListActivity.class, thread);
        assertEquals(1, rows(followUp, R.id.recycler));
        ((EditText) followUp.findViewById(R.id.et_content_consult)).setText("房子是对方父母出资的呢？");
        followUp.findViewById(R.id.btn_submit_advice).performClick();
        idle();
        // A sent follow-up clears the input and adds a row, taking the thread from 1 row to 2.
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
        // The answer button opens a PopupWindow, which typeReply then finds as the application's
        // latest popup.
        replies.findViewById(R.id.answer).performClick();
        return replies;
    }

    private static PopupWindow typeReply(String text) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.et_reply)).setText(text);
        // tv_reply sends what was typed, and idle lets the request and the list update finish
        // before the caller checks.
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
        // 501 copies of one character, one past the 500 limit: the popup stays open, the
        // reply_toast text naming 500 is shown, and the list keeps its single row.
        PopupWindow pop = typeReply(new String(new char[501]).replace('\0', '答'));
        assertTrue(pop.isShowing());
        assertEquals(replies.getString(R.string.reply_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("500"));
        assertEquals(1, rows(replies, R.id.recycler));
    }
}
