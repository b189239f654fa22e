/*
 * Shows related items as single-line rows whose text is each item's relation name, and reports row
 * taps to one listener. The adapter keeps the list it was given and changes it in place through
 * updateRes and addRes, each followed by a full refresh. Clicks are turned back into positions
 * through the RecyclerView saved in onAttachedToRecyclerView.
 */
package com.zalravan.law.app.home.details.cases;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.app.home.details.ContentDetailInfo;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.utils.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of related material (cases, laws), one title each; a tap goes to the listener with the
 * row's position.
 */
public class CaseAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {
    private final LayoutInflater inflater;
    public List<ContentDetailInfo.DataBean> data;
    private RecyclerView mRecyclerView;
    private OnItemClickListener listener;

    public CaseAdapter(Context context, List<ContentDetailInfo.DataBean> data) {
        inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getItemCount never meets null. A non-null list is
        // kept by reference, not copied, so these edits also change the caller's list.
        this.data = data != null ? data : new ArrayList<>();
    }

    public void updateRes(List<ContentDetailInfo.DataBean> newDatas) {
        // newDatas must be a different list from data: clear runs first, so passing the same list
        // would leave nothing for addAll to add back.
        data.clear();
        data.addAll(newDatas);
        notifyDataSetChanged();
    }

    public void addRes(List<ContentDetailInfo.DataBean> newDatas) {
        data.addAll(newDatas);
        notifyDataSetChanged();
    }

    public ContentDetailInfo.DataBean getItem(int position) {
        return data.get(position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.question_list_item, parent, false);
        // This adapter is the one click listener for every row. The position is worked out when
        // the click happens, not when the row is bound.
        view.setOnClickListener(this);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView content = holder.getView(R.id.content);
        content.setText(data.get(position).getRelationName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for onClick. The last RecyclerView attached is the one used to look up positions.
        this.mRecyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        // Uses the row's current adapter position, so rows shifted by addRes still report the
        // right index. The value can be RecyclerView.NO_POSITION (-1) while a row has no adapter
        // position, and the listener receives it unchanged.
        int position = mRecyclerView.getChildAdapterPosition(v);
        if (listener != null) {
            listener.onItemClick(position, v);
        }
    }
}
