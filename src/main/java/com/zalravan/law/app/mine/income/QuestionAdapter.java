/*
 * Shows income FAQ entries in a RecyclerView, one row per QuestionInfo.DataBean with its question
 * and answer texts. getItemCount and onBindViewHolder both read the list given to the constructor
 * or to updateRes, so handing over a new list is how the rows change.
 */
package com.zalravan.law.app.mine.income;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入常见问题：问题和答案
 */
public class QuestionAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private LayoutInflater inflater;
    private List<QuestionInfo.DataBean> data;

    public QuestionAdapter(Context context, List<QuestionInfo.DataBean> data) {
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.data = data != null ? data : new ArrayList<>();
    }

    public void updateRes(List<QuestionInfo.DataBean> data) {
        // The reference is swapped, not copied, and notifyDataSetChanged makes every visible row
        // rebind from the new list.
        this.data = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false keeps the row detached, because RecyclerView adds it itself and uses
        // parent only for layout params.
        return new BaseViewHolder(inflater.inflate(R.layout.item_question, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        QuestionInfo.DataBean bean = data.get(position);
        ((TextView) holder.getView(R.id.tv_question)).setText(bean.getQuestion());
        ((TextView) holder.getView(R.id.tv_answer)).setText(bean.getAnswer());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
