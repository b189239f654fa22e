/*
 * Robolectric tests for the smart-service list that Home's first button opens, the questionnaire
 * page, Home's pull-to-refresh, and the game behind Home's second button. Each test starts a
 * screen from the intent that an inherited helper such as homeButton returns. It calls idle()
 * before reading views, then taps rows and checks the next started intent's class and extras. The
 * row helpers first force a layout, so that a RecyclerView has bound the rows they search. Backend
 * URLs are built from backend.base(), so the expected addresses follow whatever host the test
 * backend serves.
 */
package com.zalravan.law.app.home.intelcons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.app.home.HomeFragment;
import com.zalravan.law.app.home.game.GameActivity;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.app.webViewJs.InteractionWebJsActivity;
import com.zalravan.law.model.GameMode;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The AI legal assistant and the learning game, both from Home's buttons. */
public class AiAssistantTest extends WithBackend {

    /**
     * Measures at an exact 1080 px width and at most 20000 px of height, then lays out at the
     * measured height. A RecyclerView therefore binds rows for as many items as fit, and
     * getChildAt can reach them without a real window.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /** The row of the group with the given name. */
    private static View group(RecyclerView groups, String name) {
        // Only rows that exist as children after layout are searched, so a group below the
        // laid-out height would not be found.
        layout(groups);
        for (int i = 0; i < groups.getChildCount(); i++) {
            View row = groups.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                return row;
            }
        }
        // Fails the calling test with the missing name instead of returning null, so a later
        // findViewById cannot throw a less clear NullPointerException.
        throw new AssertionError("no group " + name);
    }

    @Test
    public void groupsAndShortcutsOpenTheirQuestionsAndTools() {
        Intent list = homeButton(R.id.btn1);
        assertEquals(IntelConsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("智能服务", list.getStringExtra("title"));
        IntelConsListActivity activity = Robolectric.buildActivity(IntelConsListActivity.class, list).setup().get();
        idle();
        RecyclerView groups = activity.findViewById(R.id.listview);
        // The backend's answer yields exactly four groups; group() below finds three of them by
        // their displayed name.
        assertEquals(4, groups.getAdapter().getItemCount());

        // a Q&A shortcut with its own page: titled by the name in its address
        View qa = group(groups, "智能问答");
        // The first slot of the Q&A group opens a dedicated page, and the expected title 婚姻家庭 is
        // the name carried in that shortcut's address.
        qa.findViewById(R.id.item1).performClick();
        Intent op = shadowOf(activity).getNextStartedActivity();
        assertEquals(OPQuestionActivity.class.getName(), op.getComponent().getClassName());
        assertEquals("婚姻家庭", op.getStringExtra("title"));
        // one without: its sub-questions
        qa.findViewById(R.id.item2).performClick();
        Intent second = shadowOf(activity).getNextStartedActivity();
        assertEquals(QASecondListActivity.class.getName(), second.getComponent().getClassName());
        QASecondListActivity secondList = Robolectric.buildActivity(QASecondListActivity.class, second).setup().get();
        idle();
        ListView questions = secondList.findViewById(R.id.listview);
        assertEquals(2, questions.getAdapter().getCount());
        // Passes a null view with position and id both 1, so the second question is the one chosen
        // and its intent is titled 违法解除.
        questions.performItemClick(null, 1, 1);
        assertEquals("违法解除", shadowOf(secondList).getNextStartedActivity().getStringExtra("title"));

        // a calculator: its web page
        group(groups, "智能工具").findViewById(R.id.item3).performClick();
        Intent tool = shadowOf(activity).getNextStartedActivity();
        assertEquals(InteractionWebJsActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals("交通事故赔偿计算", tool.getStringExtra("title"));
        // The tool's intent carries both a title and an absolute URL under the backend's
        // /files/tools/ path.
        assertEquals(backend.base() + "/files/tools/traffic.html", tool.getStringExtra("url"));

        // the penalty group's icon: all its tools
        group(groups, "刑期计算").findViewById(R.id.icon).performClick();
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalculatorListActivity.class.getName(), all.getComponent().getClassName());
        // Tapping the icon rather than an item slot passes the whole child list as a parcelable
        // extra, three tools for this group.
        assertEquals(3, all.getParcelableArrayListExtra("data").size());
    }

    @Test
    public void groupsWithFewerToolsShowTheOnesTheyHave() {
        IntelConsListActivity activity = Robolectric.buildActivity(IntelConsListActivity.class,
                new Intent().putExtra("title", "智能服务")).setup().get();
        idle();
        RecyclerView groups = activity.findViewById(R.id.listview);
        // Two groups with one child each, so every item slot after the first has no data to show.
        List<GameMode> fewer = new Gson().fromJson("[{\"gameName\": \"智能工具\", \"childData\": [{\"name\": \"工伤赔偿计算\"}]},"
                + " {\"gameName\": \"刑期计算\", \"childData\": [{\"name\": \"盗窃罪刑期\"}]}]", new TypeToken<List<GameMode>>() { }.getType());
        // Swapping the adapter on the live list makes group() lay out and search rows built from
        // this smaller data.
        groups.setAdapter(new MyListAdapter(activity, fewer));
        View tools = group(groups, "智能工具");
        assertEquals("工伤赔偿计算", ((TextView) tools.findViewById(R.id.item1)).getText().toString());
        // A group with one tool must hide its third slot, and a one-child penal group must hide
        // its second.
        assertEquals(View.GONE, tools.findViewById(R.id.ll3).getVisibility());
        View penal = group(groups, "刑期计算");
        assertEquals("盗窃罪刑期", ((TextView) penal.findViewById(R.id.item1)).getText().toString());
        assertEquals(View.GONE, penal.findViewById(R.id.ll2).getVisibility());
    }

    @Test
    public void aFinishedQuestionnaireOffersItsReportForSharing() {
        String url = backend.base() + "/files/qa/op.html?id=Q01&name=婚姻家庭";
        OPQuestionActivity activity = Robolectric.buildActivity(OPQuestionActivity.class,
                new Intent().putExtra("url", url).putExtra("title", "婚姻家庭")).setup().get();
        idle();
        WebView web = activity.findViewById(R.id.webview);
        // The activity loads the URL from its intent unchanged, query string included.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // the page moves on to its report
        shadowOf(web).getWebViewClient().onPageStarted(web, backend.base() + "/files/file/baogao/Q01.pdf", null);
        PopupWindow panel = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        // The share panel shows, but its WeChat entry is disabled in this environment.
        assertFalse(panel.getContentView().findViewById(R.id.weixin).isEnabled()); // no WeChat here
        // The first back press only dismisses the panel, and the activity keeps running.
        activity.onBackPressed();
        assertFalse(panel.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pullingHomeToRefreshKeepsOneButtonRow() {
        MainActivity main = mainScreen();
        View home = null;
        // Keeps the view of the last HomeFragment found. If none is attached, home stays null and
        // layout(home) fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = f.getView();
            }
        }
        // autoRefresh needs a measured PtrFrameLayout, hence the layout first.
        layout(home);
        ((PtrFrameLayout) home.findViewById(R.id.ptr_classic)).autoRefresh();
        idle();
        // After a refresh the button container still holds a single child, so reloading must not
        // append a second row of buttons.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.btn_container)).getChildCount());
    }

    @Test
    public void theGameNeedsASignInAndOpensItsPage() {
        // Without a signed-in user, the game button leads to the login screen.
        Intent guest = homeButton(R.id.btn2);
        assertEquals(LoginActivity.class.getName(), guest.getComponent().getClassName());

        // After signIn the same button starts GameActivity, which loads the game page from the
        // backend.
        signIn("zhangsan");
        Intent game = homeButton(R.id.btn2);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, game).setup().get();
        idle();
        assertEquals(backend.base() + "/files/game/index.html",
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
