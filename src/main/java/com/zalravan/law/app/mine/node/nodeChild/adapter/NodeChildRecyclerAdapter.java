/*
 * Shows note entries in a RecyclerView. Each row inflates one item layout and shows the entry's
 * quote type and note text, plus a quote line only when the entry has a quote name. The
 * constructor keeps the caller's list reference rather than copying it, so the caller edits that
 * list and then calls one of the two notify methods to refresh the rows.
 */
package com.zalravan.law.app.mine.node.nodeChild.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.model.NodeChild;

import java.util.List;

public class NodeChildRecyclerAdapter extends RecyclerView.Adapter<NodeChildRecyclerAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Shared with the caller. Every bind and count reads it live, so it must not change without a
     * following notify call.
     */
    private final List<NodeChild.NoteListBean> list;


    public NodeChildRecyclerAdapter(LayoutInflater inflater, List<NodeChild.NoteListBean> list) {
        this.inflater = inflater;
        this.list = list;

    }


    public void notifyDataChanged() {
        notifyDataSetChanged();

    }

    /**
     * Meant for after the caller has removed the entry at postion from the shared list.
     * notifyItemRemoved animates the removal, and notifyItemRangeChanged rebinds the rows from
     * postion on, so the rows below show their shifted positions.
     */
    public void notifyDataChanged(int postion) {
        notifyItemRemoved(postion);
        notifyItemRangeChanged(postion, list.size());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.nodechildrecycleradapter_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        setViewData(holder, position);
    }

    private void setViewData(ViewHolder holder, int position) {
        NodeChild.NoteListBean bean = list.get(position);
        holder.itemTag.setText(bean.getQuoteType());
        holder.itemDetial.setText(bean.getNotesContent());
        // A null or empty quote name hides the quote view with GONE, so it takes no space. The
        // else branch must set VISIBLE again, because a recycled holder may still carry GONE from
        // an earlier row.
        if (TextUtils.isEmpty(bean.getQuoteName())) {
            holder.itemQuote.setVisibility(View.GONE);
        } else {
            holder.itemQuote.setVisibility(View.VISIBLE);
            holder.itemQuote.setText("引用: " + bean.getQuoteName());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView leftIoc;
        TextView itemTag;
        TextView itemQuote;
        TextView itemDetial;



        /**
         * The item views are looked up once per inflated row and reused on every later bind of
         * this holder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            leftIoc= itemView.findViewById(R.id.nodechildrecycleradapter_item_left_ioc);
            itemTag=itemView.findViewById(R.id.nodechildrecycleradapter_item_tag);
            itemQuote=itemView.findViewById(R.id.nodechildrecycleradapter_item_quote);
            itemDetial=itemView.findViewById(R.id.nodechildrecycleradapter_item_detial);
        }

    }
}
