/*
 * Robolectric tests of the lawyer certification flow against the test backend. They cover the
 * two-step application form (Lawyer1Activity, then Lawyer2Activity), the ID card upload, the
 * failed and certified status screens, and the forms that resubmit credentials or change details
 * and prices. Each screen is opened with the intent the previous one started, and taps go through
 * tap() or press(), which first move the shared test clock five seconds. Results are read back
 * from the server through application() and a fresh sign-in. Lawyer1Activity parses its area list
 * on its own thread, which is joined before use, and the forms read uploaded image names from
 * SpUtil keys that the tests set or clear as the photo screens would.
 */
package com.zalravan.law.app.mine.lawyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.api.Api;
import com.zalravan.law.app.mine.MineRows;
import com.zalravan.law.app.mine.lawyer.bean.LawyerInfo;
import com.zalravan.law.app.mine.lawyer.finished.CredentialsFragment;
import com.zalravan.law.app.mine.lawyer.photo.Photo2Activity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.widget.TagContainerLayout;

import io.reactivex.schedulers.TestScheduler;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Applying for lawyer certification, its status, re-submitting credentials, changing details and prices. */
public class LawyerCertificationTest extends WithBackend {
    /**
     * Moved five seconds before every tap by tap() and press(), so no two taps fall on the same
     * virtual instant.
     */
    private final TestScheduler clock = tapClock();
    /**
     * Set by page(); press() and the receiveResult calls read it, so they need page() to run
     * first.
     */
    private Lawyer4Activity status;

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private void tap(Activity activity, int view) {
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        activity.findViewById(view).performClick();
        idle();
    }

    private static void type(Activity activity, int view, String text) {
        ((TextView) activity.findViewById(view)).setText(text);
    }

    private static String text(Activity activity, int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Blocks for the server's record of the account's application; the tests read fields, prices,
     * phone and area from type 2 and the law firm from type 1.
     */
    private LawyerInfo.DataBean application(String account, int type) {
        return Api.getInstance().service.doGetlawerDetail(account, type, GlobalConstant.CHANNEL_CODE).blockingFirst().getData();
    }

    /** Forgets the uploaded images' names before the form opens. */
    private static void forgetImages() {
        // Nulls each of the four image-name keys, so the form finds no photo name left by an
        // earlier test or submission.
        for (String key : new String[] {"selfImgName", "id1Name", "id2Name", "licenseImgName"}) {
            SpUtil.setData(key, null);
        }
    }

    /** Lawyer1Activity as Mine opens it for status 3 (the image keys cleared), its area list parsed. */
    private Lawyer1Activity firstForm() throws InterruptedException {
        signIn("zhangsan");
        forgetImages();
        // The form parses its area list on a background thread held in its thread field; joining
        // that thread ensures the city picker has data before fill() taps it.
        Lawyer1Activity form = open(Lawyer1Activity.class, new Intent().putExtra("initialize", true));
        ((Thread) ReflectionHelpers.getField(form, "thread")).join();
        return form;
    }

    /** Fills the first form with valid entries, as the pickers and photo screens leave them. */
    private void fill(Lawyer1Activity form) {
        tap(form, R.id.ll_identify_type);
        // Picks the first identification type, then taps the first field tag to choose it.
        MineRows.pick(0);
        ((TagContainerLayout) form.findViewById(R.id.recycler_law)).getChildAt(0).findViewById(R.id.container).performClick();
        type(form, R.id.tv_name, "张三");
        type(form, R.id.tv_lawfirm, "北京中和律师事务所");
        type(form, R.id.tv_idCard, "110101199001011234");
        type(form, R.id.tv_licenseNumber, "11101202010000001");
        tap(form, R.id.ll_lawyer_start);
        // The start-date picker is closed through MineRows.pick() with no values.
        MineRows.pick();
        // what the photo screens store once their upload is done (the gallery can't run here)
        SpUtil.setData("selfImgName", "self.png");
        SpUtil.setData("id1Name", "id1.png");
        SpUtil.setData("licenseImgName", "license.png");
        tap(form, R.id.ll_lawyer_city);
        // Picks entries 0, 1 and 1 of the three area columns; the label then reads 北京市-北京市-东城区,
        // and the submission stores area code 110101.
        MineRows.pick(0, 1, 1);
        type(form, R.id.tv_phone, "010-12345678");
        type(form, R.id.tv_email, "zhangsan@mail.example");
        type(form, R.id.et_personal_profile, "专注合同纠纷。");
    }

    /**
     * Returns null when the form refuses to go on, which refused() and the other checks rely on.
     */
    private Intent next(Lawyer1Activity form) {
        tap(form, R.id.btn_lawyer_next);
        return shadowOf(form).getNextStartedActivity();
    }

    @Test
    public void firstApplicationIsSubmittedForReview() throws InterruptedException {
        Lawyer1Activity form = firstForm();
        fill(form);
        assertEquals("北京市-北京市-东城区", text(form, R.id.tv_lawyer_city));
        Intent step2 = next(form);
        assertEquals(Lawyer2Activity.class.getName(), step2.getComponent().getClassName());
        // the ID number is not written to the system log
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("110101199001011234")));

