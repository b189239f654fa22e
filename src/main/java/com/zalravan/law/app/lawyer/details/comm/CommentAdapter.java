/*
 * Turns a list of CommentInfo into list rows showing the commenter's name, the text, the time, a
 * star rating and an avatar. Rows are recycled through convertView and every field is set again on
 * each call, so a reused row never shows the previous comment. The constructor keeps the caller's
 * list reference, so changes to that list appear only after notifyDataSetChanged.
 */
package com.zalravan.law.app.lawyer.details.comm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.model.CommentInfo;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.RatingBar;

import java.util.List;

/**
 * List adapter for the comment preview on a lawyer's profile; rows look like those of
 * CommentListAdapter.
 */
public class CommentAdapter extends BaseAdapter {
    private List<CommentInfo> data;
    private LayoutInflater inflater;
    private Context context;

    public CommentAdapter(Context context, List<CommentInfo> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled one is offered; parent supplies layout
        // parameters, but the row is not attached to it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_comment_lawyer, parent, false);
        }
        CommentInfo commentInfo = data.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(commentInfo.getNickName());
        ((TextView) convertView.findViewById(R.id.desc)).setText(commentInfo.getContent());
        ((TextView) convertView.findViewById(R.id.times)).setText(commentInfo.getCTime());
        ((RatingBar) convertView.findViewById(R.id.ratingBar)).setStar(commentInfo.getSocre());
        // The avatar is requested on every bind, so a recycled row's ImageView is pointed at this
        // comment's image.
        ImageUtil.getImage(context, commentInfo.getUserImage(), (ImageView) convertView.findViewById(R.id.icon));
        return convertView;
    }
}
