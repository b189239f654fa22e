/*
 * RecyclerView adapter for search results. Each row shows the result's class name rendered as
 * HTML, so highlight tags display as colour, with an icon chosen by type. A tap passes the row's
 * item to the registered listener.
 */
package com.zalravan.law.app.home.search;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter {
    private List<SearchResultInfo> mList;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public SearchResultAdapter(Context context, List<SearchResultInfo> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.question_list_item, null));
    }
    public void setlist(List<SearchResultInfo> list){
        // Clears the list the adapter holds and then refills it. The list passed in must be a
        // different object, because clear runs before addAll.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder holder1 = (MyViewHolder) holder;
        holder1.content.setText(Html.fromHtml(mList.get(position).getClassName()));
        // Type 1 gets the class icon. Any other type gets the question icon.
        if (mList.get(position).getType() ==1){
            holder1.icon.setImageResource(R.mipmap.classicon);
        }else {
            holder1.icon.setImageResource(R.mipmap.question);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView content;
        public ImageView icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            content= (TextView) itemView.findViewById(R.id.content);
            icon= (ImageView) itemView.findViewById(R.id.img);
            // The position is read when the tap happens, not at bind time, so it follows later
            // list changes. A listener must be set before any row is tapped.
            itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(mList.get(getPosition())));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SearchResultInfo item);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
