/*
 * Robolectric tests for the subject study screens reached from Home's subject banner. They cover
 * opening an article, the tabbed search inside a subject with its history, and the rules of the
 * banner itself. subject() and searchForConstitution() build the screens from the intents their
 * triggers start, so the extras under test flow through. Search answers come through the main
 * looper, so the tests advance virtual time with frames() before asserting. A test can instead
 * tear the screen down first to check that a late answer is dropped.
 */
package com.zalravan.law.app.home.subject;

import static com.zalravan.law.app.home.HomeAreaTest.home;
import static com.zalravan.law.app.home.HomeAreaTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.app.home.HomeContentTest;
import com.zalravan.law.app.home.HomeFragment;
import com.zalravan.law.app.home.subject.search.SubjectSearchActivity;
import com.zalravan.law.model.SubjectClassMode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** Studying a subject from Home's subject banner, and searching within it. */
public class SubjectStudyTest extends WithBackend {

    /** Home's subject banner, tapped: the subject screen it opens. */
    static SubjectActivity subject() {
        // home() and tapPage are shared helpers from other Home tests. Page 0 of the banner opens
        // the multi-group subject.
        MainActivity main = home();
        HomeContentTest.tapPage(main.findViewById(R.id.banner_subject), 0);
        // Builds SubjectActivity from the intent MainActivity started, so classCode and the other
        // extras come from Home itself.
        SubjectActivity subject = Robolectric.buildActivity(SubjectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return subject;
    }

    static void frames() {
        // Advances the main looper by 200 ms of virtual time, so work posted with a short delay,
        // such as search results here, runs before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void aSubjectsArticleOpensInFull() {
        SubjectActivity subject = subject();
        RecyclerView groups = subject.findViewById(R.id.recycler);
        // tapRow lays the list out, and position 1 is the first group because position 0 is a
        // header.
        tapRow(groups, 1); // lays the groups out; row 0 is the header
        // Each group row holds its own nested list of articles, reached through the bound holder.
        RecyclerView items = groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recycler_classify);
        tapRow(items, 0);
        Intent next = shadowOf(subject).getNextStartedActivity();
        assertEquals(SubjectDetailActivity.class.getName(), next.getComponent().getClassName());
        // The article id travels as a long extra, 501 for the first item of the first group.
        assertEquals(501L, next.getLongExtra("id", 0));

        SubjectDetailActivity detail = Robolectric.buildActivity(SubjectDetailActivity.class, next).setup().get();
        idle();
        assertEquals("宪法是国家的根本法", ((TextView) detail.findViewById(R.id.tv_title_top)).getText().toString());
    }

