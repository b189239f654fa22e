/*
 * Covers the online-services screen opened from home, its service grid and sub-service lists, the
 * area chooser, the free consultation portal web page calling the app through its JS bridge, and
 * the consultation message form. Views are laid out at 1080 by 1920 so list rows exist to be
 * clicked. Intents are checked by target class and extras, and some are then used to build the
 * next screen. Sign-in state decides the tab count, where the portal's second hotline leads, and
 * whether a message is sent or the user is sent to sign in.
 */
package com.zalravan.law.app.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.zalravan.law.R;
import com.zalravan.law.WithBackend;
import com.zalravan.law.api.Api;
import com.zalravan.law.app.WebViewActivity;
import com.zalravan.law.app.home.ChooseAreaActivity;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.app.online.four.FreeConsActivity;
import com.zalravan.law.app.online.four.HotLineActivity;
import com.zalravan.law.app.online.four.SecondWebviewActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.model.ConsultInfo;
import com.zalravan.law.utils.SpUtil;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Online services, the free consultation portal and leaving a consultation message. */
public class OnlineServicesTest extends WithBackend {

    @Before
    public void noTapJustBefore() {
        noEarlierTap();
    }

    /**
     * Without measure and layout a RecyclerView has no children, so getChildAt would return null.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Home's online button, and the screen it opens. */
    private OnlineActivity online() {
        // Reaches the screen through the home screen's button, so the intent carries whatever
        // extras home adds.
        Intent next = homeButton(R.id.btn3);
        assertEquals(OnlineActivity.class.getName(), next.getComponent().getClassName());
        OnlineActivity activity = Robolectric.buildActivity(OnlineActivity.class, next).setup().get();
        idle();
        layout(activity.getWindow().getDecorView());
        idle();
        return activity;
    }

