/*
 * Checks what Home shows and where each part leads: the class grid, the top banner, the hot news
 * card and its list, and the subject banner, each tap checked by the intent the screen starts.
 * Rows are tapped with HomeAreaTest.tapRow and banner pages with tapPage, which lays the banner
 * out at 1080×500 and clicks a page inside its pager. pullUp drives the pull-to-load gesture used
 * for paging here and elsewhere.
 */
package com.zalravan.law.app.home;

import static com.zalravan.law.app.home.HomeAreaTest.home;
import static com.zalravan.law.app.home.HomeAreaTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.app.WebViewActivity;
import com.zalravan.law.app.home.classification.ClassificationListActivity;
import com.zalravan.law.app.home.newshot.NewsHotActivity;
import com.zalravan.law.app.home.newshot.NewsHotDetailsActivity;
import com.zalravan.law.app.home.subject.SubjectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** What Home shows for the area: banner and class grid, the hot news card, the subject banner. */
public class HomeContentTest extends WithBackend {

    /** Taps a page of a banner (a pager inside the banner view). */
    public static void tapPage(ViewGroup banner, int page) {
        // A fixed 1080×500 size gives the banner and its pager real bounds before a page is
        // clicked.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 500);
        // Keeps the last ViewPager among the banner's direct children; with none, pager stays null
        // and setCurrentItem throws.
        ViewPager pager = null;
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                pager = (ViewPager) banner.getChildAt(i);
            }
        }
        // Selects the page without smooth scrolling so it is current before its view is clicked.
        pager.setCurrentItem(page, false);
        pager.getChildAt(page).performClick(); // the pages stand in the pager in their order
        idle();
    }

    @Test
    public void theClassGridOpensAClassAndTheBannerItsPage() {
        MainActivity main = home();
        RecyclerView grid = main.findViewById(R.id.recycler_home);
        assertEquals(4, grid.getAdapter().getItemCount()); // the seed's top classes
        // Row 1 of the grid is the second top class, which opens its list with class code "02" and
        // its title.
        tapRow(grid, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassificationListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("02", next.getStringExtra("classCode"));
        assertEquals("劳动用工", next.getStringExtra("title"));

        // Page 0 of the top banner opens the web view on the banner's page, the URL ending with
        // the banner path and channel code.
        tapPage(main.findViewById(R.id.banner_home), 0);
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").endsWith("/files/banner/civil-code.html?channelCode=zalravan"));
    }

    @Test
    public void theHotNewsCardAndItsListOpenTheNews() {
        MainActivity main = home();
        // The card shows the newest hot news, whose id 201 the tap then passes to the details
        // screen.
        assertEquals("民法典婚姻家庭编解读：离婚冷静期怎么算", ((TextView) main.findViewById(R.id.title)).getText().toString());
        main.findViewById(R.id.lawhot).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(201L, next.getLongExtra("id", 0));
        NewsHotDetailsActivity detail = Robolectric.buildActivity(NewsHotDetailsActivity.class, next).setup().get();
        idle();
        assertEquals("民法典婚姻家庭编解读：离婚冷静期怎么算", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The share button is only made visible once the news has loaded.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_bar_right).getVisibility()); // share, once loaded

        main.findViewById(R.id.more).performClick();
        idle();
        // The more button opens the full news list, built from that intent.
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsHotActivity.class.getName(), next.getComponent().getClassName());
        NewsHotActivity list = Robolectric.buildActivity(NewsHotActivity.class, next).setup().get();
        idle();
        RecyclerView rows = list.findViewById(R.id.recycler);
        assertEquals(3, rows.getAdapter().getItemCount()); // the whole country: every area's news
        // Row 1 of the full list is news 202.
        tapRow(rows, 1);
        next = shadowOf(list).getNextStartedActivity();
        assertEquals(202L, next.getLongExtra("id", 0));
    }

    @Test
    public void theSubjectBannerOpensTheSubject() {
        MainActivity main = home();
        // The subject container is shown when the area has a subject; page 0 opens it with class
        // code "S1".
        assertEquals(View.VISIBLE, main.findViewById(R.id.subject_container).getVisibility());
        tapPage(main.findViewById(R.id.banner_subject), 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SubjectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S1", next.getStringExtra("classCode"));
    }

    /** Pulls a list's frame up past its footer, as a user asks for more. */
    static void pullUp(View frame) {
        // The frame is laid out at 1080×1920 so the touch points fall inside it.
        frame.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 1080, 1920);
        // One gesture: down at y 1500, a small move to 1400, a long move to 100 and up, 1400 px
        // dragged upward within 30 ms of event time.
        long t = android.os.SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, 1500, 0));
        frame.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 500, 1400, 0));
        frame.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 500, 100, 0));
        frame.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, 500, 100, 0));
        idle();
    }

    @Test
    public void moreNewsIsTheNextPage() {
        // Built without extras, so the list covers the whole country: three rows on page 1.
        NewsHotActivity list = Robolectric.buildActivity(NewsHotActivity.class).setup().get();
        idle();
        RecyclerView rows = list.findViewById(R.id.recycler);
        assertEquals(3, rows.getAdapter().getItemCount());
        pullUp(list.findViewById(R.id.ptr_classic));
        assertEquals(3, rows.getAdapter().getItemCount()); // page 2 holds nothing more
    }
}
