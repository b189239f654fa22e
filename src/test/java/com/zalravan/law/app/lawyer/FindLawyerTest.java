/*
 * Robolectric tests for the lawyer list: the default listing, field and sort filters, paging and
 * name search, plus opening a profile. The public static helpers row, pick, pullUp and text let
 * other tests drive these lists the way a user would. row forces a tall layout before fetching a
 * holder. pick builds the item view through the adapter before clicking it. pullUp sends a real
 * drag gesture to the pull-to-refresh frame and then calls idle() for the page request.
 */
package com.zalravan.law.app.lawyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.lawyer.details.LawyerDetailsActivity2;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Finding a lawyer by area, field, sort or name, and opening the profile. */
public class FindLawyerTest extends WithBackend {

    /** The view of a list's row at the position, once the list has laid its rows out. */
    public static View row(RecyclerView list, int position) {
        // The exact 20000 px height makes the list bind every row that fits, so
        // findViewHolderForAdapterPosition does not return null for a near position. A position
        // outside the laid-out rows would make .itemView throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // The holder's itemView is the row's whole view, which is what a tap in the app hits.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the item of a list or grid, as a user taps it. */
    public static void pick(AdapterView<?> list, int position) {
        // Builds a fresh item view through the adapter and passes the position as the id too,
        // since the listeners here are driven by position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Pulls the list up past its footer, as a user asks for the next page. */
    public static void pullUp(PtrFrameLayout refresh) {
        // A fixed 1080 by 1800 layout gives the drag below real coordinates inside the frame.
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 1800);
        long t = SystemClock.uptimeMillis();
        // Down at y=1500, move to y=100 and up, within 20 ms: a 1400 px upward drag that passes
        // the footer and asks for the next page.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500, 100, 0));
        idle();
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private LawyerListActivity open() {
        LawyerListActivity activity = Robolectric.buildActivity(LawyerListActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void guestFindsLawyersAndOpensOne() {
        LawyerListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.nodata).getVisibility());
        // With no area chosen, the location label reads 全国.
        assertEquals("全国", text(activity.getWindow().getDecorView(), R.id.loc));
        String name = text(row(list, 0), R.id.name);
        row(list, 0).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(LawyerDetailsActivity2.class.getName(), profile.getComponent().getClassName());
        // The profile intent carries the tapped row's name and a non-null userAccount.
        assertEquals(name, profile.getStringExtra("lawyerName"));
        assertNotNull(profile.getStringExtra("userAccount"));
    }

    @Test
    public void fieldAndSortTabsFilterAndOrder() {
        LawyerListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler);
        activity.findViewById(R.id.tab_rb_3).performClick();
        idle();
        // the sort ids are the indexes of R.array.choice1: 3 is the longest in practice
        pick(activity.findViewById(R.id.choice_item), 3);
        // Sort index 3 puts 钱伟 first and 赵静 last among the three lawyers.
        assertEquals("钱伟", text(row(list, 0), R.id.name));
        assertEquals("赵静", text(row(list, 2), R.id.name));
        activity.findViewById(R.id.tab_rb_2).performClick();
        idle();
        // index 0 is the added "all"; 2 is the second field, 劳动纠纷
        pick(activity.findViewById(R.id.fieldgrid), 2);
        // Filtering by 劳动纠纷 leaves a single lawyer, 李明.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("李明", text(row(list, 0), R.id.name));
        // The chosen field's name replaces the tab's label.
        assertEquals("劳动纠纷", text(activity.getWindow().getDecorView(), R.id.tab_rb_2));
    }

    @Test
    public void nameSearchFiltersFromTheFirstPageAndAnEmptyNameOnlyHints() {
        LawyerListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // the second page, empty: a search made after it still starts at the first page
        pullUp(activity.findViewById(R.id.ptr_classic));
        // The empty second page appends nothing, so the list keeps its three rows.
        assertEquals(3, list.getAdapter().getItemCount());
        EditText search = activity.findViewById(R.id.et_search);
        shadowOf(activity).setCurrentFocus(search);
        search.setText("   ");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        // A blank name only shows a hint and leaves the current list untouched.
        assertEquals(3, list.getAdapter().getItemCount());
        search.setText("赵");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        // 赵 narrows the list to one row, 赵静, loaded from the first page even though the list had
        // already paged once.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("赵静", text(row(list, 0), R.id.name));
        search.setText("无此人");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        // A name with no match shows the no-data message in place of rows.
        assertEquals("暂无符合条件的律师", text(activity.getWindow().getDecorView(), R.id.nodata));
    }
}
