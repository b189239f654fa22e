/*
 * Feedback is refused with a prompt while the content is empty, and is sent and closes the screen
 * once content and a contact are filled in.
 */
package com.zalravan.law.app.mine.setting.advice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zalravan.law.R;
import com.zalravan.law.WithBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Sending feedback. */
public class AdviceTest extends WithBackend {

    @Test
    public void feedbackIsSentOnlyWithContent() {
        signIn("zhangsan");
        AdviceActivity activity = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        // With no content, submitting only shows the prompt, and the screen stays open.
        activity.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_content)).setText("希望增加更多合同范本。");
        ((EditText) activity.findViewById(R.id.et_contact)).setText("13800000001");
        activity.findViewById(R.id.btn_submit).performClick();
        idle();
        // The thanks text is the message the backend sends back, shown as the toast.
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
