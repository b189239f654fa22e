/*
 * Reaches a post the way a user does, from mainScreen to the Discovery tab's list to the detail
 * screen, or opens the detail screen straight from an intent carrying id and userAccount. Likes
 * and collections are checked in three places: the toast, the count on screen and the post read
 * back from the backend as zhangsan. Guests who tap like, collect or the learning game are sent to
 * LoginActivity instead.
 */
package com.zalravan.law.app.discovery2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.api.Api;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.app.home.game.GameActivity;
import com.zalravan.law.app.home.intelcons.IntelConsListActivity;
import com.zalravan.law.app.home.pointmall.PointMallActivity;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.app.online.OnlineActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.model.AroundSthDetailsInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** "Around" posts on the Discovery tab, read, liked and collected; the tab's shortcuts to the AI assistant, the learning game, online services and the points mall. */
public class AroundPostsTest extends WithBackend {

    /** The Discovery tab of the main screen, opened. */
    private static View discovery(MainActivity main) {
        // idle lets the tab's fragment transaction commit before the fragments are searched.
        main.findViewById(R.id.rb_discovery2).performClick();
        idle();
        // The tab is found by type, not by tag, among all the fragments the manager holds.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Discovery2Fragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Discovery tab");
    }

    /** The Discovery tab's first post tapped; the detail screen it opens. */
    private static Intent firstPost() {
        MainActivity main = mainScreen();
        View tab = discovery(main);
        RecyclerView posts = tab.findViewById(R.id.recycler);
        // The list has no window size here, so it is measured 1080 wide and up to 20000 tall and
        // then laid out, which binds its rows and gives them view holders.
        posts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        posts.layout(0, 0, 1080, posts.getMeasuredHeight());
        assertEquals(1 + 3, posts.getAdapter().getItemCount()); // the shortcut header and three posts
        // Position 0 is the shortcut header, so the first post is at position 1.
        posts.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(AroundSthDetailsActivity.class.getName(), details.getComponent().getClassName());
        return details;
    }

    private static AroundSthDetailsActivity open(Intent details) {
        // setup runs create, start and resume; idle then delivers the answer to the detail
        // request.
        AroundSthDetailsActivity activity = Robolectric.buildActivity(AroundSthDetailsActivity.class, details).setup().get();
        idle();
        return activity;
    }

    private static String text(AroundSthDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tap(AroundSthDetailsActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Reads the post straight from the backend as zhangsan, on the calling thread, to check what
     * the taps stored.
     */
    private AroundSthDetailsInfo.DataBean stored(long id) {
        return Api.getInstance().service.newsAroundDetail(id, "zhangsan", GlobalConstant.CHANNEL_CODE).blockingFirst().getData();
    }

    @Test
    public void aPostIsReadLikedAndUncollected() {
        signIn("zhangsan");
        Intent details = firstPost();
        // Post 301 is the first in the seeded list, and the signed-in account goes along with it.
        assertEquals(301L, details.getLongExtra("id", 0));
        assertEquals("zhangsan", details.getStringExtra("userAccount"));
        AroundSthDetailsActivity post = open(details);
        assertEquals("围观：婚前房产加名，离婚时怎么分？", text(post, R.id.tv_title));
        assertEquals("李律师", text(post, R.id.tv_nickname));
        assertEquals(View.VISIBLE, post.findViewById(R.id.v_tag).getVisibility());
        assertEquals("12", text(post, R.id.tv_like_num));

        tap(post, R.id.imgbtn_like);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // A like adds one both on screen and in the backend, from 12 to 13; the second tap takes
        // it back to 12.
        assertEquals("13", text(post, R.id.tv_like_num));
        assertEquals(13, stored(301).getLikeNum());
        tap(post, R.id.imgbtn_like);
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());
        assertEquals("12", text(post, R.id.tv_like_num));

        // collected already in the seed: the tap takes it back
        tap(post, R.id.imgbtn_collect);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // collectStatus is 1 for collected and 0 otherwise, as the two taps show.
        assertEquals(0, stored(301).getCollectStatus());
        tap(post, R.id.imgbtn_collect);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored(301).getCollectStatus());
    }

    @Test
    public void aGuestReadsButIsSentToSignInToLike() {
        // There is no signIn here, so the user is a guest.
        AroundSthDetailsActivity post = open(firstPost());
        tap(post, R.id.imgbtn_like);
        assertEquals(LoginActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
        tap(post, R.id.imgbtn_collect);
        assertEquals(LoginActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
        // The guest's taps changed nothing, and the count still reads 12.
        assertEquals("12", text(post, R.id.tv_like_num));
    }

    @Test
    public void theShortcutsOpenTheAssistantTheGameOnlineServicesAndTheMall() {
        MainActivity main = mainScreen();
        View tab = discovery(main);
        tab.findViewById(R.id.tv_ai_service).performClick();
        Intent ai = shadowOf(main).getNextStartedActivity();
        assertEquals(IntelConsListActivity.class.getName(), ai.getComponent().getClassName());
        assertEquals("智能服务", ai.getStringExtra("title"));
        tab.findViewById(R.id.tv_happy_study).performClick();
        // As a guest, the learning game shortcut opens sign-in; the other three shortcuts open
        // their screens for a guest too.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.tv_online).performClick();
        assertEquals(OnlineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.tv_points_mall).performClick();
        assertEquals(PointMallActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        signIn("zhangsan");
        tab.findViewById(R.id.tv_happy_study).performClick();
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // Once signed in, the game opens with a link under the backend's base address.
        assertEquals(backend.base() + "/files/game/index.html", game.getStringExtra("link"));
    }

    @Test
    public void likeCountsAboveAThousandShowAs999() {
        signIn("zhangsan");
        // Opened straight from an intent with the same two extras the list would pass, skipping
        // the list.
        AroundSthDetailsActivity post = open(new Intent().putExtra("id", 303L).putExtra("userAccount", "zhangsan"));
        assertEquals(View.INVISIBLE, post.findViewById(R.id.v_tag).getVisibility());
        // The stored count reads 1001 after one like, yet the screen shows 999 both before and
        // after, so counts past 999 are capped on screen.
        assertEquals("999", text(post, R.id.tv_like_num));
        tap(post, R.id.imgbtn_like);
        assertEquals("999", text(post, R.id.tv_like_num));
        assertEquals(1001, stored(303).getLikeNum());
    }
}
