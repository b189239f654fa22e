// Stand-in for RongCloud CallKit's CallKitUtils: dp to pixels, a text shadow for call screens, a drawable by id, and the call screen's dial and speaker state.
package io.rong.callkit.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class CallKitUtils {
    /** Whether the current call was dialled from this device. */
    public static boolean isDial;
    public static boolean speakerphoneState;

    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A dark shadow keeps light text readable over a video or picture. */
    public static void textViewShadowLayer(TextView textView, Context context) {
        if (textView != null) {
            textView.setShadowLayer(dp2px(2, context), 0, dp2px(1, context), Color.argb(0x80, 0, 0, 0));
        }
    }

    public static Drawable BackgroundDrawable(int resId, Context context) {
        return ContextCompat.getDrawable(context, resId);
    }
}
