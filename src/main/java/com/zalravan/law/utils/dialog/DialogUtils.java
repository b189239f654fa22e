/*
 * Builds the app's modal dialogs as static helpers. Each method creates a Dialog or AlertDialog on
 * the given Activity, shows it, puts a layout into its window, fills the text views and wires
 * buttons that run the caller's Runnable. Every dialog here except doubleBtnConfirm's is
 * non-cancelable, so its buttons are the only way out. The session-ending singleBtnDialog
 * overloads share an app-wide "dialog showing" flag in MyApplication with the sessionDialogHost
 * field, so only one such dialog opens at a time. When that dialog's button is tapped, they send
 * the user to LoginActivity or back to MainActivity.
 */
package com.zalravan.law.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalravan.law.R;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.base.BaseWebViewActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.rongcloud.RCUtil;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.animation.AnimationUtils;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.utils.screen.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

public class DialogUtils {
    /**
     * Activity of the latest flag-guarded session dialog. It is held weakly so a finished activity
     * can still be collected. It is set each time one of those overloads opens a dialog and is
     * never cleared.
     */
    private static WeakReference<Activity> sessionDialogHost;

    /**
     * Returns true only when a session dialog was opened before and its activity is now gone:
     * collected (get returns null), finishing or destroyed. If no host was ever recorded it
     * returns false, so the MyApplication flag alone decides. Example: the flag is still true
     * because the host finished without its button being tapped; this returns true and a new
     * dialog may open.
     */
    private static boolean isSessionDialogHostGone() {
        Activity host = sessionDialogHost == null ? null : sessionDialogHost.get();
        return sessionDialogHost != null && (host == null || host.isFinishing() || host.isDestroyed());
    }

    /**
     * Passes true for isOutsideTouch to the full overload below.
     */
    public static void doubleBtnConfirm(Activity ctx, String message, String positive,
            String negative,
            final Runnable yesTask, final Runnable noTask) {
        doubleBtnConfirm(ctx, message, positive, negative, true, yesTask, noTask);
    }

    public static void doubleBtnConfirm(Activity ctx, String message, String positive, String negative,
            boolean isOutsideTouch, final Runnable yesTask,
            final Runnable noTask) {
        DoubleBtnDialog.Builder dialog = new DoubleBtnDialog.Builder(ctx);
        // Each button runs its task, if one was given, before dismissing, so the task runs while
        // the dialog is still open.
        dialog.setMessage(message).setOutsideTouch(isOutsideTouch)
                .setNegativeButton(negative,
                        (dialog1, which) -> {
                            if (noTask != null) noTask.run();
                            dialog1.dismiss();
                        }).setPositiveButton(positive,
                (dialog12, which) -> {
                    if (yesTask != null) yesTask.run();
                    dialog12.dismiss();
                });
        dialog.create().show();
    }

    public static void singleBtnDialog(final Activity activity,
                                       String textView1String,
                                       String textView2String,
                                       String buttonString,
                                       final Runnable yesTask) {
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a layout set on the window earlier.
        AlertDialog dialog = new AlertDialog.Builder(activity,
                R.style.Dialog).create();
        // Not cancelable, so the back key cannot close it and the button is the only exit.
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        window.setContentView(R.layout.singlebtn_dialog_layout);
        RelativeLayout button_rl = window.findViewById(R.id.button_rl);
        TextView textView1 = (TextView) window.findViewById(R.id.textView1);
        TextView textView2 = (TextView) window.findViewById(R.id.textView2);
        TextView button = (TextView) window.findViewById(R.id.button);
        textView1.setText(textView1String);
        textView2.setText(textView2String);
        button.setText(buttonString);
        // The listener sits on the surrounding button_rl layout rather than the button text, so
        // the whole row is the touch target.
        button_rl.setOnClickListener(v -> {
            if (yesTask != null) yesTask.run();
            dialog.dismiss();
        });
    }