        Lawyer2Activity second = open(Lawyer2Activity.class, step2);
        type(second, R.id.tv_payAccount, "zhangsan@pay.example");
        ((EditText) MineRows.row(second.findViewById(R.id.recycler_service), 0).findViewById(R.id.price)).setText("60");
        ((CheckBox) second.findViewById(R.id.cb)).setChecked(true);
        // With a pay account, a price of 60 for the first service and the cb box checked,
        // submission succeeds and starts Lawyer3Activity.
        tap(second, R.id.btn_lawyer2_next);
        assertEquals("提交成功，请等待审核", toast());
        assertEquals(Lawyer3Activity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        // The server now holds status 0 and the entries from fill(): area code 110101, the first
        // field and the price 60.
        assertEquals(0, signIn("zhangsan").getIdentificationStatus());
        LawyerInfo.DataBean sent = application("zhangsan", 2);
        assertEquals("110101", sent.getAreaCode());
        assertEquals("婚姻家庭", sent.getFieldNames().get(0).getFieldName());
        assertEquals("60", sent.getServerNames().get(0).getPrice());
    }

    /** With one entry wrong the form is refused with the message and goes nowhere; then the entry is put right. */
    private void refused(Lawyer1Activity form, int field, String wrong, int message, String right) {
        // The right value is restored before returning, so each later call starts from a form
        // whose only wrong entry is its own.
        type(form, field, wrong);
        assertNull(next(form));
        assertEquals(form.getString(message), toast());
        type(form, field, right);
    }

    @Test
    public void applicationChecksRefuseBadEntries() throws InterruptedException {
        Lawyer1Activity form = firstForm();
        // Nothing is filled in yet, and the first complaint is the missing identification type.
        tap(form, R.id.btn_lawyer_next);
        assertEquals(form.getString(R.string.please_choose_auth_type), toast());
        fill(form);
        refused(form, R.id.tv_name, "Zhang San", R.string.please_enter_correct_name, "张三");
        // Sixteen digits instead of seventeen are refused as a malformed practice number.
        refused(form, R.id.tv_licenseNumber, "1110120201000000", R.string.please_enter_the_correct_practice_number, "11101202010000001");
        // A well-formed number that the certified lawyer account already holds, as its credentials
        // form shows later, is refused as taken.
        refused(form, R.id.tv_licenseNumber, "11101200810000002", R.string.practice_number_already_exists_please_reenter_it, "11101202010000001");
        refused(form, R.id.tv_phone, "12345", R.string.please_input_phone_or_tel, "13800000001");
        refused(form, R.id.et_personal_profile, "<b>合同</b>", R.string.incorrect_personal_profile, "专注合同纠纷。");
        // Removing only the practice card image name makes the form ask for that photo.
        SpUtil.setData("licenseImgName", null);
        assertNull(next(form));
        assertEquals(form.getString(R.string.please_upload_practice_card_photo), toast());
        SpUtil.setData("licenseImgName", "license.png");

        Lawyer2Activity second = open(Lawyer2Activity.class, next(form));
        type(second, R.id.tv_payAccount, "zhangsan@pay.example");
        // Without the box checked, nothing starts and the server status stays 3.
        tap(second, R.id.btn_lawyer2_next);
        assertNull(shadowOf(second).getNextStartedActivity());
        assertEquals(3, signIn("zhangsan").getIdentificationStatus());
        // A pay account without the expected format is refused with its toast.
        type(second, R.id.tv_payAccount, "zhangsan");
        ((CheckBox) second.findViewById(R.id.cb)).setChecked(true);
        tap(second, R.id.btn_lawyer2_next);
        assertEquals(second.getString(R.string.the_alipay_account_format_is_wrong), toast());
    }

    @Test
    public void bothSidesOfTheIdCardAreUploaded() {
        signIn("zhangsan");
        Photo2Activity photos = open(Photo2Activity.class, new Intent().putExtra("clickable", true));
        // what the gallery's callback leaves for each side (the gallery can't run here)
        ReflectionHelpers.setField(photos, "imageBody1", RequestBody.create(MediaType.parse("multipart/form-data"), "side one"));
        ReflectionHelpers.setField(photos, "imageBody2", RequestBody.create(MediaType.parse("multipart/form-data"), "side two"));
        // Uploading both sides stores a second image name that differs from the first.
        tap(photos, R.id.btn_upload_id);
        assertEquals(photos.getString(R.string.upload_id_card_photo_success), toast());
        assertNotNull(SpUtil.getData("id2Name"));
        assertNotEquals(SpUtil.getData("id1Name"), SpUtil.getData("id2Name"));
    }

