package com.zalravan.law.app.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.api.Api;
import com.zalravan.law.app.mine.setting.aboutus.AboutUsActivity;
import com.zalravan.law.app.mine.setting.problem.CommonProblemActivity;
import com.zalravan.law.app.mine.setting.update.UpdateActivity;
import com.zalravan.law.app.mine.setting.worktime.WorkTimeActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.WorkTimeInfo;
import com.zalravan.law.utils.SpUtil;

import io.reactivex.schedulers.TestScheduler;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Text size and cache, log out, about, update and common problems, the work schedule. */
public class SettingJobsTest extends WithBackend {
    /** The clock of RxView's one-second click throttle. */
    private final TestScheduler clock = tapClock();

    /**
     * allTextSizeType is static and outlives each test, so a size chosen in one test would
     * otherwise change the starting label of the next.
     */
    @Before
    public void defaultTextSize() {
        MyApplication.allTextSizeType = 0;
    }

    private void tap(View v) {
        // Two seconds is past the one-second throttle window, so every call's click reaches the
        // listener.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        v.performClick();
        idle();
    }

    private static SettingActivity settings() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        // Clicks the positive button of the most recently shown dialog, then runs the work it
        // queued.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        idle();
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out. The 1080 by 3000
     * size is large enough to hold the rows these tests click, so findViewHolderForAdapterPosition
     * does not return null for them.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static PopupWindow popup() {
        // Popups are tracked by the application's shadow rather than the activity's, so this finds
        // the latest one whichever screen opened it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void m42ChoosingATextSizeStoresItAndUndimsTheScreen() {
        SettingActivity a = settings();
        assertEquals(a.getString(R.string.middle), text(a, R.id.tv_size));
        tap(a.findViewById(R.id.ll_textSize));
        // While the size popup is open the window is dimmed to 0.7; choosing a size closes it and
        // brings alpha back to 1.0.
        assertEquals(0.7f, a.getWindow().getAttributes().alpha, 0.001f);
        popup().getContentView().findViewById(R.id.rb_big).performClick();
        idle();
        assertEquals(1, MyApplication.allTextSizeType);
        // The choice is kept both in the static field and in shared preferences under textSize,
        // where 1 stands for the big size.
        assertEquals(1, SpUtil.getInt("textSize", 0));
        assertEquals(a.getString(R.string.big), text(a, R.id.tv_size));
        assertEquals(1.0f, a.getWindow().getAttributes().alpha, 0.001f);
    }

    @Test
    public void m42ClearingTheCacheEmptiesIt() throws Exception {
        // A plain activity shares the application's cache directory, so the file written here is
        // what the settings screen measures and clears.
        Activity context = Robolectric.buildActivity(Activity.class).get();
        File cached = new File(context.getCacheDir(), "picture.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity a = settings();
        String before = text(a, R.id.tv_cache);
        tap(a.findViewById(R.id.ll_cleanCache));
        confirm();
        assertFalse(cached.exists());
        // Only a change of the size label is checked, not a particular value.
        assertFalse(before.equals(text(a, R.id.tv_cache)));
    }

    @Test
    public void m43AUserLogsOut() {
        signIn("zhangsan");
        SettingActivity a = settings();
        tap(a.findViewById(R.id.btn_logout));
        confirm();
        // A user account's logout clears the stored user, closes the screen and ends with a
        // mainrefresh broadcast.
        assertNull(SpUtil.getUser());
        assertTrue(a.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("mainrefresh", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void m43ALawyerLogsOutAtTheServerFirst() {
        signIn("lilawyer");
        String sid = SpUtil.getUser().getSid();
        SettingActivity a = settings();
        tap(a.findViewById(R.id.btn_logout));
        confirm();
        assertNull(SpUtil.getUser());
        // After the lawyer logs out, the backend answers 502 for the old sid, which shows that the
        // logout reached the server.
        assertEquals(502, Api.getInstance().service.getUserDetail("lilawyer", sid, GlobalConstant.CHANNEL_CODE).blockingFirst().getCode());

        signIn("lilawyer");
        // Logging in again directly at the server leaves the device holding an older sid. The
        // logout then fails: the failure toast shows, the user stays stored and the screen stays
        // open.
        Api.getInstance().service.userLogin("lilawyer", "abc123", GlobalConstant.CHANNEL_CODE).blockingFirst();
        a = settings();
        tap(a.findViewById(R.id.btn_logout));
        confirm();
        assertEquals(a.getString(R.string.logout_fail), ShadowToast.getTextOfLatestToast());
        assertNotNull(SpUtil.getUser());
        assertFalse(a.isFinishing());
    }

    @Test
    public void m44AboutUpdateAndCommonProblems() {
        SettingActivity a = settings();
        // No one is signed in here, so the logout button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.btn_logout).getVisibility());
        tap(a.findViewById(R.id.ll_aboutUs));
        Intent about = shadowOf(a).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("版本 5.6.10", text(Robolectric.buildActivity(AboutUsActivity.class, about).setup().get(), R.id.tv_version));
        tap(a.findViewById(R.id.ll_version));
        assertEquals(AboutUsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        tap(a.findViewById(R.id.ll_versionUpdate));
        Intent check = shadowOf(a).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), check.getComponent().getClassName());
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, check).setup().get();
        idle();
        // Opening UpdateActivity runs the update check, which reports 5.7.0 as newer than the
        // installed 5.6.10.
        assertEquals("最新版本 5.7.0", text(update, R.id.tv_new_version));
        update.findViewById(R.id.btn_update).performClick();
        // The update button starts a view intent on the package URL rather than downloading
        // in-process.
        assertTrue(shadowOf(update).getNextStartedActivity().getData().toString().endsWith("zalravan.apk"));
        SettingActivity again = settings();
        // A settings screen built after the check shows the red dot and the newer version number.
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_reddot).getVisibility());
        assertEquals("5.7.0", text(again, R.id.tv_version));

        tap(again.findViewById(R.id.ll_problem));
        Intent problems = shadowOf(again).getNextStartedActivity();
        CommonProblemActivity list = Robolectric.buildActivity(CommonProblemActivity.class, problems).setup().get();
        idle();
        // Clicking a problem row expands its answer in place.
        View first = row(list.findViewById(R.id.recycler), 0);
        first.performClick();
        idle();
        TextView answer = first.findViewById(R.id.tv_answer);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertTrue(answer.getText().toString().contains("找律师"));
    }

