/*
 * A 150 dp wide drop-down with edit, speak and set items. The type given to the constructor
 * decides which items show and how tall the window is. Each item calls the matching
 * MenuOnclickListener method and then dismisses. The listener must be set with setListener before
 * any item is tapped, since the handlers call it directly.
 */
package com.zalravan.law.utils.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.utils.SizeUtils;

public class MenuPopWindow extends PopupWindow {
    private LayoutInflater inflater;
    private View contentView;
    private TextView menu_edit, menu_speak, menu_set;

    private int type;
    private MenuOnclickListener listener;

    /**
     * @param type    0:全部 1:只编辑和朗读  2:只编辑
     */
    public MenuPopWindow(Activity context, int type) {
        super(context);
        // type must be stored before initView runs, because initView reads it to choose the
        // layout.
        this.type = type;
        initView(context);
    }

    public void setListener(MenuOnclickListener listener) {
        this.listener = listener;
    }

    private void initView(Activity context) {
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.pop_menu, null);
        setContentView(contentView);
        setFocusable(true);
        setWidth(SizeUtils.dip2px(context, 150));

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
        if (listener != null) {
            this.listener = listener;
        }

        menu_edit = contentView.findViewById(R.id.menu_edit);
        menu_speak = contentView.findViewById(R.id.menu_speak);
        menu_set = contentView.findViewById(R.id.menu_set);

        // Type 0 sizes the window to its content. Type 1 hides set and its divider and uses 105
        // dp. Type 2 also hides speak and the first divider and uses 60 dp. Any other value
        // matches no case, so all items stay visible and no height is set here.
        switch (type) {
            case 0:
                setHeight(RadioGroup.LayoutParams.WRAP_CONTENT);
                break;
            case 1:
                menu_set.setVisibility(View.GONE);
                contentView.findViewById(R.id.view).setVisibility(View.GONE);
                setHeight(SizeUtils.dip2px(context, 105));
                break;
            case 2:
                menu_speak.setVisibility(View.GONE);
                menu_set.setVisibility(View.GONE);

                contentView.findViewById(R.id.view0).setVisibility(View.GONE);
                contentView.findViewById(R.id.view).setVisibility(View.GONE);

                setHeight(SizeUtils.dip2px(context, 60));
                break;
        }

        // The listener runs before dismiss, so the callback sees the popup still showing.
        menu_edit.setOnClickListener(e -> {
            listener.editListener();
            dismiss();
        });
        menu_speak.setOnClickListener(e -> {
            listener.speakListener();
            dismiss();
        });
        menu_set.setOnClickListener(e -> {
            listener.setListener();
            dismiss();
        });

    }


    public interface MenuOnclickListener {
         void editListener();
         void speakListener();
         void setListener();

    }

}
