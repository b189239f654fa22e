/*
 * A Robolectric test that walks from a top-level class's list screen through its sub-classes and
 * their questions. From there it reaches the question detail, the full question list and the
 * two-pane class chooser. Each hop takes the intent the previous screen started and hands it to
 * start(), which builds the named activity from that same intent, so extras travel exactly as the
 * app set them. Rows are tapped with HomeAreaTest.tapRow, and each hop is checked by the contentId
 * or classCode extras of the next intent.
 */
package com.zalravan.law.app.home.classification;

import static com.zalravan.law.app.home.HomeAreaTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.home.details.QuestionDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** After the class grid: a class's content list, its questions and the two-pane class chooser. */
public class ClassContentListTest extends WithBackend {

    /**
     * Resolves the activity class from the intent's component name by reflection. It then drives
     * the activity through its setup lifecycle with that intent and calls idle() so queued work
     * runs. The cast is unchecked: the caller's variable type must match the component's class, or
     * a ClassCastException is thrown at the assignment.
     */
    static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void aClassListsItsSubClassesWhoseQuestionsOpenAsTopics() throws Exception {
        // The list screen is opened with class code 01, a title and area code 000000. For these,
        // the backend returns the two sub-classes counted below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassificationListActivity.class)
                .putExtra("classCode", "01").putExtra("title", "婚姻家庭").putExtra("AdCode", "000000");
        ClassificationListActivity list = start(intent);
        RecyclerView subClasses = list.findViewById(R.id.recycler);
        assertEquals(2, subClasses.getAdapter().getItemCount()); // 离婚, 子女抚养
        // The first sub-class row is tapped before its nested question list is looked up through
        // that row's view holder.
        tapRow(subClasses, 0);
        // the sub-class's first question, inside its row
        RecyclerView questions = subClasses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_classify);
        tapRow(questions, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("contentId"));

        // "more" of a sub-class lists all its questions
        subClasses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more).performClick();
        QuestionListActivity more = start(shadowOf(list).getNextStartedActivity());
        RecyclerView rows = more.findViewById(R.id.recycler);
        assertTrue(rows.getAdapter().getItemCount() >= 2);
        tapRow(rows, 1);
        // The second row of the full question list opens content 1002, the item after the 1001
        // that the sub-class row showed first.
        assertEquals("1002", shadowOf(more).getNextStartedActivity().getStringExtra("contentId"));

        // the menu opens the class chooser; a sub-class there opens its questions
        list.findViewById(R.id.iv_bar_right).performClick();
        ClassificationActivity chooser = start(shadowOf(list).getNextStartedActivity());
        ListView second = chooser.findViewById(R.id.subListView);
        // Position 1 is the second entry of the right-hand sub-class list. Its intent must open
        // QuestionListActivity with classCode 0102 and isFromClass true. The check uses false as
        // the default, so it passes only if the extra is present.
        shadowOf(second).performItemClick(1);
        next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(QuestionListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0102", next.getStringExtra("classCode"));
        assertTrue(next.getBooleanExtra("isFromClass", false));
    }
}
