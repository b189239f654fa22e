/*
 * Drives the exam screens under Robolectric against a running backend: the list activity hands an
 * exam id to the details activity, whose start button launches the paper activity with its
 * question list, and submitting launches the score activity carrying a SubmitExamMode. Most tests
 * first sign in and keep the user in signedIn, which the direct API helpers submit, joinCount and
 * passAtTheBackend reuse to change or read exam 601 at the backend without going through the
 * screens. Views are laid out at a fixed 1080×1920 before rows or pages are looked up, and taps go
 * through click, which fails on a view that was not found.
 */
package com.zalravan.law.app.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.Backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.api.Api;
import com.zalravan.law.app.examination.adapter.ReaderFrgAdapter;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.lawyer.FindLawyerTest;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.model.ExamInfoMode;
import com.zalravan.law.model.SubmitExamMode;
import com.zalravan.law.old.rxpermisssions.RxPermissions;
import com.zalravan.law.utils.SpUtil;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Taking an exam from its list to the score, and saving the certificate. */
public class ExamTest extends WithBackend {
    /** The seeded exam 601's answers, by question text. */
    private static final Map<String, String[]> ANSWERS = Map.of(
            "我国的根本法是？", new String[] {"A"},
            "下列属于公民基本权利的有？", new String[] {"A", "B"},
            "每年12月4日是国家宪法日。", new String[] {"A"});

    /**
     * Set at the start of each signed-in test; submit, joinCount and passAtTheBackend read its
     * account and sid, so calling them before signIn would throw a NullPointerException.
     */
    private User signedIn;