    /** With the area list neither fetched nor kept, neither form's address row opens a picker. */
    @Test
    public void withNoAreaListTheAddressPickersStayShut() {
        signIn("lilawyer");
        // The record is read before the backend stops, because Lawyer6Activity is opened with it
        // as its data extra.
        LawyerInfo.DataBean earlier = application("lilawyer", 2);
        backend.stop();
        // Each form opens with the backend down, so no area list is fetched, and then its city row
        // is tapped.
        tap(open(Lawyer1Activity.class, new Intent().putExtra("initialize", true)), R.id.ll_lawyer_city);
        tap(open(Lawyer6Activity.class, new Intent().putExtra("data", earlier)), R.id.ll_lawyer_city);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void servicePriceIsLimitedTo99999() throws InterruptedException {
        signIn("lilawyer");
        Lawyer6Activity change = open(Lawyer6Activity.class, new Intent().putExtra("data", application("lilawyer", 2)));
        EditText price = MineRows.row(change.findViewById(R.id.mRecycler_service), 0).findViewById(R.id.price);
        // The price shows the stored 30; typing 100000 gives the limit toast at once, before any
        // submit.
        assertEquals("30", price.getText().toString());
        price.setText("100000");
        assertEquals(change.getString(R.string.the_service_price_cannot_exceed_99999_yuan), toast());
        // The form still returns result 2, yet the server keeps the price 30.
        tap(change, R.id.btn_lawyer6);
        assertEquals(2, shadowOf(change).getResultCode());
        assertEquals("30", application("lilawyer", 2).getServerNames().get(0).getPrice());
    }

    @Test
    public void failedApplicationShowsItsReasonAndIsRetried() throws InterruptedException {
        signIn("sunli");
        Lawyer7Activity status = open(Lawyer7Activity.class, new Intent());
        // The status screen shows the failure label resource, a colon and the backend's reason
        // text.
        assertEquals(status.getString(R.string.the_reason_for_failure) + "：执业证照片不清晰，请重新上传", text(status, R.id.tv_reason));
        tap(status, R.id.btn_credentials_next);
        Intent retry = shadowOf(status).getNextStartedActivity();
        assertEquals(Lawyer1Activity.class.getName(), retry.getComponent().getClassName());

        Lawyer1Activity form = open(Lawyer1Activity.class, retry);
        ((Thread) ReflectionHelpers.getField(form, "thread")).join();
        // Once its thread is joined, the restarted form holds the earlier application's name and
        // has restored the second ID image name into SpUtil.
        assertEquals("孙丽", text(form, R.id.tv_name));
        assertEquals("sun_id2.png", SpUtil.getData("id2Name"));
        // The second step is prefilled with the earlier pay account, so only the box needs
        // checking before the resubmission sets status 0.
        Lawyer2Activity second = open(Lawyer2Activity.class, next(form));
        assertEquals("sunli@pay.example", text(second, R.id.tv_payAccount));
        ((CheckBox) second.findViewById(R.id.cb)).setChecked(true);
        tap(second, R.id.btn_lawyer2_next);
        assertEquals(0, signIn("sunli").getIdentificationStatus());
        assertEquals("交通事故", application("sunli", 2).getFieldNames().get(0).getFieldName());
    }

    /**
     * A legal adviser who chose no field and sent one ID side fails review and starts again, as the
     * status screen restarts the form: it keeps the type, the image names and one tag a field, and
     * the ID card screen opens on the one side, editable and read-only.
     */
    @Test
    public void failedAdviserApplicationIsRetriedAsSent() throws InterruptedException {
        Lawyer1Activity form = firstForm();
        fill(form);
        // The type is changed to entry 1 after fill(); this application is still accepted.
        tap(form, R.id.ll_identify_type);
        MineRows.pick(1);
        Lawyer2Activity second = open(Lawyer2Activity.class, next(form));
        type(second, R.id.tv_payAccount, "zhangsan@pay.example");
        ((CheckBox) second.findViewById(R.id.cb)).setChecked(true);
        tap(second, R.id.btn_lawyer2_next);
        assertEquals("提交成功，请等待审核", toast());

        // the review failed: the status screen clears the image keys and restarts the form
        forgetImages();
        Lawyer1Activity retry = open(Lawyer1Activity.class, new Intent().putExtra("identificationStatus", 2).putExtra("firstfailure", true));
        ((Thread) ReflectionHelpers.getField(retry, "thread")).join();
        // The image keys were nulled just before, so only the form's own loading can have put the
        // license image name back.
        assertEquals("license.png", SpUtil.getData("licenseImgName"));
        // The next step is passed realType 1, the type that was submitted.
        assertEquals(1, next(retry).getIntExtra("realType", 0));
        tap(retry, R.id.ll_identify_type);
        MineRows.pick(1);
        // Picking the same type again leaves exactly one tag per dataBean entry.
        assertEquals(retry.dataBean.size(), ((TagContainerLayout) retry.findViewById(R.id.recycler_law)).getChildCount());
        tap(retry, R.id.ll_lawyer_id);
        Intent idCard = shadowOf(retry).getNextStartedActivity();
        // the ID card screen as the form opens it, then read-only as the credentials page does
        open(Photo2Activity.class, idCard);
        open(Photo2Activity.class, idCard.putExtra("clickable", false));
    }

    /** The certified lawyer's status screen (Lawyer4Activity, as Mine opens it) on the page. */
    private View page(int index) {
        signIn("lilawyer");
        status = open(Lawyer4Activity.class, new Intent().putExtra("flag_failure", true));
        ((ViewPager) status.findViewById(R.id.viewpager_lawyer4)).setCurrentItem(index);
        idle();
        // Page 0 is matched to the resumed CredentialsFragment and any other index to a resumed
        // fragment of another class; with no match, an AssertionError names the index.
        for (Fragment f : status.getSupportFragmentManager().getFragments()) {
            if (f.isResumed() && (index == 0) == (f instanceof CredentialsFragment)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** Taps the page's button, which reads the label, and gives the screen it opened, checked to be the expected one. */
    private Intent press(TextView button, int label, Class<? extends Activity> expected) {
        // The label is checked before the tap, because the same button reads differently after a
        // resubmission.
        assertEquals(status.getString(label), button.getText().toString());
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        button.performClick();
        idle();
        Intent next = shadowOf(status).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void certifiedLawyerResubmitsCredentials() {
        View credentials = page(0);
        assertEquals("李明", ((TextView) credentials.findViewById(R.id.tv_lawyer4_name)).getText().toString());
        TextView button = credentials.findViewById(R.id.btn_credentials_next);
        Intent resubmit = press(button, R.string.recertification, Lawyer5Activity.class);

        Lawyer5Activity form = open(Lawyer5Activity.class, resubmit);
        // The resubmit form is prefilled with the stored practice number.
        assertEquals("11101200810000002", text(form, R.id.et_license));
        type(form, R.id.et_lawfirm, "北京中和律师事务所");
        tap(form, R.id.btn_credentials_next);
        // Submitting returns result code 2, puts the account back to status 0 and saves the new
        // law firm in the type 1 record.
        assertEquals(2, shadowOf(form).getResultCode());
        assertEquals(0, signIn("lilawyer").getIdentificationStatus());
        assertEquals("北京中和律师事务所", application("lilawyer", 1).getLawfirm());

        // Feeding that result and its intent back to the status screen changes the credentials
        // button's label to the reviewing text.
        shadowOf(status).receiveResult(resubmit, 2, shadowOf(form).getResultIntent());
        idle();
        assertEquals(status.getString(R.string.is_reviewing), button.getText().toString());
    }

    @Test
    public void credentialsAnsweredAfterTheLawyerLeftAreDropped() {
        signIn("lilawyer");
        List<Throwable> crashes = leaveBeforeAFailedAnswer(
                Robolectric.buildActivity(Lawyer4Activity.class, new Intent().putExtra("flag_failure", true)).setup());
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void certifiedLawyerChangesDetailsAndPrices() {
        View information = page(1);
        Intent change = press(information.findViewById(R.id.btn_information_next), R.string.change, Lawyer6Activity.class);

        Lawyer6Activity form = open(Lawyer6Activity.class, change);
        assertEquals("13800000002", text(form, R.id.et_phone));
        type(form, R.id.et_phone, "010-87654321");
        ((EditText) MineRows.row(form.findViewById(R.id.mRecycler_service), 0).findViewById(R.id.price)).setText("45");
        tap(form, R.id.btn_lawyer6);
        assertEquals(2, shadowOf(form).getResultCode());
        // Changing details keeps the account at status 1, unlike the credential resubmission,
        // which returns it to 0.
        assertEquals(1, signIn("lilawyer").getIdentificationStatus());
        LawyerInfo.DataBean saved = application("lilawyer", 2);
        assertEquals("010-87654321", saved.getLawyerPhone());
        assertEquals("45", saved.getServerNames().get(0).getPrice());

        // Delivering result 2 without data to the status screen refreshes the information page
        // with the new phone.
        shadowOf(status).receiveResult(change, 2, null);
        idle();
        assertEquals("010-87654321", ((TextView) information.findViewById(R.id.tv_lawyer_phone)).getText().toString());
    }
}