    @Test
    public void servicesOpenTheirSubListOrTheirGuide() {
        OnlineActivity activity = online();
        ViewPager pager = activity.findViewById(R.id.viewpager_online);
        // A guest sees four tabs; lawyerGetNoConsultationTab expects three for a lawyer.
        assertEquals(4, pager.getAdapter().getCount());
        RecyclerView grid = activity.findViewById(R.id.recycler_one);
        layout(grid);
        assertEquals(2, grid.getAdapter().getItemCount());

        // 公证服务 has sub-services: their list
        grid.getChildAt(1).performClick();
        idle();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnLineListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("公证服务", list.getStringExtra("className"));
        OnLineListActivity subServices = Robolectric.buildActivity(OnLineListActivity.class, list).setup().get();
        idle();
        RecyclerView rows = subServices.findViewById(R.id.recycler);
        layout(rows);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The second sub-service opens a web view with its guide as url and its application page
        // as secondUrl.
        rows.getChildAt(1).performClick();
        Intent kin = shadowOf(subServices).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), kin.getComponent().getClassName());
        // The guide URL carries the channel code as its only query parameter.
        assertEquals(backend.base() + "/files/online/notary-kin.html?channelCode=" + GlobalConstant.CHANNEL_CODE, kin.getStringExtra("url"));
        assertEquals(backend.base() + "/files/online/notary-kin-apply.html", kin.getStringExtra("secondUrl"));

        // 婚姻登记 has none: its guide, with online processing as the second button
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The marriage guide's url ends with an & before the channel code, so other query
        // parameters come ahead of it.
        grid.getChildAt(0).performClick();
        idle();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(backend.base() + "/files/online/marriage-apply.html", guide.getStringExtra("secondUrl"));
        assertTrue(guide.getStringExtra("url").startsWith(backend.base() + "/files/online/marriage.html"));
        assertTrue(guide.getStringExtra("url").endsWith("&channelCode=" + GlobalConstant.CHANNEL_CODE));
    }

    @Test
    public void aSubListRecreatedAfterTheProcessDiedCloses() {
        // the system recreates the screen from its intent alone, without start()'s list
        ReflectionHelpers.setStaticField(OnLineListActivity.class, "listInfos", null);
        // The intent holds only the class name, as the system keeps it. With the static list
        // cleared, the screen has nothing to show and finishes.
        Intent list = new Intent().putExtra("className", "公证服务");
        OnLineListActivity subServices = Robolectric.buildActivity(OnLineListActivity.class, list).setup().get();
        assertTrue(subServices.isFinishing());
    }

    @Test
    public void choosingAnAreaRelabelsAndReloads() {
        OnlineActivity activity = online();
        activity.findViewById(R.id.loc).performClick();
        idle();
        Intent choose = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseAreaActivity.class.getName(), choose.getComponent().getClassName());
        // The area is stored in preferences before the result arrives, and the screen reads the
        // label from there rather than from the result intent, which is null.
        SpUtil.setData("AdCode", "110101");
        SpUtil.setData("District", "东城区");
        shadowOf(activity).receiveResult(choose, android.app.Activity.RESULT_OK, null);
        idle();
        assertEquals("东城区", ((TextView) activity.findViewById(R.id.loc)).getText().toString());
    }

    @Test
    public void lawyersGetNoConsultationTab() {
        signIn("lilawyer");
        // The same online screen for a lawyer drops the consultation tab, leaving three.
        assertEquals(3, ((ViewPager) online().findViewById(R.id.viewpager_online)).getAdapter().getCount());
    }

    /** The portal page calls the app through its bridge. */
    private static void pageCalls(BridgeWebView web, String handler, String data) {
        ((BridgeWebView.Bridge) shadowOf((WebView) web).getJavascriptInterface(BridgeWebView.BRIDGE_NAME)).callHandler(handler, data);
        // Idling after the handler call lets any activity start it queued happen before the test
        // looks for it.
        idle();
    }

    @Test
    public void thePortalOpensTheHotlineTheMessageFormAndTopics() {
        FreeConsActivity activity = Robolectric.buildActivity(FreeConsActivity.class).setup().get();
        idle();
        BridgeWebView web = activity.findViewById(R.id.webView);
        assertEquals(backend.base() + "/files/qa/portal.html", shadowOf((WebView) web).getLastLoadedUrl());

        // Argument 1 opens the hotline. Argument 2 needs an account: a guest is sent to login, and
        // a signed-in user reaches the message form.
        pageCalls(web, "hotlineConsultation", "1");
        assertEquals(HotLineActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        pageCalls(web, "hotlineConsultation", "2");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        signIn("zhangsan");
        pageCalls(web, "hotlineConsultation", "2");
        assertEquals(LeavaMsgActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The data is a JSON string. Its type becomes the query of ask.html, and its typeName
        // becomes the title.
        pageCalls(web, "toQaPage", "{\"type\":\"3\",\"typeName\":\"劳动纠纷\"}");
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondWebviewActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(backend.base() + "/files/qa/ask.html?type=3", topic.getStringExtra("url"));
        assertEquals("劳动纠纷", topic.getStringExtra("title"));

        // a lawyer signing in closes the portal
        signIn("lilawyer");
        // mainrefresh is the broadcast sent after a logout; with a lawyer signed in, the portal
        // closes on it.
        activity.sendBroadcast(new Intent("mainrefresh"));
        idle();
        assertTrue(activity.isFinishing());
    }


    @Test
    public void aMessageNeedsATypeAndIsStored() {
        User user = signIn("zhangsan");
        LeavaMsgActivity activity = Robolectric.buildActivity(LeavaMsgActivity.class).setup().get();
        idle();
        View submit = activity.findViewById(R.id.submit);
        EditText text = activity.findViewById(R.id.edittext);
        // Submit stays disabled for empty text and for text that is only spaces.
        assertFalse(submit.isEnabled());
        text.setText("   ");
        assertFalse(submit.isEnabled());
        text.setText("公司拖欠三个月工资怎么办？");
        assertTrue(submit.isEnabled());
        // typed emoji are taken out again
        text.setSelection(text.length());
        text.getText().append("\uD83D\uDE00");
        assertEquals("公司拖欠三个月工资怎么办？", text.getText().toString());
        // The counter shows 13 because the question has 13 characters and the removed emoji is not
        // counted.
        assertEquals("13/500", ((TextView) activity.findViewById(R.id.tvNum)).getText().toString());

        submit.performClick();
        idle();
        // Without a type, submitting only shows this toast.
        assertEquals("请选择咨询类型", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.ll_selector_type).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming the picker without moving it picks its first type, 婚姻家庭.
        byText(picker.getWindow().getDecorView(), "确定").performClick();
        idle();
        assertEquals("婚姻家庭", ((TextView) activity.findViewById(R.id.tv_selector_type)).getText().toString());
        submit.performClick();
        idle();
        assertEquals("提交成功，律师会尽快回复您", ShadowToast.getTextOfLatestToast());
        // After a successful submit, both the type and the text are reset.
        assertEquals("请选择", ((TextView) activity.findViewById(R.id.tv_selector_type)).getText().toString());
        assertEquals("", text.getText().toString());

        List<ConsultInfo.DataBean> mine = Api.getInstance().service
                .doGetConsultList(1, user.getUserAccount(), 1, 10, GlobalConstant.CHANNEL_CODE).blockingFirst().getData();
        assertEquals("公司拖欠三个月工资怎么办？", mine.get(0).getConsultContent());
        assertEquals("婚姻家庭", mine.get(0).getFieldName());
    }

    @Test
    public void aGuestIsSentToSignIn() {
        LeavaMsgActivity activity = Robolectric.buildActivity(LeavaMsgActivity.class).setup().get();
        idle();
        ((EditText) activity.findViewById(R.id.edittext)).setText("咨询");
        // With no one signed in, submitting sends the guest to login instead of posting.
        activity.findViewById(R.id.submit).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
