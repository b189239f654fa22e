/*
 * Walks Home's area label through the three-level area picker and checks what gets stored in
 * SpUtil and shown on Home, plus the fallbacks to the whole country ("000000", 全国) when location
 * is refused, the network is absent or nothing is picked. The stored area list is reused only
 * while its "inserttime" is recent; an older one is fetched again. home and tapRow are shared with
 * HomeContentTest.
 */
package com.zalravan.law.app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.model.AreaInfo;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.TimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Setting the area, from Home's area label through the three-level picker, and its fallbacks. */
public class HomeAreaTest extends WithBackend {

    /** Home on a later start: the privacy policy was accepted on the first one. */
    public static MainActivity home() {
        // Advances the main looper 1.5 seconds after the main screen is built, so work Home posts
        // after start has run before tests read it.
        MainActivity main = mainScreen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return main;
    }

    /** Lays the list out so its rows exist, then taps the row at the position. */
    public static void tapRow(RecyclerView list, int position) {
        // Exact width with an AT_MOST height of 20000 lets the list size itself to its content, so
        // rows far down get laid out; findViewHolderForAdapterPosition returns null for a row not
        // laid out and the tap would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void choosingACountyStoresItAndRelabelsHome() {
        MainActivity main = home();
        TextView loc = main.findViewById(R.id.loc);
        loc.performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Tapping the area label starts the picker, which is then built from that same intent.
        assertEquals(ChooseAreaActivity.class.getName(), next.getComponent().getClassName());
        ChooseAreaActivity choose = Robolectric.buildActivity(ChooseAreaActivity.class, next).setup().get();
        idle();
        // Row 1 at each of the three levels: province, city, then county, which here gives 北京市,
        // 北京市, 东城区.
        tapRow(choose.findViewById(R.id.recycler1), 1);
        tapRow(choose.findViewById(R.id.recycler2), 1);
        tapRow(choose.findViewById(R.id.recycler3), 1);
        choose.findViewById(R.id.confirm).performClick();
        idle();
        // Confirm stores the county's code, its name under "District" and the three names joined
        // by spaces under "location", and Home's label takes the county name.
        assertEquals("110101", SpUtil.getAdCode());
        assertEquals("东城区", SpUtil.getData("District"));
        assertEquals("北京市 北京市 东城区", SpUtil.getData("location"));
        assertEquals("东城区", loc.getText().toString());
        // the panel's recommended lawyers follow: only the one of 东城区 is left
        View panel = HomePanelTest.panel(main, HomeUserLoginFragment.class);
        assertEquals(1, ((RecyclerView) panel.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void withoutLocationTheAreaFallsBackToTheWholeCountry() {
        // the location permission is refused in the explanation dialog
        MainActivity main = home();
        // The negative button of the latest alert dialog refuses location, which stores "000000"
        // and labels Home 全国.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("000000", SpUtil.getData("AdCode"));
        assertEquals("全国", ((TextView) main.findViewById(R.id.loc)).getText().toString());

        // no network at all: the same fallback without asking
        SpUtil.setData("AdCode", "110101");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network at all; the next Home start falls back without showing the dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        main = home();
        assertEquals("000000", SpUtil.getData("AdCode"));
        assertEquals("全国", ((TextView) main.findViewById(R.id.loc)).getText().toString());
    }

    @Test
    public void confirmingWithNothingPickedStoresTheWholeCountry() {
        // A stored county that confirming with no pick must overwrite.
        SpUtil.setData("AdCode", "110101");
        ChooseAreaActivity choose = Robolectric.buildActivity(ChooseAreaActivity.class).setup().get();
        idle();
        choose.findViewById(R.id.confirm).performClick();
        idle();
        assertEquals("000000", SpUtil.getData("AdCode"));
        assertEquals("全国", SpUtil.getData("location"));
    }

    @Test
    public void aFreshStoredAreaListIsShownWithoutAskingTheServer() {
        AreaInfo.DataBean only = new AreaInfo.DataBean();
        only.setAreaName("测试省");
        // Built through Gson so getData returns a mutable list that add can grow.
        AreaInfo stored = new Gson().fromJson("{\"code\":200,\"data\":[]}", AreaInfo.class);
        stored.getData().add(only);
        SpUtil.setArea(stored);
        // A timestamp of now marks the stored list fresh, so the picker shows it instead of
        // fetching.
        SpUtil.setData("inserttime", TimeUtils.getLongSystemTime());
        ChooseAreaActivity choose = Robolectric.buildActivity(ChooseAreaActivity.class).setup().get();
        idle();
        assertEquals(2, ((RecyclerView) choose.findViewById(R.id.recycler1)).getAdapter().getItemCount()); // 全国 and the stored one

        // a list older than a day is fetched again: the seed's three provinces
        SpUtil.setData("inserttime", TimeUtils.getLongSystemTime() - 2L * 24 * 3600 * 1000);
        choose = Robolectric.buildActivity(ChooseAreaActivity.class).setup().get();
        idle();
        // The whole-country row plus the seed's three provinces make 4.
        assertEquals(4, ((RecyclerView) choose.findViewById(R.id.recycler1)).getAdapter().getItemCount());
    }
}
