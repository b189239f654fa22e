/*
 * Renders reply rows from item_comment for CommentsActivity. Rows live in one list the adapter
 * either creates or shares with the caller: addRes appends and updateRes replaces, each followed
 * by a full notifyDataSetChanged. Binding fills text from a DataBean, shows the delete label only
 * when hasImage is non-zero, and routes throttled taps on the reply label to the activity's
 * reply().
 */
package com.zalravan.law.app.discovery.one.hotComments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class HotComment2Adapter extends RecyclerView.Adapter<BaseViewHolder> {


    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private RecyclerView mRecyclerView;
    private List<HotCommentsInfo.DataBean> data;
    private CommentsActivity context;


    /****更新数据****/
    public void updateRes(List<HotCommentsInfo.DataBean> data) {
        // Clears and refills the same list instance instead of swapping the reference, so a list
        // given to the constructor changes too; a null argument throws on addAll.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /****添加数据****/
    public void addRes(List<HotCommentsInfo.DataBean> data) {
        // Null or empty input is ignored and triggers no redraw.
        if (data != null && data.size() != 0) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }


    public HotComment2Adapter(CommentsActivity context, List<HotCommentsInfo.DataBean> data) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // A non-null list is kept as-is, not copied, so the caller and adapter share it.
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_comment, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        CircleImageView avatar = holder.getView(R.id.iv_comment_avatar);
        TextView name = holder.getView(R.id.tv_comment_name);
        TextView content = holder.getView(R.id.tv_comment_content);
        TextView thumb = holder.getView(R.id.tv_comment_thumb);
        TextView reply = holder.getView(R.id.tv_comment_reply);
        TextView delete = holder.getView(R.id.tv_comment_delete);
        TextView time = holder.getView(R.id.tv_comment_time);

        //赋值数据
        name.setText(data.get(position).getName());
        // Appending an empty string turns the int into text; setText with a bare int would be read
        // as a string resource id.
        thumb.setText(data.get(position).getLikeCount() + "");
        reply.setText(data.get(position).getReplyCount() + " 回复");
        content.setText(data.get(position).getContent());
        time.setText(data.get(position).getTime());
        //删除按钮的显示
        if (data.get(position).getHasImage() == 0) {
            delete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
        }

        //去回复
        RxView.clicks(reply)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    context.reply();
                });

    }

    @Override
    public int getItemCount() {
        // The constructor always sets a list, so this returns its size, 0 when empty.
        return data != null ? data.size() : 0;
    }

}
