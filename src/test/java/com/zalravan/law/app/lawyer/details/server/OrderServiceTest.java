/*
 * Reaches DrawnUpDocActivity the two ways the app does: fromProfile goes through a lawyer's
 * service row and fromEntrustmentList through the first entrustment service. Each takes the intent
 * the previous screen started and builds the order screen through open. fill enters the phone, the
 * demand and an area through the picker dialog. pay advances the shared TestScheduler past the pay
 * button's one-second throttle, clicks, and returns the next started intent, or null when the
 * screen stops at a toast. The tests check the button's enabled state, the payment extras and the
 * backend's refusal dialog.
 */
package com.zalravan.law.app.lawyer.details.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.lawyer.FindLawyerTest;
import com.zalravan.law.app.lawyer.details.LawyerDetailsActivity2;
import com.zalravan.law.app.lawyer.entrustment.EntrustmentListActivity;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.app.pay.PaymentActivity;

import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Ordering a lawyer's service and publishing an entrustment, both ending at payment. */
public class OrderServiceTest extends WithBackend {
    /** The clock of the pay button's one-second throttle. */
    private final TestScheduler clock = tapClock();

    /** The order screen as a lawyer's profile opens it from the service row at the position. */
    private DrawnUpDocActivity fromProfile(String lawyer, int position) {
        // Unlike the profile test, no lawyerName extra is passed; only userAccount.
        LawyerDetailsActivity2 profile = Robolectric.buildActivity(LawyerDetailsActivity2.class,
                new Intent().putExtra("userAccount", lawyer)).setup().get();
        idle();
        ListView services = profile.findViewById(R.id.server_listview);
        // The row is clicked as the ListView would click it, so the intent checked is the one the
        // profile itself builds.
        services.performItemClick(services.getAdapter().getView(position, null, services), position, position);
        return open(shadowOf(profile).getNextStartedActivity());
    }

    /** The order screen as the entrustment list opens it from its first service. */
    private DrawnUpDocActivity fromEntrustmentList() {
        EntrustmentListActivity list = Robolectric.buildActivity(EntrustmentListActivity.class).setup().get();
        idle();
        RecyclerView services = list.findViewById(R.id.recycler);
        // The entrustment list offers three services, and row 0 is the one ordered here.
        assertEquals(3, services.getAdapter().getItemCount());
        FindLawyerTest.row(services, 0).performClick();
        return open(shadowOf(list).getNextStartedActivity());
    }

