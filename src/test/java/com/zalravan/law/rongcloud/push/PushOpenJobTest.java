/*
 * Checks that tapping a push notification starts the screen named by the notification's extra.
 * Plain text or nextAction 1 gives the main screen, nextAction 2 a web page, and nextAction 3 a
 * detail screen picked by its type. The tap is simulated by a broadcast, and the started screen is
 * read from the application's shadow, so each call to tap consumes one started activity.
 */
package com.zalravan.law.rongcloud.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zalravan.law.WithBackend;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.app.discovery2.AroundSthDetailsActivity;
import com.zalravan.law.app.home.newshot.NewsHotDetailsActivity;
import com.zalravan.law.app.mine.invitefriend.InviteFriendActivity;
import com.zalravan.law.base.BaseWebViewActivity;
import com.zalravan.law.rongcloud.ConversationActivity;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Tapping a push notification opens the screen it names. */
public class PushOpenJobTest extends WithBackend {

    /** The push service reports the tap on a notification with this extra; the screen the app starts. */
    private static Intent tap(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is limited to the app's own package, and idle lets the receiver handle it
        // before the started activity is read.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE_CLICKED).setPackage(app.getPackageName())
                .putExtra("message", new PushNotificationMessage("新消息", extra)));
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aWebPagePushOpensThePageInTheApp() {
        Intent page = tap("{\"nextAction\":2,\"url\":\"https://portal.example/notice.html\",\"pushTitle\":\"通知公告\"}");
        assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://portal.example/notice.html", page.getStringExtra("url"));
        assertEquals("通知公告", page.getStringExtra("title"));
    }

    @Test
    public void eachKindOfPushOpensItsScreen() {
        // An extra that is not JSON and nextAction 1 both lead to the main screen.
        assertEquals(MainActivity.class.getName(), tap("你有一条新消息").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), tap("{\"nextAction\":1}").getComponent().getClassName());

        Intent around = tap("{\"nextAction\":3,\"type\":1,\"id\":7}");
        assertEquals(AroundSthDetailsActivity.class.getName(), around.getComponent().getClassName());
        // The JSON id arrives as a long extra. Before sign-in the account extra is empty; after
        // signIn the news screen gets zhangsan.
        assertEquals(7L, around.getLongExtra("id", 0));
        assertEquals("", around.getStringExtra("userAccount"));

        signIn("zhangsan");
        Intent news = tap("{\"nextAction\":3,\"type\":2,\"id\":5,\"title\":\"新闻\"}");
        assertEquals(NewsHotDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("zhangsan", news.getStringExtra("userAccount"));

        assertEquals(InviteFriendActivity.class.getName(), tap("{\"nextAction\":3,\"type\":9}").getComponent().getClassName());

        // a chat message's push while the chat is open brings the chat back
        Robolectric.buildActivity(ConversationActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("targetId", "lilawyer").putExtra("isChatAble", false)).setup();
        // With a chat open, the same plain-text extra that opened the main screen above now brings
        // the chat back.
        assertEquals(ConversationActivity.class.getName(), tap("你有一条新消息").getComponent().getClassName());
    }
}
