/*
 * A single Robolectric test of the invite screen: opened while signed out, it starts the login
 * screen and shows zero results. Once the user is signed in and the login result is delivered, the
 * invitation results are fetched and shown.
 */
package com.zalravan.law.app.mine.invitefriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.app.mine.MineRows;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Inviting friends and the invitation results. */
public class InviteFriendTest extends WithBackend {

    @Test
    public void resultsLoadAfterSigningIn() {
        InviteFriendActivity activity = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        idle();
        // Opened without a user, the screen starts login right away.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("已邀请0人，获得0积分", ((TextView) activity.findViewById(R.id.tv_invite_result)).getText().toString());

        signIn("zhangsan");
        // The result arrives for request code 101 with no data; the test signs in first, so the
        // reload finds a user.
        shadowOf(activity).receiveResult(login, 101, null);
        idle();
        assertEquals("已邀请1人，获得50积分", ((TextView) activity.findViewById(R.id.tv_invite_result)).getText().toString());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_invite_result)).getAdapter().getItemCount());

        // no sharing app on this device: a channel's tap is ignored
        MineRows.row(activity.findViewById(R.id.recycler_invite_way), 0).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
