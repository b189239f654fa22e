/*
 * Tests the consultation lists in ConsultListActivity, opened on a tab chosen by the "index"
 * extra: 1 shows the conversations and 2 the video consultations or, for a lawyer, the served
 * users. The data comes from the API and the IM client. Orders are created with paidOrder, and
 * messages are seeded by switching the device's account with onDevice and sending through
 * RCUtil.sendMsg. send puts the order number in the message extra. row and find pick a list row by
 * its visible text: find climbs from each view showing that text to a shown ancestor with the list
 * id, and row returns the child of that list that contains the text. Each test then checks the
 * intent the tap started: a redial, a replay, the wait screen, a history chat, or a preview from
 * the chat-history screens.
 */
package com.zalravan.law.rongcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.api.Api;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.mine.consult.consults.ConsultListActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.db.ChatListDao;
import com.zalravan.law.rongcloud.legalaidservices.chathistory.ChatHistoryActivity;
import com.zalravan.law.rongcloud.legalaidservices.chathistory.ChatHistoryClassificationActivity;
import com.zalravan.law.rongcloud.legalaidservices.chathistory.file.FileListActivity;
import com.zalravan.law.rongcloud.legalaidservices.chathistory.picture.PictureListActivity;
import com.zalravan.law.rongcloud.legalaidservices.chathistory.picture.picpreview.PicturePagerActivity;
import com.zalravan.law.rongcloud.legalaidservices.chathistory.video.VideoListActivity;
import com.zalravan.law.rongcloud.voipcall.VideoReplayActivity;

import io.rong.imkit.activity.FilePreviewActivity;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The user's video consultations (redial, replays); the consultation conversations; a lawyer's services. */
public class ConsultListsJobTest extends ConsultJobs {

