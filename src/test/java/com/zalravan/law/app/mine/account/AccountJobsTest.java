/*
 * Drives the account screens through Robolectric against the test backend, as a signed-in user
 * would: the account summary, the profile editor, the industry picker and the interest picker.
 * Each test signs in, builds an activity, clicks views and calls idle after each step that posts
 * work. It then checks up to three places: the text on screen, the user stored by SpUtil, and the
 * user the backend returns through serverUser. Screens that return a result are wired back by
 * hand: the started Intent is read from the parent's shadow, the child is built from that Intent,
 * and its result is fed back with receiveResult.
 */
package com.zalravan.law.app.mine.account;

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
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.api.Api;
import com.zalravan.law.app.mine.order.LawyerServiceJobsTest;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.model.InterestsInfo;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.takephoto.mode.TImage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Account and personal data, industry, interests. */
public class AccountJobsTest extends WithBackend {

    /** The view of a list's row, once the list has laid its rows out. */
    static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 1080 by 5000 pixels makes the RecyclerView bind its
        // view holders in a test with no real window; without it findViewHolderForAdapterPosition
        // has no holder to find.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // The position must be among the rows that fit in 5000 pixels; with no bound holder at
        // that position this line throws a NullPointerException instead of returning null as
        // MineRows.row does.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The id must belong to a TextView, or the cast fails.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The user as the backend now holds it. */
    static User serverUser() {
        // Uses the stored user's account and sid, so it asks about whoever signIn last stored;
        // blockingFirst waits for the first response, so the check does not depend on the main
        // looper.
        User u = SpUtil.getUser();
        return Api.getInstance().service.getUserDetail(u.getUserAccount(), u.getSid(), GlobalConstant.CHANNEL_CODE)
                .blockingFirst().getData();
    }

    private AccountActivity openAccount() {
        // setup runs the activity through create, start and resume, and idle then lets the work it
        // posts finish before any assertion reads the screen.
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
        idle();
        return a;
    }

    @Test
    public void m29AccountShowsProfileAndEditSavesNicknameAndPhoto() throws Exception {
        signIn("zhangsan");
        AccountActivity account = openAccount();
        // The phone is shown masked, keeping only the first three and last three digits:
        // 138*****001.
        assertEquals("138*****001", text(account, R.id.tv_phone));
        assertEquals("100%", text(account, R.id.tv_progress));

        // Clicking edit only starts EditUserInfoActivity through an Intent, which Robolectric
        // records instead of launching, so the test builds the screen itself from that same
        // Intent.
        account.findViewById(R.id.ib_edit_personal_data).performClick();
        Intent edit = shadowOf(account).getNextStartedActivity();
        assertEquals(EditUserInfoActivity.class.getName(), edit.getComponent().getClassName());
        EditUserInfoActivity screen = Robolectric.buildActivity(EditUserInfoActivity.class, edit).setup().get();
        idle();
        ((EditText) screen.findViewById(R.id.et_change_nickname)).setText("张小三");
        // the photo as the camera or gallery crop hands it back
        File photo = File.createTempFile("avatar", ".jpg");
        // Any non-empty content will do: the test checks only that the stored image URL changes,
        // not what the image holds.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        screen.takeSuccess(new TImage(photo.getPath()));
        // The avatar URL is read before saving, so the assertion below can show that the save
        // replaced it.
        String avatar = serverUser().getImageUrl();
        screen.findViewById(R.id.iv_bar_right).performClick();
        idle();

        // Result code 1 is also the code the account screen is fed back with below, so both sides
        // of the hand-off use the same value.
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals("张小三", serverUser().getNickName());
        assertFalse(avatar.equals(serverUser().getImageUrl()));
        // receiveResult hands the editor's result Intent to the account screen as if the editor
        // had returned; the test then expects the new nickname both on screen and in SpUtil.
        shadowOf(account).receiveResult(edit, 1, shadowOf(screen).getResultIntent());
        idle();
        assertEquals("张小三", text(account, R.id.tv_nickname));
        assertEquals("张小三", SpUtil.getUser().getNickName());
    }

