/*
 * Robolectric tests of the downloaded-documents screen, run against the test backend from
 * WithBackend. Each test signs in, builds DownloadActivity and drains pending work with idle()
 * before it reads the list. Taps are checked through the started intents, the latest toast and
 * dialog, and, for deletions, through onServer, which asks the backend directly so that a removal
 * is proven on both sides. The shared clock is a TestScheduler that the deletion test moves
 * forward between two taps.
 */
package com.zalravan.law.app.mine.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.api.Api;
import com.zalravan.law.app.home.details.document.DocumentSendActivity;
import com.zalravan.law.app.home.details.document.DocunmentDetailActivity;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.lawyer.FindLawyerTest;
import com.zalravan.law.app.mine.MineRows;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.utils.FileUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** My downloaded documents, opened, sent or deleted. */
public class DownloadTest extends WithBackend {
    /**
     * Virtual time from tapClock(); it moves only by hand, here two seconds between the select-all
     * tap and the delete tap.
     */
    private final TestScheduler clock = tapClock();

    /**
     * setup() runs create, start and resume and makes the activity visible; idle() afterwards lets
     * the first list answer reach the adapter before any count is asserted.
     */
    private DownloadActivity open() {
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        idle();
        return activity;
    }

    private static RecyclerView files(DownloadActivity activity) {
        return activity.findViewById(R.id.recycler_download);
    }

    /**
     * Reads the list straight from the service with fixed arguments and blocks for its first
     * emission, so the count is what the backend holds, whatever the adapter shows.
     */
    private int onServer(User user) {
        return Api.getInstance().service.doGetDownMessageList(user.getUserAccount(), 2, 1, 15, GlobalConstant.CHANNEL_CODE)
                .blockingFirst().getData().size();
    }

    @Test
    public void documentOpensItsPageOrIsSentOnceSaved() throws IOException {
        signIn("zhangsan");
        DownloadActivity activity = open();
        assertEquals(1, files(activity).getAdapter().getItemCount());
        // No file exists yet for this document, so the tap is expected to open its detail page,
        // carrying the title and the download URL.
        MineRows.row(files(activity), 0).findViewById(R.id.item_file_ll).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocunmentDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("离婚协议书范本", page.getStringExtra("title"));

        // Builds the path the screen checks from the filtered title and the URL taken from the
        // detail intent; creating that file makes the next tap take the already-saved branch.
        File saved = new File(GlobalConstant.DOCUMENT_SAVE_PATH, FileUtil.createFileName(FileUtil.stringFilter("离婚协议书范本"),
                page.getStringExtra("downloadUrl")));
        // createNewFile throws IOException when the parent folder is missing, so the folder is
        // made first.
        saved.getParentFile().mkdirs();
        saved.createNewFile();
        MineRows.row(files(activity), 0).findViewById(R.id.item_file_ll).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocumentSendActivity.class.getName(), send.getComponent().getClassName());
    }

    @Test
    public void documentsAreDeletedOnlyAfterConfirmingAndWhenChosen() {
        User user = signIn("zhangsan");
        // A second download is recorded on the server before the screen opens, so the list starts
        // with two rows.
        Api.getInstance().service.doDownload(user.getUserAccount(), user.getSid(), 2, 2, GlobalConstant.CHANNEL_CODE).blockingFirst();
        DownloadActivity activity = open();
        assertEquals(2, files(activity).getAdapter().getItemCount());

        // The row's delete button only opens a confirmation dialog: the server still holds two
        // documents until the positive button is pressed.
        MineRows.row(files(activity), 0).findViewById(R.id.item_file_delete).performClick();
        idle();
        assertEquals(2, onServer(user));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, onServer(user));
        assertEquals(1, files(activity).getAdapter().getItemCount());

        // In manage mode, a delete with nothing chosen is refused with a toast.
        activity.findViewById(R.id.tv_bar_right).performClick();
        activity.findViewById(R.id.bottomView_delete).performClick();
        idle();
        assertEquals("请选择需要删除的文档", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.bottomView_all).performClick();
        // The clock moves two seconds between choosing all rows and the delete tap that acts on
        // them.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        activity.findViewById(R.id.bottomView_delete).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        idle();
        assertEquals(0, onServer(user));
    }

    @Test
    public void leavingManageModeAfterDeletingAChosenRow() {
        User user = signIn("zhangsan");
        Api.getInstance().service.doDownload(user.getUserAccount(), user.getSid(), 2, 2, GlobalConstant.CHANNEL_CODE).blockingFirst();
        DownloadActivity activity = open();
        activity.findViewById(R.id.tv_bar_right).performClick();
        // Only the second row is chosen; after it is deleted, leaving manage mode must keep the
        // one remaining row both on screen and on the server.
        MineRows.row(files(activity), 1).findViewById(R.id.item_file_ll).performClick();
        activity.findViewById(R.id.bottomView_delete).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        idle();
        assertEquals(1, files(activity).getAdapter().getItemCount());

        activity.findViewById(R.id.tv_bar_right).performClick();
        assertEquals(1, files(activity).getAdapter().getItemCount());
        assertEquals(1, onServer(user));
    }

    @Test
    public void aNextPageNotFetchedIsAskedForAgain() {
        signIn("zhangsan");
        DownloadActivity activity = open();
        PtrFrameLayout more = activity.findViewById(R.id.ptr_download);
        ConnectivityManager network = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the device look offline; the pull-up must stop refreshing
        // and leave the page counter at 1.
        shadowOf(network).setActiveNetworkInfo(null);
        FindLawyerTest.pullUp(more);
        assertFalse(more.isRefreshing());
        assertEquals(1, (int) ReflectionHelpers.getField(activity, "page"));

        shadowOf(network).setActiveNetworkInfo(online);
        // Back online but with the backend stopped, the request fails; the refresh still ends and
        // the page counter stays at 1.
        backend.stop();
        FindLawyerTest.pullUp(more);
        assertFalse(more.isRefreshing());
        assertEquals(1, (int) ReflectionHelpers.getField(activity, "page"));
    }
}
