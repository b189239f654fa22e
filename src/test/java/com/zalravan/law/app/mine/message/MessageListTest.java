/*
 * Checks the message list against the test backend as zhangsan. The first of two rows shows its
 * title and a visible red dot. Tapping it starts WebViewActivity with the message's page, and a
 * RESULT_OK coming back turns the dot INVISIBLE.
 */
package com.zalravan.law.app.mine.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.WebViewActivity;
import com.zalravan.law.app.mine.MineRows;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Reading my messages. */
public class MessageListTest extends WithBackend {

    @Test
    public void messageOpensItsPageAndIsMarkedRead() {
        signIn("zhangsan");
        // The adapter is counted only after idle(), so the rows fetched by the newly set-up screen
        // are there.
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = MineRows.row(list, 0);
        assertEquals("您的咨询有新的回复", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.red_dot).getVisibility());

        row.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("消息", web.getStringExtra("title"));
        // Only the end of the URL is checked, so the backend's host may differ. Message 802
        // appears both in the path and as id, with the account and channel code. The URL is the
        // assertion message, so a failure prints it whole.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url")
                .endsWith("/files/message/802.html?id=802&userAccount=zhangsan&channelCode=zalravan"));

        // Handing RESULT_OK back stands for the page closing. The row is looked up again after
        // idle(), since the list may have rebound its views.
        shadowOf(activity).receiveResult(web, Activity.RESULT_OK, null);
        idle();
        assertEquals(View.INVISIBLE, MineRows.row(list, 0).findViewById(R.id.red_dot).getVisibility());
    }
}
