package com.zalravan.law.app.discovery.two.topicComments;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.widget.CircleImageView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 话题讨论adapter
 */

public class TopicCmmentAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    private List<TopicsInfo.DataBean> data;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private RecyclerView mRecyclerView;

    /**
     * Replaces every item with res and redraws the whole list. res must not be null, since addAll
     * would throw; an empty list just clears the view.
     */
    public void updateRes(List<TopicsInfo.DataBean> res) {
        data.clear();
        data.addAll(res);
        notifyDataSetChanged();
    }

    /**
     * Appends res after the current items. A null or empty list is ignored, so no redraw happens
     * for a page with nothing in it.
     */
    public void addRes(List<TopicsInfo.DataBean> res) {
        if (res == null || res.size() == 0) {
            return;
        }
        data.addAll(res);
        notifyDataSetChanged();
    }

    public TopicCmmentAdapter(Context context, List<TopicsInfo.DataBean> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        if (list != null) {
            // The caller's list is kept as is, not copied, so later updateRes and addRes calls
            // change that same list.
            data = list;
        } else {
            data = new ArrayList<>();
        }
    }

    /**
     * Called when RecyclerView needs a new {@link BaseViewHolder} to represent an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * onBindViewHolder(BaseViewHolder, int). Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary findViewById(int) calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(com.zalravan.law.base.BaseViewHolder, int)
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_topic, parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the ViewHolder to reflect the item at the given
     * position.
     * <p>
     * Note that unlike android.widget.ListView, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the {@code position} parameter while acquiring the related data item
     * inside this method and should not keep a copy of it. If you need the position of an item
     * later on (e.g. in a click listener), use BaseViewHolder.getAdapterPosition() which will
     * have the updated adapter position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        CircleImageView mIv_avatar = holder.getView(R.id.iv_item_topic_avatar);
        TextView mName = holder.getView(R.id.tv_item_topic_name);
        TextView mContent = holder.getView(R.id.tv_item_topic_content);
        ImageView mImg = holder.getView(R.id.iv_item_topic);
        TextView mNumThumb = holder.getView(R.id.tv_item_topic_num_thumb);
        TextView mNumRead = holder.getView(R.id.tv_item_topic_num_read);
        TextView mDelete = holder.getView(R.id.tv_item_topic_delete);
        TextView mRead = holder.getView(R.id.tv_item_topic_read);

        mName.setText(data.get(position).getName());
        // Any nonzero hasImage shows the picture. Without an image the text gets 6 lines; with one
        // it gets 4.
        if (data.get(position).getHasImage() == 0) {
            mContent.setMaxLines(6);
            mImg.setVisibility(View.GONE);
        } else {
            mImg.setVisibility(View.VISIBLE);
            mContent.setMaxLines(4);
        }

        // Each count is shown as the number followed by its unit text, e.g. 12 likes gives "12赞".
        mNumThumb.setText(data.get(position).getLikeCount() + "赞");
        mNumRead.setText(data.get(position).getReadCount() + "阅读");
        // throttleFirst passes the first tap and drops any further taps for one second, so a quick
        // double tap opens the page once. The page is started with no extras.
        RxView.clicks(mRead).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            Intent intent = new Intent(context, TopicCommentActivity.class);
            context.startActivity(intent);
        });
    }


    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // The constructor never leaves data null, but this check would still give a count of 0 if
        // it were.
        return data == null ? 0 : data.size();
    }
}