    /**
     * index picks the tab the screen opens on.
     */
    static ConsultListActivity consults(int index) {
        ConsultListActivity activity = Robolectric.buildActivity(ConsultListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConsultListActivity.class).putExtra("index", index)).setup().get();
        idle();
        return activity;
    }

    /** The row of the list on the current page that shows the text. */
    static View row(Activity activity, int listId, String shown) {
        // Moves the main looper on 100 ms, so delayed list updates have run before the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView recycler = find(activity.getWindow().getDecorView(), listId, shown);
        // Only rows currently laid out as children are searched, so a row scrolled out of view is
        // not found.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            recycler.getChildAt(i).findViewsWithText(found, shown, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return recycler.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + shown);
    }

    /** The shown list with this id that holds a row with the text (each tab has its own). */
    private static RecyclerView find(View root, int listId, String shown) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, shown, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Climbs parents until the parent is not a View, which is the top of the window.
            for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
                // Several tabs use the same list id, so isShown picks the list of the visible tab.
                if (v.getId() == listId && v.isShown()) {
                    return (RecyclerView) v;
                }
            }
        }
        throw new AssertionError("no list shows " + shown);
    }

    @Test
    public void aVideoConsultationIsRedialedWithItsTimeOrItsReplayPlayed() {
        User user = signIn("zhangsan");
        // A Wi-Fi network and the call permissions are set so the redial can start a call.
        VideoCallJobTest.network(ConnectivityManager.TYPE_WIFI);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(VideoCallJobTest.CALL_PERMISSIONS);
        // Service 2 makes this a video consultation whose order is still open.
        String open = paidOrder(user, "lilawyer", 2);
        // Switching to the account connects it to the IM client before the list loads.
        onDevice("zhangsan");
        ConsultListActivity list = consults(2);

        // The redial row starts the single-video call action with the open order's number in the
        // "extra" extra.
        row(list, R.id.recycler_consult, "再次发起").performClick();
        idle();
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals("io.rong.intent.action.voip.SINGLEVIDEO", call.getAction());
        assertEquals(open, call.getStringExtra("extra"));

        // the seeded finished consultation of 1900 s with its recording
        row(list, R.id.recycler_consult, "查看回放").performClick();
        // The replay row opens VideoReplayActivity; the replay screen is built from that intent.
        Intent replays = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoReplayActivity.class.getName(), replays.getComponent().getClassName());
        VideoReplayActivity replay = Robolectric.buildActivity(VideoReplayActivity.class, replays).setup().get();
        idle();
        // Replay rows are labelled with the replay string followed by a number; " 1" is the first
        // recording.
        row(replay, R.id.recycler_viewed, text(R.string.video_replay) + " 1").performClick();
        Intent play = shadowOf(replay).getNextStartedActivity();
        // The play intent carries the recording's address and marks it as a call video.
        assertTrue(play.getStringExtra("url").endsWith("/video/call_call202006060001.mp4"));
        assertTrue(play.getBooleanExtra("voipVideo", false));
    }

    private static void send(String target, int text, String order) {
        TextMessage message = TextMessage.obtain(text(text));
        message.setExtra(order);
        RCUtil.sendMsg(Message.obtain(target, Conversation.ConversationType.PRIVATE, message));
    }

    @Test
    public void theConversationsShowTheirStateAndReopenTheWaitOrTheHistory() {
        User user = onDevice("zhangsan");
        // A paid order that the lawyer has not yet answered.
        String waiting = paidOrder(user, "lilawyer", 1);
        // This row gives the lawyer's display name and icon for the list, as the name check below
        // shows.
        new ChatListDao(RuntimeEnvironment.getApplication()).insert("李明", "http://img.example/lilawyer.png", "lilawyer");
        // A greeting that carries the order number makes this conversation unanswered.
        send("lilawyer", R.string.hello, waiting);
        // A finish text to a second lawyer, with no order, makes a finished conversation.
        send("qianlawyer", R.string.ry_msg_finish, "");
        onDevice("zhaolawyer");
        // A refusal from a third lawyer, sent from that lawyer's device with a fixed order number,
        // makes a closed conversation.
        send("zhangsan", R.string.ry_msg_refuse, "202006050001");
        onDevice("zhangsan");
        // The device is back on the user before the list loads, so the list shows the user's
        // conversations.
        ConsultListActivity list = consults(1);

        assertTrue(row(list, R.id.recycler_consult, "已关闭").isShown());
        row(list, R.id.recycler_consult, "已完成").performClick();
        Intent history = shadowOf(list).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("qianlawyer", history.getStringExtra("targetId"));
        // A finished conversation opens the chat with isChatAble false.
        assertFalse(history.getBooleanExtra("isChatAble", true));

        View unanswered = row(list, R.id.recycler_consult, "未接通");
        assertEquals("李明", ((TextView) unanswered.findViewById(R.id.name)).getText().toString());
        unanswered.performClick();
        idle();
        // An unanswered conversation reopens the wait screen for its order, flagged isFromMine.
        Intent wait = shadowOf(list).getNextStartedActivity();
        assertEquals(UserWaitActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals(waiting, wait.getStringExtra("orderCode"));
        assertTrue(wait.getBooleanExtra("isFromMine", false));
    }

    @Test
    public void anUnansweredConsultationWhoseOrderWasClosedIsNotReopened() {
        User user = onDevice("zhangsan");
        String order = paidOrder(user, "lilawyer", 1);
        send("lilawyer", R.string.hello, order);
        // The order is closed after the greeting, so its conversation still shows as unanswered.
        Api.getInstance().service.doCloseOrder(user.getUserAccount(), user.getSid(), order, GlobalConstant.CHANNEL_CODE).blockingFirst();
        ConsultListActivity list = consults(1);
        row(list, R.id.recycler_consult, "未接通").performClick();
        idle();
        // The tap finds the order's state changed, shows a toast and starts nothing.
        assertEquals("订单状态已改变", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void anUnansweredConsultationWhoseOrderMessageIsNotSentIsNotReopened() {
        User user = onDevice("zhangsan");
        send("lilawyer", R.string.hello, paidOrder(user, "lilawyer", 1));
        ConsultListActivity list = consults(1);
        row(list, R.id.recycler_consult, "未接通").performClick();
        // The backend is stopped after the tap but before idling, so the work the tap queued meets
        // a stopped backend and the network error toast shows.
        backend.stop();
        idle();
        assertEquals("网络异常，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aLawyerOpensTheVideosOfAServedUser() {
        // On a lawyer's account, tab 2 lists served users in R.id.recycler rather than
        // recycler_consult.
        onDevice("lilawyer");
        VideoCallJobTest.network(ConnectivityManager.TYPE_WIFI);
        // Storage permission is granted for the history screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConsultListActivity list = consults(2);
        row(list, R.id.recycler, "张三").performClick();
        idle();
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatHistoryActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("zhangsan", chat.getStringExtra("targetId"));

        ChatHistoryActivity history = Robolectric.buildActivity(ChatHistoryActivity.class, chat).setup().get();
        // The right bar icon opens the list of history categories; each screen is built from the
        // intent the previous one started.
        history.findViewById(R.id.iv_bar_right).performClick();
        ChatHistoryClassificationActivity kinds = Robolectric.buildActivity(ChatHistoryClassificationActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        row(kinds, R.id.recycler, text(R.string.classification_video)).performClick();
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class, shadowOf(kinds).getNextStartedActivity()).setup().get();
        idle();
        GridView grid = videos.findViewById(R.id.gridlist);
        // Only one video is listed, the recording of the seeded call.
        assertEquals(1, grid.getAdapter().getCount());
        // performItemClick with a null view taps position 0.
        grid.performItemClick(null, 0, 0);
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertTrue(play.getStringExtra("url").endsWith("/video/call_call202006060001.mp4"));
    }

    @Test
    public void aLawyerSeesAndOpensTheUsersPictures() throws Exception {
        onDevice("zhangsan");
        // A temporary file stands as the local image; the same Uri is passed as both arguments of
        // ImageMessage.obtain.
        File picture = File.createTempFile("photo", ".png");
        Uri local = Uri.fromFile(picture);
        RCUtil.sendMsg(Message.obtain("lilawyer", Conversation.ConversationType.PRIVATE, ImageMessage.obtain(local, local)));
        // A finish text follows the image.
        send("lilawyer", R.string.ry_msg_finish, "");
        // The picture list is opened on the lawyer's device for the conversation with the user.
        onDevice("lilawyer");
        PictureListActivity pictures = Robolectric.buildActivity(PictureListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PictureListActivity.class)
                        .putExtra("conversationType", Conversation.ConversationType.PRIVATE.getValue()).putExtra("targetId", "zhangsan"))
                .setup().get();
        idle();
        GridView grid = pictures.findViewById(R.id.gridlist);
        // The single image sent above is the only grid item.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent pager = shadowOf(pictures).getNextStartedActivity();
        assertEquals(PicturePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The pager receives the list of all images, which here holds one.
        assertEquals(1, pager.getParcelableArrayListExtra("allImgData").size());
    }

    @Test
    public void aLawyerOpensAFileTheUserSent() throws Exception {
        onDevice("zhangsan");
        File contract = File.createTempFile("contract", ".pdf");
        // Sends the temp file as a file message from the user's device.
        RCUtil.sendMsg(Message.obtain("lilawyer", Conversation.ConversationType.PRIVATE, FileMessage.obtain(Uri.fromFile(contract))));
        onDevice("lilawyer");
        FileListActivity files = Robolectric.buildActivity(FileListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FileListActivity.class)
                        .putExtra("conversationType", Conversation.ConversationType.PRIVATE.getValue()).putExtra("targetId", "zhangsan")
                        .putExtra("targetUserName", "张三")).setup().get();
        idle();
        // The row is found by the file's name.
        row(files, R.id.recycler_file, contract.getName()).performClick();
        Intent preview = shadowOf(files).getNextStartedActivity();
        assertEquals(FilePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the FileMessage, whose name matches the sent file.
        assertEquals(contract.getName(), ((FileMessage) preview.getParcelableExtra("FileMessage")).getName());
    }
}
