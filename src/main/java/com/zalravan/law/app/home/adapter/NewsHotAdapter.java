/*
 * Lists hot news rows with a title, a push time, a picture and a top marker shown only for one
 * topping type. updateRes replaces the rows and addRes appends more, and both redraw the whole
 * list. The list passed to the constructor is used directly, so these methods change the caller's
 * list too. A tap opens the news details screen with the item's id and title.
 */
package com.zalravan.law.app.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.app.home.newshot.NewsHotDetailsActivity;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.model.NewsHotInfo;
import com.zalravan.law.utils.image.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsHotAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<NewsHotInfo> data;

    /**
     * Clears and refills the shared list, then redraws every row; a null argument would fail on
     * addAll.
     */
    public void updateRes(List<NewsHotInfo> data) {
        this.data.clear();
        this.data.addAll(data);
        this.notifyDataSetChanged();
    }

    /**
     * Appends at the end and redraws the whole list rather than only the new rows.
     */
    public void addRes(List<NewsHotInfo> data) {
        this.data.addAll(data);
        this.notifyDataSetChanged();
    }

    private LayoutInflater inflater;
    private RecyclerView mRecyclerView;
    private Context context;

    public NewsHotAdapter(Context context, List<NewsHotInfo> data) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        if (data != null) {
            // The reference is kept, not copied, so the caller and the adapter share one list.
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.lawhot_item, parent, false);
        // The position is looked up when the tap happens, not when the row is bound, so it stays
        // correct after rows move or are recycled.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, NewsHotDetailsActivity.class);
                // mRecyclerView is set in onAttachedToRecyclerView, so this lookup needs the
                // adapter to be attached first.
                int position = mRecyclerView.getChildAdapterPosition(v);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                intent.putExtra("id",data.get(position).getId());
                intent.putExtra("title",data.get(position).getNewsTitle());
                context.startActivity(intent);
            }
        });
        return new BaseViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView ivTop = holder.getView(R.id.iv_top);
        ImageView mImage = holder.getView(R.id.image);
        TextView mTitle = holder.getView(R.id.title);
        TextView mTime = holder.getView(R.id.date);
        // Only a topping type of 2 shows the top marker; 1 and any other value hide it, and
        // INVISIBLE keeps the marker's space in the layout.
        if (data.get(position).getToppingType() == 1) {
            ivTop.setVisibility(View.INVISIBLE);
        } else if (data.get(position).getToppingType() == 2) {
            ivTop.setVisibility(View.VISIBLE);
        } else {
            ivTop.setVisibility(View.INVISIBLE);
        }
        mTitle.setText(data.get(position).getNewsTitle());
        mTime.setText(data.get(position).getPushTime());
        ImageUtil.getImage(context, data.get(position).getPicUrl(), mImage);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

}
