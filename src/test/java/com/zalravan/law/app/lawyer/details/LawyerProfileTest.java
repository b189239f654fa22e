/*
 * Opens LawyerDetailsActivity2 for a lawyer account through open, which passes userAccount and a
 * fixed lawyerName, sets the activity up and idles so the backend's profile is bound. The tests
 * then read the profile, the comment list and the rating tags. They check the follow heart through
 * heart, which returns the resource id its drawable was made from, and the call button. tapService
 * clicks a service row as the list itself would and returns the next started intent, or null when
 * nothing was started. The follow state is checked by opening the profile a second time, so it has
 * to outlive the first activity.
 */
package com.zalravan.law.app.lawyer.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.lawyer.details.comm.CommentActivity;
import com.zalravan.law.app.lawyer.details.server.DrawnUpDocActivity;
import com.zalravan.law.app.login.Login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A lawyer's profile, its comments, the call button and following. */
public class LawyerProfileTest extends WithBackend {

    private LawyerDetailsActivity2 open(String account) {
        Intent intent = new Intent().putExtra("userAccount", account).putExtra("lawyerName", "律师");
        LawyerDetailsActivity2 activity = Robolectric.buildActivity(LawyerDetailsActivity2.class, intent).setup().get();
        idle();
        return activity;
    }

    private static int heart(LawyerDetailsActivity2 activity) {
        // Comparing resource ids only works while the icon is set from a mipmap resource; a
        // drawable built in code would report 0.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_bar_right)).getDrawable()).getCreatedFromResId();
    }

    private static Intent tapService(LawyerDetailsActivity2 activity, int position) {
        ListView services = activity.findViewById(R.id.server_listview);
        // The row view comes from the adapter with no view to recycle, and the position doubles as
        // the item id.
        services.performItemClick(services.getAdapter().getView(position, null, services), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void profileShowsTwoCommentsAndOpensTheRest() {
        LawyerDetailsActivity2 activity = open("lilawyer");
        // lilawyer's profile from the backend carries the name 李明 and two comments on the page;
        // the rest are reached through more.
        assertEquals("李明", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals(2, ((ListView) activity.findViewById(R.id.comment_listview)).getAdapter().getCount());
        // all six rating labels are laid out inside the scrolling page
        View page = activity.getWindow().getDecorView();
        // A GridView only creates child views for the items it lays out, so the decor view is
        // measured and laid out at 1080 by 1920 before the six tag views are counted.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        assertEquals(6, ((GridView) activity.findViewById(R.id.comment_tag)).getChildCount());
        // the unselected tab titles are drawn in the normal colour
        assertEquals(Color.BLACK, ((TextView) byText(activity.findViewById(R.id.tablayout), activity.getString(R.string.user_comments))).getCurrentTextColor());
        // more opens CommentActivity and hands it the lawyer's account as lawyerAccount, the same
        // value open passed in as userAccount.
        activity.findViewById(R.id.more).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("lilawyer", comments.getStringExtra("lawyerAccount"));
    }

    @Test
    public void followThenUnfollowFlipsTheHeart() {
        signIn("zhangsan");
        LawyerDetailsActivity2 activity = open("lilawyer");
        // Signed in but not yet following, the heart shows love; love2 marks a follow.
        assertEquals(R.mipmap.love, heart(activity));
        // The tap calls the backend, so idle must run before the toast and the new icon can be
        // checked.
        activity.findViewById(R.id.iv_bar_right).performClick();
        idle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.love2, heart(activity));
        // the follow is kept: the profile opened again shows it
        LawyerDetailsActivity2 again = open("lilawyer");
        assertEquals(R.mipmap.love2, heart(again));
        again.findViewById(R.id.iv_bar_right).performClick();
        idle();
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.love, heart(again));
    }

    @Test
    public void guestFollowOpensSignIn() {
        LawyerDetailsActivity2 activity = open("lilawyer");
        // A guest's tap starts LoginActivity, checked here without idling.
        activity.findViewById(R.id.iv_bar_right).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callButtonOnlyForAFreeLawyerWithAPhoneAndItDials() {
        // lilawyer has a phone number and is free, so the call button shows and dials
        // tel:13800000002 with ACTION_DIAL; zhaolawyer's button is GONE.
        LawyerDetailsActivity2 free = open("lilawyer");
        View call = free.findViewById(R.id.ib_call_phone);
        assertEquals(View.VISIBLE, call.getVisibility());
        call.performClick();
        Intent dial = shadowOf(free).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
        assertEquals(View.GONE, open("zhaolawyer").findViewById(R.id.ib_call_phone).getVisibility());
    }

    @Test
    public void serviceRowsOpenTheOrderScreenByTypeAndLight() {
        LawyerDetailsActivity2 li = open("lilawyer");
        // Row 0 opens DrawnUpDocActivity with type 0, serveId "1" and title 图文咨询, while row 2
        // gives type 1 and the price 300.0 as a double extra.
        Intent text = tapService(li, 0);
        assertEquals(DrawnUpDocActivity.class.getName(), text.getComponent().getClassName());
        assertEquals(0, text.getIntExtra("type", -1));
        assertEquals("1", text.getStringExtra("serveId"));
        assertEquals("图文咨询", text.getStringExtra("title"));
        Intent drafting = tapService(li, 2);
        assertEquals(1, drafting.getIntExtra("type", -1));
        assertEquals(300.0, drafting.getDoubleExtra("strPrice", 0), 0.001);
        // zhaolawyer's text consultation is switched off (lightFlag 0): the tap opens nothing
        assertNull(tapService(open("zhaolawyer"), 0));
    }

    @Test
    public void unknownLawyerShowsTheInvalidPage() {
        // An account the backend does not know shows err_layout, with the user_invalid string in
        // error_unknow.
        LawyerDetailsActivity2 activity = open("nobody");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.err_layout).getVisibility());
        assertEquals(activity.getString(R.string.user_invalid),
                ((TextView) activity.findViewById(R.id.error_unknow)).getText().toString());
    }
}
