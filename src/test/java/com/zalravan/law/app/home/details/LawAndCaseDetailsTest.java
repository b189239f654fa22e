/*
 * Robolectric tests of the case and law detail screens reached from a topic. The case test reuses
 * DocumentAndMediaTest.tapFirstRow on tab 2 and builds the started screen from that intent. The
 * law test builds LawDetailsActivity directly with a quoteId; the share button shows only when
 * that law could be loaded. The last test stops the backend and pulls up the case tab's list, to
 * check that a failed load still ends the refresh.
 */
package com.zalravan.law.app.home.details;

import static com.zalravan.law.app.home.details.QuestionDetailJobsTest.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import androidx.viewpager.widget.ViewPager;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.home.details.cases.CaseDetailsActivity;
import com.zalravan.law.app.home.details.law.LawDetailsActivity;
import com.zalravan.law.app.lawyer.FindLawyerTest;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Reading a related case or law in full. */
public class LawAndCaseDetailsTest extends WithBackend {

    @Test
    public void aCaseOfTheTopicOpensInFull() {
        Intent next = DocumentAndMediaTest.tapFirstRow(2, R.id.recycler_case);
        assertEquals(CaseDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("张某诉李某离婚纠纷案", next.getStringExtra("title"));

        CaseDetailsActivity detail = Robolectric.buildActivity(CaseDetailsActivity.class, next).setup().get();
        frames(50);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_bar_right2).getVisibility()); // share
        // The case text is checked through the HTML last passed to loadDataWithBaseURL, on the
        // first WebView found by walking the decor view.
        WebView text = QuestionDetailJobsTest.find(detail.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("感情确已破裂"));
    }

    @Test
    public void aLawNoLongerThereShowsTheErrorWithoutShare() {
        // With quoteId 99 there is no law to load, so the share button stays gone. The same intent
        // with quoteId 1 then builds a fresh activity whose share button is visible.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LawDetailsActivity.class)
                .putExtra("title", "已删除的法条").putExtra("quoteId", 99);
        LawDetailsActivity detail = Robolectric.buildActivity(LawDetailsActivity.class, intent).setup().get();
        frames(50);
        assertEquals(View.GONE, detail.findViewById(R.id.iv_bar_right2).getVisibility());

        intent.putExtra("quoteId", 1);
        detail = Robolectric.buildActivity(LawDetailsActivity.class, intent).setup().get();
        frames(50);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_bar_right2).getVisibility());
    }

    @Test
    public void moreCasesThatCannotBeFetchedEndTheLoad() {
        QuestionDetailActivity topic = QuestionDetailJobsTest.open("1001");
        ViewPager pager = topic.findViewById(R.id.viewPager_detail);
        pager.setCurrentItem(2, false);
        frames(200);
        PtrFrameLayout more = pager.findViewById(R.id.refresh_case);
        // The backend is stopped after the tab has loaded and before the pull, so only the
        // load-more request fails. isRefreshing must then be false, meaning the failure path ended
        // the pull instead of leaving it running.
        backend.stop();
        FindLawyerTest.pullUp(more);
        frames(50);
        assertFalse(more.isRefreshing());
    }
}
