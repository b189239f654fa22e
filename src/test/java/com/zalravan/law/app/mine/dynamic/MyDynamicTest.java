/*
 * Robolectric tests of MyDynamicActivity's three ViewPager tabs, each a fragment with its own
 * list. openFirstRow moves the pager, finds the tab's fragment through page(), expects exactly one
 * row for the signed-in user and returns the intent that the row's tap started. The other tests
 * cover a next page that fails to load and an answer that arrives after the screen has been left.
 */
package com.zalravan.law.app.mine.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.discovery2.AroundSthDetailsActivity;
import com.zalravan.law.app.home.details.QuestionDetailActivity;
import com.zalravan.law.app.lawyer.FindLawyerTest;
import com.zalravan.law.app.mine.MineRows;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** My collections, likes and recently viewed. */
public class MyDynamicTest extends WithBackend {

    /** The tab's page among the screen's fragments. */
    private static <T extends Fragment> T page(MyDynamicActivity activity, Class<T> page) {
        // Returns the first attached fragment of the given class, or null when none is attached,
        // in which case the caller's getView() call fails the test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return page.cast(f);
            }
        }
        return null;
    }

    /** Shows the tab and taps its first row; gives what that row opened. */
    private static Intent openFirstRow(MyDynamicActivity activity, int tab, Class<? extends Fragment> page) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(tab);
        // idle() lets the newly shown tab load its list before the row count is read.
        idle();
        RecyclerView list = page(activity, page).getView().findViewById(R.id.recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        MineRows.row(list, 0).performClick();
        idle();
        // getNextStartedActivity also removes the intent, so each later call sees only what the
        // following tap started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachTabListsMineAndOpensTheItem() {
        signIn("zhangsan");
        MyDynamicActivity activity = Robolectric.buildActivity(MyDynamicActivity.class).setup().get();
        idle();

        Intent collected = openFirstRow(activity, 0, CollectionFragment.class);
        assertEquals(AroundSthDetailsActivity.class.getName(), collected.getComponent().getClassName());
        // A collected item opens its detail screen by the numeric id 301 and passes the account
        // along.
        assertEquals(301L, collected.getLongExtra("id", 0));
        assertEquals("zhangsan", collected.getStringExtra("userAccount"));

        Intent liked = openFirstRow(activity, 1, UpvoteFragment.class);
        assertEquals(AroundSthDetailsActivity.class.getName(), liked.getComponent().getClassName());
        assertEquals(302L, liked.getLongExtra("id", 0));

        Intent viewed = openFirstRow(activity, 2, BroseFragment.class);
        assertEquals(QuestionDetailActivity.class.getName(), viewed.getComponent().getClassName());
        // A viewed item opens the question screen instead, with its id passed as the string 1001.
        assertEquals("1001", viewed.getStringExtra("contentId"));
    }

    @Test
    public void aCollectionPageNotFetchedEndsTheLoadAndIsAskedForAgain() {
        signIn("zhangsan");
        MyDynamicActivity activity = Robolectric.buildActivity(MyDynamicActivity.class).setup().get();
        idle();
        CollectionFragment collected = page(activity, CollectionFragment.class);
        PtrFrameLayout more = collected.getView().findViewById(R.id.ptr_classic);
        // With the backend stopped, the pull-up's request fails; the loading indicator must end
        // and the fragment's page stays at 1.
        backend.stop();
        FindLawyerTest.pullUp(more);
        assertFalse(more.isRefreshing());
        assertEquals(1, collected.page);
    }

    @Test
    public void aCollectionAnsweredAfterTheUserLeftIsDropped() {
        signIn("zhangsan");
        List<Throwable> crashes = leaveBeforeAFailedAnswer(Robolectric.buildActivity(MyDynamicActivity.class).setup());
        // The collected throwables form the failure message, so any error from the late answer
        // shows in the report.
        assertTrue(crashes.toString(), crashes.isEmpty());
    }
}
