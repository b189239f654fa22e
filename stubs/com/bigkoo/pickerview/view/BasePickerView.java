// Stand-in for Android-PickerView: a dialog at the bottom of the screen with cancel, title and confirm over a row of wheel columns.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

public abstract class BasePickerView {

    protected final Context context;
    private final Dialog dialog;
    private final int textSize;
    protected final LinearLayout columns;

    protected BasePickerView(Context context, String title, int textSize) {
        this.context = context;
        this.textSize = textSize;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barText("取消", pad);
        TextView titleView = barText(title == null ? "" : title, pad);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        TextView confirm = barText("确定", pad);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm);
        root.addView(bar);

        columns = new LinearLayout(context);
        columns.setGravity(Gravity.CENTER);
        root.addView(columns);

        // Always shows the picker in a Dialog at the bottom of the screen. Android-PickerView
        // instead adds it to the activity's decor view by default and uses a dialog only when
        // isDialog is set.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            onConfirm(v);
            dismiss();
        });
    }

    private TextView barText(String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(0xFF057DFF);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return view;
    }

    /** Called with the confirm button before the dialog closes. */
    protected abstract void onConfirm(View v);

    protected NumberPicker addColumn() {
        // Each column is a framework NumberPicker. The library draws its own wheel view instead.
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                context.getResources().getDisplayMetrics()));
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Shows these items in the column and selects the given index (kept within the items). */
    protected static int setItems(NumberPicker picker, List<?> items, int selected) {
        int count = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(1, count)];
        labels[0] = "";
        for (int i = 0; i < count; i++) labels[i] = String.valueOf(items.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        int value = Math.max(0, Math.min(selected, labels.length - 1));
        picker.setValue(value);
        return value;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
