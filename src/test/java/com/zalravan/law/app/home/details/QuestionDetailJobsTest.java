/*
 * Robolectric tests of the topic detail screen and its menu jobs, plus static helpers that other
 * test classes import. open builds the screen for a content id, and frames advances the main
 * looper by simulated time. menu taps the ⋮ button and an entry of its popup, layOut sizes a view
 * so its lists bind rows, and find walks a view tree for the first view of a type. Text size,
 * brightness and voice choices are stored in SpUtil and read back from there, while notes are
 * checked against the backend through the app's own Api. The @Before step clears the application's
 * shared speech synthesizer before each test.
 */
package com.zalravan.law.app.home.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.WebViewActivity;
import com.zalravan.law.api.Api;
import com.zalravan.law.app.home.details.law.LawDetailsActivity;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.NodeChild;
import com.zalravan.law.utils.SpUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Reading a legal Q&A topic and what its menu offers: reading settings, read aloud, a study note, share. */
public class QuestionDetailJobsTest extends WithBackend {

    /**
     * Builds the detail activity with a fixed title and the given content id, then runs 200 ms of
     * frames. After that the pager already has its adapter and pages, which the tests and
     * tapFirstRowOf rely on before reading tabs or switching them.
     */
    static QuestionDetailActivity open(String contentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class)
                .putExtra("title", "协议离婚需要准备哪些材料？").putExtra("contentId", contentId);
        QuestionDetailActivity activity = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        frames(200);
        return activity;
    }

    /** Runs queued work and the frames of the given time, so pagers lay out their pages. */
    static void frames(long millis) {
        // idleFor moves the paused main looper's clock forward. Delayed posts and time-based
        // guards therefore see that much time pass, without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static PopupWindow latestPopup() {
        // Robolectric records the most recently shown popup on the application shadow. The menu,
        // reading settings, voice settings and share popups are all read from there.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the ⋮ menu and then one of its entries. */
    static void menu(QuestionDetailActivity activity, int entry) {
        activity.findViewById(R.id.iv_bar_right).performClick();
        // The frames between the two taps let the popup show before its entry is looked up in the
        // latest popup's content view.
        frames(50);
        latestPopup().getContentView().findViewById(entry).performClick();
        frames(50);
    }

    static void layOut(View view) {
        // Uses the same sizing as HomePanelTest.panel: exactly 1080 pixels wide and up to 20000
        // tall, then laid out at its measured height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /**
     * A depth-first, pre-order search. It returns the root itself if it matches, otherwise the
     * first match among the children in index order, or null when nothing matches. A matching view
     * group is returned without searching inside it.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A fresh process: the shared speech engine is set up again, with its stored defaults. */
    @Before
    public void freshSpeechEngine() {
        MyApplication.getInstance().manager.synthesizer = null;
    }

    @Test
    public void aTopicShowsItsAnswerAndItsProvisionsOpenTheLaw() {
        QuestionDetailActivity activity = open("1001");
        ViewPager pager = activity.findViewById(R.id.viewPager_detail);
        // Topic 1001 has seven tabs, shows the share button, and shares the answer page named
        // after its id.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_bar_right2).getVisibility()); // share
        assertTrue(activity.shareUrl.endsWith("/files/answer/1001.html"));

        // "handle online" opens the service's page
        activity.findViewById(R.id.rl_handle).performClick();
        idle();
        Intent online = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), online.getComponent().getClassName());
        assertTrue(online.getStringExtra("url"), online.getStringExtra("url").contains("/files/online/marriage.html"));
        assertTrue(online.getStringExtra("secondUrl").endsWith("/files/online/marriage-apply.html"));

        // Tab 1 is the provisions tab. Moving there deselects the answer tab, whose title is the
        // first SimplePagerTitleView in the tree, so its text colour must be back to black.
        pager.setCurrentItem(1, false);
        frames(200);
        // the answer's title, no longer selected, is drawn in the normal colour
        SimplePagerTitleView answerTitle = find(activity.getWindow().getDecorView(), SimplePagerTitleView.class);
        assertEquals(Color.BLACK, answerTitle.getCurrentTextColor());
        RecyclerView laws = pager.findViewById(R.id.recycler_provision);
        layOut(laws);
        assertEquals(2, laws.getAdapter().getItemCount());
        // The first provision row opens the law screen with its title and quoteId 1, the same id
        // LawAndCaseDetailsTest loads successfully.
        laws.findViewHolderForAdapterPosition(0).itemView.performClick();
        frames(50);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LawDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("《民法典》第一千零七十六条", next.getStringExtra("title"));
        assertEquals(1, next.getIntExtra("quoteId", -1));
    }

    @Test
    public void handlingOnlineThatCannotBeFetchedSaysSo() {
        QuestionDetailActivity activity = open("1001");
        // The backend is stopped after the topic has loaded, so only the handle-online request
        // fails. The tap must toast the network message and start nothing.
        backend.stop();
        activity.findViewById(R.id.rl_handle).performClick();
        idle();
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aTopicNoLongerThereShowsTheErrorAndNoTabs() {
        // Content 9999 has no topic, so the pager gets no adapter at all and the error layout
        // shows instead.
        QuestionDetailActivity activity = open("9999");
        assertNull(((ViewPager) activity.findViewById(R.id.viewPager_detail)).getAdapter());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.err_layout).getVisibility());
    }

    @Test
    public void readingSettingsZoomTheTextAndSetTheBrightness() {
        QuestionDetailActivity activity = open("1001");
        menu(activity, R.id.menu_set);
        View settings = latestPopup().getContentView();
        SeekBar size = find(settings.findViewById(R.id.textsize_bar), SeekBar.class);
        size.setProgress(27); // released past the last band: 150 %
        // Calling onStopTrackingTouch by hand stands in for the finger release. The listener snaps
        // progress 27 to 30, stores 150 as the text size, and applies 150 as the answer WebView's
        // text zoom.
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        assertEquals(150, SpUtil.getTextSize());
        assertEquals(30, size.getProgress());
        WebView answer = activity.findViewById(R.id.web_answer);
        assertEquals(150, answer.getSettings().getTextZoom());

        SeekBar brightness = settings.findViewById(R.id.seekbar_brightness);
        // Brightness takes effect while the bar moves, with no release needed: 40 is stored and
        // the window's screenBrightness becomes positive.
        brightness.setProgress(40);
        assertEquals(40, SpUtil.getBrightness(activity));
        assertTrue(activity.getWindow().getAttributes().screenBrightness > 0f);
    }

    @Test
    public void readAloudPlaysPausesAndEndsWhenAllIsRead() {
        QuestionDetailActivity activity = open("1001");
        menu(activity, R.id.menu_speak);
        View play = activity.findViewById(R.id.speakbtn);
        assertEquals(View.VISIBLE, play.getVisibility());
        assertTrue(activity.isSpeaking);

        // the voice settings: a male voice, faster; stored for the next start
        activity.findViewById(R.id.speak_set_btn).performClick();
        View voice = latestPopup().getContentView();
        // Choosing the male voice and speed 8 stores per as "1" and spd as "8" at once, as
        // strings, so the next start of the engine can read them.
        voice.findViewById(R.id.male).performClick();
        ((SeekBar) voice.findViewById(R.id.seekbar)).setProgress(8);
        assertEquals("1", SpUtil.getData("per"));
        assertEquals("8", SpUtil.getData("spd"));
        latestPopup().dismiss();

        play.performClick(); // pause
        assertFalse(activity.isSpeaking);
        // A simulated minute passes while paused, and the play button must still be showing.
        frames(60_000);
        assertEquals(View.VISIBLE, play.getVisibility()); // paused: nothing read on

        play.performClick(); // resume, and read to the end
        // After resuming, the same simulated minute is enough to read the whole answer. The button
        // then hides and showSpeakSetting is false.
        frames(60_000);
        assertEquals(View.GONE, play.getVisibility());
        assertFalse(activity.showSpeakSetting);

        // read again, and stop from the voice settings
        menu(activity, R.id.menu_speak);
        activity.findViewById(R.id.speak_set_btn).performClick();
        // The cancel button in the voice popup stops reading altogether: the button hides and
        // isSpeaking turns false.
        latestPopup().getContentView().findViewById(R.id.cancle).performClick();
        assertEquals(View.GONE, play.getVisibility());
        assertFalse(activity.isSpeaking);
    }

    @Test
    public void aNoteIsSavedForTheSignedInUser() {
        User user = signIn("zhangsan");
        QuestionDetailActivity activity = open("1001");
        menu(activity, R.id.menu_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_node_pop_input_etv)).setText("离婚要带结婚证");
        dialog.findViewById(R.id.input_node_pop_submit).performClick();
        idle();
        assertEquals("记录成功,请到(我的->我的笔记)中查看", ShadowToast.getTextOfLatestToast());

        // The saved note is fetched back from the backend, queried by account, sid and content id.
        // The first note must hold the typed text and the answer tab's quote type.
        Map<String, Object> query = new HashMap<>();
        query.put("userAccount", user.getUserAccount());
        query.put("sid", user.getSid());
        query.put("contentId", 1001);
        NodeChild.NoteListBean saved = Api.getInstance().service.doGetFNotesList(query).blockingFirst().getData().getNoteList().get(0);
        assertEquals("离婚要带结婚证", saved.getNotesContent());
        assertEquals("解答", saved.getQuoteType());
    }

    @Test
    public void noteRules() {
        // signed out: the note needs a login first
        QuestionDetailActivity activity = open("1001");
        // Without a sign-in, the note entry starts the login screen instead of opening the note
        // dialog.
        menu(activity, R.id.menu_edit);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // blank text is refused and nothing is saved
        signIn("zhangsan");
        menu(activity, R.id.menu_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_node_pop_input_etv)).setText("   ");
        // Three spaces count as 3 of 500 characters in the counter. On submit they are refused as
        // empty, and the dialog stays open.
        assertEquals("3/500", ((android.widget.TextView) dialog.findViewById(R.id.input_node_pop_input_etv_num)).getText().toString());
        dialog.findViewById(R.id.input_node_pop_submit).performClick();
        idle();
        assertEquals("笔记内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // a note on another tab is typed by that tab: the provisions tab gives 法条
        ((ViewPager) activity.findViewById(R.id.viewPager_detail)).setCurrentItem(1, false);
        frames(200);
        assertEquals(2, activity.getNodeDialogUtil().getQuoteType(activity.getString(R.string.law)));
        // getQuoteType maps a tab's title string to a number: the law title gives 2 and the anime
        // title gives 7.
        assertEquals(7, activity.getNodeDialogUtil().getQuoteType(activity.getString(R.string.anime)));
    }

    @Test
    public void shareOffersOnlyInstalledPlatforms() {
        QuestionDetailActivity activity = open("1001");
        // The share button opens a popup whose platform entries exist but are disabled.
        activity.findViewById(R.id.iv_bar_right2).performClick();
        frames(50);
        View share = latestPopup().getContentView();
        assertNotNull(share.findViewById(R.id.weixin));
        // no platform app is installed on this device
        assertFalse(share.findViewById(R.id.weixin).isEnabled());
        assertFalse(share.findViewById(R.id.qq).isEnabled());
        assertFalse(share.findViewById(R.id.weibo).isEnabled());
    }

    @Test
    public void aTopicThatCannotBeFetchedShowsTheErrorAndNoTabs() {
        // Here the backend is stopped before the screen is built, so the topic load itself fails.
        // The screen shows the same error state as a missing topic: no pager adapter and a visible
        // error layout.
        backend.stop();
        QuestionDetailActivity activity = open("1001");
        assertNull(((ViewPager) activity.findViewById(R.id.viewPager_detail)).getAdapter());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.err_layout).getVisibility());
    }
}
