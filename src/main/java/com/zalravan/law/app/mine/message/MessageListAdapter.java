package com.zalravan.law.app.mine.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表：标题、内容、相对服务器当前时间的发布时间，未读消息显示红点
 */
public class MessageListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private LayoutInflater inflater;
    private List<MessageInfo> data;
    private String currentTime;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, MessageInfo mBean, int pos);
    }

    public MessageListAdapter(Context context, List<MessageInfo> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data != null ? data : new ArrayList<>();
    }

    /**
     * 替换全部数据，currentTime 为服务器当前时间
     */
    public void updateRes(List<MessageInfo> data, String currentTime) {
        this.data = data;
        this.currentTime = currentTime;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(inflater.inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        MessageInfo info = data.get(position);
        TextView title = holder.getView(R.id.tv_title);
        TextView content = holder.getView(R.id.tv_content);
        TextView time = holder.getView(R.id.tv_time);
        title.setText(info.getMessageTitle());
        content.setText(info.getMessageContent());
        time.setText(TimeUtils.format(currentTime, info.getCreateTime()));
        holder.getView(R.id.red_dot).setVisibility(info.getIsUnRead() == 1 ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, info, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
