/*
 * Drives FreeConsultListActivity under Robolectric against the WithBackend test data. Every test
 * builds the screen through open, which runs the activity to its resumed state and then idles so
 * the loaded questions reach the lists. shown finds the pager page that currently holds the list
 * adapter, and question reads a row's content text through the FindLawyerTest helpers. Together
 * they check the field picked in the grid, the question passed in by masterId, and where asking
 * leads for a guest and for a signed-in user.
 */
package com.zalravan.law.app.lawyer.consult;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.lawyer.FindLawyerTest;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.app.online.LeavaMsgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Free legal questions by field, and asking one. */
public class FreeQuestionsTest extends WithBackend {

    private FreeConsultListActivity open(Intent intent) {
        FreeConsultListActivity activity = Robolectric.buildActivity(FreeConsultListActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The list of the field page the pager shows: the pages share one adapter, set on the page shown. */
    private static RecyclerView shown(FreeConsultListActivity activity) {
        // Every page is scanned and the last page whose list has an adapter wins; if no page has
        // one, shown stays null and the caller's getAdapter call throws.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        RecyclerView shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.recycler);
            shown = list.getAdapter() != null ? list : shown;
        }
        return shown;
    }

    private static String question(RecyclerView list, int position) {
        return FindLawyerTest.text(FindLawyerTest.row(list, position), R.id.tv_content_consult);
    }

    @Test
    public void questionsOfAFieldPickedInTheGrid() {
        // With no extras, the page shown at start lists two questions.
        FreeConsultListActivity activity = open(new Intent());
        assertEquals(2, shown(activity).getAdapter().getItemCount());
        ((View) activity.findViewById(R.id.more).getParent()).performClick();
        RelativeLayout choices = activity.findViewById(R.id.choice_item);
        assertEquals(View.VISIBLE, choices.getVisibility());
        // index 0 is the added "all"; 2 is the second field, 劳动纠纷
        FindLawyerTest.pick((GridView) choices.getChildAt(0), 2);
        assertEquals(View.GONE, choices.getVisibility());
        // Picking grid position 2 moves the pager to page 2, so grid positions and pager pages
        // share one numbering, with "all" at 0 in both.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView list = shown(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("公司一直不签劳动合同，现在要辞退我，能要求赔偿吗？", question(list, 0));
    }

    @Test
    public void theQuestionTappedOnTheLawyerTabComesFirst() {
        // masterId 702 with fieldId 0 asks for that question to lead the list of the field-0 page.
        FreeConsultListActivity activity = open(new Intent().putExtra("masterId", 702L).putExtra("fieldId", 0));
        assertEquals("公司一直不签劳动合同，现在要辞退我，能要求赔偿吗？", question(shown(activity), 0));
    }

    @Test
    public void askingNeedsSignIn() {
        FreeConsultListActivity guest = open(new Intent());
        byText(guest.getWindow().getDecorView(), "我要提问").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        signIn("zhangsan");
        // The same tap on a new activity built after signIn opens LeavaMsgActivity instead of
        // LoginActivity.
        FreeConsultListActivity user = open(new Intent());
        byText(user.getWindow().getDecorView(), "我要提问").performClick();
        assertEquals(LeavaMsgActivity.class.getName(), shadowOf(user).getNextStartedActivity().getComponent().getClassName());
    }
}
