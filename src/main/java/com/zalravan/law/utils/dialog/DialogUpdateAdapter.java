/*
 * RecyclerView adapter that shows each string of the given list as one row, written into the row's
 * text view. The list is kept by reference, so the rows and the count follow its current contents
 * once the adapter is notified of changes.
 */
package com.zalravan.law.utils.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;

import java.util.List;

public class DialogUpdateAdapter extends RecyclerView.Adapter<BaseViewHolder>{

    private LayoutInflater inflater;
    private RecyclerView mRecyclerView;
    private List<String> mData;
    private Context context;

    public DialogUpdateAdapter(Context context, List<String> data) {
        this.inflater = LayoutInflater.from(context);
        this.context=context;
        mData=data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the row's XML layout params and leaves
        // adding the row to the RecyclerView.
        View view = inflater.inflate(R.layout.item_update_dialog, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView textView = (TextView) holder.getView(R.id.tv_update_info);
        textView.setText(mData.get(position));

    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows. A null list fails here when the count is first asked for.
        return mData.size();
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }
}