    private static DrawnUpDocActivity open(Intent intent) {
        DrawnUpDocActivity activity = Robolectric.buildActivity(DrawnUpDocActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        // The walk is depth first, parent before children, so out keeps layout order. isInstance
        // also matches subclasses, so a TextView search takes in buttons and edit fields as well.
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** Fills phone, demand and, through the area picker, the whole of 北京市-北京市. */
    private void fill(DrawnUpDocActivity activity, String phone) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.xuqiu_edit)).setText("起草一份借款合同");
        // the picker's columns are built on a worker thread from the area list
        ((Thread) ReflectionHelpers.getField(activity, "thread")).join();
        // The address click comes only after the join has returned, that is, after the worker
        // thread has ended.
        activity.findViewById(R.id.address).performClick();
        idle();
        // The latest dialog is the area picker just opened by the address click.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> columns = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), NumberPicker.class, columns);
        // Only the second NumberPicker in tree order is moved, to value 1; the first and third
        // keep their built values, which the assertion below pins at 北京市-北京市-全部.
        columns.get(1).setValue(1);
        List<TextView> texts = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), TextView.class, texts);
        for (TextView t : texts) {
            // Every text view reading 确定 is clicked, not only the first one found.
            if ("确定".contentEquals(t.getText())) {
                t.performClick();
            }
        }
        idle();
        // The field shows the third part 全部, while the drafting test's payment address extra
        // carries only 北京市-北京市.
        assertEquals("北京市-北京市-全部", ((TextView) activity.findViewById(R.id.address)).getText().toString());
    }

    private Intent pay(DrawnUpDocActivity activity) {
        // Each pay call moves the clock one second first, so a second tap in the same test clears
        // the throttle instead of being dropped.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.paybtn).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void textConsultationIsOrderedAndGoesToPayment() {
        signIn("zhangsan");
        DrawnUpDocActivity activity = fromProfile("lilawyer", 0);
        // A text consultation needs no form: pay is enabled as soon as the screen opens.
        assertTrue(activity.findViewById(R.id.paybtn).isEnabled());
        Intent payment = pay(activity);
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertNotNull(payment.getStringExtra("orderCode"));
        assertEquals("lilawyer", payment.getStringExtra("lawyerAccount"));
        // The price comes through as a two-decimal string, 30.00 for this service.
        assertEquals("30.00", payment.getStringExtra("strPrice"));
        assertEquals("1", payment.getStringExtra("serveId"));
    }

    @Test
    public void draftingNeedsAMobileNumberAndAGuestMustSignIn() throws InterruptedException {
        DrawnUpDocActivity guest = fromProfile("lilawyer", 2);
        // Drafting starts with pay disabled, and only a filled form enables it.
        assertFalse(guest.findViewById(R.id.paybtn).isEnabled());
        fill(guest, "13800000001");
        // A guest with a full form is sent to LoginActivity instead of payment.
        assertEquals(LoginActivity.class.getName(), pay(guest).getComponent().getClassName());

        signIn("zhangsan");
        DrawnUpDocActivity activity = fromProfile("lilawyer", 2);
        // 1380000 has seven digits: pay is enabled, but the tap ends at the 手机号格式错误 toast and
        // starts nothing.
        fill(activity, "1380000");
        assertTrue(activity.findViewById(R.id.paybtn).isEnabled());
        assertEquals(null, pay(activity));
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.phone)).setText("13800000001");
        Intent payment = pay(activity);
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("300.00", payment.getStringExtra("strPrice"));
        assertEquals("北京市-北京市", payment.getStringExtra("address"));
    }

    @Test
    public void aServiceTheLawyerDropsShowsTheServersMessage() {
        signIn("zhangsan");
        // The screen is opened straight from an intent for zhaolawyer's service "3" of type 1, and
        // the backend's refusal is shown as a dialog on load.
        Intent intent = new Intent().putExtra("type", 1).putExtra("serveId", "3").putExtra("lawyerAccount", "zhaolawyer");
        open(intent);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        List<TextView> texts = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, texts);
        boolean shown = false;
        for (TextView t : texts) {
            // |= keeps shown true once any text view matches, however many follow.
            shown |= "该律师已不提供此项服务".contentEquals(t.getText());
        }
        assertTrue(shown);
    }

    @Test
    public void entrustmentIsPublishedWithTheQuoteUpTo99999() throws InterruptedException {
        signIn("zhangsan");
        DrawnUpDocActivity activity = fromEntrustmentList();
        fill(activity, "13800000001");
        EditText quote = activity.findViewById(R.id.baojia);
        // 100000 is over the 99999 limit, so pay starts nothing and shows a toast; 350 is then
        // accepted as 350.00.
        quote.setText("100000");
        assertTrue(activity.findViewById(R.id.paybtn).isEnabled());
        assertEquals(null, pay(activity));
        assertEquals("服务价格不能超过99999元", ShadowToast.getTextOfLatestToast());
        quote.setText("350");
        Intent payment = pay(activity);
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("350.00", payment.getStringExtra("strPrice"));
        // A published entrustment has no lawyer yet, so lawyerAccount is empty and type is 2.
        assertEquals("", payment.getStringExtra("lawyerAccount"));
        assertEquals(2, payment.getIntExtra("type", -1));
    }

    @Test
    public void anEntrustmentWithoutAQuoteCannotBePaid() throws InterruptedException {
        signIn("zhangsan");
        DrawnUpDocActivity activity = fromEntrustmentList();
        fill(activity, "13800000001");
        ((EditText) activity.findViewById(R.id.phone)).setText("13800000002");
        // Phone, demand and area are all set and the phone has been edited again, yet the empty
        // quote keeps pay disabled.
        assertFalse(activity.findViewById(R.id.paybtn).isEnabled());
    }
}