    /**
     * The layout's text is fixed here; only the button is wired.
     */
    public static void singleBtnDialogForSmsHelp(final Activity activity, final Runnable yesTask) {
        AlertDialog dialog = new AlertDialog.Builder(activity,
                R.style.Dialog).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        window.setContentView(R.layout.singlebtn_dialog_layout_sms_help);
        Button button = (Button) window.findViewById(R.id.button);
        button.setOnClickListener(v -> {
            if (yesTask != null) yesTask.run();
            dialog.dismiss();
        });
    }

    public static void singleBtnDialogForHelp(final Activity activity, final Runnable yesTask) {
        AlertDialog dialog = new AlertDialog.Builder(activity,
                R.style.Dialog).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        window.setContentView(R.layout.singlebtn_dialog_layout_help);
        Button button = (Button) window.findViewById(R.id.button);
        button.setOnClickListener(v -> {
            if (yesTask != null) yesTask.run();
            dialog.dismiss();
        });
    }

    /**
     * Uses the Dialog2 style and puts the score and day strings in as given, with no formatting.
     */
    public static void singleBtnDialogForSignIn(final Activity activity, String scoreString,
                                                String daysString, final Runnable yesTask) {
        AlertDialog dialog = new AlertDialog.Builder(activity,
                R.style.Dialog2).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        window.setContentView(R.layout.singlebtn_dialog_layout_sign_in);
        TextView score = (TextView) window.findViewById(R.id.tv_score);
        TextView days = (TextView) window.findViewById(R.id.tv_days);
        Button button = (Button) window.findViewById(R.id.button);
        score.setText(scoreString);
        days.setText(daysString);

        button.setOnClickListener(v -> {
            if (yesTask != null) yesTask.run();
            dialog.dismiss();
        });
    }

