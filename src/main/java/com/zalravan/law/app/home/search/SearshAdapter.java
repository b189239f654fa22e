/*
 * RecyclerView adapter for search history. Each row shows the stored text rendered as HTML. A tap
 * passes that text to the listener, and the row's delete control removes the entry from both the
 * database and the list.
 */
package com.zalravan.law.app.home.search;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;

import java.util.List;

public class SearshAdapter extends RecyclerView.Adapter {
    private List<SearshMode> mList;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public SearshAdapter(Context context, List<SearshMode> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_searsh, null));
    }
    public void setlist(List<SearshMode> list){
        // The list passed in must be a different object from the one the adapter holds, because
        // clear runs before addAll.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder holder1 = (MyViewHolder) holder;
         // The delete handler captures the position at bind time. notifyDataSetChanged after the
         // removal rebinds every row, so each handler gets its new position. Each click opens a
         // new DBUtils on the same database file.
         holder1.mCancleView.setOnClickListener(v -> {
                DBUtils db=new DBUtils(context);
                db.deleteDBInof(mList.get(position).id);
                mList.remove(position);
                notifyDataSetChanged();
            });
        holder1.mContentView.setText(Html.fromHtml(mList.get(position).content));
    }

    @Override
    public int getItemCount() {
        // A size is never negative, so this returns the list size, which is zero when the history
        // is empty.
        return mList.size() > 0 ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mContentView;
        public TextView mCancleView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mContentView= (TextView) itemView.findViewById(R.id.content);
            mCancleView= (TextView) itemView.findViewById(R.id.cancle_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time. The listener must be set before any row
                    // is tapped.
                    mOnItemClickListener.onItemClick(mList.get(getPosition()).content);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String content);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
