// Stand-in for Android-PickerView: one to three linked option columns; each level lists the children of the item chosen above it.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final boolean restoreItem;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private NumberPicker picker1;
    private NumberPicker picker2;
    private NumberPicker picker3;
    private int selected1;
    private int selected2;
    private int selected3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int textSize,
                             boolean restoreItem) {
        super(context, title, textSize);
        this.listener = listener;
        this.restoreItem = restoreItem;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        columns.removeAllViews();
        picker1 = addColumn();
        picker2 = options2 == null ? null : addColumn();
        picker3 = options2 == null || options3 == null ? null : addColumn();
        picker1.setOnValueChangedListener((p, oldVal, newVal) -> {
            selected1 = newVal;
            if (restoreItem) selected2 = selected3 = 0;
            refresh();
        });
        if (picker2 != null) {
            picker2.setOnValueChangedListener((p, oldVal, newVal) -> {
                selected2 = newVal;
                if (restoreItem) selected3 = 0;
                refresh();
            });
        }
        if (picker3 != null) {
            picker3.setOnValueChangedListener((p, oldVal, newVal) -> selected3 = newVal);
        }
        refresh();
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected1 = option1;
        selected2 = option2;
        selected3 = option3;
        refresh();
    }

    private static <E> E at(List<E> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private void refresh() {
        if (picker1 == null) return;
        selected1 = setItems(picker1, options1, selected1);
        if (picker2 != null) selected2 = setItems(picker2, at(options2, selected1), selected2);
        if (picker3 != null) selected3 = setItems(picker3, at(at(options3, selected1), selected2), selected3);
    }

    @Override
    protected void onConfirm(View v) {
        if (picker1 != null) {
            // the columns' values may have been set without change events: read them again
            selected1 = picker1.getValue();
            if (picker2 != null) selected2 = picker2.getValue();
            if (picker3 != null) selected3 = picker3.getValue();
            refresh();
        }
        if (listener != null) listener.onOptionsSelect(selected1, selected2, selected3, v);
    }
}