    @Test
    public void m45ALawyerSetsWorkDaysAndTheSettingsRowFollows() {
        signIn("lilawyer");
        SettingActivity a = settings();
        // The lawyer's seeded schedule is the workday type from 09:00 to 18:00.
        assertEquals(a.getString(R.string.legal_work_time) + "09:00—18:00", text(a, R.id.worktday));
        tap(a.findViewById(R.id.ll_worktime));
        Intent edit = shadowOf(a).getNextStartedActivity();
        // The current schedule travels to the editor as a serializable extra.
        assertEquals("workday", ((WorkTimeInfo) edit.getSerializableExtra("mWorkTimeInfo")).getWorkType());

        WorkTimeActivity schedule = Robolectric.buildActivity(WorkTimeActivity.class, edit).setup().get();
        schedule.findViewById(R.id.ll_work_day).performClick();
        popup().getContentView().findViewById(R.id.rb_custom).performClick();
        RecyclerView days = popup().getContentView().findViewById(R.id.recycler);
        for (int day : new int[]{0, 2, 4}) {
            // Positions 0, 2 and 4 are Monday, Wednesday and Friday; they reach the server as
            // 1,3,5.
            row(days, day).performClick();
        }
        popup().getContentView().findViewById(R.id.confirm).performClick();
        schedule.findViewById(R.id.ll_start_time).performClick();
        TimePickerDialog start = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Only the start time is changed, so the end stays at 18:00 in the row that follows.
        start.updateTime(8, 30);
        start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        schedule.findViewById(R.id.btn_save).performClick();
        idle();

        assertTrue(schedule.isFinishing());
        // The settings screen left below the editor updates its row once the save finishes,
        // without being rebuilt.
        assertEquals(" 周一 周三 周五", text(a, R.id.worktday));
        assertEquals("08:30—18:00", text(a, R.id.worktime));
        assertEquals("1,3,5", Api.getInstance().service.doGetLawyerWorkTime("lilawyer", SpUtil.getUser().getSid(),
                GlobalConstant.CHANNEL_CODE).blockingFirst().getData().getWorkDay());
    }

    @Test
    public void m45AllSevenDaysReadEveryDayAndUsersSeeNoSchedule() {
        signIn("lilawyer");
        SettingActivity a = settings();
        WorkTimeInfo everyDay = new WorkTimeInfo();
        everyDay.setWorkType("custom");
        everyDay.setWorkDay("1,2,3,4,5,6,7");
        everyDay.setWorkStartTime("08:00");
        everyDay.setWorkEndTime("20:00");
        // A schedule posted on RxBus updates the settings row just as a save does. When all seven
        // days are set, the label reads as every day instead of a list of days.
        com.zalravan.law.utils.RxBus.getIntanceBus().post(everyDay);
        idle();
        assertEquals(a.getString(R.string.everyday), text(a, R.id.worktday));
        assertEquals("08:00—20:00", text(a, R.id.worktime));

        signIn("zhangsan");
        SettingActivity user = settings();
        // A user account has no work schedule row, and the screen shows no error toast while
        // loading.
        assertEquals(View.GONE, user.findViewById(R.id.ll_worktime).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