    @Test
    public void aSearchWithinTheSubjectListsHitsByTab() {
        SubjectActivity subject = subject();
        // The search button on the bar passes the subject's classCode, S1, to the search screen.
        subject.findViewById(R.id.iv_bar_right).performClick();
        Intent next = shadowOf(subject).getNextStartedActivity();
        assertEquals("S1", next.getStringExtra("classCode"));
        SubjectSearchActivity search = Robolectric.buildActivity(SubjectSearchActivity.class, next).setup().get();
        idle();
        EditText box = search.findViewById(R.id.search_edittext);
        box.requestFocus();
        shadowOf(search).setCurrentFocus(box);

        // Enter on an empty box only toasts a prompt.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        box.setText("宪法");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The results need delayed main-thread work, hence frames() rather than just idle.
        frames();
        TabLayout tabs = search.findViewById(R.id.tab_layout);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        // The first tab is always 全部, and at least one more tab follows.
        assertTrue(tabs.getTabCount() > 1); // and one tab per child class
        ViewPager pager = search.findViewById(R.id.viewpager);
        // Rows are read from the pager's first child page.
        RecyclerView hits = pager.getChildAt(0).findViewById(R.id.recycler);
        tapRow(hits, 0);
        next = shadowOf(search).getNextStartedActivity();
        assertEquals(SubjectDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void subjectBannerRules() {
        // a subject of one group opens that group at once
        MainActivity main = home();
        // Page 1 is a subject with a single group, so it skips the subject screen and opens that
        // group's detail with classCode S201.
        HomeContentTest.tapPage(main.findViewById(R.id.banner_subject), 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SubjectClassDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S201", next.getStringExtra("classCode"));

        // while that screen is open the banner takes no tap; closing it frees the banner
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Even after 1100 ms of looper time, a tap starts nothing while the detail screen is
        // alive. After that screen is destroyed and another 1100 ms pass, the same tap opens S201
        // again.
        HomeContentTest.tapPage(main.findViewById(R.id.banner_subject), 1);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        Robolectric.buildActivity(SubjectClassDetailActivity.class, next).setup().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        HomeContentTest.tapPage(main.findViewById(R.id.banner_subject), 1);
        assertEquals("S201", shadowOf(main).getNextStartedActivity().getStringExtra("classCode"));
    }

    /** Opens the subject search and presses Enter on "宪法"; its answer is still to come. */
    private static ActivityController<SubjectSearchActivity> searchForConstitution() {
        // Builds the intent by hand with classCode S1, so this helper does not depend on the
        // banner flow.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectSearchActivity.class).putExtra("classCode", "S1");
        ActivityController<SubjectSearchActivity> screen = Robolectric.buildActivity(SubjectSearchActivity.class, intent).setup();
        SubjectSearchActivity search = screen.get();
        idle();
        EditText box = search.findViewById(R.id.search_edittext);
        box.requestFocus();
        shadowOf(search).setCurrentFocus(box);
        box.setText("宪法");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Returns without advancing time, so the answer is still pending. The caller chooses
        // whether to let it arrive with frames() or to destroy the screen first.
        return screen;
    }

    @Test
    public void subjectSearchHistoryRules() {
        // The search made by the helper is stored in the history that the cancel button then
        // shows.
        SubjectSearchActivity search = searchForConstitution().get();
        frames();

        // cancel from the results goes back to the history, which holds the search
        search.findViewById(R.id.tv_cancel).performClick();
        RecyclerView history = search.findViewById(R.id.recycler_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        // Tapping the only history entry searches again, and the result container becomes visible.
        tapRow(history, 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_result_container).getVisibility()); // searched again

        // an entry's × removes it; cancel on the history closes the screen
        search.findViewById(R.id.tv_cancel).performClick();
        // A fixed 1920 px height is enough here, because the list holds a single entry.
        history.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        history.layout(0, 0, 1080, history.getMeasuredHeight());
        history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        // The delete button on an entry removes it, leaving the history empty.
        assertEquals(0, history.getAdapter().getItemCount());
        search.findViewById(R.id.tv_cancel).performClick();
        // Cancel on the history view, rather than on results, finishes the screen.
        assertTrue(search.isFinishing());
    }

    @Test
    public void leavingTheSearchBeforeItsAnswerDropsTheAnswer() {
        ActivityController<SubjectSearchActivity> screen = searchForConstitution();
        SubjectSearchActivity search = screen.get();
        // The screen is destroyed before frames() lets the answer arrive, so the results container
        // must stay GONE.
        screen.pause().stop().destroy();
        frames();
        assertEquals(View.GONE, search.findViewById(R.id.search_result_container).getVisibility());
    }

    @Test
    public void withOneSubjectTheWholeCardOpensIt() {
        // Home started offline, then the server offers this area a single subject
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saves the network info and clears it while home() builds, so Home starts without loaded
        // data. It is restored before the tap.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = home();
        shadowOf(cm).setActiveNetworkInfo(online);
        // A single subject with classCode S2 is handed to HomeFragment directly, standing in for
        // the server's reply.
        SubjectClassMode only = new SubjectClassMode();
        only.setClassCode("S2");
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                ((HomeFragment) f).showSubjcetClass(Collections.singletonList(only));
            }
        }
        // The tap lands on the container, not the picture, and must still open the only subject.
        main.findViewById(R.id.subject_container).performClick(); // beside the picture
        idle();
        // The opened screen receives S201, a class code distinct from the S2 that was set.
        assertEquals("S201", shadowOf(main).getNextStartedActivity().getStringExtra("classCode"));
    }
}