    /**
     * Exact 1080×1920 specs give the tree a real size; without a measure and layout pass,
     * RecyclerView has no child rows and findViewByPosition returns null.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The shown view under root whose text is the given one. */
    static View withText(View root, String text) {
        // Searches depth-first, parents before children, and returns the first match; isShown
        // needs the view and every ancestor to be visible, so text on hidden pages or rows is
        // skipped even when it matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Asserting first turns a view that was not found into a plain assertion failure rather than a
     * NullPointerException inside performClick.
     */
    static void click(View v) {
        assertNotNull(v);
        v.performClick();
        idle();
    }

    private TestPaperActivity list() {
        // The class code and name are the extras the list activity reads; "S1" is the same class
        // code the subject banner passes on Home.
        Intent intent = new Intent().putExtra("classCode", "S1").putExtra("className", "考试");
        TestPaperActivity activity = Robolectric.buildActivity(TestPaperActivity.class, intent).setup().get();
        idle();
        layout(activity.getWindow().getDecorView());
        return activity;
    }

    /** The exam row's button, clicked; row 0 is exam 601, row 1 the ended 602. */
    private TestPaperActivity clickExam(int row) {
        TestPaperActivity activity = list();
        // Relies on list() having laid the window out, so row views exist for findViewByPosition.
        RecyclerView rv = activity.findViewById(R.id.testpaperactivity_recyclerview);
        click(rv.getLayoutManager().findViewByPosition(row).findViewById(R.id.testpaperadapter_item_upcoming_exam));
        return activity;
    }

    private DoTheProblemActivity paper() {
        // The tap on row 0 must have started the details screen for exam 601; the -1 default makes
        // a missing extra fail the assertion.
        Intent details = shadowOf(clickExam(0)).getNextStartedActivity();
        assertEquals(601L, details.getLongExtra("id", -1));
        ExamDetailsActivity detailsActivity = Robolectric.buildActivity(ExamDetailsActivity.class, details).setup().get();
        idle();
        click(detailsActivity.findViewById(R.id.start_exam_btn));
        // The paper intent comes from the details screen, so it carries the question list and time
        // limit that answer() and the countdown test read back.
        Intent paper = shadowOf(detailsActivity).getNextStartedActivity();
        DoTheProblemActivity activity = Robolectric.buildActivity(DoTheProblemActivity.class, paper).setup().get();
        idle();
        // Laid out again after idle so the pager and answer sheet have sized children for the
        // helpers below.
        layout(activity.getWindow().getDecorView());
        return activity;
    }

    /** Answers the questions from..to-1 the right way, turning to each page as the user swipes. */
    private static void answer(DoTheProblemActivity activity, int from, int to) {
        ViewPager pager = activity.findViewById(R.id.dotheproblemactivity_viewpager);
        ReaderFrgAdapter adapter = (ReaderFrgAdapter) pager.getAdapter();
        @SuppressWarnings("unchecked")
        List<ExamInfoMode> list = (List<ExamInfoMode>) activity.getIntent().getSerializableExtra("list");
        for (int i = from; i < to; i++) {
            // Jumps without smooth scrolling so the page is current at once; idle and layout then
            // let the pager create that page's fragment view.
            pager.setCurrentItem(i, false);
            idle();
            layout(activity.getWindow().getDecorView());
            View page = adapter.getItem(i).getView();
            // A question whose text is not a key of ANSWERS makes get return null and the loop
            // throw a NullPointerException, so the seeded paper must hold only these three
            // questions.
            for (String letter : ANSWERS.get(list.get(i).getContent())) {
                // the option's row takes the tap
                click((View) withText(page.findViewById(R.id.readfragment_ll), letter).getParent());
            }
        }
    }

    /**
     * Reads from the most recently shown dialog, so it is only meaningful right after the tap that
     * opened the dialog being inspected.
     */
    private static View inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private int joinCount() {
        // Asks the backend directly how many times exam 601 was taken; tests compare it with 0 or
        // 1 to tell whether a screen action really submitted.
        return Api.getInstance().service.doGetExamDetail(601, signedIn.getUserAccount(), signedIn.getSid(), GlobalConstant.CHANNEL_CODE)
                .blockingFirst().getData().getJoinCount();
    }

    private void submitEmptyPaper() {
        submit("{}");
    }

    private void submit(String ans) {
        Map<String, Object> map = new HashMap<>();
        // Submits straight to the backend as if a paper had been handed in, spending one attempt
        // on exam 601 without any screen.
        map.put("examId", 601);
        map.put("rd", 0);
        map.put("sysTime", System.currentTimeMillis());
        map.put("userAccount", signedIn.getUserAccount());
        map.put("sid", signedIn.getSid());
        map.put("ans", ans);
        map.put("channelCode", GlobalConstant.CHANNEL_CODE);
        // Code 200 is required, so a rejected submission fails here instead of later as a wrong
        // count.
        assertEquals(200, Api.getInstance().service.doSubmitExam(map).blockingFirst().getCode());
    }

    @Test
    public void rightAnswersScoreFullMarksAndTheCertificateSaves() {
        // Full run: answer all three questions correctly, confirm, check the score screen, then
        // save and reopen the certificate.
        signedIn = signIn("zhangsan");
        DoTheProblemActivity activity = paper();
        answer(activity, 0, 3);
        click(activity.findViewById(R.id.dotheproblemactivity_ll_group_btm_jslx));
        assertEquals("确定提交答案吗?", ((TextView) inDialog(R.id.endpromptdialog_item_content)).getText().toString());
        click(inDialog(R.id.endpromptdialog_item_ok_btn));

        // Confirming starts the score screen; the SubmitExamMode it carries holds the backend's
        // result, here 100 for three right answers.
        Intent score = shadowOf(activity).getNextStartedActivity();
        SubmitExamMode result = (SubmitExamMode) score.getSerializableExtra("SubmitExamMode");
        assertEquals(100, result.getExamScore());
        assertTrue(activity.isFinishing());
        // Exactly one attempt recorded shows the confirm submitted once.
        assertEquals(1, joinCount());

        // The score screen is built from the very intent the paper started, so it shows what the
        // backend returned.
        PracticeScoreActivity scoreActivity = Robolectric.buildActivity(PracticeScoreActivity.class, score).setup().get();
        assertEquals("100", ((TextView) scoreActivity.findViewById(R.id.practicescoreactivity_fenshu)).getText().toString());
        assertEquals(View.VISIBLE, scoreActivity.findViewById(R.id.practicescoreactivity_butom_ll).getVisibility());

        // The certificate, long-pressed and saved
        shadowOf(scoreActivity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(scoreActivity.findViewById(R.id.practicescoreactivity_ckzs));
        Dialog certificate = ShadowDialog.getLatestDialog();
        certificate.findViewById(R.id.showcertificatedialog_item_iv).performLongClick();
        idle();
        click(inDialog(R.id.savezs));
        // Advances the main looper a second so the save's result toast has been posted before it
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());

        // the exam list now offers the certificate too
        View row = certificateOfRow0(list());
        assertEquals(View.VISIBLE, row.getVisibility());
        click(row);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.showcertificatedialog_item_iv));
    }

    private static View certificateOfRow0(TestPaperActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.testpaperactivity_recyclerview);
        return rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.testpaperadapter_item_certificate_ll);
    }

    @Test
    public void examListRefusesEndedExamsAndUsedUpAttempts() {
        signedIn = signIn("zhangsan");
        clickExam(1);
        assertEquals("考试已结束", ShadowToast.getTextOfLatestToast());

        // Three empty papers score nothing and use up exam 601's attempts without a pass.
        for (int i = 0; i < 3; i++) {
            submitEmptyPaper();
        }
        TestPaperActivity activity = clickExam(0);
        assertEquals("很抱歉，参与次数超限", ShadowToast.getTextOfLatestToast());
        assertFalse(certificateOfRow0(activity).isShown()); // failed three times: no certificate
        // Neither refusal opens the details screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void answerSheetJumpsAndSubmittingWithGapsAsksFirst() {
        signedIn = signIn("zhangsan");
        DoTheProblemActivity activity = paper();
        answer(activity, 0, 1);

        RecyclerView sheet = activity.findViewById(R.id.dotheproblemactivity_list);
        // The answer sheet is a grid of six columns, one cell per question.
        assertEquals(6, ((GridLayoutManager) sheet.getLayoutManager()).getSpanCount());
        // Cell 2 is the third question; tapping it moves the pager to page 2 and the progress
        // label to (3/3).
        click(sheet.getLayoutManager().findViewByPosition(2));
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.dotheproblemactivity_viewpager)).getCurrentItem());
        assertEquals("(3/3)", ((TextView) activity.findViewById(R.id.dotheproblemactivity_jindu_tv)).getText().toString());

        click(activity.findViewById(R.id.dotheproblemactivity_ll_group_btm_jslx));
        // Two questions are unanswered (pages 1 and 2), so the confirm text counts them instead of
        // the plain prompt seen in the full run.
        assertEquals("您尚有2道题未做完\n就这样放弃吗", ((TextView) inDialog(R.id.endpromptdialog_item_content)).getText().toString());
        click(inDialog(R.id.endpromptdialog_item_cance_btn));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Cancelling submitted nothing: no screen was started and no attempt was recorded.
        assertEquals(0, joinCount());

        // Thread.sleep passes real wall-clock time, which the shadow looper's idleFor does not,
        // before the submit button is tapped a second time.
        sleep(1100);
        click(activity.findViewById(R.id.dotheproblemactivity_ll_group_btm_jslx));
        click(inDialog(R.id.endpromptdialog_item_ok_btn));
        SubmitExamMode result = (SubmitExamMode) shadowOf(activity).getNextStartedActivity().getSerializableExtra("SubmitExamMode");
        // The unanswered questions count as wrong: 1 right and 2 wrong make up the three.
        assertEquals(1, result.getRightCount());
        assertEquals(2, result.getWrongCount());
    }

    @Test
    public void leavingAnExamSubmitsNothing() {
        signedIn = signIn("zhangsan");
        DoTheProblemActivity activity = paper();
        answer(activity, 0, 3);
        // Backing out of a started paper asks first; confirming closes it without starting the
        // score screen or spending an attempt.
        activity.onBackPressed();
        idle();
        assertEquals("考试尚未完成，是否退出考试？", ((TextView) inDialog(R.id.endpromptdialog_item_content)).getText().toString());
        click(inDialog(R.id.endpromptdialog_item_ok_btn));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, joinCount());
    }

    @Test
    public void theCountdownSubmitsByItself() {
        signedIn = signIn("zhangsan");
        DoTheProblemActivity activity = paper();
        answer(activity, 0, 3);
        // The time limit in minutes, read from the intent the details screen built.
        long minutes = activity.getIntent().getLongExtra("anserTime", -1);
        assertEquals(30, minutes);
        // Runs the main looper through the whole 30 minutes; right after, no score screen has
        // started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // the timed submit waits two seconds on RxJava's own clock
        for (int i = 0; i < 80 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            sleep(50);
            idle();
        }
        SubmitExamMode result = (SubmitExamMode) shadowOf(activity).getNextStartedActivity().getSerializableExtra("SubmitExamMode");
        assertEquals(100, result.getExamScore());
    }

    @Test
    public void aSubmitThatFailsOffersARetry() throws Exception {
        signedIn = signIn("zhangsan");
        DoTheProblemActivity activity = paper();
        answer(activity, 0, 3);
        // The port is kept so the backend can be restarted at the same base URL the app's Api
        // already points to.
        int port = java.net.URI.create(backend.base()).getPort();
        // With the backend down, the submit fails and opens the retry dialog instead of the score
        // screen.
        backend.stop();
        click(activity.findViewById(R.id.dotheproblemactivity_ll_group_btm_jslx));
        click(inDialog(R.id.endpromptdialog_item_ok_btn));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Restarts the backend on the same port and signs in again there before the retry is
        // tapped.
        backend = Backend.start(port);
        signedIn = signIn("zhangsan");
        click(inDialog(R.id.showthrowabledialog_item_tv3));
        SubmitExamMode result = (SubmitExamMode) shadowOf(activity).getNextStartedActivity().getSerializableExtra("SubmitExamMode");
        assertEquals(100, result.getExamScore());
    }

    /** Passes exam 601 at the backend, answering its paper of order 0 the right way. */
    private void passAtTheBackend() {
        // Fetches the paper of order 0 for exam 601 straight from the backend as a JSON string of
        // questions.
        String paper = Api.getInstance().service.getExamPaperInfo(601, 0, signedIn.getUserAccount(), signedIn.getSid(),
                GlobalConstant.CHANNEL_CODE).blockingFirst().getData();
        List<ExamInfoMode> questions = new Gson().fromJson(paper,
                new TypeToken<List<ExamInfoMode>>() { }.getType());
        // Builds the same text form ExamAnswerTest checks, for example {0="A", 1="A;B", 2="A"} for
        // the three seeded questions; a question missing from ANSWERS makes String.join throw a
        // NullPointerException.
        StringBuilder ans = new StringBuilder("{");
        for (int i = 0; i < questions.size(); i++) {
            ans.append(i > 0 ? ", " : "").append(i).append("=\"").append(String.join(";", ANSWERS.get(questions.get(i).getContent()))).append('"');
        }
        submit(ans.append('}').toString());
    }

    @Test
    public void theCertificateNeedsANetworkAndTheStoragePermission() {
        signedIn = signIn("zhangsan");
        // Passing at the backend puts the certificate on row 0 of the list without going through
        // the paper.
        passAtTheBackend();
        TestPaperActivity activity = list();
        click(certificateOfRow0(activity));
        Dialog certificate = ShadowDialog.getLatestDialog();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline long-press.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the long-press refuse with the no-network toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        certificate.findViewById(R.id.showcertificatedialog_item_iv).performLongClick();
        idle();
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Real time again passes before the second long-press, as in
        // answerSheetJumpsAndSubmittingWithGapsAsksFirst.
        sleep(1100);
        certificate.findViewById(R.id.showcertificatedialog_item_iv).performLongClick();
        idle();
        ((RxPermissions.RxPermissionsFragment) activity.getFragmentManager().findFragmentByTag("RxPermissions"))
                .onRequestPermissionsResult(42, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("权限被拒绝", ShadowToast.getTextOfLatestToast());
        assertFalse(certificate.isShowing());
    }

    @Test
    public void aSignInOnAnotherDeviceEndsThisOne() {
        signedIn = signIn("zhangsan");
        // Logging in again as the same account from outside the app stands for another device, so
        // the sid in signedIn is no longer the current one.
        Api.getInstance().service.userLogin("zhangsan", "abc123", GlobalConstant.CHANNEL_CODE).blockingFirst();
        list();
        assertEquals("您的账号已在其他设备登录，请重新登录",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText().toString());
        // Besides the dialog, the stored user is cleared.
        assertNull(SpUtil.getUser());
    }

    @Test
    public void attemptsUsedUpWhileAnsweringSendBackToTheList() {
        signedIn = signIn("zhangsan");
        DoTheProblemActivity activity = paper();
        // Attempts run out at the backend while the paper is open, so the submit is refused with
        // the toast and the paper closes without a score screen.
        for (int i = 0; i < 3; i++) {
            submitEmptyPaper();
        }
        click(activity.findViewById(R.id.dotheproblemactivity_ll_group_btm_jslx));
        click(inDialog(R.id.endpromptdialog_item_ok_btn));
        assertEquals("很抱歉，参与次数超限", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPaperPageWithoutItsIdClosesAndOneWithoutQuestionsOpensEmpty() {
        // No id extra at all: the paper toasts and finishes during setup.
        DoTheProblemActivity noId = Robolectric.buildActivity(DoTheProblemActivity.class, new Intent()).setup().get();
        assertEquals("试卷id为空", ShadowToast.getTextOfLatestToast());
        assertTrue(noId.isFinishing());

        // A paper with an id and time limit but an empty question list still opens.
        Intent empty = new Intent().putExtra("id", 601L).putExtra("anserTime", 30L).putExtra("list", new ArrayList<ExamInfoMode>());
        DoTheProblemActivity activity = Robolectric.buildActivity(DoTheProblemActivity.class, empty).setup().get();
        activity.onBackPressed(); // nothing to lose: it closes without asking
        assertTrue(activity.isFinishing());
    }

    /**
     * Wraps InterruptedException in an AssertionError so callers need not declare it.
     */
    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aFailedNextPageKeepsTheExamsShown() {
        signedIn = signIn("zhangsan");
        TestPaperActivity activity = list();
        RecyclerView rv = activity.findViewById(R.id.testpaperactivity_recyclerview);
        // Rows loaded from the first page, kept to compare after the failed load.
        int shown = rv.getAdapter().getItemCount();
        // With the backend stopped, the pull-up's next-page request fails; the refresh must stop
        // and the shown rows stay.
        backend.stop();
        PtrFrameLayout refresh = activity.findViewById(R.id.ptr_classic);
        FindLawyerTest.pullUp(refresh);
        assertFalse(refresh.isRefreshing());
        assertEquals(shown, rv.getAdapter().getItemCount());
    }
}
