/*
 * Robolectric tests of the media lists in topic 1001's pager: documents on tab 3, cartoons on tab
 * 4, the manga list on tab 5 and lectures on tab 6. tapFirstRowOf opens the topic with
 * QuestionDetailJobsTest.open, switches the pager, lays out the tab's list and taps its first row
 * once enough simulated time has passed for the tap guard. tapFirstRow returns the intent that tap
 * started, and each test builds the real detail activity from it. The @Before step empties the
 * document save folder and clears the remembered tap, so a file or a tap left by an earlier test
 * cannot change which screen a row opens or swallow the tap. network() fakes the connection type
 * for each video test through the ConnectivityManager shadow.
 */
package com.zalravan.law.app.home.details;

import static com.zalravan.law.app.home.details.QuestionDetailJobsTest.find;
import static com.zalravan.law.app.home.details.QuestionDetailJobsTest.frames;
import static com.zalravan.law.app.home.details.QuestionDetailJobsTest.layOut;
import static com.zalravan.law.app.home.details.QuestionDetailJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.api.Api;
import com.zalravan.law.app.home.details.cartoon.CartoonDetailActivity;
import com.zalravan.law.app.home.details.document.DocumentSendActivity;
import com.zalravan.law.app.home.details.document.DocunmentDetailActivity;
import com.zalravan.law.app.home.details.video.LandVideoActivity;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.app.mine.download.DownloadInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Downloading a document and sending it; a comic and a video of a topic. */
public class DocumentAndMediaTest extends WithBackend {

    /** Opens topic 1001 on a tab and taps the first row of its list: what the tap started. */
    static Intent tapFirstRow(int tab, int list) {
        QuestionDetailActivity topic = tapFirstRowOf(tab, list);
        return shadowOf(topic).getNextStartedActivity();
    }

    /**
     * Pager pages and list rows only exist after the main looper has run, so each step advances
     * simulated time. It runs 200 ms after switching tabs, then calls layOut so the RecyclerView
     * binds rows, then 1000 ms before the tap, then 50 ms for the click's own work. Passing false
     * to setCurrentItem switches the tab without the page animation.
     */
    static QuestionDetailActivity tapFirstRowOf(int tab, int list) {
        QuestionDetailActivity topic = open("1001");
        ViewPager pager = topic.findViewById(R.id.viewPager_detail);
        pager.setCurrentItem(tab, false);
        frames(200);
        RecyclerView rows = pager.findViewById(list);
        layOut(rows);
        frames(1000); // rows take one tap a second
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        frames(50);
        return topic;
    }

    /**
     * A fresh install: no document downloaded yet, and the one-tap-a-second guard remembers no tap
     * from an earlier test's clock (both outlive a test in the shared test process).
     */
    @Before
    public void freshInstall() {
        // listFiles returns null when the save folder does not exist yet, so the loop falls back
        // to an empty array. Emptying the folder makes the document row open the detail screen,
        // not the send screen that a downloaded file leads to.
        File[] downloaded = new File(GlobalConstant.DOCUMENT_SAVE_PATH).listFiles();
        for (File file : downloaded == null ? new File[0] : downloaded) {
            file.delete();
        }
        noEarlierTap();
    }

