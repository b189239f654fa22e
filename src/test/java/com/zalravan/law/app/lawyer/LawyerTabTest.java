package com.zalravan.law.app.lawyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.app.MainShellTest;
import com.zalravan.law.app.lawyer.entrustment.EntrustmentListActivity;
import com.zalravan.law.app.lawyer.lovereply.list.LoveReplyActivity;

import org.junit.Test;

/** The lawyer tab's entries by role: finding a lawyer and publishing an entrustment for a user or guest, bidding and free questions for a lawyer. */
public class LawyerTabTest extends WithBackend {
    private MainActivity main;

    /** Opens home as the welcome screen does, then the lawyer tab; returns the part it shows. */
    private View lawyerTab(String shown) {
        main = mainScreen();
        main.findViewById(R.id.rb_lawyer).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentByTag(shown).getView();
    }

    private String next(View tab, int id) {
        tab.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void userFindsLawyersOrEntrustsAService() {
        signIn("zhangsan");
        View tab = lawyerTab(LawyerFragment.TAG_USER);
        assertNull(main.getSupportFragmentManager().findFragmentByTag(LawyerFragment.TAG_LAWYER));
        assertEquals(LawyerListActivity.class.getName(), next(tab, R.id.button1));
        assertEquals(EntrustmentListActivity.class.getName(), next(tab, R.id.button2));
    }

    @Test
    public void lawyerSeesEntrustmentsAndFindsQuestionsToAnswer() {
        signIn("lilawyer");
        View tab = lawyerTab(LawyerFragment.TAG_LAWYER);
        // the header with the banner and buttons, then the two open entrustments
        assertEquals(3, ((RecyclerView) tab.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertEquals(255, MainShellTest.barAlpha(main, R.layout.activity_setting));
        assertEquals(LawyerListActivity.class.getName(), next(tab, R.id.find_entrust));
        assertEquals(LoveReplyActivity.class.getName(), next(tab, R.id.love_reply));
    }
}
