/*
 * Feeds point records to a RecyclerView, one item_point row per record showing its text, its time
 * and a signed score. The activity replaces the rows with updateRes for page one and appends with
 * addRes for later pages. Both copy items into the adapter's own list and redraw every row.
 */
package com.zalravan.law.app.mine.point;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.model.PointInfo;

import java.util.ArrayList;
import java.util.List;

public class PointListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;

    private List<PointInfo> mData;

    PointListAdapter(Context context, List<PointInfo> data) {
        mContext=context;
        // A null list starts empty, so getItemCount returns 0 instead of failing.
        if (data != null) {
            mData = data;
        } else {
            mData = new ArrayList<>();
        }
    }

    public void updateRes(List<PointInfo> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addRes(List<PointInfo> data) {
        // Null or empty pages are ignored, so nothing is redrawn when load-more returns no rows.
        if (data != null && data.size() != 0) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_point, parent, false);
        holder = new BaseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView content = ((TextView) holder.getView(R.id.content));
        TextView time = ((TextView) holder.getView(R.id.time));
        TextView point = ((TextView) holder.getView(R.id.point));
        PointInfo pi=mData.get(position);
        content.setText(pi.getContent());
        time.setText(pi.getCreateTime());
        // Negative scores already carry a minus sign, while zero and positive scores get a plus:
        // -3 shows "-3", 5 shows "+5" and 0 shows "+0".
        if(pi.getScore()<0){
            point.setText(""+pi.getScore());
        }else{
            point.setText("+"+pi.getScore());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
