/*
 * Lists industries as a name plus the first child's name, with a check icon on rows whose position
 * is in positionSet. Row taps go through this adapter's onClick, which looks up the row position
 * and forwards it to the listener. The activity then calls addOrRemove and getIndustryBean to
 * select and read the tapped row.
 */
package com.zalravan.law.app.mine.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.utils.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IndustryAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<IndustryInfo.DataBean> mData;
    private RecyclerView mRecyclerView;
    /**
     * Positions of checked rows; the constructor and updateRes add to it, while addOrRemove
     * replaces its content with the tapped row.
     */
    private Set<Integer> positionSet = new HashSet<>();
    private OnItemClickListener listener;

    public IndustryAdapter(Context context, RecyclerView recyclerView, int currentposition, List<IndustryInfo.DataBean> data) {
        mContext = context;
        mRecyclerView = recyclerView;
        if(currentposition >= 0) //当前用户绑定的行业在数组中的位置
            positionSet.add(currentposition);
        if (data != null) {
            mData = data;
        } else {
            mData = new ArrayList<>();
        }
    }

    public void updateRes(List<IndustryInfo.DataBean> res, int position) {
        mData.clear();
        mData.addAll(res);
        if(position >= 0)
            positionSet.add(position);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_industry, viewGroup, false);
        // All rows share this adapter as click listener, and the position is looked up at click
        // time, so recycled views report their current row.
        view.setOnClickListener(this);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        TextView textView1 = (TextView) baseViewHolder.getView(R.id.tv_industry_name);
        TextView textView2 = (TextView) baseViewHolder.getView(R.id.tv_industry_scecond_level);
        textView1.setText(mData.get(i).getIndustryName());
        // Only the first child is shown; every item needs at least one child or get(0) throws.
        textView2.setText(mData.get(i).getChildren().get(0).getIndustryName());
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_select);
        if (positionSet.contains(i)) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift.
            imageView.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int position = mRecyclerView.getChildAdapterPosition(view);
        if (listener != null) {
            listener.onItemClick(position, view);
        }
    }

    /*点击添加*/
    void addOrRemove(int position) {
        // Tapping the checked row keeps it; any other row replaces it, and the full redraw clears
        // the old check.
        if (!positionSet.contains(position)) {
            positionSet.clear();
            positionSet.add(position);
        }
        notifyDataSetChanged();
    }

    IndustryInfo.DataBean getIndustryBean(){
        IndustryInfo.DataBean bean = null;
        // Returns the bean at the last position iterated, which is the selected one when the set
        // holds one entry; an empty set gives null.
        for (Integer i : positionSet) {
            bean = mData.get(i);
        }
        return bean;
    }
}