    @Test
    public void m29CompletenessCountsOnlyFilledFields() {
        // avatar only: 40 + 10
        signIn("wangwu");
        assertEquals("50%", text(openAccount(), R.id.tv_progress));
    }

    @Test
    public void m29EditRulesBlankNicknameUnchangedAndBack() {
        signIn("zhangsan");
        EditUserInfoActivity screen = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        idle();
        // With nothing typed or picked, the save button closes the screen at once.
        screen.findViewById(R.id.iv_bar_right).performClick();
        assertTrue("nothing changed just closes", screen.isFinishing());

        screen = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        idle();
        EditText nickname = screen.findViewById(R.id.et_change_nickname);
        // Whitespace counts as blank: two spaces are refused with the nickname_not_null toast.
        nickname.setText("  ");
        screen.findViewById(R.id.iv_bar_right).performClick();
        assertEquals(screen.getString(R.string.nickname_not_null), ShadowToast.getTextOfLatestToast());
        nickname.setText("新名字");
        // Back with an unsaved change does not finish the screen but opens a confirm dialog; only
        // its positive button closes it, and the nickname on the backend stays as it was.
        screen.onBackPressed();
        idle();
        assertFalse(screen.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("张三", serverUser().getNickName());
    }

    @Test
    public void m29AnAddressIsPickedFromTheAreaList() throws Exception {
        signIn("zhaolawyer");
        EditUserInfoActivity screen = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        idle();
        // the picker's lists are built on a worker thread
        Field worker = EditUserInfoActivity.class.getDeclaredField("thread");
        // The field is private, so it is reached by reflection; join waits up to five seconds for
        // that thread, so the area lists exist before the picker is opened.
        worker.setAccessible(true);
        ((Thread) worker.get(screen)).join(5000);
        // The address row is handed to LawyerServiceJobsTest.pick to open and work the area
        // picker; the text it leaves joins province, city and district with hyphens.
        LawyerServiceJobsTest.pick(screen.findViewById(R.id.ll_container_address));
        assertEquals("北京市-北京市-东城区", text(screen, R.id.tv_address));
        screen.findViewById(R.id.iv_bar_right).performClick();
        idle();
        // The picked address comes back in the result Intent's address extra, and as an area code
        // on the backend.
        assertEquals("北京市-北京市-东城区", shadowOf(screen).getResultIntent().getStringExtra("address"));
        assertEquals("110101", serverUser().getAreaCode());
    }

    @Test
    public void m29WithNoAreaListTheAddressPickerStaysShut() {
        signIn("zhaolawyer");
        // The backend is stopped before the screen opens, so the area list request fails and the
        // picker has no data; clicking the address row must then show no dialog at all.
        backend.stop();
        EditUserInfoActivity screen = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        idle();
        screen.findViewById(R.id.ll_container_address).performClick();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void m30ChoosingAnIndustryWithNoneYetSavesIt() {
        signIn("zhaolawyer");
        AccountActivity account = openAccount();
        account.findViewById(R.id.ll_container_industry).performClick();
        Intent pick = shadowOf(account).getNextStartedActivity();
        // The from extra tells IndustryActivity that the account screen opened it; the next test
        // builds the same Intent by hand.
        assertEquals("account", pick.getStringExtra("from"));
        IndustryActivity screen = Robolectric.buildActivity(IndustryActivity.class, pick).setup().get();
        idle();
        // zhaolawyer has no industry yet, so tapping row 1 is a real change; its id is expected
        // back as 2_201, both in the result and on the backend.
        row(screen.findViewById(R.id.recycler), 1).performClick();
        idle();

        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals("2_201", shadowOf(screen).getResultIntent().getStringExtra("industryId"));
        assertEquals("2_201", serverUser().getIndustryId());
        shadowOf(account).receiveResult(pick, 1, shadowOf(screen).getResultIntent());
        idle();
        // The expected text is read from the industryName extra rather than written out, so the
        // account screen must show exactly what the picker returned.
        assertEquals(shadowOf(screen).getResultIntent().getStringExtra("industryName"), text(account, R.id.tv_industry));
    }

    @Test
    public void m30TheSameIndustryJustFinishes() {
        signIn("zhangsan");
        // The Intent carries the user's current industryId, as the account screen would for a user
        // who already has one.
        Intent pick = new Intent().putExtra("from", "account").putExtra("industryId", SpUtil.getUser().getIndustryId());
        IndustryActivity screen = Robolectric.buildActivity(IndustryActivity.class, pick).setup().get();
        idle();
        // Row 0 is expected to be the industry already held; tapping it finishes the screen with
        // no result Intent, so the caller has nothing to apply.
        row(screen.findViewById(R.id.recycler), 0).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getResultIntent());
    }

    @Test
    public void m31ChosenInterestsAreSavedAndShown() {
        signIn("zhaolawyer");
        AccountActivity account = openAccount();
        account.findViewById(R.id.tv_add_interest).performClick();
        Intent pick = shadowOf(account).getNextStartedActivity();
        InterestActivity screen = Robolectric.buildActivity(InterestActivity.class, pick).setup().get();
        idle();
        RecyclerView offered = screen.findViewById(R.id.recycler_data);
        // Both taps hit position 0: the assertions below expect two saved interests, the second
        // with id 2, so each tap takes whichever interest is then at the top.
        row(offered, 0).performClick();
        row(offered, 0).performClick();
        screen.findViewById(R.id.btn_cpmplete).performClick();
        idle();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(2, serverUser().getInterest().size());
        assertEquals("2", SpUtil.getUser().getInterest().get(1).getInterestId());
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        idle();
        assertEquals(View.VISIBLE, account.findViewById(R.id.tag_interests).getVisibility());
    }

    /**
     * Builds count interests with ids 1 to count and matching names; offered(3) gives ids 1, 2 and
     * 3. Callers copy the result into an ArrayList, because a List-typed value matches no
     * Intent.putExtra overload while ArrayList is Serializable.
     */
    private static List<InterestsInfo.DataBean> offered(int count) {
        List<InterestsInfo.DataBean> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            InterestsInfo.DataBean bean = new InterestsInfo.DataBean();
            bean.setInterestId(String.valueOf(i));
            bean.setInterestName("兴趣" + i);
            list.add(bean);
        }
        return list;
    }

