/*
 * Binds each ShareInfo in the inherited list to an item_share row showing its icon and label. Rows
 * are inflated and looked up only when the list supplies no recycled view; after that the cached
 * ViewHolder on the view's tag is reused, and every call re-fills the icon and text from the item
 * at that position.
 */
package com.zalravan.law.utils.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.base.CustomBaseAdapter;

import java.util.List;

public class ShareAdapter extends CustomBaseAdapter<ShareInfo> {
    public ShareAdapter(Context context, List<ShareInfo> list) {
        super(context, list);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ShareInfo shareInfo = list.get(position);
        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its two child views are found once and stored in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_share, null);
            viewHolder.share_icon_iv = (ImageView) convertView.findViewById(R.id.share_icon_iv);
            viewHolder.share_text_tv = (TextView) convertView.findViewById(R.id.share_text_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on both new and recycled rows, so a reused row never keeps the previous item's icon
        // or label.
        viewHolder.share_icon_iv.setImageResource(shareInfo.getImageId());
        viewHolder.share_text_tv.setText(shareInfo.getShowName());
        return convertView;
    }

    /**
     * Caches the two child views so a recycled row skips findViewById.
     */
    static class ViewHolder {
        ImageView share_icon_iv;
        TextView share_text_tv;
    }

}