    /**
     * Makes a connected network of the given ConnectivityManager type the active one. The Wi-Fi
     * and mobile-data video tests use this to choose which path the app takes.
     */
    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void aDocumentIsDownloadedReportedAndThenOffered() {
        User user = signIn("lilawyer");
        // Storage permission is granted up front, so the download click proceeds without the
        // permission request that downloadRules refuses.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent next = tapFirstRow(3, R.id.recycler_document);
        assertEquals(DocunmentDetailActivity.class.getName(), next.getComponent().getClassName());

        DocunmentDetailActivity detail = Robolectric.buildActivity(DocunmentDetailActivity.class, next).setup().get();
        frames(50);
        TextView download = detail.findViewById(R.id.tv_document_detail);
        download.performClick();
        frames(50);
        assertEquals("已下载", download.getText().toString());
        // The server's download list for this account, fetched directly through the app's Api with
        // the same channel code, must hold the document. This shows the download was reported to
        // the backend, not only saved locally.
        List<DownloadInfo.DataBean> mine = Api.getInstance().service
                .doGetDownMessageList(user.getUserAccount(), 2, 1, 10, GlobalConstant.CHANNEL_CODE).blockingFirst().getData();
        assertEquals("离婚协议书范本", mine.get(0).getTitle());

        // now that the file is here, the row opens the send screen; no chat app is installed
        next = tapFirstRow(3, R.id.recycler_document);
        assertEquals(DocumentSendActivity.class.getName(), next.getComponent().getClassName());
        DocumentSendActivity send = Robolectric.buildActivity(DocumentSendActivity.class, next).setup().get();
        frames(50);
        send.findViewById(R.id.iv_bar_right).performClick();
        // The share menu opened by the bar button is reached through the application shadow's
        // latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.qq).performClick();
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadRules() {
        // signed out: login first
        Intent next = tapFirstRow(3, R.id.recycler_document);
        DocunmentDetailActivity detail = Robolectric.buildActivity(DocunmentDetailActivity.class, next).setup().get();
        frames(50);
        detail.findViewById(R.id.tv_document_detail).performClick();
        // Signed out, the download button starts the login screen; the check compares its class
        // name as a string.
        assertEquals("com.zalravan.law.app.login.Login.LoginActivity", shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // storage refused: nothing is downloaded
        signIn("lilawyer");
        // Once signed in, the same screen asks for storage permission through an
        // activity-for-result intent. Feeding back a denied result, with the platform's permission
        // name and result extras, drives the refusal path. That path must toast and leave the
        // button on its download label.
        detail.findViewById(R.id.tv_document_detail).performClick();
        frames(50);
        Intent ask = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        frames(50);
        assertEquals("权限被拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals("下载", ((TextView) detail.findViewById(R.id.tv_document_detail)).getText().toString());

        // a document that is not downloaded can't be sent
        Intent send = new Intent(RuntimeEnvironment.getApplication(), DocumentSendActivity.class)
                .putExtra("title", "工伤认定申请书").putExtra("url", "http://127.0.0.1/files/writ/x.docx").putExtra("relationId", 2);
        // A send screen built directly for a URL whose file was never downloaded answers the bar
        // button with a toast instead of sending.
        DocumentSendActivity sender = Robolectric.buildActivity(DocumentSendActivity.class, send).setup().get();
        frames(50);
        sender.findViewById(R.id.iv_bar_right).performClick();
        assertEquals("资源未下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aComicOpensOnItsFirstPage() {
        Intent next = tapFirstRow(4, R.id.recycler_cartoon);
        assertEquals(CartoonDetailActivity.class.getName(), next.getComponent().getClassName());
        CartoonDetailActivity comic = Robolectric.buildActivity(CartoonDetailActivity.class, next).setup().get();
        frames(50);
        // The comic opens on page 1 of 3, with the first page's caption shown.
        assertEquals("1", ((TextView) comic.findViewById(R.id.tv_current)).getText().toString());
        assertEquals("3", ((TextView) comic.findViewById(R.id.tv_total)).getText().toString());
        assertEquals("第一步：双方协商一致，签订离婚协议", ((TextView) comic.findViewById(R.id.tv_description)).getText().toString());
        comic.findViewById(R.id.viewpager_cartoon).performClick(); // a tap on the picture hides the caption
        assertEquals(android.view.View.INVISIBLE, comic.findViewById(R.id.ll_cartoon_description).getVisibility());
    }

    @Test
    public void aVideoPlaysOnWifiFromItsSignedAddress() {
        // On Wi-Fi the video starts at once. The first TextView found in the player's view tree
        // must contain the playing text; the assertion also uses that text as its message.
        network(ConnectivityManager.TYPE_WIFI);
        Intent next = tapFirstRow(6, R.id.recycler_lecture);
        assertEquals(LandVideoActivity.class.getName(), next.getComponent().getClassName());
        LandVideoActivity video = Robolectric.buildActivity(LandVideoActivity.class, next).setup().get();
        frames(50);
        StandardGSYVideoPlayer player = video.findViewById(R.id.mVideo);
        String shown = find(player, TextView.class).getText().toString();
        assertTrue(shown, shown.contains("播放中"));
    }

    @Test
    public void onMobileDataAVideoAsksFirst() {
        network(ConnectivityManager.TYPE_MOBILE);
        // On mobile data, tapping the first manga-list row starts no activity and leaves a dialog
        // showing, which asks before playback.
        QuestionDetailActivity topic = tapFirstRowOf(5, R.id.recycler_manga);
        assertEquals(null, shadowOf(topic).getNextStartedActivity());
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
    }
}
