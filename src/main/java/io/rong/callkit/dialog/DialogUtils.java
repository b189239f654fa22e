/*
 * Builds and shows modal dialogs from an Activity: one with two buttons through DoubleBtnDialog's
 * builder, two with a single button from custom layouts, and a generic one from any layout. Every
 * click handler runs the supplied Runnable first, skipping it when null, and then dismisses the
 * dialog. The single-button and generic dialogs are made non-cancelable, so only their button
 * closes them. Only showDialog hands back its Window, so the caller can fill in further views.
 */
package io.rong.callkit.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.rong.callkit.R;

/**
 * @Description 封装Dialog
 */
public class DialogUtils {
    /**
     * Same as the full overload with cancelable set to true.
     */
    public static void doubleBtnConfirm(Activity activity, String msg, String yesBtnName, String noBtnName, Runnable yesTask, Runnable noTask) {
        doubleBtnConfirm(activity, msg, yesBtnName, noBtnName, true, yesTask, noTask);
    }

    public static void doubleBtnConfirm(Activity activity, String msg, String yesBtnName, String noBtnName,boolean cancelable, Runnable yesTask, Runnable noTask) {
        DoubleBtnDialog.Builder builder = new DoubleBtnDialog.Builder(activity);
        // The cancelable flag goes only to setOutsideTouch; no other dismissal setting is changed
        // here.
        builder.setMessage(msg)
                .setOutsideTouch(cancelable)
                .setNegativeButton(noBtnName, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(noTask != null) {
                            noTask.run();
                        }
                        // The task runs before dismiss, so it still sees the dialog open, and a
                        // task that throws leaves the dialog showing.
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(yesBtnName, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(yesTask != null) {
                            yesTask.run();
                        }
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    public static void singleBtnDialog(Activity activity, String msg1, String msg2, String btnName, Runnable yesTask) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Dialog);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        // show() must come before setContentView, because AlertDialog installs its own content
        // when first shown and would replace a layout set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        window.setContentView(R.layout.singlebtn_dialog_layout);
        // These ids must exist in the layout, or findViewById returns null and the setText calls
        // below throw.
        RelativeLayout button_rl = (RelativeLayout) window.findViewById(R.id.button_rl);
        TextView textView1 = window.findViewById(R.id.textView1);
        TextView textView2 = window.findViewById(R.id.textView2);
        TextView btn = window.findViewById(R.id.button);
        textView1.setText(msg1);
        textView2.setText(msg2);
        btn.setText(btnName);
        // The listener sits on the surrounding RelativeLayout, so a tap anywhere in that row
        // counts, not only on the button text.
        button_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(yesTask != null) {
                    yesTask.run();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Same flow as the two-message version, but with the layout without a title, whose single text
     * view has the id msg.
     */
    public static void singleBtnDialog(Activity activity, String msg1, String btnName, Runnable yesTask) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Dialog);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        window.setContentView(R.layout.singlebtn_dialog_no_title_layout);
        RelativeLayout button_rl = (RelativeLayout) window.findViewById(R.id.button_rl);
        TextView textView1 = window.findViewById(R.id.msg);
        TextView btn = window.findViewById(R.id.button);
        textView1.setText(msg1);
        btn.setText(btnName);
        button_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(yesTask != null) {
                    yesTask.run();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Uses a plain Dialog rather than AlertDialog; the given layout must contain a TextView with
     * the id button, or the cast or the listener setup fails.
     */
    public static Window showDialog(Activity activity, int layout, Runnable yesTask) {
        Dialog dialog = new Dialog(activity, R.style.Dialog);
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        window.setContentView(layout);
        TextView btn = window.findViewById(R.id.button);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(yesTask != null) {
                    yesTask.run();
                }
                dialog.dismiss();
            }
        });
        // Returned after show, so callers can look up and fill other views of the layout.
        return window;
    }
}
