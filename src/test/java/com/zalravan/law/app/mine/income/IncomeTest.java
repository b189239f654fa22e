/*
 * Robolectric tests of a lawyer's income screens against the test backend. The first test follows
 * the income screen's buttons to the records, monthly details and FAQ screens, opening each with
 * the intent its tap started. The other tests walk the income, payout account and SMS identify
 * screens through identify(), then submit a new account in ChangeAccountActivity through enter().
 * Results are checked on screen, in the user stored through SpUtil, and by signing in again to
 * read the server's copy.
 */
package com.zalravan.law.app.mine.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.lawyer.FindLawyerTest;
import com.zalravan.law.app.mine.MineRows;
import com.zalravan.law.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A lawyer's income, and the payout account, changed after an SMS code. */
public class IncomeTest extends WithBackend {

    /**
     * The intent is passed in so that extras set by the screen that started this one reach it.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps the view and gives the screen it started, checked to be the expected one. */
    private static Intent tap(Activity from, int view, Class<? extends Activity> expected) {
        from.findViewById(view).performClick();
        idle();
        // getNextStartedActivity consumes the intent, so two taps on the same screen each return
        // their own.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.mRecycler)).getAdapter().getItemCount();
    }

    @Test
    public void lawyerSeesIncomeRecordsMonthlyDetailsAndFaq() {
        signIn("lilawyer");
        IncomeActivity income = open(IncomeActivity.class, new Intent());
        // Both figures are the values the backend returns for this account.
        assertEquals("300", ((TextView) income.findViewById(R.id.tv_month_income)).getText().toString());
        assertEquals("1200", ((TextView) income.findViewById(R.id.tv_total_income)).getText().toString());

        assertEquals(1, rows(open(IncomeRecordActivity.class, tap(income, R.id.btn_income_record, IncomeRecordActivity.class))));

        IncomeDetailActivity details = open(IncomeDetailActivity.class, tap(income, R.id.btn_income_detail, IncomeDetailActivity.class));
        // The details list starts empty; after the picker is set to 2020 and 6, the label reads
        // 2020-06 and the one record of that month is loaded.
        assertEquals(0, rows(details));
        details.findViewById(R.id.iv_pick).performClick();
        idle();
        MineRows.pick(2020, 6);
        assertEquals("2020-06", ((TextView) details.findViewById(R.id.tv_pick)).getText().toString());
        assertEquals(1, rows(details));

        QuestionActivity faq = open(QuestionActivity.class, tap(income, R.id.tv_question, QuestionActivity.class));
        assertEquals(2, rows(faq));
        View first = FindLawyerTest.row(faq.findViewById(R.id.mRecycler), 0);
        assertEquals("收入什么时候到账？", FindLawyerTest.text(first, R.id.tv_question));
        assertEquals("每月5日结算上月收入，结算后3个工作日内转入收款账户。", FindLawyerTest.text(first, R.id.tv_answer));
    }

    /** From the income screen to the code check, with the code typed in. */
    private IdentifyActivity identify(String code) {
        signIn("lilawyer");
        IncomeActivity income = open(IncomeActivity.class, new Intent());
        IncomeAccountActivity account = open(IncomeAccountActivity.class, tap(income, R.id.tv_bar_right, IncomeAccountActivity.class));
        // The account screen shows the current payout account, and the identify screen shows a
        // masked phone number.
        assertEquals("li@pay.example", ((TextView) account.findViewById(R.id.tv_telephone)).getText().toString());
        IdentifyActivity identify = open(IdentifyActivity.class, tap(account, R.id.btn_change_account, IdentifyActivity.class));
        assertEquals("138*****002", ((TextView) identify.findViewById(R.id.tv_phone)).getText().toString());
        // Requests a code, then types either the code the backend last sent to the account's phone
        // (when code is null) or the given one, and presses next.
        identify.findViewById(R.id.btn_verify_code).performClick();
        idle();
        ((EditText) identify.findViewById(R.id.et_verify_code)).setText(code == null ? backend.lastCode("13800000002") : code);
        identify.findViewById(R.id.btn_change_next_button).performClick();
        idle();
        return identify;
    }

    private static ChangeAccountActivity enter(Intent change, String account) {
        ChangeAccountActivity activity = open(ChangeAccountActivity.class, change);
        ((EditText) activity.findViewById(R.id.et_change_account)).setText(account);
        activity.findViewById(R.id.btn_change_account).performClick();
        idle();
        return activity;
    }

    @Test
    public void payoutAccountIsChangedAfterTheSmsCode() {
        IdentifyActivity identify = identify(null);
        // With the right code, the identify screen starts the change screen; that intent is kept
        // so that its result can be fed back later.
        Intent change = shadowOf(identify).getNextStartedActivity();
        assertEquals(ChangeAccountActivity.class.getName(), change.getComponent().getClassName());

        ChangeAccountActivity activity = enter(change, "13900000099");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The new account is both in the locally stored user and in the server's copy read by a
        // fresh sign-in.
        assertEquals("13900000099", SpUtil.getUser().getPayAccount());
        assertEquals("13900000099", signIn("lilawyer").getPayAccount());
        // The change screen returns RESULT_OK and also restarts the account screen with
        // FLAG_ACTIVITY_CLEAR_TOP, which is checked as a bit in the flags.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(IncomeAccountActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Delivering RESULT_OK to the identify screen for that intent must make it finish.
        shadowOf(identify).receiveResult(change, Activity.RESULT_OK, null);
        assertTrue(identify.isFinishing());
    }

    @Test
    public void wrongSmsCodeOrAccountFormatIsRefused() {
        // A wrong code gives its toast and starts no next screen.
        IdentifyActivity identify = identify("1234567");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(identify).getNextStartedActivity());

        // The change screen, opened without extras, refuses a malformed account: the stored
        // account is unchanged and the screen stays open.
        ChangeAccountActivity activity = enter(new Intent(), "not-an-account");
        assertEquals("格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("li@pay.example", SpUtil.getUser().getPayAccount());
        assertFalse(activity.isFinishing());
    }
}
