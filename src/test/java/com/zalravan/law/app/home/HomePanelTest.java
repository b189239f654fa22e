/*
 * Robolectric tests of the home screen's role-specific panel and the announcement dialog, run
 * against the backend that WithBackend provides. Each test builds the main screen with
 * mainScreen() and finds the panel fragment by type with panel(). panel() lays that fragment out
 * so its RecyclerViews have rows; the test then taps rows or "more" links and reads the next
 * started intent, either through started() or the shadow directly. The announcement tests go
 * through announcement(), which declines the update offer first and then looks for the dialog with
 * a close button. A later mainScreen() call checks that an announcement marked read in SpUtil's
 * stored app message is not shown again.
 */
package com.zalravan.law.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.app.WebViewActivity;
import com.zalravan.law.app.home.newshot.NewsHotDetailsActivity;
import com.zalravan.law.app.lawyer.details.LawyerDetailsActivity2;
import com.zalravan.law.app.lawyer.LawyerListActivity;
import com.zalravan.law.app.lawyer.consult.FreeConsultListActivity;
import com.zalravan.law.app.lawyer.lovereply.list.LoveReplyActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.utils.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The home panel for my role, and the announcement pop-up. */
public class HomePanelTest extends WithBackend {

    /**
     * Looks through the fragments currently added to the main activity and takes the first one of
     * the given type. It forces a measure and layout pass on that fragment's view: exactly 1080
     * pixels wide and at most 20000 tall, then laid out at its measured height. The RecyclerViews
     * inside only have child rows to read or click, such as getChildAt(0), once they have a size.
     * If no fragment of that type is on Home, the test fails with an AssertionError naming the
     * type.
     */
    static View panel(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                View v = f.getView();
                v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
                v.layout(0, 0, 1080, v.getMeasuredHeight());
                return v;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on Home");
    }

    /**
     * Calls idle() before reading, so work the click posted to the looper has run and the activity
     * start has been recorded. It then pops the next started intent from the shadow's queue and
     * returns its target class name. Each call consumes one intent, so calls must follow the
     * clicks one for one and in order.
     */
    private static String started(MainActivity main) {
        idle();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void usersSeeRecommendedLawyersAndOpenQuestions() {
        MainActivity main = mainScreen();
        View panel = panel(main, HomeUserLoginFragment.class);
        RecyclerView lawyers = panel.findViewById(R.id.recycler);
        assertEquals(2, lawyers.getAdapter().getItemCount()); // the recommended ones
        assertEquals(2, ((RecyclerView) panel.findViewById(R.id.consultrecyler)).getAdapter().getItemCount()); // the unanswered ones

        // The first recommended row must start the lawyer profile, carrying that lawyer's account
        // and display name as string extras.
        lawyers.getChildAt(0).performClick();
        idle();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(LawyerDetailsActivity2.class.getName(), profile.getComponent().getClassName());
        assertEquals("lilawyer", profile.getStringExtra("userAccount"));
        assertEquals("李明", profile.getStringExtra("lawyerName"));

        // On the user panel, more1 leads to the free consult list and more2 to the lawyer list;
        // the lawyer panel below maps the same ids differently.
        panel.findViewById(R.id.more1).performClick();
        assertEquals(FreeConsultListActivity.class.getName(), started(main));
        panel.findViewById(R.id.more2).performClick();
        assertEquals(LawyerListActivity.class.getName(), started(main));
    }

    @Test
    public void lawyersSeeEntrustmentsAndQuestionsToAnswer() {
        // Signing in with a lawyer account before building the main screen makes Home host
        // HomeLawyerLoginFragment instead of the user fragment. That is why panel() is asked for
        // the lawyer type here.
        signIn("lilawyer");
        MainActivity main = mainScreen();
        View panel = panel(main, HomeLawyerLoginFragment.class);
        assertEquals(2, ((RecyclerView) panel.findViewById(R.id.recycler)).getAdapter().getItemCount()); // entrustments open for bids
        assertEquals(2, ((RecyclerView) panel.findViewById(R.id.reply_recyler)).getAdapter().getItemCount()); // questions without an answer
        panel.findViewById(R.id.more1).performClick();
        assertEquals(LawyerListActivity.class.getName(), started(main));
        panel.findViewById(R.id.more2).performClick();
        assertEquals(LoveReplyActivity.class.getName(), started(main));
    }

    /** The update offer put off, after which the announcement shows; null when none shows. */
    private static Dialog announcement() {
        Dialog update = null;
        // Keeps the last dialog in ShadowDialog's list that is still showing and has a
        // negativeButton. Dialogs dismissed earlier in the test stay in that list, so the
        // isShowing check is what filters them out.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.negativeButton) != null) {
                update = d;
            }
        }
        update.findViewById(R.id.negativeButton).performClick();
        idle();
        // After the decline, the newest dialog counts as the announcement only if it is showing
        // and has an ib_close button. Otherwise null is returned, which the tests use to assert
        // that no announcement appeared.
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest.isShowing() && latest.findViewById(R.id.ib_close) != null ? latest : null;
    }

    @Test
    public void theAnnouncementOpensItsNewsOnceForAGuest() {
        MainActivity main = mainScreen();
        // For a guest, a tap on the announcement image opens the news detail with id 202. The same
        // tap marks the stored app message as read.
        announcement().findViewById(R.id.image).performClick();
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsHotDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(202L, news.getLongExtra("id", -1));
        assertTrue(SpUtil.getAppMsg().isRead());

        // A second main screen in the same test finds the stored message already read, so
        // announcement() returns null.
        mainScreen();
        assertNull(announcement());
    }

    @Test
    public void aLawyersAnnouncementOpensItsPageOrIsClosedForGood() {
        signIn("lilawyer");
        MainActivity main = mainScreen();
        Dialog first = announcement();
        first.findViewById(R.id.image).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // A lawyer's announcement opens a web page instead of news. The URL passed on is the
        // backend base, then the file path, then the channel code as a query parameter.
        assertEquals(backend.base() + "/files/banner/lawyer-guide.html?channelCode=" + GlobalConstant.CHANNEL_CODE, page.getStringExtra("url"));

        // Clearing the stored message lets the same announcement show again, so the close-button
        // path can be tested. Closing marks it read just as the image tap did, and the next main
        // screen shows none.
        SpUtil.setAppMsg(null);
        mainScreen();
        announcement().findViewById(R.id.ib_close).performClick();
        assertTrue(SpUtil.getAppMsg().isRead());
        mainScreen();
        assertNull(announcement());
    }
}
