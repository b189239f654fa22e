/*
 * Robolectric tests for the legal-content search screen, covering its results, the result taps and
 * the stored search history. search() fills the box, gives it focus and sends Enter, which is how
 * this screen triggers a query. history() reads the saved keywords from the DBUtils database in
 * their returned order, newest first, so the tests check the ordering, deduplication and cap rules
 * that the screen applies.
 */
package com.zalravan.law.app.home.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.home.classification.QuestionListActivity;
import com.zalravan.law.app.home.details.QuestionDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Searching legal content, the search history, and opening a result. */
public class SearchJobTest extends WithBackend {

    /**
     * The key event must go to the focused box, so focus is set both on the view and on the shadow
     * activity before Enter is dispatched.
     */
    static void search(SearshActivity activity, String keyword) {
        EditText box = activity.findViewById(R.id.searsh_edittext);
        box.setText(keyword);
        box.requestFocus();
        shadowOf(activity).setCurrentFocus(box); // the keyboard types into the box
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /**
     * Same measure-then-layout as elsewhere, needed before findViewHolderForAdapterPosition can
     * return holders for visible rows.
     */
    static RecyclerView laidOut(SearshActivity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /**
     * Reads the history straight from the database that the activity writes, rather than from its
     * list view.
     */
    static List<String> history(SearshActivity activity) {
        List<String> out = new ArrayList<>();
        for (SearshMode mode : new DBUtils(activity).findSearsh()) {
            out.add(mode.content);
        }
        return out;
    }

    @Test
    public void aKeywordFindsContentsThatOpenAsTopics() {
        SearshActivity activity = Robolectric.buildActivity(SearshActivity.class).setup().get();
        search(activity, "离婚");
        // The count label reports four hits for 离婚, matching the adapter's item count below.
        assertEquals("共找到4条结果", ((TextView) activity.findViewById(R.id.num)).getText().toString());
        RecyclerView results = laidOut(activity, R.id.recycler);
        assertEquals(4, results.getAdapter().getItemCount());

        // Position 1 is a content hit, and its intent carries contentId 1001 and the question as
        // title.
        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("contentId"));
        assertEquals("协议离婚需要准备哪些材料？", next.getStringExtra("title"));

        // a class found opens its question list
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Position 0 is a class hit, which opens the question list by classCode rather than a
        // detail page.
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0101", next.getStringExtra("classCode"));
    }

    @Test
    public void searchRulesAndHistory() {
        SearshActivity activity = Robolectric.buildActivity(SearshActivity.class).setup().get();
        // A keyword of blanks only toasts a prompt and stores nothing in history.
        search(activity, "   ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, history(activity).size());

        // the newest first, a repeat moves up instead of standing twice, ten at most
        for (int i = 1; i <= 11; i++) {
            search(activity, "词" + i);
        }
        List<String> kept = history(activity);
        assertEquals(10, kept.size());
        assertEquals("词11", kept.get(0));
        assertEquals("词2", kept.get(9));
        // Repeating 词5 moves it to the front instead of adding a copy, so the size stays 10 and
        // 词11 drops to index 1.
        search(activity, "词5");
        kept = history(activity);
        assertEquals(10, kept.size());
        assertEquals("词5", kept.get(0));
        assertEquals("词11", kept.get(1));
        assertEquals(1, kept.stream().filter("词5"::equals).count());

        // a history row searches again
        search(activity, "工伤");
        // finish_tv leaves the results and shows the history list again.
        activity.findViewById(R.id.finish_tv).performClick(); // back to the history
        RecyclerView rows = laidOut(activity, R.id.listview);
        // 工伤 was searched last and sits at position 0, so position 1 is 词5.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick(); // 词5
        idle();
        assertEquals("词5", ((EditText) activity.findViewById(R.id.searsh_edittext)).getText().toString());
        // The history row fills the box and searches again, and the no-data view appears because
        // 词5 matches nothing.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_nodata).getVisibility()); // nothing has 词5
    }
}