    /**
     * Same as the titled overload, but uses the no-title layout, whose message view has the id
     * msg.
     */
    public static void singleBtnDialog(final Activity activity, String textView2String,
                                       String buttonString, final Runnable yesTask) {
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.Dialog).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        window.setContentView(R.layout.singlebtn_dialog_no_title_layout);
        RelativeLayout button_rl = window.findViewById(R.id.button_rl);
        TextView textView2 = window.findViewById(R.id.msg);
        TextView button = window.findViewById(R.id.button);
        textView2.setText(textView2String);
        button.setText(buttonString);
        button_rl.setOnClickListener(v -> {
            if (yesTask != null) yesTask.run();
            dialog.dismiss();
        });

    }

    public static void singleBtnDialogForMsg(final Activity activity, String imgUrl, final Runnable noTask,
                                             final Runnable yesTask) {
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.Dialog2).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        window.setContentView(R.layout.singlebtn_dialog_layout_msg);
        ImageView imageView = window.findViewById(R.id.image);
        ImageButton ibClose = window.findViewById(R.id.ib_close);
        // Corner radius of 10 px, shared by the main request and the fallback request.
        RoundedCorners roundedCorners = new RoundedCorners(10);
        // skipMemoryCache makes every opening request the image again instead of reusing a bitmap
        // held in memory.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCorners)
                .skipMemoryCache(true)
                .placeholder(R.mipmap.default_icon)
                .dontAnimate();
        ImageUtil.getImage(activity, imgUrl, imageView, requestOptions, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure a second request shows the default icon, center-cropped and rounded,
                // at 640 by 512 px.
                RequestOptions requestOptions = RequestOptions.centerCropTransform()
                        .transform(new CenterCrop(), roundedCorners)
                        .override(640, 512)
                        .dontAnimate();
                ImageUtil.getImage(activity, R.mipmap.default_icon, requestOptions, imageView);
            }
        });
        // Tapping the image runs yesTask and tapping the close button runs noTask; both then
        // dismiss.
        imageView.setOnClickListener(v -> {
            if (yesTask != null) yesTask.run();
            dialog.dismiss();
        });
        ibClose.setOnClickListener(v -> {
            if (noTask != null) noTask.run();
            dialog.dismiss();
        });
    }

    public static void showAcountLock(final Activity activity, String textView1String, String textView2String,
                                      String buttonString, final Runnable yesTask) {
        // The session is logged out and the stored user cleared before the dialog shows, so the
        // sign-out holds even if the button is never tapped.
        RCUtil.getInstance().logout();
        SpUtil.setUser(null);
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.Dialog).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        window.setContentView(R.layout.singlebtn_dialog_layout);
        RelativeLayout button_rl = window.findViewById(R.id.button_rl);
        TextView textView1 = (TextView) window.findViewById(R.id.textView1);
        TextView textView2 = (TextView) window.findViewById(R.id.textView2);
        TextView button = (TextView) window.findViewById(R.id.button);
        textView1.setText(textView1String);
        textView2.setText(textView2String);
        button.setText(buttonString);
        button_rl.setOnClickListener(v -> {
            if (yesTask != null) yesTask.run();
            dialog.dismiss();
        });
    }

    public static void singleBtnDialog(final Activity activity, String textView2String, String buttonString, int code) {
        // Logout runs on every call, even when the guard below skips showing a dialog.
        RCUtil.getInstance().logout();
        // An app-wide flag lets only one of these dialogs be open at a time. It is cleared by the
        // button, and a dialog whose activity has finished no longer blocks a new one.
        if (!MyApplication.getInstance().isDialogShow() || isSessionDialogHostGone()) {
            AlertDialog dialog = new AlertDialog.Builder(activity, R.style.Dialog).create();
            dialog.setCancelable(false);
            dialog.show();
            // The flag is set and the host recorded right after show, so a second call arriving
            // before the button tap finds the guard closed.
            MyApplication.getInstance().setDialogShow(true);
            sessionDialogHost = new WeakReference<>(activity);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER_HORIZONTAL);
            window.setContentView(R.layout.singlebtn_dialog_no_title_layout);
            RelativeLayout button_rl = window.findViewById(R.id.button_rl);
            TextView textView2 = window.findViewById(R.id.msg);
            TextView button = window.findViewById(R.id.button);
            textView2.setText(textView2String);
            button.setText(buttonString);
            button_rl.setOnClickListener(v -> {
                // The flag is cleared before anything else, so another session dialog may open
                // once the next screen starts.
                MyApplication.getInstance().setDialogShow(false);
                dialog.dismiss();
                // Codes 502 and 302 start LoginActivity over the current stack. Any other code,
                // for example 401, signs out locally and returns to MainActivity.
                if (code == 502 || code == 302) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));

                } else {
                    // Resets the enterOrder preference and the stored user, then posts an empty
                    // User to RxBus subscribers.
                    SpUtil.setData("enterOrder", false);
                    SpUtil.setUser(null);
                    RxBus.getIntanceBus().post(new User());
                    Intent intent = new Intent(activity, MainActivity.class);
                    // CLEAR_TOP finishes the activities above an existing MainActivity instead of
                    // stacking a new one. turn2Mine is then called on the instance
                    // MainActivity.getInstance() returns, so one must exist at that point.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    MainActivity.getInstance().turn2Mine();
                }
            });
        }
    }

    /**
     * Same as the four-argument overload, except that for 502 and 302 the enterOrder preference is
     * set from isJumpToMainActivity before LoginActivity starts.
     */
    public static void singleBtnDialog(final Activity activity, String textView2String, String buttonString, int code, boolean isJumpToMainActivity) {
        RCUtil.getInstance().logout();
        if (!MyApplication.getInstance().isDialogShow() || isSessionDialogHostGone()) {
            AlertDialog dialog = new AlertDialog.Builder(activity, R.style.Dialog).create();
            dialog.setCancelable(false);
            dialog.show();
            MyApplication.getInstance().setDialogShow(true);
            sessionDialogHost = new WeakReference<>(activity);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER_HORIZONTAL);
            window.setContentView(R.layout.singlebtn_dialog_no_title_layout);
            RelativeLayout button_rl = window.findViewById(R.id.button_rl);
            TextView textView2 = window.findViewById(R.id.msg);
            TextView button = window.findViewById(R.id.button);
            textView2.setText(textView2String);
            button.setText(buttonString);
            button_rl.setOnClickListener(v -> {
                MyApplication.getInstance().setDialogShow(false);
                dialog.dismiss();
                if (code == 502 || code == 302) {

                    // Equivalent to storing isJumpToMainActivity itself under enterOrder.
                    if (isJumpToMainActivity) {
                        SpUtil.setData("enterOrder", true);
                    } else {
                        SpUtil.setData("enterOrder", false);
                    }
                    activity.startActivity(new Intent(activity, LoginActivity.class));

                } else {

                    SpUtil.setData("enterOrder", false);
                    SpUtil.setUser(null);
                    RxBus.getIntanceBus().post(new User());
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    MainActivity.getInstance().turn2Mine();
                }
            });
        }
    }

    /**
     * Returns the window so the caller can fill further views of its own layout. The layout must
     * contain a TextView, or a subclass such as Button, with the id button; otherwise findViewById
     * returns null and setting the listener throws.
     */
    public static Window showDialog(final Activity activity, int layout, final Runnable yesTask) {
        Dialog dialog = new Dialog(activity, R.style.Dialog);
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        window.setContentView(layout);
        TextView button = (TextView) window.findViewById(R.id.button);
        button.setOnClickListener(v -> {
            if (yesTask != null) yesTask.run();
            dialog.dismiss();
        });

        return window;
    }

    public static void okDialog(final Activity activity,
                                int imagesrc,
                                String textView1String,
                                String buttonString,
                                final Runnable yesTask) {
        AlertDialog dialog = new AlertDialog.Builder(activity,
                R.style.Dialog).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        window.setContentView(R.layout.ok_dialog_layout);
        RelativeLayout button_rl = window.findViewById(R.id.button_rl);
        TextView textView1 = (TextView) window.findViewById(R.id.textView);
        ImageView imageView = (ImageView) window.findViewById(R.id.imageview);
        TextView button = (TextView) window.findViewById(R.id.button);
        textView1.setText(textView1String);
        // The image is a drawable resource id, set synchronously.
        imageView.setImageResource(imagesrc);
        button.setText(buttonString);
        button_rl.setOnClickListener(v -> {
            if (yesTask != null) yesTask.run();
            dialog.dismiss();
        });
    }

    public static void PromptDialog(final Activity activity,
                                    String title, String message,
                                    String method, String positive, String negative,
                                    final Runnable yesTask, final Runnable noTask) {
        AlertDialog dialog = new AlertDialog.Builder(activity,
                R.style.Dialog).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        window.setContentView(R.layout.dialog_prompt_layout);
        Button negativeButton = window.findViewById(R.id.negativeButton);
        Button positiveButton = window.findViewById(R.id.positiveButton);
        TextView textView1 = (TextView) window.findViewById(R.id.textView1);
        TextView textView2 = (TextView) window.findViewById(R.id.textView2);
        textView1.setText(title);
        // An empty or null message hides the second line instead of leaving a blank gap.
        if (TextUtils.isEmpty(message)) {
            textView2.setVisibility(View.GONE);
        } else {
            textView2.setText(message);
        }
        // A method of "0" gives a normal negative button; any other value makes it an exit button.
        // Example: with "1" the button shows the exit string, and tapping it calls
        // removeAllActivity without running noTask or dismissing.
        if (method.equals("0")) {
            negativeButton.setText(negative);
        } else {
            negativeButton.setText(activity.getString(R.string.exit));
        }
        positiveButton.setText(positive);
        // The positive button only runs yesTask and leaves the dialog open, so closing it is up to
        // yesTask or the activity ending.
        positiveButton.setOnClickListener(v -> {
            if (yesTask != null) yesTask.run();
        });
        negativeButton.setOnClickListener(v -> {
            if (method.equals("0")) {
                if (noTask != null) noTask.run();
                dialog.dismiss();
            } else {
                MyApplication.getInstance().removeAllActivity();
            }
        });
    }

    public static void showUpdateDialog(final Activity activity,
                                        String message,
                                        String method, String buttonStringPositive, String buttonStringNegative,
                                        final Runnable yesTask, final Runnable noTask) {
        AlertDialog dialog = new AlertDialog.Builder(activity,
                R.style.Dialog2).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        window.setContentView(R.layout.dialog_update_layout);
        RecyclerView recyclerView = window.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        Button negativeButton = window.findViewById(R.id.negativeButton);
        Button positiveButton = window.findViewById(R.id.positiveButton);
        if (TextUtils.isEmpty(message)) {
            recyclerView.setVisibility(View.GONE);
        } else {
            // Each line of message becomes one row. "Fix A\nFix B\n" gives two rows because
            // String.split drops trailing empty strings, while "A\n\nB" keeps an empty middle row.
            String src[] = message.split("\n");
            ArrayList<String> list = new ArrayList<>();
            Collections.addAll(list, src);
            DialogUpdateAdapter dialogUpdateAdapter = new DialogUpdateAdapter(activity, list);
            recyclerView.setAdapter(dialogUpdateAdapter);
        }
        // Same method convention as PromptDialog: "0" gives a dismissing negative button, and
        // anything else gives a quit button that calls removeAllActivity.
        if (method.equals("0")) {
            negativeButton.setText(buttonStringNegative);
        } else {
            negativeButton.setText(activity.getString(R.string.dialog_update_quit));
        }
        positiveButton.setText(buttonStringPositive);
        positiveButton.setOnClickListener(v -> {
            if (yesTask != null) yesTask.run();
        });
        negativeButton.setOnClickListener(v -> {
            if (method.equals("0")) {
                if (noTask != null) noTask.run();
                dialog.dismiss();
            } else {
                MyApplication.getInstance().removeAllActivity();
            }
        });
    }

    public static void PrivacyDialog(final Activity activity, final Runnable yesTask, final Runnable noTask) {
        AlertDialog dialog = new AlertDialog.Builder(activity,
                R.style.Dialog).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        window.setContentView(R.layout.dialog_privacy);
        WindowManager.LayoutParams params = window.getAttributes();
        // Integer arithmetic: a screen 1080 px wide gives 1080 * 3 / 4 = 810 px.
        params.width = ScreenUtils.getScreenWidth(activity) * 3 / 4;
        window.setAttributes(params);
        TextView xieyi = window.findViewById(R.id.tv_xieyi);
        // A transparent highlight hides the background that LinkMovementMethod paints over a
        // tapped span.
        xieyi.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
        SpannableString span = new SpannableString(activity.getResources().getString(R.string.privacy_content_below));
        // Opens the agreement page in BaseWebViewActivity, with the channel code added to the
        // query and sharing off.
        ClickableSpan clickableSpanXieyi = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, BaseWebViewActivity.class);
                intent.putExtra("title", activity.getString(R.string.service_agreement));
                intent.putExtra("url",
                        "https://legal-portal.example/user/t/user_1_t.html?channelCode=" + GlobalConstant.CHANNEL_CODE);
                intent.putExtra("share", false);
                intent.putExtra("shareUrl", "");
                intent.putExtra("quoteId", "");
                activity.startActivity(intent);
                AnimationUtils.jumpActivity(activity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Differs from the first span only in the title and page it opens.
        ClickableSpan clickableSpanPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, BaseWebViewActivity.class);
                intent.putExtra("title", activity.getString(R.string.privacy_policy));
                intent.putExtra("url",
                        "https://legal-portal.example/user/t/user_3_t.html?channelCode=" + GlobalConstant.CHANNEL_CODE);
                intent.putExtra("share", false);
                intent.putExtra("shareUrl", "");
                intent.putExtra("quoteId", "");
                activity.startActivity(intent);
                AnimationUtils.jumpActivity(activity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Offsets index into the privacy_content_below string: characters 6 to 13 and 15 to 20 get
        // the colour and a click handler, and character 14 gets neither. The string must be at
        // least 21 characters long or setSpan throws IndexOutOfBoundsException.
        span.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_register_text)),
                6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(clickableSpanXieyi, 6, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_register_text)),
                15, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(clickableSpanPolicy, 15, 21, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        xieyi.append(span);
        // LinkMovementMethod passes touches on to the ClickableSpans; without it, taps on them do
        // nothing.
        xieyi.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvAgree = window.findViewById(R.id.tv_agree);
        TextView tvDropOut = window.findViewById(R.id.tv_drop_out);
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesTask != null) yesTask.run();
                dialog.dismiss();
            }
        });

        tvDropOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noTask != null) noTask.run();
                dialog.dismiss();
                // Ends the whole process right after noTask runs and the dialog closes.
                System.exit(0);
            }
        });
    }
}