    @Test
    public void m31InterestLimitsAtMostFiveAndEmptyOnlyFromAccount() {
        signIn("zhangsan");
        // Coming from login, finishing with nothing chosen is refused with please_choose_interest;
        // the second half shows that coming from account management an empty choice is accepted.
        Intent fromLogin = new Intent().putExtra("isFromLogin", true).putExtra("interestsData", new ArrayList<>(offered(6)));
        InterestActivity screen = Robolectric.buildActivity(InterestActivity.class, fromLogin).setup().get();
        idle();
        screen.findViewById(R.id.btn_cpmplete).performClick();
        assertEquals(screen.getString(R.string.please_choose_interest), ShadowToast.getTextOfLatestToast());
        RecyclerView offered = screen.findViewById(R.id.recycler_data);
        // Six taps against a limit of five: the sixth raises toast_choose_max_5 and leaves five in
        // the chosen list.
        for (int i = 0; i < 6; i++) {
            row(offered, 0).performClick();
        }
        assertEquals(screen.getString(R.string.toast_choose_max_5), ShadowToast.getTextOfLatestToast());
        assertEquals(5, ((RecyclerView) screen.findViewById(R.id.recycler_choose)).getAdapter().getItemCount());
        // Skipping records in SpUtil that this account has passed the interest step and goes on to
        // MainActivity.
        screen.findViewById(R.id.container_jump).performClick();
        assertTrue(SpUtil.getInterestJumpConfig("zhangsan"));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        Intent fromAccount = new Intent().putExtra("isFromAccountManagement", true).putExtra("interestsData", new ArrayList<>(offered(6)))
                .putExtra("userInterests", new ArrayList<>(offered(1)));
        screen = Robolectric.buildActivity(InterestActivity.class, fromAccount).setup().get();
        idle();
        // Tapping the one chosen interest removes it, so completing saves an empty set and the
        // backend then holds zero interests.
        row(screen.findViewById(R.id.recycler_choose), 0).performClick();
        screen.findViewById(R.id.btn_cpmplete).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(0, serverUser().getInterest().size());
    }
}
