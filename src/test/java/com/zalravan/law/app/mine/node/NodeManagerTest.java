/*
 * Checks the note screens against the test backend. Each test first stores notes through the API
 * as zhangsan, then taps through the group list, a group's notes, a note's detail, swipe deletion
 * and group deletion. Counts are read both from the screens still open and from the backend, so a
 * deletion is seen to reach the group list behind and the server. Intents passed between screens
 * go through a parcel first, so each screen reads its extras as a real start would give them.
 */
package com.zalravan.law.app.mine.node;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.api.Api;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.mine.MineRows;
import com.zalravan.law.app.mine.node.childDetail.NodeChildDetailActivity;
import com.zalravan.law.app.mine.node.nodeChild.NodeChildActivity;
import com.zalravan.law.common.GlobalConstant;

import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** My notes, their groups, reading and deleting them. */
public class NodeManagerTest extends WithBackend {
    /**
     * The group deletion test advances this clock two seconds so that taps coming soon after
     * earlier ones are not held back.
     */
    private final TestScheduler clock = tapClock();

    /** Signs zhangsan in with a second note on content 1001 and one on 1002, written as the home screens write them. */
    private void notesWritten() {
        User user = signIn("zhangsan");
        note(user, "1001", "协议离婚需要准备哪些材料？", "带好结婚证。");
        note(user, "1002", "试用期被辞退有补偿吗？", "看是否符合录用条件。");
    }

    /**
     * Adds one note through the same API call the screens use. It fails the test at once unless
     * the backend answers 200, so later counts rest on notes that were stored. The content name is
     * sent as the quote name too, and the quote type is fixed at "1".
     */
    private static void note(User user, String contentId, String contentName, String text) {
        Map<String, Object> map = new HashMap<>();
        map.put("userAccount", user.getUserAccount());
        map.put("sid", user.getSid());
        map.put("contentId", contentId);
        map.put("contentName", contentName);
        map.put("quoteName", contentName);
        map.put("quoteType", "1");
        map.put("notesContent", text);
        map.put("channelCode", GlobalConstant.CHANNEL_CODE);
        assertEquals(200, Api.getInstance().service.doAddFNotes(map).blockingFirst().getCode());
    }

    /**
     * setup() takes the screen through create, start and resume. idle() follows so its first load
     * is over before the caller reads any view.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private static RecyclerView groups(NodeManagerActivity manager) {
        return manager.findViewById(R.id.node_manager_recyclerview);
    }

    /**
     * Callers compare this text with a number followed by the Number_of_notes string, for example
     * "2" plus that string for row 1.
     */
    private static String count(NodeManagerActivity manager, int row) {
        return ((TextView) MineRows.row(groups(manager), row).findViewById(R.id.noderecycleradapter_item_note_num_tv)).getText().toString();
    }

    /** The intent as the system hands it over: its extras copied through a parcel, not shared. */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The parcel is rewound to its start after writing; otherwise createFromParcel would read
        // from the end of what was written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The copy's extras are read from the parcel only when first used, so they need a class
        // loader that can find the app's classes.
        copy.setExtrasClassLoader(NodeManagerTest.class.getClassLoader());
        return copy;
    }

    /** A part of a swipe row: its content (the note) or its right menu (delete). */
    private static View part(RecyclerView list, int row, int part) {
        // getChildAt(0) takes the first child of the swipe part's container, which is the view the
        // tests click.
        return ((ViewGroup) MineRows.row(list, row).findViewById(part)).getChildAt(0);
    }

    @Test
    public void groupOpensItsNotesOneIsReadAndOneSwipedAway() {
        // Row 1 of the group list is expected to hold two notes.
        notesWritten();
        NodeManagerActivity manager = open(NodeManagerActivity.class, new Intent());
        assertEquals(2, groups(manager).getAdapter().getItemCount());
        assertEquals("2" + manager.getString(R.string.Number_of_notes), count(manager, 1));
        MineRows.row(groups(manager), 1).findViewById(R.id.noderecycleradapter_item_relativelayout).performClick();
        Intent group = shadowOf(manager).getNextStartedActivity();
        assertEquals(NodeChildActivity.class.getName(), group.getComponent().getClassName());

        // The group intent goes through parceled, so NodeChildActivity gets copies of the
        // manager's extras and never the same objects.
        NodeChildActivity notes = open(NodeChildActivity.class, parceled(group));
        RecyclerView list = notes.findViewById(R.id.nodechildactivity_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping row 0's content opens its detail, which shows the text written for content 1001
        // and its type.
        part(list, 0, com.yanzhenjie.recyclerview.swipe.R.id.swipe_content).performClick();
        Intent read = shadowOf(notes).getNextStartedActivity();
        assertEquals(NodeChildDetailActivity.class.getName(), read.getComponent().getClassName());
        NodeChildDetailActivity detail = open(NodeChildDetailActivity.class, read);
        assertEquals("带好结婚证。", ((TextView) detail.findViewById(R.id.nodechilddetailactivity_content)).getText().toString());
        assertEquals("解答", ((TextView) detail.findViewById(R.id.nodechilddetailactivity_type_tv)).getText().toString());

        // Scrolling the row by 1080 pixels exposes its right menu, as a swipe would, before the
        // delete button in it is clicked.
        MineRows.row(list, 0).scrollTo(1080, 0); // swiped open
        part(list, 0, com.yanzhenjie.recyclerview.swipe.R.id.swipe_right).performClick();
        idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        // The manager opened at the start now reads 1 for that group, so the deletion reached the
        // group list behind.
        assertEquals("1" + manager.getString(R.string.Number_of_notes), count(manager, 1));
    }

    @Test
    public void groupsAreDeletedByRowOrBySelectionAfterConfirming() {
        notesWritten();
        NodeManagerActivity manager = open(NodeManagerActivity.class, new Intent());
        // Row 0's own delete button removes its group with no confirmation, leaving one group
        // after idle().
        MineRows.row(groups(manager), 0).findViewById(R.id.noderecycleradapter_item_delete).performClick();
        idle();
        assertEquals(manager.getString(R.string.Deleted_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(1, groups(manager).getAdapter().getItemCount());

        // The bar's right button enters selection. Pressing delete with nothing selected must open
        // no new dialog, so the latest dialog is still the one seen before.
        manager.findViewById(R.id.tv_bar_right).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        manager.findViewById(R.id.node_manager_buttomview_delete).performClick();
        idle();
        assertEquals(shown, ShadowDialog.getLatestDialog());

        // Two seconds on the tap clock let the next taps through. Select all then marks the one
        // group left, and the delete button reads the delete string plus "(1)".
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        manager.findViewById(R.id.node_manager_buttomview_all).performClick();
        assertEquals(manager.getString(R.string.delete) + "(1)",
                ((TextView) manager.findViewById(R.id.node_manager_buttomview_delete)).getText().toString());
        manager.findViewById(R.id.node_manager_buttomview_delete).performClick();
        idle();
        // The deletion needs the positive button of the confirmation dialog that the delete press
        // opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        idle();
        assertEquals(manager.getString(R.string.Deleted_successfully), ShadowToast.getTextOfLatestToast());
        // The backend is asked for page 1 of up to 10 of zhangsan's notes. An empty list shows the
        // notes are gone on the server and not only from the screen.
        Map<String, Object> map = new HashMap<>();
        map.put("userAccount", "zhangsan");
        map.put("page", 1);
        map.put("pageSize", 10);
        assertEquals(0, Api.getInstance().service.doGetFNotesContentList(map).blockingFirst().getData().size());
    }
}
