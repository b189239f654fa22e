/*
 * Checks the followed-lawyers list against the test backend: zhangsan follows one lawyer, whose
 * row is laid out with MineRows.row and clicked. The click must open LawyerDetailsActivity2 with
 * that lawyer's account and with a lawyerName extra equal to the name the row shows.
 */
package com.zalravan.law.app.mine.attention;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.lawyer.details.LawyerDetailsActivity2;
import com.zalravan.law.app.mine.MineRows;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The lawyers I follow. */
public class MyAttentionListTest extends WithBackend {

    @Test
    public void followedLawyerIsListedAndOpensTheProfile() {
        signIn("zhangsan");
        MyAttentionListActivity activity = Robolectric.buildActivity(MyAttentionListActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        // MineRows.row lays the list out first; before layout the row's view holder does not exist
        // yet.
        View row = MineRows.row(list, 0);
        row.performClick();
        idle();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(LawyerDetailsActivity2.class.getName(), profile.getComponent().getClassName());
        assertEquals("zhaolawyer", profile.getStringExtra("userAccount"));
        assertEquals(profile.getStringExtra("lawyerName"), ((TextView) row.findViewById(R.id.name)).getText().toString());
    }
}
