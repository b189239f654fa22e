/*
 * Static helpers that apply slide transitions: the left-push pair when opening an activity and the
 * right-push pair when closing one.
 */
package com.zalravan.law.utils.animation;

import android.app.Activity;

import com.zalravan.law.R;

public class AnimationUtils {

    /**
     * 跳转动画
     */
    public static void jumpActivity(Activity activity) {
        // This takes effect only when called right after startActivity or finish.
        activity.overridePendingTransition(R.animator.push_left_in, R.animator.push_left_out);
    }

    /**
     * 关闭动画
     */
    public static void endActivityAnim(Activity activity) {
        activity.overridePendingTransition(R.animator.push_right_in1, R.animator.push_right_out);
    }
}
