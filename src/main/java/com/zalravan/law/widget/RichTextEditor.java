package com.zalravan.law.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 图文编辑: a scrolling column of text runs and pictures. It starts with one empty text run;
 * pictures go at the end, scaled to the given width, each followed by a new text run.
 */
public class RichTextEditor extends ScrollView {
    private final LinearLayout container;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addEditTextAtIndex(0, "");
    }

    /** The index after the last piece. */
    public int getLastIndex() {
        return container.getChildCount();
    }

    public void addEditTextAtIndex(int index, CharSequence text) {
        EditText editText = new EditText(getContext());
        editText.setBackground(null);
        editText.setText(text);
        container.addView(editText, index, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** Adds the picture at imagePath at the end, as wide as width, and a text run after it. */
    public void insertImage(String imagePath, int width) {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) return;
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);
        imageView.setTag(imagePath);
        imageView.setAdjustViewBounds(true);
        int height = width > 0 ? width * bitmap.getHeight() / bitmap.getWidth() : LinearLayout.LayoutParams.WRAP_CONTENT;
        container.addView(imageView, new LinearLayout.LayoutParams(
                width > 0 ? width : LinearLayout.LayoutParams.MATCH_PARENT, height));
        addEditTextAtIndex(getLastIndex(), "");
    }
}
