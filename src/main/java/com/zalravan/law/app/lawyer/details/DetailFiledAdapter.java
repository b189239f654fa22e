/*
 * Supplies one text cell per string to a list or grid, choosing between two row layouts by a flag.
 * The owner builds it with the string array, may call setComment, and then attaches it. The flag
 * is read on each getView call, so changing it after attaching only affects rows inflated later.
 */
package com.zalravan.law.app.lawyer.details;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;

public class DetailFiledAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private RecyclerView mRecyclerView;
    private String[] data;
    private Context context;
    /**
     * When true, rows use the comment-tag layout. Otherwise they use the field layout and are
     * restyled in getView.
     */
    private boolean isComment;

    public void setComment(boolean comment) {
        isComment = comment;
    }

    DetailFiledAdapter(Context ctx, String[] fields) {
        inflater = LayoutInflater.from(ctx);
        context = ctx;
        data = fields;
    }

    @Override
    public Object getItem(int i) {
        return data[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        // This equals data.length, so an empty array yields zero rows.
        return data.length > 0 ? data.length : 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v;
        if (isComment) {
            v = inflater.inflate(R.layout.item_lawyer_details_comment_tag, viewGroup, false);
        } else {
            v = inflater.inflate(R.layout.item_lawyer_details_field, viewGroup, false);
        }
        TextView text = v.findViewById(R.id.text);
        text.setText(data[i]);
        // Only field rows get white text and the white stroked background. Comment-tag rows keep
        // the look their layout gives them.
        if (!isComment) {
            text.setTextColor(context.getResources().getColor(R.color.white));
            Drawable drawable = context.getResources().getDrawable(R.drawable.white_stroke);
            text.setBackground(drawable);
        }
        return v;
    }

}
