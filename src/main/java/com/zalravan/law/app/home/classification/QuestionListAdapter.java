/*
 * Shows a list of content entries as rows of text in a RecyclerView and reports taps on rows to a
 * registered listener as positions. The adapter keeps one backing list, and updateRes overwrites
 * its contents and redraws every row. Each row view sends its clicks to the adapter itself. The
 * adapter then needs the RecyclerView it saved in onAttachedToRecyclerView to turn the tapped view
 * back into a position.
 */
package com.zalravan.law.app.home.classification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.utils.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class QuestionListAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {
    private LayoutInflater inflater;
    private List<ContentInfo.ContentsEntity> data;
    private RecyclerView mRecyclerView;
    private OnItemClickListener listener;
    private Context context;


    /**
     * Copies into the list the adapter already holds rather than swapping the reference, so a
     * non-null list passed to the constructor is emptied and refilled too.
     */
    public void updateRes(List<ContentInfo.ContentsEntity> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * A null list becomes an empty ArrayList, so getItemCount, onBindViewHolder and updateRes
     * never work on null.
     */
    public QuestionListAdapter(Context context, List<ContentInfo.ContentsEntity> data) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        if (data != null)
            this.data = data;
        else
            this.data = new ArrayList<>();

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.question_list_item, parent, false);
        // All rows share this one listener. The position is looked up at click time, so recycled
        // rows need no per-bind listener.
        view.setOnClickListener(this);
        return new BaseViewHolder(view);
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

        TextView reason = holder.getView(R.id.content);

        reason.setText(data.get(position).getContentName());

    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept only so onClick can map a clicked row view to its adapter position.
        mRecyclerView = recyclerView;
    }


    @Override
    public void onClick(View v) {
        // A tap while the rows are being replaced has no position (-1) and is ignored.
        int position = mRecyclerView.getChildAdapterPosition(v);
        // With no listener set, taps are dropped.
        if (null != listener && position != RecyclerView.NO_POSITION)
            listener.onItemClick(position, v);
    }


}
